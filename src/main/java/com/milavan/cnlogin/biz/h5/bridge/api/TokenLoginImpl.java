/*
 * Reads scene, nextStep, token and aluH5WebViewControllerURL from the page's JSON params. Blank
 * params, or params that do not parse to a JSON object, are rejected with HY_FAILED.
 */
package com.milavan.cnlogin.biz.h5.bridge.api;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnlogin.biz.h5.bridge.BaseCnmJsApi;

import mtopsdk.common.util.StringUtils;

public class TokenLoginImpl extends BaseCnmJsApi {

    @Override
    public void execute(String params, Context context, WVCallBackContext wvCallBackContext) {
        String scene;
        String nextStep;
        String token;
        String aluH5WebViewControllerURL;
        // Both rejection paths build the same HY_FAILED result with the fixed text under data,
        // send it through error, and return.
        if(StringUtils.isNotBlank(params)){
            JSONObject jsonParams = JSON.parseObject(params);
            if(jsonParams != null){
                // Keys missing from the JSON come back as null from getString.
                scene = jsonParams.getString("scene");
                nextStep = jsonParams.getString("nextStep");
                token = jsonParams.getString("token");
                aluH5WebViewControllerURL = jsonParams.getString("aluH5WebViewControllerURL");
            }else{
                WVResult wvResult = new WVResult("HY_FAILED");
                wvResult.addData("data","非新版SDK，不可调用");
                wvCallBackContext.error(wvResult);
                return;
            }
        }else{
            WVResult wvResult = new WVResult("HY_FAILED");
            wvResult.addData("data","非新版SDK，不可调用");
            wvCallBackContext.error(wvResult);
            return;
        }


    }


}
