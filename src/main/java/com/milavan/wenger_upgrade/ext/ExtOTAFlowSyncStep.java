/*
 * Blocking counterpart of ExtOTAFlowStep: it makes the same OTA query, but run returns an
 * NRPFResult holding the bean object itself rather than JSON. ExtUpgradeManager.syncUpdate calls
 * run directly and passes the result straight to its install handling.
 */
package com.milavan.wenger_upgrade.ext;

import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFResult;
import com.milavan.wenger_base.nrpf.NRPFSync;
import com.milavan.wenger_upgrade.upgrader.model.QueryOTAFlowResult;

public class ExtOTAFlowSyncStep extends NRPFSync {

    private static final String TAG = "SubOTAFlowStep";

    private final String appId;
    private final String currentAppVersion;

    public ExtOTAFlowSyncStep(String appId, String currentAppVersion) {
        WLog.i(TAG, "ExtOTAFlowSyncStep appId: " + appId + " currentAppVersion: " + currentAppVersion);
        this.appId = appId;
        this.currentAppVersion = currentAppVersion;
    }

    @Override
    public <T> NRPFResult<T> run() {
        HttpResponse<QueryOTAFlowResult> response = ExtOTAUtils.queryOTAFlow(appId, currentAppVersion);
        if (response.isSuccess && response.data != null) {
            return NRPFResult.buildSuccessResult(ExtOTAUtils.convert(response.data, currentAppVersion));
        } else {
            return NRPFResult.buildErrorResult(response.msg);
        }
    }
}
