package com.milavan.wenger_entities.model.common;

import com.milavan.wenger_entities.IoT.IotReport;

/** A report typed in by hand: its code and the part it concerns. */
public class ReportEvent {
    public String reportCode;
    public String partCode;

    public ReportEvent(String reportCode, String partCode) {
        this.reportCode = reportCode;
        this.partCode = partCode;
    }

    /** The known report with this code, or null. */
    public static IotReport reportEvent2IotReport(ReportEvent reportEvent) {
        return reportEvent == null ? null : IotReport.covert2Enum(reportEvent.reportCode);
    }
}
