// Stand-in for the security SDK (com.alibaba.wireless.security.open.SecurityGuardManager). There is
// no protected key image: the static data store answers from local settings, the SharedPreferences
// file "security_static_data" (entries "appkey_<index>" and "extra_<key>"), and null when unset.
package com.alibaba.wireless.security.open;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.wireless.security.open.dynamicdatastore.IDynamicDataStoreComponent;
import com.alibaba.wireless.security.open.safetoken.ISafeTokenComponent;
import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;
import com.alibaba.wireless.security.open.securitybody.ISecurityBodyComponent;
import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;

public class SecurityGuardManager {
    public static final String PREFS = "security_static_data";
    /** Values of the dynamic data store: the SharedPreferences file "security_dynamic_data". */
    public static final String DYNAMIC_PREFS = "security_dynamic_data";
    /** Probed by callers to see that the SDK is on the class path. */
    public static int i = 1;
    private Context appContext;
    private static SecurityGuardManager instance;
    private final SharedPreferences prefs;

    private SecurityGuardManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        appContext = context.getApplicationContext();
    }

    public static synchronized SecurityGuardManager getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new SecurityGuardManager(context);
        }
        return instance;
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return new IStaticDataStoreComponent() {
            @Override
            public String getAppKeyByIndex(int index, String authCode) {
                return prefs.getString("appkey_" + index, null);
            }

            @Override
            public String getExtraData(String key, String authCode) {
                return prefs.getString("extra_" + key, null);
            }
        };
    }

    public IDynamicDataStoreComponent getDynamicDataStoreComp() {
        final SharedPreferences dynamic = appContext.getSharedPreferences(DYNAMIC_PREFS, Context.MODE_PRIVATE);
        return new IDynamicDataStoreComponent() {
            @Override
            public String getStringDDpEx(String key, int flag) {
                return dynamic.getString(key, null);
            }

            @Override
            public boolean putStringDDpEx(String key, String value, int flag) {
                return dynamic.edit().putString(key, value).commit();
            }

            @Override
            public void removeStringDDpEx(String key, int flag) {
                dynamic.edit().remove(key).apply();
            }
        };
    }

    // The components below (device id, risk data, token signing, encryption, flow control) are
    // not part of the stand-in: callers see none.
    public IUMIDComponent getUMIDComp() {
        return null;
    }

    public ISecurityBodyComponent getSecurityBodyComp() {
        return null;
    }

    public ISafeTokenComponent getSafeTokenComp() {
        return null;
    }

    public ISecureSignatureComponent getSecureSignatureComp() {
        return null;
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return null;
    }

    public <T> T getInterface(Class<T> clazz) {
        return null;
    }
}
