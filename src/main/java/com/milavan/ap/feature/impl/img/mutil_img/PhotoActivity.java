/*
 * Runs a multi-slot photo screen: maxLimit PictureBean slots, shown in a horizontal RecyclerView,
 * are filled from the camera or from the album picker. The camera path grabs a preview frame when
 * photoType is 1 and calls Camera.takePicture when it is 2. Capture and import work is queued on a
 * six-thread pool and ends in saveCapturePictureAndUpdate, whose PhotoManager callbacks return to
 * the UI thread to write the saved path into the slot chosen when the action started.
 * selectPosition, oldPosition and mClickNum decide where the next image goes, and latch blocks
 * input while album images are still saving. On completion one map per filled slot, sorted by slot
 * index, goes to the MutilCameraListener registered under listenerId in
 * ImgService.mutilCameraListeners, and the screen closes.
 */
package com.milavan.ap.feature.impl.img.mutil_img;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.milavan.ap.base.activity.BaseActivity;
import com.milavan.ap.base.annotation.PageInfo;
import com.milavan.cnuni.basic.utils.DateUtils;
import com.milavan.ap.feature.impl.img.Base64;
import com.milavan.ap.feature.impl.img.ImgService;
import com.milavan.ap.feature.impl.img.R;
import com.milavan.ap.feature.impl.img.compress.ThreadExcutor;
import com.milavan.ap.feature.impl.img.mutil_img.adapter.PicAdapter;
import com.milavan.ap.feature.impl.img.mutil_img.bean.ContinueSubmitEvent;
import com.milavan.ap.feature.impl.img.mutil_img.bean.FlashLigthStatus;
import com.milavan.ap.feature.impl.img.mutil_img.bean.FocusPicEvent;
import com.milavan.ap.feature.impl.img.mutil_img.bean.PixBean;
import com.milavan.ap.feature.impl.img.mutil_img.select.entity.LocalMedia;
import com.milavan.ap.feature.impl.img.mutil_img.select.interfaces.OnResultCallbackListener;
import com.milavan.ap.feature.impl.img.mutil_img.select.utils.AnimUtils;
import com.milavan.ap.feature.impl.img.mutil_img.select.view.photoview.PhotoView;
import com.milavan.ap.feature.impl.img.mutil_img.utils.CameraUtils;
import com.milavan.ap.feature.impl.img.mutil_img.utils.ExifUtil;
import com.milavan.ap.feature.impl.img.mutil_img.utils.FaceDetector;
import com.milavan.ap.feature.impl.img.mutil_img.utils.ImageProcessingUtil;
import com.milavan.ap.feature.impl.img.mutil_img.utils.NV21ToBitmap;
import com.milavan.ap.feature.impl.img.mutil_img.utils.NewGuideUtil;
import com.milavan.ap.feature.impl.img.mutil_img.utils.PhotoManager;
import com.milavan.ap.feature.impl.img.mutil_img.utils.PhotoManager.PictureBean;
import com.milavan.ap.feature.impl.img.mutil_img.utils.ScreenUtil;
import com.milavan.ap.feature.impl.img.mutil_img.utils.SettingManager;
import com.milavan.ap.core.util.UriUtil;
import com.milavan.ap.feature.impl.img.mutil_img.view.CommonDialog;
import com.milavan.ap.feature.impl.img.mutil_img.view.HollowMaskView;
import com.milavan.ap.feature.impl.img.mutil_img.view.RoundCornerImageView;
import com.milavan.ap.feature.impl.img.mutil_img.view.camera.CameraView;
import com.milavan.ap.feature.impl.img.mutil_img.view.camera.FocusImageView;
import com.milavan.ap.feature.intf.img.bean.MutilCameraParams;
import com.milavan.ap.feature.intf.img.bean.NewGuideParams;
import com.milavan.ap.feature.intf.img.bean.PhotoParams;
import com.milavan.ap.feature.intf.img.listener.MutilCameraListener;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.feature.intf.permission.bean.PermissionTrigger;
import com.milavan.ap.feature.intf.permission.callback.CheckCallback;
import com.milavan.ap.feature.intf.track.ITrack;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.EventBusHelper;

/**
 * 拍照界面
 */
@PageInfo(name = "lds_multi_camera")
public class PhotoActivity extends BaseActivity implements View.OnClickListener, PicAdapter.ItemClickListener, CameraView.AutoFocusListener, CameraView.PointFocusListener, Camera.PictureCallback, CameraView.ErrorListener {
    /**
     * Intent extra keys read in parseParams: the listener id picks the MutilCameraListener out of
     * ImgService.mutilCameraListeners, and the params key carries the MutilCameraParams
     * parcelable.
     */
    public static final String PARAM_LISTENER_ID = "listener_id";
    public static final String PARAM_ = "params";
    private static final String FLASH_MODE = "flash_mode";
    /**
     * FLASH_NAME and FLASH_DRAWABLE are parallel tables indexed by flashMode; turnLight cycles
     * modulo FLASH_NAME.length, so both arrays must keep the same length. Modes 1 and 2 share one
     * icon.
     */
    public static final String[] FLASH_NAME = new String[]{"自动", "打开", "常亮", "关闭"};
    public static final int[] FLASH_DRAWABLE = new int[]{R.drawable.selector_btn_flashlight_auto, R.drawable.selector_btn_flashlight_on, R.drawable.selector_btn_flashlight_on, R.drawable.selector_btn_flashlight_off};
    /**
     * Request codes matched in onRequestPermissionsResult; the file code is 532, one above the
     * camera code.
     */
    private static final int RC_PERMISSION_CAMERA = 531;//相机权限
    private static final int RC_PERMISSION_FILE = RC_PERMISSION_CAMERA + 1;//文件权限
    private static final int RC_CHOOSE_PHOTO = 530;
    private CommonDialog dialog;
    private int uiType = 0;
    /**
     * Guards the mCurrentYUV reference between the preview callback, which writes it, and
     * ProcessPreviewDataTask on a pool thread, which reads it. Only the reference swap is locked;
     * the frame array is handed over as is.
     */
    private ReadWriteLock mLock = new ReentrantReadWriteLock();
    private boolean mIsFlashOpen = false;
    private CameraView mCameraView; // 相机预览
    /**
     * Volatile because pool threads and the UI thread both set it. While true, album picks and
     * photoType 2 captures are refused. It is cleared by the save callbacks, by error(), and by
     * the failure paths.
     */
    private volatile boolean mPictureSaving = false;
    /**
     * Counts slots claimed, including ones whose save is still running: it rises before a save
     * finishes and falls on save failure or delete. callback compares it with
     * PhotoManager.getCompleteNum to tell whether photo-mode saves are still pending.
     */
    private int mClickNum = 0;              //已点击次数
    /**
     * Replaced by params.limitCount. initList creates exactly this many slots, and a
     * selectPosition equal to maxLimit means no slot is free.
     */
    private int maxLimit = 6;               //最大限制
    /**
     * The slot list. Its size stays maxLimit because deletePic replaces every removed bean with an
     * empty one. A slot counts as empty when its originPath is empty.
     */
    private List<PictureBean> mPictureBeans = new ArrayList<>();

    private Button btEnsure;                //确定

    /**
     * The slot the next capture or import targets, or maxLimit when all are full.
     */
    private int selectPosition = 0;         //当前列表选中pos
    /**
     * Snapshot of selectPosition taken when a capture, import or preview starts. Async completions
     * write into this slot, because dealmClickNum has already moved selectPosition on by then.
     * resetView restores the selection from it.
     */
    private int oldPosition = 0;         //上次列表选中pos

    /**
     * From params.initPosition. -1 means none; initList acts on it only when it points at an empty
     * slot.
     */
    private int initPosition = -1;//初始选中位置

    private boolean supportAlbum = true; //是否支持本地相册


    private int mWidth;

    @Autowired(name = "/ap_feature_common/permission")
    public IPermission iPermission;

    @Autowired(name = "/ap_feature_common/track")
    public ITrack iTrack;

    //召回数据，多张
    public ArrayList<Map<String, Object>> backList = new ArrayList<>();

    //是否可以执行拍照操作
    private boolean clickable = false;

    /**
     * Position arguments passed with the watermark to PhotoManager.saveCapturePicture; parseParams
     * overwrites both defaults when params are present.
     */
    private float markX = 0;
    private float markY = 1;

    //确保处理完了再退出界面
    private CountDownLatch latch = new CountDownLatch(0);

    private SoundPool soundPool;

    private View ivCameraTxt;


    private TextView tips1;
    private TextView tips2;
    private int mHeight;
    public TextView tv_flash;
    private TextView tvNewTipsTitle;
    private TextView tvNewTipsDes;
    private TextView tvNewTipsDoor;

