package com.milavan.cnuni.ui.titlebar;

import android.content.Context;
import android.util.AttributeSet;

import com.milavan.cnuni.ui.navbar.NavBarView;

/**
 * The classic title bar (back, title, right button) under the titlebar name: the same view as
 * {@link NavBarView}.
 */
public class TitleBarView extends NavBarView {
    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
