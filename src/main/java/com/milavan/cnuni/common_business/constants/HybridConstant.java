/*
 * Holds keys and values for navigating between native, Weex, H5 and "rn" pages. All fields are
 * final, unlike the similar ones in CNWXConstant.
 */
package com.milavan.cnuni.common_business.constants;

public class HybridConstant {
    /**
     * These three jump type values equal the ones in CNWXConstant, so values taken from either
     * class compare equal.
     */
    public static final String HYBRID_JUMP_TYPE_NATIVE_KEY = "native";
    public static final String HYBRID_JUMP_TYPE_WEEX_KEY = "weex";
    public static final String HYBRID_JUMP_TYPE_H5_KEY = "h5";
    public static final String HYBRID_JUMP_TYPE_REACT_NATIVE = "rn";
    public static final String HYBRID_JUMP_WEEX_CONTAINER = "weexContainer";
    public static final String HYBRID_KILL_SELF_KEY = "killSelf";
    public static final String HYBRID_JUMP_TYPE_KEY = "navType";//url中的key

    public static final String HYBRID_NEXT_SPMURL_KEY = "nextSpmUrl"; //url中的key
    public static final String HYBRID_NEED_ANIM_KEY = "animated";

    /**
     * A single question mark, the separator between a URL path and its query.
     */
    public static final String HYBRID_PARAM_WILDCARD_KEY = "?";//url中的、html文件中参数的通配符

    public static final String HYBRID_LOADING_PARAM = "param";
    public static final String HYBRID_LOADING_URL = "url";

    public static final String HYBRID_LOADING_AUTOSCAN = "autoScan";
    public static final String HYBRID_LOADING_INPUT = "input";
    public static final String HYBRID_LOADING_FROMH5 = "fromH5";

    public static final String HYBRID_WEEX_TITLE = "navTitle";
}
