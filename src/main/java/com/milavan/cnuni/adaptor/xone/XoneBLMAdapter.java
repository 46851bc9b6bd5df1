/*
 * Static pass-throughs that forward each call, with its arguments unchanged, to the matching
 * XoneBLM method. The class holds no state and adds no checks.
 */
package com.milavan.cnuni.adaptor.xone;

import com.milavan.wenger_apm.XoneBLM;

import java.util.Map;

public class XoneBLMAdapter {

    /**
     * Code strings that callers can pass along; nothing in this class reads them.
     */
    public static final String EVENT_SUCCESS = "NODE_EVENT_SUCCESS_CODE";
    public static final String PTECH_EVENT = "PTECH_EVENT_CODE";

    public static void at(String tag, String key, String tname, Map<String, Object> tmap) {
        XoneBLM.at(tag, key, tname, tmap);
    }

    public static void end(String tag) {
        XoneBLM.end(tag);
    }

    public static void i(String tag, String key) {
        XoneBLM.i(tag, key);
    }

    public static void o(String i, String j, String k, String tag, String key, Map<String, Object> tmap) {
        XoneBLM.o(i, j, k, tag, key, tmap);
    }

    public static void start(String tag) {
        XoneBLM.start(tag);
    }

}
