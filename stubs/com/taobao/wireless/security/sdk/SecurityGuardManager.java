/*
 * Stand-in for the security SDK's SecurityGuardManager: its static data store answers from a
 * local settings file of this install (a missing entry gets a random value once, then keeps it).
 */
package com.taobao.wireless.security.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.wireless.security.sdk.datacollection.IDataCollectionComponent;
import com.taobao.wireless.security.sdk.dynamicdataencrypt.IDynamicDataEncryptComponent;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import java.security.SecureRandom;

public class SecurityGuardManager {

    /** Probed by callers to see that the SDK is on the class path. */
    public static int e = 1;
    private static volatile SecurityGuardManager sInstance;
    private final Context context;

    private SecurityGuardManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The SDK's start: initialize(context) sets up the instance of the app. */
    public static Initializer getInitializer() {
        return context -> {
            getInstance(context);
            return 0;
        };
    }

    /** Sets the SDK up for an app; 0 means ready. */
    public interface Initializer {
        int initialize(Context context);
    }

    public static SecurityGuardManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SecurityGuardManager.class) {
                if (sInstance == null) {
                    sInstance = new SecurityGuardManager(context);
                }
            }
        }
        return sInstance;
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return key -> {
            SharedPreferences sp = context.getSharedPreferences("security_static_data", Context.MODE_PRIVATE);
            String value = sp.getString(key, null);
            if (value == null) {
                final String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                SecureRandom random = new SecureRandom();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 16; i++) {
                    sb.append(chars.charAt(random.nextInt(chars.length())));
                }
                value = sb.toString();
                sp.edit().putString(key, value).apply();
            }
            return value;
        };
    }

    // Device-key encryption, device data collection and risk data are not part of the stand-in.
    public IDynamicDataEncryptComponent getDynamicDataEncryptComp() {
        return null;
    }

    public IDataCollectionComponent getDataCollectionComp() {
        return null;
    }

    public ISecurityBodyComponent getSecurityBodyComp() {
        return null;
    }
}
