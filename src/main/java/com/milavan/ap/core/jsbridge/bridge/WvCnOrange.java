/*
 * Answers web page requests for Orange configuration. getKeyValueConfig returns one value looked
 * up by group and key, and getCustomizedConfig returns a group's custom config, both as plain
 * strings. Params go through parseParam, and missing fields or any exception become an EXCEPTION
 * failure.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;
import com.taobao.orange.OrangeConfig;

/**
 * WV调用Orange配置数据
 */
public class WvCnOrange extends BaseWVApiPlugin {

    public static final String MODULE = "CnOrange";
    private static final String TAG = "WvCnOrange";

    private static final String ACTION_GET_CUSTOMIZED_CONFIG = "getCustomizedConfig";

    private static final String ACTION_GET_KEY_VALUE_CONFIG = "getKeyValueConfig";
    public static final String GROUP_NAME = "group_name";
    public static final String KEY = "key";

    @WindVaneAction(nameList = ACTION_GET_KEY_VALUE_CONFIG)
    private void getKeyValueConfig(final WvActionParam wvActionParam) {
        try {
            JSONObject jsonObject = parseParam(wvActionParam.params);
            // Both group_name and key must be present; a key that is present with a null value
            // still passes this check.
            if (jsonObject == null || !jsonObject.containsKey(GROUP_NAME) || !jsonObject.containsKey(KEY)) {
                handlerFailedResult(wvActionParam, "EXCEPTION", "Illegal parameter");
                return;
            }

            // An empty string is the default passed to Orange, so the page gets "" when no value
            // is found.
            String value = OrangeConfig.getInstance().getConfig(
                    jsonObject.getString(GROUP_NAME),
                    jsonObject.getString(KEY),
                    ""
            );
            handlerSuccessResult(wvActionParam, value);
        } catch (Exception e) {
            handlerFailedResult(wvActionParam, "EXCEPTION", e.getMessage());
        }
    }

    /**
     * Returns null for null or empty text so the caller rejects it; JSON that is not an object
     * throws, and the calling action catches it.
     */
    private JSONObject parseParam(String param) {
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        return JSON.parseObject(param);
    }

    @WindVaneAction(nameList = ACTION_GET_CUSTOMIZED_CONFIG)
    public void getCustomizedConfig(final WvActionParam wvActionParam) {
        try {
            JSONObject jsonObject = parseParam(wvActionParam.params);
            // Only group_name is required here, and "" is passed as the default config.
            if (jsonObject == null || !jsonObject.containsKey(GROUP_NAME)) {
                handlerFailedResult(wvActionParam, "EXCEPTION", "Illegal parameter");
                return;
            }

            String config = OrangeConfig.getInstance().getCustomConfig(
                    jsonObject.getString(GROUP_NAME),
                    ""
            );
            handlerSuccessResult(wvActionParam, config);
        } catch (Exception e) {
            handlerFailedResult(wvActionParam, "EXCEPTION", e.getMessage());
        }
    }


    @Override
    public String getLogTag() {
        return TAG;
    }
}
