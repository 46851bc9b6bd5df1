/*
 * Links a text range to the URL given in the style string, which is passed through unchanged.
 */
package com.milavan.cnuni.common_business.widget.tiplist;

import android.content.Context;
import android.text.style.URLSpan;

// url
public class URLSpanImpl extends AbsSpan<String> {

    public URLSpanImpl(Context context) {
        super(context);
    }

    @Override
    protected String transform(String value) {
        return value;
    }

    @Override
    protected Object createSpan(String data) {
        // URLSpan opens the URL through an intent when tapped, which needs the LinkMovementMethod
        // that TextStyleManage sets.
        return new URLSpan(data);
    }
}
