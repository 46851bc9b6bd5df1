package app.util;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the scan camera in focus: continuous-picture focus where the camera has it, otherwise an
 * auto-focus run every two seconds until stopped.
 */
public class FocusCompat {
    private static final long INTERVAL_MS = 2000;

    private Camera camera;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable focusTask = new Runnable() {
        @Override
        public void run() {
            if (!running || camera == null) {
                return;
            }
            try {
                camera.autoFocus((success, cam) -> {
                    if (running) {
                        handler.postDelayed(focusTask, INTERVAL_MS);
                    }
                });
            } catch (RuntimeException e) {
                // the camera was stopped meanwhile
                e.printStackTrace();
            }
        }
    };

    public FocusCompat(Camera camera) {
        this.camera = camera;
    }

    public void startAutoFocus() {
        if (camera == null || running) {
            return;
        }
        running = true;
        Camera.Parameters parameters = camera.getParameters();
        if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(parameters.getFocusMode())) {
            // the driver focuses by itself
            return;
        }
        handler.post(focusTask);
    }

    public void stopAutoFocus() {
        running = false;
        handler.removeCallbacks(focusTask);
    }

    public void release() {
        stopAutoFocus();
        camera = null;
    }
}
