/*
 * Masks, splits, validates and dials phone numbers, where a privacy number is an 11-digit number,
 * a hyphen and an extension. parsePrivacyPhone inserts the hyphen after character 11,
 * getPrivacyMajorPhone and getPrivacyExtPhone split on it, and the two pattern checks verify the
 * shape.
 */
package com.milavan.cnuni.common_business.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * 手机号码相关工具方法
 */

public class PhoneUtils {

    public static int NORMAL_PHONE_LENGTH = 11;
    public static int LATER_FOUR_PHONE_LENGTH = 4;
    /**
     * Equals 11 digits plus the hyphen plus a 4-digit extension: "12345678901-1234" has 16
     * characters.
     */
    public static int PRIVACY_PHONE_LENGTH = NORMAL_PHONE_LENGTH + LATER_FOUR_PHONE_LENGTH + 1;

    private static final String PROTECT_STRING = "*";

    /**
     * 判断一个手机号是否带有标记符 "*"
     *
     * @param phoneNumber 传入的手机号
     * @return 是否受保护
     */
    public static boolean isPhoneNumberProtected(@NonNull String phoneNumber) {
        // Any asterisk counts, including the ones desensitPhone inserts.
        return !TextUtils.isEmpty(phoneNumber) && phoneNumber.contains(PROTECT_STRING);
    }

    /**
     * 对手机号脱敏
     *
     * @param phoneNumber 手机号
     * @return 脱敏后的手机号
     */
    public static String desensitPhone(@NonNull String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(phoneNumber.trim())) {
            return "";
        }

        phoneNumber = phoneNumber.trim();
        // An 11-character number keeps its first 3 and last 4 characters: "12345678901" becomes
        // "123****8901".
        if (phoneNumber.length() == NORMAL_PHONE_LENGTH) {  //普通11位手机号脱敏
            phoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);

        } else if (phoneNumber.length() < 5) {  //少于5位手机号不做处理
            return phoneNumber;
        } else {  //对其他长度的手机号脱敏,只保留后4位
            // Other lengths of 5 or more become seven asterisks plus the last 4 characters:
            // "123456" becomes "*******3456".
            phoneNumber = "*******" + phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length());
        }

        return phoneNumber;
    }

    /**
     * 在第11位之后插入中横线'-'，转换为带分机号的格式
     *
     * @param phoneNumber 传入的手机号
     * @return 格式化后的手机号
     */
    public static String parsePrivacyPhone(String phoneNumber) {
        // Only strings longer than 11 characters change: "123456789011234" becomes
        // "12345678901-1234". Shorter input, null included, is returned as is.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > NORMAL_PHONE_LENGTH) {
            String formatPhoneNumber = phoneNumber.substring(0, NORMAL_PHONE_LENGTH) + "-" +
                    phoneNumber.substring(NORMAL_PHONE_LENGTH, phoneNumber.length());
            return formatPhoneNumber;
        } else {
            return phoneNumber;
        }
    }

    /**
     * Returns the part before the hyphen only when splitting gives exactly two parts; otherwise
     * the input comes back unchanged. split drops trailing empty parts, so "12345678901-" yields a
     * single part and is returned whole.
     */
    public static String getPrivacyMajorPhone(String privacyPhone) {
        if (!TextUtils.isEmpty(privacyPhone) && privacyPhone.length() > NORMAL_PHONE_LENGTH) {
            try {
                String[] phones = privacyPhone.split("-");
                if (phones.length == 2) {
                    return phones[0];
                }
            } catch (Exception e) {
                return privacyPhone;
            }
        }
        return privacyPhone;
    }

    /**
     * Returns the part after the single hyphen, or "" for any other shape.
     */
    public static String getPrivacyExtPhone(String privacyPhone) {
        if (!TextUtils.isEmpty(privacyPhone) && privacyPhone.length() > NORMAL_PHONE_LENGTH) {
            try {
                String[] phones = privacyPhone.split("-");
                if (phones.length == 2) {
                    return phones[1];
                }
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * 匹配正常11位手机号加任意位数的中横线和分机号
     *
     * @param phoneNumber 传入的手机号
     * @return 是否匹配成功
     */
    public static boolean checkPrivacyPhonePattern(String phoneNumber) {
        // matches() requires the whole string to fit: exactly 11 digits, one hyphen, then one or
        // more digits.
        if (!TextUtils.isEmpty(phoneNumber) && (phoneNumber.matches("([0-9]{11}+-[0-9]+)"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 匹配正常11位手机号加固定4位的分机号
     *
     * @param phoneNumber 传入的手机号
     * @return 是否匹配成功
     */
    public static boolean checkCompletePrivacyPhonePattern(String phoneNumber) {
        // Same shape as checkPrivacyPhonePattern, but the extension must be exactly 4 digits.
        if (!TextUtils.isEmpty(phoneNumber) && (phoneNumber.matches("([0-9]{11}+-[0-9]{4})"))) {
            return true;
        } else {
            return false;
        }
    }

    public static void call(@NonNull Activity activity, String phone) {
        if (TextUtils.isEmpty(phone) || activity == null) {
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in, and the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        activity.startActivity(intent);
    }

    /**
     * 弹起系统应用，拨打电话
     *
     * @param phoneNumber 传入的手机号
     * @param context     上下文对象
     */
    public static void callPhone(String phoneNumber, Context context) {
        // Uses the same dial intent as call(), but accepts any Context.
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        context.startActivity(intent);
    }
}
