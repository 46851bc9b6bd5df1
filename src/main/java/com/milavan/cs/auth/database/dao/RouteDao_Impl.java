/*
 * Stores and reads rows of the route table as RouteDo objects through a Room database, with
 * inserts, updates, deletes and several queries scoped to one courier employee id. The constructor
 * builds reusable statement holders for insert, update, delete-by-key and delete-all. Write
 * methods run their statements inside a transaction that commits only when no exception escapes.
 * Read methods either run once on the calling thread and return a value, or return LiveData that
 * re-runs the same bound query whenever the route table changes. Queries that return whole rows
 * map columns to RouteDo setters by name and turn SQL NULL into a Java null.
 */
package com.milavan.cs.auth.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.milavan.cs.auth.database.entity.RouteDo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Extends RouteDao, so the abstract query and write methods get their bodies here.
 * insertOrUpdateOrDelete keeps its inherited logic and only gains a transaction around it.
 */
@SuppressWarnings("unchecked")
public final class RouteDao_Impl extends RouteDao {
  /**
   * Shared by every method. It opens transactions, compiles statements and runs queries, and its
   * invalidation tracker drives every LiveData result below.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement. A new row that clashes with an existing one on a unique
   * key replaces it completely. Any property left null in the new object therefore becomes NULL in
   * the table. Example: re-inserting a route with only routeCode and status set clears its stored
   * counts.
   */
  private final EntityInsertionAdapter<RouteDo> __insertionAdapterOfRouteDo;

  /**
   * Deletes by route_code alone. The other properties of the passed object are ignored, so a
   * RouteDo carrying only its route code is enough to remove its row.
   */
  private final EntityDeletionOrUpdateAdapter<RouteDo> __deletionAdapterOfRouteDo;

  /**
   * Rewrites every column of the row whose route_code equals the object's. An object with no
   * matching row changes nothing and inserts nothing.
   */
  private final EntityDeletionOrUpdateAdapter<RouteDo> __updateAdapterOfRouteDo;

