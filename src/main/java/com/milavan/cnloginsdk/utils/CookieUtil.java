package com.milavan.cnloginsdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.ali.user.mobile.log.TLogAdapter;

import java.util.Locale;

public class CookieUtil {

    private static final String COOKIE_CONNECTOR_CHAR = "=";
    private static final String MILAVAN_DOMAIN = ".login.example";
    private static final String MULTI_LANGUAGE_KEY = "cn_account_lang";

    public static void clearCookies(Context context) {
        try {
            // Any Throwable is caught, so clearing never throws to the caller; only a warning is
            // logged.
            CookieManager.getInstance().removeSessionCookie();
            CookieManager.getInstance().removeExpiredCookie();
            CookieManager.getInstance().flush();
        } catch (Throwable e) {
            TLogAdapter.w("clearCookies", "clearCookies exception");
        }
    }

    public static void injectCookie(String[] cookies, Context context) {
        if (null == cookies || cookies.length == 0) {
            return;
        }
        for (int index = 0; index < cookies.length; index++) {
            String cookie = cookies[index];

            if (TextUtils.isEmpty(cookie)) {
                continue;
            }

            CnLoginCookieUtils.parseCookie(cookie);

            // Only the name before the first "=" is logged, never the value; for "sid=abc;
            // Domain=.x.com" this logs "sid", and it logs an empty string when "=" is missing or
            // first.
            int nameEnd = cookie.indexOf(COOKIE_CONNECTOR_CHAR);
            TLogAdapter.w("injectCookie", "cookie: " + (nameEnd > 0 ? cookie.substring(0, nameEnd) : ""));

            if (cookie != null) {
                // For "sid=abc; Domain=.x.com; Path=/" the attribute " Domain=.x.com" splits into
                // [" Domain", ".x.com"], so the whole cookie string is stored under ".x.com". A
                // bare "Domain=" splits into one piece because trailing empties are dropped, and
                // is skipped. The match is case-sensitive.
                String[] cookieArgs = cookie.split(";");

                if (cookieArgs != null && cookieArgs.length > 0) {
                    for (int i = 0; i < cookieArgs.length; i++) {
                        if (cookieArgs[i].contains("Domain")) {
                            //Domain
                            String[] domains = cookieArgs[i].split(COOKIE_CONNECTOR_CHAR);
                            if (domains != null && domains.length == 2) {
                                String domain = domains[1];
                                if (domain != null) {
                                    setCookie(domain, cookie);
                                }
                            }
                        }
                    }
                }
            }
        }
        // One flush after the loop persists every cookie set above.
        CookieManager.getInstance().flush();
    }

    public static void injectMultiLanguageCookie(String language) {
        // 获取多语言参数,如果获取不到，默认是中文
        if (TextUtils.isEmpty(language)) {
            // Locale.CHINA.getLanguage() is "zh", so an empty or null language yields
            // "cn_account_lang=zh".
            language = Locale.CHINA.getLanguage();
        }
        StringBuilder cookie = new StringBuilder().append(MULTI_LANGUAGE_KEY).append(COOKIE_CONNECTOR_CHAR).append(language);
        if (CookieManager.getInstance() != null) {
            CookieManager.getInstance().setCookie(MILAVAN_DOMAIN, cookie.toString());
        }
    }

    private static void setCookie(final String url, final String cookie) {
        try {
            // Errors are logged and swallowed, so one bad cookie does not stop injectCookie from
            // handling the rest.
            CookieManager.getInstance().setCookie(url, cookie);
        } catch (Exception e) {
            TLogAdapter.e("setCookie", "setCookie" + e.getMessage());
        }
    }
}
