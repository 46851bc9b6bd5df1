/*
 * Scales the text size of a range by a factor parsed from the style string.
 */
package com.milavan.cnuni.common_business.widget.tiplist;

import android.content.Context;
import android.text.style.RelativeSizeSpan;

// 字体大小
public class RelativeSizeSpanImpl extends AbsSpan<Float> {

    public RelativeSizeSpanImpl(Context context) {
        super(context);
    }

    @Override
    protected Object createSpan(Float data) {
        // The factor multiplies the current size, so "1.5" on 14sp text draws it at 21sp.
        return new RelativeSizeSpan(data);
    }

    @Override
    protected Float transform(String value) {
        // Null or non-numeric text throws.
        return Float.parseFloat(value);
    }
}
