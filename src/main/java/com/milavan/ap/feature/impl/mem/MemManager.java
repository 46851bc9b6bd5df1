/*
 * Lazily creates one process-wide MemCache behind a double-checked singleton and forwards get, put
 * and remove to it.
 */
package com.milavan.ap.feature.impl.mem;

public class MemManager {

    private final String TAG = "MemCacheService";
    private volatile static MemManager instance;

    private final MemCache memCache;

    // 私有构造函数，防止外部实例化
    private MemManager() {
        // Building the instance also starts dead-data scanning with the default 30000 ms interval,
        // so the first getInstance call starts the timer.
        memCache = new MemCache();
        memCache.startDeadDataDetection();
    }

    // 获取单例实例的方法
    public static MemManager getInstance() {
        if (instance == null) {
            synchronized (MemManager.class) {
                if (instance == null) {
                    instance = new MemManager();
                }
            }
        }
        return instance;
    }

    public Object get(String key) {
        return memCache.get(key);
    }

    public void put(String key, Object obj) {
        memCache.put(key, obj);
    }

    public void remove(String key) {
        memCache.remove(key);
    }

}
