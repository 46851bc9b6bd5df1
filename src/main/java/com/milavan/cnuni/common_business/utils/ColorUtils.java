package com.milavan.cnuni.common_business.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Turns a colour text from the server ("#RRGGBB", "#AARRGGBB", with or without '#', or a colour
 * name) into a colour int; text that is no colour gives black.
 */
public class ColorUtils {

    public static int convert(String value) {
        if (TextUtils.isEmpty(value)) {
            return Color.BLACK;
        }
        String text = value.trim();
        if (!text.startsWith("#") && text.matches("[0-9a-fA-F]{6}|[0-9a-fA-F]{8}")) {
            text = "#" + text;
        }
        try {
            return Color.parseColor(text);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }
}
