package com.milavan.cnlogin.biz.cnloginsdk.model;

/**
 * Reports the outcome of real-person authentication together with its authCode.
 */
public interface CnMemberRpAuthCallback {
    /**
     * 回调authCode
     * @param isSuccess
     * @param msg
         * @param errorCode
         * @param authCode
     */
    void onCompletion(boolean isSuccess, String msg,String errorCode,String authCode);
}
