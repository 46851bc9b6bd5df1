package com.milavan.cnuni.service.url;

import android.content.Context;

import com.milavan.cnuni.service.MilavanRuntime;

/**
 * 页面求情url和落地页网址服务
 * 业务层如果支持，继承此类
 */
public abstract class BasePageUrlService implements IPageUrlService {

    /**
     * The page version this run uses, once a subclass has worked it out.
     */
    protected volatile String versionUsed;

    /**
     * The config (orange) group that carries the page versions.
     */
    public abstract String getOrangeGroupName();

    public String getVersionUsed() {
        return versionUsed;
    }

    /**
     * The page version that ships with the app; none unless the app's service names one.
     */
    public String getDefaultPageVersion() {
        return null;
    }

    /**
     * The page version this run uses: worked out (and stored) on first use, then kept until
     * updateH5Version.
     */
    public String getPageVersion(Context context) {
        if (versionUsed == null || versionUsed.trim().isEmpty()) {
            versionUsed = getAndSaveValidVersion(context);
        }
        return versionUsed;
    }

    @Override
    public String getPageVersion() {
        return getPageVersion(MilavanRuntime.getInstance().getApplication());
    }

    /**
     * The address of the page with this key in the page version this run uses.
     */
    public String getPageUrlByVersion(Context context, String pageKey) {
        return genPageUrl(getPageVersion(context), pageKey);
    }

    /**
     * The address of the page with this key in the given page version (an empty key gives the
     * version's base address); pages of the online env come from the online host, others from the
     * pre-release host.
     */
    public String genPageUrl(String version, String pageKey) {
        String host = MilavanRuntime.getInstance().isOnlineEnv()
                ? "https://cdn.example/local_app/lds_epod_app/" : "https://dev.cdn.example/local_app/lds_epod_app/";
        return host + version + "/index.html#/" + pageKey;
    }

    /**
     * Takes the page version that is valid now (a newer one that the config brought since the last
     * home start) for the pages opened from now on.
     */
    public void updateH5Version() {
        versionUsed = getAndSaveValidVersion(MilavanRuntime.getInstance().getApplication());
    }
}
