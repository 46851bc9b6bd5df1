/*
 * Room entity for the task_record table: each row holds a courier's action code and time on a task
 * and tracking number, with receiver, abnormal-case, image, location, signer and feature strings.
 * Lombok supplies a builder and the no-argument constructor, and clone copies a row through
 * fastjson.
 */
package com.milavan.cs.auth.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.alibaba.fastjson.JSON;

import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
@Entity(tableName = TaskRecordDo.TABLE_NAME,
        indices = {@Index({"courier_emp_id", "task_code", "action_code", "tracking_number"})})
public class TaskRecordDo implements Cloneable {

    public static final String TABLE_NAME = "task_record";

    // With autoGenerate, Room treats an id of 0 on insert as unset and assigns a new one, so built
    // rows can leave it at its default.
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "create_time")
    public Long createTime;

    @ColumnInfo(name = "modify_time")
    public Long modifyTime;

    @ColumnInfo(name = "courier_emp_id")
    public String courierEmpId;

    @ColumnInfo(name = "task_code")
    public String taskCode;

    @ColumnInfo(name = "tracking_number")
    public String trackingNumber;

    @ColumnInfo(name = "sort")
    @Builder.Default
    public long sort = 0;

    @ColumnInfo(name = "action_code")
    public String actionCode;

    @ColumnInfo(name = "action_time")
    public Long actionTime;

    @ColumnInfo(name = "input_receiver_name")
    public String inputReceiverName;

    @ColumnInfo(name = "receiver_id")
    public String receiverId;

    @ColumnInfo(name = "receiver_id_type")
    public String receiverIdType;

    @ColumnInfo(name = "abnormal_type_code")
    public String abnormalTypeCode;

    @ColumnInfo(name = "abnormal_type_name")
    public String abnormalTypeName;

    @ColumnInfo(name = "abnormal_detail")
    public String abnormalDetail;

    @ColumnInfo(name = "upload_image")
    public Boolean uploadImage;

    @ColumnInfo(name = "report_status")
    public Boolean reportStatus;

    @ColumnInfo(name = "image_local_path")
    public String imageLocalPath;

    @ColumnInfo(name = "image_remote_path")
    public String imageRemotePath;

    @ColumnInfo(name = "latitude")
    public String latitude;

    @ColumnInfo(name = "longitude")
    public String longitude;

    @ColumnInfo(name = "delivery_position")
    public String deliveryPosition;

    @ColumnInfo(name = "signer_type")
    public String signerType;

    // The stored column is named signe_detail, not after the field, so queries and migrations must
    // use that column name.
    @ColumnInfo(name = "signe_detail")
    public String signerDetail;

    @ColumnInfo(name = "uuid")
    public String uuid;

    @ColumnInfo(name = "server_feature")
    public String serverFeature;

    @ColumnInfo(name = "client_feature")
    public String clientFeature;

    @ColumnInfo(name = "feature_for_report")
    public String featureForReport;

    // Deep copy through a JSON round trip
    @Override
    public TaskRecordDo clone() {
        // The copy holds only what fastjson writes and reads back, so the clone has a separate
        // object graph but keeps the same id.
        return JSON.parseObject(JSON.toJSONString(this), TaskRecordDo.class);
    }
}
