// Stand-in for the UC web view core (not served by any registry): pages load into the system WebView.
package com.uc.webview.export.extension;

public class RenderProcessGoneDetail {
    private final boolean didCrash;
    private final int rendererPriorityAtExit;

    public RenderProcessGoneDetail(boolean didCrash, int rendererPriorityAtExit) {
        this.didCrash = didCrash;
        this.rendererPriorityAtExit = rendererPriorityAtExit;
    }

    public boolean didCrash() { return didCrash; }

    public int rendererPriorityAtExit() { return rendererPriorityAtExit; }
}
