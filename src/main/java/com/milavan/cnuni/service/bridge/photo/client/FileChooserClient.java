/*
 * Lets a bridge caller pick images from the device and returns each one as a path plus a Base64
 * copy. fileChooser wraps the caller's callback so it is cleared after its first result, then
 * requests the media or storage read permission that fits the Android version. With the permission
 * granted, it either launches the system photo picker through an IMediaPickerLauncher activity or
 * starts a gallery intent. The intent's result arrives later in onActivityResult. Both routes pass
 * each chosen Uri to fileChooserReadPathAddToList. That method compresses the image into the app's
 * temp cache and encodes a lower-quality Base64 version. The host activity must forward
 * onActivityResult to this client for the intent route to finish.
 */
package com.milavan.cnuni.service.bridge.photo.client;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.basic.picker.IMediaPickerLauncher;
import com.milavan.cnuni.service.bridge.base.ErrorCodeEnum;
import com.milavan.cnuni.service.bridge.base.models.Callback;
import com.milavan.cnuni.service.bridge.photo.request.FileChooserRequest;
import com.milavan.cnuni.service.bridge.photo.request.FileChooserResponse;
import com.milavan.cnuni.ui.toolkit.permission.improve.BeanPermission;
import com.milavan.cnuni.ui.toolkit.permission.improve.PermissionChecker;
import com.milavan.cnuni.ui.toolkit.permission.improve.PermissionListener;
import com.milavan.cnuni.ui.utils.FileUtils;
import com.milavan.cnuni.ui.utils.ImageTempCacheUtil;
import com.milavan.station.bridge.R;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 文件选择类
 */
public class FileChooserClient {
    private static final String TAG = "FileChooserClient";
    /**
     * 从系统相册获取多文件
     */
    private static final int SELECT_PICTURE_SUCCESS = 10001;
    /**
     * Request code for the ACTION_GET_CONTENT fallback. onActivityResult handles both codes the
     * same way, except for the cancel rule that applies only to SELECT_PICTURE_SUCCESS.
     */
    private static final int SELECT_PICTURE_SUCCESS_GET_CONTENT = 10003;
    protected Activity activity;
    protected String uniqueId;
    /**
     * Non-null only between fileChooser and the first result delivered. onActivityResult ignores
     * results while it is null, so a second result for the same session is dropped.
     */
    protected Callback<FileChooserResponse> callback;
    protected final FileChooserRequest request;
    /**
     * Set when ACTION_PICK could not be started. onActivityResult reads it to decide whether an
     * empty cancel should end the session.
     */
    private boolean toAlbumPickError = false; // 跳转系统相册（ACTION_PICK）出错

    public static final int IMAGE_QUALITY_FOR_BASE64 = 30; // 生成 Base64 图片时的压缩质量

    public FileChooserClient(@NonNull Activity activity, @NonNull FileChooserRequest request) {
        this.activity = activity;
        this.request = request;
        // The creation time in milliseconds serves as the id.
        uniqueId = String.valueOf(System.currentTimeMillis());
    }

