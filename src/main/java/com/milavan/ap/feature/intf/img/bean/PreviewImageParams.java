/*
 * Plain holder of image URLs and a current index; unlike the other params beans it is not
 * Parcelable.
 */
package com.milavan.ap.feature.intf.img.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class PreviewImageParams {

    public ArrayList<String> urls;
    public int current;

}
