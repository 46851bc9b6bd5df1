/*
 * Performs the same sub-device OTA flow query as SubOTAFlowStep, but as a synchronous NRPF step
 * that returns its outcome directly. run() builds a QueryOTAFlowRequest from the constructor's
 * four fields, sends it with the blocking HttpHelper.syncRequest, and turns a usable response into
 * a NewUpgradePackageResult through convert(). Unlike the asynchronous step, the result object
 * itself is wrapped in an NRPFResult instead of being serialized to JSON. Failures come back as an
 * error result rather than through setError.
 */
package com.milavan.wenger_upgrade.process;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelper;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFResult;
import com.milavan.wenger_base.nrpf.NRPFSync;
import com.milavan.wenger_base.utils.AppUtils;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_upgrade.upgrader.model.QueryOTAFlowRequest;
import com.milavan.wenger_upgrade.upgrader.model.QueryOTAFlowResult;

public class SubOTAFlowSyncStep extends NRPFSync {

    private static final String TAG = "SubOTAFlowStep";

    /**
     * Stored once by the constructor; run() copies them into the request, and currentAppVersion is
     * reused by convert() for the local version check.
     */
    private String deviceId;
    private String productCode;
    private String appId;
    private String currentAppVersion;

    /**
     * @param deviceId          子设备SN
     * @param productCode       子设备产品编码
     * @param appId             子设备按照新接口规则定义的appId
     * @param currentAppVersion 当前版本
     */
    public SubOTAFlowSyncStep(String deviceId, String productCode, String appId, String currentAppVersion) {
        WLog.i(TAG, "SubOTAFlowSyncStep deviceId: " + deviceId
                + " productCode: " + productCode
                + " appId: " + appId
                + " currentAppVersion: " + currentAppVersion);
        this.deviceId = deviceId;
        this.productCode = productCode;
        this.appId = appId;
        this.currentAppVersion = currentAppVersion;
    }

    /**
     * Maps the server response onto a NewUpgradePackageResult: null input gives a result with
     * needUpgrade false, present data and installParams are copied field by field, and then a
     * version comparison may clear needUpgrade. Exceptions thrown while copying or comparing are
     * logged and turn into needUpgrade false, with whatever fields were already set kept.
     */
    private NewUpgradePackageResult convert(QueryOTAFlowResult queryOTAFlowResult) {
        NewUpgradePackageResult newUpgradePackageResult = new NewUpgradePackageResult();
        if (queryOTAFlowResult == null) {
            newUpgradePackageResult.setNeedUpgrade(false);
            return newUpgradePackageResult;
        }
        try {
            QueryOTAFlowResult.OTAFlowBean otaFlowBean = queryOTAFlowResult.getData();
            // Missing data skips every setter, so the version check below sees an appVersion that
            // was never set.
            if (otaFlowBean != null) {
                newUpgradePackageResult.setMd5(otaFlowBean.getPackageMd5());
                newUpgradePackageResult.setNeedUpgrade(otaFlowBean.isNeedUpgrade());
                newUpgradePackageResult.setAppVersion(otaFlowBean.getAppVersion());
                newUpgradePackageResult.setFlowId(otaFlowBean.getFlowId());
                newUpgradePackageResult.setPackageUrl(otaFlowBean.getPackageUrl());
                newUpgradePackageResult.setPlanId(otaFlowBean.getPlanId());
                QueryOTAFlowResult.OTAFlowBean.InstallParamsBean installParamsBean = otaFlowBean.getInstallParams();
                if (installParamsBean != null) {
                    newUpgradePackageResult.setNeedSlientDownload(installParamsBean.isNeedSlientDownload());
                    newUpgradePackageResult.setInstallStrategy(installParamsBean.getInstallStrategy());
                    // True only for an installStrategy of exactly "2"; the raw strategy is still
                    // kept in installStrategy.
                    newUpgradePackageResult.setForce(StringUtil.equals(installParamsBean.getInstallStrategy(), "2"));
                    newUpgradePackageResult.setNotifyTitle(installParamsBean.getNotifyTitle());
                    newUpgradePackageResult.setNotifiyDes(installParamsBean.getNotifiyDes());
                    newUpgradePackageResult.setReleaseNote(installParamsBean.getReleaseNote());
                    newUpgradePackageResult.setRemindCount(installParamsBean.getRemindCount());
                    newUpgradePackageResult.setRemindRange(installParamsBean.getRemindRange());
                }
            }

            // The latest version comes from the result just filled, not straight from the response
            // bean.
            String lastAppVersion = newUpgradePackageResult.getAppVersion();
            // A versionComparison result of 0 or 1 for (current, latest) forces needUpgrade to
            // false; only other results keep the server's decision.
            if (AppUtils.versionComparison(currentAppVersion, lastAppVersion) == 0) {
                newUpgradePackageResult.setNeedUpgrade(false);
            }
            if (AppUtils.versionComparison(currentAppVersion, lastAppVersion) == 1) {
                newUpgradePackageResult.setNeedUpgrade(false);
            }
        } catch (Exception e) {
            WLog.e(TAG, "convert error: " + e.getMessage());
            newUpgradePackageResult.setNeedUpgrade(false);
        }
        return newUpgradePackageResult;
    }


    @Override
    public <T> NRPFResult<T> run() {
        QueryOTAFlowRequest queryOTAFlowRequest = new QueryOTAFlowRequest();
        queryOTAFlowRequest.deviceId = deviceId;
        queryOTAFlowRequest.productCode = productCode;
        queryOTAFlowRequest.appId = appId;
        queryOTAFlowRequest.currentAppVersion = currentAppVersion;
        WLog.d(TAG, "request: " + JSON.toJSONString(queryOTAFlowRequest));
        // Blocking call; the body is parsed as QueryOTAFlowResult, which the cast below depends
        // on.
        HttpResponse response = HttpHelper.syncRequest(queryOTAFlowRequest, QueryOTAFlowResult.class);
        WLog.d(TAG, "response: " + JSON.toJSONString(response));
        // Both a failed exchange and a successful one without a parsed body become an error result
        // carrying the response message, and convert() is not called.
        if (!response.isSuccess || response.data == null) {
            return NRPFResult.buildErrorResult(response.msg);
        }
        QueryOTAFlowResult queryOTAFlowResult = (QueryOTAFlowResult) response.data;
        NewUpgradePackageResult newUpgradePackageResult = convert(queryOTAFlowResult);
        // The converted object is returned as is; even a conversion that hit an exception comes
        // back as a success with needUpgrade false.
        return NRPFResult.buildSuccessResult(newUpgradePackageResult);
    }

}
