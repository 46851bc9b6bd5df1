/*
 * A ViewPager that saves its state as usual but discards it on restore, so a recreated pager does
 * not return to a previously saved page.
 */
package com.milavan.cnuni.ui.calender.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CalendarViewPager extends ViewPager{
	public CalendarViewPager(@NonNull Context context) {
		super(context);
	}

	public CalendarViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 丢弃保存的状态，始终以空状态恢复
	 */
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// A plain BaseSavedState is not ViewPager's own saved-state type, so ViewPager only hands
		// it up to View and applies no saved current item or adapter state.
		super.onRestoreInstanceState(new View.BaseSavedState(AbsSavedState.EMPTY_STATE));
	}

	@Override
	public Parcelable onSaveInstanceState() {
		return super.onSaveInstanceState();
	}
}
