/*
 * Holds an account id, employee id, refresh token, session id and ext map as a plain mutable bean.
 * Having no @JSONField names, any JSON mapping must use the bean property names as keys.
 */
package com.milavan.cnlogin.biz.cnloginsdk.network.responseData;

import java.util.Map;

public class CnLoginInfo {
    private Long cnAccountId;
    private Long employeeId;
    /**
     * Both tokens are plain strings, and every setter takes null or empty values without checks.
     */
    private String refreshToken;
    private String sessionId;
    private Map<String, Object> ext;

    public Long getCnAccountId() {
        return cnAccountId;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setCnAccountId(Long cnAccountId) {
        this.cnAccountId = cnAccountId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
