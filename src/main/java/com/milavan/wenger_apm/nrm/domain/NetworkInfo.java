package com.milavan.wenger_apm.nrm.domain;

/** One fact about the device's network (name and value), as the diagnosis screen lists it. */
public class NetworkInfo {
    private String name;
    private String value;

    public NetworkInfo() {
    }

    public NetworkInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
