/*
 * Serves the exported web view database interface from one eagerly created instance, forwarding
 * each operation to the AOSP database resolved for a stored context.
 */
package com.uc.sdk_glue.webkit;

import android.content.Context;

import com.uc.aosp.android.webkit.AospWebViewDatabase;
import com.uc.webview.internal.interfaces.IWebViewDatabase;

public final class WebViewDatabaseAdapter implements IWebViewDatabase {
    private static final WebViewDatabaseAdapter instance = new WebViewDatabaseAdapter();
    /**
     * Shared by all callers: each getInstance call replaces it, so every method uses the context
     * from the most recent call, and null before the first one.
     */
    private static Context context = null;

    public static WebViewDatabaseAdapter getInstance(Context context) {
        WebViewDatabaseAdapter.context = context;
        return instance;
    }

    @Override
    public final void clearFormData() {
        // The AOSP database is looked up on each call rather than kept, so a changed context takes
        // effect at once.
        AospWebViewDatabase.getInstance(context).clearFormData();
    }

    @Override
    public final void clearHttpAuthUsernamePassword() {
        AospWebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
    }

    @Override
    public final void clearUsernamePassword() {
        AospWebViewDatabase.getInstance(context);
    }

    @Override
    public final boolean hasFormData() {
        return AospWebViewDatabase.getInstance(context).hasFormData();
    }

    @Override
    public final boolean hasHttpAuthUsernamePassword() {
        return AospWebViewDatabase.getInstance(context).hasHttpAuthUsernamePassword();
    }

    @Override
    public final boolean hasUsernamePassword() {
        AospWebViewDatabase.getInstance(context);
        return false;
    }
}
