/*
 * Gives web pages camera capture as the CnCamera bridge module. mutilCamera hands multi-photo
 * capture to the injected IImageService and relays its listener results. takePhoto first asks
 * iPermission for the camera permission, then starts CameraActivity for a result and parks the
 * request in the takePhotoInfo field. onActivityResult later picks that record up, answers the
 * saved request and clears the field. Because the record is a single field, a second takePhoto
 * before the result arrives replaces the pending one.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.milavan.ap.base.callback.Callback;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.base.util.ImageTempCacheUtil;
import com.milavan.ap.core.R;
import com.milavan.ap.core.activity.CameraActivity;
import com.milavan.ap.core.jsbridge.bridge.bean.TakePhotoInfo;
import com.milavan.ap.core.jsbridge.bridge.bean.TakePhotoRequest;
import com.milavan.ap.core.jsbridge.bridge.bean.TakePhotoResponse;
import com.milavan.ap.feature.intf.img.IImageService;
import com.milavan.ap.feature.intf.img.bean.MutilCameraParams;
import com.milavan.ap.feature.intf.img.listener.MutilCameraListener;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.feature.intf.permission.bean.PermissionTrigger;
import com.milavan.ap.feature.intf.permission.callback.CheckCallback;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.enums.ErrorCodeEnum;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;
import com.milavan.cnuni.adapter.log.CLog;

import java.util.ArrayList;
import java.util.Map;

public class WvCnCamera extends BaseWVApiPlugin {

    private static final String TAG = "WvCnCamera";
    public static final String MODULE = "CnCamera";

    private static final String ACTION_TAKE_PHOTO = "takePhoto";
    private static final String ACTION_MUTILCAMERA = "mutilCamera";
    public final static int IMAGE_QUALITY_FOR_BASE64 = 30;
    /**
     * Matched in onActivityResult to pick out the result of the CameraActivity started by
     * takePhoto.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 10002;

    /**
     * Holds the pending takePhoto request. It is written in the permission callback just before
     * CameraActivity starts, then read and nulled in onActivityResult. It is volatile so that a
     * write made on one thread is seen by a read on another.
     */
    private volatile TakePhotoInfo takePhotoInfo;

    @Autowired(name = "/ap_feature_common/permission")
    public IPermission iPermission;

    @Autowired(name = "/ap_feature_img/img")
    public IImageService iImageService;


    public WvCnCamera() {
        super();
    }


    /**
     * 多图拍摄
     *
     * @param wvActionParam
     */
    @WindVaneAction(nameList = ACTION_MUTILCAMERA)
    public void mutilCamera(final WvActionParam wvActionParam) {
        try {

            // The cast throws if the context is not an Activity, and the catch turns that into an
            // EXCEPTION failure.
            Activity activity = (Activity) getContext();
            String paramStr = wvActionParam.params;
            MutilCameraParams mutilCameraParams = JSON.parseObject(paramStr, MutilCameraParams.class);
            iImageService.mutilCamera(activity, mutilCameraParams, new MutilCameraListener() {
                @Override
                public void onFail(int code, String message) {
                    // Listener failures keep their numeric code, sent as a string; for example, 3
                    // becomes "3".
                    handlerFailedResult(wvActionParam, String.valueOf(code), message);
                }

                @Override
                public void onSuccess(ArrayList<Map<String, Object>> mapArrayList) {
                    // On success the list of per-photo maps is returned as it is.
                    handlerSuccessResult(wvActionParam, mapArrayList);
                }
            });
        } catch (Exception e) {
            handlerFailedResult(wvActionParam, "EXCEPTION", e.getMessage());
        }
    }

    /**
     * 当其它页面回调返回触发的事件,应该实现此方法
     *
     * @param requestCode 请求码
     * @param resultCode  结果码：如果是RESULT_OK意味着正常返回，不正常返回则为非OK
     * @param data        返回的数据信息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {

            // Every activity result is logged before filtering.
            CLog.i("", TAG, "onActivityResult. requestCode=" + requestCode + ",resultCode=" + resultCode);
            // Ignores results for other request codes and any result that arrives while no photo
            // request is pending.
            if (requestCode != REQUEST_CODE_TAKE_PHOTO || takePhotoInfo == null) {
                return;
            }

            // Only RESULT_CANCELED counts as cancellation. Any other result code, not just
            // RESULT_OK, goes on to produce the photo response.
            if (resultCode == Activity.RESULT_CANCELED) {
                handlerFailedResult(takePhotoInfo.wvActionParam, "CANCEL", "take photo canceled");
            } else {
                // The stored record produces the outcome through this callback. It forwards either
                // the failure code, message and data, or the TakePhotoResponse, to the saved
                // request.
                takePhotoInfo.callback(new Callback<TakePhotoResponse>() {
                    @Override
                    public void onFailure(String code, String message, Object data) {
                        handlerFailedResult(takePhotoInfo.wvActionParam, code, message, data);
                    }

                    @Override
                    public void onSuccess(TakePhotoResponse response) {
                        handlerSuccessResult(takePhotoInfo.wvActionParam, response);
                    }
                });
            }
            // Clears the pending record so that a later result with the same code is ignored by
            // the check above.
            takePhotoInfo = null;
        } catch (Exception e) {
            // Errors here are only logged; this path does not answer the page request.
            ApLog.e(TAG, "onActivityResult", "errMsg=" + e.getMessage(), e);
        }


    }

    /**
     * 拍摄照片并存储在本地，适配h5
     *
     * @param wvActionParam
     */
    @WindVaneAction(nameList = ACTION_TAKE_PHOTO)
    public void takePhoto(final WvActionParam wvActionParam) {

        // Requests CAMERA, with its description text taken from the request_camera_permission
        // string resource.
        PermissionTrigger permission = new PermissionTrigger();
        permission.permission = Manifest.permission.CAMERA;
        permission.desc = getContext().getApplicationContext().getString(R.string.request_camera_permission);
        iPermission.doCheckAndRequest(getContext(), new PermissionTrigger[]{permission}, new CheckCallback() {
            @Override
            public void onCheckResult(boolean granted, PermissionTrigger[] permission) {


                // Capture starts only inside this callback, after a grant. A denial answers with
                // PERMISSION_EXCEPTION and an empty message.
                if (granted) {
                    String params = wvActionParam.params;
                    // Uses the WebView's context rather than getContext(); that context may be a
                    // MutableContextWrapper around the Activity, which is unwrapped below.
                    Context context = mWebView.getContext();
                    TakePhotoRequest takePhotoRequest = JSON.parseObject(params, TakePhotoRequest.class);
                    String storagePath = takePhotoRequest.storagePath;
                    // With no storagePath from the page, a temporary path is generated from
                    // fileNameTag (or an empty tag when it is absent) and the camera category. For
                    // example, a request with fileNameTag "id" and no path gets
                    // createPhotoUrl(context, "id", "camera").
                    if (TextUtils.isEmpty(storagePath)) {

                        String photoTag;
                        String fileNameTag = takePhotoRequest.fileNameTag;
                        if (fileNameTag != null) {
                            photoTag = fileNameTag;
                        } else {
                            photoTag = "";
                        }

                        storagePath = ImageTempCacheUtil.createPhotoUrl(context,
                                photoTag, "camera");
                    }

                    //转交给CameraActivity 去拍照
                    Activity activity;
                    // A MutableContextWrapper is unwrapped to reach the Activity, which
                    // startActivityForResult needs.
                    if (context instanceof MutableContextWrapper) {
                        activity = (Activity) ((MutableContextWrapper) context).getBaseContext();
                    } else {
                        activity = (Activity) context;
                    }

                    Intent intent = new Intent(activity, CameraActivity.class);
                    // CameraActivity receives the target file path under the PHOTO_PATH extra.
                    intent.putExtra("PHOTO_PATH", storagePath);
                    // The record is stored before the activity starts, so it is already in place
                    // when onActivityResult runs. The saved wvActionParam is what gets answered
                    // there.
                    takePhotoInfo = new TakePhotoInfo();
                    takePhotoInfo.storagePath = storagePath;
                    takePhotoInfo.portrait = takePhotoRequest.portrait;
                    takePhotoInfo.wvActionParam = wvActionParam;
                    activity.startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
                } else {
                    // Denial is reported with the permission error code and an empty message.
                    handlerFailedResult(wvActionParam, ErrorCodeEnum.PERMISSION_EXCEPTION.getValue(), "", null);
                }
            }
        });

    }


    @Override
    public String getLogTag() {
        return TAG;
    }

}
