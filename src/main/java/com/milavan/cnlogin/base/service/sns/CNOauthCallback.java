package com.milavan.cnlogin.base.service.sns;

import java.util.Map;

/**
 * oauthResult is a Map on success but a plain String on failure.
 */
public interface CNOauthCallback {

    /**
     * 应用授权成功接口
     *
     * @param platformName 厂商信息
     * @param oauthResult  成功信息
     */
    void onSuccess(String platformName, Map oauthResult);

    /**
     * 应用授权失败接口
     *
     * @param platformName 厂商信息
     * @param errorCode    错误信息码
     * @param oauthResult  错误信息
     */
    void onFail(String platformName, int errorCode, String oauthResult);
}
