// Stand-in for the network SDK (not served by any registry): keeps the configuration the app gives it;
// it opens no sessions (the gateway stand-in answers locally).
package anet.channel;

public final class GlobalAppRuntimeInfo {
    private static volatile String ttid;
    private static volatile String currentProcess;

    private GlobalAppRuntimeInfo() {
    }

    public static void setTtid(String value) { ttid = value; }
    public static String getTtid() { return ttid; }
    public static void setCurrentProcess(String process) { currentProcess = process; }
    public static String getCurrentProcess() { return currentProcess; }
}
