package com.milavan.wireless.hybridx.ecology.api.image.listener;

import java.util.ArrayList;
import java.util.Map;

/**
 * Result of the photo and scan cameras: one map of file info per picture, or an error.
 */
public interface MutilCameraListener {

    void onSuccess(ArrayList<Map<String, Object>> fileInfo);

    void onFail(int errCode, String errMsg);
}
