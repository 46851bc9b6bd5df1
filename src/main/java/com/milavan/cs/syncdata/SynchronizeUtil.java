/*
 * Uploads delivery proof images to OSS and reports parcel task status over MTOP, and queues an
 * upload-confirm request that is sent later. Image uploads go through uploadDeliveryPod. It keeps
 * a static map from local path to a wrapper, so callers asking for the same file share one OSS
 * listener and reuse an earlier successful result. syncSingleDeliverySuccessTask runs the image
 * step first when the task's pod flag is false, saves the outcome on the task, then calls
 * reportToMtopAndUpdateTask, which sends the status only while isStatusSyn is false.
 * insertImageUploadRequest stores a confirm request as an "MTOP" row, and mtopRequest later sends
 * each stored row whose saved flags are both true.
 */
package com.milavan.cs.syncdata;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.basic.model.BitmapLocation;
import com.milavan.cnuni.service.bridge.upload.listener.UploadFileListener;
import com.milavan.cnuni.service.request.MtopRequestService;
import com.milavan.cnuni.service.request.model.MtopBizResultDTO;
import com.milavan.cnuni.service.request.model.MtopListenerOnFailResult;
import com.milavan.cnuni.service.request.model.MtopParam;
import com.milavan.cnuni.service.request.model.MtopResponseDTO;
import com.milavan.cs.auth.database.entity.CommonFeatureDo;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.auth.database.repository.CommonFeatureRepository;
import com.milavan.cs.auth.database.repository.TaskRepository;
import com.milavan.cs.base.Callback;
import com.milavan.cs.constant.ErrorCodeEnum;
import com.milavan.cs.mtop.client.StandardMtopClient;
import com.milavan.cs.mtop.request.UploadImageConfirmRequest;
import com.milavan.cs.mtop.response.DoParcelOperationResponse;
import com.milavan.cs.mtop.utils.LdsMtopUtils;
import com.milavan.cs.oss.AliyunOssUtils;
import com.milavan.cs.syncdata.model.SyncMtopRequest;
import com.milavan.cs.utils.OfflineLog;
import com.milavan.cs.utils.ParcelTaskUtils;
import com.milavan.cs.utils.lock.CommonLockerHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;


/**
 * Static-only helper: its upload listener map and lock are shared by every caller in the process.
 */
public class SynchronizeUtil {
    
    private static final String TAG = "SynchronizeUtil";
    
    /**
     * Per-local-path upload state. uploadSuccess is null while an upload is pending, true after
     * success and false after failure. The listener set holds callers still waiting for the next
     * result and is emptied after each callback.
     */
    public static class UploadFileListenerWrapper {
        // 本地路径
        public String localPath;
        // 是否上传成功
        public Boolean uploadSuccess;
        // 远程路径
        public String remotePath;
        // 最后一次更新的时间戳
        public Long latestUpdateTime;
        // 注册的监听器
        public final LinkedHashSet<UploadFileListener> uploadFileListenerList = new LinkedHashSet<>();
        
        /**
         * Called only from the shared listener. Setting latestUpdateTime is what makes an entry
         * eligible for removal in clearUploadFileListenerWrapper; an entry that was never updated
         * is never removed.
         */
        public void update(boolean uploadSuccess, String remotePath) {
            this.uploadSuccess = uploadSuccess;
            this.remotePath = remotePath;
            this.latestUpdateTime = System.currentTimeMillis();
        }
    }
    
    /**
     * Passed to every CommonLockerHelper.sync call here, including nested ones in
     * uploadDeliveryPod. A ReentrantLock can be taken again by the thread that already holds it.
     */
    private static final ReentrantLock LOCK_UPLOAD_FILE_LISTENER = new ReentrantLock();
    
    // 处理图片上传回调
    private static final HashMap<String, UploadFileListenerWrapper> UPLOAD_FILE_LISTENERS = new HashMap<>();
    
