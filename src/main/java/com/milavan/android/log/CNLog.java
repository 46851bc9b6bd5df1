package com.milavan.android.log;

import android.util.Log;

import com.elvishew.xlog.printer.Printer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: each line goes to logcat and, once a folder is set (setLogDir), to that day's
 * file there (see FileUtil.getTodayLogFileName), which the log upload sends on request.
 */
public class CNLog {
    private static final LogConfigs LOG_CONFIGS = new LogConfigs();
    public static final LogcatPrinter logcatPrinter = new LogcatPrinter();
    public static final FilePrinter filePrinter = new FilePrinter();

    public static LogConfigs getLogConfigs() {
        return LOG_CONFIGS;
    }

    /** The log file of a day (yyyy-MM-dd), or of today when date is empty; null while no folder is set. */
    public static File getLogFile(String date) {
        if (filePrinter.dirPath == null) {
            return null;
        }
        String name = date == null || date.isEmpty() ? FileUtil.getTodayLogFileName()
                : (LOG_CONFIGS.getFileNamePrefix().isEmpty() ? date : LOG_CONFIGS.getFileNamePrefix() + "_" + date);
        return new File(FileUtil.getLogFilePath(name));
    }

    public static void setLogDir(String dirPath) {
        filePrinter.dirPath = dirPath;
    }

    /** Starts the file log in the app's files folder of that name. */
    public static void init(android.app.Application application, String dirName) {
        setLogDir(new File(application.getFilesDir(), dirName).getAbsolutePath());
    }

    private static void println(int level, String tag, String msg) {
        logcatPrinter.println(level, tag, msg);
        filePrinter.println(level, tag, msg);
    }

    public static void v(String msg) {
        println(Log.VERBOSE, "CNLog", msg);
    }

    public static void v(String tag, String msg) {
        println(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void e(Throwable t) {
        println(Log.ERROR, "CNLog", Log.getStackTraceString(t));
    }

    /** Settings of the log files. */
    public static class LogConfigs {
        private String fileNamePrefix = "";

        public String getFileNamePrefix() {
            return fileNamePrefix;
        }

        public void setFileNamePrefix(String prefix) {
            fileNamePrefix = prefix == null ? "" : prefix;
        }
    }

    /** Appends lines to the day's file in dirPath; does nothing while dirPath is unset. */
    public static class FilePrinter implements Printer {
        public volatile String dirPath;

        @Override
        public synchronized void println(int logLevel, String tag, String msg) {
            if (dirPath == null) {
                return;
            }
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return;
            }
            String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT).format(new Date());
            try (FileWriter writer = new FileWriter(new File(dir, FileUtil.getTodayLogFileName()), true)) {
                writer.write(time + " " + logLevel + " " + tag + ": " + msg + "\n");
            } catch (IOException ignored) {
            }
        }
    }
}
