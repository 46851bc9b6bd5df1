/*
 * Runs a change-avatar flow. On create it shows a bottom menu with camera and gallery choices,
 * asks for runtime permission behind a rationale dialog, launches the chosen picker, uploads the
 * resulting file and then sends the returned URL as the new avatar. State is shared through one
 * AvatarParam built in onCreate and through the static messageHandler. The handler's message codes
 * show the progress dialog or finish the activity. A cancelled picker, a denied permission and
 * most failed steps end the activity, while a successful update broadcasts locally and reports
 * success to the WindVane callback when one was supplied.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.ui.widget.MenuItem;
import com.ali.user.mobile.ui.widget.MenuItemOnClickListener;
import com.milavan.cnloginsdk.CnAccountManager;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CNUploadProgessCallBack;
import com.milavan.cnloginsdk.network.callback.CustomItemView;
import com.milavan.cnloginsdk.ui.fragment.UpdateAvatarBottomMenuFragment;
import com.milavan.cnloginsdk.utils.AvatarParam;
import com.milavan.cnloginsdk.utils.FileUriUtils;
import com.milavan.cnloginsdk.utils.PermissionUtils;
import com.milavan.cnloginsdk.utils.ToastUtil;
import com.milavan.cnloginsdk.utils.UploadFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tb.AccountManager;
import tb.PermissionDialogHelper;

/**
 * Hosts the menu, the pickers and the upload callbacks. The getView method from CustomItemView is
 * left empty.
 */
public class UpdateAvatarActivity extends BaseActivity implements CustomItemView {

    /**
     * Used both as the log tag and as the tag the bottom menu fragment is shown under.
     */
    private static final String Tag = "CnLoginSDK.UpdateAvatarActivity";

    /**
     * Request codes for startActivityForResult, matched in onActivityResult to pick the upload
     * path.
     */
    public static final int CAMERA_REQUEST_CODE = 100;
    public static final int GALLERY_REQUEST_CODE = 101;
    /**
     * Static, so each onCreate replaces it with the newest instance's handler, and onDestroy
     * clears it only if it still belongs to that instance.
     */
    protected static WeakActivityHandler messageHandler;
    /**
     * Read only once, in onCreate, into avatarParam, so it must be set before the activity starts
     * for the update result to reach it.
     */
    public static WVCallBackContext wVCallBackContext;
    /**
     * Permission request codes, matched in onRequestPermissionsResult.
     */
    public static final int PERMISSION_CAMERA_REQUEST_CODE = 201;
    public static final int PERMISSION_GALLERY_REQUEST_CODE = 202;
    /**
     * Handler message codes. Only DIALOG_SHOW_CODE leaves the activity open; the others finish it.
     */
    public static final int UPDATE_PAGE_VIEW_CODE = 1004;
    public static final int DIALOG_SHOW_CODE = 1005;
    public static final int DIALOG_CLOSE_CODE = 1006;

    /**
     * Upload failure code for which the server's own message is shown instead of the generic
     * failure text.
     */
    public static final int AVATAR_UPLOAD_DISABLE_CODE = 211006;
    /**
     * Passed to the upload callback when there is no file path. Because it differs from
     * AVATAR_UPLOAD_DISABLE_CODE, the generic failure text is shown.
     */
    public static final int AVATAR_ERROR_CODE = 311006;
    private FragmentManager fragmentManager;

