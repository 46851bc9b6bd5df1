/*
 * Keeps objects handed between screens in one process-wide map. put stores a value under a key
 * made from an MD5 hash of the caller's key plus the current millisecond time and returns that
 * key. get returns the value once and then removes it. Only the creation of the instance is
 * locked; cacheMap itself has no synchronization.
 */
package com.milavan.cnlogin.biz.common.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.biz.common.util.img.MD5Util;

import java.util.HashMap;

/**
 * 页面跳转时暂存需要传递的数据，取出后即移除
 */
public class RouterDataHelper {

    /**
     * Holds values until their first get; a value that is never read stays in the map.
     */
    private HashMap<String, Object> cacheMap = new HashMap<>();

    private static final String TAG = "RouterDataHelper";

    private static volatile RouterDataHelper instance;

    private RouterDataHelper() {
    }

    /**
     * A null key is treated as empty. Two puts with the same key in the same millisecond produce
     * the same hash, so the second replaces the first.
     */
    private String generateCacheKey(@Nullable String key) {
        StringBuilder sb = new StringBuilder();
        if (key == null) {
            key = "";
        }
        sb.append(key);
        sb.append(System.currentTimeMillis());
        return MD5Util.getMD5(sb.toString());
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to threads
     * that skip the lock.
     */
    public static RouterDataHelper getInstance() {
        if (instance == null) {
            synchronized (RouterDataHelper.class) {
                if (instance == null) {
                    instance = new RouterDataHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 根据缓存key取值，一般在activity获取传递的对象时调用
     *
     * @param key 缓存key
     * @param <T> 目标传输类型
     * @return 对象实例
     */
    @Nullable
    public <T> T get(@Nullable String key) {
        if (TextUtils.isEmpty(key)) {
            LogAdapter.w(TAG, "key is empty");
            return null;
        }
        // The containsKey check separates a missing key from a stored null; both return null, but
        // only a missing key logs a warning. A second get for the same key finds nothing.
        if (!cacheMap.containsKey(key)) {
            LogAdapter.w(TAG, "do not contain this key---" + key);
            return null;
        }
        // Unchecked cast: a mismatched T only fails with a ClassCastException where the caller
        // assigns the result.
        T result = (T) cacheMap.get(key);
        cacheMap.remove(key);
        return result;
    }

    /**
     * 放置需要传递的数据，并返回缓存key，一般在视图跳转前调用
     *
     * @param defaultKey 默认key
     * @param t          需要传递的数据实例
     * @param <T>        数据类型
     * @return 缓存key
     */
    public <T> String put(@Nullable String defaultKey, T t) {
        String cacheKey = generateCacheKey(defaultKey);
        cacheMap.put(cacheKey, t);
        return cacheKey;
    }
}
