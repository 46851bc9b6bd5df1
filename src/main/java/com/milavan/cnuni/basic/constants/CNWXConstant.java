/*
 * Weex container keys and values: navigation type names, request gateway keys, result keys,
 * loading and title extras, class and method names, and HY_ status codes. Fields marked final are
 * compile-time constants; the rest, including drawableId, can be reassigned by any code.
 */
package com.milavan.cnuni.basic.constants;

public class CNWXConstant {

    public static final String WEEX_JUMP_TYPE_KEY = "navtype";
    public static final String WEEX_LOCATION_KEY = "weex_location";


    public static final String WEEX_REQUEST_GATETYPE_KEY = "gateType";
    public static final String WEEX_REQUEST_MTOP_KEY = "mtop";
    public static final String WEEX_REQUEST_TOP_KEY = "top";
    public static final String WEEX_LOCATION_TIME_KEY = "locationTime";
    /**
     * Same value as AppConst.WEEX_TPL_KEY, so either constant names the same key.
     */
    public static final String WEEX_TPL_KEY = "_wx_tpl";

    public static final String SHAREPREFERENCE_NAME = "wxdata";

    public static final String WEEX_API_SUCCESS = "success";
    public static final String WEEX_API_DATA = "data";
    /**
     * This and WEEX_BUSINESS_ERROR_MSG are both error, so in one map they name the same entry.
     */
    public static final String WEEX_API_CALLBACK_ERROR_MESSAGE = "error";

    public static final String WEEX_BUSINESS_SUCCESS = "succeed";
    public static final String WEEX_BUSINESS_ERROR_MSG = "error";


    public static String WEEX_JUMP_TYPE_WEEX_KEY = "weex";
    public static String WEEX_JUMP_TYPE_H5_KEY = "h5";
    public static String WEEX_JUMP_TYPE_NATIVE_KEY = "native";
    /**
     * Each class is written as a fully qualified name with its method name in a separate constant,
     * so the class can be found by name and the method looked up on it.
     */
    public static String WEEX_INIT_LOGIN_CLASS_KEY = "com.milavan.weex.reflection.CNWXLoginInit";
    public static String WEEX_INIT_LOGIN_METHOD_KEY = "initLogin";
    public static String WEEX_REQUEST_LOGIN_CLASS_KEY = "com.milavan.weex.reflection.CNWXLibLoginUtil";
    public static String WEEX_REQUEST_IS_LOGIN_METHOD_KEY = "isLogin";
    public static String WEEX_REQUEST_POP_LOGIN_METHOD_KEY = "popLoginView";
    public static String WEEX_REQUEST_POP_LOGIN_FORCE_METHOD_KEY = "popLoginViewForce";
    /**
     * Both network classes share the method name requestNetWork.
     */
    public static String WEEX_REQUEST_NETWORK_CLASS_KEY = "com.milavan.weex.reflection.CNWXRequestNetWorkUtils";
    public static String WEEX_REQUEST_NETWORK_FOR_WINDVANE_CLASS_KEY = "com.milavan.weex.reflection.CNWXNetWorkWindVaneUtil";
    public static String WEEX_REQUEST_NETWORK_METHOD_KEY = "requestNetWork";
    public static String WEEX_REQUEST_NETWORK_FOR_WINDVANE_METHOD_KEY = "requestNetWork";
    /**
     * Plain substrings rather than patterns: .html, .js and the query mark.
     */
    public static String WEEX_HTML_WILDCARD_KEY = ".html";
    public static String WEEX_WEEX_WILDCARD_KEY = ".js";
    public static String WEEX_PARAM_WILDCARD_KEY = "?";
    public static String WEEX_URL_KEY = "url";



    /**
     * Mutable and starts at 0; nothing in this class sets it.
     */
    public static int drawableId =0;
    /**
     * Hex 0x111, which is 273 in decimal.
     */
    public static final int HOT_REFRESH_CONNECT = 0x00000111;


    /**
     * Same url and param values as AppConst.WEEX_LOADING_URL and WEEX_LOADING_PARAM.
     */
    public static  String WEEX_LOADING_URL = "url";
    public static  String WEEX_LOADING_PARAM = "param";
    public static  String WEEX_LOADING_TEXT_KEY = "loading_text";
    public static  String WEEX_LOADING_ANIM_ID_KEY = "loading_anim_id";

    public static  String WEEX_TITLE_TEXT_KEY = "title_text";

    public static final String SAVE_EMPLOYEE_MSG_KEY = "NOW_EMPLOYY_KEY";


    public static String WEEX_HY_SUCCESS = "HY_SUCCESS";
    public static String WEEX_HY_CLOSED = "HY_CLOSED";
    public static String WEEX_HY_PARAM_ERR = "HY_PARAM_ERR";
    public static String WEEX_HY_EXCEPTION = "HY_EXCEPTION";
    public static String WEEX_HY_NO_HANDLER = "HY_NO_HANDLER";
    public static String WEEX_HY_NO_PERMISSION = "HY_NO_PERMISSION";

}
