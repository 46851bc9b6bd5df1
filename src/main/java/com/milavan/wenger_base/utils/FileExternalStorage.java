package com.milavan.wenger_base.utils;

import android.content.Context;

import com.milavan.wenger_base.WBasic;

import java.io.File;

/** Where the device SDK keeps its files (the app's external files folder, else its files folder). */
public class FileExternalStorage {
    private static File root() {
        Context context = WBasic.getContext();
        if (context == null) {
            return new File(System.getProperty("java.io.tmpdir"), "wenger");
        }
        File dir = context.getExternalFilesDir(null);
        return new File(dir != null ? dir : context.getFilesDir(), "wenger");
    }

    public static String getCabinetGroupInfoFilePath() {
        return new File(root(), "cabinet_group_info.json").getAbsolutePath();
    }

    public static String getCabinetModelInfoFilePath() {
        return new File(root(), "cabinet_model_info.json").getAbsolutePath();
    }
}
