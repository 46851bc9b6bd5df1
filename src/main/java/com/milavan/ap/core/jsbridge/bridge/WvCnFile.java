/*
 * Serves image and file actions to web pages through the JS bridge: getImage loads a path with
 * Glide and returns base64, getLocalImage reads a disk file, previewPhotos opens a viewer, and
 * fileChooser lets the page pick images. The chooser flow has several steps. fileChooser first
 * requests the storage or media permissions that fit the API level. Its callback then calls
 * jumpToSelectImg, which stores the caller's param in fileChooserInfo and starts either the system
 * gallery or UserSelectImgActivity for a result. Later, onActivityResult reads that shared field,
 * compresses each returned image to a temp file plus base64, and answers the stored caller. Only
 * one pending chooser request is held at a time.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.base.util.FileUtils;
import com.milavan.ap.base.util.ImageTempCacheUtil;
import com.milavan.ap.core.R;
import com.milavan.ap.core.activity.UserSelectImgActivity;
import com.milavan.ap.core.jsbridge.bridge.bean.FileChooserInfo;
import com.milavan.ap.core.jsbridge.bridge.bean.FileChooserRequest;
import com.milavan.ap.core.jsbridge.bridge.bean.FileChooserResponse;
import com.milavan.ap.core.jsbridge.bridge.bean.GetImageRequest;
import com.milavan.ap.core.jsbridge.bridge.bean.PreviewPhotoRequest;
import com.milavan.ap.core.jsbridge.bridge.bean.TakePhotoResponse;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.feature.intf.permission.bean.PermissionTrigger;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.enums.ErrorCodeEnum;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.ui.picture.DisplayConfig;
import com.milavan.cnuni.ui.picture.Transferee;
import com.milavan.cnuni.ui.picture.load.UniversalImageLoader;
import com.milavan.cnuni.ui.toolkit.image.DefaultGlideCacheKey;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 文件/图片插件
 */
public class WvCnFile extends BaseWVApiPlugin {

    public static final String MODULE = "CnFile";
    private static final String TAG = "WvCnFile";
    /**
     * 获取图片的base64数据
     */
    private static final String ACTION_GET_IMAGE = "getImage";
    /**
     * 判断本地文件是否存在
     */
    private static final String ACTION_GET_LOCAL_IMAGE = "getLocalImage";
    /**
     * 图片预览
     */
    private static final String ACTION_PREVIEW_PHOTOS = "previewPhotos";
    /**
     * Starts the permission check and then an image picker; the answer to the page is sent later
     * from onActivityResult, not from the action method.
     */
    private static final String ACTION_FILE_CHOOSER = "fileChooser";
    /**
     * 按订单导出图片
     */
    private static final String ACTION_EXPORT_IMAGES_BY_ORDER = "exportImagesByOrder";

    /**
     * Used for the base64 strings in chooser results and getLocalImage; the chooser's temp file
     * itself is written at quality 70.
     */
    public static final int IMAGE_QUALITY_FOR_BASE64 = 30; // base64保留图片的压缩质量

    /**
     * Shared by the ACTION_PICK gallery and UserSelectImgActivity, so onActivityResult handles
     * both results the same way.
     */
    private static final int REQUEST_CODE_SELECT_PHOTO = 10001;
    /**
     * toAlbum 拉起MediaStore.ACTION_PICK异常，使用ACTION_CONTENT
     */
    private static final int REQUEST_CODE_SELECT_PHOTO_CONTENT = 10003;

    /**
     * Holds the pending chooser caller between jumpToSelectImg and onActivityResult; volatile so
     * the latest write is seen by whichever thread delivers the result. A new request replaces it,
     * so the result goes to the newest caller.
     */
    private volatile FileChooserInfo fileChooserInfo;


    /**
     * Set by WvCnFile$$ARouter$$Autowired.inject; it stays null until that runs, and fileChooser
     * dereferences it directly.
     */
    @Autowired(name = "/ap_feature_common/permission")
    public IPermission iPermission;
    /**
     * toAlbum方法拉起MediaStore.ACTION_PICK异常情况下标记
     */
    private boolean toAlbumPickError = false;

