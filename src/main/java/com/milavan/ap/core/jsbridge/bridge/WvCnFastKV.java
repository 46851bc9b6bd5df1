/*
 * Exposes get, set and remove WindVane actions that let web pages store key/value data in the
 * cache behind iCache. Each action parses actionParam.params into CacheParam and then calls iCache
 * with the fixed namespace js_fast_kv, so these actions read and write only that namespace. set
 * and remove report STORAGE_FAILED with the key when the cache returns false, and get always
 * answers with success.
 */
package com.milavan.ap.core.jsbridge.bridge;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.enums.ErrorCodeEnum;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;

public class WvCnFastKV extends BaseWVApiPlugin {
    public static final String MODULE = "CnFastKV";
    private static final String ACTION_GET = "get";
    private static final String ACTION_SET = "set";
    private static final String ACTION_REMOVE = "remove";

    //所有小程序fastKV存储数据均放在js_fast_kv命名空间下
    private static String NAME_SPACE = "js_fast_kv";

    @Autowired(name = "/ap_feature_common/cache")
    public ICache iCache; //缓存


    @WindVaneAction(callbackOnUiThread = false, nameList = ACTION_GET)
    public void get(WvActionParam actionParam) {
        // Only key is used. The lookup, with null as its third argument, is returned as {"value":
        // ...} even when nothing is stored.
        CacheParam param = JSON.parseObject(actionParam.params, CacheParam.class);
        String key = param.key;

        Object value = iCache.get(NAME_SPACE, key, null);
        JSONObject responseJson = new JSONObject();
        responseJson.put("value", value);
        handlerSuccessResult(actionParam, responseJson);
    }

    @WindVaneAction(callbackOnUiThread = false, nameList = ACTION_REMOVE)
    public void remove(WvActionParam actionParam) {
        CacheParam param = JSON.parseObject(actionParam.params, CacheParam.class);
        String key = param.key;

        // A false result fails with a message naming the key; for key "a" the message is key=a.
        boolean success = iCache.clearCache(NAME_SPACE, key);
        if (success) {
            handlerSuccessResult(actionParam, null);
        } else {
            handlerFailedResult(actionParam, ErrorCodeEnum.STORAGE_FAILED.getValue(), "key=" + key);
        }

    }

    @WindVaneAction(callbackOnUiThread = false, nameList = ACTION_SET)
    public void set(WvActionParam actionParam) {
        CacheParam param = JSON.parseObject(actionParam.params, CacheParam.class);
        String key = param.key;
        Object value = param.value;

        // value may hold any JSON type, because CacheParam.value is an Object. A false return from
        // save becomes STORAGE_FAILED with key=<key>.
        boolean success = iCache.save(NAME_SPACE, key, value);
        if (success) {
            handlerSuccessResult(actionParam, null);
        } else {
            handlerFailedResult(actionParam, ErrorCodeEnum.STORAGE_FAILED.getValue(), "key=" + key, null);
        }
    }

    @Override
    public String getLogTag() {
        return "WvCnFastKV";
    }

    @Keep
    public static class CacheParam {
        public String key;
        public Object value;
    }
}
