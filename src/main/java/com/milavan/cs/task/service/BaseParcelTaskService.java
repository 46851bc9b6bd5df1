/*
 * Keeps a courier's parcel delivery tasks in step between the local database, the remote task API
 * and the task list screen. Reads pair each TaskDo with its TaskRecordDo history as TaskDomain
 * objects, group them by status and turn them into TaskListAdapterData rows. List loads can
 * deliver the local snapshot first, then fetch from the server, merge through TaskAndLogRepository
 * and read the database again. Writes build a TaskOperationResult that changes the TaskDo in place
 * and adds a new record, then store both under a shared static lock. reportTaskRecordAndImage
 * syncs a record's photo through SynchronizeUtil before it sends the record itself.
 */
package com.milavan.cs.task.service;

import android.location.Location;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cnuni.service.request.MtopRequestService;
import com.milavan.cnuni.service.request.model.MtopBizResultDTO;
import com.milavan.cnuni.service.request.model.MtopListenerOnFailResult;
import com.milavan.cnuni.service.request.model.MtopParam;
import com.milavan.cnuni.service.request.model.MtopResponseDTO;
import com.milavan.cnuni.ui.toolkit.image.GlideCacheKeyWithPath;
import com.milavan.cs.LdsAppRuntime;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.auth.database.entity.TaskRecordDo;
import com.milavan.cs.auth.database.repository.TaskAndLogRepository;
import com.milavan.cs.auth.database.repository.TaskRecordRepository;
import com.milavan.cs.auth.database.repository.TaskRepository;
import com.milavan.cs.base.Callback;
import com.milavan.cs.constant.ErrorCodeEnum;
import com.milavan.cs.language.LanguageUtil;
import com.milavan.cs.listener.CompleteCallback;
import com.milavan.cs.location.LocationFromSysService;
import com.milavan.cs.mtop.dto.GetTaskLogFromServerBizResultDTO;
import com.milavan.cs.mtop.dto.TaskDTO;
import com.milavan.cs.mtop.request.GetTaskListRequest;
import com.milavan.cs.mtop.request.GetTaskLogRequest;
import com.milavan.cs.mtop.request.ListAllAbnormalTypesRequest;
import com.milavan.cs.mtop.request.RecordCourierOperateLogRequest;
import com.milavan.cs.mtop.response.GetTaskListResponse;
import com.milavan.cs.mtop.response.GetTaskLogResponse;
import com.milavan.cs.mtop.response.ListAbnormalTypesResponse;
import com.milavan.cs.mtop.response.ListAllAbnormalTypesResponse;
import com.milavan.cs.mtop.response.TaskRecorderReportResponse;
import com.milavan.cs.mtop.utils.LdsMtopUtils;
import com.milavan.cs.sp.CommonSharedPreferencesClient;
import com.milavan.cs.syncdata.SynchronizeUtil;
import com.milavan.cs.task.callback.PhoneClickCompleteCallback;
import com.milavan.cs.task.enums.SopTypeEnum;
import com.milavan.cs.task.enums.TaskRecordActionCodeEnum;
import com.milavan.cs.task.enums.TaskStatusEnum;
import com.milavan.cs.task.enums.TaskTypeEnum;
import com.milavan.cs.task.model.AllMarkAbnormalInfo;
import com.milavan.cs.task.model.MarkAbnormalData;
import com.milavan.cs.task.model.MarkAbnormalItem;
import com.milavan.cs.task.model.TaskDomain;
import com.milavan.cs.task.model.TaskListAdapterData;
import com.milavan.cs.task.model.TaskOperationResult;
import com.milavan.cs.utils.AbnormalTypeUtil;
import com.milavan.cs.utils.AppUtils;
import com.milavan.cs.utils.DataTransformerUtils;
import com.milavan.cs.utils.OfflineLog;
import com.milavan.cs.utils.UserUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.domain.BaseOutDo;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;

public abstract class BaseParcelTaskService {
    /**
     * Static, so one lock is shared by every instance and subclass of this service. The TaskDomain
     * overload of updateTaskToDb holds it while it changes the domain in memory, and the TaskDo
     * overload holds it around the repository's updateTask call.
     */
    protected static final Object UPDATE_TASK_TO_DB_LOCK = new Object();
    private static final String TAG = "BaseParcelTaskService";
    /**
     * Has a single worker thread, so every job submitted to it runs one after another in
     * submission order. Database reads, merges, writes and record clearing from this instance are
     * all handed to it through ThreadUtil, and each instance owns its own executor.
     */
    private final ExecutorService singleExecutorService = Executors.newSingleThreadExecutor();

    protected static QueryAllMarkAbnormalItemListResult mockQueryAllMarkAbnormalItemListResult() {
        final QueryAllMarkAbnormalItemListResult result = new QueryAllMarkAbnormalItemListResult();
        final Map<String, List<ListAbnormalTypesResponse.AbnormalTypeDTO>> dataMap = new HashMap<>();
        result.data = dataMap;

        final List<ListAbnormalTypesResponse.AbnormalTypeDTO> tmpAbnormalTypeDTOList = new ArrayList<>();
        tmpAbnormalTypeDTOList.add(new ListAbnormalTypesResponse.AbnormalTypeDTO("CLOSED_SHOP", "Boutique fermée"));
        tmpAbnormalTypeDTOList.add(new ListAbnormalTypesResponse.AbnormalTypeDTO("LOCKER_POWER_OFF", "Locker éteint"));
        tmpAbnormalTypeDTOList.add(new ListAbnormalTypesResponse.AbnormalTypeDTO(AbnormalTypeUtil.getOtherReasonCode(), "Other"));
        dataMap.put(SopTypeEnum.ToDoor.getValue(), tmpAbnormalTypeDTOList);
        dataMap.put(SopTypeEnum.ToLocker.getValue(), tmpAbnormalTypeDTOList);

        return result;
    }

    /**
     * Groups records by taskCode and keeps input order inside each group. For example, records A1,
     * B1, A2 become {A: [A1, A2], B: [B1]}. A null or empty input gives an empty map, and records
     * whose taskCode is null share one null key.
     */
    protected static Map<String, LinkedList<TaskRecordDo>> taskRecordListToMap(List<TaskRecordDo> list) {
        if (CollectionUtils.isEmpty(list)) {
            return new HashMap<>(0);
        }

        final Map<String, LinkedList<TaskRecordDo>> map = new HashMap<>();
        for (final TaskRecordDo taskRecordDo : list) {
            final String taskCode = taskRecordDo.taskCode;
            LinkedList<TaskRecordDo> taskRecordDoLinkedList = map.get(taskCode);
            if (taskRecordDoLinkedList == null) {
                taskRecordDoLinkedList = new LinkedList<>();
                map.put(taskCode, taskRecordDoLinkedList);
            }
            taskRecordDoLinkedList.add(taskRecordDo);
        }
        return map;
    }

    /**
     * The courier id is read inside the background job, not on the calling thread. The callback
     * goes straight to the repository, so it fires wherever the repository invokes it.
     */
    public void clearTaskRecordData(final Callback<Void> callback) {
        CLog.i(TAG, "clearTaskRecordData", "");

        ThreadUtil.runOnNonUiThreadSimple(singleExecutorService, () -> {
            final String courierId = UserUtils.getCourierId();
            TaskAndLogRepository.getInstance().clearTaskRecordData(courierId, callback);
        });
    }

    /**
     * Flattens one TaskDomain into a row of the task list. Address, contact, sequence numbers and
     * coordinates come from the TaskDo. Abnormal code, name, detail and completion time come from
     * the domain's records, and the domain itself rides along in the row. Null Boolean flags on
     * the TaskDo, such as isAddressAbnormal and historyTask, count as false.
     */
    public TaskListAdapterData convert2TaskData(final TaskDomain taskDomain) {
        final TaskDo taskDo = taskDomain.taskDo;

        final String sopType = taskDo.getSopType();
        final Long stopSeq = taskDo.getStopSeq();
        final Long displaySeq = taskDo.getDisplaySeq();
        final PhoneClickCompleteCallback clickCompleteCallback = new PhoneClickCompleteCallback(taskDo);
        final TaskListAdapterData.Phone phone = TaskListAdapterData.Phone.builder()
                .phoneNumber(taskDo.getToContactPhone())
                .mobileNumber(taskDo.getToContactMobile())
                .clickCompleteCallback(clickCompleteCallback)
                .build();
        // A photo path is looked up only for ABNORMAL tasks, so rows of any other status carry a
        // null image path. getPhotoPath picks the local proof photo if that file still exists on
        // disk and falls back to the remote path otherwise.
        final TaskStatusEnum taskStatusEnum = TaskStatusEnum.ofValue(taskDo.getStatus());
        final String abnormalImagePath = taskStatusEnum == TaskStatusEnum.ABNORMAL ? getPhotoPath(taskDomain.taskDo) : null;
        final TaskListAdapterData taskListAdapterData = TaskListAdapterData.builder()
                .taskCode(taskDo.getTaskCode())
                .trackingNumber(taskDo.getTrackingNumber())
                .zipCode(taskDo.getToZipCode())
                .city(taskDo.getToCity())
                .address(taskDo.getToDetailAddress())
                .contactName(taskDo.getToContactName())
                .stopSeq(stopSeq)
                .displaySeq(displaySeq)
                .latitude(taskDo.getToLatitude())
                .longitude(taskDo.getToLongitude())
                .phone(phone)
                .abnormalType(taskDomain.obtainAbnormalTypeCode())
                .abnormalDesc(taskDomain.obtainAbnormalTypeName())
                .abnormalDetail(taskDomain.obtainLatestAbnormalDetail())
                .abnormalImagePath(abnormalImagePath)
                .completeTime(taskDomain.obtainLatestCompleteTime())
                .sopFailType(SopTypeEnum.getByValue(sopType))
                .taskStatus(taskStatusEnum)
                .taskDomain(taskDomain)
                .isAddressAbnormal(Boolean.TRUE.equals(taskDo.isAddressAbnormal))
                .history(Boolean.TRUE.equals(taskDo.getHistoryTask()))
                .build();
        return taskListAdapterData;
    }

    /**
     * Null or empty input returns an empty list without logging. Otherwise each entry is converted
     * in order by convert2TaskData, so the result matches the input in size and order.
     */
    public List<TaskListAdapterData> convert2TaskDataList(final List<TaskDomain> taskList) {
        final int size = CollectionUtils.size(taskList);
        final List<TaskListAdapterData> taskListAdapterDataList = new ArrayList<>(size);

        if (size <= 0) {
            return taskListAdapterDataList;
        }

        CLog.i(TAG, "convert2TaskDataList", "size=" + size);

        for (final TaskDomain taskDomain : taskList) {
            final TaskListAdapterData taskListAdapterData = convert2TaskData(taskDomain);
            taskListAdapterDataList.add(taskListAdapterData);
        }

        return taskListAdapterDataList;
    }

