/*
 * Holds a lazily created singleton over the "LDS" preferences file for plain boolean, int, long
 * and String values. initSp must run before any get, put or delete, because it sets both sp and
 * the editor that those methods use.
 */
package com.milavan.cs.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtils {

    public static final String SP_NAME = "LDS";
    /**
     * volatile lets the double-checked locking in getInstance publish the instance to other
     * threads fully built.
     */
    private static volatile SharedPreferenceUtils mInstance;
    private SharedPreferences sp;
    /**
     * One editor is reused for every write. Each put or delete adds its change to it and then
     * calls commit.
     */
    private SharedPreferences.Editor editor;

    private SharedPreferenceUtils() {
    }

    public static SharedPreferenceUtils getInstance() {
        if (mInstance == null) {
            synchronized (SharedPreferenceUtils.class) {
                if (mInstance == null) {
                    mInstance = new SharedPreferenceUtils();
                }
            }
        }
        return mInstance;

    }

    /**
     * 删除key的键值对
     */
    public void deleteKey(String key) {
        editor.remove(key);
        // commit writes synchronously on the calling thread, and its result is dropped.
        editor.commit();
    }

    /**
     * 根据key获取对应boolean
     */
    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * 根据key获取对应int
     */
    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    /**
     * 根据key获取对应long
     */
    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    /**
     * 根据key获取对应String
     */
    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * 初始化SharedPreferences
     */
    public void initSp(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Calling initSp again replaces both sp and the shared editor.
        editor = sp.edit();
    }

    /**
     * 设置boolean
     */
    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 设置int
     */
    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 设置long
     */
    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 设置String
     */
    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }
}
