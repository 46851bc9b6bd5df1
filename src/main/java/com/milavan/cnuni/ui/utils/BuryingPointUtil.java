/*
 * Submits one analytics event. It fills in a class name and an event name when they are missing,
 * attaches the module code when present, and passes everything to XoneBLMAdapter.at with a fixed
 * event code, swallowing any exception.
 */
package com.milavan.cnuni.ui.utils;

import android.content.Context;

import com.milavan.cnuni.adapter.xone.XoneBLMAdapter;
import com.milavan.cnuni.ui.toolkit.text.StringUtil;

import java.util.HashMap;

/**
 * 埋点工具类
 */

public class BuryingPointUtil {

    private static final String TAG = "BuryingPointUtil";

    /**
     * One map is reused across calls and cleared at the start of each commit, so its contents
     * reflect only the latest call.
     */
    private static HashMap params;

    /**
     * 埋点提交
     *
     * @param context
     * @param className
     * @param moduleCode
     * @param eventName
     * @param defaultEventName
     */
    public static void commit(Context context, String className, String moduleCode, String eventName, String defaultEventName) {
        try {
            if (params == null) {
                params = new HashMap();
            } else {
                params.clear();
            }

            if (StringUtil.isBlank(className)) {
                if (context != null) {
                    // A blank class name falls back to the context's simple class name, or to TAG
                    // when context is null.
                    className = context.getClass().getSimpleName();
                } else {
                    className = TAG;
                }
            }

            if (StringUtil.isBlank(eventName)) {
                eventName = defaultEventName;
            }

            if (StringUtil.isNotBlank(moduleCode)) {
                params.put("moduleCode", moduleCode);
            }

            XoneBLMAdapter.at(className, eventName, "PTECH_EVENT_CODE", params);


        } catch (Exception ignore) {

        }
    }
}
