/*
 * A ConstraintLayout title bar that inflates page_title_bar into itself and exposes a title
 * TextView plus left and right LinearLayout slots whose content callers can replace. The attribute
 * constructor reads leftButton, titleText and backgroundColor from the PageTitleBar styleable
 * before it inflates and binds the views, so initView can apply the stored title. Each slot setter
 * empties its slot before adding, so a slot holds one caller view at a time.
 */
package com.milavan.cs.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.milavan.cs.biz.core.R;

public class PageTitleBar extends ConstraintLayout {

    public enum LeftButtonValueEnum {

        none(0),
        back(1),
        home(2);

        private final int value;

        LeftButtonValueEnum(int value) {
            this.value = value;
        }

        /**
         * Linear scan of the constants; returns null when no constant has the given value, e.g. 5.
         */
        public static LeftButtonValueEnum getByValue(int value) {
            for (LeftButtonValueEnum lbve : values()) {
                if (lbve.getValue() == value) {
                    return lbve;
                }
            }
            return null;
        }

        public int getValue() {
            return value;
        }

    }

    protected TextView txtTitle;
    protected LinearLayout leftLayout;
    protected LinearLayout rightLayout;
    protected LeftButtonValueEnum leftButtonValue;
    protected String titleText;

    public PageTitleBar(Context context) {
        super(context);
        initView(loadLayout(context));
    }

    public void disableRightPart() {
        rightLayout.setVisibility(GONE);
    }

    /**
     * layoutV is what loadLayout returns, and inflate with a non-null root attaches to that root
     * and returns it, so both lookup styles search this view's tree. With the one-argument
     * constructor titleText is still null here, so the title is set empty but made visible.
     */
    protected void initView(View layoutV) {

        //title
        txtTitle = findViewById(R.id.txtTitle);

        //left
        leftLayout = layoutV.findViewById(R.id.leftLayout);

        //right
        rightLayout = layoutV.findViewById(R.id.rightLayout);

        //title
        if (txtTitle != null) {
            setTitle(titleText);
        }
    }

    protected View loadLayout(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.page_title_bar, this);
    }

    /**
     * Requires the layout to contain txtTitle. The view is made visible on every call, including a
     * null title.
     */
    public void setTitle(String title) {
        this.titleText = title;
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
    }

    public void setTitleColor(@ColorInt int color) {
        txtTitle.setTextColor(color);
    }

    /**
     * Inflating with attachToRoot false applies the slot's LayoutParams but leaves the add until
     * after the old children are cleared. Returns null and changes nothing when the layout has no
     * leftLayout.
     */
    public View setToLeft(int layoutId) {

        if (leftLayout == null) {
            return null;
        }
        leftLayout.removeAllViews();

        View view = LayoutInflater.from(getContext()).inflate(layoutId, leftLayout, false);

        leftLayout.addView(view);
        return view;
    }


    public View setToRight(int layoutId) {

        if (rightLayout == null) {
            return null;
        }

        rightLayout.removeAllViews();

        View view = LayoutInflater.from(getContext()).inflate(layoutId, rightLayout, false);

        rightLayout.addView(view);

        return view;
    }


    //左侧控件设置
    public void setToLeft(View view) {

        if (leftLayout == null) {
            return;
        }

        leftLayout.removeAllViews();

        leftLayout.addView(view);
    }

    public PageTitleBar(Context context, AttributeSet attrs) {

        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PageTitleBar);
        try {
            int leftButtonTypeValue = ta.getInt(R.styleable.PageTitleBar_leftButton, LeftButtonValueEnum.none.getValue());
            this.leftButtonValue = LeftButtonValueEnum.getByValue(leftButtonTypeValue);
            this.titleText = ta.getString(R.styleable.PageTitleBar_titleText);
            // The Color.TRANSPARENT default is not reached because hasValue already confirmed the
            // attribute; without the attribute the bar is white.
            if (ta.hasValue(R.styleable.PageTitleBar_backgroundColor)) {
                setBackgroundColor(ta.getColor(R.styleable.PageTitleBar_backgroundColor, Color.TRANSPARENT));
            } else {
                setBackgroundColor(Color.WHITE);
            }
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            ta.recycle();
        }

        initView(loadLayout(context));
    }


}
