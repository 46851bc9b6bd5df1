/*
 * Shows styled toast messages in three looks, success, error and warning, through Toaster. Each
 * show method first checks that Toaster is initialized. It then sets that look's layout and center
 * gravity and shows the message, so view and gravity are set again on every call rather than once.
 * Overloads without a duration pass Toast.LENGTH_SHORT to the two-argument form. Success messages
 * have no duration option and always use Toaster.show. String and int messages have matching
 * overloads that differ only in which Toaster show overload receives msg.
 */
package com.milavan.ap.core.widget.toast;

import android.view.Gravity;
import android.widget.Toast;

import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.core.R;
import com.milavan.ap.feature.impl.ui.toast.Toaster;

public class ToastUI {
    private static final String TAG = "ToastUI";

    public ToastUI() {
    }

    public static void showErrorMsg(String msg) {
        showErrorMsg(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Does nothing while Toaster is uninitialized. Any exception from Toaster is logged instead of
     * thrown, so callers need no try block.
     */
    public static void showSuccessMsg(String msg) {
        if (Toaster.isInit()) {
            try {
                Toaster.setView(R.layout.toast_success_view);
                Toaster.setGravity(Gravity.CENTER);
                Toaster.show(msg);
            } catch (Exception e) {
                ApLog.e("ToastUI", "showSuccessMsg", e);
            }

        }
    }

    public static void showWarningMsg(String msg) {
        showWarningMsg(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Toast.LENGTH_LONG shows the long toast, and any other value shows the short one. Nothing is
     * shown until Toaster is initialized, and exceptions are logged, not thrown.
     */
    public static void showErrorMsg(String msg, int duration) {
        if (Toaster.isInit()) {
            try {
                Toaster.setView(R.layout.toast_error_view);
                // The toast appears mid-screen.
                Toaster.setGravity(Gravity.CENTER);
                if (duration == Toast.LENGTH_LONG) {
                    Toaster.showLong(msg);
                } else {
                    Toaster.show(msg);
                }
            } catch (Exception e) {
                ApLog.e("ToastUI", "showSuccessMsg", e);
            }

        }
    }

    /**
     * Same contract as the String error overload but with the warning layout. Only
     * Toast.LENGTH_LONG picks showLong; every other value, Toast.LENGTH_SHORT or any stray int,
     * falls to show.
     */
    public static void showWarningMsg(String msg, int duration) {
        if (Toaster.isInit()) {
            try {
                Toaster.setView(R.layout.toast_warning_view);
                Toaster.setGravity(Gravity.CENTER);
                if (duration == Toast.LENGTH_LONG) {
                    Toaster.showLong(msg);
                } else {
                    Toaster.show(msg);
                }
            } catch (Exception e) {
                ApLog.e("ToastUI", "showSuccessMsg", e);
            }

        }
    }

    /**
     * Int counterpart of the String success method; the int msg goes to Toaster.show unchanged.
     */
    public static void showSuccessMsg(int msg) {
        if (Toaster.isInit()) {
            try {
                Toaster.setView(R.layout.toast_success_view);
                Toaster.setGravity(Gravity.CENTER);
                Toaster.show(msg);
            } catch (Exception e) {
                ApLog.e("ToastUI", "showSuccessMsg", e);
            }

        }
    }

    public static void showErrorMsg(int msg) {
        showErrorMsg(msg, Toast.LENGTH_SHORT);
    }

    public static void showWarningMsg(int msg) {
        showWarningMsg(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Int form of the error toast with the same duration handling, so passing, say, 5 still shows
     * the short toast.
     */
    public static void showErrorMsg(int msg, int duration) {
        if (Toaster.isInit()) {
            try {
                Toaster.setView(R.layout.toast_error_view);
                Toaster.setGravity(Gravity.CENTER);
                if (duration == Toast.LENGTH_LONG) {
                    Toaster.showLong(msg);
                } else {
                    Toaster.show(msg);
                }
            } catch (Exception e) {
                ApLog.e("ToastUI", "showSuccessMsg", e);
            }

        }
    }

    public static void showWarningMsg(int msg, int duration) {
        if (Toaster.isInit()) {
            try {
                Toaster.setView(R.layout.toast_warning_view);
                Toaster.setGravity(Gravity.CENTER);
                if (duration == Toast.LENGTH_LONG) {
                    Toaster.showLong(msg);
                } else {
                    Toaster.show(msg);
                }
            } catch (Exception e) {
                ApLog.e("ToastUI", "showSuccessMsg", e);
            }

        }
    }
}
