/*
 * Builds and shows a confirm dialog, themed with CnUserDialogTheme, with an optional title, an
 * optional message and up to two buttons. The static Builder method returns a Builder whose
 * setters collect texts and click listeners. build passes these to the constructor, which keeps
 * them in final fields. When the dialog is first created, onCreate inflates the common layout and
 * initView shows or hides each view depending on whether its text is empty. onStart then sizes the
 * window to a share of the screen width, and shown() wraps show() so a build chain can end with
 * the dialog reference.
 */
package com.milavan.cnlogin.biz.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.util.SingleClick;
import com.milavan.cnlogin.biz.common.widget.indicator.service.IDialog;

public class CNUserDialog extends Dialog implements IDialog {
    /**
     * Display texts: a null or empty value makes initView hide the matching view instead of
     * showing blank space.
     */
    private final String mTitle;
    private final String mMessage;
    private final String mPositiveText;
    private final String mNegativeText;
    /**
     * Either listener may be null, and then initView registers no click handler on that button.
     */
    private final PositiveClickListener positiveClickListener;
    private final NegativeClickListener negativeClickListener;

    /**
     * Receives the dialog rather than the clicked view, so the caller can dismiss it; initView
     * itself does not dismiss on click.
     */
    public interface PositiveClickListener {
        void onClick(Dialog dialog);
    }

    public interface NegativeClickListener {
        void onClick(Dialog dialog);
    }

    /**
     * Named like the class, so callers write CNUserDialog.Builder(context). The nested Builder's
     * constructor is private, so outside this class this method is the only way to get one.
     */
    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    public CNUserDialog shown() {
        show();
        return this;
    }

    public static class Builder {
        private String mTitle;
        private String mMessage;
        private String mPositiveText;
        private String mNegativeText;
        private PositiveClickListener mPositiveClickListener;
        private NegativeClickListener mOnNegativeClickListener;
        private Context mContext;

        private Builder(Context context) {
            mContext = context;
        }

        /**
         * Every field is optional; unset fields reach the constructor as null.
         */
        public CNUserDialog build() {
            return new CNUserDialog(mContext, mTitle, mMessage, mPositiveText,
                    mNegativeText, mPositiveClickListener, mOnNegativeClickListener);
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        /**
         * Text and listener are set together. An empty text hides the cancel button even when a
         * listener is given.
         */
        public Builder setOnNegativeClickListener(String negativeText, NegativeClickListener listener) {
            this.mNegativeText = negativeText;
            this.mOnNegativeClickListener = listener;
            return this;
        }

        public Builder setOnPositiveClickListener(String positiveText, PositiveClickListener listener) {
            this.mPositiveText = positiveText;
            this.mPositiveClickListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }
    }

    /**
     * Public, so callers may bypass the Builder; every argument may be null.
     */
    public CNUserDialog(Context context, String mTitle, String mMessage, String mPositiveText, String mNegativeText, PositiveClickListener positiveClickListener, NegativeClickListener negativeClickListener) {
        super(context, R.style.CnUserDialogTheme);
        this.mTitle = mTitle;
        this.mMessage = mMessage;
        this.mPositiveText = mPositiveText;
        this.mNegativeText = mNegativeText;
        this.positiveClickListener = positiveClickListener;
        this.negativeClickListener = negativeClickListener;
    }

    /**
     * Every lookup here searches the inflated common layout, so this must run after
     * setContentView. onCreate keeps that order.
     */
    public void initView() {
        TextView confirmBtn = (TextView) findViewById(R.id.confirmBtn);
        TextView cancelBtn = (TextView) findViewById(R.id.cancelBtn);
        TextView titleTv = (TextView) findViewById(R.id.titleTv);
        TextView msgTv = (TextView) findViewById(R.id.msgTv);
        View splitLine = findViewById(R.id.splitLine);

        if (!TextUtils.isEmpty(mTitle)) {
            titleTv.setText(mTitle);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mMessage)) {
            msgTv.setText(mMessage);
            msgTv.setVisibility(View.VISIBLE);
        } else {
            msgTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mPositiveText)) {
            confirmBtn.setText(mPositiveText);
            confirmBtn.setVisibility(View.VISIBLE);
        } else {
            confirmBtn.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mNegativeText)) {
            cancelBtn.setText(mNegativeText);
            cancelBtn.setVisibility(View.VISIBLE);
        } else {
            cancelBtn.setVisibility(View.GONE);
        }

        if (positiveClickListener != null) {
            SingleClick.set(confirmBtn, v -> positiveClickListener.onClick(this));
        }

        if (negativeClickListener != null) {
            SingleClick.set(cancelBtn, v -> negativeClickListener.onClick(this));
        }

        // The divider between the buttons is shown only when both texts are non-empty. For
        // example, positive text "OK" with a null negative text hides it, because only one button
        // is visible.
        if (!TextUtils.isEmpty(mPositiveText) && !TextUtils.isEmpty(mNegativeText)) {
            splitLine.setVisibility(View.VISIBLE);
        } else {
            splitLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cnuser_dialog_common);
        // Touches outside do not dismiss the dialog. The back key still cancels it, since
        // cancelable is left at its default.
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is 73% of the screen width, e.g. 1080 px × 0.73 = 788.4, truncated to 788; height
        // wraps the content. Any throwable, such as one from a null window, is swallowed and the
        // theme's size is kept.
        try {
            Window mWindow = getWindow();
            final int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.73);
            mWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Throwable t) {
        }
    }
}
