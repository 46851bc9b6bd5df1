package com.milavan.cnuni.ui.toast;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.milavan.cnuni.ui.toolkit.text.StringUtil;
import com.milavan.station.foundation.R;

/**
 * Toast using the station layout. create() keeps the last built toast in a static field.
 */
public class CustomToast extends Toast {
    private final static String TAG = CustomToast.class.getSimpleName();
    @Nullable
    private static CustomToast toast;

    public static class Builder {
        private Context context;
        private int duration = Toast.LENGTH_SHORT;
        private String message;
        private String title;
        /**
         * TRUE shows the success icon and FALSE the fail icon. Null leaves the icon as the layout
         * defines it.
         */
        private Boolean isSuccessType;
        private int gravity;
        private int xOffset;
        private int yOffset;
        private View customView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isSuccessType(Boolean isSuccessType) {
            this.isSuccessType = isSuccessType;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setXOffset(int xOffset) {
            this.xOffset = xOffset;
            return this;
        }

        public Builder setYOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }

        public CustomToast create() {
            // Returns null without a context. Errors while building are only printed, so the
            // returned toast may lack a view or position.
            if (context == null) {
                return null;
            }
            toast = new CustomToast(context);
            try {
                // Gravity 0 means unset. It becomes bottom with an 80 dp lift, e.g. 240 px at
                // density 3.0, and any given offsets are dropped.
                if (gravity == 0) {//如果不设置，我们给一个默认值
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    yOffset = (int) (80 * metrics.density);
                    xOffset = 0;
                    gravity = Gravity.BOTTOM;
                }
                toast.setGravity(gravity, xOffset, yOffset);
                if (customView != null) {
                    toast.setView(customView);
                    toast.setDuration(duration);
                } else {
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
                    // The divider shows only when both title and message are non-blank.
                    if (StringUtil.isNotBlank(title) && StringUtil.isNotBlank(message)) {
                        toastView.findViewById(R.id.divide).setVisibility(View.VISIBLE);
                    }
                    toast.setView(toastView);
                    toast.setDuration(duration);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return toast;
        }
    }


    public CustomToast(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
    }

}
