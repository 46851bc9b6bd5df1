/*
 * Wraps a carrier number-authentication helper so login pages can show a masked local phone number
 * and get a one-tap login token. init stores the SimConfig and builds the helper through
 * initCheck, which each entry point reruns until it succeeds. getSimMaskPhone fills a shared
 * four-entry cache. preFetch warms that cache in the background, and openPage and enableSimAuth
 * copy it into an Intent as extras. getAuthInfoMap empties the cache whenever the helper reports
 * the masked number as stale, while getSimToken separately parses the helper's JSON reply into a
 * token or an error code.
 */
package com.milavan.cnlogin.ext.sim;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.milavan.cnlogin.base.basic.CommonDataCallback;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.init.Debuggable;
import com.milavan.cnlogin.base.service.NumberAuthService;
import com.milavan.cnlogin.base.service.sim.NumAuthTokenCallback;
import com.milavan.cnlogin.base.service.sim.SimConfig;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.TrackMap;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.ext.R;
import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class NumAuthComponent implements NumberAuthService {

    private static final String TAG = "NumAuthComponent";

    /**
     * Null until init runs, so enableSimLogin and enableSimRegister return false, getSimToken
     * fails with INIT_ERROR, and preFetch does nothing.
     */
    private SimConfig config;
    private WeakReference<Context> contextWeakReference;
    /**
     * Filled only by updateCache under the four sim_ keys; the same instance is handed to callers
     * and to success callbacks, so later clears or updates show through any reference they keep.
     */
    private final Map<String, String> authInfoMap = new HashMap<>();
    private PhoneNumberAuthHelper mAuthHelper;
    /**
     * Negative codes passed to callbacks; failure replies whose code cannot be parsed are reported
     * as RPC_ERROR - 2, that is -104.
     */
    private static final int RPC_PARSE_ERROR = -101;
    private static final int RPC_ERROR = -102;
    private static final int INIT_ERROR = -103;

    private static final String RPC_PARSE_ERROR_MSG = "rpc parse data fail";
    private static final String RPC_ERROR_MSG = "rpc fail";
    private static final String INIT_ERROR_MSG = "auth sdk checkEnvAvailable is false";

    /**
     * Creates the helper once and leaves it null on failure, so callers must null-check
     * mAuthHelper afterwards and later calls retry.
     */
    private void initCheck() {
        if (mAuthHelper == null) {

            Context context = DataProviderFactory.getDataProvider().getApplicationContext();
            PhoneNumberAuthHelper helper = PhoneNumberAuthHelper.getInstance(context);
            if (helper != null) {
                LogAdapter.i(TAG, "initCheck success");
                // If init has not supplied a config, this throws NullPointerException before
                // mAuthHelper is assigned, so no half-configured helper is kept; getSimMaskPhone
                // swallows the throw, but checkAuth and getSimToken do not.
                Objects.requireNonNull(config, "sim login service need to init with SimConfig");
                mAuthHelper = helper;
                mAuthHelper.setAuthSDKInfo(config.getSecretKey());
                if (mAuthHelper.getReporter() != null) {
                    mAuthHelper.getReporter().setLoggerEnable(Debuggable.isDebug());
                }
            } else {
                LogAdapter.i(TAG, "initCheck failed, PhoneNumberAuthHelper.getInstance is null");
            }
        }
    }

    /**
     * An empty cache always triggers a fetch; otherwise the helper decides, and without a helper
     * no fetch is attempted.
     */
    private boolean needPrefetch() {
        if (authInfoMap.size() == 0) {
            LogAdapter.i(TAG, "need pre fetch because of empty cache");
            return true;
        }
        if (mAuthHelper != null) {
            return mAuthHelper.isNeedUpdateMaskPhone();
        } else {
            LogAdapter.i(TAG, "don't need pre fetch because of no authHelper");
            return false;
        }
    }

    private void onFail(NumAuthTokenCallback callback, int errorCode, String msg) {
        if (callback != null) {
            callback.onGetAuthTokenFail(errorCode, msg);
        }
    }

    /**
     * Overwrites all four keys on each success, so the cache never mixes values from two fetches.
     */
    private void updateCache(LoginPhoneInfo info) {
        LogAdapter.w(TAG, "updateCache " + info.getPhoneNumber());
        authInfoMap.put("sim_carrierName", info.getVendor());
        authInfoMap.put("sim_phoneNumber", info.getPhoneNumber());
        authInfoMap.put("sim_protocolName", info.getProtocolName());
        authInfoMap.put("sim_protocolURL", info.getProtocolUrl());
    }

    @Override
    public boolean checkAuth() {
        initCheck();
        if (mAuthHelper != null) {
            return mAuthHelper.checkEnvAvailable();
        } else {
            return true;
        }
    }

    @NonNull
    @Override
    public String convertCarrierName(@Nullable String carrierName) {
        // Null, empty and unknown carrier codes all map to an empty string, so callers never get
        // null.
        if (TextUtils.isEmpty(carrierName)) {
            return "";
        }
        switch (carrierName) {
            case "CTCC":
                return ResourceUtil.getString(R.string.cnUserBiz_carrierCTCC);
            case "CMCC":
                return ResourceUtil.getString(R.string.cnUserBiz_carrierCMCC);
            case "CUCC":
                return ResourceUtil.getString(R.string.cnUserBiz_carrierCUCC);
            default:
                return "";
        }
    }

    @Override
    public boolean enableSimAuth(@NonNull Intent intent) {
        // 在Intent中传递取号信息
        Map<String, String> data = getAuthInfoMap();
        if (!data.isEmpty()) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean enableSimLogin() {
        if (config == null) {
            return false;
        }
        return config.enableSimLogin();
    }

    @Override
    public boolean enableSimRegister() {
        if (config == null) {
            return false;
        }
        return config.enableSimRegister();
    }

    @NonNull
    @Override
    public Map<String, String> getAuthInfoMap() {
        // Clears stale entries in place instead of refetching, so callers see an empty map until
        // the next getSimMaskPhone succeeds.
        if (mAuthHelper != null && mAuthHelper.isNeedUpdateMaskPhone()) {
            LogAdapter.i(TAG, "cache need to be updated and clear the cache");
            authInfoMap.clear();
        }
        return authInfoMap;
    }

    @Override
    public void getSimMaskPhone(
            int timeout,
            final String scene,
            final CommonDataCallback callback
    ) {
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_sim_fetchCommit), scene, null);
        // The guard keeps a missing config or a reporter error from escaping; the method then
        // falls through to the null-helper branch and reports INIT_ERROR.
        try {
            initCheck();

            if (mAuthHelper != null && mAuthHelper.getReporter() != null) {
                mAuthHelper.getReporter().setLogExtension(scene);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (mAuthHelper != null) {
            mAuthHelper.getLoginMaskPhone(timeout, new OnLoginPhoneListener() {
                @Override
                public void onGetLoginPhone(LoginPhoneInfo info) {
                    TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_sim_fetchSuccess), null, new TrackMap().set("scene", scene).set("info", info.toString()));
                    // The cache is updated before the callback, so the callback and any later
                    // getAuthInfoMap caller see the new values in the same map.
                    updateCache(info);
                    if (callback != null) {
                        callback.onSuccess(authInfoMap);
                    }
                }

                @Override
                public void onGetFailed(String msg) {
                    TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_sim_fetchFail), null, new TrackMap().set("scene", scene).set("msg", msg));

                    if (callback != null) {
                        TokenRet tokenRet = null;
                        try {
                            // A non-JSON failure message leaves tokenRet null, and the raw message
                            // is passed on with -104.
                            tokenRet = JSON.parseObject(msg, TokenRet.class);
                        } catch (Throwable ignore) {
                        }
                        if (tokenRet != null) {
                            try {
                                // A numeric code such as "123" is passed through as 123; a
                                // non-numeric or null code makes parseInt throw and falls back to
                                // -104 with the parsed message.
                                callback.onFail(Integer.parseInt(tokenRet.getCode()), tokenRet.getMsg());
                            } catch (Throwable t) {
                                callback.onFail(RPC_ERROR - 2, tokenRet.getMsg());
                            }
                        } else {
                            callback.onFail(RPC_ERROR - 2, msg);
                        }
                    }
                }
            });
        } else if (callback != null) {
            callback.onFail(INIT_ERROR, INIT_ERROR_MSG);
        }
    }

    @Override
    public void getSimToken(String scene, final NumAuthTokenCallback mCallback) {
        initCheck();
        if (mAuthHelper != null && config != null) {
            mAuthHelper.getLoginToken(config.getSimTokenTimeout(), new TokenResultListener() {
                @Override
                public void onTokenSuccess(String info) {
                    LogAdapter.i(TAG, "getLoginToken success");
                    if (TextUtils.isEmpty(info)) {
                        onFail(mCallback, RPC_PARSE_ERROR, RPC_PARSE_ERROR_MSG);
                    } else {
                        try {
                            TokenRet tokenRet = JSON.parseObject(info, TokenRet.class);

                            // A parsed reply with a null callback also goes to onFail, which then
                            // does nothing.
                            if (tokenRet != null && mCallback != null) {
                                mCallback.onGetAuthTokenSuccess(tokenRet.getToken());
                            } else {
                                onFail(mCallback, RPC_PARSE_ERROR, RPC_PARSE_ERROR_MSG);
                            }
                        } catch (Throwable t) {
                            onFail(mCallback, RPC_PARSE_ERROR, RPC_PARSE_ERROR_MSG);
                        }
                    }
                }

                @Override
                public void onTokenFailed(String msg) {
                    LogAdapter.i(TAG, "getLoginToken fail,msg=" + msg);
                    try {
                        // A null parse result or a bad code throws inside the try, so both cases
                        // end as -104 carrying the raw message.
                        TokenRet tokenRet = JSON.parseObject(msg, TokenRet.class);
                        onFail(mCallback, Integer.parseInt(tokenRet.getCode()), tokenRet.getMsg());
                    } catch (Throwable t) {
                        onFail(mCallback, RPC_ERROR - 2, msg);
                    }
                }
            });
        } else {
            onFail(mCallback, INIT_ERROR, INIT_ERROR_MSG);
        }
    }

    @Override
    public void init(@NonNull SimConfig config) {
        this.config = config;
        initCheck();
    }

    @Override
    public void openPage(Context context, final Intent intent, final String scene) {
        LogAdapter.i(TAG, "openPage in scene:" + scene);
        Map<String, String> data = getAuthInfoMap();
        if (!data.isEmpty()) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
            LogAdapter.i(TAG, "openPage with cache");
            context.startActivity(intent);
        } else {
            if (config != null && config.enableBlockWithoutCache()) {
                LogAdapter.i(TAG, "openPage without cache and enable block");
                getSimMaskPhone(config.getPreFetchTimeout(), scene, new CommonDataCallback() {
                    @Override
                    public void onSuccess(Map<String, String> data) {
                        // Reads the cache again through getAuthInfoMap rather than trusting the
                        // callback data, so entries the helper marks stale are cleared and not
                        // attached.
                        Map<String, String> authMap = getAuthInfoMap();
                        for (Map.Entry<String, String> entry : authMap.entrySet()) {
                            intent.putExtra(entry.getKey(), entry.getValue());
                        }
                        LogAdapter.i(TAG, "openPage and fetch success in scene:" + scene);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        LogAdapter.i(TAG, "openPage and fetch fail in scene:" + scene);
                        // A failed fetch still opens the page, just without any carrier extras.
                        context.startActivity(intent);
                    }
                });

            } else {
                LogAdapter.i(TAG, "openPage without cache and disable block " + config);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void preFetch() {
        if (config != null && config.enablePreFetch()) {
            if (!needPrefetch()) {
                LogAdapter.i(TAG, "don't need update cache");
            } else {
                getSimMaskPhone(config.getPreFetchTimeout(), "preFetch", null);
            }
        } else {
            LogAdapter.i(TAG, "disable pre fetch " + config);
        }
    }

}
