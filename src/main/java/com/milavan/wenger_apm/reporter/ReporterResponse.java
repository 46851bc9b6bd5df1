package com.milavan.wenger_apm.reporter;

/** The platform's answer to a report. */
public class ReporterResponse {
    public boolean result;
}
