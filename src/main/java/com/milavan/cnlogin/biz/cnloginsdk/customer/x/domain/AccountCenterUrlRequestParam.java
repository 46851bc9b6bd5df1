/*
 * Mutable holder for the app key, origin site id, locale and scene sent with an account-center URL
 * request, with plain getters and setters and no validation.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain;

public class AccountCenterUrlRequestParam {
    private String appKey;
    /**
     * Primitive long, so an unset value reads as 0 rather than null.
     */
    private long fromSite;
    private String locale;
    private String scene;

    public String getAppKey() {
        return appKey;
    }

    public long getFromSite() {
        return fromSite;
    }

    public String getLocale() {
        return locale;
    }

    public String getScene() {
        return scene;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setFromSite(long fromSite) {
        this.fromSite = fromSite;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
