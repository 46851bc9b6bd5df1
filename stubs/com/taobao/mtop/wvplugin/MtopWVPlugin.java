// Stand-in for the mtop gateway SDK's JS-bridge plugin (not served by any registry): a page's
// "MtopWVPlugin.send" call {api, v, data, needLogin} runs through the local gateway stand-in (Mtop,
// which never calls out) and its answer envelope goes back to the page.
package com.taobao.mtop.wvplugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

public class MtopWVPlugin extends WVApiPlugin {
    public static final String API_SERVER_NAME = "MtopWVPlugin";

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        if (!"send".equals(action) && !"request".equals(action)) {
            return false;
        }
        JSONObject p;
        try {
            p = JSON.parseObject(params);
        } catch (RuntimeException e) {
            p = null;
        }
        if (p == null || p.getString("api") == null) {
            WVResult result = new WVResult(WVResult.PARAM_ERR);
            if (callback != null) callback.error(result);
            return true;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(p.getString("api"));
        request.setVersion(p.containsKey("v") ? p.getString("v") : "*");
        Object data = p.get("data") != null ? p.get("data") : p.get("param");
        request.setData(data == null ? "{}" : (data instanceof String ? (String) data : JSON.toJSONString(data)));
        request.setNeedEcode(p.getBooleanValue("ecode"));
        request.setNeedSession(p.getBooleanValue("needLogin") || p.getBooleanValue("sessionOption"));
        String instanceId = p.getString("instanceId");
        MtopBuilder builder = Mtop.instance(instanceId, mContext).build(request, null);
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object context) {
                answer(event.getMtopResponse(), callback);
            }
        });
        builder.asyncRequest();
        return true;
    }

    private static void answer(MtopResponse response, WVCallBackContext callback) {
        if (callback == null) {
            return;
        }
        JSONObject json;
        if (response.getBytedata() != null) {
            json = JSON.parseObject(new String(response.getBytedata(), StandardCharsets.UTF_8));
        } else {
            json = new JSONObject();
            json.put("api", response.getApi());
            json.put("v", response.getV());
            json.put("ret", new String[]{response.getRetCode() + "::" + response.getRetMsg()});
        }
        if (response.isApiSuccess()) {
            callback.success(json.toJSONString());
        } else {
            callback.error(json.toJSONString());
        }
    }
}
