/*
 * Answers the SDK's MTOP settings by forwarding each of the five getters to
 * MtopDataProviderService.getDataProvider(). The provider is looked up on every call rather than
 * stored, so whichever provider is registered at call time supplies the domains, instance and
 * site.
 */
package com.milavan.ap.core.mone;

import com.milavan.ap.core.mtop.MtopDataProviderService;
import com.milavan.wenger_base.network.IWengerMtopProvider;

/**
 * 菜鸟mone sdk mtop配置提供类
 */
public class MoneMtopProvider implements IWengerMtopProvider {


    @Override
    public String getDailyDomain() {
        return MtopDataProviderService.getDataProvider().getDailyDomain();
    }

    @Override
    public String getMtopInstance() {
        return MtopDataProviderService.getDataProvider().getMtopInstance();
    }

    @Override
    public String getMtopSite() {
        return MtopDataProviderService.getDataProvider().getMtopSite();
    }

    @Override
    public String getOnlineDomain() {
        return MtopDataProviderService.getDataProvider().getOnlineDomain();
    }

    @Override
    public String getPreDomain() {
        return MtopDataProviderService.getDataProvider().getPreDomain();
    }


}
