/*
 * Shares one SharedPreferences file, "SPUtil", across the language code, caching it in a static
 * field on first use; LanguageUtil keeps the selected language under KEY_LANGUAGE.
 */
package com.milavan.cs.language;

import android.content.Context;
import android.content.SharedPreferences;

public class LanguageSp {

    public static final String KEY_LANGUAGE = "KEY_Language";
    public static final String KEY_CACHED_LANGUAGE_LIST = "KEY_CACHED_LANGUAGE_LIST";
    public static final String KEY_CACHED_LANG_VERSION = "KEY_CACHED_LANG_VERSION";

    private static SharedPreferences sp;

    public static SharedPreferences getSp(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences("SPUtil", Context.MODE_PRIVATE);
        }
        return sp;
    }
}
