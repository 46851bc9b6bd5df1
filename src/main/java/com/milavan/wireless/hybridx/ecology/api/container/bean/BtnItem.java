/*
 * Button data holder with text, image and action strings, kept intact by code shrinking.
 */
package com.milavan.wireless.hybridx.ecology.api.container.bean;

import androidx.annotation.Keep;

@Keep
public class BtnItem {
    public String text;

    public String image;

    public String action;
}
