package com.milavan.cs.config;

import com.milavan.cnuni.service.base.IAppProvider;
import com.milavan.cnuni.service.request.IMtopDataProvider;
import com.milavan.cs.config.appprovider.MxAppProvider;
import com.milavan.cs.config.model.AppVersionConfig;
import com.milavan.cs.config.model.OssConfig;
import com.milavan.cs.config.model.SlsConfig;
import com.milavan.cs.config.mtopprovider.MxMtopDataProvider;

/**
 * Supplies the fixed settings for the "mx" site: region "mx", default language "es", the shared
 * spma, the version-check location, and the mx data and app providers. Its log and storage
 * settings are the same values used by br and us. Each object is built once, while the instance is
 * constructed, and the getters return those same instances.
 */
public class MxAppConfigProvider implements IAppConfigProvider {

    /**
     * Field initializers run in declaration order through the private create methods. Those
     * methods read no instance state, so the order is not significant.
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
        // The language matches the es site, so only the region code tells the two apart.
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
        // The region code is "mx", so getRegion, not the language, separates this site from es.
        return "mx";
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
     * The "apk_mx" folder and the "_mx" namespace suffix are all that separate this from the br
     * and us version settings.
     */
    private AppVersionConfig createAppVersionConfig() {
        return AppVersionConfig.builder()
                .versionUrl("https://app-files.example/apk_mx/version.txt")
                .versionInfoNamespace("app_version_info_mx")
                .build();
    }

    /**
     * The project and log store are the same as those of br and us, so this site's logs share
     * their destination.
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
     * This site shares its bucket with br and us.
     */
    private OssConfig createOssConfig() {
        return OssConfig.builder()
                .endPoint("https://oss-us-east-1.aliyuncs.com")
                .bucketName("aebr-epod-oss")
                .build();
    }

    private IMtopDataProvider createMtopDataProvider() {
        return new MxMtopDataProvider();
    }

    private IAppProvider createAppProvider() {
        return new MxAppProvider();
    }

}
