/*
 * Builds LogInfo rows and writes them through the database's log DAO. setSource and setArea change
 * the source and area that later short inserts use, while the long insert takes every field
 * explicitly. Each insert is stamped with the current time. A null database makes insert return 0
 * and getRecords return null without touching storage.
 */
package com.pelberio.tagaware.shared;

import com.pelberio.shared.tools.DateTimeUtility;
import com.pelberio.tagaware.data.database.LogInfo;
import com.pelberio.tagaware.data.database.VRDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogService {
    private static final String TAG = LogService.class.getSimpleName();

    private String mSource = "0";
    private String mArea = "0";
    private LogInfo.LogType mLogType = LogInfo.LogType.General;
    private VRDatabase mDatabase;

    public LogService(VRDatabase database) {
        mDatabase = database;
    }

    public void setSource(String value) {
        mSource = value;
    }

    public void setArea(String value) {
        mArea = value;
    }

    /**
     * Takes source and area from the stored fields and always uses the General type.
     */
    public int insert(LogInfo.LogSeverity severity, String description) {
        return insert(severity, mSource, mArea, LogInfo.LogType.General, description);
    }

    /**
     * Returns 1 once insertAll has been called, and 0 only when there is no database.
     */
    public int insert(LogInfo.LogSeverity severity, String source, String area, LogInfo.LogType logType, String description) {
        if(mDatabase == null) return 0;

        LogInfo logInfo = new LogInfo();
        logInfo.setSeverity(severity.toString());
        logInfo.setSource(source);
        logInfo.setArea(area);
        logInfo.setType(logType.toString());
        logInfo.setDescription(description);

        // The pattern yields ISO 8601 text with milliseconds and a zone offset such as +02:00.
        String dateStr = DateTimeUtility.dateToString(new Date(), true, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
        logInfo.setCreate_datetime(dateStr);

        mDatabase.logInfoDao().insertAll(logInfo);
        return 1;
    }

    public List<LogInfo> getRecords(int numRecords, boolean isDescending) {
        if(mDatabase == null) return null;

        List<LogInfo> logData = new ArrayList<>();
        if(isDescending == true && numRecords > 0) {
            mDatabase.logInfoDao().getAll();
        }
        return logData;
    }

}
