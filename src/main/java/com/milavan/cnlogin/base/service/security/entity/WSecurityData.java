/*
 * Serializable bag of device, network, location and identifier strings. @Keep stops code shrinking
 * from stripping or renaming it, so field names stay stable wherever the class is serialized or
 * read reflectively.
 */
package com.milavan.cnlogin.base.service.security.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class WSecurityData implements Serializable {
    /**
     * Nothing in this class assigns a value, so every field is null until a caller or subclass
     * sets it.
     */
    public String osName;            //操作系统
    public String osVersion;         //操作系统版本
    public String deviceBrand;       //设备品牌
    public String deviceModel;       //设备型号
    public String screenSize;         //屏幕尺寸
    public String userPort;           //用户端口
    public String appStore;            //下载应用的商店
    public String latitude;      //纬度
    public String longitude;     //经度
    public String imei;
    public String apdId;
    public String umidToken;
    public String deviceName;         //设备名称
    public String wua;  //wua信息
    public String t;
    public String ssid; //wifi名称
    public String mac; //mac地址
    public String bssid; //wifi设备的mac地址
}
