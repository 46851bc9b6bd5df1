/*
 * Provides the shared screen for scanning order numbers, either with the camera or with a hardware
 * barcode scanner, while subclasses supply the page configuration, the option button action and
 * what to do with each code. onCreateView reads the page type from the arguments. onViewCreated
 * binds the view model, applies the subclass's ScanActivityConfig, and then sets up either the
 * embedded camera fragment or the scanner list before registering the camera callback. Camera
 * results, Enter in the search box and the confirm button all lead to handleQrCodeScanSuccess.
 * orderNumberMatch and fuzzyQueryTasksFromServer help subclasses compare codes locally or fetch
 * candidates from the server. A ScanUserTraceModel is rebuilt on each onResume, counts scans as
 * they happen, and is reported as a tracking event in onStop.
 */
package com.milavan.cs.scan;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.request.MtopRequestService;
import com.milavan.cnuni.service.request.model.MtopListenerOnFailResult;
import com.milavan.cnuni.service.request.model.MtopParam;
import com.milavan.cnuni.ui.toolkit.permission.improve.BeanPermission;
import com.milavan.cnuni.ui.toolkit.permission.improve.PermissionChecker;
import com.milavan.cnuni.ui.toolkit.permission.improve.PermissionListener;
import com.milavan.cs.base.Callback;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.biz.core.databinding.ActivityScanBinding;
import com.milavan.cs.constant.ErrorCodeEnum;
import com.milavan.cs.listener.GetClassTag;
import com.milavan.cs.listener.OnBackPressedListener;
import com.milavan.cs.log.LogUtils;
import com.milavan.cs.model.usertrace.ScanUserTraceModel;
import com.milavan.cs.model.usertrace.UserTraceTimeCostModel;
import com.milavan.cs.mtop.dto.TaskDTO;
import com.milavan.cs.mtop.request.FuzzyQueryTaskListRequest;
import com.milavan.cs.mtop.response.FuzzyQueryTaskListResponse;
import com.milavan.cs.mtop.utils.LdsMtopUtils;
import com.milavan.cs.scan.model.ScanExtInfo;
import com.milavan.cs.scan.model.ScanFuzzyMatchingDirectionEnum;
import com.milavan.cs.scan.model.ScanMatchTypeEnum;
import com.milavan.cs.scan.model.ScanOrderMatchDomain;
import com.milavan.cs.scan.viewmodel.ScanViewModel;
import com.milavan.cs.task.enums.TaskOperateTypeEnum;
import com.milavan.cs.utils.AppUtils;
import com.milavan.cs.utils.PermissionUtils;
import com.milavan.cs.view.loading.LoadingView;
import com.milavan.cs.widget.dialog.Confirm;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

import tb.EventTracker;

/**
 *
 * <p> 扫码功能的Fragment, 包括扫码功能的配置
 *
 */
public abstract class ScanFragment extends Fragment implements GetClassTag, View.OnClickListener, OnBackPressedListener {

    private final static String TAG = "ScanFragment";

    /**
     * Key of the int argument that selects the mode; onCreateView falls back to PAGE_TYPE_CAMERA
     * when the key or the whole bundle is missing.
     */
    public static final String BUNDLE_KEY_PAGE_TYPE = "PAGE_TYPE";

    public static final String SHOW_CAMERA_SCAN_LIST = "SHOW_CAMERA_SCAN_LIST";

    /**
     * Each pair holds a label string resource and the page type it selects, added by the static
     * block in the order barcode, then camera.
     */
    public static final List<Pair<Integer, Integer>> PICKUP_SCAN_TYPE_DESCS;

    /**
     * Values of pageType: 1 hides the camera and shows the scanner list, 2 embeds the camera
     * fragment. isBarcodePageType tests only for 1, so any other number takes the camera path.
     */
    public static final int PAGE_TYPE_BARCODE = 1;
    public static final int PAGE_TYPE_CAMERA = 2;


    /**
     * Created in onViewCreated and set as the layout's data; null until then.
     */
    protected ScanViewModel scanViewModel;

    /**
     * 对话框
     */
    protected Confirm confirm;

    /**
     * Inflated in onCreateView; nearly every method here reaches its views through it, so none of
     * them may run before the view exists.
     */
    protected ActivityScanBinding activityScanBinding;

    /**
     * 相机的 captureFragment
     * 界面类型为 2 的时候，需要进行初始化。初始化主要就是设置扫码的区域范围。
     */
    protected CnUniCaptureFragment2 captureFragment;

    /**
     * 单线程执行器
     */
    protected ExecutorService singleThreadExecutor;

    /**
     * 模糊匹配配置
     */
    public final Map<ScanMatchTypeEnum, ScanOrderMatchDomain> orderMatchTypeMap = new HashMap<>();

    /**
     * 扫描用户轨迹上报模型
     * 在 initScanUserTraceModel、onStop、reportScanUserTrace 进行初始化和上报。
     * 在 onResume 中初始化。
     * 在 onStop 中上报。上报前确认 timeCost.endTime 是否为空。为空则填充 System.currentTimeMillis()。
     */
    protected ScanUserTraceModel scanUserTraceModel;

    /**
     * 页面进入时间
     */
    protected long pageEntryTime;


