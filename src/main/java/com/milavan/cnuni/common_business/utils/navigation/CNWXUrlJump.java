/*
 * Routes a URL to a web view, to the Weex container route or to a native page through Nav.
 * jumpPage parses the query into a map with saxURLRequest, then chooses a route from the jump-type
 * parameter or, when that is absent, from wildcard substrings in the URL. jumpNative and jumpWeex
 * pass the parsed map on as extras. The open* methods instead take parameters as a JSON-like
 * string: openNative returns Nav's result, openWeexUrl merges query and JSON parameters and opens
 * the value under "url", and openH5Url lets RuntimeGlobals choose the web container.
 */
package com.milavan.cnuni.common_business.utils.navigation;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.basic.navigation.WXNavhelper;
import com.milavan.cnuni.common_business.constants.CNWXConstant;

import java.util.HashMap;
import java.util.Map;

public class CNWXUrlJump {

    private static final String TAG = "CNWXUrlJump";

    /**
     * jump page
     *
     * @param url
     * @param context
     */
    public static void jumpPage(final String url, final Context context) {
        Map<String, String> params = CNWXUrlParamUtil.saxURLRequest(url);
        // The lookup key is WEEX_JUMP_TYPE_NATIVE_KEY, the same constant that is compared against
        // the value below to select the native route.
        String jumpType = params.get(CNWXConstant.WEEX_JUMP_TYPE_NATIVE_KEY);
        // With no jump type, the HTML wildcard is tested first, so a URL containing both wildcards
        // goes to the web view.
        if (TextUtils.isEmpty(jumpType)) {
            if (url.contains(CNWXConstant.WEEX_HTML_WILDCARD_KEY)) {
                WXNavhelper.gotoWVWebView(context, url);
            } else if (url.contains(CNWXConstant.WEEX_WEEX_WILDCARD_KEY)) {
                jumpWeex(url, params, context);
            } else {
                jumpNative(url, params, context);
            }
        } else {
            // A jump type that matches none of the three constants opens nothing.
            if (jumpType.equals(CNWXConstant.WEEX_JUMP_TYPE_WEEX_KEY)) {
                jumpWeex(url, params, context);
            } else if (jumpType.equals(CNWXConstant.WEEX_JUMP_TYPE_H5_KEY)) {
                WXNavhelper.gotoWVWebView(context, url);
            } else if (jumpType.equals(CNWXConstant.WEEX_JUMP_TYPE_NATIVE_KEY)) {
                jumpNative(url, params, context);
            }
        }

    }

    /**
     * for NAVIGATOR jump
     *
     * @param navigatorUrl navigator url
     * @param stroage      lsit
     * @param context      context
     */
    public static void jumpNative(String navigatorUrl, Map<String, String> stroage, final Context context) {

        // Everything from the first parameter wildcard onward is dropped from the target, because
        // the parameters travel as string extras instead.
        if (navigatorUrl.contains(CNWXConstant.WEEX_PARAM_WILDCARD_KEY)) {
            navigatorUrl = navigatorUrl.substring(0, navigatorUrl.indexOf(CNWXConstant.WEEX_PARAM_WILDCARD_KEY));
        }

        Nav nav;
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> entry : stroage.entrySet()) {
            extras.putString(entry.getKey(), entry.getValue());
        }
        nav = Nav.from(context).withExtras(extras);

