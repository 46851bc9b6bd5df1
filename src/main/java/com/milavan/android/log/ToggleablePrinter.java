/*
 * Wraps xLog's Printer with a public on/off flag. The final println checks enable and only then
 * calls the subclass's printlnOnEnable, so subclasses need not check it themselves.
 */
package com.milavan.android.log;

import com.elvishew.xlog.printer.Printer;

/**
 * printer with toggle-able ability
 */
public abstract class ToggleablePrinter implements Printer {

    public boolean enable = true;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public final void println(int logLevel, String tag, String msg) {
        if (enable) {
            printlnOnEnable(logLevel, tag, msg);
        }
    }

    /**
     * println logs
     */
    public abstract void printlnOnEnable(int logLevel, String tag, String msg);

}
