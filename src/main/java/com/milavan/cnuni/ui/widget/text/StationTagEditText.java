/*
 * Shows a right arrow icon and switches the color type on focus changes, BLACK on gaining focus
 * and NORMAL on losing it, leaving RED or BLUE unchanged.
 */
package com.milavan.cnuni.ui.widget.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.station.foundation.R;

/**
 * 标签编辑类型TextView
 * 根据焦点状态切换样式类型
 */
public class StationTagEditText extends StationStateEditText {

    private boolean isHasFocus = false;

    public StationTagEditText(Context context) {
        super(context);
        init();
    }

    public StationTagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StationTagEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // The arrow is used only when no right drawable came from XML; the one-argument
        // constructor always takes this path.
        if (mRightDrawable == null) {
            Drawable arrowDrawable = getResources().getDrawable(R.drawable.wh_icon_arrow_selector);
            mRightDrawable = arrowDrawable;
            arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
        }
        setRightDrawableVisible(true);

        // Replaces any focus listener set before construction ended.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isHasFocus = hasFocus;

                if (hasFocus) {
                    if (getType() != StationStateEditText.RED && getType() != StationStateEditText.BLUE) {
                        setType(StationStateEditText.BLACK);
                    }
                } else {

                    if (getType() != StationStateEditText.RED && getType() != StationStateEditText.BLUE) {
                        setType(StationStateEditText.NORMAL);
                    }
                }

                // The icon is reattached on every focus change, undoing an earlier hide such as
                // the one done by setForbiddenTouchEvent.
                setRightDrawableVisible(true);
            }
        });
    }
}
