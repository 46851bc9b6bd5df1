/*
 * Downloads one file with the Downloader library, using parameters parsed into FileDownloadModule.
 * The public download chooses a file name and reduces it to a base name. The private download then
 * picks the storage folder by write-storage permission and builds a request for this one file with
 * an optional MD5. It also attaches a listener that turns library events into JSON success,
 * progress and error callbacks. Exceptions during parsing or setup are reported through the
 * callback's error with their message.
 */
package com.milavan.cnuni.service.bridge.download;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.bridge.download.module.FileDownloadModule;
import com.milavan.cnuni.ui.toolkit.callback.ProgressCallback;
import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DefaultDownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;

import java.io.File;
import java.util.List;

public class FileDownloader extends AbsDownload<JSONObject, String, JSONObject> {

    private static final String TAG = "FileDownloadHelper";

    @Override
    public void download(Context context, String params, ProgressCallback<JSONObject, String, JSONObject> callback) {

        try {
            FileDownloadModule fileDownloadModule = JSON.parseObject(params, FileDownloadModule.class);
            String fileName;
            // The name comes from the JSON, or else from the URL's last path segment; for a path
            // of /a/b/report.pdf that is "report.pdf". With no URL or no segments, the current
            // time in milliseconds is used.
            if (TextUtils.isEmpty(fileDownloadModule.getFileName())) {
                String fileUrl = fileDownloadModule.getFileUrl();
                if (!TextUtils.isEmpty(fileUrl)) {
                    Uri uri = Uri.parse(fileUrl);
                    List<String> pathSegments = uri.getPathSegments();
                    if (pathSegments != null && pathSegments.size() > 0) {
                        fileName = pathSegments.get(pathSegments.size() - 1);
                    } else {
                        fileName = String.valueOf(System.currentTimeMillis());
                    }
                } else {
                    fileName = String.valueOf(System.currentTimeMillis());
                }
            } else {
                fileName = fileDownloadModule.getFileName();
            }

            // Even a name given in the JSON passes through toLocalFileName.
            download(context, fileDownloadModule, toLocalFileName(fileName), callback);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null)
                callback.error(e.getMessage());
        }

    }


    /**
     * Keeps only the last path element, so "../x/y.apk" becomes "y.apk". A null, empty, "." or
     * ".." result is replaced by the current time in milliseconds.
     */
    private static String toLocalFileName(String name) {
        String baseName = name == null ? null : new File(name).getName();
        if (TextUtils.isEmpty(baseName) || ".".equals(baseName) || "..".equals(baseName)) {
            return String.valueOf(System.currentTimeMillis());
        }
        return baseName;
    }

    private void download(Context context, final FileDownloadModule fileDownloadModule, final String finalFileName, final ProgressCallback<JSONObject, String, JSONObject> callback) {
        final DownloadRequest downloadRequest = new DownloadRequest();

        try {
            downloadRequest.downloadParam.useCache = false;
            boolean hasStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            // Without write permission, the file goes to the app's external cache directory.
            // getExternalCacheDir can return null, which throws here and is reported by the catch
            // below.
            if (!hasStoragePermission) {
                String cachePath = context.getExternalCacheDir().getAbsolutePath();
                downloadRequest.downloadParam.fileStorePath = cachePath;
            } else {
                // With permission, files go to "station_download" under the external storage root,
                // and the folder is created if it is missing.
                File downloadDir = new File(Environment.getExternalStorageDirectory(), "station_download");
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
                downloadRequest.downloadParam.fileStorePath = downloadDir.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A setup failure reports its message and returns before any request is sent.
            if (callback != null)
                callback.error(e.getMessage());
            return;
        }

        Item item = new Item();
        item.url = fileDownloadModule.getFileUrl();
        if (!TextUtils.isEmpty(fileDownloadModule.getFileMd5())) {
            // The MD5 is set only when it is given, and it is lower-cased first.
            item.md5 = fileDownloadModule.getFileMd5().toLowerCase();
        }
        item.name = finalFileName;
        // The request holds a single item, so every listener event refers to this file.
        downloadRequest.downloadList.add(item);

        DefaultDownloadListener downloadListener = new DefaultDownloadListener() {
            // The progress object is created on the first report and reused after that.
            // currentProcess starts at 0, so a first report of 0 is skipped.
            JSONObject progress;
            int currentProcess = 0;

            @Override
            public void onDownloadError(String url, int errorCode, String msg) {
                JSONObject jsonObject = new JSONObject();
                // The error text sent to the callback is a JSON string with "errorCode" and
                // "message".
                jsonObject.put("errorCode", errorCode);
                jsonObject.put("message", msg);
                callback.error(jsonObject.toJSONString());
                CLog.e(TAG, "onDownloadError", "url : " + url + " , errorCode : " + errorCode + " , msg : " + msg);
            }

            @Override
            public void onDownloadFinish(String url, String path) {
                if (callback != null) {
                    JSONObject result = new JSONObject();
                    result.put("status", "complete");
                    // Any empty value is sent as "unKnown" by getString.
                    result.put("fileName", getString(finalFileName));
                    result.put("fileUrl", getString(fileDownloadModule.getFileUrl()));
                    result.put("localPath", getString(path));
                    result.put("fileMd5", getString(fileDownloadModule.getFileMd5()));
                    callback.success(result);
                }

            }

            @Override
            public void onDownloadProgress(int process) {
                // Repeated values are filtered out: reports of 0, 5, 5 and 12 produce callbacks
                // only for 5 and 12.
                if (callback != null && currentProcess != process) {
                    if (progress == null) {
                        progress = new JSONObject();
                        progress.put("status", "downloading");
                        progress.put("fileName", getString(finalFileName));
                        progress.put("fileUrl", getString(fileDownloadModule.getFileUrl()));
                        // While downloading, the local path is the store folder plus "/" plus the
                        // name. On finish, the path comes from the library instead.
                        progress.put("localPath", getString(downloadRequest.downloadParam.fileStorePath+"/"+finalFileName));
                        progress.put("fileMd5", getString(fileDownloadModule.getFileMd5()));
                    }
                    currentProcess = process;
                    // The same object is updated in place and sent again, so earlier receivers
                    // hold a reference that also changes.
                    progress.put("downloadProgress", process);

                    callback.progress(progress);
                }
            }

            private String getString(String str) {
                return TextUtils.isEmpty(str) ? "unKnown" : str;
            }

        };

        Downloader.getInstance().download(downloadRequest, downloadListener);
    }

}
