package com.milavan.cnuni.adapter.def;

/**
 * 模块初始化进程类型
 */
public enum ProcessTypeEnum {
    /**
     * MAIN modules skip sub processes, SUB modules skip the main process, and ANY modules run in
     * both.
     */
    MAIN,
    SUB,
    ANY
}
