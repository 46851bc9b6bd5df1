/*
 * Base for periodic jobs driven by the monitor: initializer stores the Context and calls init
 * once, then onMonitor runs every cycle() milliseconds.
 */
package com.milavan.wenger_log.tasks;

import android.content.Context;

public abstract class Task {
    /**
     * Set by initializer before init runs; null until then.
     */
    public Context mContext;

    /**
     * 初始化任务
     * only call once.
     */
    public abstract void init();

    /**
     * 执行任务
     */
    public abstract void onMonitor();

    /**
     * 任务执行的周期
     */
    public abstract int cycle();

    /**
     * 是否需要立即执行
     * 如果不需要立即执行的话， 会等第一个周期之后再执行
     */
    public boolean immediate() {
        return false;
    }

    /**
     * init
     */
    public void initializer(Context context) {
        mContext = context;
        init();
    }
}