    /**
     * 界面类型
     */
    protected int pageType;

    /**
     * 是否显示相机的扫码列表
     */
    protected boolean showCameraScanList;

    /**
     * Built in onCreate with a one-space text; no method in this class shows or hides it.
     */
    protected LoadingView loading;

    static {
        PICKUP_SCAN_TYPE_DESCS = new ArrayList<>(2);
        PICKUP_SCAN_TYPE_DESCS.add(new Pair<>(R.string.scan_type_barcode, PAGE_TYPE_BARCODE));
        PICKUP_SCAN_TYPE_DESCS.add(new Pair<>(R.string.scan_type_camera, PAGE_TYPE_CAMERA));
    }

    /**
     * Gives every field a usable default before any lifecycle call. pageEntryTime,
     * showCameraScanList and pageType are set again in onCreateView, and scanUserTraceModel is
     * replaced in each onResume.
     */
    public ScanFragment() {
        this.singleThreadExecutor = Executors.newSingleThreadExecutor();

        this.scanUserTraceModel = new ScanUserTraceModel();

        this.pageEntryTime = System.currentTimeMillis();

        this.pageType = PAGE_TYPE_CAMERA;

        this.showCameraScanList = false;
    }

    @Override
    public String getClassTag() {
        return TAG;
    }

    @Override
    public boolean onBackPressedIntercept() {
        // Intercepts back only while the host activity is alive, showing the leave confirmation
        // instead of leaving. When the activity is finishing or destroyed, returning false lets
        // the default back handling proceed.
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            onBackConfirmDialog();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built here rather than in the constructor because it needs a Context, which a fragment
        // only has once attached.
        this.loading = new LoadingView(getContext());
        this.loading.setLoadingText(" ");
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // Reset on every view creation, so a rebuilt view gets a fresh entry time and the camera
        // list flag starts off again.
        this.pageEntryTime = System.currentTimeMillis();
        this.showCameraScanList = false;

        pageType = PAGE_TYPE_CAMERA;
        if (getArguments() != null) {
            // The default argument covers a bundle that lacks the key; any stored value other than
            // 1 later behaves as camera mode.
            pageType = getArguments().getInt(BUNDLE_KEY_PAGE_TYPE, PAGE_TYPE_CAMERA);
        }

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        activityScanBinding = DataBindingUtil.inflate(inflater, R.layout.activity_scan, container, false);
        return activityScanBinding.getRoot();
    }

