/*
 * Paints a background color behind a text range; ColorUtils.convert turns the style string into a
 * color int first.
 */
package com.milavan.cnuni.common_business.widget.tiplist;

import android.content.Context;
import android.text.style.BackgroundColorSpan;

import com.milavan.cnuni.common_business.utils.ColorUtils;

// 背景颜色
public class BackgroundColorSpanImpl extends AbsSpan<Integer> {

    public BackgroundColorSpanImpl(Context context) {
        super(context);
    }

    @Override
    protected Object createSpan(Integer data) {
        return new BackgroundColorSpan(data);
    }

    @Override
    protected Integer transform(String value) {
        // Any conversion failure propagates out of setSpan to its caller, which skips this span.
        return ColorUtils.convert(value);
    }
}
