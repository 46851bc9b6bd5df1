package com.milavan.wireless.sdk.router.util;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;

/**
 * fastjson conversions for ARouter's SerializationService and route results.
 */
public class JsonUtil {

    public static <T> T json2Object(String input, Class<T> clazz) {
        return JSON.parseObject(input, clazz);
    }

    public static String object2Json(Object instance) {
        return JSON.toJSONString(instance);
    }

    public static <T> T parseObject(String input, Type clazz) {
        return JSON.parseObject(input, clazz);
    }

    public static String bundle2Json(Bundle bundle) {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            json.put(key, bundle.get(key));
        }
        return json.toJSONString();
    }
}
