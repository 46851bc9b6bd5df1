package com.milavan.cnlogin.biz.common.constant;

/**
 * SDK配置
 */
public class CNSDKConfig {

    /**
     * SDK 版本
     */
    public final static String VERSION = "1.0";


    /**
     * UserInfo 中的key
     */
    public static final String CN_USERINFO_TAG = "milavan";

    /**
     * TTID
     */
    public static String TTID;
}
