/*
 * Process-wide in-memory key/value store behind the page cache bridge. getInstance lazily creates
 * one shared instance using double-checked locking. get and remove on a store that has never been
 * written return null or do nothing.
 */
package com.milavan.cnuni.service.jsbridge.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 存储服务
 *
 */
public class CnCacheService {

    private final String TAG = "CnCacheService";

    /**
     * Stays null until the first put; marked volatile so other threads see the map once it is
     * created.
     */
    private volatile Map<String, Object> cacheMap;

    private CnCacheService(){

    }

    private static CnCacheService instance;

    public static CnCacheService getInstance(){
        if(null == instance){
            synchronized (CnCacheService.class){
                if(null == instance){
                    instance = new CnCacheService();
                }
            }
        }
        return instance;
    }

    public Object get(String key){
        if(null == cacheMap){
            return null;
        }
        return cacheMap.get(key);
    }

    public void put(String key,Object value){
        if(null == cacheMap){
            cacheMap = new ConcurrentHashMap<>();
        }
        // ConcurrentHashMap rejects null keys and values with NullPointerException, so callers
        // passing either get an exception.
        cacheMap.put(key,value);
    }

    public void remove(String key){
        if(null == cacheMap){
            return;
        }
        cacheMap.remove(key);
    }

}
