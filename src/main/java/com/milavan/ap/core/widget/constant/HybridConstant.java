/*
 * Keys and values for jumping to another page container. navType picks H5, React Native, Weex or
 * native. Other keys carry animation, the next spm URL, whether to close the current page, and the
 * Weex container and title. "?" joins a target to its parameters. The url, autoScan, input, fromH5
 * and param keys are passed to the loading page.
 */
package com.milavan.ap.core.widget.constant;

public class HybridConstant {

    //navType 的取值，标志跳转的容器类型
    //跳转H5标志
    public static final String HYBRID_JUMP_TYPE_H5_KEY = "h5";
    //跳转RN页面
    public static final String HYBRID_JUMP_TYPE_REACT_NATIVE = "rn";
    //跳转weex页面
    public static final String HYBRID_JUMP_TYPE_WEEX_KEY = "weex";
    //跳转Native标志
    public static final String HYBRID_JUMP_TYPE_NATIVE_KEY = "native";

    //跳转容器类型的参数key
    public static final String HYBRID_JUMP_TYPE_KEY = "navType";
    //是否需要跳转动画
    public static final String HYBRID_NEED_ANIM_KEY = "animated";
    //下一页面的spmUrl
    public static final String HYBRID_NEXT_SPMURL_KEY = "nextSpmUrl";
    //是否关闭当前页面
    public static final String HYBRID_KILL_SELF_KEY = "killSelf";
    //weex容器参数
    public static final String HYBRID_JUMP_WEEX_CONTAINER = "weexContainer";
    //weex设置标题
    public static final  String HYBRID_WEEX_TITLE = "navTitle";
    //拼接?标志符
    public static final String HYBRID_PARAM_WILDCARD_KEY = "?";

    //进入loading页面的url参数
    public static final String HYBRID_LOADING_URL = "url";
    //进入loading页面自动扫描参数
    public static final String HYBRID_LOADING_AUTOSCAN = "autoScan";
    //进入loading页面输入框key
    public static final String HYBRID_LOADING_INPUT = "input";
    //进入loading页面标识key
    public static final String HYBRID_LOADING_FROMH5 = "fromH5";
    //进入loading页面参数key
    public static final String HYBRID_LOADING_PARAM = "param";
}
