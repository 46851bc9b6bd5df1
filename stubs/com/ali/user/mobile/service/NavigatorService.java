// Stand-in for the sign-in SDK's page navigation service (com.ali.user.mobile.service.NavigatorService).
package com.ali.user.mobile.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ali.user.mobile.model.UrlParam;

public interface NavigatorService {
    void openLoginPage(Context context, String apiRefer, Bundle bundle);

    /** Opens the web page of the param, for a result under its requestCode. */
    void openWebViewPage(Activity activity, UrlParam urlParam);
}
