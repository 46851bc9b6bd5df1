/*
 * TextView that switches to the shared icon typeface from IconFontManager when each instance is
 * created, so glyphs in its text render from that font.
 */
package com.milavan.cnlogin.biz.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.milavan.cnlogin.biz.common.util.IconFontManager;

public class IconFont extends AppCompatTextView {

    public IconFont(Context context) {
        super(context);
        init();
    }

    public IconFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IconFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        final Typeface fontFamily = IconFontManager.getInstance().getIconAsset();
        // When no typeface is available, the default one stays in place.
        if (fontFamily != null) {
            setTypeface(fontFamily);
        }
    }

}
