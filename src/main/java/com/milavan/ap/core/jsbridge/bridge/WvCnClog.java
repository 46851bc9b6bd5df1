/*
 * Lets web pages write to the app log as the CnCLog bridge module. One method serves all five
 * actions, v, d, i, w and e. It parses params into LogInfo and sends module, tag and msg to the
 * ApLog method that matches the action name. It then answers with success only if logging did not
 * throw.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;

public class WvCnClog extends BaseWVApiPlugin {

    private static final String TAG = "WvCnClog";
    public static final String MODULE = "CnCLog";

    private static final String ACTION_V = "v";
    private static final String ACTION_D = "d";
    private static final String ACTION_I = "i";
    private static final String ACTION_W = "w";
    private static final String ACTION_E = "e";

    public WvCnClog() {
    }

    /**
     * One handler is registered under all five names, and the action string decides the log level.
     */
    @WindVaneAction(nameList = {ACTION_V, ACTION_D, ACTION_I, ACTION_W, ACTION_E}, printInterfaceLog = false)
    public void log(WvActionParam wvActionParam) {
        String action = wvActionParam.action;
        String param = wvActionParam.params;
        // Malformed JSON throws here, outside the try, so no answer is sent. Null params give a
        // null LogInfo, which fails inside the try instead.
        WvCnClog.LogInfo logInfo = parseLog(param);
        boolean result = true;
        try {
            // An action that matches none of the five branches logs nothing but still gets
            // success.
            if (TextUtils.equals(ACTION_V, action)) {
                ApLog.v(logInfo.module, logInfo.tag, logInfo.msg);
            } else if (TextUtils.equals(ACTION_D, action)) {
                ApLog.d(logInfo.module, logInfo.tag, logInfo.msg);
            } else if (TextUtils.equals(ACTION_I, action)) {
                ApLog.i(logInfo.module, logInfo.tag, logInfo.msg);
            } else if (TextUtils.equals(ACTION_W, action)) {
                ApLog.w(logInfo.module, logInfo.tag, logInfo.msg);
            } else if (TextUtils.equals(ACTION_E, action)) {
                ApLog.e(logInfo.module, logInfo.tag, logInfo.msg);
            }
        } catch (Exception e) {
            // A logging failure clears result so that finally skips the success answer. The
            // exception is then rethrown, leaving the request unanswered.
            result = false;
            throw e;
        } finally {
            if (result) {
                handlerSuccessResult(wvActionParam, null);
            }
        }
    }

    public LogInfo parseLog(String param) {
        return JSON.parseObject(param, WvCnClog.LogInfo.class);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Keep
    public static class LogInfo {
        public String module;
        public String tag;

        public String msg;
    }
}
