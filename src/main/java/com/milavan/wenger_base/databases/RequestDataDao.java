/*
 * Maps RequestData objects to rows of the REQUEST_DATA table through greenDAO's AbstractDao, keyed
 * by the text request id. createTable and dropTable manage the schema. The two bindValues
 * overloads, one for greenDAO's DatabaseStatement and one for Android's SQLiteStatement, fill
 * statement slots 1 to 6 for writes. readKey and the readEntity pair read columns back starting at
 * a caller-given cursor offset. The property ordinals, the CREATE column order, the bind slots and
 * the cursor offsets all follow the same six-field order and must change together.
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
 * DAO for table "REQUEST_DATA".
 */
public class RequestDataDao extends AbstractDao<RequestData, String> {

    public static final String TABLENAME = "REQUEST_DATA";

    /**
     * Properties of entity RequestData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes requestId the key column that readKey
         * reads and getKey returns.
         */
        public final static Property RequestId = new Property(0, String.class, "requestId", true, "REQUEST_ID");
        /**
         * Besides the key, REPORT_CODE is the only column that createTable declares NOT NULL; the
         * other four accept NULL.
         */
        public final static Property ReportCode = new Property(1, String.class, "reportCode", false, "REPORT_CODE");
        public final static Property ApiName = new Property(2, String.class, "apiName", false, "API_NAME");
        public final static Property ReportTime = new Property(3, String.class, "reportTime", false, "REPORT_TIME");
        public final static Property ReportDesc = new Property(4, String.class, "reportDesc", false, "REPORT_DESC");
        public final static Property PartCode = new Property(5, String.class, "partCode", false, "PART_CODE");
    }


    public RequestDataDao(DaoConfig config) {
        super(config);
    }

    public RequestDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // For example, createTable(db, false) issues a plain CREATE TABLE that fails if
        // REQUEST_DATA already exists, while passing true adds IF NOT EXISTS.
        db.execSQL("CREATE TABLE " + constraint + "\"REQUEST_DATA\" (" + //
                "\"REQUEST_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: requestId
                "\"REPORT_CODE\" TEXT NOT NULL ," + // 1: reportCode
                "\"API_NAME\" TEXT," + // 2: apiName
                "\"REPORT_TIME\" TEXT," + // 3: reportTime
                "\"REPORT_DESC\" TEXT," + // 4: reportDesc
                "\"PART_CODE\" TEXT);"); // 5: partCode
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REQUEST_DATA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, RequestData entity) {
        // Resets every slot so a skipped nullable field is stored as NULL rather than a value left
        // from an earlier entity bound to the same statement.
        stmt.clearBindings();

        String requestId = entity.getRequestId();
        if (requestId != null) {
            stmt.bindString(1, requestId);
        }
        // Bound without a null check because the column is NOT NULL. reportCode must be set before
        // a write, because a null string here fails either the bind or the NOT NULL constraint.
        stmt.bindString(2, entity.getReportCode());
 
        String apiName = entity.getApiName();
        if (apiName != null) {
            stmt.bindString(3, apiName);
        }
 
        String reportTime = entity.getReportTime();
        if (reportTime != null) {
            stmt.bindString(4, reportTime);
        }
 
        String reportDesc = entity.getReportDesc();
        if (reportDesc != null) {
            stmt.bindString(5, reportDesc);
        }
 
        String partCode = entity.getPartCode();
        if (partCode != null) {
            stmt.bindString(6, partCode);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, RequestData entity) {
        // Uses the same slot layout as the DatabaseStatement overload above, and the two must stay
        // identical.
        stmt.clearBindings();

        String requestId = entity.getRequestId();
        if (requestId != null) {
            stmt.bindString(1, requestId);
        }
        stmt.bindString(2, entity.getReportCode());
 
        String apiName = entity.getApiName();
        if (apiName != null) {
            stmt.bindString(3, apiName);
        }
 
        String reportTime = entity.getReportTime();
        if (reportTime != null) {
            stmt.bindString(4, reportTime);
        }
 
        String reportDesc = entity.getReportDesc();
        if (reportDesc != null) {
            stmt.bindString(5, reportDesc);
        }
 
        String partCode = entity.getPartCode();
        if (partCode != null) {
            stmt.bindString(6, partCode);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the selected range, so offset+0 is read; a NULL key
        // comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public RequestData readEntity(Cursor cursor, int offset) {
        // Reads column offset plus ordinal for each field, so with offset 0 apiName comes from
        // column 2. reportCode skips the isNull check because the schema forbids NULL there, and
        // every other column maps NULL to null.
        RequestData entity = new RequestData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // requestId
            cursor.getString(offset + 1), // reportCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // apiName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // reportTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // reportDesc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // partCode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RequestData entity, int offset) {
        // Overwrites every field of an existing instance, using the same column mapping as the
        // constructor form above.
        entity.setRequestId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setReportCode(cursor.getString(offset + 1));
        entity.setApiName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReportTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReportDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPartCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    public final String updateKeyAfterInsert(RequestData entity, long rowId) {
        // The key is the caller-set request id, not something produced by the insert, so the
        // SQLite row id is ignored.
        return entity.getRequestId();
    }
    
    @Override
    public String getKey(RequestData entity) {
        if(entity != null) {
            return entity.getRequestId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(RequestData entity) {
        // Unlike getKey this dereferences entity directly, so it must not be null.
        return entity.getRequestId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
