/*
 * Supplies a SurfaceView as the camera preview target for a CameraView. The holder callbacks tell
 * CameraView when the surface exists and restart its preview whenever the surface changes.
 * setDisplayHolder attaches a Camera's preview output to this view's holder. addCallback and
 * removeCallback let the owner detach and reattach these callbacks.
 */
package com.milavan.wireless.android.barcodescancamera.preview;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import app.util.PreviewSurface;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback, PreviewSurface {
    private CameraView cameraView;

    public CameraSurfaceView(Context context, CameraView cameraView_) {
        super(context);
        cameraView = cameraView_;
        getHolder().addCallback(this);
        // The push-buffer type is what the legacy Camera preview needed on old platform versions;
        // newer versions set it automatically.
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Keeps the screen awake while this surface is shown.
        getHolder().setKeepScreenOn(true);
    }

    @Override
    public void addCallback() {
        getHolder().addCallback(this);
    }

    @Override
    public void removeCallback() {
        getHolder().removeCallback(this);
    }

    @Override
    public void setDisplayHolder(Camera camera) {
        try {
            // A failure here only prints the stack trace; the caller sees no exception.
            camera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only marks the surface as ready; the preview starts in surfaceChanged, which the
        // platform calls at least once after creation.
        if (cameraView != null) {
            cameraView.setSurfaceCreated(true);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (cameraView != null) {
            // Stopping before starting lets the preview restart against the new format and size.
            cameraView.stopPreview();
            cameraView.startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (cameraView != null) {
            cameraView.setSurfaceCreated(false);
        }
    }
}
