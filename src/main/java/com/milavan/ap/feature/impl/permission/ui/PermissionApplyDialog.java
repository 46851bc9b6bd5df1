/*
 * Shows a bottom-anchored explanation dialog with one message and two text buttons;
 * PermissionActivity shows it before requesting permissions. The constructor applies the
 * transparent style, drops the title, sizes the window, inflates the layout and looks up the
 * views. Callers then set the message and button handlers and show it.
 */
package com.milavan.ap.feature.impl.permission.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.milavan.ap.feature.impl.R;

public class PermissionApplyDialog extends AppCompatDialog {

    private TextView msgText;
    private TextView btnConfirm;
    private TextView btnCancel;

    public PermissionApplyDialog(Context context) {
        super(context, R.style.TransparentDialog);
        // The title feature must be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The window is full width, with its height wrapped to the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = getLayoutInflater().inflate(R.layout.permission_dialog, null);
        setContentView(view);
        initView(view);

    }

    /**
     * Sets the root's layout params to the display width in pixels. The params already exist
     * because the constructor's setContentView has added the view.
     */
    public void initView(View rootView) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int screen_width = dm.widthPixels;
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = screen_width;
        msgText = (TextView) findViewById(R.id.dialog_message);
        btnConfirm = (TextView) findViewById(R.id.positive_button);
        btnCancel = (TextView) findViewById(R.id.negative_button);
    }

    public void setMainMsg(@Nullable CharSequence text) {
        // Each setter does nothing when the layout has no view with its id.
        if (msgText != null) {
            msgText.setText(text);
        }
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener onClickListener) {
        if (btnCancel != null) {
            btnCancel.setText(text);
            btnCancel.setOnClickListener(onClickListener);
        }
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener onClickListener) {
        if (btnConfirm != null) {
            btnConfirm.setText(text);
            btnConfirm.setOnClickListener(onClickListener);
        }
    }
}
