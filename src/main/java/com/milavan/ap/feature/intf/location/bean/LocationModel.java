/*
 * Plain data holder for one location fix, guarded by @Keep against code shrinking; all fields are
 * public and mutable, and locateSystem starts as android.
 */
package com.milavan.ap.feature.intf.location.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class LocationModel {

    /**
     * 定位对象的事件:装车，下车，分拨入，点上架，仓上架，点异常上报，本地收件， 到点揽件，签收发车，签收下车，查件，到仓出货等
     */
    public String event;
    public long pickTime; //毫秒
    //定位模式
    // {"AMAP":"高德","BDPS":"百度pro","LBS":"基站","TOMTOM":"TOMTOM","GPS":"GPS","BDLBS":"百度lbs","WIFI":"WiFi","FUSED":"FUSED","PASSIVE":"被动","BD":"北斗","GLO":"格洛纳斯","QZSS":"准天顶"}
    public String locateMode;
    public String provider;

    //定位系统
    // {"amap":"高德","bdpro":"百度pro","android":"安卓自带"}
    public String locateSystem = "android";

    //精度半径（米）
    public float accuracy;
    //经度
    public double longitude;
    //纬度
    public double latitude;
    //海拔
    public double altitude;
    //定位成功的时间戳
    public long time;
    //速度
    public float speed;

    @NonNull
    @Override
    public String toString() {
        // Formats latitude first, then longitude, e.g. [31.2,121.5]; every other field is left
        // out.
        return "[" + latitude + "," + longitude + "]";
    }


}
