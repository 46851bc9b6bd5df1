// Stand-in for the UT tracking SDK's security-SDK signing (com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication):
// it keeps the app key; nothing is signed, since nothing is sent.
package com.ut.mini.core.sign;

public class UTSecuritySDKRequestAuthentication implements IUTRequestAuthentication {
    private final String appKey;

    public UTSecuritySDKRequestAuthentication(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String getAppkey() {
        return appKey;
    }
}
