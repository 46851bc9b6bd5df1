package com.milavan.wireless.imgservice.mutil_img;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.hybridx.ecology.api.image.bean.MutilCameraParams;
import com.milavan.wireless.hybridx.ecology.api.image.bean.NewGuideParams;
import com.milavan.wireless.hybridx.ecology.api.image.bean.PhotoParams;
import com.milavan.wireless.hybridx.ecology.api.image.listener.MutilCameraListener;
import com.milavan.wireless.hybridx.ecology.api.oss.inner.OssUploadRequestParams;
import com.milavan.wireless.hybridx.ecology.api.tracker.HxTrackerSdk;
import com.milavan.wireless.hybridx.framework.util.AppUtil;
import com.milavan.wireless.imgservice.Base64;
import com.milavan.wireless.imgservice.ImgService;
import com.milavan.wireless.imgservice.R;
import com.milavan.wireless.imgservice.adapter.OssUploadCallback;
import com.milavan.wireless.imgservice.compress.ThreadExcutor;
import com.milavan.wireless.imgservice.mutil_img.adapter.PicAdapter;
import com.milavan.wireless.imgservice.mutil_img.bean.FlashLigthStatus;
import com.milavan.wireless.imgservice.mutil_img.bean.PixBean;
import com.milavan.wireless.imgservice.mutil_img.select.entity.LocalMedia;
import com.milavan.wireless.imgservice.mutil_img.select.interfaces.OnResultCallbackListener;
import com.milavan.wireless.imgservice.mutil_img.select.utils.AnimUtils;
import com.milavan.wireless.imgservice.mutil_img.select.view.photoview.PhotoView;
import com.milavan.ap.feature.impl.img.mutil_img.utils.CameraUtils;
import com.milavan.wireless.imgservice.mutil_img.utils.ExifUtil;
import com.milavan.ap.feature.impl.img.mutil_img.utils.NV21ToBitmap;
import com.milavan.wireless.imgservice.mutil_img.utils.NewGuideUtil;
import com.milavan.wireless.imgservice.mutil_img.utils.PhotoManager;
import com.milavan.ap.feature.impl.img.mutil_img.utils.ScreenUtil;
import com.milavan.wireless.imgservice.mutil_img.utils.SettingManager;
import com.milavan.wireless.imgservice.mutil_img.view.CommonDialog;
import com.milavan.wireless.imgservice.mutil_img.view.HollowMaskView;
import com.milavan.wireless.imgservice.mutil_img.view.RoundCornerImageView;
import com.milavan.wireless.imgservice.mutil_img.view.camera.CameraView;
import com.milavan.wireless.imgservice.mutil_img.view.camera.FocusImageView;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.core.CompressEngine;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import tb.BitmapCompressCallback;
import tb.PermissionCallback;
import tb.PermissionChecker2;
import tb.PermissionRequest;