    /**
     * The sort runs in place on the newly built row list, so the caller's TaskDomain list keeps
     * its own order.
     */
    public List<TaskListAdapterData> convert2TaskDataListAndSortByDisplaySeqNumber(final List<TaskDomain> taskList) {
        final List<TaskListAdapterData> taskListAdapterDataList = convert2TaskDataList(taskList);
        return sortByDisplaySeqNumber(taskListAdapterDataList);
    }

    /**
     * Turns the server's string-keyed abnormal-type map into one keyed by SopTypeEnum. Keys that
     * getByValue cannot resolve are logged and dropped. For a null or empty map, the object is
     * returned before any typeMap is assigned here.
     */
    public AllMarkAbnormalInfo convertToAllMarkAbnormalInfo(final Map<String, List<ListAbnormalTypesResponse.AbnormalTypeDTO>> data) {
        final AllMarkAbnormalInfo allMarkAbnormalInfo = new AllMarkAbnormalInfo();
        if (MapUtils.isEmpty(data)) {
            return allMarkAbnormalInfo;
        }

        final Map<SopTypeEnum, List<MarkAbnormalItem>> typeMap = new HashMap<>(data.size());
        allMarkAbnormalInfo.typeMap = typeMap;
        for (Map.Entry<String, List<ListAbnormalTypesResponse.AbnormalTypeDTO>> entry : data.entrySet()) {
            final String strSopType = entry.getKey();

            final SopTypeEnum sopTypeEnum = SopTypeEnum.getByValue(strSopType);
            if (sopTypeEnum == null) {
                CLog.w(TAG, "convertToAllMarkAbnormalInfo", "转换SopTypeEnum失败，strSopType=" + strSopType);
                continue;
            }

            final List<ListAbnormalTypesResponse.AbnormalTypeDTO> abnormalTypeDTOList = entry.getValue();
            final int size = CollectionUtils.size(abnormalTypeDTOList);
            final List<MarkAbnormalItem> markAbnormalItemList = new ArrayList<>(size);
            // The list goes into the map before the emptiness check, so a known SOP type with no
            // items still appears, with an empty list, instead of being absent.
            typeMap.put(sopTypeEnum, markAbnormalItemList);

            if (size <= 0) {
                CLog.w("", TAG, "convertToAllMarkAbnormalInfo. 异常列表为空，strSopType=" + strSopType);
                continue;
            }

            for (ListAbnormalTypesResponse.AbnormalTypeDTO abnormalTypeDTO : abnormalTypeDTOList) {
                // Only the item code and display name of each DTO are carried over.
                final MarkAbnormalData markAbnormalData = new MarkAbnormalData(abnormalTypeDTO.getItemCode(), abnormalTypeDTO.getItemName());
                final MarkAbnormalItem markAbnormalItem = MarkAbnormalItem.builder()
                        .data(markAbnormalData)
                        .build();
                markAbnormalItemList.add(markAbnormalItem);
            }
        }

        return allMarkAbnormalInfo;
    }

    /**
     * Common start for both delivery outcomes. One timestamp is stamped on the new record's
     * create, modify and action times and on the TaskDo's modify and delivery times. The current
     * location is copied to both objects, and isStatusSyn is cleared to FALSE. The TaskDo passed
     * in is changed in place and is the same object returned inside the result. If no location is
     * available, latitude and longitude stay null on both objects.
     */
    protected TaskOperationResult createBaseDeliveryTaskOperationResult(final TaskDo taskDo) {
        final long now = new Date().getTime();

        final String courierId = taskDo.getCourierEmpId();
        final String taskCode = taskDo.getTaskCode();
        final Location location = LocationFromSysService.getInstance().showLocation();

        // reportStatus starts as FALSE, and exactly FALSE is the only value for which
        // reportTaskRecord sends a record to the server.
        final TaskRecordDo taskRecordDo = TaskRecordDo.builder()
                .createTime(now)
                .modifyTime(now)
                .courierEmpId(courierId)
                .taskCode(taskCode)
                .trackingNumber(taskDo.getTrackingNumber())
                .actionTime(now)
                .abnormalTypeCode(null)
                .abnormalTypeName(null)
                .abnormalDetail(null)
                .uploadImage(Boolean.FALSE)
                .reportStatus(Boolean.FALSE)
                .imageRemotePath(null)
                .latitude(location == null ? null : String.valueOf(location.getLatitude()))
                .longitude(location == null ? null : String.valueOf(location.getLongitude()))
                .build();

        taskDo.modifyTime = now;
        taskDo.deliveryTime = now;
        taskDo.isStatusSyn = Boolean.FALSE;
        taskDo.setDeliveryLatitude(taskRecordDo.latitude);
        taskDo.setDeliveryLongitude(taskRecordDo.longitude);

        return TaskOperationResult.builder()
                .taskDo(taskDo)
                .taskRecordDo(taskRecordDo)
                .build();
    }

    /**
     * Builds an ABNORMAL outcome with the TASK_DELIVERY_EXCEPTION action. The single path argument
     * is sorted by its prefix: a value starting with "http" is stored as the remote photo path,
     * and anything else as a local path, on both the TaskDo and the record. Abnormal code, name
     * and detail are copied to both objects, so the task row and the reported record agree.
     */
    public TaskOperationResult createDeliveryFailedTaskOperationResult(final TaskDo taskDo,
                                                                       final String podRemotePath,
                                                                       final String abnormalTypeCode,
                                                                       final String abnormalTypeName,
                                                                       final String abnormalDetail) {
        final TaskOperationResult taskOperationResult = createBaseDeliveryTaskOperationResult(taskDo);
        taskOperationResult.taskDo.setStatus(TaskStatusEnum.ABNORMAL.getValue());
        taskOperationResult.taskRecordDo.actionCode = TaskRecordActionCodeEnum.TASK_DELIVERY_EXCEPTION.name();

        // With no path, both photo paths on the TaskDo are cleared. With a path, only the matching
        // side is set, and the other side keeps whatever value it already had.
        if (TextUtils.isEmpty(podRemotePath)) {
            taskDo.podLocalPath = null;
            taskDo.podRemotePath = null;
        } else {
            // For example, an https URL lands in podRemotePath and imageRemotePath, while
            // "/data/pod.jpg" lands in podLocalPath and imageLocalPath.
            if (podRemotePath.startsWith("http")) {
                taskDo.podRemotePath = podRemotePath;
                taskOperationResult.taskRecordDo.imageRemotePath = podRemotePath;
            } else {
                taskDo.podLocalPath = podRemotePath;
                taskOperationResult.taskRecordDo.imageLocalPath = podRemotePath;
            }
        }

        taskOperationResult.taskRecordDo.abnormalTypeCode = abnormalTypeCode;
        taskDo.deliveryAbnormalType = abnormalTypeCode;

        taskOperationResult.taskRecordDo.abnormalTypeName = abnormalTypeName;
        taskDo.deliveryAbnormalTypeDesc = abnormalTypeName;

        taskOperationResult.taskRecordDo.abnormalDetail = abnormalDetail;
        taskDo.deliveryAbnormalDetail = abnormalDetail;

        // Both flags are null when no path was given and FALSE otherwise. The record's uploadImage
        // value is what reportTaskRecordAndImage later passes to SynchronizeUtil.syncImage.
        taskOperationResult.taskRecordDo.uploadImage = TextUtils.isEmpty(podRemotePath) ? null : Boolean.FALSE;
        taskDo.isPodSyn = TextUtils.isEmpty(podRemotePath) ? null : Boolean.FALSE;

        return taskOperationResult;
    }

    /**
     * Builds a COMPLETED outcome with the TASK_END action. The photo path is always treated as
     * local and is written to both objects even when it is empty. The upload flags follow the same
     * rule as the failed case: null without a path and FALSE with one.
     */
    public TaskOperationResult createDeliverySuccessTaskOperationResult(final TaskDo taskDo, final String podLocalPath) {
        final TaskOperationResult taskOperationResult = createBaseDeliveryTaskOperationResult(taskDo);
        taskOperationResult.taskDo.setStatus(TaskStatusEnum.COMPLETED.getValue());
        taskOperationResult.taskRecordDo.actionCode = TaskRecordActionCodeEnum.TASK_END.name();

        taskOperationResult.taskRecordDo.imageLocalPath = podLocalPath;
        taskDo.podLocalPath = podLocalPath;
        taskOperationResult.taskRecordDo.uploadImage = TextUtils.isEmpty(podLocalPath) ? null : Boolean.FALSE;
        taskDo.isPodSyn = TextUtils.isEmpty(podLocalPath) ? null : Boolean.FALSE;

        return taskOperationResult;
    }

    /**
     * Builds a TASK_GOT_END record and leaves the TaskDo unchanged. The action time is the task's
     * gotParcelTime, or now if that is null, and sort is fixed at 0. reportStatus and uploadImage
     * are null, so reportTaskRecord treats this record as needing no report and succeeds without a
     * request.
     */
    public TaskRecordDo createDeliveryTaskGotOperationResult(final TaskDo taskDo) {
        final long now = new Date().getTime();

        final String courierId = taskDo.getCourierEmpId();
        final String taskCode = taskDo.getTaskCode();
        final long gotParcelTime = taskDo.gotParcelTime == null ? now : taskDo.gotParcelTime;

        final TaskRecordDo taskRecordDo = TaskRecordDo.builder()
                .createTime(now)
                .modifyTime(now)
                .courierEmpId(courierId)
                .taskCode(taskCode)
                .trackingNumber(taskDo.getTrackingNumber())
                .sort(0L)
                .actionCode(TaskRecordActionCodeEnum.TASK_GOT_END.name())
                .actionTime(gotParcelTime)
                .abnormalTypeCode(null)
                .abnormalTypeName(null)
                .abnormalDetail(null)
                .uploadImage(null)
                .reportStatus(null)
                .imageRemotePath(null)
                .build();

        return taskRecordDo;
    }

    /**
     * Pairs each TaskDo with its records, matched by taskCode and sorted ascending. Null entries
     * in the task list are skipped, so the result can be shorter than the input. A task with no
     * records gets a null record list, because the map lookup returns null and the sort returns at
     * once.
     */
    public List<TaskDomain> createTaskDomainList(final List<TaskDo> taskDoList, final List<TaskRecordDo> taskRecordDoList) {
        final int size = CollectionUtils.size(taskDoList);
        final List<TaskDomain> taskDomainList = new ArrayList<>(size);
        if (size <= 0) {
            return taskDomainList;
        }

        final Map<String, LinkedList<TaskRecordDo>> taskRecordMap = taskRecordListToMap(taskRecordDoList);
        for (final TaskDo taskDo : taskDoList) {
            if (taskDo == null) {
                continue;
            }

            final String taskCode = taskDo.getTaskCode();
            final String status = taskDo.getStatus();
            final LinkedList<TaskRecordDo> list = taskRecordMap.get(taskCode);

            // 排序一下
            taskRecordDoListSort(list, true);

            final TaskDomain taskDomain = TaskDomain.builder()
                    .taskDo(taskDo)
                    .taskRecordDoList(list)
                    .build();
            taskDomainList.add(taskDomain);

            // 判断是否包含经纬度
            final boolean hasLatLng = !TextUtils.isEmpty(taskDo.getToLatitude()) && !TextUtils.isEmpty(taskDo.getToLongitude());
            CLog.i(TAG, "createTaskDomainList",
                    "[" + status + "]"
                            + " taskCode=" + taskCode
                            + ",trackingNumber=" + taskDo.getTrackingNumber()
                            + ",stopSeq=" + taskDo.getStopSeq()
                            + ",displaySeq=" + taskDo.getDisplaySeq()
                            + (hasLatLng ? "" : ",无效经纬度")
            );
        }

        return taskDomainList;
    }

