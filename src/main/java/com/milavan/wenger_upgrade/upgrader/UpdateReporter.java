/*
 * Sends upgrade-plan status changes to the server, keeping a local record of each plan's last
 * status and retrying failed uploads after a delay. Each public report method rejects negative
 * plan ids, writes a tracking line, and calls the six-argument reportStatus. That method builds a
 * SyncStatusRequest from the plan id, status, plan status, message, device id and product code.
 * Before sending, it checks the plan's stored status through UpdateStorageManager and
 * UpdateStatus.isValidStatus, then stores the new status. A failed request goes to retryReport,
 * which schedules reportStatus again on a single-thread scheduler with a higher attempt count.
 */
package com.milavan.wenger_upgrade.upgrader;

import android.content.Context;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelper;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_upgrade.upgrader.model.SyncStatusRequest;
import com.milavan.wenger_upgrade.upgrader.model.UpdateStatus;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 升级状态上报
 */
public class UpdateReporter {
    private static final String TAG = "UpdateReporter";

    /**
     * Only counts above 10 are dropped, so a report gets at most 10 retries after the first
     * attempt.
     */
    private static final int MAX_RETRY_COUNT = 10;

    /**
     * These values are sent as the request's planStatus. The three- and four-argument overloads
     * pass the literal 1, which equals STATUS_UPDATE, while the cancel reports pass
     * STATUS_ROLLBACK.
     */
    public static final int STATUS_UPDATE = 1;
    public static final int STATUS_ROLLBACK = 2;

    private Context mContext;

    /**
     * There is one worker thread, so scheduled retries for all plans run one after another. The
     * executor lives as long as the singleton.
     */
    private final ScheduledExecutorService mScheduledExecutorService = Executors.newScheduledThreadPool(1);

    /**
     * Created eagerly at class load; the private constructor keeps this the only instance.
     */
    private static UpdateReporter instance = new UpdateReporter();

    public static UpdateReporter getInstance() {
        return instance;
    }

    private UpdateReporter() {
    }

