package com.milavan.cnlogin.biz.register.viewer;

import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.basic.BaseViewer;

/**
 * 注册结果回调
 */
public interface RegisterViewer extends BaseViewer {

    /**
     * The token lets the login page continue with the new account.
     */
    void onRegisterSuccess(String continueLoginToken);

    /**
     * message may be null or empty; the page then shows its default text.
     */
    void onRegisterFail(@Nullable String message);
}
