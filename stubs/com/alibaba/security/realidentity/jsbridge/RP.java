// Stand-in for the real-person (face) verification SDK's JS-bridge plugin "RP": a page's verification
// request ends as not done, like RPVerify's.
package com.alibaba.security.realidentity.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

public class RP extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"verify".equals(action)) {
            return false;
        }
        WVResult result = new WVResult(WVResult.FAIL);
        result.addData("code", "-1");
        result.addData("message", "face verification is not available on this device");
        callback.error(result);
        return true;
    }
}
