/*
 * Reports a sub-device's upgrade progress for a plan to the server. Each report method logs the
 * event and hands a status to reportStatus. reportStatus checks the transition against the status
 * stored in UpdateStorageManager, stores the new status, and sends a SyncStatusRequest carrying
 * the device id and product code from init. Failed requests are rescheduled on a single-thread
 * scheduler with growing delays. init should run first, since otherwise requests carry null device
 * fields.
 */
package com.milavan.wenger_upgrade.upgrader;

import android.content.Context;

import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelper;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_upgrade.upgrader.model.SyncStatusRequest;
import com.milavan.wenger_upgrade.upgrader.model.UpdateStatus;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 子设备的升级状态上报管理器
 */
public class SubDeviceUpdateReporter {

    /**
     * One thread runs every scheduled retry, so retries for different plans run one after another.
     */
    private final ScheduledExecutorService mScheduledExecutorService = Executors.newScheduledThreadPool(1);

    private static final String TAG = "SubDeviceUpdateReporter";

    private static SubDeviceUpdateReporter instance = new SubDeviceUpdateReporter ();

    /**
     * Read each time a request is built, so changing it through init also affects retries still
     * pending.
     */
    public String deviceId;

    public String productCode;

    /**
     * Plan status values: the overloads without a planStatus argument send the literal 1, while
     * the cancel reports send STATUS_ROLLBACK.
     */
    public static final int STATUS_UPDATE = 1;
    public static final int STATUS_ROLLBACK = 2;

    private Context mContext;
    /**
     * 最大重试次数
     */
    private static final int MAX_RETRY_COUNT = 10;

    private SubDeviceUpdateReporter () {
    }

    public static SubDeviceUpdateReporter getInstance () {
        return instance;
    }

    public void init (String subDeviceId, String subDeviceProductCode) {
        deviceId = subDeviceId;
        productCode = subDeviceProductCode;
    }


    /**
     * [安装中] 成功提交后，调用
     */

    public void reportInstalling (long planId, String msg) {
        // Negative plan ids stop here; a zero id passes this check but reportStatus drops it, so
        // only positive ids reach the server.
        if (0L > planId) {
            return;
        }

        OTAUpdateManager.updateTrackI(TAG,"[安装中] "+ msg);
        reportStatus(planId, UpdateStatus.INSTALL_PROCESSING, msg);
    }



    /**
     * [下载中] 成功提交后，调用
     */

    public void reportDownloading (long planId, String msg) {
        if (0L > planId) {
            return;
        }
        OTAUpdateManager.updateTrackI(TAG,"[下载中]" + msg);
        reportStatus(planId, UpdateStatus.PACKAGE_DOWNLOADING, msg);
    }


    /**
     * [下载失败] 成功提交后，调用
     */

    public void reportDownloadFailed (long planId, String msg) {
        if (0L > planId) {
            return;
        }
        OTAUpdateManager.updateTrackE(TAG,"[下载失败] " + msg);
        // The stored status for the plan is removed only after the server accepts the report; a
        // failed request leaves it in place.
        reportStatus(planId, UpdateStatus.PACKAGE_DOWNLOAD_FAIL, msg, new ReportCallback() {
            @Override
            public void onSuccess(Object data) {
                UpdateStorageManager.getInstance().removeUpdateStatus(String.valueOf(planId));
            }

            @Override
            public void onError(HttpResponse.Error error) {

            }
        });
        // Cleared right away, without waiting for the request to finish.
        AppUpdateHelper.getInstance().setUpdating(false);
    }


    /**
     * [取消下载] 用户主动取消下载
     */
    public void reportDownloadCanceled (long planId, String msg) {
        if (0L > planId) {
            return;
        }
        OTAUpdateManager.updateTrackE(TAG,"[取消安装]" + msg);
        // Cancel reports send STATUS_ROLLBACK as the plan status, unlike the other reports, which
        // send 1.
        reportStatus(planId, UpdateStatus.CANCEL_PACKAGE_DOWNLOAD, STATUS_ROLLBACK, msg);
        AppUpdateHelper.getInstance().setUpdating(false);
    }

    /**
     * [等待安装] 成功提交后，调用
     */
    public void reportWaitInstall (long planId, String msg) {
        if (0L > planId) {
            return;
        }

        OTAUpdateManager.updateTrackI(TAG,"[等待安装] " + msg);
        reportStatus(planId, UpdateStatus.INSTALL_WAITING, msg);
    }

    /**
     * [安装失败] 成功提交后，调用
     */

    public void reportInstallFailed (long planId, String msg) {
        if (0L > planId) {
            return;
        }
        OTAUpdateManager.updateTrackE(TAG,"[安装失败] " + msg);
        // On success this clears the stored update result but keeps the plan's status entry.
        reportStatus(planId, UpdateStatus.INSTALL_FAILED, msg, new ReportCallback() {
            @Override
            public void onSuccess(Object data) {
                UpdateStorageManager.getInstance().removeUpdateResult();
            }

            @Override
            public void onError(HttpResponse.Error error) {

            }
        });
        AppUpdateHelper.getInstance().setUpdating(false);
    }


    /**
     * [取消安装] 用户主动取消安装
     */

    public void reportInstallCanceled (long planId, String msg) {
        if (0L > planId) {
            return;
        }
        OTAUpdateManager.updateTrackE(TAG,"[取消安装] " + msg);
        reportStatus(planId, UpdateStatus.CANCEL_INSTALL, STATUS_ROLLBACK, msg);
        AppUpdateHelper.getInstance().setUpdating(false);
    }


    /**
     * [无效的安装包] 成功提交后，调用
     */

