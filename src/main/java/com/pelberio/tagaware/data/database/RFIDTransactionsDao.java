/*
 * Declares the data operations on RFIDTransactions records: a live-updating list, plain and
 * bounded queries, inserts, deletes and a count.
 */
package com.pelberio.tagaware.data.database;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface RFIDTransactionsDao {
	LiveData<List<RFIDTransactions>> getAllLive();

	List<RFIDTransactions> getAll();

	List<RFIDTransactions> getRecords(int count);

	void insertAll(RFIDTransactions... rfidTransactions);

	void delete(RFIDTransactions rfidTransactions);

	int countRecords();

	int deleteAll();

}
