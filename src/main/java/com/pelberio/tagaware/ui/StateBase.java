/*
 * Base state that stores the StateManager given to setManager in mManager and supplies empty
 * onEnter and onExit, leaving only getName to subclasses.
 */
package com.pelberio.tagaware.ui;

import android.content.Context;

import com.pelberio.tagaware.ui.activity.VRActivity;

public abstract class StateBase implements IState {
	protected StateManager mManager = null;

	public void setManager(StateManager manager) {
		mManager = manager;
	}

	public abstract String getName();

	@Override
	public void onEnter(Context context, VRActivity activity) {
	}

	@Override
	public void onExit(Context context, VRActivity activity) {
	}
}
