package com.milavan.cnlogin.biz.common.util;

import android.view.View;

/** Null-safe visibility helpers: show = VISIBLE, hide = INVISIBLE (keeps its space), gone = GONE. */
public class ViewUtil {
    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void gone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
