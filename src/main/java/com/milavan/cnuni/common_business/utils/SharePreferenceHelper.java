/*
 * Wraps one SharedPreferences file named "stationdata" behind a process-wide instance, with typed
 * save, remove and get helpers. Writes go through apply(), so readers in this process see them at
 * once while the disk write happens in the background. Getters without a default argument fall
 * back to false, 0 or "" for a missing key.
 */
package com.milavan.cnuni.common_business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * SharePreference存储
 */
public class SharePreferenceHelper {

    @Nullable
    private static SharePreferenceHelper sharePreferenceHelper = null;
    private SharedPreferences sharedPreferences;

    private SharePreferenceHelper(@NonNull Context context) {
        sharedPreferences = context.getSharedPreferences("stationdata", Context.MODE_APPEND);
    }

    /**
     * 获取SharePreferenceHelper对象
     *
     * @return SharePreferenceHelper对象
     */
    public static SharePreferenceHelper getInstance(@NonNull Context context) {
        // The Context from the first call creates the instance; later calls return that instance
        // and ignore their Context.
        if (sharePreferenceHelper == null) {
            synchronized (SharePreferenceHelper.class) {
                sharePreferenceHelper = new SharePreferenceHelper(context);
            }
        }
        return sharePreferenceHelper;
    }

    /**
     * Opens the preferences file with the given name instead of "stationdata".
     */
    private SharePreferenceHelper(@NonNull Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_APPEND);
    }

    /**
     * 获取SharedPreferences编辑器
     *
     * @return SharedPreferences编辑器
     */
    public SharedPreferences.Editor getSharedPreferencesEditor() {
        // Each call returns a new editor, and its changes are kept only after apply() or commit().
        return sharedPreferences.edit();
    }

    /**
     * get sharedPreferences
     *
     * @return sharedPreferences
     */
    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * 先获取SharedPreferences编辑器，然后通过编辑器存入boolean
     *
     * @param key    存储key
     * @param values 存储内容
     */

    public void saveStorage(String key, boolean values) {
        // Reading a key with a getter of a different type than it was saved with throws
        // ClassCastException, so keep one type per key.
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putBoolean(key, values);
        editor.apply();
    }


    public void saveStorage(String key, long values) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putLong(key, values);
        editor.apply();
    }

    public void saveStorage(String key, int times) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putInt(key, times);
        editor.apply();
    }

    /**
     * 先获取SharedPreferences编辑器，然后通过编辑器存入string
     *
     * @param key    存储key
     * @param values 存储内容
     */
    public void saveStorage(String key, @Nullable String values) {
        // A null value removes the key, so a later getStringStorage returns "" rather than null.
        if (values == null) {
            removeStorage(key);
        } else {
            SharedPreferences.Editor editor = getSharedPreferencesEditor();
            editor.putString(key, values);
            editor.apply();
        }
    }


    /**
     * 移除某个key存储内容
     *
     * @param key 移除存储key
     */
    public void removeStorage(String key) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.remove(key);
        editor.apply();
    }

    public boolean getBooleanStorage(String key, boolean defValue) {
        if (sharedPreferences != null)
            return sharedPreferences.getBoolean(key, defValue);
        else
            return false;
    }


    public boolean getBooleanStorage(String key) {
        if (sharedPreferences != null)
            return sharedPreferences.getBoolean(key, false);
        else
            return false;
    }

    /**
     * A missing key and a stored 0 both read as 0.
     */
    public long getLongStorage(String key) {
        if (sharedPreferences != null) {
            return sharedPreferences.getLong(key, 0);
        } else {
            return 0;
        }
    }

    public int getIntStorage(String key) {
        if (sharedPreferences != null) {
            return sharedPreferences.getInt(key, 0);
        } else {
            return 0;
        }
    }

    public long getLongStorage(String key, long defValue) {
        if (sharedPreferences != null) {
            return sharedPreferences.getLong(key, defValue);
        } else {
            return 0;
        }
    }

    /**
     * 获取某个key中存储的string
     *
     * @param key 想要获取存储的key
     * @return 存储内容
     */
    @Nullable
    public String getStringStorage(String key) {
        if (sharedPreferences != null) {
            // A missing key yields "", so callers cannot tell an absent key from a stored empty
            // string.
            return sharedPreferences.getString(key, "");
        } else {
            return "";
        }
    }

}