  /**
   * Holds the statement that empties the table. deleteAllRoutes acquires and releases it on each
   * call so the one compiled statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRoutes;

  /**
   * Only creates the holders. None of them compiles SQL here; each statement is prepared on first
   * use and then reused.
   */
  public RouteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRouteDo = new EntityInsertionAdapter<RouteDo>(__db) {
      @Override
      public String createQuery() {
        // The thirteen placeholders follow the column list in order. bind below must fill indexes
        // 1 through 13 in that same order, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `route` (`route_code`,`courier_emp_id`,`seq`,`status`,`wave_day`,`wave_code`,`total_task_count`,`in_progress_task_count`,`failed_task_count`,`completed_task_count`,`feature`,`total_stop_count`,`show_seq`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one RouteDo into the statement. Each null property goes through bindNull, and each
      // non-null property goes through the binder that matches its Java type. String properties
      // use bindString. Integer and Long properties use bindLong, so a seq of 3 is stored as the
      // integer 3.
      @Override
      public void bind(SupportSQLiteStatement stmt, RouteDo value) {
        if (value.getRouteCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRouteCode());
        }
        if (value.getCourierEmpId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCourierEmpId());
        }
        if (value.getSeq() == null) {
          stmt.bindNull(3);
        } else {
          // getSeq returns a boxed Integer. It is unboxed to long only after the null check, which
          // keeps a null seq from throwing NullPointerException.
          stmt.bindLong(3, value.getSeq());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        if (value.getWaveDay() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getWaveDay());
        }
        if (value.getWaveCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWaveCode());
        }
        if (value.getTotalTaskCount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTotalTaskCount());
        }
        if (value.getInProgressTaskCount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getInProgressTaskCount());
        }
        if (value.getFailedTaskCount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getFailedTaskCount());
        }
        if (value.getCompletedTaskCount() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getCompletedTaskCount());
        }
        if (value.getFeature() == null) {
          stmt.bindNull(11);
        } else {
          // feature is a String and is bound as text. The index, 11, matches its position in the
          // column list above.
          stmt.bindString(11, value.getFeature());
        }
        if (value.getTotalStopCount() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getTotalStopCount());
        }
        if (value.getShowSeq() == null) {
          stmt.bindNull(13);
        } else {
          // show_seq is a Long, so it needs no widening. Index 13 is the last placeholder of the
          // insert.
          stmt.bindLong(13, value.getShowSeq());
        }
      }
    };
    this.__deletionAdapterOfRouteDo = new EntityDeletionOrUpdateAdapter<RouteDo>(__db) {
      @Override
      public String createQuery() {
        // Matches on route_code only, so exactly the rows with that code are removed, whichever
        // courier they belong to.
        return "DELETE FROM `route` WHERE `route_code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RouteDo value) {
        // A null route code binds NULL. route_code = NULL is never true in SQL, so such an object
        // deletes nothing.
        if (value.getRouteCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRouteCode());
        }
      }
    };
    this.__updateAdapterOfRouteDo = new EntityDeletionOrUpdateAdapter<RouteDo>(__db) {
      @Override
      public String createQuery() {
        // Fourteen placeholders: thirteen for the SET list and a fourteenth for the WHERE key. OR
        // ABORT makes a constraint failure undo this statement's change and throw. The exception
        // then leaves the enclosing transaction unmarked, so endTransaction rolls the whole call
        // back.
        return "UPDATE OR ABORT `route` SET `route_code` = ?,`courier_emp_id` = ?,`seq` = ?,`status` = ?,`wave_day` = ?,`wave_code` = ?,`total_task_count` = ?,`in_progress_task_count` = ?,`failed_task_count` = ?,`completed_task_count` = ?,`feature` = ?,`total_stop_count` = ?,`show_seq` = ? WHERE `route_code` = ?";
      }

      // Binds the same thirteen values, at the same indexes, as the insert adapter, then binds the
      // key once more for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, RouteDo value) {
        if (value.getRouteCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRouteCode());
        }
        if (value.getCourierEmpId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCourierEmpId());
        }
        if (value.getSeq() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSeq());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        if (value.getWaveDay() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getWaveDay());
        }
        if (value.getWaveCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWaveCode());
        }
        if (value.getTotalTaskCount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTotalTaskCount());
        }
        if (value.getInProgressTaskCount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getInProgressTaskCount());
        }
        if (value.getFailedTaskCount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getFailedTaskCount());
        }
        if (value.getCompletedTaskCount() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getCompletedTaskCount());
        }
        if (value.getFeature() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFeature());
        }
        if (value.getTotalStopCount() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getTotalStopCount());
        }
        if (value.getShowSeq() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getShowSeq());
        }
        // The key is bound again at index 14. It is the same value as index 1, so an update never
        // changes a row's route_code. A RouteDo with a different code simply targets a different
        // row, or none.
        if (value.getRouteCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRouteCode());
        }
      }
    };
    this.__preparedStmtOfDeleteAllRoutes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes the routes of every courier. By contrast,
        // deleteRoutesExceptRouteCodes and deleteRoutesByRouteCodes limit their deletes to one
        // employee id.
        final String _query = "DELETE FROM route";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column maps to String, Integer or Long, none of which
   * needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts all given routes in one transaction; if any row fails, none of them stay. An empty
   * array still opens and commits an empty transaction. endTransaction commits only when
   * setTransactionSuccessful was reached, which is what makes the rollback work.
   */
  @Override
  public void insertRoute(final RouteDo... routeDos) {
    // Throws if the calling thread is inside a suspending transaction, so blocking and suspending
    // transactions are not mixed on it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the shared insert statement once per element. A null element fails
      // inside bind and the whole call rolls back.
      __insertionAdapterOfRouteDo.insert(routeDos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each object by its route code inside one transaction. handleMultiple's count of
   * changed rows is not returned, so callers cannot tell from this method whether a route existed.
   */
  @Override
  public void updateRoute(final RouteDo... routes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each object is bound and executed in turn. An object whose code matches no row changes
      // nothing and the loop goes on to the next one.
      __updateAdapterOfRouteDo.handleMultiple(routes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each given route by its code in one transaction. Codes with no row are skipped, and a
   * failure on any element undoes the deletes already made in this call.
   */
  @Override
  public void deleteRoute(final RouteDo... routes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRouteDo.handleMultiple(routes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Acquires the shared statement before the transaction and releases it last, after
   * endTransaction. Releasing it in finally hands it back for reuse even when the delete throws.
   */
  @Override
  public void deleteAllRoutes() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRoutes.acquire();
    __db.beginTransaction();
    try {
      // Rows of all couriers are removed here. Observers of the route table are notified once the
      // transaction ends, so the LiveData queries below run again and emit empty results.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRoutes.release(_stmt);
    }
  }

  // Runs the base class implementation inside a single transaction.
  @Override
  public void insertOrUpdateOrDelete(final String empId, final RouteDo... routes) {
    // If the inherited method calls this class's write methods, their own begin and end calls nest
    // inside this transaction. Their changes then commit or roll back together with it.
    __db.beginTransaction();
    try {
      super.insertOrUpdateOrDelete(empId, routes);
      // Reached only when the inherited call returns normally. An exception skips this line, and
      // endTransaction in finally rolls back everything done inside.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns LiveData holding all routes of one courier, highest wave_day first. The statement is
   * bound once here and reused for as long as the LiveData lives, because each change to the table
   * re-runs the same query. A null empId binds NULL, and courier_emp_id = NULL is never true, so
   * the list is then always empty.
   */
  @Override
  public LiveData<List<RouteDo>> getAllRoutesByEmpId(final String empId) {
    final String _sql = "SELECT * FROM route WHERE courier_emp_id=? ORDER BY wave_day DESC";
    // Takes a pooled query object sized for one argument. It goes back to the pool only in
    // finalize below, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (empId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, empId);
    }
    // Watches the route table: after every committed write to it, the callable runs again on
    // Room's query executor and the new list is posted. The false flag means each run is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"route"}, false, new Callable<List<RouteDo>>() {
      @Override
      public List<RouteDo> call() throws Exception {
        // Runs the stored statement with no cancellation signal and without first copying the
        // cursor into memory.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once per run, so the column order of SELECT * does not
          // matter. A missing column throws IllegalArgumentException instead of silently reading
          // the wrong data.
          final int _cursorIndexOfRouteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "route_code");
          final int _cursorIndexOfCourierEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_emp_id");
          final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfWaveDay = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_day");
          final int _cursorIndexOfWaveCode = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_code");
          final int _cursorIndexOfTotalTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_task_count");
          final int _cursorIndexOfInProgressTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "in_progress_task_count");
          final int _cursorIndexOfFailedTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "failed_task_count");
          final int _cursorIndexOfCompletedTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_task_count");
          final int _cursorIndexOfFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "feature");
          final int _cursorIndexOfTotalStopCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_stop_count");
          final int _cursorIndexOfShowSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "show_seq");
          // Presized to the row count. A courier with no routes gets an empty list, never null.
          final List<RouteDo> _result = new ArrayList<RouteDo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RouteDo _item;
            _item = new RouteDo();
            final String _tmpRouteCode;
            // Checking isNull first keeps a NULL column as a Java null instead of whatever value
            // the typed getter would give.
            if (_cursor.isNull(_cursorIndexOfRouteCode)) {
              _tmpRouteCode = null;
            } else {
              _tmpRouteCode = _cursor.getString(_cursorIndexOfRouteCode);
            }
            _item.setRouteCode(_tmpRouteCode);
            final String _tmpCourierEmpId;
            if (_cursor.isNull(_cursorIndexOfCourierEmpId)) {
              _tmpCourierEmpId = null;
            } else {
              _tmpCourierEmpId = _cursor.getString(_cursorIndexOfCourierEmpId);
            }
            _item.setCourierEmpId(_tmpCourierEmpId);
            final Integer _tmpSeq;
            if (_cursor.isNull(_cursorIndexOfSeq)) {
              _tmpSeq = null;
            } else {
              // Integer columns are read with getInt and autoboxed into the Integer properties of
              // RouteDo.
              _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
            }
            _item.setSeq(_tmpSeq);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpWaveDay;
            if (_cursor.isNull(_cursorIndexOfWaveDay)) {
              _tmpWaveDay = null;
            } else {
              _tmpWaveDay = _cursor.getString(_cursorIndexOfWaveDay);
            }
            _item.setWaveDay(_tmpWaveDay);
            final String _tmpWaveCode;
            if (_cursor.isNull(_cursorIndexOfWaveCode)) {
              _tmpWaveCode = null;
            } else {
              _tmpWaveCode = _cursor.getString(_cursorIndexOfWaveCode);
            }
            _item.setWaveCode(_tmpWaveCode);
            final Integer _tmpTotalTaskCount;
            if (_cursor.isNull(_cursorIndexOfTotalTaskCount)) {
              _tmpTotalTaskCount = null;
            } else {
              _tmpTotalTaskCount = _cursor.getInt(_cursorIndexOfTotalTaskCount);
            }
            _item.setTotalTaskCount(_tmpTotalTaskCount);
            final Integer _tmpInProgressTaskCount;
            if (_cursor.isNull(_cursorIndexOfInProgressTaskCount)) {
              _tmpInProgressTaskCount = null;
            } else {
              _tmpInProgressTaskCount = _cursor.getInt(_cursorIndexOfInProgressTaskCount);
            }
            _item.setInProgressTaskCount(_tmpInProgressTaskCount);
            final Integer _tmpFailedTaskCount;
            if (_cursor.isNull(_cursorIndexOfFailedTaskCount)) {
              _tmpFailedTaskCount = null;
            } else {
              _tmpFailedTaskCount = _cursor.getInt(_cursorIndexOfFailedTaskCount);
            }
            _item.setFailedTaskCount(_tmpFailedTaskCount);
            final Integer _tmpCompletedTaskCount;
            if (_cursor.isNull(_cursorIndexOfCompletedTaskCount)) {
              _tmpCompletedTaskCount = null;
            } else {
              _tmpCompletedTaskCount = _cursor.getInt(_cursorIndexOfCompletedTaskCount);
            }
            _item.setCompletedTaskCount(_tmpCompletedTaskCount);
            final String _tmpFeature;
            if (_cursor.isNull(_cursorIndexOfFeature)) {
              _tmpFeature = null;
            } else {
              _tmpFeature = _cursor.getString(_cursorIndexOfFeature);
            }
            _item.setFeature(_tmpFeature);
            final Integer _tmpTotalStopCount;
            if (_cursor.isNull(_cursorIndexOfTotalStopCount)) {
              _tmpTotalStopCount = null;
            } else {
              _tmpTotalStopCount = _cursor.getInt(_cursorIndexOfTotalStopCount);
            }
            _item.setTotalStopCount(_tmpTotalStopCount);
            final Long _tmpShowSeq;
            if (_cursor.isNull(_cursorIndexOfShowSeq)) {
              _tmpShowSeq = null;
            } else {
              // show_seq is the one column read with getLong, matching its Long property; every
              // other numeric column uses getInt.
              _tmpShowSeq = _cursor.getLong(_cursorIndexOfShowSeq);
            }
            _item.setShowSeq(_tmpShowSeq);
            // Rows are added in cursor order, so the list keeps the ORDER BY of the query.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run. The statement is not released here because later
          // runs reuse it.
          _cursor.close();
        }
      }

      // Returns the pooled statement only when the garbage collector finalizes this callable. That
      // cannot happen while the LiveData still holds the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the status of the route matching both the code and the courier. It emits null when no
   * row matches and also when the matching row's status is NULL, so the two cases cannot be told
   * apart from the value.
   */
  @Override
  public LiveData<String> getRouteStatusByRouteCodeAndEmpId(final String routeCode, final String courId) {
    final String _sql = "SELECT status from route WHERE route_code= ? AND courier_emp_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (routeCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, routeCode);
    }
    // The second placeholder takes the courier id. A null for either argument binds NULL, so no
    // row matches and null is emitted.
    _argIndex = 2;
    if (courId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"route"}, false, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // Only the first row is read. If several rows matched, the rest are ignored.
          if(_cursor.moveToFirst()) {
            // status is the only selected column, so it is read by position 0 instead of by name.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs once, synchronously on the calling thread, and returns a plain list of the courier's
   * route codes. The query has no ORDER BY, so the order is whatever SQLite produces.
   */
  @Override
  public List<String> getAllRouteCodes(final String empId) {
    final String _sql = "SELECT route_code FROM route WHERE courier_emp_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (empId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, empId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty result gives an empty list. A route whose code is NULL would appear as a null
      // entry.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right after its single run. Because this is in finally, it goes
      // back to the pool even when the query throws.
      _statement.release();
    }
  }

  /**
   * Deletes the courier's routes whose code is not in routeCodes, keeping only the listed ones.
   * Example: routes A, B and C belong to empId E and routeCodes is {A, C}. The method builds
   * DELETE FROM route WHERE route_code NOT IN (?,?) AND courier_emp_id=?, binds A and C, binds E
   * at index 3, and removes B. Routes of other couriers are untouched.
   */
  @Override
  public void deleteRoutesExceptRouteCodes(final String[] routeCodes, final String empId) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM route WHERE route_code NOT IN (");
    // routeCodes must be non-null, because its length is read first and sets the number of
    // placeholders. An empty array yields NOT IN (), which SQLite treats as always true, so every
    // route of the courier is deleted.
    final int _inputSize = routeCodes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND courier_emp_id=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The SQL text depends on the array size, so it is compiled on each call rather than kept in a
    // shared holder. The array length plus one must stay within SQLite's limit on bound
    // parameters.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : routeCodes) {
      // A null element binds NULL. NOT IN then yields NULL rather than true for every row whose
      // code is not among the non-null ones, so no row is deleted.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Moves to the slot after the last code: with three codes, empId is bound at index 4.
    _argIndex = 1 + _inputSize;
    if (empId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, empId);
    }
    // The transaction starts only after the SQL is built and the values bound. A failure in those
    // steps throws before any row changes.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same construction as the method above, but with IN: deletes only the listed codes that belong
   * to empId. Example: routeCodes {A, X} for empId E deletes A if it is E's route and ignores X
   * when no such row exists. An empty array gives IN (), which matches nothing, so nothing is
   * deleted.
   */
  @Override
  public void deleteRoutesByRouteCodes(final String[] routeCodes, final String empId) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM route WHERE route_code IN (");
    final int _inputSize = routeCodes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND courier_emp_id=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : routeCodes) {
      // A null element binds NULL, which matches no route_code. The other elements in the list
      // still delete their rows.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The courier id always takes the last slot: with codes {A, X}, it is bound at index 3.
    _argIndex = 1 + _inputSize;
    if (empId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, empId);
    }
    __db.beginTransaction();
    try {
      // Only rows matching both a listed code and the courier id are removed. A code belonging to
      // another courier survives.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * LiveData form of getOneRouteByRouteCode. It emits the first matching RouteDo, or null when
   * none matches, and emits again after each change to the route table.
   */
  @Override
  public LiveData<RouteDo> asyncGetOneRouteByRouteCode(final String routeCode, final String courId) {
    final String _sql = "SELECT * from route WHERE route_code= ? AND courier_emp_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (routeCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, routeCode);
    }
    // The second slot takes the courier id. Null in either argument binds NULL, and the LiveData
    // then emits null.
    _argIndex = 2;
    if (courId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"route"}, false, new Callable<RouteDo>() {
      @Override
      public RouteDo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRouteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "route_code");
          final int _cursorIndexOfCourierEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_emp_id");
          final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfWaveDay = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_day");
          final int _cursorIndexOfWaveCode = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_code");
          final int _cursorIndexOfTotalTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_task_count");
          final int _cursorIndexOfInProgressTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "in_progress_task_count");
          final int _cursorIndexOfFailedTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "failed_task_count");
          final int _cursorIndexOfCompletedTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_task_count");
          final int _cursorIndexOfFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "feature");
          final int _cursorIndexOfTotalStopCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_stop_count");
          final int _cursorIndexOfShowSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "show_seq");
          final RouteDo _result;
          // moveToFirst returns false on an empty result, which leads to the null branch. Extra
          // matching rows are ignored.
          if(_cursor.moveToFirst()) {
            _result = new RouteDo();
            final String _tmpRouteCode;
            if (_cursor.isNull(_cursorIndexOfRouteCode)) {
              _tmpRouteCode = null;
            } else {
              _tmpRouteCode = _cursor.getString(_cursorIndexOfRouteCode);
            }
            _result.setRouteCode(_tmpRouteCode);
            final String _tmpCourierEmpId;
            if (_cursor.isNull(_cursorIndexOfCourierEmpId)) {
              _tmpCourierEmpId = null;
            } else {
              _tmpCourierEmpId = _cursor.getString(_cursorIndexOfCourierEmpId);
            }
            _result.setCourierEmpId(_tmpCourierEmpId);
            final Integer _tmpSeq;
            if (_cursor.isNull(_cursorIndexOfSeq)) {
              _tmpSeq = null;
            } else {
              _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
            }
            _result.setSeq(_tmpSeq);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(_tmpStatus);
            final String _tmpWaveDay;
            if (_cursor.isNull(_cursorIndexOfWaveDay)) {
              _tmpWaveDay = null;
            } else {
              _tmpWaveDay = _cursor.getString(_cursorIndexOfWaveDay);
            }
            _result.setWaveDay(_tmpWaveDay);
            final String _tmpWaveCode;
            if (_cursor.isNull(_cursorIndexOfWaveCode)) {
              _tmpWaveCode = null;
            } else {
              _tmpWaveCode = _cursor.getString(_cursorIndexOfWaveCode);
            }
            _result.setWaveCode(_tmpWaveCode);
            final Integer _tmpTotalTaskCount;
            if (_cursor.isNull(_cursorIndexOfTotalTaskCount)) {
              _tmpTotalTaskCount = null;
            } else {
              _tmpTotalTaskCount = _cursor.getInt(_cursorIndexOfTotalTaskCount);
            }
            _result.setTotalTaskCount(_tmpTotalTaskCount);
            final Integer _tmpInProgressTaskCount;
            if (_cursor.isNull(_cursorIndexOfInProgressTaskCount)) {
              _tmpInProgressTaskCount = null;
            } else {
              _tmpInProgressTaskCount = _cursor.getInt(_cursorIndexOfInProgressTaskCount);
            }
            _result.setInProgressTaskCount(_tmpInProgressTaskCount);
            final Integer _tmpFailedTaskCount;
            if (_cursor.isNull(_cursorIndexOfFailedTaskCount)) {
              _tmpFailedTaskCount = null;
            } else {
              _tmpFailedTaskCount = _cursor.getInt(_cursorIndexOfFailedTaskCount);
            }
            _result.setFailedTaskCount(_tmpFailedTaskCount);
            final Integer _tmpCompletedTaskCount;
            if (_cursor.isNull(_cursorIndexOfCompletedTaskCount)) {
              _tmpCompletedTaskCount = null;
            } else {
              _tmpCompletedTaskCount = _cursor.getInt(_cursorIndexOfCompletedTaskCount);
            }
            _result.setCompletedTaskCount(_tmpCompletedTaskCount);
            final String _tmpFeature;
            if (_cursor.isNull(_cursorIndexOfFeature)) {
              _tmpFeature = null;
            } else {
              _tmpFeature = _cursor.getString(_cursorIndexOfFeature);
            }
            _result.setFeature(_tmpFeature);
            final Integer _tmpTotalStopCount;
            if (_cursor.isNull(_cursorIndexOfTotalStopCount)) {
              _tmpTotalStopCount = null;
            } else {
              _tmpTotalStopCount = _cursor.getInt(_cursorIndexOfTotalStopCount);
            }
            _result.setTotalStopCount(_tmpTotalStopCount);
            final Long _tmpShowSeq;
            if (_cursor.isNull(_cursorIndexOfShowSeq)) {
              _tmpShowSeq = null;
            } else {
              _tmpShowSeq = _cursor.getLong(_cursorIndexOfShowSeq);
            }
            _result.setShowSeq(_tmpShowSeq);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes only the cursor. The statement stays bound for the next run after a table
          // change.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking lookup of one route by code and courier on the calling thread. It returns null when
   * no row matches; when several match, it returns the first.
   */
  @Override
  public RouteDo getOneRouteByRouteCode(final String routeCode, final String courId) {
    final String _sql = "SELECT * from route WHERE route_code= ? AND courier_emp_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (routeCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, routeCode);
    }
    _argIndex = 2;
    if (courId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courId);
    }
    // Checked after binding and before the query, so nothing touches the database from inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRouteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "route_code");
      final int _cursorIndexOfCourierEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_emp_id");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfWaveDay = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_day");
      final int _cursorIndexOfWaveCode = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_code");
      final int _cursorIndexOfTotalTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_task_count");
      final int _cursorIndexOfInProgressTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "in_progress_task_count");
      final int _cursorIndexOfFailedTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "failed_task_count");
      final int _cursorIndexOfCompletedTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_task_count");
      final int _cursorIndexOfFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "feature");
      final int _cursorIndexOfTotalStopCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_stop_count");
      final int _cursorIndexOfShowSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "show_seq");
      final RouteDo _result;
      // The null branch covers both a missing route and a null argument, since a NULL binding
      // matches no row.
      if(_cursor.moveToFirst()) {
        _result = new RouteDo();
        final String _tmpRouteCode;
        if (_cursor.isNull(_cursorIndexOfRouteCode)) {
          _tmpRouteCode = null;
        } else {
          _tmpRouteCode = _cursor.getString(_cursorIndexOfRouteCode);
        }
        _result.setRouteCode(_tmpRouteCode);
        final String _tmpCourierEmpId;
        if (_cursor.isNull(_cursorIndexOfCourierEmpId)) {
          _tmpCourierEmpId = null;
        } else {
          _tmpCourierEmpId = _cursor.getString(_cursorIndexOfCourierEmpId);
        }
        _result.setCourierEmpId(_tmpCourierEmpId);
        final Integer _tmpSeq;
        if (_cursor.isNull(_cursorIndexOfSeq)) {
          _tmpSeq = null;
        } else {
          _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
        }
        _result.setSeq(_tmpSeq);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final String _tmpWaveDay;
        if (_cursor.isNull(_cursorIndexOfWaveDay)) {
          _tmpWaveDay = null;
        } else {
          _tmpWaveDay = _cursor.getString(_cursorIndexOfWaveDay);
        }
        _result.setWaveDay(_tmpWaveDay);
        final String _tmpWaveCode;
        if (_cursor.isNull(_cursorIndexOfWaveCode)) {
          _tmpWaveCode = null;
        } else {
          _tmpWaveCode = _cursor.getString(_cursorIndexOfWaveCode);
        }
        _result.setWaveCode(_tmpWaveCode);
        final Integer _tmpTotalTaskCount;
        if (_cursor.isNull(_cursorIndexOfTotalTaskCount)) {
          _tmpTotalTaskCount = null;
        } else {
          _tmpTotalTaskCount = _cursor.getInt(_cursorIndexOfTotalTaskCount);
        }
        _result.setTotalTaskCount(_tmpTotalTaskCount);
        final Integer _tmpInProgressTaskCount;
        if (_cursor.isNull(_cursorIndexOfInProgressTaskCount)) {
          _tmpInProgressTaskCount = null;
        } else {
          _tmpInProgressTaskCount = _cursor.getInt(_cursorIndexOfInProgressTaskCount);
        }
        _result.setInProgressTaskCount(_tmpInProgressTaskCount);
        final Integer _tmpFailedTaskCount;
        if (_cursor.isNull(_cursorIndexOfFailedTaskCount)) {
          _tmpFailedTaskCount = null;
        } else {
          _tmpFailedTaskCount = _cursor.getInt(_cursorIndexOfFailedTaskCount);
        }
        _result.setFailedTaskCount(_tmpFailedTaskCount);
        final Integer _tmpCompletedTaskCount;
        if (_cursor.isNull(_cursorIndexOfCompletedTaskCount)) {
          _tmpCompletedTaskCount = null;
        } else {
          _tmpCompletedTaskCount = _cursor.getInt(_cursorIndexOfCompletedTaskCount);
        }
        _result.setCompletedTaskCount(_tmpCompletedTaskCount);
        final String _tmpFeature;
        if (_cursor.isNull(_cursorIndexOfFeature)) {
          _tmpFeature = null;
        } else {
          _tmpFeature = _cursor.getString(_cursorIndexOfFeature);
        }
        _result.setFeature(_tmpFeature);
        final Integer _tmpTotalStopCount;
        if (_cursor.isNull(_cursorIndexOfTotalStopCount)) {
          _tmpTotalStopCount = null;
        } else {
          _tmpTotalStopCount = _cursor.getInt(_cursorIndexOfTotalStopCount);
        }
        _result.setTotalStopCount(_tmpTotalStopCount);
        final Long _tmpShowSeq;
        if (_cursor.isNull(_cursorIndexOfShowSeq)) {
          _tmpShowSeq = null;
        } else {
          _tmpShowSeq = _cursor.getLong(_cursorIndexOfShowSeq);
        }
        _result.setShowSeq(_tmpShowSeq);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after the single run, in finally, because this statement is not kept for
      // later runs.
      _statement.release();
    }
  }

  /**
   * Runs the same SQL and mapping as getAllRoutesByEmpId. Each call creates its own LiveData
   * holding its own pooled statement until that LiveData is collected.
   */
  @Override
  public LiveData<List<RouteDo>> getAllRoutesByEmpIdWith(final String empId) {
    final String _sql = "SELECT * FROM route WHERE courier_emp_id=? ORDER BY wave_day DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (empId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, empId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"route"}, false, new Callable<List<RouteDo>>() {
      @Override
      public List<RouteDo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRouteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "route_code");
          final int _cursorIndexOfCourierEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_emp_id");
          final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfWaveDay = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_day");
          final int _cursorIndexOfWaveCode = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_code");
          final int _cursorIndexOfTotalTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_task_count");
          final int _cursorIndexOfInProgressTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "in_progress_task_count");
          final int _cursorIndexOfFailedTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "failed_task_count");
          final int _cursorIndexOfCompletedTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_task_count");
          final int _cursorIndexOfFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "feature");
          final int _cursorIndexOfTotalStopCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_stop_count");
          final int _cursorIndexOfShowSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "show_seq");
          // Presized to the cursor's row count. A courier with no routes yields an empty list.
          final List<RouteDo> _result = new ArrayList<RouteDo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RouteDo _item;
            _item = new RouteDo();
            final String _tmpRouteCode;
            if (_cursor.isNull(_cursorIndexOfRouteCode)) {
              _tmpRouteCode = null;
            } else {
              _tmpRouteCode = _cursor.getString(_cursorIndexOfRouteCode);
            }
            _item.setRouteCode(_tmpRouteCode);
            final String _tmpCourierEmpId;
            if (_cursor.isNull(_cursorIndexOfCourierEmpId)) {
              _tmpCourierEmpId = null;
            } else {
              _tmpCourierEmpId = _cursor.getString(_cursorIndexOfCourierEmpId);
            }
            _item.setCourierEmpId(_tmpCourierEmpId);
            final Integer _tmpSeq;
            if (_cursor.isNull(_cursorIndexOfSeq)) {
              _tmpSeq = null;
            } else {
              _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
            }
            _item.setSeq(_tmpSeq);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpWaveDay;
            if (_cursor.isNull(_cursorIndexOfWaveDay)) {
              _tmpWaveDay = null;
            } else {
              _tmpWaveDay = _cursor.getString(_cursorIndexOfWaveDay);
            }
            _item.setWaveDay(_tmpWaveDay);
            final String _tmpWaveCode;
            if (_cursor.isNull(_cursorIndexOfWaveCode)) {
              _tmpWaveCode = null;
            } else {
              _tmpWaveCode = _cursor.getString(_cursorIndexOfWaveCode);
            }
            _item.setWaveCode(_tmpWaveCode);
            final Integer _tmpTotalTaskCount;
            if (_cursor.isNull(_cursorIndexOfTotalTaskCount)) {
              _tmpTotalTaskCount = null;
            } else {
              _tmpTotalTaskCount = _cursor.getInt(_cursorIndexOfTotalTaskCount);
            }
            _item.setTotalTaskCount(_tmpTotalTaskCount);
            final Integer _tmpInProgressTaskCount;
            if (_cursor.isNull(_cursorIndexOfInProgressTaskCount)) {
              _tmpInProgressTaskCount = null;
            } else {
              _tmpInProgressTaskCount = _cursor.getInt(_cursorIndexOfInProgressTaskCount);
            }
            _item.setInProgressTaskCount(_tmpInProgressTaskCount);
            final Integer _tmpFailedTaskCount;
            if (_cursor.isNull(_cursorIndexOfFailedTaskCount)) {
              _tmpFailedTaskCount = null;
            } else {
              _tmpFailedTaskCount = _cursor.getInt(_cursorIndexOfFailedTaskCount);
            }
            _item.setFailedTaskCount(_tmpFailedTaskCount);
            final Integer _tmpCompletedTaskCount;
            if (_cursor.isNull(_cursorIndexOfCompletedTaskCount)) {
              _tmpCompletedTaskCount = null;
            } else {
              _tmpCompletedTaskCount = _cursor.getInt(_cursorIndexOfCompletedTaskCount);
            }
            _item.setCompletedTaskCount(_tmpCompletedTaskCount);
            final String _tmpFeature;
            if (_cursor.isNull(_cursorIndexOfFeature)) {
              _tmpFeature = null;
            } else {
              _tmpFeature = _cursor.getString(_cursorIndexOfFeature);
            }
            _item.setFeature(_tmpFeature);
            final Integer _tmpTotalStopCount;
            if (_cursor.isNull(_cursorIndexOfTotalStopCount)) {
              _tmpTotalStopCount = null;
            } else {
              _tmpTotalStopCount = _cursor.getInt(_cursorIndexOfTotalStopCount);
            }
            _item.setTotalStopCount(_tmpTotalStopCount);
            final Long _tmpShowSeq;
            if (_cursor.isNull(_cursorIndexOfShowSeq)) {
              _tmpShowSeq = null;
            } else {
              _tmpShowSeq = _cursor.getLong(_cursorIndexOfShowSeq);
            }
            _item.setShowSeq(_tmpShowSeq);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run. The statement stays with the callable for the
          // next table change.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists the courier's routes whose seq equals pattern, lowest wave_day first, and refreshes on
   * each table change. A route with NULL seq never matches, because NULL compared with any number
   * is not true.
   */
  @Override
  public LiveData<List<RouteDo>> getAllRoutesByEmpIdWithPattern(final String courId,
      final int pattern) {
    final String _sql = "SELECT * FROM route WHERE courier_emp_id=? AND seq=? ORDER BY wave_day ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (courId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courId);
    }
    _argIndex = 2;
    // pattern is a primitive int, so it has no null case. It is widened to long for binding, and a
    // value like 3 matches routes whose seq is 3.
    _statement.bindLong(_argIndex, pattern);
    return __db.getInvalidationTracker().createLiveData(new String[]{"route"}, false, new Callable<List<RouteDo>>() {
      @Override
      public List<RouteDo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRouteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "route_code");
          final int _cursorIndexOfCourierEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_emp_id");
          final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfWaveDay = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_day");
          final int _cursorIndexOfWaveCode = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_code");
          final int _cursorIndexOfTotalTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_task_count");
          final int _cursorIndexOfInProgressTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "in_progress_task_count");
          final int _cursorIndexOfFailedTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "failed_task_count");
          final int _cursorIndexOfCompletedTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_task_count");
          final int _cursorIndexOfFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "feature");
          final int _cursorIndexOfTotalStopCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_stop_count");
          final int _cursorIndexOfShowSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "show_seq");
          // Holds only rows whose seq matched pattern. When none match, an empty list is posted.
          final List<RouteDo> _result = new ArrayList<RouteDo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RouteDo _item;
            _item = new RouteDo();
            final String _tmpRouteCode;
            if (_cursor.isNull(_cursorIndexOfRouteCode)) {
              _tmpRouteCode = null;
            } else {
              _tmpRouteCode = _cursor.getString(_cursorIndexOfRouteCode);
            }
            _item.setRouteCode(_tmpRouteCode);
            final String _tmpCourierEmpId;
            if (_cursor.isNull(_cursorIndexOfCourierEmpId)) {
              _tmpCourierEmpId = null;
            } else {
              _tmpCourierEmpId = _cursor.getString(_cursorIndexOfCourierEmpId);
            }
            _item.setCourierEmpId(_tmpCourierEmpId);
            final Integer _tmpSeq;
            if (_cursor.isNull(_cursorIndexOfSeq)) {
              _tmpSeq = null;
            } else {
              _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
            }
            _item.setSeq(_tmpSeq);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpWaveDay;
            if (_cursor.isNull(_cursorIndexOfWaveDay)) {
              _tmpWaveDay = null;
            } else {
              _tmpWaveDay = _cursor.getString(_cursorIndexOfWaveDay);
            }
            _item.setWaveDay(_tmpWaveDay);
            final String _tmpWaveCode;
            if (_cursor.isNull(_cursorIndexOfWaveCode)) {
              _tmpWaveCode = null;
            } else {
              _tmpWaveCode = _cursor.getString(_cursorIndexOfWaveCode);
            }
            _item.setWaveCode(_tmpWaveCode);
            final Integer _tmpTotalTaskCount;
            if (_cursor.isNull(_cursorIndexOfTotalTaskCount)) {
              _tmpTotalTaskCount = null;
            } else {
              _tmpTotalTaskCount = _cursor.getInt(_cursorIndexOfTotalTaskCount);
            }
            _item.setTotalTaskCount(_tmpTotalTaskCount);
            final Integer _tmpInProgressTaskCount;
            if (_cursor.isNull(_cursorIndexOfInProgressTaskCount)) {
              _tmpInProgressTaskCount = null;
            } else {
              _tmpInProgressTaskCount = _cursor.getInt(_cursorIndexOfInProgressTaskCount);
            }
            _item.setInProgressTaskCount(_tmpInProgressTaskCount);
            final Integer _tmpFailedTaskCount;
            if (_cursor.isNull(_cursorIndexOfFailedTaskCount)) {
              _tmpFailedTaskCount = null;
            } else {
              _tmpFailedTaskCount = _cursor.getInt(_cursorIndexOfFailedTaskCount);
            }
            _item.setFailedTaskCount(_tmpFailedTaskCount);
            final Integer _tmpCompletedTaskCount;
            if (_cursor.isNull(_cursorIndexOfCompletedTaskCount)) {
              _tmpCompletedTaskCount = null;
            } else {
              _tmpCompletedTaskCount = _cursor.getInt(_cursorIndexOfCompletedTaskCount);
            }
            _item.setCompletedTaskCount(_tmpCompletedTaskCount);
            final String _tmpFeature;
            if (_cursor.isNull(_cursorIndexOfFeature)) {
              _tmpFeature = null;
            } else {
              _tmpFeature = _cursor.getString(_cursorIndexOfFeature);
            }
            _item.setFeature(_tmpFeature);
            final Integer _tmpTotalStopCount;
            if (_cursor.isNull(_cursorIndexOfTotalStopCount)) {
              _tmpTotalStopCount = null;
            } else {
              _tmpTotalStopCount = _cursor.getInt(_cursorIndexOfTotalStopCount);
            }
            _item.setTotalStopCount(_tmpTotalStopCount);
            final Long _tmpShowSeq;
            if (_cursor.isNull(_cursorIndexOfShowSeq)) {
              _tmpShowSeq = null;
            } else {
              _tmpShowSeq = _cursor.getLong(_cursorIndexOfShowSeq);
            }
            _item.setShowSeq(_tmpShowSeq);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Filters the courier's routes by wave_day unless waveDay is null or empty, in which case the
   * courier's whole list comes back. Results are sorted by show_seq ascending. Rows with NULL
   * show_seq come first, because SQLite orders NULL before other values in ascending order.
   */
  @Override
  public LiveData<List<RouteDo>> getAllRoutesByEmpIdWithPatternWaveDay(final String courId,
      final String waveDay) {
    // The same waveDay value fills placeholders 2, 3 and 4. The first two switch the filter off
    // for null or empty input, and the third is the LIKE pattern. The caller supplies any
    // wildcards. Without one, W1 matches only W1, ignoring ASCII letter case; with a trailing
    // percent sign, W1% also matches W12.
    final String _sql = "SELECT * FROM route WHERE courier_emp_id=? AND (? IS NULL OR ? = '' OR wave_day like ?) ORDER BY show_seq Asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (courId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courId);
    }
    _argIndex = 2;
    // Each of the three waveDay slots is bound separately. Changing the placeholder order in the
    // SQL means changing indexes 2 to 4 together.
    if (waveDay == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, waveDay);
    }
    _argIndex = 3;
    if (waveDay == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, waveDay);
    }
    _argIndex = 4;
    if (waveDay == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, waveDay);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"route"}, false, new Callable<List<RouteDo>>() {
      @Override
      public List<RouteDo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRouteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "route_code");
          final int _cursorIndexOfCourierEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_emp_id");
          final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfWaveDay = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_day");
          final int _cursorIndexOfWaveCode = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_code");
          final int _cursorIndexOfTotalTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_task_count");
          final int _cursorIndexOfInProgressTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "in_progress_task_count");
          final int _cursorIndexOfFailedTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "failed_task_count");
          final int _cursorIndexOfCompletedTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_task_count");
          final int _cursorIndexOfFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "feature");
          final int _cursorIndexOfTotalStopCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_stop_count");
          final int _cursorIndexOfShowSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "show_seq");
          // Rows arrive in show_seq order, and the list keeps that order.
          final List<RouteDo> _result = new ArrayList<RouteDo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RouteDo _item;
            _item = new RouteDo();
            final String _tmpRouteCode;
            if (_cursor.isNull(_cursorIndexOfRouteCode)) {
              _tmpRouteCode = null;
            } else {
              _tmpRouteCode = _cursor.getString(_cursorIndexOfRouteCode);
            }
            _item.setRouteCode(_tmpRouteCode);
            final String _tmpCourierEmpId;
            if (_cursor.isNull(_cursorIndexOfCourierEmpId)) {
              _tmpCourierEmpId = null;
            } else {
              _tmpCourierEmpId = _cursor.getString(_cursorIndexOfCourierEmpId);
            }
            _item.setCourierEmpId(_tmpCourierEmpId);
            final Integer _tmpSeq;
            if (_cursor.isNull(_cursorIndexOfSeq)) {
              _tmpSeq = null;
            } else {
              _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
            }
            _item.setSeq(_tmpSeq);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpWaveDay;
            if (_cursor.isNull(_cursorIndexOfWaveDay)) {
              _tmpWaveDay = null;
            } else {
              _tmpWaveDay = _cursor.getString(_cursorIndexOfWaveDay);
            }
            _item.setWaveDay(_tmpWaveDay);
            final String _tmpWaveCode;
            if (_cursor.isNull(_cursorIndexOfWaveCode)) {
              _tmpWaveCode = null;
            } else {
              _tmpWaveCode = _cursor.getString(_cursorIndexOfWaveCode);
            }
            _item.setWaveCode(_tmpWaveCode);
            final Integer _tmpTotalTaskCount;
            if (_cursor.isNull(_cursorIndexOfTotalTaskCount)) {
              _tmpTotalTaskCount = null;
            } else {
              _tmpTotalTaskCount = _cursor.getInt(_cursorIndexOfTotalTaskCount);
            }
            _item.setTotalTaskCount(_tmpTotalTaskCount);
            final Integer _tmpInProgressTaskCount;
            if (_cursor.isNull(_cursorIndexOfInProgressTaskCount)) {
              _tmpInProgressTaskCount = null;
            } else {
              _tmpInProgressTaskCount = _cursor.getInt(_cursorIndexOfInProgressTaskCount);
            }
            _item.setInProgressTaskCount(_tmpInProgressTaskCount);
            final Integer _tmpFailedTaskCount;
            if (_cursor.isNull(_cursorIndexOfFailedTaskCount)) {
              _tmpFailedTaskCount = null;
            } else {
              _tmpFailedTaskCount = _cursor.getInt(_cursorIndexOfFailedTaskCount);
            }
            _item.setFailedTaskCount(_tmpFailedTaskCount);
            final Integer _tmpCompletedTaskCount;
            if (_cursor.isNull(_cursorIndexOfCompletedTaskCount)) {
              _tmpCompletedTaskCount = null;
            } else {
              _tmpCompletedTaskCount = _cursor.getInt(_cursorIndexOfCompletedTaskCount);
            }
            _item.setCompletedTaskCount(_tmpCompletedTaskCount);
            final String _tmpFeature;
            if (_cursor.isNull(_cursorIndexOfFeature)) {
              _tmpFeature = null;
            } else {
              _tmpFeature = _cursor.getString(_cursorIndexOfFeature);
            }
            _item.setFeature(_tmpFeature);
            final Integer _tmpTotalStopCount;
            if (_cursor.isNull(_cursorIndexOfTotalStopCount)) {
              _tmpTotalStopCount = null;
            } else {
              _tmpTotalStopCount = _cursor.getInt(_cursorIndexOfTotalStopCount);
            }
            _item.setTotalStopCount(_tmpTotalStopCount);
            final Long _tmpShowSeq;
            if (_cursor.isNull(_cursorIndexOfShowSeq)) {
              _tmpShowSeq = null;
            } else {
              _tmpShowSeq = _cursor.getLong(_cursorIndexOfShowSeq);
            }
            _item.setShowSeq(_tmpShowSeq);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Exact match on wave_day, with no wildcards and no shortcut for empty input. A null waveDay
   * binds NULL and yields an empty list. An empty string matches only rows whose wave_day is the
   * empty string.
   */
  @Override
  public LiveData<List<RouteDo>> getCurrentRouteByEmpId(final String courId,
      final String waveDay) {
    final String _sql = "SELECT * FROM route WHERE courier_emp_id=? AND wave_day=? ORDER BY show_seq Asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (courId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courId);
    }
    // The second slot is the wave day. Unlike the LIKE query above, it is bound only once because
    // it is compared only once.
    _argIndex = 2;
    if (waveDay == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, waveDay);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"route"}, false, new Callable<List<RouteDo>>() {
      @Override
      public List<RouteDo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRouteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "route_code");
          final int _cursorIndexOfCourierEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_emp_id");
          final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfWaveDay = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_day");
          final int _cursorIndexOfWaveCode = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_code");
          final int _cursorIndexOfTotalTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_task_count");
          final int _cursorIndexOfInProgressTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "in_progress_task_count");
          final int _cursorIndexOfFailedTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "failed_task_count");
          final int _cursorIndexOfCompletedTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_task_count");
          final int _cursorIndexOfFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "feature");
          final int _cursorIndexOfTotalStopCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_stop_count");
          final int _cursorIndexOfShowSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "show_seq");
          // Holds the courier's routes for that one wave day, in show_seq order, or an empty list.
          final List<RouteDo> _result = new ArrayList<RouteDo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RouteDo _item;
            _item = new RouteDo();
            final String _tmpRouteCode;
            if (_cursor.isNull(_cursorIndexOfRouteCode)) {
              _tmpRouteCode = null;
            } else {
              _tmpRouteCode = _cursor.getString(_cursorIndexOfRouteCode);
            }
            _item.setRouteCode(_tmpRouteCode);
            final String _tmpCourierEmpId;
            if (_cursor.isNull(_cursorIndexOfCourierEmpId)) {
              _tmpCourierEmpId = null;
            } else {
              _tmpCourierEmpId = _cursor.getString(_cursorIndexOfCourierEmpId);
            }
            _item.setCourierEmpId(_tmpCourierEmpId);
            final Integer _tmpSeq;
            if (_cursor.isNull(_cursorIndexOfSeq)) {
              _tmpSeq = null;
            } else {
              _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
            }
            _item.setSeq(_tmpSeq);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpWaveDay;
            if (_cursor.isNull(_cursorIndexOfWaveDay)) {
              _tmpWaveDay = null;
            } else {
              _tmpWaveDay = _cursor.getString(_cursorIndexOfWaveDay);
            }
            _item.setWaveDay(_tmpWaveDay);
            final String _tmpWaveCode;
            if (_cursor.isNull(_cursorIndexOfWaveCode)) {
              _tmpWaveCode = null;
            } else {
              _tmpWaveCode = _cursor.getString(_cursorIndexOfWaveCode);
            }
            _item.setWaveCode(_tmpWaveCode);
            final Integer _tmpTotalTaskCount;
            if (_cursor.isNull(_cursorIndexOfTotalTaskCount)) {
              _tmpTotalTaskCount = null;
            } else {
              _tmpTotalTaskCount = _cursor.getInt(_cursorIndexOfTotalTaskCount);
            }
            _item.setTotalTaskCount(_tmpTotalTaskCount);
            final Integer _tmpInProgressTaskCount;
            if (_cursor.isNull(_cursorIndexOfInProgressTaskCount)) {
              _tmpInProgressTaskCount = null;
            } else {
              _tmpInProgressTaskCount = _cursor.getInt(_cursorIndexOfInProgressTaskCount);
            }
            _item.setInProgressTaskCount(_tmpInProgressTaskCount);
            final Integer _tmpFailedTaskCount;
            if (_cursor.isNull(_cursorIndexOfFailedTaskCount)) {
              _tmpFailedTaskCount = null;
            } else {
              _tmpFailedTaskCount = _cursor.getInt(_cursorIndexOfFailedTaskCount);
            }
            _item.setFailedTaskCount(_tmpFailedTaskCount);
            final Integer _tmpCompletedTaskCount;
            if (_cursor.isNull(_cursorIndexOfCompletedTaskCount)) {
              _tmpCompletedTaskCount = null;
            } else {
              _tmpCompletedTaskCount = _cursor.getInt(_cursorIndexOfCompletedTaskCount);
            }
            _item.setCompletedTaskCount(_tmpCompletedTaskCount);
            final String _tmpFeature;
            if (_cursor.isNull(_cursorIndexOfFeature)) {
              _tmpFeature = null;
            } else {
              _tmpFeature = _cursor.getString(_cursorIndexOfFeature);
            }
            _item.setFeature(_tmpFeature);
            final Integer _tmpTotalStopCount;
            if (_cursor.isNull(_cursorIndexOfTotalStopCount)) {
              _tmpTotalStopCount = null;
            } else {
              _tmpTotalStopCount = _cursor.getInt(_cursorIndexOfTotalStopCount);
            }
            _item.setTotalStopCount(_tmpTotalStopCount);
            final Long _tmpShowSeq;
            if (_cursor.isNull(_cursorIndexOfShowSeq)) {
              _tmpShowSeq = null;
            } else {
              _tmpShowSeq = _cursor.getLong(_cursorIndexOfShowSeq);
            }
            _item.setShowSeq(_tmpShowSeq);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists at most limit routes whose completed count has not yet reached their total, newest first.
   */
  @Override
  public LiveData<List<RouteDo>> getInProgressRoutes(final String courId, final int limit) {
    // Only routes whose completed_task_count is less than total_task_count are returned. If either
    // count is NULL the comparison is not true, so that row is left out. At most limit rows come
    // back, newest wave_day first.
    final String _sql = "SELECT * FROM route WHERE courier_emp_id=? AND completed_task_count < total_task_count ORDER BY wave_day DESC LIMIT ?";
    // Placeholder 2 is the LIMIT. A limit of 0 returns an empty list, and a negative limit removes
    // the upper bound in SQLite, so every qualifying row comes back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (courId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courId);
    }
    _argIndex = 2;
    // limit is a primitive int widened to long. With a limit of 5 and eight qualifying rows, the
    // five with the highest wave_day are returned.
    _statement.bindLong(_argIndex, limit);
    return __db.getInvalidationTracker().createLiveData(new String[]{"route"}, false, new Callable<List<RouteDo>>() {
      @Override
      public List<RouteDo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRouteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "route_code");
          final int _cursorIndexOfCourierEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "courier_emp_id");
          final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfWaveDay = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_day");
          final int _cursorIndexOfWaveCode = CursorUtil.getColumnIndexOrThrow(_cursor, "wave_code");
          final int _cursorIndexOfTotalTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_task_count");
          final int _cursorIndexOfInProgressTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "in_progress_task_count");
          final int _cursorIndexOfFailedTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "failed_task_count");
          final int _cursorIndexOfCompletedTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_task_count");
          final int _cursorIndexOfFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "feature");
          final int _cursorIndexOfTotalStopCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_stop_count");
          final int _cursorIndexOfShowSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "show_seq");
          // May hold fewer rows than limit when fewer routes qualify. An empty list means the
          // courier has no route with completed below total.
          final List<RouteDo> _result = new ArrayList<RouteDo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RouteDo _item;
            _item = new RouteDo();
            final String _tmpRouteCode;
            if (_cursor.isNull(_cursorIndexOfRouteCode)) {
              _tmpRouteCode = null;
            } else {
              _tmpRouteCode = _cursor.getString(_cursorIndexOfRouteCode);
            }
            _item.setRouteCode(_tmpRouteCode);
            final String _tmpCourierEmpId;
            if (_cursor.isNull(_cursorIndexOfCourierEmpId)) {
              _tmpCourierEmpId = null;
            } else {
              _tmpCourierEmpId = _cursor.getString(_cursorIndexOfCourierEmpId);
            }
            _item.setCourierEmpId(_tmpCourierEmpId);
            final Integer _tmpSeq;
            if (_cursor.isNull(_cursorIndexOfSeq)) {
              _tmpSeq = null;
            } else {
              _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
            }
            _item.setSeq(_tmpSeq);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpWaveDay;
            if (_cursor.isNull(_cursorIndexOfWaveDay)) {
              _tmpWaveDay = null;
            } else {
              _tmpWaveDay = _cursor.getString(_cursorIndexOfWaveDay);
            }
            _item.setWaveDay(_tmpWaveDay);
            final String _tmpWaveCode;
            if (_cursor.isNull(_cursorIndexOfWaveCode)) {
              _tmpWaveCode = null;
            } else {
              _tmpWaveCode = _cursor.getString(_cursorIndexOfWaveCode);
            }
            _item.setWaveCode(_tmpWaveCode);
            final Integer _tmpTotalTaskCount;
            if (_cursor.isNull(_cursorIndexOfTotalTaskCount)) {
              _tmpTotalTaskCount = null;
            } else {
              _tmpTotalTaskCount = _cursor.getInt(_cursorIndexOfTotalTaskCount);
            }
            _item.setTotalTaskCount(_tmpTotalTaskCount);
            final Integer _tmpInProgressTaskCount;
            if (_cursor.isNull(_cursorIndexOfInProgressTaskCount)) {
              _tmpInProgressTaskCount = null;
            } else {
              _tmpInProgressTaskCount = _cursor.getInt(_cursorIndexOfInProgressTaskCount);
            }
            _item.setInProgressTaskCount(_tmpInProgressTaskCount);
            final Integer _tmpFailedTaskCount;
            if (_cursor.isNull(_cursorIndexOfFailedTaskCount)) {
              _tmpFailedTaskCount = null;
            } else {
              _tmpFailedTaskCount = _cursor.getInt(_cursorIndexOfFailedTaskCount);
            }
            _item.setFailedTaskCount(_tmpFailedTaskCount);
            final Integer _tmpCompletedTaskCount;
            if (_cursor.isNull(_cursorIndexOfCompletedTaskCount)) {
              _tmpCompletedTaskCount = null;
            } else {
              _tmpCompletedTaskCount = _cursor.getInt(_cursorIndexOfCompletedTaskCount);
            }
            _item.setCompletedTaskCount(_tmpCompletedTaskCount);
            final String _tmpFeature;
            if (_cursor.isNull(_cursorIndexOfFeature)) {
              _tmpFeature = null;
            } else {
              _tmpFeature = _cursor.getString(_cursorIndexOfFeature);
            }
            _item.setFeature(_tmpFeature);
            final Integer _tmpTotalStopCount;
            if (_cursor.isNull(_cursorIndexOfTotalStopCount)) {
              _tmpTotalStopCount = null;
            } else {
              _tmpTotalStopCount = _cursor.getInt(_cursorIndexOfTotalStopCount);
            }
            _item.setTotalStopCount(_tmpTotalStopCount);
            final Long _tmpShowSeq;
            if (_cursor.isNull(_cursorIndexOfShowSeq)) {
              _tmpShowSeq = null;
            } else {
              _tmpShowSeq = _cursor.getLong(_cursorIndexOfShowSeq);
            }
            _item.setShowSeq(_tmpShowSeq);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As in the other LiveData queries, the pooled statement is returned only when this
        // callable is finalized.
        _statement.release();
      }
    });
  }
}
