/*
 * Answers the Wenger MTOP settings by delegating each getter to the data provider from
 * MtopDataProviderFactory, so domains, instance and site match the app's main MTOP setup.
 */
package com.milavan.cs.mone;

import com.milavan.cnuni.service.request.MtopDataProviderFactory;
import com.milavan.wenger_base.network.IWengerMtopProvider;

public class LdsMoneMtopProvider implements IWengerMtopProvider {
    @Override
    public String getDailyDomain() {
        // The provider is fetched anew on every call rather than kept in a field.
        return MtopDataProviderFactory.getDataProvider().getDailyDomain();
    }

    @Override
    public String getMtopInstance() {
        return MtopDataProviderFactory.getDataProvider().getMtopInstance();
    }

    @Override
    public String getMtopSite() {
        return MtopDataProviderFactory.getDataProvider().getMtopSite();
    }

    @Override
    public String getOnlineDomain() {
        return MtopDataProviderFactory.getDataProvider().getOnlineDomain();
    }

    @Override
    public String getPreDomain() {
        return MtopDataProviderFactory.getDataProvider().getPreDomain();
    }
}
