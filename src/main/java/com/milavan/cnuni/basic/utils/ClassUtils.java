package com.milavan.cnuni.basic.utils;

/**
 * Looks classes up by name, for pages that may not be built into the app.
 */
public class ClassUtils {

    /** The class of that name, or null when the app has none. */
    public static Class<?> getClass(String className) {
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }
}
