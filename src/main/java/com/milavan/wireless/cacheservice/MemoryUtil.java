/*
 * Process-wide map from string keys to objects, created lazily on first use through a holder
 * class. Each of its four methods refuses keys that StringUtil.isTrimEmptyOrNull rejects.
 */
package com.milavan.wireless.cacheservice;

import com.milavan.wireless.hybridx.framework.util.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryUtil {
    /**
     * Null values are allowed, so exist can return true while get returns null.
     */
    private Map<String, Object> mCache = new LinkedHashMap<>();

    private MemoryUtil() {

    }

    private static class InstanceHolder {
        static MemoryUtil INSTANCE = new MemoryUtil();
    }

    public static MemoryUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean save(String key, Object object) {
        if (!StringUtil.isTrimEmptyOrNull(key)) {
            mCache.put(key, object);
            return true;
        }
        return false;
    }

    public boolean exist(String key) {
        if (!StringUtil.isTrimEmptyOrNull(key)) {
            return mCache.containsKey(key);
        }
        return false;
    }

    public Object get(String key) {
        if (!StringUtil.isTrimEmptyOrNull(key)) {
            return mCache.get(key);
        }
        return null;
    }

    /**
     * Returns true for any accepted key, whether or not that key was present.
     */
    public boolean remove(String key) {
        if (!StringUtil.isTrimEmptyOrNull(key)) {
            mCache.remove(key);
            return true;
        }
        return false;
    }

}
