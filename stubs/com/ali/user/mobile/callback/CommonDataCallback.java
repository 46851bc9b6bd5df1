// Stand-in for the sign-in SDK's data callback (com.ali.user.mobile.callback.CommonDataCallback).
package com.ali.user.mobile.callback;

import java.util.Map;

public interface CommonDataCallback {
    void onSuccess(Map<String, String> resultMap);

    void onFail(int resultCode, String message);
}
