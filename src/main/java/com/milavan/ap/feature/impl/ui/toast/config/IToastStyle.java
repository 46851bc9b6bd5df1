package com.milavan.ap.feature.impl.ui.toast.config;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * A style supplies the toast view and where it is placed. Every method except createView has a
 * default, so an implementation only has to build the view.
 */
public interface IToastStyle<V extends View> {

    /**
     * 创建 Toast 视图
     *
     * 比如：
     *     LinearLayout layout = new LinearLayout(context);
     *     layout.setOrientation(LinearLayout.HORIZONTAL);
     *     layout.setBackgroundResource(R.drawable.toast_bg_style);
     *     int padding = UIUtils.dip2Px(context, 16);
     *     layout.setPadding(padding, padding ,padding , padding);
     *
     *     ImageView icon = new ImageView(context);
     *     layout.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
     *
     *     TextView message = new TextView(context);
     *     message.setTextSize(12);
     *     LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
     *     messageParams.leftMargin = UIUtils.dip2Px(context, 8);
     *     layout.addView(message, messageParams);
     * @param context
     * @return
     */
    V createView(Context context);

    /**
     * 设置 Toast 显示的位置
     *
     * 这里 Gravity 的值必须满足以下其中之一：
     * Gravity.TOP
     * Gravity.BOTTOM
     * Gravity.CENTER_VERTICAL
     * Gravity.LEFT
     * Gravity.RIGHT
     * Gravity.CENTER_HORIZONTAL
     * Gravity.TOP + Gravity.CENTER_HORIZONTAL
     * Gravity.TOP + Gravity.LEFT
     * Gravity.TOP + Gravity.RIGHT
     * Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL
     * Gravity.BOTTOM + Gravity.LEFT
     * Gravity.BOTTOM + Gravity.RIGHT
     * Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL
     * Gravity.CENTER_VERTICAL + Gravity.LEFT
     * Gravity.CENTER_VERTICAL + Gravity.RIGHT
     * @return
     */
    default int getGravity() {
        // Gravity.CENTER equals CENTER_VERTICAL | CENTER_HORIZONTAL, which is one of the
        // combinations listed above. The flags share no bits, so "+" gives the same value as "|".
        return Gravity.CENTER;
    }

    /**
     * 获取 x 偏移量
     * @return
     */
    default int getXOffset() {
        // With zero offsets the view sits exactly at the gravity anchor.
        return 0;
    }

    /**
     * 获取 y 偏移量
     * @return
     */
    default int getYOffset() {
        return 0;
    }

    /**
     * 获取水平间距
     * @return
     */
    default float getHorizontalMargin() {
        // The margins are floats, unlike the int offsets. Zero adds no spacing.
        return 0;
    }

    /**
     * 获取垂直间距
     * @return
     */
    default float getVerticalMargin() {
        return 0;
    }
}
