/*
 * Reads loginId, countryCode and phoneCode from the page's JSON params, packs them into a
 * LoginParam and runs an SmsSendTask to send an SMS code. Blank params, or params that do not
 * parse to an object, are rejected at once with HY_FAILED and a fixed message. The task's
 * RpcCallback turns the outcome into a WVResult. Success carries the response code, the message,
 * the umidToken and the response extMap as JSON text. Business errors and system errors both
 * return HY_FAILED with the response message under data.
 */
package com.milavan.cnlogin.biz.h5.bridge.api;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnlogin.base.app.AppInfo;
import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.h5.bridge.BaseCnmJsApi;
import com.milavan.cnlogin.biz.login.rpc.task.SmsSendTask;

import mtopsdk.common.util.StringUtils;

/**
 * 发送短信
 */
public class SendSmsImpl extends BaseCnmJsApi {

    private static final String TAG = "SendSmsImpl";

    @Override
    public void execute(String params, Context context, WVCallBackContext callback) {

        String loginId;// 账户名
        String countryCode;// 国家编码
        String phoneCode;
        // Both rejection branches send the same HY_FAILED result, with the fixed text under data,
        // and return before any task is built.
        if (StringUtils.isNotBlank(params)) {
            JSONObject jsonParams = JSON.parseObject(params);
            if (jsonParams != null) {
                // Missing keys come back as null from getString and are passed on unchanged into
                // the LoginParam.
                loginId = jsonParams.getString("loginId");
                countryCode = jsonParams.getString("countryCode");
                phoneCode = jsonParams.getString("phoneCode");
            } else {
                WVResult wvResult = new WVResult("HY_FAILED");
                wvResult.addData("data", "非新版SDK，不可调用");
                callback.error(wvResult);
                return;
            }
        } else {
            WVResult wvResult = new WVResult("HY_FAILED");
            wvResult.addData("data", "非新版SDK，不可调用");
            callback.error(wvResult);
            return;
        }

        // loginId is stored as loginAccount. These three are the only LoginParam fields set here.
        LoginParam bizParam = new LoginParam();
        bizParam.loginAccount = loginId;
        bizParam.phoneCode = phoneCode;
        bizParam.countryCode = countryCode;

        // The lambda passed with the callback supplies the utPage_WebView string resource when
        // called, and false is given as the task's last argument.
        SmsSendTask smsSendTask = new SmsSendTask(new RpcCallback<LoginReturnData>() {
            @Override
            public void onSuccess(RpcResponse<LoginReturnData> rpcResponse) {
                WVResult result = new WVResult("HY_SUCCESS");
                result.addData("code", rpcResponse.code);
                result.addData("msg", rpcResponse.message);
                result.addData("success", "true");
                result.addData("umidToken", AppInfo.getInstance().getUmidToken());
                // When data is null the page gets an empty string. Otherwise extMap is serialized
                // with fastjson, so a null extMap becomes the text "null".
                result.addData("data", rpcResponse.data == null ? "" : JSON.toJSONString(rpcResponse.data.extMap));
                callback.success(result);
            }

            @Override
            public void onError(RpcResponse<LoginReturnData> rpcResponse) {
                WVResult result = new WVResult("HY_FAILED");
                result.addData("data", rpcResponse.message);
                callback.error(result);
            }

            // System errors are reported exactly like business errors, with only the message under
            // data, so the page cannot tell the two apart.
            @Override
            public void onSystemError(RpcResponse<LoginReturnData> rpcResponse) {
                WVResult result = new WVResult("HY_FAILED");
                result.addData("data", rpcResponse.message);
                callback.error(result);
            }
        }, () -> ResourceUtil.getString(R.string.utPage_WebView), bizParam, false);

        smsSendTask.execute();
    }
}
