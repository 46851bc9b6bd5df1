package com.milavan.cnuni.basic.constants;

public class NavUrls {
	public static final String NAV_URL_SCHEME = "cnuni://";
	public static final String NAV_URL_SCHEME_2 = "cnstation://";
	public static final String NAV_URL_HOST = "milavan.com";
	/**
	 * concat is a method call, so these are not compile-time constants and are set when NavUrls
	 * initializes.
	 */
	public static final String NAV_BASE_URL = NAV_URL_SCHEME.concat(NAV_URL_HOST);
	/**
	 * Uses the cnstation scheme, but every page URL below is built from NAV_BASE_URL, not from
	 * this one.
	 */
	public static final String NAV_BASE_URL_2 = NAV_URL_SCHEME_2.concat(NAV_URL_HOST);

	public static final String NAV_URL_NEW_WEBVIEW = NAV_BASE_URL.concat("/new_webview");
	public static final String NAV_URL_NEW_WEBVIEW_UC = NAV_BASE_URL.concat("/new_webview_uc");
	public static final String NAV_URL_STATION_WEEX_CONTAINER = NAV_BASE_URL.concat("/stwx_container");
	public static final String NAV_URL_MSGCENTER_DETAIL = NAV_BASE_URL.concat("/msgcenter_detail");

	public static final String NAV_URL_SUPER_SEARCH = NAV_BASE_URL.concat("/super_search");
	public static final String NAV_URL_VIDEOPLAY = NAV_BASE_URL.concat("/video_play");
	public static final String NAV_URL_DEBUG = NAV_BASE_URL.concat("/debug_page");
	public static final String NAV_URL_ENVMENU_URL = NAV_BASE_URL.concat("/mock");

	public static final String NAV_URLS_BARCODE_URL = NAV_BASE_URL.concat("/barcode_scan");

	public static final String NAV_URL_HUOYAN = NAV_BASE_URL.concat("/huoyan");
    public static final String NAV_URL_MOCK_ENTRY = NAV_BASE_URL.concat("/mock_entry");

	public static final String NAV_URLS_CNUNI_SCAN = NAV_BASE_URL.concat("/cnuni_scan");
	public static final String NAV_URLS_SCAN = NAV_BASE_URL.concat("/tools_scan");
}
