package com.milavan.ap.feature.intf.ai;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.io.File;

/**
 * AI provider reached through ARouter. Every result comes back through a callback rather than a
 * return value.
 */
public interface IAi extends IProvider {

    /**
     *
     * @param file      图片源文件
     * @param similarity 相似度，匹配到分数
     * @param maxResults 返回结果个数
     * @param callback
     */
    void classify(File file,float similarity,int maxResults,ClassifyCallback callback);

    /**
     * Compares two image files; the score arrives through SimilarityCallback.
     */
    void similarity(File file1, File file2,SimilarityCallback callback);

    void faceDetector(File file,FaceDetectorCallback callback);
}
