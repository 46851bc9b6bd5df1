/*
 * Singleton that decides when each extension's OTA plan is checked and acts on the answer. Both
 * update paths read the stored version and skip the check if the per-app interval since the last
 * answered check has not passed, unless forced. They then run a query step and call
 * doResultInstall. That method records the new version through ExtOTAUtils.install, reports the
 * outcome by plan id and stamps the time.
 */
package com.milavan.wenger_upgrade.ext;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.nrpf.NRPFCallback;
import com.milavan.wenger_base.nrpf.NRPFResult;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_upgrade.upgrader.UpdateReporter;
import com.milavan.wenger_upgrade.upgrader.model.QueryOTAFlowResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用插件升级管理
 */
public class ExtUpgradeManager {

    private static final String TAG = "ExtUpgradeManager";

    /**
     * Holds, per app id, the time of the last check that got a server answer. A missing entry
     * reads as 0, so the first check always passes the interval test.
     */
    private final Map<String, Long> lastUpdateTimeMap = new HashMap<>();
    /**
     * Default interval is one hour: 1000 * 60 * 60 = 3,600,000 ms.
     */
    private Long updateTimeInterval = 1000 * 60 * 60 * 1L;
    /**
     * The flag is global across app ids. While one async check runs, every other asyncUpdate
     * returns early, even when forced; syncUpdate does not look at it.
     */
    private boolean isAsyncUpdating = false;

    /**
     * Holder idiom: the instance is created when getInstance first touches this class.
     */
    public static final class InstanceHolder {
        public static final ExtUpgradeManager instance = new ExtUpgradeManager();

        private InstanceHolder() {
        }
    }

    public static ExtUpgradeManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 异步更新应用插件，等同于 {@link ExtUpgradeManager#asyncUpdate(String, boolean)} ， force 为 false
     *
     * @param appId 应用id
     */
    public void asyncUpdate(String appId) {
        asyncUpdate(appId, false);
    }


    /**
     * 设置最小更新时间间隔
     *
     * @param updateTimeInterval 最小更新时间间隔
     */
    public void setUpdateTimeInterval(Long updateTimeInterval) {
        // A null argument is ignored and the previous interval is kept.
        if (updateTimeInterval != null) {
            this.updateTimeInterval = updateTimeInterval;
        }
    }

    /**
     * 同步更新应用插件，等同于 {@link ExtUpgradeManager#syncUpdate(String, boolean)} ， force 为 false
     *
     * @param appId 应用id
     */
    public void syncUpdate(String appId) {
        syncUpdate(appId, false);
    }

    /**
     * 异步更新应用插件，
     * 受前置条件影响可能出现<code>"无需更新，已是最新版本"</code>的错误提示
     *
     * @param appId app应用生成的appid
     * @param force 是否强制更新
     */
    @SuppressWarnings("squid:S2696") // 过滤 isAsyncUpdating 字段错误
    public synchronized void asyncUpdate(String appId, final boolean force) {
        if (StringUtil.isNullOrEmpty(appId)) {
            return;
        }

        WLog.i(TAG, "startCheck appName: " + appId);
        final String currentAppVersion = ExtOTAUtils.obtainCurrentVersion(appId);
        Long lastUpdateTime = lastUpdateTimeMap.getOrDefault(appId, 0L);
        // && binds before ||, so this reads (inside the interval and not forced) or busy. Example:
        // a last check 10 minutes ago gives 600,000 < 3,600,000, so a plain call returns, while a
        // forced one goes on unless busy.
        if (lastUpdateTime != null && System.currentTimeMillis() - lastUpdateTime < updateTimeInterval && !force
                || isAsyncUpdating) {
            WLog.w(TAG, "ExtOTAFlowStep 无需更新，未到最小更新间隔");
            return;
        }

        isAsyncUpdating = true;

        ExtOTAFlowStep extOTAFlowStep = new ExtOTAFlowStep(appId, currentAppVersion);
        // The callback may run after this method has returned and released its lock, so the flag,
        // not the lock, guards the async check. The flag is cleared after doResultInstall, which
        // catches its own exceptions.
        extOTAFlowStep.execute(QueryOTAFlowResult.OTAFlowBean.class, new NRPFCallback.CallbackListener<QueryOTAFlowResult.OTAFlowBean>() {
            @Override
            public void onCallback(NRPFResult<QueryOTAFlowResult.OTAFlowBean> result) {
                doResultInstall("ExtOTAFlowStep", appId, currentAppVersion, result);
                isAsyncUpdating = false;
            }
        });
    }

    /**
     * 同步更新应用插件<br>
     * 受前置条件影响可能出现<code>"无需更新，已是最新版本"</code>的错误提示
     *
     * @param appId 应用的appId
     * @param force 是否强制更新
     */
    public synchronized void syncUpdate(String appId, boolean force) {
        if (StringUtil.isNullOrEmpty(appId)) {
            return;
        }

        WLog.i(TAG, "startCheck appName: " + appId);
        String currentAppVersion = ExtOTAUtils.obtainCurrentVersion(appId);
        Long lastUpdateTime = lastUpdateTimeMap.getOrDefault(appId, 0L);
        if (lastUpdateTime != null && System.currentTimeMillis() - lastUpdateTime < updateTimeInterval && !force) {
            WLog.w(TAG, "ExtOTAFlowSyncStep 无需更新，未到最小更新间隔");
            return;
        }

        ExtOTAFlowSyncStep extOTAFlowStep = new ExtOTAFlowSyncStep(appId, currentAppVersion);
        // Runs the query on the calling thread and blocks it until the server answers.
        NRPFResult<QueryOTAFlowResult.OTAFlowBean> result = extOTAFlowStep.run();
        doResultInstall("ExtOTAFlowSyncStep", appId, currentAppVersion, result);
    }


    // ------------------------ private method ------------------------

    private void doResultInstall(String method, String appId, String currentAppVersion, NRPFResult<QueryOTAFlowResult.OTAFlowBean> result) {
        try {
            WLog.d(TAG, method + " result: " + JSON.toJSONString(result));
            // A failed check leaves the timestamp unchanged, so the next call may retry at once.
            if (result == null || !result.isSuccess()) {
                WLog.e(TAG, method + " 检查更新失败: " + (result != null ? result.getError() : ""));
                return;
            }
            QueryOTAFlowResult.OTAFlowBean data = result.getData();
            long planId = data.getPlanId();
            // 确认是否需要安装，是否已经是最新版本
            if (!data.isNeedUpgrade()) {
                WLog.i(TAG, method + " 无需更新，已是最新版本：" + currentAppVersion + "，planId：" + planId);
                // 需要始终更新最后更新时间
                lastUpdateTimeMap.put(appId, System.currentTimeMillis());
                return;
            }
            if (ExtOTAUtils.install(appId, data)) {
                UpdateReporter.getInstance().reportInstallSuccess(planId, "包版本：" + data.getAppVersion());
            } else {
                UpdateReporter.getInstance().reportInstallFailed(planId, "包版本：" + data.getAppVersion());
            }

            // The time is stamped whether the install succeeded or failed, so a failed install is
            // not retried until the interval passes, unless forced.
            lastUpdateTimeMap.put(appId, System.currentTimeMillis());
        } catch (Exception e) {
            WLog.e(TAG, method + " 检查更新失败: " + e.getMessage());
        }
    }
}
