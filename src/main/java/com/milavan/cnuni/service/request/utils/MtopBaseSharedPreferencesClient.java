/*
 * Wraps one SharedPreferences file as a store of JSON-encoded DataInfo records, each pairing a
 * value with an expiration time in milliseconds. Subclasses call put to serialize a record under a
 * key and get to read it back. This class only stores the expiration field and never checks it.
 */
package com.milavan.cnuni.service.request.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public abstract class MtopBaseSharedPreferencesClient {

    private final SharedPreferences sharedPreferences;


    public MtopBaseSharedPreferencesClient(Context context, String preferencesName, int mode) {
        this.sharedPreferences = context.getSharedPreferences(preferencesName, mode);
    }

    /**
     * Returns null for a missing or empty entry. Otherwise data is left as a generic JSON node so
     * that subclasses can convert it to their own type.
     */
    protected com.milavan.cnuni.service.request.utils.MtopBaseSharedPreferencesClient.DataInfo<JSON> get(String key) {
        String content = sharedPreferences.getString(key, null);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        return JSON.parseObject(content, new TypeReference<DataInfo<JSON>>() {
        });
    }

    protected <T> boolean put(String key, DataInfo<T> dataInfo, boolean canCommit) {
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, JSON.toJSONString(dataInfo));
        // commit writes synchronously and returns whether the write succeeded. apply only queues
        // the write, so the true returned in that branch means only that it was queued.
        if (canCommit) {
            return edit.commit();
        } else {
            edit.apply();
            return true;
        }
    }

    /**
     * 删除指定的缓存
     *
     * @param key key
     */
    public void remove(String key) {
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove(key);
        edit.apply();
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
