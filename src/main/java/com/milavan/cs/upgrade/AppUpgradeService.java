/*
 * Runs an app-upgrade check through UpgradeUtils, reports it to an optional callback as an
 * AppUpgradeCheckResult, and keeps the two upgrade intervals it forwards to UpgraderManager. A
 * single shared instance holds those intervals; each setter stores the value locally and then
 * forwards it. After a successful check, setNewVersion compares the answer with
 * LdsAppRuntime.hasNewVersion and posts an AppNewVersionChangeEvent on the event bus only when
 * that global flag changes.
 */
package com.milavan.cs.upgrade;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.request.listener.CompleteCallback;
import com.milavan.cs.LdsAppRuntime;
import com.milavan.cs.constant.ErrorCodeEnum;
import com.milavan.wenger_upgrade.UpgraderManager;
import com.milavan.wenger_upgrade.process.NewUpgradePackageResult;
import com.milavan.wenger_upgrade.upgrader.ICheckUpgradeCallback;

import tb.EventBusHelper;
import app.util.UpgradeUtils;

public class AppUpgradeService {
    private static final String TAG = "AppUpgradeService";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private final static AppUpgradeService INSTANCE = new AppUpgradeService();

    /**
     * Stays -1 until setCheckIntervalTime is called. It is volatile so a value set on one thread
     * is seen by getters on another; apkDeleteInterval below works the same way.
     */
    private volatile long checkIntervalTime = -1;

    private volatile long apkDeleteInterval = -1;

    public static AppUpgradeService getInstance() {
        return INSTANCE;
    }

    /**
     * 检查是否有新版本
     */
    public void checkAppNewVersion(final Activity activity, final boolean isShowTip, @Nullable final CompleteCallback<AppUpgradeCheckResult> callback) {
        // The result starts as a failure with no new version. Any early return or failure that
        // does not overwrite these fields reports success=false.
        final AppUpgradeCheckResult appUpgradeCheckResult = new AppUpgradeCheckResult();
        appUpgradeCheckResult.success = false;
        appUpgradeCheckResult.hasNewVersion = false;
        try {
            // A missing, finishing or destroyed activity completes the callback at once with the
            // default failure result, leaving errCode and errMsg null.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                if (callback != null) {
                    callback.onCompleted(appUpgradeCheckResult);
                }
                return;
            }
            UpgradeUtils.checkUpgrade(activity, isShowTip, new ICheckUpgradeCallback() {

                @Override
                public void onCheckUpgradeFailed(String errMsg, String errCode) {
                    CLog.e(TAG, "onCheckUpgradeFailed, errMsg: " + errMsg + ", errCode: " + errCode);
                    // The error fields are filled only when a callback exists, since nothing else
                    // reads them on this path.
                    if (callback != null) {
                        appUpgradeCheckResult.errCode = errCode;
                        appUpgradeCheckResult.errMsg = errMsg;
                        callback.onCompleted(appUpgradeCheckResult);
                    }
                }

                @Override
                public void onCheckUpgradeSuccess(boolean hasNewVerison, NewUpgradePackageResult newUpgradePackageResult) {
                    CLog.i(TAG, "onCheckUpgradeSuccess, hasNewVersion: " + hasNewVerison);
                    // Fills the shared result before calling back. setNewVersion below runs
                    // whether or not a callback was given, and the event it posts carries this
                    // same result object.
                    if (callback != null) {
                        appUpgradeCheckResult.success = true;
                        appUpgradeCheckResult.hasNewVersion = hasNewVerison;
                        appUpgradeCheckResult.result = newUpgradePackageResult;
                        callback.onCompleted(appUpgradeCheckResult);
                    }
                    setNewVersion(hasNewVerison, appUpgradeCheckResult);
                }
            });
        } catch (Exception exception) {
            CLog.e(TAG, "检查应用更新发生异常：" + exception.getMessage(), exception);
            // Catches exceptions thrown synchronously by the activity checks or by checkUpgrade
            // itself; errors reported later arrive through onCheckUpgradeFailed instead.
            if (callback != null) {
                appUpgradeCheckResult.errCode = ErrorCodeEnum.EXCEPTION.getValue();
                appUpgradeCheckResult.errMsg = exception.getMessage();
                callback.onCompleted(appUpgradeCheckResult);
            }
        }
    }

    public long getApkDeleteInterval() {
        return apkDeleteInterval;
    }

    public long getCheckIntervalTime() {
        return checkIntervalTime;
    }

    public void setApkDeleteInterval(long apkDeleteInterval) {
        this.apkDeleteInterval = apkDeleteInterval;
        // The stored value only feeds the getter; the manager receives it through a static call,
        // while the check interval below goes through the manager's instance.
        UpgraderManager.setApkDeleteInterval(apkDeleteInterval);
    }

    public void setCheckIntervalTime(long checkIntervalTime) {
        this.checkIntervalTime = checkIntervalTime;
        UpgraderManager.getInstance().setCheckIntervalTime(checkIntervalTime);
    }

    protected void setNewVersion(boolean hasNewVersion, AppUpgradeCheckResult appUpgradeCheckResult) {
        try {
            // Events fire only on a change. If the flag is already true and the check reports true
            // again, nothing is posted; a change from false to true posts one event.
            if (LdsAppRuntime.hasNewVersion == hasNewVersion) {
                return;
            }
            LdsAppRuntime.hasNewVersion = hasNewVersion;
            AppNewVersionChangeEvent event = new AppNewVersionChangeEvent(hasNewVersion, appUpgradeCheckResult);
            EventBusHelper.getInstance().post(event);
        } catch (Exception e) {
            CLog.e(TAG, "setNewVersion", "errMsg=" + e.getMessage(), e);
        }
    }

    /**
     * Plain mutable holder filled by checkAppNewVersion; result is set only on success.
     */
    public static class AppUpgradeCheckResult {
        public boolean success;
        public boolean hasNewVersion;
        public String errMsg;
        public String errCode;
        public NewUpgradePackageResult result;
    }

    public static class AppNewVersionChangeEvent {
        /**
         * Without arguments, hasNewVersion is false and appUpgradeCheckResult is null.
         */
        public AppNewVersionChangeEvent() {}
        public AppNewVersionChangeEvent(boolean hasNewVersion, AppUpgradeCheckResult appUpgradeCheckResult) {
            this.hasNewVersion = hasNewVersion;
            this.appUpgradeCheckResult = appUpgradeCheckResult;
        }
        public boolean hasNewVersion;
        public AppUpgradeCheckResult appUpgradeCheckResult;
    }
}
