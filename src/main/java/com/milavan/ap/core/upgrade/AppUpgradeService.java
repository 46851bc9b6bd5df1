/*
 * Runs app upgrade checks from a live activity and reports each outcome through an optional
 * callback, then turns a successful check into a process-wide new-version flag. checkAppNewVersion
 * builds one result object, hands the check to UpgradeUtils, and fills that same object from
 * whichever callback method fires. Only the success path goes on to setNewVersion, which updates
 * the flag held by MilavanRuntime and posts an event over EventBusHelper when the flag flips. The
 * interval setters keep a local copy and push the value into UpgraderManager. Inside this class,
 * the nested result and event types shadow the package-level classes of the same names.
 */
package com.milavan.ap.core.upgrade;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.milavan.ap.base.callback.CompleteCallback;
import com.milavan.ap.jsbridge.base.bridge.enums.ErrorCodeEnum;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.wenger_upgrade.UpgraderManager;
import com.milavan.wenger_upgrade.process.NewUpgradePackageResult;
import com.milavan.wenger_upgrade.upgrader.ICheckUpgradeCallback;

import app.util.EventBusHelper;
import app.util.UpgradeUtils;

public class AppUpgradeService {

    private static final String TAG = "AppUpgradeService";
    private static final AppUpgradeService INSTANCE = new AppUpgradeService();
    /**
     * A value of -1 means the interval was not set through this service; the getters return -1
     * until the matching setter runs.
     */
    private volatile long checkIntervalTime = -1L;
    private volatile long apkDeleteInterval = -1L;

    public static AppUpgradeService getInstance() {
        return INSTANCE;
    }

    /**
     * When a callback is given, each path completes it: an inactive activity gives success=false
     * with no error code, and a thrown exception gives the EXCEPTION error code. Otherwise
     * UpgradeUtils decides through the failure or success method. Exceptions are logged and
     * reported, not rethrown.
     */
    public void checkAppNewVersion(Activity activity, boolean manualCheck, @Nullable CompleteCallback<AppUpgradeCheckResult> callback) {
        AppUpgradeCheckResult appUpgradeCheckResult = new AppUpgradeCheckResult();
        //初始化为非成功状态
        appUpgradeCheckResult.success = false;
        //有无新版本标志默认false
        appUpgradeCheckResult.hasNewVersion = false;
        try {
            // A finishing or destroyed activity skips the check entirely, so the callback sees the
            // default failure result, with errCode and errMsg both null.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                UpgradeUtils.checkUpgrade(activity, manualCheck, new ICheckUpgradeCallback() {
                    @Override
                    public void onCheckUpgradeFailed(String errMsg, String errCode) {
                        CLog.e(TAG, "onCheckUpgradeFailed, errMsg: " + errMsg + ", errCode: " + errCode);
                        if (callback != null) {
                            appUpgradeCheckResult.errCode = errCode;
                            appUpgradeCheckResult.errMsg = errMsg;
                            callback.onCompleted(appUpgradeCheckResult);
                        }
                    }

                    @Override
                    public void onCheckUpgradeSuccess(boolean hasUpgradePackage, NewUpgradePackageResult result) {
                        CLog.i(TAG, "onCheckUpgradeSuccess, hasNewVersion: " + hasUpgradePackage);
                        if (callback != null) {
                            appUpgradeCheckResult.success = true;
                            appUpgradeCheckResult.hasNewVersion = hasUpgradePackage;
                            appUpgradeCheckResult.result = result;
                            callback.onCompleted(appUpgradeCheckResult);
                        }
                        // This runs even when callback is null, so the global flag and event
                        // follow every successful check; the failure path leaves the flag
                        // untouched.
                        setNewVersion(hasUpgradePackage, appUpgradeCheckResult);
                    }
                });
            } else {
                if (callback != null) {
                    callback.onCompleted(appUpgradeCheckResult);
                }
            }
        } catch (Exception e) {
            CLog.e(TAG, "检查应用更新发生异常：" + e.getMessage(), e);
            if (callback != null) {
                appUpgradeCheckResult.errCode = ErrorCodeEnum.EXCEPTION.getValue();
                appUpgradeCheckResult.errMsg = e.getMessage();
                callback.onCompleted(appUpgradeCheckResult);
            }
        }
    }


    public long getApkDeleteInterval() {
        return this.apkDeleteInterval;
    }

    public long getCheckIntervalTime() {
        return this.checkIntervalTime;
    }

    public void setApkDeleteInterval(long apkDeleteInterval) {
        // The value is kept locally for the getter and forwarded to UpgraderManager's static
        // setter, whereas setCheckIntervalTime goes through the manager instance.
        this.apkDeleteInterval = apkDeleteInterval;
        UpgraderManager.setApkDeleteInterval(apkDeleteInterval);
    }

    public void setCheckIntervalTime(long checkIntervalTime) {
        this.checkIntervalTime = checkIntervalTime;
        UpgraderManager.getInstance().setCheckIntervalTime(checkIntervalTime);
    }

    /**
     * Shadows the package-level AppUpgradeCheckResult inside this class, so checkAppNewVersion
     * callbacks receive this nested type.
     */
    public static class AppUpgradeCheckResult {
        public String errCode;
        public String errMsg;
        public boolean hasNewVersion;
        public NewUpgradePackageResult result;
        public boolean success;
    }

    /**
     * The event posted by setNewVersion is this nested type, not the package-level
     * AppNewVersionChangeEvent.
     */
    public static class AppNewVersionChangeEvent {
        public boolean hasNewVersion;
        public AppUpgradeCheckResult appUpgradeCheckResult;

        public AppNewVersionChangeEvent() {
        }

        public AppNewVersionChangeEvent(boolean hasNewVersion, AppUpgradeCheckResult appUpgradeCheckResult) {
            this.hasNewVersion = hasNewVersion;
            this.appUpgradeCheckResult = appUpgradeCheckResult;
        }
    }

    public void setNewVersion(boolean hasNewVersion, AppUpgradeCheckResult appUpgradeCheckResult) {
        try {
            boolean hasNewVersionBefore = MilavanRuntime.getInstance().isHasNewVersion();
            // Posts only on change. For example, two successive checks that both report true post
            // one event, and a later false posts another.
            if (hasNewVersionBefore == hasNewVersion) {
                //和之前的状态一致，不处理
                return;
            }
            MilavanRuntime.getInstance().setHasNewVersion(hasNewVersion);
            AppNewVersionChangeEvent appNewVersionChangeEvent = new AppNewVersionChangeEvent(hasNewVersion, appUpgradeCheckResult);

            EventBusHelper.getInstance().post(appNewVersionChangeEvent);
        } catch (Exception e) {
            CLog.e(TAG, "setNewVersion", "errMsg=" + e.getMessage(), e);
        }

    }
}
