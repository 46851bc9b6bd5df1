/*
 * Builds H5 page URLs from a base address, a module folder and a hash route, using a separate dev
 * base only for a debuggable build in the H5 pre environment.
 */
package com.milavan.lds.biz.base.home.url;

import com.milavan.ap.core.page.DefaultPageUrlService;
import com.milavan.ap.runtime.MilavanRuntime;

public abstract class LdsPageUrlService extends DefaultPageUrlService {

    @Override
    public String genPageUrl(String module, String page) {
        String baseUrl = "https://g.alicdn.com/milavan_local/lds_epod_app/";
        if (MilavanRuntime.getInstance().isDebuggable()) {
            if (MilavanRuntime.getInstance().isH5PreEnv()) {
                baseUrl = "https://dev.g.alicdn.com/milavan_local/lds_epod_app/";
            }
        }
        // Module and page are appended unescaped, so module "order" and page "list" give base +
        // "order/index.html#/list".
        return baseUrl + module + "/index.html#/" + page;
    }
}
