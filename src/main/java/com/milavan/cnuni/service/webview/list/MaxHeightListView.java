/*
 * A ListView whose height can be capped. onMeasure measures normally and then, if a cap is set and
 * exceeded, measures again with the cap as an exact height.
 */
package com.milavan.cnuni.service.webview.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.milavan.cnuni.service.scan.core.DisplayUtils;

public class MaxHeightListView extends ListView {

    public MaxHeightListView(Context context) {
        super(context);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stays 0 until setMaxHeight is called, so no cap applies then.
     */
    private int maxHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Measuring twice lets content shorter than the cap keep its natural height, while a 300px
        // cap over 500px of content yields exactly 300px.
        if (maxHeight > 0 && getMeasuredHeight() > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setMaxHeight(int maxHeight) {
        // Takes dp and stores pixels; the cap takes effect on the next measure pass.
        this.maxHeight = DisplayUtils.dp2px(getContext(), maxHeight);
    }
}