    /**
     * Setup order matters here. The binding from onCreateView must exist before the view model is
     * bound. initConfig applies the subclass's init result before the mode-specific setup.
     * setScanCallback must follow initQrCode, because captureFragment is created there. In barcode
     * mode captureFragment stays null and no callback is set.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Asks for camera and storage permissions first; it catches every Throwable itself, so a
        // failure here never stops the setup below.
        checkPhotoPermission();
        super.onViewCreated(view, savedInstanceState);

        // 初始化 ViewModel
        scanViewModel = new ViewModelProvider(this).get(ScanViewModel.class);
        activityScanBinding.setData(scanViewModel);
        // Without a lifecycle owner, LiveData exposed by the view model would not update the bound
        // views.
        activityScanBinding.setLifecycleOwner(this);

        // 设置监听器
        activityScanBinding.backButton.setOnClickListener(this);
        activityScanBinding.flashlightView.setOnClickListener(this);
        // All three clicks are routed through onClick, which tells them apart by view id.
        activityScanBinding.optionButton.setOnClickListener(this);

        // 配置界面信息
        initConfig(init());

        // 初始化扫码界面。pageType=1 的时候，不显示相机扫描窗口。
        initQrCode();

        // 隐藏相机等信息。显示扫码枪管理列表。
        initBarcodePageType();

        // 设置扫码回调
        setScanCallback();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh trace model on each resume restarts the counters and the start time, so one
        // report covers a single resume-to-stop span.
        initScanUserTraceModel();
    }

    @Override
    public void onStop() {
        super.onStop();

        // 上报完整流程时间和扫描用户轨迹信息
        reportScanUserTraceFullEndTime();
    }

    @Override
    public void onDestroy() {
        // 消除对话框
        dismissConfirmDialog();

        super.onDestroy();
    }

    /**
     * 设置扫码结果的回调。子类也可以重写该方法。
     */
    protected void setScanCallback() {
        // Only camera mode gets the callback, and only once initQrCode has created
        // captureFragment. An override should keep this guard, since captureFragment is null in
        // barcode mode.
        if (!isBarcodePageType()) {
            if (captureFragment != null) {
                captureFragment.setScanResultCallback(scanResultCallback);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Each branch returns, so at most one handler runs per click; unknown ids fall through and
        // nothing happens.
        if (viewId == R.id.backButton) {
            // 点击后退按钮事件
            LogUtils.i(TAG, "onBackButtonClick");

            onBackButtonClick();
            return;
        }

        if (viewId == R.id.flashlightView) {
            // 点击手电筒事件
            LogUtils.i(TAG, "onFlashlightViewClick");

            // A camera error while toggling the flash is only logged and never crashes the page.
            // In barcode mode captureFragment is null and the tap does nothing.
            try {
                if (captureFragment != null) {
                    captureFragment.toggleFlash();
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "Handle flashlight view click error!", e);
            }
            return;
        }

        if (viewId == R.id.optionButton) {
            // 点击操作按钮
            onOptionButtonClick();

            return;
        }
    }

    /**
     * <p> 子类实现。操作按钮被点击事件。
     */
    protected abstract void onOptionButtonClick();

    /**
     * 生成配置的对象。通过 ScanActivityConfig 进行配置，配置项包括：界面标题， 查询栏，操作按钮, 以及扫码后的信息展示列表的标题和各个项，未扫码的提示文案等。
     * <p>
     * 备注：该界面不处理工单等各个场景信息的调整，调用者进行处理。比如，是否显示第四行的信息等。
     */
    protected abstract ScanActivityConfig init();

    /**
     * Copies the config into the views. The id fields are passed to getString, so the page title,
     * search hint, option button text and both no-data tip ids must be real string resources; the
     * default 0 would not resolve.
     */
    private void initConfig(ScanActivityConfig config) {
        activityScanBinding.pageTitle.setText(getString(config.pageTitleResId));

        // showSearchView is a View visibility constant such as View.VISIBLE or View.GONE and is
        // passed through unchanged.
        activityScanBinding.searchEdit.setVisibility(config.showSearchView);
        activityScanBinding.searchEdit.setHint(getString(config.searchViewHintResId));
        // Input listeners are attached only when the search box is visible, so a hidden box never
        // triggers manual input handling.
        if (activityScanBinding.searchEdit.getVisibility() == View.VISIBLE) {

            activityScanBinding.clearButton.setOnClickListener(v -> {
                activityScanBinding.searchEdit.setText("");
            });

            // There are three cases. An Enter key-down submits once and consumes the event. Any
            // other Enter event, such as key-up, is consumed without submitting, so one hardware
            // press is not handled twice. An editor action with no key event, as the soft keyboard
            // sends, submits and returns false. Each submit counts one manual input.
            activityScanBinding.searchEdit.setOnEditorActionListener((v, actionId, event) -> {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 单号手动输入
                    scanUserTraceModel.count.addManualInputCount(1);
                    handleQrCodeScanSuccess(null, v.getText().toString(), null);
                    return true;
                }
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                // 单号手动输入
                scanUserTraceModel.count.addManualInputCount(1);
                handleQrCodeScanSuccess(null, v.getText().toString(), null);
                return false;
            });

            // Submits the box text as it stands, untrimmed, and counts it as manual input just
            // like Enter.
            activityScanBinding.confirmButton.setOnClickListener(view -> {
                // 单号手动输入
                scanUserTraceModel.count.addManualInputCount(1);
                handleQrCodeScanSuccess(null, activityScanBinding.searchEdit.getText().toString(), null);
            });
        }


        activityScanBinding.optionButton.setText(getString(config.optionButtonTextResId));

        activityScanBinding.scannedDataTitle.setVisibility(config.showScannedDataTitle);
        // The title is a plain String, unlike the other fields, which are resource ids.
        activityScanBinding.scannedDataTitle.setText(config.scannedDataTitle);

        // ArrayUtils.getLength returns 0 for a null array, so an unset label list leaves every row
        // at its layout default.
        int dataLineLabelSize = ArrayUtils.getLength(config.scannedDataLineLabelResIds);
        // Only the first label's text is set; its visibility comes from the layout. For example,
        // three label ids set the first text and reveal the second and third rows with their
        // dividers, leaving the fourth row as laid out.
        if (dataLineLabelSize > 0) {
            activityScanBinding.firstLineLabel.setText(config.scannedDataLineLabelResIds[0]);
        }

        if (dataLineLabelSize > 1) {
            activityScanBinding.firstLineDivider.setVisibility(View.VISIBLE);
            activityScanBinding.secondLineLabel.setText(config.scannedDataLineLabelResIds[1]);
            activityScanBinding.secondLineLabel.setVisibility(View.VISIBLE);
            activityScanBinding.secondLineValue.setVisibility(View.VISIBLE);
        }

        if (dataLineLabelSize > 2) {
            activityScanBinding.secondLineDivider.setVisibility(View.VISIBLE);
            activityScanBinding.thirdLineLabel.setText(config.scannedDataLineLabelResIds[2]);
            activityScanBinding.thirdLineLabel.setVisibility(View.VISIBLE);
            activityScanBinding.thirdLineValue.setVisibility(View.VISIBLE);
        }

        if (dataLineLabelSize > 3) {
            activityScanBinding.thirdLineDivider.setVisibility(View.VISIBLE);
            activityScanBinding.fourthLineLabel.setText(config.scannedDataLineLabelResIds[3]);
            activityScanBinding.fourthLineLabel.setVisibility(View.VISIBLE);
            activityScanBinding.fourthLineValue.setVisibility(View.VISIBLE);
        }

        activityScanBinding.noScannedDataTipsTitle.setText(getString(config.noScannedDataTipsTitleResId));
        activityScanBinding.noScannedDataTipsContent.setText(getString(config.noScannedDataTipsContentResId));
    }

    /**
     * A plain holder that a subclass's init fills through setters; fields left unset stay 0 or
     * null.
     */
    public static class ScanActivityConfig {

        private int pageTitleResId;

        private int showSearchView;
        private int searchViewHintResId;

        private int optionButtonTextResId;

        private int showScannedDataTitle;
        private String scannedDataTitle;
        private int[] scannedDataLineLabelResIds;

        private int noScannedDataTipsTitleResId;
        private int noScannedDataTipsContentResId;

        /**
         * Indices into scannedDataLineLabelResIds for rows two to four, matching the positions
         * initConfig reads.
         */
        public static final int SECOND_LINE_INDEX = 1;
        public static final int THIRD_LINE_INDEX = 2;
        public static final int FOURTH_LINE_INDEX = 3;

        public ScanActivityConfig() {
        }

        public void setNoScannedDataTipsContentResId(int noScannedDataTipsContentResId) {
            this.noScannedDataTipsContentResId = noScannedDataTipsContentResId;
        }

        public void setNoScannedDataTipsTitleResId(int noScannedDataTipsTitleResId) {
            this.noScannedDataTipsTitleResId = noScannedDataTipsTitleResId;
        }

        public void setOptionButtonTextResId(int optionButtonTextResId) {
            this.optionButtonTextResId = optionButtonTextResId;
        }

        public void setPageTitleResId(int pageTitleResId) {
            this.pageTitleResId = pageTitleResId;
        }

        public void setScannedDataLineLabelResIds(int[] scannedDataLineLabelResIds) {
            this.scannedDataLineLabelResIds = scannedDataLineLabelResIds;
        }

        public void setScannedDataTitle(String scannedDataTitle) {
            this.scannedDataTitle = scannedDataTitle;
        }

        public void setSearchViewHintResId(int searchViewHintResId) {
            this.searchViewHintResId = searchViewHintResId;
        }

        public void setShowScannedDataTitle(int showScannedDataTitle) {
            this.showScannedDataTitle = showScannedDataTitle;
        }

        public void setShowSearchView(int showSearchView) {
            this.showSearchView = showSearchView;
        }
    }

    /**
     * 初始化扫描界面。子类可以重写该方法，默认不做处理。
     */
    protected void initCaptureView() {

    }

    /**
     * 返回按钮被点击事件
     */
    protected void onBackButtonClick() {
        // By default the back button shows the same confirmation as the system back press.
        onBackConfirmDialog();
    }

    /**
     * 返回的对话框
     */
    protected void onBackConfirmDialog() {
        // Confirm.show receives four string resources and a listener. The listener's onCancel
        // finishes the host activity when one is attached, while onConfirm is empty.
        dismissConfirmDialog();

        // 返回按钮被点击
        confirm = Confirm.show(getContext(),
                R.string.btn_back,
                R.string.pickup_scan_back_confirm_dialog_content,
                R.string.btn_cancel,
                R.string.btn_confirm, new Confirm.OnclickListener() {
                    @Override
                    public void onCancel() {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onConfirm() {
                    }
                });
    }

    /**
     * 关闭确认框。如果之前的确认框还在展示，先关闭确认框，再进行新的确认框显示。
     */
    protected void dismissConfirmDialog() {
        // Does nothing until a dialog has been shown once; the field keeps its reference after
        // dismissal.
        if (confirm == null) {
            return;
        }

        confirm.dismiss();
    }

    /**
     * 执行操作。
     * <p>
     * 子类通过实现这个方法，以在合适的场景进行调用。
     *
     * @param scanExtInfo 扫码时的信息。目前包括扫码时的图片信息。手动输入时，为null。
     */
    protected abstract void handleQrCodeScanSuccess(@Nullable Bitmap scanImgBitmap, String matchText, @Nullable ScanExtInfo scanExtInfo);

    /**
     * 扫码失败的事件
     */
    protected abstract void handleQrCodeScanFailure();

    /**
     * 相机的扫码回调函数
     */
    private final CnUniCaptureFragment2.ScanResultCallback scanResultCallback = new CnUniCaptureFragment2.ScanResultCallback() {
        // Decode results may arrive off the main thread, so handling is posted to the UI thread.
        // If the fragment has no activity, the result is dropped.
        @Override
        public void onResult(@Nullable DecodeResult result) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            // 因为是在界面中，所以需要切换到界面线程中执行。
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A result counts as a success only when it has a barcode with non-null text;
                    // anything else, including a null result, goes to the failure branch.
                    if (result != null
                            && result.getBarcode() != null
                            && result.getBarcode().getText() != null) {
                        String resultText = result.getBarcode().getText();
                        LogUtils.i(TAG, "Scan qr code success! result: " + resultText);

                        // Successes and failures are counted on the trace model, so they feed the
                        // total reported in onStop.
                        scanUserTraceModel.count.addCameraScanSuccessCount(1);

                        // 设置为空，进行更新操作
                        activityScanBinding.searchEdit.setText("");

                        // ScanExtInfo carries the raw text, the frame as a Bitmap when image bytes
                        // came with the barcode, and the unique id from the extra info map.
                        ScanExtInfo scanExtInfo = new ScanExtInfo();
                        scanExtInfo.setContent(resultText);

                        Bitmap scanImgBitmap = null;
                        if (result.getBarcode().getImageBytes() != null) {
                            byte[] imageBytes = result.getBarcode().getImageBytes();
                            // decodeByteArray returns null for bytes it cannot decode, so
                            // scanImgBitmap may still be null here.
                            scanImgBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                            scanExtInfo.setScanImg(scanImgBitmap);
                        }

                        if (result.getExtraInfo() != null) {
                            // A missing key gives a null uniqueId.
                            scanExtInfo.setUniqueId(result.getExtraInfo().get("omnipotent_scan_unique_id"));
                        }

                        // The same bitmap is passed both as the first argument and inside
                        // scanExtInfo.
                        handleQrCodeScanSuccess(scanImgBitmap, resultText, scanExtInfo);
                    } else {
                        LogUtils.e(TAG, "Scan qr code failure!");

                        scanUserTraceModel.count.addClientFailedCount("cameraFailed", 1);

                        // 设置为空，进行更新操作
                        activityScanBinding.searchEdit.setText("");
                        // The search box is cleared in both branches before the subclass hook
                        // runs.
                        handleQrCodeScanFailure();
                    }
                }
            });
        }
    };


    /**
     * 进行条码的实际处理
     */
    protected void initBarcodePageType() {

        // Runs in barcode mode only: it hides the camera container and the flashlight and reveals
        // the scanned list. In camera mode it returns at once, since initQrCode covers that case.
        if (!isBarcodePageType()) {
            // 非扫码枪类型，直接返回。
            CLog.i(TAG, "initBarcodePageType", "不是扫码枪扫码类型：" + pageType);
            return;
        }

        // 隐藏相机，显示条码扫描列表
        if (getView() != null) {
            View cameraContainer = getView().findViewById(R.id.cameraContainer);
            cameraContainer.setVisibility(View.GONE);
        }
        activityScanBinding.flashlightView.setVisibility(View.GONE);
        activityScanBinding.recyclerView.setVisibility(View.VISIBLE);

    }

    /**
     * 进行扫码的实际处理
     */
    protected void initQrCode() {

        // Runs in camera mode only. It shows the camera area, embeds a new capture fragment in it,
        // asks for the CAMERA permission, and defers sizing the scan area until layout.
        if (isBarcodePageType()) {
            CLog.i(TAG, "initQrCode", "不是照相机扫码类型：" + pageType);
            return;
        }

        // 设置可见。
        if (getView() != null) {
            View cameraContainer = getView().findViewById(R.id.cameraContainer);
            cameraContainer.setVisibility(View.VISIBLE);
        }
        activityScanBinding.flashlightView.setVisibility(View.VISIBLE);

        captureFragment = new CnUniCaptureFragment2();
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of the change being lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.cameraContainer, captureFragment).commitAllowingStateLoss();

        // 申请相机权限
        int code = PermissionUtils.codeGenerator.getAndIncrement();
        // Each request takes a fresh code from the shared counter, so results of separate
        // permission requests can be told apart. This request is separate from the one in
        // checkPhotoPermission.
        PermissionUtils.askPermission(AppUtils.getValidActivity(this), new String[]{Manifest.permission.CAMERA}, code);

        CLog.i(TAG, "initQrCode  captureFragment=" + captureFragment);

        // 布局完成后才能获取到高度
        activityScanBinding.getRoot().post(() -> {
            // Posting runs after the first layout pass. Heights read right away would still be 0,
            // and updateScanRoi would return without setting a region.
            updateScanRoi();
        });
    }

    /**
     * 更新扫码区域
     */
    protected void updateScanRoi() {
        // Limits scanning to the part of the screen above the info area. For example, a root
        // height of 2000 and an info area of 600 give ratio 1 - 600/2000 = 0.7, so roi {0, 0, 1,
        // 0.7} covers the full width and the top 70 percent.
        int infoHeight = activityScanBinding.clInfoArea.getHeight();
        int bottom = activityScanBinding.getRoot().getHeight();
        // A zero height means layout has not happened yet, so the region is left unchanged.
        if (infoHeight == 0 || bottom == 0) {
            return;
        }

        // 计算出比例， 用来动态设置框的位置
        float ratio = 1 - infoHeight * 1f / bottom;

        CLog.e(TAG, "ratio:" + ratio);
        // 起点 x y 宽  高
        float[] roi = new float[]{0f, 0f, 1f, ratio};

        if (captureFragment != null) {
            captureFragment.updateRoi(roi);
        }
    }

    /**
     * 是否是扫码枪类型。
     */
    protected boolean isBarcodePageType() {
        return PAGE_TYPE_BARCODE == pageType;
    }

    /**
     * 是否支持模糊匹配
     */
    protected boolean isSupportFuzzyMatch(ScanMatchTypeEnum matchType) {
        // A match type with no entry in orderMatchTypeMap never supports fuzzy matching.
        ScanOrderMatchDomain domain = orderMatchTypeMap.get(matchType);
        if (domain == null) {
            return false;
        }
        return domain.isSupportFuzzyMatch();
    }

    /**
     * 获取订单号的输入值
     */
    public String getSearchEditText() {
        // Returns the box text trimmed, or null if the view or its text is missing;
        // fuzzyQueryTasksFromServer compares against this trimmed value.
        EditText editText = activityScanBinding.searchEdit;
        if (editText == null) {
            return null;
        }
        Editable editableText = editText.getText();
        if (editableText == null) {
            return null;
        }
        return editableText.toString().trim();
    }

    /**
     * 是否是订单号的匹配。
     *
     * @param matchType         匹配的类型。
     * @param targetOrderNumber 目标订单号
     * @param inputOrderNumber  输入的订单号
     * @return 是否匹配
     */
    protected boolean orderNumberMatch(ScanMatchTypeEnum matchType, String targetOrderNumber, String inputOrderNumber) {

        // A blank target or input never matches. Without fuzzy support the comparison is exact and
        // case-sensitive. With it, both sides may be lowercased, and then come exact equality and
        // the configured prefix, suffix or substring tests, in that order.
        if (StringUtils.isBlank(targetOrderNumber)) {
            // 这个理论上是不存在的。
            CLog.e(TAG, "orderNumberMatch", "目标单号为空，这是不允许的");
            return false;
        }

        if (StringUtils.isBlank(inputOrderNumber)) {
            // 这个理论上是不存在的。
            CLog.e(TAG, "orderNumberMatch", "输入单号为空，这是不允许的");
            return false;
        }

        ScanOrderMatchDomain domain = orderMatchTypeMap.get(matchType);
        boolean supportFuzzyMatch = isSupportFuzzyMatch(matchType);
        if (domain == null || !supportFuzzyMatch) {
            // 不支持模糊匹配
            return TextUtils.equals(targetOrderNumber, inputOrderNumber);
        }

        // Example: ignoreCase is on, the direction is one for which isRight is true, and the
        // minimum length is 4. Target "AB12345678" and input "5678" become "ab12345678" and
        // "5678". They are not equal, pass the length check, and match because the target ends
        // with the input.
        boolean ignoreCase = domain.isIgnoreCase();
        // param is read without a null check, so a domain that supports fuzzy matching must carry
        // a Param.
        ScanOrderMatchDomain.Param param = domain.param;
        Integer matchingDirection = param.matchingDirection;
        Integer minimumMatchingLength = param.minimumMatchingLength;

        if (ignoreCase) {
            targetOrderNumber = targetOrderNumber.toLowerCase();
            inputOrderNumber = inputOrderNumber.toLowerCase();
        }

        // 精确匹配。这个放在 配置的合法性判断之前。即使这个参数非法，精确匹配也能预期完成。
        if (TextUtils.equals(targetOrderNumber, inputOrderNumber)) {
            // 精确匹配也按照是否忽略大小写处理。
            return true;
        }

        // 后台配置不为空
        if (matchingDirection == null) {
            // Without a direction, only the exact comparison above can succeed.
            return false;
        }

        // 本地输入的单号长度，不小于配置的最小长度时，才支持模糊匹配。
        // minimumMatchingLength 为空也是合法的。
        if (minimumMatchingLength != null && inputOrderNumber.length() < minimumMatchingLength) {
            // The length check applies to the input after lowercasing; with a minimum of 4, the
            // input "567" is rejected before any fuzzy test.
            CLog.w(TAG, "orderNumberMatch", "输入过短，不支持模糊匹配。targetOrderNumber=" + targetOrderNumber + ",inputOrderNumber=" + inputOrderNumber);
            return false;
        }


        // 模糊匹配
        if (ScanFuzzyMatchingDirectionEnum.isLeft(matchingDirection)
                && targetOrderNumber.startsWith(inputOrderNumber)) {
            // The direction checks are independent, so a value for which several of isLeft,
            // isRight and isContain hold matches if any one test passes.
            CLog.i(TAG, "orderNumberMatch", "左侧匹配。targetOrderNumber=" + targetOrderNumber + ",inputOrderNumber=" + inputOrderNumber);
            return true;
        }

        if (ScanFuzzyMatchingDirectionEnum.isRight(matchingDirection)
                && targetOrderNumber.endsWith(inputOrderNumber)) {
            CLog.i(TAG, "orderNumberMatch", "右侧匹配。targetOrderNumber=" + targetOrderNumber + ",inputOrderNumber=" + inputOrderNumber);
            return true;
        }

        if (ScanFuzzyMatchingDirectionEnum.isContain(matchingDirection)
                && targetOrderNumber.contains(inputOrderNumber)) {
            CLog.i(TAG, "orderNumberMatch", "包含匹配。targetOrderNumber=" + targetOrderNumber + ",inputOrderNumber=" + inputOrderNumber);
            return true;
        }

        // 不匹配
        return false;
    }

    /**
     * A handler bound to the main looper, available to subclasses for posting work to the UI
     * thread.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 模糊匹配的任务
     */
    protected volatile Runnable fuzzyQueryTasksFromServerRunnable = null;

    /**
     * 模糊匹配查询的时间限制
     */
    protected long getFuzzyQueryTasksTimeLimit() {
        // Overridable limit; the base value is 200.
        return 200L;
    }


    /**
     * 单号模糊匹配
     *
     * @param callback  这里的入参是模糊匹配出来的单号。
     */
    protected void fuzzyQueryTasksFromServer(ScanMatchTypeEnum scene, String matchCode, @NonNull final Callback<List<String>> callback) {

        // Asks the server for tasks whose number fuzzily matches matchCode, with the request's
        // match scene fixed to GOT_PARCEL_SUCCESS.name(). Every outcome reaches callback through
        // runOnUiThread, and only while the fragment is added and visible; otherwise callback is
        // never called.
        FuzzyQueryTaskListRequest fuzzyQueryTaskListRequest = FuzzyQueryTaskListRequest.builder()
                .matchValue(matchCode)
                .matchScene(TaskOperateTypeEnum.GOT_PARCEL_SUCCESS.name())
                .build();

        MtopParam param = MtopParam
                .builder()
                .timeout(5000)
                .api("mtop.milavan.export.lts.standard.fuzzyQueryTaskList")
                .data(MtopParam.convertObjectToMap(fuzzyQueryTaskListRequest))
                .build();

        MtopRequestService.callMTOPSerivce(new MtopRequestService.CommonListener<FuzzyQueryTaskListResponse>() {
            @Override
            public void onFail(MtopListenerOnFailResult mtopResult) {
                // Transport or server errors map to MTOP_FAILED along with the combined error
                // text.
                String errorInfo = LdsMtopUtils.obtainSimpleCombineErrorMessage(mtopResult);
                CLog.e(TAG, " appInfoReport Fail error :" + errorInfo);

                fuzzyQueryTasksFromServerFailed(callback, ErrorCodeEnum.MTOP_FAILED.getValue(), "error=" + errorInfo);
            }

            @Override
            public void onSuccess(FuzzyQueryTaskListResponse result) {
                // A null response and an empty task list both map to INVALID_DATA.
                if (result == null) {
                    CLog.w(TAG, "服务端也没匹配到单号1");
                    fuzzyQueryTasksFromServerFailed(callback, ErrorCodeEnum.INVALID_DATA.getValue(), "服务端也没匹配到单号1");
                    return;
                }

                List<TaskDTO> dtos = result.getBizData();
                if (CollectionUtils.isEmpty(dtos)) {
                    CLog.w(TAG, "服务端也没匹配到单号3");
                    fuzzyQueryTasksFromServerFailed(callback, ErrorCodeEnum.INVALID_DATA.getValue(), "服务端也没匹配到单号3");
                    return;
                }

                // The rest runs on the UI thread because it reads the search box.
                runOnUiThread(() -> {
                    // 先判断用户是否还在输入。如果是，则不执行下面的代码。
                    String searchEditString = getSearchEditText();
                    // Drops stale responses. If the trimmed box text no longer equals matchCode,
                    // ignoring case, the user has kept typing and the result is reported as a
                    // failure.
                    if (!StringUtils.equalsIgnoreCase(searchEditString, matchCode)) {
                        // 用户还在输入
                        fuzzyQueryTasksFromServerFailed(callback, ErrorCodeEnum.INVALID_DATA.getValue(), "匹配字符和输入字符不一致。" + matchCode + "," + searchEditString);
                        return;
                    }

                    // Catches the case where matchCode and the box are both blank, which the
                    // comparison above lets through.
                    if (StringUtils.isBlank(searchEditString)) {
                        fuzzyQueryTasksFromServerFailed(callback, ErrorCodeEnum.INVALID_DATA.getValue(), "输入框内没有字符");
                        return;
                    }

                    // Blank tracking numbers are dropped, so the list may be empty even when the
                    // server returned tasks; such an empty list still goes to onSuccess.
                    List<String> trackingNumbers = dtos.stream().map(TaskDTO::getTrackingNumber).filter(StringUtils::isNotBlank).collect(Collectors.toList());
                    String semiFinishedGoodsQueryText = getSearchEditText();

                    // If the only candidate equals the box text exactly (case-sensitive), an empty
                    // list is returned. With box "AB123", a server answer of just "AB123" gives an
                    // empty list, while "AB123" and "AB1234" are both passed on.
                    if (trackingNumbers.size() == 1
                            && trackingNumbers.contains(semiFinishedGoodsQueryText)) {
                        // 唯一匹配到的单号与输入完全一致。
                        CLog.i(TAG, "完全包含搜索的文案：" + semiFinishedGoodsQueryText);
                        callback.onSuccess(new ArrayList<>(0));
                        return;
                    }

                    CLog.i(TAG, "服务端匹配到单号量：" + trackingNumbers.size());
                    callback.onSuccess(trackingNumbers);
                });
            }
        }, param, FuzzyQueryTaskListResponse.class);
    }


    /**
     * 服务端接口请求失败。
     */
    protected void fuzzyQueryTasksFromServerFailed(Callback<List<String>> callback, String errorCode, String commonMsg) {

        // A null callback is ignored; otherwise the failure is posted to the UI thread with a null
        // third argument.
        if (callback == null) {
            return;
        }

        runOnUiThread(() -> {
            // 已经切换到界面线程中执行。
            callback.onFailure(errorCode, commonMsg, null);
        });
    }

    /**
     * 在主线程中执行
     */
    protected void runOnUiThread(Runnable runnable) {
        // The runnable runs only while the fragment is added, visible and attached; otherwise it
        // is silently dropped. Exceptions from scheduling are printed, not thrown.
        try {
            // 防止现在状态已经发生变化了。
            if (isAdded() && isVisible() && getActivity() != null) {
                getActivity().runOnUiThread(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化扫描用户轨迹数据
     */
    protected void initScanUserTraceModel() {
        // Starts a new trace span with a fresh model, the start time set to now, and the scene
        // from the subclass's getTrackerPageName; failures are only logged.
        try {
            scanUserTraceModel = new ScanUserTraceModel();
            UserTraceTimeCostModel timeCost = scanUserTraceModel.timeCost;
            timeCost.startTime = System.currentTimeMillis();
            scanUserTraceModel.scene = getTrackerPageName();
        } catch (Exception e) {
            CLog.e(TAG, "initScanUserTraceModel", "", e);
        }
    }

    /**
     * 获取扫描用户轨迹的page名称
     */
    public abstract String getTrackerPageName();


    /**
     * 上报扫描用户轨迹信息
     */
    protected void reportScanUserTrace() {
        // Sends one barcode_scan_data event with scene, cost and scanCount. Nothing is sent if the
        // scene is empty, the total count is null or not positive, or either time is missing or
        // not positive. For example, a start of 1000, an end of 61000 and 5 scans give cost 60000
        // and scanCount 5.
        try {
            String scene = scanUserTraceModel.scene;
            if (TextUtils.isEmpty(scene)) {
                return;
            }
            Integer scanCount = scanUserTraceModel.count.getTotal();
            if (scanCount == null || scanCount <= 0) {
                return;
            }
            CLog.i(TAG, "reportScanUserTrace", "scene=" + scene);
            UserTraceTimeCostModel timeCost = scanUserTraceModel.timeCost;
            if (timeCost.startTime == null || timeCost.startTime <= 0
                    || timeCost.endTime == null || timeCost.endTime <= 0
            ) {
                CLog.i(TAG, "reportScanUserTrace",
                        "没有记录时间，不上报。startTime=" + timeCost.startTime + ",endTime=" + timeCost.endTime);
                return;
            }
            // Capacity 3 matches the three properties put below.
            Map<String, Object> properties = new HashMap<>(3);
            properties.put("scene", scene);
            properties.put("cost", timeCost.endTime - timeCost.startTime);
            properties.put("scanCount", scanCount);
            EventTracker.getInstance().trackEvent("barcode_scan_data", null, properties);
        } catch (Exception e) {
            CLog.e(TAG, "reportScanUserTrace", "", e);
        }
    }

    /**
     * Called from onStop. It sets endTime to now only when no positive end time was recorded
     * earlier, so a value set before is kept, and then reports.
     */
    protected void reportScanUserTraceFullEndTime() {
        try {
            Long endTime = scanUserTraceModel.timeCost.endTime;
            if (endTime == null || endTime <= 0L) {
                scanUserTraceModel.timeCost.endTime = System.currentTimeMillis();
            }
            reportScanUserTrace();
        } catch (Exception e) {
            CLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 安全的关闭页面
     */
    protected void safeFinish() {
        // Finishes the host activity if attached; a detached fragment or an exception is only
        // logged.
        try {
            Activity activity = getActivity();
            if (activity == null) {
                // 正常情况下，是不会进来
                CLog.w(TAG, "safeFinish", "activity is null. this=" + this.getClass().getSimpleName());
                return;
            }
            activity.finish();
        } catch (Exception e) {
            CLog.e(TAG, "safeFinish", "this=" + this.getClass().getSimpleName(), e);
        }
    }

    /**
     * 动态申请相机及存储的权限
     */
    private void checkPhotoPermission() {
        // Lists CAMERA as fatal, with an explanation and a fatal description, and both storage
        // permissions as non-fatal without text. The listener only logs the outcome. getContext is
        // read without a null check, so a missing context ends in the catch below.
        try {
            CLog.e(TAG, "takePhoto", "checkPhotoPermission");
            List<BeanPermission> beanPermissionList = new LinkedList<>();
            {
                BeanPermission beanPermission = new BeanPermission();
                beanPermission.isFatal = true;
                beanPermission.permission = Manifest.permission.CAMERA;
                beanPermission.permissionExplain = getContext().getString(R.string.permission_camera_tips);
                beanPermission.fatalDesc = getContext().getString(R.string.permission_camera_desc);
                beanPermissionList.add(beanPermission);
            }
            {
                BeanPermission beanPermission = new BeanPermission();
                beanPermission.isFatal = false;
                beanPermission.permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                beanPermissionList.add(beanPermission);
            }
            {
                BeanPermission beanPermission = new BeanPermission();
                beanPermission.isFatal = false;
                beanPermission.permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                beanPermissionList.add(beanPermission);
            }
            PermissionChecker.check(getContext(), beanPermissionList.toArray(new BeanPermission[0]), new PermissionListener() {
                @Override
                public void permissionDenied(@NonNull String[] permission, @NonNull int[] grantResults, boolean isNeverAsk) {
                    CLog.e(TAG, "takePhoto", "未授权相机权限");
                }

                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    CLog.e(TAG, "takePhoto", "已授权相机权限");
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            CLog.e(TAG, "takePhoto", e.getMessage());
        }
    }
}