    /**
     * Splits the abnormal types into two lists aligned by index, codes and names. For example,
     * [(A, Alpha), (B, Beta)] gives ([A, B], [Alpha, Beta]), so position i in one list matches
     * position i in the other.
     */
    public Pair<List<String>, List<String>> getAbnormalTypeKeyValueList(final List<ListAbnormalTypesResponse.AbnormalTypeDTO> list) {
        final int size = CollectionUtils.size(list);
        final List<String> keyList = new ArrayList<>(size);
        final List<String> valueList = new ArrayList<>(size);

        for (final ListAbnormalTypesResponse.AbnormalTypeDTO item : list) {
            keyList.add(item.getItemCode());
            valueList.add(item.getItemName());
        }

        return new Pair<>(keyList, valueList);
    }

    /**
     * Reads the courier's tasks for the requested task type on the shared executor and returns
     * them both as a list and grouped by status. Any exception from the query or the grouping
     * becomes a DB_OPERATE_FAILED failure with a fixed message. If the callback is null, the
     * outcome is dropped.
     */
    protected void getAllTaskListResultFromDb(@NonNull final GetAllTaskListResultTmpParam param,
                                              @Nullable final Callback<GetAllTaskListResult> callback) {
        final Runnable queryDbRunnable = () -> {
            CLog.i(TAG, "getAllTaskListResultFromDb", "查询数据库");

            final TaskTypeEnum taskType = param.getAllTaskListParam.taskType;

            final GetAllTaskListResult getAllTaskListResult;
            try {
                final List<TaskDomain> taskList = queryAllByCourierIdAndStatus(taskType);

                getAllTaskListResult = new GetAllTaskListResult();
                getAllTaskListResult.taskList = taskList;
                getAllTaskListResult.taskMap = taskDomainListToStatusMap(taskList);
            } catch (Exception e) {
                final String message = "getAllTaskListResultFromDb" + ". queryDbRunnable发生异常";
                CLog.e("", TAG, message, e);
                if (callback != null) {
                    callback.onFailure(ErrorCodeEnum.DB_OPERATE_FAILED.getValue(), message, null);
                }
                return;
            }

            if (callback != null) {
                callback.onSuccess(getAllTaskListResult);
            }
        };

        ThreadUtil.runOnNonUiThreadSimple(singleExecutorService, queryDbRunnable);
    }

    /**
     * Fetches tasks from the server and, on success, merges them into the database on the shared
     * executor; the tasks themselves are not passed back. The server's response time goes into the
     * merge. A merge that fails or throws reports MERGE_TASK_LIST_FAILED. A failed request reports
     * the server's best error code, or QUERY_TASK_LIST_FAILED when that code is empty.
     */
    protected void getAllTaskListResultFromServer(@NonNull final GetAllTaskListResultTmpParam param,
                                                  @Nullable final Callback<Void> callback) {
        CLog.i(TAG, "getAllTaskListResultFromServer", "请求服务端");

        final TaskTypeEnum taskType = param.getAllTaskListParam.taskType;
        final QueryTaskListFromServerParam queryTaskListFromServerParam = QueryTaskListFromServerParam.builder()
                .taskType(taskType)
                .build();
        final CompleteCallback<GetTaskListFromServerResult> queryTaskListFromServerCompleteCallback = getTaskListFromServerResult -> {
            final boolean success = getTaskListFromServerResult.success;
            final List<TaskDomain> taskList = getTaskListFromServerResult.taskList;
            final MtopListenerOnFailResult mtopFailResult = getTaskListFromServerResult.mtopFailResult;

            if (success) {
                CLog.i(TAG, "getAllTaskListResultFromServer", "请求服务端成功");

                // 成功
                try {
                    final String courierId = UserUtils.getCourierId();
                    final Runnable mergeTasksRunnable = () -> {
                        final TaskAndLogRepository.MergeTasksParam mergeTasksParam = TaskAndLogRepository.MergeTasksParam.builder()
                                .courierId(courierId)
                                .taskDomains(taskList)
                                .serverResponseTime(getTaskListFromServerResult.serverResponseTime)
                                .build();
                        // Success carries no data because the merged tasks are read back from the
                        // database afterwards, as the two-callback queryAllTaskList does.
                        TaskAndLogRepository.getInstance().mergeTasks(mergeTasksParam, new Callback<Void>() {
                            @Override
                            public void onSuccess(Void data) {
                                callback.onSuccess(null);
                            }

                            @Override
                            public void onFailure(String code, String message, @Nullable Object placeholder) {
                                CLog.e(TAG, "getAllTaskListResultFromServer", "mergeTasks.onFailure. code=" + code + ",message=" + message);
                                callback.onFailure(ErrorCodeEnum.MERGE_TASK_LIST_FAILED.getValue(), null, placeholder);
                            }
                        });
                    };

                    ThreadUtil.runOnNonUiThreadSimple(singleExecutorService, mergeTasksRunnable);
                } catch (Exception e) {
                    CLog.e("", TAG, "getAllTaskListResultFromServer. mergeTasks发生异常", e);
                    callback.onFailure(ErrorCodeEnum.MERGE_TASK_LIST_FAILED.getValue(), null, null);
                }
                return;
            }

            // mtopFailResult is null when a response arrived but queryTaskListFromServer failed to
            // process it, and the error message is then null as well.
            final String errorMessage = mtopFailResult == null ? null : LdsMtopUtils.obtainBestErrorMessage(mtopFailResult);
            CLog.e(TAG, "getAllTaskListResultFromServer", errorMessage);

            final String errorCode = LdsMtopUtils.obtainBestErrorCode(mtopFailResult);

            // An empty code from the server is replaced with this service's QUERY_TASK_LIST_FAILED
            // value.
            callback.onFailure(
                TextUtils.isEmpty(errorCode) ? ErrorCodeEnum.QUERY_TASK_LIST_FAILED.getValue() : errorCode,
                errorMessage,
                null
            );
        };
        queryTaskListFromServer(queryTaskListFromServerParam, queryTaskListFromServerCompleteCallback);
    }

    /**
     * Keeps, in input order, the TaskDo of every domain whose status string is in statusList. A
     * null or empty domain list gives a new empty list.
     */
    @NonNull
    public List<TaskDo> getByStatusList(final List<TaskDomain> taskDomainList, final Collection<String> statusList) {
        if (CollectionUtils.isEmpty(taskDomainList)) {
            return new ArrayList<>(0);
        }

        final List<TaskDo> taskDoList = new ArrayList<>();
        for (final TaskDomain taskDomain : taskDomainList) {
            final TaskDo taskDo = taskDomain.taskDo;
            if (!statusList.contains(taskDo.getStatus())) {
                continue;
            }

            taskDoList.add(taskDo);
        }
        return taskDoList;
    }

    /**
     * Uses the record's local image if that file exists and its remote path otherwise.
     */
    public String getPhotoPath(TaskRecordDo taskRecordDo) {
        return getPhotoPath(taskRecordDo.imageLocalPath, taskRecordDo.imageRemotePath);
    }

    /**
     * Strips a query string by keeping the text before the first '?'. For example,
     * "a/b.jpg?x=1&y=2" becomes "a/b.jpg". Null or empty input is returned as is. A value made
     * only of question marks splits into an empty array and is also returned unchanged. Any
     * exception is logged, and the input is returned.
     */
    public String getPhotoRemotePath(final String remotePath) {
        try {
            if (TextUtils.isEmpty(remotePath)) {
                return remotePath;
            }

            final String[] urlArrays = remotePath.split("\\?");
            if (ArrayUtils.isEmpty(urlArrays)) {
                return remotePath;
            }

            return urlArrays[0];
        } catch (Exception e) {
            CLog.e("", TAG, "getPhotoRemotePath 发生异常。remotePath=" + remotePath, e);
        }

        return remotePath;
    }

    /**
     * Null and empty maps count as equal to each other, and if only one side is empty the maps
     * differ. Otherwise Map.equals compares keys and lists entry by entry, using the DTO's own
     * equals.
     */
    public boolean isAbnormalMapEquals(final Map<String, List<ListAbnormalTypesResponse.AbnormalTypeDTO>> map1,
                                       final Map<String, List<ListAbnormalTypesResponse.AbnormalTypeDTO>> map2) {
        if (MapUtils.isEmpty(map1) && MapUtils.isEmpty(map2)) {
            return true;
        }
        if (MapUtils.isEmpty(map1)) {
            return false;
        }
        if (MapUtils.isEmpty(map2)) {
            return false;
        }

        return map1.equals(map2);
    }

    /**
     * True only when historyTask is TRUE and the status is not COMPLETED. A null flag counts as
     * false.
     */
    public boolean isHistoryTask(final TaskDo taskDo) {
        return Boolean.TRUE.equals(taskDo.getHistoryTask()) && !TextUtils.equals(taskDo.getStatus(), TaskStatusEnum.COMPLETED.getValue());
    }

    /**
     * Only INCOMPLETE tasks ever show a stop sequence, and for those the value must also pass
     * isValidStopSeq.
     */
    public boolean isShowStopSeq(final TaskStatusEnum taskStatusEnum, final Long stopSeq) {
        if (taskStatusEnum != TaskStatusEnum.INCOMPLETE) {
            return false;
        }
        return isShowStopSeq(stopSeq);
    }

    public boolean isShowStopSeq(final Long stopSeq) {
        return isValidStopSeq(stopSeq);
    }

    /**
     * For example, 7 passes, while null, 0, -3, 1000 and 1001 do not.
     */
    public boolean isValidStopSeq(final Long stopSeq) {
        // 1. stopSeq没有值，不显示站点序号
        if (stopSeq == null) {
            return false;
        }

        // 2. stopSeq小于等于 0，不显示站点序号
        if (stopSeq <= 0L) {
            return false;
        }

        // 3. stopSeq等于1000， 不显示站点序号
        // 4. stopSeq等于1001，不显示站点序号
        return stopSeq != 1000L && stopSeq != 1001L;
    }

