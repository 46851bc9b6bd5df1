/*
 * Bitmap helpers that scale, rotate, re-encode and save images, and estimate their decoded memory
 * size. The two compressBitmap overloads follow one path: scale the source by a single factor
 * toward a 720x1080 frame, then let compress lower the JPEG quality by how far the scaled bitmap's
 * pixel memory exceeds maxBytes. The File overload then hands the result to bitmap2Jpeg. Every
 * size comes from getBytesPerPixel, so it is width times height times bytes per pixel, not a file
 * length. Rotation and scaling recycle their input whenever they produce a new bitmap.
 */
package com.milavan.ap.feature.impl.img.mutil_img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import androidx.core.math.MathUtils;

import com.milavan.ap.runtime.MilavanRuntime;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具类
 */
public class ImageProcessor {

    /**
     * 将Bitmap 以JPEG格式保存到文件
     * @param bitmap
     * @param outFile
     */
    public static void bitmap2Jpeg(Bitmap bitmap, File outFile){
        // The image is written at quality 100. Open and write errors are only printed, so the
        // caller cannot tell whether outFile was written.
        try (FileOutputStream fou = new FileOutputStream(outFile)) {
            boolean compress = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fou);
            if (compress){
                fou.flush();
                fou.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException ex){
            ex.printStackTrace();
        }
    }

    /**
     * 把图片旋转到特定角度
     * @param bmp 原图
     * @param degrees 想要旋转的角度
     * @return 旋转后的图片
     */
    public static Bitmap bitmapRotation(Bitmap bmp, int degrees) {
        if (bmp == null) {
            return null;
        }
        Matrix m = new Matrix();
        // The turn is about the center, and createBitmap sizes the result to the bounds of the
        // turned image, so 90 degrees on 400x300 gives 300x400. On OutOfMemoryError the source
        // stays unrecycled and null is returned.
        m.setRotate(degrees, (float)bmp.getWidth()/2, (float)bmp.getHeight()/2);
        try {
            Bitmap bmp2 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            // On success the source bitmap is recycled unless it is the result itself, so callers
            // must draw only the result.
            if (bmp2 != bmp) {
                bmp.recycle();
            }
            return bmp2;
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * 按比例缩放图片
     * @param origin 原图
     */
    public static Bitmap bitmapScale(Bitmap origin, float sw, float sh) {
        // 产生reSize后的Bitmap对象
        Matrix matrix = new Matrix();
        // sw and sh are factors, not target sizes: 0.5f and 0.5f turn 800x600 into 400x300. Any
        // exception yields null and leaves origin untouched.
        matrix.setScale(sw, sh);

        try {
            Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
            if (newBM != origin) {
                origin.recycle();
            }
            return newBM;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 质量压缩
     * @param bitmap : resource bitmap
     * @param maxBytes : max limit bytes
     */
    private static Bitmap compress(Bitmap bitmap, int maxBytes){
        final int bytes = bitmap.getWidth() * bitmap.getHeight() * getBytesPerPixel(bitmap.getConfig());
        // A bitmap whose estimated pixel memory is already at or under the limit is returned as
        // is, without re-encoding.
        if (bytes <= maxBytes){
            return bitmap;
        }
        // Quality follows the ratio of limit to estimate. For 1080x1080 ARGB_8888 the estimate is
        // 4,665,600 bytes, so maxBytes 1,000,000 gives 21. The clamp keeps the quality between 10
        // and 100.
        int percentage = (int) (((float) maxBytes / (float )bytes) * 100);
        percentage = MathUtils.clamp(percentage, 10, 100);
        System.out.println("==============percentage:"+percentage);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, percentage, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        System.out.println("==============compress byteArray length:"+byteArray.length);
        // The result is a new bitmap of the same dimensions, decoded from the lossy JPEG bytes.
        // The input bitmap is not recycled.
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }

    /**
     * 压缩图片到指定的高度和大小
     * @param bitmap : resource bitmap
     * @param maxBytes : max limit bytes
     * @return
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxBytes) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        System.out.println("==========width:"+width);
        System.out.println("==========height:"+height);
        //计算缩放比例 取等比参数
        float widthScale = (float) 720 / width;
        float heightScale = (float) 1080 / height;
        float scale = widthScale < heightScale ? heightScale : widthScale;

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        System.out.println("==============time5:"+ MilavanRuntime.getInstance().currentTimeMillis());
        Bitmap postBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        System.out.println("==============time6:"+MilavanRuntime.getInstance().currentTimeMillis());
        return compress(postBitmap, maxBytes);
    }

    /**
     * 根据Bitmap.Config 获取每个像素具体对应的Byte值
     * @param config
     * @return
     */
    private static int getBytesPerPixel(Bitmap.Config config){
        // A null config is counted as ARGB_8888, 4 bytes, the same as any config not listed below.
        if (null == config){
            config = Bitmap.Config.ARGB_8888;
        }
        int bytesPerPixel;
        switch (config){
            case ALPHA_8:
                bytesPerPixel = 1;
                break;
            case RGB_565:
                bytesPerPixel = 2;
                break;
            case ARGB_4444:
                bytesPerPixel = 2;
                break;
            case ARGB_8888:
                bytesPerPixel = 4;
                break;
            case RGBA_F16:
                bytesPerPixel = 8;
                break;
            default:
                bytesPerPixel = 4;
        }
        return bytesPerPixel;
    }

    /**
     * 获取图片Size
     * @param file : pic file
     * @return
     */
    public static long getFileImageSize(File file){
        // A null file gives -1. Otherwise the whole image is decoded through the path overload.
        return null != file ? getFileImageSize(file.getAbsolutePath()) : -1;
    }

    /**
     * 把NV21转化为Bitmap
     * @param nv21
     * @param width
     * @param height
     * @return
     */
    public static Bitmap save(byte[] nv21, int width, int height) {
        YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The frame is encoded to JPEG at quality 100 over the full width by height area, then
        // decoded back into an ordinary bitmap. The result is null if decoding fails.
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, baos);
        byte[] rawImage = baos.toByteArray();
        final Bitmap bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length);
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 获取图片解码后的字节大小
     * @param path : pic file path
     * @return
     */
    public static long getFileImageSize(String path){
        long size;
        try{
            // The full image is decoded just to read its size. A missing or undecodable file makes
            // decodeFile return null, the dereference throws, and the catch reports -1.
            final Bitmap bitmap = BitmapFactory.decodeFile(path);
            size = bitmap.getWidth() * bitmap.getHeight() * getBytesPerPixel(bitmap.getConfig());
        }catch (Throwable throwable){
            throwable.printStackTrace();
            size = -1;
        }
        return size;
    }


    /**
     * The scaling and quality steps match the Bitmap-returning overload. bitmap2Jpeg then
     * re-encodes the result at quality 100, so maxBytes bounds the estimated pixel memory given to
     * compress, not the file length.
     */
    public static void compressBitmap(Bitmap bitmap, File outFile, int maxBytes){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        System.out.println("==========width:"+width);
        System.out.println("==========height:"+height);
        //计算缩放比例 取等比参数
        float widthScale = (float) 720 / width;
        float heightScale = (float) 1080 / height;
        float scale = widthScale < heightScale ? heightScale : widthScale;

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        System.out.println("==============time5:"+System.currentTimeMillis());
        Bitmap postBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        System.out.println("==============time6:"+System.currentTimeMillis());
        Bitmap compressBitmap = compress(postBitmap, maxBytes);
        System.out.println("==============time7:"+System.currentTimeMillis());
        bitmap2Jpeg(compressBitmap, outFile);
        System.out.println("==============time8:"+System.currentTimeMillis());
    }


}
