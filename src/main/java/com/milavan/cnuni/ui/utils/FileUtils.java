package com.milavan.cnuni.ui.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File helpers for photos: where a new photo goes, copying and removing files, JPEG compression,
 * and Base64 text of images for the web pages ("data:image/jpeg;base64," in front when asked).
 */
public class FileUtils {

    /**
     * A new, not yet existing jpg path in the folder of that name under the app's picture folder
     * on external storage; the folder is made when missing.
     */
    public static String createPhotoUrl(String folder) {
        File dir = new File(Environment.getExternalStorageDirectory(), "milavan" + File.separator + folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(dir, name + ".jpg");
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, name + "_" + i + ".jpg");
        }
        return file.getAbsolutePath();
    }

    /**
     * Deletes the file, or the folder with everything in it; true when nothing of it is left.
     */
    public static boolean deleteDirectory(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        return file.delete();
    }

    public static String createPhotoUrlByFileName(String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "milavan" + File.separator + "photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /** Copies source to target; an existing target is kept unless overwrite. True when copied. */
    public static boolean copyFile(String sourcePath, String targetPath, boolean overwrite) {
        File source = new File(sourcePath);
        File target = new File(targetPath);
        if (!source.isFile() || (target.exists() && !overwrite)) {
            return false;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The file path behind a content or file uri, or null when it has none. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static String base64(byte[] bytes, boolean withHeader) {
        String text = Base64.encodeToString(bytes, Base64.NO_WRAP);
        return withHeader ? "data:image/jpeg;base64," + text : text;
    }

    private static byte[] jpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), out);
        return out.toByteArray();
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        return bitmap == null ? null : base64(jpeg(bitmap, 100), false);
    }

    /** The file's bytes as Base64, or null when it cannot be read. */
    public static String fileToBase64(String path) {
        File file = new File(String.valueOf(path));
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The image, scaled down to fit width x height (0 keeps that side free), as JPEG Base64. */
    public static String fileToBase64WithQuality(String path, int quality, int width, int height, boolean withHeader) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        float scale = 1f;
        if (width > 0 && bitmap.getWidth() > width) {
            scale = Math.min(scale, width / (float) bitmap.getWidth());
        }
        if (height > 0 && bitmap.getHeight() > height) {
            scale = Math.min(scale, height / (float) bitmap.getHeight());
        }
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        return base64(jpeg(bitmap, quality), withHeader);
    }

    public static String compressImageAndGetBase64(String path, int quality, boolean withHeader) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : base64(jpeg(bitmap, quality), withHeader);
    }

    public static String compressImageAndGetBase64(Context context, Uri uri, int quality) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : base64(jpeg(bitmap, quality), false);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean writeJpeg(Bitmap bitmap, int quality, String destPath) {
        if (bitmap == null || TextUtils.isEmpty(destPath)) {
            return false;
        }
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(dest)) {
            out.write(jpeg(bitmap, quality));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes the image at path as a JPEG of that quality to destPath (over path itself when
     * destPath is empty). Returns the written path, or path unchanged when it is no image.
     */
    public static String compressImage(String path, int quality, String destPath) {
        String target = TextUtils.isEmpty(destPath) ? path : destPath;
        return writeJpeg(BitmapFactory.decodeFile(path), quality, target) ? target : path;
    }

    /** Writes the image behind the uri as a JPEG of that quality to destPath; true when written. */
    public static boolean compressImage(Context context, Uri uri, int quality, String destPath) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return writeJpeg(BitmapFactory.decodeStream(in), quality, destPath);
        } catch (Exception e) {
            return false;
        }
    }
}
