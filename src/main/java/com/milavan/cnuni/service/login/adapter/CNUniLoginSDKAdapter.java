/*
 * Lazily picks the login SDK implementation that matches the SDK version: the V2 adapter when
 * LoginSdkVersionCheck reports 2.x, otherwise the V7 adapter.
 */
package com.milavan.cnuni.service.login.adapter;

import com.milavan.cnuni.service.login.utils.LoginSdkVersionCheck;
import com.milavan.cnuni.service.login.v2.CNLoginSDKAdapterV2;
import com.milavan.cnuni.service.login.v7.CnmLoginSDKAdapterV7;

public class CNUniLoginSDKAdapter {

    private static final String TAG = "CNUniLoginSDKAdapter";

    public static volatile ILoginSDKAdapter instance;

    public static ILoginSDKAdapter getInstance() {
        // Double-checked locking: the volatile field publishes the built adapter to other threads,
        // and once it is set later calls reuse it without locking or checking the version again.
        if (instance == null) {
            synchronized (CNUniLoginSDKAdapter.class) {
                if (instance == null) {
                    instance = LoginSdkVersionCheck.isV2_x() ? new CNLoginSDKAdapterV2() : new CnmLoginSDKAdapterV7();
                }
            }
        }
        return instance;
    }

}
