/*
 * Queries the server for a sub-device app's OTA upgrade flow as an asynchronous NRPF step and
 * publishes the outcome as a JSON string. The constructor stores the device and version fields,
 * and run() copies them into a QueryOTAFlowRequest and sends it synchronously through HttpHelper.
 * A failed exchange is reported with setError. Otherwise convert() flattens the nested response
 * beans into a NewUpgradePackageResult, and the serialized result is handed to setResult.
 */
package com.milavan.wenger_upgrade.process;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelper;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFASync;
import com.milavan.wenger_base.utils.AppUtils;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_upgrade.upgrader.model.QueryOTAFlowRequest;
import com.milavan.wenger_upgrade.upgrader.model.QueryOTAFlowResult;

public class SubOTAFlowStep extends NRPFASync {

    private static final String TAG = "SubOTAFlowStep";

    /**
     * Request inputs fixed at construction; run() sends all four, and convert() also compares
     * currentAppVersion against the version the server returns.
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
    public SubOTAFlowStep(String deviceId, String productCode, String appId, String currentAppVersion) {
        WLog.i(TAG, "SubOTAFlowStep deviceId: " + deviceId
                + " productCode: " + productCode
                + " appId: " + appId
                + " currentAppVersion: " + currentAppVersion);
        this.deviceId = deviceId;
        this.productCode = productCode;
        this.appId = appId;
        this.currentAppVersion = currentAppVersion;
    }

    @Override
    public String alias() {
        // Fixed label for this step, a Chinese phrase describing fetching sub-device app upgrade
        // information.
        return "获取子设备应用升级信息";
    }

    /**
     * Builds the upgrade result in three stages: a null input yields a bare result with
     * needUpgrade false; otherwise fields are copied from data and from its installParams when
     * present; finally a local version check can veto the server's needUpgrade. Any exception in
     * these stages is caught and logged, and the partly filled result is returned with needUpgrade
     * false, so no exception leaves this method.
     */
    private NewUpgradePackageResult convert(QueryOTAFlowResult queryOTAFlowResult) {
        NewUpgradePackageResult newUpgradePackageResult = new NewUpgradePackageResult();
        if (queryOTAFlowResult == null) {
            newUpgradePackageResult.setNeedUpgrade(false);
            return newUpgradePackageResult;
        }
        try {
            QueryOTAFlowResult.OTAFlowBean otaFlowBean = queryOTAFlowResult.getData();
            // When data is absent none of these setters run, so appVersion is read back below
            // without ever having been set.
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
                    // Force is derived, not copied: it is true only when installStrategy equals
                    // the string "2", so a strategy of "1" or any other value gives false.
                    newUpgradePackageResult.setForce(StringUtil.equals(installParamsBean.getInstallStrategy(), "2"));
                    newUpgradePackageResult.setNotifyTitle(installParamsBean.getNotifyTitle());
                    newUpgradePackageResult.setNotifiyDes(installParamsBean.getNotifiyDes());
                    newUpgradePackageResult.setReleaseNote(installParamsBean.getReleaseNote());
                    newUpgradePackageResult.setRemindCount(installParamsBean.getRemindCount());
                    newUpgradePackageResult.setRemindRange(installParamsBean.getRemindRange());
                }
            }

            // Read back from the result, so this is the server-supplied version, or unset when
            // data was missing.
            String lastAppVersion = newUpgradePackageResult.getAppVersion();
            // If versionComparison of (current, latest) returns 0 or 1, the server's needUpgrade
            // is overridden to false; any other return value leaves the server's flag as it was.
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
    public void run() {

        // The request carries the same four values the constructor received; the request and the
        // raw response are both logged as JSON for tracing.
        QueryOTAFlowRequest queryOTAFlowRequest = new QueryOTAFlowRequest();
        queryOTAFlowRequest.deviceId = deviceId;
        queryOTAFlowRequest.productCode = productCode;
        queryOTAFlowRequest.appId = appId;
        queryOTAFlowRequest.currentAppVersion = currentAppVersion;
        WLog.d(TAG, "request: " + JSON.toJSONString(queryOTAFlowRequest));
        // Blocks the calling thread until the HTTP exchange finishes, asking for the body to be
        // parsed as QueryOTAFlowResult.
        HttpResponse response = HttpHelper.syncRequest(queryOTAFlowRequest, QueryOTAFlowResult.class);
        WLog.d(TAG, "response: " + JSON.toJSONString(response));
        // A failed call and a successful call with no parsed body are both reported through
        // setError with the response message, and setResult is then not reached.
        if (!response.isSuccess || response.data == null) {
            setError(response.msg);
            return;
        }
        // The cast relies on data having been parsed as the class passed to syncRequest above.
        QueryOTAFlowResult queryOTAFlowResult = (QueryOTAFlowResult) response.data;
        NewUpgradePackageResult newUpgradePackageResult = convert(queryOTAFlowResult);
        // The result travels as a JSON string rather than as the object, so a consumer receives
        // text it has to parse back into the upgrade fields.
        setResult(JSON.toJSONString(newUpgradePackageResult));
    }

}
