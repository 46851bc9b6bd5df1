/*
 * WSecurityData variant whose constructor fills brand, model and a combined name from
 * android.os.Build.
 */
package com.milavan.cnlogin.base.service.security.entity;

import android.os.Build;

public class ScanFaceWSecurityData extends WSecurityData {
    /**
     * These three fields hide the same-named fields of WSecurityData, so a WSecurityData reference
     * reads the parent's fields, which stay unset here.
     */
    public String deviceBrand;
    public String deviceModel;
    public String deviceName; //(品牌+型号) 格式为：品牌(型号)

    public ScanFaceWSecurityData(){
        deviceBrand = Build.BRAND;
        deviceModel = Build.MODEL;
        // Brand B and model M give "B(M)".
        deviceName = deviceBrand + "(" + deviceModel + ")";
    }
}
