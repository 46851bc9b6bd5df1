/*
 * Forwards each log line, while enabled, unchanged to xLog's AndroidPrinter, which writes it to
 * logcat.
 */
package com.milavan.android.log;

import com.elvishew.xlog.printer.AndroidPrinter;

/**
 * logcat printer
 */
public class LogcatPrinter extends ToggleablePrinter {

    public final AndroidPrinter printer;

    public LogcatPrinter() {
        printer = new AndroidPrinter();
    }

    @Override
    public void printlnOnEnable(int level, String tag, String msg) {
        printer.println(level, tag, msg);
    }
}
