/*
 * ModuleInitializer compares ordinals, so declaration order makes each later stage run after the
 * earlier ones.
 */
package com.milavan.cnuni.adapter.def;

/**
 * 模块初始化阶段
 */
public enum InitStageEnum {
    PRE_INIT,
    INIT,
    POST_INIT
}
