package com.milavan.wireless.toast;

import com.milavan.wireless.toast.config.IToastStyle;

/**
 * One toast to show: its text, duration and style.
 */
public class ToastParams {

    public CharSequence text;

    public int duration = -1;

    public IToastStyle<?> style;
}