    /**
     * count is the number of the attempt about to be made, so the first retry arrives with 1. The
     * limit check comes before scheduling, so an attempt numbered 11 is logged and dropped.
     */
    private void retryReport(long planId, final UpdateStatus updateStatus, final int planStatus, final String msg, final ReportCallback reportCallback, final int count) {

        if (count > MAX_RETRY_COUNT) {
            // 超过最大重试次数,不需推送
            WLog.e(TAG, "升级计划" + planId + "达到最大失败重试次数");
            return;
        }

        // The delay grows linearly with the attempt number. Count 1 waits 1 * 10 * 1000 + 500 =
        // 10500 ms, and count 10 waits 100500 ms.
        long delay = count * 10 * 1000 + 500;

        //放在统一的线程中去处理请求接口
        mScheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                // The same callback travels with every retry. Its onSuccess may therefore fire on
                // a later attempt, and its onError fires once for each failed attempt.
                reportStatus(planId, updateStatus, planStatus, msg, reportCallback, count);
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Reports PUBLISHING with plan status 1. The upgrading flag is cleared right after the report
     * is handed off, not in a reply callback.
     */
    public void reportDialogStatus(long planId, String msg) {
        if (planId < 0) {
            return;
        }

        OTAUpdateManager.updateTrackE(TAG,"[推送状态] " + msg);
        reportStatus(planId, UpdateStatus.PUBLISHING, STATUS_UPDATE, msg);
        AppUpdateHelper.getInstance().setUpdating(false);
    }


    /**
     * A cancelled download is sent with STATUS_ROLLBACK instead of the default plan status of 1.
     */
    public void reportDownloadCanceled(long planId, String msg) {
        if (planId < 0) {
            return;
        }

        OTAUpdateManager.updateTrackE(TAG,"[取消安装]" + msg);
        reportStatus(planId, UpdateStatus.CANCEL_PACKAGE_DOWNLOAD, STATUS_ROLLBACK, msg);
        AppUpdateHelper.getInstance().setUpdating(false);
    }

    /**
     * Once the server accepts the report, this plan's stored status is removed. onError is left
     * empty because reportStatus already schedules retries.
     */
    public void reportDownloadFailed(final long planId, String msg) {
        if (planId < 0) {
            return;
        }

        OTAUpdateManager.updateTrackE(TAG,"[下载失败] " + msg);
        reportStatus(planId, UpdateStatus.PACKAGE_DOWNLOAD_FAIL, msg, new ReportCallback() {
            @Override
            public void onSuccess(Object obj) {
                UpdateStorageManager.getInstance().removeUpdateStatus(String.valueOf(planId));
            }

            @Override
            public void onError(HttpResponse.Error error) {

            }
        });

        AppUpdateHelper.getInstance().setUpdating(false);
    }

    /**
     * Progress reports such as this one leave the upgrading flag untouched; only the final-outcome
     * and cancel reports clear it.
     */
    public void reportDownloading(long planId, String msg) {
        if (planId < 0) {
            return;
        }
        OTAUpdateManager.updateTrackI(TAG,"[下载中]" + msg);
        reportStatus(planId, UpdateStatus.PACKAGE_DOWNLOADING, msg);
    }


    public void reportInstallCanceled(long planId, String msg) {
        if (planId < 0) {
            return;
        }
        OTAUpdateManager.updateTrackE(TAG,"[取消安装] " + msg);

        reportStatus(planId, UpdateStatus.CANCEL_INSTALL, STATUS_ROLLBACK, msg);
        AppUpdateHelper.getInstance().setUpdating(false);
    }


    /**
     * Only the stored update result is cleared on success; this plan's stored status stays.
     */
    public void reportInstallFailed(final long planId, String msg) {
        if (planId < 0) {
            return;
        }
        OTAUpdateManager.updateTrackE(TAG,"[安装失败] " + msg);

        reportStatus(planId, UpdateStatus.INSTALL_FAILED, msg, new ReportCallback() {
            @Override
            public void onSuccess(Object object) {
                UpdateStorageManager.getInstance().removeUpdateResult();
            }

            @Override
            public void onError(HttpResponse.Error error) {

            }
        });
        AppUpdateHelper.getInstance().setUpdating(false);
    }


    /**
     * Once the server accepts the report, both the stored update result and this plan's stored
     * status are cleared.
     */
    public void reportInstallSuccess(final long planId, String msg) {
        if (planId < 0) {
            return;
        }

        OTAUpdateManager.updateTrackI(TAG,"[安装成功] " + msg);
        reportStatus(planId, UpdateStatus.INSTALL_SUCCESS, msg, new ReportCallback() {
            @Override
            public void onSuccess(Object object) {
                UpdateStorageManager.getInstance().removeUpdateResult();
                UpdateStorageManager.getInstance().removeUpdateStatus(String.valueOf(planId));
            }

            @Override
            public void onError(HttpResponse.Error error) {

            }
        });
        AppUpdateHelper.getInstance().setUpdating(false);
    }

    public void reportInstalling(long planId, String msg) {
        if (planId < 0) {
            return;
        }
        OTAUpdateManager.updateTrackI(TAG,"[安装中] " + msg);
        reportStatus(planId, UpdateStatus.INSTALL_PROCESSING, msg);
    }


    /**
     * Entry point without a callback; the attempt count starts at 0.
     */
    public void reportStatus(long planId, final UpdateStatus updateStatus,  int planStatus, String msg) {
        reportStatus(planId, updateStatus, planStatus, msg, null, 0);
    }


    public void reportUpdateInvalid(long planId, String msg) {
        if (planId < 0) {
            return;
        }
        OTAUpdateManager.updateTrackI(TAG,"[无效的安装包]" + msg);
        reportStatus(planId, UpdateStatus.INVALID, msg);
    }

    public void reportWaitInstall(long planId, String msg) {
        if (planId < 0) {
            return;
        }
        OTAUpdateManager.updateTrackI(TAG,"[等待安装] " + msg);
        reportStatus(planId, UpdateStatus.INSTALL_WAITING, msg);
    }


    /**
     * updateStatus must not be null, because its status is read for the log before any check. A
     * plan id of 0 stops here, while negative ids are filtered only by the public report methods.
     */
    public void reportStatus(final long planId, final UpdateStatus updateStatus, final int planStatus, final String msg, final ReportCallback reportCallback, final int count) {

        WLog.i(TAG, "上报升级状态信息：" + "planId=" + planId + ",status=" + UpdateStatus.getMsg(updateStatus.status));

        if (0L == planId) {
            return;
        }

        String productCode = WBasic.getProductCode();
        String deviceId = WBasic.getUniqueId();

        SyncStatusRequest req = new SyncStatusRequest();
        req.planId = planId;
        req.msg = msg;
        req.status = updateStatus.status;
        req.planStatus = planStatus;
        req.deviceId = deviceId;
        req.productCode = productCode;

        //本地缓存当前最新状态
        int localStatus = UpdateStorageManager.getInstance().getUpdateStatus(String.valueOf(planId));
        // The stored status is the last one accepted for this plan. If isValidStatus rejects the
        // move from it to the new status, the new status is neither stored nor sent.
        if (!UpdateStatus.isValidStatus(localStatus, updateStatus.status)) {
            WLog.e(TAG, "升级计划" + planId + "状态无效,不上报：" + UpdateStatus.getMsg(updateStatus.status));
            return;
        }
        if (UpdateStatus.isFailStatus(updateStatus.status)) {
            UpdateStorageManager.getInstance().removeUpdateStatus(String.valueOf(planId));
        }

        // The status is stored before the request goes out, so it stays recorded even if every
        // upload attempt fails. Each retry runs the validity check again against this stored
        // value.
        UpdateStorageManager.getInstance().setUpdateStatus(String.valueOf(planId), updateStatus.status);

        HttpHelper.asyncRequest(req, null, new HttpHelper.CallBack<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (reportCallback != null) {
                    reportCallback.onSuccess(data);
                }

                WLog.i(TAG, "上报升级状态成功：" + "planId=" + planId + ",status=" + UpdateStatus.getMsg(updateStatus.status));
            }

            @Override
            public void onError(HttpResponse.Error e) {
                if (reportCallback != null) {
                    reportCallback.onError(e);
                }

                // The failed attempt's count plus one becomes the next attempt number, which
                // retryReport uses for both the delay and the limit.
                int retryCount = count + 1;

                WLog.e(TAG, "上报升级状态失败：" + "planId=" + planId + ",status=" + UpdateStatus.getMsg(updateStatus.status) + ", error:" + e.msg);
                retryReport(planId, updateStatus, planStatus, msg, reportCallback, retryCount);
            }
        });
    }

    /**
     * Uses plan status 1 and no callback.
     */
    public void reportStatus(long planId, UpdateStatus updateStatus, String msg) {
        reportStatus(planId, updateStatus, 1, msg);
    }

    public void reportStatus(long planId, UpdateStatus updateStatus, String msg, ReportCallback reportCallback) {
        reportStatus(planId, updateStatus, 1, msg, reportCallback, 0);
    }

    /**
     * Receives the outcome of each upload attempt. The object passed to onSuccess comes from a
     * Void reply, so it is always null.
     */
    public static abstract class ReportCallback {
        public abstract void onSuccess(Object object);

        public abstract void onError(HttpResponse.Error error);
    }
}