    /**
     * Adds exactly one entry per non-null Uri, even on failure, so callers get one Path per
     * selected image. A null Uri is skipped without an entry.
     */
    private void fileChooserReadPathAddToList(List<FileChooserResponse.Path> results, Uri uri) {

        if (uri == null) {
            return;
        }
        String path = FileUtils.getRealPathFromUri(getContext(), uri);

        // Falling back to the Uri text keeps File from getting an empty path. For a content Uri
        // that file will not exist, which sends the work to the stream route below.
        if (TextUtils.isEmpty(path)) {
            path = uri.toString();
        }
        File file = new File(path);

        // This is the first guess at success. The Uri route below overwrites it.
        boolean isSuccess = file.exists();

        String photoFileName;
        if (StringUtils.isNotBlank(request.fileNameTag)) {
            photoFileName = "choosePic_" + request.fileNameTag;
        } else {
            photoFileName = "choosePic";
        }

        String fileDestUri = ImageTempCacheUtil.createPhotoUrl(getContext(), photoFileName, true);
        String image = null;
        // File route: compress into the cache at the request's quality. path becomes whatever
        // compressImage returns, and the Base64 is made from that at quality 30.
        if (!TextUtils.isEmpty(path) && file.exists()) {
            path = FileUtils.compressImage(path, request.obtainQuality(), fileDestUri);
            image = FileUtils.compressImageAndGetBase64(path, IMAGE_QUALITY_FOR_BASE64, false);
        }

        // Uri route, taken when the file route was skipped or gave no Base64. If compressing from
        // the Uri works, path becomes the cache copy. Otherwise Base64 is read straight from the
        // Uri and path stays as resolved. isSuccess becomes true whenever nothing throws, even if
        // image is still null.
        if (image == null) {
            boolean compressImageResult = false;
            try {
                compressImageResult = FileUtils.compressImage(getContext(), uri, request.obtainQuality(), fileDestUri);
                if (compressImageResult) {
                    path = fileDestUri;
                    image = FileUtils.compressImageAndGetBase64(fileDestUri, IMAGE_QUALITY_FOR_BASE64, false);
                } else {
                    image = FileUtils.compressImageAndGetBase64(getContext(), uri, IMAGE_QUALITY_FOR_BASE64);
                }
                isSuccess = true;
            } catch (Exception e) {
                isSuccess = false;
                CLog.e("", TAG, "fileChooserReadPathAddToList error", e);
            }

        }

        FileChooserResponse.Path tempPath = new FileChooserResponse.Path(isSuccess, path);
        tempPath.image = image;
        results.add(tempPath);
    }

