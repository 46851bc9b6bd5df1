/*
 * Route strings for the navigation helpers. Two base URLs share a host but differ in scheme, fixed
 * native routes are built from the first base, and the two web container routes are the ones
 * changeWebViewContainer chooses between.
 */
package com.milavan.cnuni.basic.navigation;

public class NavUrls {
    public static final String NAV_BASE_URL = "cnuni://milavan.com";
    public static final String NAV_BASE_URL_2 = "cnstation://milavan.com";
    public static final String NAV_URLS_PATH = "cnuni://milavan.com";
    public static final String NAV_URLS_SCAN = NAV_BASE_URL + "/tools_scan";
    public static final String NAV_URL_HOST = "milavan.com";
    public static final String NAV_URL_SCHEME = "cnuni://";
    public static final String NAV_URL_SCHEME_2 = "cnstation://";
    public static final String NAV_URL_STATION_WEEX_CONTAINER = NAV_BASE_URL + "/stwx_container";

    public static final String NAV_URL_NEW_WEBVIEW = "cnuni://milavan.com/new_webview";
    /**
     * 路由——使用UC内核加载网页
     */
    public static final String NAV_URL_NEW_WEBVIEW_UC = "cnuni://milavan.com/new_webview_uc";
}
