package com.milavan.wireless.cacheservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavan.wireless.hybridx.framework.util.ContextUtil;

/**
 * The cache service's string store on disk: the app's "hx_cache" preferences.
 */
public class SpUtil {

    private static final SpUtil INSTANCE = new SpUtil();

    public static SpUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        Context context = ContextUtil.getContext();
        if (context == null) {
            context = currentApplication();
        }
        return context == null ? null : context.getSharedPreferences("hx_cache", Context.MODE_PRIVATE);
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public void putString(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public String getString(String key, String defaultValue) {
        SharedPreferences sp = sp();
        return sp == null ? defaultValue : sp.getString(key, defaultValue);
    }

    public void clearKey(String key) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }
}
