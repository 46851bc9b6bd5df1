/*
 * Hosts a scanning camera preview inside a FrameLayout and holds the settings for a CameraView
 * that is created only when openCamera runs. These settings are the decode config, the finder,
 * flash, torch and statistic configs, the result callback and the torch listener. Each setter
 * stores its value, so the CameraView built in openCamera receives it, and forwards it at once if
 * a CameraView already exists. The cameraOpened flag guards openCamera against repeat calls until
 * releaseCamera clears it and discards the CameraView. When autoPermission is set, attaching to a
 * window requests the camera permission through PermissionRequestActivity and opens the camera
 * once it is granted.
 */
package com.milavan.wireless.android.barcodescancamera.preview;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.util.DecodeResultCallback;
import app.util.FinderViewConfig;
import app.util.FlashViewConfig;
import app.util.OnTorchChangeListener;
import app.util.StatisticConfig;
import app.util.TorchConfig;
import app.util.ViewFinder;

import com.milavan.wireless.android.barcodescancamera.decode.DecodeConfig;
import com.milavan.wireless.android.barcodescancamera.permission.PermissionRequestActivity;
import com.milavan.wireless.android.barcodescancamera.view.ViewFinderView;

import java.util.concurrent.atomic.AtomicBoolean;

public class ScanView extends FrameLayout {

    /**
     * Set as soon as openCamera starts, before any camera work, and cleared only by releaseCamera,
     * so repeat openCamera calls in between return at once.
     */
    private AtomicBoolean cameraOpened = new AtomicBoolean(false);
    private CameraView cameraView;
    private DecodeResultCallback callback;
    private OnTorchChangeListener onTorchChangeListener;
    /**
     * Passed to the CameraView constructor, so a config set before the first open takes effect
     * when the view is created.
     */
    private DecodeConfig config = new DecodeConfig();
    /**
     * When true, attaching to a window starts a camera permission request if the permission is not
     * yet granted.
     */
    private boolean autoPermission = false;

    /**
     * Stored so a CameraView built later in openCamera receives it, and forwarded immediately to a
     * live CameraView; the other setters follow this same pattern.
     */
    public void setStatisticConfig(StatisticConfig statisticConfig) {
        this.statisticConfig = statisticConfig;
        if (this.cameraView != null) {
            this.cameraView.setStatisticConfig(statisticConfig);
        }
    }

    private StatisticConfig statisticConfig;
    public StatisticConfig getStatisticConfig() {
        return statisticConfig;
    }



    public void setAutoPermission(boolean autoPermission) {
        this.autoPermission = autoPermission;
    }

    private FinderViewConfig finderViewConfig = new FinderViewConfig();
    private FlashViewConfig flashViewConfig = new FlashViewConfig();
    private TorchConfig torchConfig = new TorchConfig();

