/*
 * Base dialog that ties three repeating Handler timers to its visible lifetime and keeps the
 * navigation bar hidden. show() records the show time as the last touch and starts an idle check
 * plus screen-dim and screen-off timers; hide(), dismiss() and cancel() remove them. Touches
 * reaching onTouchEvent update mLastTouch, re-brighten the screen and restart the screen timers,
 * and the idle check compares mLastTouch with the timeout before calling the subclass's
 * idleTimeoutExpire(). The screen calls cast mContext to Activity; a failed cast is caught and
 * printed.
 */
package com.pelberio.tagaware.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.pelberio.shared.tools.SystemUtility;
import com.pelberio.tagaware.ui.activity.VRActivity;

public abstract class VRDialog extends Dialog {

    private static final String TAG = "VRDialog";
    protected Context mContext = null;
    // region Idle Timeout
    protected int mIdleTimeout = 60 * 1000;
    protected boolean mMonitorIdleTimer = true;
    /**
     * Wall-clock milliseconds of the last interaction, set by show(), touches and setLastTouch and
     * read by the idle check.
     */
    protected long mLastTouch;
    /**
     * A Handler built with no argument binds to the looper of the constructing thread, so every
     * runnable here runs on that thread.
     */
    private Handler mIdleTimerHandler = new Handler();
    private Runnable mIdleTimerRun = new Runnable() {
        @Override
        public void run() {
            try {
                Log.v(TAG, "IdleTimeout");

                // Expires only once a whole timeout has passed since the last touch, else checks
                // again a timeout later. With 60000 ms, show at 0 and a touch at 30000, the check
                // at 60000 finds 90000 not below 60000 and reposts, and the check at 120000
                // expires, so expiry can lag by up to one timeout.
                if (mMonitorIdleTimer && mLastTouch + mIdleTimeout < System.currentTimeMillis()) {
                    // Clears any other pending check before handing over; nothing reposts until
                    // startIdleTimer runs again.
                    stopIdleTimer();
                    Log.v(TAG, "Sending Expired idleTimeout");
                    idleTimeoutExpire();
                } else {
                    if (mIdleTimeout > 0)
                        mIdleTimerHandler.postDelayed(mIdleTimerRun, mIdleTimeout);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    // endregion
    // region ScreenOff Timeout
    protected boolean mScreenDimOff = false;
    /**
     * Three minutes; the dim runnable repeats at this interval while the dialog is shown.
     */
    protected int mScreenDimTimeout = 60 * 1000 * 3;
    private Handler mScreenDimHandler = new Handler();
    private Runnable mScreenDimRun = new Runnable() {
        @Override
        public void run() {
            try {
                Log.v(TAG, "ScreenDimTimeout");
                SystemUtility.setScreenDim((Activity) mContext);

                if (mScreenDimTimeout > 0)
                    mScreenDimHandler.postDelayed(mScreenDimRun, mScreenDimTimeout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    protected boolean mScreenOff = false;
    protected int mScreenOffTimeout = 60 * 1000 * 5;
    private Handler mScreenOffHandler = new Handler();
    /**
     * Only logs and reposts itself; it changes nothing on screen.
     */
    private Runnable mScreenOffRun = new Runnable() {
        @Override
        public void run() {
            try {
                Log.v(TAG, "ScreenOffTimeout");

                if (mScreenOffTimeout > 0)
                    mScreenOffHandler.postDelayed(mScreenOffRun, mScreenOffTimeout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    // endregion

    public VRDialog(Context context) {
        super(context);
        mContext = context;
        setCanceledOnTouchOutside(false);
    }

    public VRDialog(Context context, int resid) {
        super(context, resid);
        mContext = context;
    }

    public abstract void idleTimeoutExpire();

    protected void startIdleTimer() {
        try {
            // Starting counts as an interaction, so the first check measures a full timeout from
            // now.
            mLastTouch = System.currentTimeMillis();

            // A timeout of zero or less disables the idle check.
            if (mIdleTimeout > 0)
                mIdleTimerHandler.postDelayed(mIdleTimerRun, mIdleTimeout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void stopIdleTimer() {
        try {
            if (mIdleTimerHandler != null)
                mIdleTimerHandler.removeCallbacks(mIdleTimerRun);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void resetIdleTimer() {
        Log.v(TAG, "resetIdleTimer");

        // Removing first keeps a single pending check, since startIdleTimer posts without
        // removing.
        stopIdleTimer();
        startIdleTimer();
    }

    // region ScreenOff Timeout
    protected void stopScreenDimTimer() {
        try {
            if (mScreenDimHandler != null)
                mScreenDimHandler.removeCallbacks(mScreenDimRun);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void stopScreenOffTimer() {
        try {
            if (mScreenOffHandler != null)
                mScreenOffHandler.removeCallbacks(mScreenOffRun);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // endregion

    // region Standard Dialog Methods

    public long getLastTouch() {
        return mLastTouch;
    }

    public void setLastTouch(long lastTouch) {
        Log.v(TAG, "setLastTouch");

        mLastTouch = lastTouch;
        // Also hands the time to a VRActivity host so both share one last-interaction value.
        if (VRActivity.class.isAssignableFrom(mContext.getClass())) {
            VRActivity activity = (VRActivity) mContext;
            activity.setLastTouch(lastTouch);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View decorView = getWindow().getDecorView();

        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Re-apply immersive mode whenever the navigation bar comes back
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {

                // Reapplies the flags only when the system has cleared the hide-navigation bit,
                // such as after a swipe reveals the bar.
                if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        });
    }

    @Override
    public void show() {
        Log.v(TAG, "show");
        final StackTraceElement[] steArray = Thread.currentThread().getStackTrace();
        // Takes stack entry 3 as the caller of show() for the debug log.
        final StackTraceElement ste = steArray[3];
        Log.d(getClass().getName(), String.format("Show called from \"%s=>%s\". Line %d in \"%s\"",
                ste.getClassName(), ste.getMethodName(), ste.getLineNumber(), ste.getFileName()));

        // Timers start only once the dialog is visible; a failure while starting them is logged
        // and does not undo the show.
        super.show();

        try {
            startIdleTimer();
            startScreenTimers();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void hide() {
        try {
            Log.v(TAG, "hide");
            // Stopping before hiding keeps idle and dim actions off an invisible dialog; a later
            // show() restarts them.
            stopIdleTimer();
            stopScreenTimers();
            super.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dialog calls this only for touches no view inside it consumed. The idle check is not
     * reposted; the pending check just reads the new time.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            mLastTouch = System.currentTimeMillis();
            Log.v(TAG, "Dialog: User Interaction detected");
            SystemUtility.setScreenBright((Activity) mContext);
            startScreenTimers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void dismiss() {
        try {
            Log.v(TAG, "dismiss");
            stopIdleTimer();
            stopScreenTimers();
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel() {
        try {
            Log.v(TAG, "cancel");
            stopIdleTimer();
            stopScreenTimers();
            super.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // endregion

    private void startScreenTimers() {
        // Clearing pending runs first makes each touch push the next dim and off events a full
        // interval away instead of stacking callbacks.
        mScreenDimHandler.removeCallbacks(mScreenDimRun);
        mScreenOffHandler.removeCallbacks(mScreenOffRun);

        try {
            if (mScreenDimTimeout > 0) {
                mScreenDimHandler.removeCallbacks(mScreenDimRun);
                mScreenDimHandler.postDelayed(mScreenDimRun, mScreenDimTimeout);
            }

            if (mScreenOffTimeout > 0) {
                mScreenOffHandler.removeCallbacks(mScreenOffRun);
                mScreenOffHandler.postDelayed(mScreenOffRun, mScreenOffTimeout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopScreenTimers() {
        mScreenDimHandler.removeCallbacks(mScreenDimRun);
        mScreenOffHandler.removeCallbacks(mScreenOffRun);
    }
}