    /**
     * The single listener handed to AliyunOssUtils for every upload. It routes each result to the
     * waiting callers by localPath, the key that addUploadFileListener registered.
     */
    private static final UploadFileListener UPLOAD_FILE_LISTENER = new UploadFileListener() {
        @Override
        public void onSuccess(@NonNull String localPath, String remotePath) {
            CommonLockerHelper.sync(LOCK_UPLOAD_FILE_LISTENER, () -> {
                
                // A result for a path with no wrapper, for example one already removed by cleanup,
                // is only reported to the offline log and reaches no caller.
                UploadFileListenerWrapper wrapper = UPLOAD_FILE_LISTENERS.get(localPath);
                if (wrapper == null) {
                    OfflineLog.reportOfflineUnknownError(localPath, false, "LOCAL_PATH_EMPTY", "onSuccess");
                    return null;
                }
                wrapper.update(true, remotePath);
                try {
                    // Callers are notified in registration order. The LinkedHashSet means the same
                    // listener instance added twice is called once. If a listener throws, the loop
                    // stops and later listeners are not called.
                    for (UploadFileListener listener : wrapper.uploadFileListenerList) {
                        if (listener != null) {
                            listener.onSuccess(localPath, remotePath);
                        }
                    }
                } finally {
                    // Clearing in finally empties the set even when a listener throws. Callers
                    // that register after this point start from a clean set.
                    wrapper.uploadFileListenerList.clear();
                }
                
                return null;
            });
        }
        
        @Override
        public void onFailure(@NonNull String localPath, String errorCode, String errorMessage, Object extraData) {
            CommonLockerHelper.sync(LOCK_UPLOAD_FILE_LISTENER, () -> {
                
                UploadFileListenerWrapper wrapper = UPLOAD_FILE_LISTENERS.get(localPath);
                if (wrapper == null) {
                    OfflineLog.reportOfflineUnknownError(localPath, false, "LOCAL_PATH_EMPTY", "onFailure");
                    return null;
                }
                // Recording false rather than leaving null makes the next addUploadFileListener
                // call register its listener and return null, so a new upload is started.
                wrapper.update(false, null);
                try {
                    for (UploadFileListener listener : wrapper.uploadFileListenerList) {
                        if (listener != null) {
                            listener.onFailure(localPath, errorCode, errorMessage, extraData);
                        }
                    }
                } finally {
                    wrapper.uploadFileListenerList.clear();
                }
                
                return null;
            });
        }
    };
    
    // 工具类，禁止实例化
    private SynchronizeUtil() {
    }
    
    /**
     * 添加上传文件监听器
     *
     * @param localPath
     * @param uploadFileListener
     * @return 非空：之前已上传成功的远程路径，无需上传。null：需要上传。
     */
    private static String addUploadFileListener(@NonNull String localPath, @NonNull UploadFileListener uploadFileListener) {
        // Example: the first call for "/a.jpg" creates the wrapper and returns null, so an upload
        // starts. A call made after success returns the stored remote path. A call made while an
        // upload is pending or after a failure adds its listener and also returns null.
        return CommonLockerHelper.sync(LOCK_UPLOAD_FILE_LISTENER, () -> {
            UploadFileListenerWrapper wrapper = UPLOAD_FILE_LISTENERS.get(localPath);
            if (wrapper == null) {
                wrapper = new UploadFileListenerWrapper();
                wrapper.localPath = localPath;
                wrapper.uploadSuccess = null;
                wrapper.uploadFileListenerList.add(uploadFileListener);
                UPLOAD_FILE_LISTENERS.put(localPath, wrapper);
                return null;
            }
            // 如果之前已经上传成功，则直接返回远程路径
            if (Boolean.TRUE.equals(wrapper.uploadSuccess)) {
                // If the stored remotePath is null or empty, uploadDeliveryPod sees an empty value
                // and uploads again. The listener passed in is not registered in that case.
                return wrapper.remotePath;
            } else {
                wrapper.uploadFileListenerList.add(uploadFileListener);
                return null;
            }
        });
    }
    
    // 每次调用的时候都清理一下已经处理的数据
    private static void clearUploadFileListenerWrapper() {
        // Removes only finished entries: those with a timestamp, no waiting listeners, and an age
        // over the limit.
        CommonLockerHelper.sync(LOCK_UPLOAD_FILE_LISTENER, () -> {
            // 20分钟的超时时间
            final long timeout = 20 * 60 * 1000;
            long now = System.currentTimeMillis();
            Iterator<Map.Entry<String, UploadFileListenerWrapper>> iterator = UPLOAD_FILE_LISTENERS.entrySet().iterator();
            while (iterator.hasNext()) {
                UploadFileListenerWrapper wrapper = iterator.next().getValue();
                if (wrapper == null) {
                    continue;
                }
                Long latestUpdateTime = wrapper.latestUpdateTime;
                // A null timestamp means no result has arrived yet, so the entry is still in use.
                if (latestUpdateTime == null) {
                    continue;
                }
                // 如果还有监听器，此时不清理
                if (CollectionUtils.isNotEmpty(wrapper.uploadFileListenerList)) {
                    // Listeners added after the last result are still waiting for the next upload,
                    // so their entry must stay.
                    continue;
                }
                // 超过20分钟就清理
                long duration = now - latestUpdateTime;
                // timeout is 1,200,000 ms. An entry updated at 0 is kept at now=1,200,000 (equal
                // is not over) and removed at now=1,200,001. A negative duration, meaning the
                // clock moved back, also keeps the entry.
                if (duration < 0 || duration <= timeout) {
                    continue;
                }
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the map.
                iterator.remove();
            }
            return null;
        });
    }
    
