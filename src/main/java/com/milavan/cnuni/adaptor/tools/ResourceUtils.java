/*
 * Keeps an app-wide Locale set through updateLocale and reads string resources through a Context.
 * A failed lookup is logged and returns "" instead of throwing.
 */
package com.milavan.cnuni.adaptor.tools;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.milavan.cnuni.adaptor.log.CLog;

import java.util.Locale;

public class ResourceUtils {
    private static Locale appLocale;
    private static final String TAG = "ResourceUtils";

    public ResourceUtils() {
    }

    /**
     * Returns null until updateLocale has been given a non-null locale.
     */
    public static Locale getLocale() {
        return appLocale;
    }

    @NonNull
    public static String getString(@NonNull Context context, @StringRes int resId) {
        try {
            return context.getResources().getString(resId);
        } catch (Exception e) {
            CLog.e("ResourceUtils", "getString by context errMsg:" + e.getMessage(), e);
            return "";
        }
    }

    @Nullable
    public static void updateLocale(Locale locale) {
        if (locale == null) {
            return;
        }
        appLocale = locale;
    }
}
