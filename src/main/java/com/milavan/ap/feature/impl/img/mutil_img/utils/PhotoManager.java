/*
 * Turns captured camera data into a saved picture file and reports the result through a callback.
 * A picture can arrive as raw JPEG bytes, a Bitmap or a Uri. saveCapturePicture either writes a
 * JPEG at once and optionally watermarks it through setWaterMark, or hands the data to the XLuban
 * compressor and reports the compressed file. PhotoUtil supplies file paths and writing,
 * PickPictureHelper draws the watermark, and PictureBean carries the resulting path back to the
 * caller.
 */
package com.milavan.ap.feature.impl.img.mutil_img.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.milavan.ap.feature.impl.img.compress.OnCompressListener;
import com.milavan.ap.feature.impl.img.compress.XLuban;
import com.milavan.ap.feature.impl.img.mutil_img.ImageProcessor;
import com.milavan.ap.feature.impl.img.mutil_img.bean.WaterMark;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PhotoManager {

    /**
     * Decodes JPEG bytes as RGB_565, subsampled by scale, and rotates the result by degrees.
     */
    public static Bitmap findFitBitmap(byte[] data, int scale, int degrees) {
        // Each OutOfMemoryError retries by calling this method again with twice the sample size,
        // so scale goes 1, then 2, then 4, and so on. Each step halves both dimensions of the
        // decoded picture.
        InputStream in = null;
        ByteArrayInputStream bs = null;
        System.gc();
        try {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = false;
            newOpts.inSampleSize = scale;
            newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
            newOpts.inPurgeable = true;
            newOpts.inInputShareable = true;
            bs = new ByteArrayInputStream(data);
            in = bs;
            // decodeStream returns null when the bytes are not a decodable image, and that null is
            // handed on to bitmapRotation.
            return ImageProcessor.bitmapRotation(BitmapFactory.decodeStream(in, null, newOpts), degrees);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            // retry with a larger sample size
            return findFitBitmap(data, 2*scale, degrees);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Counts beans whose originPath is non-empty, so a slot without a stored picture does not
     * count. A null or empty list gives 0.
     */
    public static int getCompleteNum(List<PictureBean> list){
        if (list == null || list.isEmpty()){
            return 0;
        }
        int count = 0;
        for (PictureBean bean:list){
            if (!TextUtils.isEmpty(bean.originPath)){
                count++;
            }
        }
        return count;
    }

    /**
     * With no bytes, bitmap or uri, the callback fails at once. If saveGallery is set and a bitmap
     * can be obtained, it is written directly, passed to setWaterMark and then recycled. Otherwise
     * the input goes to XLuban, preferring fullData over a file saved from mBitmap, and falling
     * back to uri. If fullData fails to decode here, control falls through to the compressor with
     * the same bytes.
     */
    public static void saveCapturePicture(Context context,
                                          boolean saveGallery,
                                          byte[] fullData,
                                          int rotate,
                                          Bitmap mBitmap,
                                          Uri uri,
                                          String waterMark,
                                          float x,
                                          float y,
                                          boolean isMirror,
                                          CapturePictureCallback callback) {
        if (fullData == null && mBitmap == null && uri == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        try {
            String originFilePath = null;
            if (saveGallery) {
                if (fullData != null) {
                    Bitmap fullBitmap = findFitBitmap(fullData, 1, rotate);
                    // Scaling by -1 on x and 1 on y flips the picture horizontally. This is
                    // applied only after rotation.
                    if (fullBitmap != null && isMirror) {
                        fullBitmap = ImageProcessor.bitmapScale(fullBitmap, -1, 1);
                    }
                    if (fullBitmap != null) {
                        String savePath = PhotoUtil.saveImageToGallery(fullBitmap, context);
                        setWaterMark(context, savePath, callback, fullBitmap, waterMark, x, y);
                        fullBitmap.recycle();
                        return;
                    }
                } else if (mBitmap != null) {
                    String savePath = PhotoUtil.saveImageToGallery(mBitmap, context);
                    setWaterMark(context, savePath, callback, mBitmap, waterMark, x, y);
                    mBitmap.recycle();
                    return;
                }
            } else if (mBitmap != null) {
                // Without saveGallery, the bitmap is first written to the cache so the compressor
                // can load it from a file. That intermediate file is removed after a successful
                // compression.
                originFilePath = PhotoUtil.saveImageToGallery(mBitmap, context);
                mBitmap.recycle();
            }
            final String finalOriginFilePath = originFilePath;
            XLuban.Builder builder = XLuban.with(context);
            if (fullData != null) {
                builder.load(fullData);
                builder.setRotate(rotate);
                builder.setMirror(isMirror);
            } else if (finalOriginFilePath != null) {
                builder.load(new File(finalOriginFilePath));
            } else {
                builder.load(uri);
            }
            if (!TextUtils.isEmpty(waterMark)) {
                builder.setWaterMark(new WaterMark(waterMark, x, y));
            }
            builder.setTargetDir(PhotoUtil.getPhotoSavePath(context))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            if (file == null) {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                                return;
                            }
                            String path = file.getAbsolutePath();
                            PictureBean bean = new PictureBean();
                            bean.originPath = path;
                            if (callback != null) {
                                callback.onSuccess(bean);
                            }
                            // The intermediate file is deleted only when the compressor wrote to a
                            // different path, so the reported file is never removed.
                            if (finalOriginFilePath != null && !finalOriginFilePath.equals(path)) {
                                PhotoUtil.deleteFileOnly(finalOriginFilePath);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    }).launch();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * An empty watermark reports path unchanged. Otherwise the saved file is read back at full
     * size with text drawn on it, saved as a new JPEG, and reported. The unmarked file is then
     * deleted. In this branch recycleBitmap is left to the caller; saveCapturePicture recycles it
     * right after this returns.
     */
    public static void setWaterMark(Context context, String path, CapturePictureCallback callback, Bitmap recycleBitmap,
                                     String waterMark, float x, float y) {
        if (TextUtils.isEmpty(waterMark)) {
            PictureBean bean = new PictureBean();
            bean.originPath = path;
            callback.onSuccess(bean);
            if (recycleBitmap != null) {
                recycleBitmap.recycle();
            }
            return;
        }
        Bitmap bitmap = PickPictureHelper.createWatermark(context,
                path,
                waterMark, x, y, false);
        if (bitmap != null) {
            String newPath = PhotoUtil.saveImageToGallery(bitmap, context);
            bitmap.recycle();
            try {
                PictureBean bean = new PictureBean();
                bean.originPath = newPath;
                // If onSuccess throws, the exception is caught and printed, and the unmarked file
                // at path is not deleted.
                callback.onSuccess(bean);
                if (path != null) {
                    PhotoUtil.deleteFileOnly(path);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * Receives the outcome of saveCapturePicture and setWaterMark. On success the bean's only
     * field set by these methods is originPath.
     */
    public interface CapturePictureCallback {
        void onSuccess(PictureBean mBean);

        void onFailure();
    }

    /**
     * Describes one picture slot. The save methods here set only originPath, and getCompleteNum
     * counts a slot as filled by it.
     */
    public static class PictureBean {
        public long date;
        public boolean hasFace;
        public float lat;
        public float lng;
        public List<Rect> faceRects;

        public String originPath;
        public String from;
        public boolean loading;
        public String itemName;

        @NonNull
        @Override
        public String toString() {
            return "bean [ originPath : " + originPath + " , from : " + from + " ]";
        }
    }


}
