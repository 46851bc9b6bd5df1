/*
 * Maps a language code to the address of either the privacy policy page or the service terms page,
 * falling back to the English page when the code has no usable entry.
 */
package com.milavan.lds.biz.base.login.protocol;

import android.text.TextUtils;

public class CnProtocolUtil {
    /**
     * Matches lang case-sensitively against "en", "es", "pt" and "fr". A null or unlisted code
     * leaves url null, and "fr" sets it to the empty string, so both reach the fallback. For
     * example, "ES" or "fr" returns the English policy.
     */
    public static String getPrivacyProtocol(String lang) {
        String url = null;
        if ("en".equals(lang)) {
            url = "https://page.milavan.com/cn/docs#/content/milavan_eco_courier_app_privacy_policy_EN";
        } else if ("fr".equals(lang)) {
            url = "";
        } else if ("es".equals(lang)) {
            url = "https://page.milavan.com/cn/docs#/content/milavan_eco_courier_app_privacy_policy_ES";
        } else if("pt".equals(lang)){
            url = "https://page.milavan.com/cn/docs#/content/milavan_eco_courier_app_privacy_policy_PT";
        }
        // TextUtils.isEmpty treats null and "" alike, so this single check covers both unmatched
        // codes and the empty French entry.
        if (TextUtils.isEmpty(url)) {
            url = "https://page.milavan.com/cn/docs#/content/milavan_eco_courier_app_privacy_policy_EN";
        }

        return url;
    }

    /**
     * Works the same way as getPrivacyProtocol, but for the service terms. For example, "de" or
     * null returns the English terms page.
     */
    public static String getServiceProtocol(String lang) {
        String url = null;
        if ("en".equals(lang)) {
            url = "https://page.milavan.com/cn/cn-docs/?id=ecoscooting_app_terms&pageType=content";
        } else if ("fr".equals(lang)) {
            url = "";
        } else if ("pt".equals(lang)) {
            url = "https://page.milavan.com/cn/cn-docs/?id=ecoscooting_portugal_app_GTC&pageType=content";
        } else if ("es".equals(lang)) {
            url = "https://page.milavan.com/cn/cn-docs/?id=ecoscooting_app_es_gtc&pageType=content";
        }
        if (TextUtils.isEmpty(url)) {
            url = "https://page.milavan.com/cn/cn-docs/?id=ecoscooting_app_terms&pageType=content";
        }

        return url;
    }
}
