/*
 * Settings that init hands to the number-auth service: a nullable secret key, two timeouts and
 * feature switches.
 */
package com.milavan.cnlogin.base.service.sim;

import androidx.annotation.Nullable;

public interface SimConfig {
    @Nullable
    String getSecretKey();

    int getPreFetchTimeout();

    int getSimTokenTimeout();


    boolean enablePreFetch();

    boolean enableSimLogin();

    boolean enableSimRegister();

    boolean enableBlockWithoutCache();
}
