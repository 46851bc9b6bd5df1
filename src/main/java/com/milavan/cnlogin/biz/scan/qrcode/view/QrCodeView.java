package com.milavan.cnlogin.biz.scan.qrcode.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * The login QR code with a prompt over it (icon and text, e.g. "expired, tap to refresh") that
 * shows while the code can't be used.
 */
public class QrCodeView extends FrameLayout {
    private ImageView qrImage;
    private LinearLayout prompt;
    private ImageView promptIcon;
    private TextView promptText;

    public QrCodeView(Context context) {
        super(context);
        init(context);
    }

    public QrCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QrCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        qrImage = new ImageView(context);
        qrImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(qrImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        prompt = new LinearLayout(context);
        prompt.setOrientation(LinearLayout.VERTICAL);
        prompt.setGravity(Gravity.CENTER);
        prompt.setBackgroundColor(0xE6FFFFFF);
        promptIcon = new ImageView(context);
        prompt.addView(promptIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        promptText = new TextView(context);
        promptText.setGravity(Gravity.CENTER);
        promptText.setTextColor(0xFF333333);
        prompt.addView(promptText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        prompt.setVisibility(View.GONE);
        addView(prompt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setQrCodeBitmapDrawable(BitmapDrawable drawable) {
        qrImage.setImageDrawable(drawable);
    }

    public void setIcon(@DrawableRes int resId) {
        promptIcon.setImageResource(resId);
    }

    public void setText(@StringRes int resId) {
        promptText.setText(resId);
    }

    /** Shows or hides the prompt over the code; hiding it also stops the icon's spin. */
    public void showPrompt(boolean show) {
        prompt.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            promptIcon.clearAnimation();
        }
    }

    /** Spins the prompt icon while a new code is fetched. */
    public void startAnimation() {
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        promptIcon.startAnimation(rotate);
    }
}
