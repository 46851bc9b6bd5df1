/*
 * Provider for a separate region that swaps in its own online and pre-release hosts, its own
 * instance name and a four-entry Orange host list, and supplies no request monitor.
 */
package com.milavan.cs.config.mtopprovider;

import com.milavan.cnuni.service.request.monitor.IMtopMonitor;

public class EsMtopDataProvider extends LdsAppMtopDataProvider {
    /**
     * Returns null where the base provider builds a new monitor on each call.
     */
    @Override
    public IMtopMonitor getMtopMonitor() {
        return null;
    }

    @Override
    public String getOnlineDomain() {
        return "eu-acs.aliexpress.com";
    }

    @Override
    public String getPreDomain() {
        return "eu-pre-acs.aliexpress.com";
    }

    @Override
    public String getDailyDomain() {
        return "acs.waptest.taobao.com";
    }

    @Override
    public String[] getOrangeHostList() {
        String[] hosts = new String[4];
        hosts[0] = "eu-acs.aliexpress.com";
        hosts[1] = "acs.m.taobao.com";
        hosts[2] = "eu-pre-acs.aliexpress.com";
        hosts[3] = "acs.waptest.taobao.com";
        return hosts;
    }

    @Override
    public String getMtopInstance() {
        return "AE-EU";
    }
}
