/*
 * Photo result sent to the page: whether the file exists, its image string and its final path.
 */
package com.milavan.ap.core.jsbridge.bridge.bean;

import androidx.annotation.Keep;

@Keep
public class TakePhotoResponse {
    public Boolean fileExists;
    public String image;
    public String path;
}
