/*
 * Base for periodic monitors: initializer stores the context and then calls init, so init and
 * onMonitor can use mContext, while cycle and immediate describe the schedule.
 */
package com.milavan.wenger_core.monitors.points;

import android.content.Context;

/**
 * 监测点
 */

public abstract class MonitorPoint {

    public Context mContext;


    /**
     * 初始化监测
     */
    public void initializer(Context context) {
        // Assigned before init() so that subclass setup already sees the context.
        mContext = context;
        init();
    }

    /**
     * 初始化
     */
    public abstract void init();
    /**
     * 监测动作
     */
    public abstract void onMonitor();

    /**
     * 监测是否立即执行一次
     */
    public boolean immediate() {
        return false;
    }

    /**
     * 监测周期
     */
    public abstract int cycle();

}
