/*
 * Holds the text the clipboard action copies, filled from the page's JSON.
 */
package com.milavan.cnuni.service.bridge.clipboard;

public class ClipboardRequest {
    public String content;
}
