/*
 * Runs a real-person identity check in three asynchronous steps. It fetches a token holding a URL
 * and ticket id from the user center service, then starts RPSDK verification from that URL. When
 * the SDK reports an audit result, it asks the server for the verdict on the ticket. Only that
 * server verdict reaches the caller's callback; the SDK's own audit value is not used. Failures
 * are tagged FROM_SDK when the context is null and FROM_CN_MEMBER when the RPC fails.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.sdk;

import android.content.Context;

import com.alibaba.security.rp.RPSDK;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.rpc.domain.ResponseResult;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.Coordinator;
import com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.enums.CnmRPTypeEnum;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.CnmRpAuthResult;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.RpAuthTokenInfo;
import com.milavan.cnlogin.biz.cnloginsdk.model.CnMemberRpAuthCallback;
import com.milavan.cnlogin.biz.cnloginsdk.model.CnmRpAuthErrorType;
import com.milavan.cnlogin.biz.common.constant.CNConstants;

public class CnmRpAuth {

    /**
     * Server bizCode meaning the audit passed. It is compared ignoring case, so any other code,
     * null included, counts as not passed.
     */
    public static final String BIZ_CODE_AUDIT_PASS = "1";


    /**
     * Queries the verdict for the ticket under the REAL_PERSON type. Success needs both a
     * successful RPC and non-null data. Otherwise the RPC's own error code and message are
     * reported as a CN member error.
     */
    private static void checkRpAuthResult(final String ticketId, final String source, final CnMemberRpAuthCallback rpAuthCallback) {
        CnMemberServices.getUserCenterService().checkRPVerifyResult(ticketId, source, CnmRPTypeEnum.REAL_PERSON.getType(), new RpcCallback2<CnmRpAuthResult>() {
            @Override
            public void onCompletion(ResponseResult<CnmRpAuthResult> responseResult) {
                CnmRpAuthResult result = responseResult.getData();
                if (responseResult.isSuccess() && result != null) {
                    String bizCode = result.getBizCode();
                    String bizMsg = result.getBizMsg();
                    // For example, bizCode "1" gives true and "0" gives false. Either way,
                    // resultFrom, the code and bizMsg are passed through so the caller can show
                    // the reason.
                    rpAuthCallback.onCompletion(BIZ_CODE_AUDIT_PASS.equalsIgnoreCase(bizCode), result.getResultFrom(),
                            bizCode, bizMsg);
                } else {
                    LogAdapter.i("cnm_login", "checkRpAuthResult|"+"errorCode="+responseResult.getErrorCode()+"|errorMsg="+responseResult.getErrorMessage());
                    rpAuthCallback.onCompletion(false, CnmRpAuthErrorType.FROM_CN_MEMBER.errorType,
                            responseResult.getErrorCode(), responseResult.getErrorMessage());
                }
            }
        });
    }

    /**
     * 实名认证（RP服务）
     */
    public static void rpAuth(final Context context, final String bizSource, final CnMemberRpAuthCallback rpAuthCallback){
        // Reports through the callback instead of throwing, using the constant's code as a string.
        if(context == null){
            rpAuthCallback.onCompletion(false, CnmRpAuthErrorType.FROM_SDK.errorType, String.valueOf(CNConstants.PARAMS_CONTEXT_IS_NULL_CODE), "请求参数context为空");
            return ;
        }
        CnMemberServices.getUserCenterService().getRpTokenInfo(bizSource, CnmRPTypeEnum.REAL_PERSON.getType(), new RpcCallback2<RpAuthTokenInfo>() {
            @Override
            public void onCompletion(ResponseResult<RpAuthTokenInfo> responseResult) {

                // Result handling is deferred through Coordinator.post. The lambda captures
                // responseResult, context, bizSource and the callback.
                Coordinator.post(() -> {
                    // Missing data is treated like an RPC failure, so tokenInfo below is never
                    // null.
                    if (!responseResult.isSuccess() || responseResult.getData() == null) {
                        StringBuilder msg = new StringBuilder();
                        msg.append("getRpTokenInfo").append("|").append("fail").append("|")
                                .append(responseResult.getErrorMessage());
                        LogAdapter.i("cnm_login", "getRpTokenInfo|"+"errorCode="+responseResult.getErrorCode()+"|errorMsg="+responseResult.getErrorMessage());
                        rpAuthCallback.onCompletion(false, CnmRpAuthErrorType.FROM_CN_MEMBER.errorType, responseResult.getErrorCode(), responseResult.getErrorMessage());
                        return;
                    }
                    RpAuthTokenInfo tokenInfo = responseResult.getData();
                    // Captured before launching the SDK because the listener needs it later to
                    // query the server verdict.
                    final String ticketId = tokenInfo.getTicketId();
                    RPSDK.startVerifyByUrl(tokenInfo.getUrl(), context, new RPSDK.RPCompletedListener() {
                        @Override
                        public void onAuditResult(RPSDK.AUDIT audit) {
                            // The audit argument is ignored; the server check decides what the
                            // caller sees.
                            checkRpAuthResult(ticketId, bizSource, rpAuthCallback);
                        }
                    });
                });

            }
        });
    }




}
