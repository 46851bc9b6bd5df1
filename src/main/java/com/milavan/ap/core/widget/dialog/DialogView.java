package com.milavan.ap.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 以布局为内容的对话框，位置与大小由构造参数决定
 */
public class DialogView extends Dialog {

    public DialogView(Context context, int layoutId, int style, int gravity) {
        this(context, layoutId, style, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
    }

    public DialogView(Context context, int layoutId, int style, int width, int height, int gravity) {
        super(context, style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(width, height);
            window.setGravity(gravity == 0 ? Gravity.CENTER : gravity);
        }
    }

    public void hide() {
        if (isShowing()) {
            dismiss();
        }
    }
}