    /**
     * Marks the task's status as reported. The time saved is the response's end timestamp if every
     * step of the Optional chain is non-null, otherwise the local clock. The flag, time and task
     * version are then written to TaskRepository.
     */
    protected static void doParcelOperationResponseSuccess(DoParcelOperationResponse mtopOutDo, TaskDo task, @Nullable Callback<Void> finishedCallback) {
        try {
            // 响应允许为null
            Long lastReportStatusTime = Optional.ofNullable(mtopOutDo)
                    .map(MtopResponseDTO::getData)
                    .map(MtopBizResultDTO::getEndTimeStamp)
                    .orElse(System.currentTimeMillis());
            // 更新任务
            CLog.i(TAG, "任务数据上报成功。" + "[" + task.getStatus() + "]" + " taskCode=" + task.getTaskCode() + ",trackingNumber=" + task.getTrackingNumber() + ",lastReportStatusTime=" + lastReportStatusTime);
            // After this, reportToMtopAndUpdateTask treats the task as done and skips any later
            // call for it.
            task.isStatusSyn = true;
            task.setLastReportStatusTime(lastReportStatusTime);
            TaskRepository.getInstance().updateStatusSyn(task.courierEmpId, task.getTaskCode(), task.isStatusSyn, task.getLastReportStatusTime(), task.getVersion());
            if (finishedCallback != null) {
                finishedCallback.onSuccess(null);
            }
            
        } catch (Exception e) {
            // Any exception here, including one thrown by finishedCallback.onSuccess itself, is
            // turned into an EXCEPTION-coded failure for the same callback.
            CLog.e(TAG, "reportToMtopAndUpdateTask.updateTask异常", e);
            if (finishedCallback != null) {
                finishedCallback.onFailure(ErrorCodeEnum.EXCEPTION.getValue(), "reportToMtopAndUpdateTask.updateTask异常", null);
            }
        }
    }
    
    /**
     * Used for the failure path of both delivery endpoints. Task flags and storage are not
     * changed, so isStatusSyn stays false and a later sync will send the status again.
     */
    protected static void doParcelOperationResponseSuccessFailed(TaskDo task, MtopListenerOnFailResult error, @Nullable Callback<Void> finishedCallback) {
        String errorCode = LdsMtopUtils.obtainBestErrorCode(error);
        String errorMessage = LdsMtopUtils.obtainBestErrorMessage(error);
        CLog.i(TAG, "任务数据更新失败。" + "[" + task.getStatus() + "]" + " taskCode=" + task.getTaskCode() + ",trackingNumber=" + task.getTrackingNumber() + ",errorCode=" + errorCode + ",errorMessage=" + errorMessage);
        
        if (finishedCallback != null) {
            finishedCallback.onFailure(errorCode, errorMessage, null);
        }
    }
    
    /**
     * 生成上传到远程oss的文件名
     *
     * @param taskNumber        快递单号
     * @param imageLocalPathExt 本地图片后缀
     * @return
     */
    protected static String generateUploadFileName(String taskNumber, String imageLocalPathExt) {
        // Example: taskNumber "T123", extension "jpg" at time 1000 gives "T123_1000.jpg". A null
        // extension gives "T123_1000", but an empty one gives "T123_1000." with a trailing dot.
        return taskNumber + "_" + System.currentTimeMillis() + (imageLocalPathExt == null ? "" : "." + imageLocalPathExt);
    }
    
