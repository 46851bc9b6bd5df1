/*
 * Base for dialogs anchored to the bottom edge: the constructor asks the subclass for its root
 * view, sets it as content, lets the subclass wire it up, then makes the window full width and
 * content height with the bottom animation style.
 */
package com.milavan.cnuni.ui.dialog.basic;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.milavan.station.foundation.R;

public abstract class BottomBaseDialog extends  BaseDialog{

    public  ViewGroup mContentView;

    public BottomBaseDialog(Context context){
        super(context);

        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Both abstract methods run during construction, before subclass field initialisers, so
        // implementations cannot rely on their own fields.
        setContentView(mContentView = getContentView());
        initView(mContentView);

        final Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_base_dialog_style_animation);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    public abstract void initView(View contentView);

    public abstract ViewGroup getContentView();
}
