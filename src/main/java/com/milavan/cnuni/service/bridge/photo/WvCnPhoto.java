/*
 * Exposes photo and file features to web pages as bridge actions. executeWithAPM routes each
 * action name to a handler, which parses the JSON params with fastjson and answers through the web
 * callback, mostly on the UI thread. Camera actions first pass a permission check built by
 * getTakePhotoBeanPermissions. Pending requests live in fields: fileChooser stores its client and
 * takePhoto stores a TakePhotoInfo, and onActivityResult later hands activity results to them.
 * initialize must run before mutilCamera, since it is what injects iImageService.
 */
package com.milavan.cnuni.service.bridge.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cnuni.basic.CNUniBasicInfo;
import com.milavan.cnuni.service.bridge.base.ErrorCodeEnum;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.service.bridge.base.models.Callback;
import com.milavan.cnuni.service.bridge.photo.client.ExportImagesByOrderClient;
import com.milavan.cnuni.service.bridge.photo.client.FileChooserClient;
import com.milavan.cnuni.service.bridge.photo.model.LdsMutilCameraParams;
import com.milavan.cnuni.service.bridge.photo.request.FileChooserRequest;
import com.milavan.cnuni.service.bridge.photo.request.FileChooserResponse;
import com.milavan.cnuni.service.bridge.photo.request.GetImageRequest;
import com.milavan.cnuni.service.bridge.photo.request.PreviewPhotoRequest;
import com.milavan.cnuni.service.bridge.photo.request.TakePhotoRequest;
import com.milavan.cnuni.service.bridge.photo.request.TakePhotoResponse;
import com.milavan.cnuni.ui.picture.DisplayConfig;
import com.milavan.cnuni.ui.picture.Transferee;
import com.milavan.cnuni.ui.picture.load.UniversalImageLoader;
import com.milavan.cnuni.ui.toolkit.image.DefaultGlideCacheKey;
import com.milavan.cnuni.ui.toolkit.permission.improve.BeanPermission;
import com.milavan.cnuni.ui.toolkit.permission.improve.PermissionChecker;
import com.milavan.cnuni.ui.toolkit.permission.improve.PermissionListener;
import com.milavan.cnuni.ui.utils.FileUtils;
import com.milavan.cnuni.ui.utils.ImageTempCacheUtil;
import com.milavan.station.bridge.R;
import com.milavan.wireless.hybridx.ecology.api.image.IImageService;
import com.milavan.wireless.hybridx.ecology.api.image.listener.MutilCameraListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 照片业务相关
 *
 */
public class WvCnPhoto extends WvCnApiPlugin {
    private static final String TAG = "WvCnPhoto";
    public static final String MODULE_CAMERA = "CnCamera";
    public static final String MODULE_FILE = "CnFile";
    /**
     * Action names matched in executeWithAPM; the other action names there are written as string
     * literals.
     */
    public static final String ACTION_MUTILCAMERA = "mutilCamera";

    public static final String ACTION_EXPORT_IMAGES_BY_ORDER = "exportImagesByOrder";

    /**
     * Filled by ARouter.inject in initialize and null until then; mutilCamera depends on it.
     */
    @Autowired(name = "/hx_img/img")
    IImageService iImageService;
    /**
     * 文件选取客户端
     */
    protected volatile FileChooserClient fileChooserClient;
    /**
     * Holds the camera request from startActivityForResult in takePhoto until onActivityResult
     * reads it; volatile so a write made on one thread is seen by the next reader.
     */
    private volatile TakePhotoInfo takePhotoInfo;
    /**
     * 当前文件选取客户端的Id
     */
    protected volatile String currentFileChooserClientId;

    /**
     * Returns true when the action name is one handled here and false for any other name; handled
     * actions answer through callback, not through this return value.
     */
    @Override
    protected boolean executeWithAPM(String action, String params, WVCallBackContext callback) {
        if ("fileChooser".equals(action)) {
            fileChooser(action, params, callback);
            return true;
        } else if ("takePhoto".equals(action)) {
            takePhoto(action, params, callback);
            return true;
        } else if ("selectPhoto".equals(action)) {
            return true;
        } else if ("previewPhotos".equals(action)) {
            previewPhotos(action, params, callback);
            return true;
        } else if ("getLocalImage".equals(action)) {
            getLocalImage(action, params, callback);
            return true;
        } else if ("getImage".equals(action)) {
            getImage(action, params, callback);
            return true;
        } else if (ACTION_MUTILCAMERA.equals(action)) {
            mutilCamera(action, params, callback);
            return true;
        } else if (ACTION_EXPORT_IMAGES_BY_ORDER.equals(action)) {
            exportImagesByOrder(action, params, callback);
            return true;
        }
        return false;
    }

