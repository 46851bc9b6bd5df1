/*
 * Stores the application context in a static field, then initialises Debuggable with it. initLast
 * does nothing.
 */
package com.milavan.cnuni.adapter;

import android.content.Context;

import com.milavan.cnuni.adapter.tools.Debuggable;

public class CNUniAdaptorInit {
    public static Context appContext;

    public static void initFirst(Context context) {
        appContext = context;
        Debuggable.init(context);
    }

    public static void initLast(Context context) {}
}
