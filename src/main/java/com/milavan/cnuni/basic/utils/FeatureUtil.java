/*
 * Parses a k1:v1;k2:v2 feature string into a HashMap, URL-decoding each key and value as UTF-8;
 * blank input gives an empty map.
 */
package com.milavan.cnuni.basic.utils;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.StringUtils;

public class FeatureUtil {

  private static final String DEFAULT_CHARSET = "UTF-8";
  //分隔符
  public static final String SP = ";";

  public static final String SSP = ":";

  private static void decode(@NonNull Map<String, String> map, String key, String value) throws UnsupportedEncodingException {
    String k = URLDecoder.decode(key, FeatureUtil.DEFAULT_CHARSET);
    String v = URLDecoder.decode(value, FeatureUtil.DEFAULT_CHARSET);
    map.put(k, v);
  }

  /**
   * k1:v1;k2:v2
   * == > {k1:v1, k2:v2}
   */
  @NonNull
  public static Map<String, String> toMap(@NonNull String content) {
    Map<String, String> map = new HashMap<>();
    if (StringUtils.isBlank(content)) {
      return map;
    }
    String[] keyPairs = content.split(SP);
    for (String keyPair : keyPairs) {
      if (StringUtils.isBlank(keyPair)) {
        continue;
      }
      // Splitting at the first colon only lets values contain colons: a:1;b:x:y gives {a=1,
      // b=x:y}. Decoding runs after splitting, so %3B and %3A carry ; and : into keys or values.
      String[] pairs = keyPair.split(SSP,2);
      if (pairs.length != 2) {
        continue;
      }

      String k = pairs[0];
      String v = pairs[1];

      // Entries with a blank key or value, no colon, or a malformed % escape are dropped silently;
      // a repeated key keeps its last value.
      if (StringUtils.isNotBlank(k) && StringUtils.isNotBlank(v)) {
        try {
          decode(map, k, v);
        } catch (UnsupportedEncodingException | IllegalArgumentException ignore) {
        }

      }

    }
    return map;
  }

}
