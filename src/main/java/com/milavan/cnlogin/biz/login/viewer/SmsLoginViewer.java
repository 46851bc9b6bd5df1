/*
 * Callbacks for an SMS code sent (time left, voice or not) or rejected.
 */
package com.milavan.cnlogin.biz.login.viewer;

/**
 * 短信登录相关回调
 */
public interface SmsLoginViewer extends BaseLoginViewer {

    void onSendSmsSuccess(long leftTime, boolean isVoiceSms);

    void onCheckCodeError();
}
