/*
 * Thin wrappers over SharedPreferences opened from the data provider's application context.
 * saveData and getData work on the fixed file "userinfo" and choose the typed call from the simple
 * class name of the value or default, covering Integer, Boolean, String, Float and Long. save, get
 * and clear work on a file named by the caller and handle strings only. saveData writes with
 * apply, while save and clear write with commit.
 */
package com.milavan.cnlogin.biz.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;

public class SharedPreferencesUtil {

    private static final String FILE_NAME = "userinfo";

    public static void saveData(String key,Object value){
        if(null == value){
            return;
        }
        // The type is chosen by simple class name. Any other type, such as Double, matches no
        // branch, so apply commits an empty edit.
        String type = value.getClass().getSimpleName();
        SharedPreferences preferences = DataProviderFactory.getDataProvider().getApplicationContext().getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if("Integer".equals(type)){
            editor.putInt(key, (Integer)value);
        }else if("Boolean".equals(type)){
            editor.putBoolean(key, (Boolean)value);
        }else if("String".equals(type)){
            editor.putString(key, (String)value);
        }else if("Float".equals(type)){
            editor.putFloat(key, (Float)value);
        }else if("Long".equals(type)){
            editor.putLong(key, (Long)value);
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    public static Object getData(String key,Object defaultObject){
        // defaultObject must not be null, because its class selects the getter. An unsupported
        // type returns null. A key stored under another type makes the typed getter throw a
        // ClassCastException.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sharedPreferences = DataProviderFactory.getDataProvider().getApplicationContext().getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        if("Integer".equals(type)){
            return sharedPreferences.getInt(key, (Integer)defaultObject);
        }else if("Boolean".equals(type)){
            return sharedPreferences.getBoolean(key, (Boolean)defaultObject);
        }else if("String".equals(type)){
            return sharedPreferences.getString(key, (String)defaultObject);
        }else if("Float".equals(type)){
            return sharedPreferences.getFloat(key, (Float)defaultObject);
        }else if("Long".equals(type)){
            return sharedPreferences.getLong(key, (Long)defaultObject);
        }
        return null;
    }

    /**
     * 保存数据
     * @param key 键
     * @param value 值
     * @param fileName 文件名
     */
    public static void save(String fileName ,String key, String value) {
        // An empty value is not stored, so this cannot blank out a key; any earlier value stays.
        if(TextUtils.isEmpty(fileName)||TextUtils.isEmpty(key)||TextUtils.isEmpty(value)){
            return;
        }
        SharedPreferences sp=  DataProviderFactory.getDataProvider().getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously before returning.
        editor.commit();
    }

    /**
     * 获取数据
     * @param key 键
     * @param fileName 文件名
     */
    public static String get(String fileName ,String key) {
        // An empty file name, an empty key or an absent key all return "".
        if(TextUtils.isEmpty(fileName)||TextUtils.isEmpty(key)){
            return "";
        }
        SharedPreferences sp=  DataProviderFactory.getDataProvider().getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * 清除数据
     * @param fileName 文件名
     */
    public static void clear(String fileName) {
        // Removes every key in the named file; unlike save and get, the name is not checked for
        // emptiness.
        SharedPreferences sp=  DataProviderFactory.getDataProvider().getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
}
