/*
 * Mutable holder for an OAuth binding result, with an account id, a bind id and an extra-info map
 * filled through setters.
 */
package com.milavan.cnlogin.base.service.sns;

import java.util.Map;

public class OauthBindOuterResult {

    /**
     * Boxed Long, so the id stays null until setCnAccountId is called.
     */
    private Long cnAccountId;
    private String bindId;
    private Map<String, Object> extInfo;

    public String getBindId() {
        return bindId;
    }

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }

    public Long getCnAccountId() {
        return cnAccountId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public void setCnAccountId(Long cnAccountId) {
        this.cnAccountId = cnAccountId;
    }

    public void setExtInfo(Map<String, Object> extInfo) {
        this.extInfo = extInfo;
    }
}
