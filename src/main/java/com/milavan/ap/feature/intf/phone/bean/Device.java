package com.milavan.ap.feature.intf.phone.bean;

import androidx.annotation.Keep;

/**
 * 手机信息: sizes in pixels, osVersion is the API level.
 */
@Keep
public class Device {
    private String model;
    private String brand;
    private int screenW;
    private int screenH;
    private int statusBarH;
    private int osVersion;

    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getBrand() { return brand; }
    public void setBrand(String brand) { this.brand = brand; }
    public int getScreenW() { return screenW; }
    public void setScreenW(int screenW) { this.screenW = screenW; }
    public int getScreenH() { return screenH; }
    public void setScreenH(int screenH) { this.screenH = screenH; }
    public int getStatusBarH() { return statusBarH; }
    public void setStatusBarH(int statusBarH) { this.statusBarH = statusBarH; }
    public int getOsVersion() { return osVersion; }
    public void setOsVersion(int osVersion) { this.osVersion = osVersion; }
}
