package com.milavan.cnuni.service.mone;

import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.wenger_base.log.LogProvider;

/**
 * Sends every SDK log level to CLog under the single module tag. The SDK's own tag and message are
 * joined with a space.
 */
public class CnUniMoneLogProvider implements LogProvider {
    private static final String WENGER_LOG_MODULE = "WengerSDK";
    @Override
    public void v(String s, String s1) {
        CLog.v(WENGER_LOG_MODULE, s + " " + s1);

    }

    @Override
    public void d(String s, String s1) {
        CLog.d(WENGER_LOG_MODULE, s + " " + s1);

    }

    @Override
    public void i(String s, String s1) {
        CLog.i(WENGER_LOG_MODULE, s + " " + s1);

    }

    @Override
    public void w(String s, String s1) {
        CLog.w(WENGER_LOG_MODULE, s + " " + s1);

    }

    @Override
    public void e(String s, String s1) {
        CLog.e(WENGER_LOG_MODULE, s + " " + s1);

    }
}
