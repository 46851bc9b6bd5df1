package com.milavan.cnuni.ui.calender.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.milavan.cnuni.ui.calender.listener.OnCalenderListener;
import com.milavan.cnuni.ui.calender.model.CustomDate;
import com.milavan.cnuni.ui.calender.model.RecordState;

import java.util.Calendar;

/**
 * One month as a grid of days, Sunday first. A day outside the limited range is drawn grey and
 * cannot be picked; the picked day is drawn on a blue disc, today in blue, and a day with a
 * sign-in state gets a coloured dot. The square cells are as wide as a seventh of the view.
 */
public class CalendarView extends View {
    private static final int COLUMNS = 7;

    private final OnCalenderListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CustomDate showDate = new CustomDate().plusMonths(0);
    private CustomDate clickedDate;
    private CustomDate startLimitedDate;
    private CustomDate endLimitedDate;
    private int cellSpace;

    public CalendarView(Context context, OnCalenderListener listener) {
        super(context);
        this.listener = listener;
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public CustomDate getShowDate() {
        return showDate;
    }

    /** Shows the month of the given date. */
    public void setShowDate(CustomDate date) {
        showDate = new CustomDate(date.year, date.month, 1);
        invalidate();
    }

    /** Tells the listener which month is on show and how many rows it takes. */
    public void notifyShown() {
        if (listener != null) {
            listener.showDate(showDate);
            listener.changeRowCount(getRowCount());
        }
    }

    public void setStartLimitedDate(CustomDate date) {
        startLimitedDate = date;
        invalidate();
    }

    public void setEndLimitedDate(CustomDate date) {
        endLimitedDate = date;
        invalidate();
    }

    public void setClickedDate(CustomDate date) {
        clickedDate = date;
        invalidate();
    }

    private int firstWeekday() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(showDate.year, showDate.month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(showDate.year, showDate.month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getRowCount() {
        return (firstWeekday() + daysInMonth() + COLUMNS - 1) / COLUMNS;
    }

    /** Whether the day may be picked under the limits. */
    public boolean isSelectable(CustomDate date) {
        return (startLimitedDate == null || date.compareTo(startLimitedDate) >= 0)
                && (endLimitedDate == null || date.compareTo(endLimitedDate) <= 0);
    }

    /** The day under a point of the view, or null. */
    public CustomDate dateAt(float x, float y) {
        if (cellSpace <= 0) {
            return null;
        }
        int index = ((int) y / cellSpace) * COLUMNS + (int) x / cellSpace;
        int day = index - firstWeekday() + 1;
        if (x < 0 || x >= cellSpace * COLUMNS || day < 1 || day > daysInMonth()) {
            return null;
        }
        return new CustomDate(showDate.year, showDate.month, day);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int space = w / COLUMNS;
        if (space != cellSpace) {
            cellSpace = space;
            textPaint.setTextSize(cellSpace / 3f);
            if (listener != null) {
                listener.onMeasureCellHeight(cellSpace);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cellSpace <= 0) {
            return;
        }
        CustomDate today = new CustomDate();
        int first = firstWeekday();
        for (int day = 1; day <= daysInMonth(); day++) {
            int index = first + day - 1;
            float cx = (index % COLUMNS + 0.5f) * cellSpace;
            float cy = (index / COLUMNS + 0.5f) * cellSpace;
            CustomDate date = new CustomDate(showDate.year, showDate.month, day);
            int textColor = Color.parseColor("#333333");
            if (!isSelectable(date)) {
                textColor = Color.parseColor("#BBBBBB");
            } else if (date.isSameDay(clickedDate)) {
                markPaint.setColor(Color.parseColor("#0078FF"));
                canvas.drawCircle(cx, cy, cellSpace * 0.4f, markPaint);
                textColor = Color.WHITE;
            } else if (date.isSameDay(today)) {
                textColor = Color.parseColor("#0078FF");
            }
            RecordState state = listener == null ? null : listener.setSignDateStatus(date);
            if (state != null) {
                markPaint.setColor(state == RecordState.Sign ? Color.parseColor("#2BB24C")
                        : state == RecordState.Buckle ? Color.parseColor("#FF8A00") : Color.parseColor("#E02020"));
                canvas.drawCircle(cx, cy + cellSpace * 0.3f, cellSpace * 0.05f, markPaint);
            }
            textPaint.setColor(textColor);
            canvas.drawText(String.valueOf(day), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            CustomDate date = dateAt(event.getX(), event.getY());
            if (date != null && isSelectable(date)) {
                setClickedDate(date);
                if (listener != null) {
                    listener.clickDate(date);
                }
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
