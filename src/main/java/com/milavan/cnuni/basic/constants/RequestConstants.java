/*
 * Request event codes and group keys; EVENT_SUCCESS and EVENT_FAIL hold the same strings as the
 * matching XoneBLMAdapter constants, and COMMON_GROUP matches OrangeConstants.COMMON_GROUP.
 */
package com.milavan.cnuni.basic.constants;

public class RequestConstants {

    public static final String EVENT_SUCCESS = "NODE_EVENT_SUCCESS_CODE";
    public static final String EVENT_FAIL = "FAILED";


    public static final String MTOP_REQUEST = "MTOP_REQUEST";
    public static final String MTOP_STAT = "MTOP_STAT";
    public static final String COMMON_GROUP = "common";
    public static final String MTOP_API_NAME_SHIFT_KV = "MTOP_API_NAME_SHIFT_KV";

    public static final String MTOP_API_NAME_SUFFIX_BLACK_LIST = "MTOP_API_NAME_SUFFIX_BLACK_LIST";
}
