/*
 * Handles picture files: writing a Bitmap as a JPEG, choosing the directory for compressed photos,
 * and deleting files. By default JPEGs go to a "photo" folder inside the app cache. That folder is
 * also the fallback output directory when the image service provider gives no path.
 */
package com.milavan.ap.feature.impl.img.mutil_img.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import com.milavan.ap.feature.impl.img.ImgService;
import com.milavan.ap.feature.impl.img.adapter.IImgServiceProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtil {


    /**
     * Uses the generated timestamp file name and notifies the media scanner.
     */
    public static String saveImageToGallery(Bitmap bmp, Context context) {
        return saveImageToGallery(bmp, context, null, false);
    }

    /**
     * A non-empty path replaces the generated cache file entirely, though the cache photo folder
     * is still created. The JPEG is written at quality 60. The method returns the written path, or
     * an empty string rather than null when writing fails, so callers should check for emptiness.
     */
    public static String saveImageToGallery(Bitmap bmp, Context context, String path, boolean hideGallery) {
        // 首先保存图片
        File appDir = new File(context.getCacheDir().getAbsolutePath(), "photo");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String storePath = appDir.getAbsolutePath();
        // The file name is the current time in milliseconds, for example a name like
        // 1700000000000.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(storePath, fileName);
        if (!TextUtils.isEmpty(path)){
            file = new File(path);
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            if (!hideGallery) {
                MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);//通知系统扫描
            }
            return file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e22) {
                    e22.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * A non-empty path from the registered provider wins and is created if missing. When there is
     * no provider, or its path is empty, the cache "photo" folder is used, which is the same
     * folder saveImageToGallery writes to.
     */
    public static String getPhotoSavePath(Context mContext) {
        IImgServiceProvider provider = ImgService.imgServiceProvider;
        if (provider != null){
            String temPath = provider.getPhotoSavePath();
            if (!TextUtils.isEmpty(temPath)){
                File file = new File(temPath);
                if (!file.exists()){
                    file.mkdirs();
                }
                return file.getAbsolutePath();
            }
        }
        String temPath = mContext.getCacheDir().getAbsolutePath();
        File file = new File(temPath,"photo");
        if (!file.exists()){
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Removes regular files only; missing paths and directories are left as they are. A null path
     * throws inside the try and is only printed.
     */
    public static void deleteFileOnly(String path) {
        try {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
