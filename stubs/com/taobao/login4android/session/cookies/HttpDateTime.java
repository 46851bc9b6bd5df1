// Stand-in for the sign-in SDK's cookie date parser: reads the HTTP date forms of an "expires"
// attribute (RFC 1123, RFC 850, asctime) into epoch milliseconds; throws IllegalArgumentException otherwise.
package com.taobao.login4android.session.cookies;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class HttpDateTime {
    private static final String[] PATTERNS = {
            "EEE, dd MMM yyyy HH:mm:ss zzz",
            "EEE, dd-MMM-yyyy HH:mm:ss zzz",
            "EEEE, dd-MMM-yy HH:mm:ss zzz",
            "EEE MMM d HH:mm:ss yyyy"
    };

    public static long parse(String timeString) throws IllegalArgumentException {
        String value = timeString == null ? "" : timeString.trim();
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                return format.parse(value).getTime();
            } catch (ParseException ignored) {
            }
        }
        throw new IllegalArgumentException("not an HTTP date: " + timeString);
    }
}
