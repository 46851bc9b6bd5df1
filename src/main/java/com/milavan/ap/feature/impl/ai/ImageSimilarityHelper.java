/*
 * Scores how alike two image files look using a TensorFlow Lite model held by a lazily created
 * singleton. init maps the model file and builds the interpreter; similarity then, on a new
 * thread, passes each file through getOutPut, which downsamples and scales it to the input tensor
 * size, packs raw RGB floats and flattens the four-dimensional output, and reports the cosine
 * similarity of the two vectors with the elapsed milliseconds.
 */
package com.milavan.ap.feature.impl.ai;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.milavan.ap.feature.intf.ai.SimilarityCallback;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.RealVector;
import org.tensorflow.lite.Interpreter;

public class ImageSimilarityHelper {

    public static final Delegate DEFAULT_DELEGATE = Delegate.NNAPI;

    public enum Delegate {
        CPU, NNAPI
    }

    private static final String TAG = "ImageSimilarityHelper";

    private static final int DEFAULT_THREAD_COUNT = 4;

    private static volatile ImageSimilarityHelper INSTANCE;

    private boolean hasInit;

    private Interpreter interpreter;

    private ImageSimilarityHelper() {
    }

    public static ImageSimilarityHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (ImageSimilarityHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ImageSimilarityHelper();
                }
            }
        }
        return INSTANCE;
    }

    public void init(Context context, Delegate delegate) {
        // Locks the singleton, so concurrent init calls load the model at most once.
        synchronized (INSTANCE) {
            if (hasInit) {
                return;
            }

            MappedByteBuffer tfliteModel = null;
            FileInputStream fileInputStream = null;
            try {
                String modelPath = AiModelManager.getInstance().getAiModelPath("similarity");
                fileInputStream = new FileInputStream(modelPath);
                FileChannel fileChannel = fileInputStream.getChannel();
                tfliteModel = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size());
            } catch (Exception e) {
                // model file could not be read; handled by the null check below
            } finally {
                IOUtils.closeAll(fileInputStream);
            }

            // An unreadable model leaves interpreter null, so similarity reports an error, and
            // hasInit false, so init may be retried.
            if (tfliteModel == null) {
                return;
            }

            Interpreter.Options options = new Interpreter.Options();
            options.setNumThreads(DEFAULT_THREAD_COUNT);
            options.setUseNNAPI(delegate == Delegate.NNAPI);
            interpreter = new Interpreter(tfliteModel, options);
            hasInit = true;
        }
    }

    /**
     * File checks run on the caller's thread; the score, from -1 to 1 with 1 for vectors pointing
     * the same way, or any later error, arrives on the worker thread.
     */
    public void similarity(File file1, File file2, SimilarityCallback similarityCallback) {
        if (file1 == null || file2 == null || !file1.exists() || !file2.exists()) {
            similarityCallback.onError("file is null or not exist");
            return;
        }
        if (interpreter == null) {
            similarityCallback.onError("interpreter is null");
            return;
        }
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            long allTime = System.currentTimeMillis();
                            double[] result1;
                            double[] result2;
                            // Both files are run under the instance lock, so concurrent
                            // comparisons take turns on the shared interpreter and the elapsed
                            // time includes any wait.
                            synchronized (ImageSimilarityHelper.this) {
                                result1 = getOutPut(file1);
                                result2 = getOutPut(file2);
                            }
                            float similarity = (float) cosineSimilarity(result1, result2);
                            similarityCallback.onResult(similarity, System.currentTimeMillis() - allTime);
                        } catch (Exception e) {
                            similarityCallback.onError(e.getMessage());
                        }
                    }
                }).start();
    }

    private double[] getOutPut(File file) {
        int[] shap = interpreter.getInputTensor(0).shape();
        int shapW = shap[2];
        int shapH = shap[1];

        Bitmap cBitmap = getBitmapFromFile(file, shapW, shapH);
        // createScaledBitmap may return its input when the size already matches, so the decoded
        // bitmap is recycled only if a new one was made. Example: a 4000x3000 file for a 224x224
        // input decodes at sample 32 to 125x93 and is stretched to 224x224 without filtering.
        Bitmap bitmap = Bitmap.createScaledBitmap(cBitmap, shapW, shapH, false);
        if (bitmap != cBitmap) {
            cBitmap.recycle();
        }

        ByteBuffer inputBuffer = ByteBuffer.allocateDirect(shapW * 4 * shapH * 3);
        inputBuffer.order(ByteOrder.nativeOrder());
        int pixelCount = shapW * shapH;
        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, shapW, 0, 0, shapW, shapH);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // Channels go in as raw 0–255 values, not scaled, in R, G, B order.
            int red = Color.red(pixel);
            int green = Color.green(pixel);
            int blue = Color.blue(pixel);
            inputBuffer.putFloat(red);
            inputBuffer.putFloat(green);
            inputBuffer.putFloat(blue);
        }
        bitmap.recycle();

        int[] outputShap = interpreter.getOutputTensor(0).shape();
        // Length of the flattened vector, the product of all four output dimensions; a shape of
        // [1, 1, 1, 1280] gives 1280.
        int outputSize = outputShap[0] * outputShap[1] * outputShap[2] * outputShap[3];
        float[][][][] res = new float[outputShap[0]][outputShap[1]][outputShap[2]][outputShap[3]];
        interpreter.run(inputBuffer, res);
        return flatten4DFloatArray(res, outputSize);
    }

    private Bitmap getBitmapFromFile(File file, int shapW, int shapH) {
        String filePath = file.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleS = calculateInSampleSize(options, shapW, shapH);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleS;
        options.inDither = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Doubles the sample size while either dimension divided by it still reaches the target.
     * Example: 4000x3000 into 224x224 passes at 1 through 16, since 4000/16=250 still reaches 224,
     * and stops at 32.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int viewWidth, int viewHeight) {
        int sampleSize = 1;
        final int outHeight = options.outHeight;
        final int outWidth = options.outWidth;

        if (outHeight > viewHeight || outWidth > viewWidth) {
            while ((outHeight / sampleSize) >= viewHeight || (outWidth / sampleSize) >= viewWidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }


    /**
     * Dot product over the product of Euclidean norms; if either vector is all zeros this is 0/0,
     * which is NaN.
     */
    private double cosineSimilarity(double[] d1, double[] d2) {
        RealVector r1 = new ArrayRealVector(d1);
        RealVector r2 = new ArrayRealVector(d2);
        return r1.dotProduct(r2) / (r1.getNorm() * r2.getNorm());
    }

    /**
     * Copies elements in row-major order, last index fastest; size must equal the total element
     * count.
     */
    public static double[] flatten4DFloatArray(float[][][][] input, int size) {
        double[] output = new double[size];
        int index = 0;
        for (float[][][] input_3d : input) {
            for (float[][] input_2d : input_3d) {
                for (float[] input_1d : input_2d) {
                    for (float input_0d : input_1d) {
                        output[index++] = input_0d;
                    }
                }
            }
        }
        return output;
    }

}
