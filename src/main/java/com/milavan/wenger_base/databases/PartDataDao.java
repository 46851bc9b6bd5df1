/*
 * Maps PartData objects to rows of the PART_DATA table through greenDAO's AbstractDao, keyed by
 * the text part code. The static createTable and dropTable methods manage the schema. The two
 * bindValues overloads copy an entity's fields into statement slots 1 to 3 for writes, and readKey
 * and the readEntity pair read them back from a cursor starting at a caller-given column offset.
 * Column order in Properties, the CREATE statement, the bind slots and the cursor offsets must
 * stay aligned.
 */
package com.milavan.wenger_base.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PART_DATA".
 */
public class PartDataDao extends AbstractDao<PartData, String> {

    public static final String TABLENAME = "PART_DATA";

    /**
     * Properties of entity PartData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal argument is the column position that readEntity reads as offset plus
         * ordinal. The true flag marks partCode as the primary key, which is why the DAO's key
         * type is String.
         */
        public final static Property PartCode = new Property(0, String.class, "partCode", true, "PART_CODE");
        public final static Property Fault = new Property(1, Boolean.class, "fault", false, "FAULT");
        public final static Property UpdateTime = new Property(2, Long.class, "updateTime", false, "UPDATE_TIME");
    }


    public PartDataDao(DaoConfig config) {
        super(config);
    }

    public PartDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "PART_DATA", so
        // repeated calls on an existing database do not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PART_DATA\" (" + //
                "\"PART_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: partCode
                "\"FAULT\" INTEGER NOT NULL ," + // 1: fault
                "\"UPDATE_TIME\" INTEGER);"); // 2: updateTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PART_DATA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PartData entity) {
        // Clearing first matters because a null partCode or updateTime skips its bind, and that
        // slot must then be NULL rather than a value left from an earlier entity. PART_CODE is NOT
        // NULL, so a null code makes the write fail.
        stmt.clearBindings();

        String partCode = entity.getPartCode();
        if (partCode != null) {
            stmt.bindString(1, partCode);
        }
        // The boolean is stored as an integer, true as 1 and false as 0. readEntity turns any
        // nonzero value back into true.
        stmt.bindLong(2, entity.getFault() ? 1L: 0L);

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(3, updateTime);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PartData entity) {
        stmt.clearBindings();

        String partCode = entity.getPartCode();
        if (partCode != null) {
            stmt.bindString(1, partCode);
        }
        stmt.bindLong(2, entity.getFault() ? 1L: 0L);

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(3, updateTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column offset+0 holds the key, matching ordinal 0 of PartCode; a NULL there comes back
        // as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public PartData readEntity(Cursor cursor, int offset) {
        // Each cursor column is read at offset plus the property ordinal, so with offset 3 the
        // fault flag comes from column 4. FAULT is NOT NULL and is read without an isNull check,
        // while a NULL UPDATE_TIME becomes null rather than 0.
        PartData entity = new PartData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // partCode
            cursor.getShort(offset + 1) != 0, // fault
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PartData entity, int offset) {
        entity.setPartCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFault(cursor.getShort(offset + 1) != 0);
        entity.setUpdateTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    public final String updateKeyAfterInsert(PartData entity, long rowId) {
        // The key is the caller-set part code, not the SQLite row id, so rowId is ignored and the
        // existing code is returned.
        return entity.getPartCode();
    }
    
    @Override
    public String getKey(PartData entity) {
        if(entity != null) {
            return entity.getPartCode();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(PartData entity) {
        // Unlike getKey this dereferences entity directly, so it must not be null. An entity
        // counts as keyed only once its part code is set.
        return entity.getPartCode() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