    /**
     * When false, callback loads each photo as a 200 px bitmap and adds a Base64 JPEG to its
     * result map.
     */
    private boolean noBase64 = true;

    //获得相机权限后自动展示引导图
    private boolean autoGuide = false;

    /**
     * Latest NV21 preview frame, replaced on every preview callback under mLock's write lock.
     */
    private byte[] mCurrentYUV;

    //拍照类型：拍照，拍摄，默认拍照
    private int photoType = 1;

    //原图模式
    private boolean originPic = false;


    //自动开启闪光灯
    private boolean autoDark = false;

    /**
     * Brightness class of the most recent preview frame, computed only while autoDark is on in
     * photo mode.
     */
    private CameraUtils.LightMode lightMode = CameraUtils.LightMode.NONE;

    //处理旋转
    public boolean adjustOrientation = false;

    private String watermark;
    private boolean markCreateDate;

    private ConstraintLayout conBottom;
    private ConstraintLayout conTop;

    //新引导图
    private LinearLayout conNewIips;

    //是否可以切换摄像头
    private boolean canChangeCamera = true;

    //摄像头位置
    private int cameraPosition = 1;

    //是否镜像，只针对前置摄像头
    private boolean frontMirror = false;

    //拍摄图片分辨率
    public List<PixBean> picSizes = new ArrayList<>();

    //闪光灯模式，0-3 分别对应 自动、打开、常亮、关闭
    public int flashMode = 0;

    //图片质量，1 2 3 分别代表 低 中 高
    public int picLevel = 0;

    //是否已初始化分辨率列表
    public AtomicBoolean spinnerInit = new AtomicBoolean(false);

    private PicAdapter picAdapter;

    //引导图地址
    public ArrayList<String> photoGuideUrls;

    //引导图类型，1：单图，2：新引导图
    private int guideType = 1;

    public ArrayList<NewGuideParams> newGuides;

    //是否有引导图
    private boolean showTips = false;

    //是否有新引导图
    private boolean showNewTips = false;

    //拍照模式，2 时删除图片保留原位置
    private int takeType = 1;

    /**
     * Runs ProcessTakePhotoDataTask, ProcessPreviewDataTask and ProcessPictureDataTask. onDestroy
     * calls shutdown, which lets already queued tasks finish.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(6);


    //是否删除过图片
    private boolean hasDelete = false;

    private MutilCameraParams params;

    private HollowMaskView hollowMask;

    private ConstraintLayout conNewGuide;

    private String listenerId;


    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivSetting;
    private ImageView ivFlash;
    private ImageView ivChangeCamera;
    private ImageView ivPicDelete;
    private ImageView ivCamera;
    private RoundCornerImageView ivAlbum;
    private PhotoView ivPreview;
    private LinearLayout relAlbum;
    private FocusImageView focusImageView;
    private ImageView ivSample;
    private TextView tvShowTips;
    private RelativeLayout conTips;

    /**
     * True until a photo is saved or deleted; after that, back opens showEnsureDialog instead of
     * closing at once.
     */
    private boolean backImmediately = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. The layout must be set before initView looks up views. inject must
        // run before requestPermisson uses iPermission. parseParams must run before initView and
        // initList, which read maxLimit, takeType, canChangeCamera and the guide fields it sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ARouter.getInstance().inject(this);
        EventBusHelper.getInstance().register(this);
        setScreenBrightness();
        ImmersionBar.with(this).statusBarColor(R.color.carmer_frame_bg).navigationBarColor(R.color.carmer_frame_bg).titleBar(R.id.con_top).init();
        parseParams();
        initView();
        initList();
        requestPermisson();


        if (Build.VERSION.SDK_INT >= 17) {
            // Used by ProcessPreviewDataTask on API 17 and later, and reset by onChangeCamera.
            nv21ToBitmap = new NV21ToBitmap(this);
        }

