/*
 * Resolves strings, colours, drawables and the locale through the application context held by
 * DataProviderFactory. Each call fetches the Resources again instead of caching them.
 */
package com.milavan.cnlogin.base.utils.tools;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;

public class ResourceUtil {

    public static Resources getResource() {
        return DataProviderFactory.getDataProvider().getApplicationContext().getResources();
    }

    /**
     * Format arguments are applied to the string resource, for example "%1$d items" with 3 gives
     * "3 items".
     */
    public static String getString(@StringRes int res, Object... formatArgs) {
        return getResource().getString(res, formatArgs);
    }

    public static int getColor(@ColorRes int color) {
        // These use the Resources lookups that take no theme.
        return getResource().getColor(color);
    }

    public static Drawable getDrawable(@DrawableRes int drawable) {
        return getResource().getDrawable(drawable);
    }

    public static String getLocaleStr() {
        // Locale.toString joins language and country, for example "zh_CN".
        return DataProviderFactory.getDataProvider().getLocale().toString();
    }
}
