package com.milavan.ap.base.util;

import java.lang.reflect.Field;

/**
 * 反射读取对象字段
 */
public class ReflectionUtil {

    /**
     * The value of the field of that name, declared on the object's class or one of its super
     * classes, when it is of the given type; null when there is none or it can't be read.
     */
    public static <T> T getField(Object target, String name, Class<T> type) {
        if (target == null || name == null) {
            return null;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(target);
                return type.isInstance(value) ? type.cast(value) : null;
            } catch (NoSuchFieldException e) {
                // look in the super class
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
