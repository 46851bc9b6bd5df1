/*
 * Supplies a TextureView as the camera preview target for a CameraView, behind the same
 * PreviewSurface interface as CameraSurfaceView. It keeps the latest SurfaceTexture from the
 * listener callbacks and passes it to the camera in setDisplayHolder. Unlike the SurfaceView
 * variant, it restarts the preview as soon as the texture becomes available, since TextureView
 * does not follow availability with a size-changed call.
 */
package com.milavan.wireless.android.barcodescancamera.preview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

import java.io.IOException;

import app.util.PreviewSurface;

public class CameraTextureView extends TextureView implements TextureView.SurfaceTextureListener, PreviewSurface {

    /**
     * Set only by the listener callbacks, so it is null until the texture first becomes available.
     */
    private SurfaceTexture surface;
    private CameraView cameraView;

    public CameraTextureView(Context context, CameraView cameraView_) {
        super(context);
        cameraView = cameraView_;
        setSurfaceTextureListener(this);
    }

    @Override
    public void addCallback() {
        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Stored before the preview restarts, so setDisplayHolder sees the current texture
        // whenever it is next called.
        this.surface = surface;
        if (cameraView != null) {
            cameraView.setSurfaceCreated(true);
            cameraView.stopPreview();
            cameraView.startPreview();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        this.surface = surface;
        // A size change restarts the preview the same way a new texture does.
        if (cameraView != null) {
            cameraView.setSurfaceCreated(true);
            cameraView.stopPreview();
            cameraView.startPreview();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (cameraView != null) {
            cameraView.setSurfaceCreated(false);
        }
        // Returning true tells TextureView to release the SurfaceTexture itself, so it must not be
        // used afterwards.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void removeCallback() {
        // Passing null detaches this view; addCallback reattaches it.
        setSurfaceTextureListener(null);
    }

    @Override
    public void setDisplayHolder(Camera camera) {
        // A null camera is skipped; a failed attach only prints the stack trace.
        if (camera != null) {
            try {
                camera.setPreviewTexture(surface);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
