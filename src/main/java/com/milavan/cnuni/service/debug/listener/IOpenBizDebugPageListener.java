/*
 * Defines a callback that opens a debug page from a given Android context.
 */
package com.milavan.cnuni.service.debug.listener;

import android.content.Context;

public interface IOpenBizDebugPageListener {

    void open(Context context);
}
