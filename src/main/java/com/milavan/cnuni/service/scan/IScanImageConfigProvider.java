package com.milavan.cnuni.service.scan;

import java.util.Map;

/**
 * What the host app tells ScanImageManager: whether scan images are uploaded for the current user,
 * where they go, and where its tracking events go.
 */
public interface IScanImageConfigProvider {
    void hitEvent(String eventName, Map<String, Object> params);

    boolean needUpload();

    /**
     * Uploads the local file under the given file name; the callback gets the uploaded file's url.
     */
    void uploadToScanImage(String fileName, String localFileName, Callback<String> uploadCallback);
}
