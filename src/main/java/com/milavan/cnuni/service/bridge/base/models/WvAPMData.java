/*
 * Pairs a bridge action name with a start time, both set by the constructor.
 */
package com.milavan.cnuni.service.bridge.base.models;

public class WvAPMData {
    public String action;
    public long startTime;

    public WvAPMData(String action, long startTime) {
        this.action = action;
        this.startTime = startTime;
    }
}
