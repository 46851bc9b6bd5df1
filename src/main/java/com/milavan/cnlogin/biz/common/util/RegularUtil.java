package com.milavan.cnlogin.biz.common.util;

import android.text.TextUtils;

import com.milavan.cnlogin.biz.common.model.RegionInfo;

import java.util.regex.Pattern;

/** Input checks of the login and register forms. */
public class RegularUtil {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * A phone number is valid when it matches the region's check pattern; without a region or
     * pattern any number of 4 to 20 digits passes.
     */
    public static boolean isMobileValid(String mobile, RegionInfo regionInfo) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        if (regionInfo != null && !TextUtils.isEmpty(regionInfo.checkPattern)) {
            try {
                return Pattern.compile(regionInfo.checkPattern).matcher(mobile).matches();
            } catch (Exception e) {
                // an unreadable pattern falls back to the digit check
            }
        }
        return mobile.matches("^\\d{4,20}$");
    }

    public static boolean isEmailValid(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    /** 6 to 20 characters with at least one letter and one digit. */
    public static boolean isPasswordValid(String password) {
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
            return false;
        }
        return password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
    }
}
