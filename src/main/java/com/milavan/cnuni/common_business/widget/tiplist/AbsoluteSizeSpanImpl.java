/*
 * Sets an absolute text size for a range, using the style string parsed as an integer.
 */
package com.milavan.cnuni.common_business.widget.tiplist;

import android.content.Context;
import android.text.style.AbsoluteSizeSpan;

// 字体大小
public class AbsoluteSizeSpanImpl extends AbsSpan<Integer> {

    public AbsoluteSizeSpanImpl(Context context) {
        super(context);
    }

    @Override
    protected Object createSpan(Integer data) {
        // The true flag reads the size as dip, so "14" means 14dp scaled by screen density.
        return new AbsoluteSizeSpan(data, true);
    }

    @Override
    protected Integer transform(String value) {
        // Non-numeric or decimal text such as "14.5" throws NumberFormatException.
        return Integer.valueOf(value);
    }
}
