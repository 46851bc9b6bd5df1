/*
 * Plain holder for a list of image urls and an int named current. Unlike the other beans here, it
 * is not Parcelable.
 */
package com.milavan.wireless.hybridx.ecology.api.image.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class PreviewImageParams {
    public ArrayList<String> urls;
    public int current;
}
