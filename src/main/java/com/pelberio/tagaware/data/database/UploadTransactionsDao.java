package com.pelberio.tagaware.data.database;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * @apiNote Access to the Upload transactions Table.
 */
public interface UploadTransactionsDao {

    /**
     * Any number of records can be inserted in one call.
     */
    void insertAll(UploadTransactions... uploadTransactions);

    void delete(UploadTransactions uploadTransactions);

    /**
     * Rewrites each record's row, matched on id.
     */
    void update(UploadTransactions... uploadTransactions);

    int deleteAll();

    List<UploadTransactions> getAll();

    /**
     * Observers receive the table contents again after it changes.
     */
    LiveData<List<UploadTransactions>> getAllLive();

    List<UploadTransactions> getFailedRecords();

    int countRecords();

    List<UploadTransactions> getRecords(int limit);
}
