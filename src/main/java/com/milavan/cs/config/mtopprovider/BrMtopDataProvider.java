/*
 * Gives one regional provider its own daily, online and pre-release hosts and instance name,
 * though each override returns the same value the base provider already returns.
 */
package com.milavan.cs.config.mtopprovider;

public class BrMtopDataProvider extends LdsAppMtopDataProvider {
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
}
