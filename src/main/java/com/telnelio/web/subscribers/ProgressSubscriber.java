/*
 * An RxJava Subscriber that shows a progress dialog when the subscription starts and dismisses it
 * when the stream completes or fails. It does this by posting messages to ProgressDialogHandler.
 * Each item and the end of the stream are forwarded to a SubscriberOnNextListener. onResComplete
 * is called after completion and after an error alike. Errors become toasts: ApiException and
 * ServerException messages are shown unless they contain "sessiontimeout", and any other throwable
 * shows "error:" plus its message. The handler receives this object as its ProgressCancelListener,
 * so cancelling the dialog unsubscribes the request.
 */
package com.telnelio.web.subscribers;

import android.content.Context;
import android.widget.Toast;

import com.telnelio.web.http.exception.ApiException;
import com.telnelio.web.http.exception.ServerException;
import com.telnelio.web.progress.ProgressCancelListener;
import com.telnelio.web.progress.ProgressDialogHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;

/**
 * 用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束是，关闭ProgressDialog
 * 调用者自己对请求数据进行处理
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {
    public Logger logger = LoggerFactory.getLogger(this.getClass());


    private SubscriberOnNextListener mSubscriberOnNextListener;
    private ProgressDialogHandler mProgressDialogHandler;

    private Context context;

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        // This form always creates a handler, so it always shows the loading dialog.
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean isHideLoading) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        // When isHideLoading is true the handler stays null, and the null checks in
        // showProgressDialog and dismissProgressDialog then turn all dialog work into no-ops.
        if (isHideLoading) {
            this.mProgressDialogHandler = null;
        } else {
            this.mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
        }
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            // The dialog is not touched directly; a message is posted so the handler shows it on
            // its own thread.
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Dropping the handler makes a second dismiss, such as onError after onCompleted, do
            // nothing.
            mProgressDialogHandler = null;
        }
    }

    /**
     * 显示Dialog
     */
    @Override
    public void onStart() {
        showProgressDialog();

    }

    /**
     * 完成，隐藏ProgressDialog
     */
    @Override
    public void onCompleted() {
        dismissProgressDialog();
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onResComplete();
        }
    }

    /**
     * 对错误进行统一处理
     * 隐藏ProgressDialog
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        System.out.println("########onError##########" + e.getMessage());

        if (e instanceof ApiException) {
            System.out.println("ApiException*************" + e.getMessage() + "*************");
            ApiException exception = (ApiException) e;
            String displayMessage = exception.getDisplayMessage();
            // displayMessage must be non-null because contains is called on it; session-timeout
            // messages are not toasted.
            if (!displayMessage.contains("sessiontimeout")) {
                Toast.makeText(context, exception.getDisplayMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (e instanceof ServerException) {
            System.out.println("ServerException*************" + ((ServerException) e).getMsg() + "*************");
            ServerException exception = (ServerException) e;
            String msg = exception.getMsg();
            if (!msg.contains("sessiontimeout")) {
                Toast.makeText(context, exception.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            System.out.println("OtherException*************" + e.getMessage() + "*************");
            Toast.makeText(context, "error:" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Every error branch ends the same way as onCompleted: the dialog is dismissed and the
        // listener gets onResComplete.
        dismissProgressDialog();
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onResComplete();
        }
    }

    @Override
    public void onNext(T t) {
        if (mSubscriberOnNextListener != null) {
            // Items are passed only to the listener; with a null listener they are dropped.
            mSubscriberOnNextListener.onNext(t);
        }
    }

    @Override
    public void onCancelProgress() {
        // The handler was given this object as its cancel listener; the check keeps a cancelled
        // request from being unsubscribed twice.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
