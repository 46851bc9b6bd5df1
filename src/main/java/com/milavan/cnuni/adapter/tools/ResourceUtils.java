/*
 * Keeps an app-chosen locale in a static field and looks up string resources so that failures
 * return an empty string instead of throwing.
 */
package com.milavan.cnuni.adapter.tools;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.milavan.cnuni.adapter.log.CLog;

import java.util.Locale;

public class ResourceUtils {
    private static final String TAG = "ResourceUtils";

    /**
     * Null until updateLocale receives a non-null value; it cannot be reset to null afterwards.
     */
    private static Locale appLocale;

    /**
     * 获取已设置的国际化语言
     *
     * @return locale
     */
    public static Locale getLocale() {
        return appLocale;
    }

    /**
     * get string from Context
     *
     * @param context  上下文
     * @param stringId string资源的Id
     * @return string
     */
    @NonNull
    public static String getString(@NonNull Context context, @StringRes int stringId) {
        try {
            // An unknown id throws Resources.NotFoundException here, which is logged before "" is
            // returned.
            return context.getResources().getString(stringId);
        } catch (Exception e) {
            CLog.e(TAG, "getString by context errMsg:" + e.getMessage(), e);
        }

        return "";
    }

    /**
     * 更新本地的系统语言
     *
     * @param value 新的本地语言
     */
    @Nullable
    public static void updateLocale(Locale value) {
        if (value == null) {
            return;
        }
        appLocale = value;
    }
}
