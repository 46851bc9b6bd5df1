// Stand-in for the Alipay SDK's authorization (com.alipay.sdk.app.AuthTask). There is no Alipay app here:
// an authorization ends at once with the SDK's "cancelled" status 6001.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "Alipay is not installed");
        result.put("result", "");
        return result;
    }
}
