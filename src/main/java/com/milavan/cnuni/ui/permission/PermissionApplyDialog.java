/*
 * Bottom-anchored, full-width dialog with a title, a message and two buttons, built from the
 * permission_dialog layout. The constructor sets the window gravity and size, installs the
 * inflated layout, and then initView stretches the root to the screen width and caches the four
 * text views. Each setter writes into one cached view and does nothing if the layout lacked that
 * view. Button listeners are attached exactly as given, so the caller must dismiss the dialog
 * itself, as PermissionDialogActivity does in its listeners.
 */
package com.milavan.cnuni.ui.permission;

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

import com.milavan.station.foundation.R;

public class PermissionApplyDialog extends AppCompatDialog {

    private TextView tvTitle;
    private TextView msgText;
    private TextView btnConfirm;
    private TextView btnCancel;

    public PermissionApplyDialog(Context context) {
        super(context, R.style.TransparentDialog);
        // Window features must be requested before content is set, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // 加载布局
        View view = getLayoutInflater().inflate(R.layout.permission_dialog, null);
        // Content has to be installed before initView, because the dialog's findViewById searches
        // the installed content and the root gets its layout params only once it is attached.
        setContentView(view);
        initView(view);

    }

    public void initView(View view) {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        // 获取屏幕的宽度
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // The inflated root had no parent at inflation, so these params are the ones it received
        // when setContentView attached it.
        ViewGroup.LayoutParams linearParams = view.getLayoutParams();
        // Forces the root to the full display width in pixels, matching the MATCH_PARENT window
        // width set in the constructor.
        linearParams.width = metrics.widthPixels;

        tvTitle = findViewById(R.id.dialog_title);
        msgText = findViewById(R.id.dialog_message);
        btnConfirm = findViewById(R.id.positive_button);
        btnCancel = findViewById(R.id.negative_button);
    }


    public void setMainMsg(@Nullable CharSequence charSequence) {
        if (msgText != null) {
            msgText.setText(charSequence);
        }
    }

    public void setNegativeButton(CharSequence text, final View.OnClickListener listener) {
        if (btnCancel != null) {
            btnCancel.setText(text);
            btnCancel.setOnClickListener(listener);
        }
    }

    public void setPositiveButton(CharSequence text,
                                  final View.OnClickListener listener) {
        if (btnConfirm != null) {
            btnConfirm.setText(text);
            btnConfirm.setOnClickListener(listener);
        }
    }

    /**
     * This overload takes a String and writes the custom title view rather than the window title;
     * a String argument selects it at compile time.
     */
    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }


}
