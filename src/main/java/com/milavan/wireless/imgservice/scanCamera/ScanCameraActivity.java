/*
 * Scans barcodes or QR codes against a fixed list of expected order ids taken from the launching
 * intent, and keeps one CallBackBean per id to record whether it was scanned and where its
 * snapshot was saved. The same bean list backs the on-screen RecyclerView, so scan results change
 * the beans in place and then refresh the adapter. Tapping a row thumbnail slides in a full
 * preview, and the back key or close icon slides it out. Confirming, directly or through a dialog,
 * turns the beans into maps and hands them to the listener that ImgService holds under the
 * intent's listener id, then finishes. The camera view is activated after the permission check and
 * on every resume, and frozen on pause.
 */
package com.milavan.wireless.imgservice.scanCamera;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.wireless.hybridx.ecology.api.image.bean.ScanCameraParams;
import com.milavan.wireless.hybridx.ecology.api.image.listener.MutilCameraListener;
import com.milavan.wireless.imgservice.ImgService;
import com.milavan.wireless.imgservice.R;
import com.milavan.wireless.imgservice.mutil_img.adapter.OrderListAdapter;
import com.milavan.wireless.imgservice.mutil_img.utils.PhotoUtil;
import com.milavan.wireless.imgservice.mutil_img.view.CommonDialog;
import com.milavan.wireless.sdk.scan.alipayscan.CNMaScanResult;
import com.milavan.wireless.sdk.scan.alipayscan.MaEngineType;
import com.milavan.wireless.sdk.scan.alipayscan.ui.ScanView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tb.PermissionCallback;
import tb.PermissionChecker2;
import tb.PermissionRequest;
import tb.ScanDetailResultListener;

public class ScanCameraActivity extends AppCompatActivity implements View.OnClickListener, OrderListAdapter.ItemClickListener {
    /**
     * Failure tip and description handed to PermissionChecker2 for the camera permission request.
     */
    private static final String DEFAULT_CAMERA_FAIL_TIP = "获取拍照权限失败，请去设置开启权限!";
    private static final String DEFAULT_CAMERA_DESC = "app需要获取拍照权限";

    /**
     * Intent extra keys: PARAM_ holds the parcelable ScanCameraParams and PARAM_LISTENER_ID holds
     * the key used to look up the listener in ImgService.mutilCameraListeners.
     */
    public static final String PARAM_ = "params";
    public static final String PARAM_LISTENER_ID = "id";
    public static final String PARAM_SCAN_TYPE = "scan_type";

    private ImageView flash;
    private ImageView ivPreview;
    private ImageView ivPreviewClose;
    private ScanView mScannerCameraView;
    /**
     * Local copy of the torch state, flipped on each flash tap; the ScanView is never asked for
     * its state.
     */
    private boolean mFlashActive = false;
    /**
     * Copied from params.cameraType; a value of 1 gives the confirm button an orange background,
     * and the value is also passed to both confirmation dialogs.
     */
    private int uiType = 0;
    /**
     * Filled by callBack with one map per bean and handed to the listener.
     */
    ArrayList<Map<String,Object>> backList = new ArrayList<>();
    private OrderListAdapter adapter;
    private RecyclerView orderListView;
    private Button ensure;
    private Button cancel;
    private String listenerId;
    private View loadingView;
    private TranslateAnimation showAnim;
    private TranslateAnimation hideAnim;
    private ArrayList<String> orderList = new ArrayList<>();
    /**
     * One bean per order id, in the same order; the adapter gets this same list, so changes made
     * in scanBack appear after notifyDataSetChanged.
     */
    private ArrayList<CallBackBean> backBeans;
    /**
     * 0 scans all code types, 1 barcodes only, 2 QR codes only; any other value leaves the
     * ScanView's own setting.
     */
    private int scanType;

    public String nagtiveContent;
    public String bottomTitle;
    private TextView orderTitle;
    public ScanCameraParams params;

    /**
     * Null params leave orderList empty, so backBeans is empty and isFullBox returns true. For
     * example, orderIds ["A","B"] give two beans with scanned false and pictureUrl "".
     */
    public void initData() {
        params = getIntent().getParcelableExtra(PARAM_);
        if (params != null) {
            uiType = params.cameraType;
            scanType = params.scanType;
            bottomTitle = params.bottomTitle;
            nagtiveContent = params.nagtiveContent;
            ArrayList<String> orderIds = params.orderIds;
            if (orderIds != null){
                orderList.addAll(orderIds);
            }
        }
        listenerId = getIntent().getStringExtra(PARAM_LISTENER_ID);
        backBeans = new ArrayList<>(orderList.size());
        for (String s : orderList) {
            CallBackBean bean = new CallBackBean();
            bean.orderId = s;
            backBeans.add(bean);
        }
    }

