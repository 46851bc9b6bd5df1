/*
 * Parses a Set-Cookie style header string into a SessionCookie and builds an http URL from a
 * cookie's domain. parseCookie fills in only expires, domain and path; getHttpDomin reads the
 * domain back from such a cookie.
 */
package com.milavan.cnloginsdk.utils;

import android.text.TextUtils;

import com.ali.user.mobile.log.TLogAdapter;
import com.taobao.login4android.session.cookies.HttpDateTime;

import tb.SessionCookie;

public class CnLoginCookieUtils {
    /**
     * Log cat tag
     */
    private static final String TAG = "CnLoginSDK.CnLoginCookieUtils";

    /**
     * Comma character.
     */
    private static final char COMMA = ',';

    /**
     * Domain attribute
     */
    private static final String DOMAIN = "domain";
    /**
     * Max-age attribute.
     */
    private static final String MAX_AGE = "max-age";
    /**
     * Secure attribute.
     */
    private static final String SECURE = "secure";
    /**
     * httponly attribute.
     */
    private static final String HTTP_ONLY = "httponly";

    /**
     * secure length
     */
    private static final int SECURE_LENGTH = 6;

    /**
     * httponly length
     */
    private static final int HTTP_ONLY_LENGTH = 8;

    /**
     * Path attribute.
     */
    private static final String PATH = "path";
    /**
     * Expires attribute.
     */
    private static final String EXPIRES = "Expires";

    /**
     * Equal sign.
     */
    private static final String EQUAL = "=";

    /**
     * Semicolon.
     */
    private static final String SEMICOLON = ";";

    /**
     * HTTPS scheme
     */
    private static final String HTTPS = "https";

    /**
     * cookie SID
     */
    private static final String SID = "cnMobileSid";

    /**
     * Double quotation mark.
     */
    private static final char QUOTATION = (char) 0x022;

    /**
     * White space character
     */
    private static final char WHITE_SPACE = (char) 0x20;


    /**
     * Limit of cookie size.
     */
    private final static int MAX_COOKIE_LENGTH = 4096;

    /**
     * Slash character (/).
     */
    private static final char PATH_DELIM = (char) 0x002F;

    /**
     * Period character (.).
     */
    private static final char PERIOD = (char) 0x002E;

    /**
     * Question mark character.
     */
    private static final char QUESTION_MARK = (char) 0x003F;

    public static String getHttpDomin(SessionCookie mCookie) {
        String domain = mCookie.domain;
        if (!TextUtils.isEmpty(domain) && domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        return "http://" + domain;
    }

    /**
     * Null input returns null, while any other input, including an empty string, returns a
     * SessionCookie whose fields are set only for the attributes found.
     */
    public static SessionCookie parseCookie(String setCookie) {
        SessionCookie cookie = null;
        if (setCookie == null) {
            return cookie;
        }

        // For example, "sid=abc; Domain=.x.com; Path=/; Secure" splits into four parts. "sid" is
        // not a handled name, "Secure" has no '=' and is skipped, and domain ".x.com" and path "/"
        // are set.
        String[] attibrutes = setCookie.split(SEMICOLON);
        cookie = new SessionCookie();
        try {
            for (int i = 0; i < attibrutes.length; i++) {
                String attribute = attibrutes[i];
                if (attribute == null)
                    continue;

                // Parts that do not split into exactly two pieces are skipped, so a value
                // containing '=' is ignored. Values are not trimmed, e.g. "domain = x" stores "
                // x".
                String[] nameValue = attribute.split(EQUAL);
                if (nameValue.length != 2) {
                    continue;
                }

                // attribute names are compared in lower case
                switch (nameValue[0].trim().toLowerCase()) {
                    case "expires":
                        try {
                            // An unparseable date is logged and leaves expires unset, while
                            // parsing of the remaining attributes continues.
                            cookie.expires = HttpDateTime.parse(nameValue[1]);
                        } catch (IllegalArgumentException e) {
                            TLogAdapter.e(TAG, "illegal format for expires: "
                                    + nameValue[1], e);
                        }

                        break;
                    case DOMAIN:
                        cookie.domain = nameValue[1];
                        break;

                    case PATH:
                        cookie.path = nameValue[1];
                        break;

                }
            }
        } catch (Exception e) {
            // Any other exception stops the loop but still returns the partly filled cookie rather
            // than null.
            TLogAdapter.e(TAG, "cookie parse excepation " + e.getMessage());
        }
        return cookie;
    }
}
