package com.milavan.ap.core.constants;

/**
 * All routes use the cnuni scheme on one host; only the path differs between entries.
 */
public class ApUrls {
    public static final String NAV_URL_MOCK_ENTRY = "cnuni://milavan.com/mock_entry";
    public static final String NAV_URLS_DEBUG_LIGHT = "cnuni://milavan.com/debug_light";
    public static final String NAV_URLS_DEBUG_SCAN = "cnuni://milavan.com/debug_scan";
    public static final String NAV_URLS_DEBUG_EASY_SCAN = "cnuni://milavan.com/debug_easy_scan";

    public static final String NAV_URLS_DIALOG_DEBUG = "cnuni://milavan.com/dialog_debug";
    public static final String NAV_URLS_BUTTON_DEBUG = "cnuni://milavan.com/button_debug";


    public static final String NAV_URLS_SIGNATURE_PAGE = "cnuni://milavan.com/ap_signature_page";


    public static final String NAV_URLS_FILE_EXPLORE = "cnuni://milavan.com/file_explore";

}
