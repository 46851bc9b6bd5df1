/*
 * Defines the per-site configuration contract that each site provider fills in. The
 * implementations shown build their config objects once and return the same instances on every
 * call.
 */
package com.milavan.cs.config;

import com.milavan.cnuni.service.base.IAppProvider;
import com.milavan.cnuni.service.request.IMtopDataProvider;
import com.milavan.cs.config.model.AppVersionConfig;
import com.milavan.cs.config.model.OssConfig;
import com.milavan.cs.config.model.SlsConfig;

/**
 * 提供各站点各自配置的provider
 */

public interface IAppConfigProvider {

    /**
     * The implementations shown return a lowercase two-letter code: "br", "es", "mx" or "us".
     */
    String getRegion();

    String getSpma();

    String getDefaultLanguage();

    SlsConfig getSlsConfig();

    OssConfig getOssConfig();

    AppVersionConfig getAppVersionConfig();

    IMtopDataProvider getMtopDataProvider();

    IAppProvider getAppProvider();

}
