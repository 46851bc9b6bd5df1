/*
 * Runs any Mtop API call on behalf of a web page. execute handles only "generalCall".
 * parseJsonParam turns the JSON params into an MtopRequest, then an MtopBusiness is built with the
 * SDK's Mtop instance and ttid, given userTag and a timeout, and started with a listener that
 * relays the response. Success returns the response data as a JSON string under "result". Failures
 * reach the page through error with a code and message, and exceptions thrown while building the
 * call are reported with code UNKNOWN_EXCEPTION.
 */
package com.milavan.cnloginsdk.wvplugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.mtop.CnmMtopHelper;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopCallerPlugin extends WVApiPlugin {

    private static final String GENERAL_CALL = "generalCall";

    /**
     * Connection timeout in milliseconds, used when params carry no timeout.
     */
    private static final int DEFAULT_TIMEOUT = 6000;
    @Override
    public boolean execute(String action, String params, final WVCallBackContext callbackContext) {
        if(GENERAL_CALL.equals(action)){
            try {
                MtopRequest request = parseJsonParam(params);
                MtopBusiness business = MtopBusiness.build(CnmMtopHelper.instance(mContext),request,CNSDKConfig.ttid);
                // The params are parsed a second time here for userTag and timeout, which
                // parseJsonParam does not read.
                JSONObject jsonParam = JSON.parseObject(params);
                String userInfo = jsonParam.getString("userTag");
                // Example: {"timeout":3000} sets 3000 ms, and no timeout sets 6000.
                Integer timeout = jsonParam.getInteger("timeout") != null ? jsonParam.getInteger("timeout") : DEFAULT_TIMEOUT;
                business.setUserInfo(userInfo);
                business.setConnectionTimeoutMilliSecond(timeout);
                business.registerListener(new IRemoteListener() {
                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        mtopResponse.getDataJsonObject();
                        WVResult wvResult = new WVResult(WVResult.SUCCESS);
                        // The data object is sent as a JSON string under "result", so the page has
                        // to parse it again.
                        wvResult.addData("result",mtopResponse.getDataJsonObject().toString());
                        callbackContext.success(wvResult);
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        // The failure status is "HY_FAILED" with the response code and retMsg.
                        // "result" is added only when the response carries data.
                        WVResult wvResult = new WVResult("HY_FAILED");
                        wvResult.addData("errorCode",mtopResponse.getResponseCode());
                        wvResult.addData("errorMsg",mtopResponse.getRetMsg());
                        if (mtopResponse.getDataJsonObject() != null) {
                            wvResult.addData("result",mtopResponse.getDataJsonObject().toString());
                        }
                        callbackContext.error(wvResult);
                    }
                });
                business.startRequest();
            } catch (Exception e) {
                WVResult wvResult = new WVResult("HY_FAILED");
                wvResult.addData("errorCode","UNKNOWN_EXCEPTION");
                wvResult.addData("errorMsg","Mtop请求失败: "+e.getMessage());
                callbackContext.error(wvResult);
                StringBuilder sb = new StringBuilder();
                sb.append("Mtop general request failed: ").append(e.getMessage());
            }
            // true is returned on failure too, because the page has been answered either way.
            return true;
        }
        return false;
    }

    /**
     * Example: {"apiName":"x"} gives version "1.0", needEcode true, needSession left unset and
     * data "{}". A blank apiName throws, and execute catches it.
     */
    private MtopRequest parseJsonParam(String params) {
        MtopRequest request = new MtopRequest();
        JSONObject jsonParam = JSON.parseObject(params);
        String apiName = jsonParam.getString("apiName");
        if (TextUtils.isEmpty(apiName)) {
            throw new IllegalArgumentException("apiName must not be null");
        }
        String version = jsonParam.getString("version");
        if(TextUtils.isEmpty(version)){
            version = "1.0";
        }
        Boolean needEcode = jsonParam.getBoolean("needEcode");
        if(needEcode == null){
            needEcode = true;
        }
        Boolean needSession = jsonParam.getBoolean("needSession");
        request.setApiName(apiName);
        request.setVersion(version);
        request.setNeedEcode(needEcode);
        // When needSession is absent, the request keeps MtopRequest's own default.
        if (needSession != null) {
            request.setNeedSession(needSession);
        }
        JSONObject dataObject = jsonParam.getJSONObject("data");
        // A missing data object is sent as "{}" instead of null.
        String dataJsonStr = dataObject != null ? dataObject.toJSONString() : "{}";
        request.setData(dataJsonStr);
        return request;
    }
}
