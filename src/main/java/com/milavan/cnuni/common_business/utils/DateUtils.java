/*
 * Formats and parses dates with fixed patterns and computes day counts and weekdays. Pattern-based
 * formatting and parsing pass through one shared SimpleDateFormat whose pattern is reset on every
 * call. The two methods that touch it are synchronized on the class, because each call changes
 * that shared state. The other helpers build their own formatter or Calendar per call, using the
 * default time zone and locale.
 */
package com.milavan.cnuni.common_business.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Shared and mutable, so touch it only inside a synchronized static method that applies its
     * own pattern first.
     */
    @NonNull
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat();

    /**
     * Parses from position 0 and returns null instead of throwing when the text does not match;
     * any text after a match is ignored.
     */
    private static synchronized Date getStrToDate(@NonNull String formatString, @NonNull String dateString) {
        simpleDateFormat.applyPattern(formatString);
        return simpleDateFormat.parse(dateString, new ParsePosition(0));
    }

    /**
     * A null date returns an empty string before the shared formatter is touched.
     */
    public static synchronized String getDate2Str(@NonNull String formatString, @Nullable Date date) {
        if (date == null) {
            return "";
        }

        simpleDateFormat.applyPattern(formatString);
        return simpleDateFormat.format(date);
    }

    public static String getDate2SStr(Date date) {
        return getDate2Str("yyyy-MM-dd HH:mm:ss", date);
    }

    public static String getDate2SStrPlus(Date date) {
        return getDate2Str("yyyy-MM-dd HH:mm", date);
    }

    public static String getDate2SStrPoint(Date date) {
        return getDate2Str("yyyy.MM.dd HH:mm:ss", date);
    }

    public static String getDate2ymdStr(@Nullable Date date) {
        if (date == null) {
            return "";
        }
        return getDate2Str("yyyy-MM-dd", date);
    }

    public static String getDate2ymdStrMy(@Nullable Date date) {
        if (date == null) {
            return "";
        }
        return getDate2Str("yyyy#MM#dd", date);
    }

    public static String getDate2ymdTimePick(@Nullable Date date) {
        if (date == null) {
            return "";
        }
        return getDate2Str("MM月dd日", date);
    }

    public static String getDate2yymmddStr(@Nullable Date date) {
        if (date == null) {
            return "";
        }

        return getDate2Str("yyyyMMdd", date);
    }

    /**
     * Returns null for text that does not match "yyyy-MM-dd HH:mm:ss".
     */
    public static Date getStr2SDate(@NonNull String dateString) {
        return getStrToDate("yyyy-MM-dd HH:mm:ss", dateString);
    }

    

    /**
     * Subtracts the day-of-year values and adds the lengths of the years in between. For example,
     * Dec 31 to the next Jan 1 gives 1.
     */
    public static int daysOfTwo(Date fDate, Date oDate) {

        Calendar aCalendar = Calendar.getInstance();

        aCalendar.setTime(fDate);

        int day1 = aCalendar.get(Calendar.DAY_OF_YEAR);
        int year1 = aCalendar.get(Calendar.YEAR);

        aCalendar.setTime(oDate);

        int day2 = aCalendar.get(Calendar.DAY_OF_YEAR);
        int year2 = aCalendar.get(Calendar.YEAR);

        // When year1 is greater than year2, the loop subtracts the lengths of years year2 through
        // year1 - 1, so the result is negative when oDate is earlier.
        int days = day2 - day1;
        for (int y = Math.min(year1, year2); y < Math.max(year1, year2); y++) {
            aCalendar.clear();
            aCalendar.set(y, Calendar.JANUARY, 1);
            // getActualMaximum gives 366 for a leap year, so crossing one adds the extra day.
            int yearDays = aCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
            days += (year1 < year2) ? yearDays : -yearDays;
        }
        return days;
    }
    
    public static String getTodayDate() {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDate.format(new java.util.Date(System.currentTimeMillis()));
    }
    
    public static String getLast3Months() {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        java.util.Date nowDate = new java.util.Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        // Calendar.add clamps the day of month, so the 31st of May minus three months lands on the
        // last day of February.
        calendar.add(Calendar.MONTH, -3);
        return sdf.format(calendar.getTime());
    }
    
    /**
     * Returns Monday as 1 through Sunday as 7 in every locale; for example, Sunday is raw 1,
     * becomes 0 and then 7.
     */
    public static int getDay() {
        Calendar calendar = Calendar.getInstance();
        int mDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // 老外把星期天放在了第一位，所以系统取到的星期天是一个星期中的第一天，第二天周一，第七天是周六
        // 我们中国这边星期一是一天的开始，所以周一对应的是1
        mDayOfWeek--;
        if (mDayOfWeek == 0) {
            mDayOfWeek = 7;
        }
        return mDayOfWeek;
    }
    
    
    /** 
     * 获取指定日期是星期几 
     *  
     * @param dateString 日期字符串
     * @param pattern 日期格式
     * @return 
     */  
    public static int getDayOfWeek( String dateString,String pattern) {
    	DateFormat format=new SimpleDateFormat(pattern);
    	Calendar calendar = Calendar.getInstance();  
        try {
			// DateFormat.parse needs only a leading part of the text to match and throws
			// ParseException only when none does.
			Date date= format.parse(dateString);
			calendar.setTime( date );
			int SATURDAY = Calendar.SATURDAY;
			int dayOfWeek = calendar.get( Calendar.DAY_OF_WEEK );
			// Uses the same Monday-as-1 mapping as getDay: Sunday's raw 1 becomes 0 and is
			// replaced by Calendar.SATURDAY, whose value is 7. Unparseable text returns 0.
			dayOfWeek = dayOfWeek - 1;
			if( dayOfWeek == 0 ){
			    dayOfWeek = SATURDAY;
			}
		return dayOfWeek;
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		} 
    }
    
    /**
     * Divides the millisecond difference by one day and truncates toward zero, so 36 hours gives 1
     * and minus 36 hours gives -1. A null argument also returns -1, which looks the same as a real
     * -1.
     */
    public static int getIntervalDays(@Nullable Date date1, @Nullable Date date2) {
        if (date1 == null || date2 == null) {
            return -1;
        }

        long interval = date2.getTime() - date1.getTime();
        return (int) (interval / (24 * 60 * 60 * 1000));
    }
}
