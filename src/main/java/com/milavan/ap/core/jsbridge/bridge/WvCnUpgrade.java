/*
 * Offers two upgrade actions under the module name "CnUpgrade". hasNewVersion replies at once with
 * the flag MilavanRuntime holds. upgrade parses an optional focusCheck from params and asks
 * AppUpgradeService to check with the current context. It replies from that check's callback with
 * hasNewVersion and, when a result exists, newUpgradePackageInfo.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.core.upgrade.AppUpgradeService;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.cnuni.adapter.log.CLog;

public class WvCnUpgrade extends BaseWVApiPlugin {

    public static final String MODULE = "CnUpgrade";

    private static final String TAG = "WvCnUpgrade";

    private static final String ACTION_UPGRADE = "upgrade";

    private static final String ACTION_HAS_NEW_VERSION = "hasNewVersion";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @WindVaneAction(nameList = { ACTION_HAS_NEW_VERSION })
    public void hasNewVersion(WvActionParam wvActionParam) {
        // Reads the flag already held by MilavanRuntime and starts no new check.
        boolean hasNewVersion = MilavanRuntime.getInstance().isHasNewVersion();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("hasNewVersion", hasNewVersion);
        handlerSuccessResult(wvActionParam, jsonObject);
    }

	/**
	 * The only request option. It is passed as the second argument to checkAppNewVersion.
	 */
	public static class UpgradeRequest {
		public boolean focusCheck = false;
	}

    @WindVaneAction(nameList = { ACTION_UPGRADE })
    public void upgrade(WvActionParam wvActionParam) {
        UpgradeRequest request = null;

        String requestString = wvActionParam.params;
        // Empty params, or a parse that yields null, fall back to a default request with
        // focusCheck false.
        if (TextUtils.isEmpty(requestString)) {
            request = null;
        } else {
            request = JSON.parseObject(requestString, UpgradeRequest.class);
        }
        if (request == null) {
            request = new UpgradeRequest();
            request.focusCheck = false;
        }

        boolean focusCheck = request.focusCheck;

        Activity ctx = (Activity) getContext();
        AppUpgradeService.getInstance().checkAppNewVersion(ctx, focusCheck, (AppUpgradeService.AppUpgradeCheckResult checkResult) -> {
            JSONObject jsonObject = new JSONObject();
            boolean hasNewVersion = false;
            // A null check result replies hasNewVersion false with no newUpgradePackageInfo field.
            if (checkResult != null) {
                hasNewVersion = checkResult.hasNewVersion;
                jsonObject.put("newUpgradePackageInfo", checkResult.result);
            }
            CLog.i(TAG, "onCheckUpgradeSuccess, hasNewVersion: " + hasNewVersion);
            
            // hasNewVersion is always put in the reply, whether or not a check result exists.
            jsonObject.put("hasNewVersion", hasNewVersion);
            handlerSuccessResult(wvActionParam, jsonObject);
        });
    }
}
