/*
 * Stand-in for the Weex 2 engine's entry (com.taobao.android.weex_framework.MUSEngine). The engine is not
 * rebuilt: this keeps only its registry of native module names (name -> module class).
 */
package com.taobao.android.weex_framework;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MUSEngine {

    private static final Map<String, Class<?>> MODULES = new ConcurrentHashMap<>();

    /**
     * @throws IllegalArgumentException when the name is empty or the class is missing
     */
    public static void registerModule(String moduleName, Class<?> moduleClass) {
        if (moduleName == null || moduleName.isEmpty() || moduleClass == null) {
            throw new IllegalArgumentException("Weex 2 module needs a name and a class: " + moduleName);
        }
        MODULES.put(moduleName, moduleClass);
    }

    /** The class registered under moduleName, or null. */
    public static Class<?> getModule(String moduleName) {
        return moduleName == null ? null : MODULES.get(moduleName);
    }
}
