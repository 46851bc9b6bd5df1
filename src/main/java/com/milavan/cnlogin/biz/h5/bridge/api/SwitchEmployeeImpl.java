/*
 * Takes an employeeId from the page's JSON params and asks LoginSdkApi to switch the session to
 * that employee. It reports success with no data, or the RPC error code and message on failure.
 * Blank params, params that do not parse to an object, a missing id, or an id of 0 get a parameter
 * error, and no switch happens.
 */
package com.milavan.cnlogin.biz.h5.bridge.api;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.rpc.domain.ResponseResult;
import com.milavan.cnlogin.base.service.session.SessionInfo;
import com.milavan.cnlogin.biz.h5.bridge.BaseCnmJsApi;
import com.milavan.cnlogin.biz.init.LoginSdkApi;

public class SwitchEmployeeImpl extends BaseCnmJsApi {

    private static final String EMPLOYEE_ID_PARAM_KEY = "employeeId";

    /**
     * The page is answered only from onCompletion, with no payload on success and the result's
     * error code and message otherwise.
     */
    private void switchEmployee(Long employeeId, WVCallBackContext callback) {
        LoginSdkApi.getInstance().switchEmployee(employeeId, new RpcCallback2<SessionInfo>() {
            @Override
            public void onCompletion(ResponseResult<SessionInfo> result) {
                if (result.isSuccess()) {
                    callbackSuccess(callback, null);
                } else {
                    callbackFail(callback, result.getErrorCode(), result.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void execute(String params, Context context, WVCallBackContext callback) {
        if (!TextUtils.isEmpty(params)) {
            JSONObject jsonObject = JSON.parseObject(params);
            Long employeeId = jsonObject != null ? jsonObject.getLong(EMPLOYEE_ID_PARAM_KEY) : null;
            // getLong returns null for a missing key, and 0 is rejected as well. For example,
            // {"employeeId":0} and {} both end in a parameter error, while {"employeeId":42} calls
            // switchEmployee(42L, ...).
            if (employeeId != null && employeeId != 0) {
                switchEmployee(employeeId, callback);
            } else {
                callbackWithParamError(callback);
            }
        } else {
            callbackWithParamError(callback);
        }
    }
}
