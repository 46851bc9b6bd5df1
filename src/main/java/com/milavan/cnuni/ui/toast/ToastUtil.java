package com.milavan.cnuni.ui.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.basic.provider.CNUniExtProviderFactory;
import com.milavan.cnuni.basic.provider.IToastProvider;
import com.milavan.cnuni.ui.toolkit.text.StringUtil;
import com.milavan.station.foundation.R;

/**
 * Static toast helpers. The last Toast made here is kept so cancel() can hide it.
 */
public class ToastUtil {

    private static final String TAG = "ToastUtil";
    @Nullable
    private static Toast toast;

    /**
     * Affects only the latest toast from toastShow, showImage or toastShowOriginStyle. Toasts
     * shown by the provider are not tracked here.
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * 自定义样式的toast
     */
    private static void customToast(IToastProvider toastProvider, String title, String message,
                                    Boolean isSuccessType, int gravity, int xOffset, int yOffset, int duration) {
        toastProvider.toast(title, message, isSuccessType, gravity, xOffset, yOffset, duration);
    }

    public static void show(Context context, String message) {
        // An empty title, a null success type and the short duration give a plain
        // message at the default bottom position.
        show(context, "", message, null, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String message, int duration) {
        show(context, "", message, null, duration);
    }


    public static void show(Context context, int stringId, int duration) {
        show(context, stringId, null, duration);
    }

    public static void showForNetwork(Context context, View.OnClickListener listener) {
        try {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                FrameLayout parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(Context context, String message, Boolean isSuccessType) {
        show(context, message, "", isSuccessType, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String title, String message, Boolean isSuccessType) {
        show(context, title, message, isSuccessType, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int stringId, Boolean isSuccessType, int duration) {
        // context must be non-null, because getResources is called outside any try block.
        show(context, context.getResources().getString(stringId), "", isSuccessType, duration);
    }

    public static void show(Context context, String title, String message, Boolean isSuccessType, int duration) {
        try {
            // Stays 0 if the display metrics cannot be read. Otherwise it is 80 dp, e.g. 160 px at
            // density 2.0.
            int yOffset = 0;
            try {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                yOffset = (int) (80 * metrics.density);
            } catch (Exception e) {
                e.printStackTrace();
            }
            show(context, title, message, isSuccessType, Gravity.BOTTOM, 0, yOffset, duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void show(Context context, String title, String message, int gravity, int xOffset, int yOffset) {
        show(context, title, message, null, gravity, xOffset, yOffset, Toast.LENGTH_SHORT);
    }

    public static void showImage(Context context, String imageUrl, View view, int gravity, int xOffset, int yOffset) {
        try {
            // makeText only supplies a Toast. The given view replaces its default text view.
            toast = Toast.makeText(context, imageUrl, Toast.LENGTH_SHORT);
            toast.setGravity(gravity, xOffset, yOffset);
            View toastView = view;
            toast.setView(toastView);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(Context context, String title, String message, Boolean isSuccessType, int gravity, int xOffset, int yOffset, int duration) {
        // Every full show call ends here. The provider decides between its own style and the
        // built-in layout.
        IToastProvider toastProvider = CNUniExtProviderFactory.getInstance().getToastProvider();
        if (toastProvider.customStyle()) {
            customToast(toastProvider, title, message, isSuccessType, gravity, xOffset, yOffset, duration);
        } else {
            toastShow(context, title, message, isSuccessType, gravity, xOffset, yOffset, duration);
        }
    }


    private static void toastShow(Context context, String title, String message,
                                  Boolean isSuccessType, int gravity, int xOffset, int yOffset, int duration) {
        try {
            // If building the custom layout fails, this default text toast is still shown.
            toast = Toast.makeText(context, message, duration);
            try {
                toast.setGravity(gravity, xOffset, yOffset);
                View toastView = LayoutInflater.from(context).inflate(R.layout.station_base_toast_layout, null);
                ImageView iconIv = toastView.findViewById(R.id.icon_iv);
                if (Boolean.TRUE.equals(isSuccessType)) {
                    iconIv.setVisibility(View.VISIBLE);
                    iconIv.setImageResource(R.drawable.station_base_toast_success_icon);
                } else if (Boolean.FALSE.equals(isSuccessType)) {
                    iconIv.setVisibility(View.VISIBLE);
                    iconIv.setImageResource(R.drawable.station_base_toast_fail_icon);
                }
                if (StringUtil.isNotBlank(title)) {
                    TextView titleTv = toastView.findViewById(R.id.title_tv);
                    titleTv.setText(title);
                    titleTv.setVisibility(View.VISIBLE);
                }
                if (StringUtil.isNotBlank(message)) {
                    TextView messageTv = toastView.findViewById(R.id.message_tv);
                    messageTv.setText(message);
                    messageTv.setVisibility(View.VISIBLE);
                }
                if (StringUtil.isNotBlank(title) && StringUtil.isNotBlank(message)) {
                    toastView.findViewById(R.id.divide).setVisibility(View.VISIBLE);
                }
                toast.setView(toastView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // No toast for a finishing or destroyed Activity. Non-Activity contexts, such as the
            // application context, always pass.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restyles the default Toast view. Each failure level logs and falls back to a plain toast.
     */
    public static void toastShowOriginStyle(Context context, String message,
                                            int gravity, int xOffset, int yOffset, int duration) {
        try {
            toast = Toast.makeText(context, message, duration);
            try {
                toast.setGravity(gravity, xOffset, yOffset);
                try {
                    // Relies on the default view being a LinearLayout whose first child is the
                    // text. Any mismatch, including a null view, lands in the catch below.
                    LinearLayout toastView = (LinearLayout) toast.getView();
                    toastView.setBackgroundResource(R.drawable.station_base_bg_toast);
                    TextView tv = (TextView) toastView.getChildAt(0);
                    tv.setTextColor(Color.WHITE);
                } catch (Exception e) {
                    e.printStackTrace();
                    CLog.e(TAG, "toastShowOriginStyle", "e1: " + e.getMessage());
                    toast = Toast.makeText(context, message, duration);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CLog.e(TAG, "toastShowOriginStyle", "e2: " + e.getMessage());
                toast = Toast.makeText(context, message, duration);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            CLog.e(TAG, "toastShowOriginStyle", "e3: " + e.getMessage());
            // The last-resort toast needs a context and a non-empty message.
            if (context != null && !TextUtils.isEmpty(message)) {
                Toast.makeText(context, message, duration).show();
            }
        }
    }
}
