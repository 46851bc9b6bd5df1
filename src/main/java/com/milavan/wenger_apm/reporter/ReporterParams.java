package com.milavan.wenger_apm.reporter;

/** One event of a batch: what it is, its data and when it happened. */
public class ReporterParams {
    public String identifier;
    public Object params;
    public long timestamp;

    public ReporterParams() {
    }

    public ReporterParams(String identifier, Object params, long timestamp) {
        this.identifier = identifier;
        this.params = params;
        this.timestamp = timestamp;
    }
}
