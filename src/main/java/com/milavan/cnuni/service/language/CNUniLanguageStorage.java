/*
 * Lazily opens one private SharedPreferences file, caches it statically, and holds the chosen
 * language name under KEY_LANGUAGE.
 */
package com.milavan.cnuni.service.language;

import android.content.Context;
import android.content.SharedPreferences;

public class CNUniLanguageStorage {
    public static final String KEY_LANGUAGE = "KEY_Language";

    private static SharedPreferences sp;

    public static SharedPreferences getSp(Context context) {
        // The first caller's context opens the file; later contexts are ignored, and the check is
        // not synchronized.
        if (sp == null) {
            sp = context.getSharedPreferences("LanguageStorageUtil", Context.MODE_PRIVATE);
        }
        return sp;
    }
}
