// Stand-in for the security SDK (com.alibaba.wireless.security.open.SecurityGuardManager). There is
// no protected key image: the static data store answers from local settings, the SharedPreferences
// file "security_static_data" (entries "appkey_<index>" and "extra_<key>"), and null when unset.
package com.alibaba.wireless.security.open;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

public class SecurityGuardManager {
    public static final String PREFS = "security_static_data";
    private static SecurityGuardManager instance;
    private final SharedPreferences prefs;

    private SecurityGuardManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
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
}
