/*
 * Holds string keys for the request layer: event codes, the config group, the config keys for the
 * API-name suffix blacklist and name table, and two stat and request labels.
 */
package com.milavan.cnuni.service.request.utils;

public class RequestConstants {

    public static final String EVENT_SUCCESS = "NODE_EVENT_SUCCESS_CODE";
    public static final String EVENT_FAIL = "FAILED";
    public static final String COMMON_GROUP = "common";
    public static final String MTOP_API_NAME_SUFFIX_BLACK_LIST = "MTOP_API_NAME_SUFFIX_BLACK_LIST";
    public static final String MTOP_API_NAME_SHIFT_KV = "MTOP_API_NAME_SHIFT_KV";
    public static final String MTOP_STAT = "MTOP_STAT";
    public static final String MTOP_REQUEST = "MTOP_REQUEST";
}
