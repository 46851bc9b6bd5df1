/*
 * Serves dispatch (delivery) task work by grouping task DTOs by status, asking the server how many
 * dispatched tasks there are, and sending a batch parcel operation for a list of task codes. Both
 * server calls build an MtopParam with a 5000 ms timeout and send it through MtopRequestService,
 * and each result reaches the caller asynchronously through a callback. The class keeps no state
 * between calls apart from its single lazily created instance.
 */
package com.milavan.cs.task.service;

import com.milavan.cnuni.service.request.MtopRequestService;
import com.milavan.cnuni.service.request.listener.CompleteCallback;
import com.milavan.cnuni.service.request.model.MtopListenerOnFailResult;
import com.milavan.cnuni.service.request.model.MtopParam;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.base.Callback;
import com.milavan.cs.mtop.dto.TaskDTO;
import com.milavan.cs.mtop.request.BatchOperateParcelRequest;
import com.milavan.cs.mtop.response.BatchOperateParcelResponse;
import com.milavan.cs.mtop.utils.LdsMtopUtils;
import com.milavan.cs.task.enums.TaskStatusEnum;
import com.milavan.cs.task.service.model.QueryDispatchedTaskListDTO;
import com.milavan.cs.task.service.response.ConfirmDispatchTaskCountResponse;
import com.milavan.cs.task.service.response.GetDispatchTaskCountResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 末端指派服务
 */
public class DispatchTaskService extends BaseParcelTaskService {

    private static final String TAG = "DispatchTaskService";


    /**
     * Volatile so that a thread reading a non-null INSTANCE outside the lock sees a fully
     * constructed object.
     */
    private static volatile DispatchTaskService INSTANCE;

    /**
     * The first check skips the lock once the instance exists; the second check, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static DispatchTaskService getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        }
        synchronized (DispatchTaskService.class) {
            if (INSTANCE != null) {
                return INSTANCE;
            }
            INSTANCE = new DispatchTaskService();
        }
        return INSTANCE;
    }

    private DispatchTaskService() {
    }


    /**
     * Groups tasks by their parsed status and keeps input order inside each list; for example,
     * statuses A, B, A give {A: [t1, t3], B: [t2]}. A null or empty input returns an empty map.
     */
    @Override
    public Map<TaskStatusEnum, List<TaskDTO>> taskDtoListToStatusMap(List<TaskDTO> taskDTOList) {
        if (CollectionUtils.isEmpty(taskDTOList)) {
            return new HashMap<>(0);
        }

        Map<TaskStatusEnum, List<TaskDTO>> map = new HashMap<>();
        for (TaskDTO taskDTO : taskDTOList) {
            TaskStatusEnum status = TaskStatusEnum.ofValue(taskDTO.getStatus());
            // A status value that TaskStatusEnum.ofValue does not recognise returns null, and that
            // task is left out of every group.
            if (status == null) {
                continue;
            }
            List<TaskDTO> statusList = map.get(status);
            if (statusList == null) {
                statusList = new ArrayList<>();
                map.put(status, statusList);
            }
            statusList.add(taskDTO);
        }
        return map;
    }



    /**
     * 确认派件任务
     *
     * @param taskList
     * @param callback
     */
    public void confirmDispatchTask(List<TaskDo> taskList, Callback<BatchOperateParcelResponse.BatchDoParcelOperationDTO> callback) {
        // Uses the fixed operate type "DISPATCHED_GOT_PARCEL_SUCCESS".
        confirmDispatchTask(taskList, "DISPATCHED_GOT_PARCEL_SUCCESS", callback);
    }

    /**
     * 查询需要派件数量
     * @param callback
     */
    public void queryDispatchTaskCount(CompleteCallback<QueryDispatchedTaskListDTO> callback) {

        // The request carries a single parameter, distributionType = Delivery.
        Map<String,String> paramterMap = new HashMap<>(1);
        paramterMap.put("distributionType","Delivery");

        MtopParam mtopParam = MtopParam
                .builder()
                .api("mtop.milavan.export.lts.standard.queryDispatchedTaskList")
                .timeout(5 * 1000)
                .data(paramterMap)
                .build();

        MtopRequestService.callMTOPSerivce(new MtopRequestService.CommonListener<GetDispatchTaskCountResponse>() {
            @Override
            public void onFail(MtopListenerOnFailResult result) {
                // On failure the callback gets null and no error code or message, so callers must
                // read a null result as failure.
                callback.onCompleted(null);
            }

            @Override
            public void onSuccess(GetDispatchTaskCountResponse data) {
                QueryDispatchedTaskListDTO dto = data.getBizData();
                callback.onCompleted(dto);
            }
        }, mtopParam, GetDispatchTaskCountResponse.class);
    }

    /**
     * 确认派件任务
     *
     * @param taskList
     * @param taskOperateType 操作类型
     * @param callback
     */
    public void confirmDispatchTask(List<TaskDo> taskList, String taskOperateType, Callback<BatchOperateParcelResponse.BatchDoParcelOperationDTO> callback) {
        // CollectionUtils.size gives 0 for a null list, so the capacity is valid; for null or
        // empty input the request is still sent, with an empty code list.
        int size = CollectionUtils.size(taskList);
        List<String> taskCodeList = new ArrayList(size);
        if (taskList != null && taskList.size() > 0) {
            for (TaskDo taskDTO : taskList) {
                // Codes keep the input order, and duplicates are not removed.
                taskCodeList.add(taskDTO.getTaskCode());
            }
        }
        BatchOperateParcelRequest request = BatchOperateParcelRequest
                .builder()
                .taskCodes(taskCodeList)
                .operateType(taskOperateType)
                .build();

        MtopParam mtopParam = MtopParam
                .builder()
                .api("mtop.milavan.export.lts.standard.batchDoParcelOperation")
                .timeout(5 * 1000)
                .data(MtopParam.convertObjectToMap(request))
                .build();

        MtopRequestService.callMTOPSerivce(new MtopRequestService.CommonListener<ConfirmDispatchTaskCountResponse>() {
            @Override
            public void onFail(MtopListenerOnFailResult result) {
                // Error code and message come from LdsMtopUtils, and no extra object is passed to
                // onFailure.
                String bestErrorCode = LdsMtopUtils.obtainBestErrorCode(result);
                String bestErrorMessage = LdsMtopUtils.obtainBestErrorMessage(result);
                callback.onFailure(bestErrorCode, bestErrorMessage, null);
            }

            @Override
            public void onSuccess(ConfirmDispatchTaskCountResponse response) {
                // The business data goes to onSuccess unchanged.
                BatchOperateParcelResponse.BatchDoParcelOperationDTO dto = response.getBizData();
                callback.onSuccess(dto);
            }
        }, mtopParam, ConfirmDispatchTaskCountResponse.class);
    }



    public static class QueryTaskListFromServerParam {
        public String day;
    }
}
