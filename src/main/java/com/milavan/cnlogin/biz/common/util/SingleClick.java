/*
 * Drops click events that come too fast and widens the touch area of the view. set keeps the time
 * of the last accepted click in the view's tag under CLICK_TIME_TAG. It calls the listener only
 * when more than interval ms have passed, and it also widens the hit area by range dp on each side
 * through a TouchDelegate on the parent.
 */
package com.milavan.cnlogin.biz.common.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.utils.log.LogAdapter;

/**
 * 防重复点击
 * <p>
 * 使用方法：
 * SingleClick.set(yourView, yourClickListener);
 * <p>
 */
public class SingleClick {
    private static final String TAG = "SingleClick";

    /**
     * Defaults: 500 ms between accepted clicks and 10 dp of extra touch area on each side.
     */
    private static final long DEFAULT_INTERVAL = 500;
    /**
     * Tag key under which each view keeps the time of its last accepted click.
     */
    private static final int CLICK_TIME_TAG = Integer.MAX_VALUE; // 0x7fffffff
    private static final int DEFAULT_RANGE = 10;

    /**
     * 获取控件上一个被点击的时间
     */
    private static long getLastClickTime(@NonNull View v) {
        // A view with no stored time returns 0, so on the first click diff equals the current time
        // and the click passes.
        Object tagObj = v.getTag(CLICK_TIME_TAG);
        if (tagObj instanceof Long) {
            return (long) tagObj;
        } else {
            return 0;
        }
    }

    /**
     * 设置控件本次点击时间
     */
    private static void setLastClickTime(@NonNull View v, long time) {
        v.setTag(CLICK_TIME_TAG, time);
    }

    /**
     * 适当扩大触摸区域
     * @param dpi 扩大的距离的（单个方向上）
     */
    public static void increaseTouchRange(@Nullable final View view, final int dpi) {
        if(view == null) {
            return;
        }
        final float scale = view.getContext().getResources().getDisplayMetrics().density;
        // Converts dp to px, rounding half up. Example: 10 dp at density 3.0 gives 30.5, which
        // becomes 30 px.
        final int result = (int)((dpi * scale) + 0.5F);
        if (view.getParent() instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) view.getParent();
            // Posting defers the hit-rect read to a later turn of the parent's message queue,
            // after the current layout work.
            viewGroup.post(new Runnable() {
                @Override
                public void run() {
                    Rect rect = new Rect();
                    view.getHitRect(rect);
                    rect.top -= result;
                    rect.left -= result;
                    rect.bottom += result;
                    rect.right += result;
                    // A ViewGroup holds only one TouchDelegate, so calling this for another child
                    // of the same parent replaces the earlier delegate.
                    viewGroup.setTouchDelegate(new TouchDelegate(rect, view));
                }
            });
        }
    }

    public static void set(@Nullable View view, View.OnClickListener listener) {
        set(view, listener, DEFAULT_INTERVAL, DEFAULT_RANGE);
    }

    public static void set(@Nullable View view, View.OnClickListener listener, final int range) {
        set(view, listener, DEFAULT_INTERVAL, range);
    }

    public static void set(@Nullable View view, final View.OnClickListener listener, final long interval, int range) {
        if (view == null) {
            return;
        }
        increaseTouchRange(view, range);
        view.setOnClickListener( (v) -> {
                long currentTimeMillis = System.currentTimeMillis();
                long diff = currentTimeMillis - getLastClickTime(v);
                // Example with interval 500: clicks at t and t+300 mean the second is logged and
                // dropped, while t+600 is accepted. A negative diff, from the clock moving
                // backwards, is accepted and resets the stored time.
                if(diff > interval || diff < 0) {
                    setLastClickTime(view, currentTimeMillis);
                    listener.onClick(v);
                } else {
                    LogAdapter.w(TAG, "click too frequency with view:" + view + " in time:" + interval + " ms");
                }
        });
    }
}
