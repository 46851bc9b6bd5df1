/*
 * Stand-in for the Fotoapparat camera library's builder: the settings of the camera to open.
 */
package io.fotoapparat;

import android.content.Context;

import app.util.CameraErrorListener;
import app.util.CameraSize;
import app.util.FrameProcessor;
import app.util.LensPositions;
import app.util.Loggers;
import app.util.SelectorFunction;
import app.util.Transformer;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

public class FotoapparatBuilder {

    final Context context;
    SelectorFunction<Iterable<Integer>, Integer> jpegQuality;
    CameraView cameraView;
    FocusView focusView;
    ScaleType scaleType = ScaleType.CenterCrop;
    SelectorFunction<Iterable<LensPositions.Position>, LensPositions.Position> lensPosition;
    FrameProcessor frameProcessor;
    Loggers.Logger logger = Loggers.noLogger();
    CameraErrorListener errorListener;
    Transformer<Iterable<CameraSize>, CameraSize> photoResolution;

    FotoapparatBuilder(Context context) {
        this.context = context;
    }

    /** jpegQuality */
    public FotoapparatBuilder g(SelectorFunction<Iterable<Integer>, Integer> selector) {
        jpegQuality = selector;
        return this;
    }

    /** into */
    public FotoapparatBuilder f(CameraView view) {
        cameraView = view;
        return this;
    }

    /** focusView */
    public FotoapparatBuilder d(FocusView view) {
        focusView = view;
        return this;
    }

    /** previewScaleType */
    public FotoapparatBuilder k(ScaleType type) {
        scaleType = type;
        return this;
    }

    /** lensPosition */
    public FotoapparatBuilder h(SelectorFunction<Iterable<LensPositions.Position>, LensPositions.Position> selector) {
        lensPosition = selector;
        return this;
    }

    /** frameProcessor */
    public FotoapparatBuilder e(FrameProcessor processor) {
        frameProcessor = processor;
        return this;
    }

    /** logger */
    public FotoapparatBuilder i(Loggers.Logger logger) {
        this.logger = logger;
        return this;
    }

    /** cameraErrorCallback */
    public FotoapparatBuilder c(CameraErrorListener listener) {
        errorListener = listener;
        return this;
    }

    /** photoResolution */
    public FotoapparatBuilder j(Transformer<Iterable<CameraSize>, CameraSize> selector) {
        photoResolution = selector;
        return this;
    }

    /** build */
    public Fotoapparat a() {
        return new Fotoapparat(this);
    }
}
