package com.milavan.ap.feature.impl.img.mutil_img.bean;

/**
 * Posted when the user chooses to hand the photos back without the face check.
 */
public class ContinueSubmitEvent {
}
