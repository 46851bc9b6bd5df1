/*
 * Keys for scan result extras and Shamrock page parameters, plus the request code for Shamrock
 * pages.
 */
package com.milavan.ap.core.widget.constant;

public class ApUiConstant {
    public static final String SCAN_RESULT = "scan_result";

    public static final String SCAN_RESULT_FORMAT = "scan_result_format";

    public static String SHAMROCK_NEED_RESULT = "needResult";

    public static String SHAMROCK_PAGE_TYPE = "type";

    // Shamrock 页面的请求code
    public static final int SHAMROCK_REQUEST_CODE = 0xBC;
}
