/*
 * Wraps an ML Kit face detector in a lazily created singleton that finds face bounding boxes in an
 * image file. init must run first: it builds the detector once and sets hasInit, which
 * faceDetector checks before decoding the file, submitting it and reporting either the boxes with
 * elapsed milliseconds or an error message through the callback.
 */
package com.milavan.ap.feature.impl.ai;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.milavan.ap.feature.intf.ai.FaceDetectorCallback;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FaceDetectorHelper {

    private static final String TAG = "FaceDetectorHelper";

    private static volatile FaceDetectorHelper INSTANCE;

    /**
     * Set only after getClient succeeds; while false, faceDetector fails at once and init can be
     * retried.
     */
    private boolean hasInit;

    private FaceDetector mFaceDetector;

    private FaceDetectorHelper() {
    }

    /**
     * Double-checked locking: later calls read the volatile field without locking, and the second
     * check under the class lock stops two instances being built.
     */
    public static FaceDetectorHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (FaceDetectorHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FaceDetectorHelper();
                }
            }
        }
        return INSTANCE;
    }

    public void init() {
        // Locks the singleton, so init must follow getInstance; concurrent calls build at most one
        // detector.
        synchronized (INSTANCE) {
            if (hasInit) {
                return;
            }
            FaceDetectorOptions highAccuracyOpts =
                    new FaceDetectorOptions.Builder()
                            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                            .build();
            try {
                mFaceDetector = FaceDetection.getClient(highAccuracyOpts);
                hasInit = true;
            } catch (Exception e) {
                // detector stays uninitialized
            }
        }
    }

    public void faceDetector(File file, FaceDetectorCallback faceDetectorCallback) {
        if (!hasInit) {
            faceDetectorCallback.onError("Face Detector is not init");
            return;
        }
        try {
            // Timed from before decoding, so the reported duration covers decoding plus detection.
            long time = System.currentTimeMillis();
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            InputImage image =
                    InputImage.fromBitmap(bitmap, 0);
            // process is asynchronous, so this method returns before either listener runs;
            // listeners added without an executor run on the main thread.
            mFaceDetector.process(image)
                    .addOnSuccessListener(
                            new OnSuccessListener<List<Face>>() {
                                @Override
                                public void onSuccess(List<Face> faces) {
                                    // The bitmap is recycled once detection has finished with it;
                                    // no faces yields an empty list, not an error.
                                    bitmap.recycle();
                                    List<Rect> rectList = new ArrayList<>();
                                    for (Face face : faces) {
                                        Rect bounds = face.getBoundingBox();
                                        rectList.add(bounds);
                                    }
                                    faceDetectorCallback.onResult(rectList, System.currentTimeMillis() - time);
                                }
                            })
                    .addOnFailureListener(
                            new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    bitmap.recycle();
                                    faceDetectorCallback.onError(e.getMessage());
                                }
                            });
        } catch (Exception e) {
            // Reports exceptions thrown before the task is submitted, such as while decoding the
            // file or building the input image.
            faceDetectorCallback.onError(e.getMessage());
        }

    }

}
