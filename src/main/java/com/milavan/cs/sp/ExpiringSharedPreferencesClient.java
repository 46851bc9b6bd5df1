/*
 * Stores values that expire after a given time. put stamps each one with the current time plus a
 * validity period. get returns the value only while that moment has not passed, and otherwise
 * deletes the key and returns the default.
 */
package com.milavan.cs.sp;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

public class ExpiringSharedPreferencesClient extends BaseSharedPreferencesClient {
    private static final String SP_NAME = "LDS_EXPIRING_SP";
    private static volatile ExpiringSharedPreferencesClient mInstance;

    public ExpiringSharedPreferencesClient(Context context, String name, int mode) {
        super(context, name, mode);
    }

    public static ExpiringSharedPreferencesClient getInstance() {
        return mInstance;
    }

    public static void initSp(Context context) {
        mInstance = new ExpiringSharedPreferencesClient(context, SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null type makes the shared read convert to the default value's class instead of using
     * toJavaObject.
     */
    public <T> T get(String key, T defVal) {
        return get(key, null, defVal);
    }

    public <T> boolean put(String key, T v, long validTime, boolean sync) {
        // validTime is in milliseconds. Saved at 1,000,000 with 60000, the value expires at
        // 1,060,000.
        long expirationTime = System.currentTimeMillis() + validTime;
        DataInfo<T> dataInfo = new DataInfo<>(v, expirationTime);
        return put(key, dataInfo, sync);
    }

    public <T> T get(String key, TypeReference<T> type, T defVal) {
        DataInfo<T> dataInfo = get(key);
        if (dataInfo == null) {
            return defVal;
        }
        long expirationTime = dataInfo.expirationTime;
        long now = System.currentTimeMillis();
        // Reads at 1,060,000 still count as valid, and the value expires from 1,060,001. An
        // expiration of zero or less is never valid, so such an entry is removed on its first
        // read.
        if (expirationTime > 0 && now <= expirationTime) {
            if (dataInfo.data == null) {
                return defVal;
            } else {
                if (type == null) {
                    return defVal == null ? dataInfo.data : TypeUtils.cast(dataInfo.data, (Class<T>) defVal.getClass(), ParserConfig.getGlobalInstance());
                } else {
                    return ((JSON) dataInfo.data).toJavaObject(type);
                }
            }
        }
        // Expired reads delete the key as a side effect, so a later read with an old clock still
        // finds nothing.
        remove(key);
        return defVal;
    }
}
