/*
 * Stores and reads upload transaction records in the upload_transactions table, converting between
 * UploadTransactions objects and table rows. The constructor prepares one insert, delete-by-id,
 * update-by-id and clear-table statement, and these are reused for as long as the DAO exists. The
 * four write methods each open a transaction on the shared database, run one of those prepared
 * statements, and commit only if nothing threw. The read methods run SQL, look up each column's
 * index by name, then copy every cursor row into a new UploadTransactions object. getAllLive
 * instead returns LiveData that runs its query again whenever the table changes.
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

public final class UploadTransactionsDao_Impl implements UploadTransactionsDao {
  /**
   * Shared database handle used by every method for transactions, queries and change tracking; all
   * of the adapters below are bound to it.
   */
  private final RoomDatabase db;

  /**
   * Inserts one or more records with a fixed column order that bind() must follow parameter by
   * parameter.
   */
  private final EntityInsertionAdapter<UploadTransactions> insertionAdapter;

  /**
   * Deletes by id only, so the other fields of the passed record are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<UploadTransactions> deletionAdapter;

  /**
   * Rewrites a row found by its id.
   */
  private final EntityDeletionOrUpdateAdapter<UploadTransactions> updateAdapter;

  /**
   * Reusable statement that empties the whole table; callers must acquire it and release it after
   * use.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public UploadTransactionsDao_Impl(final RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<UploadTransactions>(db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL and any other id unchanged, so a new record left
        // with id 0 does not store a literal 0 key. OR ABORT makes a constraint conflict, such as
        // a duplicate id, stop the statement with an exception.
        return "INSERT OR ABORT INTO `upload_transactions` (`id`,`source`,`session_id`,`epc`,`status`,`url`,`send_message`,`return_message`,`create_datetime`,`modify_datetime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, UploadTransactions value) {
        // Parameter numbers follow the column list above: 1 is id, 2 is source, 3 is session_id,
        // and so on up to 10, modify_datetime.
        stmt.bindLong(1, value.getId());
        // Each string field is checked for null and bound as SQL NULL in that case, so optional
        // text columns keep their absence instead of failing the bind.
        if (value.getSource() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSource());
        }
        // session_id is bound as a number with no null branch, unlike the text fields.
        stmt.bindLong(3, value.getSession_id());
        if (value.getEpc() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEpc());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        if (value.getSend_message() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSend_message());
        }
        if (value.getReturn_message() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReturn_message());
        }
        if (value.getCreate_datetime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreate_datetime());
        }
        if (value.getModify_datetime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getModify_datetime());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<UploadTransactions>(db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `upload_transactions` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, UploadTransactions value) {
        // Only the key is bound, because the DELETE has a single placeholder.
        stmt.bindLong(1, value.getId());
      }
    };
    // Update rewrites every column of the row whose id matches; a record whose id is not in the
    // table changes nothing.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<UploadTransactions>(db) {
      @Override
      protected String createQuery() {
        // id appears both in SET and in WHERE, and both are filled from the same getId(), so the
        // key of a row never changes here.
        return "UPDATE OR ABORT `upload_transactions` SET `id` = ?,`source` = ?,`session_id` = ?,`epc` = ?,`status` = ?,`url` = ?,`send_message` = ?,`return_message` = ?,`create_datetime` = ?,`modify_datetime` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, UploadTransactions value) {
        // Parameters 1 to 10 mirror the insert binding, so the two bind methods must be changed
        // together if a column is added.
        stmt.bindLong(1, value.getId());
        if (value.getSource() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSource());
        }
        stmt.bindLong(3, value.getSession_id());
        if (value.getEpc() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEpc());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        if (value.getSend_message() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSend_message());
        }
        if (value.getReturn_message() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReturn_message());
        }
        if (value.getCreate_datetime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreate_datetime());
        }
        if (value.getModify_datetime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getModify_datetime());
        }
        // Parameter 11 is the WHERE key that picks the row to rewrite.
        stmt.bindLong(11, value.getId());
      }
    };
    // Clears every row of the table in one statement, with no WHERE clause.
    this.deleteAllStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM upload_transactions";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final UploadTransactions... uploadTransactions) {
    // The varargs batch is written inside one transaction, so if any record fails (for example an
    // OR ABORT conflict) endTransaction in the finally block rolls back the whole batch, because
    // setTransactionSuccessful was never reached.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapter.insert(uploadTransactions);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final UploadTransactions record) {
    // Takes one record; if no row has its id, the delete matches nothing and the transaction still
    // commits.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      deletionAdapter.handle(record);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final UploadTransactions... uploadTransactions) {
    // Every passed record is updated inside the same transaction, so a failure on one undoes the
    // updates already made for the others.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      updateAdapter.handleMultiple(uploadTransactions);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction opens and released in the outer
    // finally, so it goes back for reuse even when the delete or commit throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    try {
      db.beginTransaction();
      try {
        // Returns the number of rows removed, for example 3 for a table holding three records, or
        // 0 when it was already empty.
        final int _result = _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
        return _result;
      } finally {
        db.endTransaction();
      }
    } finally {
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<UploadTransactions> getAll() {
    // Reads every row with no ORDER BY, so the list order is whatever SQLite returns.
    final String _sql = "SELECT * FROM upload_transactions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // Query runs on the calling thread, with no transaction and no cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws here
      // instead of giving wrong data later.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfEpc = CursorUtil.getColumnIndexOrThrow(_cursor, "epc");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfSendMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "send_message");
      final int _cursorIndexOfReturnMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "return_message");
      final int _cursorIndexOfCreateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_datetime");
      final int _cursorIndexOfModifyDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_datetime");
      // The list is sized to the row count up front, so adding the rows needs no regrowth.
      final List<UploadTransactions> _result = new ArrayList<UploadTransactions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadTransactions _item;
        _item = new UploadTransactions();
        final int _tmpId;
        // Numeric columns are read straight into int, while every text column goes through the
        // isNull check so NULL becomes a Java null rather than a string.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        final int _tmpSession_id;
        _tmpSession_id = _cursor.getInt(_cursorIndexOfSessionId);
        _item.setSession_id(_tmpSession_id);
        final String _tmpEpc;
        if (_cursor.isNull(_cursorIndexOfEpc)) {
          _tmpEpc = null;
        } else {
          _tmpEpc = _cursor.getString(_cursorIndexOfEpc);
        }
        _item.setEpc(_tmpEpc);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpSend_message;
        if (_cursor.isNull(_cursorIndexOfSendMessage)) {
          _tmpSend_message = null;
        } else {
          _tmpSend_message = _cursor.getString(_cursorIndexOfSendMessage);
        }
        _item.setSend_message(_tmpSend_message);
        final String _tmpReturn_message;
        if (_cursor.isNull(_cursorIndexOfReturnMessage)) {
          _tmpReturn_message = null;
        } else {
          _tmpReturn_message = _cursor.getString(_cursorIndexOfReturnMessage);
        }
        _item.setReturn_message(_tmpReturn_message);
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
      // The cursor is closed and the pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<UploadTransactions>> getAllLive() {
    // The query object is created once here and reused by every re-run of the callable below.
    final String _sql = "SELECT * FROM upload_transactions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // LiveData watches upload_transactions and re-runs the callable after any insert, update or
    // delete on that table; false means the query is not wrapped in a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"upload_transactions"}, false, new Callable<List<UploadTransactions>>() {
      @Override
      public List<UploadTransactions> call() throws Exception {
        // Runs when the LiveData is active or the table is invalidated, not when getAllLive is
        // called, so it is not tied to the caller's thread.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfEpc = CursorUtil.getColumnIndexOrThrow(_cursor, "epc");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfSendMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "send_message");
          final int _cursorIndexOfReturnMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "return_message");
          final int _cursorIndexOfCreateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_datetime");
          final int _cursorIndexOfModifyDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_datetime");
          final List<UploadTransactions> _result = new ArrayList<UploadTransactions>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UploadTransactions _item;
            _item = new UploadTransactions();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            _item.setSource(_tmpSource);
            final int _tmpSession_id;
            _tmpSession_id = _cursor.getInt(_cursorIndexOfSessionId);
            _item.setSession_id(_tmpSession_id);
            final String _tmpEpc;
            if (_cursor.isNull(_cursorIndexOfEpc)) {
              _tmpEpc = null;
            } else {
              _tmpEpc = _cursor.getString(_cursorIndexOfEpc);
            }
            _item.setEpc(_tmpEpc);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            _item.setUrl(_tmpUrl);
            final String _tmpSend_message;
            if (_cursor.isNull(_cursorIndexOfSendMessage)) {
              _tmpSend_message = null;
            } else {
              _tmpSend_message = _cursor.getString(_cursorIndexOfSendMessage);
            }
            _item.setSend_message(_tmpSend_message);
            final String _tmpReturn_message;
            if (_cursor.isNull(_cursorIndexOfReturnMessage)) {
              _tmpReturn_message = null;
            } else {
              _tmpReturn_message = _cursor.getString(_cursorIndexOfReturnMessage);
            }
            _item.setReturn_message(_tmpReturn_message);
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
          // Only the cursor is closed after each run; the query object stays alive for later
          // re-runs.
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage collected, which is after
      // the LiveData is no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int countRecords() {
    // COUNT(*) always yields one row; the moveToFirst fallback returns 0 if the cursor is somehow
    // empty.
    final String _sql = "SELECT COUNT(*) from upload_transactions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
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

  @Override
  public List<UploadTransactions> getRecords(final int limit) {
    // Returns the records with the highest ids first: with ids 1 to 5 and limit 2 the result is
    // [5, 4]. A limit of 0 gives an empty list, and SQLite treats a negative LIMIT as no limit, so
    // every row is returned.
    final String _sql = "SELECT * FROM upload_transactions ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is the only placeholder, so it is bound at index 1.
    _statement.bindLong(_argIndex, limit);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfEpc = CursorUtil.getColumnIndexOrThrow(_cursor, "epc");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfSendMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "send_message");
      final int _cursorIndexOfReturnMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "return_message");
      final int _cursorIndexOfCreateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_datetime");
      final int _cursorIndexOfModifyDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_datetime");
      // Same row-to-object mapping as getAll, so any column change must be made in every read
      // method.
      final List<UploadTransactions> _result = new ArrayList<UploadTransactions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadTransactions _item;
        _item = new UploadTransactions();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        final int _tmpSession_id;
        _tmpSession_id = _cursor.getInt(_cursorIndexOfSessionId);
        _item.setSession_id(_tmpSession_id);
        final String _tmpEpc;
        if (_cursor.isNull(_cursorIndexOfEpc)) {
          _tmpEpc = null;
        } else {
          _tmpEpc = _cursor.getString(_cursorIndexOfEpc);
        }
        _item.setEpc(_tmpEpc);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpSend_message;
        if (_cursor.isNull(_cursorIndexOfSendMessage)) {
          _tmpSend_message = null;
        } else {
          _tmpSend_message = _cursor.getString(_cursorIndexOfSendMessage);
        }
        _item.setSend_message(_tmpSend_message);
        final String _tmpReturn_message;
        if (_cursor.isNull(_cursorIndexOfReturnMessage)) {
          _tmpReturn_message = null;
        } else {
          _tmpReturn_message = _cursor.getString(_cursorIndexOfReturnMessage);
        }
        _item.setReturn_message(_tmpReturn_message);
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

  @Override
  public List<UploadTransactions> getFailedRecords() {
    // Matches status exactly against the text FAIL; rows whose status is NULL or any other value
    // are left out.
    final String _sql = "SELECT * FROM upload_transactions WHERE status = 'FAIL'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfEpc = CursorUtil.getColumnIndexOrThrow(_cursor, "epc");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfSendMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "send_message");
      final int _cursorIndexOfReturnMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "return_message");
      final int _cursorIndexOfCreateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_datetime");
      final int _cursorIndexOfModifyDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_datetime");
      // An empty list, not null, is returned when no row matches.
      final List<UploadTransactions> _result = new ArrayList<UploadTransactions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadTransactions _item;
        _item = new UploadTransactions();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        final int _tmpSession_id;
        _tmpSession_id = _cursor.getInt(_cursorIndexOfSessionId);
        _item.setSession_id(_tmpSession_id);
        final String _tmpEpc;
        if (_cursor.isNull(_cursorIndexOfEpc)) {
          _tmpEpc = null;
        } else {
          _tmpEpc = _cursor.getString(_cursorIndexOfEpc);
        }
        _item.setEpc(_tmpEpc);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpSend_message;
        if (_cursor.isNull(_cursorIndexOfSendMessage)) {
          _tmpSend_message = null;
        } else {
          _tmpSend_message = _cursor.getString(_cursorIndexOfSendMessage);
        }
        _item.setSend_message(_tmpSend_message);
        final String _tmpReturn_message;
        if (_cursor.isNull(_cursorIndexOfReturnMessage)) {
          _tmpReturn_message = null;
        } else {
          _tmpReturn_message = _cursor.getString(_cursorIndexOfReturnMessage);
        }
        _item.setReturn_message(_tmpReturn_message);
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

  /**
   * Returns an empty list because every column maps directly to an int, long or String and needs
   * no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
