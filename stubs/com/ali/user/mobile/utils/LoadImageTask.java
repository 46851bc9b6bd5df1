// Stand-in for the sign-in SDK's avatar loader (closed SDK): hands the download to Glide and keeps
// the bitmap in ImageUtil's memory cache under the MD5 of its URL.
package com.ali.user.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class LoadImageTask {
    private final Context context;
    private final ImageView imageView;
    private final int size;

    public LoadImageTask(Context context, ImageView imageView, String cacheDir, int size) {
        this.context = context;
        this.imageView = imageView;
        this.size = size;
    }

    public void execute(String... urls) {
        if (urls == null || urls.length == 0 || urls[0] == null || context == null) {
            return;
        }
        final String url = urls[0];
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>(size, size) {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                ImageUtil.addBitmapToMemoryCache(MD5Util.getMD5(url), bitmap);
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
