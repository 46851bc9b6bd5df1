/*
 * Applies bold, italic or both to a text range, chosen by a keyword in the style string.
 */
package com.milavan.cnuni.common_business.widget.tiplist;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;

// 样式
public class StyleSpanImpl extends AbsSpan<Integer> {

    public StyleSpanImpl(Context context) {
        super(context);
    }

    @Override
    protected Object createSpan(Integer data) {
        return new StyleSpan(data);
    }

    @Override
    public Integer transform(String value) {
        // Matching is exact and case-sensitive, so any other word, such as "Bold", falls through
        // to NORMAL; a null value throws NullPointerException from the string switch.
        switch (value) {
            case "bold":
                return Typeface.BOLD;
            case "bold_italic":
                return Typeface.BOLD_ITALIC;
            case "italic":
                return Typeface.ITALIC;
            case "normal":
            default:
                return Typeface.NORMAL;
        }
    }
}
