/*
 * Runs face identity verification through the RPVerify native flow. The callback variant fetches a
 * token for the AUDIT_IDENTITY type and starts RPVerify with its auth token. It reports the SDK's
 * result straight to the caller, then sends the ticket to the server for checking. That server
 * check only logs failures, so the caller's success flag comes from the client SDK result, unlike
 * CnmRpAuth. The deprecated overload only opens a verification page.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.sdk;

import android.content.Context;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.rpc.domain.ResponseResult;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.Coordinator;
import com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.enums.CnmRPTypeEnum;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.CnmRpAuthResult;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.RpAuthTokenInfo;
import com.milavan.cnlogin.biz.cnloginsdk.model.CnmRpAuthErrorType;
import com.milavan.cnlogin.biz.cnloginsdk.model.CnmVerifyCallback;
import com.milavan.cnlogin.biz.common.constant.CNConstants;
import com.milavan.cnlogin.biz.login.Login;

public class CnmVerify {

    public static final String TAG = "CnLoginSdk.CnmVerify";

    /**
     * 跳转活体认证
     * @param source 来源
     */
    @Deprecated
    public static void faceVerify(Context context, String source) {
        // Navigation only; no result or callback.
        Login.navToIVByScene(context, source);
    }

    /**
     * Code and message reported, tagged FROM_SDK, when the SDK finishes without an RPResult.
     */
    public final static String CN_SDK_FACE_VERIFY_RPRESULT_NULL_CODE = "CN_SDK_FACE_VERIFY_RPRESULT_NULL_CODE";

    public final static String CN_SDK_FACE_VERIFY_RPRESULT_NULL_MESSAGE = "认证结果异常";

    /**
     * 人脸识别接口
     *
     * @param context 上下文
     * @param source  业务来源
     */
    public static void faceVerify(final Context context, final String source, final CnmVerifyCallback callback) {
        // The RPResult argument is null on this path and on the RPC failure path, since no
        // verification ran.
        if(context == null){
            callback.onCompletion(false, CnmRpAuthErrorType.FROM_SDK.errorType, null, String.valueOf(CNConstants.PARAMS_CONTEXT_IS_NULL_CODE), "请求参数context为空");
            return ;
        }
        // 获取rpToken
        CnMemberServices.getUserCenterService().getRpTokenInfo(source, CnmRPTypeEnum.AUDIT_IDENTITY.getType(), new RpcCallback2<RpAuthTokenInfo>() {

            @Override
            public void onCompletion(ResponseResult<RpAuthTokenInfo> responseResult) {

                Coordinator.post(() -> {
                    // An RPC failure is reported as a CN member error using the response's own
                    // code and message.
                    if (!responseResult.isSuccess()) {
                        StringBuilder msg = new StringBuilder();
                        msg.append("getRpTokenInfo").append("|").append("fail").append("|")
                                .append(responseResult.getErrorMessage());
                        LogAdapter.i("cnm_login", "getRpTokenInfo|"+"errorCode="+responseResult.getErrorCode()+"|errorMsg="+responseResult.getErrorMessage());
                        callback.onCompletion(false, CnmRpAuthErrorType.FROM_CN_MEMBER.errorType, null, responseResult.getErrorCode(), responseResult.getErrorMessage());
                        return;
                    }
                    RpAuthTokenInfo tokenInfo = responseResult.getData();
                    final String ticketId = tokenInfo.getTicketId();
                    // Starts the native flow with the token's auth token, not a URL.
                    RPVerify.startByNative(context, tokenInfo.getAuthToken(), new RPEventListener() {
                        @Override
                        public void onFinish(RPResult rpResult, String code, String message) {
                            if (rpResult == null) {
                                callback.onCompletion(false, CnmRpAuthErrorType.FROM_SDK.errorType, null, CN_SDK_FACE_VERIFY_RPRESULT_NULL_CODE, CN_SDK_FACE_VERIFY_RPRESULT_NULL_MESSAGE);
                            } else {
                                // Only AUDIT_PASS counts as success. Any other result gives false
                                // but still passes rpResult, code and message through, tagged
                                // FROM_CRO.
                                boolean auditSuccess = RPResult.AUDIT_PASS.equals(rpResult);
                                callback.onCompletion(auditSuccess, CnmRpAuthErrorType.FROM_CRO.errorType, rpResult, code, message);
                            }
                            // Runs after the caller's callback on both branches, the null-result
                            // case included. Its outcome never reaches the caller.
                            checkRpAuthResult(ticketId, source, CnmRPTypeEnum.AUDIT_IDENTITY.getType());
                        }
                    });

                });

            }
        });


    }


    /**
     * 校验实名认证结果
     */
    private static void checkRpAuthResult(final String ticketId, final String source, String outBizCode) {
        // outBizCode is sent as the verify type. Response data is not read, and only a failed RPC
        // is logged.
        CnMemberServices.getUserCenterService().checkRPVerifyResult(ticketId, source, outBizCode, new RpcCallback2<CnmRpAuthResult>() {

            @Override
            public void onCompletion(ResponseResult<CnmRpAuthResult> responseResult) {
                if (!responseResult.isSuccess()) {
                    LogAdapter.i("cnm_login", "checkRpAuthResult|"+"errorCode="+responseResult.getErrorCode()+"|errorMsg="+responseResult.getErrorMessage());
                }
            }
        });
    }


}
