package com.milavan.cnlogin.base.service.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.login.HistoryAccount;
import com.milavan.cnlogin.base.service.login.LoginHistory;
import com.milavan.cnlogin.base.service.security.entity.WSecurityData;
import com.milavan.cnlogin.base.service.security.entity.WUAData;
import com.milavan.cnlogin.base.service.session.SessionList;
import com.milavan.cnlogin.base.service.session.SessionModel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Device data for risk control, and what the login keeps on the device: the history accounts,
 * their device token keys and the session list (app-private settings).
 */
public class SecurityGuardManagerWraper {
    private static final String PREFS = "cnlogin_security";
    private static final int MAX_HISTORY = 3;

    private static SharedPreferences prefs() {
        return DataProviderFactory.getDataProvider().getApplicationContext()
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static WSecurityData buildWSecurityData() {
        WSecurityData data = new WSecurityData();
        data.osName = "android";
        data.osVersion = Build.VERSION.RELEASE;
        data.deviceBrand = Build.BRAND;
        data.deviceModel = Build.MODEL;
        data.deviceName = Build.BRAND + "(" + Build.MODEL + ")";
        data.t = String.valueOf(System.currentTimeMillis());
        data.wua = getWUA().wua;
        return data;
    }

    /** The device's risk token; the stand-in device has none, so it is empty. */
    public static WUAData getWUA() {
        return new WUAData(DataProviderFactory.getDataProvider().getAppkey(), String.valueOf(System.currentTimeMillis()), "");
    }

    public static void initBx() {
    }

    public static LoginHistory getLoginHistory() {
        String json = prefs().getString("history", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, LoginHistory.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** Puts the account first (replacing the entry of the same user) and keeps the last three. */
    public static void putLoginHistory(HistoryAccount account) {
        if (account == null) {
            return;
        }
        LoginHistory history = getLoginHistory();
        if (history == null) {
            history = new LoginHistory();
        }
        if (history.accountHistory == null) {
            history.accountHistory = new ArrayList<>();
        }
        for (Iterator<HistoryAccount> it = history.accountHistory.iterator(); it.hasNext(); ) {
            if (it.next().userId == account.userId) {
                it.remove();
            }
        }
        history.accountHistory.add(0, account);
        while (history.accountHistory.size() > MAX_HISTORY) {
            history.accountHistory.remove(history.accountHistory.size() - 1);
        }
        history.index = 0;
        prefs().edit().putString("history", JSON.toJSONString(history)).apply();
        if (!TextUtils.isEmpty(account.tokenKey)) {
            prefs().edit().putString("tokenKey_" + account.userId, account.tokenKey).apply();
        }
    }

    public static HistoryAccount findHistoryAccount(long userId) {
        LoginHistory history = getLoginHistory();
        if (history == null || history.accountHistory == null) {
            return null;
        }
        for (HistoryAccount account : history.accountHistory) {
            if (account.userId == userId) {
                return account;
            }
        }
        return null;
    }

    /** The history account whose input name, phone, mobile or e-mail is the given login id. */
    public static HistoryAccount matchHistoryAccount(String loginId) {
        LoginHistory history = getLoginHistory();
        if (TextUtils.isEmpty(loginId) || history == null || history.accountHistory == null) {
            return null;
        }
        for (HistoryAccount account : history.accountHistory) {
            if (loginId.equals(account.userInputName) || loginId.equals(account.loginPhone)
                || loginId.equals(account.mobile) || loginId.equals(account.email)) {
                return account;
            }
        }
        return null;
    }

    public static String getDeviceTokenKey(String userId) {
        return prefs().getString("tokenKey_" + userId, null);
    }

    public static SessionList getSessionListFromFile() {
        String json = prefs().getString("sessionList", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, SessionList.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void putSessionModelToFile(SessionModel model) {
        if (model == null) {
            return;
        }
        SessionList list = getSessionListFromFile();
        if (list == null) {
            list = new SessionList();
        }
        if (list.sessionModels == null) {
            list.sessionModels = new ArrayList<>();
        }
        for (Iterator<SessionModel> it = list.sessionModels.iterator(); it.hasNext(); ) {
            SessionModel old = it.next();
            if (old.userId != null && old.userId.equals(model.userId)) {
                it.remove();
            }
        }
        list.sessionModels.add(0, model);
        prefs().edit().putString("sessionList", JSON.toJSONString(list)).apply();
    }

    public static void removeSessionModelFromFile(String sid) {
        SessionList list = getSessionListFromFile();
        if (list == null || list.sessionModels == null || sid == null) {
            return;
        }
        for (Iterator<SessionModel> it = list.sessionModels.iterator(); it.hasNext(); ) {
            if (sid.equals(it.next().sid)) {
                it.remove();
            }
        }
        prefs().edit().putString("sessionList", JSON.toJSONString(list)).apply();
    }

    public static void removeSessionAutoLoginTokenFromFile(String sid) {
        SessionList list = getSessionListFromFile();
        if (list == null || list.sessionModels == null || sid == null) {
            return;
        }
        for (SessionModel model : list.sessionModels) {
            if (sid.equals(model.sid)) {
                model.autoLoginToken = null;
            }
        }
        prefs().edit().putString("sessionList", JSON.toJSONString(list)).apply();
    }

    public static void emptySessionListFromFile() {
        prefs().edit().remove("sessionList").apply();
    }

    public static void emptyAllSessionAutoLoginTokenFromFile() {
        SessionList list = getSessionListFromFile();
        if (list == null || list.sessionModels == null) {
            return;
        }
        for (SessionModel model : list.sessionModels) {
            model.autoLoginToken = null;
        }
        prefs().edit().putString("sessionList", JSON.toJSONString(list)).apply();
    }
}
