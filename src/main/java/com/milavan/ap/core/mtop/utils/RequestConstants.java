/*
 * String constants for Mtop request code: a common group name, request and stat tags, failure and
 * success event codes, and two keys for API-name lookups.
 */
package com.milavan.ap.core.mtop.utils;

public class RequestConstants {
    public final static String COMMON_GROUP = "common";


    public static final String MTOP_REQUEST = "MTOP_REQUEST";
    public static final String MTOP_STAT = "MTOP_STAT";
    public static final String EVENT_FAIL = "FAILED";
    public static final String EVENT_SUCCESS = "NODE_EVENT_SUCCESS_CODE";

    public final static String MTOP_API_NAME_SHIFT_KV = "MTOP_API_NAME_SHIFT_KV";

    public final static String MTOP_API_NAME_SUFFIX_BLACK_LIST = "MTOP_API_NAME_SUFFIX_BLACK_LIST";
}
