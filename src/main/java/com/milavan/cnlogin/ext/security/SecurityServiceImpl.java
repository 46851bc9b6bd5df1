/*
 * Forwards SecurityService calls to components of one lazily created SecurityGuardManager, which
 * is kept in a static field and shared by every instance. Each forwarding method gets its
 * component through getSecurityGuardManager, which runs init with the module's application context
 * on first use, and returns the component's answer. In the forwarding methods any Throwable is
 * logged and becomes an empty string or false. That includes the NoClassDefFoundError that init
 * throws when the SDK class could not be loaded.
 */
package com.milavan.cnlogin.ext.security;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;

import com.milavan.cnlogin.base.service.SecurityService;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.ext.ModuleConfigExt;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.datacollection.IDataCollectionComponent;
import com.taobao.wireless.security.sdk.dynamicdataencrypt.IDynamicDataEncryptComponent;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;

public class SecurityServiceImpl implements SecurityService {

    public final static String TAG = SecurityServiceImpl.class.getName();
    /**
     * Set once by the static block below; when it is false, init throws instead of building a
     * manager.
     */
    private static boolean isSGMValid = false;
    /**
     * Static, so a manager created through one instance is reused by all instances in the process;
     * it stays null until init succeeds.
     */
    private static SecurityGuardManager mSecurityGuardManager;

    static {
        // Touching a static field checks whether the SecurityGuard SDK is on the classpath
        try {
            int e = SecurityGuardManager.e;
            isSGMValid = true;
        } catch (Throwable e) {
            isSGMValid = false;
        }
    }

    @Override
    public String dynamicDecrypt(String value) {
        // The empty string is returned both when the component is null and when any step throws.
        String result = "";
        try {
            // If the SDK is absent, the getter throws NoClassDefFoundError out of init; if
            // creation failed, it returns null and this call throws; the catch below handles both.
            IDynamicDataEncryptComponent comp = this.getSecurityGuardManager().getDynamicDataEncryptComp();
            if (comp != null) {
                result = comp.dynamicDecrypt(value);
            }
        } catch (Throwable e) {
            LogAdapter.e(TAG, "dynamicDecrypt error." + e.getMessage(), e);
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String dynamicDecryptDDp(String value) {
        String result = "";
        try {
            IDynamicDataEncryptComponent comp = this.getSecurityGuardManager().getDynamicDataEncryptComp();
            if (comp != null) {
                result = comp.dynamicDecryptDDp(value);
            }
        } catch (Throwable e) {
            LogAdapter.e(TAG, "dynamicDecryptDDp error." + e.getMessage(), e);
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String dynamicEncryptDDp(String value) {
        String result = "";
        try {
            IDynamicDataEncryptComponent comp = this.getSecurityGuardManager().getDynamicDataEncryptComp();
            if (comp != null) {
                result = comp.dynamicEncryptDDp(value);
            }
        } catch (Throwable e) {
            LogAdapter.e(TAG, "dynamicEncryptDDp error." + e.getMessage(), e);
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String getEncryptedDevAndEnvInfo(int type, String nickInfo) {
        String result = "";
        try {
            IDataCollectionComponent comp = this.getSecurityGuardManager().getDataCollectionComp();
            if (comp != null) {
                result = comp.getEncryptedDevAndEnvInfo(type,nickInfo);
            }
        } catch (Throwable e) {
            LogAdapter.e(TAG, "getEncryptedDevAndEnvInfo error." + e.getMessage(), e);
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String getSecurityBodyData(@NonNull String key, @NonNull String value) {
        String result = "";
        try {
            ISecurityBodyComponent comp = this.getSecurityGuardManager().getSecurityBodyComp();
            if (comp != null) {
                result = comp.getSecurityBodyData(key,value);
            }
        } catch (Throwable e) {
            LogAdapter.e(TAG, "getSecurityBodyData error." + e.getMessage(), e);
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Lazily creates the shared manager. It can throw NoClassDefFoundError from init, and it
     * returns null when creation threw, which is why every caller here catches Throwable.
     */
    public SecurityGuardManager getSecurityGuardManager() {
        if (mSecurityGuardManager == null) {
            init(ModuleConfigExt.getApplicationContext());
        }
        return mSecurityGuardManager;
    }

    @Override
    public void init(Context context) throws NoClassDefFoundError {
        // Once a manager exists, later init calls do nothing.
        if (mSecurityGuardManager == null) {
            if (!isSGMValid) {
                LogAdapter.w(TAG, "SecurityGuardManager not exist.");
                // Thrown rather than returned so callers learn that the SDK is unavailable; the
                // forwarding methods catch it as a Throwable and fall back to their defaults.
                throw new NoClassDefFoundError("com.alibaba.wireless.security.openSecurityGuardManager");
            }

            try {
                // If creation throws, the field stays null, so the next getSecurityGuardManager
                // call runs init again.
                mSecurityGuardManager = SecurityGuardManager.getInstance(new ContextWrapper(context));
                LogAdapter.i(TAG, "SecurityService init success.");
            } catch (Throwable e) {
                LogAdapter.e(TAG, "SecurityGuardManager create error." + e.getMessage(), e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean setNick(String nick) {
        // Returns the component's own boolean; false covers both a null component and any thrown
        // error.
        try {
            IDataCollectionComponent comp = this.getSecurityGuardManager().getDataCollectionComp();
            if (comp != null) {
                return comp.setNick(nick);
            }
        } catch (Throwable e) {
            LogAdapter.e(TAG, "setNick error." + e.getMessage(), e);
            e.printStackTrace();
        }

        return false;
    }
}
