/*
 * Describes how a toast is built and placed. Implementers must supply the view through createView,
 * and may override the placement defaults, which center the toast with zero offsets and zero
 * margins.
 */
package com.milavan.wireless.toast.config;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public interface IToastStyle<V extends View> {

    /**
     * 创建 Toast 视图
     */
    V createView(Context context);

    /**
     * 显示吐司的重心
     */
    default int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * X 轴偏移
     */
    default int getXOffset() {
        return 0;
    }

    /**
     * Y 轴偏移
     */
    default int getYOffset() {
        return 0;
    }

    /**
     * 水平间距
     */
    default float getHorizontalMargin() {
        return 0;
    }

    /**
     * 垂直间距
     */
    default float getVerticalMargin() {
        return 0;
    }
}
