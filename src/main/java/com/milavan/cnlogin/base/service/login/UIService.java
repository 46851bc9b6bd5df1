/*
 * Lets shared code check, close and adjust the web view screen for a given Context without
 * depending on its class.
 */
package com.milavan.cnlogin.base.service.login;

import android.content.Context;

public interface UIService {
    boolean finishWebViewActivity(Context context);

    boolean isWebViewActivity(Context context);

    void setWebViewTitleBarVisibility(Context context, boolean isVisible);
}
