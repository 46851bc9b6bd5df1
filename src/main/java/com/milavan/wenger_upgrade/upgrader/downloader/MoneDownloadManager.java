/*
 * Tracks APK downloads queued with Android's DownloadManager into the app's external
 * "OTAResource/package" directory, and reports their state to listeners keyed by filename.
 * startDownload first tries to reuse or resume a download for the same filename, and only enqueues
 * a new request when it can't; the download id is kept in SharedPreferences under the filename.
 * After a start, checkDownloadStatus polls every registered listener through queryDownloadStatus.
 * The system completion broadcast also triggers one poll, and a listener is dropped once it gets a
 * terminal callback. removeOldDownloadFileTask deletes older packages, at most once per interval,
 * and keeps the filename that startDownload recorded last.
 */
package com.milavan.wenger_upgrade.upgrader.downloader;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.milavan.android.updatemanager.UpdateUtils;
import com.milavan.android.updatemanager.constant.ErrorReason;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_upgrade.UpgraderManager;
import com.milavan.wenger_upgrade.process.NewUpgradePackageResult;
import com.milavan.wenger_upgrade.upgrader.UpdateReporter;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MoneDownloadManager {

    private static final String TAG = "MoneDownloadManager";
    /**
     * A single preferences file holds the download ids, keyed by filename, plus the two
     * bookkeeping keys below.
     */
    private static final String SHARED_PREFERENCES_NAME = "mone_download_id";
    /**
     * Written by startDownload before anything else, so that the cleanup in removeOldDownloadFile
     * never deletes the package being worked on.
     */
    private static final String LATEST_FILENAME = "latestFilename";
    private static final String LAST_REMOVE_OLD_TIME = "lastRemoveOldDownloadFile";

    private static MoneDownloadManager instance;

    private final DownloadManager downloadManager =
            (DownloadManager) WBasic.getContext().getSystemService(Context.DOWNLOAD_SERVICE);

    /**
     * Filename to the listener still waiting for a terminal result; checkDownloadStatus removes
     * entries as they finish. ConcurrentHashMap lets it remove entries while forEach is iterating.
     */
    private final Map<String, OnDownloadCompleteListener> listeners = new ConcurrentHashMap<>();
    /**
     * Filled only when startDownload enqueues a new request; the PENDING timeout in
     * checkDownloadStatus measures from this time.
     */
    private final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the singleton, so
     * every delayed poll and cleanup runs on that thread.
     */
    private final Handler mHandler = new Handler();

    /**
     * Shared by all downloads and overwritten by each startDownload call, so the latest package's
     * setting applies to every pending task.
     */
    private int downloaderTimeoutSeconds = 10;

    /**
     * Lazily creates the singleton and registers the completion receiver exactly once, tied to
     * that first creation.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public static MoneDownloadManager getInstance() {
        if (instance == null) {
            instance = new MoneDownloadManager();

            BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (context != null && intent != null &&
                            DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                        // Uses check=false, so the broadcast causes a single pass over all
                        // listeners and schedules no new polling chain.
                        instance.checkDownloadStatus(false);
                    }
                }
            };

            // From API 33 the receiver is registered with the explicit not-exported flag; older
            // releases use the two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                WBasic.getContext().registerReceiver(downloadReceiver,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                        Context.RECEIVER_NOT_EXPORTED);
            } else {
                WBasic.getContext().registerReceiver(downloadReceiver,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
        return instance;
    }

    /**
     * Deletes every regular file in the package directory except the latest recorded filename.
     * Subdirectories are left alone.
     */
    private void removeOldDownloadFile() {
        Context context = WBasic.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        // The default of -1 makes the elapsed time huge, so the first run in a fresh install
        // always proceeds.
        long lastRemoveOldDownloadFile = sharedPreferences.getLong(LAST_REMOVE_OLD_TIME, -1L);
        String latestFilename = sharedPreferences.getString(LATEST_FILENAME, null);
        // 距上次清理未超过删除间隔，跳过
        if (System.currentTimeMillis() - lastRemoveOldDownloadFile <
                UpgraderManager.getApkDeleteInterval()) {
            WLog.i(TAG, "removeOldDownloadFile skip");
            return;
        }

        File downloadPath = context.getExternalFilesDir("OTAResource/package");
        if (downloadPath != null && downloadPath.exists()) {
            File[] files = downloadPath.listFiles();
            // Returns before storing the timestamp, so the cleanup is tried again on the next
            // call.
            if (files == null) {
                WLog.e(TAG, "removeOldDownloadFile files is null");
                return;
            }
            try {
                for (File file : files) {
                    if (file.isFile()) {
                        if (TextUtils.equals(latestFilename, file.getName())) {
                            WLog.w(TAG, "latest download file, skip: " + file.getAbsolutePath());
                        } else {
                            boolean delete = file.delete();
                            WLog.i(TAG, "removeOldDownloadFile file: "
                                    + file.getAbsolutePath() + ", removed=" + delete);
                        }
                    }
                }
            } catch (Exception e) {
                WLog.e(TAG, "removeOldDownloadFile error: " + e.getMessage());
            }

            // Stored even when some deletes failed or the loop threw, so the next attempt waits
            // for a full interval.
            sharedPreferences.edit().putLong(LAST_REMOVE_OLD_TIME, System.currentTimeMillis()).apply();
            WLog.i(TAG, "removeOldDownloadFile success");
        } else {
            WLog.e(TAG, "removeOldDownloadFile downloadPath not exists");
        }
    }

    /**
     * Gives each listener a progress or terminal callback from the current DownloadManager row.
     * With check=true it repeats every 3 seconds while listeners remain.
     */
    public synchronized void checkDownloadStatus(boolean check) {
        if (listeners.isEmpty()) {
            return;
        }

        listeners.forEach((s, listener) -> {
            DownloadStatus downloadStatus = queryDownloadStatus(s);
            // A null status (no saved id, or no row) skips the listener without removing it, so
            // later polls keep asking about it.
            if (downloadStatus != null) {
                if (downloadStatus.status == DownloadManager.STATUS_RUNNING ||
                        downloadStatus.status == DownloadManager.STATUS_PAUSED) {
                    listener.onDownloadProcess(downloadStatus.getDownloadId(), downloadStatus.getProgress());
                } else if (downloadStatus.status == DownloadManager.STATUS_PENDING) {
                    // 这里一定要检查一下STATUS_PENDING状态的任务是否真的触发了下载流程
                    // 如果还没到超时阈值，没问题，
                    // 超过阈值，但是也没有任何bytes_downloaded或者bytes_total的返回，那任务极大可能启动有问题
                    Long startTime = startTimes.getOrDefault(s, System.currentTimeMillis());
                    // Example: with a 10 s timeout, a task started 12 s ago that still shows 0
                    // bytes downloaded and no positive total fails with its PENDING status.
                    // Without a recorded start time the elapsed time is about zero, so it only
                    // reports progress.
                    if (startTime != null && System.currentTimeMillis() - startTime > downloaderTimeoutSeconds * 1000L &&
                            downloadStatus.getBytesDownloaded() <= 0 && downloadStatus.getBytesTotal() <= 0) {
                        // 超过阈值，没有任何bytes_downloaded或者bytes_total的返回，判断已经失败
                        listener.onDownloadComplete(getDownloadPath(s).getAbsolutePath(), downloadStatus.status,
                                "下载器启动超时", downloadStatus.getDownloadId());

                        // Clears the local file, the DownloadManager task and the saved id, so the
                        // next startDownload enqueues a fresh request.
                        removeDownloadFile(s);
                        listeners.remove(s);
                    } else {
                        listener.onDownloadProcess(downloadStatus.getDownloadId(), downloadStatus.getProgress());
                    }
                } else {
                    // Reached for SUCCESSFUL and FAILED. The listener gets the raw status together
                    // with ErrorReason's text for the reason column.
                    listener.onDownloadComplete(getDownloadPath(s).getAbsolutePath(), downloadStatus.status,
                            ErrorReason.getReason(downloadStatus.reason), downloadStatus.getDownloadId());
                    listeners.remove(s);
                }
            }

        });

        // Polling stops once the map is empty, and the broadcast-driven call (check=false) never
        // starts a new chain.
        if (!listeners.isEmpty() && check) {
            mHandler.postDelayed(() -> checkDownloadStatus(true), 3000);
        }
    }

    /**
     * Returns -1 when no id was saved for this filename; queryDownloadStatus treats that as no
     * record.
     */
    public long findDownloadIdInSp(String filename) {
        SharedPreferences sharedPreferences = WBasic.getContext().getSharedPreferences(SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences.getLong(filename, -1L);
    }

    /**
     * If getExternalFilesDir returns null, the parent is null and the File is just the bare
     * filename.
     */
    public File getDownloadPath(String filename) {
        return new File(WBasic.getContext().getExternalFilesDir(
                "OTAResource/package"), filename);
    }

    /**
     * Returns false for a null or empty name or MD5, or when the file is missing. Otherwise it
     * compares UpdateUtils.fileMd5 of the file with expectMd5.
     */
    public boolean isFileDownloaded(String filename, String expectMd5) {
        // 1.判断下载文件是否已经存在、且MD5是否已经是预期的md5
        if (StringUtil.isNull(filename) || StringUtil.isNull(expectMd5)) {
            return false;
        }

        File downloadPath = getDownloadPath(filename);

        if (downloadPath.exists()) {
            String downloadMd5 = UpdateUtils.fileMd5(downloadPath.getAbsolutePath());
            if (!StringUtil.isNull(downloadMd5) && StringUtil.equals(downloadMd5, expectMd5)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null when there is no saved id, the query returns no cursor, or the id no longer has
     * a row (moveToFirst fails).
     */
    public DownloadStatus queryDownloadStatus(String filename) {
        long downloadId = findDownloadIdInSp(filename);
        if (downloadId == -1) {
            return null;
        }

        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        // Try-with-resources closes the cursor on every path and tolerates a null cursor.
        try (Cursor cursor = downloadManager.query(query)) {
            if (cursor != null) {
                DownloadStatus downloadStatus = null;
                if (cursor.moveToFirst()) {
                    // 获取当前下载的状态
                    downloadStatus = new DownloadStatus();

                    downloadStatus.downloadId = downloadId;
                    downloadStatus.bytesDownloaded = cursor.getInt(
                            cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    downloadStatus.bytesTotal = cursor.getInt(
                            cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    downloadStatus.status = cursor.getInt(
                            cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    downloadStatus.reason = cursor.getInt(
                            cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON));
                }

                return downloadStatus;
            }
        }
        return null;
    }

    /**
     * Works even when the file is missing: the DownloadManager task and the saved id are still
     * removed. It returns the id that was saved, or -1.
     */
    public long removeDownloadFile(String filename) {
        File downloadPath = getDownloadPath(filename);
        if (!downloadPath.exists()) {
            WLog.e(TAG, "removeDownloadFile file not exists: " + downloadPath.getAbsolutePath());
        } else {
            boolean delete = downloadPath.delete();
            if (delete) {
                WLog.i(TAG, "removeDownloadFile file delete success: " + downloadPath.getAbsolutePath());
            } else {
                WLog.e(TAG, "removeDownloadFile file delete failed: " + downloadPath.getAbsolutePath());
            }
        }

        SharedPreferences sharedPreferences = WBasic.getContext().getSharedPreferences(SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        // Read before the preference entry is removed below, because that removal discards the id.
        long downloadId = sharedPreferences.getLong(filename, -1L);
        try {
            downloadManager.remove(downloadId);
        } catch (Exception e) {
            WLog.e(TAG, "MoneDownloadManager.getInstance().removeDownloadFile error: " + e.getMessage());
        }

        // Removing the id makes later queryDownloadStatus calls return null for this filename.
        sharedPreferences.edit().remove(filename).apply();

        return downloadId;
    }

    /**
     * Runs the cleanup 2 seconds later on mHandler's thread. Any exception is logged, not thrown
     * to the caller.
     */
    public void removeOldDownloadFileTask() {
        mHandler.postDelayed(() -> {
            try {
                removeOldDownloadFile();
            } catch (Exception e) {
                WLog.e(TAG, "MoneDownloadManager.getInstance().removeOldDownloadFile error: " + e.getMessage());
            }
        }, 2000);
    }

    public void saveDownloadIdToSp(String filename, long downloadId) {
        SharedPreferences sharedPreferences = WBasic.getContext().getSharedPreferences(SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(filename, downloadId).apply();
    }

    /**
     * Reuses a file whose MD5 matches, joins a running, pending or paused task, or else deletes
     * the stale state and enqueues a new request. A listener is registered, and polling starts
     * after 1 second, only when completeListener is non-null.
     */
    public synchronized void startDownload(String downloadUrl, String filename, boolean visibility, NewUpgradePackageResult upgradePackage,
                                           OnDownloadCompleteListener completeListener) {
        // 记录下最新的安装包名称
        WBasic.getContext().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putString(LATEST_FILENAME, filename).apply();

        // This overwrites the shared timeout before any branch, including the early returns.
        downloaderTimeoutSeconds = upgradePackage.getDownloaderTimeoutSeconds();

        // 1.判断下载文件是否已经存在、且MD5是否已经是预期的md5
        File downloadPath = getDownloadPath(filename);
        DownloadStatus downloadStatus = queryDownloadStatus(filename);
        // The file is reused only when UpdateUtils.fileMd5 of the file equals the package MD5. The
        // completion then reports the saved id, which is -1 if no record exists.
        if (downloadPath.exists() || downloadStatus != null) {
            long savedDownloadId = findDownloadIdInSp(filename);
            String downloadMd5 = UpdateUtils.fileMd5(downloadPath.getAbsolutePath());
            if (!StringUtil.isNull(downloadMd5) && StringUtil.equals(downloadMd5, upgradePackage.getMd5())) {
                WLog.i(TAG, "文件已经下载完成！");
                UpdateReporter.getInstance().reportDownloading(upgradePackage.getPlanId(), "安装包已下载");
                if (completeListener != null) {
                    completeListener.onDownloadComplete(downloadPath.getAbsolutePath(), DownloadManager.STATUS_SUCCESSFUL,
                            null, savedDownloadId);
                }
                return;
            }

            // 没有下载记录，或者下载状态是如下两个状态时，删除该文件重新下载
            // DownloadManager.STATUS_SUCCESSFUL: 表示下载成功，但是文件md5校验失败，说明该文件有问题，需要删除重新下载
            // DownloadManager.STATUS_FAILED: 表示下载失败，需要重新下载
            if (downloadStatus == null ||
                    downloadStatus.status == DownloadManager.STATUS_SUCCESSFUL ||
                    downloadStatus.status == DownloadManager.STATUS_FAILED) {
                WLog.i(TAG, "文件已存在但校验失败，删除该文件，重新下载");
                removeDownloadFile(filename);
            } else {
                // 已经有下载记录了，而且状态不是上面那两个，
                // 需要根据不同的状态看下是准备看下载还是不用下载了，
                // 比如任务正在下载或者任务正在等待时
                if (downloadStatus != null &&
                        (downloadStatus.status == DownloadManager.STATUS_RUNNING ||
                                downloadStatus.status == DownloadManager.STATUS_PENDING)) {
                    WLog.i(TAG, "文件正在下载中，什么都不做，等待文件下载完毕");
                    if (completeListener != null) {
                        // 既然已经有开始下载的任务了，所以这里也调一下开始下载的回调，
                        // 同时保存一下下载的监听器，待后面轮询时使用
                        completeListener.onStartDownload(savedDownloadId);
                        listeners.put(filename, completeListener);
                        mHandler.postDelayed(() -> checkDownloadStatus(true), 1000);
                    }
                    return;
                }

                // This branch calls nothing on DownloadManager. It registers the listener and
                // polls the paused task the same way as the running case.
                if (downloadStatus != null && downloadStatus.status == DownloadManager.STATUS_PAUSED) {
                    WLog.i(TAG, "文件下载暂停，恢复下载");
                    if (completeListener != null) {
                        // 既然已经有开始下载的任务了，所以这里也调一下开始下载的回调，
                        // 同时保存一下下载的监听器，待后面轮询时使用
                        completeListener.onStartDownload(savedDownloadId);
                        listeners.put(filename, completeListener);
                        mHandler.postDelayed(() -> checkDownloadStatus(true), 1000);
                    }
                    return;
                }
            }
        }

        // A true visibility value maps to VISIBILITY_HIDDEN and false maps to VISIBILITY_VISIBLE.
        // Wi-Fi and mobile networks are both allowed.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl))
                .setTitle(WBasic.getAppName() + " v" + upgradePackage.getAppVersion())
                .setDestinationUri(Uri.fromFile(downloadPath))
                .setVisibleInDownloadsUi(false)
                .setNotificationVisibility(
                        visibility ? DownloadManager.Request.VISIBILITY_HIDDEN :
                                DownloadManager.Request.VISIBILITY_VISIBLE)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                        DownloadManager.Request.NETWORK_MOBILE);

        // 2.开始下载
        long downloadId = downloadManager.enqueue(request);

        // 为了方便查询下载状态，需要保存一下下载id，下次查询直接使用
        saveDownloadIdToSp(filename, downloadId);

        // 下载任务已经开始了，需要调用一下onStartDownload方法
        if (completeListener != null) {
            // With a null listener the request still downloads, but no listener is stored, no
            // start time is recorded and no polling is scheduled.
            listeners.put(filename, completeListener);
            startTimes.put(filename, System.currentTimeMillis());

            completeListener.onStartDownload(downloadId);
            mHandler.postDelayed(() -> checkDownloadStatus(true), 1000);
        }
    }

    /**
     * A snapshot of one DownloadManager row, built only by queryDownloadStatus. The defaults stand
     * for fields that were never filled.
     */
    public static class DownloadStatus {

        private long downloadId = -1;
        private int bytesDownloaded = 0;
        private int bytesTotal = 0;
        private int status = 0;
        private int reason = 0;

        public int getBytesDownloaded() {
            return bytesDownloaded;
        }

        public int getBytesTotal() {
            return bytesTotal;
        }

        public long getDownloadId() {
            return downloadId;
        }

        /**
         * Percentage from 0 to 100, for example 512 of 2048 bytes gives 25.0. A total of zero or
         * less returns 0 and avoids dividing by zero.
         */
        public float getProgress() {
            if (bytesTotal <= 0) {
                return 0f;
            }
            return bytesDownloaded * 100f / bytesTotal;
        }

        public int getReason() {
            return reason;
        }

        public int getStatus() {
            return status;
        }

    }

    /**
     * Callbacks run on the thread that calls startDownload or checkDownloadStatus, or on
     * mHandler's thread for polls.
     */
    public interface OnDownloadCompleteListener {

        /**
         * status is a DownloadManager status constant. why is null when an existing file is
         * reused, and otherwise the reason text or the start-timeout message.
         */
        void onDownloadComplete(String filepath, int status, String why, long downloadId);

        void onDownloadProcess(long downloadId, float progress);

        void onStartDownload(long downloadId);
    }
}
