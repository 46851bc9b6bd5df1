/*
 * Supplies the settings for setting up an MTOP client instance: identity strings, the build
 * environment, request headers, per-environment indexes and feature flags; each implementation
 * decides where every value comes from.
 */
package com.milavan.cs.mtop.config;

import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

public interface IMtopConfig {
    public String getMtopInstanceId();

    public EnvModeEnum getBuildEnv();

    public String getTtid();

    public String getAppVersion();

    public String getUserAgent();

    public Map<String, String> getHeaders();

    /**
     * 是否支持自动登录
     *
     * @return
     */
    public boolean isSupportAutoLogin();

    public int getMtopOnlineIndex();

    public int getMtopPrepareIndex();

    public int getMtopDailyIndex();

    /**
     * 是否Debug模式
     * @return
     */
    public boolean isDebug();
}
