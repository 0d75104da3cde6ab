package com.pelberio.tagaware.data.database;

import android.content.Context;
import android.os.AsyncTask;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pelberio.shared.tools.DateTimeUtility;

import java.util.Date;

/**
 * The VR Room database.
 *
 */
public abstract class VRDatabase extends RoomDatabase {
    /**
     * The singleton below is shared by the whole process.
     */
    private static final String TAG = "VRDatabase";

    /**
     * The database name.
     */
    private static final String DATABASE_NAME = "vr.db";

    /**
     * ISO 8601 local time with milliseconds and a zone offset. XXX writes the offset as +hh:mm, or
     * Z when the offset is zero.
     */
    private static final String DEFAULT_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

    /**
     * The Database instance.
     */
    private static VRDatabase myDatabase;

    /**
     * Gets the database.
     *
     * @param context the context
     * @return the VR database instance
     */
    public static VRDatabase getDatabase(final Context context) {
        // Always uses the default file name unless an instance already exists.
        return getDatabase(context, DATABASE_NAME);
    }

    /**
     * Gets the database.
     *
     * @param context      the context
     * @param databaseName the database name
     * @return the database
     */
    public static VRDatabase getDatabase(final Context context, final String databaseName) {
        // The instance is created once. Later calls return it even if a different databaseName is
        // passed.
        if(VRDatabase.myDatabase == null) {
            // The application context keeps the singleton from holding on to a shorter-lived
            // context. allowMainThreadQueries lets the synchronous DAO methods run on the UI
            // thread.
            myDatabase = Room.databaseBuilder(context.getApplicationContext(), VRDatabase.class, databaseName)
                .allowMainThreadQueries()
                .build();
        }
        return myDatabase;
    }

    public abstract LogInfoDao logInfoDao();
    public abstract RFIDTransactionsDao rfidTransactionsDao();
    public abstract UploadTransactionsDao uploadTransactionsDao();

    // the AsyncTask below will wipe out existing data
    public static Callback sRoomDatabaseCallback = new Callback() {
        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            // This runs on every open, not just on first creation.
            super.onOpen(db);
            // if you want to keep the data through app restarts, comment out the following
            // line.
            new PopulateDbAsync(myDatabase).execute();
        }
    };

    /**
     * Populate db asynchronously.
     */
    private static class PopulateDbAsync extends AsyncTask<Void, Void, Void> {
        private final LogInfoDao mLogInfoDao;
        private final RFIDTransactionsDao mRFIDTransactionsDao;
        private final UploadTransactionsDao mUploadTransactionsDao;

        /**
         * Instantiates a new populate db async.
         *
         * @param db the db
         */
        public PopulateDbAsync(final VRDatabase db) {
            // The DAOs are fetched on the constructing thread; they are used only from
            // doInBackground.
            mLogInfoDao = db.logInfoDao();
            mRFIDTransactionsDao = db.rfidTransactionsDao();
            mUploadTransactionsDao = db.uploadTransactionsDao();
        }

        @Override
        protected Void doInBackground(final Void... params) {
            // Runs on the AsyncTask worker thread, so these deletes do not block the caller that
            // opened the database.
            mLogInfoDao.deleteAll();
            LogInfo nextLog = new LogInfo();
            nextLog.setSeverity(LogInfo.LogSeverity.WARNING.toString());
            nextLog.setSource("1");
            nextLog.setArea("1");
            nextLog.setType(LogInfo.LogType.General.toString());
            nextLog.setDescription("test");
            nextLog.setCreate_datetime(DateTimeUtility.dateToString(new Date(), true, DEFAULT_DATETIME_FORMAT));

            // clear out all tables
            mRFIDTransactionsDao.deleteAll();
            mUploadTransactionsDao.deleteAll();

            return null;
        }
    }
}
