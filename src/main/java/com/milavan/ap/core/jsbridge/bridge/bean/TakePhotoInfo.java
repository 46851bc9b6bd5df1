/*
 * Post-processes a photo taken for a bridge call and reports it as a TakePhotoResponse. If the
 * file exists, a portrait photo is rotated and saved again, while any other photo is compressed in
 * place. The file is then encoded to a Base64 image string. Success depends only on that string
 * being non-empty. storagePath may be changed by callback, so read it again afterwards.
 */
package com.milavan.ap.core.jsbridge.bridge.bean;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.milavan.ap.base.callback.Callback;
import com.milavan.ap.base.util.FileUtils;
import com.milavan.ap.core.util.ImageUtils;
import com.milavan.ap.jsbridge.base.bridge.enums.ErrorCodeEnum;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;

import java.io.File;

public class TakePhotoInfo {

    private static final String TAG = "TakePhotoInfo";
    public WvActionParam wvActionParam;
    public String storagePath;
    public Boolean portrait;

    public void callback(Callback<TakePhotoResponse> callback) {
        // An empty or missing path leaves fileExists false and image null, so the callback gets
        // TAKE_PHOTO_FAILED while the response path stays as given.
        boolean fileExists = isFileExist(storagePath);
        TakePhotoResponse takePhotoResponse = new TakePhotoResponse();
        takePhotoResponse.fileExists = fileExists;
        if (fileExists) {
            // Boolean.TRUE.equals treats a null portrait as false, so such photos take the
            // compression branch.
            if (Boolean.TRUE.equals(portrait)) {
                Bitmap bitmap = ImageUtils.rotateImageViewToPortrait(storagePath);
                if (bitmap != null) {
                    // storagePath is replaced only when the saved copy exists; if the rotate or
                    // the save fails, the original file is used.
                    String path = ImageUtils.saveBitmapToFile(bitmap, storagePath, Bitmap.CompressFormat.JPEG);
                    // Freed once written, since only the file is read from here on.
                    bitmap.recycle();
                    if (isFileExist(path)) {
                        storagePath = path;
                    }
                }
            } else {
                // Non-portrait photos are compressed in place, passing 70 and a null third
                // argument.
                FileUtils.compressImage(storagePath, 70, null);
            }
            // The image string is made from whichever path won above, passing 30 and false.
            takePhotoResponse.image = FileUtils.compressImageAndGetBase64(storagePath, 30, false);
        }

        takePhotoResponse.path = storagePath;
        // An existing file whose encoding comes back empty is still reported as a failure.
        if(TextUtils.isEmpty(takePhotoResponse.image)){
            // A null callback is allowed; the result is then simply dropped.
            if(callback != null){
                callback.onFailure(ErrorCodeEnum.TAKE_PHOTO_FAILED.getValue(),"", null);
            }
        } else {
            if(callback != null){
                callback.onSuccess(takePhotoResponse);
            }
        }
    }


    /**
     * Returns false for null or empty paths without touching the file system.
     */
    public boolean isFileExist(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return new File(filePath).exists();
    }
}
