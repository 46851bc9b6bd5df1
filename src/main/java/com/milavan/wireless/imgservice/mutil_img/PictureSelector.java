package com.milavan.wireless.imgservice.mutil_img;

import android.app.Activity;
import android.content.Intent;

import com.milavan.wireless.imgservice.mutil_img.select.PictureSelectActivity;
import com.milavan.wireless.imgservice.mutil_img.select.engine.ImageEngine;
import com.milavan.wireless.imgservice.mutil_img.select.entity.LocalMedia;
import com.milavan.wireless.imgservice.mutil_img.select.interfaces.OnResultCallbackListener;

/**
 * Settings of the album screen (one shared instance): how many pictures may be chosen, the image
 * loader and who gets the result.
 */
public class PictureSelector {

    public int maxSize = 1;
    public ImageEngine imageEngine;
    public OnResultCallbackListener<LocalMedia> onResultCallbackListener;

    private static final PictureSelector INSTANCE = new PictureSelector();

    private PictureSelector() {
    }

    public static PictureSelector getInstance() {
        return INSTANCE;
    }

    public PictureSelector setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public PictureSelector setImageLoader(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public PictureSelector setOnResultCallbackListener(OnResultCallbackListener<LocalMedia> listener) {
        this.onResultCallbackListener = listener;
        return this;
    }

    public void launch(Activity activity) {
        activity.startActivity(new Intent(activity, PictureSelectActivity.class));
    }
}
