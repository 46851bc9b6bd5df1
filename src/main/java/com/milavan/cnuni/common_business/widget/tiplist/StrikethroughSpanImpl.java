/*
 * Draws a line through a text range; the span takes no parameter, so the style string is ignored.
 */
package com.milavan.cnuni.common_business.widget.tiplist;

import android.content.Context;
import android.text.style.StrikethroughSpan;

// 删除线
public class StrikethroughSpanImpl extends AbsSpan<Void> {

    public StrikethroughSpanImpl(Context context) {
        super(context);
    }

    @Override
    protected Void transform(String value) {
        // Returning null works because createSpan never reads its argument.
        return null;
    }

    @Override
    protected Object createSpan(Void data) {
        return new StrikethroughSpan();
    }


}