    /**
     * Runs on the shared executor. It builds the ABNORMAL outcome through the ParcelTaskService
     * singleton rather than this instance, then stores it with updateTaskToDb. The completion
     * callback gets null both when the store finishes and when building throws, so it only signals
     * that the attempt ended.
     */
    public void markAbnormal(final TaskDomain taskDomain,
                             final String podRemotePath,
                             final String abnormalTypeCode,
                             final String abnormalTypeName,
                             final String abnormalDetail,
                             final CompleteCallback<Void> completeCallback) {
        final Runnable runnable = () -> {
            try {
                final TaskDo taskDo = taskDomain.taskDo;
                final TaskOperationResult taskOperationResult = ParcelTaskService.getInstance()
                        .createDeliveryFailedTaskOperationResult(taskDo, podRemotePath, abnormalTypeCode, abnormalTypeName, abnormalDetail);
                updateTaskToDb(taskDomain, taskOperationResult, completeCallback);
            } catch (Exception e) {
                CLog.e("", TAG, "markAbnormal", e);
                completeCallback.onCompleted(null);
            }
        };
        ThreadUtil.runOnNonUiThreadSimple(singleExecutorService, runnable);
    }

    /**
     * Loads a local image into Glide's cache ahead of use. The GlideCacheKeyWithPath signature
     * ties the cache entry to this path, so a later load with the same signature can reuse it.
     * Empty paths are ignored, and any exception is only logged.
     */
    public void preloadLocalImage(final String localImageFilePath) {
        try {
            if (TextUtils.isEmpty(localImageFilePath)) {
                return;
            }

            final CNUniApp context = CNUniApp.getInstance();
            CLog.i("", TAG, "preloadLocalImage. 预加载本地图片：" + localImageFilePath);
            File file = new File(localImageFilePath);
            Glide.with(context)
                    .load(file)
                    .signature(new GlideCacheKeyWithPath(localImageFilePath))
                    .preload();
        } catch (Exception e) {
            CLog.e("", TAG, "preloadLocalImage. 发生异常", e);
        }
    }

    /**
     * Reads the current courier's tasks whose status is in TaskStatusEnum.getTaskStatus(). When a
     * task type is given, they are also filtered by its distribution type. The records from
     * getRecordsWithMaxSortPerTaskCode are added, and createTaskDomainList pairs them with the
     * tasks.
     */
    public List<TaskDomain> queryAllByCourierIdAndStatus(@Nullable final TaskTypeEnum taskType) {
        CLog.i(TAG, "queryAllByCourierIdAndStatus", "taskType=" + taskType);
        final String courierId = UserUtils.getCourierId();
        final List<String> statusList = TaskStatusEnum.getTaskStatus();

        final List<TaskDo> taskList = taskType == null
                ? TaskRepository.getInstance().getByCourierIdAndStatus(courierId, statusList)
                : TaskRepository.getInstance().getByCourierIdAndStatusAndOrderType(courierId, statusList, taskType.getDistributionType());
        final List<TaskRecordDo> taskRecordDoList = TaskRecordRepository.getInstance().getRecordsWithMaxSortPerTaskCode(courierId);
        return createTaskDomainList(taskList, taskRecordDoList);
    }

    /**
     * Delivers abnormal types in two steps. The stored copy goes to completeCallbackFromDb first.
     * The server copy then goes to completeCallbackFromServer, with serverAndLocalEquals saying
     * whether the two copies match. With useMock on, the first callback gets the fixed map, the
     * second gets null, and nothing is read or requested.
     */
    public void queryAllMarkAbnormalItemList(final QueryAllMarkAbnormalItemListParam getAllTaskListParam,
                                             final CompleteCallback<QueryAllMarkAbnormalItemListResult> completeCallbackFromDb,
                                             final CompleteCallback<QueryAllMarkAbnormalItemListResult> completeCallbackFromServer) {
        // 判断是否使用mock数据
        if (getAllTaskListParam.useMock) {
            completeCallbackFromDb.onCompleted(mockQueryAllMarkAbnormalItemListResult());
            completeCallbackFromServer.onCompleted(null);
            return;
        }

        @SuppressWarnings("UnnecessaryLocalVariable")
        final CompleteCallback<QueryAllMarkAbnormalItemListResult> completeCallbackUseMockData = completeCallbackFromDb;
        // The local read calls back on this same thread from its finally block, so the first
        // callback has run before the server request starts.
        queryAllMarkAbnormalItemListFromLocal(dataFromLocal -> {
            // 先返回缓存的数据
            if (completeCallbackUseMockData != null) {
                final QueryAllMarkAbnormalItemListResult result = new QueryAllMarkAbnormalItemListResult();
                result.data = dataFromLocal;
                completeCallbackUseMockData.onCompleted(result);
            }

            // 再拉取服务端的数据
            queryAllMarkAbnormalItemListFromServer(dataFromServer -> {
                if (completeCallbackFromServer == null) {
                    return;
                }

                // After a failed request dataFromServer is null, so the flag is true only if the
                // local copy was empty too. For example, a non-empty local map with a failed
                // request gives false, with data null.
                final boolean serverAndLocalEquals = isAbnormalMapEquals(dataFromServer, dataFromLocal);

                final QueryAllMarkAbnormalItemListResult result = new QueryAllMarkAbnormalItemListResult();
                result.data = dataFromServer;

                // 判断服务端和本地的异常列表是否一样
                result.serverAndLocalEquals = serverAndLocalEquals;
                completeCallbackFromServer.onCompleted(result);
            });
        });
    }

    /**
     * Reads the map stored under "MARK_ABNORMAL_ITEM_LIST" through CommonSharedPreferencesClient.
     * The callback runs from finally, so it runs on every path, and it never gets null: a missing
     * value or a read exception yields an empty map.
     */
    public void queryAllMarkAbnormalItemListFromLocal(@NonNull final CompleteCallback<Map<String, List<ListAbnormalTypesResponse.AbnormalTypeDTO>>> completeCallback) {
        Map<String, List<ListAbnormalTypesResponse.AbnormalTypeDTO>> data = null;
        try {
            data = CommonSharedPreferencesClient.getInstance().get("MARK_ABNORMAL_ITEM_LIST",
                    new TypeReference<Map<String, List<ListAbnormalTypesResponse.AbnormalTypeDTO>>>() {
                    }, null);
            if (MapUtils.isEmpty(data)) {
                CLog.w(TAG, "本地未能查到标记异常项列表");
            }

            if (data == null) {
                data = new HashMap<>();
            }
        } catch (Exception e) {
            CLog.e("", TAG, "queryAllMarkAbnormalItemListFromLocal. 发生异常", e);

            if (data == null) {
                data = new HashMap<>();
            }
        } finally {
            completeCallback.onCompleted(data == null ? new HashMap<>() : data);
        }
    }

    /**
     * Requests every abnormal type from the server. A failed request reports null. A successful
     * one passes the map on unchanged, even when it is empty or null, after logging that case.
     * Nothing is stored locally here.
     */
    public void queryAllMarkAbnormalItemListFromServer(@NonNull final CompleteCallback<Map<String, List<ListAbnormalTypesResponse.AbnormalTypeDTO>>> completeCallback) {
        final ListAllAbnormalTypesRequest request = new ListAllAbnormalTypesRequest();
        final MtopParam mtopParam = MtopParam.builder()
                .api("mtop.milavan.export.lts.standard.listAllAbnormalTypes")
                .timeout(5000)
                .data(MtopParam.convertObjectToMap(request))
                .build();
        MtopRequestService.callMTOPSerivce(new MtopRequestService.CommonListener<ListAllAbnormalTypesResponse>() {
            @Override
            public void onFail(final MtopListenerOnFailResult failResult) {
                final String combineErrorMessage = LdsMtopUtils.obtainSimpleCombineErrorMessage(failResult);
                final String message = "所有的异常列表请求失败。error:" + combineErrorMessage;
                CLog.e("", TAG, message);

                // 失败时返回null
                completeCallback.onCompleted(null);
            }

            @Override
            public void onSuccess(final ListAllAbnormalTypesResponse response) {
                final Map<String, List<ListAbnormalTypesResponse.AbnormalTypeDTO>> data = response.getBizData();
                if (MapUtils.isEmpty(data)) {
                    final String message = "所有的异常列表请求成功，但服务端返回了空数据";
                    CLog.e("", TAG, message);
                }

                completeCallback.onCompleted(data);
            }
        }, mtopParam, ListAllAbnormalTypesResponse.class);
    }

    /**
     * Single-callback load that asks the server first, and the callback always ends up with a
     * fresh database read. On request success the read waits for the merge to end. On request
     * failure, merge failure or a thrown exception it is queued at once. Server tasks therefore
     * reach the caller only through the merge.
     */
    public void queryAllTaskList(final GetAllTaskListParam getAllTaskListParam,
                                 final Callback<GetAllTaskListResult> callback) {
        CLog.i(TAG, "queryAllTaskList", "");

        final TaskTypeEnum taskType = getAllTaskListParam.taskType;
        final QueryTaskListFromServerParam queryTaskListFromServerParam = QueryTaskListFromServerParam.builder()
                .taskType(taskType)
                .build();

        final Runnable queryFromDb = () -> {
            final GetAllTaskListResult getAllTaskListResult;
            try {
                // 查询数据库
                // 遍历所有符合courierId的任务
                final List<TaskDomain> taskList = queryAllByCourierIdAndStatus(taskType);

                getAllTaskListResult = new GetAllTaskListResult();
                getAllTaskListResult.taskList = taskList;
                getAllTaskListResult.taskMap = taskDomainListToStatusMap(taskList);
            } catch (Exception e) {
                final String message = "queryAllTaskList" + ". queryDbRunnable发生异常";
                CLog.e("", TAG, message, e);
                if (callback != null) {
                    callback.onFailure(ErrorCodeEnum.DB_OPERATE_FAILED.getValue(), message, null);
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(getAllTaskListResult);
            }
        };

        // The request itself starts on the calling thread through run() below. Only the merge and
        // the database read go to the shared executor.
        final Runnable queryFromServerRunnable = () -> queryTaskListFromServer(queryTaskListFromServerParam, getTaskListFromServerResult -> {
            final boolean success = getTaskListFromServerResult.success;
            final List<TaskDomain> taskList = getTaskListFromServerResult.taskList;
            final MtopListenerOnFailResult mtopFailResult = getTaskListFromServerResult.mtopFailResult;

            if (success) {
                CLog.i(TAG, "queryAllTaskList", "请求服务端成功");
            } else {
                CLog.w(TAG, "queryAllTaskList", mtopFailResult == null ? "请求服务端失败" : "请求服务端失败。" + LdsMtopUtils.obtainBestErrorMessage(mtopFailResult));
            }

            // Read when the response arrives, not when the load began, so it reflects whatever
            // UserUtils returns at that moment.
            final String courierId = UserUtils.getCourierId();
            // 请求服务端失败，直接查询本地的数据库 且必须加一段log
            // 不需要保存到数据库
            if (!success) {
                CLog.e(TAG, "queryAllTaskList", "服务端查询失败，直接查询本地数据");
                // On request failure nothing is merged, and the stored tasks are returned as they
                // are.
                ThreadUtil.runOnNonUiThreadSimple(singleExecutorService, queryFromDb);
                return;
            }

            try {
                // 成功
                final Runnable mergeTasksRunnable = () -> {
                    final TaskAndLogRepository.MergeTasksParam mergeTasksParam = TaskAndLogRepository.MergeTasksParam.builder()
                            .courierId(courierId)
                            .taskDomains(taskList)
                            .serverResponseTime(getTaskListFromServerResult.serverResponseTime)
                            .build();
                    // Merge success and merge failure both end in the same database read, so the
                    // caller gets stored data either way, and a merge failure is only logged.
                    TaskAndLogRepository.getInstance().mergeTasks(mergeTasksParam, new Callback<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            ThreadUtil.runOnNonUiThreadSimple(singleExecutorService, queryFromDb);
                        }

                        @Override
                        public void onFailure(String code, String message, @Nullable Object placeholder) {
                            CLog.e(TAG, "queryAllTaskList", "mergeTasks.onFailure. code=" + code + ",message=" + message);
                            ThreadUtil.runOnNonUiThreadSimple(singleExecutorService, queryFromDb);
                        }
                    });
                };

                ThreadUtil.runOnNonUiThreadSimple(singleExecutorService, mergeTasksRunnable);
            } catch (Exception e) {
                CLog.e("", TAG, "queryAllTaskList. mergeTasks发生异常", e);
                ThreadUtil.runOnNonUiThreadSimple(singleExecutorService, queryFromDb);
            }
        });

