/*
 * Contract a state implements so StateManager can name it, enter it, exit it and attach itself.
 */
package com.pelberio.tagaware.ui;

import android.content.Context;

import com.pelberio.tagaware.ui.activity.VRActivity;

public interface IState {
    public String getName();

    public void onEnter(Context context, VRActivity activity);

    public void onExit(Context context, VRActivity activity);

	public void setManager(StateManager manager);
}
