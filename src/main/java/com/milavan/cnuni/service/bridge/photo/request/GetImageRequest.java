/*
 * Request fields that name an image by alias and path.
 */
package com.milavan.cnuni.service.bridge.photo.request;

public class GetImageRequest {
    public String alias;
    public String path;
    public int w, h;
}
