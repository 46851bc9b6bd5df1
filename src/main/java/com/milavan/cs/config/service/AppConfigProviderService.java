/*
 * Holds the single app config provider for the process, chosen once by init from the current
 * supply chain id, and forwards its getters to it. init must run before any getter; until then
 * every getter except getAppConfigProvider throws NullPointerException, because the field is still
 * null.
 */
package com.milavan.cs.config.service;

import android.app.Application;
import android.text.TextUtils;

import com.milavan.cnuni.service.base.IAppProvider;
import com.milavan.cnuni.service.request.IMtopDataProvider;
import com.milavan.cs.config.BrAppConfigProvider;
import com.milavan.cs.config.EsAppConfigProvider;
import com.milavan.cs.config.IAppConfigProvider;
import com.milavan.cs.config.MxAppConfigProvider;
import com.milavan.cs.config.UsAppConfigProvider;
import com.milavan.cs.config.model.OssConfig;
import com.milavan.cs.config.model.SlsConfig;
import com.milavan.cs.supplychain.SupplyChainService;

import java.security.InvalidParameterException;

public class AppConfigProviderService {
    private static final AppConfigProviderService INSTANCE = new AppConfigProviderService();

    private IAppConfigProvider appConfigProvider;

    public static AppConfigProviderService getInstance() {
        return INSTANCE;
    }

    /**
     * Ids match exactly and case-sensitively: "MILAVAN_BR" picks BrAppConfigProvider, while
     * "milavan_br", null or any other id throws InvalidParameterException with the id appended to
     * the message.
     */
    public static void init(Application application) {
        IAppConfigProvider appConfigProvider;
        String supplyChainId = SupplyChainService.getInstance().getCurrentSupplyChainId();
        if (TextUtils.equals(supplyChainId, "MILAVAN_MX")) {
            appConfigProvider = new MxAppConfigProvider();
        } else if (TextUtils.equals(supplyChainId, "MILAVAN_US")) {
            appConfigProvider = new UsAppConfigProvider();
        } else if (TextUtils.equals(supplyChainId, "MILAVAN_BR")) {
            appConfigProvider = new BrAppConfigProvider();
        } else if (TextUtils.equals(supplyChainId, "MILAVAN_ES")) {
            appConfigProvider = new EsAppConfigProvider();
        } else {
            throw new InvalidParameterException("无效链主：" + supplyChainId);
        }
        // The chosen provider's data provider gets the application before the provider is
        // published, so its header and identity getters have it from the first request.
        appConfigProvider.getMtopDataProvider().setApplication(application);

        // A later init replaces the provider, while earlier references to the old one keep
        // pointing to it.
        INSTANCE.appConfigProvider = appConfigProvider;
    }

    public IAppConfigProvider getAppConfigProvider() {
        return appConfigProvider;
    }

    public IAppProvider getAppProvider() {
        return appConfigProvider.getAppProvider();
    }

    public IMtopDataProvider getMtopDataProvider() {
        return appConfigProvider.getMtopDataProvider();
    }

    public OssConfig getOssConfig() {
        return appConfigProvider.getOssConfig();
    }

    public SlsConfig getSlsConfig() {
        return appConfigProvider.getSlsConfig();
    }
}
