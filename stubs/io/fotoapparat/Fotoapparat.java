/*
 * Stand-in for the Fotoapparat camera library (not served by any registry). The camera is a
 * device, which this machine lacks: the stand-in opens a plain virtual camera (back and front
 * lens, a few 4:3 and 16:9 sizes, no zoom) whose settings the selectors pick as the library's
 * would, and whose picture is a plain grey JPEG of the chosen size and quality. No preview frames.
 */
package io.fotoapparat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.CameraParameters;
import app.util.CameraSize;
import app.util.FlashModes;
import app.util.LensPositions;
import app.util.PhotoCapturer;
import app.util.Transformer;
import app.util.Zoom;
import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.exception.camera.CameraException;
import io.fotoapparat.parameter.FpsRange;
import io.fotoapparat.result.PendingResult;
import io.fotoapparat.result.Photo;

public class Fotoapparat {

    private static final List<LensPositions.Position> LENSES =
            Arrays.asList(LensPositions.Position.BACK, LensPositions.Position.FRONT);
    private static final List<FlashModes.Mode> FLASH_MODES =
            Arrays.asList(FlashModes.Mode.OFF, FlashModes.Mode.ON, FlashModes.Mode.AUTO, FlashModes.Mode.TORCH);
    private static final List<CameraSize> PICTURE_SIZES = Arrays.asList(new CameraSize(640, 480),
            new CameraSize(1280, 960), new CameraSize(1920, 1080), new CameraSize(2560, 1920));
    private static final List<FpsRange> FPS_RANGES =
            Arrays.asList(new FpsRange(15, 15), new FpsRange(15, 30), new FpsRange(30, 30));
    private static final List<Integer> SENSITIVITIES = Arrays.asList(100, 200, 400, 800);
    private static final List<Integer> JPEG_QUALITIES = new ArrayList<>();

    static {
        for (int i = 0; i <= 100; i++) {
            JPEG_QUALITIES.add(i);
        }
    }

    private final FotoapparatBuilder settings;
    private FlashModes.Mode flashMode = FlashModes.Mode.OFF;
    private CameraParameters parameters;

    Fotoapparat(FotoapparatBuilder settings) {
        this.settings = settings;
    }

    /** with(context) */
    public static FotoapparatBuilder k(Context context) {
        return new FotoapparatBuilder(context);
    }

    /** start: opens the camera that the lens selector picks. */
    public void g() {
        LensPositions.Position lens = settings.lensPosition == null ? LENSES.get(0) : settings.lensPosition.invoke(LENSES);
        if (lens == null) {
            fail("No camera matches the lens selector");
            return;
        }
        CameraSize picture = pick(settings.photoResolution, PICTURE_SIZES);
        Integer quality = settings.jpegQuality == null ? Integer.valueOf(90) : settings.jpegQuality.invoke(JPEG_QUALITIES);
        parameters = new CameraParameters(lens, flashMode, picture, FPS_RANGES.get(FPS_RANGES.size() - 1),
                SENSITIVITIES.get(0), quality == null ? 90 : quality, Zoom.FixedZoom.INSTANCE);
        settings.logger.log("Camera started: " + parameters);
    }

    /** stop */
    public void h() {
        if (parameters != null) {
            settings.logger.log("Camera stopped");
        }
        parameters = null;
    }

    /** getCurrentParameters: null when the camera is not open. */
    public PendingResult<CameraParameters> e() {
        return new PendingResult<>(parameters);
    }

    /** updateConfiguration: the settings whose selector is set change now. */
    public void j(CameraConfiguration update) {
        if (update.flashMode != null) {
            FlashModes.Mode mode = update.flashMode.invoke(FLASH_MODES);
            if (mode != null) {
                flashMode = mode;
            }
        }
        if (parameters != null) {
            parameters = new CameraParameters(parameters.lensPosition, flashMode, parameters.pictureResolution,
                    parameters.previewFpsRange, parameters.sensorSensitivity, parameters.jpegQuality, parameters.zoom());
        }
        settings.logger.log("Camera configuration updated, flash " + flashMode);
    }

    /** takePicture: a plain grey picture of the chosen size. */
    public PhotoCapturer i() {
        if (parameters == null) {
            fail("Camera is not started");
            return new PhotoCapturer(null, settings.logger);
        }
        CameraSize size = parameters.pictureResolution;
        Bitmap bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, parameters.jpegQuality, out);
        bitmap.recycle();
        settings.logger.log("Picture taken: " + size);
        return new PhotoCapturer(new Photo(out.toByteArray(), 0), settings.logger);
    }

    private static CameraSize pick(Transformer<Iterable<CameraSize>, CameraSize> selector, List<CameraSize> sizes) {
        CameraSize size = selector == null ? null : selector.invoke(sizes);
        return size == null ? sizes.get(0) : size;
    }

    private void fail(String message) {
        settings.logger.log(message);
        if (settings.errorListener != null) {
            settings.errorListener.onError(new CameraException(message));
        }
    }
}
