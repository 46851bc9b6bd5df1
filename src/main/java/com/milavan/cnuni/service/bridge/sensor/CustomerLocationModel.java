/*
 * Plain record of one location fix; CNLocationManager ages and prunes cached fixes by comparing
 * pickTime with System.currentTimeMillis().
 */
package com.milavan.cnuni.service.bridge.sensor;

public class CustomerLocationModel {

    public double latitude;
    public double longitude;
    public double altitude;
    public long time;
    public float accuracy;
    public String locateSystem;
    public String locateMode;
    public long pickTime;
    public String provider;
    public float speed;
    public String event;
}
