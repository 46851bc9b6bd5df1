package com.milavan.cs.task.model;

import com.milavan.cs.task.callback.PhoneClickCompleteCallback;
import com.milavan.cs.task.enums.SopTypeEnum;
import com.milavan.cs.task.enums.TaskStatusEnum;

import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.AllArgsConstructor;

/**
 * One row of a task list: what the list shows of a task (address, contact, phone, state and its
 * abnormal mark), with the task itself behind it.
 */
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TaskListAdapterData {
    public String taskCode;
    public String trackingNumber;
    public String zipCode;
    public String city;
    public String address;
    public String contactName;
    public Long stopSeq;
    public Long displaySeq;
    public String latitude;
    public String longitude;
    public Phone phone;
    public String abnormalType;
    public String abnormalDesc;
    public String abnormalDetail;
    public String abnormalImagePath;
    public String completeTime;
    public SopTypeEnum sopFailType;
    public TaskStatusEnum taskStatus;
    public TaskDomain taskDomain;
    public boolean isAddressAbnormal;
    public boolean history;

    /** The task's numbers to call, and what to do once a call was made. */
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Phone {
        public String phoneNumber;
        public String mobileNumber;
        public PhoneClickCompleteCallback clickCompleteCallback;
    }
}
