package com.milavan.cnuni.ui.calender.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

/**
 * A calendar day (month 1 to 12), written as "yyyy-MM-dd".
 */
public class CustomDate implements Serializable {
    private static final long serialVersionUID = 1L;

    public int year;
    public int month;
    public int day;

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** Today. */
    public CustomDate() {
        Calendar calendar = Calendar.getInstance();
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** The first day of the month that lies the given number of months away. */
    public CustomDate plusMonths(int months) {
        int index = year * 12 + (month - 1) + months;
        return new CustomDate(index / 12, index % 12 + 1, 1);
    }

    /** Negative, zero or positive as this day is before, the same as or after the other. */
    public int compareTo(CustomDate other) {
        if (year != other.year) {
            return year - other.year;
        }
        if (month != other.month) {
            return month - other.month;
        }
        return day - other.day;
    }

    public boolean isSameDay(CustomDate other) {
        return other != null && compareTo(other) == 0;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%d-%02d-%02d", year, month, day);
    }
}
