/*
 * Serves the CacheManager singleton as the ARouter cache service, passing each call through
 * unchanged. init does not set CacheManager up, so CacheManager.init must already have run before
 * the empty group is used.
 */
package com.milavan.ap.feature.impl.cache;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.ap.feature.intf.cache.ICache;

@Route(path = "/ap_feature_common/cache")
public class Cache implements ICache {

    private static final String TAG = "CacheService";

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean clearCache(String group, String key) {
        return CacheManager.getInstance().clear(group,key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(String group, String key, T defaultValue) {
        // Unchecked cast, so a value read back as the wrong type throws ClassCastException at the
        // caller's assignment, for example an Integer read into a String.
        return (T) CacheManager.getInstance().get(group,key,defaultValue);
    }

    @Override
    public boolean save(String group, String key, Object value) {
        return CacheManager.getInstance().save(group,key,value);
    }
}
