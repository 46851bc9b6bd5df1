package com.milavan.cnlogin.biz.cnloginsdk.model;

import com.alibaba.security.realidentity.RPResult;

/**
 * Watch the argument order: errorCode comes before the RPResult code, and msg and certifyId come
 * last.
 */
public interface CnmVerifyCallback {
    /**
     * 完成回调
     * @param isSuccess
     * @param certifyId
         * @param msg
         * @param errorCode
         * @param code
     */
    void onCompletion(boolean isSuccess, String errorCode,RPResult code,String msg,String certifyId);
}
