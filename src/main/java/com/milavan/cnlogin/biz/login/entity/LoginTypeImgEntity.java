/*
 * Immutable pair of a drawable resource id and a click listener, describing one icon entry in the
 * alternative-login list; both values are fixed at construction.
 */
package com.milavan.cnlogin.biz.login.entity;

import android.view.View;

import androidx.annotation.DrawableRes;

/**
 * 第三方登录的图标实体类
 */
public class LoginTypeImgEntity {

    @DrawableRes
    private final int imgRes;

    private final View.OnClickListener listener;

    public LoginTypeImgEntity(@DrawableRes int imgRes, View.OnClickListener listener) {
        this.imgRes = imgRes;
        this.listener = listener;
    }

    @DrawableRes
    public int getImgRes() {
        return imgRes;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
