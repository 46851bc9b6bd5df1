package com.milavan.cs.auth.database.dao;

// Generated once by Room's processor (androidx.room:room-compiler 2.4.2) from TaskDao, the only
// DAO implementation the tree lacked; the build runs no Room processor.

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.milavan.cs.auth.database.entity.TaskDo;
import java.lang.Boolean;
import java.lang.Class;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskDao_Impl extends TaskDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TaskDo> __insertionAdapterOfTaskDo;

  private final EntityDeletionOrUpdateAdapter<TaskDo> __updateAdapterOfTaskDo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCourierId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusByCourierIdAndNotInTaskCodes;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePodRemotePath;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePodSyn;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusSyn;

  private final SharedSQLiteStatement __preparedStmtOfUpdateClientFeature;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFeatureForReport;

  public TaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskDo = new EntityInsertionAdapter<TaskDo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `task` (`task_code`,`stop_code`,`route_code`,`tracking_number`,`to_longitude`,`to_latitude`,`delivery_longitude`,`delivery_latitude`,`signer_type`,`signe_detail`,`status`,`stop_seq`,`default_stop_seq`,`courier_emp_id`,`is_pod_syn`,`is_status_syn`,`pod_local_path`,`pod_remote_path`,`call_times`,`last_call_time`,`delivery_time`,`delivery_time_calibration`,`delivery_abnormal_type`,`delivery_abnormal_type_desc`,`wave_code`,`order_code`,`order_type`,`sop_type`,`receiver_id`,`receiver_name`,`receiver_id_type`,`delivery_position`,`is_fake_delivery`,`to_contact_name`,`to_contact_phone`,`to_contact_mobile`,`order_remark`,`to_city`,`to_zip_code`,`to_detail_address`,`to_original_detail_address`,`to_original_zip_code`,`task_times`,`bag_seq`,`route_seq`,`delivery_abnormal_detail`,`bad_customer_tag`,`is_transfer`,`is_address_abnormal`,`display_seq`,`history_task`,`modify_time`,`label_list`,`task_sub_type`,`parcel_num`,`big_bag_code`,`address_changed`,`got_parcel_time`,`last_report_status_time`,`address_feedback`,`to_address_type`,`expected_delivery_time`,`to_address_by_courier_type`,`server_feature`,`client_feature`,`feature_for_report`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskDo value) {
        if (value.getTaskCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTaskCode());
        }
        if (value.getStopCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStopCode());
        }
        if (value.getRouteCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRouteCode());
        }
        if (value.getTrackingNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTrackingNumber());
        }
        if (value.getToLongitude() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getToLongitude());
        }
        if (value.getToLatitude() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getToLatitude());
        }
        if (value.getDeliveryLongitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeliveryLongitude());
        }
        if (value.getDeliveryLatitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDeliveryLatitude());
        }
        if (value.getSignerType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSignerType());
        }
        if (value.getSignerDetail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSignerDetail());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStatus());
        }
        if (value.getStopSeq() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getStopSeq());
        }
        if (value.getDefaultStopSeq() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getDefaultStopSeq());
        }
        if (value.courierEmpId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.courierEmpId);
        }
        final Integer _tmp = value.isPodSyn == null ? null : (value.isPodSyn ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp);
        }
        final Integer _tmp_1 = value.isStatusSyn == null ? null : (value.isStatusSyn ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_1);
        }
        if (value.podLocalPath == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.podLocalPath);
        }
        if (value.podRemotePath == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.podRemotePath);
        }
        if (value.getCallTimes() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getCallTimes());
        }
        if (value.getLastCallTime() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getLastCallTime());
        }
        if (value.deliveryTime == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.deliveryTime);
        }
        if (value.deliveryTimeCalibration == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.deliveryTimeCalibration);
        }
        if (value.deliveryAbnormalType == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.deliveryAbnormalType);
        }
        if (value.deliveryAbnormalTypeDesc == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.deliveryAbnormalTypeDesc);
        }
        if (value.getWaveCode() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getWaveCode());
        }
        if (value.getOrderCode() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getOrderCode());
        }
        if (value.getOrderType() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getOrderType());
        }
        if (value.getSopType() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSopType());
        }
        if (value.getReceiverId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getReceiverId());
        }
        if (value.receiverName == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.receiverName);
        }
        if (value.getReceiverIdType() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getReceiverIdType());
        }
        if (value.deliveryPosition == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.deliveryPosition);
        }
        final Integer _tmp_2 = value.isFakeDelivery == null ? null : (value.isFakeDelivery ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, _tmp_2);
        }
        if (value.getToContactName() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getToContactName());
        }
        if (value.getToContactPhone() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getToContactPhone());
        }
        if (value.getToContactMobile() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getToContactMobile());
        }
        if (value.getOrderRemark() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getOrderRemark());
        }
        if (value.getToCity() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getToCity());
        }
        if (value.getToZipCode() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getToZipCode());
        }
        if (value.getToDetailAddress() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getToDetailAddress());
        }
        if (value.getToOriginalDetailAddress() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getToOriginalDetailAddress());
        }
        if (value.getToOriginalZipCode() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getToOriginalZipCode());
        }
        if (value.getTaskTimes() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, value.getTaskTimes());
        }
        if (value.getBagSeq() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.getBagSeq());
        }
        if (value.routeSeq == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindLong(45, value.routeSeq);
        }
        if (value.deliveryAbnormalDetail == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.deliveryAbnormalDetail);
        }
        if (value.getBadCustomerTag() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getBadCustomerTag());
        }
        final Integer _tmp_3 = value.isTransfer == null ? null : (value.isTransfer ? 1 : 0);
        if (_tmp_3 == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindLong(48, _tmp_3);
        }
        final Integer _tmp_4 = value.isAddressAbnormal == null ? null : (value.isAddressAbnormal ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindLong(49, _tmp_4);
        }
        if (value.displaySeq == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindLong(50, value.displaySeq);
        }
        final Integer _tmp_5 = value.historyTask == null ? null : (value.historyTask ? 1 : 0);
        if (_tmp_5 == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindLong(51, _tmp_5);
        }
        if (value.modifyTime == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindLong(52, value.modifyTime);
        }
        if (value.labelList == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.labelList);
        }
        if (value.taskSubType == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.taskSubType);
        }
        if (value.parcelNum == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindLong(55, value.parcelNum);
        }
        if (value.bigBagCode == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.bigBagCode);
        }
        final Integer _tmp_6 = value.addressChanged == null ? null : (value.addressChanged ? 1 : 0);
        if (_tmp_6 == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindLong(57, _tmp_6);
        }
        if (value.gotParcelTime == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindLong(58, value.gotParcelTime);
        }
        if (value.getLastReportStatusTime() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindLong(59, value.getLastReportStatusTime());
        }
        if (value.getAddressFeedback() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getAddressFeedback());
        }
        if (value.getToAddressType() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getToAddressType());
        }
        if (value.getExpectedDeliveryTime() == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, value.getExpectedDeliveryTime());
        }
        if (value.getToAddressByCourierType() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, value.getToAddressByCourierType());
        }
        if (value.getServerFeature() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getServerFeature());
        }
        if (value.getClientFeature() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindString(65, value.getClientFeature());
        }
        if (value.getFeatureForReport() == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindString(66, value.getFeatureForReport());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, value.getVersion());
        }
      }
    };
    this.__updateAdapterOfTaskDo = new EntityDeletionOrUpdateAdapter<TaskDo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `task` SET `task_code` = ?,`stop_code` = ?,`route_code` = ?,`tracking_number` = ?,`to_longitude` = ?,`to_latitude` = ?,`delivery_longitude` = ?,`delivery_latitude` = ?,`signer_type` = ?,`signe_detail` = ?,`status` = ?,`stop_seq` = ?,`default_stop_seq` = ?,`courier_emp_id` = ?,`is_pod_syn` = ?,`is_status_syn` = ?,`pod_local_path` = ?,`pod_remote_path` = ?,`call_times` = ?,`last_call_time` = ?,`delivery_time` = ?,`delivery_time_calibration` = ?,`delivery_abnormal_type` = ?,`delivery_abnormal_type_desc` = ?,`wave_code` = ?,`order_code` = ?,`order_type` = ?,`sop_type` = ?,`receiver_id` = ?,`receiver_name` = ?,`receiver_id_type` = ?,`delivery_position` = ?,`is_fake_delivery` = ?,`to_contact_name` = ?,`to_contact_phone` = ?,`to_contact_mobile` = ?,`order_remark` = ?,`to_city` = ?,`to_zip_code` = ?,`to_detail_address` = ?,`to_original_detail_address` = ?,`to_original_zip_code` = ?,`task_times` = ?,`bag_seq` = ?,`route_seq` = ?,`delivery_abnormal_detail` = ?,`bad_customer_tag` = ?,`is_transfer` = ?,`is_address_abnormal` = ?,`display_seq` = ?,`history_task` = ?,`modify_time` = ?,`label_list` = ?,`task_sub_type` = ?,`parcel_num` = ?,`big_bag_code` = ?,`address_changed` = ?,`got_parcel_time` = ?,`last_report_status_time` = ?,`address_feedback` = ?,`to_address_type` = ?,`expected_delivery_time` = ?,`to_address_by_courier_type` = ?,`server_feature` = ?,`client_feature` = ?,`feature_for_report` = ?,`version` = ? WHERE `task_code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskDo value) {
        if (value.getTaskCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTaskCode());
        }
        if (value.getStopCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStopCode());
        }
        if (value.getRouteCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRouteCode());
        }
        if (value.getTrackingNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTrackingNumber());
        }
        if (value.getToLongitude() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getToLongitude());
        }
        if (value.getToLatitude() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getToLatitude());
        }
        if (value.getDeliveryLongitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeliveryLongitude());
        }
        if (value.getDeliveryLatitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDeliveryLatitude());
        }
        if (value.getSignerType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSignerType());
        }
        if (value.getSignerDetail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSignerDetail());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStatus());
        }
        if (value.getStopSeq() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getStopSeq());
        }
        if (value.getDefaultStopSeq() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getDefaultStopSeq());
        }
        if (value.courierEmpId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.courierEmpId);
        }
        final Integer _tmp = value.isPodSyn == null ? null : (value.isPodSyn ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp);
        }
        final Integer _tmp_1 = value.isStatusSyn == null ? null : (value.isStatusSyn ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_1);
        }
        if (value.podLocalPath == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.podLocalPath);
        }
        if (value.podRemotePath == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.podRemotePath);
        }
        if (value.getCallTimes() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getCallTimes());
        }
        if (value.getLastCallTime() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getLastCallTime());
        }
        if (value.deliveryTime == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.deliveryTime);
        }
        if (value.deliveryTimeCalibration == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.deliveryTimeCalibration);
        }
        if (value.deliveryAbnormalType == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.deliveryAbnormalType);
        }
        if (value.deliveryAbnormalTypeDesc == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.deliveryAbnormalTypeDesc);
        }
        if (value.getWaveCode() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getWaveCode());
        }
        if (value.getOrderCode() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getOrderCode());
        }
        if (value.getOrderType() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getOrderType());
        }
        if (value.getSopType() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSopType());
        }
        if (value.getReceiverId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getReceiverId());
        }
        if (value.receiverName == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.receiverName);
        }
        if (value.getReceiverIdType() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getReceiverIdType());
        }
        if (value.deliveryPosition == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.deliveryPosition);
        }
        final Integer _tmp_2 = value.isFakeDelivery == null ? null : (value.isFakeDelivery ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, _tmp_2);
        }
        if (value.getToContactName() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getToContactName());
        }
        if (value.getToContactPhone() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getToContactPhone());
        }
        if (value.getToContactMobile() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getToContactMobile());
        }
        if (value.getOrderRemark() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getOrderRemark());
        }
        if (value.getToCity() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getToCity());
        }
        if (value.getToZipCode() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getToZipCode());
        }
        if (value.getToDetailAddress() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getToDetailAddress());
        }
        if (value.getToOriginalDetailAddress() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getToOriginalDetailAddress());
        }
        if (value.getToOriginalZipCode() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getToOriginalZipCode());
        }
        if (value.getTaskTimes() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, value.getTaskTimes());
        }
        if (value.getBagSeq() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.getBagSeq());
        }
        if (value.routeSeq == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindLong(45, value.routeSeq);
        }
        if (value.deliveryAbnormalDetail == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.deliveryAbnormalDetail);
        }
        if (value.getBadCustomerTag() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getBadCustomerTag());
        }
        final Integer _tmp_3 = value.isTransfer == null ? null : (value.isTransfer ? 1 : 0);
        if (_tmp_3 == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindLong(48, _tmp_3);
        }
        final Integer _tmp_4 = value.isAddressAbnormal == null ? null : (value.isAddressAbnormal ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindLong(49, _tmp_4);
        }
        if (value.displaySeq == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindLong(50, value.displaySeq);
        }
        final Integer _tmp_5 = value.historyTask == null ? null : (value.historyTask ? 1 : 0);
        if (_tmp_5 == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindLong(51, _tmp_5);
        }
        if (value.modifyTime == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindLong(52, value.modifyTime);
        }
        if (value.labelList == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.labelList);
        }
        if (value.taskSubType == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.taskSubType);
        }
        if (value.parcelNum == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindLong(55, value.parcelNum);
        }
        if (value.bigBagCode == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.bigBagCode);
        }
        final Integer _tmp_6 = value.addressChanged == null ? null : (value.addressChanged ? 1 : 0);
        if (_tmp_6 == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindLong(57, _tmp_6);
        }
        if (value.gotParcelTime == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindLong(58, value.gotParcelTime);
        }
        if (value.getLastReportStatusTime() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindLong(59, value.getLastReportStatusTime());
        }
        if (value.getAddressFeedback() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getAddressFeedback());
        }
        if (value.getToAddressType() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getToAddressType());
        }
        if (value.getExpectedDeliveryTime() == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, value.getExpectedDeliveryTime());
        }
        if (value.getToAddressByCourierType() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, value.getToAddressByCourierType());
        }
        if (value.getServerFeature() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getServerFeature());
        }
        if (value.getClientFeature() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindString(65, value.getClientFeature());
        }
        if (value.getFeatureForReport() == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindString(66, value.getFeatureForReport());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, value.getVersion());
        }
        if (value.getTaskCode() == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindString(68, value.getTaskCode());
        }
      }
    };
    this.__preparedStmtOfDeleteByCourierId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM task WHERE courier_emp_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusByCourierIdAndNotInTaskCodes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE task SET status=? WHERE courier_emp_id=? AND task_code=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePodRemotePath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE task SET pod_remote_path=? WHERE courier_emp_id=? AND task_code=? AND (version IS NULL OR version=?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePodSyn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE task SET is_pod_syn=? WHERE courier_emp_id=? AND task_code=? AND (version IS NULL OR version=?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusSyn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE task SET is_status_syn=? , last_report_status_time=? WHERE courier_emp_id=? AND task_code=? AND (version IS NULL OR version=?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateClientFeature = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE task SET client_feature=? WHERE courier_emp_id=? AND task_code=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFeatureForReport = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE task SET feature_for_report=? WHERE courier_emp_id=? AND task_code=?";
        return _query;
      }
    };
  }

  @Override
  public void insertTask(final TaskDo... taskDoArr) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTaskDo.insert(taskDoArr);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTask(final TaskDo... taskDoArr) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTaskDo.handleMultiple(taskDoArr);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByCourierId(final String courierId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCourierId.acquire();
    int _argIndex = 1;
    if (courierId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courierId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCourierId.release(_stmt);
    }
  }

  @Override
  public void updateStatusByCourierIdAndNotInTaskCodes(final String courierId,
      final String taskCode, final String status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusByCourierIdAndNotInTaskCodes.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    if (courierId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courierId);
    }
    _argIndex = 3;
    if (taskCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskCode);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusByCourierIdAndNotInTaskCodes.release(_stmt);
    }
  }

  @Override
  public void updatePodRemotePath(final String courierId, final String taskCode,
      final String podRemotePath, final String version) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePodRemotePath.acquire();
    int _argIndex = 1;
    if (podRemotePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, podRemotePath);
    }
    _argIndex = 2;
    if (courierId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courierId);
    }
    _argIndex = 3;
    if (taskCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskCode);
    }
    _argIndex = 4;
    if (version == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, version);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePodRemotePath.release(_stmt);
    }
  }

  @Override
  public void updatePodSyn(final String courierId, final String taskCode, final Boolean isPodSyn,
      final String version) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePodSyn.acquire();
    int _argIndex = 1;
    final Integer _tmp = isPodSyn == null ? null : (isPodSyn ? 1 : 0);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (courierId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courierId);
    }
    _argIndex = 3;
    if (taskCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskCode);
    }
    _argIndex = 4;
    if (version == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, version);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePodSyn.release(_stmt);
    }
  }

  @Override
  public void updateStatusSyn(final String courierId, final String taskCode,
      final Boolean isStatusSyn, final Long lastReportStatusTime, final String version) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusSyn.acquire();
    int _argIndex = 1;
    final Integer _tmp = isStatusSyn == null ? null : (isStatusSyn ? 1 : 0);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (lastReportStatusTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, lastReportStatusTime);
    }
    _argIndex = 3;
    if (courierId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courierId);
    }
    _argIndex = 4;
    if (taskCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskCode);
    }
    _argIndex = 5;
    if (version == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, version);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusSyn.release(_stmt);
    }
  }

  @Override
  public void updateClientFeature(final String courierId, final String taskCode,
      final String clientFeature) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClientFeature.acquire();
    int _argIndex = 1;
    if (clientFeature == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clientFeature);
    }
    _argIndex = 2;
    if (courierId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courierId);
    }
    _argIndex = 3;
    if (taskCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskCode);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateClientFeature.release(_stmt);
    }
  }

  @Override
  public void updateFeatureForReport(final String courierId, final String taskCode,
      final String featureForReport) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFeatureForReport.acquire();
    int _argIndex = 1;
    if (featureForReport == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, featureForReport);
    }
    _argIndex = 2;
    if (courierId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courierId);
    }
    _argIndex = 3;
    if (taskCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskCode);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFeatureForReport.release(_stmt);
    }
  }

  @Override
  public List<TaskDo> getAll() {
    final String _sql = "SELECT * FROM task";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaskCode = CursorUtil.getColumnIndexOrThrow(_cursor, "task_code");
      final int _cursorIndexOfStopCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_code");
      final int _cursorIndexOfRouteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "route_code");
      final int _cursorIndexOfTrackingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_number");
      final int _cursorIndexOfToLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_longitude");
      final int _cursorIndexOfToLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_latitude");
      final int _cursorIndexOfDeliveryLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_longitude");
      final int _cursorIndexOfDeliveryLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_latitude");
      final int _cursorIndexOfSignerType = CursorUtil.getColumnIndexOrThrow(_cursor, "signer_type");
      final int _cursorIndexOfSignerDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "signe_detail");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStopSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_seq");
      final int _cursorIndexOfDefaultStopSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "default_stop_seq");
      final int _cursorIndexOfCourierEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_emp_id");
      final int _cursorIndexOfIsPodSyn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pod_syn");
      final int _cursorIndexOfIsStatusSyn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_status_syn");
      final int _cursorIndexOfPodLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_local_path");
      final int _cursorIndexOfPodRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_remote_path");
      final int _cursorIndexOfCallTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "call_times");
      final int _cursorIndexOfLastCallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_call_time");
      final int _cursorIndexOfDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time");
      final int _cursorIndexOfDeliveryTimeCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time_calibration");
      final int _cursorIndexOfDeliveryAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_type");
      final int _cursorIndexOfDeliveryAbnormalTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_type_desc");
      final int _cursorIndexOfWaveCode = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_code");
      final int _cursorIndexOfOrderCode = CursorUtil.getColumnIndexOrThrow(_cursor, "order_code");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
      final int _cursorIndexOfSopType = CursorUtil.getColumnIndexOrThrow(_cursor, "sop_type");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
      final int _cursorIndexOfReceiverIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id_type");
      final int _cursorIndexOfDeliveryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_position");
      final int _cursorIndexOfIsFakeDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fake_delivery");
      final int _cursorIndexOfToContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_name");
      final int _cursorIndexOfToContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_phone");
      final int _cursorIndexOfToContactMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_mobile");
      final int _cursorIndexOfOrderRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "order_remark");
      final int _cursorIndexOfToCity = CursorUtil.getColumnIndexOrThrow(_cursor, "to_city");
      final int _cursorIndexOfToZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "to_zip_code");
      final int _cursorIndexOfToDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_detail_address");
      final int _cursorIndexOfToOriginalDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_original_detail_address");
      final int _cursorIndexOfToOriginalZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "to_original_zip_code");
      final int _cursorIndexOfTaskTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "task_times");
      final int _cursorIndexOfBagSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "bag_seq");
      final int _cursorIndexOfRouteSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "route_seq");
      final int _cursorIndexOfDeliveryAbnormalDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_detail");
      final int _cursorIndexOfBadCustomerTag = CursorUtil.getColumnIndexOrThrow(_cursor, "bad_customer_tag");
      final int _cursorIndexOfIsTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_transfer");
      final int _cursorIndexOfIsAddressAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_address_abnormal");
      final int _cursorIndexOfDisplaySeq = CursorUtil.getColumnIndexOrThrow(_cursor, "display_seq");
      final int _cursorIndexOfHistoryTask = CursorUtil.getColumnIndexOrThrow(_cursor, "history_task");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfLabelList = CursorUtil.getColumnIndexOrThrow(_cursor, "label_list");
      final int _cursorIndexOfTaskSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "task_sub_type");
      final int _cursorIndexOfParcelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "parcel_num");
      final int _cursorIndexOfBigBagCode = CursorUtil.getColumnIndexOrThrow(_cursor, "big_bag_code");
      final int _cursorIndexOfAddressChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "address_changed");
      final int _cursorIndexOfGotParcelTime = CursorUtil.getColumnIndexOrThrow(_cursor, "got_parcel_time");
      final int _cursorIndexOfLastReportStatusTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_report_status_time");
      final int _cursorIndexOfAddressFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "address_feedback");
      final int _cursorIndexOfToAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address_type");
      final int _cursorIndexOfExpectedDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expected_delivery_time");
      final int _cursorIndexOfToAddressByCourierType = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address_by_courier_type");
      final int _cursorIndexOfServerFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "server_feature");
      final int _cursorIndexOfClientFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "client_feature");
      final int _cursorIndexOfFeatureForReport = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_for_report");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final List<TaskDo> _result = new ArrayList<TaskDo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskDo _item;
        _item = new TaskDo();
        final String _tmpTaskCode;
        if (_cursor.isNull(_cursorIndexOfTaskCode)) {
          _tmpTaskCode = null;
        } else {
          _tmpTaskCode = _cursor.getString(_cursorIndexOfTaskCode);
        }
        _item.setTaskCode(_tmpTaskCode);
        final String _tmpStopCode;
        if (_cursor.isNull(_cursorIndexOfStopCode)) {
          _tmpStopCode = null;
        } else {
          _tmpStopCode = _cursor.getString(_cursorIndexOfStopCode);
        }
        _item.setStopCode(_tmpStopCode);
        final String _tmpRouteCode;
        if (_cursor.isNull(_cursorIndexOfRouteCode)) {
          _tmpRouteCode = null;
        } else {
          _tmpRouteCode = _cursor.getString(_cursorIndexOfRouteCode);
        }
        _item.setRouteCode(_tmpRouteCode);
        final String _tmpTrackingNumber;
        if (_cursor.isNull(_cursorIndexOfTrackingNumber)) {
          _tmpTrackingNumber = null;
        } else {
          _tmpTrackingNumber = _cursor.getString(_cursorIndexOfTrackingNumber);
        }
        _item.setTrackingNumber(_tmpTrackingNumber);
        final String _tmpToLongitude;
        if (_cursor.isNull(_cursorIndexOfToLongitude)) {
          _tmpToLongitude = null;
        } else {
          _tmpToLongitude = _cursor.getString(_cursorIndexOfToLongitude);
        }
        _item.setToLongitude(_tmpToLongitude);
        final String _tmpToLatitude;
        if (_cursor.isNull(_cursorIndexOfToLatitude)) {
          _tmpToLatitude = null;
        } else {
          _tmpToLatitude = _cursor.getString(_cursorIndexOfToLatitude);
        }
        _item.setToLatitude(_tmpToLatitude);
        final String _tmpDeliveryLongitude;
        if (_cursor.isNull(_cursorIndexOfDeliveryLongitude)) {
          _tmpDeliveryLongitude = null;
        } else {
          _tmpDeliveryLongitude = _cursor.getString(_cursorIndexOfDeliveryLongitude);
        }
        _item.setDeliveryLongitude(_tmpDeliveryLongitude);
        final String _tmpDeliveryLatitude;
        if (_cursor.isNull(_cursorIndexOfDeliveryLatitude)) {
          _tmpDeliveryLatitude = null;
        } else {
          _tmpDeliveryLatitude = _cursor.getString(_cursorIndexOfDeliveryLatitude);
        }
        _item.setDeliveryLatitude(_tmpDeliveryLatitude);
        final String _tmpSignerType;
        if (_cursor.isNull(_cursorIndexOfSignerType)) {
          _tmpSignerType = null;
        } else {
          _tmpSignerType = _cursor.getString(_cursorIndexOfSignerType);
        }
        _item.setSignerType(_tmpSignerType);
        final String _tmpSignerDetail;
        if (_cursor.isNull(_cursorIndexOfSignerDetail)) {
          _tmpSignerDetail = null;
        } else {
          _tmpSignerDetail = _cursor.getString(_cursorIndexOfSignerDetail);
        }
        _item.setSignerDetail(_tmpSignerDetail);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final Long _tmpStopSeq;
        if (_cursor.isNull(_cursorIndexOfStopSeq)) {
          _tmpStopSeq = null;
        } else {
          _tmpStopSeq = _cursor.getLong(_cursorIndexOfStopSeq);
        }
        _item.setStopSeq(_tmpStopSeq);
        final Integer _tmpDefaultStopSeq;
        if (_cursor.isNull(_cursorIndexOfDefaultStopSeq)) {
          _tmpDefaultStopSeq = null;
        } else {
          _tmpDefaultStopSeq = _cursor.getInt(_cursorIndexOfDefaultStopSeq);
        }
        _item.setDefaultStopSeq(_tmpDefaultStopSeq);
        if (_cursor.isNull(_cursorIndexOfCourierEmpId)) {
          _item.courierEmpId = null;
        } else {
          _item.courierEmpId = _cursor.getString(_cursorIndexOfCourierEmpId);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPodSyn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPodSyn);
        }
        _item.isPodSyn = _tmp == null ? null : _tmp != 0;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsStatusSyn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsStatusSyn);
        }
        _item.isStatusSyn = _tmp_1 == null ? null : _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfPodLocalPath)) {
          _item.podLocalPath = null;
        } else {
          _item.podLocalPath = _cursor.getString(_cursorIndexOfPodLocalPath);
        }
        if (_cursor.isNull(_cursorIndexOfPodRemotePath)) {
          _item.podRemotePath = null;
        } else {
          _item.podRemotePath = _cursor.getString(_cursorIndexOfPodRemotePath);
        }
        final Integer _tmpCallTimes;
        if (_cursor.isNull(_cursorIndexOfCallTimes)) {
          _tmpCallTimes = null;
        } else {
          _tmpCallTimes = _cursor.getInt(_cursorIndexOfCallTimes);
        }
        _item.setCallTimes(_tmpCallTimes);
        final Long _tmpLastCallTime;
        if (_cursor.isNull(_cursorIndexOfLastCallTime)) {
          _tmpLastCallTime = null;
        } else {
          _tmpLastCallTime = _cursor.getLong(_cursorIndexOfLastCallTime);
        }
        _item.setLastCallTime(_tmpLastCallTime);
        if (_cursor.isNull(_cursorIndexOfDeliveryTime)) {
          _item.deliveryTime = null;
        } else {
          _item.deliveryTime = _cursor.getLong(_cursorIndexOfDeliveryTime);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryTimeCalibration)) {
          _item.deliveryTimeCalibration = null;
        } else {
          _item.deliveryTimeCalibration = _cursor.getString(_cursorIndexOfDeliveryTimeCalibration);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalType)) {
          _item.deliveryAbnormalType = null;
        } else {
          _item.deliveryAbnormalType = _cursor.getString(_cursorIndexOfDeliveryAbnormalType);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalTypeDesc)) {
          _item.deliveryAbnormalTypeDesc = null;
        } else {
          _item.deliveryAbnormalTypeDesc = _cursor.getString(_cursorIndexOfDeliveryAbnormalTypeDesc);
        }
        final String _tmpWaveCode;
        if (_cursor.isNull(_cursorIndexOfWaveCode)) {
          _tmpWaveCode = null;
        } else {
          _tmpWaveCode = _cursor.getString(_cursorIndexOfWaveCode);
        }
        _item.setWaveCode(_tmpWaveCode);
        final String _tmpOrderCode;
        if (_cursor.isNull(_cursorIndexOfOrderCode)) {
          _tmpOrderCode = null;
        } else {
          _tmpOrderCode = _cursor.getString(_cursorIndexOfOrderCode);
        }
        _item.setOrderCode(_tmpOrderCode);
        final String _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
        }
        _item.setOrderType(_tmpOrderType);
        final String _tmpSopType;
        if (_cursor.isNull(_cursorIndexOfSopType)) {
          _tmpSopType = null;
        } else {
          _tmpSopType = _cursor.getString(_cursorIndexOfSopType);
        }
        _item.setSopType(_tmpSopType);
        final String _tmpReceiverId;
        if (_cursor.isNull(_cursorIndexOfReceiverId)) {
          _tmpReceiverId = null;
        } else {
          _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        }
        _item.setReceiverId(_tmpReceiverId);
        if (_cursor.isNull(_cursorIndexOfReceiverName)) {
          _item.receiverName = null;
        } else {
          _item.receiverName = _cursor.getString(_cursorIndexOfReceiverName);
        }
        final String _tmpReceiverIdType;
        if (_cursor.isNull(_cursorIndexOfReceiverIdType)) {
          _tmpReceiverIdType = null;
        } else {
          _tmpReceiverIdType = _cursor.getString(_cursorIndexOfReceiverIdType);
        }
        _item.setReceiverIdType(_tmpReceiverIdType);
        if (_cursor.isNull(_cursorIndexOfDeliveryPosition)) {
          _item.deliveryPosition = null;
        } else {
          _item.deliveryPosition = _cursor.getString(_cursorIndexOfDeliveryPosition);
        }
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsFakeDelivery)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsFakeDelivery);
        }
        _item.isFakeDelivery = _tmp_2 == null ? null : _tmp_2 != 0;
        final String _tmpToContactName;
        if (_cursor.isNull(_cursorIndexOfToContactName)) {
          _tmpToContactName = null;
        } else {
          _tmpToContactName = _cursor.getString(_cursorIndexOfToContactName);
        }
        _item.setToContactName(_tmpToContactName);
        final String _tmpToContactPhone;
        if (_cursor.isNull(_cursorIndexOfToContactPhone)) {
          _tmpToContactPhone = null;
        } else {
          _tmpToContactPhone = _cursor.getString(_cursorIndexOfToContactPhone);
        }
        _item.setToContactPhone(_tmpToContactPhone);
        final String _tmpToContactMobile;
        if (_cursor.isNull(_cursorIndexOfToContactMobile)) {
          _tmpToContactMobile = null;
        } else {
          _tmpToContactMobile = _cursor.getString(_cursorIndexOfToContactMobile);
        }
        _item.setToContactMobile(_tmpToContactMobile);
        final String _tmpOrderRemark;
        if (_cursor.isNull(_cursorIndexOfOrderRemark)) {
          _tmpOrderRemark = null;
        } else {
          _tmpOrderRemark = _cursor.getString(_cursorIndexOfOrderRemark);
        }
        _item.setOrderRemark(_tmpOrderRemark);
        final String _tmpToCity;
        if (_cursor.isNull(_cursorIndexOfToCity)) {
          _tmpToCity = null;
        } else {
          _tmpToCity = _cursor.getString(_cursorIndexOfToCity);
        }
        _item.setToCity(_tmpToCity);
        final String _tmpToZipCode;
        if (_cursor.isNull(_cursorIndexOfToZipCode)) {
          _tmpToZipCode = null;
        } else {
          _tmpToZipCode = _cursor.getString(_cursorIndexOfToZipCode);
        }
        _item.setToZipCode(_tmpToZipCode);
        final String _tmpToDetailAddress;
        if (_cursor.isNull(_cursorIndexOfToDetailAddress)) {
          _tmpToDetailAddress = null;
        } else {
          _tmpToDetailAddress = _cursor.getString(_cursorIndexOfToDetailAddress);
        }
        _item.setToDetailAddress(_tmpToDetailAddress);
        final String _tmpToOriginalDetailAddress;
        if (_cursor.isNull(_cursorIndexOfToOriginalDetailAddress)) {
          _tmpToOriginalDetailAddress = null;
        } else {
          _tmpToOriginalDetailAddress = _cursor.getString(_cursorIndexOfToOriginalDetailAddress);
        }
        _item.setToOriginalDetailAddress(_tmpToOriginalDetailAddress);
        final String _tmpToOriginalZipCode;
        if (_cursor.isNull(_cursorIndexOfToOriginalZipCode)) {
          _tmpToOriginalZipCode = null;
        } else {
          _tmpToOriginalZipCode = _cursor.getString(_cursorIndexOfToOriginalZipCode);
        }
        _item.setToOriginalZipCode(_tmpToOriginalZipCode);
        final Integer _tmpTaskTimes;
        if (_cursor.isNull(_cursorIndexOfTaskTimes)) {
          _tmpTaskTimes = null;
        } else {
          _tmpTaskTimes = _cursor.getInt(_cursorIndexOfTaskTimes);
        }
        _item.setTaskTimes(_tmpTaskTimes);
        final Integer _tmpBagSeq;
        if (_cursor.isNull(_cursorIndexOfBagSeq)) {
          _tmpBagSeq = null;
        } else {
          _tmpBagSeq = _cursor.getInt(_cursorIndexOfBagSeq);
        }
        _item.setBagSeq(_tmpBagSeq);
        if (_cursor.isNull(_cursorIndexOfRouteSeq)) {
          _item.routeSeq = null;
        } else {
          _item.routeSeq = _cursor.getInt(_cursorIndexOfRouteSeq);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalDetail)) {
          _item.deliveryAbnormalDetail = null;
        } else {
          _item.deliveryAbnormalDetail = _cursor.getString(_cursorIndexOfDeliveryAbnormalDetail);
        }
        final String _tmpBadCustomerTag;
        if (_cursor.isNull(_cursorIndexOfBadCustomerTag)) {
          _tmpBadCustomerTag = null;
        } else {
          _tmpBadCustomerTag = _cursor.getString(_cursorIndexOfBadCustomerTag);
        }
        _item.setBadCustomerTag(_tmpBadCustomerTag);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsTransfer)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsTransfer);
        }
        _item.isTransfer = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsAddressAbnormal)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsAddressAbnormal);
        }
        _item.isAddressAbnormal = _tmp_4 == null ? null : _tmp_4 != 0;
        if (_cursor.isNull(_cursorIndexOfDisplaySeq)) {
          _item.displaySeq = null;
        } else {
          _item.displaySeq = _cursor.getLong(_cursorIndexOfDisplaySeq);
        }
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfHistoryTask)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfHistoryTask);
        }
        _item.historyTask = _tmp_5 == null ? null : _tmp_5 != 0;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _item.modifyTime = null;
        } else {
          _item.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        }
        if (_cursor.isNull(_cursorIndexOfLabelList)) {
          _item.labelList = null;
        } else {
          _item.labelList = _cursor.getString(_cursorIndexOfLabelList);
        }
        if (_cursor.isNull(_cursorIndexOfTaskSubType)) {
          _item.taskSubType = null;
        } else {
          _item.taskSubType = _cursor.getString(_cursorIndexOfTaskSubType);
        }
        if (_cursor.isNull(_cursorIndexOfParcelNum)) {
          _item.parcelNum = null;
        } else {
          _item.parcelNum = _cursor.getInt(_cursorIndexOfParcelNum);
        }
        if (_cursor.isNull(_cursorIndexOfBigBagCode)) {
          _item.bigBagCode = null;
        } else {
          _item.bigBagCode = _cursor.getString(_cursorIndexOfBigBagCode);
        }
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAddressChanged)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfAddressChanged);
        }
        _item.addressChanged = _tmp_6 == null ? null : _tmp_6 != 0;
        if (_cursor.isNull(_cursorIndexOfGotParcelTime)) {
          _item.gotParcelTime = null;
        } else {
          _item.gotParcelTime = _cursor.getLong(_cursorIndexOfGotParcelTime);
        }
        final Long _tmpLastReportStatusTime;
        if (_cursor.isNull(_cursorIndexOfLastReportStatusTime)) {
          _tmpLastReportStatusTime = null;
        } else {
          _tmpLastReportStatusTime = _cursor.getLong(_cursorIndexOfLastReportStatusTime);
        }
        _item.setLastReportStatusTime(_tmpLastReportStatusTime);
        final String _tmpAddressFeedback;
        if (_cursor.isNull(_cursorIndexOfAddressFeedback)) {
          _tmpAddressFeedback = null;
        } else {
          _tmpAddressFeedback = _cursor.getString(_cursorIndexOfAddressFeedback);
        }
        _item.setAddressFeedback(_tmpAddressFeedback);
        final String _tmpToAddressType;
        if (_cursor.isNull(_cursorIndexOfToAddressType)) {
          _tmpToAddressType = null;
        } else {
          _tmpToAddressType = _cursor.getString(_cursorIndexOfToAddressType);
        }
        _item.setToAddressType(_tmpToAddressType);
        final String _tmpExpectedDeliveryTime;
        if (_cursor.isNull(_cursorIndexOfExpectedDeliveryTime)) {
          _tmpExpectedDeliveryTime = null;
        } else {
          _tmpExpectedDeliveryTime = _cursor.getString(_cursorIndexOfExpectedDeliveryTime);
        }
        _item.setExpectedDeliveryTime(_tmpExpectedDeliveryTime);
        final String _tmpToAddressByCourierType;
        if (_cursor.isNull(_cursorIndexOfToAddressByCourierType)) {
          _tmpToAddressByCourierType = null;
        } else {
          _tmpToAddressByCourierType = _cursor.getString(_cursorIndexOfToAddressByCourierType);
        }
        _item.setToAddressByCourierType(_tmpToAddressByCourierType);
        final String _tmpServerFeature;
        if (_cursor.isNull(_cursorIndexOfServerFeature)) {
          _tmpServerFeature = null;
        } else {
          _tmpServerFeature = _cursor.getString(_cursorIndexOfServerFeature);
        }
        _item.setServerFeature(_tmpServerFeature);
        final String _tmpClientFeature;
        if (_cursor.isNull(_cursorIndexOfClientFeature)) {
          _tmpClientFeature = null;
        } else {
          _tmpClientFeature = _cursor.getString(_cursorIndexOfClientFeature);
        }
        _item.setClientFeature(_tmpClientFeature);
        final String _tmpFeatureForReport;
        if (_cursor.isNull(_cursorIndexOfFeatureForReport)) {
          _tmpFeatureForReport = null;
        } else {
          _tmpFeatureForReport = _cursor.getString(_cursorIndexOfFeatureForReport);
        }
        _item.setFeatureForReport(_tmpFeatureForReport);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TaskDo> getByCourierId(final String courierId) {
    final String _sql = "SELECT * FROM task WHERE courier_emp_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (courierId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courierId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaskCode = CursorUtil.getColumnIndexOrThrow(_cursor, "task_code");
      final int _cursorIndexOfStopCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_code");
      final int _cursorIndexOfRouteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "route_code");
      final int _cursorIndexOfTrackingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_number");
      final int _cursorIndexOfToLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_longitude");
      final int _cursorIndexOfToLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_latitude");
      final int _cursorIndexOfDeliveryLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_longitude");
      final int _cursorIndexOfDeliveryLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_latitude");
      final int _cursorIndexOfSignerType = CursorUtil.getColumnIndexOrThrow(_cursor, "signer_type");
      final int _cursorIndexOfSignerDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "signe_detail");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStopSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_seq");
      final int _cursorIndexOfDefaultStopSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "default_stop_seq");
      final int _cursorIndexOfCourierEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_emp_id");
      final int _cursorIndexOfIsPodSyn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pod_syn");
      final int _cursorIndexOfIsStatusSyn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_status_syn");
      final int _cursorIndexOfPodLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_local_path");
      final int _cursorIndexOfPodRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_remote_path");
      final int _cursorIndexOfCallTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "call_times");
      final int _cursorIndexOfLastCallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_call_time");
      final int _cursorIndexOfDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time");
      final int _cursorIndexOfDeliveryTimeCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time_calibration");
      final int _cursorIndexOfDeliveryAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_type");
      final int _cursorIndexOfDeliveryAbnormalTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_type_desc");
      final int _cursorIndexOfWaveCode = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_code");
      final int _cursorIndexOfOrderCode = CursorUtil.getColumnIndexOrThrow(_cursor, "order_code");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
      final int _cursorIndexOfSopType = CursorUtil.getColumnIndexOrThrow(_cursor, "sop_type");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
      final int _cursorIndexOfReceiverIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id_type");
      final int _cursorIndexOfDeliveryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_position");
      final int _cursorIndexOfIsFakeDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fake_delivery");
      final int _cursorIndexOfToContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_name");
      final int _cursorIndexOfToContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_phone");
      final int _cursorIndexOfToContactMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_mobile");
      final int _cursorIndexOfOrderRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "order_remark");
      final int _cursorIndexOfToCity = CursorUtil.getColumnIndexOrThrow(_cursor, "to_city");
      final int _cursorIndexOfToZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "to_zip_code");
      final int _cursorIndexOfToDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_detail_address");
      final int _cursorIndexOfToOriginalDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_original_detail_address");
      final int _cursorIndexOfToOriginalZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "to_original_zip_code");
      final int _cursorIndexOfTaskTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "task_times");
      final int _cursorIndexOfBagSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "bag_seq");
      final int _cursorIndexOfRouteSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "route_seq");
      final int _cursorIndexOfDeliveryAbnormalDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_detail");
      final int _cursorIndexOfBadCustomerTag = CursorUtil.getColumnIndexOrThrow(_cursor, "bad_customer_tag");
      final int _cursorIndexOfIsTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_transfer");
      final int _cursorIndexOfIsAddressAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_address_abnormal");
      final int _cursorIndexOfDisplaySeq = CursorUtil.getColumnIndexOrThrow(_cursor, "display_seq");
      final int _cursorIndexOfHistoryTask = CursorUtil.getColumnIndexOrThrow(_cursor, "history_task");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfLabelList = CursorUtil.getColumnIndexOrThrow(_cursor, "label_list");
      final int _cursorIndexOfTaskSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "task_sub_type");
      final int _cursorIndexOfParcelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "parcel_num");
      final int _cursorIndexOfBigBagCode = CursorUtil.getColumnIndexOrThrow(_cursor, "big_bag_code");
      final int _cursorIndexOfAddressChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "address_changed");
      final int _cursorIndexOfGotParcelTime = CursorUtil.getColumnIndexOrThrow(_cursor, "got_parcel_time");
      final int _cursorIndexOfLastReportStatusTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_report_status_time");
      final int _cursorIndexOfAddressFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "address_feedback");
      final int _cursorIndexOfToAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address_type");
      final int _cursorIndexOfExpectedDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expected_delivery_time");
      final int _cursorIndexOfToAddressByCourierType = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address_by_courier_type");
      final int _cursorIndexOfServerFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "server_feature");
      final int _cursorIndexOfClientFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "client_feature");
      final int _cursorIndexOfFeatureForReport = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_for_report");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final List<TaskDo> _result = new ArrayList<TaskDo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskDo _item;
        _item = new TaskDo();
        final String _tmpTaskCode;
        if (_cursor.isNull(_cursorIndexOfTaskCode)) {
          _tmpTaskCode = null;
        } else {
          _tmpTaskCode = _cursor.getString(_cursorIndexOfTaskCode);
        }
        _item.setTaskCode(_tmpTaskCode);
        final String _tmpStopCode;
        if (_cursor.isNull(_cursorIndexOfStopCode)) {
          _tmpStopCode = null;
        } else {
          _tmpStopCode = _cursor.getString(_cursorIndexOfStopCode);
        }
        _item.setStopCode(_tmpStopCode);
        final String _tmpRouteCode;
        if (_cursor.isNull(_cursorIndexOfRouteCode)) {
          _tmpRouteCode = null;
        } else {
          _tmpRouteCode = _cursor.getString(_cursorIndexOfRouteCode);
        }
        _item.setRouteCode(_tmpRouteCode);
        final String _tmpTrackingNumber;
        if (_cursor.isNull(_cursorIndexOfTrackingNumber)) {
          _tmpTrackingNumber = null;
        } else {
          _tmpTrackingNumber = _cursor.getString(_cursorIndexOfTrackingNumber);
        }
        _item.setTrackingNumber(_tmpTrackingNumber);
        final String _tmpToLongitude;
        if (_cursor.isNull(_cursorIndexOfToLongitude)) {
          _tmpToLongitude = null;
        } else {
          _tmpToLongitude = _cursor.getString(_cursorIndexOfToLongitude);
        }
        _item.setToLongitude(_tmpToLongitude);
        final String _tmpToLatitude;
        if (_cursor.isNull(_cursorIndexOfToLatitude)) {
          _tmpToLatitude = null;
        } else {
          _tmpToLatitude = _cursor.getString(_cursorIndexOfToLatitude);
        }
        _item.setToLatitude(_tmpToLatitude);
        final String _tmpDeliveryLongitude;
        if (_cursor.isNull(_cursorIndexOfDeliveryLongitude)) {
          _tmpDeliveryLongitude = null;
        } else {
          _tmpDeliveryLongitude = _cursor.getString(_cursorIndexOfDeliveryLongitude);
        }
        _item.setDeliveryLongitude(_tmpDeliveryLongitude);
        final String _tmpDeliveryLatitude;
        if (_cursor.isNull(_cursorIndexOfDeliveryLatitude)) {
          _tmpDeliveryLatitude = null;
        } else {
          _tmpDeliveryLatitude = _cursor.getString(_cursorIndexOfDeliveryLatitude);
        }
        _item.setDeliveryLatitude(_tmpDeliveryLatitude);
        final String _tmpSignerType;
        if (_cursor.isNull(_cursorIndexOfSignerType)) {
          _tmpSignerType = null;
        } else {
          _tmpSignerType = _cursor.getString(_cursorIndexOfSignerType);
        }
        _item.setSignerType(_tmpSignerType);
        final String _tmpSignerDetail;
        if (_cursor.isNull(_cursorIndexOfSignerDetail)) {
          _tmpSignerDetail = null;
        } else {
          _tmpSignerDetail = _cursor.getString(_cursorIndexOfSignerDetail);
        }
        _item.setSignerDetail(_tmpSignerDetail);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final Long _tmpStopSeq;
        if (_cursor.isNull(_cursorIndexOfStopSeq)) {
          _tmpStopSeq = null;
        } else {
          _tmpStopSeq = _cursor.getLong(_cursorIndexOfStopSeq);
        }
        _item.setStopSeq(_tmpStopSeq);
        final Integer _tmpDefaultStopSeq;
        if (_cursor.isNull(_cursorIndexOfDefaultStopSeq)) {
          _tmpDefaultStopSeq = null;
        } else {
          _tmpDefaultStopSeq = _cursor.getInt(_cursorIndexOfDefaultStopSeq);
        }
        _item.setDefaultStopSeq(_tmpDefaultStopSeq);
        if (_cursor.isNull(_cursorIndexOfCourierEmpId)) {
          _item.courierEmpId = null;
        } else {
          _item.courierEmpId = _cursor.getString(_cursorIndexOfCourierEmpId);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPodSyn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPodSyn);
        }
        _item.isPodSyn = _tmp == null ? null : _tmp != 0;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsStatusSyn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsStatusSyn);
        }
        _item.isStatusSyn = _tmp_1 == null ? null : _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfPodLocalPath)) {
          _item.podLocalPath = null;
        } else {
          _item.podLocalPath = _cursor.getString(_cursorIndexOfPodLocalPath);
        }
        if (_cursor.isNull(_cursorIndexOfPodRemotePath)) {
          _item.podRemotePath = null;
        } else {
          _item.podRemotePath = _cursor.getString(_cursorIndexOfPodRemotePath);
        }
        final Integer _tmpCallTimes;
        if (_cursor.isNull(_cursorIndexOfCallTimes)) {
          _tmpCallTimes = null;
        } else {
          _tmpCallTimes = _cursor.getInt(_cursorIndexOfCallTimes);
        }
        _item.setCallTimes(_tmpCallTimes);
        final Long _tmpLastCallTime;
        if (_cursor.isNull(_cursorIndexOfLastCallTime)) {
          _tmpLastCallTime = null;
        } else {
          _tmpLastCallTime = _cursor.getLong(_cursorIndexOfLastCallTime);
        }
        _item.setLastCallTime(_tmpLastCallTime);
        if (_cursor.isNull(_cursorIndexOfDeliveryTime)) {
          _item.deliveryTime = null;
        } else {
          _item.deliveryTime = _cursor.getLong(_cursorIndexOfDeliveryTime);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryTimeCalibration)) {
          _item.deliveryTimeCalibration = null;
        } else {
          _item.deliveryTimeCalibration = _cursor.getString(_cursorIndexOfDeliveryTimeCalibration);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalType)) {
          _item.deliveryAbnormalType = null;
        } else {
          _item.deliveryAbnormalType = _cursor.getString(_cursorIndexOfDeliveryAbnormalType);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalTypeDesc)) {
          _item.deliveryAbnormalTypeDesc = null;
        } else {
          _item.deliveryAbnormalTypeDesc = _cursor.getString(_cursorIndexOfDeliveryAbnormalTypeDesc);
        }
        final String _tmpWaveCode;
        if (_cursor.isNull(_cursorIndexOfWaveCode)) {
          _tmpWaveCode = null;
        } else {
          _tmpWaveCode = _cursor.getString(_cursorIndexOfWaveCode);
        }
        _item.setWaveCode(_tmpWaveCode);
        final String _tmpOrderCode;
        if (_cursor.isNull(_cursorIndexOfOrderCode)) {
          _tmpOrderCode = null;
        } else {
          _tmpOrderCode = _cursor.getString(_cursorIndexOfOrderCode);
        }
        _item.setOrderCode(_tmpOrderCode);
        final String _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
        }
        _item.setOrderType(_tmpOrderType);
        final String _tmpSopType;
        if (_cursor.isNull(_cursorIndexOfSopType)) {
          _tmpSopType = null;
        } else {
          _tmpSopType = _cursor.getString(_cursorIndexOfSopType);
        }
        _item.setSopType(_tmpSopType);
        final String _tmpReceiverId;
        if (_cursor.isNull(_cursorIndexOfReceiverId)) {
          _tmpReceiverId = null;
        } else {
          _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        }
        _item.setReceiverId(_tmpReceiverId);
        if (_cursor.isNull(_cursorIndexOfReceiverName)) {
          _item.receiverName = null;
        } else {
          _item.receiverName = _cursor.getString(_cursorIndexOfReceiverName);
        }
        final String _tmpReceiverIdType;
        if (_cursor.isNull(_cursorIndexOfReceiverIdType)) {
          _tmpReceiverIdType = null;
        } else {
          _tmpReceiverIdType = _cursor.getString(_cursorIndexOfReceiverIdType);
        }
        _item.setReceiverIdType(_tmpReceiverIdType);
        if (_cursor.isNull(_cursorIndexOfDeliveryPosition)) {
          _item.deliveryPosition = null;
        } else {
          _item.deliveryPosition = _cursor.getString(_cursorIndexOfDeliveryPosition);
        }
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsFakeDelivery)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsFakeDelivery);
        }
        _item.isFakeDelivery = _tmp_2 == null ? null : _tmp_2 != 0;
        final String _tmpToContactName;
        if (_cursor.isNull(_cursorIndexOfToContactName)) {
          _tmpToContactName = null;
        } else {
          _tmpToContactName = _cursor.getString(_cursorIndexOfToContactName);
        }
        _item.setToContactName(_tmpToContactName);
        final String _tmpToContactPhone;
        if (_cursor.isNull(_cursorIndexOfToContactPhone)) {
          _tmpToContactPhone = null;
        } else {
          _tmpToContactPhone = _cursor.getString(_cursorIndexOfToContactPhone);
        }
        _item.setToContactPhone(_tmpToContactPhone);
        final String _tmpToContactMobile;
        if (_cursor.isNull(_cursorIndexOfToContactMobile)) {
          _tmpToContactMobile = null;
        } else {
          _tmpToContactMobile = _cursor.getString(_cursorIndexOfToContactMobile);
        }
        _item.setToContactMobile(_tmpToContactMobile);
        final String _tmpOrderRemark;
        if (_cursor.isNull(_cursorIndexOfOrderRemark)) {
          _tmpOrderRemark = null;
        } else {
          _tmpOrderRemark = _cursor.getString(_cursorIndexOfOrderRemark);
        }
        _item.setOrderRemark(_tmpOrderRemark);
        final String _tmpToCity;
        if (_cursor.isNull(_cursorIndexOfToCity)) {
          _tmpToCity = null;
        } else {
          _tmpToCity = _cursor.getString(_cursorIndexOfToCity);
        }
        _item.setToCity(_tmpToCity);
        final String _tmpToZipCode;
        if (_cursor.isNull(_cursorIndexOfToZipCode)) {
          _tmpToZipCode = null;
        } else {
          _tmpToZipCode = _cursor.getString(_cursorIndexOfToZipCode);
        }
        _item.setToZipCode(_tmpToZipCode);
        final String _tmpToDetailAddress;
        if (_cursor.isNull(_cursorIndexOfToDetailAddress)) {
          _tmpToDetailAddress = null;
        } else {
          _tmpToDetailAddress = _cursor.getString(_cursorIndexOfToDetailAddress);
        }
        _item.setToDetailAddress(_tmpToDetailAddress);
        final String _tmpToOriginalDetailAddress;
        if (_cursor.isNull(_cursorIndexOfToOriginalDetailAddress)) {
          _tmpToOriginalDetailAddress = null;
        } else {
          _tmpToOriginalDetailAddress = _cursor.getString(_cursorIndexOfToOriginalDetailAddress);
        }
        _item.setToOriginalDetailAddress(_tmpToOriginalDetailAddress);
        final String _tmpToOriginalZipCode;
        if (_cursor.isNull(_cursorIndexOfToOriginalZipCode)) {
          _tmpToOriginalZipCode = null;
        } else {
          _tmpToOriginalZipCode = _cursor.getString(_cursorIndexOfToOriginalZipCode);
        }
        _item.setToOriginalZipCode(_tmpToOriginalZipCode);
        final Integer _tmpTaskTimes;
        if (_cursor.isNull(_cursorIndexOfTaskTimes)) {
          _tmpTaskTimes = null;
        } else {
          _tmpTaskTimes = _cursor.getInt(_cursorIndexOfTaskTimes);
        }
        _item.setTaskTimes(_tmpTaskTimes);
        final Integer _tmpBagSeq;
        if (_cursor.isNull(_cursorIndexOfBagSeq)) {
          _tmpBagSeq = null;
        } else {
          _tmpBagSeq = _cursor.getInt(_cursorIndexOfBagSeq);
        }
        _item.setBagSeq(_tmpBagSeq);
        if (_cursor.isNull(_cursorIndexOfRouteSeq)) {
          _item.routeSeq = null;
        } else {
          _item.routeSeq = _cursor.getInt(_cursorIndexOfRouteSeq);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalDetail)) {
          _item.deliveryAbnormalDetail = null;
        } else {
          _item.deliveryAbnormalDetail = _cursor.getString(_cursorIndexOfDeliveryAbnormalDetail);
        }
        final String _tmpBadCustomerTag;
        if (_cursor.isNull(_cursorIndexOfBadCustomerTag)) {
          _tmpBadCustomerTag = null;
        } else {
          _tmpBadCustomerTag = _cursor.getString(_cursorIndexOfBadCustomerTag);
        }
        _item.setBadCustomerTag(_tmpBadCustomerTag);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsTransfer)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsTransfer);
        }
        _item.isTransfer = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsAddressAbnormal)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsAddressAbnormal);
        }
        _item.isAddressAbnormal = _tmp_4 == null ? null : _tmp_4 != 0;
        if (_cursor.isNull(_cursorIndexOfDisplaySeq)) {
          _item.displaySeq = null;
        } else {
          _item.displaySeq = _cursor.getLong(_cursorIndexOfDisplaySeq);
        }
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfHistoryTask)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfHistoryTask);
        }
        _item.historyTask = _tmp_5 == null ? null : _tmp_5 != 0;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _item.modifyTime = null;
        } else {
          _item.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        }
        if (_cursor.isNull(_cursorIndexOfLabelList)) {
          _item.labelList = null;
        } else {
          _item.labelList = _cursor.getString(_cursorIndexOfLabelList);
        }
        if (_cursor.isNull(_cursorIndexOfTaskSubType)) {
          _item.taskSubType = null;
        } else {
          _item.taskSubType = _cursor.getString(_cursorIndexOfTaskSubType);
        }
        if (_cursor.isNull(_cursorIndexOfParcelNum)) {
          _item.parcelNum = null;
        } else {
          _item.parcelNum = _cursor.getInt(_cursorIndexOfParcelNum);
        }
        if (_cursor.isNull(_cursorIndexOfBigBagCode)) {
          _item.bigBagCode = null;
        } else {
          _item.bigBagCode = _cursor.getString(_cursorIndexOfBigBagCode);
        }
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAddressChanged)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfAddressChanged);
        }
        _item.addressChanged = _tmp_6 == null ? null : _tmp_6 != 0;
        if (_cursor.isNull(_cursorIndexOfGotParcelTime)) {
          _item.gotParcelTime = null;
        } else {
          _item.gotParcelTime = _cursor.getLong(_cursorIndexOfGotParcelTime);
        }
        final Long _tmpLastReportStatusTime;
        if (_cursor.isNull(_cursorIndexOfLastReportStatusTime)) {
          _tmpLastReportStatusTime = null;
        } else {
          _tmpLastReportStatusTime = _cursor.getLong(_cursorIndexOfLastReportStatusTime);
        }
        _item.setLastReportStatusTime(_tmpLastReportStatusTime);
        final String _tmpAddressFeedback;
        if (_cursor.isNull(_cursorIndexOfAddressFeedback)) {
          _tmpAddressFeedback = null;
        } else {
          _tmpAddressFeedback = _cursor.getString(_cursorIndexOfAddressFeedback);
        }
        _item.setAddressFeedback(_tmpAddressFeedback);
        final String _tmpToAddressType;
        if (_cursor.isNull(_cursorIndexOfToAddressType)) {
          _tmpToAddressType = null;
        } else {
          _tmpToAddressType = _cursor.getString(_cursorIndexOfToAddressType);
        }
        _item.setToAddressType(_tmpToAddressType);
        final String _tmpExpectedDeliveryTime;
        if (_cursor.isNull(_cursorIndexOfExpectedDeliveryTime)) {
          _tmpExpectedDeliveryTime = null;
        } else {
          _tmpExpectedDeliveryTime = _cursor.getString(_cursorIndexOfExpectedDeliveryTime);
        }
        _item.setExpectedDeliveryTime(_tmpExpectedDeliveryTime);
        final String _tmpToAddressByCourierType;
        if (_cursor.isNull(_cursorIndexOfToAddressByCourierType)) {
          _tmpToAddressByCourierType = null;
        } else {
          _tmpToAddressByCourierType = _cursor.getString(_cursorIndexOfToAddressByCourierType);
        }
        _item.setToAddressByCourierType(_tmpToAddressByCourierType);
        final String _tmpServerFeature;
        if (_cursor.isNull(_cursorIndexOfServerFeature)) {
          _tmpServerFeature = null;
        } else {
          _tmpServerFeature = _cursor.getString(_cursorIndexOfServerFeature);
        }
        _item.setServerFeature(_tmpServerFeature);
        final String _tmpClientFeature;
        if (_cursor.isNull(_cursorIndexOfClientFeature)) {
          _tmpClientFeature = null;
        } else {
          _tmpClientFeature = _cursor.getString(_cursorIndexOfClientFeature);
        }
        _item.setClientFeature(_tmpClientFeature);
        final String _tmpFeatureForReport;
        if (_cursor.isNull(_cursorIndexOfFeatureForReport)) {
          _tmpFeatureForReport = null;
        } else {
          _tmpFeatureForReport = _cursor.getString(_cursorIndexOfFeatureForReport);
        }
        _item.setFeatureForReport(_tmpFeatureForReport);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TaskDo getByCourierIdAndTaskCode(final String courierId, final String taskCode) {
    final String _sql = "SELECT * FROM task WHERE courier_emp_id=? AND task_code=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (courierId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courierId);
    }
    _argIndex = 2;
    if (taskCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaskCode = CursorUtil.getColumnIndexOrThrow(_cursor, "task_code");
      final int _cursorIndexOfStopCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_code");
      final int _cursorIndexOfRouteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "route_code");
      final int _cursorIndexOfTrackingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_number");
      final int _cursorIndexOfToLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_longitude");
      final int _cursorIndexOfToLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_latitude");
      final int _cursorIndexOfDeliveryLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_longitude");
      final int _cursorIndexOfDeliveryLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_latitude");
      final int _cursorIndexOfSignerType = CursorUtil.getColumnIndexOrThrow(_cursor, "signer_type");
      final int _cursorIndexOfSignerDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "signe_detail");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStopSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_seq");
      final int _cursorIndexOfDefaultStopSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "default_stop_seq");
      final int _cursorIndexOfCourierEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_emp_id");
      final int _cursorIndexOfIsPodSyn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pod_syn");
      final int _cursorIndexOfIsStatusSyn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_status_syn");
      final int _cursorIndexOfPodLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_local_path");
      final int _cursorIndexOfPodRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_remote_path");
      final int _cursorIndexOfCallTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "call_times");
      final int _cursorIndexOfLastCallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_call_time");
      final int _cursorIndexOfDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time");
      final int _cursorIndexOfDeliveryTimeCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time_calibration");
      final int _cursorIndexOfDeliveryAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_type");
      final int _cursorIndexOfDeliveryAbnormalTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_type_desc");
      final int _cursorIndexOfWaveCode = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_code");
      final int _cursorIndexOfOrderCode = CursorUtil.getColumnIndexOrThrow(_cursor, "order_code");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
      final int _cursorIndexOfSopType = CursorUtil.getColumnIndexOrThrow(_cursor, "sop_type");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
      final int _cursorIndexOfReceiverIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id_type");
      final int _cursorIndexOfDeliveryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_position");
      final int _cursorIndexOfIsFakeDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fake_delivery");
      final int _cursorIndexOfToContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_name");
      final int _cursorIndexOfToContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_phone");
      final int _cursorIndexOfToContactMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_mobile");
      final int _cursorIndexOfOrderRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "order_remark");
      final int _cursorIndexOfToCity = CursorUtil.getColumnIndexOrThrow(_cursor, "to_city");
      final int _cursorIndexOfToZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "to_zip_code");
      final int _cursorIndexOfToDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_detail_address");
      final int _cursorIndexOfToOriginalDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_original_detail_address");
      final int _cursorIndexOfToOriginalZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "to_original_zip_code");
      final int _cursorIndexOfTaskTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "task_times");
      final int _cursorIndexOfBagSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "bag_seq");
      final int _cursorIndexOfRouteSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "route_seq");
      final int _cursorIndexOfDeliveryAbnormalDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_detail");
      final int _cursorIndexOfBadCustomerTag = CursorUtil.getColumnIndexOrThrow(_cursor, "bad_customer_tag");
      final int _cursorIndexOfIsTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_transfer");
      final int _cursorIndexOfIsAddressAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_address_abnormal");
      final int _cursorIndexOfDisplaySeq = CursorUtil.getColumnIndexOrThrow(_cursor, "display_seq");
      final int _cursorIndexOfHistoryTask = CursorUtil.getColumnIndexOrThrow(_cursor, "history_task");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfLabelList = CursorUtil.getColumnIndexOrThrow(_cursor, "label_list");
      final int _cursorIndexOfTaskSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "task_sub_type");
      final int _cursorIndexOfParcelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "parcel_num");
      final int _cursorIndexOfBigBagCode = CursorUtil.getColumnIndexOrThrow(_cursor, "big_bag_code");
      final int _cursorIndexOfAddressChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "address_changed");
      final int _cursorIndexOfGotParcelTime = CursorUtil.getColumnIndexOrThrow(_cursor, "got_parcel_time");
      final int _cursorIndexOfLastReportStatusTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_report_status_time");
      final int _cursorIndexOfAddressFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "address_feedback");
      final int _cursorIndexOfToAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address_type");
      final int _cursorIndexOfExpectedDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expected_delivery_time");
      final int _cursorIndexOfToAddressByCourierType = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address_by_courier_type");
      final int _cursorIndexOfServerFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "server_feature");
      final int _cursorIndexOfClientFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "client_feature");
      final int _cursorIndexOfFeatureForReport = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_for_report");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final TaskDo _result;
      if(_cursor.moveToFirst()) {
        _result = new TaskDo();
        final String _tmpTaskCode;
        if (_cursor.isNull(_cursorIndexOfTaskCode)) {
          _tmpTaskCode = null;
        } else {
          _tmpTaskCode = _cursor.getString(_cursorIndexOfTaskCode);
        }
        _result.setTaskCode(_tmpTaskCode);
        final String _tmpStopCode;
        if (_cursor.isNull(_cursorIndexOfStopCode)) {
          _tmpStopCode = null;
        } else {
          _tmpStopCode = _cursor.getString(_cursorIndexOfStopCode);
        }
        _result.setStopCode(_tmpStopCode);
        final String _tmpRouteCode;
        if (_cursor.isNull(_cursorIndexOfRouteCode)) {
          _tmpRouteCode = null;
        } else {
          _tmpRouteCode = _cursor.getString(_cursorIndexOfRouteCode);
        }
        _result.setRouteCode(_tmpRouteCode);
        final String _tmpTrackingNumber;
        if (_cursor.isNull(_cursorIndexOfTrackingNumber)) {
          _tmpTrackingNumber = null;
        } else {
          _tmpTrackingNumber = _cursor.getString(_cursorIndexOfTrackingNumber);
        }
        _result.setTrackingNumber(_tmpTrackingNumber);
        final String _tmpToLongitude;
        if (_cursor.isNull(_cursorIndexOfToLongitude)) {
          _tmpToLongitude = null;
        } else {
          _tmpToLongitude = _cursor.getString(_cursorIndexOfToLongitude);
        }
        _result.setToLongitude(_tmpToLongitude);
        final String _tmpToLatitude;
        if (_cursor.isNull(_cursorIndexOfToLatitude)) {
          _tmpToLatitude = null;
        } else {
          _tmpToLatitude = _cursor.getString(_cursorIndexOfToLatitude);
        }
        _result.setToLatitude(_tmpToLatitude);
        final String _tmpDeliveryLongitude;
        if (_cursor.isNull(_cursorIndexOfDeliveryLongitude)) {
          _tmpDeliveryLongitude = null;
        } else {
          _tmpDeliveryLongitude = _cursor.getString(_cursorIndexOfDeliveryLongitude);
        }
        _result.setDeliveryLongitude(_tmpDeliveryLongitude);
        final String _tmpDeliveryLatitude;
        if (_cursor.isNull(_cursorIndexOfDeliveryLatitude)) {
          _tmpDeliveryLatitude = null;
        } else {
          _tmpDeliveryLatitude = _cursor.getString(_cursorIndexOfDeliveryLatitude);
        }
        _result.setDeliveryLatitude(_tmpDeliveryLatitude);
        final String _tmpSignerType;
        if (_cursor.isNull(_cursorIndexOfSignerType)) {
          _tmpSignerType = null;
        } else {
          _tmpSignerType = _cursor.getString(_cursorIndexOfSignerType);
        }
        _result.setSignerType(_tmpSignerType);
        final String _tmpSignerDetail;
        if (_cursor.isNull(_cursorIndexOfSignerDetail)) {
          _tmpSignerDetail = null;
        } else {
          _tmpSignerDetail = _cursor.getString(_cursorIndexOfSignerDetail);
        }
        _result.setSignerDetail(_tmpSignerDetail);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final Long _tmpStopSeq;
        if (_cursor.isNull(_cursorIndexOfStopSeq)) {
          _tmpStopSeq = null;
        } else {
          _tmpStopSeq = _cursor.getLong(_cursorIndexOfStopSeq);
        }
        _result.setStopSeq(_tmpStopSeq);
        final Integer _tmpDefaultStopSeq;
        if (_cursor.isNull(_cursorIndexOfDefaultStopSeq)) {
          _tmpDefaultStopSeq = null;
        } else {
          _tmpDefaultStopSeq = _cursor.getInt(_cursorIndexOfDefaultStopSeq);
        }
        _result.setDefaultStopSeq(_tmpDefaultStopSeq);
        if (_cursor.isNull(_cursorIndexOfCourierEmpId)) {
          _result.courierEmpId = null;
        } else {
          _result.courierEmpId = _cursor.getString(_cursorIndexOfCourierEmpId);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPodSyn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPodSyn);
        }
        _result.isPodSyn = _tmp == null ? null : _tmp != 0;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsStatusSyn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsStatusSyn);
        }
        _result.isStatusSyn = _tmp_1 == null ? null : _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfPodLocalPath)) {
          _result.podLocalPath = null;
        } else {
          _result.podLocalPath = _cursor.getString(_cursorIndexOfPodLocalPath);
        }
        if (_cursor.isNull(_cursorIndexOfPodRemotePath)) {
          _result.podRemotePath = null;
        } else {
          _result.podRemotePath = _cursor.getString(_cursorIndexOfPodRemotePath);
        }
        final Integer _tmpCallTimes;
        if (_cursor.isNull(_cursorIndexOfCallTimes)) {
          _tmpCallTimes = null;
        } else {
          _tmpCallTimes = _cursor.getInt(_cursorIndexOfCallTimes);
        }
        _result.setCallTimes(_tmpCallTimes);
        final Long _tmpLastCallTime;
        if (_cursor.isNull(_cursorIndexOfLastCallTime)) {
          _tmpLastCallTime = null;
        } else {
          _tmpLastCallTime = _cursor.getLong(_cursorIndexOfLastCallTime);
        }
        _result.setLastCallTime(_tmpLastCallTime);
        if (_cursor.isNull(_cursorIndexOfDeliveryTime)) {
          _result.deliveryTime = null;
        } else {
          _result.deliveryTime = _cursor.getLong(_cursorIndexOfDeliveryTime);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryTimeCalibration)) {
          _result.deliveryTimeCalibration = null;
        } else {
          _result.deliveryTimeCalibration = _cursor.getString(_cursorIndexOfDeliveryTimeCalibration);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalType)) {
          _result.deliveryAbnormalType = null;
        } else {
          _result.deliveryAbnormalType = _cursor.getString(_cursorIndexOfDeliveryAbnormalType);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalTypeDesc)) {
          _result.deliveryAbnormalTypeDesc = null;
        } else {
          _result.deliveryAbnormalTypeDesc = _cursor.getString(_cursorIndexOfDeliveryAbnormalTypeDesc);
        }
        final String _tmpWaveCode;
        if (_cursor.isNull(_cursorIndexOfWaveCode)) {
          _tmpWaveCode = null;
        } else {
          _tmpWaveCode = _cursor.getString(_cursorIndexOfWaveCode);
        }
        _result.setWaveCode(_tmpWaveCode);
        final String _tmpOrderCode;
        if (_cursor.isNull(_cursorIndexOfOrderCode)) {
          _tmpOrderCode = null;
        } else {
          _tmpOrderCode = _cursor.getString(_cursorIndexOfOrderCode);
        }
        _result.setOrderCode(_tmpOrderCode);
        final String _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
        }
        _result.setOrderType(_tmpOrderType);
        final String _tmpSopType;
        if (_cursor.isNull(_cursorIndexOfSopType)) {
          _tmpSopType = null;
        } else {
          _tmpSopType = _cursor.getString(_cursorIndexOfSopType);
        }
        _result.setSopType(_tmpSopType);
        final String _tmpReceiverId;
        if (_cursor.isNull(_cursorIndexOfReceiverId)) {
          _tmpReceiverId = null;
        } else {
          _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        }
        _result.setReceiverId(_tmpReceiverId);
        if (_cursor.isNull(_cursorIndexOfReceiverName)) {
          _result.receiverName = null;
        } else {
          _result.receiverName = _cursor.getString(_cursorIndexOfReceiverName);
        }
        final String _tmpReceiverIdType;
        if (_cursor.isNull(_cursorIndexOfReceiverIdType)) {
          _tmpReceiverIdType = null;
        } else {
          _tmpReceiverIdType = _cursor.getString(_cursorIndexOfReceiverIdType);
        }
        _result.setReceiverIdType(_tmpReceiverIdType);
        if (_cursor.isNull(_cursorIndexOfDeliveryPosition)) {
          _result.deliveryPosition = null;
        } else {
          _result.deliveryPosition = _cursor.getString(_cursorIndexOfDeliveryPosition);
        }
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsFakeDelivery)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsFakeDelivery);
        }
        _result.isFakeDelivery = _tmp_2 == null ? null : _tmp_2 != 0;
        final String _tmpToContactName;
        if (_cursor.isNull(_cursorIndexOfToContactName)) {
          _tmpToContactName = null;
        } else {
          _tmpToContactName = _cursor.getString(_cursorIndexOfToContactName);
        }
        _result.setToContactName(_tmpToContactName);
        final String _tmpToContactPhone;
        if (_cursor.isNull(_cursorIndexOfToContactPhone)) {
          _tmpToContactPhone = null;
        } else {
          _tmpToContactPhone = _cursor.getString(_cursorIndexOfToContactPhone);
        }
        _result.setToContactPhone(_tmpToContactPhone);
        final String _tmpToContactMobile;
        if (_cursor.isNull(_cursorIndexOfToContactMobile)) {
          _tmpToContactMobile = null;
        } else {
          _tmpToContactMobile = _cursor.getString(_cursorIndexOfToContactMobile);
        }
        _result.setToContactMobile(_tmpToContactMobile);
        final String _tmpOrderRemark;
        if (_cursor.isNull(_cursorIndexOfOrderRemark)) {
          _tmpOrderRemark = null;
        } else {
          _tmpOrderRemark = _cursor.getString(_cursorIndexOfOrderRemark);
        }
        _result.setOrderRemark(_tmpOrderRemark);
        final String _tmpToCity;
        if (_cursor.isNull(_cursorIndexOfToCity)) {
          _tmpToCity = null;
        } else {
          _tmpToCity = _cursor.getString(_cursorIndexOfToCity);
        }
        _result.setToCity(_tmpToCity);
        final String _tmpToZipCode;
        if (_cursor.isNull(_cursorIndexOfToZipCode)) {
          _tmpToZipCode = null;
        } else {
          _tmpToZipCode = _cursor.getString(_cursorIndexOfToZipCode);
        }
        _result.setToZipCode(_tmpToZipCode);
        final String _tmpToDetailAddress;
        if (_cursor.isNull(_cursorIndexOfToDetailAddress)) {
          _tmpToDetailAddress = null;
        } else {
          _tmpToDetailAddress = _cursor.getString(_cursorIndexOfToDetailAddress);
        }
        _result.setToDetailAddress(_tmpToDetailAddress);
        final String _tmpToOriginalDetailAddress;
        if (_cursor.isNull(_cursorIndexOfToOriginalDetailAddress)) {
          _tmpToOriginalDetailAddress = null;
        } else {
          _tmpToOriginalDetailAddress = _cursor.getString(_cursorIndexOfToOriginalDetailAddress);
        }
        _result.setToOriginalDetailAddress(_tmpToOriginalDetailAddress);
        final String _tmpToOriginalZipCode;
        if (_cursor.isNull(_cursorIndexOfToOriginalZipCode)) {
          _tmpToOriginalZipCode = null;
        } else {
          _tmpToOriginalZipCode = _cursor.getString(_cursorIndexOfToOriginalZipCode);
        }
        _result.setToOriginalZipCode(_tmpToOriginalZipCode);
        final Integer _tmpTaskTimes;
        if (_cursor.isNull(_cursorIndexOfTaskTimes)) {
          _tmpTaskTimes = null;
        } else {
          _tmpTaskTimes = _cursor.getInt(_cursorIndexOfTaskTimes);
        }
        _result.setTaskTimes(_tmpTaskTimes);
        final Integer _tmpBagSeq;
        if (_cursor.isNull(_cursorIndexOfBagSeq)) {
          _tmpBagSeq = null;
        } else {
          _tmpBagSeq = _cursor.getInt(_cursorIndexOfBagSeq);
        }
        _result.setBagSeq(_tmpBagSeq);
        if (_cursor.isNull(_cursorIndexOfRouteSeq)) {
          _result.routeSeq = null;
        } else {
          _result.routeSeq = _cursor.getInt(_cursorIndexOfRouteSeq);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalDetail)) {
          _result.deliveryAbnormalDetail = null;
        } else {
          _result.deliveryAbnormalDetail = _cursor.getString(_cursorIndexOfDeliveryAbnormalDetail);
        }
        final String _tmpBadCustomerTag;
        if (_cursor.isNull(_cursorIndexOfBadCustomerTag)) {
          _tmpBadCustomerTag = null;
        } else {
          _tmpBadCustomerTag = _cursor.getString(_cursorIndexOfBadCustomerTag);
        }
        _result.setBadCustomerTag(_tmpBadCustomerTag);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsTransfer)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsTransfer);
        }
        _result.isTransfer = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsAddressAbnormal)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsAddressAbnormal);
        }
        _result.isAddressAbnormal = _tmp_4 == null ? null : _tmp_4 != 0;
        if (_cursor.isNull(_cursorIndexOfDisplaySeq)) {
          _result.displaySeq = null;
        } else {
          _result.displaySeq = _cursor.getLong(_cursorIndexOfDisplaySeq);
        }
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfHistoryTask)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfHistoryTask);
        }
        _result.historyTask = _tmp_5 == null ? null : _tmp_5 != 0;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _result.modifyTime = null;
        } else {
          _result.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        }
        if (_cursor.isNull(_cursorIndexOfLabelList)) {
          _result.labelList = null;
        } else {
          _result.labelList = _cursor.getString(_cursorIndexOfLabelList);
        }
        if (_cursor.isNull(_cursorIndexOfTaskSubType)) {
          _result.taskSubType = null;
        } else {
          _result.taskSubType = _cursor.getString(_cursorIndexOfTaskSubType);
        }
        if (_cursor.isNull(_cursorIndexOfParcelNum)) {
          _result.parcelNum = null;
        } else {
          _result.parcelNum = _cursor.getInt(_cursorIndexOfParcelNum);
        }
        if (_cursor.isNull(_cursorIndexOfBigBagCode)) {
          _result.bigBagCode = null;
        } else {
          _result.bigBagCode = _cursor.getString(_cursorIndexOfBigBagCode);
        }
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAddressChanged)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfAddressChanged);
        }
        _result.addressChanged = _tmp_6 == null ? null : _tmp_6 != 0;
        if (_cursor.isNull(_cursorIndexOfGotParcelTime)) {
          _result.gotParcelTime = null;
        } else {
          _result.gotParcelTime = _cursor.getLong(_cursorIndexOfGotParcelTime);
        }
        final Long _tmpLastReportStatusTime;
        if (_cursor.isNull(_cursorIndexOfLastReportStatusTime)) {
          _tmpLastReportStatusTime = null;
        } else {
          _tmpLastReportStatusTime = _cursor.getLong(_cursorIndexOfLastReportStatusTime);
        }
        _result.setLastReportStatusTime(_tmpLastReportStatusTime);
        final String _tmpAddressFeedback;
        if (_cursor.isNull(_cursorIndexOfAddressFeedback)) {
          _tmpAddressFeedback = null;
        } else {
          _tmpAddressFeedback = _cursor.getString(_cursorIndexOfAddressFeedback);
        }
        _result.setAddressFeedback(_tmpAddressFeedback);
        final String _tmpToAddressType;
        if (_cursor.isNull(_cursorIndexOfToAddressType)) {
          _tmpToAddressType = null;
        } else {
          _tmpToAddressType = _cursor.getString(_cursorIndexOfToAddressType);
        }
        _result.setToAddressType(_tmpToAddressType);
        final String _tmpExpectedDeliveryTime;
        if (_cursor.isNull(_cursorIndexOfExpectedDeliveryTime)) {
          _tmpExpectedDeliveryTime = null;
        } else {
          _tmpExpectedDeliveryTime = _cursor.getString(_cursorIndexOfExpectedDeliveryTime);
        }
        _result.setExpectedDeliveryTime(_tmpExpectedDeliveryTime);
        final String _tmpToAddressByCourierType;
        if (_cursor.isNull(_cursorIndexOfToAddressByCourierType)) {
          _tmpToAddressByCourierType = null;
        } else {
          _tmpToAddressByCourierType = _cursor.getString(_cursorIndexOfToAddressByCourierType);
        }
        _result.setToAddressByCourierType(_tmpToAddressByCourierType);
        final String _tmpServerFeature;
        if (_cursor.isNull(_cursorIndexOfServerFeature)) {
          _tmpServerFeature = null;
        } else {
          _tmpServerFeature = _cursor.getString(_cursorIndexOfServerFeature);
        }
        _result.setServerFeature(_tmpServerFeature);
        final String _tmpClientFeature;
        if (_cursor.isNull(_cursorIndexOfClientFeature)) {
          _tmpClientFeature = null;
        } else {
          _tmpClientFeature = _cursor.getString(_cursorIndexOfClientFeature);
        }
        _result.setClientFeature(_tmpClientFeature);
        final String _tmpFeatureForReport;
        if (_cursor.isNull(_cursorIndexOfFeatureForReport)) {
          _tmpFeatureForReport = null;
        } else {
          _tmpFeatureForReport = _cursor.getString(_cursorIndexOfFeatureForReport);
        }
        _result.setFeatureForReport(_tmpFeatureForReport);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getTaskCodeList(final String empId) {
    final String _sql = "SELECT DISTINCT task_code FROM task WHERE courier_emp_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (empId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, empId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TaskDo> getByCourierIdAndStatus(final String courierId,
      final List<String> statusList) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM task WHERE courier_emp_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND status IN (");
    final int _inputSize = statusList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (courierId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courierId);
    }
    _argIndex = 2;
    for (String _item : statusList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaskCode = CursorUtil.getColumnIndexOrThrow(_cursor, "task_code");
      final int _cursorIndexOfStopCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_code");
      final int _cursorIndexOfRouteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "route_code");
      final int _cursorIndexOfTrackingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_number");
      final int _cursorIndexOfToLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_longitude");
      final int _cursorIndexOfToLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_latitude");
      final int _cursorIndexOfDeliveryLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_longitude");
      final int _cursorIndexOfDeliveryLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_latitude");
      final int _cursorIndexOfSignerType = CursorUtil.getColumnIndexOrThrow(_cursor, "signer_type");
      final int _cursorIndexOfSignerDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "signe_detail");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStopSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_seq");
      final int _cursorIndexOfDefaultStopSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "default_stop_seq");
      final int _cursorIndexOfCourierEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_emp_id");
      final int _cursorIndexOfIsPodSyn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pod_syn");
      final int _cursorIndexOfIsStatusSyn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_status_syn");
      final int _cursorIndexOfPodLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_local_path");
      final int _cursorIndexOfPodRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_remote_path");
      final int _cursorIndexOfCallTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "call_times");
      final int _cursorIndexOfLastCallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_call_time");
      final int _cursorIndexOfDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time");
      final int _cursorIndexOfDeliveryTimeCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time_calibration");
      final int _cursorIndexOfDeliveryAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_type");
      final int _cursorIndexOfDeliveryAbnormalTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_type_desc");
      final int _cursorIndexOfWaveCode = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_code");
      final int _cursorIndexOfOrderCode = CursorUtil.getColumnIndexOrThrow(_cursor, "order_code");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
      final int _cursorIndexOfSopType = CursorUtil.getColumnIndexOrThrow(_cursor, "sop_type");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
      final int _cursorIndexOfReceiverIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id_type");
      final int _cursorIndexOfDeliveryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_position");
      final int _cursorIndexOfIsFakeDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fake_delivery");
      final int _cursorIndexOfToContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_name");
      final int _cursorIndexOfToContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_phone");
      final int _cursorIndexOfToContactMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_mobile");
      final int _cursorIndexOfOrderRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "order_remark");
      final int _cursorIndexOfToCity = CursorUtil.getColumnIndexOrThrow(_cursor, "to_city");
      final int _cursorIndexOfToZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "to_zip_code");
      final int _cursorIndexOfToDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_detail_address");
      final int _cursorIndexOfToOriginalDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_original_detail_address");
      final int _cursorIndexOfToOriginalZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "to_original_zip_code");
      final int _cursorIndexOfTaskTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "task_times");
      final int _cursorIndexOfBagSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "bag_seq");
      final int _cursorIndexOfRouteSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "route_seq");
      final int _cursorIndexOfDeliveryAbnormalDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_detail");
      final int _cursorIndexOfBadCustomerTag = CursorUtil.getColumnIndexOrThrow(_cursor, "bad_customer_tag");
      final int _cursorIndexOfIsTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_transfer");
      final int _cursorIndexOfIsAddressAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_address_abnormal");
      final int _cursorIndexOfDisplaySeq = CursorUtil.getColumnIndexOrThrow(_cursor, "display_seq");
      final int _cursorIndexOfHistoryTask = CursorUtil.getColumnIndexOrThrow(_cursor, "history_task");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfLabelList = CursorUtil.getColumnIndexOrThrow(_cursor, "label_list");
      final int _cursorIndexOfTaskSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "task_sub_type");
      final int _cursorIndexOfParcelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "parcel_num");
      final int _cursorIndexOfBigBagCode = CursorUtil.getColumnIndexOrThrow(_cursor, "big_bag_code");
      final int _cursorIndexOfAddressChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "address_changed");
      final int _cursorIndexOfGotParcelTime = CursorUtil.getColumnIndexOrThrow(_cursor, "got_parcel_time");
      final int _cursorIndexOfLastReportStatusTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_report_status_time");
      final int _cursorIndexOfAddressFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "address_feedback");
      final int _cursorIndexOfToAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address_type");
      final int _cursorIndexOfExpectedDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expected_delivery_time");
      final int _cursorIndexOfToAddressByCourierType = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address_by_courier_type");
      final int _cursorIndexOfServerFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "server_feature");
      final int _cursorIndexOfClientFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "client_feature");
      final int _cursorIndexOfFeatureForReport = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_for_report");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final List<TaskDo> _result = new ArrayList<TaskDo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskDo _item_1;
        _item_1 = new TaskDo();
        final String _tmpTaskCode;
        if (_cursor.isNull(_cursorIndexOfTaskCode)) {
          _tmpTaskCode = null;
        } else {
          _tmpTaskCode = _cursor.getString(_cursorIndexOfTaskCode);
        }
        _item_1.setTaskCode(_tmpTaskCode);
        final String _tmpStopCode;
        if (_cursor.isNull(_cursorIndexOfStopCode)) {
          _tmpStopCode = null;
        } else {
          _tmpStopCode = _cursor.getString(_cursorIndexOfStopCode);
        }
        _item_1.setStopCode(_tmpStopCode);
        final String _tmpRouteCode;
        if (_cursor.isNull(_cursorIndexOfRouteCode)) {
          _tmpRouteCode = null;
        } else {
          _tmpRouteCode = _cursor.getString(_cursorIndexOfRouteCode);
        }
        _item_1.setRouteCode(_tmpRouteCode);
        final String _tmpTrackingNumber;
        if (_cursor.isNull(_cursorIndexOfTrackingNumber)) {
          _tmpTrackingNumber = null;
        } else {
          _tmpTrackingNumber = _cursor.getString(_cursorIndexOfTrackingNumber);
        }
        _item_1.setTrackingNumber(_tmpTrackingNumber);
        final String _tmpToLongitude;
        if (_cursor.isNull(_cursorIndexOfToLongitude)) {
          _tmpToLongitude = null;
        } else {
          _tmpToLongitude = _cursor.getString(_cursorIndexOfToLongitude);
        }
        _item_1.setToLongitude(_tmpToLongitude);
        final String _tmpToLatitude;
        if (_cursor.isNull(_cursorIndexOfToLatitude)) {
          _tmpToLatitude = null;
        } else {
          _tmpToLatitude = _cursor.getString(_cursorIndexOfToLatitude);
        }
        _item_1.setToLatitude(_tmpToLatitude);
        final String _tmpDeliveryLongitude;
        if (_cursor.isNull(_cursorIndexOfDeliveryLongitude)) {
          _tmpDeliveryLongitude = null;
        } else {
          _tmpDeliveryLongitude = _cursor.getString(_cursorIndexOfDeliveryLongitude);
        }
        _item_1.setDeliveryLongitude(_tmpDeliveryLongitude);
        final String _tmpDeliveryLatitude;
        if (_cursor.isNull(_cursorIndexOfDeliveryLatitude)) {
          _tmpDeliveryLatitude = null;
        } else {
          _tmpDeliveryLatitude = _cursor.getString(_cursorIndexOfDeliveryLatitude);
        }
        _item_1.setDeliveryLatitude(_tmpDeliveryLatitude);
        final String _tmpSignerType;
        if (_cursor.isNull(_cursorIndexOfSignerType)) {
          _tmpSignerType = null;
        } else {
          _tmpSignerType = _cursor.getString(_cursorIndexOfSignerType);
        }
        _item_1.setSignerType(_tmpSignerType);
        final String _tmpSignerDetail;
        if (_cursor.isNull(_cursorIndexOfSignerDetail)) {
          _tmpSignerDetail = null;
        } else {
          _tmpSignerDetail = _cursor.getString(_cursorIndexOfSignerDetail);
        }
        _item_1.setSignerDetail(_tmpSignerDetail);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item_1.setStatus(_tmpStatus);
        final Long _tmpStopSeq;
        if (_cursor.isNull(_cursorIndexOfStopSeq)) {
          _tmpStopSeq = null;
        } else {
          _tmpStopSeq = _cursor.getLong(_cursorIndexOfStopSeq);
        }
        _item_1.setStopSeq(_tmpStopSeq);
        final Integer _tmpDefaultStopSeq;
        if (_cursor.isNull(_cursorIndexOfDefaultStopSeq)) {
          _tmpDefaultStopSeq = null;
        } else {
          _tmpDefaultStopSeq = _cursor.getInt(_cursorIndexOfDefaultStopSeq);
        }
        _item_1.setDefaultStopSeq(_tmpDefaultStopSeq);
        if (_cursor.isNull(_cursorIndexOfCourierEmpId)) {
          _item_1.courierEmpId = null;
        } else {
          _item_1.courierEmpId = _cursor.getString(_cursorIndexOfCourierEmpId);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPodSyn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPodSyn);
        }
        _item_1.isPodSyn = _tmp == null ? null : _tmp != 0;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsStatusSyn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsStatusSyn);
        }
        _item_1.isStatusSyn = _tmp_1 == null ? null : _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfPodLocalPath)) {
          _item_1.podLocalPath = null;
        } else {
          _item_1.podLocalPath = _cursor.getString(_cursorIndexOfPodLocalPath);
        }
        if (_cursor.isNull(_cursorIndexOfPodRemotePath)) {
          _item_1.podRemotePath = null;
        } else {
          _item_1.podRemotePath = _cursor.getString(_cursorIndexOfPodRemotePath);
        }
        final Integer _tmpCallTimes;
        if (_cursor.isNull(_cursorIndexOfCallTimes)) {
          _tmpCallTimes = null;
        } else {
          _tmpCallTimes = _cursor.getInt(_cursorIndexOfCallTimes);
        }
        _item_1.setCallTimes(_tmpCallTimes);
        final Long _tmpLastCallTime;
        if (_cursor.isNull(_cursorIndexOfLastCallTime)) {
          _tmpLastCallTime = null;
        } else {
          _tmpLastCallTime = _cursor.getLong(_cursorIndexOfLastCallTime);
        }
        _item_1.setLastCallTime(_tmpLastCallTime);
        if (_cursor.isNull(_cursorIndexOfDeliveryTime)) {
          _item_1.deliveryTime = null;
        } else {
          _item_1.deliveryTime = _cursor.getLong(_cursorIndexOfDeliveryTime);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryTimeCalibration)) {
          _item_1.deliveryTimeCalibration = null;
        } else {
          _item_1.deliveryTimeCalibration = _cursor.getString(_cursorIndexOfDeliveryTimeCalibration);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalType)) {
          _item_1.deliveryAbnormalType = null;
        } else {
          _item_1.deliveryAbnormalType = _cursor.getString(_cursorIndexOfDeliveryAbnormalType);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalTypeDesc)) {
          _item_1.deliveryAbnormalTypeDesc = null;
        } else {
          _item_1.deliveryAbnormalTypeDesc = _cursor.getString(_cursorIndexOfDeliveryAbnormalTypeDesc);
        }
        final String _tmpWaveCode;
        if (_cursor.isNull(_cursorIndexOfWaveCode)) {
          _tmpWaveCode = null;
        } else {
          _tmpWaveCode = _cursor.getString(_cursorIndexOfWaveCode);
        }
        _item_1.setWaveCode(_tmpWaveCode);
        final String _tmpOrderCode;
        if (_cursor.isNull(_cursorIndexOfOrderCode)) {
          _tmpOrderCode = null;
        } else {
          _tmpOrderCode = _cursor.getString(_cursorIndexOfOrderCode);
        }
        _item_1.setOrderCode(_tmpOrderCode);
        final String _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
        }
        _item_1.setOrderType(_tmpOrderType);
        final String _tmpSopType;
        if (_cursor.isNull(_cursorIndexOfSopType)) {
          _tmpSopType = null;
        } else {
          _tmpSopType = _cursor.getString(_cursorIndexOfSopType);
        }
        _item_1.setSopType(_tmpSopType);
        final String _tmpReceiverId;
        if (_cursor.isNull(_cursorIndexOfReceiverId)) {
          _tmpReceiverId = null;
        } else {
          _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        }
        _item_1.setReceiverId(_tmpReceiverId);
        if (_cursor.isNull(_cursorIndexOfReceiverName)) {
          _item_1.receiverName = null;
        } else {
          _item_1.receiverName = _cursor.getString(_cursorIndexOfReceiverName);
        }
        final String _tmpReceiverIdType;
        if (_cursor.isNull(_cursorIndexOfReceiverIdType)) {
          _tmpReceiverIdType = null;
        } else {
          _tmpReceiverIdType = _cursor.getString(_cursorIndexOfReceiverIdType);
        }
        _item_1.setReceiverIdType(_tmpReceiverIdType);
        if (_cursor.isNull(_cursorIndexOfDeliveryPosition)) {
          _item_1.deliveryPosition = null;
        } else {
          _item_1.deliveryPosition = _cursor.getString(_cursorIndexOfDeliveryPosition);
        }
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsFakeDelivery)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsFakeDelivery);
        }
        _item_1.isFakeDelivery = _tmp_2 == null ? null : _tmp_2 != 0;
        final String _tmpToContactName;
        if (_cursor.isNull(_cursorIndexOfToContactName)) {
          _tmpToContactName = null;
        } else {
          _tmpToContactName = _cursor.getString(_cursorIndexOfToContactName);
        }
        _item_1.setToContactName(_tmpToContactName);
        final String _tmpToContactPhone;
        if (_cursor.isNull(_cursorIndexOfToContactPhone)) {
          _tmpToContactPhone = null;
        } else {
          _tmpToContactPhone = _cursor.getString(_cursorIndexOfToContactPhone);
        }
        _item_1.setToContactPhone(_tmpToContactPhone);
        final String _tmpToContactMobile;
        if (_cursor.isNull(_cursorIndexOfToContactMobile)) {
          _tmpToContactMobile = null;
        } else {
          _tmpToContactMobile = _cursor.getString(_cursorIndexOfToContactMobile);
        }
        _item_1.setToContactMobile(_tmpToContactMobile);
        final String _tmpOrderRemark;
        if (_cursor.isNull(_cursorIndexOfOrderRemark)) {
          _tmpOrderRemark = null;
        } else {
          _tmpOrderRemark = _cursor.getString(_cursorIndexOfOrderRemark);
        }
        _item_1.setOrderRemark(_tmpOrderRemark);
        final String _tmpToCity;
        if (_cursor.isNull(_cursorIndexOfToCity)) {
          _tmpToCity = null;
        } else {
          _tmpToCity = _cursor.getString(_cursorIndexOfToCity);
        }
        _item_1.setToCity(_tmpToCity);
        final String _tmpToZipCode;
        if (_cursor.isNull(_cursorIndexOfToZipCode)) {
          _tmpToZipCode = null;
        } else {
          _tmpToZipCode = _cursor.getString(_cursorIndexOfToZipCode);
        }
        _item_1.setToZipCode(_tmpToZipCode);
        final String _tmpToDetailAddress;
        if (_cursor.isNull(_cursorIndexOfToDetailAddress)) {
          _tmpToDetailAddress = null;
        } else {
          _tmpToDetailAddress = _cursor.getString(_cursorIndexOfToDetailAddress);
        }
        _item_1.setToDetailAddress(_tmpToDetailAddress);
        final String _tmpToOriginalDetailAddress;
        if (_cursor.isNull(_cursorIndexOfToOriginalDetailAddress)) {
          _tmpToOriginalDetailAddress = null;
        } else {
          _tmpToOriginalDetailAddress = _cursor.getString(_cursorIndexOfToOriginalDetailAddress);
        }
        _item_1.setToOriginalDetailAddress(_tmpToOriginalDetailAddress);
        final String _tmpToOriginalZipCode;
        if (_cursor.isNull(_cursorIndexOfToOriginalZipCode)) {
          _tmpToOriginalZipCode = null;
        } else {
          _tmpToOriginalZipCode = _cursor.getString(_cursorIndexOfToOriginalZipCode);
        }
        _item_1.setToOriginalZipCode(_tmpToOriginalZipCode);
        final Integer _tmpTaskTimes;
        if (_cursor.isNull(_cursorIndexOfTaskTimes)) {
          _tmpTaskTimes = null;
        } else {
          _tmpTaskTimes = _cursor.getInt(_cursorIndexOfTaskTimes);
        }
        _item_1.setTaskTimes(_tmpTaskTimes);
        final Integer _tmpBagSeq;
        if (_cursor.isNull(_cursorIndexOfBagSeq)) {
          _tmpBagSeq = null;
        } else {
          _tmpBagSeq = _cursor.getInt(_cursorIndexOfBagSeq);
        }
        _item_1.setBagSeq(_tmpBagSeq);
        if (_cursor.isNull(_cursorIndexOfRouteSeq)) {
          _item_1.routeSeq = null;
        } else {
          _item_1.routeSeq = _cursor.getInt(_cursorIndexOfRouteSeq);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalDetail)) {
          _item_1.deliveryAbnormalDetail = null;
        } else {
          _item_1.deliveryAbnormalDetail = _cursor.getString(_cursorIndexOfDeliveryAbnormalDetail);
        }
        final String _tmpBadCustomerTag;
        if (_cursor.isNull(_cursorIndexOfBadCustomerTag)) {
          _tmpBadCustomerTag = null;
        } else {
          _tmpBadCustomerTag = _cursor.getString(_cursorIndexOfBadCustomerTag);
        }
        _item_1.setBadCustomerTag(_tmpBadCustomerTag);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsTransfer)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsTransfer);
        }
        _item_1.isTransfer = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsAddressAbnormal)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsAddressAbnormal);
        }
        _item_1.isAddressAbnormal = _tmp_4 == null ? null : _tmp_4 != 0;
        if (_cursor.isNull(_cursorIndexOfDisplaySeq)) {
          _item_1.displaySeq = null;
        } else {
          _item_1.displaySeq = _cursor.getLong(_cursorIndexOfDisplaySeq);
        }
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfHistoryTask)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfHistoryTask);
        }
        _item_1.historyTask = _tmp_5 == null ? null : _tmp_5 != 0;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _item_1.modifyTime = null;
        } else {
          _item_1.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        }
        if (_cursor.isNull(_cursorIndexOfLabelList)) {
          _item_1.labelList = null;
        } else {
          _item_1.labelList = _cursor.getString(_cursorIndexOfLabelList);
        }
        if (_cursor.isNull(_cursorIndexOfTaskSubType)) {
          _item_1.taskSubType = null;
        } else {
          _item_1.taskSubType = _cursor.getString(_cursorIndexOfTaskSubType);
        }
        if (_cursor.isNull(_cursorIndexOfParcelNum)) {
          _item_1.parcelNum = null;
        } else {
          _item_1.parcelNum = _cursor.getInt(_cursorIndexOfParcelNum);
        }
        if (_cursor.isNull(_cursorIndexOfBigBagCode)) {
          _item_1.bigBagCode = null;
        } else {
          _item_1.bigBagCode = _cursor.getString(_cursorIndexOfBigBagCode);
        }
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAddressChanged)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfAddressChanged);
        }
        _item_1.addressChanged = _tmp_6 == null ? null : _tmp_6 != 0;
        if (_cursor.isNull(_cursorIndexOfGotParcelTime)) {
          _item_1.gotParcelTime = null;
        } else {
          _item_1.gotParcelTime = _cursor.getLong(_cursorIndexOfGotParcelTime);
        }
        final Long _tmpLastReportStatusTime;
        if (_cursor.isNull(_cursorIndexOfLastReportStatusTime)) {
          _tmpLastReportStatusTime = null;
        } else {
          _tmpLastReportStatusTime = _cursor.getLong(_cursorIndexOfLastReportStatusTime);
        }
        _item_1.setLastReportStatusTime(_tmpLastReportStatusTime);
        final String _tmpAddressFeedback;
        if (_cursor.isNull(_cursorIndexOfAddressFeedback)) {
          _tmpAddressFeedback = null;
        } else {
          _tmpAddressFeedback = _cursor.getString(_cursorIndexOfAddressFeedback);
        }
        _item_1.setAddressFeedback(_tmpAddressFeedback);
        final String _tmpToAddressType;
        if (_cursor.isNull(_cursorIndexOfToAddressType)) {
          _tmpToAddressType = null;
        } else {
          _tmpToAddressType = _cursor.getString(_cursorIndexOfToAddressType);
        }
        _item_1.setToAddressType(_tmpToAddressType);
        final String _tmpExpectedDeliveryTime;
        if (_cursor.isNull(_cursorIndexOfExpectedDeliveryTime)) {
          _tmpExpectedDeliveryTime = null;
        } else {
          _tmpExpectedDeliveryTime = _cursor.getString(_cursorIndexOfExpectedDeliveryTime);
        }
        _item_1.setExpectedDeliveryTime(_tmpExpectedDeliveryTime);
        final String _tmpToAddressByCourierType;
        if (_cursor.isNull(_cursorIndexOfToAddressByCourierType)) {
          _tmpToAddressByCourierType = null;
        } else {
          _tmpToAddressByCourierType = _cursor.getString(_cursorIndexOfToAddressByCourierType);
        }
        _item_1.setToAddressByCourierType(_tmpToAddressByCourierType);
        final String _tmpServerFeature;
        if (_cursor.isNull(_cursorIndexOfServerFeature)) {
          _tmpServerFeature = null;
        } else {
          _tmpServerFeature = _cursor.getString(_cursorIndexOfServerFeature);
        }
        _item_1.setServerFeature(_tmpServerFeature);
        final String _tmpClientFeature;
        if (_cursor.isNull(_cursorIndexOfClientFeature)) {
          _tmpClientFeature = null;
        } else {
          _tmpClientFeature = _cursor.getString(_cursorIndexOfClientFeature);
        }
        _item_1.setClientFeature(_tmpClientFeature);
        final String _tmpFeatureForReport;
        if (_cursor.isNull(_cursorIndexOfFeatureForReport)) {
          _tmpFeatureForReport = null;
        } else {
          _tmpFeatureForReport = _cursor.getString(_cursorIndexOfFeatureForReport);
        }
        _item_1.setFeatureForReport(_tmpFeatureForReport);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item_1.setVersion(_tmpVersion);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TaskDo> getByCourierIdAndStatusAndOrderType(final String courierId,
      final List<String> statusList, final String orderType) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM task WHERE courier_emp_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND status IN (");
    final int _inputSize = statusList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND order_type=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (courierId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courierId);
    }
    _argIndex = 2;
    for (String _item : statusList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 2 + _inputSize;
    if (orderType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaskCode = CursorUtil.getColumnIndexOrThrow(_cursor, "task_code");
      final int _cursorIndexOfStopCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_code");
      final int _cursorIndexOfRouteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "route_code");
      final int _cursorIndexOfTrackingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_number");
      final int _cursorIndexOfToLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_longitude");
      final int _cursorIndexOfToLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_latitude");
      final int _cursorIndexOfDeliveryLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_longitude");
      final int _cursorIndexOfDeliveryLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_latitude");
      final int _cursorIndexOfSignerType = CursorUtil.getColumnIndexOrThrow(_cursor, "signer_type");
      final int _cursorIndexOfSignerDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "signe_detail");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStopSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_seq");
      final int _cursorIndexOfDefaultStopSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "default_stop_seq");
      final int _cursorIndexOfCourierEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_emp_id");
      final int _cursorIndexOfIsPodSyn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pod_syn");
      final int _cursorIndexOfIsStatusSyn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_status_syn");
      final int _cursorIndexOfPodLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_local_path");
      final int _cursorIndexOfPodRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_remote_path");
      final int _cursorIndexOfCallTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "call_times");
      final int _cursorIndexOfLastCallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_call_time");
      final int _cursorIndexOfDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time");
      final int _cursorIndexOfDeliveryTimeCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time_calibration");
      final int _cursorIndexOfDeliveryAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_type");
      final int _cursorIndexOfDeliveryAbnormalTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_type_desc");
      final int _cursorIndexOfWaveCode = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_code");
      final int _cursorIndexOfOrderCode = CursorUtil.getColumnIndexOrThrow(_cursor, "order_code");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
      final int _cursorIndexOfSopType = CursorUtil.getColumnIndexOrThrow(_cursor, "sop_type");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
      final int _cursorIndexOfReceiverIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id_type");
      final int _cursorIndexOfDeliveryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_position");
      final int _cursorIndexOfIsFakeDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fake_delivery");
      final int _cursorIndexOfToContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_name");
      final int _cursorIndexOfToContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_phone");
      final int _cursorIndexOfToContactMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_mobile");
      final int _cursorIndexOfOrderRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "order_remark");
      final int _cursorIndexOfToCity = CursorUtil.getColumnIndexOrThrow(_cursor, "to_city");
      final int _cursorIndexOfToZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "to_zip_code");
      final int _cursorIndexOfToDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_detail_address");
      final int _cursorIndexOfToOriginalDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_original_detail_address");
      final int _cursorIndexOfToOriginalZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "to_original_zip_code");
      final int _cursorIndexOfTaskTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "task_times");
      final int _cursorIndexOfBagSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "bag_seq");
      final int _cursorIndexOfRouteSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "route_seq");
      final int _cursorIndexOfDeliveryAbnormalDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_detail");
      final int _cursorIndexOfBadCustomerTag = CursorUtil.getColumnIndexOrThrow(_cursor, "bad_customer_tag");
      final int _cursorIndexOfIsTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_transfer");
      final int _cursorIndexOfIsAddressAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_address_abnormal");
      final int _cursorIndexOfDisplaySeq = CursorUtil.getColumnIndexOrThrow(_cursor, "display_seq");
      final int _cursorIndexOfHistoryTask = CursorUtil.getColumnIndexOrThrow(_cursor, "history_task");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfLabelList = CursorUtil.getColumnIndexOrThrow(_cursor, "label_list");
      final int _cursorIndexOfTaskSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "task_sub_type");
      final int _cursorIndexOfParcelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "parcel_num");
      final int _cursorIndexOfBigBagCode = CursorUtil.getColumnIndexOrThrow(_cursor, "big_bag_code");
      final int _cursorIndexOfAddressChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "address_changed");
      final int _cursorIndexOfGotParcelTime = CursorUtil.getColumnIndexOrThrow(_cursor, "got_parcel_time");
      final int _cursorIndexOfLastReportStatusTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_report_status_time");
      final int _cursorIndexOfAddressFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "address_feedback");
      final int _cursorIndexOfToAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address_type");
      final int _cursorIndexOfExpectedDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expected_delivery_time");
      final int _cursorIndexOfToAddressByCourierType = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address_by_courier_type");
      final int _cursorIndexOfServerFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "server_feature");
      final int _cursorIndexOfClientFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "client_feature");
      final int _cursorIndexOfFeatureForReport = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_for_report");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final List<TaskDo> _result = new ArrayList<TaskDo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskDo _item_1;
        _item_1 = new TaskDo();
        final String _tmpTaskCode;
        if (_cursor.isNull(_cursorIndexOfTaskCode)) {
          _tmpTaskCode = null;
        } else {
          _tmpTaskCode = _cursor.getString(_cursorIndexOfTaskCode);
        }
        _item_1.setTaskCode(_tmpTaskCode);
        final String _tmpStopCode;
        if (_cursor.isNull(_cursorIndexOfStopCode)) {
          _tmpStopCode = null;
        } else {
          _tmpStopCode = _cursor.getString(_cursorIndexOfStopCode);
        }
        _item_1.setStopCode(_tmpStopCode);
        final String _tmpRouteCode;
        if (_cursor.isNull(_cursorIndexOfRouteCode)) {
          _tmpRouteCode = null;
        } else {
          _tmpRouteCode = _cursor.getString(_cursorIndexOfRouteCode);
        }
        _item_1.setRouteCode(_tmpRouteCode);
        final String _tmpTrackingNumber;
        if (_cursor.isNull(_cursorIndexOfTrackingNumber)) {
          _tmpTrackingNumber = null;
        } else {
          _tmpTrackingNumber = _cursor.getString(_cursorIndexOfTrackingNumber);
        }
        _item_1.setTrackingNumber(_tmpTrackingNumber);
        final String _tmpToLongitude;
        if (_cursor.isNull(_cursorIndexOfToLongitude)) {
          _tmpToLongitude = null;
        } else {
          _tmpToLongitude = _cursor.getString(_cursorIndexOfToLongitude);
        }
        _item_1.setToLongitude(_tmpToLongitude);
        final String _tmpToLatitude;
        if (_cursor.isNull(_cursorIndexOfToLatitude)) {
          _tmpToLatitude = null;
        } else {
          _tmpToLatitude = _cursor.getString(_cursorIndexOfToLatitude);
        }
        _item_1.setToLatitude(_tmpToLatitude);
        final String _tmpDeliveryLongitude;
        if (_cursor.isNull(_cursorIndexOfDeliveryLongitude)) {
          _tmpDeliveryLongitude = null;
        } else {
          _tmpDeliveryLongitude = _cursor.getString(_cursorIndexOfDeliveryLongitude);
        }
        _item_1.setDeliveryLongitude(_tmpDeliveryLongitude);
        final String _tmpDeliveryLatitude;
        if (_cursor.isNull(_cursorIndexOfDeliveryLatitude)) {
          _tmpDeliveryLatitude = null;
        } else {
          _tmpDeliveryLatitude = _cursor.getString(_cursorIndexOfDeliveryLatitude);
        }
        _item_1.setDeliveryLatitude(_tmpDeliveryLatitude);
        final String _tmpSignerType;
        if (_cursor.isNull(_cursorIndexOfSignerType)) {
          _tmpSignerType = null;
        } else {
          _tmpSignerType = _cursor.getString(_cursorIndexOfSignerType);
        }
        _item_1.setSignerType(_tmpSignerType);
        final String _tmpSignerDetail;
        if (_cursor.isNull(_cursorIndexOfSignerDetail)) {
          _tmpSignerDetail = null;
        } else {
          _tmpSignerDetail = _cursor.getString(_cursorIndexOfSignerDetail);
        }
        _item_1.setSignerDetail(_tmpSignerDetail);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item_1.setStatus(_tmpStatus);
        final Long _tmpStopSeq;
        if (_cursor.isNull(_cursorIndexOfStopSeq)) {
          _tmpStopSeq = null;
        } else {
          _tmpStopSeq = _cursor.getLong(_cursorIndexOfStopSeq);
        }
        _item_1.setStopSeq(_tmpStopSeq);
        final Integer _tmpDefaultStopSeq;
        if (_cursor.isNull(_cursorIndexOfDefaultStopSeq)) {
          _tmpDefaultStopSeq = null;
        } else {
          _tmpDefaultStopSeq = _cursor.getInt(_cursorIndexOfDefaultStopSeq);
        }
        _item_1.setDefaultStopSeq(_tmpDefaultStopSeq);
        if (_cursor.isNull(_cursorIndexOfCourierEmpId)) {
          _item_1.courierEmpId = null;
        } else {
          _item_1.courierEmpId = _cursor.getString(_cursorIndexOfCourierEmpId);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPodSyn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPodSyn);
        }
        _item_1.isPodSyn = _tmp == null ? null : _tmp != 0;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsStatusSyn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsStatusSyn);
        }
        _item_1.isStatusSyn = _tmp_1 == null ? null : _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfPodLocalPath)) {
          _item_1.podLocalPath = null;
        } else {
          _item_1.podLocalPath = _cursor.getString(_cursorIndexOfPodLocalPath);
        }
        if (_cursor.isNull(_cursorIndexOfPodRemotePath)) {
          _item_1.podRemotePath = null;
        } else {
          _item_1.podRemotePath = _cursor.getString(_cursorIndexOfPodRemotePath);
        }
        final Integer _tmpCallTimes;
        if (_cursor.isNull(_cursorIndexOfCallTimes)) {
          _tmpCallTimes = null;
        } else {
          _tmpCallTimes = _cursor.getInt(_cursorIndexOfCallTimes);
        }
        _item_1.setCallTimes(_tmpCallTimes);
        final Long _tmpLastCallTime;
        if (_cursor.isNull(_cursorIndexOfLastCallTime)) {
          _tmpLastCallTime = null;
        } else {
          _tmpLastCallTime = _cursor.getLong(_cursorIndexOfLastCallTime);
        }
        _item_1.setLastCallTime(_tmpLastCallTime);
        if (_cursor.isNull(_cursorIndexOfDeliveryTime)) {
          _item_1.deliveryTime = null;
        } else {
          _item_1.deliveryTime = _cursor.getLong(_cursorIndexOfDeliveryTime);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryTimeCalibration)) {
          _item_1.deliveryTimeCalibration = null;
        } else {
          _item_1.deliveryTimeCalibration = _cursor.getString(_cursorIndexOfDeliveryTimeCalibration);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalType)) {
          _item_1.deliveryAbnormalType = null;
        } else {
          _item_1.deliveryAbnormalType = _cursor.getString(_cursorIndexOfDeliveryAbnormalType);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalTypeDesc)) {
          _item_1.deliveryAbnormalTypeDesc = null;
        } else {
          _item_1.deliveryAbnormalTypeDesc = _cursor.getString(_cursorIndexOfDeliveryAbnormalTypeDesc);
        }
        final String _tmpWaveCode;
        if (_cursor.isNull(_cursorIndexOfWaveCode)) {
          _tmpWaveCode = null;
        } else {
          _tmpWaveCode = _cursor.getString(_cursorIndexOfWaveCode);
        }
        _item_1.setWaveCode(_tmpWaveCode);
        final String _tmpOrderCode;
        if (_cursor.isNull(_cursorIndexOfOrderCode)) {
          _tmpOrderCode = null;
        } else {
          _tmpOrderCode = _cursor.getString(_cursorIndexOfOrderCode);
        }
        _item_1.setOrderCode(_tmpOrderCode);
        final String _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
        }
        _item_1.setOrderType(_tmpOrderType);
        final String _tmpSopType;
        if (_cursor.isNull(_cursorIndexOfSopType)) {
          _tmpSopType = null;
        } else {
          _tmpSopType = _cursor.getString(_cursorIndexOfSopType);
        }
        _item_1.setSopType(_tmpSopType);
        final String _tmpReceiverId;
        if (_cursor.isNull(_cursorIndexOfReceiverId)) {
          _tmpReceiverId = null;
        } else {
          _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        }
        _item_1.setReceiverId(_tmpReceiverId);
        if (_cursor.isNull(_cursorIndexOfReceiverName)) {
          _item_1.receiverName = null;
        } else {
          _item_1.receiverName = _cursor.getString(_cursorIndexOfReceiverName);
        }
        final String _tmpReceiverIdType;
        if (_cursor.isNull(_cursorIndexOfReceiverIdType)) {
          _tmpReceiverIdType = null;
        } else {
          _tmpReceiverIdType = _cursor.getString(_cursorIndexOfReceiverIdType);
        }
        _item_1.setReceiverIdType(_tmpReceiverIdType);
        if (_cursor.isNull(_cursorIndexOfDeliveryPosition)) {
          _item_1.deliveryPosition = null;
        } else {
          _item_1.deliveryPosition = _cursor.getString(_cursorIndexOfDeliveryPosition);
        }
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsFakeDelivery)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsFakeDelivery);
        }
        _item_1.isFakeDelivery = _tmp_2 == null ? null : _tmp_2 != 0;
        final String _tmpToContactName;
        if (_cursor.isNull(_cursorIndexOfToContactName)) {
          _tmpToContactName = null;
        } else {
          _tmpToContactName = _cursor.getString(_cursorIndexOfToContactName);
        }
        _item_1.setToContactName(_tmpToContactName);
        final String _tmpToContactPhone;
        if (_cursor.isNull(_cursorIndexOfToContactPhone)) {
          _tmpToContactPhone = null;
        } else {
          _tmpToContactPhone = _cursor.getString(_cursorIndexOfToContactPhone);
        }
        _item_1.setToContactPhone(_tmpToContactPhone);
        final String _tmpToContactMobile;
        if (_cursor.isNull(_cursorIndexOfToContactMobile)) {
          _tmpToContactMobile = null;
        } else {
          _tmpToContactMobile = _cursor.getString(_cursorIndexOfToContactMobile);
        }
        _item_1.setToContactMobile(_tmpToContactMobile);
        final String _tmpOrderRemark;
        if (_cursor.isNull(_cursorIndexOfOrderRemark)) {
          _tmpOrderRemark = null;
        } else {
          _tmpOrderRemark = _cursor.getString(_cursorIndexOfOrderRemark);
        }
        _item_1.setOrderRemark(_tmpOrderRemark);
        final String _tmpToCity;
        if (_cursor.isNull(_cursorIndexOfToCity)) {
          _tmpToCity = null;
        } else {
          _tmpToCity = _cursor.getString(_cursorIndexOfToCity);
        }
        _item_1.setToCity(_tmpToCity);
        final String _tmpToZipCode;
        if (_cursor.isNull(_cursorIndexOfToZipCode)) {
          _tmpToZipCode = null;
        } else {
          _tmpToZipCode = _cursor.getString(_cursorIndexOfToZipCode);
        }
        _item_1.setToZipCode(_tmpToZipCode);
        final String _tmpToDetailAddress;
        if (_cursor.isNull(_cursorIndexOfToDetailAddress)) {
          _tmpToDetailAddress = null;
        } else {
          _tmpToDetailAddress = _cursor.getString(_cursorIndexOfToDetailAddress);
        }
        _item_1.setToDetailAddress(_tmpToDetailAddress);
        final String _tmpToOriginalDetailAddress;
        if (_cursor.isNull(_cursorIndexOfToOriginalDetailAddress)) {
          _tmpToOriginalDetailAddress = null;
        } else {
          _tmpToOriginalDetailAddress = _cursor.getString(_cursorIndexOfToOriginalDetailAddress);
        }
        _item_1.setToOriginalDetailAddress(_tmpToOriginalDetailAddress);
        final String _tmpToOriginalZipCode;
        if (_cursor.isNull(_cursorIndexOfToOriginalZipCode)) {
          _tmpToOriginalZipCode = null;
        } else {
          _tmpToOriginalZipCode = _cursor.getString(_cursorIndexOfToOriginalZipCode);
        }
        _item_1.setToOriginalZipCode(_tmpToOriginalZipCode);
        final Integer _tmpTaskTimes;
        if (_cursor.isNull(_cursorIndexOfTaskTimes)) {
          _tmpTaskTimes = null;
        } else {
          _tmpTaskTimes = _cursor.getInt(_cursorIndexOfTaskTimes);
        }
        _item_1.setTaskTimes(_tmpTaskTimes);
        final Integer _tmpBagSeq;
        if (_cursor.isNull(_cursorIndexOfBagSeq)) {
          _tmpBagSeq = null;
        } else {
          _tmpBagSeq = _cursor.getInt(_cursorIndexOfBagSeq);
        }
        _item_1.setBagSeq(_tmpBagSeq);
        if (_cursor.isNull(_cursorIndexOfRouteSeq)) {
          _item_1.routeSeq = null;
        } else {
          _item_1.routeSeq = _cursor.getInt(_cursorIndexOfRouteSeq);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalDetail)) {
          _item_1.deliveryAbnormalDetail = null;
        } else {
          _item_1.deliveryAbnormalDetail = _cursor.getString(_cursorIndexOfDeliveryAbnormalDetail);
        }
        final String _tmpBadCustomerTag;
        if (_cursor.isNull(_cursorIndexOfBadCustomerTag)) {
          _tmpBadCustomerTag = null;
        } else {
          _tmpBadCustomerTag = _cursor.getString(_cursorIndexOfBadCustomerTag);
        }
        _item_1.setBadCustomerTag(_tmpBadCustomerTag);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsTransfer)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsTransfer);
        }
        _item_1.isTransfer = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsAddressAbnormal)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsAddressAbnormal);
        }
        _item_1.isAddressAbnormal = _tmp_4 == null ? null : _tmp_4 != 0;
        if (_cursor.isNull(_cursorIndexOfDisplaySeq)) {
          _item_1.displaySeq = null;
        } else {
          _item_1.displaySeq = _cursor.getLong(_cursorIndexOfDisplaySeq);
        }
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfHistoryTask)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfHistoryTask);
        }
        _item_1.historyTask = _tmp_5 == null ? null : _tmp_5 != 0;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _item_1.modifyTime = null;
        } else {
          _item_1.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        }
        if (_cursor.isNull(_cursorIndexOfLabelList)) {
          _item_1.labelList = null;
        } else {
          _item_1.labelList = _cursor.getString(_cursorIndexOfLabelList);
        }
        if (_cursor.isNull(_cursorIndexOfTaskSubType)) {
          _item_1.taskSubType = null;
        } else {
          _item_1.taskSubType = _cursor.getString(_cursorIndexOfTaskSubType);
        }
        if (_cursor.isNull(_cursorIndexOfParcelNum)) {
          _item_1.parcelNum = null;
        } else {
          _item_1.parcelNum = _cursor.getInt(_cursorIndexOfParcelNum);
        }
        if (_cursor.isNull(_cursorIndexOfBigBagCode)) {
          _item_1.bigBagCode = null;
        } else {
          _item_1.bigBagCode = _cursor.getString(_cursorIndexOfBigBagCode);
        }
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAddressChanged)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfAddressChanged);
        }
        _item_1.addressChanged = _tmp_6 == null ? null : _tmp_6 != 0;
        if (_cursor.isNull(_cursorIndexOfGotParcelTime)) {
          _item_1.gotParcelTime = null;
        } else {
          _item_1.gotParcelTime = _cursor.getLong(_cursorIndexOfGotParcelTime);
        }
        final Long _tmpLastReportStatusTime;
        if (_cursor.isNull(_cursorIndexOfLastReportStatusTime)) {
          _tmpLastReportStatusTime = null;
        } else {
          _tmpLastReportStatusTime = _cursor.getLong(_cursorIndexOfLastReportStatusTime);
        }
        _item_1.setLastReportStatusTime(_tmpLastReportStatusTime);
        final String _tmpAddressFeedback;
        if (_cursor.isNull(_cursorIndexOfAddressFeedback)) {
          _tmpAddressFeedback = null;
        } else {
          _tmpAddressFeedback = _cursor.getString(_cursorIndexOfAddressFeedback);
        }
        _item_1.setAddressFeedback(_tmpAddressFeedback);
        final String _tmpToAddressType;
        if (_cursor.isNull(_cursorIndexOfToAddressType)) {
          _tmpToAddressType = null;
        } else {
          _tmpToAddressType = _cursor.getString(_cursorIndexOfToAddressType);
        }
        _item_1.setToAddressType(_tmpToAddressType);
        final String _tmpExpectedDeliveryTime;
        if (_cursor.isNull(_cursorIndexOfExpectedDeliveryTime)) {
          _tmpExpectedDeliveryTime = null;
        } else {
          _tmpExpectedDeliveryTime = _cursor.getString(_cursorIndexOfExpectedDeliveryTime);
        }
        _item_1.setExpectedDeliveryTime(_tmpExpectedDeliveryTime);
        final String _tmpToAddressByCourierType;
        if (_cursor.isNull(_cursorIndexOfToAddressByCourierType)) {
          _tmpToAddressByCourierType = null;
        } else {
          _tmpToAddressByCourierType = _cursor.getString(_cursorIndexOfToAddressByCourierType);
        }
        _item_1.setToAddressByCourierType(_tmpToAddressByCourierType);
        final String _tmpServerFeature;
        if (_cursor.isNull(_cursorIndexOfServerFeature)) {
          _tmpServerFeature = null;
        } else {
          _tmpServerFeature = _cursor.getString(_cursorIndexOfServerFeature);
        }
        _item_1.setServerFeature(_tmpServerFeature);
        final String _tmpClientFeature;
        if (_cursor.isNull(_cursorIndexOfClientFeature)) {
          _tmpClientFeature = null;
        } else {
          _tmpClientFeature = _cursor.getString(_cursorIndexOfClientFeature);
        }
        _item_1.setClientFeature(_tmpClientFeature);
        final String _tmpFeatureForReport;
        if (_cursor.isNull(_cursorIndexOfFeatureForReport)) {
          _tmpFeatureForReport = null;
        } else {
          _tmpFeatureForReport = _cursor.getString(_cursorIndexOfFeatureForReport);
        }
        _item_1.setFeatureForReport(_tmpFeatureForReport);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item_1.setVersion(_tmpVersion);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TaskDo> getByCourierIdAndTaskCodes(final String courierId,
      final List<String> taskCodes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM task WHERE courier_emp_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND task_code IN (");
    final int _inputSize = taskCodes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (courierId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courierId);
    }
    _argIndex = 2;
    for (String _item : taskCodes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaskCode = CursorUtil.getColumnIndexOrThrow(_cursor, "task_code");
      final int _cursorIndexOfStopCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_code");
      final int _cursorIndexOfRouteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "route_code");
      final int _cursorIndexOfTrackingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_number");
      final int _cursorIndexOfToLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_longitude");
      final int _cursorIndexOfToLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_latitude");
      final int _cursorIndexOfDeliveryLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_longitude");
      final int _cursorIndexOfDeliveryLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_latitude");
      final int _cursorIndexOfSignerType = CursorUtil.getColumnIndexOrThrow(_cursor, "signer_type");
      final int _cursorIndexOfSignerDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "signe_detail");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStopSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_seq");
      final int _cursorIndexOfDefaultStopSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "default_stop_seq");
      final int _cursorIndexOfCourierEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_emp_id");
      final int _cursorIndexOfIsPodSyn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pod_syn");
      final int _cursorIndexOfIsStatusSyn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_status_syn");
      final int _cursorIndexOfPodLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_local_path");
      final int _cursorIndexOfPodRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_remote_path");
      final int _cursorIndexOfCallTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "call_times");
      final int _cursorIndexOfLastCallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_call_time");
      final int _cursorIndexOfDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time");
      final int _cursorIndexOfDeliveryTimeCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time_calibration");
      final int _cursorIndexOfDeliveryAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_type");
      final int _cursorIndexOfDeliveryAbnormalTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_type_desc");
      final int _cursorIndexOfWaveCode = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_code");
      final int _cursorIndexOfOrderCode = CursorUtil.getColumnIndexOrThrow(_cursor, "order_code");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
      final int _cursorIndexOfSopType = CursorUtil.getColumnIndexOrThrow(_cursor, "sop_type");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
      final int _cursorIndexOfReceiverIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id_type");
      final int _cursorIndexOfDeliveryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_position");
      final int _cursorIndexOfIsFakeDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fake_delivery");
      final int _cursorIndexOfToContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_name");
      final int _cursorIndexOfToContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_phone");
      final int _cursorIndexOfToContactMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_mobile");
      final int _cursorIndexOfOrderRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "order_remark");
      final int _cursorIndexOfToCity = CursorUtil.getColumnIndexOrThrow(_cursor, "to_city");
      final int _cursorIndexOfToZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "to_zip_code");
      final int _cursorIndexOfToDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_detail_address");
      final int _cursorIndexOfToOriginalDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_original_detail_address");
      final int _cursorIndexOfToOriginalZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "to_original_zip_code");
      final int _cursorIndexOfTaskTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "task_times");
      final int _cursorIndexOfBagSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "bag_seq");
      final int _cursorIndexOfRouteSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "route_seq");
      final int _cursorIndexOfDeliveryAbnormalDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_detail");
      final int _cursorIndexOfBadCustomerTag = CursorUtil.getColumnIndexOrThrow(_cursor, "bad_customer_tag");
      final int _cursorIndexOfIsTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_transfer");
      final int _cursorIndexOfIsAddressAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_address_abnormal");
      final int _cursorIndexOfDisplaySeq = CursorUtil.getColumnIndexOrThrow(_cursor, "display_seq");
      final int _cursorIndexOfHistoryTask = CursorUtil.getColumnIndexOrThrow(_cursor, "history_task");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfLabelList = CursorUtil.getColumnIndexOrThrow(_cursor, "label_list");
      final int _cursorIndexOfTaskSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "task_sub_type");
      final int _cursorIndexOfParcelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "parcel_num");
      final int _cursorIndexOfBigBagCode = CursorUtil.getColumnIndexOrThrow(_cursor, "big_bag_code");
      final int _cursorIndexOfAddressChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "address_changed");
      final int _cursorIndexOfGotParcelTime = CursorUtil.getColumnIndexOrThrow(_cursor, "got_parcel_time");
      final int _cursorIndexOfLastReportStatusTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_report_status_time");
      final int _cursorIndexOfAddressFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "address_feedback");
      final int _cursorIndexOfToAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address_type");
      final int _cursorIndexOfExpectedDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expected_delivery_time");
      final int _cursorIndexOfToAddressByCourierType = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address_by_courier_type");
      final int _cursorIndexOfServerFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "server_feature");
      final int _cursorIndexOfClientFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "client_feature");
      final int _cursorIndexOfFeatureForReport = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_for_report");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final List<TaskDo> _result = new ArrayList<TaskDo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskDo _item_1;
        _item_1 = new TaskDo();
        final String _tmpTaskCode;
        if (_cursor.isNull(_cursorIndexOfTaskCode)) {
          _tmpTaskCode = null;
        } else {
          _tmpTaskCode = _cursor.getString(_cursorIndexOfTaskCode);
        }
        _item_1.setTaskCode(_tmpTaskCode);
        final String _tmpStopCode;
        if (_cursor.isNull(_cursorIndexOfStopCode)) {
          _tmpStopCode = null;
        } else {
          _tmpStopCode = _cursor.getString(_cursorIndexOfStopCode);
        }
        _item_1.setStopCode(_tmpStopCode);
        final String _tmpRouteCode;
        if (_cursor.isNull(_cursorIndexOfRouteCode)) {
          _tmpRouteCode = null;
        } else {
          _tmpRouteCode = _cursor.getString(_cursorIndexOfRouteCode);
        }
        _item_1.setRouteCode(_tmpRouteCode);
        final String _tmpTrackingNumber;
        if (_cursor.isNull(_cursorIndexOfTrackingNumber)) {
          _tmpTrackingNumber = null;
        } else {
          _tmpTrackingNumber = _cursor.getString(_cursorIndexOfTrackingNumber);
        }
        _item_1.setTrackingNumber(_tmpTrackingNumber);
        final String _tmpToLongitude;
        if (_cursor.isNull(_cursorIndexOfToLongitude)) {
          _tmpToLongitude = null;
        } else {
          _tmpToLongitude = _cursor.getString(_cursorIndexOfToLongitude);
        }
        _item_1.setToLongitude(_tmpToLongitude);
        final String _tmpToLatitude;
        if (_cursor.isNull(_cursorIndexOfToLatitude)) {
          _tmpToLatitude = null;
        } else {
          _tmpToLatitude = _cursor.getString(_cursorIndexOfToLatitude);
        }
        _item_1.setToLatitude(_tmpToLatitude);
        final String _tmpDeliveryLongitude;
        if (_cursor.isNull(_cursorIndexOfDeliveryLongitude)) {
          _tmpDeliveryLongitude = null;
        } else {
          _tmpDeliveryLongitude = _cursor.getString(_cursorIndexOfDeliveryLongitude);
        }
        _item_1.setDeliveryLongitude(_tmpDeliveryLongitude);
        final String _tmpDeliveryLatitude;
        if (_cursor.isNull(_cursorIndexOfDeliveryLatitude)) {
          _tmpDeliveryLatitude = null;
        } else {
          _tmpDeliveryLatitude = _cursor.getString(_cursorIndexOfDeliveryLatitude);
        }
        _item_1.setDeliveryLatitude(_tmpDeliveryLatitude);
        final String _tmpSignerType;
        if (_cursor.isNull(_cursorIndexOfSignerType)) {
          _tmpSignerType = null;
        } else {
          _tmpSignerType = _cursor.getString(_cursorIndexOfSignerType);
        }
        _item_1.setSignerType(_tmpSignerType);
        final String _tmpSignerDetail;
        if (_cursor.isNull(_cursorIndexOfSignerDetail)) {
          _tmpSignerDetail = null;
        } else {
          _tmpSignerDetail = _cursor.getString(_cursorIndexOfSignerDetail);
        }
        _item_1.setSignerDetail(_tmpSignerDetail);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item_1.setStatus(_tmpStatus);
        final Long _tmpStopSeq;
        if (_cursor.isNull(_cursorIndexOfStopSeq)) {
          _tmpStopSeq = null;
        } else {
          _tmpStopSeq = _cursor.getLong(_cursorIndexOfStopSeq);
        }
        _item_1.setStopSeq(_tmpStopSeq);
        final Integer _tmpDefaultStopSeq;
        if (_cursor.isNull(_cursorIndexOfDefaultStopSeq)) {
          _tmpDefaultStopSeq = null;
        } else {
          _tmpDefaultStopSeq = _cursor.getInt(_cursorIndexOfDefaultStopSeq);
        }
        _item_1.setDefaultStopSeq(_tmpDefaultStopSeq);
        if (_cursor.isNull(_cursorIndexOfCourierEmpId)) {
          _item_1.courierEmpId = null;
        } else {
          _item_1.courierEmpId = _cursor.getString(_cursorIndexOfCourierEmpId);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPodSyn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPodSyn);
        }
        _item_1.isPodSyn = _tmp == null ? null : _tmp != 0;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsStatusSyn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsStatusSyn);
        }
        _item_1.isStatusSyn = _tmp_1 == null ? null : _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfPodLocalPath)) {
          _item_1.podLocalPath = null;
        } else {
          _item_1.podLocalPath = _cursor.getString(_cursorIndexOfPodLocalPath);
        }
        if (_cursor.isNull(_cursorIndexOfPodRemotePath)) {
          _item_1.podRemotePath = null;
        } else {
          _item_1.podRemotePath = _cursor.getString(_cursorIndexOfPodRemotePath);
        }
        final Integer _tmpCallTimes;
        if (_cursor.isNull(_cursorIndexOfCallTimes)) {
          _tmpCallTimes = null;
        } else {
          _tmpCallTimes = _cursor.getInt(_cursorIndexOfCallTimes);
        }
        _item_1.setCallTimes(_tmpCallTimes);
        final Long _tmpLastCallTime;
        if (_cursor.isNull(_cursorIndexOfLastCallTime)) {
          _tmpLastCallTime = null;
        } else {
          _tmpLastCallTime = _cursor.getLong(_cursorIndexOfLastCallTime);
        }
        _item_1.setLastCallTime(_tmpLastCallTime);
        if (_cursor.isNull(_cursorIndexOfDeliveryTime)) {
          _item_1.deliveryTime = null;
        } else {
          _item_1.deliveryTime = _cursor.getLong(_cursorIndexOfDeliveryTime);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryTimeCalibration)) {
          _item_1.deliveryTimeCalibration = null;
        } else {
          _item_1.deliveryTimeCalibration = _cursor.getString(_cursorIndexOfDeliveryTimeCalibration);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalType)) {
          _item_1.deliveryAbnormalType = null;
        } else {
          _item_1.deliveryAbnormalType = _cursor.getString(_cursorIndexOfDeliveryAbnormalType);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalTypeDesc)) {
          _item_1.deliveryAbnormalTypeDesc = null;
        } else {
          _item_1.deliveryAbnormalTypeDesc = _cursor.getString(_cursorIndexOfDeliveryAbnormalTypeDesc);
        }
        final String _tmpWaveCode;
        if (_cursor.isNull(_cursorIndexOfWaveCode)) {
          _tmpWaveCode = null;
        } else {
          _tmpWaveCode = _cursor.getString(_cursorIndexOfWaveCode);
        }
        _item_1.setWaveCode(_tmpWaveCode);
        final String _tmpOrderCode;
        if (_cursor.isNull(_cursorIndexOfOrderCode)) {
          _tmpOrderCode = null;
        } else {
          _tmpOrderCode = _cursor.getString(_cursorIndexOfOrderCode);
        }
        _item_1.setOrderCode(_tmpOrderCode);
        final String _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
        }
        _item_1.setOrderType(_tmpOrderType);
        final String _tmpSopType;
        if (_cursor.isNull(_cursorIndexOfSopType)) {
          _tmpSopType = null;
        } else {
          _tmpSopType = _cursor.getString(_cursorIndexOfSopType);
        }
        _item_1.setSopType(_tmpSopType);
        final String _tmpReceiverId;
        if (_cursor.isNull(_cursorIndexOfReceiverId)) {
          _tmpReceiverId = null;
        } else {
          _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        }
        _item_1.setReceiverId(_tmpReceiverId);
        if (_cursor.isNull(_cursorIndexOfReceiverName)) {
          _item_1.receiverName = null;
        } else {
          _item_1.receiverName = _cursor.getString(_cursorIndexOfReceiverName);
        }
        final String _tmpReceiverIdType;
        if (_cursor.isNull(_cursorIndexOfReceiverIdType)) {
          _tmpReceiverIdType = null;
        } else {
          _tmpReceiverIdType = _cursor.getString(_cursorIndexOfReceiverIdType);
        }
        _item_1.setReceiverIdType(_tmpReceiverIdType);
        if (_cursor.isNull(_cursorIndexOfDeliveryPosition)) {
          _item_1.deliveryPosition = null;
        } else {
          _item_1.deliveryPosition = _cursor.getString(_cursorIndexOfDeliveryPosition);
        }
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsFakeDelivery)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsFakeDelivery);
        }
        _item_1.isFakeDelivery = _tmp_2 == null ? null : _tmp_2 != 0;
        final String _tmpToContactName;
        if (_cursor.isNull(_cursorIndexOfToContactName)) {
          _tmpToContactName = null;
        } else {
          _tmpToContactName = _cursor.getString(_cursorIndexOfToContactName);
        }
        _item_1.setToContactName(_tmpToContactName);
        final String _tmpToContactPhone;
        if (_cursor.isNull(_cursorIndexOfToContactPhone)) {
          _tmpToContactPhone = null;
        } else {
          _tmpToContactPhone = _cursor.getString(_cursorIndexOfToContactPhone);
        }
        _item_1.setToContactPhone(_tmpToContactPhone);
        final String _tmpToContactMobile;
        if (_cursor.isNull(_cursorIndexOfToContactMobile)) {
          _tmpToContactMobile = null;
        } else {
          _tmpToContactMobile = _cursor.getString(_cursorIndexOfToContactMobile);
        }
        _item_1.setToContactMobile(_tmpToContactMobile);
        final String _tmpOrderRemark;
        if (_cursor.isNull(_cursorIndexOfOrderRemark)) {
          _tmpOrderRemark = null;
        } else {
          _tmpOrderRemark = _cursor.getString(_cursorIndexOfOrderRemark);
        }
        _item_1.setOrderRemark(_tmpOrderRemark);
        final String _tmpToCity;
        if (_cursor.isNull(_cursorIndexOfToCity)) {
          _tmpToCity = null;
        } else {
          _tmpToCity = _cursor.getString(_cursorIndexOfToCity);
        }
        _item_1.setToCity(_tmpToCity);
        final String _tmpToZipCode;
        if (_cursor.isNull(_cursorIndexOfToZipCode)) {
          _tmpToZipCode = null;
        } else {
          _tmpToZipCode = _cursor.getString(_cursorIndexOfToZipCode);
        }
        _item_1.setToZipCode(_tmpToZipCode);
        final String _tmpToDetailAddress;
        if (_cursor.isNull(_cursorIndexOfToDetailAddress)) {
          _tmpToDetailAddress = null;
        } else {
          _tmpToDetailAddress = _cursor.getString(_cursorIndexOfToDetailAddress);
        }
        _item_1.setToDetailAddress(_tmpToDetailAddress);
        final String _tmpToOriginalDetailAddress;
        if (_cursor.isNull(_cursorIndexOfToOriginalDetailAddress)) {
          _tmpToOriginalDetailAddress = null;
        } else {
          _tmpToOriginalDetailAddress = _cursor.getString(_cursorIndexOfToOriginalDetailAddress);
        }
        _item_1.setToOriginalDetailAddress(_tmpToOriginalDetailAddress);
        final String _tmpToOriginalZipCode;
        if (_cursor.isNull(_cursorIndexOfToOriginalZipCode)) {
          _tmpToOriginalZipCode = null;
        } else {
          _tmpToOriginalZipCode = _cursor.getString(_cursorIndexOfToOriginalZipCode);
        }
        _item_1.setToOriginalZipCode(_tmpToOriginalZipCode);
        final Integer _tmpTaskTimes;
        if (_cursor.isNull(_cursorIndexOfTaskTimes)) {
          _tmpTaskTimes = null;
        } else {
          _tmpTaskTimes = _cursor.getInt(_cursorIndexOfTaskTimes);
        }
        _item_1.setTaskTimes(_tmpTaskTimes);
        final Integer _tmpBagSeq;
        if (_cursor.isNull(_cursorIndexOfBagSeq)) {
          _tmpBagSeq = null;
        } else {
          _tmpBagSeq = _cursor.getInt(_cursorIndexOfBagSeq);
        }
        _item_1.setBagSeq(_tmpBagSeq);
        if (_cursor.isNull(_cursorIndexOfRouteSeq)) {
          _item_1.routeSeq = null;
        } else {
          _item_1.routeSeq = _cursor.getInt(_cursorIndexOfRouteSeq);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalDetail)) {
          _item_1.deliveryAbnormalDetail = null;
        } else {
          _item_1.deliveryAbnormalDetail = _cursor.getString(_cursorIndexOfDeliveryAbnormalDetail);
        }
        final String _tmpBadCustomerTag;
        if (_cursor.isNull(_cursorIndexOfBadCustomerTag)) {
          _tmpBadCustomerTag = null;
        } else {
          _tmpBadCustomerTag = _cursor.getString(_cursorIndexOfBadCustomerTag);
        }
        _item_1.setBadCustomerTag(_tmpBadCustomerTag);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsTransfer)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsTransfer);
        }
        _item_1.isTransfer = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsAddressAbnormal)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsAddressAbnormal);
        }
        _item_1.isAddressAbnormal = _tmp_4 == null ? null : _tmp_4 != 0;
        if (_cursor.isNull(_cursorIndexOfDisplaySeq)) {
          _item_1.displaySeq = null;
        } else {
          _item_1.displaySeq = _cursor.getLong(_cursorIndexOfDisplaySeq);
        }
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfHistoryTask)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfHistoryTask);
        }
        _item_1.historyTask = _tmp_5 == null ? null : _tmp_5 != 0;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _item_1.modifyTime = null;
        } else {
          _item_1.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        }
        if (_cursor.isNull(_cursorIndexOfLabelList)) {
          _item_1.labelList = null;
        } else {
          _item_1.labelList = _cursor.getString(_cursorIndexOfLabelList);
        }
        if (_cursor.isNull(_cursorIndexOfTaskSubType)) {
          _item_1.taskSubType = null;
        } else {
          _item_1.taskSubType = _cursor.getString(_cursorIndexOfTaskSubType);
        }
        if (_cursor.isNull(_cursorIndexOfParcelNum)) {
          _item_1.parcelNum = null;
        } else {
          _item_1.parcelNum = _cursor.getInt(_cursorIndexOfParcelNum);
        }
        if (_cursor.isNull(_cursorIndexOfBigBagCode)) {
          _item_1.bigBagCode = null;
        } else {
          _item_1.bigBagCode = _cursor.getString(_cursorIndexOfBigBagCode);
        }
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAddressChanged)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfAddressChanged);
        }
        _item_1.addressChanged = _tmp_6 == null ? null : _tmp_6 != 0;
        if (_cursor.isNull(_cursorIndexOfGotParcelTime)) {
          _item_1.gotParcelTime = null;
        } else {
          _item_1.gotParcelTime = _cursor.getLong(_cursorIndexOfGotParcelTime);
        }
        final Long _tmpLastReportStatusTime;
        if (_cursor.isNull(_cursorIndexOfLastReportStatusTime)) {
          _tmpLastReportStatusTime = null;
        } else {
          _tmpLastReportStatusTime = _cursor.getLong(_cursorIndexOfLastReportStatusTime);
        }
        _item_1.setLastReportStatusTime(_tmpLastReportStatusTime);
        final String _tmpAddressFeedback;
        if (_cursor.isNull(_cursorIndexOfAddressFeedback)) {
          _tmpAddressFeedback = null;
        } else {
          _tmpAddressFeedback = _cursor.getString(_cursorIndexOfAddressFeedback);
        }
        _item_1.setAddressFeedback(_tmpAddressFeedback);
        final String _tmpToAddressType;
        if (_cursor.isNull(_cursorIndexOfToAddressType)) {
          _tmpToAddressType = null;
        } else {
          _tmpToAddressType = _cursor.getString(_cursorIndexOfToAddressType);
        }
        _item_1.setToAddressType(_tmpToAddressType);
        final String _tmpExpectedDeliveryTime;
        if (_cursor.isNull(_cursorIndexOfExpectedDeliveryTime)) {
          _tmpExpectedDeliveryTime = null;
        } else {
          _tmpExpectedDeliveryTime = _cursor.getString(_cursorIndexOfExpectedDeliveryTime);
        }
        _item_1.setExpectedDeliveryTime(_tmpExpectedDeliveryTime);
        final String _tmpToAddressByCourierType;
        if (_cursor.isNull(_cursorIndexOfToAddressByCourierType)) {
          _tmpToAddressByCourierType = null;
        } else {
          _tmpToAddressByCourierType = _cursor.getString(_cursorIndexOfToAddressByCourierType);
        }
        _item_1.setToAddressByCourierType(_tmpToAddressByCourierType);
        final String _tmpServerFeature;
        if (_cursor.isNull(_cursorIndexOfServerFeature)) {
          _tmpServerFeature = null;
        } else {
          _tmpServerFeature = _cursor.getString(_cursorIndexOfServerFeature);
        }
        _item_1.setServerFeature(_tmpServerFeature);
        final String _tmpClientFeature;
        if (_cursor.isNull(_cursorIndexOfClientFeature)) {
          _tmpClientFeature = null;
        } else {
          _tmpClientFeature = _cursor.getString(_cursorIndexOfClientFeature);
        }
        _item_1.setClientFeature(_tmpClientFeature);
        final String _tmpFeatureForReport;
        if (_cursor.isNull(_cursorIndexOfFeatureForReport)) {
          _tmpFeatureForReport = null;
        } else {
          _tmpFeatureForReport = _cursor.getString(_cursorIndexOfFeatureForReport);
        }
        _item_1.setFeatureForReport(_tmpFeatureForReport);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item_1.setVersion(_tmpVersion);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TaskDo> getByTrackingNumber(final String courierId, final String trackingNumber) {
    final String _sql = "SELECT * FROM task WHERE courier_emp_id=? AND tracking_number=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (courierId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courierId);
    }
    _argIndex = 2;
    if (trackingNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trackingNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaskCode = CursorUtil.getColumnIndexOrThrow(_cursor, "task_code");
      final int _cursorIndexOfStopCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_code");
      final int _cursorIndexOfRouteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "route_code");
      final int _cursorIndexOfTrackingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_number");
      final int _cursorIndexOfToLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_longitude");
      final int _cursorIndexOfToLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_latitude");
      final int _cursorIndexOfDeliveryLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_longitude");
      final int _cursorIndexOfDeliveryLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_latitude");
      final int _cursorIndexOfSignerType = CursorUtil.getColumnIndexOrThrow(_cursor, "signer_type");
      final int _cursorIndexOfSignerDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "signe_detail");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStopSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_seq");
      final int _cursorIndexOfDefaultStopSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "default_stop_seq");
      final int _cursorIndexOfCourierEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_emp_id");
      final int _cursorIndexOfIsPodSyn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pod_syn");
      final int _cursorIndexOfIsStatusSyn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_status_syn");
      final int _cursorIndexOfPodLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_local_path");
      final int _cursorIndexOfPodRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_remote_path");
      final int _cursorIndexOfCallTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "call_times");
      final int _cursorIndexOfLastCallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_call_time");
      final int _cursorIndexOfDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time");
      final int _cursorIndexOfDeliveryTimeCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time_calibration");
      final int _cursorIndexOfDeliveryAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_type");
      final int _cursorIndexOfDeliveryAbnormalTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_type_desc");
      final int _cursorIndexOfWaveCode = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_code");
      final int _cursorIndexOfOrderCode = CursorUtil.getColumnIndexOrThrow(_cursor, "order_code");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
      final int _cursorIndexOfSopType = CursorUtil.getColumnIndexOrThrow(_cursor, "sop_type");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
      final int _cursorIndexOfReceiverIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id_type");
      final int _cursorIndexOfDeliveryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_position");
      final int _cursorIndexOfIsFakeDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fake_delivery");
      final int _cursorIndexOfToContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_name");
      final int _cursorIndexOfToContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_phone");
      final int _cursorIndexOfToContactMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_mobile");
      final int _cursorIndexOfOrderRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "order_remark");
      final int _cursorIndexOfToCity = CursorUtil.getColumnIndexOrThrow(_cursor, "to_city");
      final int _cursorIndexOfToZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "to_zip_code");
      final int _cursorIndexOfToDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_detail_address");
      final int _cursorIndexOfToOriginalDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_original_detail_address");
      final int _cursorIndexOfToOriginalZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "to_original_zip_code");
      final int _cursorIndexOfTaskTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "task_times");
      final int _cursorIndexOfBagSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "bag_seq");
      final int _cursorIndexOfRouteSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "route_seq");
      final int _cursorIndexOfDeliveryAbnormalDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_detail");
      final int _cursorIndexOfBadCustomerTag = CursorUtil.getColumnIndexOrThrow(_cursor, "bad_customer_tag");
      final int _cursorIndexOfIsTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_transfer");
      final int _cursorIndexOfIsAddressAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_address_abnormal");
      final int _cursorIndexOfDisplaySeq = CursorUtil.getColumnIndexOrThrow(_cursor, "display_seq");
      final int _cursorIndexOfHistoryTask = CursorUtil.getColumnIndexOrThrow(_cursor, "history_task");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfLabelList = CursorUtil.getColumnIndexOrThrow(_cursor, "label_list");
      final int _cursorIndexOfTaskSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "task_sub_type");
      final int _cursorIndexOfParcelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "parcel_num");
      final int _cursorIndexOfBigBagCode = CursorUtil.getColumnIndexOrThrow(_cursor, "big_bag_code");
      final int _cursorIndexOfAddressChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "address_changed");
      final int _cursorIndexOfGotParcelTime = CursorUtil.getColumnIndexOrThrow(_cursor, "got_parcel_time");
      final int _cursorIndexOfLastReportStatusTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_report_status_time");
      final int _cursorIndexOfAddressFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "address_feedback");
      final int _cursorIndexOfToAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address_type");
      final int _cursorIndexOfExpectedDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expected_delivery_time");
      final int _cursorIndexOfToAddressByCourierType = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address_by_courier_type");
      final int _cursorIndexOfServerFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "server_feature");
      final int _cursorIndexOfClientFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "client_feature");
      final int _cursorIndexOfFeatureForReport = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_for_report");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final List<TaskDo> _result = new ArrayList<TaskDo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskDo _item;
        _item = new TaskDo();
        final String _tmpTaskCode;
        if (_cursor.isNull(_cursorIndexOfTaskCode)) {
          _tmpTaskCode = null;
        } else {
          _tmpTaskCode = _cursor.getString(_cursorIndexOfTaskCode);
        }
        _item.setTaskCode(_tmpTaskCode);
        final String _tmpStopCode;
        if (_cursor.isNull(_cursorIndexOfStopCode)) {
          _tmpStopCode = null;
        } else {
          _tmpStopCode = _cursor.getString(_cursorIndexOfStopCode);
        }
        _item.setStopCode(_tmpStopCode);
        final String _tmpRouteCode;
        if (_cursor.isNull(_cursorIndexOfRouteCode)) {
          _tmpRouteCode = null;
        } else {
          _tmpRouteCode = _cursor.getString(_cursorIndexOfRouteCode);
        }
        _item.setRouteCode(_tmpRouteCode);
        final String _tmpTrackingNumber;
        if (_cursor.isNull(_cursorIndexOfTrackingNumber)) {
          _tmpTrackingNumber = null;
        } else {
          _tmpTrackingNumber = _cursor.getString(_cursorIndexOfTrackingNumber);
        }
        _item.setTrackingNumber(_tmpTrackingNumber);
        final String _tmpToLongitude;
        if (_cursor.isNull(_cursorIndexOfToLongitude)) {
          _tmpToLongitude = null;
        } else {
          _tmpToLongitude = _cursor.getString(_cursorIndexOfToLongitude);
        }
        _item.setToLongitude(_tmpToLongitude);
        final String _tmpToLatitude;
        if (_cursor.isNull(_cursorIndexOfToLatitude)) {
          _tmpToLatitude = null;
        } else {
          _tmpToLatitude = _cursor.getString(_cursorIndexOfToLatitude);
        }
        _item.setToLatitude(_tmpToLatitude);
        final String _tmpDeliveryLongitude;
        if (_cursor.isNull(_cursorIndexOfDeliveryLongitude)) {
          _tmpDeliveryLongitude = null;
        } else {
          _tmpDeliveryLongitude = _cursor.getString(_cursorIndexOfDeliveryLongitude);
        }
        _item.setDeliveryLongitude(_tmpDeliveryLongitude);
        final String _tmpDeliveryLatitude;
        if (_cursor.isNull(_cursorIndexOfDeliveryLatitude)) {
          _tmpDeliveryLatitude = null;
        } else {
          _tmpDeliveryLatitude = _cursor.getString(_cursorIndexOfDeliveryLatitude);
        }
        _item.setDeliveryLatitude(_tmpDeliveryLatitude);
        final String _tmpSignerType;
        if (_cursor.isNull(_cursorIndexOfSignerType)) {
          _tmpSignerType = null;
        } else {
          _tmpSignerType = _cursor.getString(_cursorIndexOfSignerType);
        }
        _item.setSignerType(_tmpSignerType);
        final String _tmpSignerDetail;
        if (_cursor.isNull(_cursorIndexOfSignerDetail)) {
          _tmpSignerDetail = null;
        } else {
          _tmpSignerDetail = _cursor.getString(_cursorIndexOfSignerDetail);
        }
        _item.setSignerDetail(_tmpSignerDetail);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final Long _tmpStopSeq;
        if (_cursor.isNull(_cursorIndexOfStopSeq)) {
          _tmpStopSeq = null;
        } else {
          _tmpStopSeq = _cursor.getLong(_cursorIndexOfStopSeq);
        }
        _item.setStopSeq(_tmpStopSeq);
        final Integer _tmpDefaultStopSeq;
        if (_cursor.isNull(_cursorIndexOfDefaultStopSeq)) {
          _tmpDefaultStopSeq = null;
        } else {
          _tmpDefaultStopSeq = _cursor.getInt(_cursorIndexOfDefaultStopSeq);
        }
        _item.setDefaultStopSeq(_tmpDefaultStopSeq);
        if (_cursor.isNull(_cursorIndexOfCourierEmpId)) {
          _item.courierEmpId = null;
        } else {
          _item.courierEmpId = _cursor.getString(_cursorIndexOfCourierEmpId);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPodSyn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPodSyn);
        }
        _item.isPodSyn = _tmp == null ? null : _tmp != 0;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsStatusSyn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsStatusSyn);
        }
        _item.isStatusSyn = _tmp_1 == null ? null : _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfPodLocalPath)) {
          _item.podLocalPath = null;
        } else {
          _item.podLocalPath = _cursor.getString(_cursorIndexOfPodLocalPath);
        }
        if (_cursor.isNull(_cursorIndexOfPodRemotePath)) {
          _item.podRemotePath = null;
        } else {
          _item.podRemotePath = _cursor.getString(_cursorIndexOfPodRemotePath);
        }
        final Integer _tmpCallTimes;
        if (_cursor.isNull(_cursorIndexOfCallTimes)) {
          _tmpCallTimes = null;
        } else {
          _tmpCallTimes = _cursor.getInt(_cursorIndexOfCallTimes);
        }
        _item.setCallTimes(_tmpCallTimes);
        final Long _tmpLastCallTime;
        if (_cursor.isNull(_cursorIndexOfLastCallTime)) {
          _tmpLastCallTime = null;
        } else {
          _tmpLastCallTime = _cursor.getLong(_cursorIndexOfLastCallTime);
        }
        _item.setLastCallTime(_tmpLastCallTime);
        if (_cursor.isNull(_cursorIndexOfDeliveryTime)) {
          _item.deliveryTime = null;
        } else {
          _item.deliveryTime = _cursor.getLong(_cursorIndexOfDeliveryTime);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryTimeCalibration)) {
          _item.deliveryTimeCalibration = null;
        } else {
          _item.deliveryTimeCalibration = _cursor.getString(_cursorIndexOfDeliveryTimeCalibration);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalType)) {
          _item.deliveryAbnormalType = null;
        } else {
          _item.deliveryAbnormalType = _cursor.getString(_cursorIndexOfDeliveryAbnormalType);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalTypeDesc)) {
          _item.deliveryAbnormalTypeDesc = null;
        } else {
          _item.deliveryAbnormalTypeDesc = _cursor.getString(_cursorIndexOfDeliveryAbnormalTypeDesc);
        }
        final String _tmpWaveCode;
        if (_cursor.isNull(_cursorIndexOfWaveCode)) {
          _tmpWaveCode = null;
        } else {
          _tmpWaveCode = _cursor.getString(_cursorIndexOfWaveCode);
        }
        _item.setWaveCode(_tmpWaveCode);
        final String _tmpOrderCode;
        if (_cursor.isNull(_cursorIndexOfOrderCode)) {
          _tmpOrderCode = null;
        } else {
          _tmpOrderCode = _cursor.getString(_cursorIndexOfOrderCode);
        }
        _item.setOrderCode(_tmpOrderCode);
        final String _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
        }
        _item.setOrderType(_tmpOrderType);
        final String _tmpSopType;
        if (_cursor.isNull(_cursorIndexOfSopType)) {
          _tmpSopType = null;
        } else {
          _tmpSopType = _cursor.getString(_cursorIndexOfSopType);
        }
        _item.setSopType(_tmpSopType);
        final String _tmpReceiverId;
        if (_cursor.isNull(_cursorIndexOfReceiverId)) {
          _tmpReceiverId = null;
        } else {
          _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        }
        _item.setReceiverId(_tmpReceiverId);
        if (_cursor.isNull(_cursorIndexOfReceiverName)) {
          _item.receiverName = null;
        } else {
          _item.receiverName = _cursor.getString(_cursorIndexOfReceiverName);
        }
        final String _tmpReceiverIdType;
        if (_cursor.isNull(_cursorIndexOfReceiverIdType)) {
          _tmpReceiverIdType = null;
        } else {
          _tmpReceiverIdType = _cursor.getString(_cursorIndexOfReceiverIdType);
        }
        _item.setReceiverIdType(_tmpReceiverIdType);
        if (_cursor.isNull(_cursorIndexOfDeliveryPosition)) {
          _item.deliveryPosition = null;
        } else {
          _item.deliveryPosition = _cursor.getString(_cursorIndexOfDeliveryPosition);
        }
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsFakeDelivery)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsFakeDelivery);
        }
        _item.isFakeDelivery = _tmp_2 == null ? null : _tmp_2 != 0;
        final String _tmpToContactName;
        if (_cursor.isNull(_cursorIndexOfToContactName)) {
          _tmpToContactName = null;
        } else {
          _tmpToContactName = _cursor.getString(_cursorIndexOfToContactName);
        }
        _item.setToContactName(_tmpToContactName);
        final String _tmpToContactPhone;
        if (_cursor.isNull(_cursorIndexOfToContactPhone)) {
          _tmpToContactPhone = null;
        } else {
          _tmpToContactPhone = _cursor.getString(_cursorIndexOfToContactPhone);
        }
        _item.setToContactPhone(_tmpToContactPhone);
        final String _tmpToContactMobile;
        if (_cursor.isNull(_cursorIndexOfToContactMobile)) {
          _tmpToContactMobile = null;
        } else {
          _tmpToContactMobile = _cursor.getString(_cursorIndexOfToContactMobile);
        }
        _item.setToContactMobile(_tmpToContactMobile);
        final String _tmpOrderRemark;
        if (_cursor.isNull(_cursorIndexOfOrderRemark)) {
          _tmpOrderRemark = null;
        } else {
          _tmpOrderRemark = _cursor.getString(_cursorIndexOfOrderRemark);
        }
        _item.setOrderRemark(_tmpOrderRemark);
        final String _tmpToCity;
        if (_cursor.isNull(_cursorIndexOfToCity)) {
          _tmpToCity = null;
        } else {
          _tmpToCity = _cursor.getString(_cursorIndexOfToCity);
        }
        _item.setToCity(_tmpToCity);
        final String _tmpToZipCode;
        if (_cursor.isNull(_cursorIndexOfToZipCode)) {
          _tmpToZipCode = null;
        } else {
          _tmpToZipCode = _cursor.getString(_cursorIndexOfToZipCode);
        }
        _item.setToZipCode(_tmpToZipCode);
        final String _tmpToDetailAddress;
        if (_cursor.isNull(_cursorIndexOfToDetailAddress)) {
          _tmpToDetailAddress = null;
        } else {
          _tmpToDetailAddress = _cursor.getString(_cursorIndexOfToDetailAddress);
        }
        _item.setToDetailAddress(_tmpToDetailAddress);
        final String _tmpToOriginalDetailAddress;
        if (_cursor.isNull(_cursorIndexOfToOriginalDetailAddress)) {
          _tmpToOriginalDetailAddress = null;
        } else {
          _tmpToOriginalDetailAddress = _cursor.getString(_cursorIndexOfToOriginalDetailAddress);
        }
        _item.setToOriginalDetailAddress(_tmpToOriginalDetailAddress);
        final String _tmpToOriginalZipCode;
        if (_cursor.isNull(_cursorIndexOfToOriginalZipCode)) {
          _tmpToOriginalZipCode = null;
        } else {
          _tmpToOriginalZipCode = _cursor.getString(_cursorIndexOfToOriginalZipCode);
        }
        _item.setToOriginalZipCode(_tmpToOriginalZipCode);
        final Integer _tmpTaskTimes;
        if (_cursor.isNull(_cursorIndexOfTaskTimes)) {
          _tmpTaskTimes = null;
        } else {
          _tmpTaskTimes = _cursor.getInt(_cursorIndexOfTaskTimes);
        }
        _item.setTaskTimes(_tmpTaskTimes);
        final Integer _tmpBagSeq;
        if (_cursor.isNull(_cursorIndexOfBagSeq)) {
          _tmpBagSeq = null;
        } else {
          _tmpBagSeq = _cursor.getInt(_cursorIndexOfBagSeq);
        }
        _item.setBagSeq(_tmpBagSeq);
        if (_cursor.isNull(_cursorIndexOfRouteSeq)) {
          _item.routeSeq = null;
        } else {
          _item.routeSeq = _cursor.getInt(_cursorIndexOfRouteSeq);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalDetail)) {
          _item.deliveryAbnormalDetail = null;
        } else {
          _item.deliveryAbnormalDetail = _cursor.getString(_cursorIndexOfDeliveryAbnormalDetail);
        }
        final String _tmpBadCustomerTag;
        if (_cursor.isNull(_cursorIndexOfBadCustomerTag)) {
          _tmpBadCustomerTag = null;
        } else {
          _tmpBadCustomerTag = _cursor.getString(_cursorIndexOfBadCustomerTag);
        }
        _item.setBadCustomerTag(_tmpBadCustomerTag);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsTransfer)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsTransfer);
        }
        _item.isTransfer = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsAddressAbnormal)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsAddressAbnormal);
        }
        _item.isAddressAbnormal = _tmp_4 == null ? null : _tmp_4 != 0;
        if (_cursor.isNull(_cursorIndexOfDisplaySeq)) {
          _item.displaySeq = null;
        } else {
          _item.displaySeq = _cursor.getLong(_cursorIndexOfDisplaySeq);
        }
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfHistoryTask)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfHistoryTask);
        }
        _item.historyTask = _tmp_5 == null ? null : _tmp_5 != 0;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _item.modifyTime = null;
        } else {
          _item.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        }
        if (_cursor.isNull(_cursorIndexOfLabelList)) {
          _item.labelList = null;
        } else {
          _item.labelList = _cursor.getString(_cursorIndexOfLabelList);
        }
        if (_cursor.isNull(_cursorIndexOfTaskSubType)) {
          _item.taskSubType = null;
        } else {
          _item.taskSubType = _cursor.getString(_cursorIndexOfTaskSubType);
        }
        if (_cursor.isNull(_cursorIndexOfParcelNum)) {
          _item.parcelNum = null;
        } else {
          _item.parcelNum = _cursor.getInt(_cursorIndexOfParcelNum);
        }
        if (_cursor.isNull(_cursorIndexOfBigBagCode)) {
          _item.bigBagCode = null;
        } else {
          _item.bigBagCode = _cursor.getString(_cursorIndexOfBigBagCode);
        }
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAddressChanged)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfAddressChanged);
        }
        _item.addressChanged = _tmp_6 == null ? null : _tmp_6 != 0;
        if (_cursor.isNull(_cursorIndexOfGotParcelTime)) {
          _item.gotParcelTime = null;
        } else {
          _item.gotParcelTime = _cursor.getLong(_cursorIndexOfGotParcelTime);
        }
        final Long _tmpLastReportStatusTime;
        if (_cursor.isNull(_cursorIndexOfLastReportStatusTime)) {
          _tmpLastReportStatusTime = null;
        } else {
          _tmpLastReportStatusTime = _cursor.getLong(_cursorIndexOfLastReportStatusTime);
        }
        _item.setLastReportStatusTime(_tmpLastReportStatusTime);
        final String _tmpAddressFeedback;
        if (_cursor.isNull(_cursorIndexOfAddressFeedback)) {
          _tmpAddressFeedback = null;
        } else {
          _tmpAddressFeedback = _cursor.getString(_cursorIndexOfAddressFeedback);
        }
        _item.setAddressFeedback(_tmpAddressFeedback);
        final String _tmpToAddressType;
        if (_cursor.isNull(_cursorIndexOfToAddressType)) {
          _tmpToAddressType = null;
        } else {
          _tmpToAddressType = _cursor.getString(_cursorIndexOfToAddressType);
        }
        _item.setToAddressType(_tmpToAddressType);
        final String _tmpExpectedDeliveryTime;
        if (_cursor.isNull(_cursorIndexOfExpectedDeliveryTime)) {
          _tmpExpectedDeliveryTime = null;
        } else {
          _tmpExpectedDeliveryTime = _cursor.getString(_cursorIndexOfExpectedDeliveryTime);
        }
        _item.setExpectedDeliveryTime(_tmpExpectedDeliveryTime);
        final String _tmpToAddressByCourierType;
        if (_cursor.isNull(_cursorIndexOfToAddressByCourierType)) {
          _tmpToAddressByCourierType = null;
        } else {
          _tmpToAddressByCourierType = _cursor.getString(_cursorIndexOfToAddressByCourierType);
        }
        _item.setToAddressByCourierType(_tmpToAddressByCourierType);
        final String _tmpServerFeature;
        if (_cursor.isNull(_cursorIndexOfServerFeature)) {
          _tmpServerFeature = null;
        } else {
          _tmpServerFeature = _cursor.getString(_cursorIndexOfServerFeature);
        }
        _item.setServerFeature(_tmpServerFeature);
        final String _tmpClientFeature;
        if (_cursor.isNull(_cursorIndexOfClientFeature)) {
          _tmpClientFeature = null;
        } else {
          _tmpClientFeature = _cursor.getString(_cursorIndexOfClientFeature);
        }
        _item.setClientFeature(_tmpClientFeature);
        final String _tmpFeatureForReport;
        if (_cursor.isNull(_cursorIndexOfFeatureForReport)) {
          _tmpFeatureForReport = null;
        } else {
          _tmpFeatureForReport = _cursor.getString(_cursorIndexOfFeatureForReport);
        }
        _item.setFeatureForReport(_tmpFeatureForReport);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TaskDo> getByTrackingNumberIgnoreCase(final String courierId,
      final String trackingNumber) {
    final String _sql = "SELECT * FROM task WHERE courier_emp_id=? AND LOWER(tracking_number)=LOWER(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (courierId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courierId);
    }
    _argIndex = 2;
    if (trackingNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trackingNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaskCode = CursorUtil.getColumnIndexOrThrow(_cursor, "task_code");
      final int _cursorIndexOfStopCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_code");
      final int _cursorIndexOfRouteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "route_code");
      final int _cursorIndexOfTrackingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_number");
      final int _cursorIndexOfToLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_longitude");
      final int _cursorIndexOfToLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_latitude");
      final int _cursorIndexOfDeliveryLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_longitude");
      final int _cursorIndexOfDeliveryLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_latitude");
      final int _cursorIndexOfSignerType = CursorUtil.getColumnIndexOrThrow(_cursor, "signer_type");
      final int _cursorIndexOfSignerDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "signe_detail");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStopSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_seq");
      final int _cursorIndexOfDefaultStopSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "default_stop_seq");
      final int _cursorIndexOfCourierEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_emp_id");
      final int _cursorIndexOfIsPodSyn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pod_syn");
      final int _cursorIndexOfIsStatusSyn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_status_syn");
      final int _cursorIndexOfPodLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_local_path");
      final int _cursorIndexOfPodRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_remote_path");
      final int _cursorIndexOfCallTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "call_times");
      final int _cursorIndexOfLastCallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_call_time");
      final int _cursorIndexOfDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time");
      final int _cursorIndexOfDeliveryTimeCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time_calibration");
      final int _cursorIndexOfDeliveryAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_type");
      final int _cursorIndexOfDeliveryAbnormalTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_type_desc");
      final int _cursorIndexOfWaveCode = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_code");
      final int _cursorIndexOfOrderCode = CursorUtil.getColumnIndexOrThrow(_cursor, "order_code");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
      final int _cursorIndexOfSopType = CursorUtil.getColumnIndexOrThrow(_cursor, "sop_type");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
      final int _cursorIndexOfReceiverIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id_type");
      final int _cursorIndexOfDeliveryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_position");
      final int _cursorIndexOfIsFakeDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fake_delivery");
      final int _cursorIndexOfToContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_name");
      final int _cursorIndexOfToContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_phone");
      final int _cursorIndexOfToContactMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_mobile");
      final int _cursorIndexOfOrderRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "order_remark");
      final int _cursorIndexOfToCity = CursorUtil.getColumnIndexOrThrow(_cursor, "to_city");
      final int _cursorIndexOfToZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "to_zip_code");
      final int _cursorIndexOfToDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_detail_address");
      final int _cursorIndexOfToOriginalDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_original_detail_address");
      final int _cursorIndexOfToOriginalZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "to_original_zip_code");
      final int _cursorIndexOfTaskTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "task_times");
      final int _cursorIndexOfBagSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "bag_seq");
      final int _cursorIndexOfRouteSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "route_seq");
      final int _cursorIndexOfDeliveryAbnormalDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_detail");
      final int _cursorIndexOfBadCustomerTag = CursorUtil.getColumnIndexOrThrow(_cursor, "bad_customer_tag");
      final int _cursorIndexOfIsTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_transfer");
      final int _cursorIndexOfIsAddressAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_address_abnormal");
      final int _cursorIndexOfDisplaySeq = CursorUtil.getColumnIndexOrThrow(_cursor, "display_seq");
      final int _cursorIndexOfHistoryTask = CursorUtil.getColumnIndexOrThrow(_cursor, "history_task");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfLabelList = CursorUtil.getColumnIndexOrThrow(_cursor, "label_list");
      final int _cursorIndexOfTaskSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "task_sub_type");
      final int _cursorIndexOfParcelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "parcel_num");
      final int _cursorIndexOfBigBagCode = CursorUtil.getColumnIndexOrThrow(_cursor, "big_bag_code");
      final int _cursorIndexOfAddressChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "address_changed");
      final int _cursorIndexOfGotParcelTime = CursorUtil.getColumnIndexOrThrow(_cursor, "got_parcel_time");
      final int _cursorIndexOfLastReportStatusTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_report_status_time");
      final int _cursorIndexOfAddressFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "address_feedback");
      final int _cursorIndexOfToAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address_type");
      final int _cursorIndexOfExpectedDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expected_delivery_time");
      final int _cursorIndexOfToAddressByCourierType = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address_by_courier_type");
      final int _cursorIndexOfServerFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "server_feature");
      final int _cursorIndexOfClientFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "client_feature");
      final int _cursorIndexOfFeatureForReport = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_for_report");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final List<TaskDo> _result = new ArrayList<TaskDo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskDo _item;
        _item = new TaskDo();
        final String _tmpTaskCode;
        if (_cursor.isNull(_cursorIndexOfTaskCode)) {
          _tmpTaskCode = null;
        } else {
          _tmpTaskCode = _cursor.getString(_cursorIndexOfTaskCode);
        }
        _item.setTaskCode(_tmpTaskCode);
        final String _tmpStopCode;
        if (_cursor.isNull(_cursorIndexOfStopCode)) {
          _tmpStopCode = null;
        } else {
          _tmpStopCode = _cursor.getString(_cursorIndexOfStopCode);
        }
        _item.setStopCode(_tmpStopCode);
        final String _tmpRouteCode;
        if (_cursor.isNull(_cursorIndexOfRouteCode)) {
          _tmpRouteCode = null;
        } else {
          _tmpRouteCode = _cursor.getString(_cursorIndexOfRouteCode);
        }
        _item.setRouteCode(_tmpRouteCode);
        final String _tmpTrackingNumber;
        if (_cursor.isNull(_cursorIndexOfTrackingNumber)) {
          _tmpTrackingNumber = null;
        } else {
          _tmpTrackingNumber = _cursor.getString(_cursorIndexOfTrackingNumber);
        }
        _item.setTrackingNumber(_tmpTrackingNumber);
        final String _tmpToLongitude;
        if (_cursor.isNull(_cursorIndexOfToLongitude)) {
          _tmpToLongitude = null;
        } else {
          _tmpToLongitude = _cursor.getString(_cursorIndexOfToLongitude);
        }
        _item.setToLongitude(_tmpToLongitude);
        final String _tmpToLatitude;
        if (_cursor.isNull(_cursorIndexOfToLatitude)) {
          _tmpToLatitude = null;
        } else {
          _tmpToLatitude = _cursor.getString(_cursorIndexOfToLatitude);
        }
        _item.setToLatitude(_tmpToLatitude);
        final String _tmpDeliveryLongitude;
        if (_cursor.isNull(_cursorIndexOfDeliveryLongitude)) {
          _tmpDeliveryLongitude = null;
        } else {
          _tmpDeliveryLongitude = _cursor.getString(_cursorIndexOfDeliveryLongitude);
        }
        _item.setDeliveryLongitude(_tmpDeliveryLongitude);
        final String _tmpDeliveryLatitude;
        if (_cursor.isNull(_cursorIndexOfDeliveryLatitude)) {
          _tmpDeliveryLatitude = null;
        } else {
          _tmpDeliveryLatitude = _cursor.getString(_cursorIndexOfDeliveryLatitude);
        }
        _item.setDeliveryLatitude(_tmpDeliveryLatitude);
        final String _tmpSignerType;
        if (_cursor.isNull(_cursorIndexOfSignerType)) {
          _tmpSignerType = null;
        } else {
          _tmpSignerType = _cursor.getString(_cursorIndexOfSignerType);
        }
        _item.setSignerType(_tmpSignerType);
        final String _tmpSignerDetail;
        if (_cursor.isNull(_cursorIndexOfSignerDetail)) {
          _tmpSignerDetail = null;
        } else {
          _tmpSignerDetail = _cursor.getString(_cursorIndexOfSignerDetail);
        }
        _item.setSignerDetail(_tmpSignerDetail);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final Long _tmpStopSeq;
        if (_cursor.isNull(_cursorIndexOfStopSeq)) {
          _tmpStopSeq = null;
        } else {
          _tmpStopSeq = _cursor.getLong(_cursorIndexOfStopSeq);
        }
        _item.setStopSeq(_tmpStopSeq);
        final Integer _tmpDefaultStopSeq;
        if (_cursor.isNull(_cursorIndexOfDefaultStopSeq)) {
          _tmpDefaultStopSeq = null;
        } else {
          _tmpDefaultStopSeq = _cursor.getInt(_cursorIndexOfDefaultStopSeq);
        }
        _item.setDefaultStopSeq(_tmpDefaultStopSeq);
        if (_cursor.isNull(_cursorIndexOfCourierEmpId)) {
          _item.courierEmpId = null;
        } else {
          _item.courierEmpId = _cursor.getString(_cursorIndexOfCourierEmpId);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPodSyn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPodSyn);
        }
        _item.isPodSyn = _tmp == null ? null : _tmp != 0;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsStatusSyn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsStatusSyn);
        }
        _item.isStatusSyn = _tmp_1 == null ? null : _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfPodLocalPath)) {
          _item.podLocalPath = null;
        } else {
          _item.podLocalPath = _cursor.getString(_cursorIndexOfPodLocalPath);
        }
        if (_cursor.isNull(_cursorIndexOfPodRemotePath)) {
          _item.podRemotePath = null;
        } else {
          _item.podRemotePath = _cursor.getString(_cursorIndexOfPodRemotePath);
        }
        final Integer _tmpCallTimes;
        if (_cursor.isNull(_cursorIndexOfCallTimes)) {
          _tmpCallTimes = null;
        } else {
          _tmpCallTimes = _cursor.getInt(_cursorIndexOfCallTimes);
        }
        _item.setCallTimes(_tmpCallTimes);
        final Long _tmpLastCallTime;
        if (_cursor.isNull(_cursorIndexOfLastCallTime)) {
          _tmpLastCallTime = null;
        } else {
          _tmpLastCallTime = _cursor.getLong(_cursorIndexOfLastCallTime);
        }
        _item.setLastCallTime(_tmpLastCallTime);
        if (_cursor.isNull(_cursorIndexOfDeliveryTime)) {
          _item.deliveryTime = null;
        } else {
          _item.deliveryTime = _cursor.getLong(_cursorIndexOfDeliveryTime);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryTimeCalibration)) {
          _item.deliveryTimeCalibration = null;
        } else {
          _item.deliveryTimeCalibration = _cursor.getString(_cursorIndexOfDeliveryTimeCalibration);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalType)) {
          _item.deliveryAbnormalType = null;
        } else {
          _item.deliveryAbnormalType = _cursor.getString(_cursorIndexOfDeliveryAbnormalType);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalTypeDesc)) {
          _item.deliveryAbnormalTypeDesc = null;
        } else {
          _item.deliveryAbnormalTypeDesc = _cursor.getString(_cursorIndexOfDeliveryAbnormalTypeDesc);
        }
        final String _tmpWaveCode;
        if (_cursor.isNull(_cursorIndexOfWaveCode)) {
          _tmpWaveCode = null;
        } else {
          _tmpWaveCode = _cursor.getString(_cursorIndexOfWaveCode);
        }
        _item.setWaveCode(_tmpWaveCode);
        final String _tmpOrderCode;
        if (_cursor.isNull(_cursorIndexOfOrderCode)) {
          _tmpOrderCode = null;
        } else {
          _tmpOrderCode = _cursor.getString(_cursorIndexOfOrderCode);
        }
        _item.setOrderCode(_tmpOrderCode);
        final String _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
        }
        _item.setOrderType(_tmpOrderType);
        final String _tmpSopType;
        if (_cursor.isNull(_cursorIndexOfSopType)) {
          _tmpSopType = null;
        } else {
          _tmpSopType = _cursor.getString(_cursorIndexOfSopType);
        }
        _item.setSopType(_tmpSopType);
        final String _tmpReceiverId;
        if (_cursor.isNull(_cursorIndexOfReceiverId)) {
          _tmpReceiverId = null;
        } else {
          _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        }
        _item.setReceiverId(_tmpReceiverId);
        if (_cursor.isNull(_cursorIndexOfReceiverName)) {
          _item.receiverName = null;
        } else {
          _item.receiverName = _cursor.getString(_cursorIndexOfReceiverName);
        }
        final String _tmpReceiverIdType;
        if (_cursor.isNull(_cursorIndexOfReceiverIdType)) {
          _tmpReceiverIdType = null;
        } else {
          _tmpReceiverIdType = _cursor.getString(_cursorIndexOfReceiverIdType);
        }
        _item.setReceiverIdType(_tmpReceiverIdType);
        if (_cursor.isNull(_cursorIndexOfDeliveryPosition)) {
          _item.deliveryPosition = null;
        } else {
          _item.deliveryPosition = _cursor.getString(_cursorIndexOfDeliveryPosition);
        }
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsFakeDelivery)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsFakeDelivery);
        }
        _item.isFakeDelivery = _tmp_2 == null ? null : _tmp_2 != 0;
        final String _tmpToContactName;
        if (_cursor.isNull(_cursorIndexOfToContactName)) {
          _tmpToContactName = null;
        } else {
          _tmpToContactName = _cursor.getString(_cursorIndexOfToContactName);
        }
        _item.setToContactName(_tmpToContactName);
        final String _tmpToContactPhone;
        if (_cursor.isNull(_cursorIndexOfToContactPhone)) {
          _tmpToContactPhone = null;
        } else {
          _tmpToContactPhone = _cursor.getString(_cursorIndexOfToContactPhone);
        }
        _item.setToContactPhone(_tmpToContactPhone);
        final String _tmpToContactMobile;
        if (_cursor.isNull(_cursorIndexOfToContactMobile)) {
          _tmpToContactMobile = null;
        } else {
          _tmpToContactMobile = _cursor.getString(_cursorIndexOfToContactMobile);
        }
        _item.setToContactMobile(_tmpToContactMobile);
        final String _tmpOrderRemark;
        if (_cursor.isNull(_cursorIndexOfOrderRemark)) {
          _tmpOrderRemark = null;
        } else {
          _tmpOrderRemark = _cursor.getString(_cursorIndexOfOrderRemark);
        }
        _item.setOrderRemark(_tmpOrderRemark);
        final String _tmpToCity;
        if (_cursor.isNull(_cursorIndexOfToCity)) {
          _tmpToCity = null;
        } else {
          _tmpToCity = _cursor.getString(_cursorIndexOfToCity);
        }
        _item.setToCity(_tmpToCity);
        final String _tmpToZipCode;
        if (_cursor.isNull(_cursorIndexOfToZipCode)) {
          _tmpToZipCode = null;
        } else {
          _tmpToZipCode = _cursor.getString(_cursorIndexOfToZipCode);
        }
        _item.setToZipCode(_tmpToZipCode);
        final String _tmpToDetailAddress;
        if (_cursor.isNull(_cursorIndexOfToDetailAddress)) {
          _tmpToDetailAddress = null;
        } else {
          _tmpToDetailAddress = _cursor.getString(_cursorIndexOfToDetailAddress);
        }
        _item.setToDetailAddress(_tmpToDetailAddress);
        final String _tmpToOriginalDetailAddress;
        if (_cursor.isNull(_cursorIndexOfToOriginalDetailAddress)) {
          _tmpToOriginalDetailAddress = null;
        } else {
          _tmpToOriginalDetailAddress = _cursor.getString(_cursorIndexOfToOriginalDetailAddress);
        }
        _item.setToOriginalDetailAddress(_tmpToOriginalDetailAddress);
        final String _tmpToOriginalZipCode;
        if (_cursor.isNull(_cursorIndexOfToOriginalZipCode)) {
          _tmpToOriginalZipCode = null;
        } else {
          _tmpToOriginalZipCode = _cursor.getString(_cursorIndexOfToOriginalZipCode);
        }
        _item.setToOriginalZipCode(_tmpToOriginalZipCode);
        final Integer _tmpTaskTimes;
        if (_cursor.isNull(_cursorIndexOfTaskTimes)) {
          _tmpTaskTimes = null;
        } else {
          _tmpTaskTimes = _cursor.getInt(_cursorIndexOfTaskTimes);
        }
        _item.setTaskTimes(_tmpTaskTimes);
        final Integer _tmpBagSeq;
        if (_cursor.isNull(_cursorIndexOfBagSeq)) {
          _tmpBagSeq = null;
        } else {
          _tmpBagSeq = _cursor.getInt(_cursorIndexOfBagSeq);
        }
        _item.setBagSeq(_tmpBagSeq);
        if (_cursor.isNull(_cursorIndexOfRouteSeq)) {
          _item.routeSeq = null;
        } else {
          _item.routeSeq = _cursor.getInt(_cursorIndexOfRouteSeq);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalDetail)) {
          _item.deliveryAbnormalDetail = null;
        } else {
          _item.deliveryAbnormalDetail = _cursor.getString(_cursorIndexOfDeliveryAbnormalDetail);
        }
        final String _tmpBadCustomerTag;
        if (_cursor.isNull(_cursorIndexOfBadCustomerTag)) {
          _tmpBadCustomerTag = null;
        } else {
          _tmpBadCustomerTag = _cursor.getString(_cursorIndexOfBadCustomerTag);
        }
        _item.setBadCustomerTag(_tmpBadCustomerTag);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsTransfer)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsTransfer);
        }
        _item.isTransfer = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsAddressAbnormal)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsAddressAbnormal);
        }
        _item.isAddressAbnormal = _tmp_4 == null ? null : _tmp_4 != 0;
        if (_cursor.isNull(_cursorIndexOfDisplaySeq)) {
          _item.displaySeq = null;
        } else {
          _item.displaySeq = _cursor.getLong(_cursorIndexOfDisplaySeq);
        }
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfHistoryTask)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfHistoryTask);
        }
        _item.historyTask = _tmp_5 == null ? null : _tmp_5 != 0;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _item.modifyTime = null;
        } else {
          _item.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        }
        if (_cursor.isNull(_cursorIndexOfLabelList)) {
          _item.labelList = null;
        } else {
          _item.labelList = _cursor.getString(_cursorIndexOfLabelList);
        }
        if (_cursor.isNull(_cursorIndexOfTaskSubType)) {
          _item.taskSubType = null;
        } else {
          _item.taskSubType = _cursor.getString(_cursorIndexOfTaskSubType);
        }
        if (_cursor.isNull(_cursorIndexOfParcelNum)) {
          _item.parcelNum = null;
        } else {
          _item.parcelNum = _cursor.getInt(_cursorIndexOfParcelNum);
        }
        if (_cursor.isNull(_cursorIndexOfBigBagCode)) {
          _item.bigBagCode = null;
        } else {
          _item.bigBagCode = _cursor.getString(_cursorIndexOfBigBagCode);
        }
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAddressChanged)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfAddressChanged);
        }
        _item.addressChanged = _tmp_6 == null ? null : _tmp_6 != 0;
        if (_cursor.isNull(_cursorIndexOfGotParcelTime)) {
          _item.gotParcelTime = null;
        } else {
          _item.gotParcelTime = _cursor.getLong(_cursorIndexOfGotParcelTime);
        }
        final Long _tmpLastReportStatusTime;
        if (_cursor.isNull(_cursorIndexOfLastReportStatusTime)) {
          _tmpLastReportStatusTime = null;
        } else {
          _tmpLastReportStatusTime = _cursor.getLong(_cursorIndexOfLastReportStatusTime);
        }
        _item.setLastReportStatusTime(_tmpLastReportStatusTime);
        final String _tmpAddressFeedback;
        if (_cursor.isNull(_cursorIndexOfAddressFeedback)) {
          _tmpAddressFeedback = null;
        } else {
          _tmpAddressFeedback = _cursor.getString(_cursorIndexOfAddressFeedback);
        }
        _item.setAddressFeedback(_tmpAddressFeedback);
        final String _tmpToAddressType;
        if (_cursor.isNull(_cursorIndexOfToAddressType)) {
          _tmpToAddressType = null;
        } else {
          _tmpToAddressType = _cursor.getString(_cursorIndexOfToAddressType);
        }
        _item.setToAddressType(_tmpToAddressType);
        final String _tmpExpectedDeliveryTime;
        if (_cursor.isNull(_cursorIndexOfExpectedDeliveryTime)) {
          _tmpExpectedDeliveryTime = null;
        } else {
          _tmpExpectedDeliveryTime = _cursor.getString(_cursorIndexOfExpectedDeliveryTime);
        }
        _item.setExpectedDeliveryTime(_tmpExpectedDeliveryTime);
        final String _tmpToAddressByCourierType;
        if (_cursor.isNull(_cursorIndexOfToAddressByCourierType)) {
          _tmpToAddressByCourierType = null;
        } else {
          _tmpToAddressByCourierType = _cursor.getString(_cursorIndexOfToAddressByCourierType);
        }
        _item.setToAddressByCourierType(_tmpToAddressByCourierType);
        final String _tmpServerFeature;
        if (_cursor.isNull(_cursorIndexOfServerFeature)) {
          _tmpServerFeature = null;
        } else {
          _tmpServerFeature = _cursor.getString(_cursorIndexOfServerFeature);
        }
        _item.setServerFeature(_tmpServerFeature);
        final String _tmpClientFeature;
        if (_cursor.isNull(_cursorIndexOfClientFeature)) {
          _tmpClientFeature = null;
        } else {
          _tmpClientFeature = _cursor.getString(_cursorIndexOfClientFeature);
        }
        _item.setClientFeature(_tmpClientFeature);
        final String _tmpFeatureForReport;
        if (_cursor.isNull(_cursorIndexOfFeatureForReport)) {
          _tmpFeatureForReport = null;
        } else {
          _tmpFeatureForReport = _cursor.getString(_cursorIndexOfFeatureForReport);
        }
        _item.setFeatureForReport(_tmpFeatureForReport);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getNoSyncTaskCodeListAfterQueryServer(final String empId,
      final long serverResponseTime) {
    final String _sql = "SELECT DISTINCT task_code FROM task WHERE courier_emp_id=? AND (  (is_status_syn=0 OR is_pod_syn=0) OR   (is_status_syn=1 AND is_pod_syn=1     AND (last_report_status_time IS NOT NULL AND (last_report_status_time + 10 * 1000) > ?)  ))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (empId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, empId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, serverResponseTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TaskDo> getNoSyncTaskList(final String empId) {
    final String _sql = "SELECT * FROM task WHERE courier_emp_id=? AND (is_status_syn=0 OR is_pod_syn=0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (empId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, empId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaskCode = CursorUtil.getColumnIndexOrThrow(_cursor, "task_code");
      final int _cursorIndexOfStopCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_code");
      final int _cursorIndexOfRouteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "route_code");
      final int _cursorIndexOfTrackingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_number");
      final int _cursorIndexOfToLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_longitude");
      final int _cursorIndexOfToLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_latitude");
      final int _cursorIndexOfDeliveryLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_longitude");
      final int _cursorIndexOfDeliveryLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_latitude");
      final int _cursorIndexOfSignerType = CursorUtil.getColumnIndexOrThrow(_cursor, "signer_type");
      final int _cursorIndexOfSignerDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "signe_detail");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStopSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_seq");
      final int _cursorIndexOfDefaultStopSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "default_stop_seq");
      final int _cursorIndexOfCourierEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_emp_id");
      final int _cursorIndexOfIsPodSyn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pod_syn");
      final int _cursorIndexOfIsStatusSyn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_status_syn");
      final int _cursorIndexOfPodLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_local_path");
      final int _cursorIndexOfPodRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_remote_path");
      final int _cursorIndexOfCallTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "call_times");
      final int _cursorIndexOfLastCallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_call_time");
      final int _cursorIndexOfDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time");
      final int _cursorIndexOfDeliveryTimeCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time_calibration");
      final int _cursorIndexOfDeliveryAbnormalType = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_type");
      final int _cursorIndexOfDeliveryAbnormalTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_type_desc");
      final int _cursorIndexOfWaveCode = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_code");
      final int _cursorIndexOfOrderCode = CursorUtil.getColumnIndexOrThrow(_cursor, "order_code");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
      final int _cursorIndexOfSopType = CursorUtil.getColumnIndexOrThrow(_cursor, "sop_type");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
      final int _cursorIndexOfReceiverIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id_type");
      final int _cursorIndexOfDeliveryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_position");
      final int _cursorIndexOfIsFakeDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fake_delivery");
      final int _cursorIndexOfToContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_name");
      final int _cursorIndexOfToContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_phone");
      final int _cursorIndexOfToContactMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "to_contact_mobile");
      final int _cursorIndexOfOrderRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "order_remark");
      final int _cursorIndexOfToCity = CursorUtil.getColumnIndexOrThrow(_cursor, "to_city");
      final int _cursorIndexOfToZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "to_zip_code");
      final int _cursorIndexOfToDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_detail_address");
      final int _cursorIndexOfToOriginalDetailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_original_detail_address");
      final int _cursorIndexOfToOriginalZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "to_original_zip_code");
      final int _cursorIndexOfTaskTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "task_times");
      final int _cursorIndexOfBagSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "bag_seq");
      final int _cursorIndexOfRouteSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "route_seq");
      final int _cursorIndexOfDeliveryAbnormalDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_abnormal_detail");
      final int _cursorIndexOfBadCustomerTag = CursorUtil.getColumnIndexOrThrow(_cursor, "bad_customer_tag");
      final int _cursorIndexOfIsTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_transfer");
      final int _cursorIndexOfIsAddressAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_address_abnormal");
      final int _cursorIndexOfDisplaySeq = CursorUtil.getColumnIndexOrThrow(_cursor, "display_seq");
      final int _cursorIndexOfHistoryTask = CursorUtil.getColumnIndexOrThrow(_cursor, "history_task");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfLabelList = CursorUtil.getColumnIndexOrThrow(_cursor, "label_list");
      final int _cursorIndexOfTaskSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "task_sub_type");
      final int _cursorIndexOfParcelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "parcel_num");
      final int _cursorIndexOfBigBagCode = CursorUtil.getColumnIndexOrThrow(_cursor, "big_bag_code");
      final int _cursorIndexOfAddressChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "address_changed");
      final int _cursorIndexOfGotParcelTime = CursorUtil.getColumnIndexOrThrow(_cursor, "got_parcel_time");
      final int _cursorIndexOfLastReportStatusTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_report_status_time");
      final int _cursorIndexOfAddressFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "address_feedback");
      final int _cursorIndexOfToAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address_type");
      final int _cursorIndexOfExpectedDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expected_delivery_time");
      final int _cursorIndexOfToAddressByCourierType = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address_by_courier_type");
      final int _cursorIndexOfServerFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "server_feature");
      final int _cursorIndexOfClientFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "client_feature");
      final int _cursorIndexOfFeatureForReport = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_for_report");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final List<TaskDo> _result = new ArrayList<TaskDo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskDo _item;
        _item = new TaskDo();
        final String _tmpTaskCode;
        if (_cursor.isNull(_cursorIndexOfTaskCode)) {
          _tmpTaskCode = null;
        } else {
          _tmpTaskCode = _cursor.getString(_cursorIndexOfTaskCode);
        }
        _item.setTaskCode(_tmpTaskCode);
        final String _tmpStopCode;
        if (_cursor.isNull(_cursorIndexOfStopCode)) {
          _tmpStopCode = null;
        } else {
          _tmpStopCode = _cursor.getString(_cursorIndexOfStopCode);
        }
        _item.setStopCode(_tmpStopCode);
        final String _tmpRouteCode;
        if (_cursor.isNull(_cursorIndexOfRouteCode)) {
          _tmpRouteCode = null;
        } else {
          _tmpRouteCode = _cursor.getString(_cursorIndexOfRouteCode);
        }
        _item.setRouteCode(_tmpRouteCode);
        final String _tmpTrackingNumber;
        if (_cursor.isNull(_cursorIndexOfTrackingNumber)) {
          _tmpTrackingNumber = null;
        } else {
          _tmpTrackingNumber = _cursor.getString(_cursorIndexOfTrackingNumber);
        }
        _item.setTrackingNumber(_tmpTrackingNumber);
        final String _tmpToLongitude;
        if (_cursor.isNull(_cursorIndexOfToLongitude)) {
          _tmpToLongitude = null;
        } else {
          _tmpToLongitude = _cursor.getString(_cursorIndexOfToLongitude);
        }
        _item.setToLongitude(_tmpToLongitude);
        final String _tmpToLatitude;
        if (_cursor.isNull(_cursorIndexOfToLatitude)) {
          _tmpToLatitude = null;
        } else {
          _tmpToLatitude = _cursor.getString(_cursorIndexOfToLatitude);
        }
        _item.setToLatitude(_tmpToLatitude);
        final String _tmpDeliveryLongitude;
        if (_cursor.isNull(_cursorIndexOfDeliveryLongitude)) {
          _tmpDeliveryLongitude = null;
        } else {
          _tmpDeliveryLongitude = _cursor.getString(_cursorIndexOfDeliveryLongitude);
        }
        _item.setDeliveryLongitude(_tmpDeliveryLongitude);
        final String _tmpDeliveryLatitude;
        if (_cursor.isNull(_cursorIndexOfDeliveryLatitude)) {
          _tmpDeliveryLatitude = null;
        } else {
          _tmpDeliveryLatitude = _cursor.getString(_cursorIndexOfDeliveryLatitude);
        }
        _item.setDeliveryLatitude(_tmpDeliveryLatitude);
        final String _tmpSignerType;
        if (_cursor.isNull(_cursorIndexOfSignerType)) {
          _tmpSignerType = null;
        } else {
          _tmpSignerType = _cursor.getString(_cursorIndexOfSignerType);
        }
        _item.setSignerType(_tmpSignerType);
        final String _tmpSignerDetail;
        if (_cursor.isNull(_cursorIndexOfSignerDetail)) {
          _tmpSignerDetail = null;
        } else {
          _tmpSignerDetail = _cursor.getString(_cursorIndexOfSignerDetail);
        }
        _item.setSignerDetail(_tmpSignerDetail);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final Long _tmpStopSeq;
        if (_cursor.isNull(_cursorIndexOfStopSeq)) {
          _tmpStopSeq = null;
        } else {
          _tmpStopSeq = _cursor.getLong(_cursorIndexOfStopSeq);
        }
        _item.setStopSeq(_tmpStopSeq);
        final Integer _tmpDefaultStopSeq;
        if (_cursor.isNull(_cursorIndexOfDefaultStopSeq)) {
          _tmpDefaultStopSeq = null;
        } else {
          _tmpDefaultStopSeq = _cursor.getInt(_cursorIndexOfDefaultStopSeq);
        }
        _item.setDefaultStopSeq(_tmpDefaultStopSeq);
        if (_cursor.isNull(_cursorIndexOfCourierEmpId)) {
          _item.courierEmpId = null;
        } else {
          _item.courierEmpId = _cursor.getString(_cursorIndexOfCourierEmpId);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPodSyn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPodSyn);
        }
        _item.isPodSyn = _tmp == null ? null : _tmp != 0;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsStatusSyn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsStatusSyn);
        }
        _item.isStatusSyn = _tmp_1 == null ? null : _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfPodLocalPath)) {
          _item.podLocalPath = null;
        } else {
          _item.podLocalPath = _cursor.getString(_cursorIndexOfPodLocalPath);
        }
        if (_cursor.isNull(_cursorIndexOfPodRemotePath)) {
          _item.podRemotePath = null;
        } else {
          _item.podRemotePath = _cursor.getString(_cursorIndexOfPodRemotePath);
        }
        final Integer _tmpCallTimes;
        if (_cursor.isNull(_cursorIndexOfCallTimes)) {
          _tmpCallTimes = null;
        } else {
          _tmpCallTimes = _cursor.getInt(_cursorIndexOfCallTimes);
        }
        _item.setCallTimes(_tmpCallTimes);
        final Long _tmpLastCallTime;
        if (_cursor.isNull(_cursorIndexOfLastCallTime)) {
          _tmpLastCallTime = null;
        } else {
          _tmpLastCallTime = _cursor.getLong(_cursorIndexOfLastCallTime);
        }
        _item.setLastCallTime(_tmpLastCallTime);
        if (_cursor.isNull(_cursorIndexOfDeliveryTime)) {
          _item.deliveryTime = null;
        } else {
          _item.deliveryTime = _cursor.getLong(_cursorIndexOfDeliveryTime);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryTimeCalibration)) {
          _item.deliveryTimeCalibration = null;
        } else {
          _item.deliveryTimeCalibration = _cursor.getString(_cursorIndexOfDeliveryTimeCalibration);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalType)) {
          _item.deliveryAbnormalType = null;
        } else {
          _item.deliveryAbnormalType = _cursor.getString(_cursorIndexOfDeliveryAbnormalType);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalTypeDesc)) {
          _item.deliveryAbnormalTypeDesc = null;
        } else {
          _item.deliveryAbnormalTypeDesc = _cursor.getString(_cursorIndexOfDeliveryAbnormalTypeDesc);
        }
        final String _tmpWaveCode;
        if (_cursor.isNull(_cursorIndexOfWaveCode)) {
          _tmpWaveCode = null;
        } else {
          _tmpWaveCode = _cursor.getString(_cursorIndexOfWaveCode);
        }
        _item.setWaveCode(_tmpWaveCode);
        final String _tmpOrderCode;
        if (_cursor.isNull(_cursorIndexOfOrderCode)) {
          _tmpOrderCode = null;
        } else {
          _tmpOrderCode = _cursor.getString(_cursorIndexOfOrderCode);
        }
        _item.setOrderCode(_tmpOrderCode);
        final String _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
        }
        _item.setOrderType(_tmpOrderType);
        final String _tmpSopType;
        if (_cursor.isNull(_cursorIndexOfSopType)) {
          _tmpSopType = null;
        } else {
          _tmpSopType = _cursor.getString(_cursorIndexOfSopType);
        }
        _item.setSopType(_tmpSopType);
        final String _tmpReceiverId;
        if (_cursor.isNull(_cursorIndexOfReceiverId)) {
          _tmpReceiverId = null;
        } else {
          _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        }
        _item.setReceiverId(_tmpReceiverId);
        if (_cursor.isNull(_cursorIndexOfReceiverName)) {
          _item.receiverName = null;
        } else {
          _item.receiverName = _cursor.getString(_cursorIndexOfReceiverName);
        }
        final String _tmpReceiverIdType;
        if (_cursor.isNull(_cursorIndexOfReceiverIdType)) {
          _tmpReceiverIdType = null;
        } else {
          _tmpReceiverIdType = _cursor.getString(_cursorIndexOfReceiverIdType);
        }
        _item.setReceiverIdType(_tmpReceiverIdType);
        if (_cursor.isNull(_cursorIndexOfDeliveryPosition)) {
          _item.deliveryPosition = null;
        } else {
          _item.deliveryPosition = _cursor.getString(_cursorIndexOfDeliveryPosition);
        }
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsFakeDelivery)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsFakeDelivery);
        }
        _item.isFakeDelivery = _tmp_2 == null ? null : _tmp_2 != 0;
        final String _tmpToContactName;
        if (_cursor.isNull(_cursorIndexOfToContactName)) {
          _tmpToContactName = null;
        } else {
          _tmpToContactName = _cursor.getString(_cursorIndexOfToContactName);
        }
        _item.setToContactName(_tmpToContactName);
        final String _tmpToContactPhone;
        if (_cursor.isNull(_cursorIndexOfToContactPhone)) {
          _tmpToContactPhone = null;
        } else {
          _tmpToContactPhone = _cursor.getString(_cursorIndexOfToContactPhone);
        }
        _item.setToContactPhone(_tmpToContactPhone);
        final String _tmpToContactMobile;
        if (_cursor.isNull(_cursorIndexOfToContactMobile)) {
          _tmpToContactMobile = null;
        } else {
          _tmpToContactMobile = _cursor.getString(_cursorIndexOfToContactMobile);
        }
        _item.setToContactMobile(_tmpToContactMobile);
        final String _tmpOrderRemark;
        if (_cursor.isNull(_cursorIndexOfOrderRemark)) {
          _tmpOrderRemark = null;
        } else {
          _tmpOrderRemark = _cursor.getString(_cursorIndexOfOrderRemark);
        }
        _item.setOrderRemark(_tmpOrderRemark);
        final String _tmpToCity;
        if (_cursor.isNull(_cursorIndexOfToCity)) {
          _tmpToCity = null;
        } else {
          _tmpToCity = _cursor.getString(_cursorIndexOfToCity);
        }
        _item.setToCity(_tmpToCity);
        final String _tmpToZipCode;
        if (_cursor.isNull(_cursorIndexOfToZipCode)) {
          _tmpToZipCode = null;
        } else {
          _tmpToZipCode = _cursor.getString(_cursorIndexOfToZipCode);
        }
        _item.setToZipCode(_tmpToZipCode);
        final String _tmpToDetailAddress;
        if (_cursor.isNull(_cursorIndexOfToDetailAddress)) {
          _tmpToDetailAddress = null;
        } else {
          _tmpToDetailAddress = _cursor.getString(_cursorIndexOfToDetailAddress);
        }
        _item.setToDetailAddress(_tmpToDetailAddress);
        final String _tmpToOriginalDetailAddress;
        if (_cursor.isNull(_cursorIndexOfToOriginalDetailAddress)) {
          _tmpToOriginalDetailAddress = null;
        } else {
          _tmpToOriginalDetailAddress = _cursor.getString(_cursorIndexOfToOriginalDetailAddress);
        }
        _item.setToOriginalDetailAddress(_tmpToOriginalDetailAddress);
        final String _tmpToOriginalZipCode;
        if (_cursor.isNull(_cursorIndexOfToOriginalZipCode)) {
          _tmpToOriginalZipCode = null;
        } else {
          _tmpToOriginalZipCode = _cursor.getString(_cursorIndexOfToOriginalZipCode);
        }
        _item.setToOriginalZipCode(_tmpToOriginalZipCode);
        final Integer _tmpTaskTimes;
        if (_cursor.isNull(_cursorIndexOfTaskTimes)) {
          _tmpTaskTimes = null;
        } else {
          _tmpTaskTimes = _cursor.getInt(_cursorIndexOfTaskTimes);
        }
        _item.setTaskTimes(_tmpTaskTimes);
        final Integer _tmpBagSeq;
        if (_cursor.isNull(_cursorIndexOfBagSeq)) {
          _tmpBagSeq = null;
        } else {
          _tmpBagSeq = _cursor.getInt(_cursorIndexOfBagSeq);
        }
        _item.setBagSeq(_tmpBagSeq);
        if (_cursor.isNull(_cursorIndexOfRouteSeq)) {
          _item.routeSeq = null;
        } else {
          _item.routeSeq = _cursor.getInt(_cursorIndexOfRouteSeq);
        }
        if (_cursor.isNull(_cursorIndexOfDeliveryAbnormalDetail)) {
          _item.deliveryAbnormalDetail = null;
        } else {
          _item.deliveryAbnormalDetail = _cursor.getString(_cursorIndexOfDeliveryAbnormalDetail);
        }
        final String _tmpBadCustomerTag;
        if (_cursor.isNull(_cursorIndexOfBadCustomerTag)) {
          _tmpBadCustomerTag = null;
        } else {
          _tmpBadCustomerTag = _cursor.getString(_cursorIndexOfBadCustomerTag);
        }
        _item.setBadCustomerTag(_tmpBadCustomerTag);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsTransfer)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsTransfer);
        }
        _item.isTransfer = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsAddressAbnormal)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsAddressAbnormal);
        }
        _item.isAddressAbnormal = _tmp_4 == null ? null : _tmp_4 != 0;
        if (_cursor.isNull(_cursorIndexOfDisplaySeq)) {
          _item.displaySeq = null;
        } else {
          _item.displaySeq = _cursor.getLong(_cursorIndexOfDisplaySeq);
        }
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfHistoryTask)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfHistoryTask);
        }
        _item.historyTask = _tmp_5 == null ? null : _tmp_5 != 0;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _item.modifyTime = null;
        } else {
          _item.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        }
        if (_cursor.isNull(_cursorIndexOfLabelList)) {
          _item.labelList = null;
        } else {
          _item.labelList = _cursor.getString(_cursorIndexOfLabelList);
        }
        if (_cursor.isNull(_cursorIndexOfTaskSubType)) {
          _item.taskSubType = null;
        } else {
          _item.taskSubType = _cursor.getString(_cursorIndexOfTaskSubType);
        }
        if (_cursor.isNull(_cursorIndexOfParcelNum)) {
          _item.parcelNum = null;
        } else {
          _item.parcelNum = _cursor.getInt(_cursorIndexOfParcelNum);
        }
        if (_cursor.isNull(_cursorIndexOfBigBagCode)) {
          _item.bigBagCode = null;
        } else {
          _item.bigBagCode = _cursor.getString(_cursorIndexOfBigBagCode);
        }
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAddressChanged)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfAddressChanged);
        }
        _item.addressChanged = _tmp_6 == null ? null : _tmp_6 != 0;
        if (_cursor.isNull(_cursorIndexOfGotParcelTime)) {
          _item.gotParcelTime = null;
        } else {
          _item.gotParcelTime = _cursor.getLong(_cursorIndexOfGotParcelTime);
        }
        final Long _tmpLastReportStatusTime;
        if (_cursor.isNull(_cursorIndexOfLastReportStatusTime)) {
          _tmpLastReportStatusTime = null;
        } else {
          _tmpLastReportStatusTime = _cursor.getLong(_cursorIndexOfLastReportStatusTime);
        }
        _item.setLastReportStatusTime(_tmpLastReportStatusTime);
        final String _tmpAddressFeedback;
        if (_cursor.isNull(_cursorIndexOfAddressFeedback)) {
          _tmpAddressFeedback = null;
        } else {
          _tmpAddressFeedback = _cursor.getString(_cursorIndexOfAddressFeedback);
        }
        _item.setAddressFeedback(_tmpAddressFeedback);
        final String _tmpToAddressType;
        if (_cursor.isNull(_cursorIndexOfToAddressType)) {
          _tmpToAddressType = null;
        } else {
          _tmpToAddressType = _cursor.getString(_cursorIndexOfToAddressType);
        }
        _item.setToAddressType(_tmpToAddressType);
        final String _tmpExpectedDeliveryTime;
        if (_cursor.isNull(_cursorIndexOfExpectedDeliveryTime)) {
          _tmpExpectedDeliveryTime = null;
        } else {
          _tmpExpectedDeliveryTime = _cursor.getString(_cursorIndexOfExpectedDeliveryTime);
        }
        _item.setExpectedDeliveryTime(_tmpExpectedDeliveryTime);
        final String _tmpToAddressByCourierType;
        if (_cursor.isNull(_cursorIndexOfToAddressByCourierType)) {
          _tmpToAddressByCourierType = null;
        } else {
          _tmpToAddressByCourierType = _cursor.getString(_cursorIndexOfToAddressByCourierType);
        }
        _item.setToAddressByCourierType(_tmpToAddressByCourierType);
        final String _tmpServerFeature;
        if (_cursor.isNull(_cursorIndexOfServerFeature)) {
          _tmpServerFeature = null;
        } else {
          _tmpServerFeature = _cursor.getString(_cursorIndexOfServerFeature);
        }
        _item.setServerFeature(_tmpServerFeature);
        final String _tmpClientFeature;
        if (_cursor.isNull(_cursorIndexOfClientFeature)) {
          _tmpClientFeature = null;
        } else {
          _tmpClientFeature = _cursor.getString(_cursorIndexOfClientFeature);
        }
        _item.setClientFeature(_tmpClientFeature);
        final String _tmpFeatureForReport;
        if (_cursor.isNull(_cursorIndexOfFeatureForReport)) {
          _tmpFeatureForReport = null;
        } else {
          _tmpFeatureForReport = _cursor.getString(_cursorIndexOfFeatureForReport);
        }
        _item.setFeatureForReport(_tmpFeatureForReport);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TaskDo> getClientFeatureList(final String courierId) {
    final String _sql = "SELECT task_code,client_feature FROM task WHERE courier_emp_id=? AND client_feature IS NOT NULL AND client_feature!=''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (courierId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courierId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaskCode = 0;
      final int _cursorIndexOfClientFeature = 1;
      final List<TaskDo> _result = new ArrayList<TaskDo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskDo _item;
        _item = new TaskDo();
        final String _tmpTaskCode;
        if (_cursor.isNull(_cursorIndexOfTaskCode)) {
          _tmpTaskCode = null;
        } else {
          _tmpTaskCode = _cursor.getString(_cursorIndexOfTaskCode);
        }
        _item.setTaskCode(_tmpTaskCode);
        final String _tmpClientFeature;
        if (_cursor.isNull(_cursorIndexOfClientFeature)) {
          _tmpClientFeature = null;
        } else {
          _tmpClientFeature = _cursor.getString(_cursorIndexOfClientFeature);
        }
        _item.setClientFeature(_tmpClientFeature);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByCourierIdAndNotInTaskCodes(final String courierId,
      final List<String> taskCodes) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM task WHERE courier_emp_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND task_code NOT IN (");
    final int _inputSize = taskCodes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (courierId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courierId);
    }
    _argIndex = 2;
    for (String _item : taskCodes) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TaskDo> dynamicQuery(final SupportSQLiteQuery query) {
    final SupportSQLiteQuery _internalQuery = query;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
    try {
      final List<TaskDo> _result = new ArrayList<TaskDo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskDo _item;
        _item = __entityCursorConverter_comMilavanCsAuthDatabaseEntityTaskDo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private TaskDo __entityCursorConverter_comMilavanCsAuthDatabaseEntityTaskDo(Cursor cursor) {
    final TaskDo _entity;
    final int _cursorIndexOfTaskCode = cursor.getColumnIndex("task_code");
    final int _cursorIndexOfStopCode = cursor.getColumnIndex("stop_code");
    final int _cursorIndexOfRouteCode = cursor.getColumnIndex("route_code");
    final int _cursorIndexOfTrackingNumber = cursor.getColumnIndex("tracking_number");
    final int _cursorIndexOfToLongitude = cursor.getColumnIndex("to_longitude");
    final int _cursorIndexOfToLatitude = cursor.getColumnIndex("to_latitude");
    final int _cursorIndexOfDeliveryLongitude = cursor.getColumnIndex("delivery_longitude");
    final int _cursorIndexOfDeliveryLatitude = cursor.getColumnIndex("delivery_latitude");
    final int _cursorIndexOfSignerType = cursor.getColumnIndex("signer_type");
    final int _cursorIndexOfSignerDetail = cursor.getColumnIndex("signe_detail");
    final int _cursorIndexOfStatus = cursor.getColumnIndex("status");
    final int _cursorIndexOfStopSeq = cursor.getColumnIndex("stop_seq");
    final int _cursorIndexOfDefaultStopSeq = cursor.getColumnIndex("default_stop_seq");
    final int _cursorIndexOfCourierEmpId = cursor.getColumnIndex("courier_emp_id");
    final int _cursorIndexOfIsPodSyn = cursor.getColumnIndex("is_pod_syn");
    final int _cursorIndexOfIsStatusSyn = cursor.getColumnIndex("is_status_syn");
    final int _cursorIndexOfPodLocalPath = cursor.getColumnIndex("pod_local_path");
    final int _cursorIndexOfPodRemotePath = cursor.getColumnIndex("pod_remote_path");
    final int _cursorIndexOfCallTimes = cursor.getColumnIndex("call_times");
    final int _cursorIndexOfLastCallTime = cursor.getColumnIndex("last_call_time");
    final int _cursorIndexOfDeliveryTime = cursor.getColumnIndex("delivery_time");
    final int _cursorIndexOfDeliveryTimeCalibration = cursor.getColumnIndex("delivery_time_calibration");
    final int _cursorIndexOfDeliveryAbnormalType = cursor.getColumnIndex("delivery_abnormal_type");
    final int _cursorIndexOfDeliveryAbnormalTypeDesc = cursor.getColumnIndex("delivery_abnormal_type_desc");
    final int _cursorIndexOfWaveCode = cursor.getColumnIndex("wave_code");
    final int _cursorIndexOfOrderCode = cursor.getColumnIndex("order_code");
    final int _cursorIndexOfOrderType = cursor.getColumnIndex("order_type");
    final int _cursorIndexOfSopType = cursor.getColumnIndex("sop_type");
    final int _cursorIndexOfReceiverId = cursor.getColumnIndex("receiver_id");
    final int _cursorIndexOfReceiverName = cursor.getColumnIndex("receiver_name");
    final int _cursorIndexOfReceiverIdType = cursor.getColumnIndex("receiver_id_type");
    final int _cursorIndexOfDeliveryPosition = cursor.getColumnIndex("delivery_position");
    final int _cursorIndexOfIsFakeDelivery = cursor.getColumnIndex("is_fake_delivery");
    final int _cursorIndexOfToContactName = cursor.getColumnIndex("to_contact_name");
    final int _cursorIndexOfToContactPhone = cursor.getColumnIndex("to_contact_phone");
    final int _cursorIndexOfToContactMobile = cursor.getColumnIndex("to_contact_mobile");
    final int _cursorIndexOfOrderRemark = cursor.getColumnIndex("order_remark");
    final int _cursorIndexOfToCity = cursor.getColumnIndex("to_city");
    final int _cursorIndexOfToZipCode = cursor.getColumnIndex("to_zip_code");
    final int _cursorIndexOfToDetailAddress = cursor.getColumnIndex("to_detail_address");
    final int _cursorIndexOfToOriginalDetailAddress = cursor.getColumnIndex("to_original_detail_address");
    final int _cursorIndexOfToOriginalZipCode = cursor.getColumnIndex("to_original_zip_code");
    final int _cursorIndexOfTaskTimes = cursor.getColumnIndex("task_times");
    final int _cursorIndexOfBagSeq = cursor.getColumnIndex("bag_seq");
    final int _cursorIndexOfRouteSeq = cursor.getColumnIndex("route_seq");
    final int _cursorIndexOfDeliveryAbnormalDetail = cursor.getColumnIndex("delivery_abnormal_detail");
    final int _cursorIndexOfBadCustomerTag = cursor.getColumnIndex("bad_customer_tag");
    final int _cursorIndexOfIsTransfer = cursor.getColumnIndex("is_transfer");
    final int _cursorIndexOfIsAddressAbnormal = cursor.getColumnIndex("is_address_abnormal");
    final int _cursorIndexOfDisplaySeq = cursor.getColumnIndex("display_seq");
    final int _cursorIndexOfHistoryTask = cursor.getColumnIndex("history_task");
    final int _cursorIndexOfModifyTime = cursor.getColumnIndex("modify_time");
    final int _cursorIndexOfLabelList = cursor.getColumnIndex("label_list");
    final int _cursorIndexOfTaskSubType = cursor.getColumnIndex("task_sub_type");
    final int _cursorIndexOfParcelNum = cursor.getColumnIndex("parcel_num");
    final int _cursorIndexOfBigBagCode = cursor.getColumnIndex("big_bag_code");
    final int _cursorIndexOfAddressChanged = cursor.getColumnIndex("address_changed");
    final int _cursorIndexOfGotParcelTime = cursor.getColumnIndex("got_parcel_time");
    final int _cursorIndexOfLastReportStatusTime = cursor.getColumnIndex("last_report_status_time");
    final int _cursorIndexOfAddressFeedback = cursor.getColumnIndex("address_feedback");
    final int _cursorIndexOfToAddressType = cursor.getColumnIndex("to_address_type");
    final int _cursorIndexOfExpectedDeliveryTime = cursor.getColumnIndex("expected_delivery_time");
    final int _cursorIndexOfToAddressByCourierType = cursor.getColumnIndex("to_address_by_courier_type");
    final int _cursorIndexOfServerFeature = cursor.getColumnIndex("server_feature");
    final int _cursorIndexOfClientFeature = cursor.getColumnIndex("client_feature");
    final int _cursorIndexOfFeatureForReport = cursor.getColumnIndex("feature_for_report");
    final int _cursorIndexOfVersion = cursor.getColumnIndex("version");
    _entity = new TaskDo();
    if (_cursorIndexOfTaskCode != -1) {
      final String _tmpTaskCode;
      if (cursor.isNull(_cursorIndexOfTaskCode)) {
        _tmpTaskCode = null;
      } else {
        _tmpTaskCode = cursor.getString(_cursorIndexOfTaskCode);
      }
      _entity.setTaskCode(_tmpTaskCode);
    }
    if (_cursorIndexOfStopCode != -1) {
      final String _tmpStopCode;
      if (cursor.isNull(_cursorIndexOfStopCode)) {
        _tmpStopCode = null;
      } else {
        _tmpStopCode = cursor.getString(_cursorIndexOfStopCode);
      }
      _entity.setStopCode(_tmpStopCode);
    }
    if (_cursorIndexOfRouteCode != -1) {
      final String _tmpRouteCode;
      if (cursor.isNull(_cursorIndexOfRouteCode)) {
        _tmpRouteCode = null;
      } else {
        _tmpRouteCode = cursor.getString(_cursorIndexOfRouteCode);
      }
      _entity.setRouteCode(_tmpRouteCode);
    }
    if (_cursorIndexOfTrackingNumber != -1) {
      final String _tmpTrackingNumber;
      if (cursor.isNull(_cursorIndexOfTrackingNumber)) {
        _tmpTrackingNumber = null;
      } else {
        _tmpTrackingNumber = cursor.getString(_cursorIndexOfTrackingNumber);
      }
      _entity.setTrackingNumber(_tmpTrackingNumber);
    }
    if (_cursorIndexOfToLongitude != -1) {
      final String _tmpToLongitude;
      if (cursor.isNull(_cursorIndexOfToLongitude)) {
        _tmpToLongitude = null;
      } else {
        _tmpToLongitude = cursor.getString(_cursorIndexOfToLongitude);
      }
      _entity.setToLongitude(_tmpToLongitude);
    }
    if (_cursorIndexOfToLatitude != -1) {
      final String _tmpToLatitude;
      if (cursor.isNull(_cursorIndexOfToLatitude)) {
        _tmpToLatitude = null;
      } else {
        _tmpToLatitude = cursor.getString(_cursorIndexOfToLatitude);
      }
      _entity.setToLatitude(_tmpToLatitude);
    }
    if (_cursorIndexOfDeliveryLongitude != -1) {
      final String _tmpDeliveryLongitude;
      if (cursor.isNull(_cursorIndexOfDeliveryLongitude)) {
        _tmpDeliveryLongitude = null;
      } else {
        _tmpDeliveryLongitude = cursor.getString(_cursorIndexOfDeliveryLongitude);
      }
      _entity.setDeliveryLongitude(_tmpDeliveryLongitude);
    }
    if (_cursorIndexOfDeliveryLatitude != -1) {
      final String _tmpDeliveryLatitude;
      if (cursor.isNull(_cursorIndexOfDeliveryLatitude)) {
        _tmpDeliveryLatitude = null;
      } else {
        _tmpDeliveryLatitude = cursor.getString(_cursorIndexOfDeliveryLatitude);
      }
      _entity.setDeliveryLatitude(_tmpDeliveryLatitude);
    }
    if (_cursorIndexOfSignerType != -1) {
      final String _tmpSignerType;
      if (cursor.isNull(_cursorIndexOfSignerType)) {
        _tmpSignerType = null;
      } else {
        _tmpSignerType = cursor.getString(_cursorIndexOfSignerType);
      }
      _entity.setSignerType(_tmpSignerType);
    }
    if (_cursorIndexOfSignerDetail != -1) {
      final String _tmpSignerDetail;
      if (cursor.isNull(_cursorIndexOfSignerDetail)) {
        _tmpSignerDetail = null;
      } else {
        _tmpSignerDetail = cursor.getString(_cursorIndexOfSignerDetail);
      }
      _entity.setSignerDetail(_tmpSignerDetail);
    }
    if (_cursorIndexOfStatus != -1) {
      final String _tmpStatus;
      if (cursor.isNull(_cursorIndexOfStatus)) {
        _tmpStatus = null;
      } else {
        _tmpStatus = cursor.getString(_cursorIndexOfStatus);
      }
      _entity.setStatus(_tmpStatus);
    }
    if (_cursorIndexOfStopSeq != -1) {
      final Long _tmpStopSeq;
      if (cursor.isNull(_cursorIndexOfStopSeq)) {
        _tmpStopSeq = null;
      } else {
        _tmpStopSeq = cursor.getLong(_cursorIndexOfStopSeq);
      }
      _entity.setStopSeq(_tmpStopSeq);
    }
    if (_cursorIndexOfDefaultStopSeq != -1) {
      final Integer _tmpDefaultStopSeq;
      if (cursor.isNull(_cursorIndexOfDefaultStopSeq)) {
        _tmpDefaultStopSeq = null;
      } else {
        _tmpDefaultStopSeq = cursor.getInt(_cursorIndexOfDefaultStopSeq);
      }
      _entity.setDefaultStopSeq(_tmpDefaultStopSeq);
    }
    if (_cursorIndexOfCourierEmpId != -1) {
      if (cursor.isNull(_cursorIndexOfCourierEmpId)) {
        _entity.courierEmpId = null;
      } else {
        _entity.courierEmpId = cursor.getString(_cursorIndexOfCourierEmpId);
      }
    }
    if (_cursorIndexOfIsPodSyn != -1) {
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfIsPodSyn)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfIsPodSyn);
      }
      _entity.isPodSyn = _tmp == null ? null : _tmp != 0;
    }
    if (_cursorIndexOfIsStatusSyn != -1) {
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfIsStatusSyn)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfIsStatusSyn);
      }
      _entity.isStatusSyn = _tmp_1 == null ? null : _tmp_1 != 0;
    }
    if (_cursorIndexOfPodLocalPath != -1) {
      if (cursor.isNull(_cursorIndexOfPodLocalPath)) {
        _entity.podLocalPath = null;
      } else {
        _entity.podLocalPath = cursor.getString(_cursorIndexOfPodLocalPath);
      }
    }
    if (_cursorIndexOfPodRemotePath != -1) {
      if (cursor.isNull(_cursorIndexOfPodRemotePath)) {
        _entity.podRemotePath = null;
      } else {
        _entity.podRemotePath = cursor.getString(_cursorIndexOfPodRemotePath);
      }
    }
    if (_cursorIndexOfCallTimes != -1) {
      final Integer _tmpCallTimes;
      if (cursor.isNull(_cursorIndexOfCallTimes)) {
        _tmpCallTimes = null;
      } else {
        _tmpCallTimes = cursor.getInt(_cursorIndexOfCallTimes);
      }
      _entity.setCallTimes(_tmpCallTimes);
    }
    if (_cursorIndexOfLastCallTime != -1) {
      final Long _tmpLastCallTime;
      if (cursor.isNull(_cursorIndexOfLastCallTime)) {
        _tmpLastCallTime = null;
      } else {
        _tmpLastCallTime = cursor.getLong(_cursorIndexOfLastCallTime);
      }
      _entity.setLastCallTime(_tmpLastCallTime);
    }
    if (_cursorIndexOfDeliveryTime != -1) {
      if (cursor.isNull(_cursorIndexOfDeliveryTime)) {
        _entity.deliveryTime = null;
      } else {
        _entity.deliveryTime = cursor.getLong(_cursorIndexOfDeliveryTime);
      }
    }
    if (_cursorIndexOfDeliveryTimeCalibration != -1) {
      if (cursor.isNull(_cursorIndexOfDeliveryTimeCalibration)) {
        _entity.deliveryTimeCalibration = null;
      } else {
        _entity.deliveryTimeCalibration = cursor.getString(_cursorIndexOfDeliveryTimeCalibration);
      }
    }
    if (_cursorIndexOfDeliveryAbnormalType != -1) {
      if (cursor.isNull(_cursorIndexOfDeliveryAbnormalType)) {
        _entity.deliveryAbnormalType = null;
      } else {
        _entity.deliveryAbnormalType = cursor.getString(_cursorIndexOfDeliveryAbnormalType);
      }
    }
    if (_cursorIndexOfDeliveryAbnormalTypeDesc != -1) {
      if (cursor.isNull(_cursorIndexOfDeliveryAbnormalTypeDesc)) {
        _entity.deliveryAbnormalTypeDesc = null;
      } else {
        _entity.deliveryAbnormalTypeDesc = cursor.getString(_cursorIndexOfDeliveryAbnormalTypeDesc);
      }
    }
    if (_cursorIndexOfWaveCode != -1) {
      final String _tmpWaveCode;
      if (cursor.isNull(_cursorIndexOfWaveCode)) {
        _tmpWaveCode = null;
      } else {
        _tmpWaveCode = cursor.getString(_cursorIndexOfWaveCode);
      }
      _entity.setWaveCode(_tmpWaveCode);
    }
    if (_cursorIndexOfOrderCode != -1) {
      final String _tmpOrderCode;
      if (cursor.isNull(_cursorIndexOfOrderCode)) {
        _tmpOrderCode = null;
      } else {
        _tmpOrderCode = cursor.getString(_cursorIndexOfOrderCode);
      }
      _entity.setOrderCode(_tmpOrderCode);
    }
    if (_cursorIndexOfOrderType != -1) {
      final String _tmpOrderType;
      if (cursor.isNull(_cursorIndexOfOrderType)) {
        _tmpOrderType = null;
      } else {
        _tmpOrderType = cursor.getString(_cursorIndexOfOrderType);
      }
      _entity.setOrderType(_tmpOrderType);
    }
    if (_cursorIndexOfSopType != -1) {
      final String _tmpSopType;
      if (cursor.isNull(_cursorIndexOfSopType)) {
        _tmpSopType = null;
      } else {
        _tmpSopType = cursor.getString(_cursorIndexOfSopType);
      }
      _entity.setSopType(_tmpSopType);
    }
    if (_cursorIndexOfReceiverId != -1) {
      final String _tmpReceiverId;
      if (cursor.isNull(_cursorIndexOfReceiverId)) {
        _tmpReceiverId = null;
      } else {
        _tmpReceiverId = cursor.getString(_cursorIndexOfReceiverId);
      }
      _entity.setReceiverId(_tmpReceiverId);
    }
    if (_cursorIndexOfReceiverName != -1) {
      if (cursor.isNull(_cursorIndexOfReceiverName)) {
        _entity.receiverName = null;
      } else {
        _entity.receiverName = cursor.getString(_cursorIndexOfReceiverName);
      }
    }
    if (_cursorIndexOfReceiverIdType != -1) {
      final String _tmpReceiverIdType;
      if (cursor.isNull(_cursorIndexOfReceiverIdType)) {
        _tmpReceiverIdType = null;
      } else {
        _tmpReceiverIdType = cursor.getString(_cursorIndexOfReceiverIdType);
      }
      _entity.setReceiverIdType(_tmpReceiverIdType);
    }
    if (_cursorIndexOfDeliveryPosition != -1) {
      if (cursor.isNull(_cursorIndexOfDeliveryPosition)) {
        _entity.deliveryPosition = null;
      } else {
        _entity.deliveryPosition = cursor.getString(_cursorIndexOfDeliveryPosition);
      }
    }
    if (_cursorIndexOfIsFakeDelivery != -1) {
      final Integer _tmp_2;
      if (cursor.isNull(_cursorIndexOfIsFakeDelivery)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getInt(_cursorIndexOfIsFakeDelivery);
      }
      _entity.isFakeDelivery = _tmp_2 == null ? null : _tmp_2 != 0;
    }
    if (_cursorIndexOfToContactName != -1) {
      final String _tmpToContactName;
      if (cursor.isNull(_cursorIndexOfToContactName)) {
        _tmpToContactName = null;
      } else {
        _tmpToContactName = cursor.getString(_cursorIndexOfToContactName);
      }
      _entity.setToContactName(_tmpToContactName);
    }
    if (_cursorIndexOfToContactPhone != -1) {
      final String _tmpToContactPhone;
      if (cursor.isNull(_cursorIndexOfToContactPhone)) {
        _tmpToContactPhone = null;
      } else {
        _tmpToContactPhone = cursor.getString(_cursorIndexOfToContactPhone);
      }
      _entity.setToContactPhone(_tmpToContactPhone);
    }
    if (_cursorIndexOfToContactMobile != -1) {
      final String _tmpToContactMobile;
      if (cursor.isNull(_cursorIndexOfToContactMobile)) {
        _tmpToContactMobile = null;
      } else {
        _tmpToContactMobile = cursor.getString(_cursorIndexOfToContactMobile);
      }
      _entity.setToContactMobile(_tmpToContactMobile);
    }
    if (_cursorIndexOfOrderRemark != -1) {
      final String _tmpOrderRemark;
      if (cursor.isNull(_cursorIndexOfOrderRemark)) {
        _tmpOrderRemark = null;
      } else {
        _tmpOrderRemark = cursor.getString(_cursorIndexOfOrderRemark);
      }
      _entity.setOrderRemark(_tmpOrderRemark);
    }
    if (_cursorIndexOfToCity != -1) {
      final String _tmpToCity;
      if (cursor.isNull(_cursorIndexOfToCity)) {
        _tmpToCity = null;
      } else {
        _tmpToCity = cursor.getString(_cursorIndexOfToCity);
      }
      _entity.setToCity(_tmpToCity);
    }
    if (_cursorIndexOfToZipCode != -1) {
      final String _tmpToZipCode;
      if (cursor.isNull(_cursorIndexOfToZipCode)) {
        _tmpToZipCode = null;
      } else {
        _tmpToZipCode = cursor.getString(_cursorIndexOfToZipCode);
      }
      _entity.setToZipCode(_tmpToZipCode);
    }
    if (_cursorIndexOfToDetailAddress != -1) {
      final String _tmpToDetailAddress;
      if (cursor.isNull(_cursorIndexOfToDetailAddress)) {
        _tmpToDetailAddress = null;
      } else {
        _tmpToDetailAddress = cursor.getString(_cursorIndexOfToDetailAddress);
      }
      _entity.setToDetailAddress(_tmpToDetailAddress);
    }
    if (_cursorIndexOfToOriginalDetailAddress != -1) {
      final String _tmpToOriginalDetailAddress;
      if (cursor.isNull(_cursorIndexOfToOriginalDetailAddress)) {
        _tmpToOriginalDetailAddress = null;
      } else {
        _tmpToOriginalDetailAddress = cursor.getString(_cursorIndexOfToOriginalDetailAddress);
      }
      _entity.setToOriginalDetailAddress(_tmpToOriginalDetailAddress);
    }
    if (_cursorIndexOfToOriginalZipCode != -1) {
      final String _tmpToOriginalZipCode;
      if (cursor.isNull(_cursorIndexOfToOriginalZipCode)) {
        _tmpToOriginalZipCode = null;
      } else {
        _tmpToOriginalZipCode = cursor.getString(_cursorIndexOfToOriginalZipCode);
      }
      _entity.setToOriginalZipCode(_tmpToOriginalZipCode);
    }
    if (_cursorIndexOfTaskTimes != -1) {
      final Integer _tmpTaskTimes;
      if (cursor.isNull(_cursorIndexOfTaskTimes)) {
        _tmpTaskTimes = null;
      } else {
        _tmpTaskTimes = cursor.getInt(_cursorIndexOfTaskTimes);
      }
      _entity.setTaskTimes(_tmpTaskTimes);
    }
    if (_cursorIndexOfBagSeq != -1) {
      final Integer _tmpBagSeq;
      if (cursor.isNull(_cursorIndexOfBagSeq)) {
        _tmpBagSeq = null;
      } else {
        _tmpBagSeq = cursor.getInt(_cursorIndexOfBagSeq);
      }
      _entity.setBagSeq(_tmpBagSeq);
    }
    if (_cursorIndexOfRouteSeq != -1) {
      if (cursor.isNull(_cursorIndexOfRouteSeq)) {
        _entity.routeSeq = null;
      } else {
        _entity.routeSeq = cursor.getInt(_cursorIndexOfRouteSeq);
      }
    }
    if (_cursorIndexOfDeliveryAbnormalDetail != -1) {
      if (cursor.isNull(_cursorIndexOfDeliveryAbnormalDetail)) {
        _entity.deliveryAbnormalDetail = null;
      } else {
        _entity.deliveryAbnormalDetail = cursor.getString(_cursorIndexOfDeliveryAbnormalDetail);
      }
    }
    if (_cursorIndexOfBadCustomerTag != -1) {
      final String _tmpBadCustomerTag;
      if (cursor.isNull(_cursorIndexOfBadCustomerTag)) {
        _tmpBadCustomerTag = null;
      } else {
        _tmpBadCustomerTag = cursor.getString(_cursorIndexOfBadCustomerTag);
      }
      _entity.setBadCustomerTag(_tmpBadCustomerTag);
    }
    if (_cursorIndexOfIsTransfer != -1) {
      final Integer _tmp_3;
      if (cursor.isNull(_cursorIndexOfIsTransfer)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getInt(_cursorIndexOfIsTransfer);
      }
      _entity.isTransfer = _tmp_3 == null ? null : _tmp_3 != 0;
    }
    if (_cursorIndexOfIsAddressAbnormal != -1) {
      final Integer _tmp_4;
      if (cursor.isNull(_cursorIndexOfIsAddressAbnormal)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getInt(_cursorIndexOfIsAddressAbnormal);
      }
      _entity.isAddressAbnormal = _tmp_4 == null ? null : _tmp_4 != 0;
    }
    if (_cursorIndexOfDisplaySeq != -1) {
      if (cursor.isNull(_cursorIndexOfDisplaySeq)) {
        _entity.displaySeq = null;
      } else {
        _entity.displaySeq = cursor.getLong(_cursorIndexOfDisplaySeq);
      }
    }
    if (_cursorIndexOfHistoryTask != -1) {
      final Integer _tmp_5;
      if (cursor.isNull(_cursorIndexOfHistoryTask)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getInt(_cursorIndexOfHistoryTask);
      }
      _entity.historyTask = _tmp_5 == null ? null : _tmp_5 != 0;
    }
    if (_cursorIndexOfModifyTime != -1) {
      if (cursor.isNull(_cursorIndexOfModifyTime)) {
        _entity.modifyTime = null;
      } else {
        _entity.modifyTime = cursor.getLong(_cursorIndexOfModifyTime);
      }
    }
    if (_cursorIndexOfLabelList != -1) {
      if (cursor.isNull(_cursorIndexOfLabelList)) {
        _entity.labelList = null;
      } else {
        _entity.labelList = cursor.getString(_cursorIndexOfLabelList);
      }
    }
    if (_cursorIndexOfTaskSubType != -1) {
      if (cursor.isNull(_cursorIndexOfTaskSubType)) {
        _entity.taskSubType = null;
      } else {
        _entity.taskSubType = cursor.getString(_cursorIndexOfTaskSubType);
      }
    }
    if (_cursorIndexOfParcelNum != -1) {
      if (cursor.isNull(_cursorIndexOfParcelNum)) {
        _entity.parcelNum = null;
      } else {
        _entity.parcelNum = cursor.getInt(_cursorIndexOfParcelNum);
      }
    }
    if (_cursorIndexOfBigBagCode != -1) {
      if (cursor.isNull(_cursorIndexOfBigBagCode)) {
        _entity.bigBagCode = null;
      } else {
        _entity.bigBagCode = cursor.getString(_cursorIndexOfBigBagCode);
      }
    }
    if (_cursorIndexOfAddressChanged != -1) {
      final Integer _tmp_6;
      if (cursor.isNull(_cursorIndexOfAddressChanged)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getInt(_cursorIndexOfAddressChanged);
      }
      _entity.addressChanged = _tmp_6 == null ? null : _tmp_6 != 0;
    }
    if (_cursorIndexOfGotParcelTime != -1) {
      if (cursor.isNull(_cursorIndexOfGotParcelTime)) {
        _entity.gotParcelTime = null;
      } else {
        _entity.gotParcelTime = cursor.getLong(_cursorIndexOfGotParcelTime);
      }
    }
    if (_cursorIndexOfLastReportStatusTime != -1) {
      final Long _tmpLastReportStatusTime;
      if (cursor.isNull(_cursorIndexOfLastReportStatusTime)) {
        _tmpLastReportStatusTime = null;
      } else {
        _tmpLastReportStatusTime = cursor.getLong(_cursorIndexOfLastReportStatusTime);
      }
      _entity.setLastReportStatusTime(_tmpLastReportStatusTime);
    }
    if (_cursorIndexOfAddressFeedback != -1) {
      final String _tmpAddressFeedback;
      if (cursor.isNull(_cursorIndexOfAddressFeedback)) {
        _tmpAddressFeedback = null;
      } else {
        _tmpAddressFeedback = cursor.getString(_cursorIndexOfAddressFeedback);
      }
      _entity.setAddressFeedback(_tmpAddressFeedback);
    }
    if (_cursorIndexOfToAddressType != -1) {
      final String _tmpToAddressType;
      if (cursor.isNull(_cursorIndexOfToAddressType)) {
        _tmpToAddressType = null;
      } else {
        _tmpToAddressType = cursor.getString(_cursorIndexOfToAddressType);
      }
      _entity.setToAddressType(_tmpToAddressType);
    }
    if (_cursorIndexOfExpectedDeliveryTime != -1) {
      final String _tmpExpectedDeliveryTime;
      if (cursor.isNull(_cursorIndexOfExpectedDeliveryTime)) {
        _tmpExpectedDeliveryTime = null;
      } else {
        _tmpExpectedDeliveryTime = cursor.getString(_cursorIndexOfExpectedDeliveryTime);
      }
      _entity.setExpectedDeliveryTime(_tmpExpectedDeliveryTime);
    }
    if (_cursorIndexOfToAddressByCourierType != -1) {
      final String _tmpToAddressByCourierType;
      if (cursor.isNull(_cursorIndexOfToAddressByCourierType)) {
        _tmpToAddressByCourierType = null;
      } else {
        _tmpToAddressByCourierType = cursor.getString(_cursorIndexOfToAddressByCourierType);
      }
      _entity.setToAddressByCourierType(_tmpToAddressByCourierType);
    }
    if (_cursorIndexOfServerFeature != -1) {
      final String _tmpServerFeature;
      if (cursor.isNull(_cursorIndexOfServerFeature)) {
        _tmpServerFeature = null;
      } else {
        _tmpServerFeature = cursor.getString(_cursorIndexOfServerFeature);
      }
      _entity.setServerFeature(_tmpServerFeature);
    }
    if (_cursorIndexOfClientFeature != -1) {
      final String _tmpClientFeature;
      if (cursor.isNull(_cursorIndexOfClientFeature)) {
        _tmpClientFeature = null;
      } else {
        _tmpClientFeature = cursor.getString(_cursorIndexOfClientFeature);
      }
      _entity.setClientFeature(_tmpClientFeature);
    }
    if (_cursorIndexOfFeatureForReport != -1) {
      final String _tmpFeatureForReport;
      if (cursor.isNull(_cursorIndexOfFeatureForReport)) {
        _tmpFeatureForReport = null;
      } else {
        _tmpFeatureForReport = cursor.getString(_cursorIndexOfFeatureForReport);
      }
      _entity.setFeatureForReport(_tmpFeatureForReport);
    }
    if (_cursorIndexOfVersion != -1) {
      final String _tmpVersion;
      if (cursor.isNull(_cursorIndexOfVersion)) {
        _tmpVersion = null;
      } else {
        _tmpVersion = cursor.getString(_cursorIndexOfVersion);
      }
      _entity.setVersion(_tmpVersion);
    }
    return _entity;
  }
}
