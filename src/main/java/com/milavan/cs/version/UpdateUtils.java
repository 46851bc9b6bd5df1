/*
 * Checks for a newer app build published as JSON on OSS. getAppVersionFromOss fetches the file
 * asynchronously with OkHttp from the configured URL. checkAppUpdateFromOss parses it on the UI
 * thread, reports to an optional listener and may show a confirm dialog that opens the download in
 * a browser. openAppUpgradeFailedDialog separately shows an error dialog with a code.
 */
package com.milavan.cs.version;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cnuni.service.init.CNActivityManager;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cs.base.Callback;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.config.service.AppConfigProviderService;
import com.milavan.cs.constant.ErrorCodeEnum;
import com.milavan.cs.utils.AppUtils;
import com.milavan.cs.widget.dialog.Confirm;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * App版本更新工具类
 */
public class UpdateUtils {

    private static final String TAG = "UpdateUtils";

    public static void getAppVersionFromOss(Callback<String> callback) {
        String url = AppConfigProviderService.getInstance()
                .getAppConfigProvider()
                .getAppVersionConfig()
                .getVersionUrl();
        // A missing URL fails synchronously on the caller's thread with INVALID_PARAM, before any
        // request is made.
        if (TextUtils.isEmpty(url)) {
            String errorCode = ErrorCodeEnum.INVALID_PARAM.getValue();
            callback.onFailure(errorCode, "appVersionUrl is empty", null);
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .build();
        // A new client is built per call; enqueue returns at once, and both callbacks run on an
        // OkHttp background thread.
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CLog.e("", TAG, "Get app version from oss error!", e);
                callback.onFailure("", e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Success depends only on a body being present, not on the HTTP status, so an
                // error-status body also reaches onSuccess.
                if (response != null && response.body() != null) {
                    callback.onSuccess(response.body().string());
                    return;
                }
                callback.onFailure("", "App version response error!", null);
            }
        });
    }

    /**
     * 检查App更新（基于OSS实现）
     */
    public static void checkAppUpdateFromOss(final Activity activity,
                                             @Nullable final CheckAppUpdateListener listener,
                                             boolean showNotificationDialog,
                                             int btnOk,
                                             int updateTipsTitle,
                                             int updateTipsContent) {
        getAppVersionFromOss(new com.milavan.cs.base.Callback<String>() {
            @Override
            public void onSuccess(final String response) {
                // Results arrive off the main thread, so parsing and UI work are posted to the
                // activity's UI thread.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String employeeId = CNUniLoginService.getEmployeeId();
                            String version = AppUtils.getAppVersion(activity);
                            // Without a logged-in employee ID or a readable app version, the check
                            // ends silently, with no listener call.
                            if (TextUtils.isEmpty(employeeId) || TextUtils.isEmpty(version)) {
                                return;
                            }
                            AppVersionInfoFromOss result = JSON.parseObject(response, AppVersionInfoFromOss.class);
                            // A null parse result or a missing required field ends without
                            // notifying the listener.
                            if (result == null || !result.isValid()) {
                                return;
                            }
                            if (result.canUpdate(employeeId, version)) {
                                if (listener != null) {
                                    // The listener is told before any dialog, whether or not one
                                    // is shown.
                                    listener.onNewVersion(result);
                                }

                                if (!showNotificationDialog) {
                                    return;
                                }

                                // The arguments are string resource IDs, and the title is
                                // formatted with the new version string.
                                Confirm.show(activity,
                                        activity.getString(updateTipsTitle, result.getVersion()),
                                        activity.getString(updateTipsContent),
                                        activity.getString(btnOk), new Confirm.OnclickListener() {
                                            @Override
                                            public void onConfirm() {
                                                new UpdateManager(activity, result.getUrl()).downloadApkViaBrowser();
                                            }
                                        });
                                return;
                            }

                            //已经是最新版本
                            if (listener != null) {
                                // Reached when the file is valid but no entry targets this user or
                                // the installed version is not older.
                                listener.onNoNewVersion(result);
                            }
                        } catch (Exception e) {
                            // Any exception, such as a JSON parse error or a NumberFormatException
                            // from the version comparison, is only logged.
                            CLog.e("", TAG, "Check app update from oss error!", e);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, @Nullable Object data) {

            }
        });
    }

    /**
     * 检查App更新监听器
     */
    public interface CheckAppUpdateListener {
        /**
         * Called on the UI thread when this user should update.
         */
        void onNewVersion(AppVersionInfoFromOss versionInfo);

        /**
         * Called on the UI thread when a valid file offers nothing newer for this user.
         */
        void onNoNewVersion(AppVersionInfoFromOss versionInfo);
    }

    /**
     * 更新失败的弹窗
     */
    public static void openAppUpgradeFailedDialog(final String code) {
        try {
            Activity activity = CNActivityManager.getInstance().getCurrentActivity();
            // A missing, finishing or destroyed activity cannot host a dialog, so nothing is
            // shown.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.runOnUiThread(() -> {
                try {
                    Context context = CNUniApp.getInstance();
                    // For code E42, the message is the screenshot text, a blank line, then the
                    // error code label, a colon and E42.
                    String msg = context.getString(R.string.screenshot_and_contact_it) +
                            "\n\n" +
                            context.getString(R.string.error_code) +
                            ":" +
                            code;
                    Confirm.show(activity,
                            context.getString(R.string.app_upgrade_failed),
                            msg,
                            context.getString(R.string.btn_ok),
                            null);
                } catch (Exception e) {
                    CLog.e(TAG, "打开APP升级失败对话框发生异常-inner", e);
                }
            });
        } catch (Exception e) {
            CLog.e(TAG, "打开APP升级失败对话框发生异常", e);
        }
    }
}
