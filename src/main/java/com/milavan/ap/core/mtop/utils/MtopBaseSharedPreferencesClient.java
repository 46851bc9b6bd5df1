package com.milavan.ap.core.mtop.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

/**
 * Mtop持久化工具基类
 * Mtop SharedPreferences base client
 */

public abstract class MtopBaseSharedPreferencesClient {
    private final SharedPreferences sharedPreferences;


    /**
     * 持久化工具构造器
     * Persistence tool constructor
     *
     * @param context the Context
     * @param name    the sharedPreferences name
     * @param mode    the SharedPreferences Mode
     */
    public MtopBaseSharedPreferencesClient(Context context, String name, int mode) {
        sharedPreferences = context.getSharedPreferences(name, mode);
    }


    /**
     * get value by key from SharedPreference
     *
     * @param key the key
     * @return the DataInfo
     */
    public DataInfo<JSON> get(String key) {
        // A missing key and a stored empty string are treated the same and both yield null.
        String jsonData = sharedPreferences.getString(key, null);
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }

        // The payload stays a generic fastjson tree. Callers convert it to a concrete type
        // themselves.
        return JSON.parseObject(jsonData, new TypeReference<DataInfo<JSON>>() {
        });
    }


    /**
     * 持久化数据公共方法
     * Public method for persisting data
     *
     * @param key    the key
     * @param value  the value
     * @param commit whether  Synchronous or asynchronous ways to storage data
     * @return Boolean whether succeeded
     */
    public <T> boolean put(String key, DataInfo<T> value, boolean commit) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, JSON.toJSONString(value));
        // commit writes synchronously and returns the real result. apply returns true at once,
        // even if the later disk write fails.
        if (commit) {
            return editor.commit();
        } else {
            editor.apply();
            return true;
        }
    }


    /**
     * 移除持久化数据
     * remove value by key from SharedPreference
     *
     * @param key the SharedPreference's key
     */
    public void remove(String key) {
        // apply is asynchronous, so a read straight after remove sees the in-memory change but the
        // file may not be written yet.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }


    /**
     * Stored as JSON. expirationTime is an absolute time in milliseconds, not a duration.
     */
    public static class DataInfo<T> {
        public T data;
        public long expirationTime;


        public DataInfo(T data, long expirationTime) {
            this.data = data;
            this.expirationTime = expirationTime;
        }


        //keep,do not delete
        public DataInfo() {
        }

    }

}
