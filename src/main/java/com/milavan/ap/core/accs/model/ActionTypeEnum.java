package com.milavan.ap.core.accs.model;

/**
 * Kind of handling an EventAction asks for; each action holds one.
 */
public enum ActionTypeEnum {
    // 后台静默处理
    TRANSPARENT,
    // web 后台静默处理
    JS_TRANSPARENT,
    // 页面跳转
    URL_NAV,
    // 一般弹框
    DIALOG,
}
