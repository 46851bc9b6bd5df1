/*
 * A LinearLayoutManager whose jumps and smooth scrolls both leave the target item aligned to the
 * start of the list. scrollToPosition is routed to scrollToPositionWithOffset with offset 0, and
 * smoothScrollToPosition starts a new TopSnappedSmoothScroller on each call, which snaps to start
 * and uses a density-based speed.
 */
package com.milavan.cnlogin.biz.common.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class TopSnappedLayoutManager extends LinearLayoutManager {

    public TopSnappedLayoutManager(Context context) {
        super(context);
    }

    public TopSnappedLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void scrollToPosition(int position) {
        // Offset 0 puts the item flush with the start edge rather than scrolling only until it is
        // visible.
        super.scrollToPositionWithOffset(position, 0);
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A fresh scroller per call, since a SmoothScroller targets one position.
        RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * 滚动完成后置顶
     */
    public class TopSnappedSmoothScroller extends LinearSmoothScroller {

        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        /**
         * 滚动的速度  毫秒
         */
        @Override
        public float calculateSpeedPerPixel(@NonNull DisplayMetrics displayMetrics) {
            // Milliseconds per pixel: at densityDpi 480 this is about 0.21 ms, so 1000 px takes
            // roughly 208 ms; denser screens scroll each pixel faster.
            return 100f / displayMetrics.densityDpi;
        }

        @Override
        public int getVerticalSnapPreference() {
            // Only vertical snapping is overridden; horizontal keeps the default preference.
            return SNAP_TO_START;//返回-1表示置顶
        }
    }
}
