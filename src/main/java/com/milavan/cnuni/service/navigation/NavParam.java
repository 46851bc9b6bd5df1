/*
 * Serializable holder for a navigation target URL, phone number, package name and dingTalkCode,
 * with plain accessors and no checks. Every field starts null, and being Serializable it can be
 * put into an Intent or Bundle extra.
 */
package com.milavan.cnuni.service.navigation;

import java.io.Serializable;

public class NavParam implements Serializable {
    private String navUrl;
    private String phone;
    private String pkgName;
    private String dingTalkCode;

    public String getDingTalkCode() {
        return dingTalkCode;
    }

    public String getNavUrl() {
        return navUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setDingTalkCode(String dingTalkCode) {
        this.dingTalkCode = dingTalkCode;
    }

    public void setNavUrl(String navUrl) {
        this.navUrl = navUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
