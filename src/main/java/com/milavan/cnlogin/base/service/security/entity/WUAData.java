/*
 * Serializable value holding appKey, t and wua; it is the type WUATask delivers to its callback.
 */
package com.milavan.cnlogin.base.service.security.entity;

import java.io.Serializable;

public class WUAData implements Serializable {
    public String appKey;
    public String t;
    public String wua;

    public WUAData(String appKey, String t, String wua){
        this.appKey = appKey;
        this.t = t;
        this.wua = wua;

    }

    /**
     * Leaves all three fields null.
     */
    public WUAData(){}
}
