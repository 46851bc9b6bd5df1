/*
 * Gives web pages a key-value store as the CnCache bridge module, backed by the injected IMem
 * service. The set, get and remove actions each parse params into CacheParam, use its key (and,
 * for set, its value), call the matching IMem method and answer with success. None of them catches
 * exceptions, so malformed params or a null service propagate out of the action unanswered.
 */
package com.milavan.ap.core.jsbridge.bridge;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.feature.intf.mem.IMem;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;

public class WvCnCache extends BaseWVApiPlugin {

    private static final String TAG = "WvCnCache";
    public static final String MODULE = "CnCache";

    private static final String ACTION_SET = "set";
    private static final String ACTION_GET = "get";
    private static final String ACTION_REMOVE = "remove";


    /**
     * Filled from the /ap_feature_common/memory route by the generated injector before any action
     * runs.
     */
    @Autowired(name = "/ap_feature_common/memory")
    public IMem iMem;

    public WvCnCache() {
    }

    @WindVaneAction(nameList = ACTION_SET, callbackOnUiThread = false)
    public void set(WvActionParam wvActionParam) {
        String param = wvActionParam.params;
        CacheParam cacheParam = JSON.parseObject(param, CacheParam.class);
        String key = cacheParam.key;
        String value = cacheParam.value;
        // Stores the value as a String. Both key and value come straight from the request and are
        // null if absent.
        iMem.put(key, value);
        handlerSuccessResult(wvActionParam, null);
    }

    @WindVaneAction(nameList = ACTION_GET, callbackOnUiThread = false)
    private void get(WvActionParam wvActionParam) {
        String param = wvActionParam.params;
        CacheParam cacheParam = JSON.parseObject(param, CacheParam.class);
        String key = cacheParam.key;
        // Whatever iMem returns for the key, null included, is wrapped under value, for example
        // {"value":"abc"}.
        Object value = iMem.get(key);
        JSONObject result = new JSONObject();
        result.put("value", value);
        handlerSuccessResult(wvActionParam, result);
    }

    @WindVaneAction(nameList = ACTION_REMOVE, callbackOnUiThread = false)
    private void remove(WvActionParam wvActionParam) {
        String param = wvActionParam.params;
        CacheParam cacheParam = JSON.parseObject(param, CacheParam.class);
        String key = cacheParam.key;
        iMem.remove(key);
        handlerSuccessResult(wvActionParam, null);
    }


    @Override
    public String getLogTag() {
        return TAG;
    }


    /**
     * Shared request shape for all three actions; get and remove ignore value.
     */
    public static class CacheParam {
        public String key;
        public String value;
    }
}
