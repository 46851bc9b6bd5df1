package com.milavan.cnloginsdk.utils;

import android.content.Context;

/**
 * The login SDK's remembered values: the avatar's URL and file name (so an unchanged avatar is not
 * loaded again).
 */
public class SharePreUtil {

    private static final String PREFS = "cnloginsdk_prefs";
    private static final String KEY_AVATAR_URL = "avatarUrl";
    private static final String KEY_AVATAR_FILE_NAME = "avatarFileName";

    public static String getAvatarUrl(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_AVATAR_URL, "");
    }

    public static void saveAvatarUrl(Context context, String url) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_AVATAR_URL, url).apply();
    }

    public static String getAvatarFileName(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_AVATAR_FILE_NAME, "");
    }

    public static void saveAvatarFileName(Context context, String fileName) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_AVATAR_FILE_NAME, fileName).apply();
    }
}
