package com.milavan.cnloginsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the login SDK's screens: a back button and a title.
 */
public class CNTitleBar extends LinearLayout {
    private final TextView backView;
    private final TextView titleView;

    public CNTitleBar(Context context) {
        this(context, null);
    }

    public CNTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backView = new TextView(context);
        backView.setText("<");
        backView.setPadding(24, 16, 24, 16);
        addView(backView);
        titleView = new TextView(context);
        addView(titleView);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setOnBackLisstener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }
}
