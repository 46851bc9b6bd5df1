package com.milavan.cnuni.ui.calender;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.milavan.cnuni.ui.calender.listener.OnDateClickListener;
import com.milavan.cnuni.ui.calender.model.CustomDate;
import com.milavan.station.foundation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WvCnCalendarDialogTest {

    /** The month pages stop at the limits; Confirm hands the picked day to the listener. */
    @Test
    public void pagesWithinTheLimitsAndConfirmsThePickedDay() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomDate today = new CustomDate();
        CustomDate nextMonth = today.plusMonths(1);
        Bundle args = new Bundle();
        args.putString(WvCnCalendarDialog.KEY_LIMITED_START_DATE, today.year + "-" + today.month + "-1");
        args.putSerializable(WvCnCalendarDialog.KEY_LIMITED_END_DATE, nextMonth);
        List<CustomDate> picked = new ArrayList<>();
        WvCnCalendarDialog dialog = new WvCnCalendarDialog();
        dialog.setArguments(args);
        dialog.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void clickDate(CustomDate date) {
                picked.add(date);
            }

            @Override
            public void setIsStartDate(boolean isStartDate) {
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "calendar");
        ShadowLooper.idleMainLooper();

        TextView shown = dialog.getView().findViewById(R.id.tv_show_date);
        assertEquals(today.year + "-" + today.month, shown.getText().toString());
        dialog.getView().findViewById(R.id.img_cal_left).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(today.year + "-" + today.month, shown.getText().toString());
        dialog.getView().findViewById(R.id.img_cal_right).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(nextMonth.year + "-" + nextMonth.month, shown.getText().toString());
        dialog.getView().findViewById(R.id.img_cal_right).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(nextMonth.year + "-" + nextMonth.month, shown.getText().toString());

        dialog.clickDate(new CustomDate(nextMonth.year, nextMonth.month, 15));
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(String.format("%d-%02d-15", nextMonth.year, nextMonth.month), picked.get(0).toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("calendar"));
    }

    /** Leaving the app with the dialog open and coming back shows the month pages again. */
    @Test
    public void monthPagesComeBackWhenTheAppReturns() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        WvCnCalendarDialog dialog = new WvCnCalendarDialog();
        dialog.show(controller.get().getSupportFragmentManager(), "calendar");
        ShadowLooper.idleMainLooper();

        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();

        ViewPager pager = dialog.getView().findViewById(R.id.viewpager);
        assertTrue(pager.getChildCount() > 0);
    }
}
