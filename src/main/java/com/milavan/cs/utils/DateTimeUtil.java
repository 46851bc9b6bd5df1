/*
 * Provides static date and time helpers that convert between millisecond or second timestamps,
 * Date, Calendar and formatted strings, and render AM/PM and 12- or 24-hour clock text. Each call
 * creates its own SimpleDateFormat, so the only shared state is the format constants. Many methods
 * are built on dateToString, stringToDate and string2Date. longToDate formats and then re-parses,
 * so its Date keeps only the fields the format contains. Several parse helpers return null, 0 or
 * false on failure instead of throwing.
 */
package com.milavan.cs.utils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.DataFormatException;

/**
 * 时间工具类
 */
public class DateTimeUtil {

    public static final String FORMAT_YYYY_MM_dd = "yyyyMMdd";
    public static final String FORMAT_YYYY_MM_dd_2 = "yyyy.MM.dd";

    //毫秒
    public static final long MILISECOND_OF_ONE_MINUTE = 1 * 60 * 1000;

    //一天的毫秒数
    public static final long SECOND_OF_ONE_DAY = 24 * 60 * 60 * 1000;

    public static final String FORMAT_YEAR_MONTH_DAY_HOUR_MIN = "yyyy-MM-dd HH:mm";

    public static final String FORMAT_MONTH_DAY_HOUR_MIN = "MM月dd日 HH:mm";

    /**
     * 年月日时分秒
     */
    public static final String FORMAT_YEAR_MONTH_DAY_HOUR_MIN_SECOND = "yyyy-MM-dd HH:mm:ss";
    /**
     * 中文年月日
     */
    public static final String FORMAT_YEAR_MONTH_DAY_ZH = "yyyy年MM月dd日";

    public static final String FORMAT_HOUR_MINUTE_SECOND = "HH:mm:ss";
    public static final String FORMAT_YEAR_MONTH_DAY_HOUR2 = "yyyyMMdd_HHmm";
    public static final String FORMAT_YEAR_MONTH_DAY_EN = "yyyy-MM-dd";
    public static final String FORMAT_HOUR_MINUTE = "HH:mm";

    /***
     * 将时间戳转换为时间
     */
    public static String PmOrAm(long s, String Format) {
        // Round-trips the timestamp through Format and prefixes 上午 for hours before 12 and 下午
        // otherwise. Afternoon hours above 12 have 12 subtracted, while 12 stays 12. Only the text
        // from the first space onward is kept, space included, so Format must contain a space;
        // with "yyyy-MM-dd HH:mm" at 14:30 the result is "下午  02:30".
        StringBuilder sb = new StringBuilder();
        Date date = DateTimeUtil.longToDate(s, Format);
        if (date.getHours() < 12) {
            sb.append("上午 ");
        } else {
            sb.append("下午 ");
            if (date.getHours() > 12) date.setHours(date.getHours() - 12);
        }
        // 将时间戳转换为时间
        String sd = DateTimeUtil.dateToString(date, Format);
        sb.append(sd.substring(sd.indexOf(" ")));
        return sb.toString();
    }

    /***
     * 将时间戳转换为带上午/下午前缀的24小时制时间
     */
    public static String PmOrAm24(long s, String Format) {
        // Works like PmOrAm without shifting the hour, so 14:30 with "yyyy-MM-dd HH:mm" gives "下午
        // 14:30".
        StringBuilder sb = new StringBuilder();
        Date date = DateTimeUtil.longToDate(s, Format);
        if (date.getHours() < 12) {
            sb.append("上午 ");
        } else {
            sb.append("下午 ");
        }
        // 将时间戳转换为时间
        String sd = DateTimeUtil.dateToString(date, Format);
        sb.append(sd.substring(sd.indexOf(" ")));
        return sb.toString();
    }

    /**
     * 计算字符串中所有字符编码之和
     *
     */
    public static long StringToASCII(String char_msg) {
        // Sums the UTF-16 code units, so "AB" gives 65 + 66 = 131.
        char[] a = char_msg.toCharArray();
        long a_num = 0;
        for (int i = 0; i < a.length; i++) {
            a_num = a_num + a[i];
        }
        return a_num;
    }

