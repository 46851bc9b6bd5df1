package com.milavan.cs.global.es.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the old app's "lds_database" (schema version 28) for reading; it creates and upgrades
 * nothing, since the migration only reads a database that already exists.
 */
public class OldDatabaseHelper extends SQLiteOpenHelper {

    private static final String NAME = "lds_database";
    private static final int VERSION = 28;

    public OldDatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