    /**
     * 插入图片上传请求
     *
     * @param task
     * @return
     */
    public static boolean insertImageUploadRequest(TaskDo task) {
        long now = System.currentTimeMillis();
        String taskCode = "";
        String trackingNumber = "";
        try {
            taskCode = task.getTaskCode();
            trackingNumber = task.getTrackingNumber();
            String remotePath = task.podRemotePath;
            // The confirm request needs an uploaded image URL. A task with a blank podRemotePath
            // is not queued and the method returns false.
            boolean isNeedReport = StringUtils.isNotBlank(remotePath);
            Boolean isPodSyn = task.isPodSyn;
            Boolean isStatusSyn = task.isStatusSyn;
            CLog.i(TAG, "insertImageUploadRequest",
                    new StringBuilder()
                            .append("taskCode=").append(taskCode)
                            .append(",trackingNumber=").append(trackingNumber)
                            .append(",isPodSyn=").append(isPodSyn)
                            .append(",isStatusSyn=").append(isStatusSyn)
                            .append((isNeedReport) ? "有链接-通知" : "空链接-不通知")
                            .toString()
            );
            if (!isNeedReport) {
                return false;
            }
            UploadImageConfirmRequest requestModel = new UploadImageConfirmRequest();
            {
                requestModel.taskCode = taskCode;
                requestModel.uploadImgUrl = remotePath;
                requestModel.operateType = ParcelTaskUtils.getOperateType(task);
                // A bad feature JSON is logged and skipped, so the request is still queued without
                // bitmapLocations and imageNum.
                try {
                    String feature = task.getFeatureForReport();
                    if (!TextUtils.isEmpty(feature)) {
                        JSONObject jb = JSON.parseObject(feature);
                        String bitmapLocations = jb.getString("bitmapLocations");
                        if (!TextUtils.isEmpty(bitmapLocations)) {
                            requestModel.bitmapLocations = JSON.parseArray(bitmapLocations, BitmapLocation.class);
                        }
                        // getInteger leaves imageNum null when the key is absent.
                        requestModel.imageNum = jb.getInteger("imageNum");
                    }
                } catch (Exception e) {
                    CLog.e(TAG, "insertImageUploadRequest", "errMsg=" + e.getMessage(), e);
                }
            }
            SyncMtopRequest syncMtopRequest = new SyncMtopRequest();
            {
                syncMtopRequest.mtopParam = MtopParam.builder()
                        .api("mtop.milavan.export.lts.standard.uploadImageConfirm")
                        .data(MtopParam.convertObjectToMap(requestModel))
                        .build();
                // 额外信息
                syncMtopRequest.extData = new JSONObject();
                // Snapshots of the task's flags at insert time. mtopRequest reads these stored
                // values, not the live task, to decide whether the row may be sent.
                syncMtopRequest.extData.put("isPodSyn", isPodSyn);
                syncMtopRequest.extData.put("isStatusSyn", isStatusSyn);
            }
            // The row's value is the whole serialized SyncMtopRequest, which mtopRequest parses
            // back with JSON.parseObject. feature holds the remote path and subFeature the task
            // code, and mtopRequest logs subFeature.
            CommonFeatureDo process = CommonFeatureDo.builder()
                    .createTime(now)
                    .modifyTime(now)
                    .isDeleted(false)
                    .type("MTOP")
                    .feature(remotePath) // 远程地址
                    .subFeature(taskCode) // 任务编号
                    .value(JSON.toJSONString(syncMtopRequest)) // MTOP请求参数
                    .build();
            // The repository call is named for matching on type, feature and subFeature. Calling
            // again for the same remote path and task code rewrites that row, including its stored
            // flags.
            CommonFeatureRepository.getInstance().insertOrUpdateWithTypeAndFeatureAndSubFeature(process);
            // true only means the row was stored; the confirm request has not been sent yet.
            return true;
        } catch (Exception e) {
            CLog.e(TAG, "insertImageUploadRequest", "taskCode=" + taskCode + ",trackingNumber=" + trackingNumber, e);
            return false;
        }
    }
    
