/*
 * Single-method source of the current SessionInfo; callers can use SessionInfo.checkSessionValid
 * to judge it.
 */
package com.milavan.cnlogin.base.service.session;

public interface SessionService {

    /**
     * 获取数据，可能过期
     *
     * @return 当前数据
     */
    SessionInfo getSessionInfo();
}
