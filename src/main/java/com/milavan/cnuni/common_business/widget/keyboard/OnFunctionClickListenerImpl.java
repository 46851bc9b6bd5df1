/*
 * Wraps another function-key listener so that every click and long click first vibrates the device
 * for 50 ms, then passes the same code and label on to the wrapped listener.
 */
package com.milavan.cnuni.common_business.widget.keyboard;

import android.content.Context;
import android.os.Vibrator;

/**
 * 功能键的添加震动
 */
public class OnFunctionClickListenerImpl implements OnFunctionClickListener {
    private OnFunctionClickListener mOnFunctionClickListener;
    private final Vibrator mVibrator;

    public OnFunctionClickListenerImpl(Context context, OnFunctionClickListener l) {
        this.mOnFunctionClickListener = l;
        // The vibrator is fetched once here, so the given context must provide the vibrator system
        // service.
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }


    @Override
    public void onFunctionClick(int primaryCode, String label) {
        mVibrator.vibrate(50);
        // A null wrapped listener is allowed; the key then only vibrates.
        if (mOnFunctionClickListener != null) {
            mOnFunctionClickListener.onFunctionClick(primaryCode, label);
        }
    }

    @Override
    public void onFunctionLongClick(int primaryCode, String label) {
        mVibrator.vibrate(50);
        if (mOnFunctionClickListener != null) {
            mOnFunctionClickListener.onFunctionLongClick(primaryCode, label);
        }
    }
}
