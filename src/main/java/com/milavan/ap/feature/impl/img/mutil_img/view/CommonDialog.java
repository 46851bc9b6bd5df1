package com.milavan.ap.feature.impl.img.mutil_img.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.milavan.ap.feature.impl.img.R;

/**
 * A confirm dialog: a title and a positive button, plus a negative one when its text is set.
 * uiType 1 draws the positive button orange, others blue.
 */
public class CommonDialog extends Dialog {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    private String title;
    private String positive;
    private String negtive;
    private int uiType;
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(@NonNull Context context) {
        super(context);
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);
        setCanceledOnTouchOutside(false);
        TextView titleView = findViewById(R.id.title);
        TextView positiveView = findViewById(R.id.positive);
        TextView negtiveView = findViewById(R.id.negtive);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(positive)) {
            positiveView.setText(positive);
        }
        if (!TextUtils.isEmpty(negtive)) {
            negtiveView.setText(negtive);
        }
        positiveView.setBackgroundResource(uiType == 1 ? R.drawable.btn_enabled_bg_orange : R.drawable.btn_enabled_bg_blue);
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
}
