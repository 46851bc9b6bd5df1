/*
 * One-key login view callback that switches to the recommended login.
 */
package com.milavan.cnlogin.biz.login.viewer;

/**
 * 一键登录回调
 */
public interface OneKeyLoginViewer extends BaseLoginViewer {

    void switchToRecommendLogin();
}
