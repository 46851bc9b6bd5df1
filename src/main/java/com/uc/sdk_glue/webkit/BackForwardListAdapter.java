/*
 * Wraps a core back/forward history list for the exported WebView API and turns a null or empty
 * list into sentinel results instead of calling into it. Each item getter builds a fresh
 * WebHistoryItemAdapter around the core item, so two calls for the same index return different
 * wrapper objects.
 */
package com.uc.sdk_glue.webkit;

import com.uc.webkit.impl.WebBackForwardListImpl;
import com.uc.webview.export.WebBackForwardList;
import com.uc.webview.export.WebHistoryItem;

public final class BackForwardListAdapter extends WebBackForwardList {
    private WebBackForwardListImpl backForwardList;

    public BackForwardListAdapter(WebBackForwardListImpl list) {
        this.backForwardList = list;
    }

    @Override
    public final int getCurrentIndex() {
        return (this.backForwardList == null || this.backForwardList.getSize() <= 0) ? -1 : this.backForwardList.getCurrentIndex();
    }

    @Override
    public final WebHistoryItem getCurrentItem() {
        return (this.backForwardList == null || this.backForwardList.getSize() <= 0) ? null : new WebHistoryItemAdapter(this.backForwardList.getCurrentItem());
    }

    @Override
    public final WebHistoryItem getItemAtIndex(int index) {
        // The index goes to the core list unchanged; this method checks only that the list exists
        // and is non-empty.
        return (this.backForwardList == null || this.backForwardList.getSize() <= 0) ? null : new WebHistoryItemAdapter(this.backForwardList.getItemAtIndex(index));
    }

    @Override
    public final int getSize() {
        // A null list reports size -1, while an empty list reports its real size 0.
        // getCurrentIndex, by contrast, gives -1 in both cases.
        return this.backForwardList != null ? this.backForwardList.getSize() : -1;
    }
}
