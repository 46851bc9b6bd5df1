/*
 * Decides whether a routing Uri is intercepted by two static filters that the setters install or
 * clear. The Uri filter is asked first and its hit ends the check. The app-main filter is asked
 * next: a hit can be overridden by a query parameter, and otherwise the filter gets initAppMain
 * with the same Uri. doFilter returns false when neither filter claims the Uri or none is set.
 */
package com.milavan.wireless.sdk.router.extra.filter;

import android.net.Uri;

import com.milavan.wireless.sdk.router.extra.SchemeUrlUtil;
import com.milavan.wireless.sdk.router.util.LogUtil;

public class FilterManager {
    private static final String TAG = "FilterManager_";

    /**
     * 是否忽略filter拦截去启动目标APP,默认false
     */
    public final static String KEY_IGNORE_FILTER_APP_MAIN = "ignore_filter_app_main";
    public final static String KEY_TARGET_ROUTER_URI = "target_router_uri";

    private static IUriFilter sUriFilter;
    private static IAppMainFilter sAppMainFilter;

    public static boolean doFilter(Uri uri) {
        if (sUriFilter != null && sUriFilter.filter(uri)) {
            LogUtil.log(
                    TAG + "doFilter [UriFilter拦截命中] (uri) = " + uri
            );
            return true;
        }

        boolean isAppMainHit = (sAppMainFilter != null && sAppMainFilter.filter(uri));
        // Boolean.parseBoolean is true only for "true" in any letter case, so a missing parameter,
        // which defaults to "false", or any other value keeps the app-main filter active.
        String paramVal = SchemeUrlUtil.getQueryParam(uri, KEY_IGNORE_FILTER_APP_MAIN, "false");
        boolean ignoreFilterAppMain = Boolean.parseBoolean(
                paramVal
        );
        if (isAppMainHit && !ignoreFilterAppMain) {
            LogUtil.log(
                    TAG + "doFilter [AppMainFilter拦截命中] (uri) = " + uri
            );
            sAppMainFilter.initAppMain(uri);
            return true;
        }
        return false;
    }

    public static void setAppMainFilter(IAppMainFilter filter) {
        sAppMainFilter = filter;
    }

    public static void setUriFilter(IUriFilter filter) {
        sUriFilter = filter;
    }
}
