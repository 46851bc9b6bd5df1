package com.milavan.wenger_apm.blm;

/** A plain measurement: what was measured, when, and its details. */
public class CommonDataModel {
    public String measureKey;
    public long date;
    public String feature;

    public CommonDataModel(String measureKey, long date, String feature) {
        this.measureKey = measureKey;
        this.date = date;
        this.feature = feature;
    }
}
