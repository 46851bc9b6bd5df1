/*
 * Static Android helpers that convert density-independent sizes to pixels, read the default
 * display's metrics and classify the active network connection. isNetworkAvailable is built on
 * obtainNetworkState, which maps the active network info onto the four-value enum. None of the
 * methods keep state between calls.
 */
package com.milavan.cnuni.service.customview.widgets.album.etc;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class DroidUtils {
    public static enum NetworkState {
        NOTHING, MOBILE, WIFI, UNKNOW
    }

    /**
     * Convert Dp to Pixel
     */
    public static int convertDipToPixel(@NonNull Context context, float dipValue){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel instead of
        // truncating: at density 1.5, 1dp gives 1.5 + 0.5 = 2.0, so 2 rather than 1.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics)+0.5f);
    }

    @NonNull
    public static DisplayMetrics getDisplayMetrics(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics fills the object in place, and a new instance is made on each call, so
        // callers never share one.
        display.getMetrics(outMetrics);
        return outMetrics;
    }

    public static boolean isNetworkAvailable(@NonNull Context context) {
        NetworkState ret = obtainNetworkState(context);
        // UNKNOW counts as available here, so any connected network that is neither mobile nor
        // Wi-Fi reports true.
        if (ret == NetworkState.NOTHING) {
            return false;
        }
        return true;
    }

    public static NetworkState obtainNetworkState(@NonNull Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = manager.getActiveNetworkInfo();
        // A null active network and one that is not available both fall through to NOTHING.
        if (net != null && net.isAvailable()) {
            if (net.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NetworkState.MOBILE;
            } else if (net.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkState.WIFI;
            } else {
                return NetworkState.UNKNOW;
            }
        }
        return NetworkState.NOTHING;
    }
}