    /**
     * Results come back through onActivityResult, not through a callback. If no app handles
     * ACTION_PICK, startActivityForResult throws and the GET_CONTENT intent is used instead. That
     * intent does not set EXTRA_ALLOW_MULTIPLE.
     */
    private void toAlbum(Activity activity, boolean enableMultiple) {
        // 跳转相册
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, enableMultiple);
            activity.startActivityForResult(intent, SELECT_PICTURE_SUCCESS);
            // Reset on success so that a failure in an earlier session does not swallow a later
            // cancel.
            toAlbumPickError = false;
        } catch (Exception e) {
            toAlbumPickError = true;
            CLog.e(TAG, "toAlbum ACTION_PICK error", e);
            // ACTION_PICK 失败时，改用 ACTION_GET_CONTENT 选择图片
            Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
            getContentIntent.setType("image/*");
            activity.startActivityForResult(getContentIntent, SELECT_PICTURE_SUCCESS_GET_CONTENT);
        }
    }

    /**
     * Photo-picker route: results come through the launcher's lambdas, and onActivityResult is not
     * involved. The activity must implement IMediaPickerLauncher, otherwise EXCEPTION is reported.
     */
    private void toAlbumUserSelected(Activity activity, boolean enableMultiple, @NonNull Callback<FileChooserResponse> callback) {
        if (activity instanceof IMediaPickerLauncher) {
            IMediaPickerLauncher mediaPickerLauncher = (IMediaPickerLauncher) activity;
            if (enableMultiple) {
                mediaPickerLauncher.launchForPickMultipleVisualMedia(
                        new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build(), urls -> {
                            CLog.i("", TAG, "launchForPickMultipleVisualMedia. 文件选择结果返回");
                            // Only a null list counts as a cancel. An empty list still succeeds,
                            // with an empty paths list.
                            if (urls == null) {
                                CLog.i("", TAG, "launchForPickMultipleVisualMedia. 文件选择结果返回. urls is null");
                                callback.onFailure("CANCEL", "data is null", null);
                                return;
                            }
                            List<FileChooserResponse.Path> results = new LinkedList<>();
                            // Each Uri is compressed and encoded in turn inside this lambda before
                            // the single onSuccess call.
                            urls.forEach(uri -> fileChooserReadPathAddToList(results, uri));
                            FileChooserResponse response = new FileChooserResponse();
                            response.paths = results;
                            callback.onSuccess(response);
                        });
            } else {
                mediaPickerLauncher.launchForPickVisualMedia(
                        new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build(), uri -> {
                            CLog.i("", TAG, "launchForPickVisualMedia. 文件选择结果返回");
                            if (uri == null) {
                                CLog.i("", TAG, "launchForPickVisualMedia. 文件选择结果返回. url is null");
                                callback.onFailure("CANCEL", "data is null", null);
                                return;
                            }
                            List<FileChooserResponse.Path> results = new LinkedList<>();
                            fileChooserReadPathAddToList(results, uri);
                            FileChooserResponse response = new FileChooserResponse();
                            response.paths = results;
                            callback.onSuccess(response);
                        });
            }
        } else {
            CLog.e(TAG, "toAlbumUserSelected", "activity is not IMediaPickerLauncher");
            callback.onFailure(ErrorCodeEnum.EXCEPTION.getValue(), "activity is not IMediaPickerLauncher", null);
        }
    }

    public void fileChooser(@NonNull Callback<FileChooserResponse> fileChooserResponseCallback) {
        try {
            // The wrapper clears the field in finally, so only one result is delivered per session
            // even if the caller's callback throws. Later intent results then find a null callback
            // and are ignored.
            this.callback = new Callback<FileChooserResponse>() {
                @Override
                public void onFailure(String code, String message, Object data) {
                    try {
                        fileChooserResponseCallback.onFailure(code, message, data);
                    } finally {
                        FileChooserClient.this.callback = null;
                    }
                }

                @Override
                public void onSuccess(FileChooserResponse data) {
                    try {
                        fileChooserResponseCallback.onSuccess(data);
                    } finally {
                        FileChooserClient.this.callback = null;
                    }
                }
            };

            // 权限列表
            final List<BeanPermission> permissionList = new LinkedList<>();
            final BeanPermission storagePermission = new BeanPermission();
            storagePermission.isFatal = true;
            // Below API 33 the legacy READ_EXTERNAL_STORAGE is asked for. Example: on API 34 with
            // the photo picker available, where the user granted only selected photos
            // (USER_SELECTED granted, READ_MEDIA_IMAGES not), USER_SELECTED is requested so the
            // check passes. Every other 33+ case asks for READ_MEDIA_IMAGES.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // 13以前
                storagePermission.permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            } else {
                // Android 14 及以上且系统照片选择器可用时，若只授权了 READ_MEDIA_VISUAL_USER_SELECTED，则请求该权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(getContext())) {
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        storagePermission.permission = Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED;
                    } else {
                        storagePermission.permission = Manifest.permission.READ_MEDIA_IMAGES;
                    }
                } else {
                    storagePermission.permission = Manifest.permission.READ_MEDIA_IMAGES;
                }
            }
            storagePermission.permissionExplain = this.getContext().getString(R.string.permission_storage_explain);
            storagePermission.fatalDesc = this.getContext().getString(R.string.permission_storage_failed_desc);
            permissionList.add(storagePermission);

            // android 14 上，多请求一次 READ_MEDIA_VISUAL_USER_SELECTED 权限，以确保有 READ_MEDIA_VISUAL_USER_SELECTED
            if (Manifest.permission.READ_MEDIA_IMAGES.equals(storagePermission.permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                final BeanPermission storagePermission2 = new BeanPermission();
                storagePermission2.isFatal = false;
                storagePermission2.permission = Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED;
                storagePermission2.permissionExplain = this.getContext().getString(R.string.permission_storage_explain);
                storagePermission2.fatalDesc = this.getContext().getString(R.string.permission_storage_failed_desc);
                permissionList.add(storagePermission2);
            }

            PermissionChecker.check(this.getContext(), permissionList.toArray(new BeanPermission[0]), true, true, new PermissionListener() {
                @Override
                public void permissionDenied(@NonNull String[] requiredPermissionDeniedArray, @NonNull int[] deniedGrantResults, boolean fatalPermissionAllDenied) {
                    CLog.e(TAG, "fileChooser", "未授权文件权限");
                    // Goes through the wrapper, which also ends the session.
                    FileChooserClient.this.callback.onFailure("HY_PERMISSION_DENIED", "no take photo permission", null);
                }

                @Override
                public void permissionGranted(@NonNull String[] requiredPermissionDeniedArray) {
                    final FileChooserRequest.FileTypeEnum fileTypeEnum = request.fileType;
                    // getContext returns the activity field, so this cast holds.
                    final Activity activity = (Activity) getContext();
                    if (fileTypeEnum == null) {
                        FileChooserClient.this.callback.onFailure("INVALID_PARAM", "fileType不能为空", null);
                        return;
                    }
                    // A null enableMultiple means single selection.
                    final boolean enableMultiple = request.enableMultiple != null ? request.enableMultiple : false;
                    // Android 13 且系统照片选择器可用时，使用照片选择器
                    final boolean showPhotoPickerForSingleSelect = Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU && ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(getContext());
                    if (fileTypeEnum == FileChooserRequest.FileTypeEnum.IMAGE) {
                        // The photo picker is used if the API-33 flag is set, or READ_MEDIA_IMAGES
                        // is not in the array the listener passed, or READ_MEDIA_IMAGES is not
                        // actually granted. Only when none of these hold does the gallery intent
                        // run.
                        if (showPhotoPickerForSingleSelect || !Arrays.asList(requiredPermissionDeniedArray).contains(Manifest.permission.READ_MEDIA_IMAGES) || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                            // 使用系统照片选择器
                            toAlbumUserSelected(activity, enableMultiple, FileChooserClient.this.callback);
                        } else {
                            // 已授权 READ_MEDIA_IMAGES，跳转相册
                            toAlbum(activity, enableMultiple);
                        }
                    }
                }
            });
        } catch (Throwable ex) {
            CLog.e(TAG, "fileChooser", ex);
            // Here callback is the field, already set to the wrapper at the start of the try, so
            // this also clears the session.
            callback.onFailure(ErrorCodeEnum.EXCEPTION.getValue(), ex.getMessage(), null);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Every Context use in this class is the activity passed to the constructor.
     */
    protected Context getContext() {
        return this.activity;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Request codes other than the two picture codes are ignored. With no open session the result
     * is only logged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CLog.i("", TAG, "onActivityResult. requestCode=" + requestCode + ",resultCode=" + resultCode);
        if (callback == null) {
            CLog.w(TAG, "onActivityResult", "callback == null");
            return;
        }
        switch (requestCode) {
            case SELECT_PICTURE_SUCCESS:
            case SELECT_PICTURE_SUCCESS_GET_CONTENT:
                CLog.i("", TAG, "onActivityResult. 文件选择结果返回");
                if (data == null) {
                    // After ACTION_PICK failed, an empty cancel for its request code is swallowed.
                    // The session stays open for the GET_CONTENT result.
                    if (resultCode == Activity.RESULT_CANCELED && requestCode == SELECT_PICTURE_SUCCESS && this.toAlbumPickError) {
                        CLog.i("", TAG, "onActivityResult. toAlbumPickError时，文件选择取消不触发回调");
                    } else {
                        CLog.i("", TAG, "onActivityResult. 文件选择结果返回. data is null");
                        callback.onFailure("CANCEL", "data is null", null);
                    }
                    return;
                }
                List<FileChooserResponse.Path> results = new LinkedList<>();
                Uri uri;
                DocumentFile documentFile;
                int successCount = 0;
                // ClipData carries a multiple selection and getData a single one. If both are
                // null, successCount stays 0 and the session fails as a cancel.
                if (data.getClipData() != null) {
                    int count = data.getClipData().getItemCount();
                    for (int i = 0; i < count; i++) {
                        uri = data.getClipData().getItemAt(i).getUri();
                        this.fileChooserReadPathAddToList(results, uri);
                        // successCount counts Uris that DocumentFile can read, whether or not
                        // compression worked. If none are readable, the session fails even though
                        // results has entries.
                        documentFile = DocumentFile.fromSingleUri(getContext(), uri);
                        if (documentFile != null && documentFile.canRead()) {
                            successCount++;
                        }
                    }
                } else if (data.getData() != null) {
                    uri = data.getData();
                    this.fileChooserReadPathAddToList(results, uri);
                    documentFile = DocumentFile.fromSingleUri(getContext(), uri);
                    if (documentFile != null && documentFile.canRead()) {
                        successCount++;
                    }
                }
                if (successCount == 0) {
                    callback.onFailure("CANCEL", "permission all failed", null);
                    return;
                }
                FileChooserResponse response = new FileChooserResponse();
                response.paths = results;
                // The logged JSON includes each entry's Base64 image.
                CLog.i("", TAG, "fileChooserResponse. " + JSON.toJSONString(response));
                callback.onSuccess(response);
                break;
        }
    }
}
