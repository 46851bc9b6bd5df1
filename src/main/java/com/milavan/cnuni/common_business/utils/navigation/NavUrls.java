/*
 * Route strings for Nav. Most are paths appended to the cnuni base URL, and a second scheme and
 * base URL are kept alongside them. CNWXUrlJump and HybridNavigatorUtils use these constants for
 * Weex routing and for detecting native URLs with contains.
 */
package com.milavan.cnuni.common_business.utils.navigation;

public class NavUrls {
    public static final String NAV_BASE_URL = "cnuni://milavan.com";

    public static final String NAV_BASE_URL_2 = "cnstation://milavan.com";

    /**
     * The two web view routes differ only by the "_uc" suffix, and
     * RuntimeGlobals.changeWebViewContainer chooses between them.
     */
    public static final String NAV_URL_NEW_WEBVIEW = NAV_BASE_URL + "/new_webview";

    public static final String NAV_URL_NEW_WEBVIEW_UC = NAV_BASE_URL + "/new_webview_uc";

    /**
     * Target of every Weex jump in CNWXUrlJump, with the Weex URL carried in the "url" extra.
     */
    public static final String NAV_URL_STATION_WEEX_CONTAINER = NAV_BASE_URL + "/stwx_container";

    public static final String NAV_URL_SCHEME = "cnuni://";

    public static final String NAV_URL_SCHEME_2 = "cnstation://";

    public static final String NAV_URL_HOST = "milavan.com";

    public static final String NAV_URL_HUOYAN = NAV_BASE_URL + "/huoyan";

    public static final String NAV_URLS_DEBUG_SCAN = NAV_BASE_URL + "/debug_scan";

    public static final String NAV_URL_DEBUG = NAV_BASE_URL + "/debug_page";

    public static final String NAV_URL_ENVMENU_URL = NAV_BASE_URL + "/mock";

    public static final String NAV_URL_MOCK_ENTRY = NAV_BASE_URL + "/mock_entry";

    public static final String NAV_URL_MSGCENTER_DETAIL = NAV_BASE_URL + "/msgcenter_detail";

    public static final String NAV_URL_SUPER_SEARCH = NAV_BASE_URL + "/super_search";

    public static final String NAV_URL_VIDEOPLAY = NAV_BASE_URL + "/video_play";
}
