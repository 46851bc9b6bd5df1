package com.milavan.wireless.imgservice.mutil_img.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import com.milavan.wireless.imgservice.ImgService;
import com.milavan.wireless.imgservice.adapter.IImgServiceAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where photos are written, and saving a bitmap there.
 */
public class PhotoUtil {

    public static String saveImageToGallery(Bitmap bmp, Context context) {
        return saveImageToGallery(bmp, context, null);
    }

    /**
     * Writes the bitmap as a JPEG (quality 60) to path, or to a new file in the cache's photo
     * folder, and asks the media scanner to index it; "" on failure.
     */
    public static String saveImageToGallery(Bitmap bmp, Context context, String path) {
        File appDir = new File(context.getCacheDir().getAbsolutePath(), "photo");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File file = TextUtils.isEmpty(path) ? new File(appDir, System.currentTimeMillis() + ".jpg") : new File(path);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * The host app's photo folder when its adapter gives one, else "photo" in the cache folder.
     */
    public static String getPhotoSavePath(Context context) {
        IImgServiceAdapter adapter = ImgService.imgServiceAdapter;
        if (adapter != null) {
            String path = adapter.getPhotoSavePath();
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                return file.getAbsolutePath();
            }
        }
        File file = new File(context.getCacheDir().getAbsolutePath(), "photo");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
