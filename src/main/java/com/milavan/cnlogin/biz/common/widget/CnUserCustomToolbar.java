/*
 * Toolbar made of a title text and a back icon, inflated from a layout resource into this
 * ConstraintLayout. Callers set the title, the icon image and the back listener. A click on the
 * icon is routed through SingleClick to whichever listener is set at that moment.
 */
package com.milavan.cnlogin.biz.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.util.SingleClick;

public class CnUserCustomToolbar extends ConstraintLayout{
    @Nullable
    public View.OnClickListener onBackClick;
    @Nullable
    public TextView             titleTv;
    @Nullable
    public ImageView backIcon;
    public CnUserCustomToolbar(Context context) {
        super(context);
        initView();
    }

    public CnUserCustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public CnUserCustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.cnuser_custom_toolbar, this, true);
        titleTv = (TextView) findViewById(R.id.titleTv);
        backIcon = findViewById(R.id.backIcon);
        // The lambda reads onBackClick when the click happens rather than capturing it, so a later
        // setOnBackListener takes effect; with no listener set, the click does nothing.
        SingleClick.set(backIcon, v -> {
            if (onBackClick != null) {
                onBackClick.onClick(v);
            }
        });
    }

    @NonNull
    public String getTitle() {
        // Returns an empty string instead of null when the title view is absent.
        return titleTv != null ? titleTv.getText().toString() : "";
    }

    public void setBackIcon(@Nullable Drawable drawable) {
        // A null argument leaves the current image unchanged rather than clearing it; setTitle
        // treats a null title the same way.
        if (backIcon != null && drawable != null) {
            backIcon.setImageDrawable(drawable);
        }
    }

    public void setBackIcon(@Nullable Bitmap bitmap) {
        if (backIcon != null && bitmap != null) {
            backIcon.setImageBitmap(bitmap);
        }
    }

    public void setOnBackListener(@Nullable View.OnClickListener onBackClick) {
        this.onBackClick = onBackClick;
    }

    public void setTitle(@Nullable String title) {
        if (titleTv != null && title != null) {
            titleTv.setText(title);
        }
    }

}
