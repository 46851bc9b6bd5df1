/*
 * Routes the Wenger SDK's log calls to CLog at the matching level under one shared module name.
 */
package com.milavan.cs.mone;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.wenger_base.log.LogProvider;

public class MoneLogProvider implements LogProvider {
    private static final String WENGER_LOG_MODULE = "WengerSDK";

    @Override
    public void d(String tag, String msg) {
        // The caller's tag becomes part of the message: tag Net and message ok are logged as "Net
        // ok".
        CLog.d(WENGER_LOG_MODULE, tag + " " + msg);
    }

    @Override
    public void e(String tag, String msg) {
        CLog.e(WENGER_LOG_MODULE, tag + " " + msg);
    }

    @Override
    public void i(String tag, String msg) {
        CLog.i(WENGER_LOG_MODULE, tag + " " + msg);
    }

    @Override
    public void v(String tag, String msg) {
        CLog.v(WENGER_LOG_MODULE, tag + " " + msg);
    }

    @Override
    public void w(String tag, String msg) {
        CLog.w(WENGER_LOG_MODULE, tag + " " + msg);
    }
}
