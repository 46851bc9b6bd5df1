package com.milavan.cnuni.ui.calender.view;

import android.content.Context;

import com.milavan.cnuni.ui.calender.listener.OnCalenderListener;

/**
 * Makes the month views that a calendar pager cycles through.
 */
public class CalendarViewBuilder {

    /**
     * @param count     how many views the pager cycles through (at least 3)
     * @param weekStyle reserved for a week view; month views are made either way
     */
    public static CalendarView[] createMonthCalendarViews(Context context, int count, boolean weekStyle,
                                                          OnCalenderListener listener) {
        CalendarView[] views = new CalendarView[count];
        for (int i = 0; i < count; i++) {
            views[i] = new CalendarView(context, listener);
        }
        return views;
    }
}
