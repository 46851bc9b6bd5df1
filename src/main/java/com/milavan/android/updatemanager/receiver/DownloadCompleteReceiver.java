/*
 * Handles the system's download-complete broadcast only for downloads this module has recorded. A
 * download counts as recorded when the preferences hold a non-empty listener key under "download"
 * followed by its id. For such a download, onReceive saves the file path and queries
 * DownloadManager for the status. It reports that status to a global listener and the per-download
 * listener, then starts UpdateService with the path, title and package name. Finally it drops the
 * listener and the preference entry. The preferences field is set in onReceive, and both listener
 * fields are set in checkDownloadStatus, so these must run before the methods that read them.
 */
package com.milavan.android.updatemanager.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.android.common.ILogger;
import com.alibaba.android.common.ServiceProxy;
import com.alibaba.android.common.ServiceProxyFactory;
import com.milavan.android.updatemanager.UpdateActionType;
import com.milavan.android.updatemanager.UpdateService;
import com.milavan.android.updatemanager.UpdateUtils;
import com.milavan.android.updatemanager.UpdateManager;
import com.milavan.android.updatemanager.constant.ErrorReason;

import app.util.UpdatePreferences;

/**
 * ☆─────────────────────────────────────✧<br/>
 *
 * Description :
 * 下载完成后 发送通知给  @see UpdateService 执行安装 一些事件通知等处理
 * <br/>
 * ☆─────────────────────────────────────✧<br/>
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {
    /**
     * Assigned in onReceive; hasTrackedDownload and checkDownloadStatus read it, so onReceive must
     * set it first.
     */
    public SharedPreferences preferences;
    /**
     * Global listener, refreshed from UpdateManager on every checkDownloadStatus call.
     */
    public UpdateManager.DownloadListener2 callback    ;
    /**
     * Reassigned only when a key is stored for the id, so a value from an earlier call can remain.
     */
    public UpdateManager.DownloadListener2 taskCallback;
    /**
     * For id 42 the entry is "download42"; the "" default makes a missing entry return false.
     */
    public final boolean hasTrackedDownload(long downloadId) {
        return !TextUtils.isEmpty(preferences.getString("download" + downloadId, ""));
    }
    /**
     * Passes identical arguments to the global listener first, then the per-download one, skipping
     * whichever is null.
     */
    public final void notifyDownloadComplete(String path,int status, String msg, long downloadId) {
        if(callback != null) {
            callback.onDownloadComplete(path, status, msg, downloadId);
        }
        if(taskCallback != null) {
            taskCallback.onDownloadComplete(path, status, msg, downloadId);
        }

    }
    /**
     * Returns without notifying anyone if the service proxy or its logger is unavailable.
     */
    public final void checkDownloadStatus(Context context, long id, final String path) {
        ServiceProxy proxy = ServiceProxyFactory.getProxy();
        if (proxy == null) {
            return;
        }
        ILogger aLog = (ILogger) proxy.getService("common_logger");
        if (aLog == null) {
            return;
        }
        // Both listeners are resolved before the query so every branch below can reach them.
        callback = UpdateManager.getInstance().getDownloadListener();
        String TAG = "DownloadCompleteReceiver";
        String key = preferences.getString("download" + id, "");
        if(!TextUtils.isEmpty(key)) {
            taskCallback = UpdateManager.getInstance().getDownloadListenerFor(key);
        }


        aLog.logi(TAG, "checkDownloadStatus");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = null;
        try {
            cursor = manager.query(query);
            // An empty cursor means DownloadManager has no row for this id, which is reported as a
            // failure.
            if (cursor.moveToFirst()) {

                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                // The COLUMN_REASON value is turned into text by ErrorReason and sent with
                // whatever status is found.
                String errorReason = ErrorReason.getReason(reason);
                // Every case forwards the status unchanged; running and failed also log, and any
                // other status such as pending or paused goes through default.
                switch (status) {
                    default:
                        notifyDownloadComplete(path,status, errorReason,id );
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        aLog.logi(TAG, "正在下载.....");
                        notifyDownloadComplete(path,DownloadManager.STATUS_RUNNING, errorReason,id );
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        notifyDownloadComplete(path,DownloadManager.STATUS_SUCCESSFUL, errorReason,id );
                        break;
                    case DownloadManager.STATUS_FAILED:
                        aLog.logi(TAG, "下载失败.....");
                        notifyDownloadComplete(path,DownloadManager.STATUS_FAILED, errorReason,id );
                        break;

                }
            }else {
                notifyDownloadComplete(path,DownloadManager.STATUS_FAILED, "not found cursor",id );
            }

        } catch (Exception e){
            // Failures from the query or from column reads are reported as failed, with the
            // exception message.
            notifyDownloadComplete(path,DownloadManager.STATUS_FAILED, e.getMessage(),id );
        } finally {
            // The cursor is closed in finally so it is released on the success, empty and
            // exception paths.
            if(cursor != null) {
                cursor.close();
            }
        }
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if(null == context){
            return;
        }
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            preferences = UpdatePreferences.getInstance(context).getPreferences();
            long downloadId = preferences.getLong("update_preference_download_id", -1L);
            // The broadcast extra decides the id; it is -1 when the extra is absent.
            downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            // Only downloads started by this module are handled
            if (hasTrackedDownload(downloadId)) {
                String mInstallFilePath = UpdateUtils.getDownloadFilePath(context, downloadId);
                SharedPreferences.Editor editor = preferences.edit();
                // commit writes synchronously, so the path is stored before the listeners and
                // UpdateService run.
                editor.putString("update_preference_downloaded_file_path", mInstallFilePath);
                editor.commit();
                // Listeners are notified before UpdateService is started.
                checkDownloadStatus(context,downloadId,mInstallFilePath);
                String packageName = preferences.getString("extra_package_name", "");
                String mInstallFileTitle = UpdateUtils.getDownloadTitle(context,
                        downloadId);

                Intent downloadCompleteIntent = new Intent(context, UpdateService.class);
                downloadCompleteIntent
                        .setAction(UpdateActionType.ACTION_DOWNLOAD_COMLETE.toString());
                downloadCompleteIntent.putExtra(
                        "extra_install_file_path", mInstallFilePath);
                downloadCompleteIntent.putExtra(
                        "extra_install_file_title", mInstallFileTitle);
                downloadCompleteIntent.putExtra("extra_package_name",
                        packageName);

                context.startService(downloadCompleteIntent);
                UpdateManager.getInstance().init(context);
                // The listener key must be read before the entry is removed below.
                String key = preferences.getString("download" + downloadId, "");
                UpdateManager.getInstance().removeDownloadListener(key);
                // Removing the entry makes hasTrackedDownload false for this id, so a repeated
                // broadcast is ignored.
                preferences.edit().remove("download" + downloadId).commit();
            }
        }
    }
}
