/*
 * An NRPFASync step that asks the server for the newest version of the first registered app and
 * reports the answer as JSON. run builds an AppLatestVersionRequest from the device id, the
 * product code and the app data at index 0, and sends it synchronously through HttpHelper. On
 * success it passes the JSON of convert's UpgradePackageResult to setResult; otherwise it passes
 * the server message to setError. convert merges two optional parts of the response, letting an
 * upgrade flow override a plain package version. It then clears needUpgrade when the offered
 * version is not newer than the installed one.
 */
package com.milavan.wenger_upgrade.process;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.config.IOTAppConfig;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelper;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFASync;
import com.milavan.wenger_base.utils.AppUtils;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_upgrade.upgrader.AppInfoManager;
import com.milavan.wenger_upgrade.upgrader.model.AppDataInfo;
import com.milavan.wenger_upgrade.upgrader.model.AppLatestVersionRequest;
import com.milavan.wenger_upgrade.upgrader.model.AppLatestVersionResult;
import com.milavan.wenger_upgrade.upgrader.model.AppPackageInfo;
import com.milavan.wenger_upgrade.upgrader.model.AppUpgradeFlowDTO;
import com.milavan.wenger_upgrade.upgrader.model.PackageVersionDTO;

/**
 * 获取应用最新版本
 */
public class AppLatestVersionStep extends NRPFASync {

    private static final String tag = "AppLatestVersionStep";

    public AppLatestVersionStep() {
        WLog.i(tag, "AppLatestVersionStep");
    }

    @Override
    public String alias() {
        return "获取应用升级信息";
    }


    /**
     * AppLatestVersionResult to UpgradePackageResult
     *
     * @param appLatestVersionResult AppLatestVersionResult
     * @return UpgradePackageResult
     */
    private UpgradePackageResult convert(AppLatestVersionResult appLatestVersionResult) {
        // A null response yields needUpgrade false and leaves every other field unset.
        UpgradePackageResult upgradePackageResult = new UpgradePackageResult();
        if (appLatestVersionResult == null) {
            upgradePackageResult.setNeedUpgrade(false);
            return upgradePackageResult;
        }

        try {
            PackageVersionDTO packageVersionDTO = appLatestVersionResult.packageVersionDTO;
            AppUpgradeFlowDTO appUpgradeFlowDTO = appLatestVersionResult.appUpgradeFlowDTO;

            // A plain package version carries no plan, so force is false and planId is 0.
            if (packageVersionDTO != null) {
                upgradePackageResult.setNeedUpgrade(packageVersionDTO.needUpgrade);
                // A null package info throws here and is caught below, which gives needUpgrade
                // false.
                upgradePackageResult.setUpgradeInfo(packageVersionDTO.iotAppPackageInfo.releaseNote);
                upgradePackageResult.setForce(false);
                upgradePackageResult.setPlanId(0);
                upgradePackageResult.setPackageInfo(packageVersionDTO.iotAppPackageInfo);
            }

            // Runs after the package branch and overwrites all five fields, so when both parts are
            // present the flow wins. The flow's presence alone sets needUpgrade.
            if (appUpgradeFlowDTO != null) {
                upgradePackageResult.setNeedUpgrade(true);
                upgradePackageResult.setUpgradeInfo(appUpgradeFlowDTO.iotAppPackageInfo.releaseNote);
                upgradePackageResult.setForce(StringUtil.equals(appUpgradeFlowDTO.strategy, "2"));
                upgradePackageResult.setPlanId(appUpgradeFlowDTO.planId);
                upgradePackageResult.setPackageInfo(appUpgradeFlowDTO.iotAppPackageInfo);
            }

            // The check uses whichever package info was kept; when neither part was present, it is
            // skipped.
            AppPackageInfo appPackageInfo = upgradePackageResult.getPackageInfo();
            if (appPackageInfo != null) {
                String currentAppVersion = IOTAppConfig.getVersionName();
                String newAppVersion = appPackageInfo.appVersion;
                // 如果最新升级包的版本与当前版本相同，则不能升级
                if (AppUtils.versionComparison(currentAppVersion, newAppVersion) == 0) {
                    upgradePackageResult.setNeedUpgrade(false);
                }
                // 如果最新升级包的版本小于当前版本，则不能升级
                if (AppUtils.versionComparison(currentAppVersion, newAppVersion) == 1) {
                    upgradePackageResult.setNeedUpgrade(false);
                }
            }
        } catch (Exception e) {
            // Any failure gives needUpgrade false, and fields set before it stay set.
            WLog.e(tag, "convert error: " + e.getMessage());
            upgradePackageResult.setNeedUpgrade(false);
        }

        return upgradePackageResult;
    }

    /**
     * Blocks on the network call. An empty app list makes get(0) throw out of run before any
     * request is sent.
     */
    @Override
    public void run() {
        // 只取第0位的app
        AppDataInfo appDataInfo = AppInfoManager.getInstance().getAppInfoList().get(0);

        AppLatestVersionRequest request = new AppLatestVersionRequest();
        request.deviceId = WBasic.getUniqueId();
        request.productCode = WBasic.getProductCode();
        request.appId = appDataInfo.appId;
        request.appVersion = appDataInfo.appVersion;
        WLog.d(tag, "request: " + JSON.toJSONString(request));
        HttpResponse<AppLatestVersionResult> response = HttpHelper.syncRequest(request, AppLatestVersionResult.class);

        WLog.d(tag, "response: " + JSON.toJSONString(response));
        // A success response with null data is treated as an error.
        if (response.isSuccess && response.data != null) {
            AppLatestVersionResult appLatestVersionResult = response.data;
            // The result is passed on as a JSON string of UpgradePackageResult.
            setResult(JSON.toJSONString(convert(appLatestVersionResult)));
        } else {
            // Only the server message is passed on; no code is set.
            setError(response.msg);
        }
    }

}
