// Stand-in for the sign-in SDK's environment names (com.taobao.login4android.constants.LoginEnvType).
package com.taobao.login4android.constants;

public enum LoginEnvType {
    ONLINE(3), PRE(2), DEV(1);

    private final int sdkEnvType;

    LoginEnvType(int sdkEnvType) {
        this.sdkEnvType = sdkEnvType;
    }

    /** The environment's number as the sign-in SDK knows it. */
    public int getSdkEnvType() {
        return sdkEnvType;
    }
}
