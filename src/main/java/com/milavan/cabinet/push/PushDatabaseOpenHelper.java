package com.milavan.cabinet.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SQLite file of PushDatabasePersistence: one table of answers, one row per request id. */
public class PushDatabaseOpenHelper extends SQLiteOpenHelper {
    private static final int VERSION = 1;

    public PushDatabaseOpenHelper(Context context, String name) {
        super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS request_ids (id INTEGER PRIMARY KEY AUTOINCREMENT, updated_at TEXT, "
                + "request_id TEXT NOT NULL UNIQUE, message TEXT, resp_time INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
