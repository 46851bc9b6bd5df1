/*
 * Gathers keys for Weex page navigation, loading parameters and callback results. It also holds
 * class and method names kept as strings, return code strings and shared-preference names. Several
 * values repeat ones in AppConst and HybridConstant, such as "_wx_tpl", "param" and "url".
 */
package com.milavan.cnuni.common_business.constants;

public class CNWXConstant {
    public static final int HOT_REFRESH_CONNECT = 273;

    public static String WEEX_JUMP_TYPE_NATIVE_KEY = "native";
    public static String WEEX_JUMP_TYPE_WEEX_KEY = "weex";
    public static String WEEX_JUMP_TYPE_H5_KEY = "h5";
    /**
     * The key is lowercase "navtype". String comparison is case sensitive, so it does not match
     * HybridConstant's "navType".
     */
    public static final String WEEX_JUMP_TYPE_KEY = "navtype";
    public static String WEEX_URL_KEY = "url";

    public static String WEEX_TITLE_TEXT_KEY = "title_text";

    public static String WEEX_PARAM_WILDCARD_KEY = "?";//url中的、html文件中参数的通配符
    public static String WEEX_HTML_WILDCARD_KEY = ".html";
    public static String WEEX_WEEX_WILDCARD_KEY = ".js";
    public static String WEEX_LOADING_PARAM = "param";
    public static String WEEX_LOADING_TEXT_KEY = "loading_text";
    public static String WEEX_LOADING_ANIM_ID_KEY = "loading_anim_id";
    public static String WEEX_LOADING_URL = "url";


    /**
     * A mutable shared int that starts at 0. Any code can overwrite it, and readers see the last
     * value written.
     */
    public static int drawableId = 0;

    //回调数据和状态
    public static final String WEEX_API_CALLBACK_ERROR_MESSAGE = "error";
    public static final String WEEX_API_DATA = "data";
    public static final String WEEX_API_SUCCESS = "success";

    //网络请求组件类名，方法名
    public static String WEEX_REQUEST_NETWORK_FOR_WINDVANE_CLASS_KEY = "com.milavan.weex.reflection.CNWXNetWorkWindVaneUtil";
    public static String WEEX_REQUEST_NETWORK_FOR_WINDVANE_METHOD_KEY = "requestNetWork";
    public static String WEEX_REQUEST_NETWORK_CLASS_KEY = "com.milavan.weex.reflection.CNWXRequestNetWorkUtils";
    public static String WEEX_REQUEST_NETWORK_METHOD_KEY = "requestNetWork";

    //初始化登录组件
    public static String WEEX_INIT_LOGIN_CLASS_KEY = "com.milavan.weex.reflection.CNWXLoginInit";
    public static String WEEX_INIT_LOGIN_METHOD_KEY = "initLogin";

    //登录状态和登录
    public static String WEEX_REQUEST_LOGIN_CLASS_KEY = "com.milavan.weex.reflection.CNWXLibLoginUtil";
    public static String WEEX_REQUEST_IS_LOGIN_METHOD_KEY = "isLogin";
    public static String WEEX_REQUEST_POP_LOGIN_FORCE_METHOD_KEY = "popLoginViewForce";
    public static String WEEX_REQUEST_POP_LOGIN_METHOD_KEY = "popLoginView";

    //对接windvane
    public static final String WEEX_REQUEST_MTOP_KEY = "mtop";
    public static final String WEEX_REQUEST_TOP_KEY = "top";

    /**
     * 定位
     */
    public static final String WEEX_LOCATION_KEY = "weex_location";
    public static final String WEEX_LOCATION_TIME_KEY = "locationTime";

    public static final String WEEX_REQUEST_GATETYPE_KEY = "gateType";

    //网络请求返回码
    public static String WEEX_HY_SUCCESS = "HY_SUCCESS";
    public static String WEEX_HY_CLOSED = "HY_CLOSED";
    public static String WEEX_HY_EXCEPTION = "HY_EXCEPTION";
    public static String WEEX_HY_NO_HANDLER = "HY_NO_HANDLER";
    public static String WEEX_HY_NO_PERMISSION = "HY_NO_PERMISSION";
    public static String WEEX_HY_PARAM_ERR = "HY_PARAM_ERR";

    //业务回调成功
    public static final String WEEX_BUSINESS_SUCCESS = "succeed";
    //业务回调失败的错误信息
    public static final String WEEX_BUSINESS_ERROR_MSG = "error";

    //sharedPreference存储
    public static final String SAVE_EMPLOYEE_MSG_KEY = "NOW_EMPLOYY_KEY";
    public static final String SHAREPREFERENCE_NAME = "wxdata";
    public static final String WEEX_TPL_KEY = "_wx_tpl";
}
