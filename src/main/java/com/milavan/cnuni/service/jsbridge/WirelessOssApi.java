/*
 * Bridge module with one action, upload, that sends a local file to object storage. On success it
 * answers the page with {"success": true, "ossKey"}; on failure it answers with success false plus
 * errCode and errMsg. execute reads the params and picks a storage config and folder. It uploads
 * directly through OssClientSTSUpload only when the runtime reports OSS upload enabled and bizType
 * is station_send_oss; every other case goes through StationOssUploaderUtils with an
 * UploadListener. The direct path also records start and end trace events in XoneBLMAdapter and
 * XoneNRMAdapter, keyed by the generated object key.
 */
package com.milavan.cnuni.service.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.xone.XoneBLMAdapter;
import com.milavan.cnuni.adaptor.xone.XoneNRMAdapter;
import com.milavan.cnuni.common_business.upload.OSSUploadUtil;
import com.milavan.cnuni.common_business.upload.OssClientSTSUpload;
import com.milavan.cnuni.common_business.upload.StationOSSConfig;
import com.milavan.cnuni.common_business.utils.StationOssUploaderUtils;
import com.milavan.cnuni.common_business.utils.navigation.RuntimeGlobals;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;

import org.json.JSONException;
import org.json.JSONObject;

import tb.UploadError;
import tb.UploadListener;
import tb.UploadResult;
import tb.UploadTask;

public class WirelessOssApi extends WvCnApiPlugin {
    public static final String TAG = "WirelessOssApi";

    public WirelessOssApi() {
    }

