/*
 * Receives the install and uninstall commit broadcasts and passes each outcome to a callback held
 * by UpdateManager. A single lazily created instance is used, and registerReceivers must run with
 * a context before any results can arrive. onReceive reads the legacy status and package name
 * extras, and onCommitResult routes by action. It builds a message from Installer for the status
 * code and reports success only when the code is 1.
 */
package com.milavan.android.updatemanager;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.milavan.android.updatemanager.constant.Installer;

/**
 * install
 */
public class AndroidOInstaller {
    public static AndroidOInstaller instance;
    public static String tag = "Installer";

    /**
     * Handles both commit actions; a missing LEGACY_STATUS extra defaults to 1, which
     * onCommitResult reports as success.
     */
    public final BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int statusCode = intent.getIntExtra("android.content.pm.extra.LEGACY_STATUS", 1);
            String packageName = intent.getStringExtra("android.content.pm.extra.PACKAGE_NAME");
            onCommitResult(action, statusCode, packageName);
        }
    };

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static AndroidOInstaller getInstance() {
        if (instance == null) {
            instance = new AndroidOInstaller();
        }
        return instance;
    }

    public void registerReceivers(Context context) {
        //注册安装结果广播
        IntentFilter installFilter = new IntentFilter();
        installFilter.addAction("com.android.milavan.ACTION_INSTALL_COMMIT");
        // Only broadcasts from senders holding INSTALL_PACKAGES are delivered, and the null
        // handler runs onReceive on the main thread.
        context.registerReceiver(installReceiver, installFilter,
                Manifest.permission.INSTALL_PACKAGES, null);

        //注册卸载广播
        IntentFilter uninstallFilter = new IntentFilter();
        uninstallFilter.addAction("com.android.milavan.ACTION_UNINSTALL_COMMIT");
        // The same receiver is registered a second time for the uninstall action, so one onReceive
        // serves both.
        context.registerReceiver(installReceiver, uninstallFilter,
                Manifest.permission.INSTALL_PACKAGES, null);
    }

    /**
     * 回调表示安装/卸载是否成功，状态码 1 表示成功
     */
    public final void onCommitResult(String action, int statusCode, String packageName) {
        ///////////////////////////////////////////////////////////////////////////
        //安装结果回调
        ///////////////////////////////////////////////////////////////////////////
        if ("com.android.milavan.ACTION_INSTALL_COMMIT".equalsIgnoreCase(action)) {
            // The callback is fetched for each result, so a callback replaced later still receives
            // it; when none is set, the result is dropped.
            UpdateManager.ResultCallback resultCallback = UpdateManager.getInstance().getResultCallback();
            String msg = Installer.getInstallMessage(statusCode);
            if (statusCode == 1) {
                if (resultCallback != null) {
                    resultCallback.onResult(true, statusCode, msg);
                }
            } else {
                if (resultCallback != null) {
                    resultCallback.onResult(false, statusCode, msg);
                }
            }
        }
        ///////////////////////////////////////////////////////////////////////////
        //卸载结果回调
        ///////////////////////////////////////////////////////////////////////////
        else if ("com.android.milavan.ACTION_UNINSTALL_COMMIT".equalsIgnoreCase(action)) {
            // Uninstall results go to UpdateManager's InstallCallback, with the message from
            // getUninstallMessage.
            UpdateManager.InstallCallback uninstallCallback = UpdateManager.getInstance().getInstallCallback();
            String msg = Installer.getUninstallMessage(statusCode);
            if (statusCode == 1) {
                if (uninstallCallback != null) {
                    uninstallCallback.onResult(true, statusCode, msg);
                }
            } else {
                if (uninstallCallback != null) {
                    uninstallCallback.onResult(false, statusCode, msg);
                }
            }
        }
    }

}
