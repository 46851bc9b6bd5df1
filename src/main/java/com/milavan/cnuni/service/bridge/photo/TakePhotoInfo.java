/*
 * Holds the state of one pending camera capture and, when callback() runs, turns the saved file
 * into a bridge response. callback() checks that the file exists, can rotate it to portrait and
 * re-save it, compresses it in place to the requested quality, then encodes it as base64. It posts
 * success or TAKE_PHOTO_FAILED on the UI thread. All fields must be set first, because
 * takePhotoRequest is read whenever the file exists.
 */
package com.milavan.cnuni.service.bridge.photo;

import android.graphics.Bitmap;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.bridge.base.ErrorCodeEnum;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.service.bridge.photo.request.TakePhotoRequest;
import com.milavan.cnuni.service.bridge.photo.request.TakePhotoResponse;
import com.milavan.cnuni.service.bridge.toolkit.image.ImageUtils;
import com.milavan.cnuni.ui.utils.FileUtils;

import java.io.File;

public class TakePhotoInfo {
    private static final String TAG = "TakePhotoInfo";

    public WVCallBackContext callback;
    public String storagePath;
    public Boolean portrait;
    public TakePhotoRequest takePhotoRequest;

    public void callback() {
        boolean fileExist = isFileExist(storagePath);

        TakePhotoResponse takePhotoResponse = new TakePhotoResponse();
        takePhotoResponse.fileExists = fileExist;
        if (fileExist) {
            if (Boolean.TRUE.equals(portrait)) {
                Bitmap bitmap = ImageUtils.rotateImageViewToPortrait(storagePath);
                if (bitmap != null) {
                    String bStoragePath = ImageUtils.saveBitmapToFile(bitmap, storagePath, Bitmap.CompressFormat.JPEG);
                    // The rotated copy replaces storagePath only if it was actually written;
                    // otherwise the original file is kept.
                    if (isFileExist(bStoragePath)) {
                        storagePath = bStoragePath;
                    }
                }
            }
            FileUtils.compressImage(storagePath, takePhotoRequest.obtainQuality(), null);
            // This second compression, with 30 and false, produces the base64 string that is
            // returned as image.
            takePhotoResponse.image = FileUtils.compressImageAndGetBase64(storagePath, 30, false);
        }
        takePhotoResponse.path = storagePath;

        // An empty image, from a missing file or a failed encode, is reported as failure, and the
        // path is logged.
        if (TextUtils.isEmpty(takePhotoResponse.image)) {
            CLog.w(TAG, "callback", "path=" + takePhotoResponse.path);
            WvCnApiPlugin.executeFailedCallbackOnUiThread(callback, ErrorCodeEnum.TAKE_PHOTO_FAILED.getValue(), null);
        } else {
            WvCnApiPlugin.executeSuccessCallbackOnUiThread(null, callback, takePhotoResponse);
        }
    }

    protected boolean isFileExist(String filePath) {
        // A null or empty path counts as a missing file.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

}
