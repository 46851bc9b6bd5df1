/*
 * Holds the key under which the registration type travels in route parameters.
 */
package com.milavan.cnlogin.biz.common.constant;

public class RouteConstants {
    /**
     * 注册类型，有email，mobile
     */
    public static final String REGISTER_TYPE = "register_type";
}
