/*
 * Stores RFID read records in the `rfid_transactions` table and reads them back, on top of a Room
 * database. The constructor builds three reusable statement helpers: an insert adapter, a
 * delete-by-id adapter and a shared "delete all" statement. The write methods wrap those helpers
 * in transactions. The read methods run a query, find every column by name, and copy each row
 * field by field into a new RFIDTransactions object. All methods share the one database handle.
 * `getAllLive` differs from the rest: it hands a query callable to Room's invalidation tracker,
 * which runs it again whenever the table changes.
 */
package com.pelberio.tagaware.data.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RFIDTransactionsDao_Impl implements RFIDTransactionsDao {
  // Database handle used by every method and by the three statement helpers, which are all bound
  // to it in the constructor.
  private final RoomDatabase __db;

  // Turns each record into one INSERT; its placeholder order must match the getter order in its
  // bind method.
  private final EntityInsertionAdapter<RFIDTransactions> __insertionAdapterOfRFIDTransactions;

  // Deletes one row per record, matched only on the record's id.
  private final EntityDeletionOrUpdateAdapter<RFIDTransactions> __deletionAdapterOfRFIDTransactions;

  // One compiled "delete all" statement, reused across calls; each use must be bracketed by
  // acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RFIDTransactionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRFIDTransactions = new EntityInsertionAdapter<RFIDTransactions>(__db) {
      @Override
      protected String createQuery() {
        // `nullif(?, 0)` sends an id of 0 as NULL, so a record whose id is still 0 is inserted
        // without a key of its own. Any other id is inserted as given. With OR ABORT, a clash on a
        // constraint aborts the statement and raises an exception instead of replacing the row.
        return "INSERT OR ABORT INTO `rfid_transactions` (`id`,`device_serialno`,`device_type`,`source`,`session_id`,`epc`,`rssi`,`read_count`,`tid`,`status`,`asset`,`description`,`location_gln`,`location_name`,`create_datetime`,`modify_datetime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RFIDTransactions value) {
        // Placeholder 1 is the id; numbers 2 to 16 follow the column list of the INSERT one to
        // one, so adding or reordering a column means renumbering every bind below.
        stmt.bindLong(1, value.getId());
        // Each text field that is null is bound as SQL NULL, because a null cannot be bound as a
        // string; a non-null value is bound as text.
        if (value.getDevice_serialno() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDevice_serialno());
        }
        if (value.getDevice_type() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDevice_type());
        }
        if (value.getSource() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSource());
        }
        // Session id, rssi and read count are bound with no null check, so whatever the getters
        // return goes straight into the row.
        stmt.bindLong(5, value.getSession_id());
        if (value.getEpc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEpc());
        }
        stmt.bindDouble(7, value.getRssi());
        stmt.bindLong(8, value.getRead_count());
        if (value.getTid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTid());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStatus());
        }
        if (value.getAsset() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAsset());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDescription());
        }
        if (value.getLocation_gln() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLocation_gln());
        }
        if (value.getLocation_name() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLocation_name());
        }
        if (value.getCreate_datetime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCreate_datetime());
        }
        if (value.getModify_datetime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getModify_datetime());
        }
      }
    };
    this.__deletionAdapterOfRFIDTransactions = new EntityDeletionOrUpdateAdapter<RFIDTransactions>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `rfid_transactions` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RFIDTransactions value) {
        // Only the id is bound; every other field of the passed record is ignored, so a copy
        // holding just the right id deletes the same row.
        stmt.bindLong(1, value.getId());
      }
    };
    // Deletes every row with no condition; the number of rows removed is returned by deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rfid_transactions";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final RFIDTransactions... records) {
    // Room check that throws if this blocking call is made in a context where the database is in a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    // All records go in one transaction: if one insert fails, for example on an id clash under OR
    // ABORT, setTransactionSuccessful is skipped and endTransaction rolls back the records already
    // inserted.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRFIDTransactions.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is always closed, committing only if it was marked
      // successful.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RFIDTransactions record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete-by-id statement; a record whose id matches no row deletes nothing and
      // raises no error, and that count is not returned.
      __deletionAdapterOfRFIDTransactions.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; the outer finally must return it even if the
    // transaction throws, or later calls could not reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows deleted, for example 5 on a table of five rows and 0 on an
        // empty table.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<RFIDTransactions> getAll() {
    final String _sql = "SELECT * FROM rfid_transactions";
    // A pooled query object with zero bind arguments; it is released in the finally block below so
    // the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the SELECT and returns a cursor over every row, in no guaranteed order since the query
    // has no ORDER BY.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found by name once, before the loop; a missing column throws here
      // instead of silently reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceSerialno = CursorUtil.getColumnIndexOrThrow(_cursor, "device_serialno");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfEpc = CursorUtil.getColumnIndexOrThrow(_cursor, "epc");
      final int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
      final int _cursorIndexOfReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "read_count");
      final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "asset");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLocationGln = CursorUtil.getColumnIndexOrThrow(_cursor, "location_gln");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfCreateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_datetime");
      final int _cursorIndexOfModifyDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_datetime");
      // Sized to the row count up front; an empty table gives an empty list, never null.
      final List<RFIDTransactions> _result = new ArrayList<RFIDTransactions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RFIDTransactions _item;
        _item = new RFIDTransactions();
        // Numeric columns such as id, session id, rssi and read count are read without a null
        // check; only the text columns below are tested for NULL before reading.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfDeviceSerialno)) {
          _item.setDevice_serialno(null);
        } else {
          _item.setDevice_serialno(_cursor.getString(_cursorIndexOfDeviceSerialno));
        }
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _item.setDevice_type(null);
        } else {
          _item.setDevice_type(_cursor.getString(_cursorIndexOfDeviceType));
        }
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _item.setSource(null);
        } else {
          _item.setSource(_cursor.getString(_cursorIndexOfSource));
        }
        _item.setSession_id(_cursor.getInt(_cursorIndexOfSessionId));
        if (_cursor.isNull(_cursorIndexOfEpc)) {
          _item.setEpc(null);
        } else {
          _item.setEpc(_cursor.getString(_cursorIndexOfEpc));
        }
        _item.setRssi(_cursor.getDouble(_cursorIndexOfRssi));
        _item.setRead_count(_cursor.getInt(_cursorIndexOfReadCount));
        if (_cursor.isNull(_cursorIndexOfTid)) {
          _item.setTid(null);
        } else {
          _item.setTid(_cursor.getString(_cursorIndexOfTid));
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.setStatus(null);
        } else {
          _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        }
        if (_cursor.isNull(_cursorIndexOfAsset)) {
          _item.setAsset(null);
        } else {
          _item.setAsset(_cursor.getString(_cursorIndexOfAsset));
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.setDescription(null);
        } else {
          _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        }
        if (_cursor.isNull(_cursorIndexOfLocationGln)) {
          _item.setLocation_gln(null);
        } else {
          _item.setLocation_gln(_cursor.getString(_cursorIndexOfLocationGln));
        }
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _item.setLocation_name(null);
        } else {
          _item.setLocation_name(_cursor.getString(_cursorIndexOfLocationName));
        }
        // The two timestamps are kept as plain strings, so no date conversion happens on read.
        final String _tmpCreate_datetime;
        if (_cursor.isNull(_cursorIndexOfCreateDatetime)) {
          _tmpCreate_datetime = null;
        } else {
          _tmpCreate_datetime = _cursor.getString(_cursorIndexOfCreateDatetime);
        }
        _item.setCreate_datetime(_tmpCreate_datetime);
        final String _tmpModify_datetime;
        if (_cursor.isNull(_cursorIndexOfModifyDatetime)) {
          _tmpModify_datetime = null;
        } else {
          _tmpModify_datetime = _cursor.getString(_cursorIndexOfModifyDatetime);
        }
        _item.setModify_datetime(_tmpModify_datetime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are freed here, on success and on exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<RFIDTransactions>> getAllLive() {
    final String _sql = "SELECT * FROM rfid_transactions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches `rfid_transactions`; each time the table changes while the LiveData is
    // observed, the callable runs again and posts a fresh list. The `false` argument means the
    // query is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"rfid_transactions"}, false, new Callable<List<RFIDTransactions>>() {
      @Override
      public List<RFIDTransactions> call() throws Exception {
        // Runs the same statement acquired above on every re-query, so it must stay alive between
        // runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDeviceSerialno = CursorUtil.getColumnIndexOrThrow(_cursor, "device_serialno");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfEpc = CursorUtil.getColumnIndexOrThrow(_cursor, "epc");
          final int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
          final int _cursorIndexOfReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "read_count");
          final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "asset");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfLocationGln = CursorUtil.getColumnIndexOrThrow(_cursor, "location_gln");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
          final int _cursorIndexOfCreateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_datetime");
          final int _cursorIndexOfModifyDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_datetime");
          final List<RFIDTransactions> _result = new ArrayList<RFIDTransactions>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RFIDTransactions _item;
            _item = new RFIDTransactions();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            if (_cursor.isNull(_cursorIndexOfDeviceSerialno)) {
              _item.setDevice_serialno(null);
            } else {
              _item.setDevice_serialno(_cursor.getString(_cursorIndexOfDeviceSerialno));
            }
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _item.setDevice_type(null);
            } else {
              _item.setDevice_type(_cursor.getString(_cursorIndexOfDeviceType));
            }
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _item.setSource(null);
            } else {
              _item.setSource(_cursor.getString(_cursorIndexOfSource));
            }
            _item.setSession_id(_cursor.getInt(_cursorIndexOfSessionId));
            if (_cursor.isNull(_cursorIndexOfEpc)) {
              _item.setEpc(null);
            } else {
              _item.setEpc(_cursor.getString(_cursorIndexOfEpc));
            }
            _item.setRssi(_cursor.getDouble(_cursorIndexOfRssi));
            _item.setRead_count(_cursor.getInt(_cursorIndexOfReadCount));
            if (_cursor.isNull(_cursorIndexOfTid)) {
              _item.setTid(null);
            } else {
              _item.setTid(_cursor.getString(_cursorIndexOfTid));
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item.setStatus(null);
            } else {
              _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
            }
            if (_cursor.isNull(_cursorIndexOfAsset)) {
              _item.setAsset(null);
            } else {
              _item.setAsset(_cursor.getString(_cursorIndexOfAsset));
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _item.setDescription(null);
            } else {
              _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            }
            if (_cursor.isNull(_cursorIndexOfLocationGln)) {
              _item.setLocation_gln(null);
            } else {
              _item.setLocation_gln(_cursor.getString(_cursorIndexOfLocationGln));
            }
            if (_cursor.isNull(_cursorIndexOfLocationName)) {
              _item.setLocation_name(null);
            } else {
              _item.setLocation_name(_cursor.getString(_cursorIndexOfLocationName));
            }
            final String _tmpCreate_datetime;
            if (_cursor.isNull(_cursorIndexOfCreateDatetime)) {
              _tmpCreate_datetime = null;
            } else {
              _tmpCreate_datetime = _cursor.getString(_cursorIndexOfCreateDatetime);
            }
            _item.setCreate_datetime(_tmpCreate_datetime);
            final String _tmpModify_datetime;
            if (_cursor.isNull(_cursorIndexOfModifyDatetime)) {
              _tmpModify_datetime = null;
            } else {
              _tmpModify_datetime = _cursor.getString(_cursorIndexOfModifyDatetime);
            }
            _item.setModify_datetime(_tmpModify_datetime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement is kept for the next run.
          _cursor.close();
        }
      }

      // The shared statement is released only when the callable itself is finalized, since every
      // refresh reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int countRecords() {
    // Counts the rows in the table without loading them.
    final String _sql = "SELECT COUNT(*) from rfid_transactions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The result is read from the first row; if the cursor has no row at all, the count is
      // reported as 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RFIDTransactions> getRecords(final int limit) {
    // Newest ids come first: with ids 1 to 10 and a limit of 3, rows 10, 9 and 8 are returned.
    // Under SQLite a limit of 0 gives an empty list, and a negative limit gives no upper bound.
    final String _sql = "SELECT * FROM rfid_transactions ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the caller's limit to the single `?`; the pooled query was acquired with room for
    // exactly one argument.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceSerialno = CursorUtil.getColumnIndexOrThrow(_cursor, "device_serialno");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfEpc = CursorUtil.getColumnIndexOrThrow(_cursor, "epc");
      final int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
      final int _cursorIndexOfReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "read_count");
      final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "asset");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLocationGln = CursorUtil.getColumnIndexOrThrow(_cursor, "location_gln");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfCreateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_datetime");
      final int _cursorIndexOfModifyDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_datetime");
      // Row mapping from here on is the same as in getAll.
      final List<RFIDTransactions> _result = new ArrayList<RFIDTransactions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RFIDTransactions _item;
        _item = new RFIDTransactions();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfDeviceSerialno)) {
          _item.setDevice_serialno(null);
        } else {
          _item.setDevice_serialno(_cursor.getString(_cursorIndexOfDeviceSerialno));
        }
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _item.setDevice_type(null);
        } else {
          _item.setDevice_type(_cursor.getString(_cursorIndexOfDeviceType));
        }
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _item.setSource(null);
        } else {
          _item.setSource(_cursor.getString(_cursorIndexOfSource));
        }
        _item.setSession_id(_cursor.getInt(_cursorIndexOfSessionId));
        if (_cursor.isNull(_cursorIndexOfEpc)) {
          _item.setEpc(null);
        } else {
          _item.setEpc(_cursor.getString(_cursorIndexOfEpc));
        }
        _item.setRssi(_cursor.getDouble(_cursorIndexOfRssi));
        _item.setRead_count(_cursor.getInt(_cursorIndexOfReadCount));
        if (_cursor.isNull(_cursorIndexOfTid)) {
          _item.setTid(null);
        } else {
          _item.setTid(_cursor.getString(_cursorIndexOfTid));
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.setStatus(null);
        } else {
          _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        }
        if (_cursor.isNull(_cursorIndexOfAsset)) {
          _item.setAsset(null);
        } else {
          _item.setAsset(_cursor.getString(_cursorIndexOfAsset));
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.setDescription(null);
        } else {
          _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        }
        if (_cursor.isNull(_cursorIndexOfLocationGln)) {
          _item.setLocation_gln(null);
        } else {
          _item.setLocation_gln(_cursor.getString(_cursorIndexOfLocationGln));
        }
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _item.setLocation_name(null);
        } else {
          _item.setLocation_name(_cursor.getString(_cursorIndexOfLocationName));
        }
        final String _tmpCreate_datetime;
        if (_cursor.isNull(_cursorIndexOfCreateDatetime)) {
          _tmpCreate_datetime = null;
        } else {
          _tmpCreate_datetime = _cursor.getString(_cursorIndexOfCreateDatetime);
        }
        _item.setCreate_datetime(_tmpCreate_datetime);
        final String _tmpModify_datetime;
        if (_cursor.isNull(_cursorIndexOfModifyDatetime)) {
          _tmpModify_datetime = null;
        } else {
          _tmpModify_datetime = _cursor.getString(_cursorIndexOfModifyDatetime);
        }
        _item.setModify_datetime(_tmpModify_datetime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because every column maps straight to a string or a number.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
