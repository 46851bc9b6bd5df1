/*
 * Hands an APK update to other apps through intents. downloadApkViaBrowser opens the stored URL
 * with ACTION_VIEW. The private install path shares a file from the public Downloads directory
 * with the package installer through a FileProvider content URI.
 */
package com.milavan.cs.version;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 版本更新管理器
 */
public class UpdateManager {

    private Context context;
    private String apkFileName;
    private String apkUrl;

    public UpdateManager(Context context, String apkUrl) {
        this.context = context;
        this.apkUrl = apkUrl;

    }

    private void checkForDownloadedApk() {
        // 检查 APK 是否已经下载
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File apkFile = new File(file, apkFileName);
        //TODO 此处有可能为空指针 做兼容处理
        promptInstall(apkFile);
    }

    private void promptInstall(File apkFile) {
        // 提示用户安装 APK
        Uri contentUri = FileProvider.getUriForFile(context, "com.milavan.cs.global.fileprovider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK allows starting from a
        // non-Activity context.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 通过外部浏览器下载APP新版本
     */
    public void downloadApkViaBrowser() {
        // 使用外部浏览器打开 APK 链接
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl));
        context.startActivity(intent);
    }
}
