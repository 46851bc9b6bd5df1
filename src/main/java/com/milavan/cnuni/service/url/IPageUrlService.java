package com.milavan.cnuni.service.url;

import android.content.Context;

/**
 * Contract for page URL services; implementations return their page version string.
 */
public interface IPageUrlService {
    String getPageVersion();

    /**
     * The page version to use from now on (checked against the app), stored for later runs.
     */
    String getAndSaveValidVersion(Context context);
}
