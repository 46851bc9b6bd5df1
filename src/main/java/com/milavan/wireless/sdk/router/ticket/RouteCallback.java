/*
 * Funnels the six NavigationCallback events into one onInfo hook tagged with a Code, and the final
 * overrides keep subclasses from handling them one by one. Subclasses must implement onResult,
 * which receives a Result carrying an object, a Bundle or both. TicketManager finds the callback
 * by ticket and delivers that Result when the target page reports back.
 */
package com.milavan.wireless.sdk.router.ticket;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.milavan.wireless.sdk.router.extra.BundleWarp;
import com.milavan.wireless.sdk.router.util.JsonUtil;

public abstract class RouteCallback<T> implements NavigationCallback {

    @Override
    public final void onPrecheck(Postcard postcard) {
        onInfo(Code.ON_PRECHECK, null, postcard);
    }

    @Override
    public final void onDegrade(Postcard postcard) {
        onInfo(Code.ON_DEGRADE, null, postcard);
    }

    @Override
    public final void onFound(Postcard postcard) {
        onInfo(Code.ON_FOUND, null, postcard);
    }

    @Override
    public final void onInterrupt(Postcard postcard) {
        onInfo(Code.ON_INTERRUPT, null, postcard);
    }

    @Override
    public final void onArrival(Postcard postcard) {
        onInfo(Code.ON_ARRIVAL, null, postcard);
    }

    @Override
    public final void onError(Postcard postcard, String msg) {
        // Only the error event passes a message; every other event passes null.
        onInfo(Code.ON_ERROR, msg, postcard);
    }

    public abstract void onResult(Result<T> result);

    /**
     * Empty by default, so subclasses override it only when they care about navigation progress.
     */
    public void onInfo(@Code int code, String msg, Postcard postcard) {

    }

    /**
     * Serves to mark onInfo's code parameter; callers compare against the int constants.
     */
    public @interface Code {
        int ON_ERROR = -1;
        int ON_PRECHECK = 1;
        int ON_DEGRADE = 2;
        int ON_FOUND = 3;
        int ON_INTERRUPT = 4;
        int ON_ARRIVAL = 5;
    }

    public static class Result<T> {

        private T object;

        private Bundle bundle;

        public Result() {

        }

        public Result(T object) {
            this.object = object;
        }

        public Bundle getBundle() {
            return bundle;
        }

        /**
         * Creates a new wrapper around the current bundle on every call, and that bundle may be
         * null.
         */
        public BundleWarp getBundleWarp() {
            return new BundleWarp(bundle);
        }

        public T getObject() {
            return object;
        }

        public Result setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public Result setObject(T object) {
            this.object = object;
            return this;
        }

        /**
         * A set Bundle takes precedence over the object. With neither set, the result is null.
         */
        public String toJsonString() {
            String result = null;
            if (bundle != null) {
                result = JsonUtil.bundle2Json(bundle);
            } else if (object != null) {
                result = JsonUtil.object2Json(object);
            }
            return result;
        }

    }

}
