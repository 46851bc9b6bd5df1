/*
 * Compile-time keys for hybrid navigation: the navType key with its four type values rn, weex, h5
 * and native, and keys for URL, parameters, animation, closing self, input and title.
 */
package com.milavan.cnuni.basic.constants;

public class HybridConstant {
    public static final String HYBRID_NEXT_SPMURL_KEY = "nextSpmUrl";
    public static final String HYBRID_NEED_ANIM_KEY = "animated";
    public static final String HYBRID_KILL_SELF_KEY = "killSelf";

    /**
     * navType here differs in case from CNWXConstant's navtype, so string comparisons between the
     * two keys do not match.
     */
    public static final String HYBRID_JUMP_TYPE_KEY = "navType";
    public static final String HYBRID_JUMP_TYPE_REACT_NATIVE = "rn";
    public static final String HYBRID_JUMP_TYPE_WEEX_KEY = "weex";
    public static final String HYBRID_JUMP_TYPE_H5_KEY = "h5";
    public static final String HYBRID_JUMP_TYPE_NATIVE_KEY = "native";

    public static final String HYBRID_PARAM_WILDCARD_KEY = "?";
    public static final String HYBRID_JUMP_WEEX_CONTAINER = "weexContainer";


    public static final String HYBRID_LOADING_URL = "url";
    public static final String HYBRID_LOADING_PARAM = "param";


    public static final String HYBRID_LOADING_FROMH5 = "fromH5";
    public static final String HYBRID_LOADING_AUTOSCAN = "autoScan";
    public static final String HYBRID_LOADING_INPUT = "input";

    public static final String HYBRID_WEEX_TITLE = "navTitle";
}
