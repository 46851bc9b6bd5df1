/*
 * Maps EventData entities to rows of the EVENT_DATA table for greenDAO. DaoMaster calls the static
 * createTable and dropTable to run the DDL. The Properties ordinals fix each field's column
 * position, and bindValues, readKey and both readEntity forms rely on that same order. greenDAO's
 * generic insert, query and delete paths call these hooks, and after an insert
 * updateKeyAfterInsert writes the new row id back into the entity.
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
 * DAO for table "EVENT_DATA".
 */
public class EventDataDao extends AbstractDao<EventData, Long> {

    public static final String TABLENAME = "EVENT_DATA";

    /**
     * Properties of entity EventData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal equals the column's position in the CREATE TABLE below and in the cursor reads,
         * so the columns must stay in this order.
         */
        public final static Property EventId = new Property(0, Long.class, "eventId", true, "_id");
        public final static Property Module = new Property(1, String.class, "module", false, "MODULE");
        public final static Property ReportCode = new Property(2, String.class, "reportCode", false, "REPORT_CODE");
        public final static Property Desc = new Property(3, String.class, "desc", false, "DESC");
        public final static Property ErrorValue = new Property(4, String.class, "errorValue", false, "ERROR_VALUE");
        public final static Property DeviceId = new Property(5, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property ErrorReason = new Property(6, String.class, "errorReason", false, "ERROR_REASON");
        public final static Property EventTime = new Property(7, Long.class, "eventTime", false, "EVENT_TIME");
    }


    public EventDataDao(DaoConfig config) {
        super(config);
    }
    
    public EventDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id aliases the SQLite rowid, and AUTOINCREMENT stops the ids of deleted rows from being
        // reused; apart from the key, REPORT_CODE is the only column with a constraint, NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: eventId
                "\"MODULE\" TEXT," + // 1: module
                "\"REPORT_CODE\" TEXT NOT NULL ," + // 2: reportCode
                "\"DESC\" TEXT," + // 3: desc
                "\"ERROR_VALUE\" TEXT," + // 4: errorValue
                "\"DEVICE_ID\" TEXT," + // 5: deviceId
                "\"ERROR_REASON\" TEXT," + // 6: errorReason
                "\"EVENT_TIME\" INTEGER);"); // 7: eventTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_DATA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, EventData entity) {
        // greenDAO reuses its compiled statements, so the old values are cleared first; a field
        // skipped below because it is null then binds as SQL NULL, not as the previous entity's
        // value.
        stmt.clearBindings();
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            // Parameter indexes start at 1, so each one is the property ordinal plus one. With a
            // null eventId the key stays NULL and SQLite assigns the next rowid on insert.
            stmt.bindLong(1, eventId);
        }
 
        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(2, module);
        }
        // Bound without a null check to match the NOT NULL column; Android's
        // SQLiteStatement.bindString rejects null with IllegalArgumentException, so an EventData
        // needs a reportCode before it is saved.
        stmt.bindString(3, entity.getReportCode());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
 
        String errorValue = entity.getErrorValue();
        if (errorValue != null) {
            stmt.bindString(5, errorValue);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(6, deviceId);
        }
 
        String errorReason = entity.getErrorReason();
        if (errorReason != null) {
            stmt.bindString(7, errorReason);
        }
 
        Long eventTime = entity.getEventTime();
        if (eventTime != null) {
            stmt.bindLong(8, eventTime);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for callers that pass a raw
     * SQLiteStatement; change both overloads together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, EventData entity) {
        stmt.clearBindings();
 
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(1, eventId);
        }
 
        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(2, module);
        }
        stmt.bindString(3, entity.getReportCode());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
 
        String errorValue = entity.getErrorValue();
        if (errorValue != null) {
            stmt.bindString(5, errorValue);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(6, deviceId);
        }
 
        String errorReason = entity.getErrorReason();
        if (errorReason != null) {
            stmt.bindString(7, errorReason);
        }
 
        Long eventTime = entity.getEventTime();
        if (eventTime != null) {
            stmt.bindLong(8, eventTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice that starts at offset; isNull is checked
        // first so that a NULL key reads as null, not as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EventData readEntity(Cursor cursor, int offset) {
        // Reads each column at offset plus its ordinal, in constructor argument order; reportCode
        // alone is read with no null check, relying on its NOT NULL column.
        EventData entity = new EventData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // eventId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // module
            cursor.getString(offset + 2), // reportCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // desc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // errorValue
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deviceId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // errorReason
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // eventTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EventData entity, int offset) {
        // Fills an entity the caller already holds from the same columns, so its fields match the
        // stored row without creating a new object.
        entity.setEventId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModule(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReportCode(cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setErrorValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setErrorReason(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEventTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    @Override
    public final Long updateKeyAfterInsert(EventData entity, long rowId) {
        // rowId is the value SQLite assigned to the new row; because _id aliases the rowid, it is
        // also the key, so the entity gets its id without a reload.
        entity.setEventId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EventData entity) {
        if(entity != null) {
            return entity.getEventId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(EventData entity) {
        // A null id marks an entity that has not been inserted yet; greenDAO's save inserts when
        // this is false and updates when it is true.
        return entity.getEventId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
