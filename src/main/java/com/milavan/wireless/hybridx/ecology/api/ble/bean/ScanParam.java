/*
 * Public-field holder for a BLE scan request's target device, title and allowed names.
 */
package com.milavan.wireless.hybridx.ecology.api.ble.bean;

import androidx.annotation.Keep;

@Keep
public class ScanParam {
    public String name;
    public String title;
    public String address;
    public int type;
    public String[] supportDeviceNames;
}
