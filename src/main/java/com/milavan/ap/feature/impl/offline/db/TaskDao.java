package com.milavan.ap.feature.impl.offline.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the "task" table.
 */
public class TaskDao {

    static final String TABLE = "task";

    private final SQLiteOpenHelper helper;

    TaskDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (taskId INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "taskType TEXT, primaryKey TEXT, employeeId TEXT, createTime INTEGER, data TEXT, "
                + "parentIds TEXT, successReserved INTEGER, result INTEGER, errorCode TEXT, errorMsg TEXT)");
    }

    /**
     * Returns the new row id.
     */
    public long addTask(Task task) {
        return helper.getWritableDatabase().insert(TABLE, null, toValues(task));
    }

    /**
     * Runs work in one transaction on this store: if it throws, none of the rows it added stay.
     */
    public void runInTransaction(Runnable work) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            work.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void updateTask(Task task) {
        helper.getWritableDatabase().update(TABLE, toValues(task), "taskId=?", new String[]{String.valueOf(task.taskId)});
    }

    public void delTaskById(long[] taskIds) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (long id : taskIds) {
            db.delete(TABLE, "taskId=?", new String[]{String.valueOf(id)});
        }
    }

    public void cleanAllTasks() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * The user's tasks, oldest first.
     */
    public List<Task> getTasks(String employeeId) {
        List<Task> tasks = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query(TABLE, null, "employeeId=?",
                new String[]{employeeId == null ? "" : employeeId}, null, null, "taskId ASC")) {
            while (c.moveToNext()) {
                Task t = new Task();
                t.taskId = c.getLong(c.getColumnIndexOrThrow("taskId"));
                t.taskType = c.getString(c.getColumnIndexOrThrow("taskType"));
                t.primaryKey = c.getString(c.getColumnIndexOrThrow("primaryKey"));
                t.employeeId = c.getString(c.getColumnIndexOrThrow("employeeId"));
                t.createTime = c.getLong(c.getColumnIndexOrThrow("createTime"));
                t.data = c.getString(c.getColumnIndexOrThrow("data"));
                t.parentIds = c.getString(c.getColumnIndexOrThrow("parentIds"));
                int reserved = c.getColumnIndexOrThrow("successReserved");
                t.successReserved = c.isNull(reserved) ? null : c.getInt(reserved) != 0;
                t.result = c.getInt(c.getColumnIndexOrThrow("result"));
                t.errorCode = c.getString(c.getColumnIndexOrThrow("errorCode"));
                t.errorMsg = c.getString(c.getColumnIndexOrThrow("errorMsg"));
                tasks.add(t);
            }
        }
        return tasks;
    }

    private static ContentValues toValues(Task task) {
        ContentValues v = new ContentValues();
        v.put("taskType", task.taskType);
        v.put("primaryKey", task.primaryKey);
        v.put("employeeId", task.employeeId);
        v.put("createTime", task.createTime);
        v.put("data", task.data);
        v.put("parentIds", task.parentIds);
        if (task.successReserved == null) {
            v.putNull("successReserved");
        } else {
            v.put("successReserved", task.successReserved ? 1 : 0);
        }
        v.put("result", task.result);
        v.put("errorCode", task.errorCode);
        v.put("errorMsg", task.errorMsg);
        return v;
    }
}
