/*
 * Returns the crash report content up to, but not including, the first line that starts with
 * "logcat main:", with each kept line ending in a newline. Without that marker, the whole content
 * is returned.
 */
package com.milavan.cnuni.service.utils;

import com.alibaba.motu.crashreporter.CrashReport;

import java.io.BufferedReader;
import java.io.StringReader;

/**
 * 从 CrashReport 内容中截取 "logcat main:" 之前的crash堆栈
 */

public class TraceStringUtil {

    public static String getCrashStack(CrashReport crashReport) {
        BufferedReader reader = new BufferedReader(new StringReader(crashReport.getReportContent()));
        StringBuilder returnValue = new StringBuilder();
        String line;
        // A read error stops reading and returns whatever was collected.
        try {
            do {
                line = reader.readLine();
                if (line == null || line.startsWith("logcat main:"))
                    break;
                returnValue.append(line).append("\n");
            } while (true);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return returnValue.toString();
    }
}
