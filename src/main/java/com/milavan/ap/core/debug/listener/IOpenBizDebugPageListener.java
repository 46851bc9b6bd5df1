/*
 * Callback that opens a debug page for a given Context.
 */
package com.milavan.ap.core.debug.listener;

import android.content.Context;

public interface IOpenBizDebugPageListener {
    void open(Context context);
}
