/*
 * Handles two WindVane actions about app updates. hasNewVersion answers at once from the
 * LdsAppRuntime.hasNewVersion flag without running a check. upgrade asks AppUpgradeService to
 * check for a new version, forwarding the page's focusCheck flag. The result is returned as
 * hasNewVersion plus, when available, newUpgradePackageInfo.
 */
package com.milavan.cs.bridge;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cs.LdsAppRuntime;
import com.milavan.cs.constant.ErrorCodeEnum;
import com.milavan.cs.upgrade.AppUpgradeService;

public class WvCnUpgrade extends WvCnApiPlugin {

    public static final String MODULE = "CnUpgrade";
    private static final String TAG = "WvCnUpgrade";

    private static final String ACTION_UPGRADE = "upgrade";
    private static final String ACTION_HAS_NEW_VERSION = "hasNewVersion";

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        if (ACTION_HAS_NEW_VERSION.equals(action)) {
            // Reads the runtime field as it is at call time; no network check happens here.
            boolean hasNewVersion = LdsAppRuntime.hasNewVersion;
            JSONObject data = new JSONObject();
            data.put("hasNewVersion", hasNewVersion);
            handlerSimpleSuccessResult(data, callback);
            return true;
        } else if (ACTION_UPGRADE.equals(action)) {
            upgrade(action, params, callback);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Empty or unparsable-to-null params fall back to focusCheck false. If the check hands back a
     * null result, the page receives hasNewVersion false and no newUpgradePackageInfo key.
     * Exceptions thrown while starting the check are reported with the EXCEPTION code.
     */
    protected void upgrade(String action, String params, WVCallBackContext callback) {
        try {
            UpgradeRequest request = TextUtils.isEmpty(params) ? null : JSON.parseObject(params, UpgradeRequest.class);
            if (request == null) {
                request = new UpgradeRequest();
                request.focusCheck = false;
            }
            boolean focusCheck = request.focusCheck;
            Activity activity = (Activity) getContext();

            AppUpgradeService.getInstance().checkAppNewVersion(activity, focusCheck, result -> {
                JSONObject dataJsonObject = new JSONObject();
                boolean hasNewVersion = false;
                if (result != null) {
                    hasNewVersion = result.hasNewVersion;
                    dataJsonObject.put("newUpgradePackageInfo", result.result);
                }
                CLog.i(TAG, "onCheckUpgradeSuccess, hasNewVersion: " + hasNewVersion);
                dataJsonObject.put("hasNewVersion", hasNewVersion);
                handlerSimpleSuccessResult(dataJsonObject, callback);
            });
        } catch (Exception e) {
            CLog.e(TAG, "检查应用更新发生异常：" + e.getMessage(), e);
            handlerSimpleFailedResult(ErrorCodeEnum.EXCEPTION.getValue(), "errMsg=" + e.getMessage(), callback);
        }
    }


    public static class UpgradeRequest {
        /**
         * Read from params such as {"focusCheck":true}; false when absent.
         */
        public boolean focusCheck = false;
    }
}