    @Override
    public String getLogTag() {
        return TAG;
    }


    /**
     * Answers success with no data and never reads the params.
     */
    @WindVaneAction(nameList = ACTION_EXPORT_IMAGES_BY_ORDER)
    private void exportImagesByOrder(WvActionParam param) {
        handlerSuccessResult(param, null);
    }

    /**
     * 兼容 fileChooser 获取文件Path
     */
    private void fileChooserReadPathAddToList(List<FileChooserResponse.Path> paths, Uri _fileUri, String fileNameTag) {
        // A null uri adds nothing, so the response can hold fewer paths than the items returned.
        if (_fileUri == null) {
            return;
        }
        try {

            // The temp file path is built from the caller's fileNameTag and "album"; compressImage
            // then writes the uri's image into it at quality 70.
            String resultFilePath = ImageTempCacheUtil.createPhotoUrl(getContext(), fileNameTag, "album");
            FileUtils.compressImage(getContext(), _fileUri, 70, resultFilePath);

            // The base64 is taken from the compressed temp file at quality 30, so the page gets a
            // smaller inline image while path points to the quality-70 file.
            String image = FileUtils.compressImageAndGetBase64(resultFilePath, IMAGE_QUALITY_FOR_BASE64, false);

            FileChooserResponse.Path path = new FileChooserResponse.Path(true, resultFilePath);
            path.image = image;
            paths.add(path);
        } catch (Exception e) {
            // A failing item is only logged; the remaining items are still processed.
            CLog.e(TAG, "fileChooserReadPathAddToList error", e);
        }
    }

