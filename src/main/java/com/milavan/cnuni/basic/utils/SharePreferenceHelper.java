/*
 * Keeps one shared wrapper per Android SharedPreferences file name, so every caller asking for the
 * same name gets the same helper and the same underlying preferences object. Callers obtain a
 * helper through getInstance, then store or read typed values by key. Each write opens a fresh
 * editor and applies it, and typed reads fall back to zero, false or an empty string when a key is
 * absent.
 */
package com.milavan.cnuni.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SharePreferenceHelper {

    /**
     * Keyed by file name after null or empty names have been replaced with DEFAULT_NAME; entries
     * are never removed, so a helper lives for the rest of the process.
     */
    private static final Map<String, SharePreferenceHelper> sharePreferenceHelperMap = new ConcurrentHashMap<>();
    public static final String DEFAULT_NAME = "cnuni_user_data";
    private SharedPreferences sharedPreferences;

    /**
     * Private so that instances come only from getInstance, which caches them.
     */
    private SharePreferenceHelper(@NonNull Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_APPEND);
    }

    @NonNull
    public static SharePreferenceHelper getInstance(@NonNull Context context) {
        return getInstance(context, DEFAULT_NAME);
    }

    @NonNull
    public static SharePreferenceHelper getInstance(@NonNull Context context, String name) {
        // Null and empty names both resolve to the default file, so getInstance(context, null)
        // returns the same helper as getInstance(context).
        if (TextUtils.isEmpty(name)) {
            name = DEFAULT_NAME;
        }

        // Double-checked lookup: the lock-free read serves the cached case, and the second read
        // inside the lock stops two threads that both missed from each creating a helper for one
        // name. Only the first caller's context is used for a given name.
        SharePreferenceHelper helper = sharePreferenceHelperMap.get(name);
        if (helper == null) {
            synchronized (SharePreferenceHelper.class) {
                helper = sharePreferenceHelperMap.get(name);
                if (helper == null) {
                    helper = new SharePreferenceHelper(context, name);
                    sharePreferenceHelperMap.put(name, helper);
                }
            }
        }
        return helper;
    }

    public void saveStorage(String key, @Nullable String value) {
        // A null value deletes the key instead of storing it, so a later getStringStorage returns
        // the empty-string fallback.
        if (value == null) {
            removeStorage(key);
        } else {
            SharedPreferences.Editor editor = getSharedPreferencesEditor();
            editor.putString(key, value);
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a read right after this call already sees the new value.
            editor.apply();
        }
    }

    public void saveStorage(String key, long value) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putLong(key, value);
        editor.apply();
    }

    public void saveStorage(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putInt(key, value);
        editor.apply();
    }

    public void saveStorage(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void removeStorage(String key) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.remove(key);
        editor.apply();
    }

    @Nullable
    public String getStringStorage(String key) {
        // An absent key yields "", so callers cannot tell it apart from a stored empty string.
        return sharedPreferences != null ? sharedPreferences.getString(key, "") : "";
    }

    public boolean getBooleanStorage(String key, boolean defValue) {
        return sharedPreferences != null ? sharedPreferences.getBoolean(key, defValue) : false;
    }

    public boolean getBooleanStorage(String key) {
        return sharedPreferences != null ? sharedPreferences.getBoolean(key, false) : false;
    }

    public long getLongStorage(String key, long defValue) {
        return sharedPreferences != null ? sharedPreferences.getLong(key, defValue) : 0;
    }

    public long getLongStorage(String key) {
        // SharedPreferences throws ClassCastException when a key holds another type, e.g. a value
        // saved through saveStorage(key, int) and read here.
        return sharedPreferences != null ? sharedPreferences.getLong(key, 0) : 0;
    }

    public int getIntStorage(String key) {
        return sharedPreferences != null ? sharedPreferences.getInt(key, 0) : 0;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Each call returns a new editor; its changes take effect only once the caller applies or
     * commits it.
     */
    public SharedPreferences.Editor getSharedPreferencesEditor() {
        return sharedPreferences.edit();
    }
}
