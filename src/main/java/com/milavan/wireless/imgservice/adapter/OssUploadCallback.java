package com.milavan.wireless.imgservice.adapter;

import com.milavan.wireless.imgservice.mutil_img.utils.PhotoManager;

/**
 * Result of uploading one picture to OSS through the host app.
 */
public interface OssUploadCallback {

    void upLoadSuccess(PhotoManager.PictureBean pictureBean, String url);

    void upLoadFail(PhotoManager.PictureBean pictureBean, String info);
}
