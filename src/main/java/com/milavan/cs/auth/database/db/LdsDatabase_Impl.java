/*
 * Sets up and maintains a SQLite database with four tables (task, route, common_feature and
 * task_record) as a concrete subclass of LdsDatabase. createOpenHelper hands a RoomOpenHelper
 * delegate to the configured factory. That delegate creates the tables and indexes on a new file,
 * drops them on a destructive migration, forwards lifecycle events to registered callbacks, and
 * validates the live schema against column and index descriptions built in code. The table SQL,
 * the descriptions in onValidateSchema and the identity hash written into room_master_table
 * describe one schema, so a change to one must be matched in the others. Once the database is
 * open, the four DAO getters each create one DAO lazily and share the database object as their
 * lock.
 */
package com.milavan.cs.auth.database.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.milavan.cs.auth.database.dao.CommonFeatureDao;
import com.milavan.cs.auth.database.dao.CommonFeatureDao_Impl;
import com.milavan.cs.auth.database.dao.RouteDao;
import com.milavan.cs.auth.database.dao.RouteDao_Impl;
import com.milavan.cs.auth.database.dao.TaskDao;
import com.milavan.cs.auth.database.dao.TaskDao_Impl;
import com.milavan.cs.auth.database.dao.TaskRecordDao;
import com.milavan.cs.auth.database.dao.TaskRecordDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database exposing four DAOs. Each DAO is built on first request and kept for the life
 * of this instance. The schema is stated three times: in createAllTables, in onValidateSchema and
 * in the identity hash, and the three must stay consistent.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LdsDatabase_Impl extends LdsDatabase {
  // Cached TaskDao. It is volatile so that a thread reading it outside the lock in getTaskDao sees
  // a fully constructed object once another thread has published it.
  private volatile TaskDao _taskDao;

  // Cached RouteDao, published and read through the same double-checked pattern as _taskDao.
  private volatile RouteDao _routeDao;

  // Cached CommonFeatureDao, published and read through the same double-checked pattern as
  // _taskDao.
  private volatile CommonFeatureDao _commonFeatureDao;

  // Cached TaskRecordDao, published and read through the same double-checked pattern as _taskDao.
  private volatile TaskRecordDao _taskRecordDao;

  // Builds the SQLite open helper that the base class uses for every read and write. The
  // RoomOpenHelper callback supplies the create, drop, open, migrate and validate steps. The
  // factory taken from config turns the callback into the concrete helper.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate gets schema version 28, which becomes the callback's version. The open helper
    // compares it with the version stored in the file to choose between creating, upgrading or
    // simply opening. The first hash argument passed after the delegate must equal the string
    // inserted into room_master_table in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(28) {
      // Runs on a fresh file. Every statement uses IF NOT EXISTS, so running it again over
      // existing tables does no harm. The last two statements store the identity hash that later
      // opens compare against.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // task is keyed by task_code, its only NOT NULL column. Every other column is nullable,
        // which matches the notNull=false flags given for task in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `task` (`task_code` TEXT NOT NULL, `stop_code` TEXT, `route_code` TEXT, `tracking_number` TEXT, `to_longitude` TEXT, `to_latitude` TEXT, `delivery_longitude` TEXT, `delivery_latitude` TEXT, `signer_type` TEXT, `signe_detail` TEXT, `status` TEXT, `stop_seq` INTEGER, `default_stop_seq` INTEGER, `courier_emp_id` TEXT, `is_pod_syn` INTEGER, `is_status_syn` INTEGER, `pod_local_path` TEXT, `pod_remote_path` TEXT, `call_times` INTEGER, `last_call_time` INTEGER, `delivery_time` INTEGER, `delivery_time_calibration` TEXT, `delivery_abnormal_type` TEXT, `delivery_abnormal_type_desc` TEXT, `wave_code` TEXT, `order_code` TEXT, `order_type` TEXT, `sop_type` TEXT, `receiver_id` TEXT, `receiver_name` TEXT, `receiver_id_type` TEXT, `delivery_position` TEXT, `is_fake_delivery` INTEGER, `to_contact_name` TEXT, `to_contact_phone` TEXT, `to_contact_mobile` TEXT, `order_remark` TEXT, `to_city` TEXT, `to_zip_code` TEXT, `to_detail_address` TEXT, `to_original_detail_address` TEXT, `to_original_zip_code` TEXT, `task_times` INTEGER, `bag_seq` INTEGER, `route_seq` INTEGER, `delivery_abnormal_detail` TEXT, `bad_customer_tag` TEXT, `is_transfer` INTEGER, `is_address_abnormal` INTEGER, `display_seq` INTEGER, `history_task` INTEGER, `modify_time` INTEGER, `label_list` TEXT, `task_sub_type` TEXT, `parcel_num` INTEGER, `big_bag_code` TEXT, `address_changed` INTEGER, `got_parcel_time` INTEGER, `last_report_status_time` INTEGER, `address_feedback` TEXT, `to_address_type` TEXT, `expected_delivery_time` TEXT, `to_address_by_courier_type` TEXT, `server_feature` TEXT, `client_feature` TEXT, `feature_for_report` TEXT, `version` TEXT, PRIMARY KEY(`task_code`))");
        // Single-column index on route_code. Its name, column list and ASC order must match the
        // TableInfo.Index built for task, or validation fails.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_task_route_code` ON `task` (`route_code`)");
        // route is keyed by route_code and has no index, so its expected index set in
        // onValidateSchema is empty.
        db.execSQL("CREATE TABLE IF NOT EXISTS `route` (`route_code` TEXT NOT NULL, `courier_emp_id` TEXT, `seq` INTEGER, `status` TEXT, `wave_day` TEXT, `wave_code` TEXT, `total_task_count` INTEGER, `in_progress_task_count` INTEGER, `failed_task_count` INTEGER, `completed_task_count` INTEGER, `feature` TEXT, `total_stop_count` INTEGER, `show_seq` INTEGER, PRIMARY KEY(`route_code`))");
        // common_feature uses an AUTOINCREMENT integer id, so SQLite does not hand out an id again
        // after its row is deleted. Apart from the key, isDeleted is the only NOT NULL column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `common_feature` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` INTEGER, `modifyTime` INTEGER, `type` TEXT, `feature` TEXT, `subFeature` TEXT, `value` TEXT, `isDeleted` INTEGER NOT NULL)");
        // Composite index on (type, feature). A lookup by type alone can use it as the leading
        // column, but a lookup by feature alone cannot.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_common_feature_type_feature` ON `common_feature` (`type`, `feature`)");
        // task_record also uses an AUTOINCREMENT id. Apart from the key, sort is its only NOT NULL
        // column, so SQLite rejects a row whose sort is null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `task_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `create_time` INTEGER, `modify_time` INTEGER, `courier_emp_id` TEXT, `task_code` TEXT, `tracking_number` TEXT, `sort` INTEGER NOT NULL, `action_code` TEXT, `action_time` INTEGER, `input_receiver_name` TEXT, `receiver_id` TEXT, `receiver_id_type` TEXT, `abnormal_type_code` TEXT, `abnormal_type_name` TEXT, `abnormal_detail` TEXT, `upload_image` INTEGER, `report_status` INTEGER, `image_local_path` TEXT, `image_remote_path` TEXT, `latitude` TEXT, `longitude` TEXT, `delivery_position` TEXT, `signer_type` TEXT, `signe_detail` TEXT, `uuid` TEXT, `server_feature` TEXT, `client_feature` TEXT, `feature_for_report` TEXT)");
        // Four-column index led by courier_emp_id. Only queries that filter on a leading prefix of
        // (courier_emp_id, task_code, action_code, tracking_number) can use it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_task_record_courier_emp_id_task_code_action_code_tracking_number` ON `task_record` (`courier_emp_id`, `task_code`, `action_code`, `tracking_number`)");
        // Holds the schema identity hash in a single row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps exactly one row. Recreating the tables therefore
        // overwrites the stored hash instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '12bff04f7145da26ae3856f8022cb094')");
      }

      // Drops the four entity tables for a destructive migration, then lets each registered
      // callback react. room_master_table is not dropped here; its row is overwritten when
      // createAllTables runs again.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `task`");
        db.execSQL("DROP TABLE IF EXISTS `route`");
        db.execSQL("DROP TABLE IF EXISTS `common_feature`");
        db.execSQL("DROP TABLE IF EXISTS `task_record`");
        // mCallbacks is null when no callbacks were registered. The loop reads the size once and
        // walks the list by index.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after the tables exist on a new file and does nothing but forward the event to
      // registered callbacks.
      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // The order matters here. mDatabase is set and the invalidation tracker is initialised on
      // this connection before any callback runs, so a callback that queries or observes tables
      // finds both ready.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Clears any full-text-search sync triggers before migrations alter the schema.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // No extra work runs after migrations.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Checks the tables one at a time and returns at the first mismatch, so later tables are not
      // checked in that pass. The failure message names the table and its entity class and prints
      // the expected and found descriptions. Each Column is (name, affinity, notNull, primary-key
      // position, default, origin). For example, `task_code TEXT NOT NULL` with PRIMARY
      // KEY(task_code) becomes ("task_code", "TEXT", true, 1, null), and a plain nullable column
      // gets false and position 0.
      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The initial capacity of 67 equals the number of task columns put below. A column added
        // to the CREATE statement needs a matching put here.
        final HashMap<String, TableInfo.Column> _columnsTask = new HashMap<String, TableInfo.Column>(67);
        _columnsTask.put("task_code", new TableInfo.Column("task_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("stop_code", new TableInfo.Column("stop_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("route_code", new TableInfo.Column("route_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("tracking_number", new TableInfo.Column("tracking_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("to_longitude", new TableInfo.Column("to_longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("to_latitude", new TableInfo.Column("to_latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("delivery_longitude", new TableInfo.Column("delivery_longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("delivery_latitude", new TableInfo.Column("delivery_latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("signer_type", new TableInfo.Column("signer_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("signe_detail", new TableInfo.Column("signe_detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("stop_seq", new TableInfo.Column("stop_seq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("default_stop_seq", new TableInfo.Column("default_stop_seq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("courier_emp_id", new TableInfo.Column("courier_emp_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("is_pod_syn", new TableInfo.Column("is_pod_syn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("is_status_syn", new TableInfo.Column("is_status_syn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("pod_local_path", new TableInfo.Column("pod_local_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("pod_remote_path", new TableInfo.Column("pod_remote_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("call_times", new TableInfo.Column("call_times", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("last_call_time", new TableInfo.Column("last_call_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("delivery_time", new TableInfo.Column("delivery_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("delivery_time_calibration", new TableInfo.Column("delivery_time_calibration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("delivery_abnormal_type", new TableInfo.Column("delivery_abnormal_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("delivery_abnormal_type_desc", new TableInfo.Column("delivery_abnormal_type_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("wave_code", new TableInfo.Column("wave_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("order_code", new TableInfo.Column("order_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("order_type", new TableInfo.Column("order_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("sop_type", new TableInfo.Column("sop_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("receiver_id", new TableInfo.Column("receiver_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("receiver_name", new TableInfo.Column("receiver_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("receiver_id_type", new TableInfo.Column("receiver_id_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("delivery_position", new TableInfo.Column("delivery_position", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("is_fake_delivery", new TableInfo.Column("is_fake_delivery", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("to_contact_name", new TableInfo.Column("to_contact_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("to_contact_phone", new TableInfo.Column("to_contact_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("to_contact_mobile", new TableInfo.Column("to_contact_mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("order_remark", new TableInfo.Column("order_remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("to_city", new TableInfo.Column("to_city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("to_zip_code", new TableInfo.Column("to_zip_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("to_detail_address", new TableInfo.Column("to_detail_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("to_original_detail_address", new TableInfo.Column("to_original_detail_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("to_original_zip_code", new TableInfo.Column("to_original_zip_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("task_times", new TableInfo.Column("task_times", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("bag_seq", new TableInfo.Column("bag_seq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("route_seq", new TableInfo.Column("route_seq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("delivery_abnormal_detail", new TableInfo.Column("delivery_abnormal_detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("bad_customer_tag", new TableInfo.Column("bad_customer_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("is_transfer", new TableInfo.Column("is_transfer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("is_address_abnormal", new TableInfo.Column("is_address_abnormal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("display_seq", new TableInfo.Column("display_seq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("history_task", new TableInfo.Column("history_task", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("modify_time", new TableInfo.Column("modify_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("label_list", new TableInfo.Column("label_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("task_sub_type", new TableInfo.Column("task_sub_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("parcel_num", new TableInfo.Column("parcel_num", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("big_bag_code", new TableInfo.Column("big_bag_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("address_changed", new TableInfo.Column("address_changed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("got_parcel_time", new TableInfo.Column("got_parcel_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("last_report_status_time", new TableInfo.Column("last_report_status_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("address_feedback", new TableInfo.Column("address_feedback", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("to_address_type", new TableInfo.Column("to_address_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("expected_delivery_time", new TableInfo.Column("expected_delivery_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("to_address_by_courier_type", new TableInfo.Column("to_address_by_courier_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("server_feature", new TableInfo.Column("server_feature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("client_feature", new TableInfo.Column("client_feature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("feature_for_report", new TableInfo.Column("feature_for_report", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected, so this set is empty. A task table carrying a foreign key
        // would fail the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTask = new HashSet<TableInfo.Index>(1);
        // Columns and their sort orders are given as parallel lists, one entry each. ASC is what
        // SQLite reports when CREATE INDEX gives no order.
        _indicesTask.add(new TableInfo.Index("index_task_route_code", false, Arrays.asList("route_code"), Arrays.asList("ASC")));
        final TableInfo _infoTask = new TableInfo("task", _columnsTask, _foreignKeysTask, _indicesTask);
        // Reads the table's actual columns, foreign keys and indexes from the open file.
        final TableInfo _existingTask = TableInfo.read(db, "task");
        // Any difference in a column's affinity, nullability or primary-key position, or in the
        // index set, makes the schema invalid.
        if (! _infoTask.equals(_existingTask)) {
          return new RoomOpenHelper.ValidationResult(false, "task(com.milavan.cs.auth.database.entity.TaskDo).\n"
                  + " Expected:\n" + _infoTask + "\n"
                  + " Found:\n" + _existingTask);
        }
        // Capacity 13 matches the route columns below. route_code is the primary key at position
        // 1.
        final HashMap<String, TableInfo.Column> _columnsRoute = new HashMap<String, TableInfo.Column>(13);
        _columnsRoute.put("route_code", new TableInfo.Column("route_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("courier_emp_id", new TableInfo.Column("courier_emp_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("seq", new TableInfo.Column("seq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("wave_day", new TableInfo.Column("wave_day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("wave_code", new TableInfo.Column("wave_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("total_task_count", new TableInfo.Column("total_task_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("in_progress_task_count", new TableInfo.Column("in_progress_task_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("failed_task_count", new TableInfo.Column("failed_task_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("completed_task_count", new TableInfo.Column("completed_task_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("feature", new TableInfo.Column("feature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("total_stop_count", new TableInfo.Column("total_stop_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("show_seq", new TableInfo.Column("show_seq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoute = new HashSet<TableInfo.ForeignKey>(0);
        // Empty because the route CREATE statement declares no index.
        final HashSet<TableInfo.Index> _indicesRoute = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoute = new TableInfo("route", _columnsRoute, _foreignKeysRoute, _indicesRoute);
        final TableInfo _existingRoute = TableInfo.read(db, "route");
        if (! _infoRoute.equals(_existingRoute)) {
          return new RoomOpenHelper.ValidationResult(false, "route(com.milavan.cs.auth.database.entity.RouteDo).\n"
                  + " Expected:\n" + _infoRoute + "\n"
                  + " Found:\n" + _existingRoute);
        }
        // Eight columns. id is notNull as the primary key, and isDeleted is the only column
        // outside the key with notNull true.
        final HashMap<String, TableInfo.Column> _columnsCommonFeature = new HashMap<String, TableInfo.Column>(8);
        _columnsCommonFeature.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonFeature.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonFeature.put("modifyTime", new TableInfo.Column("modifyTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonFeature.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonFeature.put("feature", new TableInfo.Column("feature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonFeature.put("subFeature", new TableInfo.Column("subFeature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonFeature.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonFeature.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommonFeature = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommonFeature = new HashSet<TableInfo.Index>(1);
        // Two-column index. The column order, type then feature, must match the CREATE INDEX
        // exactly.
        _indicesCommonFeature.add(new TableInfo.Index("index_common_feature_type_feature", false, Arrays.asList("type", "feature"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoCommonFeature = new TableInfo("common_feature", _columnsCommonFeature, _foreignKeysCommonFeature, _indicesCommonFeature);
        final TableInfo _existingCommonFeature = TableInfo.read(db, "common_feature");
        if (! _infoCommonFeature.equals(_existingCommonFeature)) {
          return new RoomOpenHelper.ValidationResult(false, "common_feature(com.milavan.cs.auth.database.entity.CommonFeatureDo).\n"
                  + " Expected:\n" + _infoCommonFeature + "\n"
                  + " Found:\n" + _existingCommonFeature);
        }
        // Capacity 28 matches the task_record columns below. Apart from the key, sort is the only
        // notNull column.
        final HashMap<String, TableInfo.Column> _columnsTaskRecord = new HashMap<String, TableInfo.Column>(28);
        _columnsTaskRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("modify_time", new TableInfo.Column("modify_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("courier_emp_id", new TableInfo.Column("courier_emp_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("task_code", new TableInfo.Column("task_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("tracking_number", new TableInfo.Column("tracking_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("action_code", new TableInfo.Column("action_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("action_time", new TableInfo.Column("action_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("input_receiver_name", new TableInfo.Column("input_receiver_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("receiver_id", new TableInfo.Column("receiver_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("receiver_id_type", new TableInfo.Column("receiver_id_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("abnormal_type_code", new TableInfo.Column("abnormal_type_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("abnormal_type_name", new TableInfo.Column("abnormal_type_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("abnormal_detail", new TableInfo.Column("abnormal_detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("upload_image", new TableInfo.Column("upload_image", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("report_status", new TableInfo.Column("report_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("image_local_path", new TableInfo.Column("image_local_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("image_remote_path", new TableInfo.Column("image_remote_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("delivery_position", new TableInfo.Column("delivery_position", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("signer_type", new TableInfo.Column("signer_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("signe_detail", new TableInfo.Column("signe_detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("server_feature", new TableInfo.Column("server_feature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("client_feature", new TableInfo.Column("client_feature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("feature_for_report", new TableInfo.Column("feature_for_report", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaskRecord = new HashSet<TableInfo.Index>(1);
        // The index name spells out its four columns in the order they appear in the column list.
        _indicesTaskRecord.add(new TableInfo.Index("index_task_record_courier_emp_id_task_code_action_code_tracking_number", false, Arrays.asList("courier_emp_id", "task_code", "action_code", "tracking_number"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoTaskRecord = new TableInfo("task_record", _columnsTaskRecord, _foreignKeysTaskRecord, _indicesTaskRecord);
        final TableInfo _existingTaskRecord = TableInfo.read(db, "task_record");
        if (! _infoTaskRecord.equals(_existingTaskRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "task_record(com.milavan.cs.auth.database.entity.TaskRecordDo).\n"
                  + " Expected:\n" + _infoTaskRecord + "\n"
                  + " Found:\n" + _existingTaskRecord);
        }
        // Reached only when all four tables match. The null message means there is nothing to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "12bff04f7145da26ae3856f8022cb094", "7b90211bb092564064fc973402cb0a15");
    // The helper configuration carries the context, the file name from config and the callback
    // built above. With a null name the open helper works on an in-memory database rather than a
    // file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // Only returns the helper. The database is opened when the base class first asks the helper
    // for a readable or writable connection.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Observes the four entity tables for changes. There are no full-text-search shadow tables and
  // no views, so both maps are empty. The names listed must match the CREATE statements.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "task","route","common_feature","task_record");
  }

  // Deletes every row from the four tables in one transaction, then checkpoints the write-ahead
  // log and compacts the file. It refuses to run on the main thread. Deleting rows does not reset
  // AUTOINCREMENT counters, so new common_feature and task_record ids continue past the highest id
  // ever used.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls back. All four tables are then left unchanged.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `task`");
      _db.execSQL("DELETE FROM `route`");
      _db.execSQL("DELETE FROM `common_feature`");
      _db.execSQL("DELETE FROM `task_record`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs even after a failed delete. Its cursor is closed at once because only
      // the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite does not allow VACUUM inside a transaction. When this call is nested in an outer
      // transaction, the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation asks for. The base class
  // can then match them against the converters supplied in the configuration.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TaskDao.class, TaskDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RouteDao.class, RouteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommonFeatureDao.class, CommonFeatureDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TaskRecordDao.class, TaskRecordDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs exist, so the returned set is always empty.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // The list is always empty, so version upgrades depend on whatever migration handling the
  // database configuration provides.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Double-checked lazy creation. The read without the lock serves the common case after the first
  // call. The second null check, inside the lock, stops two racing threads from each creating a
  // TaskDao_Impl. The lock is this database object, which the other three getters also use.
  @Override
  public TaskDao getTaskDao() {
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        if(_taskDao == null) {
          _taskDao = new TaskDao_Impl(this);
        }
        return _taskDao;
      }
    }
  }

  // Same double-checked pattern as getTaskDao. The first caller creates RouteDao_Impl under the
  // shared lock, and later callers return the cached instance without locking.
  @Override
  public RouteDao getRouteDao() {
    if (_routeDao != null) {
      return _routeDao;
    } else {
      synchronized(this) {
        if(_routeDao == null) {
          _routeDao = new RouteDao_Impl(this);
        }
        return _routeDao;
      }
    }
  }

  // Same double-checked pattern as getTaskDao, creating CommonFeatureDao_Impl once and then
  // returning it without taking the lock.
  @Override
  public CommonFeatureDao getCommonFeatureDao() {
    if (_commonFeatureDao != null) {
      return _commonFeatureDao;
    } else {
      synchronized(this) {
        if(_commonFeatureDao == null) {
          _commonFeatureDao = new CommonFeatureDao_Impl(this);
        }
        return _commonFeatureDao;
      }
    }
  }

  // Same double-checked pattern as getTaskDao, creating TaskRecordDao_Impl once under the shared
  // lock and then returning the cached instance.
  @Override
  public TaskRecordDao getTaskRecordDao() {
    if (_taskRecordDao != null) {
      return _taskRecordDao;
    } else {
      synchronized(this) {
        if(_taskRecordDao == null) {
          _taskRecordDao = new TaskRecordDao_Impl(this);
        }
        return _taskRecordDao;
      }
    }
  }
}
