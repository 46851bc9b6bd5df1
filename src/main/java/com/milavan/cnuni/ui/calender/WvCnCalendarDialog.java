/*
 * Bottom-anchored dialog fragment that shows a paged month calendar and lets the user pick a day
 * and confirm it. Optional start and end limits come from the fragment arguments, either as
 * CustomDate objects or as dash-separated strings. They are read in onCreate, pushed into every
 * month view in initView, and checked again by the arrow buttons. The month views call back
 * through OnCalenderListener to report the shown month, the row count, the cell height and taps,
 * and the pager height is rows times cell height. Confirm hands the last tapped date to the
 * listener given via setOnDateClickListener, and onStop/onStart detach and reattach the pager
 * adapter at the saved page.
 */
package com.milavan.cnuni.ui.calender;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.milavan.cnuni.basic.utils.DensityUtils;
import com.milavan.cnuni.ui.calender.listener.CalendarViewPagerListener;
import com.milavan.cnuni.ui.calender.listener.OnCalenderListener;
import com.milavan.cnuni.ui.calender.listener.OnDateClickListener;
import com.milavan.cnuni.ui.calender.model.CustomDate;
import com.milavan.cnuni.ui.calender.model.RecordState;
import com.milavan.cnuni.ui.calender.view.CalendarView;
import com.milavan.cnuni.ui.calender.view.CalendarViewBuilder;
import com.milavan.cnuni.ui.calender.view.CalendarViewPager;
import com.milavan.cnuni.ui.calender.view.CalendarViewPagerAdapter;
import com.milavan.station.foundation.R;

import java.io.Serializable;

public class WvCnCalendarDialog extends DialogFragment implements OnCalenderListener, View.OnClickListener {

    private static final String TAG = "CalendarDialog";

    private View vRootView;

    private CalendarViewPager monthViewPager;
    private CalendarViewPagerAdapter<CalendarView> viewPagerAdapter;
    /**
     * Views created once in initView and reused by the adapter; the pager's page index is mapped
     * onto this array by modulo in the arrow checks.
     */
    private CalendarView[] monthViews;

    //当前月
    private TextView mDateTv;

    public static final String KEY_LIMITED_START_DATE = "limitedStartDate";
    public static final String KEY_LIMITED_END_DATE = "limitedEndDate";

    private CustomDate mLimitedStartDate;
    private CustomDate mLimitedEndDate;

    private OnDateClickListener mOnDateClickListener;
    /**
     * Last date tapped in a month view; it is only delivered when Confirm is pressed, and cleared
     * afterwards.
     */
    private CustomDate mClickedDate;

    //行数
    private int rows;
    //单元格高度
    private int cellHeight;
    //停止时显示的页
    private int mStoppedItem;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        vRootView = inflater.inflate(R.layout.cnuni_core_dialog_calendar, container,false);

