/*
 * Static read-only accessors over the current session held by the LoginInfoContainer singleton.
 * Each call re-reads the session, so values follow the latest login state. When no session is
 * stored, every getter returns null rather than throwing, which is why boxed types are returned.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.sdk;

import com.milavan.cnlogin.base.service.session.SessionInfo;
import com.milavan.cnlogin.biz.session.LoginInfoContainer;

import java.util.Map;

/**
 * 会话
 */
public class CnmSessionInfo {

    /**
     * 获取会话id
     */
    public static String getSessionId() {
        // Read once into a local so the null check and the field read use the same session object,
        // even if the container's session is replaced in between.
        SessionInfo sessionInfo = LoginInfoContainer.getInstance().getSessionInfo();
        if (sessionInfo == null) {
            return null;
        }
        return sessionInfo.getSessionId();
    }

    /**
     *  获取租户ID
     */
    public static Integer getTenantId() {
        SessionInfo sessionInfo = LoginInfoContainer.getInstance().getSessionInfo();
        if (sessionInfo == null) {
            return null;
        }
        return sessionInfo.getTenantId();
    }

    /**
     *  获取员工id
     */
    public static Long getEmployeeId() {
        SessionInfo sessionInfo = LoginInfoContainer.getInstance().getSessionInfo();
        if (sessionInfo == null) {
            return null;
        }
        return sessionInfo.getEmployeeId();
    }

    /**
     *  获取cn会员id
     */
    public static Long getCnAccountId() {
        SessionInfo sessionInfo = LoginInfoContainer.getInstance().getSessionInfo();
        if (sessionInfo == null) {
            return null;
        }
        return sessionInfo.getCnAccountId();
    }

    /**
     * 获取会话扩展字段
     */
    public static Map<String, Object> getExt() {
        SessionInfo sessionInfo = LoginInfoContainer.getInstance().getSessionInfo();
        if (sessionInfo == null) {
            return null;
        }
        return sessionInfo.getExt();
    }
}
