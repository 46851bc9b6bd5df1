package com.milavan.wireless.imgservice.mutil_img.select.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Checks that an image load may still start for a context: its activity, if any, is not closing or gone. */
public final class ActivityCompatHelper {
    private ActivityCompatHelper() {
    }

    public static boolean assertValidRequest(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
