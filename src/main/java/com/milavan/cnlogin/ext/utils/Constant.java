/*
 * Key names read from MTOP error data JSON, plus an unknown-failure code string.
 */
package com.milavan.cnlogin.ext.utils;

public class Constant {

    public static final String ACTION = "action";
    public static final String MESSAGE = "message";
    public static final String URI = "uri";

    public static final String UNKNOWN_FAIL_CODE = "UNKNOWN_FAIL_CODE";

}
