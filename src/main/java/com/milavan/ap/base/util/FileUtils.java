package com.milavan.ap.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片文件工具：压缩、转Base64
 */
public class FileUtils {

    private static final String BASE64_PREFIX = "data:image/jpeg;base64,";

    /**
     * Compresses the image at path to JPEG of the given quality, into outPath, or over itself when
     * outPath is empty.
     */
    public static boolean compressImage(String path, int quality, String outPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        try {
            return writeJpeg(bitmap, quality, TextUtils.isEmpty(outPath) ? path : outPath);
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Compresses the image behind uri to JPEG of the given quality into outPath.
     */
    public static boolean compressImage(Context context, Uri uri, int quality, String outPath) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            return false;
        }
        try {
            return writeJpeg(bitmap, quality, outPath);
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Base64 of the image at path as JPEG of the given quality; null when it can't be read.
     */
    public static String compressImageAndGetBase64(String path, int quality, boolean withPrefix) {
        return fileToBase64WithQuality(path, quality, 0, 0, withPrefix);
    }

    /**
     * Base64 of the image at path as JPEG of the given quality, scaled down to fit w x h when both
     * are positive; null when it can't be read.
     */
    public static String fileToBase64WithQuality(String path, int quality, int w, int h, boolean withPrefix) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        if (w > 0 && h > 0 && (bitmap.getWidth() > w || bitmap.getHeight() > h)) {
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        bitmap.recycle();
        String base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        return withPrefix ? BASE64_PREFIX + base64 : base64;
    }

    /**
     * Base64 of the file's bytes; null when it can't be read.
     */
    public static String fileToBase64(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Base64 of the bitmap as PNG; null for no bitmap.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static boolean writeJpeg(Bitmap bitmap, int quality, String outPath) {
        File out = new File(outPath);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } catch (IOException e) {
            return false;
        }
    }
}
