package com.milavan.cs.config;

import com.milavan.cnuni.service.base.IAppProvider;
import com.milavan.cnuni.service.request.IMtopDataProvider;
import com.milavan.cs.config.appprovider.EsAppProvider;
import com.milavan.cs.config.model.AppVersionConfig;
import com.milavan.cs.config.model.OssConfig;
import com.milavan.cs.config.model.SlsConfig;
import com.milavan.cs.config.mtopprovider.EsMtopDataProvider;

/**
 * Supplies the fixed settings for the "es" site: region and default language both "es", the shared
 * spma, log-service and object-storage settings, the version-check location, and the es data and
 * app providers. Each object is built once, while the instance is constructed, and the getters
 * hand back those same instances. Unlike the br, mx and us providers, its log and storage settings
 * point at the eu-central-1 region with their own project, log store and bucket.
 */
public class EsAppConfigProvider implements IAppConfigProvider {

    /**
     * The initializers call the private create methods in declaration order; none depends on
     * another field, so the order carries no meaning.
     */
    private final SlsConfig slsConfig = createSlsConfig();

    private final OssConfig ossConfig = createOssConfig();

    private final AppVersionConfig appVersionConfig = createAppVersionConfig();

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
        // Here the language code happens to match the region code, which is not so for br or us.
        return "es";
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
        // Read by callers as the site identifier; it is the only value that tells this provider
        // apart from the mx one, which also uses language "es".
        return "es";
    }

    @Override
    public SlsConfig getSlsConfig() {
        return slsConfig;
    }

    @Override
    public String getSpma() {
        return "a2dmx";
    }

    /**
     * The version file path uses the "apk_es" folder, and the namespace ends in "_es", matching
     * the region.
     */
    private AppVersionConfig createAppVersionConfig() {
        return AppVersionConfig.builder()
                .versionUrl("https://app-files-eu.example/apk_es/version.txt")
                .versionInfoNamespace("app_version_info_es")
                .build();
    }

    /**
     * The log project and log store here are used only by this site among the providers shown.
     */
    private SlsConfig createSlsConfig() {
        return SlsConfig.builder()
                .enable(true)
                .endPoint("https://eu-central-1.log.aliyuncs.com")
                .project("cnglobal-lds-epod-es-log")
                .logStore("cnglobal_app_log")
                .build();
    }

    /**
     * The bucket and endpoint here differ from the bucket shared by br, mx and us.
     */
    private OssConfig createOssConfig() {
        return OssConfig.builder()
                .endPoint("https://oss-eu-central-1.aliyuncs.com")
                .bucketName("cnidsapp")
                .build();
    }

    private IMtopDataProvider createMtopDataProvider() {
        return new EsMtopDataProvider();
    }

    private IAppProvider createAppProvider() {
        return new EsAppProvider();
    }

}
