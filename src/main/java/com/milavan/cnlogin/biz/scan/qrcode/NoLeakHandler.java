/*
 * Android Handler that passes each message to a Callback held only through a weak reference, so
 * the handler never keeps that callback alive. Delivery stops once the callback is collected or
 * setValid(false) is called, and resumes after setValid(true).
 */
package com.milavan.cnlogin.biz.scan.qrcode;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 防止Android中的Handler内存泄漏
 */

public class NoLeakHandler extends Handler {
    private WeakReference<Callback> mCallback;
    private boolean mIsValid = true;

    public NoLeakHandler(Callback callback) {
        mCallback = new WeakReference<Callback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        if (mCallback != null) {
            Callback callback = mCallback.get();
            if (callback != null && mIsValid) {
                callback.handleMessage(msg);
            }
        }
    }

    public void setValid(boolean isValid) {
        mIsValid = isValid;
    }
}
