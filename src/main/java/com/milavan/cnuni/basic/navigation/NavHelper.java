/*
 * Routes a string action to a page through Nav, choosing the target route and an extras Bundle
 * from substrings found in the action. navTo sorts each action into an H5 container, a weex
 * container, a native page or a default web container. The web routes come from
 * RuntimeGlobals.changeWebViewContainer, which reads RuntimeGlobals.ucCoreParam. This class's own
 * changeWebViewContainer reads NavHelper.ucCoreParam instead. navToNativePage is a narrower path
 * that returns Nav's boolean result.
 */
package com.milavan.cnuni.basic.navigation;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

public class NavHelper {
    /**
     * navTo passes this request code to forResult when it opens NAV_URLS_SCAN.
     */
    public static final int SCAN_REQUEST_CODE = 1;
    /**
     * Bundle key under which the query part of a native-page action is passed on.
     */
    public static final String HYBRID_LOADING_INPUT = "input";
    private static final String TAG = "NavHelper";
    /**
     * Read only by this class's changeWebViewContainer. While it is null, that method picks the
     * plain container unless the URL asks for uccore=true.
     */
    public static UCCoreParam ucCoreParam;

    /**
     * 判断是否使用UCCore加载WebView容器
     */
    public static String changeWebViewContainer(String url) {
        // An explicit uccore=true query parameter wins over every config check. getQueryParameter
        // gives null when the parameter is absent, and isEmpty covers that.
        String useUC = Uri.parse(url).getQueryParameter("uccore");

        if (!TextUtils.isEmpty(useUC) && useUC.equals("true")) {
            return NavUrls.NAV_URL_NEW_WEBVIEW_UC;
        }

        // Matches uccore=true anywhere in the string, such as inside a fragment, where
        // getQueryParameter would not see it.
        if (url.contains("uccore=true")) {
            return NavUrls.NAV_URL_NEW_WEBVIEW_UC;
        }

        if (ucCoreParam == null || !ucCoreParam.use_uc_core) {
            return NavUrls.NAV_URL_NEW_WEBVIEW;
        }

        // available_version_code is an upper bound on the SDK level. For example, a limit of 29
        // accepts SDK 29 and sends SDK 30 to the plain container; a limit of 0 or less always
        // does.
        if (ucCoreParam.available_version_code <= 0 || Build.VERSION.SDK_INT > ucCoreParam.available_version_code) {
            return NavUrls.NAV_URL_NEW_WEBVIEW;
        }
        //check black list for uc container
        boolean isInBlackUrls = false;
        if (ucCoreParam.uc_black_urls != null) {
            for (String black_url : ucCoreParam.uc_black_urls) {
                // Only exact string equality counts, so a URL with an extra query parameter does
                // not match its blacklist entry.
                if (url.equals(black_url)) {
                    isInBlackUrls = true;
                    break;
                }
            }
            if (isInBlackUrls) {
                return NavUrls.NAV_URL_NEW_WEBVIEW;
            }
        }

        // Reached only when config is on, the SDK is within the limit and the URL is not
        // blacklisted.
        return NavUrls.NAV_URL_NEW_WEBVIEW_UC;
    }


    public static String getNavUrl(String action) {
        if (action.contains("?webAddress=") || action.contains("?weexAddress=")) {
            String[] result = action.split("\\?(?:webAddress|weexAddress)=");
            if (result != null && result.length == 2) {
                action = result[1];
            }
        }
        return action;
    }

