/*
 * Click listener wrapper that drops clicks arriving sooner than minClickInterval (800 ms by
 * default) after the previous accepted click, and forwards the others to the wrapped listener.
 */
package com.milavan.cnuni.ui.home.sidebar;

import android.view.View;

import com.milavan.cnuni.adapter.log.CLog;

public class DebouncingOnClickListener implements View.OnClickListener {
    public static final String TAG="DebouncingOnClickList";
    public static final long MIN_CLICK_INTERVAL = 800L;
    public long minClickInterval = MIN_CLICK_INTERVAL;
    public View.OnClickListener onClickListener;
    public long lastClickTime = 0L;

    public DebouncingOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public DebouncingOnClickListener(View.OnClickListener onClickListener, long minClickInterval) {
        this.onClickListener = onClickListener;
        this.minClickInterval = minClickInterval;
    }

    @Override
    public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        long interval = currentClickTime - lastClickTime;
        String log = "currentClickTime="+currentClickTime+",lastClickTime="+lastClickTime+",interval="+interval;
        // Example: last accepted click ended at 1000 ms, new click at 1500 ms gives 500 < 800, so
        // it is ignored; the first click passes because lastClickTime starts at 0.
        if (interval < minClickInterval) {
            CLog.i("",TAG,"两次点击时间间隔小于设置的间隔，忽略本次点击。"+log);
            return;
        }
        try{
            if (onClickListener == null) {
                return;
            }

            onClickListener.onClick(v);
        }finally {
            // Stamped after the handler returns or throws, and also when no handler is set, so the
            // interval counts from the end of the last accepted click.
            lastClickTime = System.currentTimeMillis();
        }

    }
}
