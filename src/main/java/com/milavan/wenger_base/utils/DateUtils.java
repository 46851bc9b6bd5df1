package com.milavan.wenger_base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time stamps in the form the device services report them. */
public class DateUtils {
    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getParseDateToStr(Date date) {
        return new SimpleDateFormat(PATTERN, Locale.ROOT).format(date);
    }

    public static String getCurrentDateStr() {
        return getParseDateToStr(new Date());
    }

    public static long getCurrentDateToLong() {
        return System.currentTimeMillis();
    }
}
