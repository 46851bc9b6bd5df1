/*
 * Holds the current session's identifiers, tokens and an open-ended ext map, and decides through
 * checkSessionValid whether the session id is still usable. An empty sessionId or a null
 * cnAccountId makes it invalid at once. Otherwise ext can force validity through the downgrade
 * flag, or else supply an expiry timestamp string compared with the current time. Missing or
 * unparseable ext data leans toward valid, so the only other false result is a positive parsed
 * expiry no later than now.
 */
package com.milavan.cnlogin.base.service.session;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.milavan.cnlogin.base.utils.log.LogAdapter;

import java.util.Map;

/**
 * @Description 会话信息
 */
@Keep
public class SessionInfo {

    private static final String CNM_LOGIN_LOG_TAG = "cnm_login";
    private String sessionId;
    private String refreshToken;
    private Long cnAccountId;
    private Long employeeId;
    private Integer tenantId;
    /**
     * Only String values under the known keys are read; a Boolean or Long stored under the same
     * key is treated as absent.
     */
    private Map<String, Object> ext;

    /**
     * 降级开关是否开启
     * 1==开启==让session id 过期校验一直返回true
     * 2==关闭==session id是否过期就由该时间sessionIdExpired决定
     * 默认关闭
     */
    private boolean downgrade(Map<String, Object> ext) {
        boolean result = false;
        // The single-case switch lets break leave early when ext is null, falling through to
        // return false.
        switch (1) {
            case 1:
                if (ext == null) {
                    LogAdapter.i(CNM_LOGIN_LOG_TAG, "getSessionIdExpired|ext null");
                    break;
                }
                Object valueObj = ext.get(CnmSessionExtKeyConstants.DOWNGRADE_CHECK_SESSION_EXPIRED);
                if (valueObj != null && valueObj instanceof String) {
                    // "TRUE" or "True" turns the flag on; "1", "yes" or a Boolean true do not.
                    if ("true".equalsIgnoreCase((String) valueObj)) {
                        result = true;
                        LogAdapter.i(CNM_LOGIN_LOG_TAG, "downgrade|return true");
                        LogAdapter.i(CNM_LOGIN_LOG_TAG, "downgrade|return true");
                    }
                }
        }
        return result;
    }

    private long getSessionIdExpired(Map<String, Object> ext) {
        // 0 doubles as the result for a missing key, a wrong type and a parse failure.
        long expiredTime = 0;
        if (ext == null) {
            LogAdapter.i(CNM_LOGIN_LOG_TAG, "getSessionIdExpired|ext null");
            return 0;
        }
        Object valueObj = ext.get(CnmSessionExtKeyConstants.SESSION_ID_EXPIRED_KEY);
        if (valueObj != null && valueObj instanceof String) {
            try {
                // "5000" gives 5000; text that is not a number, or one beyond the long range,
                // throws, is logged, and leaves 0.
                expiredTime = Long.valueOf((String) valueObj);
            } catch (Exception e) {
                LogAdapter.e(CNM_LOGIN_LOG_TAG, "getSessionIdExpired|parse error", e);
            }
        } else {
            LogAdapter.i(CNM_LOGIN_LOG_TAG, "getSessionIdExpired|ext sessionIdExpired invalid");
        }
        return expiredTime;
    }

    /**
     * 判断session id是否有效
     *
     * @return true为有效，false为失效
     */
    public boolean checkSessionValid() {
        boolean isValid = false;
        // Checked before ext, so a missing id or account reports invalid even when the downgrade
        // flag is set.
        if (TextUtils.isEmpty(sessionId) || cnAccountId == null) {
            return false;
        }
        Map<String, Object> ext = this.ext;
        // Without ext there is no expiry to check, so the session counts as valid.
        if (ext == null) {
            LogAdapter.i(CNM_LOGIN_LOG_TAG, "checkSessionValid|ext null|return true");
            return true;
        }
        if (downgrade(ext)) {
            //降级开关打开则返回true
            return true;
        }
        long sessionIdExpired = getSessionIdExpired(this.ext);
        // Zero or below covers a missing key, a wrong type, a parse failure and a negative stored
        // value, all treated as no known expiry.
        if (sessionIdExpired <= 0) {
            LogAdapter.i(CNM_LOGIN_LOG_TAG, "checkSessionValid|sessionIdExpired invalid|return true");
            return true;
        }
        long currentTime = System.currentTimeMillis();
        // The stored value is compared as epoch milliseconds: with expiry 1000, a current time of
        // 999 gives valid and 1000 gives invalid.
        isValid = sessionIdExpired > currentTime;
        LogAdapter.i(CNM_LOGIN_LOG_TAG, "checkSessionValid|currentTime=" + currentTime + "|sessionIdExpired=" + sessionIdExpired + "|isValid=" + isValid);
        return isValid;
    }

    public Long getCnAccountId() {
        return cnAccountId;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    /**
     * Returns the held map itself, so a caller's changes affect later checkSessionValid calls.
     */
    public Map<String, Object> getExt() {
        return ext;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Integer getTenantId() {
        return tenantId;
    }

    public void setCnAccountId(Long cnAccountId) {
        this.cnAccountId = cnAccountId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * Stores the caller's map reference; later changes to that map change this session's checks.
     */
    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTenantId(Integer tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public String toString() {
        return "SessionInfo{" +
                "sessionId='" + sessionId + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", cnAccountId=" + cnAccountId +
                ", employeeId=" + employeeId +
                ", tenantId=" + tenantId +
                ", ext=" + ext +
                '}';
    }
}
