package com.milavan.wenger_base.network;

/**
 * Supplies MTopHelper with the Mtop instance id and per-environment domains.
 */
public interface IWengerMtopProvider {

    /**
     * Mtop 实例标识
     */
    String getMtopInstance();

    /**
     * Mtop Daily环境
     */
    String getDailyDomain();

    /**
     * Mtop 预发环境
     */
    String getPreDomain();

    /**
     * Mtop 线上环境
     */
    String getOnlineDomain();

    /**
     * Mtop 站点
     */
    String getMtopSite();

}
