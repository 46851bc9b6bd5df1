// Stand-in for the login SDK's set-up entry under its older name (tb.SdkManager): each call is the
// SDK's own com.milavan.cnloginsdk.CNLoginSDK's.
package tb;

import android.content.Context;

import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.milavan.cnloginsdk.CNLoginSDK;
import com.milavan.cnloginsdk.config.CNEvnEnum;

public class SdkManager {
    private static SdkManager instance;
    private final CNLoginSDK sdk;

    private SdkManager(Context context) {
        sdk = CNLoginSDK.getInstance(context);
    }

    public static synchronized SdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new SdkManager(context);
        }
        return instance;
    }

    public static void start(Context context) {
        CNLoginSDK.loadInfo(context);
    }

    public void setLoginTypes(int online, int prepare, int daily) {
        sdk.setAppKeyIndex(online, prepare, daily);
    }

    public void initDefaults() {
        sdk.turnOnLog();
    }

    public void setEnv(CNEvnEnum env) {
        sdk.setEnvironment(env);
    }

    public void setLoginAppearance(LoginApprearanceExtensions extensions) {
        sdk.setLoginAppreanceExtions(extensions);
    }

    public void init(String ttid, String appVersion, ExtendedAppProvider provider) {
        sdk.initSDK(ttid, appVersion, provider);
    }
}
