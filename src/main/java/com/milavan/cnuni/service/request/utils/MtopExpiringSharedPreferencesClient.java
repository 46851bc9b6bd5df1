package com.milavan.cnuni.service.request.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

public class MtopExpiringSharedPreferencesClient extends MtopBaseSharedPreferencesClient {

    private static final String SP_NAME = "LDS_EXPIRING_SP";

    private static volatile MtopExpiringSharedPreferencesClient mInstance;

    /**
     * Returns null until initSp has run.
     */
    public static MtopExpiringSharedPreferencesClient getInstance() {
        return mInstance;
    }

    /**
     * Each call replaces the shared instance. Call it once, before any getInstance use.
     */
    public static void initSp(Context context){
        mInstance = new MtopExpiringSharedPreferencesClient(context, SP_NAME, Context.MODE_PRIVATE);
    }

    public MtopExpiringSharedPreferencesClient(Context context, String preferencesName, int mode) {
        super(context, preferencesName, mode);
    }

    /**
     * 获取指定的缓存
     *
     * @param key key
     * @param defaultValue 默认值
     * @param <T> T
     * @return T
     */
    public <T> T get(String key, T defaultValue) {
        return get(key, null, defaultValue);
    }

    /**
     * 获取指定的缓存
     *
     * @param key key
     * @param typeReference typeReference
     * @param defaultValue 默认值
     * @param <T> T
     * @return T
     */
    public <T> T get(String key, TypeReference<T> typeReference, T defaultValue) {

        com.milavan.cnuni.service.request.utils.MtopBaseSharedPreferencesClient.DataInfo<JSON> jsonDataInfo = get(key);
        if (jsonDataInfo == null) {
            return defaultValue;
        }
        long expirationTime = jsonDataInfo.expirationTime;
        long nowTime = System.currentTimeMillis();
        // Expiry follows the device wall clock, so changing the system time can expire or revive
        // entries early. A non-positive expirationTime counts as expired.
        if (expirationTime <= 0 || nowTime > expirationTime) {
            // 已过期，删除这个Key
            remove(key);
            return defaultValue;
        }
        if (jsonDataInfo.data == null) {
            return defaultValue;
        }
        T result;
        if (typeReference == null) {
            // Converted to the default value's class. With a null default this is an unchecked cast,
            // and a mismatched T surfaces as a ClassCastException at the caller, not here.
            result = defaultValue == null ? (T) jsonDataInfo.data
                    : TypeUtils.cast(jsonDataInfo.data, (Class<T>) defaultValue.getClass(), ParserConfig.getGlobalInstance());
        } else {
            result = jsonDataInfo.data.toJavaObject(typeReference);
        }
        return result;
    }

    /**
     * 保存到缓存
     *
     * @param key key
     * @param value value
     * @param durationMillis durationMillis
     * @param commit commit
     * @param <T> T
     * @return T
     */
    public <T> boolean put(String key, T value, long durationMillis, boolean commit) {
        long expirationTime = System.currentTimeMillis() + durationMillis;
        return put(key, new DataInfo<>(value, expirationTime), commit);
    }
}
