package com.milavan.wireless.imgservice.mutil_img.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.milavan.wireless.hybridx.framework.util.PictureUtil;

import java.io.File;
import java.util.List;

/**
 * The pictures of the photo screen: saving a capture (raw camera bytes, a bitmap or a picked
 * file) with its watermark into the photo folder, and counting the filled slots.
 */
public class PhotoManager {

    /**
     * Counts entries with a non-empty originPath; 0 for a null or empty list.
     */
    public static int getCompleteNum(List<PictureBean> list) {
        if (list == null || list.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (PictureBean bean : list) {
            if (!TextUtils.isEmpty(bean.originPath)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Source priority: the camera bytes (rotated by rotate degrees, mirrored when asked), then the
     * bitmap (recycled here), then the file at imgPath. The result is a new JPEG in the photo
     * folder, also put into the album when saveGallery is set. Runs on the caller's thread.
     */
    public static void saveCapturePicture(Context context, boolean saveGallery, byte[] fullData, int rotate,
                                          Bitmap mBitmap, String imgPath, String waterMark, float x, float y,
                                          boolean isMirror, CapturePictureCallback callback) {
        if (fullData == null && mBitmap == null && TextUtils.isEmpty(imgPath)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        try {
            Bitmap bitmap;
            if (fullData != null) {
                bitmap = BitmapFactory.decodeByteArray(fullData, 0, fullData.length);
                if (bitmap != null && (rotate != 0 || isMirror)) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotate);
                    if (isMirror) {
                        matrix.postScale(-1, 1);
                    }
                    Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    if (turned != bitmap) {
                        bitmap.recycle();
                    }
                    bitmap = turned;
                }
            } else if (mBitmap != null) {
                bitmap = mBitmap;
            } else {
                bitmap = PictureUtil.rotateBitmapByDegree(PictureUtil.getBitmap(imgPath), PictureUtil.readPictureDegree(imgPath));
            }
            if (bitmap == null) {
                if (callback != null) {
                    callback.onFailure();
                }
                return;
            }
            if (!TextUtils.isEmpty(waterMark)) {
                bitmap = PickPictureHelper.createWatermark(context, bitmap, waterMark, x, y);
            }
            String path = new File(PhotoUtil.getPhotoSavePath(context), System.currentTimeMillis() + ".jpg").getAbsolutePath();
            PictureUtil.saveBitmap(bitmap, path);
            bitmap.recycle();
            if (saveGallery) {
                PictureUtil.savePicToAlbum(path, null, context);
            }
            PictureBean bean = new PictureBean();
            bean.originPath = path;
            if (callback != null) {
                callback.onSuccess(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    public interface CapturePictureCallback {
        void onSuccess(PictureBean bean);

        void onFailure();
    }

    /**
     * One slot of the photo screen. state: 0 none, 1 uploading, 2 uploaded, 3 upload failed.
     */
    public static class PictureBean {
        public long date;
        public float lat;
        public float lng;
        public String originPath;
        public String url;
        public String from;
        public int state;
        public boolean loading;
        public String itemName;

        @NonNull
        @Override
        public String toString() {
            return "bean [ originPath : " + originPath + " , from : " + from + " ]";
        }
    }
}
