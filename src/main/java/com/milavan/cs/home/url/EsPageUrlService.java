/*
 * Always reads the H5 version config from the fixed KEY_H5_PAGE_VERSION group.
 */
package com.milavan.cs.home.url;

import androidx.annotation.NonNull;

public class EsPageUrlService extends BaseLdsPageUrlService {

    @NonNull
    @Override
    public String getOrangeGroupName() {
        return KEY_H5_PAGE_VERSION;
    }
}
