/*
 * Routes the login module's debug, info, warn and error logs to one of two sinks, prefixing every
 * tag with CNLogin_. A logger proxy from the data provider takes priority and also receives a map
 * of extra fields. Otherwise messages go to TLog when the static check at class load found it
 * ready. The proxy is looked up again on every call, while the TLog decision is made once when the
 * class loads and is never rechecked.
 */
package com.milavan.cnlogin.ext.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.init.Debuggable;
import com.milavan.cnlogin.base.service.LogService;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.taobao.tlog.adapter.AdapterForTLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class LogServiceImpl implements LogService {
    private static final String TAG_PREFIX = "CNLogin_";

    /**
     * Read once when the class loads; later changes to the debug flag are not seen here.
     */
    private static final boolean DEBUG = Debuggable.isDebug();

    /**
     * Set only by the static block below; it stays false if TLog is absent, if its initializer
     * cannot be reached by reflection, or if its init state is not 2.
     */
    private static boolean isTlogValid = false;

    static {
        try {
            // touching the adapter fails if TLog is not on the classpath
            int version = AdapterForTLog.a;
            // TLogInitializer is reached by reflection, and any throwable anywhere in this chain
            // falls to the catch below instead of failing class loading.
            Class<?> tLogInitializer = Class.forName("com.taobao.tao.log.TLogInitializer");
            Method getInstanceMethod = tLogInitializer.getMethod("getInstance");
            Object o = getInstanceMethod.invoke(tLogInitializer);
            Method getInitStateMethod = tLogInitializer.getMethod("getInitState");
            if (getInitStateMethod != null) {
                Object state = getInitStateMethod.invoke(tLogInitializer.cast(o));
                // The unboxing cast throws if getInitState returns null or a non-Integer, and the
                // catch then leaves isTlogValid false.
                if ((Integer) state == 2) {
                    isTlogValid = true;
                }
            }
        } catch (Throwable ignored) {
            isTlogValid = false;
        }
    }

    @Override
    public void d(String tag, String msg) {
        // The proxy is fetched twice, once for the null check and again for the call, so it must
        // stay set between the two reads.
        if (DataProviderFactory.getDataProvider().getLoggerProxy() != null) {
            DataProviderFactory.getDataProvider().getLoggerProxy().d(TAG_PREFIX + tag, msg, getExtraParams("debug", (TAG_PREFIX + tag), msg));
        } else if (isTlogValid) {
            AdapterForTLog.logd(TAG_PREFIX + tag, msg);
        } else if (DEBUG) {
            StringBuilder finalMsg = new StringBuilder();
            finalMsg.append(TAG_PREFIX).append(tag);
        }
    }

    @Override
    public void e(String tag, String msg, @Nullable Throwable e) {
        if (DataProviderFactory.getDataProvider().getLoggerProxy() != null) {
            // Same routing as d, with level "error" and the throwable passed on to whichever sink
            // is chosen.
            DataProviderFactory.getDataProvider().getLoggerProxy().e(TAG_PREFIX + tag, msg, e, getExtraParams("error", (TAG_PREFIX + tag), msg));
        } else if (isTlogValid) {
            AdapterForTLog.loge(TAG_PREFIX + tag, msg, e);
        } else if (DEBUG) {
            StringBuilder finalMsg = new StringBuilder();
            finalMsg.append(TAG_PREFIX).append(tag);
        }
    }

    @NonNull
    public Map<String, String> getExtraParams(String level, String key, String msg) {
        // Builds a fresh map on each call holding the trace id, the level name, the prefixed tag,
        // the message and a fixed event type, for the proxy to attach to the record.
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("traceId", TrackUtil.getTraceId());
        extraParams.put("level", level);
        extraParams.put("tag", key);
        extraParams.put("msg", msg);
        extraParams.put("eventType", "CNLogin");
        return extraParams;
    }

    @Override
    public void i(String tag, String msg) {
        if (DataProviderFactory.getDataProvider().getLoggerProxy() != null) {
            // Same routing as d, with level "info".
            DataProviderFactory.getDataProvider().getLoggerProxy().i(TAG_PREFIX + tag, msg, getExtraParams("info", (TAG_PREFIX + tag), msg));
        } else if (isTlogValid) {
            AdapterForTLog.logi(TAG_PREFIX + tag, msg);
        } else if (DEBUG) {
            StringBuilder finalMsg = new StringBuilder();
            finalMsg.append(TAG_PREFIX).append(tag);
        }
    }

    @Override
    public void w(String tag, String msg) {
        if (DataProviderFactory.getDataProvider().getLoggerProxy() != null) {
            // Same routing as d, with level "warn".
            DataProviderFactory.getDataProvider().getLoggerProxy().w(TAG_PREFIX + tag, msg, getExtraParams("warn", (TAG_PREFIX + tag), msg));
        } else if (isTlogValid) {
            AdapterForTLog.logw(TAG_PREFIX + tag, msg);
        } else if (DEBUG) {
            StringBuilder finalMsg = new StringBuilder();
            finalMsg.append(TAG_PREFIX).append(tag);
        }
    }
}