    /**
     * Attached only to hideAnim: hidePreview does not hide the image itself, so the slide-out
     * stays visible and the view is set GONE only when the animation ends.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            ivPreview.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_camera);
        // initData must run before initViews, because initViews reads uiType, scanType and the
        // titles, and initList hands backBeans to the adapter; the permission request comes last
        // because its callback activates mScannerCameraView.
        initData();
        initViews();
        requestPermisson();
    }

    private void initList() {
        orderListView = findViewById(R.id.order_list_view);
        orderListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderListAdapter(backBeans,this);
        orderListView.setAdapter(adapter);
    }

    private void initAmin() {
        // The X offsets are fractions of the view's own width: showAnim moves from one full width
        // to the right back into place, hideAnim does the reverse, each over 200 ms.
        showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        showAnim.setRepeatMode(Animation.REVERSE);
        showAnim.setDuration(200);

        hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        hideAnim.setRepeatMode(Animation.REVERSE);
        hideAnim.setDuration(200);

        hideAnim.setAnimationListener(animationListener);
    }

    private void initViews() {
        loadingView = findViewById(R.id.loading);
        mScannerCameraView = (ScanView) findViewById(R.id.preview_view);


        mScannerCameraView.setOnScanDetailResult(new ScanDetailResultListener(this));


        // Scan results arrive through a listener built with this activity.
        mScannerCameraView.setScanRayPosition(800, 400);
        if (scanType == 0) {
            mScannerCameraView.setScanType(MaEngineType.ALL);
        } else if (scanType == 1) {
            mScannerCameraView.setScanType(MaEngineType.BAR);
        } else if (scanType == 2) {
            mScannerCameraView.setScanType(MaEngineType.QRCODE);
        }

        mScannerCameraView.setAutoFocusArea(true);
        mScannerCameraView.setCameraParams(",,,no,yes,no,yes,c_picture,,,");
        mScannerCameraView.enableBarcodeOcr(false);
        mScannerCameraView.enableBarcodeRotate(false);
        mScannerCameraView.appendZBarPlugin(false);


        flash = (ImageView) findViewById(R.id.flash);
        findViewById(R.id.back_icon).setOnClickListener(this);
        flash.setOnClickListener(this);
        ensure = (Button) findViewById(R.id.bt_ensure);
        cancel = (Button) findViewById(R.id.bt_cancel);
        ensure.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // Only uiType 1 changes the confirm button; other values keep the layout's background.
        if(uiType==1){
            ensure.setBackgroundResource(R.drawable.btn_enabled_bg_orange);
        }
        orderTitle = (TextView) findViewById(R.id.order_title);
        // TextUtils.isEmpty treats null and "" alike, so a missing title hides the header.
        if (TextUtils.isEmpty(bottomTitle)){
            orderTitle.setVisibility(View.GONE);
        } else {
            orderTitle.setText(bottomTitle);
            orderTitle.setVisibility(View.VISIBLE);
        }
        // The cancel button appears only when params supply its text, so showNoBoxDialog can be
        // reached only in that case.
        if (TextUtils.isEmpty(nagtiveContent)) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setText(nagtiveContent);
            cancel.setVisibility(View.VISIBLE);
        }
        initList();
        ivPreview = findViewById(R.id.iv_preview);
        ivPreview.setOnClickListener(this);
        ivPreviewClose = findViewById(R.id.iv_preview_close);
        ivPreviewClose.setOnClickListener(this);
        initAmin();
    }


    /**
     * onItemClick passes the bean's pictureUrl here, so the argument is an image path, loaded
     * through ImgService.imageEngine.
     */
    private void showPreview(String orderId) {
        ImgService.imageEngine.loadImage(this, orderId, ivPreview);
        ivPreview.startAnimation(showAnim);
        ivPreview.setVisibility(View.VISIBLE);
        ivPreviewClose.setVisibility(View.VISIBLE);
    }

    /**
     * The close icon disappears at once; the image itself is hidden by animationListener when
     * hideAnim ends.
     */
    private void hidePreview() {
        ivPreview.startAnimation(hideAnim);
        ivPreviewClose.setVisibility(View.GONE);
    }

