/*
 * Checks by reflection whether an object has any null declared field, and hands out process-wide
 * instance ids of the form "JN-<n>".
 */
package com.milavan.cs.utils;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicLong;

public class ObjectUtils {
    protected static AtomicLong GLOBAL_INSTANCE_ID = new AtomicLong(0);

    /**
     * 检查对象所有的字段是否为空字段
     * @param clazz 类型
     * @param object 实例
     * @return 实例的字段是否有空的
     */
    public static  boolean checkObjAllFieldsIsNull(Class<?> clazz, Object object){
        if(object == null) return true;

        // Only fields declared on clazz itself are read, not inherited ones; the first null field
        // returns true, and a field that cannot be read is logged and skipped.
        Field[] fields = clazz.getDeclaredFields();
        for(Field field : fields){
            Object fieldObj = null;
            field.setAccessible(true);
            try {
                fieldObj = field.get(object);
                if(fieldObj == null){
                    return true;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static String getNewInstanceId() {
        // incrementAndGet keeps ids unique across threads; the first call returns "JN-1".
        return "JN-" + GLOBAL_INSTANCE_ID.incrementAndGet();
    }
}
