/*
 * Drives changing a user's avatar, from a bottom menu to the server update. setAvatar shows a menu
 * with a camera item and an album item. Each item checks permissions and either requests them or
 * starts the camera (request code 100) or the picker (request code 101). Outside these methods,
 * the activity result is expected to be passed to one of the uploadFile overloads. uploadFile
 * resolves a file path and calls baseUpload, which uploads the file and then calls updateAvatar to
 * register the new avatar with the server. The AvatarParam carries all shared state, including the
 * temp photo path that takePhoto stores for the later upload.
 */
package com.milavan.cnloginsdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.taobao.windvane.jsbridge.WVResult;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.ui.widget.MenuItem;
import com.ali.user.mobile.ui.widget.MenuItemOnClickListener;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CNUploadProgessCallBack;
import com.milavan.cnloginsdk.ui.fragment.UpdateAvatarBottomMenuFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tb.AccountManager;

public class AvatarUploadUtil {

    /**
     * Upload failure code for which the server's own message is shown instead of the default
     * failure text.
     */
    public static final int AVATAR_UPLOAD_DISABLE_CODE = 211006;

    /**
     * A null path returns quietly, sending no handler message and showing no toast; the uploadFile
     * overloads handle null themselves before calling here.
     */
    private static void baseUpload(String filePath, final AvatarParam avatarParam) {
        if (filePath == null) {
            return;
        }
        // The upload is tied to the signed-in account's user id and session id, read fresh on each
        // call.
        String userId = AccountManager.getInstance().getUserId();
        String sessionId = AccountManager.getInstance().getSessionId();
        // 1005 is sent before the upload starts, and 1006 is sent in both the failure and the
        // success callback, so each started upload sends the pair once.
        avatarParam.getmMsgHandler().sendEmptyMessage(1005);
        UploadFileUtil.upload(avatarParam, userId, sessionId, filePath, new CNUploadProgessCallBack() {
            @Override
            public void onFailure(int code, String message) {
                TLogAdapter.w(avatarParam.getTag(), "onFailure:" + message);
                avatarParam.getmMsgHandler().sendEmptyMessage(1006);
                String defaultToastText = avatarParam.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
                // For example, code 211006 with message "M" shows "M", while any other code shows
                // the cnloginsdk_upload_avatar_failed string.
                String toastText = code == AVATAR_UPLOAD_DISABLE_CODE ? message : defaultToastText;
                ToastUtil.Show2UI(avatarParam.getActivity(), toastText);
            }

            @Override
            public void onSuccess(String avatar) {
                TLogAdapter.w(avatarParam.getTag(), "onSuccess:" + avatar);
                avatarParam.getmMsgHandler().sendEmptyMessage(1006);
                if (avatar != null) {
                    updateAvatar(avatar, avatarParam);
                }
                // 1004 is sent once updateAvatar has returned, and also when the returned avatar
                // is null and no update was made.
                avatarParam.getmMsgHandler().sendEmptyMessage(1004);
            }

            @Override
            public void onProgress(long totalByteSent, long totalBytesExpectedToSend) {

            }

        });
    }

    public static void choosePhoto(AvatarParam avatarParam) {
        final Activity activity = avatarParam.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        List resInfoList = activity.getPackageManager()
                .queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        // When no activity can handle the pick intent, the user is told and the hosting activity
        // is closed instead of starting a request that would fail.
        if (resInfoList.size() == 0) {
            ToastUtil.Show2UI(activity, "无法打开手机相册！");
            activity.finish();
        } else {
            // Request code 101 is the same number used for the storage permission request in
            // handlerAlbum.
            activity.startActivityForResult(intent, 101);
        }
    }

