package com.milavan.cs.config;

import com.milavan.cnuni.service.base.IAppProvider;
import com.milavan.cnuni.service.request.IMtopDataProvider;
import com.milavan.cs.config.appprovider.UsAppProvider;
import com.milavan.cs.config.model.AppVersionConfig;
import com.milavan.cs.config.model.OssConfig;
import com.milavan.cs.config.model.SlsConfig;
import com.milavan.cs.config.mtopprovider.UsMtopDataProvider;

/**
 * Supplies the fixed settings for the "us" site: region "us", default language "en", the shared
 * spma, the version-check location, and the us data and app providers. Its log and storage
 * settings are the same values as br and mx. All are created once, while the instance is
 * constructed, and each getter returns the instance stored in its field.
 */
public class UsAppConfigProvider implements IAppConfigProvider {

    /**
     * Initializers run in declaration order through the private create methods; none reads another
     * field, so they can be reordered safely.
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
        // This is the only provider shown whose default language is "en".
        return "en";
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
        // The region code "us" identifies this site.
        return "us";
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
     * Version data is looked up under the "apk_us" folder and the "_us" namespace suffix.
     */
    private AppVersionConfig createAppVersionConfig() {
        return AppVersionConfig.builder()
                .versionUrl("https://app-files.example/apk_us/version.txt")
                .versionInfoNamespace("app_version_info_us")
                .build();
    }

    /**
     * The log settings are identical to those of br and mx.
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
     * The bucket and endpoint here are the same as in the br and mx providers.
     */
    private OssConfig createOssConfig() {
        return OssConfig.builder()
                .endPoint("https://oss-us-east-1.aliyuncs.com")
                .bucketName("aebr-epod-oss")
                .build();
    }

    private IMtopDataProvider createMtopDataProvider() {
        return new UsMtopDataProvider();
    }

    private IAppProvider createAppProvider() {
        return new UsAppProvider();
    }

}
