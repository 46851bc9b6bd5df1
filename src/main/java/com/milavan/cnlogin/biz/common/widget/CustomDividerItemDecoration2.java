/*
 * RecyclerView decoration that paints a horizontal line under every visible child except the last.
 * The line is inset by fixed margins plus the list's start and end padding. Sizes are given in dp
 * and converted to pixels once in the constructor.
 */
package com.milavan.cnlogin.biz.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cnlogin.base.utils.tools.DimensionUtil;

public class CustomDividerItemDecoration2 extends RecyclerView.ItemDecoration {
    private final Paint paint;
    private final int leftMargin;
    private final int rightMargin;
    private final int lineHeight;

    public CustomDividerItemDecoration2(Context context, float dpLeftMargin, float dpRightMargin, float dpLineHeight,@ColorInt int color) {
        this.leftMargin = DimensionUtil.dp2Px(dpLeftMargin);
        this.rightMargin = DimensionUtil.dp2Px(dpRightMargin);
        this.lineHeight = DimensionUtil.dp2Px(dpLineHeight);
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(lineHeight);
    }
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = leftMargin+ parent.getPaddingStart();
        int right = parent.getWidth()-rightMargin- parent.getPaddingEnd();

        int childCount = parent.getChildCount();
        // Stops one short of childCount so no line follows the final visible child; with zero or
        // one child nothing is drawn. No item offsets are reserved and drawing happens in
        // onDrawOver, so each line is painted on top of whatever lies just below the child's
        // bottom margin.
        for (int i = 0; i < childCount-1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + lineHeight;
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
