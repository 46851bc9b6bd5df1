/*
 * Forwards SecurityStorageService calls to components of a lazily created, static
 * SecurityGuardManager: encrypted key-value storage, safe tokens, request signing, static
 * encryption, app keys and security body data. Each operation gets the manager through
 * getSecurityGuardManager, which runs init with the module application context on first use. If
 * the SDK class could not be loaded, init only logs and the manager stays null. Most operations
 * catch any Throwable and return an empty string or false, so a null manager ends in that default.
 * generateUmidToken reports through a callback, racing the SDK listener against a two-second
 * main-thread timer, and initBx sets up a component and writes a global request header.
 */
package com.milavan.cnlogin.ext.securitystorage;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.alibaba.wireless.security.open.dynamicdatastore.IDynamicDataStoreComponent;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;
import com.alibaba.wireless.security.open.safetoken.ISafeTokenComponent;
import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;
import com.alibaba.wireless.security.open.securitybody.ISecurityBodyComponent;
import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;
import com.alibaba.wireless.security.open.umid.IUMIDInitListenerEx;
import com.milavan.cnlogin.base.basic.DataCallback;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.init.CNEnv;
import com.milavan.cnlogin.base.service.SecurityStorageService;
import com.milavan.cnlogin.base.service.security.entity.CNSecurityGuardParam;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.ext.ModuleConfigExt;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.mtop.global.MtopConfig;
import mtopsdk.mtop.intf.Mtop;

public class SecurityStorageServiceImpl implements SecurityStorageService {

    final private static String TAG = SecurityStorageServiceImpl.class.getSimpleName();
    private static boolean isSGMValid = false;
    private static SecurityGuardManager mSecurityGuardManager;
    /**
     * Holds the last token reported with result code 200. It is kept per instance across calls, so
     * a timeout or failure hands back the previous value, or null before any success.
     */
    private String mUmidToken;

    static {
        // Touching a static field checks whether the SecurityGuard SDK is on the classpath
        try {
            int e = SecurityGuardManager.i;
            isSGMValid = true;
        } catch (Throwable e) {
            isSGMValid = false;
        }
    }