    public void reportUpdateInvalid (long planId, String msg) {
        if (0L > planId) {
            return;
        }
        OTAUpdateManager.updateTrackI(TAG,"[无效的安装包]" + msg);
        reportStatus(planId, UpdateStatus.INVALID, msg);
    }



    /**
     * [安装成功] 成功提交后，调用
     */

    public void reportInstallSuccess (long planId, String msg) {
        if (0L > planId) {
            return;
        }
        OTAUpdateManager.updateTrackI(TAG,"[安装成功] " + msg);
        // On success this clears both the stored update result and this plan's status entry.
        reportStatus(planId, UpdateStatus.INSTALL_SUCCESS, msg, new ReportCallback() {
            @Override
            public void onSuccess(Object data) {
                UpdateStorageManager.getInstance().removeUpdateResult();
                UpdateStorageManager.getInstance().removeUpdateStatus(String.valueOf(planId));
            }

            @Override
            public void onError(HttpResponse.Error error) {

            }
        });
        AppUpdateHelper.getInstance().setUpdating(false);
    }


    /**
     * 升级状态同步接口
     */
    public void reportStatus(long planId,
                             UpdateStatus status,
                             String msg) {
            // Sends plan status 1 with no callback, starting at attempt count 0.
            reportStatus(planId, status, 1, msg, null, 0);
    }

    public void reportStatus(long planId,
                             UpdateStatus status,
                             String msg,
                             ReportCallback callback) {
        reportStatus(planId, status, 1, msg, callback, 0);
    }

    public void reportStatus(long planId,
                              UpdateStatus updateStatus,
                              int planStatus,
                              String msg) {
        reportStatus(planId, updateStatus, planStatus, msg, null, 0);
    }

    public void reportStatus(final long planId,
                              final UpdateStatus updateStatus,
                              final int planStatus,
                              final String msg,
                              final ReportCallback callback,
                              final int count) {

        // count is the number of attempts that have already failed; a fresh report starts at 0.
        WLog.i(TAG, "上报升级状态信息：planId=" + planId
                + ",status=" + UpdateStatus.getMsg (updateStatus.status));

        if (0L == planId) {
            return;
        }

        SyncStatusRequest syncStatusRequest = new SyncStatusRequest();
        syncStatusRequest.planId = planId;
        syncStatusRequest.msg = msg;
        syncStatusRequest.status = updateStatus.status;
        syncStatusRequest.planStatus = planStatus;
        //区别处理
        syncStatusRequest.deviceId = deviceId;
        syncStatusRequest.productCode = productCode;

        //获取以前的状态，验证状态合法性
        if (!UpdateStatus.isValidStatus (UpdateStorageManager.getInstance ().getUpdateStatus (String.valueOf (planId)), updateStatus.status)) {
            // Reached when the stored status does not allow moving to the new one; nothing is
            // stored or sent.
            WLog.e(TAG, "升级计划" + planId + "状态无效,不上报：" + UpdateStatus.getMsg (updateStatus.status));
            return;
        }

        //失败状态，不再融合状态，直接同步
        if (UpdateStatus.isFailStatus (updateStatus.status)) {
            // Runs only after the validity check, so a rejected fail status leaves storage
            // untouched.
            UpdateStorageManager.getInstance ().removeUpdateStatus (String.valueOf (planId));
        }

        // Stored before the request is sent, so the local status advances even if every attempt
        // fails.
        UpdateStorageManager.getInstance ().setUpdateStatus (String.valueOf (planId), updateStatus.status);

        HttpHelper.asyncRequest (syncStatusRequest, null, new HttpHelper.CallBack<Void> () {
            @Override
            public void onSuccess (Void data) {
                if (null != callback) {
                    callback.onSuccess (data);
                }

                WLog.i(TAG, "上报升级状态成功：planId=" + planId
                        + ",status=" + UpdateStatus.getMsg (updateStatus.status));
            }

            @Override
            public void onError (HttpResponse.Error error) {
                if (null != callback) {
                    // The callback's onError runs on every failed attempt, not only the last, so
                    // it can fire up to 11 times for one report.
                    callback.onError (error);
                }
                int retryCount = count + 1;

                WLog.e(TAG, "上报升级状态失败：planId=" + planId
                        + ",status=" + UpdateStatus.getMsg (updateStatus.status)
                        + ", error:" + error.msg);

                retryReport (planId, updateStatus, planStatus, msg, callback, retryCount);

            }
        });
    }

    /**
     * 上报回调
     */
    public static abstract class ReportCallback {
        /**
         * The data comes from a Void result, so it can only be null.
         */
        public abstract void onSuccess(final Object data);

        public abstract void onError(HttpResponse.Error error);
    }

    /**
     * 重试执行上报失败任务
     */

    private void retryReport (final long planId, final UpdateStatus updateStatus, final int planStatus, final String msg, final ReportCallback callback,  final int count) {

        // count is 1 on the first retry and retries continue through count 10, so a report is sent
        // at most 11 times.
        if (count > MAX_RETRY_COUNT) {
            WLog.e(TAG, "升级计划" + planId + "达到最大失败重试次数");
            return;
        }

        // The delay grows linearly: count 1 waits 10,500 ms, count 2 waits 20,500 ms, and count 10
        // waits 100,500 ms.
        long executeTime = 500 + (10 *1000L) * count;

        mScheduledExecutorService.schedule (new Runnable () {
            @Override
            public void run () {
                // Re-enters reportStatus, which checks the status again against the one stored by
                // the earlier attempt before resending.
                reportStatus (planId, updateStatus, planStatus, msg, callback, count);
            }
        }, executeTime, TimeUnit.MILLISECONDS);
    }

}
