/*
 * Stand-in for the Fotoapparat camera library's camera configuration: the selectors that choose
 * the camera's settings from what it offers (a selector left null keeps the current setting).
 */
package io.fotoapparat.configuration;

import app.util.CameraSize;
import app.util.FlashModes;
import app.util.FrameProcessor;
import app.util.LensPositions;
import app.util.SelectorFunction;
import io.fotoapparat.parameter.FpsRange;

public final class CameraConfiguration {

    public final SelectorFunction<Iterable<CameraSize>, CameraSize> photoResolution;
    public final SelectorFunction<Iterable<LensPositions.Position>, LensPositions.Position> lensPosition;
    public final SelectorFunction<Iterable<FlashModes.Mode>, FlashModes.Mode> flashMode;
    public final SelectorFunction<Iterable<FpsRange>, FpsRange> previewFpsRange;
    public final SelectorFunction<Iterable<Integer>, Integer> sensorSensitivity;
    public final FrameProcessor frameProcessor;

    private CameraConfiguration(Builder b) {
        photoResolution = b.photoResolution;
        lensPosition = b.lensPosition;
        flashMode = b.flashMode;
        previewFpsRange = b.previewFpsRange;
        sensorSensitivity = b.sensorSensitivity;
        frameProcessor = b.frameProcessor;
    }

    /** builder() */
    public static Builder i() {
        return new Builder();
    }

    public static final class Builder {
        private SelectorFunction<Iterable<CameraSize>, CameraSize> photoResolution;
        private SelectorFunction<Iterable<LensPositions.Position>, LensPositions.Position> lensPosition;
        private SelectorFunction<Iterable<FlashModes.Mode>, FlashModes.Mode> flashMode;
        private SelectorFunction<Iterable<FpsRange>, FpsRange> previewFpsRange;
        private SelectorFunction<Iterable<Integer>, Integer> sensorSensitivity;
        private FrameProcessor frameProcessor;

        /** photoResolution */
        public Builder e(SelectorFunction<Iterable<CameraSize>, CameraSize> selector) {
            photoResolution = selector;
            return this;
        }

        /** lensPosition */
        public Builder c(SelectorFunction<Iterable<LensPositions.Position>, LensPositions.Position> selector) {
            lensPosition = selector;
            return this;
        }

        /** flash */
        public Builder b(SelectorFunction<Iterable<FlashModes.Mode>, FlashModes.Mode> selector) {
            flashMode = selector;
            return this;
        }

        /** previewFpsRange */
        public Builder f(SelectorFunction<Iterable<FpsRange>, FpsRange> selector) {
            previewFpsRange = selector;
            return this;
        }

        /** sensorSensitivity */
        public Builder g(SelectorFunction<Iterable<Integer>, Integer> selector) {
            sensorSensitivity = selector;
            return this;
        }

        /** frameProcessor */
        public Builder d(FrameProcessor processor) {
            frameProcessor = processor;
            return this;
        }

        /** build */
        public CameraConfiguration a() {
            return new CameraConfiguration(this);
        }
    }
}