    /**
     * Created once in the constructor and reused; setFinderViewConfig reconfigures this same
     * object instead of building a new one.
     */
    private ViewFinder mViewFinderView;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFinderView();
    }

    /**
     * Field initializers have already run when the constructor reaches this call, so the finder is
     * built from the default FinderViewConfig, not from any config set afterwards.
     */
    private void initFinderView() {
        mViewFinderView = createViewFinderView(getContext());
    }

    /**
     * The callback checks the real permission state instead of reading grantResults, opens the
     * camera only if CAMERA is granted, and otherwise shows a short toast.
     */
    private void requestPermission() {
        PermissionRequestActivity.start(
            getContext(),
            new String[] {
                Manifest.permission.CAMERA
            },
            new PermissionRequestActivity.PermissionCallback() {
                @Override
                public void onPermissionResult(String[] permissions, int[] grantResults) {
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    } else {
                        Toast.makeText(getContext(), "请求相机权限失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        );
    }
    public void closeFlash(){
        if(cameraView!=null){
            cameraView.closeFlash();
        }
    }

    /**
     * Each call returns a new ViewFinderView configured from the current finderViewConfig; only
     * the one made in the constructor is kept in mViewFinderView.
     */
    public ViewFinder createViewFinderView(Context context) {
        ViewFinderView viewFinderView = new ViewFinderView(context);
        viewFinderView.setBorderColor(finderViewConfig.borderColor);
        viewFinderView.setLaserColor(finderViewConfig.laserColor);
        viewFinderView.setLaserEnabled(finderViewConfig.laserEnabled);
        viewFinderView.setBorderStrokeWidth(finderViewConfig.borderStrokeWidth);
        viewFinderView.setBorderLineLength(finderViewConfig.borderLineLength);
        viewFinderView.setMaskColor(finderViewConfig.maskColor);
        viewFinderView.setBorderCornerRounded(finderViewConfig.borderCornerRounded);
        viewFinderView.setBorderCornerRadius(finderViewConfig.borderCornerRadius);
        viewFinderView.setSquareViewFinder(finderViewConfig.squareViewFinder);
        viewFinderView.setCustomWidth(finderViewConfig.customWidth);
        viewFinderView.setCustomHeight(finderViewConfig.customHeight);
        viewFinderView.setLeftMargin(finderViewConfig.leftMargin);
        viewFinderView.setTopMargin(finderViewConfig.topMargin);
        viewFinderView.setLaserType(finderViewConfig.laserType);
        return viewFinderView;
    }

    public boolean isOpen() {
        if (cameraOpened == null) {
            return false;
        }
        return cameraOpened.get();
    }

    /**
     * Besides forwarding the config, asks the live CameraView to redraw its flash view in this
     * layout, so the change shows without reopening the camera.
     */
    public void setFlashViewConfig(FlashViewConfig flashViewConfig) {
        this.flashViewConfig = flashViewConfig;
        if (cameraView != null) {
            cameraView.setFlashViewConfig(flashViewConfig);
            cameraView.redrawFlashView(this);
        }
    }

    public void setTorchConfig(TorchConfig torchConfig) {
        this.torchConfig = torchConfig;
        if (cameraView != null) {
            cameraView.setTorchConfig(torchConfig);
        }
    }

    public TorchConfig getTorchConfig() {
        return torchConfig;
    }

    /**
     * The flag is tested and set first, so a second call before releaseCamera returns without
     * touching the camera.
     */
    public void openCamera() {
        if (!cameraOpened.get()) {
            cameraOpened.set(true);
        } else return;

        if (cameraView == null) {
            // Built from the values stored at this moment; settings applied to ScanView earlier
            // are copied across here.
            cameraView = new CameraView(getContext(), config);
            cameraView.setBackgroundColor(Color.BLACK);
            cameraView.setDecodeResultCallback(callback);
            cameraView.setFlashViewConfig(flashViewConfig);
            cameraView.setTorchConfig(torchConfig);
            cameraView.setStatisticConfig(statisticConfig);
            cameraView.setOnTorchChangeListener(onTorchChangeListener);
            // A null config or showFinderView set to false leaves the camera view without a
            // finder.
            if (finderViewConfig != null && finderViewConfig.showFinderView) {
                cameraView.setFinderView(mViewFinderView);
            } else {
                cameraView.setFinderView(null);
            }
        }
        cameraView.openCamera(this);
    }

    /**
     * Flash calls do nothing, and isFlashOpen reports false, while no CameraView exists: before
     * openCamera and after releaseCamera.
     */
    public void openFlash() {
        if (cameraView != null) {
            cameraView.openFlash();
        }
    }

    public void toggleFlash() {
        if (cameraView != null) {
            cameraView.toggleFlash();
        }
    }

    public boolean isFlashOpen() {
        if (cameraView != null) {
            return cameraView.isFlashOpen();
        } else return false;
    }

    public void startPreview() {
        if (cameraView != null) {
            cameraView.startPreview();
        }
    }

    public void stopPreview() {
        if (cameraView != null) {
            cameraView.stopPreview();
        }
    }

    /**
     * Clears the flag first so openCamera can run again, removes every child of this layout, and
     * nulls cameraView so the next openCamera builds a new view from the stored settings.
     */
    public void releaseCamera() {
        cameraOpened.set(false);
        if (cameraView != null) {
            cameraView.releaseCamera();
            removeAllViews();
        }
        cameraView = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Only a missing permission triggers a request, and a grant then opens the camera; if the
        // permission is already granted, nothing opens here and the caller must call openCamera.
        if (autoPermission) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermission();
            }
        }
    }

    /**
     * Null before the first openCamera and after releaseCamera.
     */
    public CameraView getCameraView() {
        return cameraView;
    }

    public void setDecodeResultCallback(DecodeResultCallback decodeResultCallback) {
        this.callback = decodeResultCallback;
        if (cameraView != null) {
            cameraView.setDecodeResultCallback(decodeResultCallback);
        }
    }
    public void setOnTorchChangeListener(OnTorchChangeListener listener) {
        this.onTorchChangeListener = listener;
        if (cameraView != null) {
            cameraView.setOnTorchChangeListener(listener);
        }
    }

    public void setDecodeConfig(DecodeConfig decodeConfig) {
        this.config = decodeConfig;
        if (cameraView != null) {
            cameraView.setDecodeConfig(decodeConfig);
        }
    }

    public DecodeConfig getConfig() {
        return config;
    }

    public FinderViewConfig getFinderViewConfig() {
        return finderViewConfig;
    }

    public void setFinderViewConfig(FinderViewConfig finderViewConfig) {
        this.finderViewConfig = finderViewConfig;
        // Reconfigures the single mViewFinderView in place; it is only touched when the new config
        // is non-null and showFinderView is true.
        if (finderViewConfig != null && finderViewConfig.showFinderView) {
            mViewFinderView.setLaserColor(finderViewConfig.laserColor);
            mViewFinderView.setMaskColor(finderViewConfig.maskColor);
            mViewFinderView.setBorderColor(finderViewConfig.borderColor);
            mViewFinderView.setBorderStrokeWidth(finderViewConfig.borderStrokeWidth);
            mViewFinderView.setBorderLineLength(finderViewConfig.borderLineLength);
            mViewFinderView.setLaserEnabled(finderViewConfig.laserEnabled);
            mViewFinderView.setBorderCornerRounded(finderViewConfig.borderCornerRounded);
            mViewFinderView.setBorderCornerRadius(finderViewConfig.borderCornerRadius);
            mViewFinderView.setSquareViewFinder(finderViewConfig.squareViewFinder);
            mViewFinderView.setBorderAlpha(finderViewConfig.borderAlpha);
            mViewFinderView.setCustomWidth(finderViewConfig.customWidth);
            mViewFinderView.setCustomHeight(finderViewConfig.customHeight);
            mViewFinderView.setLeftMargin(finderViewConfig.leftMargin);
            mViewFinderView.setTopMargin(finderViewConfig.topMargin);
            mViewFinderView.setLaserType(finderViewConfig.laserType);
            mViewFinderView.setRoi(finderViewConfig.roi);
            // A positive cornerLength overrides the borderLineLength set above, and a positive
            // offsetY overrides topMargin. For example, borderLineLength 40 with cornerLength 60
            // leaves 60, while cornerLength 0 keeps 40.
            if (finderViewConfig.cornerLength > 0) {
                mViewFinderView.setBorderLineLength(finderViewConfig.cornerLength);
            }
            if (finderViewConfig.offsetY > 0) {
                mViewFinderView.setTopMargin(finderViewConfig.offsetY);
            }
            // Runs after every setter so the finder is laid out with the complete new settings.
            mViewFinderView.setupViewFinder();
            if (this.cameraView != null) {
                this.cameraView.setFinderView(mViewFinderView);
            }
        } else {
            // A null or hidden config detaches the finder from a live CameraView; mViewFinderView
            // keeps its last settings.
            if (this.cameraView != null) {
                this.cameraView.setFinderView(null);
            }
        }
        // Redraws in both branches, so showing or hiding the finder takes effect on a live camera
        // view.
        if (cameraView != null) {
            cameraView.redrawFinderView(this);
        }
    }

    /**
     * Affects only a live CameraView and is not stored, so a color set before openCamera or after
     * releaseCamera is lost and a new view starts black. Color.parseColor accepts forms such as
     * #RRGGBB and throws IllegalArgumentException on an unknown string.
     */
    public void setPreviewBackgroundColor(String colorString) {
        if (this.cameraView != null) {
            this.cameraView.setBackgroundColor(Color.parseColor(colorString));
        }
    }
}
