/*
 * Sets the font family of a text range to the name given in the style string, which is passed
 * through unchanged.
 */
package com.milavan.cnuni.common_business.widget.tiplist;

import android.content.Context;
import android.text.style.TypefaceSpan;

// 字样
public class TypefaceSpanImpl extends AbsSpan<String> {

    public TypefaceSpanImpl(Context context) {
        super(context);
    }

    @Override
    protected String transform(String value) {
        return value;
    }

    @Override
    protected Object createSpan(String data) {
        // TypefaceSpan takes a family name such as "monospace" or "serif".
        return new TypefaceSpan(data);
    }
}
