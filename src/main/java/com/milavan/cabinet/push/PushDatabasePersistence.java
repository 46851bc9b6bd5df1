/*
 * Stores MQTT requests in a SQLite table keyed by request id, keeping each request as a JSON
 * message plus its resp_time. open must run first: every other method uses the writable database
 * it obtains and would throw a NullPointerException before then, and close releases that database.
 * Writes use parameterised SQL, and reads parse the JSON back through MqttRequest.Builder. Pruning
 * removes either rows past a given age or the rows with the oldest resp_time.
 */
package com.milavan.cabinet.push;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.alibaba.fastjson.JSON;
import com.milavan.cabinet.mqtt.MqttRequest;

import java.util.HashSet;
import java.util.Set;

public class PushDatabasePersistence implements PushPersistence {
    private static final String TABLE_NAME = "request_ids";

    private PushDatabaseOpenHelper mDBHelper;
    /**
     * Null until open succeeds, and shared by all queries and writes.
     */
    private SQLiteDatabase mWritableDatabase;

    public PushDatabasePersistence(Context context, String storeName) {
        mDBHelper = new PushDatabaseOpenHelper(context, storeName);
    }

    @Override
    public void clear() {
        mWritableDatabase.execSQL("DELETE FROM " + TABLE_NAME + ";");
    }

    @Override
    public void clearBefore(long respTime) {
        // respTime is an age, not a time stamp. With respTime 60000 and resp_time in milliseconds,
        // rows whose resp_time lies at least 60000 before now are deleted.
        mWritableDatabase.execSQL("DELETE FROM " + TABLE_NAME + " WHERE ? - resp_time >= ?;",
                new Object[]{System.currentTimeMillis(), respTime});
    }

    @Override
    public void clearEarliest(int num) {
        // Removes up to num rows with the smallest resp_time. A num larger than the row count
        // empties the table.
        mWritableDatabase.execSQL("DELETE FROM " + TABLE_NAME + " WHERE id IN (SELECT id FROM " + TABLE_NAME + " ORDER BY resp_time ASC LIMIT ?);",
                new Object[]{num});
    }

    @Override
    public void close() throws PushPersistenceException {
        try {
            mWritableDatabase.close();
        } catch (SQLiteException e) {
            // SQLite errors are rethrown as PushPersistenceException, keeping only the message.
            throw new PushPersistenceException(e.getMessage());
        }
    }

    @Override
    public boolean containsKey(String requestId) {
        if (requestId == null || requestId.isEmpty()) {
            return false;
        }

        Cursor cursor = mWritableDatabase.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE request_id = ?;",
                new String[]{requestId});
        cursor.moveToFirst();

        // After moveToFirst on an empty result the cursor is already past the end, so this is true
        // only when a row matched.
        boolean res = !cursor.isAfterLast();
        cursor.close();

        return res;
    }

    @Override
    public MqttRequest get(String requestId) {
        if (requestId == null || requestId.isEmpty()) {
            return null;
        }

        Cursor cursor = mWritableDatabase.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE request_id = ?;",
                new String[]{requestId});
        cursor.moveToFirst();

        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }

        String message = cursor.getString(cursor.getColumnIndex("message"));
        cursor.close();

        // The stored JSON is read back as a builder, and a null parse result is returned as null.
        MqttRequest.Builder builder = JSON.parseObject(message, MqttRequest.Builder.class);
        if (builder == null) {
            return null;
        }

        return builder.build();
    }

    @Override
    public Set<String> keys() {
        Set<String> keys = new HashSet<>();

        Cursor cursor = mWritableDatabase.rawQuery("SELECT request_id FROM " + TABLE_NAME + ";", null);
        cursor.moveToFirst();

        if (cursor.getCount() == 0) {
            cursor.close();
            return keys;
        }

        while (!cursor.isAfterLast()) {
            keys.add(cursor.getString(cursor.getColumnIndex("request_id")));
            cursor.moveToNext();
        }

        cursor.close();
        return keys;
    }

    @Override
    public void open() throws PushPersistenceException {
        try {
            mWritableDatabase = mDBHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            throw new PushPersistenceException(e.getMessage());
        }
    }

    @Override
    public MqttRequest put(String requestId, MqttRequest request) {
        if (requestId == null || requestId.isEmpty() || request == null) {
            return null;
        }

        String message = JSON.toJSONString(request);
        // The old request is read before the write, so the caller receives the replaced value, or
        // null if there was none.
        MqttRequest oldRequest = get(requestId);

        // updated_at takes SQLite's local time, and resp_time is copied from the request.
        mWritableDatabase.execSQL("INSERT OR REPLACE INTO " + TABLE_NAME +
                        "(updated_at, request_id, message, resp_time) VALUES(datetime('now', 'localtime'), ?, ?, ?);",
                new Object[]{requestId, message, request.getRespTime()});
        return oldRequest;
    }

    @Override
    public MqttRequest putIfAbsent(String requestId, MqttRequest request) {
        if (requestId == null || requestId.isEmpty() || request == null) {
            return null;
        }

        String message = JSON.toJSONString(request);
        MqttRequest oldRequest = get(requestId);

        // A row is inserted only when get found none; an existing request is left unchanged and
        // returned.
        if (oldRequest == null) {
            mWritableDatabase.execSQL("INSERT OR IGNORE INTO " + TABLE_NAME +
                            "(updated_at, request_id, message, resp_time) VALUES(datetime('now', 'localtime'), ?, ?, ?);",
                    new Object[]{requestId, message, request.getRespTime()});
        }

        return oldRequest;
    }

    @Override
    public void remove(String requestId) {
        if (requestId == null || requestId.isEmpty()) {
            return;
        }

        mWritableDatabase.execSQL("DELETE FROM " + TABLE_NAME + " WHERE request_id = ?;",
                new Object[]{requestId});
    }

    @Override
    public int size() {
        Cursor cursor = mWritableDatabase.rawQuery("SELECT COUNT(*) FROM " + TABLE_NAME + ";", null);
        cursor.moveToFirst();

        // COUNT(*) yields one row, so this guard returns 0 only if no row comes back at all.
        if (cursor.getCount() == 0) {
            cursor.close();
            return 0;
        }

        int res = cursor.getInt(0);
        cursor.close();
        return res;
    }
}
