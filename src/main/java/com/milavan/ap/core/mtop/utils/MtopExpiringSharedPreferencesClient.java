package com.milavan.ap.core.mtop.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.milavan.ap.runtime.MilavanRuntime;

/**
 * SharedPreference持久化工具类
 * MtopLDSSharedPreferences Persistence tool client
 *
 */

public class MtopExpiringSharedPreferencesClient extends MtopBaseSharedPreferencesClient {
    private static final String SP_NAME = "LDS_EXPIRING_SP";
    /**
     * Stays null until initSp runs, so getInstance returns null before that.
     */
    private static volatile MtopExpiringSharedPreferencesClient mInstance;


    public MtopExpiringSharedPreferencesClient(Context context, String fileName, int mode) {
        super(context, fileName, mode);
    }

    public static MtopExpiringSharedPreferencesClient getInstance() {
        return mInstance;
    }

    public static void initSp(Context context) {
        // Each call replaces the previous instance.
        mInstance = new MtopExpiringSharedPreferencesClient(context, SP_NAME, Context.MODE_PRIVATE);
    }


    /**
     * 存取数据
     *
     * @param key          String
     * @param value        Object
     * @param saveDuration 持久化时长 the save data duration
     * @param <T>
     * @return boolean
     */
    public <T> boolean put(String key, T value, long saveDuration, boolean commit) {
        // Absolute deadline. For example, now 1,000,000 plus saveDuration 60,000 gives 1,060,000.
        // A huge duration can overflow to a negative value, and the entry then reads as expired.
        long expirationTime = MilavanRuntime.getInstance().currentTimeMillis() + saveDuration;

        DataInfo<T> data = new DataInfo<>(value, expirationTime);
        return put(key, data, commit);
    }


    public <T> T get(String key, T defaultValue) {
        // With no TypeReference, the stored value is converted to the default value's class (returned
        // as is when the default is null).
        return get(key, null, defaultValue);
    }


    /**
     * 取数据
     * get data
     * <p>
     * want to get values of the data type, use fastjson TypeReference
     *
     * @param key   String
     * @param t     TypeReference<T>
     * @param value T
     * @param <T>
     * @return T
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, TypeReference<T> t, T value) {
        DataInfo<JSON> jsonDataInfo = get(key);
        if (jsonDataInfo == null) {
            return value;
        }

        long outDate = jsonDataInfo.expirationTime;
        long currentTime = MilavanRuntime.getInstance().currentTimeMillis();
        // A non-positive deadline or one already passed counts as expired. Reading exactly at the
        // deadline still counts as valid.
        if (outDate > 0 && currentTime <= outDate) {
            DataInfo<T> data = (DataInfo<T>) jsonDataInfo;
            if (data.data == null) {
                return value;
            } else {
                if (t == null) {
                    return value == null ? data.data : TypeUtils.cast(data.data, (Class<T>) value.getClass(), ParserConfig.getGlobalInstance());
                } else {
                    JSON result = jsonDataInfo.data;
                    // Converts the stored JSON tree into the type described by t.
                    return result.toJavaObject(t);
                }
            }
        } else {
            // Expired entries are deleted as a side effect of reading them.
            remove(key);
            return value;
        }
    }
}
