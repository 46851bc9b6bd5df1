// Stand-in for the scan SDK's JS-bridge plugin "Scancode" (camera QR/bar code scanning). There is no
// camera scanner here: a page's scan request is answered as failed.
package com.taobao.android.scancode.common.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

public class ScancodeCallback extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"scan".equals(action)) {
            return false;
        }
        WVResult result = new WVResult(WVResult.FAIL);
        result.addData("msg", "no camera scanner on this device");
        callback.error(result);
        return true;
    }
}
