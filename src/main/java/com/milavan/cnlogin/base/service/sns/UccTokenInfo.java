package com.milavan.cnlogin.base.service.sns;

import java.io.Serializable;

/** A unified-account token for binding or authorising another platform. */
public class UccTokenInfo implements Serializable {
    private String token;
    private String site;
    private long expireTime;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getSite() { return site; }
    public void setSite(String site) { this.site = site; }
    public long getExpireTime() { return expireTime; }
    public void setExpireTime(long expireTime) { this.expireTime = expireTime; }
}
