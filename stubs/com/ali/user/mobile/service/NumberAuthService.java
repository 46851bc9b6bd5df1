// Stand-in for the sign-in SDK's carrier number service (com.ali.user.mobile.service.NumberAuthService):
// the SIM's masked phone number for one-key login. None is registered here (no carrier service).
package com.ali.user.mobile.service;

import com.ali.user.mobile.callback.CommonDataCallback;

import java.util.Map;

public interface NumberAuthService {
    void getLoginMaskPhone(int timeout, CommonDataCallback callback);

    void getLoginMaskPhone(int timeout, String scene, CommonDataCallback callback);

    Map<String, String> getAuthInfoMap();

    boolean needPrefetch();

    void preFecth(String scene);
}
