/*
 * Filters and center point for searchPoiByLocation; HxLocationApi leaves omitted strings null and
 * omitted numbers 0.
 */
package com.milavan.wireless.hybridx.ecology.api.location.bean;

import androidx.annotation.Keep;

@Keep
public class QueryGetPoiByLocation extends TriggerParams {

    // 搜索关键词
    public String keyword;

    // 类型
    public String poiType;

    // 城市
    public String city;

    /**
     * 纬度
     */
    public double latitude;

    /**
     * 经度
     */
    public double longitude;

    /**
     * 半径
     */
    public float radius;
}
