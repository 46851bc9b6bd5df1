/*
 * A data bean returned by the base service and copied, key for key, into the getDeviceInfo reply.
 * The fields isIphoneX and statusBarHeight start as false and 0 so that they always have a value.
 * extParams holds free-form extra data that is sent back as a nested object.
 */
package com.milavan.wireless.hybridx.ecology.api.base.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

@Keep
public class DeviceInfo {
    /**
     * 系统平台
     */
    public @OsPlatform String osPlatform;
    /**
     * 系统版本名
     */
    public String osVersionName;
    /**
     * 系统版本号
     */
    public String osVersionCode;
    /**
     * 设备标识
     */
    public String deviceId;
    /**
     * 设备品牌
     */
    public String deviceBrand;
    /**
     * 设备型号
     */
    public String deviceModel;
    /**
     * 设备类型，手机、PDA
     */
    public @DeviceType String deviceType;
    /**
     * 手机语言
     */
    public String localeLanguage;
    /**
     * 手机区域
     */
    public String localeCountry;
    /**
     * 是否是iPhoneX及以上的屏幕
     */
    public boolean isIphoneX = false;
    /**
     * 状态栏高度
     */
    public int statusBarHeight = 0;
    /**
     * 扩展参数
     */
    public JSONObject extParams;

    /**
     * Allowed values for osPlatform, used only as a marker annotation.
     */
    public @interface OsPlatform {
        String ANDROID = "android";
        String IOS = "ios";
    }

    /**
     * Allowed values for deviceType, used only as a marker annotation.
     */
    public @interface DeviceType {
        String PHONE = "phone";// phone端
        String PDA = "pda";   // PDA端
    }

}
