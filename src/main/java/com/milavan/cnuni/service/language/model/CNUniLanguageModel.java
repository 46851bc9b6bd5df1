package com.milavan.cnuni.service.language.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.milavan.cnuni.service.language.utils.LanguageUtils;

import java.util.Locale;

/**
 * One language entry of a channel, as read from the language config.
 */
public class CNUniLanguageModel {
  public String channelId;// 渠道ID
  public String name;//语言名，如zh，en
  public String country;//地区，如cn, tw, mo, sg
  public String stringResKey;// 中英文名称aapt后生成的key
  public Boolean isDefault;//默认选中语言
  public Locale locale;
  public boolean isRTL;//是否是RTL布局

  /**
   * convert string res key to language name in result language
   *
   * @param context context
   * @return String for that resource in target lanauage
   */
  public String getStringNameByLanguage(Context context) {
    // Returns null when stringResKey is null or empty. Otherwise the key is looked up as a
    // "string" resource and read in the context's current locale. A key with no matching resource
    // makes getString throw.
    String result = null;
    if (!TextUtils.isEmpty(this.stringResKey)) {
      result = context.getString(LanguageUtils.getResourceId(context, stringResKey, "string"));
    }

    return result;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (obj == null) {
      return false;
    }

    CNUniLanguageModel lan = (CNUniLanguageModel) obj;

    return TextUtils.equals(this.name, lan.name);
  }


  @Override
  public String toString() {
    return "CNUniLanguageModel{" +
        "channelId='" + channelId + '\'' +
        ", name='" + name + '\'' +
        ", country='" + country + '\'' +
        ", stringResKey='" + stringResKey + '\'' +
        ", isDefault=" + isDefault +
        ", locale=" + locale +
        ", isRTL=" + isRTL +
        '}';
  }
}
