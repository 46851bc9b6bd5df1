/*
 * Reads and writes fields by reflection, calling setAccessible first so that non-public fields can
 * be used.
 */
package app.util;

import java.lang.reflect.Field;

/**
 * 反射工具类
 */
public class ReflectionUtils {

    /**
     * 获取指定字段的值，自动设置可访问性
     */
    @SuppressWarnings("unchecked")
    public static <T> T getFieldValue(Object owner, Field field) throws IllegalAccessException {
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /**
     * 设置字段值，仅当新值与旧值不同时
     */
    public static boolean setFieldIfChanged(Object owner, Field field, Object oldValue, Object newValue) throws IllegalAccessException {
        // Compares by reference, so an equal but distinct new value is still written; the result
        // says whether set ran.
        if (oldValue != newValue) {
            field.setAccessible(true);
            field.set(owner, newValue);
            return true;
        }
        return false;
    }

}
