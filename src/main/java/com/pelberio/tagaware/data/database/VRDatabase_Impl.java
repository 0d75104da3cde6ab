/*
 * Backs the app's Room database with three tables: log_info, rfid_transactions and
 * upload_transactions. createOpenHelper wraps a delegate in a RoomOpenHelper and hands it to the
 * configured SQLite helper factory, so the delegate's methods run when the file is created,
 * opened, migrated or checked against the expected schema. The invalidation tracker watches the
 * same three tables, and clearAllTables empties them together. Each DAO accessor builds its DAO
 * once, passing this database in, and shares that instance afterwards.
 */
package com.pelberio.tagaware.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room 2.3.0 implementation of VRDatabase (schema version 1), in the shape Room generates.
 * Room.databaseBuilder finds it by name: VRDatabase's package and class name plus "_Impl". The
 * identity hash is the MD5 of the three CREATE TABLE statements below, sorted and joined (the
 * legacy hash, of "1:" and the statements in order); change both and the version together with
 * any column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VRDatabase_Impl extends VRDatabase {
  // volatile lets the unlocked first check in logInfoDao see a fully built DAO once another thread
  // has stored it; the same holds for the two fields below.
  private volatile LogInfoDao _logInfoDao;

  private volatile RFIDTransactionsDao _rFIDTransactionsDao;

  private volatile UploadTransactionsDao _uploadTransactionsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version the delegate describes; the two strings passed after the delegate
    // are the identity hashes checked against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns follow the entities: ids are generated keys, ints and doubles NOT NULL, Strings
        // nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `log_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `severity` TEXT, `source` TEXT, `area` TEXT, `type` TEXT, `description` TEXT, `create_datetime` TEXT)");
        // session_id, rssi and read_count are the only non-id columns declared NOT NULL; the
        // validation below expects the same flags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rfid_transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_serialno` TEXT, `device_type` TEXT, `source` TEXT, `session_id` INTEGER NOT NULL, `epc` TEXT, `rssi` REAL NOT NULL, `read_count` INTEGER NOT NULL, `tid` TEXT, `status` TEXT, `asset` TEXT, `description` TEXT, `location_gln` TEXT, `location_name` TEXT, `create_datetime` TEXT, `modify_datetime` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `upload_transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` TEXT, `session_id` INTEGER NOT NULL, `epc` TEXT, `status` TEXT, `url` TEXT, `send_message` TEXT, `return_message` TEXT, `create_datetime` TEXT, `modify_datetime` TEXT)");
        // IF NOT EXISTS on every CREATE keeps a repeated call from failing on tables already
        // there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table keeps one row, id 42, and INSERT OR REPLACE overwrites it; the stored
        // hash must equal the first hash given to RoomOpenHelper, or opening the file fails the
        // identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a7b139f1a9818f4cc7b13ccc6bbb2b2f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs for a destructive migration: the three tables go but room_master_table stays, and
        // registered callbacks hear of it only after the drops.
        _db.execSQL("DROP TABLE IF EXISTS `log_info`");
        _db.execSQL("DROP TABLE IF EXISTS `rfid_transactions`");
        _db.execSQL("DROP TABLE IF EXISTS `upload_transactions`");
        // mCallbacks comes from RoomDatabase and is null when no callback was added, hence the
        // check in each hook.
        if (mCallbacks != null) {
          // Callbacks run in registration order, each given the same database.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks see the database only after its tables have been created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the tracker prepared before any callback runs, so a callback that
        // queries here already sees the tracked, open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops FTS content-sync triggers before a migration runs; this schema declares no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table as found in the file with what the entities expect. A mismatch makes
      // Room refuse to open the database.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column is name, type, not-null flag, position in the primary key (0 for none),
        // default value and origin; id is the only key column, at position 1, and Strings are
        // nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsLogInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsLogInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInfo.put("severity", new TableInfo.Column("severity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInfo.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInfo.put("area", new TableInfo.Column("area", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInfo.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInfo.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInfo.put("create_datetime", new TableInfo.Column("create_datetime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogInfo = new TableInfo("log_info", _columnsLogInfo, _foreignKeysLogInfo, _indicesLogInfo);
        // Reads the columns, foreign keys and indexes actually present in the file; equals
        // compares all three with the expected TableInfo.
        final TableInfo _existingLogInfo = TableInfo.read(_db, "log_info");
        // The first mismatching table ends validation, and its message shows both sides so the
        // differing column can be found.
        if (! _infoLogInfo.equals(_existingLogInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "log_info(com.pelberio.tagaware.data.database.LogInfo).\n"
                  + " Expected:\n" + _infoLogInfo + "\n"
                  + " Found:\n" + _existingLogInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsRFIDTransactions = new HashMap<String, TableInfo.Column>(16);
        _columnsRFIDTransactions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRFIDTransactions.put("device_serialno", new TableInfo.Column("device_serialno", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRFIDTransactions.put("device_type", new TableInfo.Column("device_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRFIDTransactions.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Java ints and doubles map to NOT NULL here, as in the CREATE TABLE, so session_id, rssi
        // and read_count carry true.
        _columnsRFIDTransactions.put("session_id", new TableInfo.Column("session_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRFIDTransactions.put("epc", new TableInfo.Column("epc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRFIDTransactions.put("rssi", new TableInfo.Column("rssi", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRFIDTransactions.put("read_count", new TableInfo.Column("read_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRFIDTransactions.put("tid", new TableInfo.Column("tid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRFIDTransactions.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRFIDTransactions.put("asset", new TableInfo.Column("asset", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRFIDTransactions.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRFIDTransactions.put("location_gln", new TableInfo.Column("location_gln", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRFIDTransactions.put("location_name", new TableInfo.Column("location_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRFIDTransactions.put("create_datetime", new TableInfo.Column("create_datetime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRFIDTransactions.put("modify_datetime", new TableInfo.Column("modify_datetime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRFIDTransactions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRFIDTransactions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRFIDTransactions = new TableInfo("rfid_transactions", _columnsRFIDTransactions, _foreignKeysRFIDTransactions, _indicesRFIDTransactions);
        final TableInfo _existingRFIDTransactions = TableInfo.read(_db, "rfid_transactions");
        if (! _infoRFIDTransactions.equals(_existingRFIDTransactions)) {
          return new RoomOpenHelper.ValidationResult(false, "rfid_transactions(com.pelberio.tagaware.data.database.RFIDTransactions).\n"
                  + " Expected:\n" + _infoRFIDTransactions + "\n"
                  + " Found:\n" + _existingRFIDTransactions);
        }
        final HashMap<String, TableInfo.Column> _columnsUploadTransactions = new HashMap<String, TableInfo.Column>(10);
        _columnsUploadTransactions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTransactions.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTransactions.put("session_id", new TableInfo.Column("session_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTransactions.put("epc", new TableInfo.Column("epc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTransactions.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTransactions.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTransactions.put("send_message", new TableInfo.Column("send_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTransactions.put("return_message", new TableInfo.Column("return_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTransactions.put("create_datetime", new TableInfo.Column("create_datetime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTransactions.put("modify_datetime", new TableInfo.Column("modify_datetime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadTransactions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadTransactions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadTransactions = new TableInfo("upload_transactions", _columnsUploadTransactions, _foreignKeysUploadTransactions, _indicesUploadTransactions);
        final TableInfo _existingUploadTransactions = TableInfo.read(_db, "upload_transactions");
        if (! _infoUploadTransactions.equals(_existingUploadTransactions)) {
          return new RoomOpenHelper.ValidationResult(false, "upload_transactions(com.pelberio.tagaware.data.database.UploadTransactions).\n"
                  + " Expected:\n" + _infoUploadTransactions + "\n"
                  + " Found:\n" + _existingUploadTransactions);
        }
        // All three tables matched; null means no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a7b139f1a9818f4cc7b13ccc6bbb2b2f", "8e0f298dbca47d8fa121bc9d81bdbee7");
    // The helper gets the file name and this callback from here; the factory in the configuration
    // decides which SQLite helper actually opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // This helper is what getOpenHelper later hands back, as clearAllTables uses it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views; the tracker watches
    // the three tables by name, so a new table must also be listed here.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "log_info","rfid_transactions","upload_transactions");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // getWritableDatabase opens the file if needed, which runs the open callbacks above before the
    // deletes.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so the tables are emptied together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `log_info`");
      _db.execSQL("DELETE FROM `rfid_transactions`");
      _db.execSQL("DELETE FROM `upload_transactions`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages back to the main
      // file, and VACUUM then shrinks it; VACUUM is skipped while the caller still holds an outer
      // transaction, since SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to the converters it needs; the lists come from each DAO implementation's own
    // getRequiredConverters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LogInfoDao.class, LogInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RFIDTransactionsDao.class, RFIDTransactionsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UploadTransactionsDao.class, UploadTransactionsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public LogInfoDao logInfoDao() {
    // Fast path without a lock once the DAO exists.
    if (_logInfoDao != null) {
      return _logInfoDao;
    } else {
      // The second check under the lock stops two threads that both saw null from building two
      // DAOs; both then return the same instance.
      synchronized(this) {
        if(_logInfoDao == null) {
          // The DAO runs every query through this database.
          _logInfoDao = new LogInfoDao_Impl(this);
        }
        return _logInfoDao;
      }
    }
  }

  @Override
  public RFIDTransactionsDao rfidTransactionsDao() {
    // Same lazy, single-instance pattern as logInfoDao.
    if (_rFIDTransactionsDao != null) {
      return _rFIDTransactionsDao;
    } else {
      synchronized(this) {
        if(_rFIDTransactionsDao == null) {
          _rFIDTransactionsDao = new RFIDTransactionsDao_Impl(this);
        }
        return _rFIDTransactionsDao;
      }
    }
  }

  @Override
  public UploadTransactionsDao uploadTransactionsDao() {
    if (_uploadTransactionsDao != null) {
      return _uploadTransactionsDao;
    } else {
      synchronized(this) {
        if(_uploadTransactionsDao == null) {
          _uploadTransactionsDao = new UploadTransactionsDao_Impl(this);
        }
        return _uploadTransactionsDao;
      }
    }
  }
}
