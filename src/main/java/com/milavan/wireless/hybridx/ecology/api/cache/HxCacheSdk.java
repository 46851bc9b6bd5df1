/*
 * Singleton bridge between HxCacheApi and the ICacheService provider. Each method first calls the
 * inherited checkService with its own name and forwards to the provider only when that returns
 * true. Otherwise it returns a neutral value: false for clear/save, null for get. getService and
 * getServiceName supply the provider and its simple name to the base class.
 */
package com.milavan.wireless.hybridx.ecology.api.cache;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.hybridx.ecology.api.HxApiSdk;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;

/**
 * 缓存sdk
 */
public class HxCacheSdk extends HxApiSdk {

    /**
     * Private so the holder's instance is the only one.
     */
    private HxCacheSdk() {}

    /**
     * ARouter's Autowired marks this field for the provider registered at "/hx_cache/cache". It is
     * null until injected, which is why calls go through checkService first.
     */
    @Autowired(name = "/hx_cache/cache")
    ICacheService iCacheService;

    /**
     * Initialization-on-demand holder: INSTANCE is created when getInstance first touches this
     * class, and JVM class initialization makes that thread-safe.
     */
    private static class InstanceHolder {
        static HxCacheSdk INSTANCE = new HxCacheSdk();
    }

    public static HxCacheSdk getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public IProvider getService() {
        return iCacheService;
    }

    @Override
    public String getServiceName() {
        // Yields "ICacheService", the interface's simple name.
        return ICacheService.class.getSimpleName();
    }

    public boolean clearCache(String cacheId, String mode) throws HeApiException {
        // The string passed is the method name, matching the public method it guards.
        if (checkService("clearCache")) {
            return iCacheService.clearCache(cacheId, mode);
        }
        return false;
    }

    public boolean clearItemEncrypt(String cacheId) throws HeApiException {
        if (checkService("clearItemEncrypt")) {
            return iCacheService.clearItemEncrypt(cacheId);
        }
        return false;
    }

    public JSONObject getCache(String cacheId, String mode) throws HeApiException {
        if (checkService("getCache")) {
            return iCacheService.getCache(cacheId, mode);
        }
        // Null here means the service check failed, which callers cannot tell apart from an empty
        // cache the provider might report as null.
        return null;
    }

    public Object getItemEncrypt(String cacheId) throws HeApiException {
        if (checkService("getItemEncrypt")) {
            return iCacheService.getItemEncrypt(cacheId);
        }
        return null;
    }

    public boolean saveCache(String cacheId, String mode, JSONObject cacheData) throws HeApiException {
        if (checkService("saveCache")) {
            return iCacheService.saveCache(cacheId, mode, cacheData);
        }
        return false;
    }

    public boolean saveItemEncrypt(String cacheId, Object cacheData) throws HeApiException {
        if (checkService("saveItemEncrypt")) {
            return iCacheService.saveItemEncrypt(cacheId, cacheData);
        }
        return false;
    }
}
