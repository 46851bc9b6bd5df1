package com.milavan.wireless.imgservice.adapter;

import com.milavan.wireless.hybridx.ecology.api.oss.inner.OssUploadRequestParams;
import com.milavan.wireless.imgservice.mutil_img.utils.PhotoManager;

/**
 * What the host app lends the image service: where photos go, its file provider, an image
 * downloader and the OSS upload.
 */
public interface IImgServiceAdapter {

    String getPhotoSavePath();

    String getFileProvider();

    void downloadBitmap(String url, DownLoadCallback downLoadCallback);

    void ossUpload(PhotoManager.PictureBean image, OssUploadRequestParams params, OssUploadCallback callback);
}
