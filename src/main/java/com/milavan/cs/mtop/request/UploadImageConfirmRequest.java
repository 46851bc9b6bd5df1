/*
 * Plain payload pairing a task code with image locations, image count, upload URL and operation
 * type.
 */
package com.milavan.cs.mtop.request;

import com.milavan.cnuni.basic.model.BitmapLocation;

import java.util.List;

public class UploadImageConfirmRequest {
    public String taskCode;
    public List<BitmapLocation> bitmapLocations;
    public String operateType;
    public Integer imageNum;
    public String uploadImgUrl;
}