public class PhotoActivity extends Activity implements View.OnClickListener, PicAdapter.ItemClickListener,
        CameraView.AutoFocusListener, CameraView.PointFocusListener,
        Camera.PictureCallback, CameraView.ErrorListener, OssUploadCallback {

    /**
     * Fallback texts for the camera permission request; requestPermisson uses them when params
     * gives no camera_fail_tip or camera_desc.
     */
    protected static final String DEFAULT_CAMERA_FAIL_TIP = "获取拍照权限失败，请去设置开启权限!";

    protected static final String DEFAULT_CAMERA_DESC = "app需要获取拍照权限";


    /**
     * Fallback texts for the storage permission request made by onClickPicture when params gives
     * no storage_fail_tip or storage_desc.
     */
    protected static final String DEFAULT_STORAGE_FAIL_TIP = "获取存储权限失败，请去设置开启相关权限!";

    protected static final String DEFAULT_STORAGE_DESC = "app需要获取存储权限";

    /**
     * Of these request codes, onRequestPermissionsResult compares only against
     * RC_PERMISSION_CAMERA, refreshing the camera when the first result is granted.
     */
    protected static final int RC_CHOOSE_PHOTO = 530;
    protected static final int RC_PERMISSION_CAMERA = 531;
    protected static final int RC_PERMISSION_FILE = 532;


    protected static final String FLASH_MODE = "flash_mode";


    protected static final String PIC_LEVEL = "pic_level";


    /**
     * Intent extra keys read by parseParams: the parcelable MutilCameraParams, the listener id
     * used to find and remove the result listener, and the file provider authority.
     */
    public static final String PARAM_ = "params";
    public static final String PARAM_LISTENER_ID = "listener_id";
    public static final String PARAM_FILEPROVIDER = "fileprovider";

    /**
     * Six worker threads run ProcessPreviewDataTask, ProcessTakePhotoDataTask and
     * ProcessPictureDataTask; onDestroy shuts the pool down, so no task can be queued after that.
     */
    protected ExecutorService executorService = Executors.newFixedThreadPool(6);
    /**
     * guideType 1 means a list of tip images (showTips), 2 means per-slot guides (showNewTips);
     * initGuide sets the two flags from params.
     */
    protected int guideType = 1;
    protected boolean showTips = false;
    protected boolean showNewTips = false;

    /**
     * Copied from params.cameraType; value 1 switches the ensure button background, and it is
     * passed to every CommonDialog via setUiType.
     */
    protected int uiType = 0;
    /**
     * mLock guards only the mCurrentYUV reference: the preview callback swaps it under the write
     * lock and ProcessPreviewDataTask reads it under the read lock. mWidth and mHeight are written
     * outside the lock.
     */
    protected ReadWriteLock mLock = new ReentrantReadWriteLock();
    protected byte[] mCurrentYUV;
    protected int mWidth;
    protected int mHeight;
    NV21ToBitmap nv21ToBitmap;
    protected SoundPool soundPool;
    protected boolean mIsFlashOpen = false;
    /**
     * Set true when a capture starts and reset on the UI thread when the save ends or fails, or by
     * error(); while true, non-type-1 capture and album pick are refused.
     */
    protected volatile boolean mPictureSaving = false;

    /**
     * Counts slots taken, including pictures still being saved, because dealmClickNum(1) runs
     * before the save; failures roll it back with dealmClickNum(-1).
     */
    protected int mClickNum = 0;
    /**
     * Number of slots; initList creates exactly this many beans, and parseParams replaces the
     * default 6 with params.limitCount.
     */
    protected int maxLimit = 6;
    protected List<PhotoManager.PictureBean> mPictureBeans = new ArrayList<>();
    /**
     * Slot the next picture targets, or the slot being previewed; it becomes maxLimit, past the
     * last slot, once every slot is taken.
     */
    protected int selectPosition = 0;

    /**
     * Slot remembered before a capture, pick or preview; capture tasks use it as their target, and
     * resetView returns to it when nothing was deleted.
     */
    protected int oldPosition = 0;

    /**
     * Slot to open at start, from params; -1 means none. initList opens it only if that slot is
     * empty.
     */
    protected int initPosition = -1;

    protected boolean supportAlbum = true;

    /**
     * Filled by realCallBack with one map per filled slot; the listener fires once its size equals
     * the number of complete slots.
     */
    ArrayList<Map<String, Object>> backList = new ArrayList<>();

    /**
     * Stays false until the first preview frame arrives; until then onClick ignores every view
     * except the back button.
     */
    protected boolean clickable = false;
    /**
     * Watermark position passed unchanged to PhotoManager.saveCapturePicture together with
     * watermark.
     */
    protected float markX = 0;
    protected float markY = 1;

    /**
     * When false, callback compresses each picture to a 200x200 RGB_565 bitmap and realCallBack
     * adds it as a base64 JPEG string.
     */
    protected boolean noBase64 = true;
    protected boolean autoGuide = false;
    protected int photoType = 1;

    /**
     * When true and photoType is 1, the preview callback checks each frame for darkness and opens
     * the flash.
     */
    protected boolean autoDark = false; //是否自动打开闪光灯

    public boolean adjustOrientation = false;
    protected boolean originPic = false;
    protected MutilCameraParams params;
    /**
     * Count 0 means no album batch is pending; toPicSelect replaces it with a latch sized to the
     * batch, each finished or skipped picture counts it down, and clicks and item deletes are
     * refused while its count is not zero.
     */
    protected CountDownLatch latch = new CountDownLatch(0);
    protected CameraUtils cameraUtils = new CameraUtils();
    protected CameraUtils.LightMode lightMode = CameraUtils.LightMode.NONE;
    protected boolean canChangeCamera = true;
    /**
     * 1 selects the back camera, any other value the front one, unless SettingManager holds a
     * cached camera position other than -1.
     */
    protected int cameraPosition = 1; //1后置 0前置
    protected boolean frontMirror = false;
    List<PixBean> picSizes = new ArrayList<>();
    TextView tv_flash;
    /**
     * Index 0..3 into FLASH_NAME and FLASH_DRAWABLE and the value given to
     * FlashLigthStatus.valueOf; turnLight advances it with wrap-around.
     */
    int flashMode = 0;
    /**
     * Picture size level 1..3 meaning the first, second or third size in picSizes; initSpinnerData
     * replaces 0 or anything above 3 with 2 and saves it.
     */
    int picLevel = 0;
    /**
     * Lets initSpinnerData build picSizes only once; it is reset to false when the camera does not
     * report exactly three sizes, so a later onResume tries again.
     */
    AtomicBoolean spinnerInit = new AtomicBoolean(false);
    /**
     * 1 keeps pictures packed from the front: deleting shifts later pictures left and empty slots
     * cannot be selected. 2 keeps each picture in its slot: deleting leaves an empty slot with the
     * same itemName and empty slots can be selected.
     */
    protected int takeType = 1;
    /**
     * Set by deletePic and cleared by resetView, which then picks an empty slot instead of going
     * back to oldPosition.
     */
    protected boolean hasDelete = false; //是否有删除过图片
    /**
     * True until a picture is saved or deleted; after that, back shows showEnsureDialog instead of
     * closing.
     */
    protected boolean backImmediately = true;

    /**
     * Parsed from the JSON string params.ossInfo; needUpLoad treats uploading as enabled only when
     * it and its bucketName are non-null.
     */
    public OssUploadRequestParams ossInfo;
    protected String watermark;//需要添加的水印
    protected String listenerId;
    protected String fileprovider;
    public ArrayList<NewGuideParams> newGuides; //新版张贴点引导
    public ArrayList<String> photoGuideUrls;
    /**
     * Checked in callback: minCount against the number of complete slots, minPreCount against the
     * position of the first empty slot.
     */
    public int minCount = 0; // 少于一定张数不允许提交
    public int minPreCount = 0; // 指定张数必须填满才能提交

    /**
     * Parallel arrays indexed by flashMode: the label and the left icon that changeTvFlash shows
     * on tv_flash.
     */
    public static final String[] FLASH_NAME = new String[]{"自动", "打开", "常亮", "关闭"};
    public static final int[] FLASH_DRAWABLE = new int[]{R.drawable.selector_btn_flashlight_auto, R.drawable.selector_btn_flashlight_on, R.drawable.selector_btn_flashlight_on, R.drawable.selector_btn_flashlight_off};

    /**
     * UI
     */
    protected ConstraintLayout conTop;
    protected ConstraintLayout conBottom;
    protected ImageView ivBack;
    protected TextView tvTitle;
    protected RoundCornerImageView ivAlbum;
    protected Button btEnsure;
    protected ImageView ivSetting;
    protected ImageView ivFlash;
    protected ImageView ivChangeCamera;
    protected PhotoView ivPreview;
    protected LinearLayout relAlbum;
    protected FocusImageView focusImageView;
    protected CameraView mCameraView;
    protected ImageView ivPicDelete;
    protected ImageView ivCamera;
    protected View ivCameraTxt;
    protected RecyclerView picListView;
    protected PicAdapter picAdapter;
    protected View clearAllLayout;


    protected ConstraintLayout conTips;
    protected ConstraintLayout conNewGuide;
    protected HollowMaskView hollowMask;
    protected LinearLayout conNewIips;
    protected TextView tvNewTipsTitle;
    protected TextView tvNewTipsDes;
    protected TextView tvNewTipsDoor;
    protected ImageView ivSample;
    protected TextView tvShowTips;
    protected TextView tips1;
    protected TextView tips2;


    /**
     * From params; setClearLayout shows the clear-all control only when this is true and at least
     * one slot is complete.
     */
    protected boolean supportClearAll;

    /**
     * Converts dp to whole pixels with the display density and truncates, so 44 dp at density 2.75
     * gives 121.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    /**
     * Puts the toolbar back into camera mode without touching the selection; resetView adds the
     * selection and guide update.
     */
    protected void _resetView() {
        if (params != null && !TextUtils.isEmpty(params.title)) {
            tvTitle.setText(params.title);
        } else {
            tvTitle.setText(R.string.ps_take_photo);
        }
        ivSetting.setVisibility(View.VISIBLE);
        ivPreview.setVisibility(View.GONE);
        ivPicDelete.setVisibility(View.GONE);
        if (canChangeCamera) {
            ivChangeCamera.setVisibility(View.VISIBLE);
        }

        // Type 1 uses the icon toggle flash (on/off), other types the text control that cycles the
        // four flash modes.
        if (photoType == 1) {
            ivFlash.setVisibility(View.VISIBLE);
        } else {
            tv_flash.setVisibility(View.VISIBLE);
        }

        ivCamera.setImageDrawable(getResources().getDrawable(R.drawable.camera_icon));
        ivCameraTxt.setVisibility(View.GONE);
    }

    /**
     * Submits the result. Checks run in this order: pictures still converting, minimum count,
     * pending uploads (with a dialog), then front slots that must be filled. With no listener id
     * it only closes the screen.
     */
    protected void callback() {
        // For type 1, mClickNum already counts shots whose conversion is still running, so a
        // complete count below it means a save is in progress.
        if (photoType == 1 && PhotoManager.getCompleteNum(mPictureBeans) < mClickNum) {
            toast(getString(R.string.ps_pic_processing));
            return;
        }
        if (!TextUtils.isEmpty(listenerId)) {
            // With every slot empty nothing is sent and the screen stays open.
            if (mPictureBeans.isEmpty()) {
                return;
            }
            if (minCount > 0) {
                if (minCount > PhotoManager.getCompleteNum(mPictureBeans)) {
                    toast("请至少" + (needUpLoad() ? "上传" : "选择") + minCount + "张图片");
                    return;
                }
            }
            if (hasUnFinishedUploadFile()) {
                showUnFinishedUploadDialog();
                return;
            }
            // Example: minPreCount 3 with slots 0 and 1 filled and slot 2 empty gives index 2,
            // below 3, so submit is refused; a first empty slot at 3 or -1 passes.
            if (minPreCount > 0) {
                int index = findFirstEmptyIndex();
                if (index != -1 && index < minPreCount) {
                    toast("请将前" + minPreCount + "张补充完整再提交");
                    return;
                }
            }
            backList.clear();
            // No complete slot: the listener gets an empty list, is unregistered, and the screen
            // closes.
            if (PhotoManager.getCompleteNum(mPictureBeans) == 0) {
                MutilCameraListener listener = ImgService.mutilCameraListeners.get(listenerId);
                if (listener == null) {
                    return;
                }
                listener.onSuccess(backList);
                ImgService.mutilCameraListeners.remove(listenerId);
                onBackPressed(true);
                return;
            }
            // Empty slots are skipped, and the index passed on is the slot position, so the result
            // maps keep their slot numbers even with gaps.
            for (int i = 0; i < mPictureBeans.size(); i++) {
                if (TextUtils.isEmpty(mPictureBeans.get(i).originPath) && TextUtils.isEmpty(mPictureBeans.get(i).url)) {
                    continue;
                }
                // Without base64 each realCallBack runs at once and the last one fires the
                // listener; with base64 the compression callbacks may finish in any order, which
                // is why realCallBack sorts by index.
                if (noBase64) {
                    realCallBack(null, mPictureBeans.get(i), i);
                } else {
                    processBitmap(mPictureBeans.get(i), i);
                }

            }
        } else {
            onBackPressed(true);
        }
    }

    /**
     * Ends the "camera_time" tracking started in onClickCapture, sending the capture settings and
     * success as 1 or 0.
     */
    protected void cameraHit(int success) {
        Map<String, Object> params = new HashMap<>();
        params.put("photoType", photoType);
        params.put("originPic", originPic);
        params.put("picLevel", picLevel);
        params.put("success", success);
        HxTrackerSdk.getInstance().hitEnd("camera_time", params);
    }

    /**
     * Shows the label and left icon for the current flashMode; flashMode must be within 0..3 to
     * index both arrays.
     */
    protected void changeTvFlash() {
        tv_flash.setText(FLASH_NAME[flashMode]);
        Drawable drawableLeft = getResources().getDrawable(FLASH_DRAWABLE[flashMode]);
        tv_flash.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
    }

    /**
     * After the user confirms, every slot gets a fresh empty bean, guide itemNames are reapplied
     * by index, the count and oldPosition go back to 0, and resetView picks the selection.
     */
    protected void clearAllPic() {
        dialog = new CommonDialog(this);
        dialog.setTitle("确认删除所有照片吗？").setPositive("确认").setNegtive("取消").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                for (int i = 0, len = mPictureBeans.size(); i < len; i++) {
                    mPictureBeans.set(i, new PhotoManager.PictureBean());
                    initPictureBeanData(false);
                }
                oldPosition = 0;
                mClickNum = 0;
                resetView();
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }

        }).show();
    }

    /**
     * Adds num to the taken count and moves the selection. At or above maxLimit it becomes
     * maxLimit; a negative num picks the first empty slot; otherwise it is the num-th empty slot
     * after the current one. Example: from slot 2 with slot 3 empty, num 1 selects 3. The current
     * slot is still empty when a capture calls this, so the forward search starting at cur+1 skips
     * it.
     */
    protected void dealmClickNum(int num) {
        mClickNum += num;
        if (mClickNum >= maxLimit) {
            selectPosition = maxLimit;
        } else if (num < 0) {
            selectPosition = findNextIndex(selectPosition, 1, true);
        } else {
            selectPosition = findNextIndex(selectPosition, num, false);
        }
        picAdapter.selectPosition = selectPosition;
        initGuideByIndex(selectPosition);
    }

    /**
     * Empties the selected slot. With takeType 2 the slot becomes a fresh bean that keeps its
     * itemName; otherwise the bean is removed, later pictures shift left, and a blank bean is
     * appended so the list stays at maxLimit, with guide itemNames reapplied by index.
     */
    protected void deletePic() {
        if (selectPosition < 0 || selectPosition >= mPictureBeans.size()) {
            return;
        }

        hasDelete = true;
        --mClickNum;

        if (takeType == 2) {
            PhotoManager.PictureBean remove = mPictureBeans.remove(selectPosition);
            PhotoManager.PictureBean pictureBean = new PhotoManager.PictureBean();
            pictureBean.itemName = remove.itemName;
            mPictureBeans.add(selectPosition, pictureBean);
            resetView();
        } else {
            mPictureBeans.remove(selectPosition);
            mPictureBeans.add(new PhotoManager.PictureBean());
            initPictureBeanData(false);
            // When deleting from preview, the slot index now holds the next picture, so it is
            // previewed; if it is empty, the slot before it is tried, and failing that the screen
            // returns to camera mode.
            if (ivPreview.getVisibility() == View.VISIBLE) {
                //如果被删除的是预览的  找前一个，否则count--
                if (!TextUtils.isEmpty(mPictureBeans.get(selectPosition).originPath) || !TextUtils.isEmpty(mPictureBeans.get(selectPosition).url)) {
                    onItemClick(selectPosition, mPictureBeans.get(selectPosition));
                } else {
                    --selectPosition;
                    if (-1 != selectPosition && (!TextUtils.isEmpty(mPictureBeans.get(selectPosition).originPath) || !TextUtils.isEmpty(mPictureBeans.get(selectPosition).url))) {
                        onItemClick(selectPosition, mPictureBeans.get(selectPosition));
                    } else {
                        resetView();
                    }
                }
            } else {
                // Not in preview: the selection moves to the first empty slot, which the shift may
                // have moved.
                selectPosition = findNextIndex(selectPosition, 1, true);
                picAdapter.selectPosition = selectPosition;
            }
        }

        btEnsure.setText(getString(R.string.ps_complete) + "(" + PhotoManager.getCompleteNum(mPictureBeans) + ")");
        setClearLayout();
        backImmediately = false;

        picAdapter.notifyDataSetChanged();
        // With no complete slot left, the toolbar returns to plain camera mode.
        if (PhotoManager.getCompleteNum(mPictureBeans) == 0) {
            //全部删除  返回原始状态
            _resetView();
        }
    }

    /**
     * Called by the camera view when a camera call fails; clearing the flag lets the next capture
     * or pick run.
     */
    @Override
    public void error() {
        //SDK调用失败的回调，释放锁
        mPictureSaving = false;
    }

    //找到最先空的那个
    protected int findFirstEmptyIndex() {
        for (int i = 0, len = mPictureBeans.size(); i < len; i++) {
            if (TextUtils.isEmpty(mPictureBeans.get(i).originPath) && TextUtils.isEmpty(mPictureBeans.get(i).url)) {
                return i;
            }
        }
        return -1;
    }

    //向下找相邻的空的
    protected int findNextIndex(int cur, int num, boolean preToNext) {
        // A negative current slot with a forward search gives the list size, which callers treat
        // as no free slot.
        if (cur < 0 && !preToNext) {
            return mPictureBeans.size();
        }
        if (num == 0) {
            return cur;
        }
        int size = mPictureBeans.size();

        int count = 0;

        if (preToNext) {
            for (int i = 0; i < size; i++) {
                if (TextUtils.isEmpty(mPictureBeans.get(i).originPath) && TextUtils.isEmpty(mPictureBeans.get(i).url)) {
                    count++;
                    if (count == num) {
                        return i;
                    }
                }
            }
        } else {
            for (int i = cur + 1; i < size; i++) {
                if (TextUtils.isEmpty(mPictureBeans.get(i).originPath) && TextUtils.isEmpty(mPictureBeans.get(i).url)) {
                    count++;
                    if (count == num) {
                        return i;
                    }
                }
            }
            if (count < num) {
                for (int i = 0; i < cur; i++) {
                    if (TextUtils.isEmpty(mPictureBeans.get(i).originPath) && TextUtils.isEmpty(mPictureBeans.get(i).url)) {
                        count++;
                        if (count == num) {
                            return i;
                        }
                    }
                }
            }
        }
        return size;
    }

    @Override
    public void focusSuccess() {

    }

    /**
     * Computes the rotation applied to a captured picture. Type 1: back camera without
     * adjustOrientation uses the sensor angle; otherwise the sum with the orientation remembered
     * at capture, modulo 360, and the front camera uses 180 minus that. Example: sensor 90,
     * remembered 270 gives 0. Type 2 front: sensor 270, remembered 0 gives (540 − 270) % 360 =
     * 270. No camera view or other photoType gives 90.
     */
    public int getDegress() {
        if (mCameraView == null) {
            return 90;
        }
        int degress;
        if (photoType == 1) {
            int degre = mCameraView.getCameraOrientation();
            if (this.adjustOrientation || mCameraView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                int value = (degre + cameraOrientationListener.getRememberedNormalOrientation()) % 360;
                degress = mCameraView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT ? 180 - value : value;
            } else {
                degress = degre;
            }
        } else if (photoType == 2) {
            degress = mCameraView.getCameraOrientation();
            int relativeCameraOrientation;

            if (adjustOrientation || mCameraView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                int rotation = cameraOrientationListener.getRememberedNormalOrientation();
                if (mCameraView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    relativeCameraOrientation = (degress + rotation) % 360;
                    degress = (540 - relativeCameraOrientation) % 360;
                } else {
                    relativeCameraOrientation = (degress + rotation) % 360;
                    degress = relativeCameraOrientation;
                }
            }
        } else {
            degress = 90;
        }
        new StringBuilder().append("degress: ").append(degress);
        return degress;
    }

    /**
     * Sets this window's brightness to 200/255, about 0.78 of full.
     */
    protected void setScreenBrightness() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = 200.0f / 255.0f;
        getWindow().setAttributes(lp);
    }

    /**
     * True only when uploading is enabled, ossInfo still asks for a tip, and some slot has state 1
     * (upload started, no result yet).
     */
    protected boolean hasUnFinishedUploadFile() {
        if (!needUpLoad()) {
            return false;
        }
        if (!ossInfo.backUploadingNeedTip) {
            return false;
        }
        for (int i = 0; i < mPictureBeans.size(); i++) {
            if (mPictureBeans.get(i).state == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Type 1 keeps the icon toggle. Other types show the text control and apply the saved
     * flashMode to the camera view after a 1000 ms delay.
     */
    protected void initFlashMode() {
        if (photoType == 1) {
            return;
        }
        ivFlash.setVisibility(View.GONE);
        tv_flash.setVisibility(View.VISIBLE);
        changeTvFlash();
        mCameraView.postDelayed(() -> {
            mCameraView.setFlashLigthStatus(FlashLigthStatus.valueOf(flashMode));
            mCameraView.turnLight(FlashLigthStatus.valueOf(flashMode));
        }, 1000);
    }

    /**
     * Runs from onResume, after parseParams, so the cached light sensor, picture level, flash mode
     * and flash state replace the values taken from params.
     */
    protected void initFromCache() {

        autoDark = SettingManager.getInstance().isLightSensor();
        picLevel = SettingManager.getInstance().getPicLevel();
        flashMode = SettingManager.getInstance().getFlashMode();
        mIsFlashOpen = SettingManager.getInstance().isFlashOpen();
    }

    /**
     * Guide type 1 with at least one tip URL returns early, leaving newGuides null. Guide type 2
     * with at least one guide sets showNewTips and keeps the formatted list.
     */
    protected void initGuide() {
        guideType = params.guideType;
        photoGuideUrls = params.photoGuideUrls;

        if (guideType == 1 && photoGuideUrls != null && !photoGuideUrls.isEmpty()) {
            showTips = true;
            return;
        }

        newGuides = params.newGuides;


        if (guideType == 2 && newGuides != null && !newGuides.isEmpty()) {
            showNewTips = true;
            newGuides = NewGuideUtil.formatParams(newGuides);
        }
    }

    //处理新版指引
    protected void initGuideByIndex(int index) {
        NewGuideParams params = NewGuideUtil.findTagParams(newGuides, index);
        if (params == null) {
            conNewGuide.setVisibility(View.GONE);
            return;
        }
        conNewGuide.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(params.title) && TextUtils.isEmpty(params.des) && TextUtils.isEmpty(params.notice)) {
            //防止无值的时候文字边距过大
            conNewIips.setVisibility(View.GONE);
        } else {
            conNewIips.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(params.title)) {
                tvNewTipsTitle.setVisibility(View.GONE);
            } else {
                tvNewTipsTitle.setVisibility(View.VISIBLE);
                tvNewTipsTitle.setText(params.title);
            }

            if (TextUtils.isEmpty(params.des) && TextUtils.isEmpty(params.notice)) {
                tvNewTipsDes.setVisibility(View.GONE);
            } else {
                tvNewTipsDes.setVisibility(View.VISIBLE);
                String des = TextUtils.isEmpty(params.des) ? "" : params.des;

                if (TextUtils.isEmpty(params.notice)) {
                    tvNewTipsDes.setText(des);
                } else {
                    String allDes = "<font color=\"#FFFFFF\">" + des + "</font><font color=\"#FF4D4D\">" + params.notice + "</font>";
                    // If HTML parsing returns null, the description line is hidden instead of
                    // showing raw markup.
                    Spanned spanned = NewGuideUtil.fromHtml(allDes, 63);
                    if (spanned != null) {
                        tvNewTipsDes.setText(spanned);
                    } else {
                        tvNewTipsDes.setVisibility(View.GONE);
                    }
                }
            }
        }

        // A detail image URL shows the sample thumbnail, or a default image when thumbUrl is
        // empty; clicks on it go to onClick, which opens TipsActivity with that URL.
        if (TextUtils.isEmpty(params.detailImgUrl)) {
            tvNewTipsDoor.setVisibility(View.GONE);
            ivSample.setVisibility(View.GONE);
        } else {
            tvNewTipsDoor.setVisibility(View.VISIBLE);
            ivSample.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(params.thumbUrl)) {
                ImgService.imageEngine.loadSmallImage(this, params.thumbUrl, ivSample, 180, 180, R.drawable.tips_default_sample);
            } else {
                ivSample.setImageResource(R.drawable.tips_default_sample);
            }

            ivSample.setOnClickListener(this);
        }

        // An overlay URL is drawn on the mask view; without one, guide type 1 still shows the mask
        // with no image and other types hide it.
        if (!TextUtils.isEmpty(params.overLayUrl)) {
            hollowMask.setVisibility(View.VISIBLE);
            ImgService.imageEngine.loadImage(this, params.overLayUrl, hollowMask);
        } else {
            if (params.type == 1) {
                hollowMask.setImageDrawable(null);
                hollowMask.setVisibility(View.VISIBLE);
            } else {
                hollowMask.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the guide views. The tip-image link is set up only for showTips; for showNewTips the
     * guide of the current slot is shown right away.
     */
    protected void initGuideView() {
        conTips = findViewById(R.id.con_tips);
        conNewGuide = findViewById(R.id.con_newguide);
        hollowMask = findViewById(R.id.hollowMask);
        conNewIips = findViewById(R.id.con_new_tips);
        tvNewTipsTitle = findViewById(R.id.tv_new_tips_title);
        tvNewTipsDes = findViewById(R.id.tv_new_tips_des);
        tvNewTipsDoor = findViewById(R.id.tv_new_tips_door);
        ivSample = findViewById(R.id.iv_sample);

        if (showTips) {
            conTips.setVisibility(View.VISIBLE);
            tvShowTips = findViewById(R.id.tv_show_tips);
            tvShowTips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvShowTips.setOnClickListener(this);
        } else if (showNewTips) {
            initGuideByIndex(selectPosition);
        }
    }

    /**
     * Creates maxLimit empty beans, fills them from preset photos, then sets up the horizontal
     * list. It runs after initView because initPictureBeanData writes btEnsure and setClearLayout
     * reads clearAllLayout.
     */
    protected void initList() {
        for (int i = 0; i < maxLimit; i++) {
            PhotoManager.PictureBean pictureBean = new PhotoManager.PictureBean();
            mPictureBeans.add(pictureBean);
        }
        // isInit true copies preset photos into slots and counts them in mClickNum.
        initPictureBeanData(true);
        picListView = findViewById(R.id.pic_list_view);
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        picListView.setLayoutManager(linearLayoutManager);
        picAdapter = new PicAdapter(mPictureBeans, this);
        picListView.setAdapter(picAdapter);
        // Starts on the first empty slot; the adapter highlights it.
        oldPosition = initSelectPostion();
        picAdapter.selectPosition = oldPosition;
        initGuideView();
        // The initial slot opens only when it is empty; for an empty slot onItemClick acts only
        // with takeType 2.
        if (initPosition != -1 && initPosition < mPictureBeans.size() && TextUtils.isEmpty(mPictureBeans.get(initPosition).originPath) && TextUtils.isEmpty(mPictureBeans.get(initPosition).url)) {
            onItemClick(initPosition, mPictureBeans.get(initPosition));
        }
    }

    /**
     * Reapplies guide itemNames to slots by index, clearing names that have no guide. With isInit
     * it also copies each preset photo that has a path or URL into its slot and adds one to
     * mClickNum per copied photo; it then refreshes the ensure button count and the clear-all
     * control.
     */
    protected void initPictureBeanData(boolean isInit) {
        int size = mPictureBeans.size();
        ArrayList<PhotoParams> photos = params != null ? params.photos : null;
        for (int i = 0; i < size; i++) {
            PhotoManager.PictureBean pictureBean = mPictureBeans.get(i);
            pictureBean.itemName = null;
            NewGuideParams tagParams = NewGuideUtil.findTagParams(newGuides, i);
            if (tagParams != null) {
                if (tagParams.itemName != null) {
                    mPictureBeans.get(i).itemName = tagParams.itemName;
                }
            }
            if (isInit) {
                PhotoParams photoParams = NewGuideUtil.findTagPhotoParams(photos, i, takeType);
                if (photoParams == null) {
                    continue;
                }
                if (TextUtils.isEmpty(photoParams.path) && TextUtils.isEmpty(photoParams.url)) {
                    continue;
                }
                pictureBean.originPath = photoParams.path;
                pictureBean.from = photoParams.from;
                pictureBean.date = photoParams.date;
                pictureBean.lat = photoParams.lat;
                pictureBean.lng = photoParams.lng;
                pictureBean.state = photoParams.state;
                pictureBean.url = photoParams.url;
                mClickNum++;
            }
        }

        btEnsure.setText(getString(R.string.ps_complete) + "(" + PhotoManager.getCompleteNum(mPictureBeans) + ")");
        setClearLayout();
    }

    /**
     * Stores and returns the first empty slot; when all are filled it keeps the current
     * selectPosition.
     */
    protected int initSelectPostion() {
        for (int i = 0, len = mPictureBeans.size(); i < len; i++) {
            if (TextUtils.isEmpty(mPictureBeans.get(i).originPath) && TextUtils.isEmpty(mPictureBeans.get(i).url)) {
                return selectPosition = i;
            }
        }
        return selectPosition;
    }

    /**
     * Builds a sound pool of up to three streams on the music stream type and loads the capture
     * sound into it.
     */
    protected void initSoundPool() {
        SoundPool.Builder builder = new SoundPool.Builder();
        builder.setMaxStreams(3);
        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        builder.setAudioAttributes(attrBuilder.build());
        soundPool = builder.build();
        soundPool.load(this, R.raw.capture, 1);
    }

    /**
     * Non-type-1 only. On first success it maps the camera's three picture sizes, in the order
     * reported, to low, mid and high; any count other than three undoes the once flag and stops.
     * It then applies the size for picLevel. Runs from onResume after the 1000 ms delay.
     */
    protected void initSpinnerData() {
        if (photoType == 1) {
            return;
        }
        if (spinnerInit.compareAndSet(false, true)) {

            List<Camera.Size> pitSizes = mCameraView.getPicSizes();
            if (pitSizes == null) {
                spinnerInit.set(false);
                return;
            }
            if (pitSizes.size() != 3) {
                spinnerInit.set(false);
                return;
            }
            if (picLevel == 0 || picLevel > 3) {
                picLevel = 2;
                SettingManager.getInstance().setPicLevel(picLevel);
            }
            picSizes.clear();
            picSizes.add(new PixBean("低", pitSizes.get(0).width, pitSizes.get(0).height));
            picSizes.add(new PixBean("中", pitSizes.get(1).width, pitSizes.get(1).height));
            picSizes.add(new PixBean("高", pitSizes.get(2).width, pitSizes.get(2).height));

        }


        if (mCameraView != null) {
            if (picSizes.size() >= picLevel) {
                mCameraView.setPicSize(picSizes.get(picLevel - 1).getWidth(), picSizes.get(picLevel - 1).getHeight());
            }
        }

    }

    /**
     * An explicit params.takeType wins; otherwise guide type 2 implies takeType 2 and anything
     * else keeps 1.
     */
    protected void initTakeType() {
        if (params.takeType != 0) {
            takeType = params.takeType;
            return;
        }
        if (params.guideType == 2) {
            takeType = 2;
        }
    }

    /**
     * Binds the toolbar and camera views, wires clicks to onClick, picks the starting camera, and
     * installs the preview callback that feeds type-1 capture and dark detection.
     */
    protected void initView() {
        tips1 = findViewById(R.id.tv_tip1);
        tips2 = findViewById(R.id.tv_tip2);
        if (params != null) {
            if (!TextUtils.isEmpty(params.tips1)) {
                tips1.setText(params.tips1);
            }
            if (!TextUtils.isEmpty(params.tips2)) {
                tips2.setText(params.tips2);
            }
        }
        conBottom = findViewById(R.id.con_bottom);
        conTop = findViewById(R.id.con_top);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        if (params != null && !TextUtils.isEmpty(params.title)) {
            tvTitle.setText(params.title);
        } else {
            tvTitle.setText(R.string.ps_take_photo);
        }
        ivSetting = findViewById(R.id.iv_setting);
        ivFlash = findViewById(R.id.iv_flash);
        ivChangeCamera = findViewById(R.id.iv_change_camera);
        ivPicDelete = findViewById(R.id.iv_pic_delete);
        ivCamera = findViewById(R.id.iv_camera);
        ivCameraTxt = findViewById(R.id.iv_camera_txt);
        ivAlbum = findViewById(R.id.iv_album);
        btEnsure = findViewById(R.id.bt_ensure);
        ivPreview = findViewById(R.id.iv_preview);
        relAlbum = findViewById(R.id.rel_album);
        focusImageView = findViewById(R.id.focus_image_view);
        tv_flash = findViewById(R.id.tv_flash);
        clearAllLayout = findViewById(R.id.clear_all_layout);
        setClearLayout();
        ivChangeCamera.setVisibility(canChangeCamera ? View.VISIBLE : View.INVISIBLE);

        conTop.setOnClickListener(this);
        conBottom.setOnClickListener(this);

        ivBack.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        ivFlash.setOnClickListener(this);
        ivChangeCamera.setOnClickListener(this);
        ivPicDelete.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        ivAlbum.setOnClickListener(this);
        btEnsure.setOnClickListener(this);
        tv_flash.setOnClickListener(this);
        clearAllLayout.setOnClickListener(this);

        if (uiType == 1) {
            btEnsure.setBackgroundResource(R.drawable.orange_corner_bg);
        }
        relAlbum.setVisibility(supportAlbum ? View.VISIBLE : View.GONE);
        mCameraView = findViewById(R.id.camera_view);

        int defauleId = cameraPosition != 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // A cached camera position other than -1 overrides the one from params.
        int cacheCameraId = SettingManager.getInstance().getCameraPosition() != -1 ? SettingManager.getInstance().getCameraPosition() : defauleId;
        mCameraView.setDefalutCameraId(cacheCameraId);
        mCameraView.setPointFocusListener(this);
        mCameraView.setCallback(this);
        mCameraView.setInWorkThread(true);
        // Runs for each preview frame: swaps in the newest frame under the write lock, records its
        // size, enables clicks after the first frame, and for type 1 with autoDark runs dark
        // detection.
        mCameraView.setPreviewCallback((data, width, height, format, ler) -> {
            //临界资源，加锁
            mLock.writeLock().lock();
            mCurrentYUV = data;
            mLock.writeLock().unlock();
            mWidth = width;
            mHeight = height;
            if (clickable == false) {
                clickable = true;
            }
            if (cameraUtils == null) {
                cameraUtils = new CameraUtils();
            }
            // 检测到黑暗环境时自动打开闪光灯
            if (photoType == 1 && autoDark) {
                lightMode = cameraUtils.isDark(data, width, height);
                if (lightMode == CameraUtils.LightMode.DARK) {
                    // The flag is checked again on the UI thread because onClickFlash toggles;
                    // several dark frames queued before the flash opened would otherwise switch it
                    // back off. needSave false leaves the saved flash setting alone.
                    if (!mIsFlashOpen) {
                        runOnUiThread(() -> {
                            if (!mIsFlashOpen) {
                                onClickFlash(false);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Upper-cases the device manufacturer and compares it with two fixed brand names; a null
     * manufacturer gives false.
     */
    protected boolean isOPPOorVIVO() {
        String brand = Build.MANUFACTURER;
        if (brand == null) {
            return false;
        }
        brand = brand.toUpperCase();
        if (brand.equals("OPPO") || brand.equals("VIVO")) {
            return true;
        }
        return false;
    }

    /**
     * True only when frontMirror was requested and the front camera is active.
     */
    public boolean needMirror() {
        if (!frontMirror) {
            return false;
        }
        return null != mCameraView && mCameraView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    protected boolean needUpLoad() {
        return ossInfo != null && ossInfo.bucketName != null;
    }

    /**
     * The system back key uses the same rule as the back button: close now or ask first.
     */
    @Override
    public void onBackPressed() {
        onBackPressed(backImmediately);
    }

    /**
     * Resets the NV21 converter before switching cameras; the new camera may deliver frames of
     * another size.
     */
    protected void onChangeCamera() {
        nv21ToBitmap.resetData();
        mCameraView.switchCamera();
    }

    /**
     * Dispatches toolbar clicks. Before the first frame only back works. While an album batch is
     * still saving, every click is refused. In preview, back, shutter and album leave preview
     * through resetView instead of their normal action.
     */
    @Override
    public void onClick(View view) {
        if (clickable == false && view.getId() == R.id.iv_back) {
            onBackPressed(backImmediately);
        }
        if (clickable == false) {
            return;
        }

        if (latch.getCount() != 0) {
            toast(getString(R.string.ps_pic_processing));
            return;
        }

        if (view.getId() == R.id.iv_back) {
            if (ivPreview.getVisibility() == View.GONE) {
                onBackPressed(backImmediately);
            } else {
                resetView();
            }
        } else if (view.getId() == R.id.iv_setting) {
            toSetting();
        } else if (view.getId() == R.id.iv_flash) {
            onClickFlash(true);
        } else if (view.getId() == R.id.iv_change_camera) {
            onChangeCamera();
        } else if (view.getId() == R.id.iv_pic_delete) {
            if (mPictureBeans == null) {
                return;
            }
            // Guards the delete button against a selection past the list end.
            if (mPictureBeans.size() < selectPosition) {
                return;
            }
            showDeleteDialog();
        } else if (view.getId() == R.id.iv_camera) {

            if (ivPreview.getVisibility() == View.GONE) {
                onClickCapture();
            } else {
                resetView();
            }
        } else if (view.getId() == R.id.iv_album) {

            if (ivPreview.getVisibility() == View.GONE) {
                onClickPicture();
            } else {
                resetView();
            }
        } else if (view.getId() == R.id.bt_ensure) {
            callback();
        } else if (view.getId() == R.id.tv_show_tips) {
            showTips();
        } else if (view.getId() == R.id.tv_flash) {
            turnLight();
        } else if (view.getId() == R.id.iv_sample) {
            NewGuideParams tagParams = NewGuideUtil.findTagParams(newGuides, selectPosition);
            if (tagParams != null && !TextUtils.isEmpty(tagParams.detailImgUrl)) {
                String[] imgs = new String[]{tagParams.detailImgUrl};
                Intent intent = new Intent(this, TipsActivity.class);
                intent.putExtra("imgs", imgs);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.clear_all_layout) {
            clearAllPic();
        }
    }

    /**
     * Starts a capture. Type 1 checks mClickNum, which already counts shots still converting;
     * other types check complete slots and refuse while a save runs. oldPosition is stored before
     * dealmClickNum moves the selection, because the save task uses oldPosition as its target
     * slot.
     */
    protected void onClickCapture() {

        if (photoType == 1) {
            if (mClickNum >= maxLimit) {
                toast(getString(R.string.ps_pic_num_exceeded));
                return;
            }
        } else {
            if (PhotoManager.getCompleteNum(mPictureBeans) >= maxLimit) {
                toast(getString(R.string.ps_pic_num_exceeded));
                return;
            }

            if (mPictureSaving) {
                toast(getString(R.string.ps_pic_processing));
                return;
            }
        }

        oldPosition = selectPosition;

        dealmClickNum(1);

        HxTrackerSdk.getInstance().hitStart("camera_time", null);
        AnimUtils.selectZoomIn(mCameraView);
        play();
        mPictureSaving = true;

        // Freezes the device orientation now so getDegress, which runs later on a worker thread,
        // uses the angle at the moment of the shot.
        cameraOrientationListener.rememberOrientation();
        if (photoType == 1) {
            processPreviewData(); //返回一张单独的图片，异步保存
        } else {
            mCameraView.takePicture(this);
        }

    }

    /**
     * Toggles the flash and its icon; needSave true also stores the new state, so the automatic
     * dark-scene call does not change the saved choice.
     */
    protected void onClickFlash(boolean needSave) {
        if (!mIsFlashOpen) {
            mCameraView.openFlash();
            ivFlash.setImageDrawable(getResources().getDrawable(R.drawable.flash_enable_icon));
            mIsFlashOpen = true;
        } else {
            mCameraView.closeFlash();
            ivFlash.setImageDrawable(getResources().getDrawable(R.drawable.flash_unable_icon));
            mIsFlashOpen = false;
        }
        if (needSave) {
            SettingManager.getInstance().setFlashOpen(mIsFlashOpen);
        }
    }

    /**
     * Refuses when all slots are taken or a save runs, stores the target slot in oldPosition, then
     * requests storage permission and opens the picker on success.
     */
    protected void onClickPicture() {
        if (!supportAlbum) {
            return; //其实不会走到这里
        }
        if (mClickNum >= maxLimit) {
            toast(getString(R.string.ps_pic_num_exceeded));
            return;
        }

        if (mPictureSaving) {
            toast(getString(R.string.ps_pic_processing));
            return;
        }
        oldPosition = selectPosition;
        {
            //申请读写文件权限
            PermissionRequest request = new PermissionRequest();
            request.permissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            request.failTip(!TextUtils.isEmpty(params.storage_fail_tip) ? params.storage_fail_tip : DEFAULT_STORAGE_FAIL_TIP);
            request.desc(!TextUtils.isEmpty(params.storage_desc) ? params.storage_desc : DEFAULT_STORAGE_DESC);
            PermissionChecker2.check(this, request, new PermissionCallback() {
                @Override
                public void onCheckResult(boolean success, PermissionRequest request) {
                    if (success) {
                        toPicSelect();
                    }
                }
            });
        }
    }

    /**
     * Order matters: parseParams fills params before initView and initList read it, and the NV21
     * converter and orientation listener are created here before any capture can use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mutil_photo);
        setScreenBrightness();
        parseParams();
        initView();
        initList();
        requestPermisson();
        nv21ToBitmap = new NV21ToBitmap(this);
        cameraOrientationListener = new CameraOrientationListener(this);
        cameraOrientationListener.enable();
    }

    /**
     * Clears the picker listener, unregisters the result listener so it is not kept after the
     * screen closes, releases the camera view, and shuts down both executors.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PictureSelector.getInstance().setOnResultCallbackListener(null);
        if (!TextUtils.isEmpty(listenerId)) {
            ImgService.mutilCameraListeners.remove(listenerId);
        }
        if (mCameraView != null) {
            mCameraView.onDestroy();
        }
        ThreadExcutor.shutDown();
        executorService.shutdown();
    }

    /**
     * An empty slot can be selected only with takeType 2. A filled slot is previewed from its
     * local path, or its URL if it has none. oldPosition is saved only when entering preview, so
     * moving between previews keeps the slot to return to.
     */
    @Override
    public void onItemClick(int position, PhotoManager.PictureBean pictureBean) {
        if (pictureBean == null) {
            return;
        }

        if (TextUtils.isEmpty(pictureBean.originPath) && TextUtils.isEmpty(pictureBean.url)) {
            //添加图片
            if (takeType == 1) {
                return;
            }
            selectPosition = position;
            picAdapter.selectPosition = position;
            picAdapter.notifyDataSetChanged();
            _resetView();
            initGuideByIndex(selectPosition);
        } else {
            //预览
            tvTitle.setText(R.string.ps_preview);
            if (ivPreview.getVisibility() != View.VISIBLE) {
                oldPosition = selectPosition;
            }
            ImgService.imageEngine.loadImage(this, TextUtils.isEmpty(pictureBean.originPath) ? pictureBean.url : pictureBean.originPath, ivPreview);
            ivPreview.setVisibility(View.VISIBLE);
            ivSetting.setVisibility(View.GONE);
            ivFlash.setVisibility(View.GONE);
            ivChangeCamera.setVisibility(View.GONE);
            tv_flash.setVisibility(View.GONE);
            ivPicDelete.setVisibility(View.VISIBLE);

            selectPosition = position;
            picAdapter.selectPosition = position;
            picAdapter.notifyDataSetChanged();
            ivCamera.setImageDrawable(getResources().getDrawable(R.drawable.camera_con_icon));
            ivCameraTxt.setVisibility(View.VISIBLE);

            // State 3 marks a failed upload; opening that slot starts the upload again with state
            // 1 and a spinner.
            if (pictureBean.state == 3 && needUpLoad()) {
                //上传失败 重新上传
                pictureBean.state = 1;
                pictureBean.loading = true;
                picAdapter.notifyDataSetChanged();
                ImgService.imgServiceAdapter.ossUpload(pictureBean, ossInfo, this);
            }
        }

    }

    @Override
    public void onItemDelete(int position, PhotoManager.PictureBean pictureBean) {
        // As onClick does, a delete is refused while album images are still processing: it would
        // shift the slots that their saves have already been given.
        if (latch.getCount() != 0) {
            toast(getString(R.string.ps_pic_processing));
            return;
        }
        // Leaving camera mode to delete: remember the slot to return to if the dialog is
        // cancelled.
        if (ivPreview.getVisibility() != View.VISIBLE) {
            oldPosition = selectPosition;
        }
        selectPosition = position;
        showDeleteDialog();
    }

    //回来的是完整图对象
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        if (camera == null) {
            //if there is no camera
            return;
        }
        try {
            mCameraView.resetFocus(camera);
            camera.startPreview();
            updateItemLoadingStatus(oldPosition, true);
            ProcessTakePhotoDataTask data2bitMapTask = new ProcessTakePhotoDataTask(data, 1, oldPosition);
            executorService.execute(data2bitMapTask);
        } catch (Exception e) {
            e.printStackTrace();
            mCameraView.refreshCamera();
            mPictureSaving = false;
            updateItemLoadingStatus(oldPosition, false);
            dealmClickNum(-1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_PERMISSION_CAMERA) {
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mCameraView != null) {
                    mCameraView.refreshCamera();
                }
            }
        }
    }

    /**
     * Reloads cached settings, then after a 1000 ms delay applies the cached flash state and
     * picture size, since initSpinnerData needs sizes from the camera view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initFromCache();
        mCameraView.postDelayed(() -> {
            if (mIsFlashOpen) {
                mCameraView.openFlash();
                ivFlash.setImageDrawable(getResources().getDrawable(R.drawable.flash_enable_icon));
            } else {
                mCameraView.closeFlash();
                ivFlash.setImageDrawable(getResources().getDrawable(R.drawable.flash_unable_icon));
            }
            initSpinnerData();
        }, 1000);
        initFlashMode();
    }

    @Override
    protected void onStart() {
        super.onStart();
        cameraOrientationListener.enable();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mCameraView.onPause();
        cameraOrientationListener.disable();
    }

    /**
     * Copies capture options from the intent. With no params the field defaults stay. A bad
     * ossInfo JSON only logs, leaving ossInfo null, which disables uploads. The file provider
     * defaults to the package name plus ".fileprovider".
     */
    protected void parseParams() {
        Intent intent = getIntent();
        params = intent.getParcelableExtra(PARAM_);
        if (params != null) {
            maxLimit = params.limitCount;
            supportAlbum = params.canLocal;
            uiType = params.cameraType;
            initGuide();
            initTakeType();
            watermark = params.watermark;
            autoGuide = params.autoGuide;
            noBase64 = params.noBase64;
            markX = params.markX;
            markY = params.markY;
            photoType = params.photoType != 0 ? params.photoType : photoType;
            originPic = params.originPic;
            autoDark = params.autoDark;
            adjustOrientation = params.adjustOrientation;
            canChangeCamera = params.canChangeCamera;
            frontMirror = params.frontMirror;
            picLevel = params.photoQuality;
            cameraPosition = params.cameraPosition;
            initPosition = params.initPosition;
            minCount = params.minCount;
            supportClearAll = params.supportClearAll;
            if (!TextUtils.isEmpty(params.ossInfo)) {
                try {
                    ossInfo = JSON.parseObject(params.ossInfo, OssUploadRequestParams.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            minPreCount = params.minPreCount;
        }
        listenerId = intent.getStringExtra(PARAM_LISTENER_ID);
        fileprovider = intent.getStringExtra(PARAM_FILEPROVIDER);
        if (TextUtils.isEmpty(fileprovider)) {
            fileprovider = AppUtil.getPackageName() + ".fileprovider";
        }
    }

    /**
     * Empty hook called at capture time; this class plays no sound here.
     */
    protected void play() {
    }

    /**
     * Focuses where the user tapped; the focus point and the indicator both get y shifted down by
     * 44 dp, and the indicator shows success 1000 ms later.
     */
    @Override
    public void pointFocus(Camera camera, float x, float y) {
        if (focusImageView == null) return;
        mCameraView.handleFocusMetering(x, y + dp2px(this, 44), camera);
        focusImageView.startFocus((int) x, (int) y + dp2px(this, 44));
        focusImageView.postDelayed(() -> {
            if (focusImageView == null) return;
            focusImageView.onFocusSuccess();
        }, 1000);
    }

    /**
     * Compresses a slot's picture to 200x200 RGB_565 from its local path, or else its URL. If no
     * source can be built, realCallBack is called with no bitmap so the slot still counts toward
     * the result.
     */
    protected void processBitmap(PhotoManager.PictureBean pictureBean, int index) {
        Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
        options.width = 200;
        options.height = 200;
        options.config = Bitmap.Config.RGB_565;
        CompressEngine compressEngine = null;
        if (!TextUtils.isEmpty(pictureBean.originPath)) {
            compressEngine = Tiny.getInstance().source(pictureBean.originPath);
        } else if (!TextUtils.isEmpty(pictureBean.url)) {
            try {
                compressEngine = Tiny.getInstance().source(Uri.parse(pictureBean.url));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (compressEngine == null) {
            realCallBack(null, pictureBean, index);
        } else {
            compressEngine.asBitmap().withOptions(options).compress(new BitmapCompressCallback(this, pictureBean, index));
        }
    }

    /**
     * Shows the spinner on the target slot and converts the last preview frame on the worker pool.
     */
    protected void processPreviewData() {
        updateItemLoadingStatus(oldPosition, true);
        executorService.execute(new ProcessPreviewDataTask(oldPosition));
    }

    /**
     * Builds the result map for one slot: path and fileUrl both carry the local path, plus base64
     * when a bitmap is given (JPEG at quality 80, then recycled). When the map count reaches the
     * complete count, the maps are sorted by slot index, the listener is called and removed, and
     * the screen closes; with no listener it stops before closing.
     */
    protected void realCallBack(Bitmap bitmap, PhotoManager.PictureBean pictureBean, int index) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("path", pictureBean.originPath);
        map.put("fileUrl", pictureBean.originPath);
        if (bitmap != null) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output);
            byte[] result = output.toByteArray();
            String base64 = "data:image/jpg;base64," + Base64.encode(result);
            map.put("base64", base64);
            bitmap.recycle();
        }
        map.put("type", pictureBean.from);
        map.put("index", index);
        map.put("date", pictureBean.date);
        map.put("lat", pictureBean.lat);
        map.put("lng", pictureBean.lng);
        map.put("state", pictureBean.state);
        map.put("url", pictureBean.url);
        backList.add(map);
        if (backList.size() == PhotoManager.getCompleteNum(mPictureBeans)) {
            MutilCameraListener listener = ImgService.mutilCameraListeners.get(listenerId);
            if (listener == null) {
                return;
            }

            Collections.sort(backList, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> map, Map<String, Object> t1) {

                    try {
                        int index = (int) map.get("index");
                        int index2 = (int) t1.get("index");
                        return index - index2;
                    } catch (Exception e) {
                        return 0;
                    }
                }
            });


            listener.onSuccess(backList);
            ImgService.mutilCameraListeners.remove(listenerId);
            onBackPressed(true);
        }
    }

    /**
     * Requests camera permission; on success the camera view is sized to the display width by its
     * height minus 244 dp, then opened, and the tip images show at once when autoGuide is set.
     */
    protected void requestPermisson() {
        //申请相机权限
        PermissionRequest request = new PermissionRequest();
        request.permissions(new String[]{Manifest.permission.CAMERA});
        request.failTip((params != null && !TextUtils.isEmpty(params.camera_fail_tip)) ? params.camera_fail_tip : DEFAULT_CAMERA_FAIL_TIP);
        request.desc((params != null && !TextUtils.isEmpty(params.camera_desc)) ? params.camera_desc : DEFAULT_CAMERA_DESC);
        PermissionChecker2.check(this, request, new PermissionCallback() {
            @Override
            public void onCheckResult(boolean success, PermissionRequest request) {
                if (success) {
                    if (mCameraView != null) {
                        mCameraView.setSize(ScreenUtil.getDisplayWidth(PhotoActivity.this), ScreenUtil.getDisplayHeight(PhotoActivity.this) - dp2px(PhotoActivity.this, 244));
                        mCameraView.permission = true;
                        mCameraView.refreshCamera();
                        if (autoGuide == true) showTips();
                    }
                }
            }
        });
    }

    /**
     * Returns from preview to camera mode. With no deletion the selection goes back to
     * oldPosition. After a deletion it is maxLimit when all slots are taken, the first empty slot
     * for takeType 1, or unchanged for takeType 2.
     */
    protected void resetView() {
        _resetView();

        if (!hasDelete) {
            selectPosition = oldPosition;
        } else {
            if (mClickNum >= maxLimit) {
                selectPosition = maxLimit;
            } else if (takeType == 1) { //如果是全量重拍，则这边不需要处理
                selectPosition = findNextIndex(selectPosition, 1, true);
            }
        }
        picAdapter.selectPosition = selectPosition;
        picAdapter.notifyDataSetChanged();
        initGuideByIndex(selectPosition);
        hasDelete = false;
    }

    /**
     * Saves one picture into slot index through PhotoManager; the results are applied on the UI
     * thread. An index outside 0..maxLimit-1 only clears the saving flag. Failure rolls back the
     * count and spinner; success fills the slot, starts an upload if enabled, and updates the
     * album thumbnail and button count. Both counts down latch once.
     */
    protected void saveCapturePictureAndUpdate(final int index, byte[] data, int orientation, Bitmap bitmap, String imgPath, String from, long time, float lat, float lng, boolean hasMirror) {
        if (index < 0 || index >= maxLimit) {
            runOnUiThread(() -> {
                mPictureSaving = false;
            });
            return;
        }
        PhotoManager.saveCapturePicture(this, originPic, data, orientation, bitmap, imgPath, watermark, markX, markY, hasMirror, new PhotoManager.CapturePictureCallback() {

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dealmClickNum(-1);
                        toast(getString(R.string.ps_pic_save_exce));
                        mPictureSaving = false;
                        latch.countDown();
                        cameraHit(0);
                        updateItemLoadingStatus(index, false);
                    }
                });
            }

            @Override
            public void onSuccess(PhotoManager.PictureBean bean) {
                runOnUiThread(() -> {
                    // A success without a path leaves the slot empty; the flag, latch and tracking
                    // still finish.
                    if (bean.originPath != null) {
                        mPictureBeans.get(index).originPath = bean.originPath;
                        mPictureBeans.get(index).from = from;
                        mPictureBeans.get(index).date = time;
                        mPictureBeans.get(index).lat = lat;
                        mPictureBeans.get(index).lng = lng;
                        // With uploading enabled the spinner stays on until upLoadSuccess or
                        // upLoadFail changes the state.
                        if (needUpLoad() && ImgService.imgServiceAdapter != null) {
                            mPictureBeans.get(index).state = 1;
                            ImgService.imgServiceAdapter.ossUpload(mPictureBeans.get(index), ossInfo, PhotoActivity.this);
                        } else {
                            mPictureBeans.get(index).loading = false;
                        }
                        picAdapter.notifyDataSetChanged();
                        new StringBuilder().append(index).append("");
                        ImgService.imageEngine.loadSmallImage(PhotoActivity.this, bean.originPath, ivAlbum, 180, 180, -1);
                        btEnsure.setText(getString(R.string.ps_complete) + "(" + PhotoManager.getCompleteNum(mPictureBeans) + ")");
                        setClearLayout();
                        backImmediately = false;
                    }
                    mPictureSaving = false;
                    latch.countDown();
                    cameraHit(1);
                });
            }
        });
    }

    /**
     * Hidden when no slot is complete or clear-all is off.
     */
    protected void setClearLayout() {
        clearAllLayout.setVisibility((PhotoManager.getCompleteNum(mPictureBeans) <= 0 || !supportClearAll) ? View.GONE : View.VISIBLE);
    }

    protected CommonDialog dialog;

    /**
     * Confirm deletes the selected slot. Cancel restores the selection: in preview, the slot the
     * adapter highlights; otherwise oldPosition, since onItemDelete moved selectPosition to the
     * tapped item.
     */
    protected void showDeleteDialog() {

        dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.ps_confirm_del_img)).
                setPositive(getString(R.string.ps_del_btn)).setUiType(uiType).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {

            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                deletePic();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
                selectPosition = ivPreview.getVisibility() == View.VISIBLE ? picAdapter.selectPosition : oldPosition;
            }

        }).show();
    }

    /**
     * Shown when leaving after changes: yes submits through callback, no closes and discards.
     */
    protected void showEnsureDialog() {
        dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.ps_bring_edited_img_back)).
                setPositive(getString(R.string.ps_yes)).setNegtive(getString(R.string.ps_no)).setUiType(uiType).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {

            @Override
            public void onPositiveClick() {
                callback();
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                onBackPressed(true);
                dialog.dismiss();
            }

        }).show();
    }

    /**
     * Opens TipsActivity with all tip image URLs; does nothing when there are none.
     */
    protected void showTips() {
        if (photoGuideUrls == null || photoGuideUrls.size() == 0) {
            return;
        }
        String[] imgs = new String[photoGuideUrls.size()];
        photoGuideUrls.toArray(imgs);
        Intent intent = new Intent(this, TipsActivity.class);
        intent.putExtra("imgs", imgs);
        startActivity(intent);
    }

    /**
     * Confirm clears backUploadingNeedTip before calling callback again, so the pending-upload
     * check passes this time.
     */
    protected void showUnFinishedUploadDialog() {
        dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.ps_confirm_finish_upload_img)).
                setPositive(getString(R.string.ps_finish_upload_btn)).setNegtive(getString(R.string.ps_finish_upload_cancel_btn)).setUiType(uiType).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {

            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                ossInfo.backUploadingNeedTip = false;
                callback();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Opens the picker limited to the free slot count. The result is clamped again: maxLimit 6,
     * mClickNum 4 and three picked gives 2, and latch is set to 2 before the worker task starts
     * from oldPosition.
     */
    protected void toPicSelect() {
        PictureSelector.getInstance().setMaxSize(maxLimit - mClickNum).setOnResultCallbackListener(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                int finalSize = result.size() > maxLimit - mClickNum ? maxLimit - mClickNum : result.size();
                latch = new CountDownLatch(finalSize);
                updateItemLoadingStatus(oldPosition, true);
                executorService.execute(new ProcessPictureDataTask(result, finalSize, oldPosition));
            }

            @Override
            public void onCancel() {
            }
        }).launch(this);
    }

    /**
     * Opens settings for the current photoType; onResume reloads whatever it stores.
     */
    protected void toSetting() {
        Intent intent = new Intent(PhotoActivity.this, SettingActivity.class);
        intent.putExtra("photoType", photoType);
        startActivity(intent);
    }

    protected void toast(String s) {
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Advances the flash mode with wrap-around, 3 going to 0, applies it, saves it, and updates
     * the label; exceptions are only logged.
     */
    protected void turnLight() {
        try {
            flashMode = (flashMode + 1) % 4;

            if (mCameraView != null) {
                mCameraView.turnLight(FlashLigthStatus.valueOf(flashMode));
            }

            SettingManager.getInstance().setFlashMode(flashMode);
            changeTvFlash();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the state change on the UI thread; state 3 lets onItemClick start the upload again.
     */
    @Override
    public void upLoadFail(PhotoManager.PictureBean pictureBean, String info) {
        runOnUiThread(() -> {
            pictureBean.state = 3;
            pictureBean.loading = false;
            picAdapter.notifyDataSetChanged();
        });

    }

    /**
     * Stores the uploaded URL and marks the slot done (state 2), on the UI thread.
     */
    @Override
    public void upLoadSuccess(PhotoManager.PictureBean pictureBean, String url) {
        runOnUiThread(() -> {
            pictureBean.state = 2;
            pictureBean.url = url;
            pictureBean.loading = false;
            picAdapter.notifyDataSetChanged();
        });
    }

    protected void updateItemLoadingStatus(int index, boolean display) {
        runOnUiThread(() -> {
            // The range check runs inside the posted runnable, so an index of maxLimit, which
            // means every slot is full, is ignored.
            if (index < 0 || index >= maxLimit) return;
            mPictureBeans.get(index).loading = display;
            picAdapter.notifyDataSetChanged();
        });
    }


    /**
     * Scales to exactly w by h with separate x and y factors, so aspect is not kept: 400x300 to
     * 200x200 uses 0.5 and about 0.667.
     */
    protected Bitmap zoomImage(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newBitmap;
    }

    /**
     * true finishes through the normal back handling, turns the flash off and pauses the camera;
     * false asks first with showEnsureDialog.
     */
    public void onBackPressed(boolean immediately) {
        if (immediately) {
            super.onBackPressed();
            if (mIsFlashOpen) {
                mCameraView.closeFlash();
                ivFlash.setImageDrawable(getResources().getDrawable(R.drawable.flash_unable_icon));
            }
            mCameraView.onPause();
        } else {
            showEnsureDialog();
        }
    }

    /*--------------------------------------优化相机横竖屏切换---------------------------------------*/

    protected CameraOrientationListener cameraOrientationListener;

    /**
     * Tracks device rotation rounded to the nearest quarter turn. The current value updates
     * continuously; rememberOrientation copies it at capture so getDegress uses the angle of that
     * moment.
     */
    public class CameraOrientationListener extends OrientationEventListener {

        protected int mCurrentNormalizedOrientation;
        protected int mRememberedNormalOrientation;

        public CameraOrientationListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }

        /**
         * @return 返回的是标准化的屏幕旋转方向，0，90，180，270
         */
        public int getRememberedNormalOrientation() {
            return mRememberedNormalOrientation;
        }

        /**
         * Rounds an angle to the nearest of 0, 90, 180 or 270, with upper bounds inclusive: 45
         * gives 0, 46 gives 90, 330 gives 0. Every value in 0..359 matches a branch.
         */
        protected int normalize(int degrees) {
            if (degrees > 315 || degrees <= 45) {
                return 0;
            }

            if (degrees > 45 && degrees <= 135) {
                return 90;
            }

            if (degrees > 135 && degrees <= 225) {
                return 180;
            }

            if (degrees > 225 && degrees <= 315) {
                return 270;
            }

            throw new RuntimeException("The physics as we know them are no more. Watch out for anomalies.");
        }

        @Override
        public void onOrientationChanged(int i) {
            // Unknown orientation (device flat) keeps the last known value.
            if (i == OrientationEventListener.ORIENTATION_UNKNOWN) {
                return;
            }
            mCurrentNormalizedOrientation = normalize(i);
        }

        public void rememberOrientation() {
            mRememberedNormalOrientation = mCurrentNormalizedOrientation;
        }
    }

    /**
     * Saves album picks into empty slots, starting at the slot chosen when the picker opened.
     */
    public class ProcessPictureDataTask implements Runnable {

        ArrayList<LocalMedia> result;
        int finalSize;  //最终处理的图片数量 为了图片数量溢出，所以选择指定数量的图片
        int index;

        ProcessPictureDataTask(ArrayList<LocalMedia> result, int finalSize, int index) {
            this.result = result;
            this.finalSize = finalSize;
            this.index = index;
        }

        @Override
        public void run() {
            // Targets are fixed before any save starts, since finished saves fill slots.
            int[] targets = new int[finalSize];
            for (int i = 0; i < finalSize; i++) {
                targets[i] = findNextIndex(index, i, false);
            }
            for (int i = 0; i < finalSize; i++) {
                int curIndex = targets[i];
                // A target equal to the list size means no empty slot was left, so the remaining
                // picks are dropped.
                if (mPictureBeans.size() == curIndex) {
                    return;
                }
                LocalMedia localMedia = result.get(i);

                String realPath = localMedia.getRealPath();
                long dateTake = localMedia.getDateAddedTime();
                // A time of at most ten digits is taken as seconds and turned into milliseconds,
                // for example 5000 becomes 5000000.
                if (dateTake < 10000000000l) {
                    dateTake *= 1000;
                }
                // Stays 0,0 when the file has no GPS tags or cannot be read.
                float[] latLon = new float[2];
                try {
                    ExifInterface exif = new ExifInterface(realPath);
                    latLon = ExifUtil.format(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE), exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each saved pick is counted on the UI thread; a pick with no path is skipped, but
                // the latch is still counted down.
                if (realPath != null) {
                    runOnUiThread(() -> {
                        dealmClickNum(1);
                    });
                    saveCapturePictureAndUpdate(curIndex, null, 0, null, realPath, "album", dateTake, latLon[0], latLon[1], false);
                } else {
                    latch.countDown();
                }
            }
        }
    }

    /**
     * Turns the newest preview frame into a saved picture for one slot.
     */
    public class ProcessPreviewDataTask implements Runnable {

        int index;

        ProcessPreviewDataTask(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            try {
                mLock.readLock().lock();
                // Only the reference is read under the lock, and the conversion runs after
                // unlocking.
                byte[] vRet = mCurrentYUV;
                mLock.readLock().unlock();
                if (vRet == null || vRet.length == 0) {
                    runOnUiThread(() -> {
                        toast(getString(R.string.ps_pic_generate_failed));
                        mPictureSaving = false;
                        updateItemLoadingStatus(index, false);
                    });
                    return;
                }
                // Unknown frame size falls back to the camera preview size, then to 1080x1920.
                if (mWidth == 0 || mHeight == 0) {
                    Camera.Size previewSize = mCameraView.getPreviewSize();
                    mWidth = previewSize.width;
                    mHeight = previewSize.height;
                }
                if (mWidth == 0 || mHeight == 0) {
                    mWidth = 1080;
                    mHeight = 1920;
                }
                Bitmap bitmap = nv21ToBitmap.nv21ToBitmap(vRet, mWidth, mHeight);
                // Rotation is applied to the bitmap here, so the save gets orientation 0;
                // mirroring flips x with a scale of -1.
                Bitmap newbitmap = bitmap = ImageProcessor.bitmapRotation(bitmap, getDegress());
                if (needMirror()) {
                    newbitmap = ImageProcessor.bitmapScale(bitmap, -1, 1);
                }
                saveCapturePictureAndUpdate(index, null, 0, newbitmap, null, "camera", System.currentTimeMillis(), 0, 0, false);
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    toast(getString(R.string.ps_pic_generate_failed));
                    mPictureSaving = false;
                    updateItemLoadingStatus(index, false);
                });
            }
        }
    }

    /**
     * Saves the full picture bytes from takePicture for one slot.
     */
    public class ProcessTakePhotoDataTask implements Runnable {

        byte[] data;
        int sampleSize;
        int index;

        ProcessTakePhotoDataTask(byte[] data, int sampleSize, int index) {
            this.data = data;
            this.sampleSize = sampleSize;
            this.index = index;
        }

        @Override
        public void run() {
            // Unlike the preview path, the raw bytes are passed with the rotation from getDegress
            // and the mirror flag, for PhotoManager to handle.
            saveCapturePictureAndUpdate(index, data, getDegress(), null, null, "camera", System.currentTimeMillis(), 0, 0, needMirror());
        }
    }

}