    /**
     * Lets ExportImagesByOrderClient do the work and passes its success data, or its error code
     * and message, straight to the web callback on the UI thread. Parsing sits outside any try
     * block, so a parse exception propagates to the caller of executeWithAPM.
     */
    private void exportImagesByOrder(String action, String params, WVCallBackContext callback) {
        final ExportImagesByOrderClient.ExportImagesByOrderRequest request = JSON.parseObject(params, ExportImagesByOrderClient.ExportImagesByOrderRequest.class);
        ExportImagesByOrderClient exportImagesByOrderClient = new ExportImagesByOrderClient(getContext(), request);
        exportImagesByOrderClient.export(
                new Callback<ExportImagesByOrderClient.ExportImagesByOrderResult>() {
                    @Override
                    public void onSuccess(ExportImagesByOrderClient.ExportImagesByOrderResult data) {
                        executeSuccessCallbackOnUiThread(action, callback, data);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage, Object data) {
                        executeFailedCallbackOnUiThread(callback, errorCode, errorMessage, false);
                    }
                }
        );
    }

    /**
     * Loads request.path through Glide and returns the bitmap as base64 in a TakePhotoResponse. It
     * runs on a new thread because submit().get() blocks until Glide finishes and must not run on
     * the main thread; any exception, a failed load included, becomes an EXCEPTION failure.
     */
    private void getImage(final String action, final String params, final WVCallBackContext callback) {
        new Thread(() -> {
            try {
                final GetImageRequest request = JSON.parseObject(params, GetImageRequest.class);
                if (request == null || TextUtils.isEmpty(request.path)) {
                    handlerParamNullResult(callback);
                    return;
                }
                RequestBuilder<Bitmap> glideBuilder = Glide.with(getContext()).asBitmap().load(request.path);
                // The override is applied only when both w and h are nonzero. If either is 0,
                // Glide uses its default size; for example, w=200 and h=0 ignores the 200.
                if (request.w != 0 && request.h != 0) {
                    glideBuilder.override(request.w, request.h);
                }
                // The alias becomes the Glide signature, so one path loaded with different aliases
                // is cached as separate entries, and equal aliases share one entry.
                if (!TextUtils.isEmpty(request.alias)) {
                    DefaultGlideCacheKey defaultGlideCacheKey = new DefaultGlideCacheKey(request.alias);
                    glideBuilder = glideBuilder.signature(defaultGlideCacheKey);
                }
                Bitmap data = glideBuilder.submit().get();
                TakePhotoResponse response = new TakePhotoResponse();
                // A null bitmap still ends in success with image left unset, so the page must
                // check that field.
                if (data == null) {
                    CLog.w(TAG, "getImage", "获取图片数据失败");
                } else {
                    String base64 = FileUtils.bitmapToBase64(data);
                    response.image = base64;
                }
                executeSuccessCallbackOnUiThread(action, callback, response);
            } catch (Exception e) {
                CLog.e(TAG, "getImage", "error=" + e.getMessage(), e);
                handlerSimpleFailedResult("EXCEPTION", e.getLocalizedMessage(), callback);
            }
        }).start();
    }

