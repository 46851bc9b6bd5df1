/*
 * Handles two calls from hybrid pages. goBack decodes a JSON model, then either pops the Weex page
 * stack by alias or by layer count, or finishes the activity with a result. openUrl decodes JSON
 * options, dispatches by navType to CNWXUrlJump, URLUtils or Nav, and then optionally suppresses
 * the transition or finishes the calling activity. The singleton holds no state that these methods
 * read, and neither method reads its callback argument.
 */
package com.milavan.cnuni.common_business.utils.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.common_business.constants.CNWXConstant;
import com.milavan.cnuni.common_business.model.STNavigatorGoBackModel;
import com.milavan.cnuni.common_business.weex.WXPageStackManager;
import com.milavan.cnuni.ui.toast.ToastUtil;

public class HybridNavigatorUtils {
    private static final String TAG = "HybridNavigatorUtils";
    private static HybridNavigatorUtils instance = null;

    String SPM_URL_SEPARATOR = ".";
    String SPM_URL_APP = "a2d0i";

    private HybridNavigatorUtils() {

    }

    /**
     * Creates the instance on first use.
     */
    public static HybridNavigatorUtils getInstance() {
        if (instance == null) {
            instance = new HybridNavigatorUtils();
        }
        return instance;
    }

    /**
     * go back
     *
     * @param activity
     * @param params
     * @param callback
     */
    public void goBack(Activity activity, String params, String callback) {
        try {
            // Only JSONException is caught; any other exception reaches the caller. Null or empty
            // params give no model and are read as an empty one, which goes back directly.
            STNavigatorGoBackModel backModel = JSON.parseObject(params, STNavigatorGoBackModel.class);
            if (backModel == null) {
                backModel = new STNavigatorGoBackModel();
            }
            // An alias takes priority over a layer count, and a count of 0 or 1 falls through to
            // finishing the activity directly.
            if (!TextUtils.isEmpty(backModel.backToAlias)) {
                //back by alias
                if (TextUtils.isEmpty(backModel.backData)) {
                    //no back data
                    WXPageStackManager.getInstance().goBackToPageName(backModel.backToAlias);
                } else {
                    WXPageStackManager.getInstance().goBackToPageName(backModel.backToAlias, backModel.backData);
                }
            } else if (backModel.backLayersNumber > 1) {
                //back by layers
                if (TextUtils.isEmpty(backModel.backData)) {
                    //no back data
                    WXPageStackManager.getInstance().goBack(backModel.backLayersNumber);
                } else {
                    WXPageStackManager.getInstance().goBack(backModel.backLayersNumber, backModel.backData);
                }
            } else {
                //back directly
                Intent data = new Intent();
                // If backData is absent, the extra is stored as null.
                data.putExtra("resultData", backModel.backData);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * new API for open url
     *
     * @param context
     * @param params
     * @param callback
     */
    public void openUrl(Context context, String params, String callback) {
        String url = "";
        String input = "";
        String navType = "";
        String param = "";
        String weexContainer = "";
        String nextSpm = "";
        boolean killSelf = false;
        boolean isAnimated = true;
        // Null or empty params return without doing anything.
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            // Any exception is only printed. Fields read before the failure keep their values and
            // later ones keep their defaults, so a missing url ends the call just below.
            JSONObject paramJSON = JSON.parseObject(params);
            //must have
            url = paramJSON.getString("url");
            //Optional
            param = paramJSON.getString("param");
            navType = paramJSON.getString("navType");
            weexContainer = paramJSON.getString("weexContainer");
            input = paramJSON.getString("input");
            nextSpm = paramJSON.getString("nextSpmUrl");
            // Absent keys default to an animated transition and to leaving the caller open.
            isAnimated = paramJSON.containsKey("animated") ? paramJSON.getBoolean("animated") : true;
            killSelf = paramJSON.containsKey("killSelf") ? paramJSON.getBoolean("killSelf") : false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        //1 从url中获取
        if (TextUtils.isEmpty(navType)) {
            Uri uri = Uri.parse(url);
            navType = uri.getQueryParameter("navType");
        }

        if (TextUtils.isEmpty(weexContainer)) {
            Uri uri = Uri.parse(url);
            weexContainer = uri.getQueryParameter("weexContainer");
        }

        Bundle bundle = new Bundle();
        // The bundle is passed only to navToNativePage, and only when input is non-empty.
        bundle.putString("input", input);

        //2 根据navType判断类型
        if (TextUtils.isEmpty(navType)) {
            if (url.matches("(?s).*vue\\.js\\b.*") || url.matches("(?s).*\\.js\\b.*")) {
                CNWXUrlJump.jumpPage(url, context);
            } else if (url.contains("htm") || url.contains("html")) {
                CNWXUrlJump.openH5Url(url, param, context);
            } else if (url.contains("navType=h5")) {
                // The extras carry the URL and autoTitle set to true, and the route comes from
                // changeWebViewContainer.
                Bundle extras = new Bundle();
                extras.putString(CNWXConstant.WEEX_URL_KEY, url);
                extras.putBoolean("autoTitle", true);
                String realUrl = RuntimeGlobals.changeWebViewContainer(url);
                Nav.from(context).withExtras(extras).toUri(realUrl);
            } else {

                // This is a contains test, so the scheme string anywhere in the URL selects
                // openNative. Otherwise, when navToNativePage returns false, the URL is retried in
                // a web container, and an exception there shows a toast instead of propagating.
                if (url.contains(NavUrls.NAV_URL_SCHEME)) {
                    //cnuni:// pages
                    CNWXUrlJump.openNative(url, param, context);
                } else {
                    //first 尝试 push page to stack
                    if (!URLUtils.navToNativePage(context, url, TextUtils.isEmpty(input) ? null : bundle)) {
                        //last try open h5 page
                        try {
                            Bundle extras = new Bundle();
                            extras.putString("url", url);
                            String realUrl = RuntimeGlobals.changeWebViewContainer(url);
                            Nav.from(context).withExtras(extras).toUri(realUrl);
                        } catch (Exception ex) {
                            ToastUtil.show(context, "无法打开页面，请尝试升级App后重试");
                        }
                    }
                }
            }
        } else if (navType.equals("native")) {
            // A false result from openNative shows an upgrade prompt.
            boolean ret = CNWXUrlJump.openNative(url, param, context);
            if (!ret) {
                ToastUtil.show(context, "你的APP版本过低，无法打开页面，请升级APP");
            }
        } else if (navType.equals("weex")) {
            CNWXUrlJump.jumpPage(url, context);
        } else {
            // Any navType other than "native" or "weex" opens as H5.
            CNWXUrlJump.openH5Url(url, param, context);
        }

        // This runs after navigation has started, which is why the pending transition can be
        // overridden; only an Activity context is affected.
        if (!isAnimated) {
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        }

        // The caller is finished only after the next page has been requested.
        if (killSelf) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }
}
