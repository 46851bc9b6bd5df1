/*
 * Helpers for phone number strings: opening the dialer, checking and splitting the
 * 11-digits-hyphen-extension privacy format, and masking numbers for display. parsePrivacyPhone
 * builds the hyphenated form that the check and split methods read, and isPhoneNumberProtected
 * detects the asterisks that desensitPhone inserts.
 */
package com.milavan.cnuni.basic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * 手机号工具类
 */

public class PhoneUtils {

  private static final String PROTECT_STRING = "*";

  public static int NORMAL_PHONE_LENGTH = 11;
  public static int LATER_FOUR_PHONE_LENGTH = 4;
  public static int PRIVACY_PHONE_LENGTH = 16;

  /**
   * ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
   */
  public static void call(@NonNull Activity activity, String tel) {
    if (TextUtils.isEmpty(tel) || activity == null) {
      return;
    }
    Intent intent = new Intent(Intent.ACTION_DIAL);
    Uri data = Uri.parse("tel:" + tel);
    intent.setData(data);
    activity.startActivity(intent);
  }

  /**
   * Same as call but takes any Context, which must be non-null.
   */
  public static void callPhone(String phone, Context context) {
    if (TextUtils.isEmpty(phone)) {
      return;
    }
    Intent intent = new Intent(Intent.ACTION_DIAL);
    Uri data = Uri.parse("tel:" + phone);
    intent.setData(data);
    context.startActivity(intent);
  }

  public static boolean checkCompletePrivacyPhonePattern(String phone) {
    if (TextUtils.isEmpty(phone)) {
      return false;
    }
    // Whole-string match: 11 digits, a hyphen and exactly 4 digits; checkPrivacyPhonePattern
    // accepts one or more extension digits.
    String pattern = "([0-9]{11}+-[0-9]{4})";
    return phone.matches(pattern);

  }

  //隐私手机号类型：例如  12345678991-1234
  public static boolean checkPrivacyPhonePattern(String phone) {
    if (TextUtils.isEmpty(phone)) {
      return false;
    }
    String pattern = "([0-9]{11}+-[0-9]+)";
    return phone.matches(pattern);

  }

  public static String desensitPhone(@NonNull String phone) {
    if (TextUtils.isEmpty(phone)) {
      return "";
    }
    phone = phone.trim();
    if (TextUtils.isEmpty(phone)) {
      return "";
    }
    // Eleven characters keep the first 3 and last 4: 12345678901 gives 123****8901. Other lengths
    // of 5 or more show 7 asterisks and the last 4; shorter input is returned trimmed but
    // unmasked.
    if (phone.length() == 11) {
      return phone.substring(0, 3) + "**" + "**" + phone.substring(7);
    } else if (phone.length() >= 5) {
      return "*******" + phone.substring(phone.length() - 4);
    } else {
      return phone;
    }
  }

  public static String getPrivacyExtPhone(String phone) {
    if (TextUtils.isEmpty(phone)) {
      return "";
    }
    // Only a string longer than 11 that splits into exactly two parts at hyphens yields a result:
    // 12345678911-1234 gives 1234; anything else gives an empty string.
    if (phone.length() > 11) {
      try {
        String[] parts = phone.split("-");
        if (parts.length == 2) {
          return parts[1];
        }
      } catch (Exception e) {
      }
    }
    return "";
  }


  public static String getPrivacyMajorPhone(String phone) {
    if (TextUtils.isEmpty(phone)) {
      return phone;
    }
    //12345678911-1234
    if (phone.length() > 11) {
      try {
        String[] parts = phone.split("-");
        if (parts.length == 2) {
          phone = parts[0];
        }
      } catch (Exception e) {

      }
    }
    return phone;
  }

  public static boolean isPhoneNumberProtected(@NonNull String newTelephoneNo) {

    return !TextUtils.isEmpty(newTelephoneNo) && newTelephoneNo.contains(PROTECT_STRING);
  }

  /**
   * 解析隐私格式手机号码，
   * 将主副手机号由"-"连接
   * 123456789911234  ->  12345678991-1234
   * 12345678991     -> 12345678991
   */
  public static String parsePrivacyPhone(String phone) {
    if (TextUtils.isEmpty(phone)) {
      return phone;
    }
    // No digit check is made; anything longer than 11 characters is split after the 11th.
    if (phone.length() > NORMAL_PHONE_LENGTH) {
      String head = phone.substring(0, NORMAL_PHONE_LENGTH);
      String foot = phone.substring(NORMAL_PHONE_LENGTH, phone.length());
      phone = head + "-" + foot;
    }
    return phone;
  }
}