    /**
     * Drains stored "MTOP" rows. Each eligible row is sent asynchronously, and the loop does not
     * wait for any result.
     */
    public static void mtopRequest() {
        final List<CommonFeatureDo> featureDos = CommonFeatureRepository.getInstance().getByType("MTOP");
        if (CollectionUtils.isEmpty(featureDos)) {
            CLog.i(TAG, "mtopRequest", "没有任何Mtop任务需要调用");
            return;
        } else {
            CLog.i(TAG, "mtopRequest", "需要请求的任务数:" + featureDos.size());
        }
        for (CommonFeatureDo featureDo : featureDos) {
            try {
                // A row that fails to parse, or has a null mtopParam, throws into the catch below.
                // Only that row is skipped and the loop goes on.
                final SyncMtopRequest syncMtopRequest = JSON.parseObject(featureDo.value, SyncMtopRequest.class);
                JSONObject extData = syncMtopRequest.extData;
                // With no extData the row counts as complete and is sent. With extData, both
                // stored flags must be Boolean true. For example, {isPodSyn:true,
                // isStatusSyn:false} is skipped until the row is rewritten.
                boolean isCompleted = true;
                Boolean isStatusSyn = null;
                Boolean isPodSyn = null;
                if (extData != null) {
                    isStatusSyn = extData.getBoolean("isStatusSyn");
                    isPodSyn = extData.getBoolean("isPodSyn");
                    isCompleted = Boolean.TRUE.equals(isStatusSyn) && Boolean.TRUE.equals(isPodSyn);
                }
                // 任务尚未完结，不做处理
                if (!isCompleted) {
                    CLog.i(TAG, "mtopRequest", "还没上传成功，taskCode=" + featureDo.subFeature + ",isPodSyn=" + isPodSyn + ",isStatusSyn=" + isStatusSyn + ",extDataSize=" + MapUtils.size(extData));
                    continue;
                }
                
                // 调用MTOP接口
                final MtopParam mtopParam = syncMtopRequest.mtopParam;
                // The row stays in storage until a confirmed success, so a failed or unconfirmed
                // call is retried on the next mtopRequest run.
                MtopRequestService.callMTOPSerivce(new MtopRequestService.CommonListener<SyncMtopRequest.MtopOutDo>() {
                    @Override
                    public void onFail(MtopListenerOnFailResult error) {
                        CLog.e(TAG, "mtopRequest", "Mtop失败:" + mtopParam.getApi());
                    }
                    
                    @Override
                    public void onSuccess(SyncMtopRequest.MtopOutDo mtopOutDo) {
                        try {
                            Object isSuccess = mtopOutDo.getBizData();
                            if (Boolean.TRUE.equals(isSuccess)) //仅当返回为true时可以认为调用成功
                            {
                                CLog.i(TAG, "mtopRequest", "Mtop成功:" + mtopParam.getApi() + "准备删除。taskCode=" + featureDo.subFeature);
                                // 删除
                                CommonFeatureRepository.getInstance().deleteById(featureDo.id);
                            } else {
                                // Any bizData other than Boolean true, including null or the
                                // string "true", keeps the row.
                                CLog.w(TAG, "mtopRequest", "Mtop成功:" + mtopParam.getApi() + "，接口业务逻辑失败无法删除");
                            }
                        } catch (Exception e) {
                            CLog.e(TAG, "mtopRequest", "Mtop成功，删除发生异常", e);
                        }
                    }
                }, mtopParam, SyncMtopRequest.MtopOutDo.class);
            } catch (Exception e) {
                CLog.e(TAG, "mtopRequest", "errMsg=" + e.getMessage(), e);
            }
        }
    }
    
    /**
     * Only a task whose isStatusSyn is exactly false is reported. null and true both count as
     * nothing to do and end with onSuccess.
     */
    private static void reportToMtopAndUpdateTask(TaskDo task, boolean deliverySuccess, @Nullable Callback<Void> finishedCallback) {
        try {
            Boolean reportStatus = task.isStatusSyn;
            if (reportStatus == null || reportStatus) {
                CLog.w(TAG, "reportToMtopAndUpdateTask", "不需要同步。taskCode=" + task.getTaskCode() + ",reportStatus=" + reportStatus);
                if (finishedCallback != null) {
                    finishedCallback.onSuccess(null);
                }
                return;
            }
            CLog.i(TAG, "reportToMtopAndUpdateTask", "taskCode=" + task.getTaskCode() + ",trackingNumber=" + task.getTrackingNumber() + ",reportStatus=" + reportStatus + ",isTaskSuccess=" + deliverySuccess + ",isPodSyn=" + task.isPodSyn + ",podRemotePath=" + task.podRemotePath + ",podLocalPath=" + task.podLocalPath);
            // The same two result handlers serve both endpoints. Only the MTOP call chosen by
            // deliverySuccess differs.
            if (deliverySuccess) //投递成功
            {
                StandardMtopClient.deliverySuccess(task, new MtopRequestService.CommonListener<DoParcelOperationResponse>() {
                    @Override
                    public void onFail(MtopListenerOnFailResult error) {
                        doParcelOperationResponseSuccessFailed(task, error, finishedCallback);
                    }
                    
                    @Override
                    public void onSuccess(DoParcelOperationResponse mtopOutDo) {
                        doParcelOperationResponseSuccess(mtopOutDo, task, finishedCallback);
                    }
                });
            } else //投递失败
            {
                StandardMtopClient.deliveryFail(task, new MtopRequestService.CommonListener<DoParcelOperationResponse>() {
                    @Override
                    public void onFail(MtopListenerOnFailResult error) {
                        doParcelOperationResponseSuccessFailed(task, error, finishedCallback);
                    }
                    
                    @Override
                    public void onSuccess(DoParcelOperationResponse mtopOutDo) {
                        doParcelOperationResponseSuccess(mtopOutDo, task, finishedCallback);
                    }
                });
            }
        } catch (Exception e) {
            CLog.e(TAG, "reportToMtopAndUpdateTask", "errMsg=" + e.getMessage(), e);
            if (finishedCallback != null) {
                finishedCallback.onFailure(ErrorCodeEnum.EXCEPTION.getValue(), "reportToMtopAndUpdateTask异常。errMsg=" + e.getMessage(), null);
            }
        }
    }
    