    /**
     * On a background thread, returns the path, whether the file exists, and, if it does, a base64
     * string from FileUtils.fileToBase64WithQuality using the request's w and h.
     */
    private void getLocalImage(String action, final String params, final WVCallBackContext callback) {
        ThreadUtil.runOnNonUiThreadSimple(new Runnable() {
            @Override
            public void run() {
                try {
                    final GetImageRequest request = JSON.parseObject(params, GetImageRequest.class);
                    if (request == null || TextUtils.isEmpty(request.path)) {
                        handlerParamNullResult(callback);
                        return;
                    }
                    File file = new File(request.path);
                    TakePhotoResponse response = new TakePhotoResponse();
                    response.path = request.path;
                    // A missing file is a success with fileExists false rather than a failure, so
                    // the page can tell an absent file apart from a bad request or an exception.
                    if (file.exists()) {
                        response.fileExists = true;
                        String base64 = FileUtils.fileToBase64WithQuality(request.path, 30, request.w, request.h, false);
                        response.image = base64;
                    } else {
                        response.fileExists = false;
                    }
                    executeSuccessCallbackOnUiThread(action, callback, response);
                } catch (Exception e) {
                    CLog.e(TAG, "previewPhotos error", e);
                    handlerSimpleFailedResult("EXCEPTION", e.getLocalizedMessage(), callback);
                }
            }
        });
    }

