package com.milavan.ap.feature.intf.ai;

import android.graphics.Rect;

import java.util.List;

/**
 * Rects are face box coordinates; the time is in milliseconds.
 */
public interface FaceDetectorCallback {

    /**
     * @param rects 人脸框范围坐标
     * @param time 识别耗时/ms
     */
    void onResult(List<Rect> rects, long time);

    /**
     * @param msgInfo
     */
    void onError(String msgInfo);
}
