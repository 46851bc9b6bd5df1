package com.milavan.cnuni.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/**
 * The app's plain key/value store (SharedPreferences file "cnuni_storage"), and the chosen server
 * environment's flag.
 */
public class SharedPreUtils {
    private static final String FILE = "cnuni_storage";
    private static final String KEY_ENV_FLAG = "cnuni_env_flag";
    private static SharedPreUtils instance;
    private SharedPreferences storage;

    private SharedPreUtils() {
    }

    public static synchronized SharedPreUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreUtils();
        }
        return instance;
    }

    public static synchronized SharedPreUtils getInstance(Context context) {
        SharedPreUtils utils = getInstance();
        if (context != null) {
            utils.storage = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        }
        return utils;
    }

    public void initStorage(Context context) {
        if (storage == null && context != null) {
            storage = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        }
    }

    @Nullable
    public String getStorage(String key, @Nullable String defaultValue) {
        return storage == null ? defaultValue : storage.getString(key, defaultValue);
    }

    public boolean getBooleanStorage(String key, boolean defaultValue) {
        return storage == null ? defaultValue : storage.getBoolean(key, defaultValue);
    }

    public void saveStorage(String key, @Nullable String value) {
        if (storage != null) {
            storage.edit().putString(key, value).apply();
        }
    }

    public void saveStorage(String key, boolean value) {
        if (storage != null) {
            storage.edit().putBoolean(key, value).apply();
        }
    }

    public void removeStorage(String key) {
        if (storage != null) {
            storage.edit().remove(key).apply();
        }
    }

    public void clearStorage() {
        if (storage != null) {
            storage.edit().clear().apply();
        }
    }

    @Nullable
    public String getEnvFlag() {
        return getStorage(KEY_ENV_FLAG, null);
    }

    public void setEnvFlag(String envFlag) {
        saveStorage(KEY_ENV_FLAG, envFlag);
    }
}
