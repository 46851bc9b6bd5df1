/*
 * Finds concrete implementations of a type by listing every class name in the app's own dex file,
 * loading those under a name prefix, and keeping the ones assignable to the given parent.
 * Interfaces are dropped but abstract classes are kept.
 */
package com.milavan.cnuni.adapter.tools;

import android.content.Context;

import androidx.annotation.NonNull;

import com.milavan.cnuni.adapter.log.CLog;

import dalvik.system.DexFile;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class ClassFinderUtils {
    private static final String TAG = "ClassFinderUtils";

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> List<Class<T>> findImplementations(@NonNull Context context, Class<T> parent, String packageName) {
        List<Class<T>> classes = new ArrayList<>();

        try {
            String packageCodePath = context.getPackageCodePath();
            CLog.i(TAG, "START findImplementations packageName: " + packageName + ", codePath: " + packageCodePath);

            DexFile df = new DexFile(packageCodePath);
            try {
            for (Enumeration<String> enm = df.entries(); enm.hasMoreElements(); ) {
                String className = enm.nextElement();
                if (className.startsWith(packageName)) {
                    // Class.forName initializes each matching class, running its static
                    // initializers even when the class is then rejected.
                    Class<?> clazz = Class.forName(className);
                    if (parent.isAssignableFrom(clazz) && !clazz.isInterface()) {
                        classes.add((Class<T>) clazz);
                        CLog.i(TAG, "SUCCESS findImplementations className: " + className);
                    }
                }
            }
            } finally {
                df.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CLog.e(TAG, "FAILED findImplementations packageName: " + packageName + ", " + e.getMessage());
        }

        return classes;
    }
}
