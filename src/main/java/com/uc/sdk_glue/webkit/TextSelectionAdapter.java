/*
 * Lets the core text selection UI consult an app's selection client, forwarding each menu query,
 * click and position update to it. When the client is null, defaults keep the built-in menu:
 * search and share items are shown, no custom menu is used, clicks are not reported as handled,
 * and show and position updates are dropped.
 */
package com.uc.sdk_glue.webkit;

import android.graphics.Point;
import android.graphics.Rect;

import com.uc.aosp.android.webkit.AospTextSelectionClient;
import com.uc.webview.export.extension.TextSelectionExtension;

public final class TextSelectionAdapter implements AospTextSelectionClient {
    private TextSelectionExtension.TextSelectionClient client;

    public TextSelectionAdapter(TextSelectionExtension.TextSelectionClient textSelectionClient) {
        this.client = textSelectionClient;
    }

    public final boolean onSearchClicked(String text) {
        return this.client != null ? this.client.onSearchClicked(text) : false;
    }

    public final boolean shouldShowSearchItem() {
        return this.client != null ? this.client.shouldShowSearchItem() : true;
    }

    public final boolean shouldShowShareItem() {
        return this.client != null ? this.client.shouldShowShareItem() : true;
    }

    public final boolean needCustomMenu() {
        return this.client != null ? this.client.needCustomMenu() : false;
    }

    public final boolean onShareClicked(String text) {
        return this.client != null ? this.client.onShareClicked(text) : false;
    }

    public final void showSelectionMenu(boolean show) {
        if (this.client != null) {
            this.client.showSelectionMenu(show);
        }
    }

    /**
     * The two points and two handle rectangles pass through unchanged; no coordinate conversion
     * happens here.
     */
    public final void onUpdateMenuPosition(Point startPoint, Point endPoint, Rect startHandle, Rect endHandle) {
        if (this.client != null) {
            this.client.onUpdateMenuPosition(startPoint, endPoint, startHandle, endHandle);
        }
    }
}
