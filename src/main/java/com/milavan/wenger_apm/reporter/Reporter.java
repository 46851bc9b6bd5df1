package com.milavan.wenger_apm.reporter;

import java.util.List;

/** Sends monitoring events somewhere; true when they were taken. */
public interface Reporter {
    boolean reportEvent(String key, Object params);

    boolean reportEvent(List<ReporterParams> events);
}
