/*
 * Static logging front that forwards each call to the provider registered in ApLogManager. The
 * short overloads fill in an empty model. With no provider registered, calls write nothing.
 * buildTag is public and joins a model and a tag into one name.
 */
package com.milavan.ap.base.log;

import org.apache.commons.lang3.StringUtils;

/**
 * 基础日志
 */
public class ApLog {

    /**
     * A non-empty model is prefixed with a hyphen, so model "net" and tag "Http" give "net-Http".
     * A null or empty model returns the tag unchanged.
     */
    public static String buildTag(String model, String tag) {
        if (!StringUtils.isEmpty(model)) {
            tag = model + "-" + tag;
        }
        return tag;
    }

    /**
     * Each two-argument form passes an empty model to the three-argument form of the same level.
     */
    public static void d(final String tag, final String msg) {
        d("", tag, msg);
    }

    public static void e(final String tag, final String msg) {
        e("", tag, msg);
    }

    public static void i(final String tag, final String msg) {
        i("", tag, msg);
    }

    public static void v(final String tag, final String msg) {
        v("", tag, msg);
    }

    public static void w(final String tag, final String msg) {
        w("", tag, msg);
    }

    public static void d(final String model, final String tag, final String msg) {
        // The volatile field is read once into a local, so a register call made between the check
        // and the use cannot swap the provider.
        IApLogProvider apLogProvider = ApLogManager.apLogProvider;
        if (apLogProvider == null) {
            buildTag(model, tag);
        } else {
            apLogProvider.d(model, tag, msg);
        }
    }

    public static void e(final String model, final String tag, final String msg) {
        IApLogProvider apLogProvider = ApLogManager.apLogProvider;
        if (apLogProvider == null) {
            buildTag(model, tag);
        } else {
            apLogProvider.e(model, tag, msg);
        }
    }

    public static void i(final String model, final String tag, final String msg) {
        IApLogProvider apLogProvider = ApLogManager.apLogProvider;
        if (apLogProvider == null) {
            buildTag(model, tag);
        } else {
            apLogProvider.i(model, tag, msg);
        }
    }

    public static void v(final String model, final String tag, final String msg) {
        IApLogProvider apLogProvider = ApLogManager.apLogProvider;
        if (apLogProvider == null) {
            buildTag(model, tag);
        } else {
            apLogProvider.v(model, tag, msg);
        }
    }

    public static void w(final String model, final String tag, final String msg) {
        IApLogProvider apLogProvider = ApLogManager.apLogProvider;
        if (apLogProvider == null) {
            buildTag(model, tag);
        } else {
            apLogProvider.w(model, tag, msg);
        }
    }


    //===              error              ===//
    public static void e(final String tag, final String msg, Throwable tr) {
        e(tag, msg, "", tr);
    }

    /**
     * Same pattern as the other levels, with the throwable passed through to the provider.
     */
    public static void e(final String model, final String tag, final String msg, Throwable tr) {
        IApLogProvider apLogProvider = ApLogManager.apLogProvider;
        if (apLogProvider == null) {
            buildTag(model, tag);
        } else {
            apLogProvider.e(model, tag, msg, tr);
        }
    }
}
