/*
 * Compresses one image into a target file under a size cap in kilobytes. The constructor reads
 * only the source's width and height, from the byte array if one is given and otherwise from the
 * stream provider, then picks the cap from a cached level. compress() decodes the image with a
 * subsample factor from computeSize, then rotates, mirrors and watermarks it and encodes it at
 * quality 60. If the result is still over the cap, it shrinks the bitmap and re-encodes at falling
 * quality, then writes the bytes to the target. computeSize rounds the stored dimensions up to
 * even numbers, and compress reads those changed values later.
 */
package com.milavan.ap.feature.impl.img.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.impl.img.mutil_img.bean.WaterMark;
import com.milavan.ap.feature.impl.img.mutil_img.utils.PickPictureHelper;
import com.milavan.ap.feature.intf.cache.ICache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class Engine {
    /**
     * 压缩的目标图片最大的size
     */
    private int MAX_SIZE = 200;

    /**
     * Opened again for each read; even when data is set, orientation is still read from here
     * unless rotate is non-zero.
     */
    private InputStreamProvider srcImg;
    /**
     * Destination that compress() overwrites and returns.
     */
    private File tagImg;

    /**
     * Set by the inject call in the constructor and null until then.
     */
    @Autowired(name = "/ap_feature_common/cache")
    public ICache iCache;

    /**
     * 用于是否支持透明度
     */
    private boolean focusAlpha;

    private Context mContext;

    /**
     * An explicit angle; when non-zero it replaces the EXIF lookup and is taken modulo 360.
     */
    private int rotate;

    private WaterMark waterMark;

    private boolean mirror;

    /**
     * Encoded image bytes; when non-null they are decoded instead of srcImg.
     */
    private byte[] data;

    //记录压缩图片等级
    private int picLevel;

    /**
     * 源图片宽高
     */
    private int srcWidth, srcHeight;

    public Engine(Context mContext, InputStreamProvider srcImg, File tagImg, boolean focusAlpha, byte[] data,
                  int rotate, WaterMark waterMark, boolean mirror) throws IOException {
        this.mContext = mContext;
        this.tagImg = tagImg;
        this.srcImg = srcImg;
        this.focusAlpha = focusAlpha;
        this.data = data;
        this.rotate = rotate;
        this.waterMark = waterMark;
        this.mirror = mirror;
        // Injection must come before the iCache read below; if iCache stays null, the exception is
        // caught and the default level applies.
        ARouter.getInstance().inject(this);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is parsed, so no pixels are allocated; the size lands in outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;

        if (data == null) {
            BitmapFactory.decodeStream(srcImg.open(), null, options);
        } else {
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }

        this.srcWidth = options.outWidth;
        this.srcHeight = options.outHeight;

        try {
            picLevel = iCache.get("ap_img_service", "picLevel", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Zero, which is also the value after a failed read, and levels above 3 fall back to 2; a
        // negative level keeps its value and reaches the last branch, 300 KB.
        if (picLevel == 0 || picLevel > 3) {
            picLevel = 2;
        }

        if (picLevel == 1) {
            MAX_SIZE = 150;
        } else if (picLevel == 2) {
            MAX_SIZE = 200;
        } else {
            MAX_SIZE = 300;
        }
    }

    /**
     * Returns the decode inSampleSize, chosen by aspect ratio and long side. For example,
     * 3000x4000 gives scale 0.75 and long side 4000, so 2; 2000x3600 gives 0.556, so 3600/1280 =
     * 2.
     */
    private int computeSize() {
        // Odd sides become even, e.g. 3001 becomes 3002; the fields keep the new values.
        if (srcWidth % 2 == 1) {
            srcWidth += 1;
        }

        if (srcHeight % 2 == 1) {
            srcHeight += 1;
        }

        int longSide = Math.max(srcWidth, srcHeight);
        int shortSide = Math.min(srcWidth, srcHeight);

        float scale = ((float) shortSide / longSide);
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                return longSide / 1280 == 0 ? 1 : longSide / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            // A long side under 1280 divides to 0, which is clamped to 1.
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else {
            // For shapes narrower than 1:2, the divisor 1280/scale grows with elongation; 500x4000
            // gives scale 0.125, divisor 10240, and ceil(0.39) = 1.
            return (int) Math.ceil(longSide / (1280.0 / scale));
        }
    }

    /**
     * Returns a rotated copy and recycles the input, so callers must switch to the result.
     */
    private Bitmap rotatingImage(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();

        matrix.postRotate(angle);

        Bitmap bmp = bitmap;
        bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        bmp.recycle();
        return bitmap;
    }

    /**
     * 图片缩放/翻转
     */
    public static Bitmap scaleImage(Bitmap bitmap, float widthFactor, float heightFactor) {
        // On success the input is recycled; on failure null is returned and the input is left
        // alone. A width factor of -1 mirrors horizontally.
        Bitmap bmp = null;
        Matrix matrix = new Matrix();
        matrix.setScale(widthFactor, heightFactor);
        try {
            bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bmp;

    }


    public File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = computeSize();
        // RGB_565 stores 2 bytes per pixel, half of ARGB_8888, and has no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;// 默认是ARGB_8888
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap tagBitmap = null;
        if (data != null) {
            // An out-of-memory decode is caught and leaves tagBitmap null, so null is returned
            // instead of an error being thrown.
            try {
                InputStream is = new ByteArrayInputStream(data);
                tagBitmap = BitmapFactory.decodeStream(is, null, options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } else {
            tagBitmap = BitmapFactory.decodeStream(srcImg.open(), null, options);
        }

        if (tagBitmap == null) {
            return null;
        }

        int angle = 0;
        // An explicit rotate wins, e.g. 450 becomes 90.
        if (rotate != 0) {
            angle = rotate % 360;
        } else if (srcImg != null) {
            Integer degree = readPictureDegree(srcImg.open());
            // Null means the EXIF read threw or held an unmatched value; only then is Checker
            // consulted, and only for JPEG sources.
            if (degree == null) {
                if (Checker.SINGLE.isJPG(srcImg.open())) {
                    angle = Checker.SINGLE.getOrientation(srcImg.open());
                } else {
                    angle = 0;
                }
            } else {
                angle = degree;
            }
        } else {
            angle = 0;
        }

        if (angle != 0) {
            tagBitmap = rotatingImage(tagBitmap, angle);
        }

        // The flip is applied after rotation, in the rotated frame.
        if (mirror) {
            tagBitmap = scaleImage(tagBitmap, -1.0f, 1.0f);
        }

        if (waterMark != null) {
            tagBitmap = PickPictureHelper.createWatermark(mContext, tagBitmap,
                    waterMark.getWatermark(), waterMark.getMarkX(), waterMark.getMarkY());
        }

        // A failed mirror makes scaleImage return null, which ends the method here.
        if (tagBitmap == null) {
            return null;
        }

        int quality = 60;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        tagBitmap.compress(focusAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, stream);

        float currCompressSize = 1f * stream.size() / 1024;
        if (currCompressSize > MAX_SIZE) {
            Matrix matrix = new Matrix();
            // Encoded size follows area, the square of the side, so sqrt(cap/size) aims at the
            // cap: 800 KB against a 200 KB cap gives 0.5.
            float scale = (float) Math.sqrt(1f * MAX_SIZE / currCompressSize);
            float appWidth = 1f * srcWidth / options.inSampleSize;
            float appHeight = 1f * srcHeight / options.inSampleSize;
            float nowMaxSideSize = Math.max(appWidth, appHeight);
            // If the long side would end at or below 1280, it is set to exactly 1280. For example,
            // 4000 px with inSampleSize 2 is 2000, times 0.5 is 1000, so scale becomes 0.64.
            if (nowMaxSideSize * scale <= 1280) {
                scale = 1280 / nowMaxSideSize;
            }
            matrix.postScale(scale, scale);
            tagBitmap = Bitmap.createBitmap(tagBitmap, 0, 0, tagBitmap.getWidth(), tagBitmap.getHeight(), matrix, true);
            // Quality runs 60, 54, 48, 42, 36, 30; after the pass at 30 it drops to 24 and the
            // loop stops. That allows at most six encodes, and the stream keeps the last one even
            // if it is over the cap. PNG ignores quality, so PNG output stops only at that floor
            // or when already small enough.
            do {
                stream.reset();
                tagBitmap.compress(focusAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, stream);
                quality -= 6;

                float compressSize = 1f * stream.size() / 1024;
                if (compressSize <= MAX_SIZE || quality < 30) {
                    break;
                }
            }
            while (true);
        }

        // The encoded bytes are already in the stream, so the bitmap can be freed before writing.
        tagBitmap.recycle();

        // An existing file is truncated and replaced by the stream contents.
        FileOutputStream fos = new FileOutputStream(tagImg);
        fos.write(stream.toByteArray());
        fos.flush();
        fos.close();
        stream.close();
        return tagImg;
    }

    /**
     * Returns 0 for a null or missing file; otherwise returns available() of a newly opened
     * stream.
     */
    public long getFileSize(File file) throws IOException {

        FileInputStream fis = null;
        long size = 0;
        if (file != null && file.exists()) {
            fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        }
        return size;
    }

    /**
     * get img's exif and read out the img's rotate degree
     */
    public Integer readPictureDegree(InputStream inputStream) {
        // Stays null if ExifInterface throws or the tag matches no case.
        Integer degree = null;

        try {
            ExifInterface exifInterface = new ExifInterface(inputStream);
            // A missing tag reads as ORIENTATION_NORMAL, giving 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;
                // Flip orientations return only their rotation part; the mirroring is not
                // reported. TRANSVERSE gives -90, the same turn as 270.
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    degree = -90;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

}
