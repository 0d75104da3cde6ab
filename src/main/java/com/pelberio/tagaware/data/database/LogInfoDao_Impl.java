/*
 * Moves LogInfo objects into and out of the log_info table of the RoomDatabase given to the
 * constructor. Inserts go through an insertion adapter that binds each field in column order,
 * deletion through one shared DELETE statement reused between calls, and reads through one-off
 * queries whose cursor rows are mapped back onto LogInfo by column name. Both writes wrap their
 * statement in a transaction, and every method releases its cursor, query or statement in a
 * finally block, so a failing call leaves nothing held.
 */
package com.pelberio.tagaware.data.database;

import android.database.Cursor;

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

/**
 * Data access for the log_info table, in the shape Room 2.3.0 generates. Every method runs on the
 * calling thread and may not be called from inside a suspending Room transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LogInfoDao_Impl implements LogInfoDao {
  // The database every call runs against; it supplies the transactions and the queries, and both
  // helpers below are tied to it.
  private final RoomDatabase __db;

  // Holds the INSERT for log_info and binds one LogInfo at a time into it; insertAll drives it.
  private final EntityInsertionAdapter<LogInfo> __insertionAdapterOfLogInfo;

  // One DELETE reused by deleteAll; every acquire must be matched by a release, as deleteAll does
  // in its outer finally.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only wires the two helpers to the database; no SQL runs until a method is called.
  public LogInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogInfo = new EntityInsertionAdapter<LogInfo>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) lets SQLite assign the id of a new record (id 0).
        return "INSERT OR ABORT INTO `log_info` (`id`,`severity`,`source`,`area`,`type`,`description`,`create_datetime`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      // LogInfo starts every String as "" and stamps create_datetime when built, so nulls reach
      // this method only from a setter or from an object read back from a row that held NULL;
      // those are stored as SQL NULL.
      @Override
      protected void bind(SupportSQLiteStatement stmt, LogInfo value) {
        // Bind positions follow the column order of the INSERT above.
        stmt.bindLong(1, value.getId());
        if (value.getSeverity() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSeverity());
        }
        if (value.getSource() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSource());
        }
        if (value.getArea() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getArea());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getCreate_datetime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreate_datetime());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM log_info";
        return _query;
      }
    };
  }

  // The whole batch runs in one transaction: a failing record leaves none of the batch stored.
  @Override
  public void insertAll(final LogInfo... logInfos) {
    // The check comes before beginTransaction, so a call from the wrong context fails without
    // opening a transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The same compiled statement runs once per element; an empty array inserts nothing, and the
      // empty transaction still commits.
      __insertionAdapterOfLogInfo.insert(logInfos);
      // Marks the commit; an exception in insert skips this line, and endTransaction then ends the
      // transaction without it.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows removed.
  @Override
  public int deleteAll() {
    // Because id is AUTOINCREMENT, clearing the table does not reset ids: after rows 1 to 5 are
    // deleted, the next insert still gets 6.
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction and released in the outer finally, so it goes back even
    // when the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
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

  // Every row, in no guaranteed order.
  @Override
  public List<LogInfo> getAll() {
    final String _sql = "SELECT * FROM log_info";
    // The 0 is the number of bound arguments; the query object is taken from a pool and handed
    // back by release in the finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the read runs to the end once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name once, before the loop, so the column order of SELECT
      // * does not matter; a missing column fails before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCreateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_datetime");
      final List<LogInfo> _result = new ArrayList<LogInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogInfo _item;
        _item = new LogInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSeverity;
        // Each String column goes through isNull first, so a NULL stays null instead of the ""
        // LogInfo starts with.
        if (_cursor.isNull(_cursorIndexOfSeverity)) {
          _tmpSeverity = null;
        } else {
          _tmpSeverity = _cursor.getString(_cursorIndexOfSeverity);
        }
        _item.setSeverity(_tmpSeverity);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        final String _tmpArea;
        if (_cursor.isNull(_cursorIndexOfArea)) {
          _tmpArea = null;
        } else {
          _tmpArea = _cursor.getString(_cursorIndexOfArea);
        }
        _item.setArea(_tmpArea);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final String _tmpCreate_datetime;
        // new LogInfo() has already stamped the current time; this setter replaces it with the
        // stored text or null, so the object carries the row's own timestamp.
        if (_cursor.isNull(_cursorIndexOfCreateDatetime)) {
          _tmpCreate_datetime = null;
        } else {
          _tmpCreate_datetime = _cursor.getString(_cursorIndexOfCreateDatetime);
        }
        _item.setCreate_datetime(_tmpCreate_datetime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query returns both even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countRecords() {
    // COUNT(*) always yields exactly one row, so the else branch, which returns 0, is only a
    // fallback.
    final String _sql = "SELECT COUNT(*) from log_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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

  // Newest ids first, at most limit rows.
  @Override
  public List<LogInfo> getRecords(final int limit) {
    // SQLite orders by id before applying the limit: with ids 1 to 10 and limit 3 the list holds
    // 10, 9 and 8; limit 0 gives an empty list and a negative limit means no limit.
    final String _sql = "SELECT * FROM log_info ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The mapping below matches getAll's line for line, so a column added to log_info has to be
      // added in both.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCreateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_datetime");
      final List<LogInfo> _result = new ArrayList<LogInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogInfo _item;
        _item = new LogInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSeverity;
        if (_cursor.isNull(_cursorIndexOfSeverity)) {
          _tmpSeverity = null;
        } else {
          _tmpSeverity = _cursor.getString(_cursorIndexOfSeverity);
        }
        _item.setSeverity(_tmpSeverity);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        final String _tmpArea;
        if (_cursor.isNull(_cursorIndexOfArea)) {
          _tmpArea = null;
        } else {
          _tmpArea = _cursor.getString(_cursorIndexOfArea);
        }
        _item.setArea(_tmpArea);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final String _tmpCreate_datetime;
        if (_cursor.isNull(_cursorIndexOfCreateDatetime)) {
          _tmpCreate_datetime = null;
        } else {
          _tmpCreate_datetime = _cursor.getString(_cursorIndexOfCreateDatetime);
        }
        _item.setCreate_datetime(_tmpCreate_datetime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters: every column maps to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    // VRDatabase_Impl puts this list in its converter map under LogInfoDao.
    return Collections.emptyList();
  }
}
