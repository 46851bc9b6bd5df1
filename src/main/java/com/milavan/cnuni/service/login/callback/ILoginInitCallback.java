/*
 * Hooks run by CNLoginSDKAdapterV2.initCNLoginSDK: beforeLogin before any SDK setup, and
 * beforeLoginConfigInit after the environment is set.
 */
package com.milavan.cnuni.service.login.callback;

import android.app.Application;

public interface ILoginInitCallback {

    void beforeLogin(Application application);

    void beforeLoginConfigInit(Application application);

    void afterLogin();

}
