package com.milavan.cnuni.ui.calender.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages without end through a few views: position p shows view p % n. The pager starts at
 * {@link #START_POSITION}, the month on show when it opened.
 */
public class CalendarViewPagerAdapter<V extends View> extends PagerAdapter {
    public static final int START_POSITION = 498;
    private static final int COUNT = 1000;

    private final V[] views;

    public CalendarViewPagerAdapter(V[] views) {
        this.views = views;
    }

    public V[] getAllItems() {
        return views;
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        V view = views[position % views.length];
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view may already serve another position; it leaves the pager when it is re-added.
    }
}
