package com.milavan.wenger_log.upload;

import android.text.TextUtils;

import com.milavan.android.log.CNLog;
import com.milavan.wenger_base.log.WLog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/** Sends a day's log file (see CNLog) to the url the platform gave. */
public class LogTaskHelper {
    private static final String TAG = "ACTIONLOG|LogTaskHelper";

    /** True when the file exists and the upload url answered 2xx. */
    public static boolean uploadLog(LogActionParams params) {
        if (params == null || TextUtils.isEmpty(params.uploadUrl)) {
            return false;
        }
        File file = CNLog.getLogFile(params.date);
        if (file == null || !file.isFile()) {
            WLog.w(TAG, "no log file " + file);
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params.uploadUrl).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(Files.readAllBytes(file.toPath()));
            }
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            WLog.e(TAG, "upload failed: " + e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