        nav.toUri(navigatorUrl);
    }

    /**
     * for remove config
     *
     * @param weexUrl remote cofig url
     * @param stroge  lsit
     * @param context context
     */
    public static void jumpWeex(String weexUrl, Map<String, String> stroge, Context context) {
        StringBuilder urlSB = new StringBuilder();
        final String scheme = Uri.parse(weexUrl).getScheme();
        if (!TextUtils.equals("http", scheme) && !TextUtils.equals("https", scheme) && !TextUtils.equals("file", scheme)) {
            urlSB.append("http:");
            urlSB.append(weexUrl);
        } else {
            urlSB.append(weexUrl);
        }

        // The prefixed URL is used only for this check; the original weexUrl is what goes into the
        // bundle.
        boolean key = urlSB.toString().contains(CNWXConstant.WEEX_PARAM_WILDCARD_KEY);
        String jsonParam = "";
        // The whole parsed map is serialized, so when a query exists its parameters reach the
        // container both as this JSON and inside the URL itself.
        if (key) {
            //CNWX url' params should decode to JSON
            jsonParam = JSON.toJSONString(stroge);
        }

        Bundle bundle = new Bundle();
        bundle.putString(CNWXConstant.WEEX_LOADING_PARAM, jsonParam);
        bundle.putString("url", weexUrl);
        Nav.from(context).withExtras(bundle).toUri(NavUrls.NAV_URL_STATION_WEEX_CONTAINER);
    }

    /**
     * jump to native
     *
     * @param navigatorUrl
     * @param jsonParam
     * @param context
     */
    public static boolean openNative(String navigatorUrl, String jsonParam, final Context context) {

        boolean jumpResult = true;
        if (TextUtils.isEmpty(jsonParam)) {
            // Nav's boolean is returned unchanged. An empty string, or a JSON object with no
            // entries, attaches no extras.
            jumpResult = Nav.from(context).toUri(navigatorUrl);
        } else {
            // A malformed string makes parseObject throw, and the exception is not caught in this
            // method.
            JSONObject jsonObject = JSON.parseObject(jsonParam);
            if (null != jsonObject && null != jsonObject.getInnerMap() && !jsonObject.getInnerMap().isEmpty()) {
                Bundle bundle = new Bundle();
                for (Map.Entry<String, Object> entry : jsonObject.getInnerMap().entrySet()) {
                    // Every JSON value is stored as its string form; a null value stays null.
                    bundle.putString(entry.getKey(), jsonObject.getString(entry.getKey()));
                }
                jumpResult = Nav.from(context).withExtras(bundle).toUri(navigatorUrl);
            } else {
                jumpResult = Nav.from(context).toUri(navigatorUrl);
            }
        }
        return jumpResult;
    }

    /**
     * open weex url
     *
     * @param navigatorUrl
     * @param jsonParam
     * @param context
     */
    public static void openWeexUrl(String navigatorUrl, String jsonParam, final Context context) {
        StringBuilder urlSB = new StringBuilder();
        final String scheme = Uri.parse(navigatorUrl).getScheme();
        // Same scheme rule as in jumpWeex, but here the prefixed URL is the one whose query gets
        // parsed.
        if (!TextUtils.equals("http", scheme) && !TextUtils.equals("https", scheme) && !TextUtils.equals("file", scheme)) {
            urlSB.append("http:");
            urlSB.append(navigatorUrl);
        } else {
            urlSB.append(navigatorUrl);
        }
        String fullUrl = urlSB.toString();

        Map<String, String> stringMap = null;
        if (fullUrl.contains("?")) {
            stringMap = CNWXUrlParamUtil.saxURLRequest(fullUrl);
            String[] strings = navigatorUrl.split("\\?");
            String baseUrl = strings[0];
        }

        if (!TextUtils.isEmpty(jsonParam)) {
            // JSON without a query fills a fresh map. saxParam adds entries to the map it is given
            // and returns that same map, so JSON keys overwrite query keys that have the same
            // name.
            if (null == stringMap) {
                stringMap = new HashMap<String, String>();
            }
            stringMap = CNWXUrlParamUtil.saxParam(jsonParam, stringMap);
        }

        String toOpenUrl = "";
        if (null != stringMap) {
            for (Map.Entry<String, String> entry : stringMap.entrySet()) {
                // The page opened is the value of the "url" parameter, not navigatorUrl itself,
                // and an empty string is passed when that parameter is absent. Example:
                // "h/x.js?url=a.js&k=v" opens "a.js".
                if (entry.getKey().equals("url")) {
                    toOpenUrl = entry.getValue();
                    break;
                }
            }
        }

        // With neither a query nor JSON, stringMap is still null at this point.
        String newJsonParam = JSON.toJSONString(stringMap);

        Bundle bundle = new Bundle();
        bundle.putString(CNWXConstant.WEEX_LOADING_PARAM, newJsonParam);
        bundle.putString("url", toOpenUrl);
        Nav.from(context).withExtras(bundle).toUri(NavUrls.NAV_URL_STATION_WEEX_CONTAINER);
    }

    /**
     * open h5 url
     *
     * @param navigatorUrl
     * @param jsonParam
     * @param context
     */
    public static void openH5Url(String navigatorUrl, String jsonParam, final Context context) {

        if (TextUtils.isEmpty(jsonParam)) {
            WXNavhelper.gotoWVWebView(context, navigatorUrl);
        } else {
            Map<String, String> stringMap = CNWXUrlParamUtil.saxParam(jsonParam);
            // saxParam splits on commas and colons. If that yields no keys, as with "{}", the URL
            // opens without extras.
            if (stringMap.isEmpty()) {
                WXNavhelper.gotoWVWebView(context, navigatorUrl);
            } else {
                Bundle bundle = new Bundle();

                for (Map.Entry<String, String> entry : stringMap.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
                // Here the container route comes from changeWebViewContainer rather than
                // WXNavhelper, and only the parsed parameters go into the bundle.
                String realUrl = RuntimeGlobals.changeWebViewContainer(navigatorUrl);

                Nav.from(context).withExtras(bundle).toUri(realUrl);
            }
        }
    }
}
