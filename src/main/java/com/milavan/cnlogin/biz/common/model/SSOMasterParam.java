package com.milavan.cnlogin.biz.common.model;

import java.util.TreeMap;

/** The parameters that the master app signs when it hands an SSO token to a slave app. */
public class SSOMasterParam {
    public String appKey;
    public String ssoToken;
    public long t;
    public String userId;
    public String ssoVersion;
    public String sign;

    /** The signed fields, sorted by name. */
    public TreeMap<String, String> toMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appKey", appKey);
        map.put("ssoToken", ssoToken);
        map.put("t", String.valueOf(t));
        map.put("userId", userId);
        map.put("ssoVersion", ssoVersion);
        return map;
    }
}
