package com.milavan.cnuni.service.customview.widgets.album.etc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One gallery page: an image view showing a local image file.
 */
public class UrlTouchImageView extends FrameLayout {

    private final ImageView mImageView;

    public UrlTouchImageView(Context context) {
        super(context);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return mImageView;
    }

    /**
     * Decodes the file, scaled down to at most about twice the screen width; a missing or broken
     * file leaves the page empty.
     */
    public void setImageLocalPath(String path) {
        if (path == null) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int maxSide = Math.max(1, getResources().getDisplayMetrics().widthPixels * 2);
        int sample = 1;
        while (bounds.outWidth / sample > maxSide || bounds.outHeight / sample > maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            mImageView.setImageBitmap(bitmap);
        }
    }
}
