/*
 * Lowers a text range below the baseline; the span takes no parameter, so the style string is
 * ignored.
 */
package com.milavan.cnuni.common_business.widget.tiplist;

import android.content.Context;
import android.text.style.SubscriptSpan;

// 下标
public class SubscriptSpanImpl extends AbsSpan<Void> {

    public SubscriptSpanImpl(Context context) {
        super(context);
    }

    @Override
    protected Void transform(String value) {
        // Null goes straight to createSpan, which does not use it.
        return null;
    }

    @Override
    protected Object createSpan(Void data) {
        return new SubscriptSpan();
    }
}
