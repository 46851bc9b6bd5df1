/*
 * Colors the characters of a text range; ColorUtils.convert turns the style string into a color
 * int before the span is built.
 */
package com.milavan.cnuni.common_business.widget.tiplist;

import android.content.Context;
import android.text.style.ForegroundColorSpan;

import com.milavan.cnuni.common_business.utils.ColorUtils;

// 字体颜色
public class ForegroundColorSpanImpl extends AbsSpan<Integer> {

    public ForegroundColorSpanImpl(Context context) {
        super(context);
    }

    @Override
    protected Object createSpan(Integer data) {
        return new ForegroundColorSpan(data);
    }

    @Override
    public Integer transform(String value) {
        // A conversion failure propagates out of setSpan to its caller, which skips this span.
        return ColorUtils.convert(value);
    }
}
