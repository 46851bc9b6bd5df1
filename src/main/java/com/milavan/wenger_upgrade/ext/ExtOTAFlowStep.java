/*
 * Async step that queries the OTA flow for one extension. It sets the result bean as JSON, or the
 * server message as the error. ExtUpgradeManager.asyncUpdate reads that result back as
 * OTAFlowBean.
 */
package com.milavan.wenger_upgrade.ext;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFASync;
import com.milavan.wenger_upgrade.upgrader.model.QueryOTAFlowResult;

public class ExtOTAFlowStep extends NRPFASync {

    /**
     * Shared with ExtOTAFlowSyncStep, so both steps log under the same tag.
     */
    private static final String TAG = "SubOTAFlowStep";

    private final String appId;
    private final String currentAppVersion;

    public ExtOTAFlowStep(String appId, String currentAppVersion) {
        WLog.i(TAG, "ExtOTAFlowStep appId: " + appId + " currentAppVersion: " + currentAppVersion);
        this.appId = appId;
        this.currentAppVersion = currentAppVersion;
    }

    @Override
    public void run() {
        HttpResponse<QueryOTAFlowResult> response = ExtOTAUtils.queryOTAFlow(appId, currentAppVersion);
        // A successful response that carries no data is also treated as an error.
        if (response.isSuccess && response.data != null) {
            String resultJson = JSON.toJSONString(ExtOTAUtils.convert(response.data, currentAppVersion));
            setResult(resultJson);
        } else {
            setError(response.msg);
        }
    }

    @Override
    public String alias() {
        return "获取插件应用升级信息";
    }
}
