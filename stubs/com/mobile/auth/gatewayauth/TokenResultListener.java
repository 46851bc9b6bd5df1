// Stand-in for the carrier number-auth SDK's token listener.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String info);

    void onTokenFailed(String msg);
}
