package com.milavan.cnuni.ui.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File helpers for photos: where a new photo goes, and removing a folder with its content.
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
}
