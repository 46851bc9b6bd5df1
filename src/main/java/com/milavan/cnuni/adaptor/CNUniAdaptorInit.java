/*
 * Keeps the application Context in a static field for shared use and initializes Debuggable with
 * it; initLast does nothing.
 */
package com.milavan.cnuni.adaptor;

import android.content.Context;

import com.milavan.cnuni.adaptor.tools.Debuggable;

public class CNUniAdaptorInit {
    public static Context appContext;

    public static void initFirst(Context context) {
        appContext = context;
        Debuggable.init(context);
    }

    public static void initLast(Context context) {
    }
}
