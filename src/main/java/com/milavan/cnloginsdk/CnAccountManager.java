package com.milavan.cnloginsdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.callback.CommonDataCallback;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.broadcast.CNLoginBroadcastHelper;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.config.CnLoginHelper;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CnLoginCallback;
import com.milavan.cnloginsdk.network.callback.CnLogoutCallback;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnLoginInfo;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;
import com.taobao.login4android.Login;

import java.util.Map;

import tb.OneKeySimCallback;
import tb.OneKeySimResult;

/**
 * The login SDK's public face: who is logged in (read from {@link CNSessionManager}), login, logout,
 * full info, and the account pages.
 */
public class CnAccountManager {

    /** Scene names of {@link #openPage}: the page class each opens. */
    private static final String PAGE_PACKAGE = "com.milavan.cnloginsdk.ui.activity.";

    /**
     * Logs in. With a session already held the callback gets its session id at once; otherwise it
     * waits (see {@link CnLoginHelper}) while the sign-in page opens, and the login's end answers it.
     */
    public static void login(Context context, CnLoginCallback callback) {
        CNSessionManager session = CNSessionManager.getInstance();
        session.setContext(context);
        if (session.isCnSidValid()) {
            if (callback != null) {
                callback.onSuccess(session.getSid());
            }
            return;
        }
        CnLoginHelper.getInstance().addCallback(callback);
        Login.login(true);
    }

    /** Logs out (see {@link CNSDKConfig#logout}). */
    public static void logoutWithCallback(CnLogoutCallback callback) {
        CNSDKConfig.logout(CNSessionManager.getInstance().getContext(), callback, null);
    }

    /** Fetches the account's full info from the server; the session keeps it. */
    public static void searchFullInfo(Context context, CNCommonCallBack<CnFullInfo> callback) {
        CNSDKConfig.queryFullInfo(context, callback);
    }

    public static boolean isSessionValid() {
        return CNSessionManager.getInstance().isCnSidValid();
    }

    public static String getSid() {
        return CNSessionManager.getInstance().getSid();
    }

    public static Long getAccountId() {
        return CNSessionManager.getInstance().getCnAccountId();
    }

    public static Long getUserId() {
        return CNSessionManager.getInstance().getCnAccountId();
    }

    public static Long getEmployeeId() {
        return CNSessionManager.getInstance().getEmployeeId();
    }

    public static CnLoginInfo getLoginInfo() {
        return CNSessionManager.getInstance().getLoginInfo();
    }

    public static CnFullInfo getFullInfo() {
        return CNSessionManager.getInstance().getFullInfo();
    }

    public static CnFullInfo getCnFullInfo() {
        return getFullInfo();
    }

    public static CnUserInfo getUserInfo() {
        return CNSessionManager.getInstance().getUserInfo();
    }

    public static CnUserInfo getCurrentUserInfo() {
        return getUserInfo();
    }

    /**
     * Asks the sign-in SDK for the SIM's masked number and its carrier's protocol, for one-key login.
     */
    public static void queryOneKeySim(final OneKeySimCallback callback) {
        Login.getLoginMaskPhone(2000, new CommonDataCallback() {
            @Override
            public void onSuccess(Map<String, String> result) {
                OneKeySimResult.OneKeySimResultData data = new OneKeySimResult.OneKeySimResultData();
                data.setNumber(result == null ? null : result.get("number"));
                data.setProtocolName(result == null ? null : result.get("protocolName"));
                data.setProtocolUrl(result == null ? null : result.get("protocolURL"));
                OneKeySimResult simResult = new OneKeySimResult();
                simResult.setData(data);
                if (callback != null) {
                    callback.onSuccess(simResult);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });
    }

    /** Device id sent with the login. */
    public static String getUtdid() {
        return com.milavan.cnloginsdk.utils.DeviceIdUtils.getDeviceId();
    }

    /**
     * Binds an account page to the logged-in account: the page closes when the account logs out.
     */
    public static void bindActivity(final Activity activity) {
        if (activity == null) {
            return;
        }
        CNLoginBroadcastHelper.registerLoginReceiver(activity, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (CNLoginAction.CN_NOTIFY_LOGOUT.name().equals(intent.getAction())) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                    activity.finish();
                }
            }
        });
    }

    /** Sets the avatar page up as a page of the logged-in account (see {@link #bindActivity}). */
    public static void setupViews(Activity activity) {
        bindActivity(activity);
    }

    /** Opens the account page of a scene, e.g. "SwitchCompany" or "AccountList" (the account center). */
    public static void openPage(Context context, String scene) {
        if (context == null || scene == null) {
            return;
        }
        String page;
        if ("SwitchCompany".equals(scene)) {
            page = "SwitchCompanyActivity";
        } else if ("AccountList".equals(scene)) {
            page = "AccountActivity";
        } else {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, PAGE_PACKAGE + page);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openAccountCenter(Context context, String scene) {
        openPage(context, scene);
    }
}
