package com.milavan.wireless.imgservice.mutil_img.select.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * The host app's image loader, used by the album, the previews and the photo screen.
 */
public interface ImageEngine {

    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight);

    void loadAlbumCover(Context context, String url, ImageView imageView);

    void loadGridImage(Context context, String url, ImageView imageView);

    void loadSmallImage(Context context, String url, ImageView imageView, int maxWidth, int maxHeight, int defaultRes);

    void pauseRequests(Context context);

    void resumeRequests(Context context);
}
