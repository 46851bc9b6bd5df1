package com.milavan.cnuni.ui.calender.listener;

import androidx.viewpager.widget.ViewPager;

import com.milavan.cnuni.ui.calender.model.CustomDate;
import com.milavan.cnuni.ui.calender.view.CalendarView;
import com.milavan.cnuni.ui.calender.view.CalendarViewPagerAdapter;

/**
 * Keeps the month views in step with the pager: the page at START_POSITION shows the current
 * month, each page further on the next month, each page back the month before. On a page change
 * the shown page and its neighbours get their months and the shown one tells its listener.
 */
public class CalendarViewPagerListener implements ViewPager.OnPageChangeListener {
    private final ViewPager viewPager;
    private final CalendarViewPagerAdapter<CalendarView> adapter;
    private final CustomDate baseMonth = new CustomDate().plusMonths(0);

    public CalendarViewPagerListener(ViewPager viewPager, CalendarViewPagerAdapter<CalendarView> adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
    }

    private CalendarView viewAt(int position) {
        CalendarView[] views = adapter.getAllItems();
        return views[((position % views.length) + views.length) % views.length];
    }

    @Override
    public void onPageSelected(int position) {
        for (int p = position - 1; p <= position + 1; p++) {
            viewAt(p).setShowDate(baseMonth.plusMonths(p - CalendarViewPagerAdapter.START_POSITION));
        }
        viewAt(position).notifyShown();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
