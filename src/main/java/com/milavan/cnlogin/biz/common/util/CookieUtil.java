/*
 * Stores a language cookie in the WebView CookieManager for the domain in MILAVAN_DOMAIN so its
 * pages can read the chosen language, with an Expires attribute built by createExpiresTimeStr.
 */
package com.milavan.cnlogin.biz.common.util;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import com.milavan.cnlogin.base.utils.log.LogAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class CookieUtil {
    private static final String MULTI_LANGUAGE_KEY = "cn_account_lang";
    private static final String COOKIE_CONNECTOR_CHAR = "=";
    private static final String COOKIE_EXPIRES = "; " + "Expires=";
    private static final String MILAVAN_DOMAIN = ".milavan.com";

    /**
     * Writes cn_account_lang for the .milavan.com domain, expiring 30 days from now. For example,
     * "en_US" gives "cn_account_lang=en_US; Expires=...". An empty lang writes nothing.
     */
    public static void injectMultiLanguageCookie(@NonNull final String lang){
        if(TextUtils.isEmpty(lang))return;

        StringBuilder cookieBuilder = new StringBuilder();
        cookieBuilder.append(MULTI_LANGUAGE_KEY)
                .append(COOKIE_CONNECTOR_CHAR)
                .append(lang)
                .append(COOKIE_EXPIRES)
                .append(createExpiresTimeStr());
        CookieManager cookieManager = CookieManager.getInstance();
        if(cookieManager != null){
            // setAcceptCookie(true) turns on cookie acceptance for the whole app's WebViews, not
            // only for this cookie.
            cookieManager.setAcceptCookie(true);
            CookieManager.getInstance().setCookie(MILAVAN_DOMAIN, cookieBuilder.toString());
        }
    }

    /**
     * Returns the moment 30 days from now in cookie date form, or an empty string if formatting
     * throws, which leaves "Expires=" with no date.
     */
    private static String createExpiresTimeStr() {
        String expires = "";
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, 30);
            // Locale.ENGLISH keeps day and month names in English on any device locale, and the
            // GMT time zone makes the clock match the literal GMT suffix.
            SimpleDateFormat cookie_api_data_format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
            cookie_api_data_format.setTimeZone(TimeZone.getTimeZone("GMT"));
            expires = cookie_api_data_format.format(calendar.getTime());
        }catch (Exception e){
            LogAdapter.e("CookieUtil","injectMultiLanguageCookie error \n"+ Log.getStackTraceString(e));
        }
        return expires;
    }

}
