/*
 * Sink that takes one string-keyed map per report call, alongside string constants naming network
 * fields such as code, host, ip, url and serverRT.
 */
package app.util;

import java.util.Map;

public interface ReportSink {
    public static final String CODE = "code";
    public static final String EAGLE_EYE_ID = "eagleEyeId";
    public static final String HOST = "host";
    public static final String IP = "ip";
    public static final String PROTOCOL = "protocol";
    public static final String SERVER_RT = "serverRT";
    public static final String URL = "url";

    void report(Map<String, Object> map);
}
