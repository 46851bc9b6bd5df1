/*
 * Classifies an image file with a TensorFlow Lite model held by a lazily created singleton. init
 * maps the model file, reads labels from its metadata and builds the interpreter; classify checks
 * that state, then on a new thread downsamples the image to the input tensor's size, packs
 * normalized RGB floats, runs the model, and keeps labels whose score reaches the threshold,
 * highest first and capped in number. Scores are paired with labels by index, so the output order
 * must follow the label file's line order.
 */
package com.milavan.ap.feature.impl.ai;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.milavan.ap.feature.intf.ai.ClassifyCallback;
import com.milavan.ap.feature.intf.ai.Result;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.tensorflow.lite.Interpreter;

import org.tensorflow.lite.support.metadata.MetadataExtractor;

public class ImageClassificationHelper {

    /**
     * Used when classify gets a threshold of exactly 0.
     */
    public static final float DEFAULT_THRESHOLD = 0.3f;

    /**
     * Used when classify gets a resultCount of 0.
     */
    public static final int DEFAULT_RESULT_COUNT = 3;

    public static final Delegate DEFAULT_DELEGATE = Delegate.NNAPI;

    public enum Delegate {
        CPU, NNAPI
    }

    private static final String TAG = "ImageClassificationHelper";

    private static final int DEFAULT_THREAD_COUNT = 4;

    private static volatile ImageClassificationHelper INSTANCE;

    private boolean hasInit;

    /**
     * Stays null if the metadata extractor cannot be built, and empty if the model has no
     * metadata; classify refuses to run in either case.
     */
    private List<String> labels;

    private Interpreter interpreter;

    private ImageClassificationHelper() {
    }

