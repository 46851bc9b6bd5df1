package com.milavan.cnlogin.biz.common.entity;

import android.view.View;

/** One text row of a list dialog: its colour, text and click action. */
public class ListItemEntity {
    private final int textColor;
    private final String text;
    private final View.OnClickListener listener;

    public ListItemEntity(int textColor, String text, View.OnClickListener listener) {
        this.textColor = textColor;
        this.text = text;
        this.listener = listener;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getText() {
        return text;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
