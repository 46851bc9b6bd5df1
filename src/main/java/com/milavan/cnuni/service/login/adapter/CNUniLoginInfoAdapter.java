/*
 * Lazily picks the login-info implementation that matches the login SDK version: the V2 adapter
 * when LoginSdkVersionCheck reports 2.x, otherwise the V7 adapter.
 */
package com.milavan.cnuni.service.login.adapter;

import com.milavan.cnuni.service.login.utils.LoginSdkVersionCheck;
import com.milavan.cnuni.service.login.v2.CNLoginInfoAdapterV2;
import com.milavan.cnuni.service.login.v7.CNLoginInfoAdapterV7;

public class CNUniLoginInfoAdapter {

    private static final String TAG = "CNUniLoginSDKAdapter";

    public static volatile ILoginInfoAdapter instance;

    public static ILoginInfoAdapter getInstance() {
        // Double-checked locking: the volatile field publishes the built adapter to other threads,
        // and once it is set later calls reuse it without locking or checking the version again.
        if (instance == null) {
            synchronized (CNUniLoginInfoAdapter.class) {
                if (instance == null) {
                    instance = LoginSdkVersionCheck.isV2_x() ? new CNLoginInfoAdapterV2() : new CNLoginInfoAdapterV7();
                }
            }
        }
        return instance;
    }



}
