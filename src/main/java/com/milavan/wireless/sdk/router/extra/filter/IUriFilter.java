package com.milavan.wireless.sdk.router.extra.filter;

import android.net.Uri;

/**
 * Intercepts a uri before it is routed: true means it was handled.
 */
public interface IUriFilter {

    boolean filter(Uri uri);
}
