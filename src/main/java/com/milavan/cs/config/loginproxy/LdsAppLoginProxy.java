/*
 * Refreshes an invalid session by starting a new login through MilavanRuntime, and lets only one
 * such login run at a time. doSessionRefresh checks and sets the isLogining flag, then calls
 * login. The callback reports the result to the request's own callback and clears the flag. On
 * success it also sends a local DELIVER_REFRESH broadcast. The callback may run after
 * doSessionRefresh returns, so the flag, not the method's lock, is what blocks a second login
 * until the first one ends.
 */
package com.milavan.cs.config.loginproxy;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cnuni.service.request.loginproxy.ILoginProxy;
import com.milavan.cnuni.service.request.model.DoSessionRefreshParam;
import com.taobao.login4android.constants.LoginStatus;

import java.util.concurrent.atomic.AtomicBoolean;

public class LdsAppLoginProxy implements ILoginProxy {
    private static final String TAG = "LdsAppLoginProxy";

    /**
     * True from the start of a refresh login until its callback runs; protected so subclasses
     * share the same guard.
     */
    protected AtomicBoolean isLogining = new AtomicBoolean(false);

    @Override
    public synchronized void doSessionRefresh(DoSessionRefreshParam param) {
        // Also checks the login SDK's own status, so a refresh is skipped while a login started
        // elsewhere is running; the request's callback is not called in that case.
        if (isLogining.get() || LoginStatus.isLogining()) {
            CLog.w(TAG, "doSessionRefresh", "正在登录中，不要再调用登录");
            return;
        }
        CLog.w(TAG, "doSessionRefresh", "setLoginStatus true");
        // Set before login is called, because a synchronous failure in login calls onFail at once,
        // and onFail must be able to clear the flag.
        isLogining.set(true);
        login(new CNUniLoginService.LoginCallback() {
            @Override
            public void onFail(String errMsg, String errCode) {
                try {
                    CLog.w(TAG, "doSessionRefresh", "Session invalid : " + errMsg);
                    if (null != param.callback) {
                        param.callback.onCompleted(false);
                    }
                    CLog.w(TAG, "doSessionRefresh", "setLoginStatus false");
                } finally {
                    // In finally so an exception from the request's callback cannot leave the flag
                    // stuck at true and block every later refresh.
                    isLogining.set(false);
                }
            }

            @Override
            public void onSuccess() {
                try {
                    CLog.w(TAG, "doSessionRefresh", "onSuccess");
                    if (null != param.callback) {
                        param.callback.onCompleted(true);
                    }
                    sendTaskListRefreshEvent();
                    CLog.w(TAG, "doSessionRefresh", "setLoginStatus false");
                } finally {
                    isLogining.set(false);
                }
            }
        });
    }

    private void login(CNUniLoginService.LoginCallback callback) {
        try {
            MilavanRuntime.getInstance().milavanLogin(false, null, null, callback);
        } catch (Exception e) {
            CLog.e(TAG, "login Exception", e);
            if (null != callback) {
                callback.onFail(e.getLocalizedMessage(), null);
            }
        }
    }

    private void sendTaskListRefreshEvent() {
        CLog.i(TAG, "sendTaskListRefreshEvent    event=TASK_LIST_UPDATE_SUCCESS");
        try {
            // The action and the event extra are both DELIVER_REFRESH. The intent goes through
            // LocalBroadcastManager, so only receivers registered in this process get it.
            Intent intent = new Intent("DELIVER_REFRESH");
            intent.putExtra("event", "DELIVER_REFRESH");
            LocalBroadcastManager.getInstance(CNUniApp.getInstance().getApplicationContext()).sendBroadcast(intent);
        } catch (Exception e) {
            CLog.e(TAG, "sendTaskListRefreshEvent Exception", e);
            e.printStackTrace();
        }
    }

    private void clearLoginCallback() {
        MilavanRuntime.getInstance().logoutWithClearUserData();
    }

}
