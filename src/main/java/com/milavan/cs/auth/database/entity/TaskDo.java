/*
 * Defines the Room table row for one task, with a non-null string key, address and contact data,
 * delivery and sign-off results, sync flags and ordering values. Room maps each field to the
 * column named in its @ColumnInfo, and Lombok generates the accessors, equality and toString for
 * the private fields. Public fields are read and written directly. The one behaviour method turns
 * the stored delivery-time calibration JSON back into a TimeManager.TimeCalibrationResult,
 * returning null when that text is blank or cannot be parsed.
 */
package com.milavan.cs.auth.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.request.time.TimeManager;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Entity(tableName = TaskDo.TABLE_NAME, indices = {@Index(value = "route_code")})
@Data
@NoArgsConstructor
@ToString
public class TaskDo implements Serializable {

    // Log tag used only when parsing the calibration JSON fails.
    private static final String TAG = "TaskDo";
    // Room uses this name for the table, so changing it changes the table the entity reads and
    // writes.
    public static final String TABLE_NAME = "task";

    /**
     * 主键
     **/
    @PrimaryKey
    @ColumnInfo(name = "task_code") @NonNull
    private String taskCode;

    /**
     * 站点编码
     **/
    @ColumnInfo(name = "stop_code")
    private String stopCode;

    /**
     * 本地字段, 原集单
     **/
    @ColumnInfo(name = "route_code")
    private String routeCode;

    /**
     * 本地字段，原集单wayBill
     **/
    @ColumnInfo(name = "tracking_number")
    private String trackingNumber;

    /**
     * 收件人地址详情经度
     **/
    @ColumnInfo(name = "to_longitude")
    private String toLongitude;

    /**
     * 收件人地址详情纬度
     **/
    @ColumnInfo(name = "to_latitude")
    private String toLatitude;

    /**
     * 投递经度
     **/
    @ColumnInfo(name = "delivery_longitude")
    private String deliveryLongitude;

    /**
     * 投递纬度
     **/
    @ColumnInfo(name = "delivery_latitude")
    private String deliveryLatitude;

    /**
     * 签收人类型
     **/
    @ColumnInfo(name = "signer_type")
    private String signerType;

    /**
     * 签收人详情
     */
    @ColumnInfo(name = "signe_detail")
    private String signerDetail;

    /**
     * 包裹状态
     **/
    @ColumnInfo(name = "status")
    private String status;

    /**
     * 本地字段，原显示序
     **/
    @ColumnInfo(name = "stop_seq")
    private Long stopSeq;

    /**
     * 本地字段，原sopStopSeq
     **/
    @ColumnInfo(name = "default_stop_seq")
    private Integer defaultStopSeq;

    /**
     * 当前操作的员工
     **/
    @ColumnInfo(name = "courier_emp_id")
    public String courierEmpId;

    /**
     * 是否需要同步pod任务状态
     */
    @ColumnInfo(name = "is_pod_syn")
    public Boolean isPodSyn;

    /**
     * 是否需要同步任务状态
     */
    @ColumnInfo(name = "is_status_syn")
    public Boolean isStatusSyn;

    /**
     * 签收截图本地路径
     **/
    @ColumnInfo(name = "pod_local_path")
    public String podLocalPath;

    /**
     * 签收截图远程路径
     */
    @ColumnInfo(name = "pod_remote_path")
    public String podRemotePath;

    /**
     * 本地字段，送信api调用次数
     **/
    @ColumnInfo(name = "call_times")
    private Integer callTimes;

    /**
     * 本地字段，上次调用送信api的时间
     **/
    @ColumnInfo(name = "last_call_time")
    private Long lastCallTime;

    /**
     * 送达时间
     **/
    @ColumnInfo(name = "delivery_time")
    public Long deliveryTime;

    /**
     * 送达时间校准信息
     **/
    @ColumnInfo(name = "delivery_time_calibration")
    public String deliveryTimeCalibration;

    /**
     * 包裹异常类型
     **/
    @ColumnInfo(name = "delivery_abnormal_type")
    public String deliveryAbnormalType;

    /**
     * 包裹异常类型描述
     **/
    @ColumnInfo(name = "delivery_abnormal_type_desc")
    public String deliveryAbnormalTypeDesc;

    /**
     * 波次编码
     **/
    @ColumnInfo(name = "wave_code")
    private String waveCode;

    /**
     * 订单号
     **/
    @ColumnInfo(name = "order_code")
    private String orderCode;

    /**
     * 订单类型
     */
    @ColumnInfo(name = "order_type")
    private String orderType;

    /**
     * sop类型
     **/
    @ColumnInfo(name = "sop_type")
    private String sopType;

    /**
     * 收件人id
     */
    @ColumnInfo(name = "receiver_id")
    private String receiverId;

    /**
     * 收件人名称
     **/
    @ColumnInfo(name = "receiver_name")
    public String receiverName;

    /**
     * 收件人id类型
     */
    @ColumnInfo(name = "receiver_id_type")
    private String receiverIdType;

    /**
     * 投递位置
     */
    @ColumnInfo(name = "delivery_position")
    public String deliveryPosition;

    /**
     * 是否假投递
     **/
    @ColumnInfo(name = "is_fake_delivery")
    public Boolean isFakeDelivery;

    /**
     * 收件人姓名
     **/
    @ColumnInfo(name = "to_contact_name")
    private String toContactName;

