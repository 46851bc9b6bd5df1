/*
 * Keeps values that never expire. Each one is saved in a DataInfo whose expiration is set to -1
 * and ignored on read.
 */
package com.milavan.cs.sp;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

public class CommonSharedPreferencesClient extends BaseSharedPreferencesClient {
    private static final String SP_NAME = "LDS_COMMON_SP";
    private static volatile CommonSharedPreferencesClient mInstance;

    public CommonSharedPreferencesClient(Context context, String name, int mode) {
        super(context, name, mode);
    }

    /**
     * Returns null until initSp has been called.
     */
    public static CommonSharedPreferencesClient getInstance() {
        return mInstance;
    }

    public static void initSp(Context context) {
        mInstance = new CommonSharedPreferencesClient(context, SP_NAME, Context.MODE_PRIVATE);
    }

    public <T> T get(String key, T defVal) {
        DataInfo<T> dataInfo = get(key);
        if (dataInfo == null) {
            return defVal;
        } else {
            // T is erased, so a number comes back as fastjson's choice (a small Long as Integer);
            // it is converted to the default value's class.
            return defVal == null ? dataInfo.data : TypeUtils.cast(dataInfo.data, (Class<T>) defVal.getClass(), ParserConfig.getGlobalInstance());
        }
    }

    /**
     * Use this overload for stored objects or arrays. Their data parses back as a fastjson JSON
     * value, which the cast needs, and toJavaObject then turns it into the requested type.
     */
    public <T> T get(String key, TypeReference<T> type, T defVal) {
        DataInfo<T> dataInfo = get(key);
        if (dataInfo == null || dataInfo.data == null) {
            return defVal;
        } else {
            return ((JSON) dataInfo.data).toJavaObject(type);
        }
    }

    public <T> boolean put(String key, T v, boolean sync) {
        // The -1 only fills the field. Reads from this class never check it.
        DataInfo<T> dataInfo = new DataInfo<>(v, -1);
        return put(key, dataInfo, sync);
    }
}
