/*
 * Adapts LogProvider onto CLog. Each level forwards to the CLog method of the same level under one
 * fixed module name, folding the caller's tag into the message as "tag msg".
 */
package com.milavan.cnuni.service.mone;

import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.wenger_base.log.LogProvider;

public class CnUniMoneLogProvider implements LogProvider {
    /**
     * All forwarded lines share this module name, so the caller's own tag survives only as the
     * message prefix.
     */
    private static final String WENGER_LOG_MODULE = "WengerSDK";
    @Override
    public void v(String tag, String msg) {
        CLog.v(WENGER_LOG_MODULE, tag + " " + msg);

    }

    @Override
    public void d(String tag, String msg) {
        CLog.d(WENGER_LOG_MODULE, tag + " " + msg);

    }

    @Override
    public void i(String tag, String msg) {
        CLog.i(WENGER_LOG_MODULE, tag + " " + msg);

    }

    @Override
    public void w(String tag, String msg) {
        CLog.w(WENGER_LOG_MODULE, tag + " " + msg);

    }

    @Override
    public void e(String tag, String msg) {
        CLog.e(WENGER_LOG_MODULE, tag + " " + msg);

    }
}
