// Stand-in for the mtop gateway SDK: process-wide registrations.
package mtopsdk.mtop.global;

public final class SDKUtils {
    private SDKUtils() {
    }

    public static void registerTtid(String ttid) {
        SDKConfig.getInstance().setGlobalTtid(ttid);
    }

    public static long getCorrectionTime() {
        return System.currentTimeMillis() / 1000;
    }
}
