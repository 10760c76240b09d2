/*
 * Callbacks that ProgressSubscriber forwards to: onNext receives each item, and onResComplete is
 * called after completion or an error.
 */
package com.telnelio.web.subscribers;

/**
 * 成功后的回调方法
 *
 */
public interface SubscriberOnNextListener<T> {
    void onNext(T t);
    void onResComplete();
}
