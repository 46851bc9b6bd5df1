package com.milavan.wireless.toast.style;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.milavan.wireless.toast.config.IToastStyle;

/**
 * A toast style whose view is a layout; its text goes into the view with id android:id/message.
 */
public class CustomToastStyle implements IToastStyle<View> {

    private final int mLayoutId;

    public CustomToastStyle(int layoutId) {
        mLayoutId = layoutId;
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(mLayoutId, null);
    }
}
