/*
 * Process-wide wrapper around one SharedPreferences file that offers typed reads with fixed
 * defaults and typed writes. The first getInstance call creates the singleton with double-checked
 * locking, and every later call returns that same instance whatever arguments it passes. Writes
 * are committed with apply(), so memory is updated at once and the disk write happens in the
 * background.
 */
package com.milavan.cnuni.basic.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SharePreferenceHelper {
    public static final String DEFAULT_NAME = "cnuni_user_data";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    @Nullable
    private static volatile SharePreferenceHelper sharePreferenceHelper;

    private SharedPreferences sharedPreferences;

    private SharePreferenceHelper(@NonNull Context context) {
        sharedPreferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_APPEND);
    }

    private SharePreferenceHelper(@NonNull Context context, String spName) {
        sharedPreferences = context.getSharedPreferences(spName, Context.MODE_APPEND);
    }

    /**
     * The context is only used to open the file; the instance keeps the SharedPreferences, not the
     * context.
     */
    public static SharePreferenceHelper getInstance(@NonNull Context context) {
        if (sharePreferenceHelper == null) {
            synchronized (SharePreferenceHelper.class) {
                if (sharePreferenceHelper == null) {
                    sharePreferenceHelper = new SharePreferenceHelper(context);
                }
            }
        }
        return sharePreferenceHelper;
    }

    /**
     * spName only counts on the very first call of either overload: if getInstance(context) ran
     * first, this returns the default-file instance and ignores spName. An empty or null spName
     * also falls back to the default file name.
     */
    public static SharePreferenceHelper getInstance(@NonNull Context context, String spName) {
        if (sharePreferenceHelper == null) {
            synchronized (SharePreferenceHelper.class) {
                if (sharePreferenceHelper == null) {
                    if(TextUtils.isEmpty(spName)) {
                        sharePreferenceHelper = new SharePreferenceHelper(context);
                    }else {
                        sharePreferenceHelper = new SharePreferenceHelper(context, spName);
                    }
                }
            }
        }
        return sharePreferenceHelper;
    }

    public boolean getBooleanStorage(String key) {
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(key, false);
        }
        return false;

    }

    public boolean getBooleanStorage(String key, boolean defaultValue) {
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(key, defaultValue);
        }
        return false;

    }

    public int getIntStorage(String key) {
        if (sharedPreferences != null) {
            return sharedPreferences.getInt(key, 0);
        }
        return 0;
    }

    public long getLongStorage(String key) {
        if (sharedPreferences != null) {
            return sharedPreferences.getLong(key, 0L);
        }
        return 0L;
    }

    public long getLongStorage(String key, long defaultValue) {
        if (sharedPreferences != null) {
            return sharedPreferences.getLong(key, defaultValue);
        }
        return 0L;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Unlike the getters, this does not check for a null sharedPreferences.
     */
    public SharedPreferences.Editor getSharedPreferencesEditor() {
        return sharedPreferences.edit();
    }

    @Nullable
    public String getStringStorage(String key) {
        if (sharedPreferences != null) {
            // A missing key reads as an empty string, not null.
            return sharedPreferences.getString(key, "");
        }
        return "";
    }

    public void removeStorage(String key) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.remove(key);
        editor.apply();
    }

    public void saveStorage(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putInt(key, value);
        editor.apply();
    }

    public void saveStorage(String key, long value) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putLong(key, value);
        editor.apply();
    }

    public void saveStorage(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Passing null deletes the key, so a later getStringStorage for it returns an empty string.
     */
    public void saveStorage(String key, @Nullable String value) {
        if (value == null) {
            removeStorage(key);
        } else {
            SharedPreferences.Editor editor = getSharedPreferencesEditor();
            editor.putString(key, value);
            editor.apply();
        }
    }
}
