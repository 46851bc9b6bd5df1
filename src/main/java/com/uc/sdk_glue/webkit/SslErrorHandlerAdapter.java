/*
 * Lets exported SSL error callbacks settle a core SSL error by forwarding cancel and proceed to
 * the wrapped handler.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.AospSslErrorHandler;
import com.uc.webview.export.SslErrorHandler;

public final class SslErrorHandlerAdapter extends SslErrorHandler {
    private AospSslErrorHandler delegate;

    public SslErrorHandlerAdapter(AospSslErrorHandler handler) {
        this.delegate = handler;
    }

    @Override
    public final void cancel() {
        // With a null handler both calls do nothing, so the error is neither cancelled nor
        // allowed.
        if (this.delegate != null) {
            this.delegate.cancel();
        }
    }

    @Override
    public final void proceed() {
        if (this.delegate != null) {
            this.delegate.proceed();
        }
    }
}
