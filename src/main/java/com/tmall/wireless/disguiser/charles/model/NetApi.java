package com.tmall.wireless.disguiser.charles.model;

import java.io.Serializable;

/** One recorded network call as the console lists it. */
public class NetApi implements Serializable {
    public String url_api;
    public long responseLength;
    public long costTime;
    public int statusCode;
}
