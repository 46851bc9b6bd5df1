/*
 * Base dialog that pins a subclass-supplied content view to the top of its window at full width
 * and with no title bar. Subclasses supply the view through getContentView and wire it up in
 * initView.
 */
package com.milavan.ap.core.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class TopBaseDialog extends com.milavan.ap.core.widget.dialog.BaseDialog {

    public ViewGroup mContentView;

    public TopBaseDialog(Context context) {
        // getContentView and initView are called from this constructor, so they run before the
        // subclass's own field initialisers.
        super(context);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests made after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContentView = getContentView();
        setContentView(mContentView);
        initView(mContentView);
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public abstract void initView(View contentView);

    public abstract ViewGroup getContentView();
}
