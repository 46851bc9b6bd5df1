// Stand-in for the login SDK's run-time settings (tb.AppRuntimeConfig): values the SDK keeps while the
// app runs (host app version, whether the name may be revised, the callback waiting for the login page
// after a seized mobile number logged the account out).
package tb;

import com.milavan.cnloginsdk.network.callback.SeizeMobileLogoutCallback;

public class AppRuntimeConfig {
    private static volatile String bizAppVersion;
    private static volatile boolean enableReviseName;
    private static volatile SeizeMobileLogoutCallback seizeMobileCallback;

    public static String getBizAppVersion() {
        return bizAppVersion;
    }

    public static void setBizAppVersion(String version) {
        bizAppVersion = version;
    }

    public static void setEnableReviseName(boolean enable) {
        enableReviseName = enable;
    }

    public static void setSeizeMobileCallback(SeizeMobileLogoutCallback callback) {
        seizeMobileCallback = callback;
    }

    public static SeizeMobileLogoutCallback getSeizeMobileLogoutCallback() {
        return seizeMobileCallback;
    }

    public static SeizeMobileLogoutCallback takePendingCallback() {
        return seizeMobileCallback;
    }

    public static void clearSeizeMobileLogoutCallback() {
        seizeMobileCallback = null;
    }

    public static void clearPendingCallback() {
        seizeMobileCallback = null;
    }
}
