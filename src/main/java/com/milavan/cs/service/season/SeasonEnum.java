package com.milavan.cs.service.season;

/**
 * The month numbers below are zero-based Calendar.MONTH values for the northern hemisphere, so
 * 11,0,1 is December to February.
 */
public enum SeasonEnum {
    /**
     * Spring season. 2,3,4
     */
    Spring,
    /**
     * Summer season. 5,6,7
     */
    Summer,
    /**
     * Autumn season. 8,9,10
     */
    Autumn,
    /**
     * Winter season. 11,0,1
     */
    Winter;
}
