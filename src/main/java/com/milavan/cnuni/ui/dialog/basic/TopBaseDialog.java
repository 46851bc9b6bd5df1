/*
 * Base for dialogs pinned to the top edge: the subclass supplies and wires up the root view in the
 * constructor, then the window is laid out full width and content height, with no custom
 * animation.
 */
package com.milavan.cnuni.ui.dialog.basic;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class TopBaseDialog extends BaseDialog{

    public  ViewGroup mContentView;

    public TopBaseDialog(Context context){
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Runs before subclass fields are initialised, so getContentView and initView must not
        // depend on them.
        setContentView(mContentView = getContentView());
        initView(mContentView);

        final Window window = getWindow();
        window.setGravity(Gravity.TOP);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    protected abstract void initView(View contentView);

    protected abstract ViewGroup getContentView();
}
