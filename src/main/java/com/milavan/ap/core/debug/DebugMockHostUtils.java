/*
 * Keeps a debug map from URL prefixes to replacement bases, stored as one JSON object in the cache
 * service and held in a static field. Every public method first loads the map lazily, then reads
 * or edits it. setMockHost and clearMockConfig write the whole map back to storage.
 */
package com.milavan.ap.core.debug;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.feature.intf.cache.ICache;

/**
 * 调试H5 mock host的utils
 */
public class DebugMockHostUtils {
    private static final String TAG = "DebugMockHostUtils";
    private static final String SP_MOCK_HOST_KEY = "cnuni_debug_mock_host_config";
    /**
     * null means not loaded yet. clearMockConfig sets an empty object rather than null, so storage
     * is not read again afterwards.
     */
    private static JSONObject mockConfig = null;

    public static void clearMockConfig() {
        mockConfig = new JSONObject();
        saveMockConfig();
    }

    public static String getMockHost(String host) {
        loadMockConfig();
        String realUrl = null;
        if (null != mockConfig && !TextUtils.isEmpty(host)) {
            // The result is null when host is empty or has no entry.
            realUrl = mockConfig.getString(host);
        }
        return realUrl;
    }

    public static String convertMockUrl(Context mContext, String standardUrl) {
        loadMockConfig();
        if (null != mockConfig) {
            // standardUrl must not be null. The first key that is a prefix wins, e.g. with key "A"
            // mapped to "B", "A/p?x=1" becomes "B/p?x=1". When keys overlap, such as "A" and
            // "A/p", the map's iteration order decides.
            for (String key : mockConfig.keySet()) {
                if (standardUrl.startsWith(key)) {
                    return mockConfig.getString(key) + standardUrl.substring(key.length());
                }
            }
        }
        return standardUrl;
    }

    public static void setMockHost(String host, String url) {
        loadMockConfig();
        if (null != mockConfig) {

            // The full map is saved after each change, so storage always holds every mapping set
            // so far.
            ICache iCache = (ICache) ARouter.getInstance().build("/ap_feature_common/cache").navigation();
            mockConfig.put(host, url);
            iCache.save("DEBUG_STORAGE", SP_MOCK_HOST_KEY, mockConfig.toJSONString());
        }
    }

    public static JSONObject getAllMockConfig(Context mContext) {
        loadMockConfig();
        // Returns a copy made by reserializing, so callers can change it without touching the
        // cached map.
        return mockConfig != null ? JSON.parseObject(mockConfig.toJSONString()) : new JSONObject();
    }

    private static void saveMockConfig() {
        ICache iCache = (ICache) ARouter.getInstance().build("/ap_feature_common/cache").navigation();
        // When there is no map, an empty JSON object is stored.
        if (null == mockConfig) {
            iCache.save("DEBUG_STORAGE", SP_MOCK_HOST_KEY, "{}");
        } else {
            iCache.save("DEBUG_STORAGE", SP_MOCK_HOST_KEY, mockConfig.toJSONString());
        }
    }

    private static void loadMockConfig() {
        if (null == mockConfig) {
            ICache iCache = (ICache) ARouter.getInstance().build("/ap_feature_common/cache").navigation();
            String mockStr = iCache.get("DEBUG_STORAGE", SP_MOCK_HOST_KEY, "{}");
            mockConfig = JSONObject.parseObject(mockStr);
        }
    }


}
