/*
 * Regional provider whose host and instance overrides return the base provider's values, while its
 * Orange host list swaps in two hosts of its own and keeps the daily test host last.
 */
package com.milavan.cs.config.mtopprovider;

public class UsMtopDataProvider extends LdsAppMtopDataProvider {
    @Override
    public String getDailyDomain() {
        return "acs.waptest.taobao.com";
    }

    @Override
    public String getMtopInstance() {
        return "AE-BR";
    }

    @Override
    public String getOnlineDomain() {
        return "use-acs.aliexpress.com";
    }

    @Override
    public String getPreDomain() {
        return "use-pre-acs.aliexpress.com";
    }

    @Override
    public String[] getOrangeHostList() {
        String[] hosts = new String[3];
        hosts[0] = "cn-acs.m.milavan.com";
        hosts[1] = "acs.wapa.milavan.com";
        hosts[2] = "acs.waptest.taobao.com";
        return hosts;
    }
}
