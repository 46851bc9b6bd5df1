/*
 * Loads an image as a Bitmap through Glide on a background dispatch queue and reports the result
 * to a listener on the activity's UI thread. start() queues run(), which blocks on the Glide
 * request and then posts either the bitmap or the exception message. A finishing activity stops
 * the work before loading and suppresses the callback afterwards.
 */
package com.milavan.cnuni.ui.toolkit.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.milavan.cnuni.ui.picture.DisplayConfig;
import com.taobao.android.dispatchqueue.DispatchUtil;
import com.taobao.android.dispatchqueue.queue.GlobalQueuePriority;

public class DownloadImageThread implements Runnable {

    private final Activity mActivity;
    private final DisplayConfig.PathInfo pathInfo;
    private final OnDownloadSuccess mOnDownloadSuccess;

    public DownloadImageThread(Activity activity, DisplayConfig.PathInfo pathInfo, OnDownloadSuccess onDownloadSuccess) {
        mActivity = activity;
        this.pathInfo = pathInfo;
        mOnDownloadSuccess = onDownloadSuccess;
    }

    @Override
    public void run() {
        try {
            // A missing or finishing activity ends the task silently, and no callback is posted.
            if (mActivity == null || mActivity.isFinishing()) return;
            String path = pathInfo.path;
            RequestBuilder<Bitmap> requestBuilder = Glide.with(mActivity).asBitmap().load(path);
            if (!TextUtils.isEmpty(pathInfo.alias)) {
                // With an alias, the cache is keyed by the alias instead of the path, so different
                // URLs given the same alias reuse one cached bitmap.
                requestBuilder = requestBuilder.signature(new DefaultGlideCacheKey(pathInfo.alias));
            }
            // get() blocks this worker thread until Glide finishes and throws on failure, which
            // sends control to the catch block.
            Bitmap bitmap = requestBuilder.submit().get();
            if (!mActivity.isFinishing()) {
                mActivity.runOnUiThread(() -> {
                    if (mOnDownloadSuccess != null) {
                        mOnDownloadSuccess.success(bitmap);
                    }
                });
            }
        } catch (Exception e) {
            // Failures are also posted on the UI thread unless the activity is finishing; the
            // exception message passed on may be null.
            if (!mActivity.isFinishing()) {
                mActivity.runOnUiThread(() -> {
                    if (mOnDownloadSuccess != null) {
                        mOnDownloadSuccess.fail(e.getMessage());
                    }
                });
            }
            e.printStackTrace();
        }
    }

    public void start() {
        // run() executes on the default-priority global dispatch queue, not on the caller's
        // thread.
        DispatchUtil.getGlobalQueue(GlobalQueuePriority.DEFAULT).async(this);
    }

    public interface OnDownloadSuccess {
        void success(Bitmap bitmap);

        void fail(String errorMsg);
    }
}
