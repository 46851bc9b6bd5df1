/*
 * Shared string keys and result codes; the success code's value differs from its field name, while
 * the fail and cancel values match their names.
 */
package com.milavan.cnuni.ui.constant;

public class XoneBizConstant {
    public static final String MTOP_STAT           = "MTOP_STAT";
    public static final String NODE_IMAGE_REQUEST_FAILED  = "NODE_IMAGE_REQUEST_FAILED";


    public static final String EVENT_SUCCESS        = "NODE_EVENT_SUCCESS_CODE";
    public static final String EVENT_FAIL           = "FAILED";
    public static final String EVENT_CANCEL         = "CANCEL";
}
