package com.milavan.wireless.imgservice.mutil_img.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.milavan.wireless.imgservice.R;

/**
 * A confirm dialog with a title, a message and two buttons; uiType 1 uses the orange button.
 */
public class CommonDialog extends Dialog {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    private String title;
    private String message;
    private String positive;
    private String negtive;
    private int uiType;
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog);
        setCanceledOnTouchOutside(false);
        TextView titleView = findViewById(R.id.title);
        TextView messageView = findViewById(R.id.message);
        Button positiveView = findViewById(R.id.positive);
        Button negtiveView = findViewById(R.id.negtive);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        positiveView.setText(TextUtils.isEmpty(positive) ? getContext().getString(R.string.ps_yes) : positive);
        negtiveView.setText(TextUtils.isEmpty(negtive) ? getContext().getString(R.string.ps_no) : negtive);
        if (uiType == 1) {
            positiveView.setBackgroundResource(R.drawable.btn_enabled_bg_orange);
        }
        positiveView.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        negtiveView.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegtiveClick();
            }
        });
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public CommonDialog setUiType(int uiType) {
        this.uiType = uiType;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.onClickBottomListener = listener;
        return this;
    }
}
