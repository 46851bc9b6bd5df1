/*
 * Stand-in for ML Kit's face detector (face-detection is not on Maven Central): hands the work to
 * the platform's android.media.FaceDetector and reports each face's box, built from the eye
 * midpoint and eye distance that the platform finds. The task fails when the platform detector
 * cannot run (for instance without its native part).
 */
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class FaceDetector implements Closeable {

    private static final int MAX_FACES = 10;

    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        try {
            Bitmap source = image.getBitmapInternal();
            if (source == null) {
                return Tasks.forException(new IllegalArgumentException("only bitmap images are supported"));
            }
            // The platform detector needs RGB_565 and an even width.
            int width = source.getWidth() & ~1;
            Bitmap bitmap = Bitmap.createBitmap(width, source.getHeight(), Bitmap.Config.RGB_565);
            new android.graphics.Canvas(bitmap).drawBitmap(source, 0, 0, null);
            android.media.FaceDetector.Face[] found = new android.media.FaceDetector.Face[MAX_FACES];
            int count = new android.media.FaceDetector(width, bitmap.getHeight(), MAX_FACES).findFaces(bitmap, found);
            bitmap.recycle();
            List<Face> faces = new ArrayList<>();
            PointF mid = new PointF();
            for (int i = 0; i < count; i++) {
                found[i].getMidPoint(mid);
                float d = found[i].eyesDistance();
                faces.add(new Face(new Rect((int) (mid.x - d), (int) (mid.y - d), (int) (mid.x + d), (int) (mid.y + 1.5f * d))));
            }
            return Tasks.forResult(faces);
        } catch (Throwable e) {
            return Tasks.forException(e instanceof Exception ? (Exception) e : new IllegalStateException(e));
        }
    }

    @Override
    public void close() {
    }
}
