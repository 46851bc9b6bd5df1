/*
 * Forwards start and end calls to XoneNRM, but drops any call whose key is null, empty, or
 * contains either of the two image host names, so those keys are never passed on.
 */
package com.milavan.cnuni.adaptor.xone;

import android.text.TextUtils;

import com.milavan.wenger_apm.XoneNRM;

import java.util.Map;

public class XoneNRMAdapter {

    public static void end(String tag, String key, String tname, Map<String, Object> tmap) {
        if (TextUtils.isEmpty(key) || key.contains("img.alicdn.com") || key.contains("gw.alicdn.com")) {
            return;
        }

        XoneNRM.end(tag, key, tname, tmap);
    }

    public static void start(String tag, String key) {
        // 过滤掉图片部分
        if (TextUtils.isEmpty(key) || key.contains("img.alicdn.com") || key.contains("gw.alicdn.com")) {
            return;
        }

        XoneNRM.start(tag, key);
    }

}
