/*
 * Base for downloaders that report a success of type S, a failure of type F and progress of type P
 * through a ProgressCallback.
 */
package com.milavan.cnuni.service.bridge.download;

import android.content.Context;

import com.milavan.cnuni.ui.toolkit.callback.ProgressCallback;

public abstract class AbsDownload<S, F, P> {

    public abstract void download(Context context, String params, ProgressCallback<S, F, P> callback);

    /**
     * Forwards the failure only when a callback was given; with null it does nothing.
     */
    protected void handleError(F msg, ProgressCallback<S, F, P> callback) {
        if(callback != null){
            callback.error(msg);
        }
    }
}
