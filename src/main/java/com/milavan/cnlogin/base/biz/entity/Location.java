package com.milavan.cnlogin.base.biz.entity;

import java.io.Serializable;

/** Where the device is, as the host app hands it in. */
public class Location implements Serializable {
    public String longitude;
    public String latitude;
}
