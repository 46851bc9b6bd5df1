/*
 * Builds page URLs from the current page version: getPageUrlByVersion reads that version from the
 * H5UpgradeService singleton and passes it with the path to genPageUrl, while init does nothing.
 */
package com.milavan.ap.core.page;

import android.content.Context;

import com.milavan.ap.core.upgrade.H5UpgradeService;
import com.milavan.ap.feature.intf.page.IPageUrlService;

public abstract class DefaultPageUrlService implements IPageUrlService {

    private static final String TAG = "DefaultPageUrlService";


    @Override
    public void init(Context context) {

    }

    @Override
    public String getPageUrlByVersion(String path) {
        String pageVersion = H5UpgradeService.getInstance().getPageVersion();
        return genPageUrl(pageVersion, path);
    }

}
