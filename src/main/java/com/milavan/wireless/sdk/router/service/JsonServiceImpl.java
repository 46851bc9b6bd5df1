/*
 * Supplies the router's serialization service by forwarding each conversion unchanged to JsonUtil,
 * so routed JSON parameters follow whatever JsonUtil does. It registers under its own route path
 * and needs no initialization.
 */
package com.milavan.wireless.sdk.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.milavan.wireless.sdk.router.util.JsonUtil;

import java.lang.reflect.Type;

@Route(path = "/cnrouter/service/json")
public class JsonServiceImpl implements SerializationService {

    @Override
    public void init(Context context) {
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return JsonUtil.json2Object(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return JsonUtil.object2Json(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return JsonUtil.parseObject(input, clazz);
    }

}
