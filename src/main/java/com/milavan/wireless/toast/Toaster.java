package com.milavan.wireless.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.wireless.toast.config.IToastStyle;

/**
 * Shows toasts with a style's own view, on the main thread.
 */
public class Toaster {

    private static Application sApplication;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void init(Application application) {
        sApplication = application;
    }

    public static boolean isInit() {
        return sApplication != null;
    }

    public static void show(final ToastParams params) {
        if (sApplication == null || params == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(params);
        } else {
            HANDLER.post(() -> showNow(params));
        }
    }

    private static void showNow(ToastParams params) {
        int duration = params.duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        IToastStyle<?> style = params.style;
        if (style == null) {
            Toast.makeText(sApplication, params.text, duration).show();
            return;
        }
        View view = style.createView(sApplication);
        TextView messageView = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setText(params.text);
        }
        Toast toast = new Toast(sApplication);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
        toast.setMargin(style.getHorizontalMargin(), style.getVerticalMargin());
        toast.show();
    }
}
