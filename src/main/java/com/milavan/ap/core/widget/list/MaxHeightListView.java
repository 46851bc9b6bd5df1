/*
 * ListView that can cap its own height, so a long list scrolls inside a bounded area instead of
 * growing its parent.
 */
package com.milavan.ap.core.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.milavan.ap.base.util.DisplayUtils;

public class MaxHeightListView extends ListView {

    private int maxHeight;

    public MaxHeightListView(Context context) {
        super(context);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The list is first measured normally. Only when the result is taller than the cap is it
        // measured again with an exact height. For example, a measured height of 900 against a cap
        // of 400 ends at 400, while 300 stays 300.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureHeight = getMeasuredHeight();
        // maxHeight is 0 until setMaxHeight runs, so no cap applies then.
        if (maxHeight > 0 && measureHeight > maxHeight) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
        }
    }

    public void setMaxHeight(int height) {
        // The argument goes through DisplayUtils.dp2px before it is stored, and onMeasure compares
        // measured heights against that stored value.
        maxHeight = DisplayUtils.dp2px(this.getContext(), height);
    }
}
