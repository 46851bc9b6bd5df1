/*
 * Registers the application with UT analytics through an adapter. The adapter reads the app
 * version, channel (ttid), debug-based log flag and app-key request signing from MilavanRuntime on
 * each call. It returns no crash listener and reports the UT crash handler as disabled, so UT's
 * own crash handling stays off. It also always reports a non-Aliyun OS.
 */
package com.milavan.ap.core.init.task;

import com.milavan.ap.runtime.MilavanRuntime;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

import app.util.BaseTask;

public class UTTask extends BaseTask {

    public UTTask(String name) {
        super(name, false);
    }

    public void initUt() {
        UTAnalytics.getInstance().setAppApplicationInstance(MilavanRuntime.getInstance().getApplication(), new IUTApplication() {
            @Override
            public String getUTAppVersion() {
                return MilavanRuntime.getInstance().getAppVersion();
            }

            @Override
            public String getUTChannel() {
                return MilavanRuntime.getInstance().getTtid();
            }

            @Override
            public boolean isUTLogEnable() {
                return MilavanRuntime.getInstance().isDebuggable();
            }

            @Override
            public IUTRequestAuthentication getUTRequestAuthInstance() {
                // A new authentication object, keyed by the app key, is created on every call.
                return new UTSecuritySDKRequestAuthentication(MilavanRuntime.getInstance().getAppKey());
            }

            @Override
            public IUTCrashCaughtListner getUTCrashCraughtListener() {
                return null;
            }

            @Override
            public boolean isUTCrashHandlerDisable() {
                return true;
            }

            @Override
            public boolean isAliyunOsSystem() {
                return false;
            }
        });
    }

    @Override
    public void run() {
        initUt();
    }
}
