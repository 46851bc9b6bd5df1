/*
 * Upload result holding a url and a nullable progress value.
 */
package com.milavan.cnuni.service.bridge.base.models;

public class UploadResponse {

    public String url;

    public Float progress;
}
