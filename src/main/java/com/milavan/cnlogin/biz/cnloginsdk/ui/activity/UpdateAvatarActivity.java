/*
 * Lets the user pick a new avatar from a camera shot or the photo gallery, uploads the image and
 * reports the user-center outcome back through a web-bridge callback. onCreate packs the activity,
 * its handler, fragment manager and the static callBack into one AvatarParam and at once shows a
 * two-item bottom menu; later steps read their state from that object. A menu choice checks
 * permissions, asking only after a rationale dialog, then launches the camera or picker.
 * onActivityResult turns the result into a file path, uploads it and, on success, passes the
 * returned URL to updateAvatar. UI changes go through mMsgHandler messages that show or close the
 * loading dialog or finish the page.
 */
package com.milavan.cnlogin.biz.cnloginsdk.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.rpc.domain.ResponseResult;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.AvatarParam;
import com.milavan.cnlogin.biz.cnloginsdk.network.callback.CNUploadProgessCallBack;
import com.milavan.cnlogin.biz.cnloginsdk.ui.widget.AlertDialogHelper;
import com.milavan.cnlogin.biz.cnloginsdk.ui.widget.UpdateAvatarBottomMenuDialog;
import com.milavan.cnlogin.biz.cnloginsdk.utils.FileUriUtils;
import com.milavan.cnlogin.biz.cnloginsdk.utils.UploadFileUtil;
import com.milavan.cnlogin.biz.common.base.BaseActivity;
import com.milavan.cnlogin.biz.common.util.PermissionUtils;
import com.milavan.cnlogin.biz.common.widget.indicator.util.ToastUtil;
import com.milavan.cnlogin.biz.common.widget.menu.MenuItem;
import com.milavan.cnlogin.biz.common.widget.menu.MenuItemOnClickListener;
import com.milavan.cnlogin.biz.init.broadcast.SendBroadcastHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Description     : 设置头像的 Activity
 */
public class UpdateAvatarActivity extends BaseActivity {

  private static final String TAG = "CnLoginSDK.UpdateAvatarActivity";

  /**
   * Request codes passed to startActivityForResult; onActivityResult tells the camera result from
   * the gallery result by these two values.
   */
  public static final int CAMERA_REQUEST_CODE = 100;
  public static final int GALLERY_REQUEST_CODE = 101;

  /**
   * Permission request codes; onRequestPermissionsResult uses them to decide whether a grant
   * resumes takePhoto or choosePhoto.
   */
  public static final int PERMISSION_CAMERA_REQUEST_CODE = 201;
  public static final int PERMISSION_GALLERY_REQUEST_CODE = 202;

  /**
   * When an upload failure carries this code, the toast shows the server's errorMessage instead of
   * the generic upload-failed text.
   */
  public static final int AVATAR_UPLOAD_DISABLE_CODE = 211006; // 用户中心返回的错误码

  /**
   * Passed to onFailure by baseUploadWithCallback when there is no file path; since it differs
   * from AVATAR_UPLOAD_DISABLE_CODE, the user sees the generic failure text.
   */
  public static final int AVATAR_ERROR_CODE = 311006; // 本地SDK自定义错误码

  /**
   * Handler message codes: DIALOG_SHOW_CODE shows the loading dialog, DIALOG_CLOSE_CODE hides it
   * and UPDATE_PAGE_VIEW_CODE finishes the activity.
   */
  public static final int DIALOG_SHOW_CODE = 1005;

  public static final int DIALOG_CLOSE_CODE = 1006;

  public static final int UPDATE_PAGE_VIEW_CODE = 1004;

  /**
   * Shared through avatarParam so upload callbacks can drive the UI; onCreate sets it to a
   * subclass that handles the message codes.
   */
  public MsgHandler mMsgHandler;

  /**
   * Static, so it must be set before the activity is created: onCreate copies its current value
   * into avatarParam, and updateAvatar reports success or error through that copy.
   */
  public static WVCallBackContext callBack;

