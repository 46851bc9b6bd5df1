/*
 * A fragment whose view is a CaptureView built from its arguments: an optional layout_id, and an
 * inactivityCheck flag that decides whether an InactivityTimer exists. Decode results go from the
 * view to analyzeListener, which resets the timer and forwards them to the host's analyzeCallback.
 * The camera init callback reaches the view only when the view is created, so
 * setCameraInitCallback must run before onCreateView. The analyze callback is read on each result
 * and can change at any time.
 */
package com.milavan.international.scanner.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.milavan.international.scanner.activity.CaptureCallbacks.AnalyzeCallback;
import com.milavan.international.scanner.view.CaptureView;

import tb.InactivityTimer;
import tb.LogUtil;

public class CaptureFragment extends Fragment {

    public static final String BUNDLE_KEY_INACTIVITY_CHECK = "inactivityCheck";

    protected CaptureView captureView;

    protected volatile AnalyzeCallback analyzeCallback;

    protected volatile CaptureView.CameraInitCallback cameraInitCallback;

    /**
     * The timer is reset before the null check, so every decode attempt counts as activity even
     * when no host callback is set.
     */
    protected AnalyzeCallback analyzeListener = new AnalyzeCallback() {

        @Override
        public void onAnalyzeSuccess(Bitmap barcode, String textResult) {
            if (inactivityTimer != null) {
                inactivityTimer.onActivity();
            }

            if(analyzeCallback==null){
                return;
            }
            analyzeCallback.onAnalyzeSuccess(barcode, textResult);
        }

        @Override
        public void onAnalyzeFailed() {
            if (inactivityTimer != null) {
                inactivityTimer.onActivity();
            }

            if(analyzeCallback==null){
                return;
            }
            analyzeCallback.onAnalyzeFailed();
        }

    };

    /**
     * Bundle.getInt gives 0 for a missing key, so only a positive layout_id is used; 0 or a
     * negative value leaves layoutId null, which makes CaptureView inflate its default layout.
     */
    protected CaptureView createCaptureView() {
        Integer layoutId = null;

        Bundle bundle = getArguments();
        if (bundle != null) {
            int currLayoutId = bundle.getInt("layout_id");
            if (currLayoutId > 0) {
                layoutId = currLayoutId;
            }
        }

        CaptureView.CaptureRequest request = CaptureView.CaptureRequest.builder()
                .setLayoutId(layoutId)
                .build();

        CaptureView captureView = new CaptureView(getContext(), request);

        captureView.setAnalyzeCallback(analyzeListener);
        captureView.setCameraInitCallBack(cameraInitCallback);

        return captureView;
    }

    protected InactivityTimer inactivityTimer;

    public void setAnalyzeCallback(AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public void setCameraInitCallback(CaptureView.CameraInitCallback callback) {
        cameraInitCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is read from the fragment arguments, so a timer exists only when the host
        // passes it as true.
        boolean needInactivityCheck = false;
        Bundle args = getArguments();
        if (args != null) {
            needInactivityCheck = args.getBoolean(BUNDLE_KEY_INACTIVITY_CHECK, false);
        }

        if (needInactivityCheck) {
            inactivityTimer = new InactivityTimer(getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new CaptureView is built each time the fragment's view is recreated, wired to whatever
        // callbacks are set at that moment.
        captureView = createCaptureView();
        return captureView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info("CaptureFragment", "onDestroy");

        // The timer is null when the inactivity flag was off, hence the check.
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info("CaptureFragment", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info("CaptureFragment", "onResume");
    }

}
