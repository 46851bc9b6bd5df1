/*
 * Camera request that adds a storage-relative path, a file-name tag and an orientation flag to the
 * base quality.
 */
package com.milavan.cnuni.service.bridge.photo.request;

public class TakePhotoRequest extends BasePhotoRequest {
    /**
     * 文件存放相对路径
     */
    public String storagePath;
    /**
     * 文件命名标记
     */
    public String fileNameTag;
    /**
     * 拍摄的照片是否要对齐水印的方向
     */
    public Boolean portrait;

}
