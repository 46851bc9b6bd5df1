/*
 * Video playback result; HxMediaApi.play sends both fields back.
 */
package com.milavan.wireless.hybridx.ecology.api.media.bean;

public class MediaCallbackBean {
    public String status;
    public boolean success;
}
