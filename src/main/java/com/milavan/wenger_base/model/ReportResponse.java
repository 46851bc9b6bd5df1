package com.milavan.wenger_base.model;

/** The answer to a report: whether the platform took it. */
public class ReportResponse {
    public boolean result;
}
