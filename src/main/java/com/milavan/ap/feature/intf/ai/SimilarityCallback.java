package com.milavan.ap.feature.intf.ai;

/**
 * Reports one similarity value and the elapsed time in milliseconds.
 */
public interface SimilarityCallback {

    /**
     * @param similarity 相似度
     * @param time 识别耗时/ms
     */
    void onResult(float similarity, long time);

    /**
     * @param msgInfo
     */
    void onError(String msgInfo);
}