        // Enabled here and in onStart, disabled in onStop; getDegress reads the orientation it
        // remembered at the last capture tap.
        cameraOrientationListener = new CameraOrientationListener(this);
        cameraOrientationListener.enable();
    }

    public NV21ToBitmap nv21ToBitmap;

    private void parseParams() {
        // With no params every field keeps its default; listenerId is still read below.
        params = getIntent().getParcelableExtra(PARAM_);
        if (null != params) {
            maxLimit = params.limitCount;
            supportAlbum = params.canLocal;
            uiType = params.cameraType;

            // Both helpers read params directly, and initTakeType also depends on
            // params.guideType.
            initGuide();
            initTakeType();
            watermark = params.watermark;
            markCreateDate = params.markCreateDate;
            autoGuide = params.autoGuide;
            noBase64 = params.noBase64;
            markX = params.markX;
            markY = params.markY;
            if (0 != params.photoType) {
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
        }

        listenerId = getIntent().getStringExtra(PARAM_LISTENER_ID);
    }

    private void initGuide() {
        // A single-image guide (type 1 with at least one URL) wins. Otherwise newGuides takes
        // params.newGuides whatever the type, and only for type 2 with entries is it reformatted
        // and showNewTips set. initGuideByIndex reads newGuides without checking showNewTips.
        guideType = params.guideType;
        photoGuideUrls = params.photoGuideUrls;
        if (guideType == 1 && null != photoGuideUrls && !photoGuideUrls.isEmpty()) {
            showTips = true;
        } else {
            newGuides = params.newGuides;
            if (guideType == 2 && null != newGuides && !newGuides.isEmpty()) {
                showNewTips = true;
                newGuides = NewGuideUtil.formatParams(newGuides);
            }
        }
    }

    private void initTakeType() {
        // An explicit takeType wins, and 0 means unset; then guideType 2 implies takeType 2, and
        // anything else keeps 1.
        int tiyTakeType = params.takeType;
        if (0 != tiyTakeType) {
            takeType = tiyTakeType;
        } else {
            if (2 == params.guideType) {
                takeType = 2;
            }
        }
    }

    private void initView() {
        tips1 = (TextView) findViewById(R.id.tv_tip1);
        tips2 = (TextView) findViewById(R.id.tv_tip2);
        // Custom tip texts replace the layout's texts only when params supply non-empty strings.
        if (null != params && !TextUtils.isEmpty(params.tips1)) {
            tips1.setText(params.tips1);
        }
        if (null != params && !TextUtils.isEmpty(params.tips2)) {
            tips2.setText(params.tips2);
        }
        conBottom = (ConstraintLayout) findViewById(R.id.con_bottom);
        conTop = (ConstraintLayout) findViewById(R.id.con_top);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        if (null != params && !TextUtils.isEmpty(params.title)) {
            tvTitle.setText(params.title);
        } else {
            tvTitle.setText(R.string.ps_take_photo);
        }
        ivSetting = (ImageView) findViewById(R.id.iv_setting);
        ivFlash = (ImageView) findViewById(R.id.iv_flash);
        ivChangeCamera = (ImageView) findViewById(R.id.iv_change_camera);
        ivPicDelete = (ImageView) findViewById(R.id.iv_pic_delete);
        ivCamera = (ImageView) findViewById(R.id.iv_camera);
        ivCameraTxt = findViewById(R.id.iv_camera_txt);
        ivAlbum = (RoundCornerImageView) findViewById(R.id.iv_album);
        btEnsure = (Button) findViewById(R.id.bt_ensure);
        ivPreview = (PhotoView) findViewById(R.id.iv_preview);
        relAlbum = (LinearLayout) findViewById(R.id.rel_album);
        focusImageView = findViewById(R.id.focus_image_view);
        if (canChangeCamera) {
            ivChangeCamera.setVisibility(View.VISIBLE);
        } else {
            ivChangeCamera.setVisibility(View.INVISIBLE);
        }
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

        tv_flash = (TextView) findViewById(R.id.tv_flash);
        tv_flash.setOnClickListener(this);

        // uiType 1 swaps the ensure button to the orange background; setUiType passes the same
        // value to every CommonDialog.
        if (uiType == 1) {
            btEnsure.setBackgroundResource(R.drawable.orange_corner_bg);
        }
        if (!supportAlbum) {
            relAlbum.setVisibility(View.GONE);
        } else {
            relAlbum.setVisibility(View.VISIBLE);
        }

        mCameraView = (CameraView) findViewById(R.id.camera_view);
        // cameraPosition 1 selects the back camera and any other value selects the front one. A
        // camera saved in SettingManager, meaning any value but -1, overrides both.
        int defaultCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        if (cameraPosition != 1) {
            defaultCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }

        if (SettingManager.getInstance().getCameraPosition() != -1) {
            defaultCameraId = SettingManager.getInstance().getCameraPosition();
        }

        mCameraView.setDefalutCameraId(defaultCameraId);

        mCameraView.setPointFocusListener(this);
        mCameraView.setCallback(this);
        // The preview callback below writes shared fields that pool threads read, so the frame
        // swap is locked and flash changes are posted with runOnUiThread.
        mCameraView.setInWorkThread(true);
        mCameraView.setPreviewCallback(((data, width, height, degress, mirror) -> {
            mLock.writeLock().lock();
            mCurrentYUV = data;
            mLock.writeLock().unlock();
            mWidth = width;
            mHeight = height;
            // The first delivered frame enables onClick; before it only the back button responds.
            if (!clickable) {
                clickable = true;
            }
            if (null == cameraUtils) {
                cameraUtils = new CameraUtils();
            }
            // Auto flash applies only in photo mode. The state is checked again inside the posted
            // runnable because several frames can queue runnables before the first one runs, and
            // onClickFlash toggles, so a second call would turn the flash back off. updateCache is
            // false, so auto-opening leaves the saved flash preference alone.
            if (photoType == 1 && autoDark) {
                lightMode = cameraUtils.isDark(data, width, height);
                if (lightMode == CameraUtils.LightMode.DARK && !mIsFlashOpen) {
                    runOnUiThread(() -> {
                        if (!mIsFlashOpen) {
                            onClickFlash(false);
                        }
                    });
                }
            }
        }));
    }

    private void initList() {
        // Creates exactly maxLimit empty slots; initPictureBeanData then fills any preset photos
        // from params.
        for (int i = 0; i < maxLimit; i++) {
            PictureBean bean = new PictureBean();
            mPictureBeans.add(bean);
        }

        initPictureBeanData(true);

        picListView = (RecyclerView) findViewById(R.id.pic_list_view);
        picListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        picAdapter = new PicAdapter(mPictureBeans, this);
        picListView.setAdapter(picAdapter);
        // The selection starts at the first empty slot, and the adapter's copy must be kept equal
        // to selectPosition for highlighting.
        oldPosition = selectPosition = initSelectPostion();
        picAdapter.selectPosition = selectPosition;

        initGuideView();

        // An initPosition pointing at an empty slot goes through onItemClick, which only selects
        // it when takeType is not 1.
        if (initPosition != -1 && initPosition < mPictureBeans.size()
                && TextUtils.isEmpty(mPictureBeans.get(initPosition).originPath)) {
            onItemClick(initPosition, mPictureBeans.get(initPosition));
        }
    }

    private void initGuideView() {
        conTips = (RelativeLayout) findViewById(R.id.con_tips);
        conNewGuide = (ConstraintLayout) findViewById(R.id.con_newguide);
        hollowMask = findViewById(R.id.hollowMask);
        conNewIips = (LinearLayout) findViewById(R.id.con_new_tips);
        tvNewTipsTitle = (TextView) findViewById(R.id.tv_new_tips_title);
        tvNewTipsDes = (TextView) findViewById(R.id.tv_new_tips_des);
        tvNewTipsDoor = (TextView) findViewById(R.id.tv_new_tips_door);
        ivSample = (ImageView) findViewById(R.id.iv_sample);
        // The single-image guide shows an underlined link that opens all guide images. Otherwise
        // new-style guides show the guide for the current slot.
        if (showTips) {
            conTips.setVisibility(View.VISIBLE);
            tvShowTips = (TextView) findViewById(R.id.tv_show_tips);
            tvShowTips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvShowTips.setOnClickListener(this);
        } else {
            if (showNewTips) {
                int showSelectPos = selectPosition;
                initGuideByIndex(showSelectPos);
            }
        }
    }

    private RecyclerView picListView;

    private void initPictureBeanData(boolean fromParams) {
        // Reapplies each slot's itemName from newGuides by position. deletePic calls this with
        // false after shifting slots, so names follow the position and not the photo. With
        // fromParams true it also copies preset photos from params and counts each one into
        // mClickNum.
        int beanSize = mPictureBeans.size();
        ArrayList<PhotoParams> photoParams = null != params ? params.photos : null;
        for (int i = 0; i < beanSize; i++) {
            PictureBean bean = mPictureBeans.get(i);
            bean.itemName = null;
            NewGuideParams tagParams = NewGuideUtil.findTagParams(newGuides, i);
            if (null != tagParams && null != tagParams.itemName) {
                mPictureBeans.get(i).itemName = tagParams.itemName;
            }

            if (fromParams) {
                //这里需要适配两种模式
                PhotoParams tagPhotoParams = NewGuideUtil.findTagPhotoParams(photoParams, i, takeType);
                if (null != tagPhotoParams && !TextUtils.isEmpty(tagPhotoParams.path)) {
                    bean.originPath = tagPhotoParams.path;
                    bean.from = tagPhotoParams.from;
                    bean.date = tagPhotoParams.date;
                    bean.lat = tagPhotoParams.lat;
                    bean.lng = tagPhotoParams.lng;
                    mClickNum = mClickNum + 1;
                    checkFace(bean);
                }
            }
        }
        // The ensure button shows the number of slots that hold a photo.
        btEnsure.setText(getString(R.string.ps_complete) + "(" + PhotoManager.getCompleteNum(mPictureBeans) + ")");
    }

    private void checkFace(PictureBean bean) {
        // Runs only when params request face detection; callback later reads bean.hasFace and
        // bean.faceRects.
        if (null != params) {
            if (params.faceDetection) {
                new FaceDetector().doFaceDetector(bean, iTrack);
            }
        }
    }

    /**
     * 返回即将要选中的索引
     * @return
     */
    private int initSelectPostion() {
        // The chosen index is also stored in selectPosition. When every slot is filled, the
        // current value is returned unchanged (0 at startup), not maxLimit.
        int size = mPictureBeans.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.isEmpty(mPictureBeans.get(i).originPath)) {
                selectPosition = i;
                return selectPosition;
            }
        }
        return selectPosition;
    }

    /**
     * 申请相机权限
     */
    private void requestPermisson() {
        // Texts from params override the default permission description and failure message only
        // when non-empty.
        PermissionTrigger permissionTrigger = new PermissionTrigger();
        permissionTrigger.permission = Manifest.permission.CAMERA;

        String cameraDesc = getResources().getString(R.string.camera_permission_desc);
        String cameraFailDesc = getResources().getString(R.string.camera_fail_tip);
        if (params != null) {
            if (!TextUtils.isEmpty(params.camera_fail_tip)) {
                cameraFailDesc = params.camera_fail_tip;
            }

            if (!TextUtils.isEmpty(params.camera_desc)) {
                cameraDesc = params.camera_desc;
            }
        }

        permissionTrigger.failDes = cameraFailDesc;
        permissionTrigger.desc = cameraDesc;

        iPermission.doCheckAndRequest(this, new PermissionTrigger[]{permissionTrigger}, new CheckCallback() {
            @Override
            public void onCheckResult(boolean allSuccess, PermissionTrigger[] deniedTriggers) {
                // On grant, the camera view is sized to the screen width and to the screen height
                // minus 244 dp, then the camera is opened. A denial does nothing here.
                if (allSuccess) {
                    //申请成功
                    if (mCameraView != null) {
                        mCameraView.setSize(ScreenUtil.getDisplayWidth(PhotoActivity.this), ScreenUtil.getDisplayHeight(PhotoActivity.this) - dp2px(PhotoActivity.this, 244));
                        mCameraView.permission = true;
                        mCameraView.refreshCamera();

                        // With autoGuide, the single-image guides open as soon as the camera is
                        // ready.
                        if (autoGuide) {
                            showTips();
                        }
                    }
                }
            }
        });
    }

    /**
     * 拍照，拍摄回调
     * @param data
     * @param camera
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Callback of mCameraView.takePicture(this) from onClickCapture.
        if (null == camera) {
            return;
        }
        try {
            // Focus is reset and preview restarted first so the camera can shoot again. The JPEG
            // then goes to the slot captured at tap time in oldPosition.
            mCameraView.resetFocus(camera);
            camera.startPreview();
            updateItemLoadingStatus(oldPosition, true);
            executorService.execute(new ProcessTakePhotoDataTask(data, 1, oldPosition));
        } catch (Exception e) {
            // Undoes the tap: the camera is reopened, the saving flag and slot spinner are
            // cleared, and the claimed count is returned through dealmClickNum(-1).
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
        // Only a camera grant reopens the camera; the file request code's result is read but not
        // acted on.
        if (requestCode == RC_PERMISSION_CAMERA && grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (mCameraView != null) {
                mCameraView.refreshCamera();
            }
        } else if (requestCode == RC_PERMISSION_FILE && grantResults.length >= 1) {
            int result = grantResults[0];
        }
    }

    @Override
    public void pointFocus(Camera camera, float x, float y) {
        if (null == focusImageView) {
            return;
        }
        // Metering and the focus indicator both use y shifted down by 44 dp, so the two stay
        // aligned. The indicator is marked successful after a fixed 1 s, not on a real focus
        // result.
        mCameraView.handleFocusMetering(x, y + dp2px(this, 44), camera);
        focusImageView.startFocus((int) x, (int) y + dp2px(this, 44));
        focusImageView.postDelayed(() -> {
            if (focusImageView == null) {
                return;
            }
            focusImageView.onFocusSuccess();
        }, 1000L);
    }

    @Override
    public void focusSuccess() {

    }

    @Override
    public void error() {
        // Clears the saving flag so a failed capture does not block the next one.
        mPictureSaving = false;
    }


    /**
     * Pool task for a takePicture JPEG. run passes the raw bytes with getDegress rotation and the
     * mirror flag, and no bitmap, to saveCapturePictureAndUpdate. getDegress runs on the pool
     * thread but reads the orientation remembered at tap time.
     */
    public class ProcessTakePhotoDataTask implements Runnable {

        public byte[] data;

        public int sampleSize = 1;
        public int index;

        public ProcessTakePhotoDataTask(byte[] data, int sampleSize, int index) {
            this.data = data;
            this.sampleSize = sampleSize;
            this.index = index;
        }

        @Override
        public void run() {
            Bitmap bitmap = null;
            saveCapturePictureAndUpdate(index, data, getDegress(), bitmap, null, "camera", System.currentTimeMillis(), 0, 0, needMirror());
        }
    }

    /**
     * Rotation to apply to a captured image; camera id 1 is treated as the front camera. In photo
     * mode it starts from the sensor orientation, adds the remembered device orientation for the
     * front camera or when adjustOrientation is set, then uses 180 minus that for the front
     * camera. For example, front sensor 270 and device 90 give (270+90)%360 = 0, then 180. Back
     * sensor 90 without adjust gives 90. With no camera view it returns 90.
     */
    public int getDegress() {
        if (null == mCameraView) {
            return 90;
        }
        int degreesR = 90;
        if (photoType == 1) {
            int degreesB = mCameraView.getCameraOrientation();
            if (adjustOrientation || mCameraView.getCameraId() == 1) {
                degreesB = (degreesB + cameraOrientationListener.getRememberedNormalOrientation()) % 360;
            }
            degreesR = mCameraView.getCameraId() == 1 ? (180 - degreesB) : degreesB;
        } else if (photoType == 2) {
            // Shooting mode, front camera: sensor 270 and device 0 give (360 - 270 + 180) % 360 =
            // 270. Back camera with adjust: sensor 90 and device 90 give 180.
            degreesR = mCameraView.getCameraOrientation();
            if (adjustOrientation || mCameraView.getCameraId() == 1) {
                if (mCameraView.getCameraId() == 1) {
                    degreesR = (360 - (degreesR + cameraOrientationListener.getRememberedNormalOrientation()) % 360 + 180) % 360;
                } else {
                    degreesR = (degreesR + cameraOrientationListener.getRememberedNormalOrientation()) % 360;
                }

            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("degress: ").append(degreesR);
        return degreesR;
    }

    /**
     * Pool task for photo mode. It copies the latest frame reference under the read lock, converts
     * NV21 to a bitmap, rotates and mirrors it itself, then saves it with degrees 0 and mirror
     * false so nothing is applied twice.
     */
    public class ProcessPreviewDataTask implements Runnable {

        public int index;

        public ProcessPreviewDataTask(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            try {
                mLock.readLock().lock();
                byte[] data = mCurrentYUV;
                mLock.readLock().unlock();
                // No frame yet: fail on the UI thread, clearing the saving flag and the slot
                // spinner.
                if (null == data || data.length == 0) {
                    runOnUiThread(() -> {
                        toast(getString(R.string.ps_pic_generate_failed));
                        mPictureSaving = false;
                        updateItemLoadingStatus(index, false);
                    });
                    return;
                }
                // Frame size falls back from the callback's size to the camera's preview size,
                // then to 1080x1920.
                if (mWidth == 0 || mHeight == 0) {
                    Camera.Size previewSize = mCameraView.getPreviewSize();
                    mWidth = previewSize.width;
                    mHeight = previewSize.height;
                }

                if (mWidth == 0 || mHeight == 0) {
                    mWidth = 1080;
                    mHeight = 1920;
                }
                Bitmap bitmap;
                if (Build.VERSION.SDK_INT >= 17) {
                    bitmap = nv21ToBitmap.nv21ToBitmap(data, mWidth, mHeight);
                } else {
                    bitmap = ImageProcessor.save(data, mWidth, mHeight);
                }
                Bitmap bitmapRotation = ImageProcessor.bitmapRotation(bitmap, getDegress());
                if (needMirror()) {
                    // A scale of -1 on x flips the image horizontally for a mirrored front-camera
                    // shot.
                    bitmapRotation = ImageProcessor.bitmapScale(bitmapRotation, -1, 1);
                }
                saveCapturePictureAndUpdate(index, null, 0, bitmapRotation, null, "camera", System.currentTimeMillis(), 0, 0, false);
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
     * 是否需要翻转
     *
     * @return
     */
    public boolean needMirror() {
        // True only when params ask for front mirroring and the current camera id is 1.
        if (!frontMirror) {
            return false;
        }
        if (null == mCameraView) {
            return false;
        }
        return mCameraView.getCameraId() == 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The picker callback is detached, and this screen's listener is removed from the shared
        // map without being called. A caller that never got onSuccess therefore receives nothing.
        PictureSelector.getInstance().setOnResultCallbackListener(null);
        if (!TextUtils.isEmpty(listenerId)) {
            ImgService.mutilCameraListeners.remove(listenerId);
        }
        if (null != mCameraView) {
            mCameraView.onDestroy();
        }
        ThreadExcutor.shutDown();
        executorService.shutdown();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public void onBackPressed() {
        onBackPressed(backImmediately);
    }

    public void onBackPressed(boolean now) {
        // true closes through the default back handling, then switches off an open flash and
        // pauses the camera; the saved flash preference is left alone. false asks first through
        // showEnsureDialog.
        if (now) {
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

    @Override
    public void onClick(View v) {

        //未初始化完
        if (!clickable && v.getId() == R.id.iv_back) {
            onBackPressed(backImmediately);
        }
        if (!clickable) {
            return;
        }

        // While album images are still saving, every button is refused, back included.
        if (latch.getCount() != 0) {
            toast(getString(R.string.ps_pic_processing));
            return;
        }

        int i = v.getId();
        // In preview mode the back, shutter and album buttons return to camera mode through
        // resetView instead of doing their normal action.
        if (i == R.id.iv_back) {
            if (ivPreview.getVisibility() == View.GONE) {
                onBackPressed(backImmediately);
            } else {
                resetView();
            }
        } else if (i == R.id.iv_setting) {
            toSetting();
        } else if (i == R.id.iv_flash) {
            onClickFlash(true);
        } else if (i == R.id.iv_change_camera) {
            onChangeCamera();
        } else if (i == R.id.iv_pic_delete) {
            if (mPictureBeans == null || mPictureBeans.size() < selectPosition) {
                return;
            }
            showDeleteDialog();
        } else if (i == R.id.iv_camera) {
            if (ivPreview.getVisibility() == View.GONE) {
                onClickCapture();
            } else {
                resetView();
            }
        } else if (i == R.id.iv_album) {
            if (ivPreview.getVisibility() == View.GONE) {
                onClickPicture();
            } else {
                resetView();
            }
        } else if (i == R.id.bt_ensure) {
            callback(true);
        } else if (i == R.id.tv_show_tips) {
            showTips();
        } else if (i == R.id.tv_flash) {
            turnLight();
        } else if (i == R.id.iv_sample) {
            NewGuideParams showTagParams = NewGuideUtil.findTagParams(newGuides, selectPosition);
            if (null != showTagParams) {
                if (!TextUtils.isEmpty(showTagParams.detailImgUrl)) {
                    String[] imgs = new String[]{showTagParams.detailImgUrl};
                    Intent intent = new Intent(this, TipsActivity.class);
                    intent.putExtra("imgs", imgs);
                    startActivity(intent);
                }
            }
        }
    }

    private void resetView() {
        // Chooses the selection after leaving preview. With no delete, the selection from before
        // preview is restored. After a delete it becomes maxLimit when full; with takeType 1 it
        // becomes the first empty slot; with takeType 2 the deleted slot, now empty, stays
        // selected. The guide is refreshed and hasDelete cleared.
        _resetView();
        if (!hasDelete) {
            //未删除，回到上次的样子
            selectPosition = oldPosition;
        } else {
            //如果已删除，优先返回已满，其次返回
            if (mClickNum >= maxLimit) {
                selectPosition = maxLimit;
            } else if (takeType == 1) {
                selectPosition = findNextIndex(selectPosition, 1, true);
            }
        }
        picAdapter.selectPosition = selectPosition;
        picAdapter.notifyDataSetChanged();
        initGuideByIndex(selectPosition);
        hasDelete = false;
    }

    private void _resetView() {

        if (null != params && !TextUtils.isEmpty(params.title)) {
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

    private void play() {
    }

    private void processPreviewData() {
        // oldPosition was set by onClickCapture just before, so the task saves into the slot
        // selected at the tap.
        int index = oldPosition;
        updateItemLoadingStatus(index, true);
        executorService.execute(new ProcessPreviewDataTask(index));
    }

    private void onClickCapture() {
        // Photo mode checks claims, including saves in flight, so fast taps are allowed without
        // waiting until maxLimit is reached. Shooting mode checks finished photos and also refuses
        // while a save is running.
        if (photoType == 1) {
            if (mClickNum >= maxLimit) {
                toast(getString(R.string.ps_pic_num_exceeded));
                return;
            }
        } else {
            //拍摄
            int completedNum = PhotoManager.getCompleteNum(mPictureBeans);
            if (completedNum >= maxLimit) {
                toast(getString(R.string.ps_pic_num_exceeded));
                return;
            }
            if (mPictureSaving) {
                toast(getString(R.string.ps_pic_processing));
                return;
            }
        }
        //响应点击后，选中状态才可用
        oldPosition = selectPosition;
        // The slot is claimed and the selection advanced before the image exists. oldPosition
        // keeps the target, and failures give the claim back through dealmClickNum(-1).
        dealmClickNum(1);

        // 预览缩放动画
        AnimUtils.selectZoomIn(mCameraView);
        play();
        mPictureSaving = true;
        // The device orientation is captured now, so rotation matches the tap even though
        // processing runs later on a pool thread.
        cameraOrientationListener.rememberOrientation();
        if (photoType == 1) {
            processPreviewData();
        } else {
            mCameraView.takePicture(this);
        }
    }

    private void dealmClickNum(int num) {
        // Moves the selection after a claim or release. Reaching maxLimit selects the maxLimit
        // sentinel. A release selects the first empty slot from the start. A claim searches after
        // the current slot, skipping it because it stays empty until its save finishes. Example:
        // slots [A, empty, empty], selection 1, num 1: mClickNum 2 is under 3, so the selection
        // becomes 2.
        mClickNum = mClickNum + num;
        if (mClickNum >= maxLimit) {
            //已超限
            selectPosition = maxLimit;
        } else if (num < 0) {
            selectPosition = findNextIndex(selectPosition, 1, true);
        } else {
            //重新找到下一个未满的
            selectPosition = findNextIndex(selectPosition, num, false);
        }
        picAdapter.selectPosition = selectPosition;
        initGuideByIndex(selectPosition);
    }

    private void saveCapturePictureAndUpdate(int finalIndex, byte[] data, int degrees, Bitmap bitmap, Uri selectUri, String from, long date, float lat, float lng, boolean needMirror) {
        // An out-of-range slot, such as the maxLimit sentinel, only clears the saving flag on the
        // UI thread; nothing is saved.
        if (finalIndex < 0 || finalIndex >= maxLimit) {
            runOnUiThread(() -> {
                mPictureSaving = false;
            });
            return;
        }
        // The watermark date is the capture time for camera shots and the media's added time for
        // album images.
        String wrapWatermark = wrapWatermark(date);
        PhotoManager.saveCapturePicture(this, originPic, data, degrees, bitmap, selectUri, wrapWatermark, markX, markY, needMirror, new PhotoManager.CapturePictureCallback() {
            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Returns the claim, counts the album latch down, and clears the slot
                        // spinner.
                        dealmClickNum(-1);
                        toast(getString(R.string.ps_pic_save_exce));
                        mPictureSaving = false;
                        latch.countDown();
                        cameraHit(0);
                        updateItemLoadingStatus(finalIndex, false);
                    }
                });
            }

            @Override
            public void onSuccess(PictureBean bean) {
                runOnUiThread(() -> {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    if (null != bean.originPath) {
                        // Writes into the slot fixed when the work was dispatched, not the current
                        // selection. The latest photo becomes the album button thumbnail, and back
                        // now asks before leaving.
                        PictureBean pictureBean = mPictureBeans.get(finalIndex);
                        pictureBean.originPath = bean.originPath;
                        pictureBean.from = from;
                        pictureBean.date = date;
                        pictureBean.lat = lat;
                        pictureBean.lng = lng;
                        pictureBean.loading = false;
                        picAdapter.notifyDataSetChanged();
                        Glide.with(PhotoActivity.this).load(pictureBean.originPath)
                                .override(180, 180).into(ivAlbum);
                        btEnsure.setText(getString(R.string.ps_complete) + "(" + PhotoManager.getCompleteNum(mPictureBeans) + ")");
                        backImmediately = false;
                        checkFace(pictureBean);
                    }
                    mPictureSaving = false;
                    latch.countDown();
                    cameraHit(1);
                });
            }

        });
    }

    private String wrapWatermark(long date) {
        // A null watermark becomes an empty string. With markCreateDate, a CRLF and the formatted
        // capture date are appended; a null watermark gives just the line break and date. If
        // formatting throws, the mark is returned without the date.
        String mark = watermark;
        if (mark == null) {
            mark = "";
        }
        try {
            if (markCreateDate) {
                mark = mark + "\r\n" + DateUtils.getDate2SStr(new Date(date));
            }
        } catch (Exception e) {
        }
        return mark;
    }

    private void initFromCache() {
        // onResume runs after onCreate, so these saved values replace the autoDark and picLevel
        // that parseParams took from params.
        autoDark = SettingManager.getInstance().isLightSensor();
        picLevel = SettingManager.getInstance().getPicLevel();
        flashMode = SettingManager.getInstance().getFlashMode();
        mIsFlashOpen = SettingManager.getInstance().isFlashOpen();
    }

    private CameraUtils cameraUtils = new CameraUtils();


    /**
     * Pool task that imports album picks into empty slots starting at the slot selected when the
     * picker opened. For each image it resolves a Uri, reads EXIF GPS, claims a slot on the UI
     * thread, and saves through saveCapturePictureAndUpdate.
     */
    public class ProcessPictureDataTask implements Runnable {

        public ArrayList<LocalMedia> result;
        public int finalSize;
        public int index;

        public ProcessPictureDataTask(ArrayList<LocalMedia> result, int finalSize, int index) {
            this.result = result;
            this.finalSize = finalSize;
            this.index = index;
        }

        @Override
        public void run() {
            // Targets are fixed before any save starts, since finished saves fill slots.
            int[] targets = new int[finalSize];
            // Example: slots [empty, A, empty, empty], index 0, three picks. Step 0 returns index
            // itself, step 1 returns 2 and step 2 returns 3, so the targets are 0, 2 and 3.
            for (int i = 0; i < finalSize; i++) {
                targets[i] = findNextIndex(this.index, i, false);
            }
            for (int i = 0; i < finalSize; i++) {
                int nextIndex = targets[i];
                // A target equal to the list size means no empty slot was left, and the remaining
                // picks are dropped.
                if (mPictureBeans.size() == nextIndex) {
                    return;
                }
                LocalMedia localMedia = result.get(i);
                long dateAddedTime = localMedia.getDateAddedTime();
                // For example, 1,700,000,000 is below 10,000,000,000, so it is read as seconds and
                // becomes 1,700,000,000,000 ms.
                if (dateAddedTime < 10000000000L) {//秒
                    dateAddedTime = dateAddedTime * 1000;
                }
                String orignPath = localMedia.getPath();
                Uri uri = null;
                float[] latlng = new float[]{0, 0};
                try {
                    if (orignPath.startsWith("content://")) {
                        uri = Uri.parse(orignPath);
                    } else {
                        uri = UriUtil.createUriFromPath(getApplicationContext(), orignPath);
                    }
                    try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                        ExifInterface exifInterface = new ExifInterface(inputStream);
                        String gpsLatitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                        String gpsLongitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                        latlng = ExifUtil.format(gpsLatitude, gpsLongitude);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != uri) {
                    int finalIndex = nextIndex;
                    runOnUiThread(() -> {
                        // The claim is posted to the UI thread, where mClickNum and selectPosition
                        // are also changed.
                        dealmClickNum(1);
                    });
                    float finalLat = latlng[0];
                    float finalLng = latlng[1];
                    Uri finalUri = uri;
                    long finalDateAddedTime = dateAddedTime;
                    saveCapturePictureAndUpdate(finalIndex, null, 0, null, finalUri, "album", finalDateAddedTime, finalLat, finalLng, false);
                } else {
                    // A skipped image still counts the latch down, so input unblocks once every
                    // pick is handled.
                    latch.countDown();
                }
            }
        }
    }

    private void onClickPicture() {
        // Refuses when no claim is left or a save is running. oldPosition then fixes the start
        // slot for the import.
        if (!supportAlbum) {
            return;
        }
        if (mClickNum >= maxLimit) {
            toast(getString(R.string.ps_pic_num_exceeded));
            return;
        }
        if (mPictureSaving) {
            toast(getString(R.string.ps_pic_processing));
            return;
        }
        //在异步回调中，确保选中状态没有改变
        oldPosition = selectPosition;
        List<PermissionTrigger> triggers = new ArrayList<>();
        // API 34 and later: existing partial access opens the picker at once. Otherwise full and
        // partial image access are both requested, the full one without the missing-permission
        // dialog. API 33 asks for READ_MEDIA_IMAGES and older versions for READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 34) {
            //34 android 14
            if (iPermission.hasPermissions(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                toPicSelect();
                return;
            } else {
                //部分选取
                PermissionTrigger trigger1 = new PermissionTrigger();
                trigger1.permission = Manifest.permission.READ_MEDIA_IMAGES;
                trigger1.showMissingDialog = false;
                triggers.add(trigger1);

                PermissionTrigger trigger2 = new PermissionTrigger();
                trigger2.permission = Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED;
                trigger2.desc = getApplicationContext().getString(R.string.storage_permission_desc);
                trigger2.failDes = getApplicationContext().getString(R.string.failed_to_open_album_app);
                triggers.add(trigger2);
            }
        } else if (Build.VERSION.SDK_INT >= 33) {
            //33 android 13
            PermissionTrigger trigger2 = new PermissionTrigger();
            trigger2.permission = Manifest.permission.READ_MEDIA_IMAGES;
            trigger2.desc = getApplicationContext().getString(R.string.storage_permission_desc);
            trigger2.failDes = getApplicationContext().getString(R.string.failed_to_open_album_app);
            triggers.add(trigger2);

        } else {
            //低于Android 13
            PermissionTrigger trigger = new PermissionTrigger();
            trigger.permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            trigger.desc = getApplicationContext().getString(R.string.storage_permission_desc);
            trigger.failDes = getApplicationContext().getString(R.string.failed_to_open_album_app);
            triggers.add(trigger);
        }
        PermissionTrigger[] array = triggers.toArray(new PermissionTrigger[]{});


        iPermission.doCheckAndRequest(this, array, new CheckCallback() {
            @Override
            public void onCheckResult(boolean allSuccess, PermissionTrigger[] deniedTriggers) {

                // The picker opens when any full-access or partial-access trigger in the returned
                // array has result set; allSuccess is not consulted.
                boolean hasY = false;
                boolean hasHalf = false;
                for (PermissionTrigger trigger : deniedTriggers) {
                    if (trigger.result && (Manifest.permission.READ_MEDIA_IMAGES.equals(trigger.permission)
                            || Manifest.permission.READ_EXTERNAL_STORAGE.equals(trigger.permission))) {
                        hasY = true;
                    } else if (trigger.result && Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED.equals(trigger.permission)) {
                        hasHalf = true;
                    }
                }
                if (hasY || hasHalf) {
                    toPicSelect();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void continueSubmit(ContinueSubmitEvent event) {
        callback(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void focusPic(FocusPicEvent event) {
        // Selects or previews the slot named by the event; indices outside the list are ignored.
        if (CollectionUtils.isEmpty(mPictureBeans) || null == event) {
            return;
        }
        int index = event.index;
        if (index >= 0 && index < mPictureBeans.size()) {
            PictureBean bean = mPictureBeans.get(index);
            onItemClick(index, bean);
        }
    }

    private void callback(boolean needCheckFace) {
        // In photo mode, finishing waits until every claimed slot has a saved path.
        if (photoType == 1 && PhotoManager.getCompleteNum(mPictureBeans) < mClickNum) {
            toast(getString(R.string.ps_pic_processing));
            return;
        }
        if (mPictureBeans.isEmpty()) {
            return;
        }

        // The first slot flagged hasFace is opened for face processing, and callback stops there.
        if (needCheckFace && params.faceDetection) {
            for (int i = 0; i < mPictureBeans.size(); i++) {
                PictureBean bean = mPictureBeans.get(i);
                if (bean.hasFace) {
                    String path = mPictureBeans.get(i).originPath;
                    ImageProcessingUtil.processImageAndOpen(PhotoActivity.this, path, bean.faceRects, i, params.detectionCorrect);
                    return;
                }
            }
        }

        // With no listener id the screen just closes without delivering anything.
        if (TextUtils.isEmpty(listenerId)) {
            onBackPressed(true);
            return;
        }

        if (mPictureBeans.isEmpty()) {
            return;
        }

        backList.clear();
        // With no photos, the listener gets the empty list and is removed before the screen
        // closes.
        if (PhotoManager.getCompleteNum(mPictureBeans) == 0) {
            //直接返回，src为空
            Map<String, MutilCameraListener> mutilCameraListeners = ImgService.mutilCameraListeners;
            MutilCameraListener listener = mutilCameraListeners.get(listenerId);
            if (null != listener) {
                listener.onSuccess(backList);
                mutilCameraListeners.remove(listenerId);
            }
            onBackPressed(true);
            return;
        }
        // Each filled slot gets a result map, either at once or after its bitmap loads
        // asynchronously. realCallBack delivers once all of them have arrived.
        for (int i = 0; i < mPictureBeans.size(); i++) {
            if (null != mPictureBeans.get(i).originPath) {
                if (noBase64) {
                    realCallBack(null, mPictureBeans.get(i), i);
                } else {
                    processBitmap(mPictureBeans.get(i), i);
                }
            }
        }
    }

    private void processBitmap(PictureBean bean, int i) {
        // Loads a bitmap no larger than 200x200 for the Base64 copy; realCallBack runs when Glide
        // delivers it.
        Glide.with(PhotoActivity.this)
                .asBitmap()
                .load(bean.originPath)
                .override(200, 200)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        toast(getString(R.string.ps_pic_process_exce));
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (null != resource) {
                            realCallBack(resource, bean, i);
                        }
                    }
                });
    }

    private void realCallBack(Bitmap resource, PictureBean bean, int i) {
        // Keys: path and fileUrl both hold the saved path, base64 holds a JPEG at quality 80 with
        // a data-URI prefix when a bitmap is given, and index holds the slot position. Example:
        // photos in slots 0 and 2 give two maps with index 0 and 2.
        Map<String, Object> backMap = new HashMap<>(2);
        backMap.put("path", bean.originPath);
        backMap.put("fileUrl", bean.originPath);
        if (null != resource) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            resource.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] bytes = baos.toByteArray();
            String base64 = Base64.encode(bytes);
            base64 = "data:image/jpg;base64," + base64;
            backMap.put("base64", base64);
        }
        backMap.put("type", bean.from);
        backMap.put("index", i);
        backMap.put("date", bean.date);
        backMap.put("lat", bean.lat);
        backMap.put("lng", bean.lng);
        backMap.put("hasFace", bean.hasFace);
        backList.add(backMap);
        // Delivery waits until one map exists per filled slot. Because Glide loads can finish out
        // of order, the list is sorted by index before it is passed to the listener once and the
        // listener is removed.
        if (backList.size() == PhotoManager.getCompleteNum(mPictureBeans)) {
            Map<String, MutilCameraListener> mutilCameraListeners = ImgService.mutilCameraListeners;
            MutilCameraListener listener = mutilCameraListeners.get(listenerId);
            if (null != listener) {
                Collections.sort(backList, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> o1, Map<String, Object> o2) {
                        try {
                            int index1 = (int) o1.get("index");
                            int index2 = (int) o2.get("index");
                            return index1 - index2;
                        } catch (Exception e) {
                        }
                        return 0;
                    }
                });
                listener.onSuccess(backList);
                mutilCameraListeners.remove(listenerId);
            }
            onBackPressed(true);
        }
    }

    /**
     * Keeps the device orientation snapped to 0, 90, 180 or 270. rememberOrientation copies it at
     * capture time so later rotation math uses the tap-time value. ORIENTATION_UNKNOWN readings,
     * such as a flat device, keep the previous value.
     */
    public class CameraOrientationListener extends OrientationEventListener {
        private int mCurrentNormalizedOrientation;
        private int mRememberedNormalOrientation;

        public CameraOrientationListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation != ORIENTATION_UNKNOWN) {
                mCurrentNormalizedOrientation = normalize(orientation);
            }
        }

        private int normalize(int degrees) {
            // Buckets are 90 degrees wide and centred on each right angle, so 350 maps to 0 and
            // 100 maps to 90. Only values outside 0..359 reach the exception.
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

        public void rememberOrientation() {
            mRememberedNormalOrientation = mCurrentNormalizedOrientation;
        }

        public int getRememberedNormalOrientation() {
            return mRememberedNormalOrientation;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Saved flash, auto-dark and quality settings are reloaded on every resume, so changes
        // made in SettingActivity apply on return. Flash state and picture size are applied 1 s
        // later through the camera view's queue.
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
        }, 1000L);

        initFlashMode();

    }


    private void setScreenBrightness() {
        // 200 on a 0..255 scale sets the window brightness to about 0.78.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        float curBrightnessValue = 200;
        float temp = Float.valueOf(curBrightnessValue) * (1.0f / 255.0f);
        lp.screenBrightness = temp;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing the camera here pairs with the listener being re-enabled in onStart.
        mCameraView.onPause();
        cameraOrientationListener.disable();
    }

    @Override
    public void onStart() {
        super.onStart();
        cameraOrientationListener.enable();
    }

    private CameraOrientationListener cameraOrientationListener;

    /**
     * dp转换为px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dp2px(Context context, float dpValue) {
        // Example: 44 dp at density 3.0 gives 132 px; the cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AppMethodBeat.traceTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 跳转选图
     */
    private void toPicSelect() {
        // The picker is capped at the unclaimed slots; for example, limit 6 with 4 claimed allows
        // 2.
        PictureSelector.getInstance()
                .setMaxSize(maxLimit - mClickNum)
                .setOnResultCallbackListener(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        //目标选中的图片是否超限
                        int finalSize = result.size();
                        // The count is clamped again in case claims changed while the picker was
                        // open. The new latch, sized to that count, blocks input until each image
                        // is handled, and a count of 0 blocks nothing.
                        if (finalSize > maxLimit - mClickNum) {
                            finalSize = maxLimit - mClickNum;
                        }
                        latch = new CountDownLatch(finalSize);
                        updateItemLoadingStatus(oldPosition, true);
                        executorService.execute(new ProcessPictureDataTask(result, finalSize, oldPosition));
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .launch(PhotoActivity.this);
    }


    private void initFlashMode() {
        // Shooting mode replaces the icon toggle with a text control over four modes, applied to
        // the camera after 1 s.
        if (photoType == 1) {
            //如果是拍照，忽略
            return;
        }
        ivFlash.setVisibility(View.GONE);
        tv_flash.setVisibility(View.VISIBLE);

        changeTvFlash();
        mCameraView.postDelayed(() -> {
            mCameraView.setFlashLigthStatus(FlashLigthStatus.valueOf(flashMode));
            mCameraView.turnLight(FlashLigthStatus.valueOf(flashMode));
        }, 1000L);
    }


    private void turnLight() {
        try {
            // Cycles 0, 1, 2, 3 and back to 0, then saves the mode and relabels the control.
            int modeNext = (flashMode + 1) % FLASH_NAME.length;
            flashMode = modeNext;
            if (mCameraView != null) {
                mCameraView.turnLight(FlashLigthStatus.valueOf(modeNext));
            }
            SettingManager.getInstance().setFlashMode(flashMode);
            changeTvFlash();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeTvFlash() {
        tv_flash.setText(FLASH_NAME[flashMode]);
        Drawable drawable = getResources().getDrawable(FLASH_DRAWABLE[flashMode]);
        tv_flash.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }


    /**
     * 设置界面
     */
    private void toSetting() {
        Intent intent = new Intent(this, SettingActivity.class);
        intent.putExtra("photoType", photoType);
        startActivity(intent);
    }

    private void onClickFlash(boolean updateCache) {
        // Toggles between on and off. updateCache false, used by auto-dark, leaves the saved
        // preference unchanged.
        if (!mIsFlashOpen) {
            mCameraView.openFlash();
            ivFlash.setImageDrawable(getResources().getDrawable(R.drawable.flash_enable_icon));
            mIsFlashOpen = true;
        } else {
            mCameraView.closeFlash();
            ivFlash.setImageDrawable(getResources().getDrawable(R.drawable.flash_unable_icon));
            mIsFlashOpen = false;
        }
        if (updateCache) {
            SettingManager.getInstance().setFlashOpen(mIsFlashOpen);
        }
    }

    private void onChangeCamera() {
        // The converter's data is reset before the switch, and only then is the camera switched.
        nv21ToBitmap.resetData();
        mCameraView.switchCamera();
    }

    /**
     * 初始化拍摄分辨率
     */
    private void initSpinnerData() {
        // Shooting mode only. Inside the block the local picSizes, the camera's sizes, shadows the
        // field; after it, picSizes means the PixBean field again. picLevel is 1-based, so level 3
        // applies entry 2, the high size.
        if (photoType == 1) {
            return;
        }
        if (spinnerInit.compareAndSet(false, true)) {
            List<Camera.Size> picSizes = mCameraView.getPicSizes();
            if (picSizes == null || picSizes.size() != 3) {
                spinnerInit.set(false);
                return;
            }
            if (picLevel == 0 || picLevel > 3) {
                picLevel = 2;
                SettingManager.getInstance().setPicLevel(picLevel);
            }
            this.picSizes.clear();
            this.picSizes.add(new PixBean("低", picSizes.get(0).width, picSizes.get(0).height));
            this.picSizes.add(new PixBean("中", picSizes.get(1).width, picSizes.get(1).height));
            this.picSizes.add(new PixBean("高", picSizes.get(2).width, picSizes.get(2).height));
        }

        if (null != mCameraView) {
            if (picSizes.size() >= picLevel) {
                mCameraView.setPicSize(picSizes.get(picLevel - 1).getWidth(), picSizes.get(picLevel - 1).getHeight());
            }
        }
    }

    @Override
    public void onItemClick(int index, PictureBean bean) {

        if (null == bean) {
            return;
        }
        //已拍照，进入预览
        if (null != bean.originPath) {
            tvTitle.setText(R.string.ps_preview);

            if (ivPreview.getVisibility() != View.VISIBLE) {
                oldPosition = selectPosition;
            }

            Glide.with(this).load(bean.originPath).into(ivPreview);
            ivPreview.setVisibility(View.VISIBLE);
            ivSetting.setVisibility(View.GONE);
            ivFlash.setVisibility(View.GONE);
            ivChangeCamera.setVisibility(View.GONE);
            tv_flash.setVisibility(View.GONE);

            ivPicDelete.setVisibility(View.VISIBLE);
            selectPosition = index;
            picAdapter.selectPosition = selectPosition;
            picAdapter.notifyDataSetChanged();
            ivCamera.setImageDrawable(getResources().getDrawable(R.drawable.camera_con_icon));
            ivCameraTxt.setVisibility(View.VISIBLE);
        } else if (takeType != 1) {
            //非1模式，可以选中空位拍摄或者选图
            selectPosition = index;
            picAdapter.selectPosition = selectPosition;
            picAdapter.notifyDataSetChanged();
            _resetView();
            initGuideByIndex(selectPosition);
        }
    }

    @Override
    public void onItemDelete(int index, PictureBean bean) {
        // As onClick does, a delete is refused while album images are still processing: it would
        // shift the slots that their saves have already been given.
        if (latch.getCount() != 0) {
            toast(getString(R.string.ps_pic_processing));
            return;
        }
        // Outside preview, the current selection is saved so a cancelled delete can restore it;
        // the tapped slot becomes the delete target.
        if (ivPreview.getVisibility() != View.VISIBLE) {
            oldPosition = selectPosition;
        }
        selectPosition = index;
        showDeleteDialog();
    }

    private void showDeleteDialog() {
        // Confirming deletes the slot at selectPosition, which the caller set just before.
        dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.ps_confirm_del_img))
                .setPositive(getString(R.string.ps_del_btn)).setUiType(uiType).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {

            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                deletePic();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
                // Cancelling restores the selection from before the delete was offered, or in
                // preview the previewed photo.
                selectPosition = ivPreview.getVisibility() == View.VISIBLE ? picAdapter.selectPosition : oldPosition;
            }
        }).show();
    }

    private void deletePic() {
        // takeType 2 swaps in an empty bean that keeps the slot's itemName, then resetView keeps
        // that slot selected. Otherwise the photo is removed and an empty bean appended, so later
        // photos shift left. Example: [A, B, C, empty], deleting B at 1 gives [A, C, empty,
        // empty].
        if (selectPosition >= 0 && selectPosition < mPictureBeans.size()) {
            hasDelete = true;
            mClickNum = mClickNum - 1;
            //如果拍照选择模式
            if (takeType == 2) {
                PictureBean oldBean = mPictureBeans.remove(selectPosition);
                PictureBean emptyBean = new PictureBean();
                emptyBean.itemName = oldBean.itemName;
                mPictureBeans.add(selectPosition, emptyBean);
                resetView();
            } else {
                mPictureBeans.remove(selectPosition);
                mPictureBeans.add(new PictureBean());
                initPictureBeanData(false);
                // In preview after a shift, the photo now at the same index is shown, else the one
                // before it, else camera mode returns. Example: deleting C at 2 from [A, B, C,
                // empty] previews B at 1.
                if (ivPreview.getVisibility() == View.VISIBLE) {
                    //预览中
                    if (mPictureBeans.get(selectPosition).originPath != null) {
                        onItemClick(selectPosition, mPictureBeans.get(selectPosition));
                    } else {
                        selectPosition = selectPosition - 1;
                        if (selectPosition != -1 && mPictureBeans.get(selectPosition).originPath != null) {
                            onItemClick(selectPosition, mPictureBeans.get(selectPosition));
                        } else {
                            resetView();
                        }
                    }
                } else {
                    selectPosition = findNextIndex(selectPosition, 1, true);
                    picAdapter.selectPosition = selectPosition;
                }
            }

            btEnsure.setText(getString(R.string.ps_complete) + "(" + PhotoManager.getCompleteNum(mPictureBeans) + ")");

            backImmediately = false;
            picAdapter.notifyDataSetChanged();
            // With no photos left, the camera-mode UI is restored.
            if (PhotoManager.getCompleteNum(mPictureBeans) == 0) {
                _resetView();
            }
        }
    }

    private void toast(String content) {
        Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT).show();
    }

    private void showEnsureDialog() {
        dialog = new CommonDialog(this);
        // Yes delivers the photos through callback(true); no closes without delivering.
        dialog.setTitle(getString(R.string.ps_bring_edited_img_back))
                .setPositive(getString(R.string.ps_yes)).setNegtive(getString(R.string.ps_no)).setUiType(uiType).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {

            @Override
            public void onPositiveClick() {
                callback(true);
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                onBackPressed(true);
                dialog.dismiss();
            }
        }).show();
    }

    private void showTips() {
        // Opens TipsActivity with every single-image guide URL; does nothing when there are none.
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
     * Returns the index of the addNum-th empty slot, or mPictureBeans.size() when there is none.
     * Without beginToFind a negative startIndex gives size. addNum 0 gives startIndex itself. With
     * beginToFind the search starts at 0; otherwise it runs from startIndex+1 to the end, then wraps to
     * 0..startIndex-1, so startIndex itself is never counted. Example: slots [empty, A, empty, B],
     * start 1: addNum 1 gives 2, addNum 2 wraps and gives 0.
     */
    private int findNextIndex(int startIndex, int addNum, boolean beginToFind) {
        if (startIndex < 0 && !beginToFind) {
            return mPictureBeans.size();
        }
        if (addNum == 0) {
            return startIndex;
        }
        int match = 0;
        int size = mPictureBeans.size();
        //从头开始找，只找空的
        if (beginToFind) {
            for (int i = 0; i < size; i++) {
                if (TextUtils.isEmpty(mPictureBeans.get(i).originPath)) {
                    match++;
                    if (match == addNum) {
                        return i;
                    }
                }
            }
        } else {
            //从当前开始找，先第二个到结尾，再第一个到自己
            for (int i = startIndex + 1; i < size; i++) {
                if (TextUtils.isEmpty(mPictureBeans.get(i).originPath)) {
                    match++;
                    if (match == addNum) {
                        return i;
                    }
                }
            }
            if (match < addNum && match != addNum) {
                //如果没找齐，再从头开始找（结束时已经包括了自己）
                for (int i = 0; i < startIndex; i++) {
                    if (TextUtils.isEmpty(mPictureBeans.get(i).originPath)) {
                        match++;
                        if (match == addNum) {
                            return i;
                        }
                    }
                }
            }
        }
        return size;
    }

    private void updateItemLoadingStatus(int index, boolean loading) {
        // Runs on the UI thread. Indices outside 0..maxLimit-1, such as the maxLimit sentinel, are
        // ignored.
        runOnUiThread(() -> {
            if (index >= 0 && index < maxLimit) {
                mPictureBeans.get(index).loading = loading;
                picAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initGuideByIndex(int showSelectPos) {
        // Shows the new-style guide for one slot and hides the panel when that slot has none. When
        // both description and notice are present, the notice follows the description in a second
        // colour through NewGuideUtil.fromHtml. A null result hides the description.
        NewGuideParams showTagParams = NewGuideUtil.findTagParams(newGuides, showSelectPos);
        if (null == showTagParams) {
            conNewGuide.setVisibility(View.GONE);
            return;
        }
        conNewGuide.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(showTagParams.title) && TextUtils.isEmpty(showTagParams.des) && TextUtils.isEmpty(showTagParams.notice)) {
            conNewIips.setVisibility(View.GONE);
        } else {
            conNewIips.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(showTagParams.title)) {
                tvNewTipsTitle.setVisibility(View.GONE);
            } else {
                tvNewTipsTitle.setVisibility(View.VISIBLE);
                tvNewTipsTitle.setText(showTagParams.title);
            }
            if (TextUtils.isEmpty(showTagParams.des) && TextUtils.isEmpty(showTagParams.notice)) {
                tvNewTipsDes.setVisibility(View.GONE);
            } else {
                tvNewTipsDes.setVisibility(View.VISIBLE);
                String des = TextUtils.isEmpty(showTagParams.des) ? "" : showTagParams.des;
                if (TextUtils.isEmpty(showTagParams.notice)) {
                    tvNewTipsDes.setText(des);
                } else {
                    String html = "<font color=\"#FFFFFF\">" + des + "</font>"
                            + "<font color=\"#FF4D4D\">" + showTagParams.notice + "</font>";
                    Spanned spanned = NewGuideUtil.fromHtml(html, 63);
                    if (null != spanned) {
                        tvNewTipsDes.setText(spanned);
                    } else {
                        tvNewTipsDes.setVisibility(View.GONE);
                    }
                }
            }
        }


        // A sample thumbnail appears only when a detail image exists; tapping it opens the detail
        // image in onClick.
        if (TextUtils.isEmpty(showTagParams.detailImgUrl)) {
            tvNewTipsDoor.setVisibility(View.GONE);
            ivSample.setVisibility(View.GONE);
        } else {
            tvNewTipsDoor.setVisibility(View.VISIBLE);
            ivSample.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(showTagParams.thumbUrl)) {
                Glide.with(this).load(showTagParams.thumbUrl)
                        .override(180, 180).placeholder(R.drawable.tips_default_sample).into(ivSample);
            } else {
                ivSample.setImageResource(R.drawable.tips_default_sample);
            }
            ivSample.setOnClickListener(this);
        }

        // An overlay URL is loaded into the hollow mask. Guide type 1 without a URL shows the mask
        // with no image. Otherwise the mask is hidden.
        if (!TextUtils.isEmpty(showTagParams.overLayUrl)) {
            hollowMask.setVisibility(View.VISIBLE);
            Glide.with(this).load(showTagParams.overLayUrl).into(hollowMask);
        } else if (showTagParams.type == 1) {
            hollowMask.setImageDrawable(null);
            hollowMask.setVisibility(View.VISIBLE);
        } else {
            hollowMask.setVisibility(View.GONE);
        }
    }


    private void cameraHit(int result) {
        // Collects the capture settings with success 1 or failure 0, as passed by the save
        // callbacks.
        Map<String, Object> params = new HashMap<>();
        params.put("photoType", photoType);
        params.put("originPic", originPic);
        params.put("picLevel", picLevel);
        params.put("success", result);
    }


    private void initSoundPool() {
        // 初始化音频流类型为音乐流
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(3);
            //AudioAttributes是一个封装音频各种属性的类
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 1);
        }
        soundPool.load(this, R.raw.capture, 1);
    }
}
