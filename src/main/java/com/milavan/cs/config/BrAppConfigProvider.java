/*
 * Supplies the fixed settings for the "br" site: region "br", default language "pt", the shared
 * spma, log-service and object-storage settings, the version-check location, and the br data and
 * app providers. Every config object and provider is built once, while the instance is
 * constructed, and the getters return those same instances each time.
 */
package com.milavan.cs.config;

import com.milavan.cnuni.service.base.IAppProvider;
import com.milavan.cnuni.service.request.IMtopDataProvider;
import com.milavan.cs.config.appprovider.BrAppProvider;
import com.milavan.cs.config.model.AppVersionConfig;
import com.milavan.cs.config.model.OssConfig;
import com.milavan.cs.config.model.SlsConfig;
import com.milavan.cs.config.mtopprovider.BrMtopDataProvider;

public class BrAppConfigProvider implements IAppConfigProvider {

    /**
     * The field initializers call the private create methods in declaration order. None of them
     * reads instance state, so reordering the fields is harmless.
     */
    private final SlsConfig slsConfig = createSlsConfig();

    private final OssConfig ossConfig = createOssConfig();

    private final AppVersionConfig appVersionConfig = createAppVersionConfig();

    /**
     * Each instance of this class builds its own provider, so two instances never share one.
     */
    private final IMtopDataProvider mtopDataProvider = createMtopDataProvider();

    private final IAppProvider appProvider = createAppProvider();

    @Override
    public IAppProvider getAppProvider() {
        return appProvider;
    }

    @Override
    public AppVersionConfig getAppVersionConfig() {
        return appVersionConfig;
    }

    @Override
    public String getDefaultLanguage() {
        // The language code ("pt") is not the same as the region code returned by getRegion.
        return "pt";
    }

    @Override
    public IMtopDataProvider getMtopDataProvider() {
        return mtopDataProvider;
    }

    @Override
    public OssConfig getOssConfig() {
        return ossConfig;
    }

    @Override
    public String getRegion() {
        return "br";
    }

    @Override
    public SlsConfig getSlsConfig() {
        return slsConfig;
    }

    @Override
    public String getSpma() {
        // Returns the same value as the es, mx and us providers.
        return "a2dmx";
    }

    /**
     * The version file path and the namespace key both carry this site's suffix; the other sites
     * differ only there.
     */
    private AppVersionConfig createAppVersionConfig() {
        return AppVersionConfig.builder()
                .versionUrl("https://app-files.example/apk/version.txt")
                .versionInfoNamespace("app_version_info_br")
                .build();
    }

    /**
     * These log settings are identical to those of the mx and us providers, so logs from all three
     * sites land in one project and log store.
     */
    private SlsConfig createSlsConfig() {
        return SlsConfig.builder()
                .enable(true)
                .endPoint("http://us-east-1.log.aliyuncs.com")
                .project("cnexport-local-lds-aebr")
                .logStore("aebr-epod-sls")
                .build();
    }

    /**
     * The bucket and endpoint are the same as those used by the mx and us providers.
     */
    private OssConfig createOssConfig() {
        return OssConfig.builder()
                .endPoint("https://oss-us-east-1.aliyuncs.com")
                .bucketName("aebr-epod-oss")
                .build();
    }

    /**
     * A new provider instance is created for each config-provider instance.
     */
    private IMtopDataProvider createMtopDataProvider() {
        return new BrMtopDataProvider();
    }

    private IAppProvider createAppProvider() {
        return new BrAppProvider();
    }

}
