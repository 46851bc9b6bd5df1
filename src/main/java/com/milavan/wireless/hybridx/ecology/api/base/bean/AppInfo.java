/*
 * A plain data bean returned by the base service. HxBaseApi copies it field by field into the
 * getAppInfo reply under the same names. @Keep stops code shrinking from renaming or removing the
 * fields.
 */
package com.milavan.wireless.hybridx.ecology.api.base.bean;

import androidx.annotation.Keep;

@Keep
public class AppInfo {
    /**
     * app所对应的集团定义的唯一标识
     */
    public String appKey;
    /**
     * app自定义的唯一标识
     */
    public String appId;
    /**
     * app所在的投放渠道
     */
    public String appChannel;
    /**
     * app名称
     */
    public String appName;
    /**
     * app包名
     */
    public String appPackageName;
    /**
     * app版本名
     */
    public String appVersionName;
    /**
     * app版本号
     */
    public String appVersionCode;
    /**
     * app环境
     */
    public @AppEnv String appEnv;
    /**
     * app模式
     */
    public boolean appDebug;
    /**
     * SDK版本名
     */
    public String sdkVersionName;
    /**
     * SDK版本号
     */
    public int sdkVersionCode;

    /**
     * A marker on appEnv that holds its three allowed values as constants. Nothing shown checks
     * them at runtime.
     */
    public @interface AppEnv {
        String DAILY = "daily";// 日常
        String PRE = "pre";    // 预发
        String ONLINE = "online";        // 线上
    }

}