        queryFromServerRunnable.run();
    }

    /**
     * Two-phase load. callbackFromDb gets the local snapshot first, and the server is then queried
     * whether or not that read worked. On server success the merged database is read again and
     * sent to callbackFromServer. A server or merge failure, or a failed second read, goes to
     * callbackFromServer.onFailure. The unique id in the tag links the log lines of one call.
     */
    public void queryAllTaskList(final GetAllTaskListParam getAllTaskListParam,
                                 final Callback<GetAllTaskListResult> callbackFromDb,
                                 final Callback<GetAllTaskListResult> callbackFromServer) {
        final String tag = "queryAllTaskList-" + AppUtils.genUniqueId();
        CLog.i(TAG, tag, "");

        final GetAllTaskListResultTmpParam getAllTaskListResultTmpParam = GetAllTaskListResultTmpParam.builder()
                .getAllTaskListParam(getAllTaskListParam)
                .build();
        // Defined first but run only from the local read's callbacks, which places the server
        // request after the local snapshot has been delivered.
        final Runnable queryFromServerRunnable = () -> {
            final Runnable queryFromDbRunnable = () -> {
                CLog.i(TAG, tag, "请求服务端后，查询数据库");
                getAllTaskListResultFromDb(getAllTaskListResultTmpParam, new Callback<GetAllTaskListResult>() {
                    @Override
                    public void onSuccess(GetAllTaskListResult data) {
                        CLog.i(TAG, tag, "请求服务端后，查询数据库成功");
                        callbackFromServer.onSuccess(data);
                    }

                    @Override
                    public void onFailure(String code, String msg, @Nullable Object placeholder) {
                        CLog.i(TAG, tag, "请求服务端后，查询数据库失败。code=" + code + ",message=" + msg);
                        callbackFromServer.onFailure(code, msg, placeholder);
                    }
                });
            };
            CLog.i(TAG, tag, "准备请求服务端");
            getAllTaskListResultFromServer(getAllTaskListResultTmpParam, new Callback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    CLog.i(TAG, tag, "请求服务端成功");
                    queryFromDbRunnable.run();
                }

                @Override
                public void onFailure(String code, String msg, @Nullable Object placeholder) {
                    CLog.i(TAG, tag, "请求服务端失败。code=" + code + ",message=" + msg);
                    callbackFromServer.onFailure(code, msg, placeholder);
                }
            });
        };
        CLog.i(TAG, tag, "查询本地数据");
        getAllTaskListResultFromDb(getAllTaskListResultTmpParam, new Callback<GetAllTaskListResult>() {
            @Override
            public void onSuccess(GetAllTaskListResult data) {
                CLog.i(TAG, tag, "查询本地数据成功");
                callbackFromDb.onSuccess(data);
                queryFromServerRunnable.run();
            }

            @Override
            public void onFailure(String code, String msg, @Nullable Object placeholder) {
                CLog.i(TAG, tag, "查询本地数据失败。code=" + code + ",message=" + msg);
                callbackFromDb.onFailure(code, msg, placeholder);
                queryFromServerRunnable.run();
            }
        });
    }

    /**
     * Loads one task with all of its records for the current courier. If the repository finds no
     * task, createTaskDomainList skips the null entry, and this method returns null.
     */
    public TaskDomain queryByTaskCode(final String taskCode) {
        CLog.i(TAG, "queryByTaskCode", "taskCode=" + taskCode);
        final String courierId = UserUtils.getCourierId();
        final TaskDo taskDo = TaskRepository.getInstance().getByCourierIdAndTaskCode(courierId, taskCode);
        final List<TaskRecordDo> taskRecordDoList = TaskRecordRepository.getInstance().getByEmpIdAndTaskCode(courierId, taskCode);

        final List<TaskDo> taskDoList = new ArrayList<>();
        taskDoList.add(taskDo);
        final List<TaskDomain> taskList = createTaskDomainList(taskDoList, taskRecordDoList);
        return taskList.isEmpty() ? null : taskList.get(0);
    }

    /**
     * Asks the server for tasks filtered by the optional status, day and distribution type; enums
     * that are not set become null fields in the request. On success the DTOs are also converted
     * to TaskDomain objects, and both forms are grouped by status. Any exception while processing
     * the response yields success=false with no mtopFailResult, and both callers treat that like a
     * failed request.
     */
    public void queryTaskListFromServer(final QueryTaskListFromServerParam param,
                                        final CompleteCallback<GetTaskListFromServerResult> callback) {
        final TaskStatusEnum taskStatusEnum = param.taskStatus;
        final String status = taskStatusEnum == null ? null : taskStatusEnum.getValue();
        final TaskTypeEnum taskTypeEnum = param.taskType;
        final String distributionType = taskTypeEnum == null ? null : taskTypeEnum.getDistributionType();
        final GetTaskListRequest getTaskListRequest = GetTaskListRequest.builder()
                .status(status)
                .day(param.day)
                .distributionType(distributionType)
                .build();
        final MtopParam mtopParam = MtopParam.builder()
                .api("mtop.milavan.export.lts.standard.queryTaskList")
                .timeout(5000)
                .data(MtopParam.convertObjectToMap(getTaskListRequest))
                .build();
        MtopRequestService.callMTOPSerivce(new MtopRequestService.CommonListener<GetTaskListResponse>() {
            @Override
            public void onSuccess(final GetTaskListResponse data) {
                GetTaskListFromServerResult result;
                try {
                    // Uses the end timestamp the server reports when the response carries one, and
                    // the device clock otherwise.
                    final long serverResponseTime = Optional.ofNullable(data)
                            .map(MtopResponseDTO::getData)
                            .map(MtopBizResultDTO::getEndTimeStamp)
                            .orElse(System.currentTimeMillis());
                    final List<TaskDTO> taskDtoList = data.getBizData();

                    LdsAppRuntime.saveTaskResCode(taskDtoList);

                    final List<TaskDomain> taskList = DataTransformerUtils.transformFromWebToDomainList(taskDtoList);
                    final Map<TaskStatusEnum, List<TaskDTO>> taskDtoMap = taskDtoListToStatusMap(taskDtoList);
                    final Map<TaskStatusEnum, List<TaskDomain>> taskMap = taskDomainListToStatusMap(taskList);

                    result = GetTaskListFromServerResult.builder()
                            .success(true)
                            .taskDtoList(taskDtoList)
                            .taskList(taskList)
                            .taskDtoMap(taskDtoMap)
                            .taskMap(taskMap)
                            .serverResponseTime(serverResponseTime)
                            .build();
                } catch (Exception e) {
                    CLog.e(TAG, "queryTaskListFromServer", "网络响应处理发生异常", e);
                    result = GetTaskListFromServerResult.builder().success(false).build();
                }

                callback.onCompleted(result);
            }

            @Override
            public void onFail(final MtopListenerOnFailResult failResult) {
                final GetTaskListFromServerResult result = GetTaskListFromServerResult.builder()
                        .success(false)
                        .mtopFailResult(failResult)
                        .build();
                callback.onCompleted(result);
            }
        }, mtopParam, GetTaskListResponse.class);
    }

    /**
     * Fetches one task's log from the server and converts it into TaskRecordDo objects, using the
     * courierId from the param. Request failures are logged with the best error code and message.
     * Both request failures and conversion exceptions give success=false with no records.
     */
    public void queryTaskLogFromServer(final QueryTaskLogFromServerParam param,
                                       final CompleteCallback<GetTaskLogFromServerResult> callback) {
        final GetTaskLogRequest getTaskLogRequest = GetTaskLogRequest.builder()
                .taskCode(param.taskCode)
                .build();
        final MtopParam mtopParam = MtopParam.builder()
                .api("mtop.milavan.export.lts.standard.queryTaskLogList")
                .timeout(5000)
                .data(MtopParam.convertObjectToMap(getTaskLogRequest))
                .build();
        MtopRequestService.callMTOPSerivce(new MtopRequestService.CommonListener<GetTaskLogResponse>() {
            @Override
            public void onFail(final MtopListenerOnFailResult result) {
                final String errorCode = LdsMtopUtils.obtainBestErrorCode(result);
                final String errorMessage = LdsMtopUtils.obtainBestErrorMessage(result);
                CLog.e("", TAG, "queryTaskLogFromServer失败。taskCode=" + param.taskCode + ",errorCode=" + errorCode + ",errorMessage=" + errorMessage);

                final GetTaskLogFromServerResult failedResult = GetTaskLogFromServerResult.builder()
                        .success(false)
                        .build();
                callback.onCompleted(failedResult);
            }

            @Override
            public void onSuccess(final GetTaskLogResponse data) {
                GetTaskLogFromServerResult result;
                try {
                    final GetTaskLogFromServerBizResultDTO bizResultDTO = data.getBizData();
                    final List taskLogDTOList = bizResultDTO == null ? null : bizResultDTO.getTaskLogs();
                    final List<TaskRecordDo> taskRecordDoList = DataTransformerUtils.transformRecordListFromWebToDB(param.courierId, taskLogDTOList);
                    result = GetTaskLogFromServerResult.builder()
                            .success(true)
                            .taskRecordDos(taskRecordDoList)
                            .build();
                } catch (Exception e) {
                    CLog.e(TAG, "网络响应处理发生异常", e);
                    result = GetTaskLogFromServerResult.builder()
                            .success(false)
                            .build();
                }

                callback.onCompleted(result);
            }
        }, mtopParam, GetTaskLogResponse.class);
    }

    /**
     * Sends a record only when reportStatus is exactly FALSE. A null value, as on TASK_GOT_END
     * records, or TRUE ends at once with onSuccess and no request. The photo link goes into the
     * success field for TASK_END, the failure field for TASK_DELIVERY_EXCEPTION, and into neither
     * for any other action. reportStatus itself is not changed here.
     */
    public void reportTaskRecord(final TaskRecordDo taskRecordDo,
                                 @Nullable final Callback<Void> callback) {
        final boolean isNeedReport = taskRecordDo.reportStatus != null && !taskRecordDo.reportStatus;
        CLog.i(TAG, "reportTaskRecord", "isNeedReport=" + isNeedReport);
        if (!isNeedReport) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }

        // 上报
        final String actionCode = taskRecordDo.actionCode;
        final String taskCode = taskRecordDo.taskCode;

        String signSuccessPodLink = null;
        String signFailPictureLink = null;
        if (TaskRecordActionCodeEnum.TASK_END.name().equals(actionCode)) {
            signSuccessPodLink = taskRecordDo.imageRemotePath;
        } else if (TaskRecordActionCodeEnum.TASK_DELIVERY_EXCEPTION.name().equals(actionCode)) {
            signFailPictureLink = taskRecordDo.imageRemotePath;
        }

        final RecordCourierOperateLogRequest recordCourierOperateLogRequest = RecordCourierOperateLogRequest.builder()
                .taskCode(taskCode)
                .actionCode(taskRecordDo.actionCode)
                .actionTime(taskRecordDo.actionTime)
                .inputReceiverName(taskRecordDo.inputReceiverName)
                .signSuccessPodLink(signSuccessPodLink)
                .signFailPictureLink(signFailPictureLink)
                .abnormalTypeCode(taskRecordDo.abnormalTypeCode)
                .abnormalTypeName(taskRecordDo.abnormalTypeName)
                .abnormalDetail(taskRecordDo.abnormalDetail)
                .build();

        // featureForReport is attached before the request is turned into the data map, so the
        // record must carry it by this point for it to be sent.
        recordCourierOperateLogRequest.putFeature(taskRecordDo.featureForReport, false);

        final MtopParam mtopParam = MtopParam.builder()
                .api("mtop.milavan.export.lts.standard.recordCourierOperateLog")
                .timeout(5000)
                .data(MtopParam.convertObjectToMap(recordCourierOperateLogRequest))
                .build();
        MtopRequestService.callMTOPSerivce(new MtopRequestService.CommonListener<BaseOutDo>() {
            @Override
            public void onSuccess(final BaseOutDo data) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFail(final MtopListenerOnFailResult result) {
                final String errorCode = LdsMtopUtils.obtainBestErrorCode(result);
                final String errorMessage = LdsMtopUtils.obtainBestErrorMessage(result);
                CLog.e("", TAG, "reportTaskRecord失败。taskCode=" + taskCode + ",trackingNumber=" + taskRecordDo.trackingNumber + ",errorCode=" + errorCode + ",errorMessage=" + errorMessage);
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage, null);
                }
            }
        }, mtopParam, TaskRecorderReportResponse.class);
    }

    /**
     * Syncs the record's image through SynchronizeUtil before the record is reported. On sync
     * success, uploadImage=true and the remote URL are saved, and then the record is reported. If
     * the sync fails but still returns a URL, uploadImage=false and that URL are saved, and the
     * record is reported anyway. A failure without a URL skips the report and goes straight to the
     * callback.
     */
    public void reportTaskRecordAndImage(final TaskRecordDo taskRecordDo,
                                         @Nullable final Callback<Void> callback) {
        // Built first but run only from the image callbacks below, so the report always comes
        // after the image step.
        final Runnable reportTaskRecordRunnable = () -> reportTaskRecord(taskRecordDo, new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // The record is marked reported in memory and in the repository only on this path,
                // whether or not a callback was passed.
                taskRecordDo.reportStatus = true;
                TaskRecordRepository.getInstance().updateDataReportStatus(taskRecordDo.id, taskRecordDo.reportStatus);

                if (callback == null) {
                    return;
                }

                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg, @Nullable Object placeholder) {
                if (callback == null) {
                    return;
                }

                callback.onFailure(code, msg, placeholder);
            }
        });

        SynchronizeUtil.syncImage(taskRecordDo.uploadImage, taskRecordDo.imageLocalPath, taskRecordDo.taskCode, taskRecordDo.trackingNumber, new Callback<String>() {
            @Override
            public void onSuccess(final String remoteUrl) {
                // 已上传图片，成功
                taskRecordDo.uploadImage = true;
                taskRecordDo.imageRemotePath = remoteUrl;

                CLog.i(TAG, "reportTaskRecordAndImage", "reportTaskRecordAndImage. 需要上传图片，并且上传成功，需要更新上传状态。,url=" + taskRecordDo.imageRemotePath + ",taskRecordDo=" + JSON.toJSONString(taskRecordDo));
                // The image status is written to the repository before the report starts, so the
                // stored remote path is set even if the report then fails.
                updateImageReportStatus(taskRecordDo);
                reportTaskRecordRunnable.run();
            }

            @Override
            public void onFailure(String code, String msg, @Nullable Object data) {
                CLog.e(TAG, "reportTaskRecordAndImage", "失败. code=" + code + ",message=" + msg + ",remoteUrl=" + data
                        + ",taskCode=" + taskRecordDo.taskCode
                        + ",trackingNumber=" + taskRecordDo.trackingNumber
                        + ",localPath=" + taskRecordDo.imageLocalPath
                );

                // 失败时若带回了远程地址，先上报流水数据
                if (data instanceof String && !TextUtils.isEmpty((String) data)) {
                    final String remoteUrl = (String) data;

                    CLog.w(TAG, "reportTaskRecordAndImage", "图片上传失败，先上报流水数据");

                    taskRecordDo.uploadImage = false;
                    taskRecordDo.imageRemotePath = remoteUrl;
                    updateImageReportStatus(taskRecordDo);

                    reportTaskRecordRunnable.run();
                } else if (callback != null) {
                    // 回调失败
                    callback.onFailure(code, msg, data);
                }
            }
        });
    }

    /**
     * Case-insensitive substring search over the tracking number, then the contact name, then the
     * address, using the locale of the app's current language or the device default. Each task is
     * added at most once. A null or empty list gives an empty list, and empty search text gives a
     * copy of the whole list. For example, "ab12" matches tracking number "XAB123".
     */
    public List<TaskListAdapterData> searchTaskData(final List<TaskListAdapterData> taskDataList,
                                                    final String searchText) {
        if (CollectionUtils.isEmpty(taskDataList)) {
            return new LinkedList<>();
        }

        if (TextUtils.isEmpty(searchText)) {
            return new LinkedList<>(taskDataList);
        }

        final String currentLanguage = LanguageUtil.getCurrentLanguage(CNUniApp.getInstance());
        final Locale locale = LanguageUtil.getLocaleByLanguage(currentLanguage, Locale.getDefault());

        final List<TaskListAdapterData> list = new LinkedList<>();
        for (final TaskListAdapterData taskData : taskDataList) {
            final String trackingNumberLowercase = taskData.trackingNumber.toLowerCase(locale);
            // The search text is lowercased inside the loop, once per task, with the same locale
            // as the fields it is compared against.
            final String searchTextLowercase = searchText.toLowerCase(locale);
            if (trackingNumberLowercase.contains(searchTextLowercase)) {
                // 单号
                list.add(taskData);
                continue;
            }

            final String contactName = taskData.contactName.toLowerCase(locale);
            if (contactName.contains(searchTextLowercase)) {
                // 联系人
                list.add(taskData);
                continue;
            }

            final String address = taskData.address;
            if (address != null) {
                final String addressStrLowercase = address.toLowerCase(locale);
                if (addressStrLowercase.contains(searchTextLowercase)) {
                    // 地址
                    list.add(taskData);
                }
            }
        }

        return list;
    }

    /**
     * Sorts the given list in place by displaySeq, ascending with nulls last, and returns the same
     * list. For example, [5, null, 2] becomes [2, 5, null]. An exception during the sort is only
     * logged.
     */
    public List<TaskListAdapterData> sortByDisplaySeqNumber(final List<TaskListAdapterData> taskListAdapterDataList) {
        try {
            Collections.sort(taskListAdapterDataList, (o1, o2) -> {
                // Equal values, including two nulls, compare as 0, which also means Long.compare
                // below never receives a null.
                if (Objects.equals(o1.displaySeq, o2.displaySeq)) {
                    return 0;
                }

                final Long displaySeq1 = o1.displaySeq;
                if (displaySeq1 != null && o2.displaySeq == null) {
                    return -1;
                }
                if (displaySeq1 == null && o2.displaySeq != null) {
                    return 1;
                }

                return Long.compare(displaySeq1, o2.displaySeq);
            });
        } catch (Exception e) {
            CLog.e("", TAG, "sortByDisplaySeqNumber 发生异常", e);
        }

        return taskListAdapterDataList;
    }

    /**
     * Groups domains by TaskStatusEnum and keeps input order within each list. Tasks whose status
     * string maps to no enum are left out, so the map can hold fewer tasks than the list.
     */
    public Map<TaskStatusEnum, List<TaskDomain>> taskDomainListToStatusMap(List<TaskDomain> list) {
        if (CollectionUtils.isEmpty(list)) {
            return new HashMap<>(0);
        }

        final Map<TaskStatusEnum, List<TaskDomain>> stringListMap = new HashMap<>();
        for (TaskDomain item : list) {
            final TaskStatusEnum taskStatusEnum = TaskStatusEnum.ofValue(item.taskDo.getStatus());
            if (taskStatusEnum == null) {
                continue;
            }

            List<TaskDomain> taskDoList = stringListMap.get(taskStatusEnum);
            if (taskDoList == null) {
                taskDoList = new ArrayList<>();
                stringListMap.put(taskStatusEnum, taskDoList);
            }
            taskDoList.add(item);
        }
        return stringListMap;
    }

    /**
     * Same grouping as taskDomainListToStatusMap, applied to raw server DTOs.
     */
    public Map<TaskStatusEnum, List<TaskDTO>> taskDtoListToStatusMap(List<TaskDTO> list) {
        if (CollectionUtils.isEmpty(list)) {
            return new HashMap<>(0);
        }

        final Map<TaskStatusEnum, List<TaskDTO>> stringListMap = new HashMap<>();
        for (TaskDTO item : list) {
            final TaskStatusEnum taskStatusEnum = TaskStatusEnum.ofValue(item.getStatus());
            if (taskStatusEnum == null) {
                continue;
            }

            List<TaskDTO> taskDoList = stringListMap.get(taskStatusEnum);
            if (taskDoList == null) {
                taskDoList = new ArrayList<>();
                stringListMap.put(taskStatusEnum, taskDoList);
            }
            taskDoList.add(item);
        }
        return stringListMap;
    }

    /**
     * Sorts in place by sort, ascending when isAsc is set and descending otherwise. If that
     * comparison throws, it tries again by modifyTime in the same direction. If both throw, it
     * only logs. Null or empty lists return at once.
     */
    public void taskRecordDoListSort(final LinkedList<TaskRecordDo> list, final boolean isAsc) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        try {
            if (isAsc) {
                Collections.sort(list, (o1, o2) -> Long.compare(o1.sort, o2.sort));
            } else {
                Collections.sort(list, (o1, o2) -> Long.compare(o2.sort, o1.sort));
            }
            return;
        } catch (Exception e) {
            CLog.e("", TAG, "taskRecordDoListSort 通过sort排序发生异常", e);
        }

        try {
            if (isAsc) {
                Collections.sort(list, (o1, o2) -> Long.compare(o1.modifyTime, o2.modifyTime));
            } else {
                Collections.sort(list, (o1, o2) -> Long.compare(o2.modifyTime, o1.modifyTime));
            }
            return;
        } catch (Exception e) {
            CLog.e("", TAG, "taskRecordDoListSort 通过modifyTime排序发生异常", e);
        }

        CLog.e("", TAG, "taskRecordDoListSort 排序均失败，不排序");
    }

    /**
     * Saves uploadImage and imageRemotePath for the record with this id.
     */
    protected void updateImageReportStatus(final TaskRecordDo taskRecordDo) {
        TaskRecordRepository.getInstance().updateImageReportStatus(taskRecordDo.id, taskRecordDo.uploadImage, taskRecordDo.imageRemotePath);
    }

    /**
     * Writes the task and one record on the shared executor, holding the static lock for the whole
     * updateTask call. On success the caller is told first, then the record's local image is
     * preloaded into Glide and the add is logged to OfflineLog. On failure the caller is told, and
     * the failure is logged there with its code and message.
     */
    public void updateTaskToDb(final TaskDo taskDo,
                               final TaskRecordDo taskRecordDo,
                               @Nullable final Callback<Void> callback) {
        final Runnable runnable = () -> {
            synchronized (UPDATE_TASK_TO_DB_LOCK) {
                TaskAndLogRepository.getInstance().updateTask(taskDo, taskRecordDo, new Callback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        CLog.e("", TAG, "更新任务数据成功");

                        if (callback != null) {
                            callback.onSuccess(null);
                        }

                        final String photoPath = taskRecordDo.imageLocalPath;
                        preloadLocalImage(photoPath);

                        // 打印日志
                        OfflineLog.reportAddTask(taskDo, true, null, null);
                    }

                    @Override
                    public void onFailure(String code, String msg, @Nullable Object placeholder) {
                        CLog.e("", TAG, "更新任务数据失败. code=" + code + ",message=" + msg);

                        if (callback != null) {
                            callback.onFailure(code, msg, placeholder);
                        }

                        // 打印日志
                        OfflineLog.reportAddTask(taskDo, false, code, msg);
                    }
                });
            }
        };

        ThreadUtil.runOnNonUiThreadSimple(singleExecutorService, runnable);
    }

    /**
     * Holds the static lock while the domain is updated in memory and the write is queued. The
     * write runs later on the executor and takes the lock again. The stored record is the domain's
     * latest one after the new record is added, and the completion gets null whether the write
     * succeeds or fails.
     */
    public void updateTaskToDb(final TaskDomain taskDomain,
                               final TaskOperationResult taskOperationResult,
                               @Nullable final CompleteCallback<Void> completeCallback) {
        synchronized (UPDATE_TASK_TO_DB_LOCK) {
            final TaskDomain newTaskDomain = updateToTaskDomain(taskDomain, taskOperationResult);
            final TaskRecordDo taskRecordDo = newTaskDomain.obtainLatestTaskRecordDo();
            updateTaskToDb(newTaskDomain.taskDo, taskRecordDo, new Callback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    if (completeCallback != null) {
                        completeCallback.onCompleted(null);
                    }
                }

                @Override
                public void onFailure(String code, String msg, @Nullable Object placeholder) {
                    if (completeCallback != null) {
                        completeCallback.onCompleted(null);
                    }
                }
            });
        }

    }

    /**
     * Changes source in place and returns it. The TaskDo is replaced by the result's TaskDo, and
     * the new record is added to the existing list through addTaskRecordAndSort.
     */
    public TaskDomain updateToTaskDomain(final TaskDomain source,
                                         final TaskOperationResult taskOperationResult) {
        final TaskDo taskDo = taskOperationResult.taskDo;
        final TaskRecordDo taskRecordDo = taskOperationResult.taskRecordDo;

        final TaskDomain target = source;
        target.taskDo = taskDo;

        // 添加到原来的集合中
        target.addTaskRecordAndSort(taskRecordDo);
        return target;
    }

    /**
     * Uses the task's local proof photo if that file exists and its remote path otherwise.
     */
    public String getPhotoPath(TaskDo taskDo) {
        return getPhotoPath(taskDo.podLocalPath, taskDo.podRemotePath);
    }

    /**
     * For example, a local "/x.jpg" that no longer exists, with remote R, returns R. An empty
     * local path returns R without touching the disk, and a null R comes back as null.
     */
    public String getPhotoPath(final String localPath, final String remotePath) {
        // 如果本地数据为空，直接返回远程地址
        if (TextUtils.isEmpty(localPath)) {
            return remotePath;
        }
        // 优先使用本地数据
        // 本地路径不存在
        if (!new File(localPath).exists()) {
            // 返回远程地址
            return remotePath;
        }
        // 返回本地地址
        return localPath;
    }

    /**
     * Options for loading all tasks; a null taskType means no distribution-type filter.
     */
    public static class GetAllTaskListParam {
        public TaskTypeEnum taskType;
        public boolean useMock = defaultUseMock();

        private static boolean defaultUseMock() {
            return false;
        }

        /**
         * useMock is copied only if the builder's setter was called; otherwise the default is
         * applied again, the same false the field initializer gives.
         */
        protected GetAllTaskListParam(GetAllTaskListParamBuilder<?, ?> b) {
            this.taskType = b.taskType;
            if (b.useMockSet) {
                this.useMock = b.useMockValue;
            } else {
                this.useMock = GetAllTaskListParam.defaultUseMock();
            }
        }

        public GetAllTaskListParam() {
        }

        public static GetAllTaskListParamBuilder<?, ?> builder() {
            return new GetAllTaskListParamBuilderImpl();
        }

        /**
         * Self-typed builder base. Each setter returns self(), so chained calls keep the concrete
         * builder type, and build() is left to the implementation.
         */
        public abstract static class GetAllTaskListParamBuilder<C extends GetAllTaskListParam, B extends GetAllTaskListParamBuilder<C, B>> {
            private TaskTypeEnum taskType;
            private boolean useMockValue;
            private boolean useMockSet;

            public B taskType(TaskTypeEnum taskType) {
                this.taskType = taskType;
                return self();
            }

            /**
             * Marks the flag as explicitly set, so a false given here can be told apart from never
             * calling useMock.
             */
            public B useMock(boolean useMock) {
                this.useMockValue = useMock;
                this.useMockSet = true;
                return self();
            }

            protected abstract B self();

            public abstract C build();

            public String toString() {
                return "BaseParcelTaskService.GetAllTaskListParam.GetAllTaskListParamBuilder(taskType=" + this.taskType + ", useMock$value=" + this.useMockValue + ")";
            }
        }

        /**
         * The only concrete builder. builder() returns it, and its build() passes the builder
         * itself to the protected constructor.
         */
        private static final class GetAllTaskListParamBuilderImpl extends GetAllTaskListParamBuilder<GetAllTaskListParam, GetAllTaskListParamBuilderImpl> {
            private GetAllTaskListParamBuilderImpl() {
            }

            protected GetAllTaskListParamBuilderImpl self() {
                return this;
            }

            public GetAllTaskListParam build() {
                return new GetAllTaskListParam(this);
            }
        }
    }

    /**
     * Filters for queryTaskListFromServer. Any field left null goes into GetTaskListRequest as
     * null.
     */
    public static class QueryTaskListFromServerParam {
        public TaskStatusEnum taskStatus;
        public TaskTypeEnum taskType;
        public String day;

        protected QueryTaskListFromServerParam(QueryTaskListFromServerParamBuilder<?, ?> b) {
            this.taskStatus = b.taskStatus;
            this.taskType = b.taskType;
            this.day = b.day;
        }

        public QueryTaskListFromServerParam() {
        }

        public static QueryTaskListFromServerParamBuilder<?, ?> builder() {
            return new QueryTaskListFromServerParamBuilderImpl();
        }

        public abstract static class QueryTaskListFromServerParamBuilder<C extends QueryTaskListFromServerParam, B extends QueryTaskListFromServerParamBuilder<C, B>> {
            private TaskStatusEnum taskStatus;
            private TaskTypeEnum taskType;
            private String day;

            public B taskStatus(TaskStatusEnum taskStatus) {
                this.taskStatus = taskStatus;
                return self();
            }

            public B taskType(TaskTypeEnum taskType) {
                this.taskType = taskType;
                return self();
            }

            public B day(String day) {
                this.day = day;
                return self();
            }

            protected abstract B self();

            public abstract C build();

            public String toString() {
                return "BaseParcelTaskService.QueryTaskListFromServerParam.QueryTaskListFromServerParamBuilder(taskStatus=" + this.taskStatus + ", taskType=" + this.taskType + ", day=" + this.day + ")";
            }
        }

        private static final class QueryTaskListFromServerParamBuilderImpl extends QueryTaskListFromServerParamBuilder<QueryTaskListFromServerParam, QueryTaskListFromServerParamBuilderImpl> {
            private QueryTaskListFromServerParamBuilderImpl() {
            }

            protected QueryTaskListFromServerParamBuilderImpl self() {
                return this;
            }

            public QueryTaskListFromServerParam build() {
                return new QueryTaskListFromServerParam(this);
            }
        }
    }

    /**
     * Wraps one GetAllTaskListParam so that the database and server helpers of the two-callback
     * queryAllTaskList share the same parameter object.
     */
    public static class GetAllTaskListResultTmpParam {
        public GetAllTaskListParam getAllTaskListParam;

        protected GetAllTaskListResultTmpParam(GetAllTaskListResultTmpParamBuilder<?, ?> b) {
            this.getAllTaskListParam = b.getAllTaskListParam;
        }

        public static GetAllTaskListResultTmpParamBuilder<?, ?> builder() {
            return new GetAllTaskListResultTmpParamBuilderImpl();
        }

        public GetAllTaskListResultTmpParam() {
        }

        public abstract static class GetAllTaskListResultTmpParamBuilder<C extends GetAllTaskListResultTmpParam, B extends GetAllTaskListResultTmpParamBuilder<C, B>> {
            private GetAllTaskListParam getAllTaskListParam;

            public B getAllTaskListParam(GetAllTaskListParam getAllTaskListParam) {
                this.getAllTaskListParam = getAllTaskListParam;
                return self();
            }

            protected abstract B self();

            public abstract C build();

            public String toString() {
                return "BaseParcelTaskService.GetAllTaskListResultTmpParam.GetAllTaskListResultTmpParamBuilder(getAllTaskListParam=" + this.getAllTaskListParam + ")";
            }
        }

        private static final class GetAllTaskListResultTmpParamBuilderImpl extends GetAllTaskListResultTmpParamBuilder<GetAllTaskListResultTmpParam, GetAllTaskListResultTmpParamBuilderImpl> {
            private GetAllTaskListResultTmpParamBuilderImpl() {
            }

            protected GetAllTaskListResultTmpParamBuilderImpl self() {
                return this;
            }

            public GetAllTaskListResultTmpParam build() {
                return new GetAllTaskListResultTmpParam(this);
            }
        }
    }

    /**
     * Carries only useMock. Both the no-arg constructor and a builder whose setter was never
     * called give false.
     */
    public static class QueryAllMarkAbnormalItemListParam {
        public boolean useMock;

        private static boolean defaultUseMock() {
            return false;
        }

        protected QueryAllMarkAbnormalItemListParam(QueryAllMarkAbnormalItemListParamBuilder<?, ?> b) {
            if (b.useMockSet) {
                this.useMock = b.useMockValue;
            } else {
                this.useMock = QueryAllMarkAbnormalItemListParam.defaultUseMock();
            }
        }

        public static QueryAllMarkAbnormalItemListParamBuilder<?, ?> builder() {
            return new QueryAllMarkAbnormalItemListParamBuilderImpl();
        }

        public QueryAllMarkAbnormalItemListParam() {
            this.useMock = defaultUseMock();
        }

        public abstract static class QueryAllMarkAbnormalItemListParamBuilder<C extends QueryAllMarkAbnormalItemListParam, B extends QueryAllMarkAbnormalItemListParamBuilder<C, B>> {
            private boolean useMockValue;
            private boolean useMockSet;

            public B useMock(boolean useMock) {
                this.useMockValue = useMock;
                this.useMockSet = true;
                return self();
            }

            protected abstract B self();

            public abstract C build();

            public String toString() {
                return "BaseParcelTaskService.QueryAllMarkAbnormalItemListParam.QueryAllMarkAbnormalItemListParamBuilder(useMock$value=" + this.useMockValue + ")";
            }
        }

        private static final class QueryAllMarkAbnormalItemListParamBuilderImpl extends QueryAllMarkAbnormalItemListParamBuilder<QueryAllMarkAbnormalItemListParam, QueryAllMarkAbnormalItemListParamBuilderImpl> {
            private QueryAllMarkAbnormalItemListParamBuilderImpl() {
            }

            protected QueryAllMarkAbnormalItemListParamBuilderImpl self() {
                return this;
            }

            public QueryAllMarkAbnormalItemListParam build() {
                return new QueryAllMarkAbnormalItemListParam(this);
            }
        }
    }

    /**
     * data holds the abnormal-type map. serverAndLocalEquals stays null on the local and
     * fixed-data paths and is set only on the server result.
     */
    public static class QueryAllMarkAbnormalItemListResult {
        public Map<String, List<ListAbnormalTypesResponse.AbnormalTypeDTO>> data;
        public Boolean serverAndLocalEquals;
    }

    /**
     * taskCode picks the task whose log is fetched. courierId is passed to
     * transformRecordListFromWebToDB together with the server's log list.
     */
    public static class QueryTaskLogFromServerParam {
        public String taskCode;
        public String courierId;

        protected QueryTaskLogFromServerParam(QueryTaskLogFromServerParamBuilder<?, ?> b) {
            this.taskCode = b.taskCode;
            this.courierId = b.courierId;
        }

        public QueryTaskLogFromServerParam() {
        }

        public static QueryTaskLogFromServerParamBuilder<?, ?> builder() {
            return new QueryTaskLogFromServerParamBuilderImpl();
        }

        /**
         * Each setter fills one field of the param that queryTaskLogFromServer reads; a setter
         * that is never called leaves its field null.
         */
        public abstract static class QueryTaskLogFromServerParamBuilder<C extends QueryTaskLogFromServerParam, B extends QueryTaskLogFromServerParamBuilder<C, B>> {
            private String taskCode;
            private String courierId;

            public B taskCode(String taskCode) {
                this.taskCode = taskCode;
                return self();
            }

            public B courierId(String courierId) {
                this.courierId = courierId;
                return self();
            }

            protected abstract B self();

            public abstract C build();

            public String toString() {
                return "BaseParcelTaskService.QueryTaskLogFromServerParam.QueryTaskLogFromServerParamBuilder(taskCode=" + this.taskCode + ", courierId=" + this.courierId + ")";
            }
        }

        private static final class QueryTaskLogFromServerParamBuilderImpl extends QueryTaskLogFromServerParamBuilder<QueryTaskLogFromServerParam, QueryTaskLogFromServerParamBuilderImpl> {
            private QueryTaskLogFromServerParamBuilderImpl() {
            }

            protected QueryTaskLogFromServerParamBuilderImpl self() {
                return this;
            }

            public QueryTaskLogFromServerParam build() {
                return new QueryTaskLogFromServerParam(this);
            }
        }
    }

    /**
     * On success every list and map is filled, along with serverResponseTime. On failure only
     * success=false and, for request failures, mtopFailResult are set, so serverResponseTime stays
     * 0 and the lists and maps stay null.
     */
    public static class GetTaskListFromServerResult {
        public boolean success;
        public List<TaskDTO> taskDtoList;
        public List<TaskDomain> taskList;
        public Map<TaskStatusEnum, List<TaskDTO>> taskDtoMap;
        public Map<TaskStatusEnum, List<TaskDomain>> taskMap;
        public MtopListenerOnFailResult mtopFailResult;
        public long serverResponseTime;

        protected GetTaskListFromServerResult(GetTaskListFromServerResultBuilder<?, ?> b) {
            this.success = b.success;
            this.taskDtoList = b.taskDtoList;
            this.taskList = b.taskList;
            this.taskDtoMap = b.taskDtoMap;
            this.taskMap = b.taskMap;
            this.mtopFailResult = b.mtopFailResult;
            this.serverResponseTime = b.serverResponseTime;
        }

        /**
         * Leaves every field at its Java default, the same state a builder with nothing set
         * produces.
         */
        public GetTaskListFromServerResult() {
        }

        public static GetTaskListFromServerResultBuilder<?, ?> builder() {
            return new GetTaskListFromServerResultBuilderImpl();
        }

        /**
         * Builder fields start as false, null and 0, which is what a failure result built with
         * only success(false) ends up holding.
         */
        public abstract static class GetTaskListFromServerResultBuilder<C extends GetTaskListFromServerResult, B extends GetTaskListFromServerResultBuilder<C, B>> {
            private boolean success;
            private List<TaskDTO> taskDtoList;
            private List<TaskDomain> taskList;
            private Map<TaskStatusEnum, List<TaskDTO>> taskDtoMap;
            private Map<TaskStatusEnum, List<TaskDomain>> taskMap;
            private MtopListenerOnFailResult mtopFailResult;
            private long serverResponseTime;

            public B success(boolean success) {
                this.success = success;
                return self();
            }

            public B taskDtoList(List<TaskDTO> taskDtoList) {
                this.taskDtoList = taskDtoList;
                return self();
            }

            public B taskList(List<TaskDomain> taskList) {
                this.taskList = taskList;
                return self();
            }

            public B taskDtoMap(Map<TaskStatusEnum, List<TaskDTO>> taskDtoMap) {
                this.taskDtoMap = taskDtoMap;
                return self();
            }

            public B taskMap(Map<TaskStatusEnum, List<TaskDomain>> taskMap) {
                this.taskMap = taskMap;
                return self();
            }

            public B mtopFailResult(MtopListenerOnFailResult mtopFailResult) {
                this.mtopFailResult = mtopFailResult;
                return self();
            }

            public B serverResponseTime(long serverResponseTime) {
                this.serverResponseTime = serverResponseTime;
                return self();
            }

            protected abstract B self();

            public abstract C build();

            public String toString() {
                return "BaseParcelTaskService.GetTaskListFromServerResult.GetTaskListFromServerResultBuilder(success=" + this.success + ", taskDtoList=" + this.taskDtoList + ", taskList=" + this.taskList + ", taskDtoMap=" + this.taskDtoMap + ", taskMap=" + this.taskMap + ", mtopFailResult=" + this.mtopFailResult + ", serverResponseTime=" + this.serverResponseTime + ")";
            }
        }

        private static final class GetTaskListFromServerResultBuilderImpl extends GetTaskListFromServerResultBuilder<GetTaskListFromServerResult, GetTaskListFromServerResultBuilderImpl> {
            private GetTaskListFromServerResultBuilderImpl() {
            }

            protected GetTaskListFromServerResultBuilderImpl self() {
                return this;
            }

            public GetTaskListFromServerResult build() {
                return new GetTaskListFromServerResult(this);
            }
        }
    }

    /**
     * Filled by the database read paths with the task list and the same tasks grouped by status.
     */
    public static class GetAllTaskListResult {
        public boolean success;
        public List<TaskDomain> taskList;
        public Map<TaskStatusEnum, List<TaskDomain>> taskMap;
    }

    /**
     * success=false comes with null taskRecordDos. success=true carries whatever
     * transformRecordListFromWebToDB returned.
     */
    public static class GetTaskLogFromServerResult {
        public boolean success;
        public List<TaskRecordDo> taskRecordDos;

        protected GetTaskLogFromServerResult(GetTaskLogFromServerResultBuilder<?, ?> b) {
            this.success = b.success;
            this.taskRecordDos = b.taskRecordDos;
        }

        public GetTaskLogFromServerResult() {
        }

        public static GetTaskLogFromServerResultBuilder<?, ?> builder() {
            return new GetTaskLogFromServerResultBuilderImpl();
        }

        /**
         * Same self-typed builder shape as the other parameter and result types in this class.
         */
        public abstract static class GetTaskLogFromServerResultBuilder<C extends GetTaskLogFromServerResult, B extends GetTaskLogFromServerResultBuilder<C, B>> {
            private boolean success;
            private List<TaskRecordDo> taskRecordDos;

            public B success(boolean success) {
                this.success = success;
                return self();
            }

            public B taskRecordDos(List<TaskRecordDo> taskRecordDos) {
                this.taskRecordDos = taskRecordDos;
                return self();
            }

            protected abstract B self();

            public abstract C build();

            public String toString() {
                return "BaseParcelTaskService.GetTaskLogFromServerResult.GetTaskLogFromServerResultBuilder(success=" + this.success + ", taskRecordDos=" + this.taskRecordDos + ")";
            }
        }

        private static final class GetTaskLogFromServerResultBuilderImpl extends GetTaskLogFromServerResultBuilder<GetTaskLogFromServerResult, GetTaskLogFromServerResultBuilderImpl> {
            private GetTaskLogFromServerResultBuilderImpl() {
            }

            protected GetTaskLogFromServerResultBuilderImpl self() {
                return this;
            }

            public GetTaskLogFromServerResult build() {
                return new GetTaskLogFromServerResult(this);
            }
        }
    }
}
