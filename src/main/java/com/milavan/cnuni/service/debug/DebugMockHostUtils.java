/*
 * Keeps a map from URL prefixes to replacement hosts, cached in a static JSONObject and persisted
 * as JSON in SharedPreUtils storage. Each public method first calls loadMockConfig, which reads
 * storage only while the cache is null and a context is given. convertMockUrl then rewrites
 * matching URLs.
 */
package com.milavan.cnuni.service.debug;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.ui.utils.SharedPreUtils;

public class DebugMockHostUtils {

    private static final String TAG="DebugMockHostUtils";

    private static final String SP_MOCK_HOST_KEY = "cnuni_debug_mock_host_config";

    /**
     * Shared, lazily loaded cache; it stays null until a non-null context is supplied.
     */
    private static JSONObject mockConfig;

    public static void clearMockConfig(Context context){
        // Persists an empty object, which wipes every mapping.
        mockConfig = new JSONObject();
        saveMockConfig(context);
    }

    /**
     * The first key in iteration order that starts url is used; only that leading key is
     * swapped. url must be non-null.
     */
    public static String convertMockUrl(Context context, String url){
        loadMockConfig(context);
        if (mockConfig != null) {
            for (String key : mockConfig.keySet()) {
                // Keys whose value is null are skipped. For example, key "ab" mapped to "xy" turns
                // url "abc" into "xyc".
                if (url.indexOf(key) == 0 && mockConfig.getString(key) != null) {
                    return mockConfig.getString(key) + url.substring(key.length());
                }
            }
        }
        return url;
    }

    public static JSONObject getAllMockConfig(Context context){
        loadMockConfig(context);
        // Serializing and reparsing returns a separate object, so callers cannot change the cache.
        return mockConfig != null ? JSON.parseObject(mockConfig.toJSONString()) : new JSONObject();
    }

    public static String getMockHost(Context context,String key) {
        loadMockConfig(context);
        // Returns null for an empty key or when the config could not be loaded.
        return mockConfig != null && !TextUtils.isEmpty(key) ? mockConfig.getString(key) : null;
    }

    private static void loadMockConfig(Context context){
        if (mockConfig == null && context != null) {
            String configStr = SharedPreUtils.getInstance(context).getStorage(SP_MOCK_HOST_KEY,"{}");
            mockConfig = JSON.parseObject(configStr);
        }
    }

    private static void saveMockConfig(Context context){
        if (mockConfig == null) {
            SharedPreUtils.getInstance(context).saveStorage(SP_MOCK_HOST_KEY, "{}");
        } else {
            SharedPreUtils.getInstance(context).saveStorage(SP_MOCK_HOST_KEY, mockConfig.toJSONString());
        }
    }

    public static void setMockHost(Context context,String key,String value) {
        loadMockConfig(context);
        if (mockConfig != null) {
            // Does nothing if no context was ever supplied, because the cache is then still null.
            mockConfig.put(key,value);
            SharedPreUtils.getInstance(context).saveStorage(SP_MOCK_HOST_KEY, mockConfig.toJSONString());
        }
    }

}
