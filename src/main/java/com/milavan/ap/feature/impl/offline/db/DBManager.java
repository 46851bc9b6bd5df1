package com.milavan.ap.feature.impl.offline.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the offline task database ("ap_offline.db"); init must run before getTaskDao.
 */
public class DBManager {

    private static final String DB_NAME = "ap_offline.db";
    private static final int DB_VERSION = 1;

    private static final DBManager instance = new DBManager();

    private TaskDao taskDao;

    public static DBManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (taskDao != null) {
            return;
        }
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                TaskDao.createTable(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        taskDao = new TaskDao(helper);
    }

    public TaskDao getTaskDao() {
        return taskDao;
    }
}
