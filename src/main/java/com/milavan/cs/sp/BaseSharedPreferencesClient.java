/*
 * Saves values in one SharedPreferences file: each value is wrapped in a DataInfo with an
 * expiration time, and the pair is stored under its key as a fastjson JSON string. Subclasses
 * choose the file and what the expiration field means.
 */
package com.milavan.cs.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public abstract class BaseSharedPreferencesClient {

    private final SharedPreferences sharedPreferences;

    public BaseSharedPreferencesClient(Context context, String name, int mode) {
        this.sharedPreferences = context.getSharedPreferences(name, mode);
    }

    /**
     * Returns null for a missing key and for a stored empty string, so callers treat both as
     * absent.
     */
    protected <T> DataInfo<T> get(String key) {
        String jsonStr = sharedPreferences.getString(key, null);
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        return JSON.parseObject(
                jsonStr,
                new TypeReference<DataInfo<T>>() {
                }
        );
    }

    /**
     * With sync true, commit writes at once and its result is returned. With sync false, apply
     * queues the write and true is returned whatever happens.
     */
    protected <T> boolean put(String key, DataInfo<T> v, boolean sync) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, JSON.toJSONString(v));
        if (sync) {
            return editor.commit();
        } else {
            editor.apply();
            return true;
        }
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    public static class DataInfo<T> {
        public T data;
        public long expirationTime;

        public DataInfo(T data, long expirationTime) {
            this.data = data;
            this.expirationTime = expirationTime;
        }

        public DataInfo() {
        }
    }
}
