/*
 * Routed implementation of the AI feature interface. Each request starts a new thread that
 * initializes the matching helper singleton and then runs face detection, image similarity or
 * classification, passing the caller's callback through. similarity and classify give their
 * helpers the Context stored by init, so init must run before them; faceDetector does not use it.
 */
package com.milavan.ap.feature.impl.ai;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.ap.feature.intf.ai.ClassifyCallback;
import com.milavan.ap.feature.intf.ai.FaceDetectorCallback;
import com.milavan.ap.feature.intf.ai.IAi;
import com.milavan.ap.feature.intf.ai.SimilarityCallback;

import java.io.File;

@Route(path = "/ap_feature_ai/ai")
public class Ai implements IAi {

    /**
     * Set only by init, and still null if a similarity or classify thread starts before init has
     * been called.
     */
    private Context context;

    @Override
    public void faceDetector(final File file, final FaceDetectorCallback faceDetectorCallback) {
        // Helper setup and detection run off the calling thread, so this method returns at once
        // and results arrive only through the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FaceDetectorHelper.getInstance().init();
                FaceDetectorHelper.getInstance().faceDetector(file, faceDetectorCallback);
            }
        }).start();
    }

    @Override
    public void similarity(final File file1, final File file2, final SimilarityCallback similarityCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageSimilarityHelper.getInstance().init(context, ImageSimilarityHelper.Delegate.CPU);
                ImageSimilarityHelper.getInstance().similarity(file1, file2, similarityCallback);
            }
        }).start();
    }

    @Override
    public void classify(final File file, final float threshold, final int resultCount, final ClassifyCallback classifyCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageClassificationHelper.getInstance().init(context, ImageClassificationHelper.Delegate.CPU);
                ImageClassificationHelper.getInstance().classify(file, threshold, resultCount, classifyCallback);
            }
        }).start();
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
