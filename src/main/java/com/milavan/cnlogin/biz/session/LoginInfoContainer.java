package com.milavan.cnlogin.biz.session;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.cnlogin.base.service.security.SecurityStorageAdapter;
import com.milavan.cnlogin.base.service.session.SessionInfo;
import com.milavan.cnlogin.base.service.session.SessionService;
import com.milavan.cnlogin.base.utils.log.LogAdapter;

/**
 * The current account session: kept in memory and in the secure storage, so that a restart finds
 * it again (loadLocalSessionInfo).
 */
public class LoginInfoContainer implements SessionService {
    private static final String TAG = "cnm_login";
    private static final String STORAGE_KEY = "cnm_session_info";
    private static final LoginInfoContainer INSTANCE = new LoginInfoContainer();

    private volatile SessionInfo sessionInfo;

    public static LoginInfoContainer getInstance() {
        return INSTANCE;
    }

    @Override
    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public String getRefreshToken() {
        SessionInfo info = sessionInfo;
        return info == null ? null : info.getRefreshToken();
    }

    public synchronized void saveSessionInfo(SessionInfo info) {
        sessionInfo = info;
        try {
            if (info == null) {
                SecurityStorageAdapter.remove(STORAGE_KEY);
            } else {
                SecurityStorageAdapter.put(STORAGE_KEY, JSON.toJSONString(info));
            }
        } catch (Throwable e) {
            LogAdapter.e(TAG, "save session failed", e);
        }
    }

    /** Reads the stored session, if any, into memory. */
    public synchronized void loadLocalSessionInfo() {
        try {
            String json = SecurityStorageAdapter.get(STORAGE_KEY);
            if (!TextUtils.isEmpty(json)) {
                sessionInfo = JSON.parseObject(json, SessionInfo.class);
            }
        } catch (Throwable e) {
            LogAdapter.e(TAG, "load session failed", e);
        }
    }

    public synchronized void clearLoginInfo() {
        saveSessionInfo(null);
    }
}
