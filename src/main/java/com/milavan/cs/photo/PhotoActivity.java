/*
 * Runs a multi-photo capture screen that fills a fixed row of maxLimit slots from camera preview
 * frames, full camera shots or picked album images, then hands the results to a
 * MutilCameraListener registered under the intent's listener id. A capture or pick reserves a slot
 * on the UI thread through mClickNum, selectPosition and oldPosition. The image is then converted
 * or compressed on executorService and a non-UI thread, and the saved path is written back into
 * mPictureBeans on the UI thread, where an OSS upload may start. mPictureSaving and the
 * CountDownLatch in latch block new actions while saves are pending. onCreate must run
 * parseParams, initView and initList in that order, because each step reads fields or views that
 * the step before it sets. Tapping a filled slot switches to a preview mode, which resetView
 * leaves again.
 */
package com.milavan.cs.photo;

import android.Manifest;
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
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cnuni.service.bridge.base.models.Callback;
import com.milavan.cnuni.service.bridge.photo.client.FileChooserClient;
import com.milavan.cnuni.service.bridge.photo.model.LdsMutilCameraParams;
import com.milavan.cnuni.service.bridge.photo.request.FileChooserRequest;
import com.milavan.cnuni.service.bridge.photo.request.FileChooserResponse;
import com.milavan.cnuni.ui.utils.FileHelper;
import com.milavan.cnuni.ui.utils.FileUtils;
import com.milavan.cnuni.ui.utils.ImageTempCacheUtil;
import com.milavan.cs.base.LDSBaseActivity;
import com.milavan.station.bridge.R;
import com.milavan.wireless.hybridx.ecology.api.image.bean.NewGuideParams;
import com.milavan.wireless.hybridx.ecology.api.image.bean.PhotoParams;
import com.milavan.wireless.hybridx.ecology.api.image.listener.MutilCameraListener;
import com.milavan.wireless.hybridx.ecology.api.oss.inner.OssUploadRequestParams;
import com.milavan.wireless.hybridx.ecology.api.tracker.HxTrackerSdk;
import com.milavan.wireless.hybridx.framework.util.AppUtil;
import com.milavan.wireless.imgservice.Base64;
import com.milavan.wireless.imgservice.ImgService;
import com.milavan.wireless.imgservice.adapter.OssUploadCallback;
import com.milavan.wireless.imgservice.compress.ThreadExcutor;
import com.milavan.wireless.imgservice.mutil_img.ImageProcessor;
import com.milavan.wireless.imgservice.mutil_img.PictureSelector;
import com.milavan.wireless.imgservice.mutil_img.SettingActivity;
import com.milavan.wireless.imgservice.mutil_img.TipsActivity;
import com.milavan.wireless.imgservice.mutil_img.adapter.PicAdapter;
import com.milavan.wireless.imgservice.mutil_img.bean.FlashLigthStatus;
import com.milavan.wireless.imgservice.mutil_img.bean.PixBean;
import com.milavan.wireless.imgservice.mutil_img.select.entity.LocalMedia;
import com.milavan.wireless.imgservice.mutil_img.select.interfaces.OnResultCallbackListener;
import com.milavan.wireless.imgservice.mutil_img.select.utils.AnimUtils;
import com.milavan.wireless.imgservice.mutil_img.select.view.photoview.PhotoView;
import com.milavan.wireless.imgservice.mutil_img.utils.CameraUtils;
import com.milavan.wireless.imgservice.mutil_img.utils.ExifUtil;
import com.milavan.wireless.imgservice.mutil_img.utils.NV21ToBitmap;
import com.milavan.wireless.imgservice.mutil_img.utils.NewGuideUtil;
import com.milavan.wireless.imgservice.mutil_img.utils.PhotoManager;
import com.milavan.wireless.imgservice.mutil_img.utils.ScreenUtil;
import com.milavan.wireless.imgservice.mutil_img.utils.SettingManager;
import com.milavan.wireless.imgservice.mutil_img.view.CommonDialog;
import com.milavan.wireless.imgservice.mutil_img.view.HollowMaskView;
import com.milavan.wireless.imgservice.mutil_img.view.RoundCornerImageView;
import com.milavan.wireless.imgservice.mutil_img.view.camera.CameraView;
import com.milavan.wireless.imgservice.mutil_img.view.camera.FocusImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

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

import org.apache.commons.lang3.StringUtils;

import tb.PermissionCallback;
import tb.PermissionChecker2;
import tb.PermissionRequest;

/**
 * Besides being the screen, the activity is the adapter's item listener, the camera view's focus
 * and error listener, the Camera.PictureCallback for photoType 2 shots, and the OssUploadCallback
 * passed to every ossUpload call.
 */
