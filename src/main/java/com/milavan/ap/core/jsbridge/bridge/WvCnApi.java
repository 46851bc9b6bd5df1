/*
 * Answers whether a named bridge action exists. canIUse reads module and method from params, looks
 * the module up in the WindVane plugin registry, and scans the registered class's declared methods
 * for a WindVaneAction whose nameList contains the method name. An empty module or method fails
 * validation before any lookup.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.taobao.windvane.jsbridge.WVPluginManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;

import java.lang.reflect.Method;

public class WvCnApi extends BaseWVApiPlugin {
    public static final String MODULE = "CnApi";
    public static final String TAG = "WvCnApi";
    private static final String ACTION_CAN_I_USE = "canIUse";

    @WindVaneAction(isCheckParamEmpty = false, nameList = ACTION_CAN_I_USE)
    public void canIUse(WvActionParam wvActionParam) {
        JSONObject jsonObject = JSON.parseObject(wvActionParam.params);
        String module = jsonObject.getString("module");
        String method = jsonObject.getString("method");
        if (TextUtils.isEmpty(module)) {
            handlerValidParamFail(wvActionParam, "module不能为空");
            return;
        }
        if (TextUtils.isEmpty(method)) {
            handlerValidParamFail(wvActionParam, "method不能为空");
            return;
        }
        boolean canUse = canIUse(module, method);
        handlerSuccessResult(wvActionParam, canUse);
    }

    /**
     * Returns false when the module is not registered, when its class cannot be loaded (that
     * exception is swallowed), or when no annotated method lists the name. Only the class's own
     * declared methods are scanned, so actions inherited from a superclass are not found.
     */
    private boolean canIUse(String module, String method) {
        WVPluginManager.WVPluginInfo pluginInfo = WVPluginManager.getPluginInfo(module);
        if (pluginInfo == null) {
            return false;
        }
        boolean canUse = false;
        try {
            Class<?> clazz = Class.forName(pluginInfo.getClassName());
            Method[] declaredMethods = clazz.getDeclaredMethods();
            for (Method method1 : declaredMethods) {
                WindVaneAction windVaneAction = method1.getAnnotation(WindVaneAction.class);
                if (windVaneAction != null) {
                    String[] keys = windVaneAction.nameList();
                    if (keys != null) {
                        for (String key : keys) {
                            if (key != null && key.equals(method)) {
                                canUse = true;
                                break;
                            }
                        }
                    }
                }
                // The inner break leaves only the key loop, so this check is what stops the method
                // loop once a match is found.
                if (canUse) {
                    break;
                }
            }
        } catch (Exception e) {

        }
        return canUse;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