    private AvatarParam avatarParam;
    private Uri imageUri;
    private BroadcastReceiver receiver;
    /**
     * When true, onRestart reruns initDatas once and then clears the flag.
     */
    protected boolean needsDataReload = false;


    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_update_avatar_activity;
    }

    @Override
    protected void initViews() {
        CnAccountManager.setupViews(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Resolved once here and captured by the handler for every progress dialog shown later.
        final String uploadTitle = getResources().getString(R.string.cnloginsdk_upload_avatar);
        // The handler holds the activity weakly. Once getActivity() returns null, messages are
        // dropped. Code 107 and any unknown code finish the activity just like
        // UPDATE_PAGE_VIEW_CODE.
        messageHandler = new WeakActivityHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                if (getActivity() != null) {
                    switch (msg.what) {
                        case UPDATE_PAGE_VIEW_CODE:
                            finish();
                            break;
                        case 107:
                            finish();
                            break;
                        case DIALOG_SHOW_CODE:
                            showProgress(uploadTitle);
                            break;
                        // Closes the progress dialog and also finishes the activity, so every
                        // upload result path ends the screen.
                        case DIALOG_CLOSE_CODE:
                            dismissProgressDialog();
                            finish();
                            break;
                        default:
                            finish();
                            break;
                    }
                }
            }
        };
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // AvatarParam carries the activity, handler, resources, fragment manager and WindVane
        // callback into the menu fragment, the upload utility and the network request, so those
        // helpers do not need this class.
        avatarParam = new AvatarParam();
        avatarParam.setTag(Tag);
        avatarParam.setActivity(this);
        avatarParam.setmMsgHandler(messageHandler);
        avatarParam.setResources(getResources());
        avatarParam.setmFragmentManager(fragmentManager);
        // Copies the static callback as it is now; later changes to the static field do not reach
        // this instance.
        avatarParam.setwVCallBackContext(wVCallBackContext);
        // The menu appears straight away; the activity itself only hosts the flow.
        showAvatarMenu(avatarParam);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            //解绑定广播
            LocalBroadcastManager.getInstance(UpdateAvatarActivity.this).unregisterReceiver(receiver);
            receiver = null;
        }
        // A newer instance may already have replaced the static handler. Comparing against this
        // instance's own handler keeps that newer one from being cleared.
        if (messageHandler == avatarParam.getmMsgHandler()) {
            messageHandler = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The camera is opened only if every result is granted. Otherwise a toast is shown and the
        // activity finishes. An empty result array does nothing, and the activity stays open.
        if (requestCode == PERMISSION_CAMERA_REQUEST_CODE) {
            if (grantResults.length > 0) {
                boolean grantResult = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        grantResult = false;
                        break;
                    }
                }

                if (grantResult) {
                    openCamera(avatarParam);
                } else {
                    String permissionTip = getResources().getString(R.string.cnloginsdk_grant_storage_permission);
                    // The camera tip replaces the storage tip whenever the first result, the
                    // camera permission, is denied.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        permissionTip = getResources().getString(R.string.cnloginsdk_grant_camera_permission);
                    }

                    Toast.makeText(this, permissionTip, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        } else if (requestCode == PERMISSION_GALLERY_REQUEST_CODE) {
            // Same rule for the gallery: all granted opens it; any denial shows the storage tip
            // and finishes.
            if (grantResults.length > 0) {
                boolean grantResult = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        grantResult = false;
                        break;
                    }
                }

                if (grantResult) {
                    openGallery(avatarParam);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.cnloginsdk_grant_storage_permission),
                            Toast.LENGTH_SHORT).show();
                    finish();
                }


            }


            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (needsDataReload) {
            initDatas();
            needsDataReload = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLogAdapter.w(Tag, "requestCode == " + requestCode);
        TLogAdapter.w(Tag, "resultCode == " + resultCode);
        // Any non-OK result, such as the user backing out of the camera or gallery, finishes the
        // activity through the handler.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    // The camera writes into the file passed as EXTRA_OUTPUT, so the upload reads
                    // the path openCamera stored, not the returned intent.
                    if (avatarParam.getMTempPhotoPath() != null)
                        uploadTempPhoto(avatarParam, new CNUploadProgessCallBack() {
                            @Override
                            public void onSuccess(String url) {
                                TLogAdapter.w(avatarParam.getTag(), "onSuccess:" + url);
                                // Closing the dialog also finishes the activity. The avatar update
                                // that follows still runs through avatarParam.
                                avatarParam.getmMsgHandler().sendEmptyMessage(DIALOG_CLOSE_CODE);
                                if (url != null) {
                                    //调用更新头像网络请求
                                    updateAvatar(url, avatarParam);
                                }
                            }

                            @Override
                            public void onProgress(long bytesWritten, long totalSize) {

                            }

                            @Override
                            public void onFailure(int code, String message) {
                                TLogAdapter.w(avatarParam.getTag(), "onFailure:" + message);
                                avatarParam.getmMsgHandler().sendEmptyMessage(DIALOG_CLOSE_CODE);
                                String failedMessage = avatarParam.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
                                // For example, code 211006 shows the server's message text, while
                                // any other code shows the local upload-failed string.
                                if (code == AVATAR_UPLOAD_DISABLE_CODE)
                                    failedMessage = message;
                                ToastUtil.Show2UI(avatarParam.getActivity(), failedMessage);
                            }
                        });
                    break;
                case GALLERY_REQUEST_CODE:
                    // The gallery returns a content Uri in the result intent. If it is null,
                    // nothing is uploaded and the activity stays open.
                    imageUri = data.getData();
                    if (imageUri != null) {

                        TLogAdapter.w(Tag, "imageUri == " + imageUri.toString());
                        uploadFromUri(imageUri, avatarParam, new CNUploadProgessCallBack() {

                            @Override
                            public void onSuccess(String url) {
                                TLogAdapter.w(avatarParam.getTag(), "onSuccess:" + url);
                                // Same order as the camera path: the dialog is closed, and the
                                // activity finished, before the URL is submitted.
                                avatarParam.getmMsgHandler().sendEmptyMessage(DIALOG_CLOSE_CODE);
                                if (url != null) {
                                    //调用更新头像网络请求
                                    updateAvatar(url, avatarParam);
                                }
                            }

                            @Override
                            public void onProgress(long bytesWritten, long totalSize) {

                            }

                            @Override
                            public void onFailure(int code, String message) {
                                TLogAdapter.w(avatarParam.getTag(), "onFailure:" + message);
                                avatarParam.getmMsgHandler().sendEmptyMessage(DIALOG_CLOSE_CODE);
                                String failedMessage = avatarParam.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
                                if (code == AVATAR_UPLOAD_DISABLE_CODE)
                                    failedMessage = message;
                                ToastUtil.Show2UI(avatarParam.getActivity(), failedMessage);
                            }
                        });

                    }
                    break;

                default:
                    break;
            }
        } else {
            messageHandler.sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
        }
    }


    /**
     * Resolves the content Uri to a file path. If it cannot be resolved, a long toast is shown and
     * the activity is finished instead of calling the callback.
     */
    public void uploadFromUri(final Uri uri, final AvatarParam avatarParam, final CNUploadProgessCallBack callBack) {
        final String filePath = FileUriUtils.getFilePathByUri(avatarParam.getActivity(), uri);
        TLogAdapter.w(avatarParam.getTag(), "filePath == " + filePath);
        if (filePath != null) {
            uploadFile(filePath, avatarParam, callBack);
        } else {
            TLogAdapter.e(avatarParam.getTag(), "filePath == " + filePath);
            String failedMessage = avatarParam.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
            Toast.makeText(avatarParam.getActivity(), failedMessage, Toast.LENGTH_LONG).show();
            avatarParam.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
        }
    }

    /**
     * Uploads the photo at the temp path set by openCamera. A null path is handled the same way as
     * in uploadFromUri.
     */
    public void uploadTempPhoto(final AvatarParam avatarParam, final CNUploadProgessCallBack callBack) {
        final String filePath = avatarParam.getMTempPhotoPath();
        TLogAdapter.w(avatarParam.getTag(), "filePath == " + filePath);
        if (filePath != null) {
            uploadFile(filePath, avatarParam, callBack);
        } else {
            TLogAdapter.e(avatarParam.getTag(), "filePath == " + filePath);
            String failedMessage = avatarParam.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
            Toast.makeText(avatarParam.getActivity(), failedMessage, Toast.LENGTH_LONG).show();
            avatarParam.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
        }
    }

    /**
     * A null path is reported to the callback as AVATAR_ERROR_CODE with an empty message.
     * Otherwise the current user id and token are read, the progress dialog is requested through
     * the handler, and the result arrives through callBack.
     */
    private void uploadFile(String filePath, AvatarParam avatarParam, CNUploadProgessCallBack callBack) {
        if (filePath == null) {
            callBack.onFailure(AVATAR_ERROR_CODE, "");
            return;
        }
        String mUserId = AccountManager.getInstance().getUserId();
        String token = AccountManager.getInstance().getToken();
        avatarParam.getmMsgHandler().sendEmptyMessage(DIALOG_SHOW_CODE);
        UploadFileUtil.upload(avatarParam, mUserId, token, filePath, callBack);
    }

    public void openGallery(AvatarParam avatarParam) {
        Activity activity = avatarParam.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // 如果限制上传到服务器的图片类型时可以直接写如：image/jpeg
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        boolean avail = activity.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY).size() != 0;
        if (avail) {
            avatarParam.getActivity().startActivityForResult(intent, GALLERY_REQUEST_CODE);
        } else {
            ToastUtil.Show2UI(activity, "无法打开手机相册！");
            finish();
        }


    }

    /**
     * Builds a path such as <filesDir>/<currentMillis>.jpg and shares it through FileProvider
     * under the authority "<packageName>.fileprovider". If getUriForFile throws, for example when
     * that authority is not registered, the error is logged and the activity finishes. The temp
     * path is stored only after the Uri succeeds, so onActivityResult skips the upload when it was
     * never set.
     */
    public void openCamera(AvatarParam avatarParam) {
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String mTempPhotoPath = avatarParam.getActivity().getFilesDir()
                    + File.separator + System.currentTimeMillis() + ".jpg";

            TLogAdapter.w(avatarParam.getTag(), "mTempPhotoPath ==" + mTempPhotoPath);
            File photo = new File(mTempPhotoPath);

            Uri imageUri = FileProvider.getUriForFile(avatarParam.getActivity(), avatarParam.getActivity().getPackageName() + ".fileprovider", photo);
            // Must be stored before the camera starts, because onActivityResult reads it back to
            // find the photo.
            avatarParam.setMTempPhotoPath(mTempPhotoPath);
            avatarParam.setImageUri(imageUri);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            avatarParam.getActivity().startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
        } catch (Exception e) {
            TLogAdapter.e(avatarParam.getTag(), e.getMessage());
            avatarParam.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
        }

    }

    /**
     * Lists the camera item first and the gallery item second. Each click goes through its
     * permission check before any picker opens.
     */
    public void showAvatarMenu(final AvatarParam avatarParam) {
        String cameraText = avatarParam.getResources().getString(R.string.cnloginsdk_take_photograph);
        String galleryText = avatarParam.getResources().getString(R.string.cnloginsdk_choose_from_album);
        //底部弹出菜单
        UpdateAvatarBottomMenuFragment updateAvatarBottomMenuFragment = new UpdateAvatarBottomMenuFragment();
        updateAvatarBottomMenuFragment.setAvatarParam(avatarParam);
        List<MenuItem> menuItemList = new ArrayList<MenuItem>();
        MenuItem menuItem = new MenuItem();
        menuItem.setText(cameraText);
        menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(updateAvatarBottomMenuFragment, menuItem) {
            @Override
            public void onClickMenuItem(View view, MenuItem menuItem) {
                requestCameraPermission(avatarParam);
            }
        });

        MenuItem menuItemGallery = new MenuItem();
        menuItemGallery.setText(galleryText);
        menuItemGallery.setMenuItemOnClickListener(new MenuItemOnClickListener(updateAvatarBottomMenuFragment, menuItemGallery) {
            @Override
            public void onClickMenuItem(View view, MenuItem menuItem) {
                requestGalleryPermission(avatarParam);
            }
        });
        menuItemList.add(menuItem);
        menuItemList.add(menuItemGallery);
        updateAvatarBottomMenuFragment.setMenuItems(menuItemList);
        // Shown under Tag through the fragment manager kept in avatarParam.
        updateAvatarBottomMenuFragment.show(avatarParam.getmFragmentManager(), avatarParam.getTag());
    }

    @Override
    public void getView(int position, View view, ViewGroup parent) {
    }


    /**
     * If CAMERA is already granted, the camera opens directly. Otherwise a rationale dialog,
     * formatted with the app name, is shown, and the system request with code 201 is made only
     * when the user confirms.
     */
    private void requestCameraPermission(final AvatarParam avatarParam) {

        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        if (PermissionUtils.checkPermissions(this, permissions)) {
            //已经获取过权限

            openCamera(avatarParam);

        } else {

            String appName = getString(R.string.app_name);
            String permissionTip = String.format(avatarParam.getActivity().getString(R.string.cnloginsdk_pms_ask_camera), appName);
            PermissionDialogHelper.showPermissionDialog(this, permissionTip, new PermissionDialogHelper.PermissionRationaleListener() {
                @Override
                public void onConfirm() {

                    ActivityCompat.requestPermissions(UpdateAvatarActivity.this, permissions, PERMISSION_CAMERA_REQUEST_CODE);

                }
            });

        }

    }

    private void requestGalleryPermission(final AvatarParam avatarParam) {

        // Both storage read and write are required. onRequestPermissionsResult treats the request
        // as failed if either is denied.
        final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (PermissionUtils.checkPermissions(avatarParam.getActivity(), permissions)) {
            //已经获取过权限

            openGallery(avatarParam);
        } else {

            String appName = getString(R.string.app_name);
            String permissionTip = String.format(avatarParam.getActivity().getString(R.string.cnloginsdk_pms_ask_storage), appName);
            PermissionDialogHelper.showPermissionDialog(this, permissionTip,
                    new PermissionDialogHelper.PermissionRationaleListener() {
                        @Override
                        public void onConfirm() {
                            ActivityCompat.requestPermissions(UpdateAvatarActivity.this, permissions, PERMISSION_GALLERY_REQUEST_CODE);
                        }
                    });
        }
    }

    /**
     * A null URL is ignored. Otherwise the URL is sent with the current user id and token.
     * onSuccess unboxes the data as a Boolean into onResult, where true finishes the activity,
     * sends the CN_NOTIFY_UPDATE_AVATAR broadcast and reports HY_SUCCESS to WindVane. False does
     * nothing.
     */
    public void updateAvatar(String avatarUrl, final AvatarParam avatarParam) {
        if (avatarUrl == null) {
            return;
        }
        //此处调用上传服务器网络请求
        MtopCNRequest.updateAvatar(avatarParam, AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken(), avatarUrl, new CNCommonCallBack() {
            public void onResult(Boolean result) {
                if (result) {
                    avatarParam.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
                    //发送广播
                    Intent intent = new Intent(CNLoginAction.CN_NOTIFY_UPDATE_AVATAR.name());
                    LocalBroadcastManager.getInstance(avatarParam.getActivity()).sendBroadcast(intent);
                    // Skipped when the activity was started without a WindVane callback set.
                    if (avatarParam.getwVCallBackContext() != null) {
                        WVResult mResult = new WVResult("HY_SUCCESS");
                        avatarParam.getwVCallBackContext().success(mResult);
                    }


                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Shows the server message, then closes the dialog, which also finishes the
                // activity.
                ToastUtil.Show2UI(avatarParam.getActivity(), message);
                avatarParam.getmMsgHandler().sendEmptyMessage(DIALOG_CLOSE_CODE);

            }

            @Override
            public void onSuccess(Object data) {
                onResult((Boolean) data);
            }
        });

    }


}
