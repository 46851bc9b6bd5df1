/*
 * Implements the abstract DAO's queries against a RoomDatabase for the common_feature table. The
 * constructor builds one insertion adapter, one update adapter and six reusable delete statements,
 * all tied to the same database; each write acquires its statement, binds arguments by position,
 * runs it inside a transaction and releases it in a finally block. The three reads bind their
 * filters into pooled queries, map each cursor row onto a new CommonFeatureDo, and hide rows whose
 * isDeleted is non-zero, while the deletes remove rows outright. The public insert and update open
 * an outer transaction and call the superclass, which reaches innerInsert or innerUpdate here, so
 * each batch commits or rolls back as one unit.
 */
package com.milavan.cs.auth.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.milavan.cs.auth.database.entity.CommonFeatureDo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the database and its statement objects for its whole life; each statement object is built
 * once in the constructor and reused by the single method that owns it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CommonFeatureDao_Impl extends CommonFeatureDao {
    private final RoomDatabase __db;

    // Turns each CommonFeatureDo into one INSERT using the column order of its SQL.
    private final EntityInsertionAdapter<CommonFeatureDo> __insertionAdapterOfCommonFeatureDo;

    // Runs the full-row UPDATE keyed by id for each object passed in.
    private final EntityDeletionOrUpdateAdapter<CommonFeatureDo> __updateAdapterOfCommonFeatureDo;

    // acquire and release let repeated calls reuse the compiled DELETE instead of compiling the
    // SQL on every call.
    private final SharedSQLiteStatement __preparedStmtOfInnerDelete;

    private final SharedSQLiteStatement __preparedStmtOfInnerDeleteByType;

    private final SharedSQLiteStatement __preparedStmtOfInnerDeleteBySubFeature;

    private final SharedSQLiteStatement __preparedStmtOfInnerDeleteByExpiredCreateTime;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByTypeAndFeature;

    // Only records the database and builds the adapter and statement objects; the SQL itself is
    // compiled later, when a statement is first acquired.
    public CommonFeatureDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCommonFeatureDo = new EntityInsertionAdapter<CommonFeatureDo>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, leaving the database to assign the id for a
                // new row; OR ABORT makes a constraint conflict throw instead of skipping or
                // replacing the row.
                return "INSERT OR ABORT INTO `common_feature` (`id`,`createTime`,`modifyTime`,`type`,`feature`,`subFeature`,`value`,`isDeleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CommonFeatureDo value) {
                // id is a primitive long and is always bound, 0 included; the SQL above is what
                // maps 0 to NULL.
                stmt.bindLong(1, value.id);
                // Nullable Long and String fields bind SQL NULL rather than failing when a null
                // Long is unboxed for bindLong.
                if (value.createTime == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.createTime);
                }
                if (value.modifyTime == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.modifyTime);
                }
                if (value.type == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.type);
                }
                if (value.feature == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.feature);
                }
                if (value.subFeature == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.subFeature);
                }
                if (value.value == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.value);
                }
                final int _tmp;
                // SQLite has no boolean type, so the flag is stored as 1 or 0; the reads below
                // treat any non-zero value as true.
                _tmp = value.isDeleted ? 1 : 0;
                stmt.bindLong(8, _tmp);
            }
        };
        this.__updateAdapterOfCommonFeatureDo = new EntityDeletionOrUpdateAdapter<CommonFeatureDo>(__db) {
            @Override
            public String createQuery() {
                // Rewrites every column of the row whose id matches; an id absent from the table
                // changes no row and raises no error.
                return "UPDATE OR ABORT `common_feature` SET `id` = ?,`createTime` = ?,`modifyTime` = ?,`type` = ?,`feature` = ?,`subFeature` = ?,`value` = ?,`isDeleted` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CommonFeatureDo value) {
                // Binds the columns in the same order as the insertion adapter, positions 1 to 8.
                stmt.bindLong(1, value.id);
                if (value.createTime == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.createTime);
                }
                if (value.modifyTime == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.modifyTime);
                }
                if (value.type == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.type);
                }
                if (value.feature == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.feature);
                }
                if (value.subFeature == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.subFeature);
                }
                if (value.value == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.value);
                }
                final int _tmp;
                _tmp = value.isDeleted ? 1 : 0;
                stmt.bindLong(8, _tmp);
                // The ninth placeholder is the WHERE id; the same id also fills the first, so an
                // update never changes a row's key.
                stmt.bindLong(9, value.id);
            }
        };
        // One shared statement per delete query, each with its arguments bound by position at call
        // time.
        this.__preparedStmtOfInnerDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM common_feature WHERE feature=?";
                return _query;
            }
        };
        this.__preparedStmtOfInnerDeleteByType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM common_feature WHERE type=?";
                return _query;
            }
        };
        this.__preparedStmtOfInnerDeleteBySubFeature = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM common_feature WHERE subFeature=?";
                return _query;
            }
        };
        this.__preparedStmtOfInnerDeleteByExpiredCreateTime = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Uses <=, so a row created exactly at the cut-off is removed as well.
                final String _query = "DELETE FROM common_feature WHERE createTime<=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM common_feature WHERE id=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByTypeAndFeature = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both conditions are required; rows of the type that carry other features stay.
                final String _query = "DELETE FROM common_feature WHERE type=? AND feature=?";
                return _query;
            }
        };
    }

    // No type converters are needed, since every field maps directly to an integer or text column.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteById(final long id) {
        // Room rejects this blocking call when the current thread is inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        // Every acquire is paired with the release in the finally block, whether the delete
        // succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // The single statement runs in its own transaction; when an outer transaction is already
        // open, it joins that one and commits only when the outer one ends.
        __db.beginTransaction();
        try {
            // The affected row count is not used, so deleting an id that is not present is
            // silently a no-op.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only after setTransactionSuccessful was reached; an exception
            // skips that call, and the change is rolled back.
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void deleteByTypeAndFeature(final String type, final String feature) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTypeAndFeature.acquire();
        int _argIndex = 1;
        // A null argument binds SQL NULL, and type=NULL is never true, so passing null in either
        // argument deletes nothing.
        if (type == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, type);
        }
        _argIndex = 2;
        if (feature == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, feature);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByTypeAndFeature.release(_stmt);
        }
    }

    @Override
    public List<CommonFeatureDo> getByType(final String type) {
        // Rows with a non-zero isDeleted are excluded here, though the delete methods remove rows
        // physically.
        final String _sql = "SELECT * FROM common_feature WHERE type=? AND isDeleted=0";
        // Pooled query object with one argument slot; it is released in the finally block so the
        // pool can reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        __db.assertNotSuspendingTransaction();
        // The query runs with no cancellation signal, so once started it cannot be cancelled from
        // outside.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop; a missing column throws
            // instead of reading the wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "feature");
            final int _cursorIndexOfSubFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "subFeature");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            // Capacity is the row count, so the list does not grow while filling; no matching rows
            // give an empty list, never null.
            final List<CommonFeatureDo> _result = new ArrayList<CommonFeatureDo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CommonFeatureDo _item;
                _item = new CommonFeatureDo();
                final long _tmpId;
                // id is read without a null check; a NULL id would come back as 0.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.id = _tmpId;
                final Long _tmpCreateTime;
                // isNull is checked first because getLong on NULL returns 0, which would lose the
                // difference between a missing time and zero.
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _item.createTime = _tmpCreateTime;
                final Long _tmpModifyTime;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmpModifyTime = null;
                } else {
                    _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
                }
                _item.modifyTime = _tmpModifyTime;
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _item.type = _tmpType;
                final String _tmpFeature;
                if (_cursor.isNull(_cursorIndexOfFeature)) {
                    _tmpFeature = null;
                } else {
                    _tmpFeature = _cursor.getString(_cursorIndexOfFeature);
                }
                _item.feature = _tmpFeature;
                final String _tmpSubFeature;
                if (_cursor.isNull(_cursorIndexOfSubFeature)) {
                    _tmpSubFeature = null;
                } else {
                    _tmpSubFeature = _cursor.getString(_cursorIndexOfSubFeature);
                }
                _item.subFeature = _tmpSubFeature;
                final String _tmpValue;
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                }
                _item.value = _tmpValue;
                final boolean _tmpIsDeleted;
                final int _tmp;
                // Any non-zero value maps to true, but the WHERE clause admits only isDeleted=0,
                // so every object returned here has isDeleted false.
                _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
                _tmpIsDeleted = _tmp != 0;
                _item.isDeleted = _tmpIsDeleted;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query object returns to the pool, whether mapping
            // finished or threw.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CommonFeatureDo> getByTypeAndFeature(final String type, final String feature) {
        // Same mapping as getByType; both arguments must match exactly, and a null in either one
        // yields an empty list.
        final String _sql = "SELECT * FROM common_feature WHERE type=? AND feature=? AND isDeleted=0";
        // Two argument slots, one per placeholder, filled in order type then feature.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        _argIndex = 2;
        if (feature == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, feature);
        }
        // Example: type "a" with feature "b" returns only rows having both values and isDeleted 0;
        // a row with feature "c" is skipped.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "feature");
            final int _cursorIndexOfSubFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "subFeature");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            // The list is sized up front from the cursor count, as in getByType.
            final List<CommonFeatureDo> _result = new ArrayList<CommonFeatureDo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CommonFeatureDo _item;
                _item = new CommonFeatureDo();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.id = _tmpId;
                final Long _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _item.createTime = _tmpCreateTime;
                final Long _tmpModifyTime;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmpModifyTime = null;
                } else {
                    _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
                }
                _item.modifyTime = _tmpModifyTime;
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _item.type = _tmpType;
                final String _tmpFeature;
                if (_cursor.isNull(_cursorIndexOfFeature)) {
                    _tmpFeature = null;
                } else {
                    _tmpFeature = _cursor.getString(_cursorIndexOfFeature);
                }
                _item.feature = _tmpFeature;
                final String _tmpSubFeature;
                if (_cursor.isNull(_cursorIndexOfSubFeature)) {
                    _tmpSubFeature = null;
                } else {
                    _tmpSubFeature = _cursor.getString(_cursorIndexOfSubFeature);
                }
                _item.subFeature = _tmpSubFeature;
                final String _tmpValue;
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                }
                _item.value = _tmpValue;
                final boolean _tmpIsDeleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
                _tmpIsDeleted = _tmp != 0;
                // Always false for rows reached here, since the query filters on isDeleted=0.
                _item.isDeleted = _tmpIsDeleted;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both resources are freed even when mapping throws partway through the rows.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CommonFeatureDo> getByTypeAndFeatureAndSubFeature(final String type,
            final String feature, final String subFeature) {
        // All three filters must match; NULL in any of these columns or arguments excludes the
        // row.
        final String _sql = "SELECT * FROM common_feature WHERE type=? AND feature=? AND subFeature=? AND isDeleted=0";
        // Three argument slots, filled in order type, feature, subFeature.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        _argIndex = 2;
        if (feature == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, feature);
        }
        _argIndex = 3;
        if (subFeature == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, subFeature);
        }
        // Same suspending-transaction guard as the other reads, checked after binding and before
        // the cursor opens.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "feature");
            final int _cursorIndexOfSubFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "subFeature");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            // Capacity matches the row count, so an empty match gives an empty list.
            final List<CommonFeatureDo> _result = new ArrayList<CommonFeatureDo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CommonFeatureDo _item;
                _item = new CommonFeatureDo();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.id = _tmpId;
                final Long _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _item.createTime = _tmpCreateTime;
                final Long _tmpModifyTime;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmpModifyTime = null;
                } else {
                    _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
                }
                _item.modifyTime = _tmpModifyTime;
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _item.type = _tmpType;
                final String _tmpFeature;
                if (_cursor.isNull(_cursorIndexOfFeature)) {
                    _tmpFeature = null;
                } else {
                    _tmpFeature = _cursor.getString(_cursorIndexOfFeature);
                }
                _item.feature = _tmpFeature;
                final String _tmpSubFeature;
                if (_cursor.isNull(_cursorIndexOfSubFeature)) {
                    _tmpSubFeature = null;
                } else {
                    _tmpSubFeature = _cursor.getString(_cursorIndexOfSubFeature);
                }
                _item.subFeature = _tmpSubFeature;
                final String _tmpValue;
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                }
                _item.value = _tmpValue;
                final boolean _tmpIsDeleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
                _tmpIsDeleted = _tmp != 0;
                // False for every returned row, as the query admits only isDeleted=0.
                _item.isDeleted = _tmpIsDeleted;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The query object goes back to the pool only after the cursor is closed.
            _statement.release();
        }
    }

    @Override
    void innerDelete(final String feature) {
        // Only feature is in the WHERE clause, so matching rows of every type are removed.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfInnerDelete.acquire();
        int _argIndex = 1;
        if (feature == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, feature);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfInnerDelete.release(_stmt);
        }
    }

    @Override
    void innerDeleteByExpiredCreateTime(final long expiredCreateTime) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfInnerDeleteByExpiredCreateTime.acquire();
        int _argIndex = 1;
        // Example: a cut-off of 1000 removes rows created at 999 and 1000, keeps 1001, and keeps
        // rows whose createTime is NULL, since NULL<=1000 is not true.
        _stmt.bindLong(_argIndex, expiredCreateTime);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfInnerDeleteByExpiredCreateTime.release(_stmt);
        }
    }

    @Override
    void innerDeleteBySubFeature(final String subFeature) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfInnerDeleteBySubFeature.acquire();
        int _argIndex = 1;
        // A null subFeature deletes nothing, since subFeature=NULL never matches.
        if (subFeature == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, subFeature);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfInnerDeleteBySubFeature.release(_stmt);
        }
    }

    // Removes every row of this type, soft-deleted ones included, with the same acquire,
    // transaction and release steps as the other deletes.
    @Override
    void innerDeleteByType(final String type) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfInnerDeleteByType.acquire();
        int _argIndex = 1;
        if (type == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, type);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfInnerDeleteByType.release(_stmt);
        }
    }

    @Override
    void innerInsert(final CommonFeatureDo... cfds) {
        // Each element gets its own INSERT inside one transaction; a conflict throws past
        // setTransactionSuccessful, so rows already inserted in this call are rolled back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Ids the database assigns are not written back, so objects inserted with id 0 still
            // hold 0 afterwards.
            __insertionAdapterOfCommonFeatureDo.insert(cfds);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    void innerUpdate(final CommonFeatureDo... cfds) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the update once per element and returns the total count, which
            // is discarded; an empty array updates nothing.
            __updateAdapterOfCommonFeatureDo.handleMultiple(cfds);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final CommonFeatureDo... cfds) {
        // Outer transaction around the superclass call; innerInsert opens a nested one, and the
        // batch commits only when this outer transaction ends successfully.
        __db.beginTransaction();
        try {
            // super.insert forwards to innerInsert, which is dispatched back into this class.
            super.insert(cfds);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final CommonFeatureDo... cfds) {
        // Outer transaction, as in insert; a failure in any element's update rolls back all of
        // them.
        __db.beginTransaction();
        try {
            // super.update forwards to innerUpdate in this class, which runs inside this
            // transaction.
            super.update(cfds);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
