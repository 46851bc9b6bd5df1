package com.milavan.cnuni.service.url;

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
}
