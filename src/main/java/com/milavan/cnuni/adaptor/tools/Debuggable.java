/*
 * Keeps a static debug flag, taken from the application info flags by init; isDebug stays false
 * until init runs without error.
 */
package com.milavan.cnuni.adaptor.tools;

import android.content.Context;

public class Debuggable {

    private static boolean DEBUG = false;
    private static final String TAG = "Debuggable";

    public Debuggable() {
    }

    public static void init(Context context) {
        try {
            // Tests bit value 2 of the application flags.
            DEBUG = (0 != (context.getApplicationInfo().flags & 2));
            String globalInfo = "init debug is " + DEBUG;
        } catch (Exception e) {
            String globalInfo = "init error:" + e.getMessage();
        }
    }

    public static boolean isDebug() {
        return DEBUG;
    }
}
