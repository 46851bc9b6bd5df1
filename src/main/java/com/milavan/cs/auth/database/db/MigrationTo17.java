/*
 * Room migration that takes a version-2 database straight to version 17 by adding three task
 * columns; LdsDatabase registers it so such a database can then continue through the 17-to-28
 * step.
 */
package com.milavan.cs.auth.database.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cs.utils.DatabaseUtils;

public class MigrationTo17 extends Migration {
    private final static String TAG = "MigrationTo17";

    public MigrationTo17() {
        // Room uses this only for a database that is at exactly version 2.
        super(2, 17);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        CLog.i(TAG, "migrate 新增列");
        try {
            DatabaseUtils.addColumnIfNotExists(database, "task", "stop_code", "TEXT");
            DatabaseUtils.addColumnIfNotExists(database, "task", "display_seq", "INTEGER");
            DatabaseUtils.addColumnIfNotExists(database, "task", "history_task", "INTEGER");
        } catch (Exception e) {
            CLog.e(TAG, "migrate 发生异常. errMsg=" + e.getMessage(), e);
            throw e;
        }
        CLog.i(TAG, "migrate 新增列完成");
    }
}