    /**
     * Results arrive asynchronously through the listener. Only success, failure and cancel answer
     * the page; wait, start, progress, pause and resume are ignored. Each answering path checks
     * callbackContext for null, so with a null context the upload runs without a reply.
     */
    private void WXUploadByAUS(String filePath, String bizType, String folder, String suffix, final WVCallBackContext callbackContext) {
        StationOssUploaderUtils.upload(filePath, bizType, folder, suffix, new UploadListener() {
            @Override
            public void onWait(UploadTask task) {
            }

            @Override
            public void onStart(UploadTask task) {

            }

            @Override
            public void onSuccess(UploadTask task, UploadResult result) {
                if (callbackContext != null) {
                    try {
                        // Only ossObjectKey from the uploader's result JSON is sent back, renamed
                        // to ossKey.
                        com.alibaba.fastjson.JSONObject resultObject = JSON.parseObject(result.getResultJson());
                        resultObject.remove("ossEndpoint");
                        resultObject.remove("ossBucketName");
                        JSONObject object = new JSONObject();
                        object.put("success", true);
                        object.put("ossKey", resultObject.getString("ossObjectKey"));
                        WVResult wvResult = new WVResult();
                        wvResult.setData(object);
                        callbackContext.success(wvResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callbackContext.error(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(UploadTask task, UploadError error) {
                if (callbackContext != null) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("success", false);
                        // The uploader's error code and message are passed through unchanged.
                        object.put("errCode", error.errorCode);
                        object.put("errMsg", error.errorMessage);
                        WVResult wvResult = new WVResult();
                        wvResult.setData(object);
                        callbackContext.error(wvResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callbackContext.error(e.getMessage());
                    }
                }

            }

            @Override
            public void onProgress(UploadTask task, int percent) {

            }

            @Override
            public void onCancel(UploadTask task) {
                if (callbackContext != null) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("success", false);
                        // Cancellation is reported as an error with a fixed errCode and errMsg
                        // "onCancel", which keeps it apart from errors coming from the uploader.
                        object.put("errCode", "100001");
                        object.put("errMsg", "onCancel");
                        WVResult wvResult = new WVResult();
                        wvResult.setData(object);
                        callbackContext.error(wvResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callbackContext.error(e.getMessage());
                    }
                }

            }

            @Override
            public void onPause(UploadTask task) {

            }

            @Override
            public void onResume(UploadTask task) {

            }
        });
    }

    /**
     * The object key is computed from folder and suffix before uploading. It serves both as the
     * ossKey returned on success and as the id pairing XoneNRMAdapter.start with its end call.
     */
    private void WXUploadByOSS(StationOSSConfig config, String localFileUri, String folder, String suffix, WVCallBackContext context) {
        final String key = OSSUploadUtil.getRemoteUrlCommon(folder,suffix);
        // The business trace is opened before the upload and closed inside the callback, with
        // either a success code or FAILED.
        XoneBLMAdapter.start("SCAN_TO_SIGN_FOR");
        XoneBLMAdapter.i("SCAN_TO_SIGN_FOR", "UPLOAD_PIC");
        XoneNRMAdapter.start("OSS", key);
        // The callback receives a success flag, the uploaded URL and a message. On success the
        // reply carries the precomputed key, while ossUrl only goes to the trace.
        OssClientSTSUpload.uploadOss(MilavanRuntime.getInstance().getApplication(), config, localFileUri, key, (success, ossUrl, msg) -> {
            if (context != null) {
                try {
                    if (success) {
                        JSONObject object = new JSONObject();
                        object.put("success", true);
                        object.put("ossKey", key);
                        WVResult wvResult = new WVResult();
                        wvResult.setData(object);
                        context.success(wvResult);
                        XoneBLMAdapter.o("SCAN_TO_SIGN_FOR", "UPLOAD_PIC", ossUrl, ossUrl, "NODE_EVENT_SUCCESS_CODE", null);
                    } else {
                        JSONObject object = new JSONObject();
                        object.put("success", false);
                        // On failure the same msg fills both errCode and errMsg.
                        object.put("errCode", msg);
                        object.put("errMsg", msg);
                        WVResult wvResult = new WVResult();
                        wvResult.setData(object);
                        context.error(wvResult);
                        XoneBLMAdapter.o("SCAN_TO_SIGN_FOR", "UPLOAD_PIC", "", msg, "FAILED", null);
                        CLog.e(TAG, "", "msg: " + msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    context.error(e.getMessage());
                    XoneBLMAdapter.o("SCAN_TO_SIGN_FOR", "UPLOAD_PIC", "", e.getMessage(), "FAILED", null);
                    CLog.e(TAG, "", "e: " + e.getMessage());
                }
            }
            // Runs whether or not context is null, so the network trace is closed for every
            // upload. On failure msg is appended directly, for example msg "timeout" yields
            // "NETWORK_RESULT_FAILtimeout".
            if (success) {
                XoneNRMAdapter.end("OSS", key, "NETWORK_RESULT_SUCCESS", null);
            } else {
                XoneNRMAdapter.end("OSS", key, "NETWORK_RESULT_FAIL" +msg, null);
            }
        });
    }

    /**
     * Expects params such as
     * {"localFilePath":"/path/a.png","bizType":"station_send_oss","suffix":".png","folder":"x/"}.
     * A missing localFilePath or bizType throws and is answered with an error.
     */
    public boolean execute(String action, String p, WVCallBackContext context) {
        if ("upload".equals(action)) {
            try {
                JSONObject params = new JSONObject(p);
                String localFilePath = params.getString("localFilePath");
                String bizType = params.getString("bizType");
                String suffix;
                String folder = "perform/";
                // optString never throws, so folder is set first; a missing suffix then makes
                // getString throw and falls back to ".jpg". Example: {"folder":"x/"} with no
                // suffix gives folder "x/" and suffix ".jpg".
                try {
                    folder = params.optString("folder", folder);
                    suffix = params.getString("suffix");
                } catch (Exception e) {
                    e.printStackTrace();
                    suffix = ".jpg";
                }
                // The default config is replaced only when endpoint, regionId, bucket and folder
                // in the runtime settings are all non-empty. In that case their folder also
                // overrides the one from params, on both upload paths.
                StationOSSConfig config = StationOSSConfig.SEND_HOME_DEPRECATED;
                if (RuntimeGlobals.sendHomeOssSettings != null  && !TextUtils.isEmpty(RuntimeGlobals.sendHomeOssSettings.endpoint) && !TextUtils.isEmpty(RuntimeGlobals.sendHomeOssSettings.regionId)
                        && !TextUtils.isEmpty(RuntimeGlobals.sendHomeOssSettings.bucket) && !TextUtils.isEmpty(RuntimeGlobals.sendHomeOssSettings.folder)){
                    config = new StationOSSConfig(RuntimeGlobals.sendHomeOssSettings.endpoint
                            , RuntimeGlobals.sendHomeOssSettings.regionId,
                            RuntimeGlobals.sendHomeOssSettings.bucket);
                    folder = RuntimeGlobals.sendHomeOssSettings.folder;
                }
                // Example: OSS upload enabled with bizType "station_send_oss" goes to
                // WXUploadByOSS with the chosen config; any other combination goes to
                // WXUploadByAUS, which does not take the config.
                if (MilavanRuntime.getInstance().isOSSUpload()) {
                    if ("station_send_oss".equals(bizType)) {
                        this.WXUploadByOSS( config, localFilePath, folder, suffix, context);
                    } else {
                        this.WXUploadByAUS(localFilePath, bizType, folder, suffix, context);
                    }
                } else {
                    this.WXUploadByAUS(localFilePath, bizType, folder, suffix, context);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (context != null) {
                    context.error(e.getMessage());
                }
            }
            // upload is always reported as handled, since failures reach the page through the
            // callback rather than through the return value.
            return true;
        }else {
            return false;
        }

    }
}
