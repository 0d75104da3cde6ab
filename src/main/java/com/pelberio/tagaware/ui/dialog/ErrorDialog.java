package com.pelberio.tagaware.ui.dialog;

import android.content.Context;

/**
 * Dialog for errors and warnings. As a VRDialog, while shown it runs an idle timer and screen dim
 * and off timers, and stops them on hide, dismiss and cancel.
 */
public class ErrorDialog extends VRDialog {
    private static final String TAG = "ErrorDialog";

    public ErrorDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Does nothing on idle expiry, so the dialog stays open until it is dismissed.
     */
    @Override
    public void idleTimeoutExpire() {

    }

}
