/*
 * Supplies SimConfig values from ConfigAdapter switches and leaves getSecretKey and
 * enableBlockWithoutCache to subclasses. Login and registration share one gate: a remote switch
 * plus a non-empty secret key.
 */
package com.milavan.cnlogin.base.service.sim;

import android.text.TextUtils;

import com.milavan.cnlogin.base.utils.config.ConfigAdapter;

public abstract class DefaultSimConfig implements SimConfig {
    public static String LOGIN_TOKEN_TIMEOUT = "loginTokenTimout";
    public static String PREFETCH_TIMEOUT = "preFetchTimout";

    /**
     * Both timeouts pass 3000 to getSwitch as the default argument, so each can be tuned by its
     * own key.
     */
    @Override
    public int getPreFetchTimeout() {
        return ConfigAdapter.getSwitch(PREFETCH_TIMEOUT, 3000);
    }

    @Override
    public int getSimTokenTimeout() {
        return ConfigAdapter.getSwitch(LOGIN_TOKEN_TIMEOUT, 3000);
    }

    @Override
    public boolean enablePreFetch() {
        return ConfigAdapter.getSwitch("enable_auth_prefetch", true);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a subclass returning null from getSecretKey
     * turns login off even when the switch is on.
     */
    @Override
    public boolean enableSimLogin() {

        return ConfigAdapter.getSwitch("enableNumAuthService",false) && !TextUtils.isEmpty(getSecretKey());
    }

    /**
     * Gated exactly like login, so overriding enableSimLogin changes both.
     */
    @Override
    public boolean enableSimRegister() {
        return enableSimLogin();
    }
}
