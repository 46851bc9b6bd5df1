/*
 * Offers get, set and remove actions on the shared cache service under the module name
 * "CnStorage". Each action parses the params JSON into a StorageParam, then calls iCache with the
 * moduleName and key taken from it. get replies with {"value": ...}, set replies with no body, and
 * remove echoes the key it removed.
 */
package com.milavan.ap.core.jsbridge.bridge;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;

public class WvCnStorage extends BaseWVApiPlugin {

    public static final String MODULE = "CnStorage";

    private static final String TAG = "WvCnStorage";

    private static final String ACTION_GET = "get";

    private static final String ACTION_SET = "set";

    private static final String ACTION_REMOVE = "remove";

    @Autowired(name = "/ap_feature_common/cache")
    public ICache iCache;

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Fields are filled by matching JSON names. moduleName and key together pick the entry in
     * every call, and only set reads value.
     */
    @Keep
    public static class StorageParam {
        public String key;
        public String value;
        public String moduleName;
    }

    @WindVaneAction(nameList = { ACTION_GET })
    public void get(WvActionParam wvActionParam) {
        StorageParam param = com.alibaba.fastjson.JSON.parseObject(wvActionParam.params, StorageParam.class);
        String key = param.key;
        String moduleName = param.moduleName;
        // The empty string is passed to iCache as the third argument alongside moduleName and key.
        String value = iCache.get(moduleName, key, "");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("value", value);
        handlerSuccessResult(wvActionParam, jsonObject);
    }

    @WindVaneAction(nameList = { ACTION_SET })
    public void set(WvActionParam wvActionParam) {
        StorageParam param = com.alibaba.fastjson.JSON.parseObject(wvActionParam.params, StorageParam.class);
        String key = param.key;
        String value = param.value;
        String moduleName = param.moduleName;
        // value is stored as parsed, so it is null when the JSON has no "value" field.
        iCache.save(moduleName, key, value);
        handlerSuccessResult(wvActionParam, null);
    }

    @WindVaneAction(nameList = { ACTION_REMOVE })
    public void remove(WvActionParam wvActionParam) {
        StorageParam param = com.alibaba.fastjson.JSON.parseObject(wvActionParam.params, StorageParam.class);
        String key = param.key;
        String moduleName = param.moduleName;
        iCache.clearCache(moduleName, key);
        JSONObject jsonObject = new JSONObject();
        // Echoing the key lets the page tell which removal this reply answers.
        jsonObject.put("key", key);
        handlerSuccessResult(wvActionParam, jsonObject);
    }
}
