/*
 * Handles the WindVane "upload" action for images. It parses the JSON params on a pooled thread,
 * merges the listed image paths into one bitmap and saves it as a JPEG temp file. The file then
 * goes to whichever IProxyOssUpload is registered with BridgeRegistor. The listener turns failures
 * and the final URL into UI-thread callbacks and thins progress to step-sized percentages. The
 * static uploadToOss needs no plugin instance; when no proxy is registered it reports failure to
 * the listener itself.
 */
package com.milavan.cnuni.service.bridge.upload;

import android.graphics.Bitmap;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cnuni.service.bridge.BridgeRegistor;
import com.milavan.cnuni.service.bridge.base.ErrorCodeEnum;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.service.bridge.base.models.UploadRequest;
import com.milavan.cnuni.service.bridge.base.models.UploadResponse;
import com.milavan.cnuni.service.bridge.toolkit.image.ImageUtils;
import com.milavan.cnuni.service.bridge.upload.listener.UploadFileListener;
import com.milavan.cnuni.ui.utils.FileHelper;
import com.milavan.cnuni.ui.utils.ImageTempCacheUtil;

import java.io.File;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class WvCnUpload extends WvCnApiPlugin {

    public static final String MODULE = "CnUpload";
    private static final String TAG = "WvCnUpload";
    private static final String ACTION_UPLOAD = "upload";

    /**
     * Passes only the file's path on, so a null uploadFile throws here before any proxy lookup.
     */
    public static void uploadDeliveryPhoto(@NonNull UploadRequest request, File uploadFile,
                                           UploadFileListener listener) {
        uploadToOss(request, uploadFile.getPath(), listener);
    }

    public static void uploadToOss(@NonNull UploadRequest request, String uploadFilePath,
                                   UploadFileListener listener) {
        String objectName = request.objectName;
        // The proxy is looked up on every call, so a proxy registered later is used by the next
        // upload.
        IProxyOssUpload oss = (IProxyOssUpload) BridgeRegistor.getBridgeProxy(IProxyOssUpload.class);
        if (oss != null) {
            oss.uploadToOss(objectName, uploadFilePath, listener);
        } else {
            // With neither a proxy nor a listener, the call does nothing at all.
            if (listener != null) {
                listener.onFailure(uploadFilePath, ErrorCodeEnum.OSS_UPLOAD_FAILED.getValue(),
                    "oss upload failed", null);
            }
        }
    }

    /**
     * Returns true only for "upload"; any other action returns false and is left unhandled by this
     * plugin.
     */
    @Override
    protected boolean execute(String action, final String params, final WVCallBackContext callback) {
        if (ACTION_UPLOAD.equals(action)) {
            upload(action, params, callback);
            return true;
        }
        return false;
    }

    protected void upload(String action, final String params, final WVCallBackContext callback) {
        // Parsing, merging and saving run off the calling thread, so every outcome is reported
        // through the OnUiThread helpers.
        ThreadUtil.getFixedThreadPool().submit(() -> {
            try {
                // Any exception from parsing or from the steps below, including a null request, is
                // caught and reported as OSS_UPLOAD_FAILED.
                UploadRequest request = JSON.parseObject(params, UploadRequest.class);
                if (request.fileType == UploadRequest.FileTypeEnum.IMAGE) {
                    uploadImage(action, request, callback);
                } else {
                    executeFailedCallbackOnUiThread(callback, ErrorCodeEnum.OSS_UPLOAD_FAILED.getValue(),
                        "unsupported file type");
                }
            } catch (Exception e) {
                CLog.i("WvCnApiPlugin", TAG, "upload error:" + e.getMessage());
                // String.valueOf turns a null exception message into the text "null" rather than
                // passing null.
                executeFailedCallbackOnUiThread(callback, ErrorCodeEnum.OSS_UPLOAD_FAILED.getValue(),
                    String.valueOf(e.getMessage()));
            }
        });
    }

    protected void uploadImage(String action, @NonNull final UploadRequest request, final WVCallBackContext callback) {
        List<String> paths = request.paths;
        // A null or empty path list fails with NO_PHOTOS before any image work.
        if (CollectionUtils.isEmpty(paths)) {
            executeFailedCallbackOnUiThread(callback, ErrorCodeEnum.NO_PHOTOS.getValue(), "");
            return;
        }

        // All paths are merged into a single bitmap, so several photos are uploaded as one image.
        Bitmap bitmap = ImageUtils.mergeBitmapList(getContext(), paths).bitmap;
        if (bitmap == null) {
            executeFailedCallbackOnUiThread(callback, ErrorCodeEnum.MERGE_PHOTOS_FAILED.getValue(), "");
            return;
        }

        // 1.save bitmap to file
        String tag = TextUtils.isEmpty(request.uploadFileTag) ? action : request.uploadFileTag;
        // The temp file name tag falls back to the action name when uploadFileTag is empty.
        String photoPath = FileHelper.saveBitmapToFile(bitmap, ImageTempCacheUtil.createPhotoUrl(getContext(), tag, true),
            Bitmap.CompressFormat.JPEG);
        // An empty returned path is treated as a failed save.
        if (TextUtils.isEmpty(photoPath)) {
            executeFailedCallbackOnUiThread(callback, ErrorCodeEnum.SAVE_PHOTOS_FAILED.getValue(), "");
            return;
        }
        CLog.i("WvCnApiPlugin", TAG, "photoPath:" + photoPath);

        File file = new File(photoPath);
        // Confirms the saved file really exists before handing it to the uploader.
        if (!file.exists()) {
            executeFailedCallbackOnUiThread(callback, ErrorCodeEnum.SAVE_PHOTOS_FAILED.getValue(),
                "文件不存在："+photoPath);
            return;
        }
        upload(action, request, file, callback);
    }

    /**
     * Uploads the saved file and thins progress callbacks to step-sized thresholds, sending the
     * final URL on success.
     */
    protected void upload(String action, @NonNull UploadRequest request, File uploadFile, WVCallBackContext callback) {
        // Kept in a one-element array so it can be changed in the step check below while staying
        // final for the listener.
        final boolean[] callbackProgress = new boolean[] {request.callbackProgress};
        final int progressCallbackStep;
        // A step of 0 or less defaults to 10, and 100 or more turns progress off; a step of 25
        // reports the first percentages reaching 25, 50 and 75.
        if (request.progressCallbackStep <= 0) {
            progressCallbackStep = 10;
        } else if (request.progressCallbackStep >= 100) {
            callbackProgress[0] = false;
            progressCallbackStep = 100;
        } else {
            progressCallbackStep = request.progressCallbackStep;
        }

        uploadDeliveryPhoto(request, uploadFile, new UploadFileListener() {
            // Starting at one step means nothing is reported below the first step; -1 lets the
            // first qualifying percentage pass.
            long nextMinCallbackProgress = progressCallbackStep;
            long latestCallbackPercentage = -1;

            @Override
            public void onFailure(@NonNull String path, String code, String message, Object object) {
                // The uploader's code and message are passed to the page unchanged.
                CLog.i("WvCnApiPlugin", TAG, "Upload failure!! code="+code+",message="+message+",url="+uploadFile.getAbsolutePath());
                executeFailedCallbackOnUiThread(callback, code, message);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                if (!callbackProgress[0]) {
                    return;
                }

                // The fraction is truncated, so 333 of 1000 bytes gives 33.
                int percentage = (int)((bytesWritten / (float)totalSize)*100);
                if (percentage == 0) {
                    return;
                }

                // Skips values below the next threshold or not above the last reported one, so
                // repeated or backward values are never sent.
                if (percentage < nextMinCallbackProgress) {
                    return;
                }
                if (percentage <= latestCallbackPercentage) {
                    return;
                }
                // Rounds down to a step multiple and adds one step; with step 10 and 37 percent
                // this gives 40, capped at 100.
                long nextMin = percentage-percentage%progressCallbackStep+progressCallbackStep;
                if (nextMin > 100) {
                    nextMin = 100;
                }
                this.nextMinCallbackProgress = nextMin;
                this.latestCallbackPercentage = percentage;

                UploadResponse response = new UploadResponse();
                response.progress = percentage / 100f;
                // Once the next threshold would reach 100 the value is not sent, so with step 10 a
                // 93 percent update is dropped and completion is left to onSuccess.
                if (nextMin < 100) {
                    executeSuccessCallbackOnUiThread(action, callback, response, true);
                }
            }

            @Override
            public void onSuccess(@NonNull String path, String url) {
                // Success sends only the uploaded URL in the response.
                CLog.i("WvCnApiPlugin", TAG, "Upload success! url:  "+url);
                UploadResponse response = new UploadResponse();
                response.url = url;
                executeSuccessCallbackOnUiThread(action, callback, response);
            }
        });
    }
}
