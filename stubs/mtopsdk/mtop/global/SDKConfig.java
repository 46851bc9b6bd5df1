// Stand-in for the mtop gateway SDK: process-wide values (device id, ttid).
package mtopsdk.mtop.global;

public class SDKConfig {
    private static final SDKConfig INSTANCE = new SDKConfig();
    private volatile String globalDeviceId;
    private volatile String globalTtid;

    public static SDKConfig getInstance() { return INSTANCE; }

    public String getGlobalDeviceId() { return globalDeviceId; }
    public SDKConfig setGlobalDeviceId(String deviceId) { globalDeviceId = deviceId; return this; }
    public String getGlobalTtid() { return globalTtid; }
    public SDKConfig setGlobalTtid(String ttid) { globalTtid = ttid; return this; }
}
