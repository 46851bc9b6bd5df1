/*
 * Stand-in for the MultiLanguages library: the short-named entry that callers use to set the app
 * language; see MultiLanguages.
 */
package com.hjq.language;

import android.content.Context;

import java.util.Locale;

public final class a {

    private a() {
    }

    public static boolean j(Context context, Locale locale) {
        return MultiLanguages.setAppLanguage(context, locale);
    }
}