    /**
     * After the permission check, passes the parsed params and an Intent with action
     * "mutilCamera.PhotoActivity" to iImageService.mutilCamera. Its listener forwards the list of
     * result maps on success, or the numeric error code as a string on failure.
     */
    private void mutilCamera(final String action, final String params, final WVCallBackContext callback) {
        try {
            List<BeanPermission> permissionList = getTakePhotoBeanPermissions();
            PermissionChecker.check(getContext(), permissionList.toArray(new BeanPermission[0]), new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    // getContext must be an Activity here; a ClassCastException, a parse error or
                    // any other Throwable in this block is reported as a parameter-null result.
                    try {
                        // 开始拍照处理
                        final Activity context = (Activity) getContext();
                        LdsMutilCameraParams ldsMutilCameraParams = JSON.parseObject(params, LdsMutilCameraParams.class);
                        Intent intent = new Intent("mutilCamera.PhotoActivity");
                        iImageService.mutilCamera(context, intent, ldsMutilCameraParams,
                                new MutilCameraListener() {
                                    @Override
                                    public void onFail(int errCode, String errMsg) {
                                        executeFailedCallbackOnUiThread(callback, String.valueOf(errCode), errMsg, false);
                                    }

                                    @Override
                                    public void onSuccess(ArrayList<Map<String, Object>> arrayList) {
                                        executeSuccessCallbackOnUiThread(action, callback, arrayList);
                                    }
                                });

                    } catch (Throwable e) {
                        CLog.e(TAG, "mutilCamera", e);
                        handlerParamNullResult(callback);
                    }
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions, @NonNull int[] grantResults, boolean isPermanentlyDenied) {
                    CLog.e(TAG, "takePhoto error", "未授权相机权限");
                    // Denial is reported with HY_PERMISSION_DENIED whether or not it is permanent.
                    executeFailedCallbackOnUiThread(callback, ErrorCodeEnum.HY_PERMISSION_DENIED.getValue(), "no take photo permission", false);
                }
            });
        } catch (Throwable e) {
            // Catches failures while building the permission list or starting the check, such as
            // resource lookups through getContext.
            CLog.e(TAG, "takePhoto error", e);
            handlerParamNullResult(callback);
        }
    }

    /**
     * Opens the Transferee viewer on the given path list at index 0 and reports success at once,
     * without waiting for the viewer to close.
     */
    private void previewPhotos(String action, final String params, final WVCallBackContext callback) {
        CLog.d(TAG, "previewPhotos", params);
        try {
            PreviewPhotoRequest request = JSON.parseObject(params, PreviewPhotoRequest.class);
            // A missing or empty pathInfoList is rejected before the viewer is built, since the
            // viewer is told to start at index 0.
            if (request == null || request.pathInfoList == null || request.pathInfoList.length == 0) {
                handlerParamNullResult(callback);
                return;
            }
            List<DisplayConfig.PathInfo> urlList = Arrays.asList(request.pathInfoList);
            Transferee.getDefault(getContext())
                    .apply(DisplayConfig.build()
                            .setImageLoader(UniversalImageLoader.with(getContext()))
                            .setSourceUrlList(urlList)
                            .setNowThumbnailIndex(0)
                            .setEnableDownload(request.enableDownload)
                            .create()
                    ).show();

            executeSuccessCallbackOnUiThread(action, callback);
        } catch (Exception e) {
            CLog.e(TAG, "previewPhotos error", e);
            handlerParamNullResult(callback);
        }
    }

    /**
     * 选取文件
     */
    protected void fileChooser(String action, String params, WVCallBackContext callback) {
        // Each call builds a new FileChooserClient and replaces the field, so onActivityResult
        // forwards results only to the latest chooser; the new client's unique id goes into
        // currentFileChooserClientId.
        try {
            Activity context = (Activity) getContext();
            FileChooserRequest request = JSON.parseObject(params, FileChooserRequest.class);
            fileChooserClient = new FileChooserClient(context, request);
            currentFileChooserClientId = fileChooserClient.getUniqueId();
            fileChooserClient.fileChooser(new FileChooserCallback(action, callback));
        } catch (Throwable e) {
            CLog.e(TAG, "fileChooser", e);
            handlerParamNullResult(callback);
        }

    }

    /**
     * Sends a chooser result to the web callback, then clears fileChooserClient in a finally
     * block. The field is reset even if sending throws, and later activity results are no longer
     * forwarded.
     */
    public class FileChooserCallback implements Callback<FileChooserResponse> {
        String action;
        WVCallBackContext callback;

        public FileChooserCallback(String action, WVCallBackContext callback) {
            this.action = action;
            this.callback = callback;
        }

        @Override
        public void onSuccess(FileChooserResponse data) {
            try {
                executeSuccessCallbackOnUiThread(action, callback, data);
            } finally {
                fileChooserClient = null;
            }
        }

        @Override
        public void onFailure(String errorCode, String errorMsg, Object data) {
            try {
                executeFailedCallbackOnUiThread(callback, errorCode, errorMsg, false);
            } finally {
                fileChooserClient = null;
            }
        }
    }

    /**
     * 获取拍照需要的权限列表
     *
     * @return 权限列表
     */
    protected List<BeanPermission> getTakePhotoBeanPermissions() {
        // Camera is always requested. READ_EXTERNAL_STORAGE is added only below API level
        // TIRAMISU, so the list has two entries there and one from TIRAMISU on; both entries are
        // marked fatal.
        List<BeanPermission> permissionList = new LinkedList<>();
        BeanPermission camera = new BeanPermission();
        camera.isFatal = true;
        camera.permission = Manifest.permission.CAMERA;
        camera.permissionExplain = getContext().getString(R.string.permission_camera_explain);
        camera.fatalDesc = getContext().getString(R.string.permission_location_desc);
        permissionList.add(camera);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            BeanPermission store = new BeanPermission();
            store.isFatal = true;
            store.permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            store.permissionExplain = getContext().getString(R.string.permission_storage_explain) + store.permission;
            store.fatalDesc = getContext().getString(R.string.permission_storage_explain);
            permissionList.add(store);
        }
        return permissionList;
    }

    @Override
    public void initialize(Context context, IWVWebView webView) {
        // super.initialize runs first, then ARouter fills @Autowired fields such as iImageService
        // through the WvCnPhoto$$ARouter$$Autowired injector.
        super.initialize(context, webView);
        ARouter.getInstance().inject(this);
    }

    /**
     * 处理文件选取和拍照的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        CLog.i(TAG, "onActivityResult", "requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Every result, whatever its request code, goes to the current file chooser first. The
        // volatile field is copied to a local so a callback that clears it cannot null it between
        // the check and the call.
        FileChooserClient fileChooserClient = this.fileChooserClient;
        if (fileChooserClient != null) {
            fileChooserClient.onActivityResult(requestCode, resultCode, intent);
        }
        // 10002 is the request code takePhoto passes to startActivityForResult; the two values
        // must match for a camera result to be handled here.
        if (requestCode == 10002) {
            CLog.i("", TAG, "onActivityResult. 拍照结果返回");
            // On cancel, the pending request's callback gets a CANCEL failure and the method
            // returns before the delivery path.
            if (resultCode == Activity.RESULT_CANCELED) {
                CLog.i("", TAG, "onActivityResult. 拍照已取消");
                TakePhotoInfo photoInfo = this.takePhotoInfo;
                if (photoInfo != null) {
                    handlerSimpleFailedResult("CANCEL", "take photo canceled", photoInfo.callback);
                }
                return;
            }
            TakePhotoInfo photoInfo = this.takePhotoInfo;
            if (photoInfo == null || photoInfo.callback == null) {
                CLog.w("", TAG, "onActivityResult. 拍照信息为空或者回调为空");
                return;
            }
            // Delivery of the photo is left to TakePhotoInfo.callback(); the field is cleared
            // afterwards, so a later result with this code finds no pending request.
            photoInfo.callback();
            this.takePhotoInfo = null;
        }
    }

    /**
     * 拍照
     */
    protected void takePhoto(final String action, final String params, final WVCallBackContext callback) {
        // Once permissions are granted, builds a capture Intent that writes into a file chosen
        // here, records the request in takePhotoInfo and starts the camera with request code
        // 10002; onActivityResult receives the outcome.
        try {
            List<BeanPermission> permissionList = getTakePhotoBeanPermissions();
            PermissionChecker.check(getContext(), permissionList.toArray(new BeanPermission[0]), new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    // 开始拍照处理
                    Context context = mWebView.getContext();
                    TakePhotoRequest request = JSON.parseObject(params, TakePhotoRequest.class);
                    if (request == null) {
                        handlerParamNullResult(callback);
                        return;
                    }
                    // 图片路径
                    String photoPath = request.storagePath;
                    // Without storagePath, ImageTempCacheUtil makes a temp path tagged with
                    // fileNameTag, or with the action when that is empty; for example, no
                    // storagePath and no fileNameTag gives the tag "takePhoto".
                    if (TextUtils.isEmpty(photoPath)) {
                        String fileTag = "";
                        if (TextUtils.isEmpty(request.fileNameTag)) {
                            fileTag = action;
                        } else {
                            fileTag = request.fileNameTag;
                        }
                        photoPath = ImageTempCacheUtil.createPhotoUrl(context, fileTag, true);
                    }
                    File tempPicFile = new File(photoPath);

                    Activity activity = null;
                    // The WebView context may be a MutableContextWrapper; its base context is
                    // unwrapped because startActivityForResult needs an Activity.
                    if (context instanceof MutableContextWrapper) {
                        MutableContextWrapper contextWrapper = (MutableContextWrapper) context;
                        activity = (Activity) contextWrapper.getBaseContext();
                    } else {
                        activity = (Activity) context;
                    }

                    // 创建拍照Intent
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The authority is CNUniBasicInfo.getAppProcess() plus ".fileprovider" and
                    // must match a FileProvider declared in the manifest, or getUriForFile throws.
                    String authority = CNUniBasicInfo.getAppProcess() + ".fileprovider";
                    CLog.i(TAG, "authority=" + authority);
                    Uri imageUri = FileProvider.getUriForFile(WvCnPhoto.this.getContext(), authority, tempPicFile);
                    // The grant flags and EXTRA_OUTPUT let the camera app write the full image to
                    // the content URI instead of returning only a thumbnail.
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    try {
                        // takePhotoInfo is set before the camera starts so that onActivityResult
                        // finds it; a new call replaces any earlier pending request.
                        takePhotoInfo = new TakePhotoInfo();
                        takePhotoInfo.takePhotoRequest = request;
                        takePhotoInfo.storagePath = photoPath;
                        takePhotoInfo.portrait = request.portrait;
                        takePhotoInfo.callback = callback;
                        CLog.e(TAG, "onActivityResult startActivityForResult: activity=" + activity + ", context=" + context);
                        activity.startActivityForResult(cameraIntent, 10002);

                    } catch (Exception e) {
                        CLog.e("", TAG, "action=" + action + ",errMsg=" + e.getMessage(), e);
                        handlerSimpleFailedResult("EXCEPTION", e.getMessage(), callback);
                    }
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions, @NonNull int[] grantResults, boolean isPermanentlyDenied) {
                    CLog.e(TAG, "takePhoto error", "未授权相机权限");
                    executeFailedCallbackOnUiThread(callback, ErrorCodeEnum.HY_PERMISSION_DENIED.getValue(), "no take photo permission", false);
                }
            });
        } catch (Throwable e) {
            CLog.e(TAG, "takePhoto error", e);
            handlerParamNullResult(callback);
        }
    }

}
