/*
 * Runs a camera page that takes one photo into a file path the caller supplies. onCreate finds the
 * views, builds the Fotoapparat instance, requests CAMERA through the injected permission service
 * and reads the PHOTO_PATH extra. Only a granted request shows the camera view and calls into
 * Fotoapparat, and onStart and onStop repeat those calls behind the same permission check. Tapping
 * capture vibrates, saves the photo and returns RESULT_OK with the absolute path; the switch sets
 * the flash to torch or off.
 */
package com.milavan.ap.core.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.base.annotation.PageInfo;
import com.milavan.ap.core.R;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.feature.intf.permission.bean.PermissionTrigger;
import com.milavan.ap.feature.intf.permission.callback.CheckCallback;
import com.tencent.matrix.trace.core.AppMethodBeat;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.exception.camera.CameraException;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.selector.AspectRatioSelectorsKt;
import io.fotoapparat.selector.PreviewFpsRangeSelectorsKt;
import io.fotoapparat.selector.ResolutionSelectorsKt;
import io.fotoapparat.selector.SelectorsKt;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.util.CameraErrorListener;
import app.util.CameraParameters;
import app.util.CameraSelectorsKt;
import app.util.CameraSize;
import app.util.ConfigurationBuilder;
import app.util.FlashModes;
import app.util.Frame;
import app.util.FrameProcessor;
import app.util.LensPositions;
import app.util.Loggers;
import app.util.PhotoCallback;
import app.util.PhotoCapturer;
import app.util.Qualities;
import app.util.SelectorFactoryKt;
import app.util.Transformer;
import app.util.Unit;
import app.util.Zoom;

@PageInfo(name = "lds_camera")
public class CameraActivity extends PlatformActivity {

    /**
     * One key serves both ways: it carries the target file path in, and the absolute saved path
     * back in the result intent.
     */
    public static final String PHOTO_PATH = "PHOTO_PATH";

    private static final String LOGGING_TAG = "CameraActivity";
    private CameraView cameraView;
    private FocusView focusView;
    private View capture;
    private TextView zoomLvl;
    private Fotoapparat fotoapparat;
    /**
     * Set by adjustViewsVisibility only when the camera parameters report variable zoom; otherwise
     * it stays null.
     */
    private Zoom.Variable cameraZoom;
    /**
     * Comes from the PHOTO_PATH extra. takePicture builds a File from it, so a launch without that
     * extra makes new File(null) throw NullPointerException on capture.
     */
    private String filePath;
    @Autowired(name = "/ap_feature_common/permission")
    public IPermission iPermission;