public class PhotoActivity extends LDSBaseActivity implements PicAdapter.ItemClickListener, CameraView.AutoFocusListener,
        CameraView.PointFocusListener, Camera.PictureCallback, CameraView.ErrorListener, OssUploadCallback {
    private static final String TAG = "PhotoActivity";
    protected static final int RC_CHOOSE_PHOTO = 530;
    protected static final String DEFAULT_CAMERA_DESC = "app需要获取拍照权限";
    protected static final String DEFAULT_CAMERA_FAIL_TIP = "获取拍照权限失败，请去设置开启权限!";
    /**
     * Request codes checked in onRequestPermissionsResult. The camera permission itself is
     * requested through PermissionChecker2 in requestPermisson, which reports back in its own
     * callback.
     */
    protected static final int RC_PERMISSION_CAMERA = 531;
    protected static final String DEFAULT_STORAGE_DESC = "app需要获取存储权限";
    protected static final String DEFAULT_STORAGE_FAIL_TIP = "获取存储权限失败，请去设置开启相关权限!";
    protected static final int RC_PERMISSION_FILE = 532;
    protected static final String FLASH_MODE = "flash_mode";
    protected static final String PIC_LEVEL = "pic_level";
    /**
     * Intent extra keys read by parseParams: the parcelable LdsMutilCameraParams, the file
     * provider authority, and the id under which the result listener sits in
     * ImgService.mutilCameraListeners.
     */
    public static final String PARAM_ = "params";
    public static final String PARAM_FILEPROVIDER = "fileprovider";
    public static final String PARAM_LISTENER_ID = "listener_id";
    /**
     * Labels for the four flash modes, indexed by flashMode in step with FLASH_DRAWABLE, so both
     * arrays must keep four entries in the same order; indexes 1 and 2 share one drawable.
     */
    public static final String[] FLASH_NAME = {"自动", "打开", "常亮", "关闭"};
    public static final int[] FLASH_DRAWABLE = {
            R.drawable.selector_btn_flashlight_auto,
            R.drawable.selector_btn_flashlight_on,
            R.drawable.selector_btn_flashlight_on,
            R.drawable.selector_btn_flashlight_off
    };
    /**
     * Latest preview frame, replaced by the preview callback under the write lock and read by
     * ProcessPreviewDataTask under the read lock. The lock covers only swapping and reading the
     * array reference; the bytes are never copied.
     */
    protected byte[] mCurrentYUV;
    protected ReadWriteLock mLock = new ReentrantReadWriteLock();
    protected ConstraintLayout conBottom;
    protected ConstraintLayout conTop;
    protected ImageView ivBack;
    protected TextView tvTitle;
    protected ImageView ivSetting;
    protected ImageView ivFlash;
    protected ImageView ivChangeCamera;
    protected ImageView ivPicDelete;
    protected ImageView ivCamera;
    protected View ivCameraTxt;
    protected RoundCornerImageView ivAlbum;
    protected Button btEnsure;
    protected CameraView mCameraView;
    protected PhotoView ivPreview;
    protected LinearLayout relAlbum;
    protected FocusImageView focusImageView;
    TextView tv_flash;
    protected String listenerId;
    protected CameraOrientationListener cameraOrientationListener;
    protected boolean mIsFlashOpen = false;
    /**
     * Set on the UI thread when a capture starts, and cleared on the UI thread when its save
     * finishes or fails, or from error(). It blocks photoType 2 captures and album picks while
     * true; it is volatile because worker tasks also read the state around it.
     */
    protected volatile boolean mPictureSaving = false;
    /**
     * Slots taken or reserved, counted before the save finishes: a capture adds one at once, a
     * failed save takes one back, and pre-filled photos are counted in initPictureBeanData. For
     * photoType 1, callback compares it with the completed count to detect saves still running.
     */
    protected int mClickNum = 0;
    protected int maxLimit = 6; //最大拍照张数
    /**
     * Always holds maxLimit beans once initList has run; deletes and clears replace beans instead
     * of shrinking the list. A slot counts as empty when both originPath and url are empty, the
     * test every search method here uses.
     */
    protected List<PhotoManager.PictureBean> mPictureBeans = new ArrayList<>();
    protected PicAdapter picAdapter;
    protected RecyclerView picListView;
    /**
     * selectPosition is the slot the next capture fills, or the one being previewed; the value
     * maxLimit means no slot is free. oldPosition keeps the slot a pending save writes to, and the
     * camera-mode selection to return to after preview. initPosition of -1 means none was
     * requested.
     */
    protected int selectPosition = 0;
    protected int oldPosition = 0;
    protected int initPosition = -1;
    protected SoundPool soundPool;
    protected boolean supportAlbum = true; //是否支持图片选择
    ArrayList<Map<String,Object>> backList = new ArrayList<>();
    protected LdsMutilCameraParams params;
    /**
     * Stays false until the first preview frame arrives; until then onClick handles only the back
     * button.
     */
    protected boolean clickable = false;
    /**
     * Preview frame size, written from the preview callback and used by ProcessPreviewDataTask to
     * decode mCurrentYUV; zero means not known yet.
     */
    protected int mHeight, mWidth;
    protected float markX = 0, markY = 1;
    public OssUploadRequestParams ossInfo;
    protected boolean noBase64 = true;
    protected String watermark;
    protected boolean autoGuide = false;
    protected int photoType = 1; //拍照方式，1 预览帧取图，2 调用相机拍照--PictureCallback
    protected boolean autoDark = false;
    public boolean adjustOrientation = false;
    protected boolean originPic = false;
    /**
     * Starts with a count of zero so clicks are not blocked. An album pick replaces it with a
     * latch counting the kept images, and each save counts it down on success or failure. Camera
     * saves also call countDown, which has no effect on a latch already at zero.
     */
    protected CountDownLatch latch = new CountDownLatch(0);
    /**
     * Runs preview conversions, full-shot processing and album tasks; shut down in onDestroy.
     */
    protected ExecutorService executorService = Executors.newFixedThreadPool(6);
    protected CameraUtils cameraUtils = new CameraUtils();
    protected CameraUtils.LightMode lightMode = CameraUtils.LightMode.NONE;
    protected boolean canChangeCamera = true;
    /**
     * With the default value 1 the back camera, id 0, opens; any other value selects camera id 1
     * unless a saved setting overrides it in initView.
     */
    protected int cameraPosition = 1;
    protected boolean frontMirror = false;
    protected int uiType = 0;//界面类型，1 时确认按钮使用橙色背景
    protected int guideType = 1; //复核验货用的参考图 1 老版的参考图，2 推荐图+位置框展示样式
    protected boolean showTips = false;
    public ArrayList<String> photoGuideUrls;
    public ArrayList<NewGuideParams> newGuides;
    protected boolean showNewTips = false;
    protected volatile FileChooserClient fileChooserClient;
    protected volatile String currentFileChooserClientId;
    protected TextView tvShowTips;
    protected ConstraintLayout conTips;
    protected ConstraintLayout conNewGuide;
    protected LinearLayout conNewIips;
    protected TextView tvNewTipsTitle;
    protected TextView tvNewTipsDes;
    protected TextView tvNewTipsDoor;
    protected ImageView ivSample;
    protected HollowMaskView hollowMask;
    protected TextView tips1;
    protected TextView tips2;
    List<PixBean> picSizes = new ArrayList<>();
    /**
     * Index from 0 to 3 into FLASH_NAME and FLASH_DRAWABLE, cycled by turnLight and stored through
     * SettingManager.
     */
    int flashMode = 0;
    /**
     * One-based quality level selecting an entry of picSizes; initSpinnerData turns 0 or values
     * above 3 into 2 before use.
     */
    int picLevel = 0;
    /**
     * Makes the picSizes table get built only once. It is set back to false when the camera does
     * not report exactly three sizes, so a later onResume tries again.
     */
    AtomicBoolean spinnerInit = new AtomicBoolean(false);
    /**
     * With 1, deleting a photo shifts later photos left and empty slots cannot be tapped; with 2,
     * slots keep their positions and an empty slot can be chosen as the capture target.
     */
    protected int takeType = 1;
    /**
     * Set by deletePic so that the next resetView chooses the next empty slot instead of returning
     * to oldPosition; resetView clears it.
     */
    protected boolean hasDelete = false;
    /**
     * True until a photo is saved or deleted; the back key then leaves at once, and after that it
     * shows the keep-edits dialog instead.
     */
    protected boolean backImmediately = true;
    public int minCount = 0;
    protected boolean supportClearAll;
    protected View clearAllLayout;
    protected String fileprovider;
    public int minPreCount = 0;//最小必传连续张数
    protected String fileNameTag = ""; //区分文件名的字段

    /**
     * The beans are created before initPictureBeanData(true) because it fills pre-set photos by
     * index. The selection is computed before initGuideView, which shows the guide for
     * selectPosition. A requested initPosition goes through onItemClick only when that slot is
     * empty, and with takeType 1 onItemClick ignores empty slots, so only takeType 2 actually
     * moves the selection there.
     */
    protected void initList() {
        for (int i = 0; i < maxLimit; i++) {
            PhotoManager.PictureBean bean = new PhotoManager.PictureBean();
            mPictureBeans.add(bean);
        }
        initPictureBeanData(true);

        picListView = findViewById(R.id.pic_list_view);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        picListView.setLayoutManager(manager);
        picAdapter = new PicAdapter(mPictureBeans, this);
        picListView.setAdapter(picAdapter);
        selectPosition = oldPosition = initSelectPostion();
        picAdapter.selectPosition = selectPosition;
        initGuideView();

        if (initPosition != -1 && initPosition < mPictureBeans.size()) {
            if (TextUtils.isEmpty(mPictureBeans.get(initPosition).originPath) && TextUtils.isEmpty(mPictureBeans.get(initPosition).url)) {
                onItemClick(initPosition, mPictureBeans.get(initPosition));
            }
        }
    }

    /**
     * Returns the first empty slot, or -1 when every slot is filled; callback uses it to enforce
     * minPreCount.
     */
    protected int findFirstEmptyIndex() {
        for (int i = 0; i < mPictureBeans.size(); i++) {
            if (TextUtils.isEmpty(mPictureBeans.get(i).originPath) && TextUtils.isEmpty(mPictureBeans.get(i).url)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the position of the next-th empty slot, or the list size when there is none. With
     * skipEnd true it counts from slot 0 and ignores currentIndex; without it, it counts the slots
     * after currentIndex, then wraps to those before, and never counts currentIndex itself.
     * Example: slots [full, empty, full, empty, empty] with currentIndex 1: next 2 gives 4, while
     * next 3 wraps over slot 0 only and returns 5.
     */
    protected int findNextIndex(int currentIndex, int next, boolean skipEnd) { // 是否到头之后从头开始
        // Without skipEnd, a negative index means no slot is selected. It is reported the same way
        // as "not found".
        if (currentIndex < 0 && !skipEnd) {
            return mPictureBeans.size();
        }
        // Zero steps keeps the current slot; ProcessPictureDataTask relies on this to put the
        // first picked image into the selected slot itself.
        if (next == 0) {
            return currentIndex;
        }
        int count = 0;
        int size = mPictureBeans.size();
        if (skipEnd) {
            for (int i = 0; i < size; i++) {
                if (TextUtils.isEmpty(mPictureBeans.get(i).originPath) && TextUtils.isEmpty(mPictureBeans.get(i).url)) {
                    count++;
                    if (count == next) {
                        return i;
                    }
                }
            }
        } else {
            for (int i = currentIndex + 1; i < size; i++) {
                if (TextUtils.isEmpty(mPictureBeans.get(i).originPath) && TextUtils.isEmpty(mPictureBeans.get(i).url)) {
                    count++;
                    if (count == next) {
                        return i;
                    }
                }
            }
            if (count < next) {
                for (int i = 0; i < currentIndex; i++) {
                    if (TextUtils.isEmpty(mPictureBeans.get(i).originPath) && TextUtils.isEmpty(mPictureBeans.get(i).url)) {
                        count++;
                        if (count == next) {
                            return i;
                        }
                    }
                }
            }
        }


        return size;
    }


    /**
     * Stores and returns the first empty slot. When all slots are filled, selectPosition keeps its
     * current value, which is 0 during initList.
     */
    protected int initSelectPostion() {
        int length = mPictureBeans.size();
        for (int i = 0; i < length; i++) {
            if (TextUtils.isEmpty(mPictureBeans.get(i).originPath) && TextUtils.isEmpty(mPictureBeans.get(i).url)) {
                return selectPosition = i;
            }
        }
        return selectPosition;
    }

    /**
     * The two capture modes use different limits: preview capture checks only reserved slots,
     * while takePicture checks completed photos and refuses while a save is running.
     */
    protected void onClickCapture() {
        if (photoType == 1) {
            if (mClickNum >= maxLimit) { //未判断mPictureSaving
                toast(getString(R.string.ps_pic_num_exceeded));
                return;
            }
        } else {
            if (PhotoManager.getCompleteNum(mPictureBeans) >= maxLimit) {
                toast(getString(R.string.ps_pic_num_exceeded));
                return;
            }
            if (mPictureSaving) { //正在保存图片
                toast(getString(R.string.ps_pic_processing));
                return;
            }
        }

        // The target slot is saved before dealmClickNum moves the selection forward, and the
        // processing task writes into that saved slot.
        oldPosition = selectPosition;
        dealmClickNum(1);
        HxTrackerSdk.getInstance().hitStart("camera_time", null);
        AnimUtils.selectZoomIn(mCameraView);
        play();
        mPictureSaving = true;
        // Freezes the device orientation at shutter time, so the rotation that getDegress computes
        // later matches the moment of the press, not the moment of processing.
        cameraOrientationListener.rememberOrientation();
        if (photoType == 1) {
            processPreviewData();
        } else {
            mCameraView.takePicture(this);
        }
    }

    /**
     * A positive step moves to the next-th empty slot after the current one. A negative step, used
     * when a save fails, goes back to the first empty slot from the start. Reaching maxLimit
     * selects nothing. Example: maxLimit 6 and mClickNum 5; one more capture makes 6, so
     * selectPosition becomes 6, no slot is highlighted and the guide view hides.
     */
    protected void dealmClickNum(int next) {
        mClickNum += next;
        if (mClickNum >= maxLimit) {
            selectPosition = maxLimit;
        } else if (next < 0) {
            selectPosition = findNextIndex(selectPosition, 1, true);
        } else {
            // The slot just reserved is still empty while its save runs, but findNextIndex never
            // counts currentIndex, so the selection moves past it.
            selectPosition = findNextIndex(selectPosition, next, false);
        }
        initGuideByIndex(picAdapter.selectPosition = selectPosition);
    }


    /**
     * Marks the target slot as loading on the UI thread, then converts the frame on
     * executorService.
     */
    protected void processPreviewData() {
        updateItemLoadingStatus(oldPosition, true);
        executorService.execute(new ProcessPreviewDataTask(oldPosition));
    }

    public class ProcessPreviewDataTask implements Runnable {
        int index;

        ProcessPreviewDataTask(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            try {
                mLock.readLock().lock();
                // Only the reference is read under the lock, so a later frame from the preview
                // callback replaces mCurrentYUV without touching the array being converted.
                byte[] currentYUV = mCurrentYUV;
                mLock.readLock().unlock();
                // Before any frame has arrived there is nothing to convert; the failure is
                // reported and the slot's loading mark is cleared on the UI thread.
                if (currentYUV == null || currentYUV.length == 0) {
                    runOnUiThread(() -> {
                        toast(getString(R.string.ps_pic_generate_failed));
                        mPictureSaving = false;
                        updateItemLoadingStatus(index, false);
                    });
                    return;
                }

                // When the callback has not given a size yet, the camera view's preview size is
                // used, with a fixed fallback after that.
                if (mWidth == 0 || mHeight == 0) {
                    Camera.Size size = mCameraView.getPreviewSize();
                    mWidth = size.width;
                    mHeight = size.height;
                }

                //仍未取得预览尺寸时使用默认值
                if (mWidth == 0 || mHeight == 0) {
                    mWidth = 1080;
                    mHeight = 1920;
                }

                // The NV21 frame becomes a bitmap, is rotated by getDegress, and for a mirrored
                // front camera is flipped horizontally by scaling x by -1; the result is saved as
                // a JPEG through saveCapturePictureAndUpdate.
                Bitmap map = nv21ToBitmap.nv21ToBitmap(currentYUV, mWidth, mHeight);
                map = ImageProcessor.bitmapRotation(map, getDegress());
                if (needMirror()) {
                    map = ImageProcessor.bitmapScale(map, -1, 1);
                }
                saveCapturePictureAndUpdate(index, null, 0, map, null, "camera", System.currentTimeMillis(), 0,0,false);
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
     * Processing job for a photoType 2 shot, queued by onPictureTaken with the slot reserved in
     * onClickCapture.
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
            saveCapturePictureAndUpdate(index, data, getDegress(), null, null, "camera", System.currentTimeMillis(),0,0,needMirror());
        }
    }

    /**
     * Saves an image into slot index and updates the UI. It takes either a ready bitmap, written
     * as JPEG, or a source file path compressed at params.obtainQuality(). File work runs off the
     * UI thread, and every change to mPictureBeans runs on the UI thread. An index outside
     * 0..maxLimit-1, such as maxLimit meaning no free slot, only clears mPictureSaving.
     */
    protected void saveCapturePictureAndUpdate(int index, byte[] data, int degrees, Bitmap map,
                                         String originPath, String from, long date, float lat, float lng, boolean needMirror) {
        if (index < 0 || index >= maxLimit) {
            runOnUiThread(() -> mPictureSaving = false);
            return;
        }
        ThreadUtil.runOnNonUiThreadSimple(() -> {
            // The file name prefix is the source, with fileNameTag appended when it is set; for
            // example "album" and tag "shop" give "album_shop".
            String path = ImageTempCacheUtil.createPhotoUrl(PhotoActivity.this,
                    StringUtils.isNotBlank(fileNameTag) ? from + "_" + fileNameTag:from,
                    true);
            String savedPath;
            if (map != null) {
                savedPath = FileHelper.saveBitmapToFile(map, path, Bitmap.CompressFormat.JPEG);
            } else {
                savedPath = FileUtils.compressImage(originPath, params.obtainQuality(), path);
            }

            // On a failed save the reserved slot is given back with dealmClickNum(-1), the latch
            // is counted down so pending-work checks can end, and the timing hit is closed with
            // success 0.
            if (TextUtils.isEmpty(savedPath)) {
                runOnUiThread(() -> {
                    dealmClickNum(-1);
                    latch.countDown();
                    toast(getString(R.string.ps_pic_save_exce));
                    mPictureSaving = false;
                    cameraHit(0);
                    updateItemLoadingStatus(index, false);
                });
                return;
            }
            PhotoManager.PictureBean bean = new PhotoManager.PictureBean();
            bean.originPath = savedPath;
            runOnUiThread(() -> {
                if (bean.originPath != null) {
                    mPictureBeans.get(index).originPath = bean.originPath;
                    mPictureBeans.get(index).from = from;
                    mPictureBeans.get(index).date = date;
                    mPictureBeans.get(index).lat = lat;
                    mPictureBeans.get(index).lng = lng;

                    // Inside these lambdas "this" is the activity, so the upload reports to the
                    // activity's upLoadSuccess and upLoadFail. State 1 marks uploading and the
                    // slot stays in loading until that callback; without upload the loading mark
                    // is cleared here.
                    if (this.needUpLoad() && ImgService.imgServiceAdapter != null) {
                        mPictureBeans.get(index).state = 1;
                        ImgService.imgServiceAdapter.ossUpload(mPictureBeans.get(index), ossInfo, this);
                    } else {
                        mPictureBeans.get(index).loading = false;
                    }
                    picAdapter.notifyDataSetChanged();
                    new StringBuilder().append(index).append("");

                    ImgService.imageEngine.loadSmallImage(this, bean.originPath, ivAlbum, 180, 180, -1);

                    btEnsure.setText(getString(R.string.ps_complete) + "(" + PhotoManager.getCompleteNum(mPictureBeans) + ")");
                    setClearLayout();
                    backImmediately = false;
                }
                // These run whether or not the path was set, so the saving flag, the latch and the
                // timing hit are always settled for a save that reached this point.
                mPictureSaving = false;
                latch.countDown();
                cameraHit(1);
            });
        });
    }

    /**
     * Closes the "camera_time" timing started in onClickCapture, adding the capture settings and a
     * 1 or 0 success flag.
     */
    protected void cameraHit(int success) {
        Map<String, Object> map = new HashMap<>();
        map.put("photoType", photoType);
        map.put("originPic", originPic);
        map.put("picLevel", picLevel);
        map.put("success", success);
        HxTrackerSdk.getInstance().hitEnd("camera_time", map);
    }

    /**
     * Shown only when supportClearAll is set and at least one slot holds a photo.
     */
    protected void setClearLayout() {
        clearAllLayout.setVisibility(PhotoManager.getCompleteNum(mPictureBeans) > 0 && supportClearAll ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears the saving flag so that an error reported by the camera view does not keep captures
     * refused.
     */
    @Override
    public void error() {
        mPictureSaving = false;
    }

    protected CommonDialog dialog;

    /**
     * After confirmation every slot gets a fresh bean and its guide itemName back, the counters go
     * to zero, and resetView selects slot 0 because oldPosition is 0 and hasDelete is false.
     */
    protected void clearAllPic() {
        dialog = new CommonDialog(this);
        dialog.setTitle("确认删除所有照片吗？")
                .setPositive("确认")
                .setNegtive("取消")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        for (int i = 0; i < mPictureBeans.size(); i++) {
                            mPictureBeans.set(i, new PhotoManager.PictureBean());
                            initPictureBeanData(false);
                        }
                        oldPosition = 0;
                        mClickNum= 0;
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
     * Deletes the photo at selectPosition, which onItemDelete or preview mode has set. takeType 2
     * empties the slot in place and keeps its itemName. takeType 1 removes the bean and appends an
     * empty one, so later photos shift left; itemNames are then applied again by index, since
     * guides belong to positions, not photos.
     */
    protected void deletePic() {
        if (selectPosition >= 0 && selectPosition < mPictureBeans.size()) {
            hasDelete = true;
            mClickNum--;
            if(takeType == 2){
                PhotoManager.PictureBean temp = mPictureBeans.remove(selectPosition);
                PhotoManager.PictureBean bean = new PhotoManager.PictureBean();
                bean.itemName = temp.itemName;
                mPictureBeans.add(selectPosition, bean);
                resetView();
            }else{
                mPictureBeans.remove(selectPosition);
                mPictureBeans.add(new PhotoManager.PictureBean());
                initPictureBeanData(false);

                // In preview the next photo shifts into the same slot and is shown; if that slot
                // is empty, the photo before it is shown, or the camera UI returns when there is
                // none. Example: [A, B, C, empty...] deleting B at 1 previews C at 1; deleting C
                // then steps back and previews A at 0.
                if (ivPreview.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(mPictureBeans.get(selectPosition).originPath) && TextUtils.isEmpty(mPictureBeans.get(selectPosition).url)) {
                        // The second test is true when the previous slot is empty as well.
                        if (-1 == --selectPosition || !(!TextUtils.isEmpty(mPictureBeans.get(selectPosition).originPath) || !TextUtils.isEmpty(mPictureBeans.get(selectPosition).url))) {
                            resetView();
                        } else {
                            onItemClick(selectPosition, mPictureBeans.get(selectPosition));
                        }
                    } else {
                        onItemClick(selectPosition, mPictureBeans.get(selectPosition));
                    }
                }else{ //相机 查找下一张图片
                    selectPosition = findNextIndex(selectPosition, 1, true);
                    picAdapter.selectPosition = selectPosition;
                }
            }

            btEnsure.setText(getString(R.string.ps_complete) + "(" + PhotoManager.getCompleteNum(mPictureBeans) + ")");
            setClearLayout();
            backImmediately = false;
            picAdapter.notifyDataSetChanged();
            // When no photo is left, the camera controls come back even if preview mode was
            // showing.
            if (PhotoManager.getCompleteNum(mPictureBeans) == 0) {
                _resetView();
            }
        }
    }

    @Override
    public void onItemClick(int position, PhotoManager.PictureBean bean) {
        if (bean == null) {
            return;
        }
        if (TextUtils.isEmpty(bean.originPath) && TextUtils.isEmpty(bean.url)) {

            if(takeType == 1){
                return;
            }
            selectPosition = position;
            picAdapter.selectPosition = selectPosition;
            picAdapter.notifyDataSetChanged();
            _resetView();
            initGuideByIndex(selectPosition);
            return;
        }

        tvTitle.setText(R.string.ps_preview);
        // oldPosition is saved only when entering preview from camera mode, so moving between
        // previews keeps the camera slot to return to.
        if (ivPreview.getVisibility() != View.VISIBLE) {
            oldPosition = selectPosition;
        }
        ImgService.imageEngine.loadImage(this, TextUtils.isEmpty(bean.originPath) ? bean.url : bean.originPath, ivPreview);
        ivPreview.setVisibility(View.VISIBLE);
        ivSetting.setVisibility(View.GONE);
        ivFlash.setVisibility(View.GONE);
        ivChangeCamera.setVisibility(View.GONE);
        tv_flash.setVisibility(View.GONE);
        ivPicDelete.setVisibility(View.VISIBLE);
        selectPosition = position;
        picAdapter.selectPosition = selectPosition;
        picAdapter.notifyDataSetChanged();
        ivCamera.setImageDrawable(getResources().getDrawable(R.drawable.camera_con_icon));
        ivCameraTxt.setVisibility(View.VISIBLE);
        // State 3 is set by upLoadFail, so tapping a failed photo retries its upload.
        if (bean.state == 3 && needUpLoad()) {
            bean.state = 1;
            bean.loading = true;
            picAdapter.notifyDataSetChanged();
            ImgService.imgServiceAdapter.ossUpload(bean, ossInfo, this);
        }
    }

    /**
     * Uploads are on only when the ossInfo JSON parsed in parseParams and has a bucket name.
     */
    protected boolean needUpLoad() {
        if (ossInfo == null || ossInfo.bucketName == null) {
            return false;
        }
        return true;
    }


    @Override
    public void onItemDelete(int position, PhotoManager.PictureBean bean) {
        // As onClick does, a delete is refused while album images are still processing: it would
        // shift the slots that their saves have already been given.
        if (latch.getCount() != 0) {
            toast(getString(R.string.ps_pic_processing));
            return;
        }
        if (ivPreview.getVisibility() != View.VISIBLE) {
            oldPosition = selectPosition;
        }
        selectPosition = position;
        showDeleteDialog();
    }

    /**
     * Restores the camera controls and title without touching the selection. photoType 1 shows the
     * on/off flash icon, photoType 2 the text button for the four flash modes.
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

        if (photoType == 1) {
            ivFlash.setVisibility(View.VISIBLE);

        } else {
            tv_flash.setVisibility(View.VISIBLE);
        }


        ivCamera.setImageDrawable(getResources().getDrawable(R.drawable.camera_icon));
        ivCameraTxt.setVisibility(View.GONE);
    }

    //重置到拍摄状态
    protected void resetView() {
        _resetView();
        // Without a delete, the selection goes back to the slot held before preview. After a
        // delete it moves to maxLimit when everything is reserved, or, for takeType 1, to the
        // first empty slot; takeType 2 keeps the slot just emptied.
        if (!hasDelete) {
            selectPosition = oldPosition;
        } else {
            if (mClickNum >= maxLimit) {
                selectPosition = maxLimit;
            } else {
                if(takeType == 1){
                    selectPosition = findNextIndex(selectPosition, 1, true);
                }
            }
        }
        picAdapter.selectPosition = selectPosition;
        picAdapter.notifyDataSetChanged();
        initGuideByIndex(selectPosition);
        hasDelete = false;
    }

    /**
     * On grant the camera view is sized to the display width and the display height minus 244dp.
     * Its permission flag is set before refreshCamera opens the camera, and with autoGuide the
     * guide images open right after. A refusal does nothing here.
     */
    protected void requestPermisson() {
        PermissionRequest camera = new PermissionRequest();
        camera.setPermissions(new String[]{Manifest.permission.CAMERA});
        camera.setFailTip(params != null && !TextUtils.isEmpty(params.camera_fail_tip) ? params.camera_fail_tip : DEFAULT_CAMERA_FAIL_TIP);
        camera.setDesc(params != null && !TextUtils.isEmpty(params.camera_desc) ? params.camera_desc : DEFAULT_CAMERA_DESC);
        PermissionChecker2.check(PhotoActivity.this, camera, new PermissionCallback() {
            @Override
            public void onCheckResult(boolean isGrant, PermissionRequest request) {
                if (isGrant && mCameraView != null) {
                    mCameraView.setSize(ScreenUtil.getDisplayWidth(PhotoActivity.this),
                            ScreenUtil.getDisplayHeight(PhotoActivity.this) - dp2px(PhotoActivity.this, 244));
                    mCameraView.permission = true;
                    mCameraView.refreshCamera();
                    if (autoGuide) {
                        showTips();
                    }
                }
            }
        });
    }

    /**
     * Shutter sound hook called on each capture; it does nothing here, and a subclass may override
     * it.
     */
    protected void play() {
    }

    /**
     * Checks run in order: saves still pending for photoType 1, no listener id (leave at once),
     * minCount, uploads still running, then minPreCount. With no photo the listener gets an empty
     * list. Otherwise each filled slot goes to realCallBack directly or, when base64 is wanted,
     * through processBitmap, and the listener fires once the last one is collected.
     */
    protected void callback() {
        if (photoType == 1 && PhotoManager.getCompleteNum(mPictureBeans) < mClickNum) {
            toast(getString(R.string.ps_pic_processing));
            return;
        }
        if (TextUtils.isEmpty(listenerId)) {
            onBackPressed(true);
            return;
        }

        if (mPictureBeans.isEmpty()) {
            return;
        }
        if(minCount > 0 && minCount > PhotoManager.getCompleteNum(mPictureBeans)){
            toast("请至少" + (needUpLoad() ? "上传":"选择") + minCount + "张图片");
            return;
        }

        if(hasUnFinishedUploadFile()){ //还有图片正在上传
            showUnFinishedUploadDialog();
            return;
        }

        if(minPreCount > 0){
            int index = findFirstEmptyIndex();
            // The first minPreCount slots must be filled without gaps. Example: minPreCount 3 and
            // slots [A, empty, B] give first empty index 1, which is below 3, so the submit is
            // refused.
            if(index != -1 && index < minPreCount){
                toast("请将前" + minPreCount + "张补充完整再提交");
                return;
            }
        }

        backList.clear();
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
        for (int i = 0; i < mPictureBeans.size(); i++) {
            if (TextUtils.isEmpty(mPictureBeans.get(i).originPath) && TextUtils.isEmpty(mPictureBeans.get(i).url)) {
                continue;
            }
            if (noBase64) {
                realCallBack(null, mPictureBeans.get(i), i);
            } else {
                processBitmap(mPictureBeans.get(i), i);
            }
        }
    }

    /**
     * True only when uploads are on, ossInfo asks for the warning, and some slot is still in state
     * 1.
     */
    protected boolean hasUnFinishedUploadFile(){
        if(!needUpLoad()){
            return false;
        }

        if(!ossInfo.backUploadingNeedTip){
            return false;
        }

        for(int i = 0; i < mPictureBeans.size(); ++i){
            if(mPictureBeans.get(i).state == 1){
                return true;
            }
        }
        return false;
    }

    /**
     * Adds one result map for slot index. Both path and fileUrl carry the local path; a given
     * bitmap becomes a JPEG data URI at quality 80 and is then recycled. When the list holds one
     * entry per completed slot, it is sorted by index, because processBitmap loads finish in any
     * order, then delivered once, unregistered, and the activity closes.
     */
    protected void realCallBack(Bitmap bitmap, PhotoManager.PictureBean bean, int index) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("path", bean.originPath);
        map.put("fileUrl", bean.originPath);
        if (bitmap != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
            map.put("base64", "data:image/jpg;base64," + Base64.encode(bytes.toByteArray()));
            bitmap.recycle();
        }
        map.put("type", bean.from);
        map.put("index", index);
        map.put("date", bean.date);
        map.put("lat", bean.lat);
        map.put("lng", bean.lng);
        map.put("state", bean.state);
        map.put("url", bean.url);
        backList.add(map);
        if (backList.size() == PhotoManager.getCompleteNum(mPictureBeans)) {
           MutilCameraListener listener = ImgService.mutilCameraListeners.get(listenerId);
            // Without a registered listener the results are neither delivered nor is the activity
            // closed.
            if (listener == null) {
               return;
            }
            Collections.sort(backList, new Comparator<Map<String, Object>>() {
               @Override
               public int compare(Map<String, Object> o1, Map<String, Object> o2) {
                   try {
                       return (Integer) o1.get("index") - (Integer) o2.get("index");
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
     * Loads a 200 by 200 center-cropped RGB_565 thumbnail through Picasso, from the local file or
     * else from the url, and passes it to realCallBack for base64. A slot with no loadable source
     * is reported without base64. A failed load only shows a toast.
     */
    protected void processBitmap(PhotoManager.PictureBean bean, final int index) {
        RequestCreator creator = null;
        Picasso picasso = Picasso.with(this);
        if (!TextUtils.isEmpty(bean.originPath)) {
            creator = picasso.load(bean.originPath);
        } else if (!TextUtils.isEmpty(bean.url)) {
            try {
                creator = picasso.load(Uri.parse(bean.url));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (creator == null) {
            realCallBack(null, bean, index);
            return;
        }
        final PhotoManager.PictureBean finalBean = bean;
        creator
                .resize(200, 200)
                .centerCrop()
                .config(Bitmap.Config.RGB_565)
                .into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        realCallBack(bitmap, finalBean, index);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        toast(getString(R.string.ps_pic_process_exce));
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
    }

    /**
     * Cycles 0, 1, 2, 3, 0 through the modes, applies the mode to the camera, stores it and
     * updates the label; for example mode 3 becomes 0.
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
     * flashMode must stay from 0 to 3, since it indexes both four-entry arrays.
     */
    protected void changeTvFlash() {
        tv_flash.setText(FLASH_NAME[flashMode]);
        Drawable drawable = getResources().getDrawable(FLASH_DRAWABLE[flashMode]);
        tv_flash.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Mirroring applies only when frontMirror was asked for and camera id 1 is open.
     */
    public boolean needMirror() {
        if (!frontMirror) {
            return false;
        }
        if (mCameraView != null) {
            return mCameraView.getCameraId() == 1;
        }
        return false;
    }

    /**
     * Rotation in degrees for the captured image, from the sensor orientation plus the orientation
     * remembered at shutter time. For photoType 1 the sum is taken when adjustOrientation is set
     * or the camera is id 1, and for id 1 it is turned into 180 minus that sum: 270 plus 90 gives
     * 0, then 180. photoType 2 mirrors the sum for id 1 instead. Other values of photoType, or no
     * camera view, give 90.
     */
    public int getDegress() {
        if (mCameraView == null) {
            return 90;
        }
        int result = 90;
        if (photoType == 1) {
            result = mCameraView.getCameraOrientation();
            if (adjustOrientation || mCameraView.getCameraId() == 1) {
                result = (result + cameraOrientationListener.getRememberedNormalOrientation()) % 360;
            }
            if (mCameraView.getCameraId() == 1) {
                result = 180 - result;
            }

        } else if (photoType == 2) {
            result = mCameraView.getCameraOrientation();
            if (adjustOrientation || mCameraView.getCameraId() == 1) {
                if (mCameraView.getCameraId() == 1) { //前置摄像头，需要对旋转镜像
                    // The sum modulo 360 is at most 359, so 540 minus it stays positive before the
                    // final modulo; for example 270 plus 0 gives (540 - 270) % 360 = 270.
                    result = (540 - (result + cameraOrientationListener.getRememberedNormalOrientation()) % 360) % 360;
                } else {
                    result = (result + cameraOrientationListener.getRememberedNormalOrientation()) % 360;
                }
            }
        }
        new StringBuilder().append("degress: ").append(result);
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_lds);
        // parseParams comes before initView, which reads uiType, cameraPosition and params, and
        // initView comes before initList, which sets the ensure button text and the clear layout
        // that initView looks up.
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
     * Sets a fixed brightness on this window's layout parameters only; the system brightness
     * setting is not changed.
     */
    protected void setScreenBrightness() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        float value = 0.7843138f;
        lp.screenBrightness = value;
        getWindow().setAttributes(lp);
    }

    /**
     * Builds a pool of up to three streams on the music stream type and loads the capture sound.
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


    @Override
    protected int getMaxPickMediaCount() {
        return 6;
    }

    /**
     * Settings are read again on every resume, since the settings screen can change them. The
     * flash state and picture size are applied 1000 ms later through the camera view's message
     * queue, not at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initFromCache();
        mCameraView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIsFlashOpen) {
                    mCameraView.openFlash();
                    ivFlash.setImageDrawable(getResources().getDrawable(R.drawable.flash_enable_icon));
                } else {
                    mCameraView.closeFlash();
                    ivFlash.setImageDrawable(getResources().getDrawable(R.drawable.flash_unable_icon));
                }
                initSpinnerData();
            }
        }, 1000);
        initFlashMode();
    }

    /**
     * These saved values replace the autoDark and photoQuality given in the intent parameters.
     */
    protected void initFromCache() {
        autoDark = SettingManager.getInstance().isLightSensor();
        picLevel = SettingManager.getInstance().getPicLevel();
        flashMode = SettingManager.getInstance().getFlashMode();
        mIsFlashOpen = SettingManager.getInstance().isFlashOpen();
    }

    /**
     * Only photoType 2 uses the text flash button; the mode is pushed to the camera view 1000 ms
     * later.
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
     * For photoType 2, builds the low, medium and high size table from the camera's picture sizes
     * once, and applies the size for the one-based picLevel: level 2 picks the medium entry. It
     * gives up, and allows a retry, when the camera does not report exactly three sizes.
     */
    protected void initSpinnerData() {
        if (photoType == 1) {
            return;
        }
        if (spinnerInit.compareAndSet(false, true)) {
            List<Camera.Size> realSizes = mCameraView.getPicSizes();
            if (realSizes == null || realSizes.size() != 3) {
                spinnerInit.set(false);
                return;
            }
            if (picLevel == 0 || picLevel > 3) {
                picLevel = 2;
                SettingManager.getInstance().setPicLevel(picLevel);
            }
            picSizes.clear();
            picSizes.add(new PixBean("低", realSizes.get(0).width, realSizes.get(0).height));
            picSizes.add(new PixBean("中", realSizes.get(1).width, realSizes.get(1).height));
            picSizes.add(new PixBean("高", realSizes.get(2).width, realSizes.get(2).height));
        }

        if (mCameraView != null && picSizes.size() >= picLevel) {
            mCameraView.setPicSize(picSizes.get(picLevel - 1).getWidth(), picSizes.get(picLevel - 1).getHeight());
        }

    }

    /**
     * Paired with onStop, so orientation tracking runs only while the activity is visible.
     */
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
     * Must run after parseParams, because the tips, title, button style, camera choice and flash
     * handling read fields that parseParams sets.
     */
    protected void initView() {
        tips1 = findViewById(R.id.tv_tip1);
        tips2 = findViewById(R.id.tv_tip2);

        if(params != null && !TextUtils.isEmpty(params.tips1)){
            tips1.setText(params.tips1);
        }

        if(params != null && !TextUtils.isEmpty(params.tips2)){
            tips2.setText(params.tips2);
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

        int defaultCamera = 0;
        if(uiType == 1){
            btEnsure.setBackgroundResource(R.drawable.orange_corner_bg);
        }


        //拍照前 后置 1，前置 0；
        //相机 1 前置  0 后置
        if (cameraPosition != 1) {
            defaultCamera = 1;
        }

        // A camera position saved in settings wins over the one from the intent.
        if (SettingManager.getInstance().getCameraPosition() != -1) {
            defaultCamera = SettingManager.getInstance().getCameraPosition();
        }

        relAlbum.setVisibility(supportAlbum ? View.VISIBLE : View.GONE);
        mCameraView = findViewById(R.id.camera_view);
        mCameraView.setDefalutCameraId(defaultCamera);
        mCameraView.setPointFocusListener(this);
        mCameraView.setCallback(this);
        // The preview callback below runs on the camera's work thread. It publishes each frame for
        // ProcessPreviewDataTask, enables clicks on the first frame, and for photoType 1 with
        // autoDark turns the flash on when a frame is judged dark.
        mCameraView.setInWorkThread(true);
        mCameraView.setPreviewCallback((data, width, height, rotation, tag) -> {
            mLock.writeLock().lock();
            mCurrentYUV = data;
            mLock.writeLock().unlock();
            mWidth = width;
            mHeight = height;
            if (!clickable) {
                clickable = true;
            }
            if (cameraUtils == null) {
                cameraUtils = new CameraUtils();
            }
            if (photoType == 1 && autoDark) {
                lightMode = cameraUtils.isDark(data, width, height);
                // Flash state is checked again on the UI thread because several dark frames can
                // queue this task before the first one runs; passing false keeps the automatic
                // switch out of the saved setting.
                if (lightMode == CameraUtils.LightMode.DARK && !mIsFlashOpen) {
                    runOnUiThread(() -> {
                        if (!mIsFlashOpen) {
                            onClickFlash(false);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void focusSuccess() {
    }

    @Override
    public void pointFocus(Camera camera, float x, float y) {
        if (focusImageView == null) {
            return;
        }
        mCameraView.handleFocusMetering(x, y + dp2px(this, 44), camera);
        focusImageView.startFocus((int) x, (int) y + dp2px(this, 44));
        focusImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null == focusImageView) {
                    return;
                }
                focusImageView.onFocusSuccess();
            }
        }, 1000);
    }

    /**
     * Converter from NV21 preview frames to bitmaps, created in onCreate and reset on every camera
     * switch.
     */
    NV21ToBitmap nv21ToBitmap;

    /**
     * Without the parcelable extra, the field defaults stay and no slot is pre-filled; the
     * listener id and file provider are read either way. An intent photoType of 0 keeps
     * preview-frame capture, and ossInfo JSON that fails to parse leaves uploads off.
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
            if (params.photoType != 0) {
                photoType = params.photoType;
            }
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
            fileNameTag = params.fileNameTag;
        }
        listenerId = getIntent().getStringExtra(PARAM_LISTENER_ID);
        fileprovider = intent.getStringExtra(PARAM_FILEPROVIDER);
        // When no authority is given, the app's package name plus ".fileprovider" is used.
        if(TextUtils.isEmpty(fileprovider)){
            fileprovider = AppUtil.getPackageName() + ".fileprovider";
        }
    }


    /**
     * Only one guide style is turned on. Old-style guide URLs with guideType 1 return before
     * newGuides is read, so in that case slots get no itemNames and no per-slot guide.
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
            return;
        }

    }

    /**
     * An explicit takeType wins; otherwise guideType 2 selects fixed slots.
     */
    protected void initTakeType(){
        int type = params.takeType;
        if(type != 0){
            takeType = type;
            return;
        }

        int guideType = params.guideType;
        if(2 == guideType){
            takeType = 2;
        }

    }


    /**
     * The old style shows a tips bar with an underlined link that opens the guide images; the new
     * style shows the guide for the selected slot at once.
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
            return;
        }
        if (showNewTips) {
            initGuideByIndex(selectPosition);
            return;
        }

    }

    @Override
    public void onPictureTaken(final byte[] data, Camera camera) {
        if (null == camera) {
            return;
        }
        try {
            mCameraView.resetFocus(camera);
            camera.startPreview();
            updateItemLoadingStatus(oldPosition, true);
            executorService.execute(new ProcessTakePhotoDataTask(data, 1, oldPosition));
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
            } else {
                // 表示权限被禁止
            }

        } else if (requestCode == RC_PERMISSION_FILE) {
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {
                // 表示权限被禁止
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PictureSelector.getInstance().setOnResultCallbackListener(null);
        if (!TextUtils.isEmpty(listenerId)) {
            ImgService.mutilCameraListeners.remove(listenerId);
        }

        if (mCameraView != null) mCameraView.onDestroy();

        ThreadExcutor.shutDown();
        executorService.shutdown();
    }

    /**
     * needMark is true for the user's button, which stores the state; automatic dark-scene
     * switching passes false so the stored choice is kept.
     */
    protected void onClickFlash(boolean needMark) {
        if (!mIsFlashOpen) {
            mCameraView.openFlash();
            ivFlash.setImageDrawable(getResources().getDrawable(R.drawable.flash_enable_icon));
            mIsFlashOpen = true;
        } else {
            mCameraView.closeFlash();
            ivFlash.setImageDrawable(getResources().getDrawable(R.drawable.flash_unable_icon));
            mIsFlashOpen = false;
        }
        if (needMark) {
            SettingManager.getInstance().setFlashOpen(mIsFlashOpen);
        }
    }

    /**
     * Applies the same limits as a capture, remembers the target slot, and opens the file chooser;
     * its result comes back through onActivityResult into FileChooserCallback.
     */
    protected void onClickPicture() {
        if (!supportAlbum) {
            return;
        }
        if (mClickNum >= maxLimit) {
            toast(getString(com.milavan.wireless.imgservice.R.string.ps_pic_num_exceeded));
            return;
        }
        if (mPictureSaving) { //正在保存图片
            toast(getString(com.milavan.wireless.imgservice.R.string.ps_pic_processing));
            return;
        }
        oldPosition = selectPosition;
        FileChooserRequest request = new FileChooserRequest();
        request.fileType = FileChooserRequest.FileTypeEnum.IMAGE;
        fileChooserClient = new FileChooserClient(this, request);
        currentFileChooserClientId = fileChooserClient.getUniqueId();
        fileChooserClient.fileChooser(new FileChooserCallback());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the chooser client that is still waiting; its callback sets the field
        // back to null when done.
        if(fileChooserClient != null){
            fileChooserClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Both outcomes clear fileChooserClient in a finally block, so a later onActivityResult is not
     * passed to a finished client.
     */
    public class FileChooserCallback implements Callback<FileChooserResponse> {

        @Override
        public void onFailure(String errorCode, String errorInfo, Object context) {
            try {
                CLog.e(TAG, "onFailure", "code=" + errorCode + ",message=" + errorInfo);
            } finally {
                fileChooserClient = null;
            }
        }

        @Override
        public void onSuccess(FileChooserResponse result) {
            try {
                List<FileChooserResponse.Path> paths = result.paths;
                // Capped to the slots still free. Each kept path becomes a LocalMedia.
                int size = paths.size();
                // Example: maxLimit 6 with 4 slots reserved and 5 files picked keeps 2.
                if (size > maxLimit - mClickNum) {
                    size = maxLimit - mClickNum;
                }
                final int finalSize = size;
                // The latch is replaced before the task starts, so clicks and deletes are refused
                // until every kept image has reported its save.
                latch = new CountDownLatch(finalSize);
                updateItemLoadingStatus(oldPosition, true);
                ArrayList<LocalMedia> mediaList = new ArrayList<>();
                for (int i = 0; i < finalSize; i++) {
                    LocalMedia media = new LocalMedia();
                    media.setDateAddedTime(System.currentTimeMillis());
                    media.setRealPath(paths.get(i).path);
                    mediaList.add(media);
                }

                executorService.execute(new ProcessPictureDataTask(mediaList, finalSize, oldPosition));
            } finally {
                fileChooserClient = null;
            }

        }
    }

    /**
     * Saves the picked images into the empty slots starting at index, one save per image; each
     * reserves its slot through dealmClickNum on the UI thread before saving.
     */
    public class ProcessPictureDataTask implements Runnable {
        ArrayList<LocalMedia> result;
        int finalSize;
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
            // With index 2 and empty slots 2, 4 and 5 out of 6, the targets are 2, 4 and 5,
            // because step 0 keeps index itself. A target equal to the list size means no free
            // slot is left, and processing stops there.
            for (int i = 0; i < finalSize; i++) {
                targets[i] = findNextIndex(index, i, false);
            }
            for (int i = 0; i < finalSize; i++) {
                int next = targets[i];
                if (mPictureBeans.size() == next) {
                    return;
                }
                LocalMedia itemLocalMedia = result.get(i);
                String path = itemLocalMedia.getRealPath();

                long date = itemLocalMedia.getDateAddedTime();
                // Values below 10^10 are taken as seconds and multiplied by 1000, so every date
                // passed on is in milliseconds.
                if (date < 10000000000L) { //时间为秒级时
                    date = date * 1000;
                }
                // When the EXIF data cannot be read, latitude and longitude stay 0.
                float[] latLng = new float[2];
                try {
                    ExifInterface exifInterface = new ExifInterface(path);
                    String gpsLatitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                    String gpsLongitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                    latLng = ExifUtil.format(gpsLatitude, gpsLongitude);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (path != null) {
                    runOnUiThread(() -> {
                        dealmClickNum(1);
                    });
                    saveCapturePictureAndUpdate(next, null, 0, null, path, "album", date, latLng[0], latLng[1], false);
                } else {
                    latch.countDown();
                }
            }
        }
    }

    /**
     * The first photo saved or deleted makes back show the keep-edits dialog instead of leaving.
     */
    @Override
    public void onBackPressed() {
        onBackPressed(backImmediately);
    }

    //false 需要弹窗，true，直接回退
    public void onBackPressed(boolean checkBack) {
        // After leaving, the flash is switched off and its icon reset when it was on, and the
        // camera view is paused.
        if (checkBack) {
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

    /**
     * Reapplies per-slot itemNames from newGuides by index. With init, it also fills slots from
     * params.photos and counts each one in mClickNum. Without params no slot is filled.
     */
    protected void initPictureBeanData(boolean init) {
        int size = mPictureBeans.size();
        ArrayList<PhotoParams> photos = params != null ? params.photos : null;
        for (int i = 0; i < size; i++) {
            PhotoManager.PictureBean bean = mPictureBeans.get(i);
            // Names are cleared first so that a bean shifted by a delete does not keep the name of
            // its old position.
            bean.itemName = null;
            NewGuideParams temp = NewGuideUtil.findTagParams(newGuides, i);
            if(temp != null && temp.itemName != null){
                mPictureBeans.get(i).itemName = temp.itemName;
            }
            if(init){
                PhotoParams param = NewGuideUtil.findTagPhotoParams(photos, i, takeType);
                if(param != null && (!TextUtils.isEmpty(param.path) || !TextUtils.isEmpty(param.url))){
                    bean.originPath = param.path;
                    bean.from = param.from;
                    bean.date = param.date;
                    bean.lat = param.lat;
                    bean.lng = param.lng;
                    bean.state = param.state;
                    bean.url = param.url;
                    // Pre-filled photos count against maxLimit like captured ones.
                    mClickNum++;
                }
            }
        }
        btEnsure.setText(getString(R.string.ps_complete) + "(" + PhotoManager.getCompleteNum(mPictureBeans) + ")");
        setClearLayout();
    }


    /**
     * Yes submits the photos through callback; no leaves without delivering anything.
     */
    protected void showEnsureDialog() {
        dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.ps_bring_edited_img_back))
                .setPositive(getString(R.string.ps_yes))
                .setNegtive(getString(R.string.ps_no))
                .setUiType(uiType)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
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
     * Delete acts on selectPosition, which onItemDelete or preview mode has already set.
     */
    protected void showDeleteDialog() {
        dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.ps_confirm_del_img))
                .setPositive(getString(R.string.ps_del_btn))
                .setUiType(uiType)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        deletePic();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                        // Cancel restores the selection that onItemDelete changed, or in preview
                        // the previewed photo.
                        selectPosition = ivPreview.getVisibility() == View.VISIBLE ? picAdapter.selectPosition : oldPosition;
                    }
                }).show();
    }

    /**
     * Compares Build.MANUFACTURER, upper-cased, with two brand names; a null manufacturer gives
     * false.
     */
    protected boolean isOPPOorVIVO(){
        String brand = Build.MANUFACTURER;
        if (brand == null) {
            return false;
        }
        brand = brand.toUpperCase();
        return brand.equals("OPPO") || brand.equals("VIVO");
    }

    protected void onChangeCamera() {
        nv21ToBitmap.resetData();
        mCameraView.switchCamera();
    }


    /**
     * Tracks device orientation snapped to the nearest quarter turn. onOrientationChanged keeps
     * the current value, and rememberOrientation copies it at shutter time for getDegress.
     */
    public class CameraOrientationListener extends OrientationEventListener {
        protected int mCurrentNormalizedOrientation;
        protected int mRememberedNormalOrientation;

        public CameraOrientationListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }

        public int getRememberedNormalOrientation() {
            return mRememberedNormalOrientation;
        }

        /**
         * Maps 0 to 359 degrees to the nearest of 0, 90, 180 and 270, with boundaries at 45, 135,
         * 225 and 315: 45 gives 0, 46 gives 90 and 330 gives 0. Every value in 0 to 359 matches a
         * branch, so the throw is reached only for input outside that range.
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
        public void onOrientationChanged(int orientation) {
            // ORIENTATION_UNKNOWN, reported when the device lies flat, keeps the last known
            // orientation.
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            mCurrentNormalizedOrientation = normalize(orientation);
        }

        public void rememberOrientation() {
            mRememberedNormalOrientation = mCurrentNormalizedOrientation;
        }
    }

    /**
     * Opens TipsActivity with every old-style guide image URL under the "imgs" extra.
     */
    protected void showTips() {
        if (photoGuideUrls == null || photoGuideUrls.size() == 0) {
            return;
        }
        String[] tipUrls = new String[photoGuideUrls.size()];
        photoGuideUrls.toArray(tipUrls);

        Intent tipIntent = new Intent(this, TipsActivity.class);
        tipIntent.putExtra("imgs", tipUrls);
        startActivity(tipIntent);
    }

    /**
     * Shows the new-style guide for one slot, or hides it when the slot has none. Title,
     * description and notice are each hidden when empty.
     */
    protected void initGuideByIndex(int index) {
        NewGuideParams param = NewGuideUtil.findTagParams(newGuides, index);
        if (param == null) {
            conNewGuide.setVisibility(View.GONE);
            return;
        }
        conNewGuide.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(param.title) && TextUtils.isEmpty(param.des) && TextUtils.isEmpty(param.notice)) {
            conNewIips.setVisibility(View.GONE);
        } else {
            conNewIips.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(param.title)) {
                tvNewTipsTitle.setVisibility(View.GONE);
            } else {
                tvNewTipsTitle.setVisibility(View.VISIBLE);
                tvNewTipsTitle.setText(param.title);
            }

            if (TextUtils.isEmpty(param.des) && TextUtils.isEmpty(param.notice)) {
                tvNewTipsDes.setVisibility(View.GONE);
            } else {
                tvNewTipsDes.setVisibility(View.VISIBLE);
                String des = TextUtils.isEmpty(param.des) ? "" : param.des;
                if (TextUtils.isEmpty(param.notice)) {
                    tvNewTipsDes.setText(des);
                } else {
                    // A notice is appended to the description as red text; for example des "A" and
                    // notice "B" give the white "A" followed by the red "B".
                    String fullDes = "<font color=\"#FFFFFF\">" + des + "</font>"
                            + "<font color=\"#FF4D4D\">" + param.notice + "</font>";
                    Spanned result = NewGuideUtil.fromHtml(fullDes, HtmlCompat.FROM_HTML_MODE_COMPACT);
                    if (result != null) {
                        tvNewTipsDes.setText(result);
                    } else {
                        tvNewTipsDes.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The sample thumbnail, which opens the detail image on tap, appears only when a detail
        // image URL exists; without a thumbnail URL the default sample drawable is used.
        if (TextUtils.isEmpty(param.detailImgUrl)) {
            tvNewTipsDoor.setVisibility(View.GONE);
            ivSample.setVisibility(View.GONE);
        } else {
            tvNewTipsDoor.setVisibility(View.VISIBLE);
            ivSample.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(param.thumbUrl)) {
                ImgService.imageEngine.loadSmallImage(this, param.thumbUrl, ivSample, 180, 180,
                        R.drawable.tips_default_sample);
            } else {
                ivSample.setImageResource(R.drawable.tips_default_sample);
            }
            ivSample.setOnClickListener(this);
        }

        // An overlay URL is loaded into the mask view; without one, type 1 still shows the mask
        // with no image, and other types hide it.
        if (!TextUtils.isEmpty(param.overLayUrl)) {
            hollowMask.setVisibility(View.VISIBLE);
            ImgService.imageEngine.loadImage(this, param.overLayUrl, hollowMask);
        } else {
            if (param.type == 1) {
                hollowMask.setImageDrawable(null);
                hollowMask.setVisibility(View.VISIBLE);
            } else {
                hollowMask.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Album pick through PictureSelector, limited to the free slots and taking the same latch and
     * task path as the file chooser.
     */
    protected void toPicSelect() {
        PictureSelector
                .getInstance()
                .setMaxSize(maxLimit - mClickNum)
                .setOnResultCallbackListener(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        int size = result.size();
                        if (size > maxLimit - mClickNum) {
                            size = maxLimit - mClickNum;
                        }
                        final int finalSize = size;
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
     * Opens the settings screen with the current photoType; changes take effect in onResume.
     */
    protected void toSetting() {
        Intent intent = new Intent(this, SettingActivity.class);
        intent.putExtra("photoType", photoType);
        startActivity(intent);
    }

    /**
     * Safe to call from worker threads, since it posts to the UI thread; an index outside the slot
     * range, such as maxLimit, is ignored.
     */
    protected void updateItemLoadingStatus(int index, boolean isLoading) {
        runOnUiThread(() -> {
            if (index >= 0 && index < maxLimit) {
                mPictureBeans.get(index).loading = isLoading;
                picAdapter.notifyDataSetChanged();
            }
        });
    }

    protected void toast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Back works even before the first preview frame; every other click waits for one.
        if (!clickable && v.getId() == R.id.iv_back) {
            onBackPressed(backImmediately);
        }
        if (!clickable) {
            return;
        }
        // While album or camera saves are pending, every click is refused.
        if (latch.getCount() != 0) { //相册选择照片保存 and 拍照保存
            toast(getString(R.string.ps_pic_processing));
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Back, camera and album buttons only leave preview mode while a photo is shown; they
            // act normally only in camera mode.
            if (ivPreview.getVisibility() == View.GONE) {
                onBackPressed(backImmediately);
                return;
            }
            resetView();
        } else if (id == R.id.iv_setting) {
            toSetting();
        } else if (id == R.id.iv_flash) {
            onClickFlash(true);
        } else if (id == R.id.iv_change_camera) {
            onChangeCamera();
        } else if (id == R.id.iv_pic_delete) {
            if (mPictureBeans == null || mPictureBeans.size() < selectPosition) {
                return;
            }
            showDeleteDialog();
        } else if (id == R.id.iv_camera) {
            if (ivPreview.getVisibility() == View.GONE) {
                onClickCapture();
                return;
            }
            resetView();
        } else if (id == R.id.iv_album) {
            if (ivPreview.getVisibility() == View.GONE) {
                onClickPicture();
                return;
            }
            resetView();
        } else if (id == R.id.bt_ensure) {
            callback();
        } else if (id == R.id.tv_show_tips) {
            showTips();
        } else if (id == R.id.tv_flash) {
            turnLight();
        } else if (id == R.id.iv_sample) {
            // Opens the full detail image of the selected slot's guide.
            NewGuideParams param = NewGuideUtil.findTagParams(newGuides, selectPosition);
            if (param == null || TextUtils.isEmpty(param.detailImgUrl)) {
                return;
            }
            String[] tipUrls = new String[1];
            tipUrls[0] = param.detailImgUrl;
            Intent tipIntent = new Intent(this, TipsActivity.class);
            tipIntent.putExtra("imgs", tipUrls);
            startActivity(tipIntent);
        } else if (id == R.id.clear_all_layout) {
            clearAllPic();
        }
    }

    @Override
    public void upLoadFail(PhotoManager.PictureBean bean, String message) {
        runOnUiThread(() -> {
            bean.state = 3;
            bean.loading = false;
            picAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void upLoadSuccess(PhotoManager.PictureBean bean, String oossUrl) {
        runOnUiThread(() -> {
            bean.state = 2;
            bean.url = oossUrl;
            bean.loading = false;
            picAdapter.notifyDataSetChanged();
        });
    }


    /**
     * Confirming turns off the pending-upload warning for the rest of the activity and runs
     * callback again, so the check that raised this dialog now passes.
     */
    protected void showUnFinishedUploadDialog() {
        dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.ps_confirm_finish_upload_img))
                .setPositive(getString(R.string.ps_finish_upload_btn))
                .setNegtive(getString(R.string.ps_finish_upload_cancel_btn))
                .setUiType(uiType)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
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
     * Scales to the exact new size without keeping the aspect ratio: 400 by 200 scaled to 200 by
     * 200 uses factors 0.5 and 1.0.
     */
    protected Bitmap zoomImage(Bitmap bgimage, int newWidth,
                            int newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
    }


    /**
     * Converts dp to pixels with the display density and truncates to int; 44dp at density 3.0
     * gives 132.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
