package com.milavan.ap.feature.intf.ai;

import java.util.List;

/**
 * Receives the classification results with the elapsed time, or an error text.
 */
public interface ClassifyCallback {

    /**
     * @param results
     * @param time 识别耗时/ms
     */
    void onResult(List<Result> results, long time);

    /**
     * @param msgInfo
     */
    void onError(String msgInfo);
}
