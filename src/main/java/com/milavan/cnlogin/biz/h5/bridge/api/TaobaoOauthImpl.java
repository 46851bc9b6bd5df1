/*
 * For an Activity context, runs the auth flow through SNSServiceAdapter.taobaoAuth and returns the
 * authCode from the result map to the page as oauthCode. Every reply from the callback is
 * HY_SUCCESS. It omits oauthCode when the code is missing or not a String, and it is also plain
 * success when the flow fails.
 */
package com.milavan.cnlogin.biz.h5.bridge.api;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnlogin.base.service.sns.CNOauthCallback;
import com.milavan.cnlogin.base.service.sns.SNSServiceAdapter;
import com.milavan.cnlogin.biz.h5.bridge.BaseCnmJsApi;

import java.util.Map;

import mtopsdk.common.util.StringUtils;

public class TaobaoOauthImpl extends BaseCnmJsApi {

    @Override
    public void execute(String params, Context context, WVCallBackContext wvCallBackContext) {
        // A context that is not an Activity starts no auth flow, and this method sends no reply
        // for it.
        if (context instanceof Activity) {
            SNSServiceAdapter.taobaoAuth((Activity) context, new CNOauthCallback() {
                @Override
                public void onSuccess(String s, Map map) {
                    Object oauthCodeO = map.get("authCode");
                    // The type check guards the cast. For example, a missing or numeric authCode
                    // yields a success result with no oauthCode field.
                    if (oauthCodeO instanceof String) {
                        String oauthCode = (String) oauthCodeO;
                        WVResult wvResult = new WVResult("HY_SUCCESS");
                        wvResult.addData("oauthCode",oauthCode);
                        wvCallBackContext.success(wvResult);
                    } else {
                        WVResult wvResult = new WVResult("HY_SUCCESS");
                        wvCallBackContext.success(wvResult);
                    }
                }

                @Override
                public void onFail(String s, int i, String s1) {
                    WVResult wvResult = new WVResult("HY_SUCCESS");
                    wvCallBackContext.success(wvResult);
                }
            });
        }
        if(StringUtils.isNotBlank(params)){
            JSONObject jsonObject = JSON.parseObject(params);
            if(jsonObject != null){
                Boolean needClosePage = jsonObject.getBoolean("needClosePage");
            }
        }
    }
}
