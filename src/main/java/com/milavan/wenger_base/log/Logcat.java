/*
 * Implements v, d, i, w and e as empty methods, so anything logged through WLog goes nowhere until
 * WLog.init installs another provider.
 */
package com.milavan.wenger_base.log;

/**
 * Default log provider; discards all output.
 */
public class Logcat implements LogProvider {

    @Override
    public void v(String tag, String msg) {
    }

    @Override
    public void d(String tag, String msg) {
    }

    @Override
    public void i(String tag, String msg) {
    }

    @Override
    public void w(String tag, String msg) {
    }

    @Override
    public void e(String tag, String msg) {
    }

}