    private CameraConfiguration cameraConfiguration = CameraConfiguration.i()
            .e(AspectRatioSelectorsKt.c(ResolutionSelectorsKt.a()))
            .c(SelectorsKt.d(
                    LensPositions.backLens(),
                    LensPositions.frontLens(),
                    LensPositions.externalLens()
            ))
            .b(SelectorsKt.d(
                    FlashModes.autoRedEye(),
                    FlashModes.auto(),
                    FlashModes.torch(),
                    FlashModes.off()
            ))
            .f(PreviewFpsRangeSelectorsKt.c())
            .g(SelectorFactoryKt.defaultSelector())
            .d(new SampleFrameProcessor())
            .a();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera_main);

        // Fills iPermission, which the permission request below and hasCameraPermission in onStart
        // both dereference.
        ARouter.getInstance().inject(this);
        cameraView = (CameraView) findViewById(R.id.cameraView);
        focusView = (FocusView) findViewById(R.id.focusView);
        capture = findViewById(R.id.capture);
        zoomLvl = (TextView) findViewById(R.id.zoomLvl);
        // Built after the views are found because the builder chain takes cameraView and focusView
        // as arguments.
        fotoapparat = createFotoapparat();
        PermissionTrigger trigger = new PermissionTrigger();
        trigger.permission = Manifest.permission.CAMERA;
        trigger.desc = getApplicationContext().getString(R.string.request_camera_permission);
        iPermission.doCheckAndRequest(
                getApplicationContext(),
                new PermissionTrigger[]{trigger},
                new CheckCallback() {
                    @Override
                    public void onCheckResult(boolean allGranted, PermissionTrigger[] triggers) {
                        // On denial nothing here runs, so the camera view keeps its current
                        // visibility and Fotoapparat is left alone.
                        if (allGranted) {
                            cameraView.setVisibility(View.VISIBLE);
                            fotoapparat.g();
                            adjustViewsVisibility();
                        }

                    }
                }
        );
        takePictureOnClick();
        toggleTorchOnSwitch();
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.filePath = getIntent().getStringExtra(PHOTO_PATH);

    }

    @Override
    public void onStart() {
        super.onStart();

        // The permission guard lets the Fotoapparat calls run only with CAMERA granted; on a first
        // launch without it, the request callback in onCreate makes these calls instead.
        if (hasCameraPermission()) {
            fotoapparat.g();
            adjustViewsVisibility();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (hasCameraPermission()) {
            fotoapparat.h();
        }
    }

    private void adjustViewsVisibility() {
        // The transformer receives the camera parameters and only records zoom or hides the zoom
        // label, returning null as its Unit result.
        fotoapparat.e().f(new Transformer<CameraParameters, Unit>() {
            @Override
            public Unit invoke(CameraParameters cameraParameters) {
                final Zoom zoom;
                if (cameraParameters != null) {
                    zoom = cameraParameters.zoom();
                } else {
                    zoom = null;
                }

                // A null parameters object and a fixed zoom both reach the else branch and hide
                // zoomLvl.
                if (zoom instanceof Zoom.Variable) {
                    cameraZoom = (Zoom.Variable) zoom;
                } else {
                    zoomLvl.setVisibility(View.GONE);
                }

                return null;
            }
        });
    }

    /**
     * The builder chain receives the views, JPEG quality 70, center-crop scaling, the first-kind
     * camera selector, a frame processor, Android logging combined with a no-op logger, an error
     * listener and a preview-size picker.
     */
    private Fotoapparat createFotoapparat() {
        return Fotoapparat
                .k(this)
                .g(Qualities.jpegQuality(70))
                .f(cameraView)
                .d(focusView)
                .k(ScaleType.CenterCrop)
                .h(CameraSelectorsKt.selectFirstKind())
                .e(new SampleFrameProcessor())
                .i(Loggers.combine(
                        Loggers.noLogger(),
                        Loggers.androidLogger(this)
                ))
                .c(new CameraErrorListener() {
                    @Override
                    public void onError(@NotNull CameraException e) {
                        // A camera error only shows the exception text in a long toast; the
                        // activity stays open.
                        Toast.makeText(CameraActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                    }
                })
                // Picks the first size with width in [900, 1300], otherwise the middle one
                .j(new Transformer<Iterable<CameraSize>, CameraSize>() {
                    @Override
                    public CameraSize invoke(Iterable<CameraSize> cameraSizes) {
                        Iterator<CameraSize> iterator = cameraSizes.iterator();
                        int width;
                        CameraSize camereSize;
                        List<CameraSize> list = new ArrayList<>();
                        while (iterator.hasNext()) {
                            camereSize = iterator.next();
                            list.add(camereSize);
                            width = camereSize.width;
                            // Both bounds are inclusive, and sizes are checked in iteration order:
                            // widths 640, 1280, 1000 return the 1280 size without looking at 1000.
                            if (width <= 1300 && width >= 900) {
                                return camereSize;
                            }
                        }

                        // Reached only when no width matched, so the list then holds every size.
                        // Widths 640, 1920, 3840 give size 3 and index 1, which is the 1920 size.
                        // An empty iterable makes list.get(0) throw IndexOutOfBoundsException.
                        return list.get(list.size() / 2);
                    }
                })
                .a();
    }

    /**
     * Asks the permission service on every call instead of caching, so onStart and onStop see a
     * grant made meanwhile in system settings.
     */
    private boolean hasCameraPermission() {
        return iPermission.hasPermissions(this, Manifest.permission.CAMERA);
    }

    private void takePicture() {
        // The local filePath shadows the field and holds the absolute form that is returned to the
        // caller.
        final PhotoCapturer photoResult = fotoapparat.i();
        final File file = new File(filePath);
        final String filePath = file.getAbsolutePath();
        // The result is set and the activity finished only inside whenDone, after the save to the
        // given file completes.
        photoResult.saveToFile(file).g(new PhotoCallback<Unit>() {
            @Override
            public void whenDone(@Nullable Unit t) {
                Intent intent = new Intent();
                intent.putExtra(PHOTO_PATH, filePath);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void takePictureOnClick() {
        capture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Gives a 50 ms vibration before the capture; when the vibrator service is
                // missing, only the vibration is skipped.
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(50L);
                }
                takePicture();
            }
        });
    }

    private void toggleTorchOnSwitch() {
        ((SwitchCompat) findViewById(R.id.torchSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Builds a configuration that sets only the flash mode, torch when checked and off
                // when not, and hands it to the Fotoapparat instance.
                fotoapparat.j(ConfigurationBuilder.create().flash(isChecked ? FlashModes.torch() : FlashModes.off()).build());
            }
        });
    }

    public class SampleFrameProcessor implements FrameProcessor {

        private SampleFrameProcessor() {
        }

        @Override
        public void process(@NotNull Frame frame) {
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports each touch to Matrix's AppMethodBeat tracer before normal dispatch, and returns
        // the superclass's result.
        AppMethodBeat.traceTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
