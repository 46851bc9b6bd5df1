package com.milavan.lds.biz.base.season;

/**
 * 季节枚举
 */
public enum SeasonEnum {
    /**
     * 春天
     */
    Spring,
    /**
     * 夏天
     */
    Summer,
    /**
     * 秋天
     */
    Autumn,
    /**
     * 冬天
     */
    Winter;
}
