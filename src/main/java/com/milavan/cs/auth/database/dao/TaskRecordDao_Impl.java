/*
 * Stores and reads `task_record` rows as `TaskRecordDo` objects through Room on SQLite. Writes
 * turn each object into 28 bound statement arguments, and reads turn each cursor row back into a
 * fresh object. Every write (insert-or-replace, full-row update, the two deletes and the two
 * status updates) runs between `beginTransaction` and `endTransaction` on the single
 * `RoomDatabase` held here, and commits only if `setTransactionSuccessful` is reached. Reads bind
 * their arguments into a pooled `RoomSQLiteQuery` where one is used, walk the cursor once, and
 * close the cursor and release any pooled query in `finally`. Boolean fields travel as 1, 0 or
 * NULL, and each nullable column maps SQL NULL to Java null in both directions.
 */
package com.milavan.cs.auth.database.dao;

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

import com.milavan.cs.auth.database.entity.TaskRecordDo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Concrete `TaskRecordDao` backed by Room. All state is set once in the constructor and never
 * reassigned, so one instance can serve many calls. Methods that use a shared statement depend on
 * acquire/release pairing to reuse the compiled SQL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskRecordDao_Impl extends TaskRecordDao {
  // Database every statement and query runs against; it also owns the transactions that wrap each
  // write.
  private final RoomDatabase __db;

  // Compiled once and reused for `insertOrUpdate`; its `bind` writes all 28 columns in the order
  // of its column list.
  private final EntityInsertionAdapter<TaskRecordDo> __insertionAdapterOfTaskRecordDo;

  // Used by `update`; binds the same 28 columns as the insert adapter, plus the id again as the
  // 29th argument for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<TaskRecordDo> __updateAdapterOfTaskRecordDo;

  // Shared compiled DELETE keyed only on `courier_emp_id`. It is acquired and released around each
  // `deleteByCourierId` call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCourierId;

  // Shared compiled UPDATE that touches only `upload_image` and `image_remote_path` for one id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateImageReportStatus;

  // Shared compiled UPDATE that touches only `report_status` for one id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDataReportStatus;

  // Builds the two entity adapters and the three shared statements against the given database.
  // Each adapter supplies its SQL through `createQuery` and is compiled by Room when first used.
  public TaskRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: `createQuery` gives the SQL, and `bind` fills argument positions 1 to 28
    // from one `TaskRecordDo`. Positions follow the column list exactly, so adding or reordering a
    // column means changing both places together.
    this.__insertionAdapterOfTaskRecordDo = new EntityInsertionAdapter<TaskRecordDo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any existing row that conflicts on a unique key and writes the
        // new one, so repeated saves of the same record overwrite it. `nullif(?, 0)` stores an id
        // of 0 as NULL, leaving the key to the table's own rule for objects whose id was never
        // set.
        return "INSERT OR REPLACE INTO `task_record` (`id`,`create_time`,`modify_time`,`courier_emp_id`,`task_code`,`tracking_number`,`sort`,`action_code`,`action_time`,`input_receiver_name`,`receiver_id`,`receiver_id_type`,`abnormal_type_code`,`abnormal_type_name`,`abnormal_detail`,`upload_image`,`report_status`,`image_local_path`,`image_remote_path`,`latitude`,`longitude`,`delivery_position`,`signer_type`,`signe_detail`,`uuid`,`server_feature`,`client_feature`,`feature_for_report`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskRecordDo value) {
        // `id` is a primitive `long` and can never be null, so it is bound directly; a value of 0
        // becomes NULL through `nullif` in the SQL.
        stmt.bindLong(1, value.id);
        // Each boxed or String field follows the same rule: null becomes SQL NULL through
        // `bindNull`, and any other value is bound with its matching type. Without the null
        // branch, unboxing a null `Long` would throw.
        if (value.createTime == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.createTime);
        }
        if (value.modifyTime == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.modifyTime);
        }
        if (value.courierEmpId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.courierEmpId);
        }
        if (value.taskCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.taskCode);
        }
        if (value.trackingNumber == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.trackingNumber);
        }
        // `sort` is a primitive `long`, so it is always bound as a number, with 0 when unset.
        stmt.bindLong(7, value.sort);
        if (value.actionCode == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.actionCode);
        }
        if (value.actionTime == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.actionTime);
        }
        if (value.inputReceiverName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.inputReceiverName);
        }
        if (value.receiverId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.receiverId);
        }
        if (value.receiverIdType == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.receiverIdType);
        }
        if (value.abnormalTypeCode == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.abnormalTypeCode);
        }
        if (value.abnormalTypeName == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.abnormalTypeName);
        }
        if (value.abnormalDetail == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.abnormalDetail);
        }
        // Nullable Boolean is stored as an integer: true gives 1, false gives 0, and null stays
        // NULL. Example: `uploadImage = false` binds 0 at position 16, which is the value
        // `getNoSyncList` and `getNonSyncList` look for.
        final Integer _tmp;
        if (value.uploadImage == null) {
          _tmp = null;
        } else {
          _tmp = value.uploadImage ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp);
        }
        // Same three-way Boolean mapping for `reportStatus` at position 17; a null here leaves the
        // row outside the `report_status=0` filters.
        final Integer _tmp_1;
        if (value.reportStatus == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.reportStatus ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_1);
        }
        if (value.imageLocalPath == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.imageLocalPath);
        }
        if (value.imageRemotePath == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.imageRemotePath);
        }
        if (value.latitude == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.latitude);
        }
        if (value.longitude == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.longitude);
        }
        if (value.deliveryPosition == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.deliveryPosition);
        }
        if (value.signerType == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.signerType);
        }
        // `signerDetail` goes into the column named `signe_detail`, the name listed at position 24
        // of the SQL. The reader maps that same column name back into this field.
        if (value.signerDetail == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.signerDetail);
        }
        if (value.uuid == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.uuid);
        }
        if (value.serverFeature == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.serverFeature);
        }
        if (value.clientFeature == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.clientFeature);
        }
        // Last column, position 28; the count of `?` after the first `nullif` argument must stay
        // at 27 to match.
        if (value.featureForReport == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.featureForReport);
        }
      }
    };
    // Update adapter: `bind` fills the 28 SET values and then the id for WHERE. Rows are matched
    // by the object's own id, so an object whose id matches no row changes nothing and raises no
    // error.
    this.__updateAdapterOfTaskRecordDo = new EntityDeletionOrUpdateAdapter<TaskRecordDo>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the current statement on a constraint violation and throws. Inside
        // `update()` that skips `setTransactionSuccessful`, so earlier rows in the same batch are
        // rolled back too.
        return "UPDATE OR ABORT `task_record` SET `id` = ?,`create_time` = ?,`modify_time` = ?,`courier_emp_id` = ?,`task_code` = ?,`tracking_number` = ?,`sort` = ?,`action_code` = ?,`action_time` = ?,`input_receiver_name` = ?,`receiver_id` = ?,`receiver_id_type` = ?,`abnormal_type_code` = ?,`abnormal_type_name` = ?,`abnormal_detail` = ?,`upload_image` = ?,`report_status` = ?,`image_local_path` = ?,`image_remote_path` = ?,`latitude` = ?,`longitude` = ?,`delivery_position` = ?,`signer_type` = ?,`signe_detail` = ?,`uuid` = ?,`server_feature` = ?,`client_feature` = ?,`feature_for_report` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskRecordDo value) {
        // The id is bound twice: here as the SET value and at position 29 as the WHERE key. Both
        // come from the same field, so the primary key itself is never changed by this statement.
        stmt.bindLong(1, value.id);
        if (value.createTime == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.createTime);
        }
        if (value.modifyTime == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.modifyTime);
        }
        if (value.courierEmpId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.courierEmpId);
        }
        if (value.taskCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.taskCode);
        }
        if (value.trackingNumber == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.trackingNumber);
        }
        stmt.bindLong(7, value.sort);
        if (value.actionCode == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.actionCode);
        }
        if (value.actionTime == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.actionTime);
        }
        if (value.inputReceiverName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.inputReceiverName);
        }
        if (value.receiverId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.receiverId);
        }
        if (value.receiverIdType == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.receiverIdType);
        }
        if (value.abnormalTypeCode == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.abnormalTypeCode);
        }
        if (value.abnormalTypeName == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.abnormalTypeName);
        }
        if (value.abnormalDetail == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.abnormalDetail);
        }
        // Boolean to integer conversion identical to the insert adapter; true gives 1, false gives
        // 0, and null gives NULL.
        final Integer _tmp;
        if (value.uploadImage == null) {
          _tmp = null;
        } else {
          _tmp = value.uploadImage ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp);
        }
        final Integer _tmp_1;
        if (value.reportStatus == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.reportStatus ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_1);
        }
        if (value.imageLocalPath == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.imageLocalPath);
        }
        if (value.imageRemotePath == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.imageRemotePath);
        }
        if (value.latitude == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.latitude);
        }
        if (value.longitude == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.longitude);
        }
        if (value.deliveryPosition == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.deliveryPosition);
        }
        if (value.signerType == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.signerType);
        }
        if (value.signerDetail == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.signerDetail);
        }
        if (value.uuid == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.uuid);
        }
        if (value.serverFeature == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.serverFeature);
        }
        if (value.clientFeature == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.clientFeature);
        }
        if (value.featureForReport == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.featureForReport);
        }
        // WHERE argument. It must stay the last bind, because the SQL places `WHERE id = ?` after
        // all 28 SET placeholders.
        stmt.bindLong(29, value.id);
      }
    };
    // Deletes every row of one courier. The SQL has a single placeholder, bound in
    // `deleteByCourierId`.
    this.__preparedStmtOfDeleteByCourierId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM task_record WHERE courier_emp_id=?";
        return _query;
      }
    };
    // Partial update for the image upload state of one row, leaving every other column as it is.
    this.__preparedStmtOfUpdateImageReportStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Argument order is `upload_image`, then `image_remote_path`, then `id`.
        // `updateImageReportStatus` binds at exactly positions 1, 2 and 3.
        final String _query = "UPDATE task_record SET upload_image=?, image_remote_path=? WHERE id=?";
        return _query;
      }
    };
    // Partial update for the data report flag of one row.
    this.__preparedStmtOfUpdateDataReportStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Argument order is `report_status`, then `id`, matching positions 1 and 2 in
        // `updateDataReportStatus`.
        final String _query = "UPDATE task_record SET report_status=? WHERE id=?";
        return _query;
      }
    };
  }

  // Turns the current cursor row into a new `TaskRecordDo` for `dynamicQuery`, whose SQL and
  // projection come from the caller. It does not move the cursor; the caller positions it first.
  @SuppressWarnings("unchecked")
  private TaskRecordDo __entityCursorConverter_comMilavanCsAuthDatabaseEntityTaskRecordDo(
      final Cursor cursor) {
    // `getColumnIndex` returns -1 for a column the query did not select. Each field below is set
    // only when its index is not -1, so a projection such as `SELECT id, sort` yields objects with
    // just those two fields filled and the rest at their defaults.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfCreateTime = cursor.getColumnIndex("create_time");
    final int _cursorIndexOfModifyTime = cursor.getColumnIndex("modify_time");
    final int _cursorIndexOfCourierEmpId = cursor.getColumnIndex("courier_emp_id");
    final int _cursorIndexOfTaskCode = cursor.getColumnIndex("task_code");
    final int _cursorIndexOfTrackingNumber = cursor.getColumnIndex("tracking_number");
    final int _cursorIndexOfSort = cursor.getColumnIndex("sort");
    final int _cursorIndexOfActionCode = cursor.getColumnIndex("action_code");
    final int _cursorIndexOfActionTime = cursor.getColumnIndex("action_time");
    final int _cursorIndexOfInputReceiverName = cursor.getColumnIndex("input_receiver_name");
    final int _cursorIndexOfReceiverId = cursor.getColumnIndex("receiver_id");
    final int _cursorIndexOfReceiverIdType = cursor.getColumnIndex("receiver_id_type");
    final int _cursorIndexOfAbnormalTypeCode = cursor.getColumnIndex("abnormal_type_code");
    final int _cursorIndexOfAbnormalTypeName = cursor.getColumnIndex("abnormal_type_name");
    final int _cursorIndexOfAbnormalDetail = cursor.getColumnIndex("abnormal_detail");
    final int _cursorIndexOfUploadImage = cursor.getColumnIndex("upload_image");
    final int _cursorIndexOfReportStatus = cursor.getColumnIndex("report_status");
    final int _cursorIndexOfImageLocalPath = cursor.getColumnIndex("image_local_path");
    final int _cursorIndexOfImageRemotePath = cursor.getColumnIndex("image_remote_path");
    final int _cursorIndexOfLatitude = cursor.getColumnIndex("latitude");
    final int _cursorIndexOfLongitude = cursor.getColumnIndex("longitude");
    final int _cursorIndexOfDeliveryPosition = cursor.getColumnIndex("delivery_position");
    final int _cursorIndexOfSignerType = cursor.getColumnIndex("signer_type");
    final int _cursorIndexOfSignerDetail = cursor.getColumnIndex("signe_detail");
    final int _cursorIndexOfUuid = cursor.getColumnIndex("uuid");
    final int _cursorIndexOfServerFeature = cursor.getColumnIndex("server_feature");
    final int _cursorIndexOfClientFeature = cursor.getColumnIndex("client_feature");
    final int _cursorIndexOfFeatureForReport = cursor.getColumnIndex("feature_for_report");
    // A fresh object per row, so no state is carried between rows of the same cursor.
    final com.milavan.cs.auth.database.entity.TaskRecordDo _result = new com.milavan.cs.auth.database.entity.TaskRecordDo();
    // Without this guard a missing column would make `getLong(-1)` fail; skipping it keeps `id` at
    // the default from the `TaskRecordDo` constructor.
    if (_cursorIndexOfId != -1) {
      final long _tmpId;
      _tmpId = cursor.getLong(_cursorIndexOfId);
      _result.id = _tmpId;
    }
    if (_cursorIndexOfCreateTime != -1) {
      final Long _tmpCreateTime;
      if (cursor.isNull(_cursorIndexOfCreateTime)) {
        _tmpCreateTime = null;
      } else {
        _tmpCreateTime = cursor.getLong(_cursorIndexOfCreateTime);
      }
      _result.createTime = _tmpCreateTime;
    }
    if (_cursorIndexOfModifyTime != -1) {
      final Long _tmpModifyTime;
      if (cursor.isNull(_cursorIndexOfModifyTime)) {
        _tmpModifyTime = null;
      } else {
        _tmpModifyTime = cursor.getLong(_cursorIndexOfModifyTime);
      }
      _result.modifyTime = _tmpModifyTime;
    }
    if (_cursorIndexOfCourierEmpId != -1) {
      final String _tmpCourierEmpId;
      if (cursor.isNull(_cursorIndexOfCourierEmpId)) {
        _tmpCourierEmpId = null;
      } else {
        _tmpCourierEmpId = cursor.getString(_cursorIndexOfCourierEmpId);
      }
      _result.courierEmpId = _tmpCourierEmpId;
    }
    if (_cursorIndexOfTaskCode != -1) {
      final String _tmpTaskCode;
      if (cursor.isNull(_cursorIndexOfTaskCode)) {
        _tmpTaskCode = null;
      } else {
        _tmpTaskCode = cursor.getString(_cursorIndexOfTaskCode);
      }
      _result.taskCode = _tmpTaskCode;
    }
    if (_cursorIndexOfTrackingNumber != -1) {
      final String _tmpTrackingNumber;
      if (cursor.isNull(_cursorIndexOfTrackingNumber)) {
        _tmpTrackingNumber = null;
      } else {
        _tmpTrackingNumber = cursor.getString(_cursorIndexOfTrackingNumber);
      }
      _result.trackingNumber = _tmpTrackingNumber;
    }
    // `sort` is read straight into a primitive with no null branch, unlike the boxed fields around
    // it.
    if (_cursorIndexOfSort != -1) {
      final long _tmpSort;
      _tmpSort = cursor.getLong(_cursorIndexOfSort);
      _result.sort = _tmpSort;
    }
    if (_cursorIndexOfActionCode != -1) {
      final String _tmpActionCode;
      if (cursor.isNull(_cursorIndexOfActionCode)) {
        _tmpActionCode = null;
      } else {
        _tmpActionCode = cursor.getString(_cursorIndexOfActionCode);
      }
      _result.actionCode = _tmpActionCode;
    }
    if (_cursorIndexOfActionTime != -1) {
      final Long _tmpActionTime;
      if (cursor.isNull(_cursorIndexOfActionTime)) {
        _tmpActionTime = null;
      } else {
        _tmpActionTime = cursor.getLong(_cursorIndexOfActionTime);
      }
      _result.actionTime = _tmpActionTime;
    }
    if (_cursorIndexOfInputReceiverName != -1) {
      final String _tmpInputReceiverName;
      if (cursor.isNull(_cursorIndexOfInputReceiverName)) {
        _tmpInputReceiverName = null;
      } else {
        _tmpInputReceiverName = cursor.getString(_cursorIndexOfInputReceiverName);
      }
      _result.inputReceiverName = _tmpInputReceiverName;
    }
    if (_cursorIndexOfReceiverId != -1) {
      final String _tmpReceiverId;
      if (cursor.isNull(_cursorIndexOfReceiverId)) {
        _tmpReceiverId = null;
      } else {
        _tmpReceiverId = cursor.getString(_cursorIndexOfReceiverId);
      }
      _result.receiverId = _tmpReceiverId;
    }
    if (_cursorIndexOfReceiverIdType != -1) {
      final String _tmpReceiverIdType;
      if (cursor.isNull(_cursorIndexOfReceiverIdType)) {
        _tmpReceiverIdType = null;
      } else {
        _tmpReceiverIdType = cursor.getString(_cursorIndexOfReceiverIdType);
      }
      _result.receiverIdType = _tmpReceiverIdType;
    }
    if (_cursorIndexOfAbnormalTypeCode != -1) {
      final String _tmpAbnormalTypeCode;
      if (cursor.isNull(_cursorIndexOfAbnormalTypeCode)) {
        _tmpAbnormalTypeCode = null;
      } else {
        _tmpAbnormalTypeCode = cursor.getString(_cursorIndexOfAbnormalTypeCode);
      }
      _result.abnormalTypeCode = _tmpAbnormalTypeCode;
    }
    if (_cursorIndexOfAbnormalTypeName != -1) {
      final String _tmpAbnormalTypeName;
      if (cursor.isNull(_cursorIndexOfAbnormalTypeName)) {
        _tmpAbnormalTypeName = null;
      } else {
        _tmpAbnormalTypeName = cursor.getString(_cursorIndexOfAbnormalTypeName);
      }
      _result.abnormalTypeName = _tmpAbnormalTypeName;
    }
    if (_cursorIndexOfAbnormalDetail != -1) {
      final String _tmpAbnormalDetail;
      if (cursor.isNull(_cursorIndexOfAbnormalDetail)) {
        _tmpAbnormalDetail = null;
      } else {
        _tmpAbnormalDetail = cursor.getString(_cursorIndexOfAbnormalDetail);
      }
      _result.abnormalDetail = _tmpAbnormalDetail;
    }
    // Reads the integer and maps NULL to null, 0 to false and any other value to true. Example: a
    // stored 2 comes back as true, and a stored 0 as false.
    if (_cursorIndexOfUploadImage != -1) {
      final Boolean _tmpUploadImage;
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfUploadImage)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfUploadImage);
      }
      _tmpUploadImage = _tmp == null ? null : _tmp != 0;
      _result.uploadImage = _tmpUploadImage;
    }
    if (_cursorIndexOfReportStatus != -1) {
      final Boolean _tmpReportStatus;
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfReportStatus)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfReportStatus);
      }
      _tmpReportStatus = _tmp_1 == null ? null : _tmp_1 != 0;
      _result.reportStatus = _tmpReportStatus;
    }
    if (_cursorIndexOfImageLocalPath != -1) {
      final String _tmpImageLocalPath;
      if (cursor.isNull(_cursorIndexOfImageLocalPath)) {
        _tmpImageLocalPath = null;
      } else {
        _tmpImageLocalPath = cursor.getString(_cursorIndexOfImageLocalPath);
      }
      _result.imageLocalPath = _tmpImageLocalPath;
    }
    if (_cursorIndexOfImageRemotePath != -1) {
      final String _tmpImageRemotePath;
      if (cursor.isNull(_cursorIndexOfImageRemotePath)) {
        _tmpImageRemotePath = null;
      } else {
        _tmpImageRemotePath = cursor.getString(_cursorIndexOfImageRemotePath);
      }
      _result.imageRemotePath = _tmpImageRemotePath;
    }
    if (_cursorIndexOfLatitude != -1) {
      final String _tmpLatitude;
      if (cursor.isNull(_cursorIndexOfLatitude)) {
        _tmpLatitude = null;
      } else {
        _tmpLatitude = cursor.getString(_cursorIndexOfLatitude);
      }
      _result.latitude = _tmpLatitude;
    }
    if (_cursorIndexOfLongitude != -1) {
      final String _tmpLongitude;
      if (cursor.isNull(_cursorIndexOfLongitude)) {
        _tmpLongitude = null;
      } else {
        _tmpLongitude = cursor.getString(_cursorIndexOfLongitude);
      }
      _result.longitude = _tmpLongitude;
    }
    if (_cursorIndexOfDeliveryPosition != -1) {
      final String _tmpDeliveryPosition;
      if (cursor.isNull(_cursorIndexOfDeliveryPosition)) {
        _tmpDeliveryPosition = null;
      } else {
        _tmpDeliveryPosition = cursor.getString(_cursorIndexOfDeliveryPosition);
      }
      _result.deliveryPosition = _tmpDeliveryPosition;
    }
    if (_cursorIndexOfSignerType != -1) {
      final String _tmpSignerType;
      if (cursor.isNull(_cursorIndexOfSignerType)) {
        _tmpSignerType = null;
      } else {
        _tmpSignerType = cursor.getString(_cursorIndexOfSignerType);
      }
      _result.signerType = _tmpSignerType;
    }
    // The field `signerDetail` comes from the `signe_detail` column, the same name the adapters
    // write to.
    if (_cursorIndexOfSignerDetail != -1) {
      final String _tmpSignerDetail;
      if (cursor.isNull(_cursorIndexOfSignerDetail)) {
        _tmpSignerDetail = null;
      } else {
        _tmpSignerDetail = cursor.getString(_cursorIndexOfSignerDetail);
      }
      _result.signerDetail = _tmpSignerDetail;
    }
    if (_cursorIndexOfUuid != -1) {
      final String _tmpUuid;
      if (cursor.isNull(_cursorIndexOfUuid)) {
        _tmpUuid = null;
      } else {
        _tmpUuid = cursor.getString(_cursorIndexOfUuid);
      }
      _result.uuid = _tmpUuid;
    }
    if (_cursorIndexOfServerFeature != -1) {
      final String _tmpServerFeature;
      if (cursor.isNull(_cursorIndexOfServerFeature)) {
        _tmpServerFeature = null;
      } else {
        _tmpServerFeature = cursor.getString(_cursorIndexOfServerFeature);
      }
      _result.serverFeature = _tmpServerFeature;
    }
    if (_cursorIndexOfClientFeature != -1) {
      final String _tmpClientFeature;
      if (cursor.isNull(_cursorIndexOfClientFeature)) {
        _tmpClientFeature = null;
      } else {
        _tmpClientFeature = cursor.getString(_cursorIndexOfClientFeature);
      }
      _result.clientFeature = _tmpClientFeature;
    }
    if (_cursorIndexOfFeatureForReport != -1) {
      final String _tmpFeatureForReport;
      if (cursor.isNull(_cursorIndexOfFeatureForReport)) {
        _tmpFeatureForReport = null;
      } else {
        _tmpFeatureForReport = cursor.getString(_cursorIndexOfFeatureForReport);
      }
      _result.featureForReport = _tmpFeatureForReport;
    }
    // Fields whose columns were absent keep whatever the `TaskRecordDo` constructor set.
    return _result;
  }

  // Room asks for this list of type converters; it is empty because every column here maps to a
  // number, text or the built-in Boolean-as-integer form.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts or replaces each given record inside one transaction, so either all of them are stored
  // or, if any insert throws, none are. An empty array opens and commits a transaction that writes
  // nothing.
  @Override
  public void insertOrUpdate(final TaskRecordDo... trds) {
    // Guards against being called from inside a suspending Room transaction, where this blocking
    // call would run on the wrong connection context.
    __db.assertNotSuspendingTransaction();
    // Begins the transaction before any write so the whole varargs batch commits as one unit.
    __db.beginTransaction();
    try {
      // Runs the insert adapter once per element, rebinding its compiled statement for each
      // record.
      __insertionAdapterOfTaskRecordDo.insert(trds);
      // Marks success only after every insert returned. If an exception is thrown first,
      // `endTransaction` below rolls back instead of committing.
      __db.setTransactionSuccessful();
    } finally {
      // In `finally` so the transaction is always closed, even when an insert throws, leaving the
      // database free for the next call.
      __db.endTransaction();
    }
  }

  // Rewrites every column of each given record by id inside one transaction. A constraint failure
  // on any record rolls back the whole batch, and the number of rows changed is not returned.
  @Override
  public void update(final TaskRecordDo... trds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handleMultiple` binds and executes the update statement for each element in turn; records
      // whose id matches no row are skipped silently.
      __updateAdapterOfTaskRecordDo.handleMultiple(trds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes all rows whose `courier_emp_id` equals the argument. A null argument binds NULL, and
  // `courier_emp_id=NULL` is never true in SQL, so nothing is deleted.
  @Override
  public void deleteByCourierId(final String courierEmpId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. It must be given back with `release` in the `finally`
    // below, or later calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCourierId.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction opens; only the execute call itself needs to be
    // inside it.
    if (courierEmpId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courierEmpId);
    }
    __db.beginTransaction();
    try {
      // Runs the DELETE; the count of removed rows is returned by the call but ignored here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after `endTransaction` so the shared statement returns to its slot even when the
      // delete throws.
      __preparedStmtOfDeleteByCourierId.release(_stmt);
    }
  }

  // Deletes one courier's rows whose `task_code` is not in the given list. The SQL is built per
  // call because the number of placeholders follows the list size, so `taskCodes` must not be
  // null: its `size()` is read. Example: `["A","B"]` builds `... task_code NOT IN (?,?)` with
  // courier at position 1 and A, B at 2 and 3. An empty list builds `NOT IN ()`, which SQLite
  // treats as always true, so every row of that courier is deleted.
  @Override
  public void deleteByCourierIdAndNotInTaskCode(final String courierEmpId,
      final List<String> taskCodes) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM task_record WHERE courier_emp_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND task_code NOT IN (");
    final int _inputSize = taskCodes.size();
    // Appends one `?` per list element, joined by commas: 3 codes give `?,?,?` and 0 codes give
    // nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh each call rather than through a shared statement, since the SQL text changes
    // with the list length; it is not released like the shared ones.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (courierEmpId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courierEmpId);
    }
    // Task codes start at position 2 because position 1 is the courier id; each loop pass advances
    // the index by one.
    _argIndex = 2;
    for (String _item : taskCodes) {
      // A null entry is bound as NULL. `NOT IN` with a NULL in the list is never true, so such a
      // list deletes no rows at all.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only the execute runs inside the transaction; the SQL building and binding above have no
    // database side effects.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets the upload flag and the remote image path on the row with the given id, leaving other
  // columns unchanged. Null for either argument stores NULL; for `uploadImage`, that takes the row
  // out of the `upload_image=0` filters used by the non-synced queries.
  @Override
  public void updateImageReportStatus(final long id, final Boolean uploadImage,
      final String imageRemotePath) {
    __db.assertNotSuspendingTransaction();
    // Shared statement from the constructor; it is paired with `release` in the `finally` below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateImageReportStatus.acquire();
    int _argIndex = 1;
    // Converts the flag the same way the adapters do: true gives 1, false gives 0, and null gives
    // NULL.
    final Integer _tmp;
    if (uploadImage == null) {
      _tmp = null;
    } else {
      _tmp = uploadImage ? 1 : 0;
    }
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (imageRemotePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imageRemotePath);
    }
    // The id goes last because the SQL ends in `WHERE id=?`. An id matching no row leaves the
    // table unchanged without error.
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returning the statement after the transaction ends keeps the shared slot usable whatever
      // the outcome of the update.
      __preparedStmtOfUpdateImageReportStatus.release(_stmt);
    }
  }

  // Sets only `report_status` for one id. Example: `updateDataReportStatus(7, true)` binds 1 and
  // 7, so row 7 no longer matches `report_status=0` in the non-synced queries unless
  // `upload_image` is still 0.
  @Override
  public void updateDataReportStatus(final long id, final Boolean reportStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDataReportStatus.acquire();
    int _argIndex = 1;
    final Integer _tmp;
    if (reportStatus == null) {
      _tmp = null;
    } else {
      // Same three-way mapping as elsewhere, so a null status is stored as NULL rather than 0.
      _tmp = reportStatus ? 1 : 0;
    }
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    // The id is bound at position 2, after the status, to match the placeholder order in the SQL.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDataReportStatus.release(_stmt);
    }
  }

  // Runs a caller-built query and maps every row through the tolerant cursor converter. Columns
  // missing from the caller's projection stay at their defaults instead of failing, and extra
  // columns are ignored.
  @Override
  public List<com.milavan.cs.auth.database.entity.TaskRecordDo> dynamicQuery(
      final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // There is no pooled statement here, so only the cursor needs closing afterwards.
    final Cursor _result = DBUtil.query(__db, query, false, null);
    try {
      // `getCount` sizes the list to the exact number of rows, so adding them never resizes the
      // backing array.
      final List<com.milavan.cs.auth.database.entity.TaskRecordDo> _result_1 = new ArrayList<com.milavan.cs.auth.database.entity.TaskRecordDo>(_result.getCount());
      while (_result.moveToNext()) {
        final com.milavan.cs.auth.database.entity.TaskRecordDo _item;
        // `moveToNext` has already positioned the cursor on the row the converter reads.
        _item = __entityCursorConverter_comMilavanCsAuthDatabaseEntityTaskRecordDo(_result);
        _result_1.add(_item);
      }
      return _result_1;
    } finally {
      // Closing in `finally` frees the cursor even if a conversion throws part way through.
      _result.close();
    }
  }

  // Returns every row matching both the task code and the courier id, in no guaranteed order since
  // the SQL has no ORDER BY. If either argument is null, it is bound as NULL and the query returns
  // an empty list.
  @Override
  public List<com.milavan.cs.auth.database.entity.TaskRecordDo> getByEmpIdAndTaskCode(
      final String courierEmpId, final String taskCode) {
    // `task_code` comes first in the WHERE clause, so the bind order below is task code then
    // courier, the reverse of the parameter order.
    final String _sql = "SELECT * FROM task_record WHERE task_code=? AND courier_emp_id=?";
    // Takes a pooled query object sized for 2 arguments; it is handed back with `release` in
    // `finally`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Position 1 is `taskCode` and position 2 is `courierEmpId`, following the placeholder order
    // in the SQL rather than the method signature.
    if (taskCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskCode);
    }
    _argIndex = 2;
    if (courierEmpId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courierEmpId);
    }
    // The assertion runs after binding and before the read, so it fails before any cursor is
    // opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop. Unlike the tolerant converter, this
      // lookup fails instead of returning -1 when a column is missing, which would mean the table
      // lacks a mapped column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfCourierEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_emp_id");
      final int _cursorIndexOfTaskCode = CursorUtil.getColumnIndexOrThrow(_cursor, "task_code");
      final int _cursorIndexOfTrackingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_number");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfActionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "action_code");
      final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "action_time");
      final int _cursorIndexOfInputReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "input_receiver_name");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfReceiverIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id_type");
      final int _cursorIndexOfAbnormalTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormal_type_code");
      final int _cursorIndexOfAbnormalTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormal_type_name");
      final int _cursorIndexOfAbnormalDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormal_detail");
      final int _cursorIndexOfUploadImage = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_image");
      final int _cursorIndexOfReportStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "report_status");
      final int _cursorIndexOfImageLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_local_path");
      final int _cursorIndexOfImageRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_remote_path");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfDeliveryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_position");
      final int _cursorIndexOfSignerType = CursorUtil.getColumnIndexOrThrow(_cursor, "signer_type");
      final int _cursorIndexOfSignerDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "signe_detail");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfServerFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "server_feature");
      final int _cursorIndexOfClientFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "client_feature");
      final int _cursorIndexOfFeatureForReport = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_for_report");
      // The list starts sized to the row count, and the loop below builds one new object per row
      // with the same null and Boolean rules as the converter.
      final List<com.milavan.cs.auth.database.entity.TaskRecordDo> _result = new ArrayList<com.milavan.cs.auth.database.entity.TaskRecordDo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final com.milavan.cs.auth.database.entity.TaskRecordDo _item;
        _item = new com.milavan.cs.auth.database.entity.TaskRecordDo();
        final long _tmpId;
        // `id` and `sort` are primitives and are read without a null check; every other column
        // goes through `isNull`.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.createTime = _tmpCreateTime;
        final Long _tmpModifyTime;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _tmpModifyTime = null;
        } else {
          _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        }
        _item.modifyTime = _tmpModifyTime;
        final String _tmpCourierEmpId;
        if (_cursor.isNull(_cursorIndexOfCourierEmpId)) {
          _tmpCourierEmpId = null;
        } else {
          _tmpCourierEmpId = _cursor.getString(_cursorIndexOfCourierEmpId);
        }
        _item.courierEmpId = _tmpCourierEmpId;
        final String _tmpTaskCode;
        if (_cursor.isNull(_cursorIndexOfTaskCode)) {
          _tmpTaskCode = null;
        } else {
          _tmpTaskCode = _cursor.getString(_cursorIndexOfTaskCode);
        }
        _item.taskCode = _tmpTaskCode;
        final String _tmpTrackingNumber;
        if (_cursor.isNull(_cursorIndexOfTrackingNumber)) {
          _tmpTrackingNumber = null;
        } else {
          _tmpTrackingNumber = _cursor.getString(_cursorIndexOfTrackingNumber);
        }
        _item.trackingNumber = _tmpTrackingNumber;
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        _item.sort = _tmpSort;
        final String _tmpActionCode;
        if (_cursor.isNull(_cursorIndexOfActionCode)) {
          _tmpActionCode = null;
        } else {
          _tmpActionCode = _cursor.getString(_cursorIndexOfActionCode);
        }
        _item.actionCode = _tmpActionCode;
        final Long _tmpActionTime;
        if (_cursor.isNull(_cursorIndexOfActionTime)) {
          _tmpActionTime = null;
        } else {
          _tmpActionTime = _cursor.getLong(_cursorIndexOfActionTime);
        }
        _item.actionTime = _tmpActionTime;
        final String _tmpInputReceiverName;
        if (_cursor.isNull(_cursorIndexOfInputReceiverName)) {
          _tmpInputReceiverName = null;
        } else {
          _tmpInputReceiverName = _cursor.getString(_cursorIndexOfInputReceiverName);
        }
        _item.inputReceiverName = _tmpInputReceiverName;
        final String _tmpReceiverId;
        if (_cursor.isNull(_cursorIndexOfReceiverId)) {
          _tmpReceiverId = null;
        } else {
          _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        }
        _item.receiverId = _tmpReceiverId;
        final String _tmpReceiverIdType;
        if (_cursor.isNull(_cursorIndexOfReceiverIdType)) {
          _tmpReceiverIdType = null;
        } else {
          _tmpReceiverIdType = _cursor.getString(_cursorIndexOfReceiverIdType);
        }
        _item.receiverIdType = _tmpReceiverIdType;
        final String _tmpAbnormalTypeCode;
        if (_cursor.isNull(_cursorIndexOfAbnormalTypeCode)) {
          _tmpAbnormalTypeCode = null;
        } else {
          _tmpAbnormalTypeCode = _cursor.getString(_cursorIndexOfAbnormalTypeCode);
        }
        _item.abnormalTypeCode = _tmpAbnormalTypeCode;
        final String _tmpAbnormalTypeName;
        if (_cursor.isNull(_cursorIndexOfAbnormalTypeName)) {
          _tmpAbnormalTypeName = null;
        } else {
          _tmpAbnormalTypeName = _cursor.getString(_cursorIndexOfAbnormalTypeName);
        }
        _item.abnormalTypeName = _tmpAbnormalTypeName;
        final String _tmpAbnormalDetail;
        if (_cursor.isNull(_cursorIndexOfAbnormalDetail)) {
          _tmpAbnormalDetail = null;
        } else {
          _tmpAbnormalDetail = _cursor.getString(_cursorIndexOfAbnormalDetail);
        }
        _item.abnormalDetail = _tmpAbnormalDetail;
        final Boolean _tmpUploadImage;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUploadImage)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUploadImage);
        }
        // Any non-zero integer is read as true, so stored values 1 and 5 both give true and 0
        // gives false.
        _tmpUploadImage = _tmp == null ? null : _tmp != 0;
        _item.uploadImage = _tmpUploadImage;
        final Boolean _tmpReportStatus;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReportStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfReportStatus);
        }
        _tmpReportStatus = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.reportStatus = _tmpReportStatus;
        final String _tmpImageLocalPath;
        if (_cursor.isNull(_cursorIndexOfImageLocalPath)) {
          _tmpImageLocalPath = null;
        } else {
          _tmpImageLocalPath = _cursor.getString(_cursorIndexOfImageLocalPath);
        }
        _item.imageLocalPath = _tmpImageLocalPath;
        final String _tmpImageRemotePath;
        if (_cursor.isNull(_cursorIndexOfImageRemotePath)) {
          _tmpImageRemotePath = null;
        } else {
          _tmpImageRemotePath = _cursor.getString(_cursorIndexOfImageRemotePath);
        }
        _item.imageRemotePath = _tmpImageRemotePath;
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        _item.latitude = _tmpLatitude;
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        _item.longitude = _tmpLongitude;
        final String _tmpDeliveryPosition;
        if (_cursor.isNull(_cursorIndexOfDeliveryPosition)) {
          _tmpDeliveryPosition = null;
        } else {
          _tmpDeliveryPosition = _cursor.getString(_cursorIndexOfDeliveryPosition);
        }
        _item.deliveryPosition = _tmpDeliveryPosition;
        final String _tmpSignerType;
        if (_cursor.isNull(_cursorIndexOfSignerType)) {
          _tmpSignerType = null;
        } else {
          _tmpSignerType = _cursor.getString(_cursorIndexOfSignerType);
        }
        _item.signerType = _tmpSignerType;
        final String _tmpSignerDetail;
        if (_cursor.isNull(_cursorIndexOfSignerDetail)) {
          _tmpSignerDetail = null;
        } else {
          _tmpSignerDetail = _cursor.getString(_cursorIndexOfSignerDetail);
        }
        _item.signerDetail = _tmpSignerDetail;
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.uuid = _tmpUuid;
        final String _tmpServerFeature;
        if (_cursor.isNull(_cursorIndexOfServerFeature)) {
          _tmpServerFeature = null;
        } else {
          _tmpServerFeature = _cursor.getString(_cursorIndexOfServerFeature);
        }
        _item.serverFeature = _tmpServerFeature;
        final String _tmpClientFeature;
        if (_cursor.isNull(_cursorIndexOfClientFeature)) {
          _tmpClientFeature = null;
        } else {
          _tmpClientFeature = _cursor.getString(_cursorIndexOfClientFeature);
        }
        _item.clientFeature = _tmpClientFeature;
        final String _tmpFeatureForReport;
        if (_cursor.isNull(_cursorIndexOfFeatureForReport)) {
          _tmpFeatureForReport = null;
        } else {
          _tmpFeatureForReport = _cursor.getString(_cursorIndexOfFeatureForReport);
        }
        _item.featureForReport = _tmpFeatureForReport;
        // Rows are appended in cursor order, so the list keeps whatever order SQLite returned.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen even if mapping
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the highest `sort` among rows for this task code and courier, or null when no such row
  // exists. Callers can use a null result to tell an empty group from a real maximum of 0.
  @Override
  public Long getLatestSortByEmpIdAndTaskCode(final String courierEmpId, final String taskCode) {
    // `MAX` over an empty set still yields one row whose value is NULL, so an empty match reaches
    // the `isNull` branch rather than the no-row branch. `LIMIT 1` has no effect on this single
    // aggregate row. Example: rows with sort 3, 7 and 5 give 7.
    final String _sql = "SELECT MAX(sort) as sort FROM task_record WHERE task_code=? AND courier_emp_id=? AND sort IS NOT NULL LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (taskCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskCode);
    }
    _argIndex = 2;
    if (courierEmpId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courierEmpId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // `moveToFirst` is false only if the cursor has no rows at all; the aggregate normally
      // returns one row.
      if(_cursor.moveToFirst()) {
        // Column 0 is the single `MAX(sort)` value; NULL here means nothing matched.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists one courier's rows created at or after `createTime` whose image upload or data report
  // flag is still 0. Example: a row with `upload_image=1` and `report_status=0` is included, while
  // a row with both flags at 1 or both at NULL is not, since `NULL=0` is not true.
  @Override
  public List<com.milavan.cs.auth.database.entity.TaskRecordDo> getNoSyncList(
      final String courierEmpId, final long createTime) {
    // `create_time>=?` also drops rows whose `create_time` is NULL, because comparing NULL yields
    // no match.
    final String _sql = "SELECT * FROM task_record WHERE courier_emp_id=? AND (upload_image=0 OR report_status=0) AND create_time>=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (courierEmpId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courierEmpId);
    }
    _argIndex = 2;
    // `createTime` is a primitive, so it is always bound as a number. Passing 0 removes the time
    // limit only for rows with non-negative, non-null create times.
    _statement.bindLong(_argIndex, createTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same column-index lookup and row mapping as `getByEmpIdAndTaskCode` follow; only the
      // SQL and its arguments differ.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfCourierEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_emp_id");
      final int _cursorIndexOfTaskCode = CursorUtil.getColumnIndexOrThrow(_cursor, "task_code");
      final int _cursorIndexOfTrackingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_number");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfActionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "action_code");
      final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "action_time");
      final int _cursorIndexOfInputReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "input_receiver_name");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfReceiverIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id_type");
      final int _cursorIndexOfAbnormalTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormal_type_code");
      final int _cursorIndexOfAbnormalTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormal_type_name");
      final int _cursorIndexOfAbnormalDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormal_detail");
      final int _cursorIndexOfUploadImage = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_image");
      final int _cursorIndexOfReportStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "report_status");
      final int _cursorIndexOfImageLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_local_path");
      final int _cursorIndexOfImageRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_remote_path");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfDeliveryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_position");
      final int _cursorIndexOfSignerType = CursorUtil.getColumnIndexOrThrow(_cursor, "signer_type");
      final int _cursorIndexOfSignerDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "signe_detail");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfServerFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "server_feature");
      final int _cursorIndexOfClientFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "client_feature");
      final int _cursorIndexOfFeatureForReport = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_for_report");
      final List<com.milavan.cs.auth.database.entity.TaskRecordDo> _result = new ArrayList<com.milavan.cs.auth.database.entity.TaskRecordDo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final com.milavan.cs.auth.database.entity.TaskRecordDo _item;
        _item = new com.milavan.cs.auth.database.entity.TaskRecordDo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.createTime = _tmpCreateTime;
        final Long _tmpModifyTime;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _tmpModifyTime = null;
        } else {
          _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        }
        _item.modifyTime = _tmpModifyTime;
        final String _tmpCourierEmpId;
        if (_cursor.isNull(_cursorIndexOfCourierEmpId)) {
          _tmpCourierEmpId = null;
        } else {
          _tmpCourierEmpId = _cursor.getString(_cursorIndexOfCourierEmpId);
        }
        _item.courierEmpId = _tmpCourierEmpId;
        final String _tmpTaskCode;
        if (_cursor.isNull(_cursorIndexOfTaskCode)) {
          _tmpTaskCode = null;
        } else {
          _tmpTaskCode = _cursor.getString(_cursorIndexOfTaskCode);
        }
        _item.taskCode = _tmpTaskCode;
        final String _tmpTrackingNumber;
        if (_cursor.isNull(_cursorIndexOfTrackingNumber)) {
          _tmpTrackingNumber = null;
        } else {
          _tmpTrackingNumber = _cursor.getString(_cursorIndexOfTrackingNumber);
        }
        _item.trackingNumber = _tmpTrackingNumber;
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        _item.sort = _tmpSort;
        final String _tmpActionCode;
        if (_cursor.isNull(_cursorIndexOfActionCode)) {
          _tmpActionCode = null;
        } else {
          _tmpActionCode = _cursor.getString(_cursorIndexOfActionCode);
        }
        _item.actionCode = _tmpActionCode;
        final Long _tmpActionTime;
        if (_cursor.isNull(_cursorIndexOfActionTime)) {
          _tmpActionTime = null;
        } else {
          _tmpActionTime = _cursor.getLong(_cursorIndexOfActionTime);
        }
        _item.actionTime = _tmpActionTime;
        final String _tmpInputReceiverName;
        if (_cursor.isNull(_cursorIndexOfInputReceiverName)) {
          _tmpInputReceiverName = null;
        } else {
          _tmpInputReceiverName = _cursor.getString(_cursorIndexOfInputReceiverName);
        }
        _item.inputReceiverName = _tmpInputReceiverName;
        final String _tmpReceiverId;
        if (_cursor.isNull(_cursorIndexOfReceiverId)) {
          _tmpReceiverId = null;
        } else {
          _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        }
        _item.receiverId = _tmpReceiverId;
        final String _tmpReceiverIdType;
        if (_cursor.isNull(_cursorIndexOfReceiverIdType)) {
          _tmpReceiverIdType = null;
        } else {
          _tmpReceiverIdType = _cursor.getString(_cursorIndexOfReceiverIdType);
        }
        _item.receiverIdType = _tmpReceiverIdType;
        final String _tmpAbnormalTypeCode;
        if (_cursor.isNull(_cursorIndexOfAbnormalTypeCode)) {
          _tmpAbnormalTypeCode = null;
        } else {
          _tmpAbnormalTypeCode = _cursor.getString(_cursorIndexOfAbnormalTypeCode);
        }
        _item.abnormalTypeCode = _tmpAbnormalTypeCode;
        final String _tmpAbnormalTypeName;
        if (_cursor.isNull(_cursorIndexOfAbnormalTypeName)) {
          _tmpAbnormalTypeName = null;
        } else {
          _tmpAbnormalTypeName = _cursor.getString(_cursorIndexOfAbnormalTypeName);
        }
        _item.abnormalTypeName = _tmpAbnormalTypeName;
        final String _tmpAbnormalDetail;
        if (_cursor.isNull(_cursorIndexOfAbnormalDetail)) {
          _tmpAbnormalDetail = null;
        } else {
          _tmpAbnormalDetail = _cursor.getString(_cursorIndexOfAbnormalDetail);
        }
        _item.abnormalDetail = _tmpAbnormalDetail;
        final Boolean _tmpUploadImage;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUploadImage)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUploadImage);
        }
        _tmpUploadImage = _tmp == null ? null : _tmp != 0;
        _item.uploadImage = _tmpUploadImage;
        final Boolean _tmpReportStatus;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReportStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfReportStatus);
        }
        _tmpReportStatus = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.reportStatus = _tmpReportStatus;
        final String _tmpImageLocalPath;
        if (_cursor.isNull(_cursorIndexOfImageLocalPath)) {
          _tmpImageLocalPath = null;
        } else {
          _tmpImageLocalPath = _cursor.getString(_cursorIndexOfImageLocalPath);
        }
        _item.imageLocalPath = _tmpImageLocalPath;
        final String _tmpImageRemotePath;
        if (_cursor.isNull(_cursorIndexOfImageRemotePath)) {
          _tmpImageRemotePath = null;
        } else {
          _tmpImageRemotePath = _cursor.getString(_cursorIndexOfImageRemotePath);
        }
        _item.imageRemotePath = _tmpImageRemotePath;
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        _item.latitude = _tmpLatitude;
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        _item.longitude = _tmpLongitude;
        final String _tmpDeliveryPosition;
        if (_cursor.isNull(_cursorIndexOfDeliveryPosition)) {
          _tmpDeliveryPosition = null;
        } else {
          _tmpDeliveryPosition = _cursor.getString(_cursorIndexOfDeliveryPosition);
        }
        _item.deliveryPosition = _tmpDeliveryPosition;
        final String _tmpSignerType;
        if (_cursor.isNull(_cursorIndexOfSignerType)) {
          _tmpSignerType = null;
        } else {
          _tmpSignerType = _cursor.getString(_cursorIndexOfSignerType);
        }
        _item.signerType = _tmpSignerType;
        final String _tmpSignerDetail;
        if (_cursor.isNull(_cursorIndexOfSignerDetail)) {
          _tmpSignerDetail = null;
        } else {
          _tmpSignerDetail = _cursor.getString(_cursorIndexOfSignerDetail);
        }
        _item.signerDetail = _tmpSignerDetail;
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.uuid = _tmpUuid;
        final String _tmpServerFeature;
        if (_cursor.isNull(_cursorIndexOfServerFeature)) {
          _tmpServerFeature = null;
        } else {
          _tmpServerFeature = _cursor.getString(_cursorIndexOfServerFeature);
        }
        _item.serverFeature = _tmpServerFeature;
        final String _tmpClientFeature;
        if (_cursor.isNull(_cursorIndexOfClientFeature)) {
          _tmpClientFeature = null;
        } else {
          _tmpClientFeature = _cursor.getString(_cursorIndexOfClientFeature);
        }
        _item.clientFeature = _tmpClientFeature;
        final String _tmpFeatureForReport;
        if (_cursor.isNull(_cursorIndexOfFeatureForReport)) {
          _tmpFeatureForReport = null;
        } else {
          _tmpFeatureForReport = _cursor.getString(_cursorIndexOfFeatureForReport);
        }
        _item.featureForReport = _tmpFeatureForReport;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists one courier's rows whose task code is in the given list and whose upload or report flag
  // is still 0. The SQL is rebuilt per call for the list length, and `taskCodes` must not be null
  // since its size is read. An empty list produces `IN ()`, which matches nothing, so the result
  // is empty.
  @Override
  public List<com.milavan.cs.auth.database.entity.TaskRecordDo> getNonSyncList(
      final String courierEmpId, final List<String> taskCodes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM task_record WHERE courier_emp_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND task_code IN (");
    // The list size decides both the number of placeholders and the argument count passed to
    // `acquire`; the two must agree.
    final int _inputSize = taskCodes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // This text closes the IN list and adds the flag filter. Example: 2 codes give `... task_code
    // IN (?,?)  AND (upload_image=0 OR report_status=0)`.
    _stringBuilder.append(")  AND (upload_image=0 OR report_status=0)");
    final String _sql = _stringBuilder.toString();
    // One argument for the courier id plus one per task code: 3 codes give 4 arguments at
    // positions 1 to 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (courierEmpId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courierEmpId);
    }
    _argIndex = 2;
    // A null code binds NULL, and `task_code IN (NULL)` never matches, so null entries add no
    // rows.
    for (String _item : taskCodes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // The query runs after all arguments are bound; the rows are then mapped below in the same way
    // as the other full-row reads.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfCourierEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_emp_id");
      final int _cursorIndexOfTaskCode = CursorUtil.getColumnIndexOrThrow(_cursor, "task_code");
      final int _cursorIndexOfTrackingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_number");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfActionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "action_code");
      final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "action_time");
      final int _cursorIndexOfInputReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "input_receiver_name");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfReceiverIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id_type");
      final int _cursorIndexOfAbnormalTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormal_type_code");
      final int _cursorIndexOfAbnormalTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormal_type_name");
      final int _cursorIndexOfAbnormalDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormal_detail");
      final int _cursorIndexOfUploadImage = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_image");
      final int _cursorIndexOfReportStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "report_status");
      final int _cursorIndexOfImageLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_local_path");
      final int _cursorIndexOfImageRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_remote_path");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfDeliveryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_position");
      final int _cursorIndexOfSignerType = CursorUtil.getColumnIndexOrThrow(_cursor, "signer_type");
      final int _cursorIndexOfSignerDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "signe_detail");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfServerFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "server_feature");
      final int _cursorIndexOfClientFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "client_feature");
      final int _cursorIndexOfFeatureForReport = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_for_report");
      final List<com.milavan.cs.auth.database.entity.TaskRecordDo> _result = new ArrayList<com.milavan.cs.auth.database.entity.TaskRecordDo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // The loop variable is named `_item_1` because `_item` is already taken by the binding
        // loop above in this method.
        final com.milavan.cs.auth.database.entity.TaskRecordDo _item_1;
        _item_1 = new com.milavan.cs.auth.database.entity.TaskRecordDo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.id = _tmpId;
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item_1.createTime = _tmpCreateTime;
        final Long _tmpModifyTime;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _tmpModifyTime = null;
        } else {
          _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        }
        _item_1.modifyTime = _tmpModifyTime;
        final String _tmpCourierEmpId;
        if (_cursor.isNull(_cursorIndexOfCourierEmpId)) {
          _tmpCourierEmpId = null;
        } else {
          _tmpCourierEmpId = _cursor.getString(_cursorIndexOfCourierEmpId);
        }
        _item_1.courierEmpId = _tmpCourierEmpId;
        final String _tmpTaskCode;
        if (_cursor.isNull(_cursorIndexOfTaskCode)) {
          _tmpTaskCode = null;
        } else {
          _tmpTaskCode = _cursor.getString(_cursorIndexOfTaskCode);
        }
        _item_1.taskCode = _tmpTaskCode;
        final String _tmpTrackingNumber;
        if (_cursor.isNull(_cursorIndexOfTrackingNumber)) {
          _tmpTrackingNumber = null;
        } else {
          _tmpTrackingNumber = _cursor.getString(_cursorIndexOfTrackingNumber);
        }
        _item_1.trackingNumber = _tmpTrackingNumber;
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        _item_1.sort = _tmpSort;
        final String _tmpActionCode;
        if (_cursor.isNull(_cursorIndexOfActionCode)) {
          _tmpActionCode = null;
        } else {
          _tmpActionCode = _cursor.getString(_cursorIndexOfActionCode);
        }
        _item_1.actionCode = _tmpActionCode;
        final Long _tmpActionTime;
        if (_cursor.isNull(_cursorIndexOfActionTime)) {
          _tmpActionTime = null;
        } else {
          _tmpActionTime = _cursor.getLong(_cursorIndexOfActionTime);
        }
        _item_1.actionTime = _tmpActionTime;
        final String _tmpInputReceiverName;
        if (_cursor.isNull(_cursorIndexOfInputReceiverName)) {
          _tmpInputReceiverName = null;
        } else {
          _tmpInputReceiverName = _cursor.getString(_cursorIndexOfInputReceiverName);
        }
        _item_1.inputReceiverName = _tmpInputReceiverName;
        final String _tmpReceiverId;
        if (_cursor.isNull(_cursorIndexOfReceiverId)) {
          _tmpReceiverId = null;
        } else {
          _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        }
        _item_1.receiverId = _tmpReceiverId;
        final String _tmpReceiverIdType;
        if (_cursor.isNull(_cursorIndexOfReceiverIdType)) {
          _tmpReceiverIdType = null;
        } else {
          _tmpReceiverIdType = _cursor.getString(_cursorIndexOfReceiverIdType);
        }
        _item_1.receiverIdType = _tmpReceiverIdType;
        final String _tmpAbnormalTypeCode;
        if (_cursor.isNull(_cursorIndexOfAbnormalTypeCode)) {
          _tmpAbnormalTypeCode = null;
        } else {
          _tmpAbnormalTypeCode = _cursor.getString(_cursorIndexOfAbnormalTypeCode);
        }
        _item_1.abnormalTypeCode = _tmpAbnormalTypeCode;
        final String _tmpAbnormalTypeName;
        if (_cursor.isNull(_cursorIndexOfAbnormalTypeName)) {
          _tmpAbnormalTypeName = null;
        } else {
          _tmpAbnormalTypeName = _cursor.getString(_cursorIndexOfAbnormalTypeName);
        }
        _item_1.abnormalTypeName = _tmpAbnormalTypeName;
        final String _tmpAbnormalDetail;
        if (_cursor.isNull(_cursorIndexOfAbnormalDetail)) {
          _tmpAbnormalDetail = null;
        } else {
          _tmpAbnormalDetail = _cursor.getString(_cursorIndexOfAbnormalDetail);
        }
        _item_1.abnormalDetail = _tmpAbnormalDetail;
        final Boolean _tmpUploadImage;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUploadImage)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUploadImage);
        }
        _tmpUploadImage = _tmp == null ? null : _tmp != 0;
        _item_1.uploadImage = _tmpUploadImage;
        final Boolean _tmpReportStatus;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReportStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfReportStatus);
        }
        _tmpReportStatus = _tmp_1 == null ? null : _tmp_1 != 0;
        _item_1.reportStatus = _tmpReportStatus;
        final String _tmpImageLocalPath;
        if (_cursor.isNull(_cursorIndexOfImageLocalPath)) {
          _tmpImageLocalPath = null;
        } else {
          _tmpImageLocalPath = _cursor.getString(_cursorIndexOfImageLocalPath);
        }
        _item_1.imageLocalPath = _tmpImageLocalPath;
        final String _tmpImageRemotePath;
        if (_cursor.isNull(_cursorIndexOfImageRemotePath)) {
          _tmpImageRemotePath = null;
        } else {
          _tmpImageRemotePath = _cursor.getString(_cursorIndexOfImageRemotePath);
        }
        _item_1.imageRemotePath = _tmpImageRemotePath;
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        _item_1.latitude = _tmpLatitude;
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        _item_1.longitude = _tmpLongitude;
        final String _tmpDeliveryPosition;
        if (_cursor.isNull(_cursorIndexOfDeliveryPosition)) {
          _tmpDeliveryPosition = null;
        } else {
          _tmpDeliveryPosition = _cursor.getString(_cursorIndexOfDeliveryPosition);
        }
        _item_1.deliveryPosition = _tmpDeliveryPosition;
        final String _tmpSignerType;
        if (_cursor.isNull(_cursorIndexOfSignerType)) {
          _tmpSignerType = null;
        } else {
          _tmpSignerType = _cursor.getString(_cursorIndexOfSignerType);
        }
        _item_1.signerType = _tmpSignerType;
        final String _tmpSignerDetail;
        if (_cursor.isNull(_cursorIndexOfSignerDetail)) {
          _tmpSignerDetail = null;
        } else {
          _tmpSignerDetail = _cursor.getString(_cursorIndexOfSignerDetail);
        }
        _item_1.signerDetail = _tmpSignerDetail;
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item_1.uuid = _tmpUuid;
        final String _tmpServerFeature;
        if (_cursor.isNull(_cursorIndexOfServerFeature)) {
          _tmpServerFeature = null;
        } else {
          _tmpServerFeature = _cursor.getString(_cursorIndexOfServerFeature);
        }
        _item_1.serverFeature = _tmpServerFeature;
        final String _tmpClientFeature;
        if (_cursor.isNull(_cursorIndexOfClientFeature)) {
          _tmpClientFeature = null;
        } else {
          _tmpClientFeature = _cursor.getString(_cursorIndexOfClientFeature);
        }
        _item_1.clientFeature = _tmpClientFeature;
        final String _tmpFeatureForReport;
        if (_cursor.isNull(_cursorIndexOfFeatureForReport)) {
          _tmpFeatureForReport = null;
        } else {
          _tmpFeatureForReport = _cursor.getString(_cursorIndexOfFeatureForReport);
        }
        _item_1.featureForReport = _tmpFeatureForReport;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns each distinct task code that this courier has with the given action code. Order is not
  // fixed because the SQL has no ORDER BY. A NULL `task_code` in matching rows appears once as a
  // null element.
  @Override
  public List<String> getTaskCodesByEmpIdAndActionCode(final String courierEmpId,
      final String actionCode) {
    // `DISTINCT` collapses repeated codes, so a task with 4 matching records contributes one
    // entry.
    final String _sql = "SELECT DISTINCT task_code FROM task_record WHERE courier_emp_id=? AND action_code=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (courierEmpId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courierEmpId);
    }
    _argIndex = 2;
    if (actionCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actionCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The result holds only the single selected column, so no entity mapping is needed.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is `task_code`, the only selected column.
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

  // For one courier, returns the rows that hold the highest `sort` within each `task_code`. The
  // subquery finds each code's maximum and the join keeps rows whose sort equals it. If two rows
  // tie on that maximum, both are returned. Example: task A with sorts 1, 2, 2 yields both sort-2
  // rows, and task B with 4, 9 yields the sort-9 row.
  @Override
  public List<com.milavan.cs.auth.database.entity.TaskRecordDo> getRecordsWithMaxSortPerTaskCode(
      final String courierEmpId) {
    // The courier filter appears twice, once on the outer rows and once inside the grouping
    // subquery, so the same id is bound to both placeholders. Rows with a NULL `task_code` never
    // join, because NULL never equals NULL.
    final String _sql = "SELECT tr.* FROM (SELECT * FROM task_record WHERE courier_emp_id=?) tr "
            + "JOIN ( "
            + "    SELECT task_code, MAX(sort) AS max_sort "
            + "    FROM task_record "
            + "    WHERE courier_emp_id=? "
            + "    GROUP BY task_code "
            + ") AS subq ON tr.task_code = subq.task_code AND tr.sort = subq.max_sort ";
    // Two arguments, matching the two placeholders even though both carry the same value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (courierEmpId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courierEmpId);
    }
    // Position 2 is the subquery's `courier_emp_id=?`; leaving it unbound would compare against
    // NULL and match nothing.
    _argIndex = 2;
    if (courierEmpId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courierEmpId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // From here the column lookup and per-row mapping match the other full-row reads, reading
      // `tr.*`, which carries the same column names as `task_record`.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfCourierEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_emp_id");
      final int _cursorIndexOfTaskCode = CursorUtil.getColumnIndexOrThrow(_cursor, "task_code");
      final int _cursorIndexOfTrackingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_number");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfActionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "action_code");
      final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "action_time");
      final int _cursorIndexOfInputReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "input_receiver_name");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfReceiverIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id_type");
      final int _cursorIndexOfAbnormalTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormal_type_code");
      final int _cursorIndexOfAbnormalTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormal_type_name");
      final int _cursorIndexOfAbnormalDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormal_detail");
      final int _cursorIndexOfUploadImage = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_image");
      final int _cursorIndexOfReportStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "report_status");
      final int _cursorIndexOfImageLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_local_path");
      final int _cursorIndexOfImageRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_remote_path");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfDeliveryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_position");
      final int _cursorIndexOfSignerType = CursorUtil.getColumnIndexOrThrow(_cursor, "signer_type");
      final int _cursorIndexOfSignerDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "signe_detail");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfServerFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "server_feature");
      final int _cursorIndexOfClientFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "client_feature");
      final int _cursorIndexOfFeatureForReport = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_for_report");
      final List<com.milavan.cs.auth.database.entity.TaskRecordDo> _result = new ArrayList<com.milavan.cs.auth.database.entity.TaskRecordDo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final com.milavan.cs.auth.database.entity.TaskRecordDo _item;
        _item = new com.milavan.cs.auth.database.entity.TaskRecordDo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.createTime = _tmpCreateTime;
        final Long _tmpModifyTime;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _tmpModifyTime = null;
        } else {
          _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        }
        _item.modifyTime = _tmpModifyTime;
        final String _tmpCourierEmpId;
        if (_cursor.isNull(_cursorIndexOfCourierEmpId)) {
          _tmpCourierEmpId = null;
        } else {
          _tmpCourierEmpId = _cursor.getString(_cursorIndexOfCourierEmpId);
        }
        _item.courierEmpId = _tmpCourierEmpId;
        final String _tmpTaskCode;
        if (_cursor.isNull(_cursorIndexOfTaskCode)) {
          _tmpTaskCode = null;
        } else {
          _tmpTaskCode = _cursor.getString(_cursorIndexOfTaskCode);
        }
        _item.taskCode = _tmpTaskCode;
        final String _tmpTrackingNumber;
        if (_cursor.isNull(_cursorIndexOfTrackingNumber)) {
          _tmpTrackingNumber = null;
        } else {
          _tmpTrackingNumber = _cursor.getString(_cursorIndexOfTrackingNumber);
        }
        _item.trackingNumber = _tmpTrackingNumber;
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        _item.sort = _tmpSort;
        final String _tmpActionCode;
        if (_cursor.isNull(_cursorIndexOfActionCode)) {
          _tmpActionCode = null;
        } else {
          _tmpActionCode = _cursor.getString(_cursorIndexOfActionCode);
        }
        _item.actionCode = _tmpActionCode;
        final Long _tmpActionTime;
        if (_cursor.isNull(_cursorIndexOfActionTime)) {
          _tmpActionTime = null;
        } else {
          _tmpActionTime = _cursor.getLong(_cursorIndexOfActionTime);
        }
        _item.actionTime = _tmpActionTime;
        final String _tmpInputReceiverName;
        if (_cursor.isNull(_cursorIndexOfInputReceiverName)) {
          _tmpInputReceiverName = null;
        } else {
          _tmpInputReceiverName = _cursor.getString(_cursorIndexOfInputReceiverName);
        }
        _item.inputReceiverName = _tmpInputReceiverName;
        final String _tmpReceiverId;
        if (_cursor.isNull(_cursorIndexOfReceiverId)) {
          _tmpReceiverId = null;
        } else {
          _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        }
        _item.receiverId = _tmpReceiverId;
        final String _tmpReceiverIdType;
        if (_cursor.isNull(_cursorIndexOfReceiverIdType)) {
          _tmpReceiverIdType = null;
        } else {
          _tmpReceiverIdType = _cursor.getString(_cursorIndexOfReceiverIdType);
        }
        _item.receiverIdType = _tmpReceiverIdType;
        final String _tmpAbnormalTypeCode;
        if (_cursor.isNull(_cursorIndexOfAbnormalTypeCode)) {
          _tmpAbnormalTypeCode = null;
        } else {
          _tmpAbnormalTypeCode = _cursor.getString(_cursorIndexOfAbnormalTypeCode);
        }
        _item.abnormalTypeCode = _tmpAbnormalTypeCode;
        final String _tmpAbnormalTypeName;
        if (_cursor.isNull(_cursorIndexOfAbnormalTypeName)) {
          _tmpAbnormalTypeName = null;
        } else {
          _tmpAbnormalTypeName = _cursor.getString(_cursorIndexOfAbnormalTypeName);
        }
        _item.abnormalTypeName = _tmpAbnormalTypeName;
        final String _tmpAbnormalDetail;
        if (_cursor.isNull(_cursorIndexOfAbnormalDetail)) {
          _tmpAbnormalDetail = null;
        } else {
          _tmpAbnormalDetail = _cursor.getString(_cursorIndexOfAbnormalDetail);
        }
        _item.abnormalDetail = _tmpAbnormalDetail;
        final Boolean _tmpUploadImage;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUploadImage)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUploadImage);
        }
        _tmpUploadImage = _tmp == null ? null : _tmp != 0;
        _item.uploadImage = _tmpUploadImage;
        final Boolean _tmpReportStatus;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReportStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfReportStatus);
        }
        _tmpReportStatus = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.reportStatus = _tmpReportStatus;
        final String _tmpImageLocalPath;
        if (_cursor.isNull(_cursorIndexOfImageLocalPath)) {
          _tmpImageLocalPath = null;
        } else {
          _tmpImageLocalPath = _cursor.getString(_cursorIndexOfImageLocalPath);
        }
        _item.imageLocalPath = _tmpImageLocalPath;
        final String _tmpImageRemotePath;
        if (_cursor.isNull(_cursorIndexOfImageRemotePath)) {
          _tmpImageRemotePath = null;
        } else {
          _tmpImageRemotePath = _cursor.getString(_cursorIndexOfImageRemotePath);
        }
        _item.imageRemotePath = _tmpImageRemotePath;
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        _item.latitude = _tmpLatitude;
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        _item.longitude = _tmpLongitude;
        final String _tmpDeliveryPosition;
        if (_cursor.isNull(_cursorIndexOfDeliveryPosition)) {
          _tmpDeliveryPosition = null;
        } else {
          _tmpDeliveryPosition = _cursor.getString(_cursorIndexOfDeliveryPosition);
        }
        _item.deliveryPosition = _tmpDeliveryPosition;
        final String _tmpSignerType;
        if (_cursor.isNull(_cursorIndexOfSignerType)) {
          _tmpSignerType = null;
        } else {
          _tmpSignerType = _cursor.getString(_cursorIndexOfSignerType);
        }
        _item.signerType = _tmpSignerType;
        final String _tmpSignerDetail;
        if (_cursor.isNull(_cursorIndexOfSignerDetail)) {
          _tmpSignerDetail = null;
        } else {
          _tmpSignerDetail = _cursor.getString(_cursorIndexOfSignerDetail);
        }
        _item.signerDetail = _tmpSignerDetail;
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.uuid = _tmpUuid;
        final String _tmpServerFeature;
        if (_cursor.isNull(_cursorIndexOfServerFeature)) {
          _tmpServerFeature = null;
        } else {
          _tmpServerFeature = _cursor.getString(_cursorIndexOfServerFeature);
        }
        _item.serverFeature = _tmpServerFeature;
        final String _tmpClientFeature;
        if (_cursor.isNull(_cursorIndexOfClientFeature)) {
          _tmpClientFeature = null;
        } else {
          _tmpClientFeature = _cursor.getString(_cursorIndexOfClientFeature);
        }
        _item.clientFeature = _tmpClientFeature;
        final String _tmpFeatureForReport;
        if (_cursor.isNull(_cursorIndexOfFeatureForReport)) {
          _tmpFeatureForReport = null;
        } else {
          _tmpFeatureForReport = _cursor.getString(_cursorIndexOfFeatureForReport);
        }
        _item.featureForReport = _tmpFeatureForReport;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Like the one-argument form, but the maximum `sort` per task code is taken only over rows with
  // `modify_time` greater than the argument. The outer rows are not filtered by time, so any of
  // the courier's rows whose sort equals that maximum is returned. Example: for task A with (sort
  // 3, old) and (sort 2, new), only sort 2 qualifies as the maximum, so the newer sort-2 row comes
  // back.
  @Override
  public List<com.milavan.cs.auth.database.entity.TaskRecordDo> getRecordsWithMaxSortPerTaskCode(
      final String courierEmpId, final Long modifyTime) {
    // `modify_time > ?` sits only inside the subquery. Task codes with no row newer than the given
    // time produce no group and so no output row.
    final String _sql = "SELECT tr.* FROM (SELECT * FROM task_record WHERE courier_emp_id=?) tr "
            + "JOIN ( "
            + "    SELECT task_code, MAX(sort) AS max_sort "
            + "    FROM task_record "
            + "    WHERE courier_emp_id=? "
            + "    AND modify_time > ? "
            + "    GROUP BY task_code "
            + ") AS subq ON tr.task_code = subq.task_code AND tr.sort = subq.max_sort ";
    // Three arguments: the courier id twice, then the time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (courierEmpId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courierEmpId);
    }
    _argIndex = 2;
    if (courierEmpId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courierEmpId);
    }
    // The time is position 3, matching the placeholder inside the subquery after its courier
    // filter.
    _argIndex = 3;
    // A null `modifyTime` binds NULL, `modify_time > NULL` is never true, so the subquery is empty
    // and the method returns an empty list.
    if (modifyTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, modifyTime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfCourierEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_emp_id");
      final int _cursorIndexOfTaskCode = CursorUtil.getColumnIndexOrThrow(_cursor, "task_code");
      final int _cursorIndexOfTrackingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_number");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfActionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "action_code");
      final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "action_time");
      final int _cursorIndexOfInputReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "input_receiver_name");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfReceiverIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id_type");
      final int _cursorIndexOfAbnormalTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormal_type_code");
      final int _cursorIndexOfAbnormalTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormal_type_name");
      final int _cursorIndexOfAbnormalDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormal_detail");
      final int _cursorIndexOfUploadImage = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_image");
      final int _cursorIndexOfReportStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "report_status");
      final int _cursorIndexOfImageLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_local_path");
      final int _cursorIndexOfImageRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_remote_path");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfDeliveryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_position");
      final int _cursorIndexOfSignerType = CursorUtil.getColumnIndexOrThrow(_cursor, "signer_type");
      final int _cursorIndexOfSignerDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "signe_detail");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfServerFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "server_feature");
      final int _cursorIndexOfClientFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "client_feature");
      final int _cursorIndexOfFeatureForReport = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_for_report");
      // As in the other reads, the list is sized from the cursor's row count before the mapping
      // loop fills it.
      final List<com.milavan.cs.auth.database.entity.TaskRecordDo> _result = new ArrayList<com.milavan.cs.auth.database.entity.TaskRecordDo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final com.milavan.cs.auth.database.entity.TaskRecordDo _item;
        _item = new com.milavan.cs.auth.database.entity.TaskRecordDo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.createTime = _tmpCreateTime;
        final Long _tmpModifyTime;
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _tmpModifyTime = null;
        } else {
          _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        }
        _item.modifyTime = _tmpModifyTime;
        final String _tmpCourierEmpId;
        if (_cursor.isNull(_cursorIndexOfCourierEmpId)) {
          _tmpCourierEmpId = null;
        } else {
          _tmpCourierEmpId = _cursor.getString(_cursorIndexOfCourierEmpId);
        }
        _item.courierEmpId = _tmpCourierEmpId;
        final String _tmpTaskCode;
        if (_cursor.isNull(_cursorIndexOfTaskCode)) {
          _tmpTaskCode = null;
        } else {
          _tmpTaskCode = _cursor.getString(_cursorIndexOfTaskCode);
        }
        _item.taskCode = _tmpTaskCode;
        final String _tmpTrackingNumber;
        if (_cursor.isNull(_cursorIndexOfTrackingNumber)) {
          _tmpTrackingNumber = null;
        } else {
          _tmpTrackingNumber = _cursor.getString(_cursorIndexOfTrackingNumber);
        }
        _item.trackingNumber = _tmpTrackingNumber;
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        _item.sort = _tmpSort;
        final String _tmpActionCode;
        if (_cursor.isNull(_cursorIndexOfActionCode)) {
          _tmpActionCode = null;
        } else {
          _tmpActionCode = _cursor.getString(_cursorIndexOfActionCode);
        }
        _item.actionCode = _tmpActionCode;
        final Long _tmpActionTime;
        if (_cursor.isNull(_cursorIndexOfActionTime)) {
          _tmpActionTime = null;
        } else {
          _tmpActionTime = _cursor.getLong(_cursorIndexOfActionTime);
        }
        _item.actionTime = _tmpActionTime;
        final String _tmpInputReceiverName;
        if (_cursor.isNull(_cursorIndexOfInputReceiverName)) {
          _tmpInputReceiverName = null;
        } else {
          _tmpInputReceiverName = _cursor.getString(_cursorIndexOfInputReceiverName);
        }
        _item.inputReceiverName = _tmpInputReceiverName;
        final String _tmpReceiverId;
        if (_cursor.isNull(_cursorIndexOfReceiverId)) {
          _tmpReceiverId = null;
        } else {
          _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
        }
        _item.receiverId = _tmpReceiverId;
        final String _tmpReceiverIdType;
        if (_cursor.isNull(_cursorIndexOfReceiverIdType)) {
          _tmpReceiverIdType = null;
        } else {
          _tmpReceiverIdType = _cursor.getString(_cursorIndexOfReceiverIdType);
        }
        _item.receiverIdType = _tmpReceiverIdType;
        final String _tmpAbnormalTypeCode;
        if (_cursor.isNull(_cursorIndexOfAbnormalTypeCode)) {
          _tmpAbnormalTypeCode = null;
        } else {
          _tmpAbnormalTypeCode = _cursor.getString(_cursorIndexOfAbnormalTypeCode);
        }
        _item.abnormalTypeCode = _tmpAbnormalTypeCode;
        final String _tmpAbnormalTypeName;
        if (_cursor.isNull(_cursorIndexOfAbnormalTypeName)) {
          _tmpAbnormalTypeName = null;
        } else {
          _tmpAbnormalTypeName = _cursor.getString(_cursorIndexOfAbnormalTypeName);
        }
        _item.abnormalTypeName = _tmpAbnormalTypeName;
        final String _tmpAbnormalDetail;
        if (_cursor.isNull(_cursorIndexOfAbnormalDetail)) {
          _tmpAbnormalDetail = null;
        } else {
          _tmpAbnormalDetail = _cursor.getString(_cursorIndexOfAbnormalDetail);
        }
        _item.abnormalDetail = _tmpAbnormalDetail;
        final Boolean _tmpUploadImage;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUploadImage)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUploadImage);
        }
        _tmpUploadImage = _tmp == null ? null : _tmp != 0;
        _item.uploadImage = _tmpUploadImage;
        final Boolean _tmpReportStatus;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReportStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfReportStatus);
        }
        _tmpReportStatus = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.reportStatus = _tmpReportStatus;
        final String _tmpImageLocalPath;
        if (_cursor.isNull(_cursorIndexOfImageLocalPath)) {
          _tmpImageLocalPath = null;
        } else {
          _tmpImageLocalPath = _cursor.getString(_cursorIndexOfImageLocalPath);
        }
        _item.imageLocalPath = _tmpImageLocalPath;
        final String _tmpImageRemotePath;
        if (_cursor.isNull(_cursorIndexOfImageRemotePath)) {
          _tmpImageRemotePath = null;
        } else {
          _tmpImageRemotePath = _cursor.getString(_cursorIndexOfImageRemotePath);
        }
        _item.imageRemotePath = _tmpImageRemotePath;
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        _item.latitude = _tmpLatitude;
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        _item.longitude = _tmpLongitude;
        final String _tmpDeliveryPosition;
        if (_cursor.isNull(_cursorIndexOfDeliveryPosition)) {
          _tmpDeliveryPosition = null;
        } else {
          _tmpDeliveryPosition = _cursor.getString(_cursorIndexOfDeliveryPosition);
        }
        _item.deliveryPosition = _tmpDeliveryPosition;
        final String _tmpSignerType;
        if (_cursor.isNull(_cursorIndexOfSignerType)) {
          _tmpSignerType = null;
        } else {
          _tmpSignerType = _cursor.getString(_cursorIndexOfSignerType);
        }
        _item.signerType = _tmpSignerType;
        final String _tmpSignerDetail;
        if (_cursor.isNull(_cursorIndexOfSignerDetail)) {
          _tmpSignerDetail = null;
        } else {
          _tmpSignerDetail = _cursor.getString(_cursorIndexOfSignerDetail);
        }
        _item.signerDetail = _tmpSignerDetail;
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.uuid = _tmpUuid;
        final String _tmpServerFeature;
        if (_cursor.isNull(_cursorIndexOfServerFeature)) {
          _tmpServerFeature = null;
        } else {
          _tmpServerFeature = _cursor.getString(_cursorIndexOfServerFeature);
        }
        _item.serverFeature = _tmpServerFeature;
        final String _tmpClientFeature;
        if (_cursor.isNull(_cursorIndexOfClientFeature)) {
          _tmpClientFeature = null;
        } else {
          _tmpClientFeature = _cursor.getString(_cursorIndexOfClientFeature);
        }
        _item.clientFeature = _tmpClientFeature;
        final String _tmpFeatureForReport;
        if (_cursor.isNull(_cursorIndexOfFeatureForReport)) {
          _tmpFeatureForReport = null;
        } else {
          _tmpFeatureForReport = _cursor.getString(_cursorIndexOfFeatureForReport);
        }
        _item.featureForReport = _tmpFeatureForReport;
        _result.add(_item);
      }
      // The list may be empty but is never null; the cursor and pooled query are both freed in the
      // `finally` that follows.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
