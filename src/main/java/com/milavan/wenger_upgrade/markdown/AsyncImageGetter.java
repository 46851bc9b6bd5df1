/*
 * Hands Html.fromHtml a drawable for each image right away and fills it in later. getDrawable
 * returns an empty UrlDrawable and queues the download on one static single-thread executor. The
 * worker decodes the stream, then posts to the main looper, where the image is scaled to the
 * TextView's width and placed inside the placeholder. The TextView is only weakly held, so a
 * download that finishes after the view is gone changes nothing. Setting the text again afterwards
 * makes layout read the new size.
 */
package com.milavan.wenger_upgrade.markdown;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.milavan.wenger_base.log.WLog;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageGetter implements Html.ImageGetter {

    /**
     * Weak, so a queued download does not keep the view alive; if the view has been collected, the
     * result is dropped.
     */
    private final WeakReference<TextView> textView;
    private final ExecutorService executorService;
    private static final ExecutorService SHARED_EXECUTOR = Executors.newSingleThreadExecutor();

    public AsyncImageGetter(TextView container) {
        this.textView = new WeakReference<>(container);
        // One background thread shared by all getters, so the images of one text download one at
        // a time, in request order.
        this.executorService = SHARED_EXECUTOR;
    }

    @Override
    public Drawable getDrawable(String source) {
        UrlDrawable urlDrawable = new UrlDrawable();

        executorService.submit(() -> {
            try {
                InputStream inputStream = (InputStream) new URL(source).getContent();
                // Returns null when the bytes are not a decodable image; the null check on the
                // main thread then leaves the placeholder empty.
                Drawable drawable = Drawable.createFromStream(inputStream, null);
                inputStream.close();

                // Sizing the drawable and touching the TextView both happen on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    TextView textViewRef = textView.get();
                    if (drawable != null && textViewRef != null) {
                        // 获取 TextView 的宽度
                        int containerWidth = textViewRef.getWidth();
                        // Scales to the view's width and keeps the aspect ratio: a width of 1080
                        // with a 540 x 300 image gives a ratio of 2.0 and a height of 600. Before
                        // layout the width is 0, so the height is 0 too.
                        float heightRatio = (float) containerWidth / drawable.getIntrinsicWidth();
                        int imageHeight = (int) (drawable.getIntrinsicHeight() * heightRatio);

                        // In the example the bounds run from -600 to 0, so their height is the
                        // scaled height that LineHeightImageSpan reads through getDirtyBounds.
                        drawable.setBounds(0, -imageHeight, containerWidth, 0);
                        WLog.e("LineHeightImageSpan", "chooseHeight: drawable bounds: " + drawable.getBounds());

                        urlDrawable.setDrawable(drawable);
                        // 触发重绘
                        textViewRef.setText(textViewRef.getText());
                    }
                });
            } catch (Exception e) {
                // Bad URLs and network or stream errors end here, and the placeholder stays empty.
                e.printStackTrace();
            }
        });

        return urlDrawable;
    }


    /**
     * Placeholder that forwards to the loaded drawable once one is set and draws nothing before
     * that.
     */
    public static class UrlDrawable extends Drawable {

        private Drawable drawable;

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @NonNull
        @Override
        public Rect getDirtyBounds() {
            // Before loading, this returns its own bounds, which are never set here, so the line
            // height chosen from it is 0.
            return drawable != null ? drawable.getDirtyBounds() : super.getDirtyBounds();
        }

        @Override
        public int getOpacity() {
            return drawable != null ? drawable.getOpacity() : PixelFormat.OPAQUE;
        }

        @Override
        public void setAlpha(int i) {
            if (drawable != null) {
                drawable.setAlpha(i);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (drawable != null) {
                drawable.setColorFilter(colorFilter);
            }
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }
    }
}
