package com.milavan.wenger_apm.nrm.domain;

import java.util.LinkedHashMap;
import java.util.Map;

/** The result of probing one host: reachable or not, and how long the connection took. */
public class NetworkDiagnostic {
    private String host;
    private boolean reachable;
    private long latencyMs;
    private String error;

    public NetworkDiagnostic() {
    }

    public NetworkDiagnostic(String host, boolean reachable, long latencyMs, String error) {
        this.host = host;
        this.reachable = reachable;
        this.latencyMs = latencyMs;
        this.error = error;
    }

    public String getHost() {
        return host;
    }

    public boolean isReachable() {
        return reachable;
    }

    public long getLatencyMs() {
        return latencyMs;
    }

    public String getError() {
        return error;
    }

    /** The rows the diagnosis screen shows for a result. */
    public static Map<String, String> getSummary(NetworkDiagnostic diagnostic) {
        Map<String, String> summary = new LinkedHashMap<>();
        summary.put("host", diagnostic.host);
        summary.put("reachable", String.valueOf(diagnostic.reachable));
        summary.put("latency", diagnostic.reachable ? diagnostic.latencyMs + "ms" : "-");
        if (diagnostic.error != null) {
            summary.put("error", diagnostic.error);
        }
        return summary;
    }
}