    /**
     * 收件人座机
     **/
    @ColumnInfo(name = "to_contact_phone")
    private String toContactPhone;

    /**
     * 收件人手机
     **/
    @ColumnInfo(name = "to_contact_mobile")
    private String toContactMobile;

    /**
     * 备注
     */
    @ColumnInfo(name = "order_remark")
    private String orderRemark;

    /**
     * 收件城市
     **/
    @ColumnInfo(name = "to_city")
    private String toCity;

    /**
     * 收件人地址邮编
     **/
    @ColumnInfo(name = "to_zip_code")
    private String toZipCode;

    /**
     * 收件人详细地址
     **/
    @ColumnInfo(name = "to_detail_address")
    private String toDetailAddress;

    /**
     * 本地字段，原始详细地址
     **/
    @ColumnInfo(name = "to_original_detail_address")
    private String toOriginalDetailAddress;

    /**
     * 本地字段，原始邮编
     **/
    @ColumnInfo(name = "to_original_zip_code")
    private String toOriginalZipCode;

    @ColumnInfo(name = "task_times")
    private Integer taskTimes;

    @ColumnInfo(name = "bag_seq")
    private Integer bagSeq;

    /**
     * 本地字段，集单的显示序
     **/
    @ColumnInfo(name = "route_seq")
    public Integer routeSeq;

    /**
     * 投递异常详细
     **/
    @ColumnInfo(name = "delivery_abnormal_detail")
    public String deliveryAbnormalDetail;

    /**
     * 不良客户标签
     */
    @ColumnInfo(name = "bad_customer_tag")
    private String badCustomerTag;

    /**
     * 任务是否来自本地转单
     **/
    @ColumnInfo(name = "is_transfer")
    public Boolean isTransfer;

    /**
     * 地址是否异常
     **/
    @ColumnInfo(name = "is_address_abnormal")
    public Boolean isAddressAbnormal;

    /**
     * 显示序
     **/
    @ColumnInfo(name = "display_seq")
    public Long displaySeq;

    /**
     * 是否是历史任务
     **/
    @ColumnInfo(name = "history_task")
    public Boolean historyTask;

    /**
     * 修改时间
     **/
    @ColumnInfo(name = "modify_time")
    public Long modifyTime;

    /**
     * 前端标签
     **/
    @ColumnInfo(name = "label_list")
    public String labelList;

    /**
     * 任务子类型
     **/
    @ColumnInfo(name = "task_sub_type")
    public String taskSubType;

    /**
     * 要揽的包裹数
     **/
    @ColumnInfo(name = "parcel_num")
    public Integer parcelNum;

    /**
     * 集包号
     **/
    @ColumnInfo(name = "big_bag_code")
    public String bigBagCode;

    @ColumnInfo(name = "address_changed")
    public Boolean addressChanged;

    /**
     * 揽件时间
     */
    @ColumnInfo(name = "got_parcel_time")
    public Long gotParcelTime;

    /**
     * 本地字段,最近上报状态任务时间
     **/
    @ColumnInfo(name = "last_report_status_time")
    private Long lastReportStatusTime;

    @ColumnInfo(name = "address_feedback")
    private String addressFeedback;

    /**
     * 收件地址类型
     **/
    @ColumnInfo(name = "to_address_type")
    private String toAddressType;

    /**
     * 预计送达时间
     **/
    @ColumnInfo(name = "expected_delivery_time")
    private String expectedDeliveryTime;

    @ColumnInfo(name = "to_address_by_courier_type")
    private String toAddressByCourierType;

    /**
     * 服务端特征
     **/
    @ColumnInfo(name = "server_feature")
    private String serverFeature;

    /**
     * 客户特征
     **/
    @ColumnInfo(name = "client_feature")
    private String clientFeature;

    /**
     * 报告特征
     **/
    @ColumnInfo(name = "feature_for_report")
    private String featureForReport;

    /**
     * 版本号
     **/
    @ColumnInfo(name = "version")
    private String version;


    // Lombok's @Data skips a getter or setter that is already written by hand, so these two
    // replace the generated ones with the same behaviour.
    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }


    // Parses the JSON again on every call and caches nothing, so callers that need the result
    // often should keep the returned object. A null result can mean either "never set" or
    // "unreadable", and the two cases cannot be told apart.
    public TimeManager.TimeCalibrationResult obtainTimeCalibrationResult() {
        TimeManager.TimeCalibrationResult timeCalibrationResult = null;
        try {
            // StringUtils.isBlank is true for null, empty and whitespace-only text, so none of
            // these reaches the parser. For example, "   " returns null without logging an error.
            if (StringUtils.isBlank(deliveryTimeCalibration)) {
                return null;
            }
            // fastjson maps JSON keys to the properties of TimeCalibrationResult by name. Keys
            // with no matching property are ignored, and properties missing from the JSON keep
            // their default values.
            timeCalibrationResult =
                    JSON.parseObject(deliveryTimeCalibration, TimeManager.TimeCalibrationResult.class);
        } catch (Exception e) {
            // Malformed JSON, or a type mismatch, is logged with its stack trace instead of
            // thrown, so a bad stored value never interrupts the caller. The variable stays null
            // in that case.
            CLog.e(TAG, "errMsg=" + e.getMessage(), e);
        }
        // Returns the parsed object, or null if parsing threw.
        return timeCalibrationResult;
    }
}
