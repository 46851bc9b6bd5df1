package com.milavan.cs.global.es.page;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.lds.biz.base.home.url.LdsPageUrlService;
import com.milavan.lds.biz.base.page.PageKey;

/**
 * The Spanish app's H5 page addresses (route /ap_feature_page/page_url); its home page is the
 * courier's home.
 */
@Route(path = "/ap_feature_page/page_url")
public class EsPageUrlService extends LdsPageUrlService {

    @Override
    public String getHomePageKey() {
        return PageKey.MY_HOME;
    }
}
