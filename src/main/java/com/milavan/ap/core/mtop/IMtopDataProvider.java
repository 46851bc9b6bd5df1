package com.milavan.ap.core.mtop;

import com.milavan.ap.core.mtop.monitor.IMtopMonitor;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

/**
 * Supplies mtop settings: site, instance tag, environment, a domain for each environment, extra
 * headers and params, and mock headers. It also holds the registered monitors.
 */
public interface IMtopDataProvider {

    String getMtopSite();

    /**
     * return mtop instance tag
     * 返回mtop实例标记
     */
    String getMtopInstance();

    /**
     * return user agent
     * 返回user agent
     */
    String getUserAgent();

    /**
     * return extra headers
     * 返回额外的header信息
     */
    Map<String, String> getExtraHeaders();

    /**
     * return extra data params
     * 返回额外的参数
     */
    Map<String, String> getExtraDataParams();

    EnvModeEnum getEnvMode();

    ILoginProxy getLoginProxy();

    String getOnlineDomain();

    /**
     * 获取mtop预发域名
     */
    String getPreDomain();

    /**
     * 获取mtop日常域名
     */
    String getDailyDomain();

    /**
     * 获取 mock header
     */
    Map<String, String> getMockHeaders();

    /**
     * 设置 mock header
     */
    void setMockHeaders(Map<String, String> mockHeaders);

    /**
     * Adds to the list that getMtopMonitorList returns. removeMtopMonitor takes the monitor back
     * out.
     */
    void addMtopMonitor(IMtopMonitor iMtopMonitor);

    void removeMtopMonitor(IMtopMonitor iMtopMonitor);

    List<IMtopMonitor> getMtopMonitorList();
}
