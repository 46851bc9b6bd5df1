/*
 * Callbacks telling the view that login succeeded or failed.
 */
package com.milavan.cnlogin.biz.login.viewer;

import com.milavan.cnlogin.base.basic.BaseViewer;

/**
 * 登录相关回调
 */
public interface CNLoginViewer extends BaseViewer {

    void onCNLoginSuccess();

    void onCNLoginFailed();
}
