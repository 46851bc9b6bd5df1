package com.milavan.cnlogin.biz.common.entity;

import android.view.View;

/** One image item of a horizontal list dialog: its image and click action. */
public class ListImgItemEntity {
    private final int imgRes;
    private final View.OnClickListener listener;

    public ListImgItemEntity(int imgRes, View.OnClickListener listener) {
        this.imgRes = imgRes;
        this.listener = listener;
    }

    public int getImgRes() {
        return imgRes;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
