package com.milavan.ap.feature.impl.ui.toast;

import com.milavan.ap.feature.impl.ui.toast.config.IToastStyle;

/**
 * One toast to show: its text, duration, gravity and style.
 */
public class ToastParams {

    public CharSequence text;

    public int duration = -1;

    public int gravity;

    public IToastStyle<?> style;
}
