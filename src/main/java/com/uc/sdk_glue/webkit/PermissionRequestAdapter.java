/*
 * Exposes a core permission request through the exported PermissionRequest type by forwarding each
 * call unchanged to the wrapped request.
 */
package com.uc.sdk_glue.webkit;

import android.net.Uri;

import com.uc.aosp.android.webkit.AospPermissionRequest;
import com.uc.webkit.impl.PermissionRequestImpl;
import com.uc.webview.export.PermissionRequest;

final class PermissionRequestAdapter extends PermissionRequest {
    /**
     * Typed as the AOSP interface but set from a PermissionRequestImpl. No method checks it for
     * null, so the request passed in must be non-null.
     */
    private AospPermissionRequest delegate;

    public PermissionRequestAdapter(PermissionRequestImpl request) {
        this.delegate = request;
    }

    @Override
    public final void deny() {
        this.delegate.deny();
    }

    @Override
    public final Uri getOrigin() {
        return this.delegate.getOrigin();
    }

    @Override
    public final String[] getResources() {
        return this.delegate.getResources();
    }

    @Override
    public final void grant(String[] resources) {
        this.delegate.grant(resources);
    }
}
