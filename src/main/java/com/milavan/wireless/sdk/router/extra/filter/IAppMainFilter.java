package com.milavan.wireless.sdk.router.extra.filter;

import android.net.Uri;

/**
 * Intercepts a uri that needs the app's main screen first, and starts it.
 */
public interface IAppMainFilter {

    boolean filter(Uri uri);

    void initAppMain(Uri uri);
}
