/*
 * Lets web pages upload one or more local images as a single merged JPEG to OSS, and returns the
 * upload URL with each image's place in the merged picture. The customUpload and upload actions
 * each parse the JSON params into an UploadRequest on a new thread, then share uploadImage.
 * uploadImage checks the request, merges the images, saves the result to a temp file and frees the
 * bitmap. It then gets the OSS service through ARouter and uploads, either with the temporary
 * credentials from the request or without them. Every outcome goes back through the inherited
 * handlerSuccessResult or handlerFailedResult.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.base.util.ImageTempCacheUtil;
import com.milavan.ap.core.jsbridge.bridge.bean.MergeBitmapResult;
import com.milavan.ap.core.jsbridge.bridge.bean.UploadRequest;
import com.milavan.ap.core.util.ImageUtils;
import com.milavan.ap.feature.intf.common.ICallback;
import com.milavan.ap.feature.intf.oss.IOss;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.enums.ErrorCodeEnum;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;
import com.milavan.cnuni.ui.utils.FileHelper;

import java.io.File;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class WvCnUpload extends BaseWVApiPlugin {

    public final static String MODULE = "CnUpload";
    private final static String ACTION_CUSTOM_UPLOAD = "customUpload";
    private final static String ACTION_UPLOAD = "upload";
    private final static String TAG = "WvCnUpload";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @WindVaneAction(nameList = ACTION_CUSTOM_UPLOAD)
    public void customUpload(WvActionParam wvActionParam) {
        // A new thread keeps parsing, merging and file writing off the calling thread, so results
        // reach the page only through the handler calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UploadRequest uploadRequest;
                try {
                    // Malformed params make fastjson throw; that becomes an INVALID_PARAM failure
                    // instead of ending the thread with an exception.
                    uploadRequest = JSON.parseObject(wvActionParam.params, UploadRequest.class);
                } catch (Exception e) {
                    handlerFailedResult(wvActionParam, ErrorCodeEnum.INVALID_PARAM.getValue(), "params parse failed");
                    return;
                }
                // Passing true takes the branch in uploadImage that needs caller-supplied access
                // key, secret and token.
                uploadImage(wvActionParam,uploadRequest,true);
            }
        }).start();
    }

    @WindVaneAction(nameList = ACTION_UPLOAD)
    public void upload(WvActionParam wvActionParam) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UploadRequest uploadRequest;
                try {
                    uploadRequest = JSON.parseObject(wvActionParam.params, UploadRequest.class);
                } catch (Exception e) {
                    handlerFailedResult(wvActionParam, ErrorCodeEnum.INVALID_PARAM.getValue(), "params parse failed");
                    return;
                }
                // Passing false takes the branch that uploads with only endpoint, bucket, key and
                // file.
                uploadImage(wvActionParam,uploadRequest,false);
            }
        }).start();
    }

    /**
     * Each check reports one failure and returns, so later steps can rely on a non-empty
     * objectKey, a non-empty path list, a merged bitmap and an existing saved file.
     */
    private void uploadImage(WvActionParam wvActionParam, UploadRequest uploadRequest, boolean customUpload){
        // objectKey is checked before paths, so a request with both empty fails with
        // OBJECT_KEY_EMPTY.
        if (TextUtils.isEmpty(uploadRequest.objectKey)) {
            handlerFailedResult(wvActionParam, "OBJECT_KEY_EMPTY", "");
            return;
        }

        if (CollectionUtils.isEmpty(uploadRequest.paths)) {
            handlerFailedResult(wvActionParam, "PATH_EMPTY", "");
            return;
        }

        List<String> paths = uploadRequest.paths;
        // The result holds both the combined bitmap and one location per source image; the
        // locations are read again inside the upload callbacks, after the bitmap itself is gone.
        MergeBitmapResult mergeBitmapResult = ImageUtils.mergeBitmapList(getContext(), paths);
        Bitmap mergePhoto = mergeBitmapResult.bitmap;

        if (mergePhoto == null) {
            handlerFailedResult(wvActionParam, "MERGE_PHOTOS_FAILED", "");
            return;
        }

        // With uploadFileTag empty and action "upload", the temp file is named from the tag
        // "upload".
        String saveFileTag = TextUtils.isEmpty(uploadRequest.uploadFileTag) ? wvActionParam.action : uploadRequest.uploadFileTag;
        // The temp path comes from the tag plus "merge", and the bitmap is written there as JPEG;
        // an empty return means the write failed.
        String sPath = FileHelper.saveBitmapToFile(mergePhoto, ImageTempCacheUtil.createPhotoUrl(getContext(),
                        saveFileTag, "merge"),
                Bitmap.CompressFormat.JPEG);
        // Recycled straight after saving because only the file is used from here on; the bitmap
        // must not be read after this line.
        mergePhoto.recycle();
        if (TextUtils.isEmpty(sPath)) {
            handlerFailedResult(wvActionParam, "SAVE_PHOTOS_FAILED", "");
            return;
        }
        File file = new File(sPath);
        // A non-empty path whose file is missing is reported with the same SAVE_PHOTOS_FAILED code
        // as a failed save.
        if (!file.exists()) {
            handlerFailedResult(wvActionParam, "SAVE_PHOTOS_FAILED", "");
            return;
        }
        // The OSS service is looked up by route path on every call rather than cached.
        IOss ossService = (IOss) ARouter.getInstance().build("/ap_feature_common/oss").navigation();
        //有token模式
        if(customUpload){
            String ak = uploadRequest.accessKeyId;
            String sk = uploadRequest.accessKeySecret;
            String sts = uploadRequest.securityToken;
            long expiration = uploadRequest.expiration;

            // All six strings must be non-empty; expiration is not checked, so a request without
            // it passes 0.
            if (TextUtils.isEmpty(ak) || TextUtils.isEmpty(sk) || TextUtils.isEmpty(sts) || TextUtils.isEmpty(uploadRequest.endPoint) || TextUtils.isEmpty(uploadRequest.bucketName)  || TextUtils.isEmpty(uploadRequest.objectKey)){
                handlerFailedResult(wvActionParam, ErrorCodeEnum.INVALID_PARAM.getValue(), "ak or sk or token or endPoint or bucketName or objectKey is empty");
                return;
            }
            // Argument order is endpoint, bucket, key, local file, expiration, key id, secret,
            // token, then the callback.
            ossService.uploadToOss(uploadRequest.endPoint, uploadRequest.bucketName, uploadRequest.objectKey, sPath, expiration, ak,
                    sk,   sts, new ICallback<String>(){
                        @Override
                        public void onSuccess(String url) {
                            // The success payload has the same four keys in both branches: url,
                            // bitmapLocations, endPoint and bucketName.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("url", url);
                            jsonObject.put("bitmapLocations", mergeBitmapResult.locations);
                            jsonObject.put("endPoint", uploadRequest.endPoint);
                            jsonObject.put("bucketName", uploadRequest.bucketName);
                            handlerSuccessResult(wvActionParam, jsonObject);
                        }

                        @Override
                        public void onFailure(String code, String msg, Object data) {
                            // The service's own code and message reach the page unchanged; the
                            // data argument is dropped.
                            handlerFailedResult(wvActionParam, code, msg);
                        }
                    });
        }else{//无token模式
            // In this branch only objectKey and paths were checked, so endPoint and bucketName go
            // to the service as given.
            ossService.uploadToOss(uploadRequest.endPoint, uploadRequest.bucketName, uploadRequest.objectKey, sPath, new ICallback<String>(){
                @Override
                public void onSuccess(String url) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url", url);
                    jsonObject.put("bitmapLocations", mergeBitmapResult.locations);
                    jsonObject.put("endPoint", uploadRequest.endPoint);
                    jsonObject.put("bucketName", uploadRequest.bucketName);
                    handlerSuccessResult(wvActionParam, jsonObject);
                }

                @Override
                public void onFailure(String code, String msg, Object data) {
                    handlerFailedResult(wvActionParam, code, msg);
                }
            });
        }



    }


}
