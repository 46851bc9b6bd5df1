/*
 * Opens a web page in the container route that RuntimeGlobals.changeWebViewContainer picks for its
 * URL; the methods differ only in the extras they pass. gotoOrgWebView puts the URL under
 * webview_url. The other methods use CNWXConstant.WEEX_URL_KEY and add autoTitle, an order id, a
 * title or a return-info flag. gotoWVWebViewForResult also asks Nav for a result.
 */
package com.milavan.cnuni.basic.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.milavan.cnuni.basic.constants.CNWXConstant;

public class WXNavhelper {
    private static final String TAG = "WXNavhelper";
    /**
     * gotoWVWebViewForResult passes this code to forResult, so results from that launch come back
     * with it.
     */
    public static final int RETURN_INFO_TO_WEBVIEW = 165;//进入webview 状态为finishWithResult的
    public static final String RETURNINFO = "return_info";
    public static final String AUTO_TITLE = "autoTitle";
    public static final String ORDER_ID = "order_id";

    public static void gotoOrgWebView(final Context context, String weexUrl) {
        final Bundle bundle = new Bundle();
        // Unlike the other methods, this one stores the URL under webview_url, so the opened page
        // must read that key.
        bundle.putString("webview_url", weexUrl);
        Nav.from(context)
                .withExtras(bundle)
                .toUri(RuntimeGlobals.changeWebViewContainer(weexUrl));
    }

    public static void gotoWVWebView(final Context context, String weexUrl) {
        final Bundle bundle = new Bundle();
        bundle.putString(CNWXConstant.WEEX_URL_KEY, weexUrl);
        // AUTO_TITLE is set here but not in the three-argument overload, which passes an explicit
        // title instead.
        bundle.putBoolean(AUTO_TITLE, true);

        final String url = RuntimeGlobals.changeWebViewContainer(weexUrl);

        Nav.from(context)
                .withExtras(bundle)
                .toUri(url);
    }

    public static void gotoWVWebViewForPostman(final Context context, String weexUrl, String orderId) {
        final Bundle bundle = new Bundle();
        bundle.putString(CNWXConstant.WEEX_URL_KEY, weexUrl);
        bundle.putBoolean(AUTO_TITLE, true);
        // Same extras as gotoWVWebView plus the order id.
        bundle.putString(ORDER_ID, orderId);

        Nav.from(context)
                .withExtras(bundle)
                .toUri(RuntimeGlobals.changeWebViewContainer(weexUrl));
    }

    /**
     * Takes an Activity because the page is started for a result.
     */
    public static void gotoWVWebViewForResult(final Activity context, String weexUrl) {
        final Bundle bundle = new Bundle();
        bundle.putString(CNWXConstant.WEEX_URL_KEY, weexUrl);
        // RETURNINFO is put as a boolean flag, not as returned data.
        bundle.putBoolean(RETURNINFO, true);
        bundle.putBoolean(AUTO_TITLE, true);
        Nav.from(context)
                .withExtras(bundle)
                .forResult(RETURN_INFO_TO_WEBVIEW)
                .toUri(RuntimeGlobals.changeWebViewContainer(weexUrl));
    }

    /**
     * 跳转到h5页面
     *
     * @param context
     * @param weexUrl url地址
     * @param title   标题
     */
    public static void gotoWVWebView(Context context, String weexUrl, String title) {
        final Bundle bundle = new Bundle();
        bundle.putString(CNWXConstant.WEEX_URL_KEY, weexUrl);
        bundle.putString("title", title);

        Nav.from(context)
                .withExtras(bundle)
                .toUri(RuntimeGlobals.changeWebViewContainer(weexUrl));
    }
}
