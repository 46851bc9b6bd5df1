/*
 * Holds one delivery task as a Lombok data object: wave and route identifiers, parcel status,
 * original and current destination addresses, contact data, abnormal-completion details and a
 * string-to-string feature map. Two helpers derive values from these fields: obtainZipCode reads
 * the postal code from the destination address, and featureToString serializes the feature map to
 * JSON with fastjson. The nested LabelDTO and ContactDTO hold label and contact data.
 */
package com.milavan.cs.mtop.dto;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;

import java.util.List;
import java.util.Map;

import lombok.Data;

import org.apache.commons.collections4.MapUtils;

@Data
public class TaskDTO {

    /**
     * Log tag passed to CLog when the feature map fails to serialize.
     */
    private static final String TAG = "TaskDTO";

    private String           resCode;
    /**
     * Public as well as private-with-accessor, and read directly in the failure log of
     * featureToString.
     */
    public String            taskCode;
    private String           waveCode;
    private String           sortRouteCode;
    /** 波次执行日(yyyymmdd) */
    private String           waveDay;

    private String           routeCode;
    private String               parcelType;
    private String               distributionType;
    private String               sopType;
    /** 配送人员id */
    private Long              courierEmpId;
    private Long              stopSeq;
    private Long              defaultStopSeq;
    /** 用于任务列表展示的stopSeq */
    private Long              displaySeq;
    /** 包裹状态 */
    private String               status;
    /** 原始状态 */
    private String originalStatus;
    /** 接驳标识 */
    private Boolean transfer;
    /** 是否地址有误 */
    private Boolean addressAbnormal;
    /** 是否有地址变更 */
    private Boolean addressChanged;
    private String lpOrderCode;
    /** 追踪编号*/
    private String trackingNumber;
    /** 大包号 */
    private String bigBagCode;
    /** 包裹标签列表 */
    private List<LabelDTO> labelList;
    private AddressDTO toAddress;
    /** 原始地址，发生改址场景下有值 */
    private AddressDTO toOriginalAddress;
    /** 联系人信息 */
    private ContactDTO contact;
    /** 完成时间 */
    private Long completeTime;
    /** 异常发生时间 */
    private Long abnormalTime;
    /** 异常完成类型名称 */
    private String abnormalTypeName;
    /** 异常完成类型编码 */
    private String abnormalTypeCode;
    /** 异常完成说明 */
    private String abnormalDetail;

    /** 方向类型：妥投、合单妥投、转暂存 */
    private String directionType;
    /**
     * 包裹维度类别/数量
     * */
    private Map<String, String> feature;
    /** 异常拍照图片url */
    private String abnormalImageUrl;
    /** 妥投拍照图片url */
    private String signSuccessPodLink;
    /** 手动输入的代收人姓名 */
    private String inputReceiverName;
    /** 预计到达时间 */
    private String expectedDeliveryTime;
    /** 站点编号 */
    private String stopCode;
    /** 包裹分组后的操作日志 */
    private List<TaskLogDTO> taskLogList;
    /** 是否历史任务，用户上传成功了，但未拉取到的任务 */
    private Boolean historyTask;
    /** 事实揽件时间 */
    public Long pickTime;
    /** 任务子类型 */
    private String taskSubType;
    /** 此任务包含包裹数，合包裹场景下会有多个 */
    private Integer parcelNum;
    /** 呼叫快递和剩余妥投等备注信息 */
    private String remark;
    /** 地址类型 */
    private String addressType;

    /**
     * 获取收货邮编
     * @return 邮编
     */
    public String obtainZipCode() {
        // A task with no destination address yields null here instead of a NullPointerException,
        // so callers must handle a null zip code.
        if (this.toAddress == null) {
            return null;
        }
        return this.toAddress.getZipCode();
    }

    //feature toString
    public String featureToString(boolean throwException) {
        // MapUtils.isEmpty treats a null map and an empty map alike, so both return null, never
        // the text "{}"; a map {"A":"1"} becomes the JSON string {"A":"1"}.
        try {
            return MapUtils.isEmpty(feature) ? null : JSON.toJSONString(feature);
        } catch (Exception e) {
            // taskCode and trackingNumber are added to the log so the failing parcel can be found.
            CLog.e(TAG, "featureToString", "feature转换为字符串发生异常。taskCode=" + this.taskCode+ ",trackingNumber=" + this.trackingNumber, e);
            // With throwException true the same caught exception is rethrown; with false the
            // method returns null, which the caller cannot tell apart from an empty map.
            if (throwException) {
                throw e;
            }
            return null;
        }
    }

    /**
     * 包裹标签
     *
     */
    public static class LabelDTO {
        /**
         * 标签9大特征之：标签类型
         */
        public String type;

        /**
         * 标签9大特征之：标签名称
         */
        public String labelName;
    }

    public static class ContactDTO {

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContactEmail() {
            return contactEmail;
        }

        public void setContactEmail(String contactEmail) {
            this.contactEmail = contactEmail;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getContactMobilePhone() {
            return contactMobilePhone;
        }

        public void setContactMobilePhone(String contactMobilePhone) {
            this.contactMobilePhone = contactMobilePhone;
        }

        /**
         * 联系人姓名
         */
        private String contactName;

        /**
         * 联系人邮箱
         */
        private String contactEmail;

        /**
         * 联系人电话
         */
        private String contactPhone;

        /**
         * 联系人手机号
         */
        private String contactMobilePhone;
    }

}
