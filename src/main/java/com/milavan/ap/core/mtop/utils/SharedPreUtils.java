/*
 * Lazily created singleton wrapping one private SharedPreferences file for simple string, int and
 * boolean values. initStorage must run first; until then reads return the given default and writes
 * and removals do nothing. Writes go through apply, so they are saved asynchronously.
 */
package com.milavan.ap.core.mtop.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

/*
 * 简易系统缓存工具类
 * 如果存储复杂类型，请使用 MtopExpiringSharedPreferencesClient 工具类
 * */
public class SharedPreUtils {
    private Context mContext;
    private static final String MTOP_USER_DATA = "MTOP_EXPIRING_SP";
    private static final String TAG = "SharedPreUtils";
    private static SharedPreUtils instance;
    private SharedPreferences storage;

    private SharedPreUtils() {
    }

    public static SharedPreUtils getInstance() {
        if (instance == null) {
            synchronized (SharedPreUtils.class) {
                if (instance == null) {
                    instance = new SharedPreUtils();
                }
            }
        }
        return instance;
    }

    public
    @Nullable
    String get(String key, String defaultValue) {
        // Both missing storage and an empty or null key yield the default without touching
        // preferences.
        if (storage != null && !TextUtils.isEmpty(key)) {
            return storage.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public void initStorage(Context context) {
        mContext = context.getApplicationContext();
        // Only the first call opens the file; later calls refresh mContext but keep the existing
        // storage.
        if (storage == null) {
            storage = context.getSharedPreferences(MTOP_USER_DATA, Context.MODE_PRIVATE);
        }
    }

    /**
     * Unlike the reads, writes do not check the key for emptiness.
     */
    public void put(String key, int value) {
        if (storage != null) {
            SharedPreferences.Editor editor = storage.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public void remove(String key) {
        if (storage != null) {
            SharedPreferences.Editor editor = storage.edit();
            editor.remove(key);
            editor.apply();
        }
    }

    public
    @Nullable
    boolean get(String key, boolean defaultValue) {
        // Same rule as the string read: no storage or an empty key returns the default.
        if (storage != null && !TextUtils.isEmpty(key)) {
            return storage.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public void put(String key, boolean value) {
        if (storage != null) {
            SharedPreferences.Editor editor = storage.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }
}