    /**
     * Uploads an image for a caller that manages its own task state; the task is not written here.
     * onSuccess gets the remote URL, or null when there is nothing to upload.
     */
    public static void syncImage(Boolean uploadImage,
                                 String imageLocalPath,
                                 String taskCode,
                                 String trackingNumber,
                                 @NonNull Callback<String> finishedCallback) {
        // Upload is needed only when uploadImage is Boolean false. null and true both mean already
        // handled and report success with no path.
        boolean isNeedUploadImage = uploadImage != null && !uploadImage;
        CLog.i(TAG, "syncImage", "uploadImage=" + uploadImage + ",imageLocalPath=" + imageLocalPath + ",isNeedUploadImage=" + isNeedUploadImage);
        if (!isNeedUploadImage) {
            CLog.w(TAG, "syncImage", "不需要上报图片");
            finishedCallback.onSuccess(null);
            return;
        }
        if (TextUtils.isEmpty(imageLocalPath)) {
            CLog.w(TAG, "syncImage", "imageLocalPath为空不上传，认为上传成功");
            finishedCallback.onSuccess(null);
            return;
        }
        // Any path starting with "http", including "https", is taken as an existing remote URL and
        // returned unchanged.
        if (imageLocalPath.startsWith("http")) {
            CLog.w(TAG, "syncImage", "imageLocalPath是远程链接无需上传");
            finishedCallback.onSuccess(imageLocalPath);
            return;
        }
        final File imageLocalFile = new File(imageLocalPath);
        // A missing local file counts as success with a null path, so the caller does not retry it
        // forever.
        if (!imageLocalFile.exists()) {
            CLog.w(TAG, "syncImage", "imageLocalPath文件不存在，认为上传成功。imageLocalPath=" + imageLocalPath);
            finishedCallback.onSuccess(null);
            return;
        }
        // 远程文件名
        String remotePath = AliyunOssUtils.getCompleteRemotePath(imageLocalPath);
        // If this path was uploaded before, the callback fires at once with the cached remote
        // path, which may differ from the remotePath computed above.
        uploadDeliveryPod(remotePath, imageLocalPath, new UploadFileListener() {
            @Override
            public String getTag() {
                return "syncImage" + "#" + taskCode;
            }
            
            @Override
            public void onSuccess(@NonNull String localPath, String podRemotePath) {
                try {
                    finishedCallback.onSuccess(podRemotePath);
                } catch (Exception e) {
                    CLog.e(TAG, "syncImage.uploadDeliveryPod", "发生异常。errMessage=" + e.getMessage(), e);
                }
            }
            
            @Override
            public void onFailure(@NonNull String localPath, String errorCode, String errorMessage, Object extraData) {
                try {
                    // The error code is compared ignoring case. OSS_FILE_NOT_FOUND is treated like
                    // a missing local file: success with no path.
                    if (ErrorCodeEnum.OSS_FILE_NOT_FOUND.getValue().equalsIgnoreCase(errorCode)) {
                        CLog.w(TAG, "syncImage", "OSS_FILE_NOT_FOUND，认为上传成功。imageLocalPath=" + imageLocalPath);
                        finishedCallback.onSuccess(null);
                        return;
                    }
                    // The computed remotePath is passed as extraData so the caller knows the
                    // intended destination. Exceptions from the caller's callback are caught and
                    // logged only.
                    finishedCallback.onFailure(errorCode, errorMessage, remotePath);
                } catch (Exception e) {
                    String errMsg = "发生异常。errMessage=" + e.getMessage();
                    CLog.e(TAG, "syncImage", "onFailure. errMsg=" + errMsg, e);
                }
            }
        }, null);
    }
    
