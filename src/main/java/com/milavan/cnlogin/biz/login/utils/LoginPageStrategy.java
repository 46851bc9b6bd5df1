/*
 * Chooses which login page to show: SMS, password, or SMS-password (M_PWD). The choice rests on
 * the data provider's support flags and priority settings and on the optional history account. One
 * lazily created instance holds the support flags, which each handleLoginPage call refreshes. It
 * also keeps a map of SSO tokens already passed to isConsumed, so repeat calls for a token can be
 * told apart from the first.
 */
package com.milavan.cnlogin.biz.login.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.login.HistoryAccount;
import com.milavan.cnlogin.base.utils.log.LogAdapter;

import java.util.HashMap;

/**
 * 登录页策略
 */
public class LoginPageStrategy {

    private static final String TAG = "LoginPageStrategy";

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    private volatile static LoginPageStrategy instance = null;

    /**
     * Start as true and are overwritten at the start of every handleLoginPage call; only that
     * method reads them.
     */
    private boolean enableMobile;
    private boolean enablePwd;
    /**
     * Holds every token passed to isConsumed; this class never removes entries.
     */
    private final HashMap<String, Boolean> ssoTokenConsumeMap = new HashMap<>();

    private static final String LOGIN_TYPE_SMS = "smsLogin";
    private static final String LOGIN_TYPE_PWD = "password";
    private static final String LOGIN_TYPE_MPWD = "smsPassword";

    private LoginPageStrategy() {
        enableMobile = true;
        enablePwd = true;
    }

    public static LoginPageStrategy getInstance() {
        if (instance == null) {
            synchronized (LoginPageStrategy.class) {
                if (instance == null) {
                    instance = new LoginPageStrategy();
                }
            }
        }
        return instance;
    }

    /**
     * 处理账号登录流程
     *
     * @param historyAccount 历史账号（页面配置 + 登录方式 + 手机号）
     * @return 登录页流程
     */
    @NonNull
    public LoginPage handleLoginPage(@Nullable HistoryAccount historyAccount) {
        // Refreshed before any branch because every branch below reads these flags.
        enableMobile = DataProviderFactory.getDataProvider().supportMobileLogin();
        enablePwd = DataProviderFactory.getDataProvider().supportPwdLogin();

        // With no history, password priority is checked before SMS priority; the final fallback
        // prefers PWD and returns PWD even when neither method is enabled, e.g. password disabled,
        // mobile enabled, no priority gives SMS.
        if (historyAccount == null) {
            if (DataProviderFactory.getDataProvider().alwaysPwdLoginPriority() && enablePwd) {
                return LoginPage.PWD;
            } else if (DataProviderFactory.getDataProvider().alwaysSMSLoginPriority() && enableMobile) {
                return LoginPage.SMS;
            } else {
                return enablePwd ? LoginPage.PWD : (enableMobile ? LoginPage.SMS : LoginPage.PWD);
            }
        }

        // A recorded source login type decides the page alone; the phone and hasPwd checks further
        // down are then skipped.
        if (!TextUtils.isEmpty(historyAccount.srcLoginType)) {
            LoginTypeManager.LoginType loginType = LoginTypeManager.LoginType.OTHER;
            try {
                // valueOf throws for any name that is not exactly a LoginType constant, so the
                // type stays OTHER and the default branch handles it.
                loginType = LoginTypeManager.LoginType.valueOf(historyAccount.srcLoginType);
            } catch (Exception e) {
                LogAdapter.e(TAG, "handleLoginPage getLoginType error:" + e.getMessage(), e);
            }
            // Each case falls back to the other page when its preferred method is disabled;
            // FIND_PWD always gives M_PWD whatever the flags, and ALIPAY, TAOBAO and OTHER reach
            // default.
            switch (loginType) {
                case PWD:
                    return enablePwd ? LoginPage.PWD : LoginPage.SMS;
                case SMS:
                case SIM:
                    return enableMobile ? LoginPage.SMS : LoginPage.PWD;
                case M_PWD:
                    return enableMobile ? LoginPage.M_PWD : LoginPage.PWD;
                case FIND_PWD:
                    return LoginPage.M_PWD;
                default:
                    // 其他登录方式：验证码优先且存在手机号时走短信登录，否则走密码登录
                    return DataProviderFactory.getDataProvider().alwaysSMSLoginPriority() && enableMobile
                            && (!TextUtils.isEmpty(historyAccount.loginPhone) || !TextUtils.isEmpty(historyAccount.mobile))
                            ? LoginPage.SMS : LoginPage.PWD;
            }
        }

        // 如果两种方式都能登录或适配以前的影响
        if (DataProviderFactory.getDataProvider().alwaysPwdLoginPriority() && enablePwd && historyAccount.isHasPwd() == 1) {
            // Without a source login type, checks run in order: password priority, SMS priority,
            // password support, mobile support; with a password, a non-empty loginPhone turns PWD
            // into M_PWD.
            return TextUtils.isEmpty(historyAccount.loginPhone) ? LoginPage.PWD : LoginPage.M_PWD;
        } else if (DataProviderFactory.getDataProvider().alwaysSMSLoginPriority() && enableMobile && !TextUtils.isEmpty(historyAccount.loginPhone)) {
            // 验证码优先，优先展示验证码登录，存在手机号且支持密码的，直接用短信密码登录
            return historyAccount.isHasPwd() == 1 ? LoginPage.M_PWD : LoginPage.SMS;
        } else if (enablePwd && historyAccount.isHasPwd() == 1) {
            // Same rule as the password-priority branch, reached when no priority setting applies.
            return TextUtils.isEmpty(historyAccount.loginPhone) ? LoginPage.PWD : LoginPage.M_PWD;
        } else if (enableMobile && !TextUtils.isEmpty(historyAccount.loginPhone)) {
            return historyAccount.isHasPwd() == 1 ? LoginPage.M_PWD : LoginPage.SMS;
        }
        // Reached when nothing matched, e.g. no password and no loginPhone, or neither method
        // enabled.
        return LoginPage.PWD;
    }

    /**
     * Returns false the first time a token is seen and records it, true on every later call; null
     * is accepted as a key and treated as one token.
     */
    public boolean isConsumed(String ssoToken) {
        if (ssoTokenConsumeMap.containsKey(ssoToken)) {
            return true;
        }
        ssoTokenConsumeMap.put(ssoToken, true);
        return false;
    }

    public enum LoginPage {
        SMS,
        PWD,
        M_PWD
    }
}