  private FragmentManager mFragmentManager;

  private AvatarParam avatarParam;

  /**
   * Holds the activity only weakly, so a queued message does not keep a destroyed activity alive;
   * getActivity returns null once it has been collected.
   */
  public static class MsgHandler extends Handler {
    private WeakReference<Activity> mActivity;

    public MsgHandler(Activity activity) {
      mActivity = new WeakReference<Activity>(activity);
    }

    public Activity getActivity(){
      return mActivity.get();
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
    }
  }

  public boolean isCanModifyFlag = false;
  private Uri imageUri;
  private BroadcastReceiver broadcastReceiver;

  @Override public int getLayoutContent() {
    return R.layout.cnloginsdk_update_avatar_activity;
  }

  @Override public String getPageName() {
    return ResourceUtil.getString(R.string.utPage_UpdateAvatar);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    ResourceUtil.getString(R.string.cnUserBiz_uploadAvataring);
    // Messages are dropped once the weakly held activity is gone; 107 and any unknown code finish
    // the page just like UPDATE_PAGE_VIEW_CODE.
    mMsgHandler = new MsgHandler(this) {
      @Override public void handleMessage(Message msg) {
        if (this.getActivity() != null) {
          switch (msg.what) {
            case DIALOG_SHOW_CODE:
              showLoading();
              break;
            case DIALOG_CLOSE_CODE:
              endLoading();
              break;
            case UPDATE_PAGE_VIEW_CODE:
              finish();//监听此消息，回到上一个页面
              break;
            case 107:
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

    // All later steps take their activity, handler, fragment manager and bridge callback from this
    // one AvatarParam, so it must be filled before setAvatar shows the menu.
    mFragmentManager = getSupportFragmentManager();
    avatarParam = new AvatarParam();
    avatarParam.setTag(TAG);
    avatarParam.setActivity(UpdateAvatarActivity.this);
    avatarParam.setmMsgHandler(mMsgHandler);
    avatarParam.setResources(getResources());
    avatarParam.setmFragmentManager(mFragmentManager);
    avatarParam.setwVCallBackContext(UpdateAvatarActivity.callBack);
    setAvatar(avatarParam);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Unregisters the local receiver only if one is held, and clears the field so a second call
    // does nothing.
    if (broadcastReceiver != null) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
      broadcastReceiver = null;
    }
  }

  /**
   * 6.0需要动态申请相机和文件读写权限
   */
  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                   int[] grantResults) {
    // Both branches act only when grantResults is non-empty; an empty array leaves the activity as
    // it is.
    if (requestCode == PERMISSION_CAMERA_REQUEST_CODE) {
      // 申请拍照权限
      boolean result = true;
      if (grantResults.length > 0) {
        for (int grantResult : grantResults) {
          if (grantResult != PackageManager.PERMISSION_GRANTED) {
            result = false;
            break;
          }
        }
        // On refusal the toast names the camera when the first entry was denied, which here is
        // CAMERA because handlerCamera requests only that permission; the page then finishes.
        if (result) {
          takePhoto(avatarParam);
        } else {
          String msg;
          if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {//相机权限
            msg = ResourceUtil.getString(R.string.cnUserBiz_pms_camera_grant);
          } else {//文件读写权限
            msg = ResourceUtil.getString(R.string.cnUserBiz_pms_storage_grant);
          }
          Toast.makeText(UpdateAvatarActivity.this, msg, Toast.LENGTH_SHORT).show();
          UpdateAvatarActivity.this.finish();
        }
      }
    } else if (requestCode == PERMISSION_GALLERY_REQUEST_CODE) {
      // 申请文件读写权限
      boolean result = true;
      if (grantResults.length > 0) {
        for (int grantResult : grantResults) {
          if (grantResult != PackageManager.PERMISSION_GRANTED) {
            result = false;
            break;
          }
        }
        // Both storage permissions must be granted; otherwise the storage toast is shown and the
        // page closes.
        if (result) {
          choosePhoto(avatarParam);
        } else {
          String msg = ResourceUtil.getString(R.string.cnUserBiz_pms_storage_grant);
          Toast.makeText(UpdateAvatarActivity.this, msg, Toast.LENGTH_SHORT).show();
          UpdateAvatarActivity.this.finish();
        }
      }
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override public void onRestart() {
    super.onRestart();
    if (isCanModifyFlag) {
      isCanModifyFlag = false;
    }
  }

  /**
   * Builds the bottom menu with take-photo first and album second; each item's listener forwards
   * the same avatarParam to the matching permission check.
   */
  public void setAvatar(final AvatarParam avatarParam) {
    String takePhotoStr = ResourceUtil.getString(R.string.cnUserBiz_takePhoto);
    String albumStr = ResourceUtil.getString(R.string.cnUserBiz_chooseFromAlbum);

    final UpdateAvatarBottomMenuDialog dialog = new UpdateAvatarBottomMenuDialog();
    dialog.setAvatarParam(avatarParam);

    List<MenuItem> menuItems = new ArrayList<>();
    final MenuItem takePhotoItem = new MenuItem();
    takePhotoItem.setText(takePhotoStr);
    takePhotoItem.setMenuItemOnClickListener(new MenuItemOnClickListener(dialog, takePhotoItem) {
      @Override public void onClickMenuItem(View view, MenuItem menuItem) {
        UpdateAvatarActivity.this.handlerCamera(avatarParam);
      }
    });

    final MenuItem albumItem = new MenuItem();
    albumItem.setText(albumStr);
    albumItem.setMenuItemOnClickListener(new MenuItemOnClickListener(dialog, albumItem) {
      @Override public void onClickMenuItem(View view, MenuItem menuItem) {
        UpdateAvatarActivity.this.handlerAlbum(avatarParam);
      }
    });

    menuItems.add(takePhotoItem);
    menuItems.add(albumItem);
    dialog.setMenuItems(menuItems);

    // Shown with avatarParam's fragment manager and tag, so onCreate must have set both.
    dialog.show(avatarParam.getmFragmentManager(), avatarParam.getTag());
  }

  private void handlerCamera(final AvatarParam avatarParam) {
    String[] permissions = {
        Manifest.permission.CAMERA,
    };
    // With CAMERA already granted the camera opens at once; otherwise a rationale dialog appears
    // and the system request is made only from its confirm action, whose result arrives in
    // onRequestPermissionsResult.
    if (PermissionUtils.checkPermissions(UpdateAvatarActivity.this, permissions)) {
      takePhoto(avatarParam);
    } else {
      AlertDialogHelper.showPmsAlert(UpdateAvatarActivity.this,
              ResourceUtil.getString(R.string.cnUserBiz_pms_camera_check,
                      ResourceUtil.getString(R.string.app_name)),
              () -> ActivityCompat.requestPermissions(UpdateAvatarActivity.this, permissions,
                      PERMISSION_CAMERA_REQUEST_CODE));
    }
  }

  /**
   * 6.0需要动态申请相机和文件读写权限
   */
  private void handlerAlbum(final AvatarParam avatarParam) {
    String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    // Needs both read and write storage permissions; avatarParam.getActivity() is this activity as
    // set in onCreate.
    if (PermissionUtils.checkPermissions(avatarParam.getActivity(), permissions)) {
      choosePhoto(avatarParam);
    } else {
      AlertDialogHelper.showPmsAlert(UpdateAvatarActivity.this,
              ResourceUtil.getString(R.string.cnUserBiz_pms_storage_check,
                      ResourceUtil.getString(R.string.app_name)),
              () -> ActivityCompat.requestPermissions(UpdateAvatarActivity.this, permissions,
                      PERMISSION_GALLERY_REQUEST_CODE));
    }
  }

  public void takePhoto(AvatarParam avatarParam) {
    try {
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      // Names the output file after the current time in milliseconds inside the app's private
      // files directory, e.g. <filesDir>/<millis>.jpg, so each shot gets a new file.
      String mTempPhotoPath =
          avatarParam.getActivity().getFilesDir() + File.separator + System.currentTimeMillis()
              + ".jpg";
      LogAdapter.d(avatarParam.getTag(), "mTempPhotoPath ==" + mTempPhotoPath);
      File raw = new File(mTempPhotoPath);
      Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
              FileProvider.getUriForFile(avatarParam.getActivity(),
                  avatarParam.getActivity().getPackageName() + ".fileprovider", raw)
              : Uri.fromFile(raw);
      // The path is kept in avatarParam because the camera writes to EXTRA_OUTPUT and
      // onActivityResult uploads from this path rather than from the returned Intent.
      avatarParam.setMTempPhotoPath(mTempPhotoPath);
      avatarParam.setImageUri(imageUri);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

      avatarParam.getActivity().startActivityForResult(intent, CAMERA_REQUEST_CODE);
    } catch (Exception e) {
      // Any failure while preparing or launching the camera logs the error and finishes the page.
      LogAdapter.e(avatarParam.getTag(), e.getMessage(), e);
      avatarParam.getmMsgHandler()
          .sendEmptyMessage(UpdateAvatarActivity.UPDATE_PAGE_VIEW_CODE);//finish
    }
  }

  public void choosePhoto(AvatarParam avatarParam) {
    Activity activity = avatarParam.getActivity();
    if (activity == null) return;
    Intent intent = new Intent(Intent.ACTION_PICK, null);
    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    // Counts activities able to handle ACTION_PICK for images; with none, the user gets a toast
    // and the page closes instead of the start call throwing.
    int check = activity.getPackageManager()
        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size();
    if (check != 0) {
      avatarParam.getActivity().startActivityForResult(intent, GALLERY_REQUEST_CODE);
    } else {
      ToastUtil.toast("无法打开手机相册！");
      this.finish();
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    LogAdapter.d(TAG, "requestCode == " + requestCode);
    LogAdapter.d(TAG, "resultCode == " + resultCode);
    // Switches on resultCode first: any result other than RESULT_OK, such as the user cancelling
    // the camera or picker, just finishes the page.
    switch (resultCode) {
      //在selectPictureActivity选择图片后返回
      case RESULT_OK:
        if (requestCode == GALLERY_REQUEST_CODE) {
          //取出图片存放路径
          imageUri = data.getData();
          if (imageUri != null) {
            LogAdapter.d(TAG, "imageUri == " + imageUri.toString());
            uploadFileWithCallback(imageUri, avatarParam, new CNUploadProgessCallBack() {
              // On failure the loading dialog closes and a toast is shown, but the page stays
              // open; e.g. errorCode 211006 shows errorMessage, any other code shows the generic
              // failure text.
              @Override public void onFailure(final int errorCode, final String errorMessage) {
                LogAdapter.d(avatarParam.getTag(), "onFailure:" + errorMessage);
                avatarParam.getmMsgHandler().sendEmptyMessage(UpdateAvatarActivity.DIALOG_CLOSE_CODE);
                //关闭提示框，不需要刷新页面
                String failMsg = ResourceUtil.getString(R.string.cnUserBiz_uploadAvatar_failed);
                if (errorCode == AVATAR_UPLOAD_DISABLE_CODE) {
                  failMsg = errorMessage;
                }
                ToastUtil.toast(failMsg);
              }

              // The page is finished right after updateAvatar returns, and also when retrURL is
              // null, so the user-center result reaches the caller only through the bridge
              // callback held by avatarParam.
              @Override public void onSuccess(final String retrURL) {
                LogAdapter.d(avatarParam.getTag(), "onSuccess:" + retrURL);
                avatarParam.getmMsgHandler().sendEmptyMessage(UpdateAvatarActivity.DIALOG_CLOSE_CODE);
                //关闭提示框
                if (null != retrURL) {
                  //上传头像到用户中心
                  updateAvatar(retrURL, avatarParam);
                }
                //通知刷新页面
                avatarParam.getmMsgHandler().sendEmptyMessage(UpdateAvatarActivity.UPDATE_PAGE_VIEW_CODE);
              }

              @Override public void onProgress(long curr, long total) {
              }
            });
          }
        } else if (requestCode == CAMERA_REQUEST_CODE) {
          // The camera branch ignores data and uploads the file named by the path saved in
          // takePhoto; its callbacks behave like the gallery ones.
          if (avatarParam.getMTempPhotoPath() != null) {
            uploadFileWithCallback(avatarParam, new CNUploadProgessCallBack() {
              @Override public void onFailure(final int errorCode, final String errorMessage) {
                LogAdapter.d(avatarParam.getTag(), "onFailure:" + errorMessage);
                avatarParam.getmMsgHandler().sendEmptyMessage(UpdateAvatarActivity.DIALOG_CLOSE_CODE);
                //关闭提示框
                String failMsg = ResourceUtil.getString(R.string.cnUserBiz_uploadAvatar_failed);
                if (errorCode == AVATAR_UPLOAD_DISABLE_CODE) {
                  failMsg = errorMessage;
                }
                ToastUtil.toast(failMsg);
              }

              @Override public void onSuccess(final String retrURL) {
                LogAdapter.d(avatarParam.getTag(), "onSuccess:" + retrURL);
                avatarParam.getmMsgHandler().sendEmptyMessage(UpdateAvatarActivity.DIALOG_CLOSE_CODE);
                //关闭提示框
                if (null != retrURL) {
                  //上传头像到用户中心
                  updateAvatar(retrURL, avatarParam);
                }
                //通知刷新页面
                avatarParam.getmMsgHandler().sendEmptyMessage(UpdateAvatarActivity.UPDATE_PAGE_VIEW_CODE);
              }

              @Override public void onProgress(long curr, long total) {
              }
            });
          }
        }
        break;
      //已取消选择图片或其他结果
      default:
        //通知刷新页面,退出当前页面
        mMsgHandler.sendEmptyMessage(UpdateAvatarActivity.UPDATE_PAGE_VIEW_CODE);
        break;
    }
  }

  /**
   * @param file 上传的文件Uri
   * @param avatarParam 需要的对象
   * @param callBack 请求回调对象
   */
  public void uploadFileWithCallback(Uri file, AvatarParam avatarParam,
                                     CNUploadProgessCallBack callBack) {

    // Resolves the content URI to a file path; an empty or null result shows the failure toast and
    // finishes the page.
    String filePath = FileUriUtils.getFilePathByUri(avatarParam.getActivity(), file);//将Uri转换成真实路径
    LogAdapter.i(avatarParam.getTag(), "filePath == " + filePath);
    if (TextUtils.isEmpty(filePath)) {
      String failMsg = ResourceUtil.getString(R.string.cnUserBiz_uploadAvatar_failed);
      Toast.makeText(avatarParam.getActivity(), failMsg, Toast.LENGTH_LONG).show();
      avatarParam.getmMsgHandler().sendEmptyMessage(UpdateAvatarActivity.UPDATE_PAGE_VIEW_CODE);//finish
      return;
    }
    // Decodes the whole file only to prove it is a readable image, then frees the bitmap at once;
    // a file that does not decode shows the file-exception toast and finishes.
    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
    if (bitmap == null) {
      LogAdapter.w(avatarParam.getTag(), "bitmap is invalid,filePath == " + filePath);
      String warnMsg = ResourceUtil.getString(R.string.cnUserBiz_uploadFile_exception);
      Toast.makeText(avatarParam.getActivity(), warnMsg, Toast.LENGTH_LONG).show();
      avatarParam.getmMsgHandler().sendEmptyMessage(UpdateAvatarActivity.UPDATE_PAGE_VIEW_CODE);//finish
      return;
    }
    bitmap.recycle();//引用不为null后，释放引用
    baseUploadWithCallback(filePath, avatarParam, callBack);
  }

  /**
   * @param avatarParam 需要的对象
   * @param callBack 请求回调对象
   */
  public void uploadFileWithCallback(AvatarParam avatarParam, CNUploadProgessCallBack callBack) {
    // Uses the camera path stored by takePhoto; with none, the failure toast is shown and the page
    // finishes.
    String filePath = avatarParam.getMTempPhotoPath();
    LogAdapter.d(avatarParam.getTag(), "filePath == " + filePath);
    if (filePath != null) {
      baseUploadWithCallback(filePath, avatarParam, callBack);
    } else {
      LogAdapter.w(avatarParam.getTag(), "filePath == " + filePath);
      String failMsg = ResourceUtil.getString(R.string.cnUserBiz_uploadAvatar_failed);
      Toast.makeText(avatarParam.getActivity(), failMsg, Toast.LENGTH_LONG).show();
      avatarParam.getmMsgHandler().sendEmptyMessage(UpdateAvatarActivity.UPDATE_PAGE_VIEW_CODE);//finish
    }
  }

  private void baseUploadWithCallback(String filePath, AvatarParam avatarParam,
                                      CNUploadProgessCallBack callBack) {
    // A null path fails through the callback with AVATAR_ERROR_CODE and an empty message, so the
    // callback shows the generic text.
    if (filePath == null) {
      callBack.onFailure(AVATAR_ERROR_CODE, "");
      return;
    }
    // The loading dialog is shown before the upload starts; the callbacks must send
    // DIALOG_CLOSE_CODE to hide it again.
    avatarParam.getmMsgHandler().sendEmptyMessage(UpdateAvatarActivity.DIALOG_SHOW_CODE);
    UploadFileUtil.upload(avatarParam, null, null, filePath, callBack);
  }

  /**
   * 上传头像到用户中心
   */
  public void updateAvatar(String avatarURL, final AvatarParam avatarParam) {
    // A null URL is ignored without reporting anything to the bridge callback.
    if (avatarURL == null) {
      return;
    }
    final WVResult sucResult = new WVResult("HY_SUCCESS");
    CnMemberServices.getUserCenterService().updateAvatar(avatarURL, new RpcCallback2<String>() {
      // Counts as success only when the response succeeds and its data is the string "true" in any
      // letter case; then the bridge gets success and an upload-success broadcast is sent.
      @Override public void onCompletion(ResponseResult<String> response) {
        if ((response.isSuccess()) && response.getData() != null && "true".equalsIgnoreCase(
            response.getData())) {

          sucResult.addData("success", true);
          sucResult.addData("msg", "成功了");
          avatarParam.getwVCallBackContext().success(sucResult);
          SendBroadcastHelper.getInstance().sendUploadAvatarSuccessBroadcast();
        } else {
          // Otherwise the same result object carries success=false with the response's error code
          // and message, and is sent through the bridge's error path.
          sucResult.addData("success", false);
          sucResult.addData("errorCode", response.getErrorCode());
          sucResult.addData("errorMsg", response.getErrorMessage());
          avatarParam.getwVCallBackContext().error(sucResult);

        }
      }
    });
  }

  /**
   * Both overrides report touch events and focus changes to AppMethodBeat tracing and then keep
   * the default behaviour.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    AppMethodBeat.traceTouchEvent(this, ev);
    return super.dispatchTouchEvent(ev);
  }

  @Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    AppMethodBeat.at(this, hasFocus);
  }
}
