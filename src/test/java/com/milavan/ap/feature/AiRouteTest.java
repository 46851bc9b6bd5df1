package com.milavan.ap.feature;

import android.graphics.Rect;

import com.milavan.ap.feature.intf.ai.ClassifyCallback;
import com.milavan.ap.feature.intf.ai.FaceDetectorCallback;
import com.milavan.ap.feature.intf.ai.IAi;
import com.milavan.ap.feature.intf.ai.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AiRouteTest {

    /** Classifying without a downloaded model, or a missing photo, is reported as an error, not a result. */
    @Test
    public void classifyReportsMissingModelAndPhoto() throws Exception {
        File photo = new File(FeatureRoutes.start().getCacheDir(), "parcel.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        IAi ai = FeatureRoutes.service("/ap_feature_ai/ai");
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        ClassifyCallback callback = new ClassifyCallback() {
            @Override
            public void onResult(List<Result> results, long time) {
                answers.add("result");
            }

            @Override
            public void onError(String msgInfo) {
                answers.add(msgInfo);
            }
        };
        ai.classify(photo, 0.5f, 3, callback);
        assertEquals("interpreter is null", answers.poll(5, TimeUnit.SECONDS));
        ai.classify(new File(photo.getParent(), "none.jpg"), 0.5f, 3, callback);
        assertEquals("file is null", answers.poll(5, TimeUnit.SECONDS));
    }

    /** Face detection answers exactly once for an unreadable photo. */
    @Test
    public void faceDetectionAnswersOnce() throws Exception {
        File photo = new File(FeatureRoutes.start().getCacheDir(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        IAi ai = FeatureRoutes.service("/ap_feature_ai/ai");
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        ai.faceDetector(photo, new FaceDetectorCallback() {
            @Override
            public void onResult(List<Rect> rects, long time) {
                answers.add("faces " + rects.size());
            }

            @Override
            public void onError(String msgInfo) {
                answers.add("error");
            }
        });
        String answer = null;
        for (int i = 0; i < 50 && answer == null; i++) {
            ShadowLooper.idleMainLooper();
            answer = answers.poll(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull(answer);
        assertEquals("error", answer);
    }
}
