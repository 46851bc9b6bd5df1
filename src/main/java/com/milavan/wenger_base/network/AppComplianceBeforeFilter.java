package com.milavan.wenger_base.network;

import androidx.annotation.NonNull;

import app.util.ec0;
import app.util.h01;

/**
 * Removes the listed headers from requests to the APIs in getMoneApiList before they are sent.
 */
public class AppComplianceBeforeFilter implements ec0 {

    private static final String TAG = "AppComplianceBefore";

    /**
     * Mone接口请求需要去掉的header
     */
    public static final String[] needDeleteHeaders = { "x-utdid"};

    @NonNull
    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public String doBefore(h01 mtopChain) {
        if (isMoneApi(mtopChain.b.getApiName())) {
            for (String header : needDeleteHeaders) {
                mtopChain.k.c.remove(header);
            }
        }
        // Returning "CONTINUE" lets the filter chain go on for every request, matched or not.
        return "CONTINUE";
    }

    public String[] getMoneApiList() {
        return new String[] { "mtop.milavan.terminal.iot.maintenance.device.updateinfo" };
    }

    /**
     * 判断是否是Mone接口
     */
    public boolean isMoneApi(String apiName) {
        // apiName must not be null; it is dereferenced below when no entry equals it.
        for (String api : getMoneApiList()) {
            if (api.equals(apiName)) {
                return true;
            }

            // A name ending in "cb" also matches if the text before its first "cb" equals a listed
            // API, or if it is a listed API followed by ".cb", e.g. "xcb" or "x.cb" matches "x".
            if (apiName.endsWith("cb") && (api.equals(apiName.substring(0, apiName.indexOf("cb")))
                    || apiName.equals(api + ".cb"))) {
                return true;
            }
        }

        return false;
    }
}
