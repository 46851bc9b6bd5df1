/*
 * Process-wide registry that maps a component type string to a CustomCpt subclass and creates a
 * fresh instance on each lookup. The map keeps insertion order, and registering the same type
 * again replaces the earlier class.
 */
package com.milavan.wireless.hybridx.framework.nativex;

import com.milavan.wireless.hybridx.framework.util.StringUtil;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

public class CustomCptManager {

    /**
     * The holder class creates INSTANCE only on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        static CustomCptManager INSTANCE = new CustomCptManager();
    }

    private Map<String, Class<? extends CustomCpt>> mCustomCptMap = new LinkedHashMap<>();

    private CustomCptManager() {
    }

    public static CustomCptManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Builds a new instance through the no-arg constructor, even a private one. An unregistered
     * type yields a null class, so the call throws a NullPointerException that is caught here, and
     * the method returns null. A blank or null type also returns null.
     */
    public CustomCpt findCustomCpt(String customComponentType) {
        if (!StringUtil.isTrimEmptyOrNull(customComponentType)) {
            Class<? extends CustomCpt> aClass = mCustomCptMap.get(customComponentType);

            try {
                Constructor<? extends CustomCpt> declaredConstructor = aClass.getDeclaredConstructor(
                        (Class<?>[]) null);
                declaredConstructor.setAccessible(true);
                return declaredConstructor.newInstance((Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Blank or null types and null classes are ignored without any signal to the caller.
     */
    public void registerCustomCpt(String customComponentType, Class<? extends CustomCpt> clazz) {
        if (!StringUtil.isTrimEmptyOrNull(customComponentType) && null != clazz) {
            mCustomCptMap.put(customComponentType, clazz);
        }
    }

}
