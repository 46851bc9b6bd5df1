/*
 * Stand-in for the crash reporter SDK's report (com.alibaba.motu.crashreporter): the text of one crash log.
 */
package com.alibaba.motu.crashreporter;

public class CrashReport {

    private final String reportContent;

    public CrashReport(String reportContent) {
        this.reportContent = reportContent;
    }

    public String getReportContent() {
        return reportContent;
    }
}
