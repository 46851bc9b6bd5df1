/*
 * Converts server-side task and courier DTOs into local database entities and domain objects.
 * transformFromWebToDomainList drives the main path: for each task DTO it builds a TaskDo with
 * transformFromWebToDB and a record list with transformRecordFromWebToDB, then wraps both in a
 * TaskDomain. Every log-to-record conversion goes through the three-argument
 * transformRecordFromWebToDB, which both record-list methods call once per entry. The list
 * overload of transformFromWebToDB instead reads a courier ID from shared preferences once and
 * passes it for every task. No state is shared between calls.
 */
package com.milavan.cs.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.auth.database.entity.TaskRecordDo;
import com.milavan.cs.courierinfo.model.CourierInfoDomain;
import com.milavan.cs.mtop.dto.AddressDTO;
import com.milavan.cs.mtop.dto.CourierInfoDTO;
import com.milavan.cs.mtop.dto.TaskDTO;
import com.milavan.cs.mtop.dto.TaskLogDTO;
import com.milavan.cs.sp.SharedPreferenceUtils;
import com.milavan.cs.task.enums.TaskRecordActionCodeEnum;
import com.milavan.cs.task.enums.TaskStatusEnum;
import com.milavan.cs.task.model.TaskDomain;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class DataTransformerUtils {
    private static final String TAG = "DataTransformerUtils";

    /**
     * Narrows a Long to an Integer, returning 0 both for null and for values outside the int range
     * instead of truncating; for example 5L gives 5, while 3000000000L gives 0.
     */
    private static Integer convertLongToInteger(Long source) {
        Integer result = 0;
        if (source == null) {
            return result;
        }

        if (source <= Integer.MAX_VALUE && source >= Integer.MIN_VALUE) {
            result = source.intValue();
        }
        return result;
    }

    /**
     * Copies by a fastjson round trip, so only properties whose names match in both classes carry
     * over.
     */
    public static CourierInfoDomain toCourierInfoDomain(CourierInfoDTO courierInfoDTO) {
        // 通过JSON序列化与反序列化完成转换（需要DTO与Domain的属性相同）
        String jsonStr = JSON.toJSONString(courierInfoDTO);
        CourierInfoDomain courierInfoDomain = JSON.parseObject(jsonStr, CourierInfoDomain.class);
        // 设置网络数据获取时间
        courierInfoDomain.dataTime = System.currentTimeMillis();

        return courierInfoDomain;
    }

    /**
     * Builds one TaskDo from a server task. The courierEmpId argument is only a fallback, used
     * when the DTO has no employee ID of its own. Sync flags, delivery time and photo path are set
     * only for completed or abnormal statuses; any other status leaves them at the entity's
     * defaults.
     */
    public static TaskDo transformFromWebToDB(String courierEmpId, TaskDTO sourceTaskDTO) {
        TaskDo taskDo = new TaskDo();
        taskDo.setStopCode(sourceTaskDTO.getStopCode());
        taskDo.setTaskCode(sourceTaskDTO.getTaskCode());
        taskDo.setRouteCode(sourceTaskDTO.getRouteCode());
        taskDo.setTrackingNumber(sourceTaskDTO.getTrackingNumber());

        taskDo.setGotParcelTime(sourceTaskDTO.getPickTime());

        // Address fields are copied only when the address object is present; otherwise they stay
        // unset on the entity.
        AddressDTO toAddress = sourceTaskDTO.getToAddress();
        if (toAddress != null) {
            taskDo.setToLatitude(toAddress.getLatitude());
            taskDo.setToLongitude(toAddress.getLongitude());
            taskDo.setToCity(toAddress.getCity());
            taskDo.setToZipCode(toAddress.getZipCode());
            taskDo.setToDetailAddress(toAddress.getDetailAddress());
        }
        AddressDTO toOriginalAddress = sourceTaskDTO.getToOriginalAddress();
        if (toOriginalAddress != null) {
            taskDo.setToOriginalDetailAddress(toOriginalAddress.getDetailAddress());
            taskDo.setToOriginalZipCode(toOriginalAddress.getZipCode());
        }
        taskDo.setStopSeq(sourceTaskDTO.getStopSeq());
        // A missing or out-of-int-range default stop sequence is stored as 0, via
        // convertLongToInteger.
        taskDo.setDefaultStopSeq(convertLongToInteger(sourceTaskDTO.getDefaultStopSeq()));
        taskDo.setDisplaySeq(sourceTaskDTO.getDisplaySeq());
        taskDo.setStatus(sourceTaskDTO.getStatus());

        // 优先使用DTO中的empId，没有时使用传入的快递员ID
        taskDo.setCourierEmpId(sourceTaskDTO.getCourierEmpId() != null ? sourceTaskDTO.getCourierEmpId() + "" : courierEmpId);

        // The label list is stored as JSON text, and a null list stays null rather than becoming
        // the text "null".
        taskDo.setLabelList(sourceTaskDTO.getLabelList() == null ? null : JSON.toJSONString(sourceTaskDTO.getLabelList()));

        taskDo.setTaskSubType(sourceTaskDTO.getTaskSubType());
        taskDo.setParcelNum(sourceTaskDTO.getParcelNum());
        taskDo.setAddressChanged(sourceTaskDTO.getAddressChanged());

        // Status is compared case-insensitively, and a null status matches neither branch.
        if (TaskStatusEnum.COMPLETED.getValue().equalsIgnoreCase(sourceTaskDTO.getStatus())) {
            // Completed tasks are flagged as already synced for both status and photo, with time
            // and photo link taken from the completion fields.
            taskDo.isStatusSyn = Boolean.TRUE;
            taskDo.isPodSyn = Boolean.TRUE;
            taskDo.deliveryTime = sourceTaskDTO.getCompleteTime();
            taskDo.podRemotePath = sourceTaskDTO.getSignSuccessPodLink();

            // A missing photo link is only logged; the entity is still returned.
            if (TextUtils.isEmpty(taskDo.podRemotePath)) {
                CLog.e(TAG, "成功的任务没有照片链接。taskCode=" + sourceTaskDTO.getTaskCode() + ",trackingNumber=" + sourceTaskDTO.getTrackingNumber());
            }
        } else if (TaskStatusEnum.ABNORMAL.getValue().equalsIgnoreCase(sourceTaskDTO.getStatus())) {
            // Abnormal tasks are also flagged as synced, but take their time and photo link from
            // the abnormal fields, and a missing link is only a warning.
            taskDo.isStatusSyn = Boolean.TRUE;
            taskDo.isPodSyn = Boolean.TRUE;
            taskDo.deliveryTime = sourceTaskDTO.getAbnormalTime();
            taskDo.podRemotePath = sourceTaskDTO.getAbnormalImageUrl();
            if (TextUtils.isEmpty(taskDo.podRemotePath)) {
                CLog.w(TAG, "异常的任务没有照片链接。taskCode=" + sourceTaskDTO.getTaskCode() + ",trackingNumber=" + sourceTaskDTO.getTrackingNumber());
            }
        }

        // 填充配送异常原因相关字段
        taskDo.deliveryAbnormalType = sourceTaskDTO.getAbnormalTypeCode();
        taskDo.deliveryAbnormalTypeDesc = sourceTaskDTO.getAbnormalTypeName();
        taskDo.deliveryAbnormalDetail = sourceTaskDTO.getAbnormalDetail();

        taskDo.setWaveCode(sourceTaskDTO.getWaveCode());
        taskDo.setOrderCode(sourceTaskDTO.getLpOrderCode());
        taskDo.setSopType(sourceTaskDTO.getSopType());
        // Every task converted here starts with isFakeDelivery set to false.
        taskDo.isFakeDelivery = Boolean.FALSE;

        // 收件人联系方式
        TaskDTO.ContactDTO contactDTO = sourceTaskDTO.getContact();
        // Contact fields are set only when the contact object is present.
        if (contactDTO != null) {
            taskDo.setToContactName(contactDTO.getContactName());
            taskDo.setToContactMobile(contactDTO.getContactMobilePhone());
            taskDo.setToContactPhone(contactDTO.getContactPhone());
        }

        taskDo.isTransfer = sourceTaskDTO.getTransfer();

        // 是否是地址异常
        taskDo.isAddressAbnormal = sourceTaskDTO.getAddressAbnormal();

        // 接口返回的指定收件人
        taskDo.receiverName = sourceTaskDTO.getInputReceiverName();

        taskDo.setOrderType(sourceTaskDTO.getDistributionType());

        taskDo.setHistoryTask(sourceTaskDTO.getHistoryTask());

        taskDo.setOrderRemark(sourceTaskDTO.getRemark());

        taskDo.setToAddressType(sourceTaskDTO.getAddressType());

        taskDo.setExpectedDeliveryTime(sourceTaskDTO.getExpectedDeliveryTime());

        taskDo.setServerFeature(sourceTaskDTO.featureToString(false));
        return taskDo;
    }

    /**
     * Returns an empty list for null or empty input, because CollectionUtils.size counts null as
     * 0.
     */
    public static List<TaskDomain> transformFromWebToDomainList(List<TaskDTO> taskDTOList) {
        int size = CollectionUtils.size(taskDTOList);
        List<TaskDomain> taskDomainList = new ArrayList<>(size);
        if (size <= 0) {
            return taskDomainList;
        }

        for (TaskDTO taskDTO : taskDTOList) {
            // A null DTO courierEmpId stays null here, and is passed as null to both the task and
            // its records.
            String courierEmpId = taskDTO.getCourierEmpId() == null ? null : taskDTO.getCourierEmpId() + "";
            TaskDo taskDo = transformFromWebToDB(courierEmpId, taskDTO);
            // The records get the same courier ID as their task.
            LinkedList<TaskRecordDo> taskRecordDoList = transformRecordFromWebToDB(courierEmpId, taskDTO);

            TaskDomain taskDomain = TaskDomain.builder().taskDo(taskDo).taskRecordDoList(taskRecordDoList).build();
            taskDomainList.add(taskDomain);
        }

        return taskDomainList;
    }

    /**
     * 从网络返回的对象中生成轨迹列表。
     */
    public static LinkedList<TaskRecordDo> transformRecordFromWebToDB(String courierEmpId, TaskDTO taskDTO) {
        List<TaskLogDTO> taskLogList = taskDTO.getTaskLogList();

        // A null or empty log list yields an empty, non-null LinkedList.
        int size = CollectionUtils.size(taskLogList);
        LinkedList<TaskRecordDo> taskRecordDoList = new LinkedList<>();

        if (size <= 0) {
            return taskRecordDoList;
        }

        // Each log entry becomes one record tagged with this task's code and tracking number, in
        // list order.
        for (TaskLogDTO entry : taskLogList) {
            taskRecordDoList.add(transformRecordFromWebToDB(courierEmpId, taskDTO, entry));
        }

        return taskRecordDoList;
    }


    /**
     * 将网络返回的log转化成 TaskRecordDo
     *
     * @param courierEmpId 快递员ID
     * @param taskLogList  原来的log列表
     */
    public static List<TaskRecordDo> transformRecordListFromWebToDB(String courierEmpId, List<TaskLogDTO> taskLogList) {
        // Null or empty input returns an empty list.
        if (CollectionUtils.isEmpty(taskLogList)) {
            return new ArrayList<TaskRecordDo>(0);
        }

        List<TaskRecordDo> logDoList = new ArrayList<>(taskLogList.size());
        for (TaskLogDTO entry : taskLogList) {
            // No task is passed, so these records carry no task code or tracking number.
            logDoList.add(transformRecordFromWebToDB(courierEmpId, null, entry));
        }

        return logDoList;
    }


    /**
     * Builds one record from a log entry; taskDTO may be null, which leaves taskCode and
     * trackingNumber null. createTime and modifyTime are both the conversion time, not the entry's
     * actionTime.
     */
    public static TaskRecordDo transformRecordFromWebToDB(String courierEmpId, TaskDTO taskDTO, TaskLogDTO entry) {
        String actionCode = entry.actionCode;


        String podLink = null;
        // The image path depends on the action code: TASK_END uses the sign-success link,
        // TASK_DELIVERY_EXCEPTION uses the sign-fail picture, and any other code, including null,
        // leaves it null.
        if (TextUtils.equals(TaskRecordActionCodeEnum.TASK_END.name(), actionCode)) {
            podLink = entry.signSuccessPodLink;
        } else if (TextUtils.equals(TaskRecordActionCodeEnum.TASK_DELIVERY_EXCEPTION.name(), actionCode)) {
            podLink = entry.signFailPictureLink;
        }

        long nowMiliseconds = new Date().getTime();
        return TaskRecordDo.builder()
                .createTime(nowMiliseconds)
                .modifyTime(nowMiliseconds)

                .courierEmpId(courierEmpId)
                .taskCode(taskDTO == null ? null : taskDTO.getTaskCode())
                .trackingNumber(taskDTO == null ? null : taskDTO.getTrackingNumber())
                .sort(entry.seq)

                .actionCode(actionCode)
                .actionTime(entry.actionTime)
                .inputReceiverName(entry.inputReceiverName)
                .abnormalTypeCode(entry.abnormalTypeCode)
                .abnormalTypeName(entry.abnormalTypeName)
                .abnormalDetail(entry.abnormalDetail)

                .imageRemotePath(podLink)

                .serverFeature(entry.featureToString(false))
                .build();
    }

    /**
     * The courier ID is read once from shared preferences under "COURIER_ID", defaulting to an
     * empty string, and is used only for DTOs without their own ID. The list must not be null,
     * since it is iterated directly.
     */
    public static List<TaskDo> transformFromWebToDB(List<TaskDTO> taskDTOList) {
        List<TaskDo> taskDoList = new ArrayList<TaskDo>();
        String courierId = SharedPreferenceUtils.getInstance().getString("COURIER_ID", "");
        for (TaskDTO taskDTO : taskDTOList) {
            taskDoList.add(DataTransformerUtils.transformFromWebToDB(courierId, taskDTO));
        }
        return taskDoList;
    }
}
