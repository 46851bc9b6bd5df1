/*
 * Sends each SDK log call to ApLog at the same level under one fixed module tag, with the caller's
 * tag prefixed to the message. For example, d("Net", "ok") becomes ApLog.d("WengerSDK", "Net ok").
 */
package com.milavan.ap.core.mone;

import com.milavan.ap.base.log.ApLog;
import com.milavan.wenger_base.log.LogProvider;

public class MoneLogProvider implements LogProvider {
    private static final String WENGER_LOG_MODULE = "WengerSDK";

    @Override
    public void d(String tag, String msg) {
        ApLog.d(WENGER_LOG_MODULE, tag + " " + msg);
    }

    @Override
    public void e(String tag, String msg) {
        ApLog.e(WENGER_LOG_MODULE, tag + " " + msg);
    }

    @Override
    public void i(String tag, String msg) {
        ApLog.i(WENGER_LOG_MODULE, tag + " " + msg);
    }

    @Override
    public void v(String tag, String msg) {
        ApLog.v(WENGER_LOG_MODULE, tag + " " + msg);
    }

    @Override
    public void w(String tag, String msg) {
        ApLog.w(WENGER_LOG_MODULE, tag + " " + msg);
    }
}
