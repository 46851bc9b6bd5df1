/*
 * Lazily creates one shared instance of the base global page URL set on the first getInstance()
 * call and returns that instance afterwards.
 */
package com.milavan.cnuni.app.ecos;

import com.milavan.cs.home.model.BaseGlobalPageUrls;

/**
 * 全球化
 */
public class EsGlobalPageUrls extends BaseGlobalPageUrls {
    private static EsGlobalPageUrls instance;

    public static EsGlobalPageUrls getInstance() {
        if (instance == null) {
            instance = new EsGlobalPageUrls();
        }
        return instance;
    }

}