    /**
     * Two-stage sync: first the proof image when isPodSyn is false, then the status report through
     * reportToMtopAndUpdateTask. Most image outcomes still go on to the status report, even an
     * upload failure.
     */
    public static void syncSingleDeliverySuccessTask(TaskDo task,
                                                     boolean deliverySuccess,
                                                     @Nullable Callback<TaskDo> imageUploadCallback,
                                                     @Nullable Callback<Void> finishedCallback) {
        Boolean uploadImage = task.isPodSyn;
        Boolean reportStatus = task.isStatusSyn;
        // Same gate as syncImage: only a Boolean false isPodSyn triggers the image step. Otherwise
        // the task goes straight to the status report at the end.
        boolean isNeedUploadImage = uploadImage != null && !uploadImage;
        CLog.i(TAG, "sync. taskCode=" + task.getTaskCode()
                + ",trackingNumber=" + task.getTrackingNumber()
                + ",uploadImage=" + uploadImage
                + ",isNeedUploadImage=" + isNeedUploadImage
                + ",reportStatus=" + reportStatus);
        // Wraps the caller's image callback so that a null callback is allowed and its exceptions
        // cannot stop the status report. onSuccess ignores its argument and always passes this
        // task.
        Callback<TaskDo> tmpImageUploadCallback = new Callback<TaskDo>() {
            @Override
            public void onSuccess(TaskDo o) {
                if (imageUploadCallback != null) {
                    try {
                        imageUploadCallback.onSuccess(task);
                    } catch (Exception e) {
                        CLog.e(TAG, "图片上传成功回调发生异常", e);
                    }
                }
            }
            
            @Override
            public void onFailure(String errorCode, String errorMessage, Object extraData) {
                if (imageUploadCallback != null) {
                    try {
                        imageUploadCallback.onFailure(errorCode, errorMessage, extraData);
                    } catch (Exception e) {
                        CLog.e(TAG, "图片上传失败回调发生异常", e);
                    }
                }
            }
        };
        if (isNeedUploadImage) {
            String imageLocalPath = task.podLocalPath;
            // With no local image, the task is marked pod-synced with no remote path and saved.
            // The image callback is not called on this path.
            if (TextUtils.isEmpty(imageLocalPath)) {
                CLog.w(TAG, "sync. imageLocalPath为空不上传，认为上传成功");
                // 为空，说明没有照片上传，直接赋值成功
                task.podRemotePath = null;
                // This must be saved before reportToMtopAndUpdateTask, whose delivery request is
                // built from this task.
                task.isPodSyn = true;
                TaskRepository.getInstance().updatePodSyn(task.courierEmpId, task.getTaskCode(), task.isPodSyn, task.getVersion());
                OfflineLog.reportOssEnd(task, false, "LOCAL_PATH_EMPTY", "local path is empty");
                reportToMtopAndUpdateTask(task, deliverySuccess, finishedCallback);
                return;
            }
            final File imageLocalFile = new File(imageLocalPath);
            // Handled the same as an empty path, with a different reason logged offline.
            if (!imageLocalFile.exists()) {
                CLog.w(TAG, "sync. imageLocalPath文件不存在，认为上传成功。imageLocalPath=" + imageLocalPath);
                // 文件都不存在了，说明不需要照片上传，直接赋值成功
                task.podRemotePath = null;
                task.isPodSyn = true;
                TaskRepository.getInstance().updatePodSyn(task.courierEmpId, task.getTaskCode(), task.isPodSyn, task.getVersion());
                OfflineLog.reportOssEnd(task, false, "LOCAL_FILE_NOT_EXISTS", "image local file is not exists");
                reportToMtopAndUpdateTask(task, deliverySuccess, finishedCallback);
                return;
            }
            // 异步接口
            uploadDeliveryPod(AliyunOssUtils.getCompleteRemotePath(imageLocalPath), imageLocalPath, new UploadFileListener() {
                // Results arrive asynchronously through uploadDeliveryPod, or at once from the
                // cached result of an earlier upload. The tag names the task by tracking number.
                @Override
                public String getTag() {
                    return "task#" + task.getTrackingNumber();
                }
                
                @Override
                public void onSuccess(@NonNull String localPath, String podRemotePath) {
                    try {
                        // The remote path and pod flag are saved together, before the status
                        // report uses this task.
                        task.podRemotePath = podRemotePath;
                        task.isPodSyn = true;
                        TaskRepository.getInstance().updatePodSynAndRemotePath(task.courierEmpId, task.getTaskCode(), task.isPodSyn, task.podRemotePath, task.getVersion());
                        // Runs before the status report, so the image callback fires even if
                        // reporting later fails.
                        tmpImageUploadCallback.onSuccess(task);
                        OfflineLog.reportOssEnd(task, true, null, null);
                        // If anything above throws, the catch below sends EXCEPTION failures to
                        // both callbacks, and the status is not reported.
                        reportToMtopAndUpdateTask(task, deliverySuccess, finishedCallback);
                    } catch (Exception e) {
                        CLog.e(TAG, "syncSingleDeliverySuccessTask.uploadDeliveryPod异常", e);
                        tmpImageUploadCallback.onFailure(ErrorCodeEnum.EXCEPTION.getValue(), "syncSingleDeliverySuccessTask.uploadDeliveryPod异常", task);
                        if (finishedCallback != null) {
                            finishedCallback.onFailure(ErrorCodeEnum.EXCEPTION.getValue(), "syncSingleDeliverySuccessTask.uploadDeliveryPod异常", null);
                        }
                    }
                }
                
                @Override
                public void onFailure(@NonNull String localPath, String errorCode, String errorMessage, Object extraData) {
                    try {
                        // As in syncImage, a remote file-not-found result counts as synced with no
                        // image.
                        if (ErrorCodeEnum.OSS_FILE_NOT_FOUND.getValue().equalsIgnoreCase(errorCode)) {
                            CLog.w(TAG, "sync. OSS_FILE_NOT_FOUND，认为上传成功。imageLocalPath=" + imageLocalPath);
                            task.podRemotePath = null;
                            task.isPodSyn = true;
                            TaskRepository.getInstance().updatePodSyn(task.courierEmpId, task.getTaskCode(), task.isPodSyn, task.getVersion());
                        } else {
                            // For other errors isPodSyn stays false, so a later sync uploads
                            // again. A remote path built from the task is saved in the meantime.
                            task.podRemotePath = AliyunOssUtils.getCompleteRemotePath(task);
                            TaskRepository.getInstance().updatePodRemotePath(task.courierEmpId, task.getTaskCode(), task.podRemotePath, task.getVersion());
                        }
                        OfflineLog.reportOssEnd(task, false, errorCode, errorMessage);
                        tmpImageUploadCallback.onFailure(errorCode, errorMessage, task);
                        // The status report still runs after an image failure. The task is passed
                        // to the image callback as extraData.
                        reportToMtopAndUpdateTask(task, deliverySuccess, finishedCallback);
                    } catch (Exception e) {
                        CLog.e(TAG, "syncSingleDeliverySuccessTask.uploadDeliveryPod.onFailure异常", e);
                        tmpImageUploadCallback.onFailure(ErrorCodeEnum.EXCEPTION.getValue(), "syncSingleDeliverySuccessTask.uploadDeliveryPod.onFailure异常", task);
                        if (finishedCallback != null) {
                            finishedCallback.onFailure(ErrorCodeEnum.EXCEPTION.getValue(), "syncSingleDeliverySuccessTask.uploadDeliveryPod.onFailure异常", extraData);
                        }
                    }
                }
            }, null);
            // Returning here keeps the status from being reported twice; the upload callbacks have
            // already started it.
            return;
        }
        // Reached when the image step is not needed; only the status is reported.
        reportToMtopAndUpdateTask(task, deliverySuccess, finishedCallback);
    }
    
