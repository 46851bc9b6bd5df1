/*
 * Provider contract for navigating by URL. Callers build a NavParam fluently, starting from a
 * Context, then set the URL, extras, flags and an optional request code. They pass it to toUri,
 * which reports the outcome as a boolean.
 */
package com.milavan.ap.feature.intf.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface INav extends IProvider {

    boolean toUri(@NonNull NavParam param);

    class NavParam {
        private Context context;
        private Bundle bundle;
        private String url;
        /**
         * -1 in requestCode and flag marks that forResult or withFlags was never called.
         */
        private int requestCode = -1;
        private int flag = -1;

        /**
         * Private, so instances come only from the from factory.
         */
        private NavParam(Context context) {
            this.context = context;
        }

        public static NavParam from(@NonNull Context context) {
            return new NavParam(context);
        }

        /**
         * Throws IllegalStateException unless the context is an Activity, since only an Activity
         * can receive a result back.
         */
        public NavParam forResult(int requestCode) {
            if (!(context instanceof Activity)) {
                throw new IllegalStateException("Only valid from Activity, but from " + context);
            }
            this.requestCode = requestCode;
            return this;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public Context getContext() {
            return context;
        }

        public int getFlag() {
            return flag;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public String getUrl() {
            return url;
        }

        public NavParam url(@Nullable String url) {
            this.url = url;
            return this;
        }

        /**
         * A null bundle is ignored and keeps any bundle set earlier, so passing null never clears
         * extras.
         */
        public NavParam withExtras(Bundle bundle) {
            if (null == bundle) {
                return this;
            }
            this.bundle = bundle;
            return this;
        }

        public NavParam withFlags(int flag) {
            this.flag = flag;
            return this;
        }
    }
}
