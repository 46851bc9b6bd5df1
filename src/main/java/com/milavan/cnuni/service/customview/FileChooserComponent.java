/*
 * Backs a WebView file input. The caller stores the page's ValueCallback with setCallback, calls
 * showDialog with the chooser parameters, and forwards activity results to processActivityResult.
 * showDialog opens the camera directly when capture is enabled for an image type. Otherwise it
 * shows a bottom list with take photo (only for image types), choose file and cancel. Each action
 * first requests a runtime permission and then starts an activity, and its request code decides
 * how processActivityResult builds the Uri array. Cancel, permission denial and any non-OK result
 * answer the callback with null.
 */
package com.milavan.cnuni.service.customview;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.basic.CNUniBasicInfo;
import com.milavan.cnuni.basic.constants.AppConstants;
import com.milavan.cnuni.basic.utils.DateUtils;
import com.milavan.cnuni.basic.utils.SystemUtil;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.customview.widgets.commonpopwindow.IItemCLick;
import com.milavan.cnuni.service.utils.CameraUtils;
import com.milavan.cnuni.ui.permission.BeanPermission;
import com.milavan.cnuni.ui.permission.CnPermission;
import com.milavan.cnuni.ui.permission.PermissionListener;
import com.milavan.cnuni.ui.toast.ToastUtil;
import com.milavan.cnuni.ui.toolkit.io.FileUtil;
import com.milavan.cnuni.ui.utils.FileUtils;
import com.milavan.cnuni.ui.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FileChooserComponent {
    private static final String                TAG                   = "FileChooserComponent";
    /**
     * Request codes the host activity must pass unchanged into processActivityResult, which
     * switches on them.
     */
    private static final int                   FILE_CAMERA_RESULT_CODE         = 129;    // 拍照
    private static final int                   FILE_CAMERA_VIDEO_RESULT_CODE = 130;       // 摄像
    private static final int                   FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 2;
    private final        Activity mActivity;
    private final        View                  mRootView;
    /**
     * Pending page callback; each answer path clears it after calling it, so a result arriving
     * once it is null is ignored.
     */
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private CommonEditPopListComponet mPopWindow;
    /**
     * File the camera writes to; it is set when camera permission is granted and is read back in
     * processActivityResult when the result Intent carries no Uri.
     */
    private String cameraFilePath;

    /**
     * Maps each label to its list position, or -1 for an option not shown; it is rebuilt on every
     * showDialog.
     */
    private final Map<String, Integer> map          = new HashMap<>();
    /**
     * Labels in display order; the same list object is passed to the pop list, which is why it is
     * cleared rather than replaced.
     */
    private final List<String>         noticeString = new ArrayList<>();
    private String waterMaskPictrueName = "";                                               // 水印图片名字
    private final String waterMaskPictrueFolder = Environment.getExternalStorageDirectory()+"/"; // 水印图片的存储路径

    public FileChooserComponent(Activity activity, View rootView) {
        mActivity = activity;
        mRootView = rootView;
    }

    /**
     * 根据需求展示各种类型的dialog选项
     */
    public void showDialog(final FileChooserParamsAdapter fileChooserParams) {
        CLog.i(TAG, "showDialog fileChooserParams:" + fileChooserParams);

        // 若已展示先关闭已展示popupWindow
        if (mPopWindow != null) {
            mPopWindow.dismissPopWindow();
        }

        // Next free list position; options are appended in the order photo, choose file, cancel.
        int index = 0;

        // 清空旧值
        noticeString.clear();
        map.clear();

        // 判断是否有accept types表明需要拍照
        if (acceptImagesCapture(fileChooserParams)) {
            // The list is never built on this path; the camera result reaches the page through
            // processActivityResult.
            openCamera();
            return;
        }

        final String uploadTakePhoto = mActivity.getString(R.string.upload_take_photo);
        final String uploadChooseFile = mActivity.getString(R.string.upload_choose_file);
        final String uploadRecordVideo = mActivity.getString(R.string.upload_record_video);
        final String uploadCancel = mActivity.getString(R.string.upload_cancel);

        map.put(uploadTakePhoto, - 1);

        if (acceptImages(fileChooserParams.getAcceptTypes())) {
            noticeString.add(uploadTakePhoto);
            map.put(uploadTakePhoto, index);
            index++;
        }

        map.put(uploadRecordVideo, - 1);

        noticeString.add(uploadChooseFile);
        map.put(uploadChooseFile, index);
        index++;

        noticeString.add(uploadCancel);
        map.put(uploadCancel, index);

        CLog.w("NewCNWebView", "", "size: " + map.size());

        mPopWindow = new CommonEditPopListComponet(mRootView, noticeString, mActivity);
        mPopWindow.setCallback(new IItemCLick() {
            @Override public void onItemClick(int position) {

                // A tap is resolved by comparing its position with the map, so the branch follows
                // whatever was listed; the cancel position matches none of these keys and falls to
                // the last branch.
                if (position == map.get(uploadTakePhoto)) {
                    //选择拍照
                    openCamera();
                } else if (position == map.get(uploadChooseFile)) {
                    //选择文件
                    openFileChooseImplForAndroid(fileChooserParams.getAcceptTypes());
                } else if (position == map.get(uploadRecordVideo)) {
                    //录制视频
                    openVideoCaptureSmall();
                } else {
                    //点击取消
                    onCancelHandle();
                }

                // Runs after every branch, so the list closes whichever option was chosen.
                if (mPopWindow != null) {
                    mPopWindow.dismissPopWindow();
                }
            }


            // Closing the list without choosing counts as cancel, so the page receives null.
            @Override public void onCloseClick() {
                onCancelHandle();

                if (mPopWindow != null) {
                    mPopWindow.dismissPopWindow();
                }
            }
        });

        mPopWindow.showPopWindow(mActivity.getString(R.string.upload_popup_title));
    }

    /**
     * 是否包含图片
     *
     * @param acceptTypes
     * @return
     */
    private boolean acceptImages(String[] acceptTypes) {
        boolean flag = false;

        for (String type : acceptTypes) {
            if (type.startsWith("image/")) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    /**
     * 是否可以拍照
     *
     * @param fileChooserParams
     * @return
     */
    private boolean acceptImagesCapture(FileChooserParamsAdapter fileChooserParams) {
        if (!fileChooserParams.isCaptureEnabled()) {
            return false;
        }

        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        for (String type : acceptTypes) {
            if (type.startsWith("image/")) {
                return true;
            }
        }

        return false;
    }

    /**
     * 是否接受摄像
     *
     * @param acceptTypes
     * @return
     */
    private boolean acceptVideos(String[] acceptTypes) {
        boolean flag = false;

        for (String type : acceptTypes) {
            if (type.startsWith("video/")) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    /**
     * 给拍摄的照片加上时间水印，返回水印图片路径
     */
    private String addTextToImage(boolean needWaterMark) {
        if (needWaterMark) {
            try {
                String originPath = new File(cameraFilePath).getAbsolutePath();
                String dateText = DateUtils.getDate2SStr(new Date());
                Bitmap waterMarkBitmap = ImageUtils.addTextWatermark(BitmapFactory.decodeFile(originPath), dateText,
                    SystemUtil.dip2px(mActivity, 60.0F), R.color.white, 0.0F, SystemUtil.dip2px(mActivity, 200.0F),
                    true);
                waterMaskPictrueName = System.currentTimeMillis() + ".jpg";
                String waterMaskPath = waterMaskPictrueFolder + waterMaskPictrueName;
                File waterMaskFile;
                if (hasFile(waterMaskPath)) {
                    waterMaskFile = new File(waterMaskPath);
                    waterMaskFile.delete();
                } else {
                    waterMaskFile = new File(waterMaskPath);
                    waterMaskFile.createNewFile();
                }
                ImageUtils.save(waterMarkBitmap, waterMaskFile, Bitmap.CompressFormat.JPEG, true);
                // 删除原图
                File originFile = new File(originPath);
                if (originFile.exists()) {
                    originFile.delete();
                }
                return waterMaskPath;
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    private void checkExternalStorage(String fatalDesc, PermissionListener listener) {
        BeanPermission[] permissions = new BeanPermission[1];
        BeanPermission permission = new BeanPermission();
        permission.isFatal = false;
        permission.fatalDesc = fatalDesc;
        permission.permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        permission.permissionExplain = AppConstants.PERMISSION_EXPLAIN_WRITE_EXTERNAL_STORAGE;
        permissions[0] = permission;
        CnPermission.checkAndRequest(mActivity, permissions, listener);
    }

    /**
     * 如果用户点击取消，不做任何操作
     */
    public void cancel() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismissPopWindow();
        }
        onCancelHandle();
    }

    private void onCancelHandle() {
        // Passing null to the WebView file-chooser callback reports no selection. Clearing the
        // field keeps a later result from answering the page a second time.
        if (mUploadMessageForAndroid5 != null) {
            mUploadMessageForAndroid5.onReceiveValue(null);
            mUploadMessageForAndroid5 = null;
        }
    }

    /**
     * 拍照
     */
    private void openCamera() {
        try {
            //request permission first
            List<BeanPermission> permissions = new ArrayList<>();
            BeanPermission permission = new BeanPermission();
            permission.isFatal = true;
            permission.permission = Manifest.permission.CAMERA;
            permission.permissionExplain = mActivity.getString(R.string.permission_camera_explain);
            permission.fatalDesc = mActivity.getString(R.string.permission_camera_failed_explain);
            permissions.add(permission);

            // The camera intent starts only from permissionGranted, so cameraFilePath is always
            // assigned just before the camera opens; denial cancels the pending callback.
            CnPermission.checkAndRequest(mActivity, permissions.toArray(new BeanPermission[]{}),
                new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        // A new photo path is created each time; processActivityResult falls back
                        // to it when the camera returns no data Uri.
                        cameraFilePath = FileUtils.createPhotoUrl("photo");

                        // 原图
                        File capturedImageFile = new File(cameraFilePath);

                        Uri capturedImageUri = null;
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        // Below Android 7 a file Uri is passed directly. From 7 on, the file goes
                        // through a FileProvider whose authority is the process name plus
                        // ".fileprovider", which must match the provider the app declares, and the
                        // camera app is granted read and write on it.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            capturedImageUri = Uri.fromFile(capturedImageFile);
                        } else {
                            //大于等于7.0使用此方法
                            String authority = CNUniBasicInfo.getAppProcess() + ".fileprovider";
                            CLog.i(TAG, "authority=" + authority);
                            capturedImageUri = FileProvider.getUriForFile(mActivity, authority, capturedImageFile);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                        // EXTRA_OUTPUT makes the camera write the full image to this Uri, which is
                        // why the result Intent often has no data.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri);
                        mActivity.startActivityForResult(intent, FILE_CAMERA_RESULT_CODE);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions,
                        @NonNull int[] grantResults, boolean hasFatalPermission) {
                        cancel();
                        CLog.e(TAG, "takePhoto error", "未授权相机权限");
                    }
                });

        } catch (Throwable e) {
            e.printStackTrace();
            CLog.e(TAG, "takePhoto error", e.getMessage());
        }
    }

    private void openFileChooseImplForAndroid(final String[] acceptTypes) {

        //request permission first
        BeanPermission[] permissions = new BeanPermission[1];
        BeanPermission permission = new BeanPermission();
        permission.isFatal = true;
        // Android 13 replaced broad storage reads with READ_MEDIA_IMAGES, so the permission
        // requested depends on the SDK level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permission.permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        } else {
            permission.permission = Manifest.permission.READ_MEDIA_IMAGES;
        }
        permission.permissionExplain = mActivity.getString(R.string.permission_storage_desc);
        permission.fatalDesc = mActivity.getString(R.string.permission_storage_failed_desc);
        permissions[0] = permission;

        CnPermission.checkAndRequest(mActivity, permissions, new PermissionListener(){
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                String[] supportedMimeTypes = getSupportedMimeTypes(acceptTypes);
                CLog.i(TAG, "openFileChooseImplForAndroid acceptTypes: " + JSON.toJSONString(
                    acceptTypes) + "supportedMimeTypes: " + JSON.toJSONString(
                    supportedMimeTypes));

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                if (supportedMimeTypes == null || supportedMimeTypes.length == 0) {
                    intent.setType("*/*");
                } else if (supportedMimeTypes.length == 1) {
                    intent.setType(supportedMimeTypes[ 0 ]);
                } else {
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, supportedMimeTypes);
                }

                Intent wrapperIntent = Intent.createChooser(intent, "Select File");
                mActivity.startActivityForResult(wrapperIntent, FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5);
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions, @NonNull int[] grantResults,
                boolean shouldShowRationale) {
                // Cancels first so the page is not left waiting, then explains the missing
                // permission.
                cancel();
                ToastUtil.show(mActivity, "当您上传、存储图片时，需要系统授权相册读写权限", Toast.LENGTH_LONG);
            }
        });
    }

    private void openVideoCapture() {
        File capturedFile =
            FileUtil.createImageFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                                .getAbsolutePath());
        cameraFilePath = capturedFile.getAbsolutePath();
        CameraUtils.openPicCapture(mActivity, cameraFilePath, FILE_CAMERA_VIDEO_RESULT_CODE);
    }

    public void openVideoCaptureSmall() {
    }

    private String[] getSupportedMimeTypes(String[] acceptTypes) {
        if (acceptTypes == null) {
            return new String[] {};
        }
        PackageManager packageManager = mActivity.getPackageManager();

        List<String> mimeTypes = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        for (String type : acceptTypes) {
            intent.setType(type);
            if (!packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                               .isEmpty()) {
                mimeTypes.add(type);
            }
        }

        return mimeTypes.toArray(new String[ 0 ]);
    }

    /**
     * 获取mini文件MimeType
     *
     * @param uri
     * @return
     */
    public String getMimeTypeFromUri(Uri uri) {
        String value = null;
        // A null Uri or a Uri without a scheme returns null. content Uris ask the ContentResolver;
        // any other Uri takes the extension from its string and looks it up in lowercase, so an
        // unknown or missing extension also gives null.
        if (uri != null && uri.getScheme() != null) {
            if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                value = mActivity.getContentResolver().getType(uri);
            } else {
                String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                value = MimeTypeMap.getSingleton()
                                   .getMimeTypeFromExtension(extension.toLowerCase());
            }
        }
        return value;
    }

    /**
     * 相机拍照，获取结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void processActivityResult(final int requestCode, final int resultCode,
        final Intent data) {
        // Holds the returned data Uri only for an OK result that carries an Intent.
        Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();

        // Any non-OK result, such as backing out of the camera or chooser, cancels and answers
        // null whatever the request code.
        if (resultCode != Activity.RESULT_OK) {
            cancel();
            return;
        }

        switch (requestCode) {
            case FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5:
                // A chooser result with no pending callback is dropped.
                if (mUploadMessageForAndroid5 == null) {
                    return;
                }

                if (result != null) {
                    String mimeType = getMimeTypeFromUri(result);
                    // Image picks are passed through compressImageForUris, and other types go back
                    // as a single Uri; an OK result without data gives an empty array, not null.
                    if (! TextUtils.isEmpty(mimeType) && mimeType.startsWith("image/")) {
                        Uri[] uris = ImageUtils.compressImageForUris(mActivity.getBaseContext(),result);
                        mUploadMessageForAndroid5.onReceiveValue(uris);
                    } else {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[] {result });
                    }
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[] {});
                }

                mUploadMessageForAndroid5 = null;
                break;

            case FILE_CAMERA_RESULT_CODE:
                // Prefers a Uri returned by the camera; because EXTRA_OUTPUT usually leaves it
                // empty, the saved file path is tried next.
                result = (data != null && data.getData() != null) ? data.getData() : result;

                CLog.e("TestH5File","", "hasFile: " + hasFile(cameraFilePath));

                if (result == null && hasFile(cameraFilePath)) {
                    // 防止result获取值为null，再次根据摄像头返回地址获取
                    result = Uri.fromFile(new File(cameraFilePath));
                }
                CLog.e("TestH5File","", "result: " + result);
                // Null entries from compression are filtered out so the page receives only real
                // Uris.
                Uri[] uris = Arrays.stream(ImageUtils.compressImageForUris(mActivity.getBaseContext(),result))
                                   .filter(Objects::nonNull)
                                   .toArray(Uri[]::new);

                if (mUploadMessageForAndroid5 != null) {
                    // 回调h5页面
                    try {
                        CLog.e("TestH5File","", "mUploadMessageForAndroid5111");
                        mUploadMessageForAndroid5.onReceiveValue(uris);
                        CLog.e("TestH5File","", "mUploadMessageForAndroid5222");
                        mUploadMessageForAndroid5 = null;
                    } catch (Exception e) {
                        CLog.e("FILE_CAMERA_RESULT", "callback error", e);
                    }
                }
                break;

            case FILE_CAMERA_VIDEO_RESULT_CODE:
                // Video results are returned as one uncompressed Uri, taken from the Intent when
                // present.
                result = (data != null && data.getData() != null) ? data.getData() : result;
                if (result != null) {
                    File realVideoFile = new File(result.getPath());

                    if (mUploadMessageForAndroid5 != null) {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[] {result });
                        mUploadMessageForAndroid5 = null;
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * True only when the path exists; a null path makes the File constructor throw, which is
     * caught and reported as false.
     */
    public static boolean hasFile(String filePath) {
        try {
            File fileExist = new File(filePath);
            if (! fileExist.exists()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Call this before starting the flow, because every result and cancel path answers this
     * callback; a new call replaces any earlier pending callback without answering it.
     */
    public void setCallback(ValueCallback<Uri[]> callback) {
        mUploadMessageForAndroid5 = callback;
    }

}
