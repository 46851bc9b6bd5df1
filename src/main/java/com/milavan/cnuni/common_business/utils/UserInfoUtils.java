/*
 * Exposes the logged-in account's ids and session from CNUniLoginService and guards automatic
 * login. An atomic flag plus synchronized autoLogin let only one automatic login start until a
 * caller resets the flag through setIsLogining. milavanLogin opens the XoneBLMAdapter login chain
 * and calls CNUniLoginService.login. It also stores a user id and an IAccountLogin for other code
 * to read.
 */
package com.milavan.cnuni.common_business.utils;

import android.text.TextUtils;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.xone.XoneBLMAdapter;
import com.milavan.cnuni.common_business.impl.IAccountLogin;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cnuni.service.request.utils.MilavanAccountSupport;

import java.util.concurrent.atomic.AtomicBoolean;

public class UserInfoUtils {
    /**
     * The login service can return the literal text "null", which is treated like an empty value.
     */
    private static final String NULL_S = "null";
    private final AtomicBoolean mIsLogining = new AtomicBoolean(false);
    private String loginTbUserId;
    private IAccountLogin iAccountLogin;

    /**
     * Returns null when the id is empty or "null". Otherwise Long.valueOf parses it, and a
     * non-numeric id throws NumberFormatException.
     */
    public static Long getCnAccountId() {
        if (TextUtils.isEmpty(CNUniLoginService.getCnUserId()) || NULL_S.equals(CNUniLoginService.getCnUserId())) {
            return null;
        }
        return Long.valueOf(CNUniLoginService.getCnUserId());
    }

    /**
     * Follows the same null and parsing rules as getCnAccountId, for the employee id.
     */
    public static Long getCnEmployeeId() {
        if (TextUtils.isEmpty(CNUniLoginService.getEmployeeId()) || NULL_S.equals(CNUniLoginService.getEmployeeId())) {
            return null;
        }
        return Long.valueOf(CNUniLoginService.getEmployeeId());
    }

    public static String getCnSid() {
        return CNUniLoginService.getCnSid();
    }

    public static UserInfoUtils getInstance() {
        return SInstanceHolder.sInstance;
    }

    /**
     * Together with the flag, synchronization ensures at most one automatic login starts. APIs for
     * which useMtopInstanceMilavan is true never trigger a login here.
     */
    public synchronized void autoLogin(String api, String retCode) {
        CLog.e("MTOP_REQUEST", "", "triggerAutoSign retCode: " + retCode + " api: " + api);
        if (MilavanAccountSupport.useMtopInstanceMilavan(api)) {
            return;
        }
        if (mIsLogining.get()) {
            return;
        }
        // The flag is cleared only through setIsLogining(false). Until that happens, every later
        // autoLogin returns without logging in. It also stays set if milavanLogin throws.
        mIsLogining.set(true);
        milavanLogin(true, api, retCode);
    }

    /**
     * Does not touch the logging-in flag, so calling it directly bypasses the single-login guard.
     */
    public void milavanLogin(boolean uniLogin, String api, String retCode) {
        XoneBLMAdapter.start("CHAIN_MILAVAN_LOGIN");

        try {
            if (uniLogin) {
                // For automatic logins, the account-rebuild node is recorded as FAILED before the
                // login starts.
                XoneBLMAdapter.at("CHAIN_MILAVAN_LOGIN", "NODE_MILAVAN_LOGIN_ACCOUNT_REBUILD", "FAILED", null);
            }
            XoneBLMAdapter.i("CHAIN_MILAVAN_LOGIN", "NODE_MILAVAN_LOGIN");
            CNUniLoginService.login(null);
        } catch (Exception e) {
            e.printStackTrace();
            CLog.e("MTOP_REQUEST", "", "triggerAutoSign retCode: " + retCode + " api: " + api);
        }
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

    /**
     * This is the only place that clears the flag, which reopens autoLogin.
     */
    public void setIsLogining(boolean isLogining) {
        this.mIsLogining.set(isLogining);
    }

    public void setUserId(String userId) {
        this.loginTbUserId = userId;
    }

    private static final class SInstanceHolder {
        static final UserInfoUtils sInstance = new UserInfoUtils();
    }
}
