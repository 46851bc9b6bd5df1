package com.milavan.wenger_upgrade.ext;

/**
 * 扩展类型
 */
public enum ExtType {

    /**
     * 应用版本
     */
    APP_VERSION,

    /**
     * 应用版本规则
     */
    VERSION_RULES;
}
