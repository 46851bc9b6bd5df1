/*
 * Routes a navigation request through Nav and reports whether it succeeded. URLs beginning with
 * "http" are sent to a fixed webview route with the URL copied into the extras under "url", and
 * any other URL is opened directly. A request code or flag is applied only when it differs from
 * -1.
 */
package com.milavan.ap.feature.impl.navigation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.ap.feature.intf.navigation.INav;
import com.milavan.cnuni.basic.navigation.Nav;

@Route(path = "/ap_feature_common/nav")
public class NavService implements INav {

    private static final String TAG = "NavService";

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean toUri(NavParam navParam) {
        // Returns false without navigating when the param, its context or its URL is null or
        // empty.
        if (navParam == null || navParam.getContext() == null || TextUtils.isEmpty(navParam.getUrl())){
            return false;
        }
        boolean ret = false;
        // Web URLs are opened in the built-in webview, passing the URL as an extra
        if (navParam.getUrl().startsWith("http")) {
            // Creates a bundle when none is set, so the URL has somewhere to be carried as an
            // extra.
            if (navParam.getBundle() == null){
                navParam.withExtras(new Bundle());
            }
            navParam.getBundle().putString("url", navParam.getUrl());
            Nav nav = Nav.from(navParam.getContext()).withExtras(navParam.getBundle());
            // A value of -1 means no request code, so only other values make the launch wait for a
            // result; the flag check below works the same way.
            if (navParam.getRequestCode() != -1){
                nav.forResult(navParam.getRequestCode());
            }
            if (navParam.getFlag() != -1){
                nav.withFlags(navParam.getFlag());
            }
            ret = nav.toUri("cnuni://milavan.com/new_webview_uc");
        } else {
            // Non-web URLs go to Nav unchanged, with whatever bundle the caller set, which may be
            // null.
            Nav nav = Nav.from(navParam.getContext()).withExtras(navParam.getBundle());
            if (navParam.getRequestCode() != -1){
                nav.forResult(navParam.getRequestCode());
            }
            if (navParam.getFlag() != -1){
                nav.withFlags(navParam.getFlag());
            }
            ret = nav.toUri(navParam.getUrl());
        }
        return ret;
    }
}
