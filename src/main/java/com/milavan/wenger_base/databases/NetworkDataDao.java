/*
 * Maps NetworkData entities to rows of the NETWORK_DATA table for greenDAO: a generated key and
 * two required text columns. DaoMaster runs createTable and dropTable. greenDAO's generic insert,
 * load and delete code calls the bind, read and key hooks, which all use the column order fixed by
 * the Properties ordinals.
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
 * DAO for table "NETWORK_DATA".
 */
public class NetworkDataDao extends AbstractDao<NetworkData, Long> {

    public static final String TABLENAME = "NETWORK_DATA";

    /**
     * Properties of entity NetworkData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the _id key; the ordinals match the column order in createTable and the
         * cursor offsets used when reading.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
    }


    public NetworkDataDao(DaoConfig config) {
        super(config);
    }
    
    public NetworkDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TYPE and CONTENT are both NOT NULL, so a NetworkData needs both before it is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"NETWORK_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT NOT NULL ," + // 1: type
                "\"CONTENT\" TEXT NOT NULL );"); // 2: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NETWORK_DATA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, NetworkData entity) {
        // Clears the reused statement so that a null id binds as NULL and SQLite assigns the key
        // on insert.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // No null checks: Android's SQLiteStatement.bindString rejects null, so a null type or
        // content fails before the database's NOT NULL rule is reached.
        stmt.bindString(2, entity.getType());
        stmt.bindString(3, entity.getContent());
    }

    /**
     * Same bindings for a raw SQLiteStatement; keep both overloads identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, NetworkData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getType());
        stmt.bindString(3, entity.getContent());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NetworkData readEntity(Cursor cursor, int offset) {
        // Only the key is checked for NULL; type and content are read directly because their
        // columns cannot hold NULL.
        NetworkData entity = new NetworkData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // type
            cursor.getString(offset + 2) // content
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NetworkData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getString(offset + 1));
        entity.setContent(cursor.getString(offset + 2));
     }
    
    @Override
    public final Long updateKeyAfterInsert(NetworkData entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity; because _id aliases the rowid, that
        // value is the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NetworkData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(NetworkData entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