        initView();
        return vRootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView in the fragment lifecycle, so the limits are already known when
        // initView hands them to the month views.
        Bundle bundle = getArguments();
        if (bundle != null){
            Serializable limitedStartDate = bundle.getSerializable(KEY_LIMITED_START_DATE);
            Serializable limitedEndDate = bundle.getSerializable(KEY_LIMITED_END_DATE);

            if(limitedStartDate instanceof CustomDate){
                mLimitedStartDate = (CustomDate) limitedStartDate;
            }else if(limitedStartDate instanceof String) {
                mLimitedStartDate = getDateFromString((String)limitedStartDate);
            }

            if(limitedEndDate instanceof CustomDate){
                mLimitedEndDate = (CustomDate) limitedEndDate;
            }else if(limitedEndDate instanceof String) {
                mLimitedEndDate = getDateFromString((String)limitedEndDate);
            }
        }
    }

    /**
     * Expects three dash-separated integers in year-month-day order, e.g. "1-2-3" gives year 1,
     * month 2, day 3; empty input or a part count other than three yields null (no limit).
     */
    private CustomDate getDateFromString(String dateStr){
        if(TextUtils.isEmpty(dateStr)){
            return null;
        }

        String[] split = dateStr.split("-");

        if(split.length !=3 ){
            return null;
        }

        // A non-numeric part makes Integer.parseInt throw NumberFormatException, which is not
        // caught here.
        int year = Integer.parseInt(split[0]);
        int month = Integer.parseInt(split[1]);
        int day = Integer.parseInt(split[2]);

        return new CustomDate(year,month,day);
    }


    public void initView() {
        monthViewPager = vRootView.findViewById(R.id.viewpager);
        mDateTv = vRootView.findViewById(R.id.tv_show_date);

        Button cannselBtn = vRootView.findViewById(R.id.btn_cancel);
        Button confirmBtn = vRootView.findViewById(R.id.btn_confirm);
        ImageView lastImg = vRootView.findViewById(R.id.img_cal_left);
        ImageView nextImg = vRootView.findViewById(R.id.img_cal_right);

        // The month views must exist before setLimitedDate and setViewPager, which both read
        // monthViews.
        monthViews = CalendarViewBuilder.createMonthCalendarViews(getActivity(), 5, false, this);
        setLimitedDate();
        setViewPager();

        lastImg.setOnClickListener(this);
        nextImg.setOnClickListener(this);
        cannselBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

    }

    /**
     * 判断左箭头是否是受限了
     */
    private boolean checkLiftLimited(){
        // Returns false when the shown month is at or before the start limit's month, so the left
        // arrow stops there; with no limit or no shown date it returns true.
        CalendarView calendarView = null;
        CustomDate showDate = null;
        if (viewPagerAdapter.getAllItems() != null) {
            int currentItem = monthViewPager.getCurrentItem();
            // The pager index is reduced modulo the number of views to find the view that holds
            // the current page.
            int trigger = currentItem % viewPagerAdapter.getAllItems().length;
            calendarView = viewPagerAdapter.getAllItems()[trigger];
            if (calendarView != null) {
                showDate = calendarView.getShowDate();
            }
        }
        if(showDate != null && mLimitedStartDate != null){
            if(mLimitedStartDate.year > showDate.year){
                return false;
            }
            // Same year and the limit month is greater than or equal to the shown month, e.g.
            // limit month 3 with shown month 3 blocks going back.
            if(mLimitedStartDate.year == showDate.year && mLimitedStartDate.month >= showDate.month){
                return false;
            }
        }
        return true;
    }


    /**
     * 判断右箭头是否是受限了
     */
    private boolean checkRightLimited(){
        // Mirror of checkLiftLimited: returns false once the shown month is at or past the end
        // limit's month, so the right arrow stops.
        CalendarView calendarView = null;
        CustomDate showDate = null;
        if (viewPagerAdapter.getAllItems() != null) {
            int currentItem = monthViewPager.getCurrentItem();
            int trigger = currentItem % viewPagerAdapter.getAllItems().length;
            calendarView = viewPagerAdapter.getAllItems()[trigger];
            if (calendarView != null) {
                showDate = calendarView.getShowDate();
            }
        }
        if(showDate != null && mLimitedEndDate != null){
            if(mLimitedEndDate.year < showDate.year){
                return false;
            }
            if(mLimitedEndDate.year == showDate.year && mLimitedEndDate.month <= showDate.month){
                return false;
            }
        }
        return true;
    }

    /**
     * 为每个月视图设置受限的起止日期
     */
    private void setLimitedDate() {
        // Each limit is applied separately, so a dialog may have only a start limit, only an end
        // limit, or neither.
        if(mLimitedStartDate != null && monthViews != null && monthViews.length > 0){
            for (CalendarView monthView : monthViews) {
                monthView.setStartLimitedDate(mLimitedStartDate);
            }
        }

        if(mLimitedEndDate != null && monthViews != null && monthViews.length > 0){
            for (CalendarView monthView : monthViews) {
                monthView.setEndLimitedDate(mLimitedEndDate);
            }
        }
    }

    private void setViewPager() {
        viewPagerAdapter = new CalendarViewPagerAdapter<>(monthViews);
        monthViewPager.setAdapter(viewPagerAdapter);
        // The listener receives both the pager and the adapter, so page changes can act on the
        // month views.
        CalendarViewPagerListener viewPagerListener = new CalendarViewPagerListener(monthViewPager, viewPagerAdapter);
        monthViewPager.addOnPageChangeListener(viewPagerListener);
        monthViewPager.setCurrentItem(498);
    }

    @Override
    public void onMeasureCellHeight(int cellSpace) {
        // Cell height and row count can arrive in either order, so each callback stores its value
        // and resizes only once the other is non-zero, e.g. 5 rows × 100 px gives a 500 px pager.
        cellHeight = cellSpace;
        if (rows != 0) {
            // The cast assumes the pager sits inside a LinearLayout; a different parent layout
            // would throw ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) monthViewPager.getLayoutParams();
            params.height = rows * cellHeight;
            monthViewPager.setLayoutParams(params);
        }
    }

    @Override
    public void showDate(CustomDate date) {
        if(date != null){
            // The month is written without zero padding, so month 3 reads as year followed by
            // "-3".
            mDateTv.setText(date.year+"-"+date.month);
        }

    }

    @Override
    public void changeRowCount(int rowCount) {
        rows = rowCount;
        if (cellHeight != 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) monthViewPager.getLayoutParams();
            params.height = rowCount * cellHeight;
            monthViewPager.setLayoutParams(params);
        }
    }

    @Override
    public void clickDate(CustomDate date) {
        mClickedDate = date;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.img_cal_left){//上一月

            //判断是否撞墙了
            if(checkLiftLimited()){
                // Moves one page; CalendarViewPagerListener handles the resulting page change.
                monthViewPager.setCurrentItem(monthViewPager.getCurrentItem()-1);
            }
        }else if(id == R.id.img_cal_right){//下一月

            if(checkRightLimited()){
                monthViewPager.setCurrentItem(monthViewPager.getCurrentItem()+1);
            }
        }else if(id == R.id.btn_cancel){
            //取消
            dismiss();
        }else if(id == R.id.btn_confirm){
            //确认
            if(mOnDateClickListener != null && mClickedDate != null){
                mOnDateClickListener.clickDate(mClickedDate);
            }
            // Cleared even when nothing was delivered, so reopening the same instance does not
            // resend an old selection.
            mClickedDate = null;
            dismiss();
        }
    }

    @Override
    public RecordState setSignDateStatus(CustomDate date) {
        // Only dates in year 2017 with month at most 4 get a state; everything else returns null.
        if(date.getYear() == 2017 && date.getMonth()<= 4){
            //day%10 为 0~3 得到的都是 sign
            if(date.getDay()%10<=3){
                return RecordState.Sign;
            }
            //day%10 为 4~6 得到的都是 buckle
            if(date.getDay()%10<=6){
                return RecordState.Buckle;
            }
            //day%10 为 7~9 得到的都是 unSign
            return RecordState.UnSign;
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first start the adapter is still attached from initView, so this branch only runs
        // after onStop has removed it.
        if(monthViewPager != null && monthViewPager.getAdapter() == null && viewPagerAdapter != null){
            monthViewPager.setAdapter(viewPagerAdapter);
            monthViewPager.setCurrentItem(mStoppedItem);
        }
        // Window settings are applied on every start; the dialog is pinned to the bottom, full
        // width, with the height from DensityUtils.dip2px for 410.
        Window win =getDialog().getWindow();
        if(win != null){
            win.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bg_dialog_main)));
            WindowManager.LayoutParams params = win.getAttributes();
            //使用自定义style
            win.setWindowAnimations(R.style.DateDialogWindowStyle);
            params.gravity = Gravity.BOTTOM;
            //设置宽度为全屏
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DensityUtils.dip2px(getActivity(),410);
            win.setAttributes(params);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try{
            if(monthViewPager != null) {
                // The page is saved before the adapter is removed, because once it is detached the
                // current item no longer reflects the shown month.
                mStoppedItem = monthViewPager.getCurrentItem();
                monthViewPager.setAdapter(null);
                monthViewPager.removeAllViews();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Must be set before Confirm is pressed; otherwise the selection is discarded on confirm.
     */
    public void setOnDateClickListener(OnDateClickListener onDateClickListener) {
        mOnDateClickListener = onDateClickListener;
    }
}
