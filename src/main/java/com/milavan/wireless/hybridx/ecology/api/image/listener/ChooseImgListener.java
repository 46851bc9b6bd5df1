package com.milavan.wireless.hybridx.ecology.api.image.listener;

/**
 * Result of choosing an image: its file path, uri, base64 content and type, or an error.
 */
public interface ChooseImgListener {

    void onSuccess(String fullFilePath, String imgUri, String base64, String fileType);

    void onFail(int errCode, String errMsg);
}
