package com.milavan.wireless.sdk.router.extra;

import android.os.Bundle;

/**
 * Null-safe reader over a result bundle.
 */
public class BundleWarp {

    private final Bundle bundle;

    public BundleWarp(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
