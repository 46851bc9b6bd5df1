// Stand-in for the open xLog library's logcat printer: one android.util.Log line per call, at the
// given android.util.Log level.
package com.elvishew.xlog.printer;

import android.util.Log;

public class AndroidPrinter implements Printer {
    @Override
    public void println(int logLevel, String tag, String msg) {
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, logLevel)), tag, String.valueOf(msg));
    }
}
