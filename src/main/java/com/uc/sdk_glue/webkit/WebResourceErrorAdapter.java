/*
 * Presents a core resource error as an exported WebResourceError, reading the description and code
 * from the wrapped error on each call.
 */
package com.uc.sdk_glue.webkit;

import com.uc.webkit.impl.WebResourceErrorImpl;
import com.uc.webview.export.WebResourceError;

final class WebResourceErrorAdapter extends WebResourceError {
    /**
     * Must be non-null, since neither getter checks it.
     */
    private final WebResourceErrorImpl error;

    public WebResourceErrorAdapter(WebResourceErrorImpl error) {
        this.error = error;
    }

    @Override
    public final CharSequence getDescription() {
        return this.error.getDescription();
    }

    @Override
    public final int getErrorCode() {
        return this.error.getErrorCode();
    }
}
