/*
 * Result of taking a photo: an existence flag, the image and the path.
 */
package com.milavan.cnuni.service.bridge.photo.request;

public class TakePhotoResponse {
    public Boolean fileExists;
    public String image;
    public String path;
}
