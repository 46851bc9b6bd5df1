/*
 * Application base that sets a default language and wraps the base context with MultiLanguages,
 * then initialises the library on create.
 */
package com.milavan.ap.base.app;

import android.app.Application;
import android.content.Context;

import com.hjq.language.MultiLanguages;

import java.util.Locale;

public class BaseApp extends Application {

    @Override
    public void attachBaseContext(Context base) {
        MultiLanguages.setDefaultLanguage(getDefaultLocale());
        super.attachBaseContext(MultiLanguages.attach(base));
    }

    /**
     * Default language handed to MultiLanguages; subclasses can override it.
     */
    public Locale getDefaultLocale() {
        return Locale.US;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiLanguages.init(this);
    }
}
