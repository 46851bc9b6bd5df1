/*
 * A camera scan view that asks for camera permission each time its window becomes visible and
 * opens the camera only after the grant; it releases the camera whenever the window is hidden or
 * gone.
 */
package com.milavan.cnuni.service.scan.view;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.milavan.cnuni.service.scan.R;
import com.milavan.cnuni.ui.toolkit.permission.improve.BeanPermission;
import com.milavan.cnuni.ui.toolkit.permission.improve.PermissionChecker;
import com.milavan.cnuni.ui.toolkit.permission.improve.PermissionListener;
import com.milavan.wireless.android.barcodescancamera.preview.ScanView;

public class CNScanView extends ScanView {

    public CNScanView(Context context) {
        super(context);
    }

    public CNScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CNScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Asks for the camera as a fatal permission, with explanation and failure texts from
     * resources; a grant opens the camera on this view.
     */
    private void requestPermission() {
        BeanPermission cameraPermission = new BeanPermission();
        cameraPermission.permission = Manifest.permission.CAMERA;
        cameraPermission.permissionExplain = getContext().getString(R.string.camera_permission_desc);
        cameraPermission.isFatal = true;
        cameraPermission.fatalDesc = getContext().getString(R.string.camera_fail_tip);
        PermissionChecker.check(getContext(), new BeanPermission[]{cameraPermission}, new PermissionListener() {
            @Override
            public void permissionDenied(@NonNull String[] permissions, @NonNull int[] requestCodes, boolean shouldShowRequestPermissionRationale) {

            }

            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                CNScanView.this.openCamera();
            }
        });
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // The base handling runs first; both INVISIBLE and GONE release the camera.
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            requestPermission();
        } else {
            releaseCamera();
        }
    }
}