    /**
     * 拉起相册或者用户自选
     *
     * @param toAlbum true拉起相册
     */
    private void jumpToSelectImg(WvActionParam param, boolean toAlbum) {

        // request is null when the params are missing or parse to nothing; the fileType check
        // below covers that case.
        FileChooserRequest request = JSON.parseObject(param.params, FileChooserRequest.class);
        FileChooserRequest.FileTypeEnum fileTypeEnum = request != null ? request.fileType : null;
        // The cast runs before any validation, so a context that is not an Activity throws here
        // even for invalid params.
        Activity context = (Activity) getContext();
        // Fails before fileChooserInfo is set, so an invalid request leaves no pending state
        // behind.
        if (fileTypeEnum == null) {
            handlerFailedResult(param, ErrorCodeEnum.INVALID_PARAM.getValue(), "fileType is empty", null);
            return;
        }

        // A missing enableMultiple means single selection.
        boolean enableMultiple = request.enableMultiple != null ? request.enableMultiple : false;

        // The info object is filled before it is published to the volatile field, so
        // onActivityResult never sees it without its param.
        FileChooserInfo tempFileChooserInfo = new FileChooserInfo();
        tempFileChooserInfo.wvActionParam = param;
        fileChooserInfo = tempFileChooserInfo;
        // toAlbum is true only when full image read permission was granted; with partial access
        // the custom selector is used instead.
        if (toAlbum) {
            // 相册选择，跳转到系统相册
            toAlbum(context, enableMultiple);
        } else {
            // 用户自选，跳转到自定义Act（若系统版本小于26，则不跳转）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // UserSelectImgActivity reads the "enableMultiple" extra and returns under
                // REQUEST_CODE_SELECT_PHOTO.
                toUserSelector(context, enableMultiple);
            } else {
                // Below API 26 the selector is not started, and the caller gets
                // PERMISSION_EXCEPTION.
                handlerFailedResult(param, ErrorCodeEnum.PERMISSION_EXCEPTION.getValue(), "android version < 26", null);
            }
        }
    }

    private void toAlbum(Activity activity, boolean enableMultiple) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // With multiple selection, the picked items come back as ClipData, which
            // onActivityResult checks first.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, enableMultiple);
            activity.startActivityForResult(intent, REQUEST_CODE_SELECT_PHOTO);
            // Resetting the flag after a successful launch means a later cancel is reported
            // normally instead of being swallowed.
            toAlbumPickError = false;
        } catch (Exception e) {
            // Set when ACTION_PICK cannot be started, for example when no activity handles it;
            // onActivityResult uses it to ignore the matching cancelled result.
            toAlbumPickError = true;
            CLog.e(TAG, "toAlbum ACTION_PICK error", e);
            //ACTION_GET_CONTENT
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // CATEGORY_OPENABLE limits results to URIs that can be opened as streams, which
            // compressImage needs.
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            activity.startActivityForResult(intent, REQUEST_CODE_SELECT_PHOTO_CONTENT);
        }
    }

    private void toUserSelector(Activity activity, boolean enableMultiple) {
        Intent intent = new Intent(activity, UserSelectImgActivity.class);
        intent.putExtra("enableMultiple", enableMultiple);
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_PHOTO);
    }


    @WindVaneAction(nameList = ACTION_FILE_CHOOSER)
    public void fileChooser(WvActionParam param) {

        List<PermissionTrigger> triggerList = new ArrayList<>();

        PermissionTrigger trigger1 = new PermissionTrigger();
        trigger1.desc = getContext().getApplicationContext().getString(R.string.storage_permission_desc);
        trigger1.failDes = getContext().getApplicationContext().getString(R.string.permission_miss_content);
        triggerList.add(trigger1);
        // Chooses the permission for each API level. Below 33 it asks for READ_EXTERNAL_STORAGE,
        // and on 33 for READ_MEDIA_IMAGES. On 34 and above it asks for READ_MEDIA_IMAGES plus the
        // partial-access READ_MEDIA_VISUAL_USER_SELECTED.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            trigger1.permission = "android.permission.READ_EXTERNAL_STORAGE";
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            trigger1.permission = "android.permission.READ_MEDIA_IMAGES";
        } else {
            // When partial photo access is already granted, the description is cleared so no
            // explanation is shown again.
            if (iPermission.hasPermissions(getContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                // 选择照片权限场景下，不显示描述
                trigger1.desc = "";
            }
            trigger1.permission = "android.permission.READ_MEDIA_IMAGES";
            // The missing-permission dialog is suppressed for full access, because a partial grant
            // is still enough to continue.
            trigger1.showMissingDialog = false;

            PermissionTrigger trigger2 = new PermissionTrigger();
            trigger2.permission = "android.permission.READ_MEDIA_VISUAL_USER_SELECTED";
            triggerList.add(trigger2);
        }
        // The callback reads each trigger's result flag, not isAllGranted, so a partial grant can
        // still go on.
        iPermission.doCheckAndRequest(getContext(), triggerList.toArray(new PermissionTrigger[0]), (isAllGranted, permissionList) -> {
            boolean hasPermissions = false;
            boolean userSelectPhoto = false;
            for (PermissionTrigger permissionTrigger : permissionList) {
                if (permissionTrigger.result
                        && ("android.permission.READ_MEDIA_IMAGES".equals(permissionTrigger.permission)
                        || "android.permission.READ_EXTERNAL_STORAGE".equals(permissionTrigger.permission))) {
                    hasPermissions = true;
                } else if (permissionTrigger.result && "android.permission.READ_MEDIA_VISUAL_USER_SELECTED".equals(permissionTrigger.permission)) {
                    userSelectPhoto = true;
                }
            }
            // Full access opens the system gallery; partial access only opens the custom selector.
            // Example: on API 34 the user allows selected photos only, so READ_MEDIA_IMAGES is
            // false and USER_SELECTED is true, and the call becomes jumpToSelectImg(param, false).
            // With neither granted, the page gets PERMISSION_EXCEPTION.
            if (hasPermissions || userSelectPhoto) {
                jumpToSelectImg(param, hasPermissions);
            } else {
                handlerFailedResult(param, ErrorCodeEnum.PERMISSION_EXCEPTION.getValue(), "", null);
            }
        });
    }


    /**
     * 同步获取本地图片，返回
     * 入参：path 本地图片路径
     */
    @WindVaneAction(nameList = ACTION_GET_IMAGE, callbackOnUiThread = false, uiThread = false)
    public void getImage(WvActionParam param) throws ExecutionException, InterruptedException {
        // This runs off the UI thread, which matters because submit().get() below blocks until
        // Glide finishes.
        GetImageRequest request = JSON.parseObject(param.params, GetImageRequest.class);

        if (request == null || TextUtils.isEmpty(request.path)) {
            handlerFailedResult(param, ErrorCodeEnum.INVALID_PARAM.getValue(), "path is empty", null);
            return;
        }

        RequestBuilder<Bitmap> requestBuilder = Glide.with(getContext()).asBitmap().load(request.path);
        // The size is overridden only when both w and h are nonzero; otherwise submit() loads the
        // image at its original size.
        if (request.w != 0 && request.h != 0) {
            requestBuilder.override(request.w, request.h);
        }
        // The alias becomes part of Glide's cache key, so the same path with different aliases is
        // cached separately.
        if (!TextUtils.isEmpty(request.alias)) {
            requestBuilder = requestBuilder.signature(new DefaultGlideCacheKey(request.alias));
        }
        // Blocks until the load ends; a load failure throws ExecutionException out of this method
        // instead of answering the page.
        Bitmap bitmap = requestBuilder.submit().get();
        TakePhotoResponse response = new TakePhotoResponse();
        // A null bitmap still returns success, just with no image field.
        if (bitmap == null) {
            CLog.w(TAG, "getImage", "获取图片数据失败");
        } else {
            String image = FileUtils.bitmapToBase64(bitmap);
            response.image = image;
        }
        handlerSuccessResult(param, response);

    }


    @WindVaneAction(nameList = ACTION_GET_LOCAL_IMAGE, callbackOnUiThread = false, uiThread = false)
    public void getLocalImage(WvActionParam param) {
        GetImageRequest request = JSON.parseObject(param.params, GetImageRequest.class);

        if (request == null || TextUtils.isEmpty(request.path)) {
            handlerFailedResult(param, ErrorCodeEnum.INVALID_PARAM.getValue(), "path is empty", null);
            return;
        }
        // The path is treated as a local filesystem path, not a URL.
        File file = new File(request.path);
        TakePhotoResponse response = new TakePhotoResponse();
        response.path = request.path;

        // A missing file is a success with fileExists false, so callers must check the flag rather
        // than expect a failure. An existing file is encoded at quality 30, scaled by w and h.
        if (file.exists()) {
            response.fileExists = true;
            String image = FileUtils.fileToBase64WithQuality(request.path, IMAGE_QUALITY_FOR_BASE64, request.w, request.h, false);
            response.image = image;
        } else {
            response.fileExists = false;
        }

        handlerSuccessResult(param, response);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            CLog.i("", TAG, "onActivityResult. requestCode=" + requestCode + ",resultCode=" + resultCode);
            // Only the two chooser request codes are handled; any other result is ignored.
            if (requestCode == REQUEST_CODE_SELECT_PHOTO || requestCode == REQUEST_CODE_SELECT_PHOTO_CONTENT) {
                CLog.i("", TAG, "onActivityResult. 文件选择结果返回");
                // The field is copied once so the null checks and the later uses all see the same
                // request, even if a new chooser replaces it meanwhile.
                FileChooserInfo fileChooserInfo1 = fileChooserInfo;
                // A result with no pending request is dropped without answering anyone.
                if (fileChooserInfo1 == null || fileChooserInfo1.wvActionParam == null) {
                    CLog.w("", TAG, "onActivityResult. 文件选择信息为空或者回调为空");
                    return;
                }

                if (data == null) {
                    // While toAlbumPickError is set, a cancelled null-data result under
                    // REQUEST_CODE_SELECT_PHOTO is ignored and fileChooserInfo stays pending. That
                    // leaves the REQUEST_CODE_SELECT_PHOTO_CONTENT result from the fallback picker
                    // free to answer the caller.
                    if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_CODE_SELECT_PHOTO && toAlbumPickError) {
                        CLog.i("", TAG, "onActivityResult. toAlbumPickError时，文件选择取消不触发回调");
                        return;
                    }
                    CLog.i("", TAG, "onActivityResult. 文件选择结果返回. data is null");
                    // Any other null-data result is reported as CANCEL; fileChooserInfo is not
                    // cleared on this path.
                    handlerFailedResult(fileChooserInfo1.wvActionParam, "CANCEL", "data is null", null);
                    return;
                }
                JSONObject fileChooser = null;
                String fileNameTag = null;
                // fileNameTag comes from the original request params and names the temp files for
                // every returned image.
                if (fileChooserInfo1.wvActionParam.params != null) {
                    fileChooser = JSON.parseObject(fileChooserInfo1.wvActionParam.params);
                    if (fileChooser != null) {
                        fileNameTag = fileChooser.getString("fileNameTag");
                    }
                }


                // 从系统回调参数中获取uri
                Uri _fileUri = null;
                LinkedList<FileChooserResponse.Path> paths = new LinkedList<>();
                // ClipData, which holds multiple selection, takes precedence over getData; if
                // neither is present, an empty paths list is returned as success.
                if (data.getClipData() != null) {
                    //针对多选的情况
                    int count = data.getClipData().getItemCount();
                    // Items are handled in ClipData order, so paths keeps the user's selection
                    // order minus any items that failed.
                    for (int i = 0; i < count; i++) {
                        _fileUri = data.getClipData().getItemAt(i).getUri();
                        CLog.i(TAG, "_fileUri : " + _fileUri.toString());
                        fileChooserReadPathAddToList(paths, _fileUri, fileNameTag);
                    }
                } else {
                    if (data.getData() != null) {
                        _fileUri = data.getData();
                        CLog.i(TAG, "fileUri : " + _fileUri.toString());
                        fileChooserReadPathAddToList(paths, _fileUri, fileNameTag);
                    }
                }


                FileChooserResponse fileChooserResponse = new FileChooserResponse();
                fileChooserResponse.paths = paths;
                handlerSuccessResult(fileChooserInfo1.wvActionParam, fileChooserResponse);

                // Cleared only after a success response; the null-data and exception paths leave
                // the request pending.
                fileChooserInfo = null;

            }
        } catch (Exception exp) {
            // An exception is only logged, and the waiting page gets no answer.
            ApLog.e(TAG, "onActivityResult", "errMsg=" + exp.getMessage(), exp);
        }
    }


    /**
     * 图片预览
     */
    @WindVaneAction(nameList = ACTION_PREVIEW_PHOTOS, callbackOnUiThread = false)
    public void previewPhotos(WvActionParam param) {
        PreviewPhotoRequest request = JSON.parseObject(param.params, PreviewPhotoRequest.class);

        // A missing or empty pathInfoList fails with INVALID_PARAM before any viewer is created.
        if (request == null || request.pathInfoList == null || request.pathInfoList.length == 0) {
            handlerFailedResult(param, ErrorCodeEnum.INVALID_PARAM.getValue(), "path is empty", null);
            return;
        }

        List<DisplayConfig.PathInfo> pathInfoList = Arrays.asList(request.pathInfoList);

        // The viewer opens on the first image, with downloading allowed only when the request's
        // enableDownload says so.
        Transferee.getDefault(getContext())
                .apply(DisplayConfig.build()
                        .setImageLoader(UniversalImageLoader.with(getContext()))
                        .setSourceUrlList(pathInfoList)
                        .setNowThumbnailIndex(0)
                        .setEnableDownload(request.enableDownload)
                        .create())
                .show();

        // Success is returned right after show(), not when the viewer is closed.
        handlerSuccessResult(param, null);
    }

}
