/*
 * Renders icon-font glyphs into bitmaps and holds one Typeface loaded from an app asset. Callers
 * reach both through a lazily created singleton, and getIconAsset returns null until initAsset has
 * run.
 */
package com.milavan.cnlogin.biz.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.utils.tools.DimensionUtil;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.biz.common.widget.IconFont;

public class IconFontManager {
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static IconFontManager instance;

    private IconFontManager() {
    }

    public static IconFontManager getInstance() {
        if (instance == null) {
            synchronized (IconFontManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new IconFontManager();
                }
            }
        }
        return instance;
    }

    public Bitmap createBitmap(@NonNull Context context, @StringRes int icon, float textSize, @ColorRes int color) {
        TextView text = new IconFont(context);
        text.setTextColor(ResourceUtil.getColor(color));
        text.setText(ResourceUtil.getString(icon));
        // The single-argument setTextSize interprets textSize in scaled pixels.
        text.setTextSize(textSize);
        // Measuring with UNSPECIFIED sizes the view to its natural text bounds, so the bitmap fits
        // the glyph exactly.
        int spec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        text.measure(spec, spec);
        // Layout gives the view bounds; without it draw would render nothing.
        text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());
        // A zero measured width or height, as from an empty string, makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(text.getMeasuredWidth(), text.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        text.draw(c);
        return bitmap;
    }

    private Typeface iconAsset = null;

    public Typeface getIconAsset() {
        return iconAsset;
    }

    public void initAsset() {
        iconAsset = Typeface.createFromAsset(DataProviderFactory
                .getDataProvider().getApplicationContext().getAssets(),
                "cnuser_login_iconfont.ttf");
    }
}
