/*
 * Decodes image files into RGB_565 bitmaps and writes bitmaps back to disk. The sample size is
 * either given by the caller or computed from the image's bounds against a 1080x1920 reference.
 * The path-only fileToBitmap first runs a bounds-only decode in getBitmapOption(String), then
 * decodes again with the resulting options.
 */
package com.milavan.cnuni.ui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.milavan.cnuni.adapter.log.CLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件操作工具类. 用于Bitmap文件存储，bitmap的压缩和大小读取;
 */

public class FileHelper {
    private final static String TAG = "FileHelper";

    /**
     * 根据图片路径和压缩比，解码图片转换成bitmap
     *
     * @param filePath   图片文件路径
     * @param sampleSize 压缩比
     * @return Bitmap
     */
    public static Bitmap fileToBitmap(String filePath, int sampleSize) {
        if (filePath == null) {
            return null;
        }
        File imgFile = new File(filePath); // bitmap文件路径
        // A null path or a missing file yields null instead of attempting a decode.
        if (imgFile == null || !imgFile.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath, getBitmapOption(sampleSize)); // 对比例尺进行处理

    }

    /**
     * 根据文件路径读取文件为bitmap，non bitmap
     *
     * @param filePath 文件路径
     * @return Bitmap
     */
    public static Bitmap fileToBitmap(String filePath) {
        if (filePath == null) {
            return null;
        }
        File imgFile = new File(filePath); // bitmap文件路径
        if (imgFile == null || !imgFile.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath, getBitmapOption(filePath));
    }


    /**
     * 按给定的压缩比例生成解码参数
     *
     * @param unit 压缩比
     * @return 解码参数
     */
    public static BitmapFactory.Options getBitmapOption(int unit) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel with no alpha, half of what ARGB_8888 uses.
        option.inPreferredConfig = Bitmap.Config.RGB_565;// 动态设置色彩模式
        option.inSampleSize = unit;// 设置缩放的比例
        option.inJustDecodeBounds = false;// 设置是否只返回图片尺寸
        return option;
    }

    /**
     * 图片压缩的常量
     */
    private static final int FLAG_IMAGE_HEIGHT = 1920;
    private static final int FLAG_IMAGE_WIDTH = 1080;

    /**
     * 计算图片的压缩比例
     *
     * @param filePath
     * @return
     */
    public static BitmapFactory.Options getBitmapOption(String filePath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds true, this only fills outWidth and outHeight and allocates no
        // pixels.
        BitmapFactory.decodeFile(filePath, newOpts);
        int imgWidth = newOpts.outWidth;
        int imgHeight = newOpts.outHeight;

        int temp = 0;
        // 不论横竖屏照片，只用当前图片的宽高进行判断
        if (imgHeight < imgWidth) {
            temp = imgHeight;
            imgHeight = imgWidth;
            imgWidth = temp;
        }

        int widthFlag = imgWidth / FLAG_IMAGE_WIDTH;
        int heightFlag = imgHeight / FLAG_IMAGE_HEIGHT;
        int fact = 1;
        // 按照比例尺缩小
        if (widthFlag <= heightFlag && widthFlag > 1) {
            fact = heightFlag;
        } else if (widthFlag > heightFlag && heightFlag > 1) {
            fact = widthFlag;
        }


        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;// 动态设置色彩模式
        newOpts.inSampleSize = fact;// 设置缩放的比例
        // Reset so that the returned options produce a full decode.
        newOpts.inJustDecodeBounds = false;// 设置是否只返回图片尺寸
        return newOpts;

    }


    /**
     * 保存Bitmap文件到文件对象上
     *
     * @param bitmap
     * @param filePathName
     * @return 文件名，或者保存异常为空字符串
     */
    public static String saveBitmapToFile(Bitmap bitmap, String filePathName, Bitmap.CompressFormat suffix) {
        try {
            if (TextUtils.isEmpty(filePathName)) {
                CLog.w(TAG, "saveBitmapToFile", " 文件名为空");
                return "";
            }
            File f = new File(filePathName);
            // Opening the stream creates or truncates the file, so a null bitmap still leaves an
            // empty file, and its path is returned.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
            try {
                if (bitmap != null) {
                    // Quality 70 applies to lossy formats; PNG ignores it.
                    bitmap.compress(suffix, 70, bos);
                }
                bos.flush();
            } finally {
                // Closing in finally releases the file even if compress or flush throws. That
                // IOException then reaches the outer catch, and "" is returned.
                bos.close();
            }
            return f.getAbsolutePath();
        } catch (IOException e) {
            CLog.e(TAG, "saveBitmapToFile", " exception", e);
        }
        return "";
    }
}
