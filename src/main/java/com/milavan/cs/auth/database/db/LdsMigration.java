/*
 * Brings the task, task_record and common_feature tables to the newest schema by adding a fixed
 * list of columns through DatabaseUtils.addColumnIfNotExists. The same routine runs for every
 * start version from 17, so it must tolerate columns that an older schema already has. It runs
 * inside the Room migration step built in LdsDatabase.init. An error is logged and rethrown, so
 * the upgrade stops instead of being recorded as done.
 */
package com.milavan.cs.auth.database.db;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cs.utils.DatabaseUtils;

public class LdsMigration {
    private final static String TAG = "LdsMigration";

    /**
     * Needs the database handed in by a running migration; the calls run in the order shown and
     * stop at the first one that throws, so later columns are not attempted.
     */
    public static void migrate(@NonNull SupportSQLiteDatabase database) {
        CLog.i(TAG, "migrate 新增列");
        try {
            // Together with the entity classes, this list must give each table every column Room
            // expects at LATEST_VERSION, since Room checks the table layout after migrating and
            // rejects a missing column.
            DatabaseUtils.addColumnIfNotExists(database, "task", "label_list",                   "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task", "task_sub_type",                "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task", "parcel_num",                   "INTEGER");
            DatabaseUtils.addColumnIfNotExists(database, "task", "delivery_position",            "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task", "big_bag_code",                 "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task", "to_original_detail_address",   "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task", "to_original_zip_code",         "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task", "address_changed",              "INTEGER");
            DatabaseUtils.addColumnIfNotExists(database, "task", "got_parcel_time",              "INTEGER");
            DatabaseUtils.addColumnIfNotExists(database, "task", "last_report_status_time",      "INTEGER");
            DatabaseUtils.addColumnIfNotExists(database, "task", "address_feedback",             "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task", "to_address_type",              "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task", "expected_delivery_time",       "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task", "to_address_by_courier_type",   "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task", "server_feature",               "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task", "client_feature",               "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task", "feature_for_report",           "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task", "version",                      "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task", "delivery_time_calibration",    "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task_record", "receiver_id",           "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task_record", "receiver_id_type",      "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task_record", "delivery_position",      "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task_record", "signer_type",           "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task_record", "signe_detail",           "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task_record", "uuid",                  "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task_record", "server_feature",        "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task_record", "client_feature",        "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task_record", "feature_for_report",    "TEXT");
            // The column is named subFeature in camel case because CommonFeatureDo declares no
            // column names, and Room uses the field name as it stands.
            DatabaseUtils.addColumnIfNotExists(database, "common_feature", "subFeature",         "TEXT");
        } catch (Exception e) {
            CLog.e(TAG, "migrate 发生异常. errMsg=" + e.getMessage(), e);
            // Rethrowing carries the failure out of the migration, so opening the database fails
            // rather than continuing with a partial schema.
            throw e;
        }
        CLog.i(TAG, "migrate 新增列完成");
    }
}
