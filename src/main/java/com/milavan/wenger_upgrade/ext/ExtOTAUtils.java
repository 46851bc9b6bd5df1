/*
 * Helpers for the extension update flow: they query the server for one app id's OTA plan, unwrap
 * the reply, and record versions in private SharedPreferences. Install only writes an ExtData JSON
 * entry keyed by app id, which obtainExtData reads back. As a result, each recorded version
 * becomes the current version sent with the next query.
 */
package com.milavan.wenger_upgrade.ext;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelper;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_upgrade.upgrader.model.QueryOTAFlowRequest;
import com.milavan.wenger_upgrade.upgrader.model.QueryOTAFlowResult;

public class ExtOTAUtils {

    private static final String TAG = "Utils";

    /**
     * Name of the preferences file; each key is an app id and each value is an ExtData JSON
     * string.
     */
    private static final String KEY_SP_EXT_STORE = "wenger_ext_data_store";


    /**
     * Returns an empty bean instead of null when the response body is missing; otherwise returns
     * the inner data object.
     */
    public static QueryOTAFlowResult.OTAFlowBean convert(QueryOTAFlowResult data, String currentAppVersion) {
        if (data == null) {
            return new QueryOTAFlowResult.OTAFlowBean();
        }
        return data.getData();
    }

    /**
     * Any exception, for example from null install params, is logged and returns false, which the
     * caller reports as a failed install.
     */
    public static boolean install(String appId, QueryOTAFlowResult.OTAFlowBean result) {
        try {
            SharedPreferences sp = WBasic.getContext().getSharedPreferences(KEY_SP_EXT_STORE, Context.MODE_PRIVATE);
            ExtData extData = new ExtData(appId, result.getAppVersion(), result.getInstallParams().getExtContent(), ExtType.APP_VERSION);
            sp.edit().putString(appId, JSON.toJSONString(extData)).apply();

            return true;
        } catch (Exception e) {
            WLog.e(TAG, "install error: " + e.getMessage());
            return false;
        }
    }

    public static String obtainCurrentVersion(String appId) {
        ExtData extData = obtainExtData(appId);
        return extData != null ? extData.getAppVersion() : null;
    }

    @Nullable
    public static ExtData obtainExtData(String appId) {
        SharedPreferences sp = WBasic.getContext().getSharedPreferences(KEY_SP_EXT_STORE, Context.MODE_PRIVATE);
        String jsonData = sp.getString(appId, null);
        // An empty stored string is treated like a missing entry, so callers get null.
        if (StringUtil.isNullOrEmpty(jsonData)) {
            return null;
        }
        return JSON.parseObject(jsonData, ExtData.class);
    }

    public static HttpResponse<QueryOTAFlowResult> queryOTAFlow(String appId, String currentAppVersion) {
        QueryOTAFlowRequest request = new QueryOTAFlowRequest();
        // Device id and product code come from WBasic; only the app id and version change from
        // call to call.
        request.deviceId = WBasic.getUniqueId();
        request.productCode = WBasic.getProductCode();
        request.appId = appId;
        request.currentAppVersion = currentAppVersion;

        WLog.d(TAG, "request: " + JSON.toJSONString(request));

        HttpResponse<QueryOTAFlowResult> response = HttpHelper.syncRequest(request, QueryOTAFlowResult.class);

        WLog.d(TAG, "response: " + JSON.toJSONString(response));

        return response;
    }
}
