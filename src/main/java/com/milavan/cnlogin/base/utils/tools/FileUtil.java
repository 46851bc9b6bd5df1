/*
 * Keeps a launch counter in private SharedPreferences and reads or writes UTF-8 text files in a
 * "device" folder under the app's files directory. The folder helpers build the path and hand it
 * to readFileData or writeFileData.
 */
package com.milavan.cnlogin.base.utils.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;

public class FileUtil {
    public static int getLaunchTimes() {
        // Callers must ensure the data provider has an application context, because every method
        // here reaches it through DataProviderFactory.
        SharedPreferences sp = DataProviderFactory.getDataProvider().getApplicationContext().getSharedPreferences("cnuser_bootcount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String strTodayTime = sp.getString("todaytime", "");
        String strCurrentTime = formatter.format(System.currentTimeMillis());

        // The stored date is rewritten only when the day changes, and the counter below is not
        // touched by this check.
        if (!strTodayTime.equals(strCurrentTime)) {
            editor.putString("todaytime", formatter.format(System.currentTimeMillis()));
        }

        int nCount = sp.getInt("bootcountnum", 0);
        // A missing key reads as 0 and starts the count at 1. Otherwise the stored value grows by
        // one, so a stored 4 returns 5.
        if (nCount < 1) {
            nCount = 1;
        } else {
            ++nCount;
        }
        editor.putInt("bootcountnum", nCount);
        // apply writes asynchronously, so the new count is returned before the preferences reach
        // disk.
        editor.apply();
        return nCount;
    }

    public static String getSdcardFile(String filename) {
        String path = DataProviderFactory.getDataProvider().getApplicationContext().getFilesDir().getPath() + "/device/";
        File file = new File(path);
        String content = "";
        // When the folder does not exist, an empty string is returned without any read being
        // attempted.
        if (!file.exists()) {
            return content;
        }
        path += filename;
        return readFileData(path);
    }

    public static String readFileData(String fileName) {
        String res = "";
        FileInputStream fin = null;
        try {
            File file = new File(fileName);
            fin = new FileInputStream(file);
            // Reads in a single call sized by available(). An empty file or any exception leaves
            // the result as an empty string.
            int length = fin.available();
            if (length > 0) {
                byte[] buffer = new byte[length];
                fin.read(buffer);
                res = new String(buffer, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (Exception e) {
                }
            }
        }
        return res;
    }

    public static void writeFileData(String fileName, String content) {
        FileOutputStream fost = null;
        try {
            File file = new File(fileName);
            // Opening without append truncates an existing file, so the content replaces whatever
            // was there.
            fost = new FileOutputStream(file);
            fost.write(content.getBytes(Charset.forName("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fost != null) {
                try {
                    fost.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static void writeSdcardFile(String filename, String content) {
        String filePath = DataProviderFactory.getDataProvider().getApplicationContext().getFilesDir().getPath() + "/device/";
        File file = new File(filePath);
        // The folder is created on demand before the write, which readFileData's caller path
        // relies on later.
        if (!file.exists()) {
            file.mkdirs();
        }
        filePath += filename;
        writeFileData(filePath, content);
    }
}