    /*
     * 将XX:XX--XX:XX的格式转化成24时制的格式
     */
    public static String Time12To24(String time) {
        // Keeps only the text after the last "--" and reads the hour before the first colon. The
        // character just before the first M or m is taken as the a/p marker. 12 AM becomes "0"
        // without padding, other PM hours get 12 added, and 12 PM stays 12. Any exception returns
        // null.
        try {
            String[] newTimeStr = time.split("--");
            time = newTimeStr[newTimeStr.length - 1];
            String hour = time.substring(0, time.indexOf(":"));

            if ((time.charAt(time.toUpperCase().indexOf("M") - 1) + "").equalsIgnoreCase("a")
                    && hour.equals("12")) {
                hour = (Integer.valueOf(hour) - 12) + "";
            }
            if ((time.charAt(time.toUpperCase().indexOf("M") - 1) + "").equalsIgnoreCase("p")
                    && !hour.equals("12")) {
                hour = (Integer.valueOf(hour) + 12) + "";
            }
            if ((time.charAt(time.toUpperCase().indexOf("M") - 1) + "").equalsIgnoreCase("p")
                    && hour.equals("12")) {
                hour = Integer.valueOf(hour) + "";
            }

            // Appends the text from the colon up to the marker, so "08:00--05:30pm" gives "17"
            // plus ":30", that is "17:30"; a space before the marker is kept as a trailing space.
            return hour
                    + time.substring(time.toUpperCase().indexOf(":"),
                    time.toUpperCase().indexOf("M") - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 传入参数是24小时制时间，返回12时制的
     * 时间的格式最好是xx:xx
     */

    public static String Time24To12(String time) {
        // Hour 0–23 and minute 0–59 are checked first, then the time is parsed as HH:mm and
        // printed in English 12-hour form, so "14:05" gives "02:05 PM". Bad or missing parts
        // return null.
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        try {
            String[] str = time.split(":");

            if (Integer.parseInt(str[0]) < 0
                    || Integer.parseInt(str[0]) > 23
                    || Integer.parseInt(str[1]) < 0
                    || Integer.parseInt(str[1]) > 59) {
                return null;
            }
            Date date = sdf1.parse(time);
            return sdf.format(date);
        } catch (Exception e) {
            return null;
        }

    }
    public  static  String changeDateToLong(String dateString){
        // Removes 年, 月, 日 and hyphens, turning "yyyy年MM月dd日" text into a yyyyMMdd digit string;
        // the result is still a String.
        return dateString.replace("年", "-").replace("月", "-").replace("日", "").replace("-","");
    }


    // yyyy-MM-dd 转long
    public static long changeStringDateToLong(String date) {
        // Hyphen removal makes a yyyy-MM-dd string an eight-digit yyyyMMdd number, which sorts the
        // same way as the dates do. Non-digit leftovers throw NumberFormatException.
        return Long.parseLong(date.replace("-", ""));
    }

    public static long changeStringToLong(String date ){
        return Long.parseLong(date.replace("年", "-").replace("月", "-").replace("日", "").replace("-", ""));
    }


    /**
     * 比较指定时间与当前时间大小
     */
    public static boolean compareBeforeCurrentDate(String str, String format) {

        // True only when str parses with format and is strictly earlier than now; a ParseException
        // leaves it false.
        boolean isBefore = false;
        Date date = new Date();
        DateFormat df = new SimpleDateFormat(format);
        try {
            Date dt1 = df.parse(str);
            if (dt1.before(date)) {
                isBefore = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isBefore;
    }

    public static String date2String(Long currentTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                Locale.CHINA);
        // Values above 1,400,000,000,000 are treated as milliseconds and anything else as seconds,
        // so 1,500,000,000 is multiplied by 1000 before formatting. A null argument fails on
        // unboxing.
        long date = 1L;
        //大于阈值视为毫秒，否则视为秒
        if (currentTime > 1400000000000L) {
            date = 1L;
        } else {
            date = 1000L;
        }
        Timestamp ts = new Timestamp(currentTime * date);
        return formatter.format(ts);
    }


    /**
     * 日期转换为毫秒
     */
    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * 日期转换为字符串
     */
    public static String dateToString(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }
    /**
     * 将日期转换为字符串
     */
    public static String formatDateString(Date date) throws DataFormatException {
        // Null input returns null; otherwise the date is formatted as yyyy-MM-dd HH:mm.
        if (date == null) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateTimeUtil.FORMAT_YEAR_MONTH_DAY_HOUR_MIN);
        return simpleDateFormat.format(date);
    }

    /**
     * 将日期毫秒转时间截格式的时间字符串
     */
    public static String formatDateTime(Long date) {
        if (date == null) {
            return null;
        }
        return dateToString(new Date(date), FORMAT_YEAR_MONTH_DAY_HOUR_MIN_SECOND);
    }

    /**
     * 小时和分钟转 HH:mm
     */
    public static String formatToTimeString(long hours, long minites) {
        // Each value below 10 gets one leading zero, so (9, 5) gives "09:05".
        StringBuffer cTime = new StringBuffer(5);
        if (hours < 10) {
            cTime.append('0');
        }
        cTime.append(hours);
        cTime.append(':');
        if (minites < 10) {
            cTime.append('0');
        }
        cTime.append(minites);
        return cTime.toString();
    }

    public static long formatToTimestamp(int year, int month, int day, int hourse, int min, int sec) {
        // Calendar.set takes a zero-based month, so January is 0. Milliseconds left over from the
        // current time are dropped by dividing by 1000, giving whole seconds in the default time
        // zone.
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.set(year, month, day, hourse, min, sec);
        return cal.getTimeInMillis() / 1000;
    }

    /**
     * 获取当前时间的样式
     */
    public static String getDateTime(String FORMAT) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT, Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }


    public static Date getNowDate(String formatStr) {
        // Formatting and then re-parsing drops the fields the pattern lacks, so "yyyy-MM-dd"
        // yields today at midnight; if the re-parse fails the result is null.
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
        String dateString = formatter.format(currentTime);
        ParsePosition pos = new ParsePosition(0);
        currentTime = formatter.parse(dateString, pos);
        return currentTime;
    }


    public static String getNowString(String dateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat,
                Locale.CHINA);
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        return formatter.format(ts);
    }

    public static String getSpecifiedDayBefore(String specifiedDay, int daysToBefore, String format) {

        // specifiedDay must match format, because a failed parse leaves date null before setTime.
        // The default lenient Calendar rolls an out-of-range day into the neighbouring month, so
        // day 3 minus 5 becomes the third-to-last day of the previous month; a negative count
        // moves forward.
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            date = simpleDateFormat.parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day - daysToBefore);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(c.getTime());
    }