    public static void navTo(Context context, String action) {
        // Null or empty actions return without navigating.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        boolean aa = action.contains(NavUrls.NAV_URL_SCHEME + NavUrls.NAV_URL_HOST);

        //h5容器
        if (action.contains("?webAddress=") || action.contains("h5Address") || action.contains("navType=h5") || action.contains("html")) {
            // H5 is matched by ?webAddress=, h5Address, navType=h5 or html anywhere in the action.
            // When neither ?webAddress= nor ?h5Address= is present, for example with navType=h5,
            // the split gives one piece and the whole action is loaded.
            String[] result = action.split(action.contains("?webAddress=") ? "\\?webAddress=" : "\\?h5Address=");
            if (result.length == 2) {
                action = result[1];
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", action);
            // The container is chosen from the extracted address, so its uccore flag and blacklist
            // match apply to the inner page URL.
            final String url = RuntimeGlobals.changeWebViewContainer(action);
            Nav.from(context)
                    .withExtras(bundle)
                    .toUri(url);
            //weex容器
        } else if (action.contains("?weexAddress=") || action.contains("navType=weex") || action.endsWith(".js")) {
            // Checked only when no H5 marker matched, so a .js path containing html goes to H5.
            // Without ?weexAddress= the full action becomes the url extra.
            String[] result = action.split("\\?weexAddress=");
            Bundle bundle = new Bundle();
            bundle.putString("url", (result != null && result.length == 2) ? result[1] : action);

            Nav.from(context)
                    .withExtras(bundle)
                    .toUri(NavUrls.NAV_URL_STATION_WEEX_CONTAINER);

            //原生页面
        } else if (action.contains(NavUrls.NAV_BASE_URL) || action.contains(NavUrls.NAV_BASE_URL_2)) {
            // The text after the single ? becomes the input, so NAV_BASE_URL/page?id=1 opens
            // NAV_BASE_URL/page with input id=1. An action with two ? marks gives three pieces and
            // falls to the branches below.
            String[] result = action.split("\\?");
            if (result.length == 2) {
                String input = result[1];
                Bundle bundle = new Bundle();
                bundle.putString(HYBRID_LOADING_INPUT, input);
                Nav.from(context)
                        .withExtras(bundle)
                        .toUri(result[0]);
            } else if (action.contains(NavUrls.NAV_URLS_SCAN)) {
                // A scan action without a query always opens NAV_URLS_SCAN itself for a result,
                // whatever else the action contains.
                Nav.from(context)
                        .forResult(SCAN_REQUEST_CODE)
                        .toUri(NavUrls.NAV_URLS_SCAN);

            } else {
                // Any other native action opens as is, with no extras.
                Nav.from(context).toUri(action);
            }

        } else {
            // Anything else, such as a bare https link without html, is shown in the web container
            // chosen for it.
            Bundle bundle = new Bundle();
            bundle.putString("url", action);

            Nav.from(context)
                    .withExtras(bundle)
                    .toUri(RuntimeGlobals.changeWebViewContainer(action));
        }
    }

    /**
     * 跳转到原生页面
     */
    public static boolean navToNativePage(final Context context, String action, Bundle bundle) {
        //newcommon_warehouse 跳转到 new_checkin
        if (!TextUtils.isEmpty(action) && action.contains("newcommon_warehouse")) {
            // Any action mentioning newcommon_warehouse is replaced by the fixed new_checkin URL
            // before routing.
            action = "http://milavan.com/new_checkin";
        }

        if (bundle != null) {
            // With a caller bundle, the action goes to Nav untouched, even when it is empty or
            // https, and no query is split off.
            return Nav.from(context)
                    .withExtras(bundle)
                    .toUri(action);
        }


        // Without a bundle, empty actions and https links return false without navigating, while
        // http links go on.
        if (TextUtils.isEmpty(action) || action.startsWith("https://")) {
            return false;
        }

        //原生页面
        String[] result = action.split("\\?");
        // Same split as navTo's native branch: with no ? or with more than one, the whole action
        // is opened.
        if (result.length == 2) {
            String input = result[1];
            Bundle result0BundleParams = new Bundle();
            result0BundleParams.putString(HYBRID_LOADING_INPUT, input);
            return Nav.from(context)
                    .withExtras(result0BundleParams)
                    .toUri(result[0]);
        } else {
            return Nav.from(context).toUri(action);
        }
    }
}
