package com.milavan.cnuni.common_business.widget.tiplist;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.bumptech.glide.Glide;

// 图片
public class ImageSpanImpl extends AbsSpan<Drawable> {

    public ImageSpanImpl(Context context) {
        super(context);
    }

    /**
     * The style is the image's URL. It is loaded here, on the tip list's worker queue; an image
     * that cannot be loaded leaves an empty, zero-sized place.
     */
    @Override
    protected Drawable transform(String value) {
        Drawable drawable;
        try {
            drawable = Glide.with(context.getApplicationContext()).asDrawable().load(value).submit().get();
        } catch (Exception e) {
            drawable = new ColorDrawable(0);
        }
        drawable.setBounds(0, 0, Math.max(0, drawable.getIntrinsicWidth()), Math.max(0, drawable.getIntrinsicHeight()));
        return drawable;
    }

    @Override
    protected Object createSpan(Drawable data) {
        return new ImageSpan(data);
    }
}
