/*
 * Stand-in for the hybrid container (WindVane) developer-tool plugin: "setWebViewDebugging"
 * ({"debug": true|false}) switches web contents debugging of the app's web views.
 */
package android.taobao.windvane.jsbridge.api;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class WVDevelopTool extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"setWebViewDebugging".equals(action)) {
            return false;
        }
        JSONObject json;
        try {
            json = JSON.parseObject(params);
        } catch (RuntimeException e) {
            json = null;
        }
        if (json == null || !json.containsKey("debug")) {
            if (callback != null) callback.error(new WVResult(WVResult.PARAM_ERR));
            return true;
        }
        WebView.setWebContentsDebuggingEnabled(json.getBooleanValue("debug"));
        if (callback != null) callback.success();
        return true;
    }
}