    private static void handlerAlbum(final AvatarParam avatarParam) {
        // Both read and write storage permissions must be granted; if either is missing, both are
        // requested together under code 101 and the picker is not opened on this call.
        if (ContextCompat.checkSelfPermission(avatarParam.getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(avatarParam.getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(avatarParam.getActivity(), new String[]
                            {Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    101);
        } else {
            choosePhoto(avatarParam);
        }
    }

    private static void handlerCamera(final AvatarParam avatarParam) {
        if (ContextCompat.checkSelfPermission(
                avatarParam.getActivity(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Code 100 matches the camera request code used in takePhoto; when permission is
            // missing, the camera is not launched on this click.
            ActivityCompat.requestPermissions(avatarParam.getActivity(),
                    new String[]{Manifest.permission.CAMERA}, 100);
        } else {
            takePhoto(avatarParam);
        }
    }

    /**
     * Menu texts come from AvatarParam's resources and the menu is shown with its fragment manager
     * and tag, so those three must be set before calling.
     */
    public static void setAvatar(final AvatarParam avatarParam) {
        //初始化 更新头像的菜单选项
        final String cameraText = avatarParam.getResources().getString(R.string.cnloginsdk_take_photograph);
        final String pickText = avatarParam.getResources().getString(R.string.cnloginsdk_choose_from_album);
        //弹出 更新头像的菜单
        final UpdateAvatarBottomMenuFragment updateAvatarBottomMenuFragment = new UpdateAvatarBottomMenuFragment();
        updateAvatarBottomMenuFragment.setAvatarParam(avatarParam);
        List<MenuItem> menuItems = new ArrayList<>();
        MenuItem cameraItem = new MenuItem();
        cameraItem.setText(cameraText);
        cameraItem.setMenuItemOnClickListener(
                new MenuItemOnClickListener(updateAvatarBottomMenuFragment,
                        cameraItem) {
                    @Override
                    public void onClickMenuItem(View view,
                                                MenuItem menuItem) {
                        // Each listener is built with the menu fragment and its own item; the
                        // click only routes to the permission check for that source.
                        handlerCamera(avatarParam);
                    }
                });
        MenuItem pickItem = new MenuItem();
        pickItem.setText(pickText);
        pickItem.setMenuItemOnClickListener(
                new MenuItemOnClickListener(updateAvatarBottomMenuFragment,
                        pickItem) {
                    @Override
                    public void onClickMenuItem(View view,
                                                MenuItem menuItem) {
                        handlerAlbum(avatarParam);
                    }
                });
        menuItems.add(cameraItem);
        menuItems.add(pickItem);
        updateAvatarBottomMenuFragment.setMenuItems(menuItems);
        updateAvatarBottomMenuFragment.show(avatarParam.getmFragmentManager(), avatarParam.getTag());
    }

    public static void takePhoto(AvatarParam avatarParam) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The output file is named by the current time in milliseconds in the external storage
            // root, e.g. <root>/1700000000000.jpg; the file is not created here, only its path.
            String filePath = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".jpg";
            Uri imageUri;
            TLogAdapter.w(avatarParam.getTag(), "mTempPhotoPath ==" + filePath);
            // The authority is the app package name plus ".fileprovider", so the manifest must
            // declare a FileProvider with that exact authority covering this directory, or this
            // call throws and falls into the catch.
            imageUri = FileProvider.getUriForFile(avatarParam.getActivity(), avatarParam.getActivity().getPackageName() + ".fileprovider", new File(filePath));
            // Path and Uri are stored before the camera starts so that uploadFile(AvatarParam) can
            // find the photo when the result comes back.
            avatarParam.setMTempPhotoPath(filePath);
            avatarParam.setImageUri(imageUri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            avatarParam.getActivity().startActivityForResult(intent, 100);
        } catch (Exception e) {
            TLogAdapter.e(avatarParam.getTag(), e.getMessage());
            // On any failure the error is logged and 1004 is sent, with no toast.
            avatarParam.getmMsgHandler().sendEmptyMessage(1004);
        }
    }

    private static void updateAvatar(String avatar, final AvatarParam avatarParam) {
        if (avatar == null) {
            return;
        }
        String userId = AccountManager.getInstance().getUserId();
        String sessionId = AccountManager.getInstance().getSessionId();
        // One WVResult is filled in whichever callback fires and sent through the WindVane
        // callback context, so that context must be set in AvatarParam.
        final WVResult sucResult = new WVResult("HY_SUCCESS");
        MtopCNRequest.updateAvatar(avatarParam, userId, sessionId, avatar, new CNCommonCallBack<Boolean>() {
            @Override
            public void onFailure(int code, String message) {
                // On request failure the server message is shown as a toast and also returned to
                // the page with success false, errorCode and errorMsg.
                ToastUtil.Show2UI(avatarParam.getActivity(), message);
                sucResult.addData("success", Boolean.FALSE);
                sucResult.addData("errorCode", Integer.valueOf(code));
                sucResult.addData("errorMsg", message);
                avatarParam.getwVCallBackContext().error(sucResult);
            }

            @Override
            public void onSuccess(Boolean isSuccess) {
                if (Boolean.TRUE.equals(isSuccess)) {
                    // A local broadcast named after CN_NOTIFY_UPDATE_AVATAR lets in-app listeners
                    // refresh the avatar; it is sent only when the server answers TRUE.
                    Intent intent = new Intent(CNLoginAction.CN_NOTIFY_UPDATE_AVATAR.name());
                    LocalBroadcastManager.getInstance(avatarParam.getActivity()).sendBroadcast(intent);
                    sucResult.addData("success", Boolean.TRUE);
                    sucResult.addData("msg", "成功了");
                    avatarParam.getwVCallBackContext().success(sucResult);
                } else {
                    // A FALSE or null answer is reported as an error carrying only success false,
                    // with no code or message.
                    sucResult.addData("success", Boolean.FALSE);
                    avatarParam.getwVCallBackContext().error(sucResult);
                }
            }
        });
    }

    public static void uploadFile(final Uri uri, AvatarParam avatarParam) {
        // The picked content Uri is converted to a file path by UriToPathUtil; a null path is
        // reported with a long toast and message 1004.
        String filePath = UriToPathUtil.uri2Path(avatarParam.getActivity(), uri);
        TLogAdapter.w(avatarParam.getTag(), "filePath == " + filePath);
        if (filePath != null) {
            baseUpload(filePath, avatarParam);
        } else {
            TLogAdapter.e(avatarParam.getTag(), "filePath == " + filePath);
            String cnloginsdk_upload_avatar_failed = avatarParam.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
            Toast.makeText(avatarParam.getActivity(), cnloginsdk_upload_avatar_failed, Toast.LENGTH_LONG).show();
            avatarParam.getmMsgHandler().sendEmptyMessage(1004);
        }
    }

    public static void uploadFile(AvatarParam avatarParam) {
        // Uses the path that takePhoto stored; the failure branch matches the Uri overload.
        String filePath = avatarParam.getMTempPhotoPath();
        TLogAdapter.w(avatarParam.getTag(), "filePath == " + filePath);
        if (filePath != null) {
            baseUpload(filePath, avatarParam);
        } else {
            TLogAdapter.e(avatarParam.getTag(), "filePath == " + filePath);
            String cnloginsdk_upload_avatar_failed = avatarParam.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
            Toast.makeText(avatarParam.getActivity(), cnloginsdk_upload_avatar_failed, Toast.LENGTH_LONG).show();
            avatarParam.getmMsgHandler().sendEmptyMessage(1004);
        }
    }

}
