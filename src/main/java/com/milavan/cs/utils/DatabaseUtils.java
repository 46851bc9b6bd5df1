/*
 * Provides schema-migration helpers for a SupportSQLiteDatabase. addColumnIfNotExists asks
 * doesColumnExist first and issues ALTER TABLE ADD COLUMN only when the column is absent, so
 * running the same migration again does not fail on a column that already exists.
 */
package com.milavan.cs.utils;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.milavan.cnuni.adaptor.log.CLog;

/**
 * 数据库操作的一些公共方法
 */
public class DatabaseUtils {
    private static final String TAG = "DatabaseUtils";

    /**
     * 添加指定名称的column
     *
     * @param db         数据库对象
     * @param tableName  表名
     * @param columnName 列名称
     * @param columnType 列类型
     */
    public static void addColumnIfNotExists(SupportSQLiteDatabase db, String tableName, String columnName, String columnType) {
        if (doesColumnExist(db, tableName, columnName)) {
            return;
        }
        // The column name is backtick-quoted, while the table name and column type are inserted as
        // given.
        db.execSQL("ALTER TABLE" + " " + tableName + " ADD COLUMN `" + columnName + "` " + columnType);
    }

    /**
     * 判断当前表中是否存在指定的列
     *
     * @param db         数据库对象
     * @param tableName  表名称
     * @param columnName 列名称
     * @return true:存在 false:不存在
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static boolean doesColumnExist(SupportSQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = db.query("PRAGMA table_info(" + tableName + ")", null);
        try {
            int nameColumnIndex = cursor.getColumnIndex("name");
            if (nameColumnIndex < 0) {
                CLog.e(TAG, "doesColumnExist. 没有找到名为name的列名");
                return false;
            }
            while (cursor.moveToNext()) {
                String name = cursor.getString(nameColumnIndex);
                if (name.equals(columnName)) {
                    return true;
                }
            }
        } finally {
            cursor.close();
        }
        return false;
    }
}
