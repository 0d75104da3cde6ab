package com.pelberio.shared.vrreaderapi;

import android.util.Log;

public class AsyncResultNoResult {		
	//region Fields
	
	private final String TAG = this.getClass().getSimpleName();
	
	private static final int STATE_PENDING = 0;
	private static final int STATE_COMPLETED_SYNCHRONOUSLY = 1;
	private static final int STATE_COMPLETED_ASYNCHRONOUSLY = 2;
	
	/**
	 * Starts at STATE_PENDING and leaves it only through setAsCompleted. Volatile, so a waiter on
	 * another thread sees the completion, and the result and exception stored before it.
	 */
	private volatile int mCompletedState = STATE_PENDING;
	private Object mAsyncState;
	private AsyncResultCallback mAsyncCallback;
	private Exception mException;
	private int mDefaultCommandTimeout = 15000;
	
	//endregion
	
	//region Constructor
	
	public AsyncResultNoResult(AsyncResultCallback callback, Object state) {
		mAsyncCallback = callback;
		mAsyncState = state;
	}

	//endregion
	
	//region Methods
	
	public void setAsCompleted(Exception exception, boolean completedSynchronously) {
		mException = exception;
		// The state is set before the callback runs, so isCompleted is already true inside it.
		if (completedSynchronously)
			mCompletedState = STATE_COMPLETED_SYNCHRONOUSLY;
		else
			mCompletedState = STATE_COMPLETED_ASYNCHRONOUSLY;

		if (mAsyncCallback != null)
			mAsyncCallback.Completed(this);
	}

	/**
	 * Blocks until completion or timeout and never throws; a stored exception is reported ahead of
	 * a timeout.
	 */
	public void endInvoke() {
		try {
			boolean timedOut = false;
			if (!this.isCompleted()) {
				timedOut = syncWaitCompleted();
			}

			//a stored exception or a timeout is reported through the log
		    if (mException != null)
		        throw mException;
		    
			if (timedOut)
				throw new Exception("Command timeout");
		}
		catch (Exception ex) {
				Log.e(TAG, ex.getMessage());		}
	}
	
	public boolean isCompleted() {
		return mCompletedState != STATE_PENDING;
	}
	
	public Object getAsyncState() {
		return mAsyncState;
	}

	public void setDefaultCommandTimeout(int timeoutMilliSecs) {
		mDefaultCommandTimeout = timeoutMilliSecs;
	}
	
	private boolean syncWaitCompleted() {
		boolean timedOut = false;
		
		try {
			int timeWaited = 0;
			// Polls every 100 ms and stops once the total exceeds mDefaultCommandTimeout; with
			// 15000, after 151 sleeps (15100 ms).
			while (!this.isCompleted() && !timedOut) {
				Thread.sleep(100);
				timeWaited += 100;
				if (timeWaited > mDefaultCommandTimeout)
					timedOut = true;
			}
		}
		catch (Exception ex) {
			// An interrupt ends the wait and reports it as not timed out.
			Log.e(TAG, ex.getMessage());
		}
		
		return timedOut;
	}
	
	//endregion
	
	//region Interfaces
	
	public interface AsyncResultCallback {
		void Completed(AsyncResultNoResult asyncResult);
	}
	
	//endregion
}
