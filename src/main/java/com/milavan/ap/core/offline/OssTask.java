/*
 * Offline task that uploads a local file to object storage. Its JSON record is parsed once into
 * endpoint, bucket, object key and local path. doTask checks that the file exists, copies it into
 * the image temp cache when it cannot be read, then uploads through the OSS service found by
 * router path and waits for its callback. onCreate adds the expected remote URL to the task's
 * creation data.
 */
package com.milavan.ap.core.offline;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.milavan.ap.base.util.ImageTempCacheUtil;
import com.milavan.ap.core.util.FileCopyUtils;
import com.milavan.ap.core.util.ImageUtils;
import com.milavan.ap.core.util.UriUtil;
import com.milavan.ap.feature.impl.offline.db.Task;
import com.milavan.ap.feature.impl.offline.task.ITask;
import com.milavan.ap.feature.intf.common.ICallback;
import com.milavan.ap.feature.intf.offline.constants.ErrorConstants;
import com.milavan.ap.feature.intf.oss.IOss;
import com.milavan.ap.runtime.MilavanRuntime;

import java.io.File;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * OssTask
 * </p>
 */
public class OssTask extends ITask {
    public static final String TAG = "OssTask";
    public static final String TYPE = "Oss";
    private OssData ossData;

    /**
     * False for null or empty paths as well as for paths with no file behind them.
     */
    private boolean isValidImageLocalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        return new File(path).exists();
    }

    // copies an unreadable file into the image temp cache and points the task at the copy
    private void pathConvert(OssData ossData) {
        // Any failure while copying is caught, which leaves the original path in place.
        try {
            Application application = MilavanRuntime.getInstance().getApplication();
            Uri uri = UriUtil.createUriFromPath(application, ossData.path);
            uri.toString();
            String tmpPath = FileCopyUtils.copyFileFromUri(application, uri, ImageTempCacheUtil.getImageTempCacheDirToday(application));
            // The path is replaced only when the copy returns a non-empty path.
            if (!TextUtils.isEmpty(tmpPath)) {
                ossData.path = tmpPath;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void doTask(ICallback callback) {
        try {
            OssData params = getParams();
            if (params != null && isValidImageLocalPath(params.path)) {
                // The OSS implementation is looked up by router path at run time rather than
                // referenced directly.
                IOss oss = (IOss) ARouter.getInstance().build("/ap_feature_common/oss").navigation();
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                File f = new File(params.path);
                // Conversion runs before the upload, so the upload gets the readable copy, and the
                // changed path stays in the cached params.
                if (!f.canRead()) {
                    pathConvert(params);
                }

                oss.uploadToOss(params.endPoint, params.bucketName, params.objectKey, params.path, new ICallback<String>() {
                    @Override
                    public void onFailure(String code, String message, Object extra) {
                        callback.onFailure(code, message, extra);
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onSuccess(String url) {
                        callback.onSuccess(url);
                        countDownLatch.countDown();
                    }
                });
                // Blocks for at most 60 seconds; after that the method returns whether or not the
                // upload has reported.
                countDownLatch.await(60000, TimeUnit.MILLISECONDS);
            } else {
                // A missing record or missing file is reported as a success with a null URL, not
                // as a failure.
                callback.onSuccess(null);
            }
        } catch (Exception e) {
            // Exceptions, including an interrupted wait, become a task-execute error carrying the
            // message.
            callback.onFailure(ErrorConstants.Error.TASK_EXECUTE_ERROR.errorCode, e.getMessage(), null);
        }
    }

    public OssData getParams() {

        // Parses taskModel.data only once; if the data is empty the result stays null and parsing
        // is tried again later.
        if (ossData == null) {
            Task taskModel = this.taskModel;
            if (taskModel != null && !TextUtils.isEmpty(taskModel.data)) {
                ossData = JSON.parseObject(taskModel.data, OssData.class);
            }
        }
        return ossData;
    }

    @Override
    public Object onCreate() {
        // Adds a url entry, built from endpoint, bucket and key, to the map the base class
        // creates, so the expected address is recorded before any upload.
        Map<String, Object> core = (Map<String, Object>) super.onCreate();
        OssData data = getParams();
        if (data != null) {
            String remoteUrl = ImageUtils.createRemoteUrl(data.endPoint, data.bucketName, data.objectKey);
            core.put("url", remoteUrl);
        }
        return core;

    }

    @Override
    public int getDifficulty() {
        // Returns a fixed value of 2 for every upload task, whatever the file size.
        return 2;
    }

    @Keep
    public static class OssData {
        public String endPoint;
        public String bucketName;
        public String objectKey;
        public String path;
    }
}
