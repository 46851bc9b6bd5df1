// Stand-in for the login SDK's host settings (tb.ExtendedAppProvider): the sign-in settings plus the
// login SDK's own (password login first, data sent with a registration, language and agreement
// region, which it hands to com.milavan.cnloginsdk.config.CNSDKConfig).
package tb;

import android.content.Context;

import com.milavan.cnloginsdk.config.CNProtocolRegionEnum;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ExtendedAppProvider extends DefaultTaobaoAppProvider {
    private static ExtendedAppProvider instance;

    private boolean alwaysPwdLoginPriority;
    private final Map<String, String> registerExternalData = new HashMap<>();

    public static synchronized ExtendedAppProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ExtendedAppProvider();
            instance.setContext(context);
        }
        return instance;
    }

    public void setAlwaysPwdLoginPriority(boolean alwaysPwdLoginPriority) {
        this.alwaysPwdLoginPriority = alwaysPwdLoginPriority;
    }

    public boolean alwaysPwdLoginPriority() {
        return alwaysPwdLoginPriority;
    }

    public void setRegisterExternalData(String key, String value) {
        registerExternalData.put(key, value);
    }

    public void setLocale(Locale locale) {
        if (locale != null) {
            CNSDKConfig.setLanguage(locale.getLanguage());
            CNSDKConfig.setLocale(locale);
        }
    }

    public void setCnLoginLocale(Locale locale) {
        setLocale(locale);
    }

    public void setRegion(CNProtocolRegionEnum region) {
        CNSDKConfig.setProtocolRegion(region);
    }
}
