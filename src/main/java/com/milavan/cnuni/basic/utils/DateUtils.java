/*
 * Formats dates to strings, parses strings to dates, and computes day counts and weekdays. The
 * fixed-pattern helpers funnel into getDate2Str or getStrToDate, which share one SimpleDateFormat;
 * both are static synchronized on the class, so a pattern set by applyPattern cannot be swapped by
 * another thread before format or parse runs. The other methods build their own formatter per
 * call. Formatters and calendars use the default time zone and locale.
 */
package com.milavan.cnuni.basic.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Time/Date 日期计算工具类
 */
public class DateUtils {

  /**
   * Shared mutable formatter whose pattern is replaced on every use; touch it only inside the
   * synchronized helpers, because SimpleDateFormat is not thread-safe.
   */
  @NonNull
  private final static SimpleDateFormat simpleDateFormat = new SimpleDateFormat();

  /**
   * 返回两天之间相隔的天数
   */
  public static int daysOfTwo(Date firstCalendar, Date secondCalendar) {
    // DAY_OF_YEAR is compared and the lengths of the years in between are added, so 31 Dec to
    // 1 Jan of the next year gives 1.
    Calendar aCalendar = Calendar.getInstance();

    aCalendar.setTime(firstCalendar);

    int day1 = aCalendar.get(Calendar.DAY_OF_YEAR);
    int year1 = aCalendar.get(Calendar.YEAR);
    aCalendar.setTime(secondCalendar);

    int day2 = aCalendar.get(Calendar.DAY_OF_YEAR);
    int year2 = aCalendar.get(Calendar.YEAR);

    // Positive when secondCalendar is later; the loop adds the lengths of the years from the
    // earlier year up to the later one, or subtracts them when the first date is later.
    int days = day2 - day1;
    for (int y = Math.min(year1, year2); y < Math.max(year1, year2); y++) {
      aCalendar.clear();
      aCalendar.set(y, Calendar.JANUARY, 1);
      int yearDays = aCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
      days += (year1 < year2) ? yearDays : -yearDays;
    }
    return days;
  }

  /**
   * 把日期按yyyy-MM-dd HH:mm:ss格式转换
   */
  public static String getDate2SStr(Date date) {

    return getDate2Str("yyyy-MM-dd HH:mm:ss", date);
  }

  /**
   * 把日期按yyyy-MM-dd HH:mm格式转换
   */
  public static String getDate2SStrPlus(Date date) {
    return getDate2Str("yyyy-MM-dd HH:mm", date);
  }

  /**
   * 把日期按yyyy.MM.dd HH:mm:ss格式转换
   */
  public static String getDate2SStrPoint(Date date) {
    return getDate2Str("yyyy.MM.dd HH:mm:ss", date);
  }

  public synchronized static String getDate2Str(@NonNull String pattern, @Nullable Date now) {
    // A null date gives an empty string instead of an exception.
    if (now == null) {
      return "";
    }
    simpleDateFormat.applyPattern(pattern);
    return simpleDateFormat.format(now);
  }

  /**
   * 把日期按yyyy-MM-dd格式转换
   */
  public static String getDate2ymdStr(@Nullable Date now) {
    if (now == null) {
      return "";
    }
    return getDate2Str("yyyy-MM-dd", now);
  }

  public static String getDate2ymdStrMy(@Nullable Date now) {
    if (now == null) {
      return "";
    }
    return getDate2Str("yyyy#MM#dd", now);
  }

  public static String getDate2ymdTimePick(@Nullable Date now) {
    if (now == null) {
      return "";
    }
    return getDate2Str("MM月dd日", now);
  }

  /**
   * 把日期按yyyyMMdd格式转换
   */
  public static String getDate2yymmddStr(@Nullable Date now) {
    if (now == null) {
      return "";
    }
    return getDate2Str("yyyyMMdd", now);
  }

  /**
   * 返回当前的星期,1-7(星期一为一,七日为七)对应着1,2,3,4,5,6,7
   */
  public static int getDay() {
    Calendar calendar = Calendar.getInstance();
    // DAY_OF_WEEK is Sunday=1 .. Saturday=7 in every locale. It is shifted: Monday 2
    // becomes 1, Sunday 1 becomes 0 and then 7.
    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    dayOfWeek = dayOfWeek - 1;
    if (dayOfWeek == 0) {
      dayOfWeek = 7;
    }
    return dayOfWeek;
  }

  /**
   * 根据日期取得星期几1-7
   */
  public static int getDayOfWeek(String date, String patter) {
    // Stays 0 if the text does not parse; otherwise Monday is 1 through Sunday 7, as in getDay.
    int dayOfWeek = 0;
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat sdf = new SimpleDateFormat(patter);
    try {
      calendar.setTime(sdf.parse(date));
      dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
      dayOfWeek = dayOfWeek - 1;
      if (dayOfWeek == 0) {
        dayOfWeek = 7;
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return dayOfWeek;
  }

  /**
   * 获取两个时间的间隔天数
   *
   * @param before 起始时间
   * @param after 结束时间
   * @return 间隔的天数
   */
  public static int getIntervalDays(@Nullable Date before, @Nullable Date after) {
    // Null input gives -1. Otherwise the millisecond difference is divided and truncated toward
    // zero, so 36 hours gives 1, 23 hours gives 0 and minus 36 hours gives -1; calendar days and
    // daylight saving shifts are not considered.
    if (before == null || after == null) {
      return -1;
    }
    //比较的是时间差的毫秒值
    return (int) ((after.getTime() - before.getTime()) / (24 * 60 * 60 * 1000));

  }

  /**
   * 获取三个月前的时间
   *
   * @return 月前时间
   */
  public static String getLast3Months() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Date currDate = new Date(System.currentTimeMillis());
    Calendar cal = Calendar.getInstance();
    cal.setTime(currDate);
    // When the same day does not exist three months earlier, Calendar.add clamps it to the last
    // day of that month.
    cal.add(Calendar.MONTH, -3);
    Date date_3 = cal.getTime();
    return sdf.format(date_3);
  }

  /**
   * 把字符串转成日期 yyyy-MM-dd HH:mm:ss
   */
  public static Date getStr2SDate(@NonNull String timeStr) {
    Date date = getStrToDate("yyyy-MM-dd HH:mm:ss", timeStr);

    return date;
  }

  private synchronized static Date getStrToDate(@NonNull String pattern, @NonNull String date) {
    simpleDateFormat.applyPattern(pattern);
    // Parsing with a ParsePosition returns null on failure instead of throwing ParseException, so
    // getStr2SDate can return null. Parsing is lenient by default and any text after the match is
    // ignored.
    return simpleDateFormat.parse(date, new ParsePosition(0));
  }

  /**
   * 获取今天日期
   */
  public static String getTodayDate() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Date currDate = new Date(System.currentTimeMillis());
    return sdf.format(currDate);
  }
}