    /**
     * Entry point for all proof-image uploads here. Each call first prunes old entries, then
     * either starts an OSS upload with the shared listener or returns a cached result at once.
     */
    public static void uploadDeliveryPod(String remotePath, String localPath, @NonNull UploadFileListener uploadFileListener, Map<String, String> extra) {
        CommonLockerHelper.sync(LOCK_UPLOAD_FILE_LISTENER, () -> {
            // 先清理一下没用的数据
            clearUploadFileListenerWrapper();
            // Registration and the upload decision happen in the same sync call, so another caller
            // for the same path cannot register between them.
            String remotePathNeedReturn = addUploadFileListener(localPath, uploadFileListener);
            if (TextUtils.isEmpty(remotePathNeedReturn)) {
                // The shared UPLOAD_FILE_LISTENER is passed instead of the caller's listener, so
                // results fan out to every caller registered for localPath. A second caller during
                // a pending upload also reaches this line and starts its own upload.
                AliyunOssUtils.uploadDeliveryPod(remotePath, localPath, UPLOAD_FILE_LISTENER, extra);
            } else {
                // A cached hit calls the caller back synchronously on this thread, still inside
                // the sync call, with the remotePath argument ignored.
                uploadFileListener.onSuccess(localPath, remotePathNeedReturn);
            }
            return null;
        });
    }
}
