package com.milavan.wireless.hybridx.ecology.api.image.listener;

/**
 * Result of saving an image to the album: the saved file path, or an error.
 */
public interface SaveImgListener {

    void onSuccess(String filePath);

    void onFail(int errCode, String errMsg);
}
