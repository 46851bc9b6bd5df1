/*
 * Uploads one local file through StationOssUploaderUtils and reports the outcome on the main queue
 * through IUploadFinishCallback. A path that is missing or is not a regular file returns at once,
 * with no callback. On success the result JSON is parsed and its ossObjectKey is passed back as
 * the url. On a parse error or an upload failure, the local path is passed back instead, with the
 * error code and message. Only the success and failure listener events do anything.
 */
package com.milavan.cnuni.common_business.upload;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.common_business.utils.StationOssUploaderUtils;
import com.taobao.android.dispatchqueue.DispatchUtil;

import java.io.File;

import tb.UploadError;
import tb.UploadListener;
import tb.UploadResult;
import tb.UploadTask;

public class AUSImageUploader {

    public static final String TAG = "AUSImageUploader";

    public static void uploadImage(String imgPath, String bizType, String fileType, IUploadFinishCallback uploadFinishCallback){
        try {
            String finalLocalPathHotfix = imgPath;

            final File file = new File(finalLocalPathHotfix);
            if (!file.exists() || !file.isFile()) {
                StringBuilder sb = new StringBuilder();
                sb.append("uploadImage-path(");
                sb.append(finalLocalPathHotfix);
                sb.append(")文件不存在");
                return;
            }


            // 耗时统计
            final long uploadImgStartTime = System.currentTimeMillis();

            StationOssUploaderUtils.uploadFile(finalLocalPathHotfix, bizType, fileType, new UploadListener() {
                @Override
                public void onWait(UploadTask task) {

                }

                @Override
                public void onStart(UploadTask task) {

                }

                @Override
                public void onSuccess(UploadTask uploadTask, UploadResult uploadResult) {
                    long uploadImgCostTime = System.currentTimeMillis() - uploadImgStartTime;
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("onSuccess: ");
                    sb2.append(JSON.toJSONString(uploadResult));
                    sb2 = new StringBuilder();
                    sb2.append("uploadImgCostTime: ");
                    sb2.append(uploadImgCostTime);
                    // A null result ends without any callback; a result that fails to parse is reported as a failure.
                    if (uploadResult != null) {
                        try {
                            // A result string that is not a JSON object makes this line or the
                            // next ones throw. The catch below then reports it as a failure.
                            JSONObject resultJson = JSON.parseObject(uploadResult.getResultJson());
                            // 去掉两个不需要的key
                            resultJson.remove("ossEndpoint");
                            resultJson.remove("ossBucketName");
                            // 上传结果回调
                            if (uploadFinishCallback==null){
                                return;
                            }
                            // onFinish runs later on the main queue, not inside this listener
                            // call. If the result has no ossObjectKey, url arrives as null.
                            DispatchUtil.getMainQueue().async(()-> {
                                uploadFinishCallback.onFinish(true,resultJson.getString("ossObjectKey"),"","");
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (uploadFinishCallback != null) {
                                DispatchUtil.getMainQueue().async(()-> {
                                    // In the failure case, url carries the local file path, not a
                                    // remote key, and the error code is empty.
                                    uploadFinishCallback.onFinish(false,finalLocalPathHotfix,"",e.getMessage());
                                });
                            }
                        }
                    }
                }

                @Override
                public void onFailure(UploadTask task, UploadError error) {
                    if (uploadFinishCallback==null){
                        return;
                    }
                    DispatchUtil.getMainQueue().async(()-> {
                        // The uploader's own errorCode and errorMessage are passed through
                        // unchanged.
                        uploadFinishCallback.onFinish(false,finalLocalPathHotfix, error.errorCode,error.errorMessage);
                    });
                }

                @Override
                public void onCancel(UploadTask task) {

                }

                @Override
                public void onPause(UploadTask task) {

                }

                @Override
                public void onResume(UploadTask task) {

                }

                @Override
                public void onProgress(UploadTask task, int progress) {

                }
            });
        }catch (Exception exception){
            // Exceptions raised while starting the upload are only printed, and the callback is
            // not invoked for them.
            exception.printStackTrace();
        }
    }

    public interface IUploadFinishCallback {
        /**
         * When success is true, url is the object key and the code and message are empty. When it
         * is false, url is the local path, with the code (which may be empty) and the message.
         */
        void onFinish(boolean success, String url, String errorCode, String errorMsg);
    }
}
