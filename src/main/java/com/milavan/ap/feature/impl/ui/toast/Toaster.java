package com.milavan.ap.feature.impl.ui.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts with a shared look: setView and setGravity choose the layout and position that the
 * following show calls use. The text goes into the layout's android.R.id.message view, or into the
 * layout itself when it is a TextView. Shown on the main thread; nothing is shown before init.
 */
public class Toaster {

    private static Application sApplication;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static int sLayoutId;
    private static int sGravity;

    public static void init(Application application) {
        sApplication = application;
    }

    public static boolean isInit() {
        return sApplication != null;
    }

    public static void setView(int layoutId) {
        sLayoutId = layoutId;
    }

    public static void setGravity(int gravity) {
        sGravity = gravity;
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int stringId) {
        if (sApplication != null) {
            show(sApplication.getString(stringId), Toast.LENGTH_SHORT);
        }
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(int stringId) {
        if (sApplication != null) {
            show(sApplication.getString(stringId), Toast.LENGTH_LONG);
        }
    }

    private static void show(CharSequence text, int duration) {
        if (sApplication == null || text == null) {
            return;
        }
        ToastParams params = new ToastParams();
        params.text = text;
        params.duration = duration;
        params.gravity = sGravity;
        final int layoutId = sLayoutId;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(params, layoutId);
        } else {
            HANDLER.post(() -> showNow(params, layoutId));
        }
    }

    private static void showNow(ToastParams params, int layoutId) {
        Toast toast;
        if (layoutId != 0) {
            View view = LayoutInflater.from(sApplication).inflate(layoutId, null);
            TextView message = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
            if (message != null) {
                message.setText(params.text);
            }
            toast = new Toast(sApplication);
            toast.setView(view);
            toast.setDuration(params.duration);
        } else {
            toast = Toast.makeText(sApplication, params.text, params.duration);
        }
        if (params.gravity != 0) {
            toast.setGravity(params.gravity, 0, 0);
        }
        toast.show();
    }
}