    private void requestPermisson() {
        PermissionRequest request = new PermissionRequest();
        request.setPermissions(new String[]{Manifest.permission.CAMERA});
        request.setFailTip(DEFAULT_CAMERA_FAIL_TIP);
        request.setDesc(DEFAULT_CAMERA_DESC);
        // The camera is activated only when the check succeeds; a refusal leaves the preview
        // inactive, with no further handling here.
        PermissionChecker2.check(this, request, new PermissionCallback() {
            @Override
            public void onCheckResult(boolean result, PermissionRequest permissionRequest) {
                if (result) {
                    if (mScannerCameraView != null) {
                        mScannerCameraView.active();
                    }
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mScannerCameraView.release();

        // Drops the registration so the listener entry does not outlive this screen; callBack
        // already removes it after a successful delivery.
        if (!TextUtils.isEmpty(listenerId)) {
            ImgService.mutilCameraListeners.remove(listenerId);
        }
    }

    /**
     * Builds one map per bean in order-id order, with path and fileUrl both set to pictureUrl. For
     * example, A saved at /x.jpg and B never scanned give [{orderId A, path /x.jpg, fileUrl
     * /x.jpg}, {orderId B, path "", fileUrl ""}]. The scanned flag is not sent. If no listener is
     * registered, nothing is delivered, but the screen still finishes.
     */
    private void callBack(){
        MutilCameraListener listener = ImgService.mutilCameraListeners.get(listenerId);
        if (listener!=null){
            for (CallBackBean callBackBean : backBeans) {
                Map<String,Object> map = new HashMap<>();
                map.put("orderId",callBackBean.orderId);
                map.put("path",callBackBean.pictureUrl);
                map.put("fileUrl",callBackBean.pictureUrl);
                backList.add(map);
            }
            listener.onSuccess(backList);
            ImgService.mutilCameraListeners.remove(listenerId);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // While the preview is showing, back only closes the preview; a second press leaves the
        // screen.
        if (ivPreview.getVisibility()==View.VISIBLE){
            hidePreview();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_icon) {
            finish();
        } else if (id == R.id.flash) {
            mFlashActive = !mFlashActive;
            mScannerCameraView.setFlash(mFlashActive);

            Drawable flashDrawable = getResources().getDrawable(mFlashActive ? R.drawable.flash_enable_icon : R.drawable.flash_unable_icon);
            flash.setImageDrawable(flashDrawable);

        } else if (id == R.id.bt_ensure) {
            // When every bean is scanned the result is sent at once; otherwise a dialog warns
            // about the unscanned ids and sends the result only on the positive button.
            boolean fullBox = isFullBox();
            if (!fullBox) {
                showPartNoBoxDialog();
            } else {
                callBack();
            }
        } else if (id == R.id.bt_cancel) {
            // Cancel always asks for confirmation and then sends the same result through callBack,
            // with whatever beans are already scanned.
            showNoBoxDialog();
        } else if (id ==R.id.iv_preview_close){
            hidePreview();
        }
    }

    /**
     * Returns true only when every bean is marked scanned, including the case of no beans.
     */
    private boolean isFullBox() {
        for (CallBackBean backBean : backBeans) {
            if (!backBean.scanned) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume: the camera view is frozen while hidden and reactivated when shown
        // again.
        mScannerCameraView.freeze();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScannerCameraView.active();
    }

    /**
     * Uses only the first result's text. A null result or an empty array is ignored silently,
     * while null text or text that matches no order id shows a toast. The first bean whose orderId
     * equals the text is marked scanned.
     */
    private void scanBack(CNMaScanResult maScanResult) {

        if (maScanResult != null && maScanResult.maScanResults != null && maScanResult.maScanResults.length > 0) {
            String s = maScanResult.maScanResults[0].text;

            if (s == null) {
                toast("请扫描装袋容器号");
                return;
            }
            for (CallBackBean backBean : backBeans) {
                if (s.equals(backBean.orderId)) {
                    // After the first match, confirm becomes enabled and cancel disabled.
                    ensure.setEnabled(true);
                    cancel.setEnabled(false);
                    backBean.scanned = true;
                    // The bitmap is saved before recycle, because a recycled bitmap can no longer
                    // be drawn. An empty returned path keeps the bean's earlier pictureUrl, so a
                    // repeat scan that fails to save keeps the first snapshot.
                    String imagePath = PhotoUtil.saveImageToGallery(maScanResult.surfaceBitmap, this);
                    maScanResult.surfaceBitmap.recycle();
                    if (!TextUtils.isEmpty(imagePath)){
                        backBean.pictureUrl = imagePath;
                    }
                    // Refreshes every row, since the matched bean's position is not tracked.
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
            toast("请扫描装袋容器号");

        }

    }


    private void toast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    private void showPartNoBoxDialog() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("请再次确认")
                .setMessage("部分箱号未扫码拍照,将被判定\"未带箱\",是否继续？")
                .setPositive("确认继续提交")
                .setUiType(uiType)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        callBack();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showNoBoxDialog() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("请再次确认")
                .setMessage("将被判定\"未带箱\",是否继续？")
                .setPositive("确认继续提交")
                .setUiType(uiType)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        callBack();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onItemClick(int position, int viewId, CallBackBean bean) {
        // Only taps on the iv_item view open the preview; other views in the row are ignored here.
        if (viewId == R.id.iv_item){
            showPreview(bean.pictureUrl);
        }
    }


    /**
     * pictureUrl starts as "", so the callback maps carry an empty string, not null, for ids that
     * have no saved picture.
     */
    public class CallBackBean {
        public String orderId;
        public boolean scanned = false;
        public String pictureUrl = "";
    }

    /**
     * Posts the visibility change to the UI thread, so callers on any thread can use it.
     */
    private void showLoading(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(show?View.VISIBLE:View.GONE);
            }
        });

    }
}
