package com.milavan.cs.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that shows one layout in the given style, placed on the screen by the given gravity
 * and as wide as the screen unless a size is given. DialogManager builds, shows and hides them.
 */
public class DialogView extends Dialog {

    public DialogView(Context context, int layout, int style, int gravity) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    public DialogView(Context context, int layout, int style, int width, int height, int gravity) {
        this(context, layout, style, gravity);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(width, height);
        }
    }
}