    /**
     * 获取指定时间当天的起始时间（当天 00:00）
     */
    public static long getStartTimeOfDay(long timeInMillis) {
        // Clears hour, minute, second and millisecond in the default time zone, giving local
        // midnight of that day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * 获取今天起始时间（今天 00:00）
     */
    public static long getStartTimeOfToday() {
        return getStartTimeOfDay(System.currentTimeMillis());
    }

    /**
     * 判断时间是否为今天时间
     */
    public static boolean isToday(Long timestamp) {
        // Compares yyyy-MM-dd strings through date2String, so both second and millisecond
        // timestamps work; null throws.
        String dateStr = date2String(timestamp);
        String compareDateStr = date2String(System.currentTimeMillis());
        if (dateStr.contentEquals(compareDateStr)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * milliseconds long型时间转String
     */
    public static String longFormatToString(long currentTime, String format) {
        return DateTimeUtil.dateToString(new Date(currentTime), format);
    }

    /**
     * milliseconds long型转date
     */
    public static Date longToDate(long currentTime, String format) {
        // Truncates to the format's fields; with "HH:mm" the result is that clock time on the
        // epoch's date. It returns null if the re-parse fails.
        Date dateOld = new Date(currentTime); // 根据long类型的毫秒数生命一个date类型的时间
        String sDateTime = dateToString(dateOld, format);
        Date date = stringToDate(sDateTime, format); // 把string类型的时间转换为date
        return date;
    }

    /**
     * 传递毫秒数
     * 根据格式转化成相应的时间
     */
    public static String longToString(long currentTime, String formatType) {
        Date date = longToDate(currentTime, formatType); // long类型转成Date类型
        return dateToString(date, formatType); // date类型转成String
    }


    public static Calendar string2Calendar(String str) {
        Date date = null;
        // Chooses the pattern by length: 5 for HH:mm, 10 for a date whose appended " 00:00" is
        // ignored by the date-only pattern, and 16 for date plus minutes. Any other length, or a
        // failed parse, leaves the Calendar at the current time.
        switch (str.length()) {
            case 5:
                date = string2Date(str, FORMAT_HOUR_MINUTE);
                break;
            case 10:
                date = string2Date(str + " 00:00", FORMAT_YEAR_MONTH_DAY_EN);
                break;
            case 16:
                date = string2Date(str, FORMAT_YEAR_MONTH_DAY_HOUR_MIN);
                break;
        }

        Calendar cal1 = Calendar.getInstance();
        if (null != date) {
            cal1.setTime(date);
        }

        return cal1;
    }

    /**
     * 字符类型转Date类似
     */
    public static Date string2Date(String date, String format) {
        // Parsing with a ParsePosition returns null on failure instead of throwing, and ignores
        // any text after the pattern.
        if (date == null) {
            return null;
        }
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat simpledateformat = new SimpleDateFormat(format);
        return simpledateformat.parse(date, pos);
    }

    /**
     * 字符串转换为时间戳
     */
    public static long string2Time(String date) {
        Date d = null;
        // Length 10 means a date and 16 means date plus minutes; anything else is tried with
        // seconds, and a failed parse returns 0.
        switch (date.length()) {
            case 10:
                d = string2Date(date, DateTimeUtil.FORMAT_YEAR_MONTH_DAY_EN);
                break;
            case 16:
                d = string2Date(date, DateTimeUtil.FORMAT_YEAR_MONTH_DAY_HOUR_MIN);
                break;
            default:
                d = string2Date(date, DateTimeUtil.FORMAT_YEAR_MONTH_DAY_HOUR_MIN_SECOND);
                break;

        }
        if (d == null) {
            return 0;
        } else {
            return d.getTime();
        }
    }

    /**
     * 字符串转Date类似
     */
    public static Date stringToDate(String strDate, String formatType) {
        // A ParseException is printed and null is returned.
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        Date date = null;
        try {
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 字符串转long型
     */
    public static long stringToLong(String strTime, String formatType) {
        // Returns 0 when the string cannot be parsed.
        Date date = stringToDate(strTime, formatType); // String类型转成date类型
        if (date == null) {
            return 0;
        } else {
            return DateTimeUtil.dateToLong(date); // date类型转成long类型
        }
    }

    /**
     * 秒级时间戳转时间字符串
     */
    public static String time2String(int timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Multiplying by 1000L widens to long, so second values past about 2.1 million do not
        // overflow int arithmetic.
        Timestamp ts = new Timestamp(timestamp * 1000L);
        return formatter.format(ts);
    }
}