    public static ImageClassificationHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (ImageClassificationHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ImageClassificationHelper();
                }
            }
        }
        return INSTANCE;
    }

    public void init(Context context, Delegate delegate) {
        synchronized (INSTANCE) {
            if (hasInit) {
                return;
            }

            MappedByteBuffer tfliteModel = null;
            FileInputStream fileInputStream = null;
            try {
                String modelPath = AiModelManager.getInstance().getAiModelPath("classify");
                fileInputStream = new FileInputStream(modelPath);
                FileChannel fileChannel = fileInputStream.getChannel();
                // The read-only mapping stays valid after the stream is closed in finally, since a
                // Java mapping does not depend on the channel that created it.
                tfliteModel = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size());
            } catch (Exception e) {
                // model file could not be read; handled by the null check below
            } finally {
                IOUtils.closeAll(fileInputStream);
            }

            // Any failure to locate, open or map the model leaves this null, so init returns with
            // hasInit still false and may be called again.
            if (tfliteModel == null) {
                return;
            }

            getModelMetadata(tfliteModel);
            Interpreter.Options options = new Interpreter.Options();
            options.setNumThreads(DEFAULT_THREAD_COUNT);
            options.setUseNNAPI(delegate == Delegate.NNAPI);
            interpreter = new Interpreter(tfliteModel, options);
            hasInit = true;
        }
    }

    /**
     * Validation errors are reported synchronously on the caller's thread; results and later
     * errors arrive on the worker thread started below.
     */
    public void classify(File file, float threshold, int resultCount, ClassifyCallback classifyCallback) {
        if (file == null || !file.exists()) {
            classifyCallback.onError("file is null");
            return;
        }
        if (interpreter == null) {
            classifyCallback.onError("interpreter is null");
            return;
        }
        if (this.labels == null || labels.size() == 0) {
            classifyCallback.onError("labels is null");
            return;
        }
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            long allTime = System.currentTimeMillis();
                            long prepareTime = System.currentTimeMillis();
                            Bitmap bitmap = getBitmapFromFile(file);
                            if (bitmap == null) {
                                classifyCallback.onError("bitmap obtain error!");
                                return;
                            }

                            // The shape is read as [batch, height, width, channels]: index 1 is
                            // height, index 2 width.
                            int[] shap = interpreter.getInputTensor(0).shape();
                            int shapW = shap[2];
                            int shapH = shap[1];
                            // Three four-byte floats per pixel: a 224x224 input needs 224*4*224*3
                            // = 602,112 bytes, in native order because the interpreter reads the
                            // raw bytes.
                            ByteBuffer inputBuffer = ByteBuffer.allocateDirect(shapW * 4 * shapH * 3);
                            inputBuffer.order(ByteOrder.nativeOrder());
                            int pixelCount = shapW * shapH;
                            int[] pixels = new int[pixelCount];
                            // The bitmap is exactly shapW by shapH, so a stride of shapW fills
                            // pixels row by row.
                            bitmap.getPixels(pixels, 0, shapW, 0, 0, shapW, shapH);
                            for (int pixel : pixels) {
                                // Each channel is scaled from 0–255 to 0.0–1.0 and written in R,
                                // G, B order.
                                float red = Color.red(pixel) / 255.0f;
                                float green = Color.green(pixel) / 255.0f;
                                float blue = Color.blue(pixel) / 255.0f;
                                inputBuffer.putFloat(red);
                                inputBuffer.putFloat(green);
                                inputBuffer.putFloat(blue);
                            }
                            bitmap.recycle();
                            float[] results = classifyWithTFLite(inputBuffer);
                            List<Result> recognitions = new ArrayList<>();
                            // Example: threshold 0 becomes 0.3, so scores 0.9, 0.35 and 0.1 keep
                            // the first two.
                            float thresholdValue = threshold != 0 ? threshold : DEFAULT_THRESHOLD;
                            // Iterates over the labels, so the model must output at least one
                            // score per label.
                            for (int i = 0; i < labels.size(); i++) {
                                if (results[i] >= thresholdValue) {
                                    recognitions.add(new Result(labels.get(i), results[i]));
                                }
                            }
                            // highest score first
                            Collections.sort(recognitions, new Comparator<Result>() {
                                @Override
                                public int compare(Result o1, Result o2) {
                                    return Float.compare(o2.score, o1.score);
                                }
                            });

                            // Example: resultCount 0 caps the list at 3, so five passing results
                            // 0.9, 0.8, 0.6, 0.5, 0.4 lose 0.5 and 0.4 from the tail.
                            int maxResultCount = resultCount != 0 ? resultCount : DEFAULT_RESULT_COUNT;
                            while (recognitions.size() > maxResultCount) {
                                recognitions.remove(recognitions.size() - 1);
                            }
                            long time = System.currentTimeMillis() - allTime;
                            classifyCallback.onResult(recognitions, time);
                        } catch (Exception e) {
                            classifyCallback.onError(e.getMessage());
                        }
                    }
                }).start();
    }


    /**
     * Decodes twice: first only the bounds, to choose a power-of-two sample size, then the
     * downsampled pixels as RGB_565, which are resized to the exact tensor size by nearest
     * neighbor; the caller owns the returned bitmap.
     */
    private Bitmap getBitmapFromFile(File file) {
        String filePath = file.getAbsolutePath();
        int[] shap = interpreter.getInputTensor(0).shape();
        int shapW = shap[2];
        int shapH = shap[1];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleS = calculateInSampleSize(options, shapW, shapH);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleS;
        Bitmap newBitmap = BitmapFactory.decodeFile(filePath, options);
        Bitmap resultBitmap = NearestNeighborResizer.resizeBitmap(newBitmap, shapW, shapH, Bitmap.Config.RGB_565);
        newBitmap.recycle();
        return resultBitmap;
    }

    /**
     * Doubles the sample size while both halved dimensions divided by it still reach the target.
     * Example: 4000x3000 into 224x224 halves to 2000x1500; sizes 1, 2 and 4 pass, at 8 the height
     * 1500/8=187 falls short, so it returns 8 and the decode is 500x375.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int viewWidth, int viewHeight) {
        int sampleSize = 1;
        final int outHeight = options.outHeight;
        final int outWidth = options.outWidth;

        if (outHeight > viewHeight || outWidth > viewWidth) {
            final int halfHeight = outHeight / 2;
            final int halfWidth = outWidth / 2;

            while ((halfHeight / sampleSize) >= viewHeight
                    && (halfWidth / sampleSize) >= viewWidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /**
     * Synchronized on the instance so only one thread at a time runs the shared interpreter;
     * output dimension 1 is read as the class count.
     */
    private synchronized float[] classifyWithTFLite(ByteBuffer byteBuffer) {
        int outPutShap = interpreter.getOutputTensor(0).shape()[1];
        FloatBuffer result = FloatBuffer.allocate(outPutShap);
        result.rewind();
        interpreter.run(byteBuffer, result);
        // Rewound so get copies every score from index 0.
        result.rewind();
        float[] array = new float[result.capacity()];
        result.get(array);
        return array;
    }

    /**
     * The list is replaced only after the extractor is built; labels are read only when the model
     * carries metadata.
     */
    private void getModelMetadata(ByteBuffer tfliteModel) {
        MetadataExtractor extractor;
        try {
            extractor = new MetadataExtractor(tfliteModel);
            labels = new ArrayList<>();
            if (extractor.hasMetadata()) { // we have metadata
                // Each line becomes one label, so line i names output score i.
                InputStream labelFile = extractor.getAssociatedFile("labels.txt");
                labels.addAll(readFileInputStream(labelFile));
            }
        } catch (IOException e) {
            // labels stay empty
        }
    }

    private List<String> readFileInputStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        List<String> list = new ArrayList<String>();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                list.add(line);
            }
        } catch (Exception ex) {
            // keep the lines read so far
        } finally {
            try {
                reader.close();
            } catch (IOException ioe) {
                // A close failure is rethrown unchecked, so it passes through getModelMetadata's
                // IOException handler to the caller of init.
                throw new RuntimeException(ioe);
            }
        }
        return list;
    }

}
