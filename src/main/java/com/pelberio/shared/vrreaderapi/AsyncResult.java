/*
 * Adds a typed result to AsyncResultNoResult: completers store the value, then the base class
 * marks completion and fires the callback; endInvokeWithResult waits through the base class, then
 * returns the value.
 */
package com.pelberio.shared.vrreaderapi;

public class AsyncResult<TResult> extends AsyncResultNoResult {
	//region Fields
	
	private final String TAG = this.getClass().getSimpleName();
	
	private TResult mResult;
	private int mDefaultCommandTimeout = 15000;
	
	//endregion
	
	//region Constructor	
	
	public AsyncResult(AsyncResultCallback callback, Object state) {
		super(callback, state);		
	}
	
	//endregion
	
	//region Methods
	
	public void setAsCompleted(TResult result, boolean completedSynchronously) {
		// Set before the volatile completion write, so a waiting thread sees it.
		mResult = result;
		super.setAsCompleted(null, completedSynchronously);
	}
	
	public void setAsCompletedWithException(Exception exception, TResult result, boolean completedSynchronously) {
		mResult = result;
		super.setAsCompleted(exception, completedSynchronously);
	}
	
	public TResult endInvokeWithResult() {
		super.endInvoke();
		return mResult;
	}

	//endregion
	
}
