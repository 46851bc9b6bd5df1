/*
 * Key names; PARAM_LISTENER_ID carries the id of a stored ImgService listener.
 */
package com.milavan.ap.feature.impl.img;

public class Constant {
    public static final String PARAM_LISTENER_ID = "listener_id";
    public static final String KEY_PIC_LEVEL = "pic_level";

}
