/*
 * Shows an app-update dialog when the activity is started with a dialog_type extra of app_update,
 * and otherwise closes at once. The title, message, download URL, version and update type all come
 * from intent extras. Choosing download starts an APK download, and its finish callback passes the
 * saved path to installApk, which opens the system installer. The overridden finish decides how
 * the screen closes: while canSkip is false, closing exits the whole process.
 */
package com.milavan.cnuni.common_business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.milavan.cnuni.common_business.utils.StationAndDeviceInfoUtils;
import com.milavan.cnuni.common_business.widget.CustomDialog;
import com.milavan.cnuni.ui.toast.ToastUtil;
import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;

import java.io.File;

/**
 * 跳转此dialog activity, 需要传值
 */

public class DialogActivity extends Activity {
    /**
     * The only dialog_type that onCreate accepts; any other value, or none, finishes without
     * showing anything.
     */
    public static final String DIALOG_TYPE_APP_UPDATE = "app_update";
    /**
     * Read by finish to choose between a normal finish and System.exit; it starts true, so
     * launches that are not updates finish normally.
     */
    private boolean canSkip = true;

    /**
     * The file name comes from the version, so version 2.1.0 gives sta_2.1.0.apk.
     */
    public static void download(Context context, String url, String version) {
        DownloadRequest request = new DownloadRequest();
        try {
            request.downloadParam.useCache = false;
            // getExternalCacheDir can return null when external storage is unavailable; the
            // exception is swallowed and the request keeps its default store path.
            request.downloadParam.fileStorePath = context.getExternalCacheDir().getAbsolutePath();
        } catch (Exception e) {
        }

        Item item = new Item();
        item.url = url;
        item.name = "sta_" + version + ".apk";
        request.downloadList.add(item);

        Downloader.getInstance().download(request, new DownloadListener() {
            @Override
            public void onFinish(boolean allSuccess) {

            }

            @Override
            public void onNetworkLimit(int errorCode, Param item, NetworkLimitCallback callback) {

            }

            @Override
            public void onDownloadError(String url, int errorCode, String msg) {

            }

            @Override
            public void onDownloadProgress(int progress) {

            }

            @Override
            public void onDownloadStateChange(String downloadUrl, boolean succeed) {

            }

            @Override
            public void onDownloadFinish(String url, String path) {
                // Only this callback does anything, so errors, progress and network limits pass
                // silently.
                installApk(path);
            }
        });
    }

    /**
     * Uses the application context, so FLAG_ACTIVITY_NEW_TASK is needed to start an activity;
     * returns quietly when the file is missing.
     */
    private static void installApk(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        Context context = StationAndDeviceInfoUtils.getInstance().getApplication();
        Uri apkUri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private void showAppUpdateDialog() {
        final String url = getIntent().getStringExtra("update_url");
        final String version = getIntent().getStringExtra("update_version");
        final String activeUpdate = getIntent().getStringExtra("update_type");
        // Only the string "1" forces the update; null or any other value leaves it skippable.
        canSkip = !"1".equals(activeUpdate);
        final CustomDialog.Builder builder = new CustomDialog.Builder(DialogActivity.this);
        builder.setTitle(version + " 升级通知")
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setMessage(getIntent().getStringExtra("dialog_content"))
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.show(DialogActivity.this, activeUpdate + ", " + version + ": " + url);
                        dialog.dismiss();
                        // Set before finish so that a forced update still closes normally here
                        // instead of exiting the process, which lets the download below start.
                        canSkip = true;
                        finish();
                        download(DialogActivity.this, url, version);
                    }
                }).setCloseButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).create().show();

    }

    @Override
    public void finish() {
        // On a forced update, cancel and close both reach here with canSkip false, which ends the
        // process so the app cannot be used without updating.
        if (canSkip) {
            super.finish();
        } else {
            System.exit(0);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String dialogType = getIntent().getStringExtra("dialog_type");
        if (DIALOG_TYPE_APP_UPDATE.equals(dialogType)) {
            showAppUpdateDialog();
        } else {
            finish();
        }
    }
}
