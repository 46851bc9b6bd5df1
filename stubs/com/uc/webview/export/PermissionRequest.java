// Stand-in for the UC web view core (not served by any registry): pages load into the system WebView.
package com.uc.webview.export;

import android.net.Uri;

public class PermissionRequest {
    private final android.webkit.PermissionRequest system;

    public PermissionRequest(android.webkit.PermissionRequest system) {
        this.system = system;
    }

    public Uri getOrigin() { return system == null ? null : system.getOrigin(); }

    public String[] getResources() { return system == null ? new String[0] : system.getResources(); }

    public void grant(String[] resources) { if (system != null) system.grant(resources); }

    public void deny() { if (system != null) system.deny(); }
}
