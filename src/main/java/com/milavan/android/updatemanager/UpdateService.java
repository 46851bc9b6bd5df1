package com.milavan.android.updatemanager;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

import app.util.DownloadProgressListener;
import app.util.UpdatePreferences;

/**
 * Runs the update module's downloads: ACTION_DOWNLOAD(_SILENT) enqueues the package with the
 * DownloadManager (remembering its url, md5 and package under the download id) and reports its
 * progress to the bound listener; ACTION_DOWNLOAD_COMLETE (sent by DownloadCompleteReceiver)
 * checks the file's MD5 and hands a matching package to the system installer.
 */
public class UpdateService extends Service {
    private static final long PROGRESS_INTERVAL_MS = 500L;
    private final DownloadBinder binder = new DownloadBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownloadProgressListener progressListener;
    private long runningDownloadId = -1L;

    public class DownloadBinder extends Binder {
        public UpdateService getService() {
            return UpdateService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setProgressListener(DownloadProgressListener listener) {
        progressListener = listener;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (UpdateActionType.ACTION_DOWNLOAD.toString().equals(action)
                || UpdateActionType.ACTION_DOWNLOAD_SILENT.toString().equals(action)) {
            startDownload(intent, UpdateActionType.ACTION_DOWNLOAD_SILENT.toString().equals(action));
        } else if (UpdateActionType.ACTION_DOWNLOAD_COMLETE.toString().equals(action)) {
            install(intent.getStringExtra("extra_install_file_path"));
        }
        return START_NOT_STICKY;
    }

    private void startDownload(Intent intent, boolean silent) {
        String url = intent.getStringExtra("extra_update_download_url");
        String md5 = intent.getStringExtra("extra_update_download_file_name");
        String title = intent.getStringExtra("extra_update_download_title_name");
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if (TextUtils.isEmpty(url) || manager == null) {
            return;
        }
        UpdateUtils.init(this);
        String fileName = (TextUtils.isEmpty(md5) ? String.valueOf(url.hashCode()) : md5) + ".apk";
        File target = new File(UpdateUtils.getDownloadDir(this), fileName);
        if (target.exists()) {
            target.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(TextUtils.isEmpty(title) ? fileName : title)
                .setDestinationUri(Uri.fromFile(target))
                .setNotificationVisibility(silent ? DownloadManager.Request.VISIBILITY_HIDDEN
                        : DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        long id = manager.enqueue(request);
        UpdatePreferences.getInstance(this).getPreferences().edit()
                .putLong("update_preference_download_id", id)
                .putString("download" + id, url)
                .putString("md5" + id, md5 == null ? "" : md5)
                .putString("extra_package_name", intent.getStringExtra("extra_package_name"))
                .apply();
        UpdateManager.DownloadListener2 listener = UpdateManager.getInstance().getDownloadListenerFor(url);
        if (listener != null) {
            listener.onStartDownload(id);
        }
        runningDownloadId = id;
        handler.post(progressPoll);
    }

    private final Runnable progressPoll = new Runnable() {
        @Override
        public void run() {
            long id = runningDownloadId;
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            if (id < 0 || manager == null) {
                return;
            }
            Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
            try {
                if (cursor == null || !cursor.moveToFirst()) {
                    return;
                }
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                if (progressListener != null && total > 0) {
                    progressListener.onProgress(id, (float) done / total);
                }
                if (status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING
                        || status == DownloadManager.STATUS_PAUSED) {
                    handler.postDelayed(this, PROGRESS_INTERVAL_MS);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    };

    /** Hands the package to the installer when its MD5 is the one it was downloaded under. */
    boolean install(String path) {
        SharedPreferences prefs = UpdatePreferences.getInstance(this).getPreferences();
        long id = prefs.getLong("update_preference_download_id", -1L);
        String expected = prefs.getString("md5" + id, "");
        UpdateManager.ResultCallback callback = UpdateManager.getInstance().getResultCallback();
        if (path == null || !new File(path).isFile()) {
            if (callback != null) {
                callback.onResult(false, -2, "INSTALL_FAILED_INVALID_APK");
            }
            return false;
        }
        if (!TextUtils.isEmpty(expected) && !expected.equalsIgnoreCase(UpdateUtils.fileMd5(path))) {
            new File(path).delete();
            if (callback != null) {
                callback.onResult(false, -2, "MD5_MISMATCH");
            }
            return false;
        }
        File apk = new File(path);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(apk);
        }
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
        return true;
    }
}
