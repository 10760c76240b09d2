/*
 * Single-method callback that ProgressSubscriber implements to unsubscribe when progress is
 * cancelled.
 */
package com.telnelio.web.progress;

/**
 * 取消监听
 *
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
