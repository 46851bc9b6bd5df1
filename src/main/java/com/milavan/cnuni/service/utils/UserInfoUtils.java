/*
 * Reads the current user's ids from CNUniLoginService and exposes them as Longs. It also keeps a
 * lazily created shared instance that stores a user id, an IAccountLogin and a logging-in flag,
 * all set by callers.
 */
package com.milavan.cnuni.service.utils;

import android.text.TextUtils;

import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cnuni.service.login.IAccountLogin;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用户信息获取Utils
 *
 */
public class UserInfoUtils {
    private static final String NULL_S = "null";
    //淘宝userId
    private String loginTbUserId;
    private final AtomicBoolean mIsLogining = new AtomicBoolean(false);
    private IAccountLogin iAccountLogin;

    public static UserInfoUtils getInstance() {
        return SInstanceHolder.sInstance;
    }

    /**
     * Gives null for an empty id or the literal text "null"; otherwise it parses the id with
     * Long.valueOf. Example: "12345" gives 12345L, while a non-numeric id such as "abc" throws
     * NumberFormatException.
     */
    public static Long getCnAccountId() {
        if (TextUtils.isEmpty(CNUniLoginService.getCnUserId()) ||
                NULL_S.equals(CNUniLoginService.getCnUserId())) {
            return null;
        }
        return Long.valueOf(CNUniLoginService.getCnUserId());
    }

    /**
     * Follows the same null and parsing rules as getCnAccountId, applied to the employee id.
     */
    public static Long getCnEmployeeId() {
        if (TextUtils.isEmpty(CNUniLoginService.getEmployeeId())
                || NULL_S.equals(CNUniLoginService.getEmployeeId())) {
            return null;
        }
        return Long.valueOf(CNUniLoginService.getEmployeeId());
    }

    public static String getCnSid() {
        return CNUniLoginService.getCnSid();
    }

    public IAccountLogin getIAccountLogin() {
        return iAccountLogin;
    }

    public String getUserId() {
        return loginTbUserId;
    }


    public void setIAccountLogin(IAccountLogin iAccountLogin) {
        this.iAccountLogin = iAccountLogin;
    }

    public void setIsLogining(boolean isLogining) {
        mIsLogining.set(isLogining);
    }

    public void setUserId(String userId) {
        this.loginTbUserId = userId;
    }


    /**
     * The JVM runs this holder's initialiser once, on first access from getInstance, so only one
     * UserInfoUtils is ever created.
     */
    public static final class SInstanceHolder {
        public static final UserInfoUtils sInstance = new UserInfoUtils();

        private SInstanceHolder() {
        }
    }

}
