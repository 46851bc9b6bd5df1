// Stand-in for the network SDK (not served by any registry): keeps the configuration the app gives it;
// it opens no sessions (the gateway stand-in answers locally).
package anet.channel;

public final class AwcnConfig {
    private static volatile boolean networkDetectEnable;
    private static volatile boolean http3Enable;
    private static volatile boolean accsSessionCreateForbiddenInBg;

    private AwcnConfig() {
    }

    public static void setNetworkDetectEnable(boolean enable) { networkDetectEnable = enable; }
    public static boolean isNetworkDetectEnable() { return networkDetectEnable; }
    public static void setHttp3Enable(boolean enable) { http3Enable = enable; }
    public static boolean isHttp3Enable() { return http3Enable; }
    public static void setAccsSessionCreateForbiddenInBg(boolean forbidden) { accsSessionCreateForbiddenInBg = forbidden; }
}
