/*
 * Ties camera access to window visibility. When the window becomes visible, it asks the ARouter
 * permission service for the camera permission, with localized request and failure texts, and
 * opens the camera only if access is granted. On any other visibility it releases the camera.
 */
package com.milavan.ap.core.embedview.scan;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.core.R;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.feature.intf.permission.bean.PermissionTrigger;
import com.milavan.wireless.android.barcodescancamera.preview.ScanView;

import java.util.ArrayList;

public class CNScanView extends ScanView {
    public CNScanView(Context context) {
        super(context);
    }

    /**
     * Builds one camera trigger and passes it as an array. When access is refused the callback
     * does nothing, so the camera stays closed.
     */
    private void requestPermission(){
        ArrayList<PermissionTrigger> permissionTriggers = new ArrayList<>();
        PermissionTrigger cameraTrigger = new PermissionTrigger();
        cameraTrigger.desc=getContext().getApplicationContext().getString(R.string.request_camera_permission);
        cameraTrigger.failDes=getContext().getApplicationContext().getString(R.string.permission_miss_content);
        cameraTrigger.permission = Manifest.permission.CAMERA;
        permissionTriggers.add(cameraTrigger);
        IPermission iPermission = (IPermission) ARouter.getInstance().build("/ap_feature_common/permission")
                .navigation();
        PermissionTrigger[] tt = new PermissionTrigger[permissionTriggers.size()];
        iPermission.doCheckAndRequest(getContext(), permissionTriggers.toArray(tt), (allow, triggers) -> {
            if (allow) {
                openCamera();
            }
        });
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // A visibility of INVISIBLE or GONE releases the camera, and the next VISIBLE asks for
        // permission again.
        if( View.VISIBLE == visibility){
            requestPermission();
        } else{
            releaseCamera();
        }
    }

    public CNScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CNScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
