package com.milavan.cnuni.service.customview.picturepreview;

import java.io.Serializable;

/**
 * One picture of the preview: its url and the parcel info shown under it.
 */
public class BeanPicturePreview implements Serializable {
    public String url;
    public String mailNo;
    public String signUpMethod;
}