    @Override
    public void generateUmidToken(final DataCallback<String> dataCallback) throws NoClassDefFoundError {
        final int envType;
        // Shared by the timer, the SDK listener and the failure branches: whichever wins
        // compareAndSet(false, true) delivers the result, so the callback runs at most once per
        // call.
        final AtomicBoolean mHasRunned = new AtomicBoolean(false);

        // 2 秒后若仍未回调，则先返回当前的 umidToken
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mHasRunned.compareAndSet(false, true)) {
                    if (dataCallback != null) {
                        dataCallback.result(mUmidToken);
                    }
                }
            }
        }, 2000);

        CNEnv env = DataProviderFactory.getDataProvider().getEnv();
        // Maps the environment to the first argument of initUMID: PRE gives 1, DAILY gives 2, any
        // other value gives 0.
        switch (env) {
            case PRE:
                envType = 1;
                break;
            case DAILY:
                envType = 2;
                break;
            default:
                envType = 0;
                break;
        }

        // Can be null here when the SDK class is missing or creation failed, because init only
        // logs in those cases.
        SecurityGuardManager securityGuardManager = this.getSecurityGuardManager();
        if (securityGuardManager != null) {
            IUMIDComponent mUmidComp = securityGuardManager.getUMIDComp();

            if (mUmidComp != null) {
                try {
                    mUmidComp.initUMID(envType, new IUMIDInitListenerEx() {
                        @Override
                        public void onUMIDInitFinishedEx(String umidToken, int ret) {
                            // Only code 200 replaces the stored token; any other code keeps the
                            // earlier token, which is still delivered if the timer has not fired
                            // yet.
                            if (ret == 200) {
                                mUmidToken = umidToken;
                            }
                            LogAdapter.i(TAG, "resultCode=" + ret + " onInitFinished umidToken = " + umidToken);

                            if (mHasRunned.compareAndSet(false, true)) {
                                if (dataCallback != null) {
                                    dataCallback.result(mUmidToken);
                                }
                            }
                        }
                    });
                } catch (SecException e) {
                    LogAdapter.e(TAG, "initUMID_failure" + e.getErrorCode(), e);
                    // initUMID failed at once, so the current token is delivered now instead of
                    // after the two-second timer.
                    if (mHasRunned.compareAndSet(false, true) && dataCallback != null) {
                        dataCallback.result(mUmidToken);
                    }
                }
            } else {
                // No UMID component: the stored token is delivered at once.
                if (mHasRunned.compareAndSet(false, true) && dataCallback != null) {
                    dataCallback.result(mUmidToken);
                }
            }
        } else {
            // No manager: the stored token is delivered at once.
            if (mHasRunned.compareAndSet(false, true) && dataCallback != null) {
                dataCallback.result(mUmidToken);
            }
        }

        // Logs the token as it stands when this method returns, which can be before the listener
        // updates it.
        LogAdapter.d(TAG, "get mUmidToken=" + mUmidToken);
    }

    @Override
    public String get(String key) {
        String result = "";
        try {
            SecurityGuardManager securityGuardManager = this.getSecurityGuardManager();
            // A null manager makes this call throw, and the catch then yields the empty string.
            IDynamicDataStoreComponent dataStoreComp = securityGuardManager.getDynamicDataStoreComp();
            if (dataStoreComp != null) {
                result = dataStoreComp.getStringDDpEx (key,0);
            }
        } catch (Throwable e) {
            LogAdapter.e(TAG, "Get error." + e.getMessage(), e);
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String getAppKey(int index) {
        String externalInfo = "";

        try {
            SecurityGuardManager securityGuardManager = this.getSecurityGuardManager();
            // There is no null check on the static store component: a null component or null
            // manager throws, is logged, and leads to the empty string below.
            return securityGuardManager.getStaticDataStoreComp().getAppKeyByIndex(index, externalInfo);
        } catch (Throwable e) {
            LogAdapter.e(TAG, "can't get appkey from blackbox." + e.getMessage(), e);
        }
        return "";
    }

    @Override
    public String getSecurityBodyDataEx(String key, String value, String appKey, HashMap<String, String> paramMap, int requestType, int dataType) {
        String result = "";
        try {
            SecurityGuardManager securityGuardManager = this.getSecurityGuardManager();
            ISecurityBodyComponent securityBodyComp = securityGuardManager.getSecurityBodyComp();
            if (securityBodyComp != null) {
                // All six arguments are forwarded unchanged; the empty string means a null
                // component or a thrown error.
                result = securityBodyComp.getSecurityBodyDataEx(key,value,appKey,paramMap,requestType,dataType);
            }
        } catch (Throwable e) {
            LogAdapter.e(TAG, "getSecurityBodyDataEx error." + e.getMessage(), e);
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Returns null rather than throwing when the SDK is unavailable or creation failed, and it
     * retries init on every call while the field is null.
     */
    public SecurityGuardManager getSecurityGuardManager() {
        if (mSecurityGuardManager == null) {
            init(ModuleConfigExt.getApplicationContext());
        }
        return mSecurityGuardManager;
    }

    @Override
    public void init(Context context) {
        if (mSecurityGuardManager == null) {
            // Returns quietly instead of throwing, so callers must expect a null manager
            // afterwards.
            if (!isSGMValid) {
                LogAdapter.i(TAG, "SecurityGuardManager not exist.");
                return;
            }

            try {
                // A failed creation leaves the field null, so the next getSecurityGuardManager
                // call tries again.
                mSecurityGuardManager = SecurityGuardManager.getInstance(new ContextWrapper(context));
                LogAdapter.i(TAG, "SecurityStorageService init success.");
            } catch (Throwable e) {
                LogAdapter.e(TAG, "SecurityGuardManager create error." + e.getMessage(), e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initBx() {
        try {
            HashMap<String, Object> options = new HashMap<>();
            options.put("key_login_module", true);
            // Gets the manager directly from the data provider's application context, so this does
            // not depend on the cached field or on init having run.
            IFCComponent fcComponent = SecurityGuardManager.getInstance(DataProviderFactory.getDataProvider().getApplicationContext()).getInterface(IFCComponent.class);
            if(null == fcComponent) {
                return;
            }
            // The option map carries key_login_module set to true. Every null result from here on
            // ends the method silently, without writing the header.
            fcComponent.setUp(DataProviderFactory.getDataProvider().getApplicationContext(), options);
            // Looks up the Mtop instance by the data provider's RPC instance id; its config's
            // mtopGlobalHeaders map is where the version is written.
            Mtop instance = Mtop.instance(DataProviderFactory.getDataProvider().getRpcInstanceId(), DataProviderFactory.getDataProvider().getApplicationContext());
            if(null == instance) {
                return;
            }

            MtopConfig mtopConfig = instance.getMtopConfig();
            if(null == mtopConfig) {
                return;
            }

            Map<String, String> mtopGlobalHeaders = mtopConfig.mtopGlobalHeaders;
            if(null == mtopGlobalHeaders) {
                return;
            }

            // Stores the plugin version under x-bx-version, replacing any earlier value for that
            // key.
            mtopGlobalHeaders.put("x-bx-version", fcComponent.getFCPluginVersion());
        }catch (SecException e){
            LogAdapter.e(TAG, "获取bx-version失败" , e);
        }

    }

    @Override
    public void put(String key, String data) {
        try {
            SecurityGuardManager securityGuardManager = this.getSecurityGuardManager();
            IDynamicDataStoreComponent dataStoreComp = securityGuardManager.getDynamicDataStoreComp();
            if (dataStoreComp != null) {
                // Writes through the same store component, with the same 0 last argument, that get
                // reads with.
                dataStoreComp.putStringDDpEx(key, data,0);
            }
        } catch (Throwable e) {
            LogAdapter.e(TAG, "Put error." + e.getMessage(), e);
            e.printStackTrace();
        }
    }

    @Override
    public void remove(String key) {
        try {
            SecurityGuardManager securityGuardManager = this.getSecurityGuardManager();
            IDynamicDataStoreComponent dataStoreComp = securityGuardManager.getDynamicDataStoreComp();
            // A null component throws here, and the catch only logs it, so the caller sees no
            // outcome.
            dataStoreComp.removeStringDDpEx(key,0);
        } catch (Throwable e) {
            LogAdapter.e(TAG, "Remove error." + e.getMessage(), e);
            e.printStackTrace();
        }
    }

    @Override
    public void removeToken(String key) {
        try {
            SecurityGuardManager securityGuardManager = this.getSecurityGuardManager();
            ISafeTokenComponent safeTokenComp = securityGuardManager.getSafeTokenComp();
            if (safeTokenComp != null) {
                safeTokenComp.removeToken(key);
            }
        } catch (Throwable e) {
            LogAdapter.e(TAG, "removeToken error." + e.getMessage(), e);
            e.printStackTrace();
        }
    }

    @Override
    public boolean saveToken(String appKey, String token, String extra, int tokenType) {
        try {
            SecurityGuardManager securityGuardManager = this.getSecurityGuardManager();
            ISafeTokenComponent safeTokenComp = securityGuardManager.getSafeTokenComp();
            if (safeTokenComp != null) {
                // Returns the component's own result; false covers a null component and any thrown
                // error.
                return safeTokenComp.saveToken(appKey, token,extra,tokenType);
            }
        } catch (Throwable e) {
            LogAdapter.e(TAG, "saveToken error." + e.getMessage(), e);
            e.printStackTrace();
        }

        return false;
    }


    @Override
    public String signRequest(CNSecurityGuardParam cnSecurityGuardParam, String data) {
        String result = "";

        try {
            SecurityGuardManager securityGuardManager = this.getSecurityGuardManager();
            ISecureSignatureComponent securityComp = securityGuardManager.getSecureSignatureComp();
            if (securityComp != null) {
                // Copies only appKey, paramMap and requestType from the caller's parameter; a null
                // cnSecurityGuardParam throws and yields the empty string.
                SecurityGuardParamContext paramContext = new SecurityGuardParamContext();
                paramContext.appKey = cnSecurityGuardParam.appKey;
                paramContext.paramMap = cnSecurityGuardParam.paramMap;
                paramContext.requestType = cnSecurityGuardParam.requestType;

                result = securityComp.signRequest(paramContext, data);
            }
        } catch (Throwable e) {
            LogAdapter.e(TAG, "signRequest error." + e.getMessage(), e);
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String signWithToken(String key, byte[] value, int type) {
        String result = "";
        try {
            SecurityGuardManager securityGuardManager = this.getSecurityGuardManager();
            ISafeTokenComponent safeTokenComp = securityGuardManager.getSafeTokenComp();
            if (safeTokenComp != null) {
                // The token's signature string is returned, or the empty string on a null
                // component or error.
                result = safeTokenComp.signWithToken(key, value,type);
            }
        } catch (Throwable e) {
            LogAdapter.e(TAG, "signWithToken error." + e.getMessage(), e);
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String staticSafeEncrypt(int type, String rawData, String alg,String mode) {
        String result = "";

        try {
            SecurityGuardManager securityGuardManager = this.getSecurityGuardManager();
            IStaticDataEncryptComponent staticDataComp = securityGuardManager.getStaticDataEncryptComp();
            if (staticDataComp != null) {
                // Arguments pass through unchanged; the empty string means a null component or a
                // thrown error.
                result = staticDataComp.staticSafeEncrypt(type , rawData,alg,mode);
            }
        } catch (Throwable e) {
            LogAdapter.e(TAG, "staticSafeEncrypt error." + e.getMessage(), e);
            e.printStackTrace();
        }

        return result;
    }
}
