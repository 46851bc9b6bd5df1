/*
 * Keeps one process-wide Room database over the task, route, common feature and task record
 * tables. init creates it, and getDatabase reads it back, returning null until init has run. init
 * registers a migration from every version 17 through 28 straight to 28, each running
 * LdsMigration.migrate. It also adds MigrationTo17 for version 2 and lets Room wipe and rebuild
 * the database when no registered path fits.
 */
package com.milavan.cs.auth.database.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.milavan.cs.auth.database.dao.CommonFeatureDao;
import com.milavan.cs.auth.database.dao.RouteDao;
import com.milavan.cs.auth.database.dao.TaskDao;
import com.milavan.cs.auth.database.dao.TaskRecordDao;
import com.milavan.cs.auth.database.entity.CommonFeatureDo;
import com.milavan.cs.auth.database.entity.RouteDo;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.auth.database.entity.TaskRecordDo;

@Database(entities = {TaskDo.class, RouteDo.class, CommonFeatureDo.class, TaskRecordDo.class}, version = LdsDatabase.LATEST_VERSION)
public abstract class LdsDatabase extends RoomDatabase {
    public static final int MIN_VERSION = 17;

    public static final int LATEST_VERSION = 28;

    public abstract TaskDao getTaskDao();
    public abstract RouteDao getRouteDao();
    public abstract CommonFeatureDao getCommonFeatureDao();
    public abstract TaskRecordDao getTaskRecordDao();

    private static LdsDatabase INSTANCE;

    public static LdsDatabase getDatabase() {
        return INSTANCE;
    }

    // Synchronized so that racing first calls build only one instance; later calls return that
    // instance and ignore the context passed in.
    public synchronized static LdsDatabase init(Context context) {
        if (INSTANCE == null) {
            Builder<LdsDatabase> builder = Room.databaseBuilder(context, LdsDatabase.class, "lds_database");
            // A version-20 database, for example, upgrades in the single step Migration(20, 28),
            // so LdsMigration.migrate must handle any start version in this range.
            for (int i = MIN_VERSION; i <= LATEST_VERSION; i++) {
                builder.addMigrations(new Migration(i, LATEST_VERSION) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        LdsMigration.migrate(database);
                    }
                });
            }
            // A version-2 database runs MigrationTo17 and then the 17-to-28 step; any version with
            // no path here is dropped and recreated empty instead of failing to open.
            INSTANCE = builder.addMigrations(new MigrationTo17()).fallbackToDestructiveMigration().build();
        }

        return INSTANCE;
    }
}
