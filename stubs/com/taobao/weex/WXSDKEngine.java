/*
 * Stand-in for the Weex engine's entry (com.taobao.weex.WXSDKEngine). The Weex render engine is not rebuilt:
 * this keeps only its registry of native module names (name -> module class) that the engine's pages would call.
 */
package com.taobao.weex;

import com.taobao.weex.common.WXException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKEngine {

    private static final Map<String, Class<?>> MODULES = new ConcurrentHashMap<>();

    /**
     * @throws WXException when the name is empty or the class is missing
     */
    public static boolean registerModule(String moduleName, Class<?> moduleClass) throws WXException {
        if (moduleName == null || moduleName.isEmpty() || moduleClass == null) {
            throw new WXException("Weex module needs a name and a class: " + moduleName);
        }
        MODULES.put(moduleName, moduleClass);
        return true;
    }

    /** The class registered under moduleName, or null. */
    public static Class<?> getModule(String moduleName) {
        return moduleName == null ? null : MODULES.get(moduleName);
    }
}
