package com.pelberio.tagaware.data.database;

import java.util.List;

/**
 * @apiNote Access to the log_info table.
 */
public interface LogInfoDao {

    /**
     * Any number of records can be inserted in one call.
     */
    void insertAll(LogInfo... logInfos);

    int deleteAll();

    List<LogInfo> getAll();

    int countRecords();

    /**
     * Newest first (highest id), at most limit rows.
     */
    List<LogInfo> getRecords(int limit);
}
