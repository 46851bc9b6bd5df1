/*
 * Asks LoginSdkApi for the user's full info. On success it passes the CnFullInfo payload to the
 * page; on failure it passes the RPC error code and message.
 */
package com.milavan.cnlogin.biz.h5.bridge.api;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.rpc.domain.ResponseResult;
import com.milavan.cnlogin.biz.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnlogin.biz.h5.bridge.BaseCnmJsApi;
import com.milavan.cnlogin.biz.init.LoginSdkApi;

public class GetFullInfoImpl extends BaseCnmJsApi {
    @Override
    public void execute(String params, Context context, WVCallBackContext callback) {
        LoginSdkApi.getInstance().queryUserFullInfo(new RpcCallback2<CnFullInfo>() {
            @Override
            public void onCompletion(ResponseResult<CnFullInfo> result) {
                if (result != null && result.isSuccess()) {
                    callbackSuccess(callback, result.getData());
                } else {
                    // A null result also counts as a failure. It is reported with an empty string
                    // for both the code and the message, since there is nothing to read them from.
                    callbackFail(callback, result != null ? result.getErrorCode() : "", result != null ? result.getErrorMessage() : "");
                }
            }
        });
    }
}
