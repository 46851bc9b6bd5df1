package com.milavan.ap.feature.intf.page;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Page URLs come either from a version or from a page key plus a url.
 */
public interface IPageUrlService extends IProvider {
    /**
     * Get the home page key of page service
     */
    public String getHomePageKey();

    /**
     * Generate page url by version
     */
    public String getPageUrlByVersion(String version);

    /**
     * Generate page url for the given page key
     */
    public String genPageUrl(String pageKey, String url);
}
