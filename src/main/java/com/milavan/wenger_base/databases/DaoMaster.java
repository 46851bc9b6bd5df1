/*
 * Sets up a greenDAO schema of version 2 over four tables. An OpenHelper subclass opens the
 * database file and creates all tables the first time it is opened. The DaoMaster constructor
 * registers a config for each DAO class, and newSession passes that config map to a DaoSession,
 * which builds the DAOs. The calls must run in the order newDevSession shows: helper, writable
 * database, DaoMaster, newSession.
 */
package com.milavan.wenger_base.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helper stores this as the database version; opening a file stored at a lower
     * version calls onUpgrade.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO runs its own CREATE TABLE; with ifNotExists false, a table that already exists
        // makes execSQL throw.
        EventDataDao.createTable(db, ifNotExists);
        NetworkDataDao.createTable(db, ifNotExists);
        PartDataDao.createTable(db, ifNotExists);
        RequestDataDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        EventDataDao.dropTable(db, ifExists);
        NetworkDataDao.dropTable(db, ifExists);
        PartDataDao.dropTable(db, ifExists);
        RequestDataDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        DatabaseOpenHelper helper = new DevOpenHelper(context, name);
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            StringBuilder sb = new StringBuilder();
            sb.append("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion).append(" by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only on a file with no stored schema version yet, so the plain CREATE TABLE
            // form is used.
            DaoMaster.createAllTables(db, false);

        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Every DAO a session uses must be registered here, because DaoSession looks up each config by
     * DAO class and clones it; a class missing here makes that lookup return null.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(EventDataDao.class);
        registerDaoClass(NetworkDataDao.class);
        registerDaoClass(PartDataDao.class);
        registerDaoClass(RequestDataDao.class);
    }

    public DaoSession newSession() {
        // With Session scope, loading the same key twice in this session returns the same entity
        // object until the session's clear is called.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
