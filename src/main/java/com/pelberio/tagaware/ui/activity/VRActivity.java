/*
 * A base activity for a cabinet kiosk screen that ties Android lifecycle events, a shared RFID
 * reader and cabinet state together. Three Handler timers (idle, screen dim, screen off) are
 * started in onResume, restarted by user interaction and IO reader events, and stopped in onPause
 * and onDestroy. initReader creates the shared reader once, wires its four callbacks into the
 * overridable process* methods and runs InitTask, which brings up the reader, the certificate and
 * device data, then reports through onInitCompleted. IO events update door and lock state on the
 * global cabinet per app type, and tag reads become asset entries and stored transaction rows.
 * Logout, warning and wait-dialog helpers are shared by subclasses.
 */
package com.pelberio.tagaware.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelberio.shared.tools.SystemUtility;
import com.pelberio.shared.vrreaderapi.VRReader;
import com.pelberio.shared.vrreaderapi.entity.Connection;
import com.pelberio.shared.vrreaderapi.entity.ReaderEvent;
import com.pelberio.shared.vrreaderapi.entity.ReaderResponse;
import com.pelberio.shared.vrreaderapi.entity.TagInfo;
import com.pelberio.tagaware.HomeActivity;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.data.database.RFIDTransactions;
import com.pelberio.tagaware.shared.rest.CimHelper;
import com.pelberio.tagaware.ui.dialog.ErrorDialog;
import com.pelberio.tagaware.ui.dialog.PleaseWaitDialog;

/**
 Base activity that handles reader events
 */

public abstract class VRActivity extends ActivityBaseFullScreen {

    private static final String TAG = "VRActivity";

    /**
     * Settings are re-read from the private preferences file on every onResume, so changed
     * settings take effect the next time the activity comes to the foreground.
     */
    protected SharedPreferences sharedPreferences;
    protected String appType;
    /**
     * Kept in the unit stored in preferences with no conversion, unlike inventoryTime and the two
     * timeouts, which are multiplied by 1000.
     */
    protected int heartbeatTimeInterval;
    /**
     * Milliseconds: the InventoryTime preference in seconds times 1000, so the default "5" becomes
     * 5000.
     */
    protected int inventoryTime;
    protected boolean inventorySummary;
    protected boolean inventoryExpirationAdmin;
    protected boolean instantLogout;
    /**
     * Pushed into CimHelper in onResume before any timer or server call starts.
     */
    protected String serverUri;
    /**
     * While this is null, showPleaseWaitDialog does nothing; nothing in this class assigns it.
     */
    protected PleaseWaitDialog mWaitDialog = null;
    /**
     * Built lazily on the first showWarning call and reused after that. It is dismissed when a
     * wait message is shown and in onDestroy.
     */
    protected ErrorDialog mWarningDialog = null;
    /**
     * Milliseconds; onResume overwrites the default with the IdleTimeout preference times 1000. A
     * value of 0 or less stops the idle runnable from being posted or reposted.
     */
    protected int mIdleTimeout = 60 * 1000;
    /**
     * Milliseconds from the LockTimeout preference times 1000; the default "20" gives 20000.
     */
    protected int mLockTimeout = 20 * 1000;
    /**
     * When false, the idle runnable never reports expiry but keeps reposting itself while
     * mIdleTimeout is positive.
     */
    protected boolean mMonitorIdleTimer = true;
    private Handler mIdleTimerHandler = new Handler();
    /**
     * The idle check polls rather than counting down. It fires every mIdleTimeout ms and reports
     * expiry only when mLastTouch plus the timeout is strictly earlier than now. For example, with
     * a 60000 ms timeout and mLastTouch moved to 30000 by setLastTouch, the run at 60000 sees
     * 90000 not yet passed and reposts, and the run at 120000 expires. Expiry can therefore lag
     * the last touch by up to about two timeouts.
     */
    private Runnable mIdleTimerRun = new Runnable() {
        @Override
        public void run() {
            try {

                Log.v(TAG, "IdleTimeout");

                // if idleTimer is still enabled, send idleTime expire event
                if (mMonitorIdleTimer) {
                    if (mLastTouch + mIdleTimeout < System.currentTimeMillis()) {
                        // Removes any pending copy first, so after expiry the timer stays stopped
                        // until startIdleTimer or resetIdleTimer runs again (onResume, user
                        // interaction or an IO event).
                        stopIdleTimer();

                        // notify the activity on the UI thread
                        Log.v(TAG, "Sending Expired idleTimeout");
                        // idleTimeoutExpire is delivered through runOnUiThread. An exception it
                        // throws is shown through ShowExceptionActivity instead of escaping the
                        // posted runnable.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    idleTimeoutExpire();
                                } catch (Exception ex) {
                                    ShowExceptionActivity.showError(VRActivity.this, ex.getMessage());
                                }
                            }
                        });

                        // Returning here skips the repost below, so each expiry is reported only
                        // once.
                        return;
                    }
                }

                // otherwise just reset the timer if the timeout is set
                if (mIdleTimeout > 0) {
                    // Not expired yet, or monitoring is off: poll again one full timeout later.
                    mIdleTimerHandler.postDelayed(mIdleTimerRun, mIdleTimeout);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    protected boolean mScreenDimOff = false;
    /**
     * 3 minutes in milliseconds (180000). A value of 0 or less disables dimming and its
     * rescheduling.
     */
    protected int mScreenDimTimeout = 3 * 60 * 1000;
    private Handler mScreenDimHandler = new Handler();
    /**
     * Dims the screen unless it is already off, then reposts itself. Without interaction it dims
     * again every 3 minutes. After the off timer fires at 5 minutes, the 6-minute run sees
     * mScreenOff set and leaves the screen off.
     */
    private Runnable mScreenDimRun = new Runnable() {
        @Override
        public void run() {
            try {
                Log.v(TAG, "ScreenDimTimeout");
                if (mScreenOff == false) {
                    SystemUtility.setScreenDim(VRActivity.this);
                }

                // restart the timer if the timeout is set
                if (mScreenDimTimeout > 0) {
                    mScreenDimHandler.postDelayed(mScreenDimRun, mScreenDimTimeout);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    /**
     * Set only by the screen-off runnable. Cleared by onResume, onUserInteraction and IO reader
     * events, each of which also brightens the screen.
     */
    protected boolean mScreenOff = false;
    /**
     * 5 minutes in milliseconds (300000). A value of 0 or less disables the off timer.
     */
    protected int mScreenOffTimeout = 5 * 60 * 1000;
    private Handler mScreenOffHandler = new Handler();
    /**
     * Marks the screen off before calling setScreenOff so the dim runnable skips it. It reposts
     * itself, so it repeats every 5 minutes until something restarts the timers.
     */
    private Runnable mScreenOffRun = new Runnable() {
        @Override
        public void run() {
            try {
                Log.v(TAG, "ScreenOffTimeout");
                mScreenOff = true;
                SystemUtility.setScreenOff(VRActivity.this);

                // if there is still a timeout greater than 0, restart the timer
                if (mScreenOffTimeout > 0) {
                    mScreenOffHandler.postDelayed(mScreenOffRun, mScreenOffTimeout);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    /**
     * Optional labels a subclass may bind. processReaderEvent refreshes them only when they are
     * non-null.
     */
    protected TextView lblDoorStatus;
    protected TextView lblLockStatus;
    /**
     * Wall-clock milliseconds of the last idle-timer restart, compared against by mIdleTimerRun.
     */
    protected long mLastTouch;

    /**
     * Called on the UI thread once per idle expiry. The idle timer is already stopped at that
     * point.
     */
    public abstract void idleTimeoutExpire();

    /**
     * Stamps the current time and posts the idle check without removing an existing post. Callers
     * that may already have one pending go through resetIdleTimer so only a single copy runs.
     */
    protected void startIdleTimer() {
        try {
            // record the UI touch
            mLastTouch = System.currentTimeMillis();

            // if there is still a timeout greater than 0, restart the timer
            if (mIdleTimeout > 0) {
                mIdleTimerHandler.postDelayed(mIdleTimerRun, mIdleTimeout);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cancels pending idle checks only; mLastTouch is left unchanged.
     */
    protected void stopIdleTimer() {
        try {

            if (mIdleTimerHandler != null) {
                mIdleTimerHandler.removeCallbacks(mIdleTimerRun);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stop before start so that exactly one idle check is pending afterwards, timed from now.
     */
    protected void resetIdleTimer() {
        Log.v(TAG, "resetIdleTimer");
        stopIdleTimer();
        startIdleTimer();
    }

    /**
     * Cancels future dimming only; the current brightness and mScreenOff are left unchanged.
     */
    protected void stopScreenDimTimer() {
        try {

            if (mScreenDimHandler != null) {
                mScreenDimHandler.removeCallbacks(mScreenDimRun);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cancels the future screen-off only; it does not turn the screen back on or clear mScreenOff.
     */
    protected void stopScreenOffTimer() {
        try {

            if (mScreenOffHandler != null) {
                mScreenOffHandler.removeCallbacks(mScreenOffRun);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Preferences are read before startIdleTimer so the new IdleTimeout applies to this resume. A
     * non-numeric value in any parsed setting makes Integer.parseInt throw out of onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        sharedPreferences = getSharedPreferences(getResources().getString(R.string.settings_prefs_name), Context.MODE_PRIVATE);
        appType = sharedPreferences.getString("AppType", "HAZMAT3_SM_BL_8");
        serverUri = sharedPreferences.getString("ServerUri", "https://demo-api.cabinet-server.example/api/");
        // Default "3600" is kept as the plain number 3600.
        heartbeatTimeInterval = Integer.parseInt(sharedPreferences.getString("ServerHeartbeat", "3600")) ;
        inventoryTime = Integer.parseInt(sharedPreferences.getString("InventoryTime",  "5")) * 1000;
        inventorySummary = sharedPreferences.getBoolean("InventorySummary", true);
        inventoryExpirationAdmin = sharedPreferences.getBoolean("InventoryExpirationAdmin", false);
        instantLogout = sharedPreferences.getBoolean("InstantLogout", true);

        // Example: "60" gives 60000 ms; "0" gives 0, and startIdleTimer then posts nothing.
        mIdleTimeout = Integer.parseInt(sharedPreferences.getString("IdleTimeout", "60")) * 1000;
        mLockTimeout = Integer.parseInt(sharedPreferences.getString("LockTimeout", "20")) * 1000;

        CimHelper.setServerUri(serverUri);
        startIdleTimer();
        // A resume counts as activity: the screen is forced bright and both screen timers are
        // posted again from now.
        mScreenOff = false;
        SystemUtility.setScreenBright(VRActivity.this);
        if (mScreenDimTimeout > 0) {
            mScreenDimHandler.postDelayed(mScreenDimRun, mScreenDimTimeout);
        }
        if (mScreenOffTimeout > 0) {
            mScreenOffHandler.postDelayed(mScreenOffRun, mScreenOffTimeout);
        }
        
    }

    /**
     * Reader callbacks are cleared so a paused activity stops handling events. initReader
     * registers handlers only when it creates the reader, so a resumed activity must call
     * registerReaderEventHandlers itself to receive events again.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterReaderEventHandlers();
        stopIdleTimer();
        stopScreenDimTimer();
        stopScreenOffTimer();
    }

    /**
     * Both dialogs are dismissed and all three timers removed before super.onDestroy, so no dialog
     * or posted runnable stays tied to the finishing activity.
     */
    @Override
    public void onDestroy() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
        if (mWarningDialog != null) {
            mWarningDialog.dismiss();
        }
        stopIdleTimer();
        stopScreenDimTimer();
        stopScreenOffTimer();
        super.onDestroy();
    }

    /**
     * Key events with scan codes 257 to 260 inclusive are consumed by returning true, so neither
     * the activity nor its views see them. Every other key goes through normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        try {
            if ((event.getScanCode() >= 257) && (event.getScanCode() <= 260)) {
                // swallow key events with scan codes 257 to 260
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // handle the current event
        return super.dispatchKeyEvent(event);
    }
    
    /**
     * Android calls this for each key, touch or trackball event dispatched to the activity. Each
     * call restarts the idle timer, brightens the screen and re-arms both screen timers. The
     * timers are removed first so only one of each stays pending.
     */
    @Override
    public void onUserInteraction() {
        try {

            super.onUserInteraction();
            Log.v(TAG, "User Interaction detected");

            // if screen was turned off, turn it on
            resetIdleTimer();
            mScreenOff = false;
            SystemUtility.setScreenBright(VRActivity.this);
            if (mScreenDimTimeout > 0) {
                mScreenDimHandler.removeCallbacks(mScreenDimRun);
                mScreenDimHandler.postDelayed(mScreenDimRun, mScreenDimTimeout);
            }
            if (mScreenOffTimeout > 0) {
                mScreenOffHandler.removeCallbacks(mScreenOffRun);
                mScreenOffHandler.postDelayed(mScreenOffRun, mScreenOffTimeout);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public long getLastTouch() {
        return this.mLastTouch;
    }

    /**
     * Moves only the timestamp. The already-posted idle check reads the new value on its next run,
     * which can delay expiry as traced in mIdleTimerRun.
     */
    public void setLastTouch(long lastTouch) {
        Log.v(TAG, "setLastTouch");
        this.mLastTouch = lastTouch;
    }

    /**
     * The reader is a single shared instance held in VRGlobals; it stays null until initReader
     * creates it.
     */
    public VRReader getReader() {
        return VRGlobals.getReader();
    }

    /**
     * Only logs; subclasses override it to act on command responses.
     */
    public void processReaderResponse(ReaderResponse event) {
        Log.d(TAG,"processReaderResponse: " + event.getMessage());

    }

    /**
     * Only events whose source is "IO" are handled; everything else is just logged. Messages are
     * matched as "sensor,state" strings, and the sensor numbering depends on
     * VRGlobals.getAppType(), not on the appType field. Any exception, including one from a null
     * source or message, is caught and logged.
     */
    public void processReaderEvent(ReaderEvent event) {
        Log.d(TAG,"processReaderEvent: " + event.getMessage());
        try {

            // Check if the event source is IO
            if (event.getSource().equalsIgnoreCase("IO")) {

                // On every event, we will just reset the screen timers
                resetIdleTimer();
                // Every IO event counts as activity, just as a touch does in onUserInteraction.
                mScreenOff = false;
                SystemUtility.setScreenBright(VRActivity.this);
                if (mScreenDimTimeout > 0) {
                    mScreenDimHandler.removeCallbacks(mScreenDimRun);
                    mScreenDimHandler.postDelayed(mScreenDimRun, mScreenDimTimeout);
                }
                if (mScreenOffTimeout > 0) {
                    mScreenOffHandler.removeCallbacks(mScreenOffRun);
                    mScreenOffHandler.postDelayed(mScreenOffRun, mScreenOffTimeout);
                }

                // Any IO event marks the session as needing an inventory run.
                if (VRGlobals.getUserSession().getRunInventory() == false) {
                    VRGlobals.getUserSession().setRunInventory(true);
                }
                // This program will do three things.
                // 1) Record which sensor changed
                // 2) Update the cabinet status with the change
                // 3) Control the Lock and Buzzer if there is/are a change in state
                if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {

                    // FRIDGE: sensor 1 is the right door and sensor 2 is the lock, where "2,1"
                    // means unlocked. This branch only records state and never drives the lock or
                    // buzzer.
                    if (event.getMessage().equalsIgnoreCase("1,1")) {
                        VRGlobals.getCabinet().setRightDoorStatus(getString(R.string.message_opened));
                    } else if (event.getMessage().equalsIgnoreCase("1,0")) {
                        VRGlobals.getCabinet().setRightDoorStatus(getString(R.string.message_closed));
                    } else if (event.getMessage().equalsIgnoreCase("2,1")) {
                        VRGlobals.getCabinet().setLockStatus(getString(R.string.message_unlocked));
                    } else if (event.getMessage().equalsIgnoreCase("2,0")) {
                        VRGlobals.getCabinet().setLockStatus(getString(R.string.message_locked));
                        // Locking with every door closed returns to HomeActivity and requests a
                        // device asset download, but only when InstantLogout is enabled.
                        if (VRGlobals.getCabinet().isCabinetClosed() && instantLogout) {
                            Log.d(TAG,"processReaderEvent: Logout");
                            goToState(true);
                        }
                    }

                } else if (VRGlobals.getAppType().equalsIgnoreCase("HAZMAT3_SM_BL_8") ||
                        VRGlobals.getAppType().equalsIgnoreCase("HAZMAT3_SM_BR_2")) {

                    // Small HAZMAT3 cabinets: sensor 1 is the single door and sensor 3 is the
                    // lock. The lock is driven only when the combined door status agrees with the
                    // new state.
                    if (event.getMessage().equalsIgnoreCase("1,1")) {
                        VRGlobals.getCabinet().setRightDoorStatus(getString(R.string.message_opened));
                        // The lock is released only when the combined door status reads opened
                        // after this update.
                        if (VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_opened))) {
                            VRGlobals.getCabinet().controlLockOn(false, 0);
                        }
                    } else if (event.getMessage().equalsIgnoreCase("1,0")) {
                        VRGlobals.getCabinet().setRightDoorStatus(getString(R.string.message_closed));
                        if (VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_closed))) {
                            // When all doors read closed, the lock is engaged with the argument
                            // 1000 and the buzzer is switched off.
                            VRGlobals.getCabinet().controlLockOn(true, 1000);
                            VRGlobals.getCabinet().controlBuzzerOn(false);
                        }
                    } else if (event.getMessage().equalsIgnoreCase("3,1")) {
                        // change lock state
                        VRGlobals.getCabinet().setLockStatus(getString(R.string.message_unlocked));
                    } else if (event.getMessage().equalsIgnoreCase("3,0")) {
                        // change lock state
                        VRGlobals.getCabinet().setLockStatus(getString(R.string.message_locked));
                        if (VRGlobals.getCabinet().isCabinetClosed() && instantLogout) {
                            Log.d(TAG,"processReaderEvent: Logout");
                            goToState(true);
                        }
                    }

                } else if (VRGlobals.getAppType().equalsIgnoreCase("HAZMAT3_LG_BL_16")) {

                    // HAZMAT3_LG_BL_16: sensors 1 and 2 are the right and left doors and sensor 3
                    // is the lock. Because the combined door status is checked, one door closing
                    // while the other is open does not engage the lock.
                    if (event.getMessage().equalsIgnoreCase("1,1")) {
                        VRGlobals.getCabinet().setRightDoorStatus(getString(R.string.message_opened));
                        if (VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_opened))) {
                            VRGlobals.getCabinet().controlLockOn(false, 0);
                        }
                    } else if (event.getMessage().equalsIgnoreCase("1,0")) {
                        VRGlobals.getCabinet().setRightDoorStatus(getString(R.string.message_closed));
                        if (VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_closed))) {
                            VRGlobals.getCabinet().controlLockOn(true, 1000);
                            VRGlobals.getCabinet().controlBuzzerOn(false);
                        }
                    } else if (event.getMessage().equalsIgnoreCase("2,1")) {
                        VRGlobals.getCabinet().setLeftDoorStatus(getString(R.string.message_opened));
                        if (VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_opened))) {
                            VRGlobals.getCabinet().controlLockOn(false, 0);
                        }
                    } else if (event.getMessage().equalsIgnoreCase("2,0")) {
                        VRGlobals.getCabinet().setLeftDoorStatus(getString(R.string.message_closed));
                        if (VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_closed))) {
                            VRGlobals.getCabinet().controlLockOn(true, 1000);
                            VRGlobals.getCabinet().controlBuzzerOn(false);
                        }
                    } else if (event.getMessage().equalsIgnoreCase("3,1")) {
                        // change lock state
                        VRGlobals.getCabinet().setLockStatus(getString(R.string.message_unlocked));

                    } else if (event.getMessage().equalsIgnoreCase("3,0")) {
                        // change lock state
                        VRGlobals.getCabinet().setLockStatus(getString(R.string.message_locked));
                        if (VRGlobals.getCabinet().isCabinetClosed() && instantLogout) {
                            Log.d(TAG,"processReaderEvent: Logout");
                            goToState(true);
                        }
                    }

                } else {

                    // Any other app type: sensors 1 and 2 are doors. "3,0" means locked and "4,0"
                    // means unlocked; "3,1" and "4,1" change nothing. This branch never switches
                    // the buzzer off.
                    if (event.getMessage().equalsIgnoreCase("1,1")) {
                        VRGlobals.getCabinet().setRightDoorStatus(getString(R.string.message_opened));
                        if (VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_opened))) {
                            VRGlobals.getCabinet().controlLockOn(false, 0);
                        }
                    } else if (event.getMessage().equalsIgnoreCase("1,0")) {
                        VRGlobals.getCabinet().setRightDoorStatus(getString(R.string.message_closed));
                        if (VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_closed))) {
                            VRGlobals.getCabinet().controlLockOn(true, 1000);
                        }
                    } else if (event.getMessage().equalsIgnoreCase("2,1")) {
                        VRGlobals.getCabinet().setLeftDoorStatus(getString(R.string.message_opened));
                        if (VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_opened))) {
                            VRGlobals.getCabinet().controlLockOn(false, 0);
                        }
                    } else if (event.getMessage().equalsIgnoreCase("2,0")) {
                        VRGlobals.getCabinet().setLeftDoorStatus(getString(R.string.message_closed));
                        if (VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_closed))) {
                            VRGlobals.getCabinet().controlLockOn(true, 1000);
                        }
                    } else if (event.getMessage().equalsIgnoreCase("3,0")) {
                        VRGlobals.getCabinet().setLockStatus(getString(R.string.message_locked));
                        if (VRGlobals.getCabinet().isCabinetClosed() && instantLogout) {
                            Log.d(TAG,"processReaderEvent: Logout");
                            goToState(true);
                        }
                    } else if (event.getMessage().equalsIgnoreCase("4,0")) {
                        VRGlobals.getCabinet().setLockStatus(getString(R.string.message_unlocked));
                    }
                }

                // Update the UI so it reflects the new changes
                runOnUiThread(new Runnable() {
                    // The labels are refreshed on the UI thread after every IO event, including
                    // unmatched messages that changed nothing.
                    @Override
                    public void run() {

                        if (lblDoorStatus != null) {
                            lblDoorStatus.setText(VRGlobals.getCabinet().getDoorStatus());
                        }
                        if (lblLockStatus != null) {
                            lblLockStatus.setText(VRGlobals.getCabinet().getLockStatus());
                        }

                    }
                });
            }
        } catch (Exception ex) {
            Log.e(TAG,"processReaderEvent: " + ex.getMessage());
        }
    }

    /**
     * Reads with direction LEAVING are dropped. Each other accepted read adds its EPC to the
     * cabinet and stores one transaction row carrying the device serial, session id, EPC, RSSI and
     * read count. The device_type recorded is "HAZMAT" for FRIDGE, the app type itself for
     * HAZMAT3_ types, and a fixed value for everything else.
     */
    public void processTagEvent(TagInfo event) {
        Log.d(TAG,  "processTagEvent: " + event.getRawReading());

        if (event.getDirection() == TagInfo.TagDirections.LEAVING)
            return;

        if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
            String epc = event.getEPC();
            String wholeEpc = event.getRawReading();
            // Reads with this exact EPC are ignored, compared case-insensitively.
            if (epc.equalsIgnoreCase("FF5245460000000000000000")) {
                return;
            }
            // Reads whose raw text contains "{C0}" are ignored as well. The final catch-all branch
            // applies neither filter.
            if (wholeEpc.contains("{C0}")) {
                return;
            }
            VRGlobals.getCabinet().addAsset(epc);
            RFIDTransactions transaction = new RFIDTransactions();
            transaction.setDevice_serialno(VRGlobals.getDeviceSerial());
            transaction.setDevice_type("HAZMAT");
            transaction.setSession_id(VRGlobals.getSessionId());
            transaction.setEpc(event.getEPC());
            transaction.setRssi(event.getRSSI());
            transaction.setRead_count(event.getReadCount());

            VRGlobals.getDatabase().rfidTransactionsDao().insertAll(transaction);
        } else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
            String epc = event.getEPC();
            String wholeEpc = event.getRawReading();
            if (epc.equalsIgnoreCase("FF5245460000000000000000")) {
                return;
            }
            if (wholeEpc.contains("{C0}")) {
                return;
            }

            VRGlobals.getCabinet().addAsset(epc);
            // This local shadows the appType field loaded from preferences; the value stored is
            // VRGlobals' app type.
            String appType = VRGlobals.getAppType();

            RFIDTransactions transaction = new RFIDTransactions();
            transaction.setDevice_serialno(VRGlobals.getDeviceSerial());
            transaction.setDevice_type(appType);
            transaction.setSession_id(VRGlobals.getSessionId());
            transaction.setEpc(event.getEPC());
            transaction.setRssi(event.getRSSI());
            transaction.setRead_count(event.getReadCount());

            VRGlobals.getDatabase().rfidTransactionsDao().insertAll(transaction);

        } else {
            String epc = event.getEPC();
            VRGlobals.getCabinet().addAsset(epc);
            RFIDTransactions transaction = new RFIDTransactions();
            transaction.setDevice_serialno(VRGlobals.getDeviceSerial());
            transaction.setDevice_type("HAZMAT_LG_BL_21x50");
            transaction.setSession_id(VRGlobals.getSessionId());
            transaction.setEpc(event.getEPC());
            transaction.setRssi(event.getRSSI());
            transaction.setRead_count(event.getReadCount());

            VRGlobals.getDatabase().rfidTransactionsDao().insertAll(transaction);
        }
    }

    /**
     * Empty hook; subclasses override it to react to reader connection changes.
     */
    public void processConnectionStateChanged(Connection event) {

    }

    /**
     * Called by InitTask on the UI thread with the init result and its error message, which can be
     * empty or null on success.
     */
    public void onInitCompleted(boolean result, String errMessage) {

    }

    /**
     * The reader is created only once per process, and handlers are attached only to a newly
     * created reader. InitTask runs on every call, and it skips reader init itself when the reader
     * already reports it is initialized.
     */
    public void initReader() {
        try {
            if (getReader() == null) {
                // Fixed host and port with empty strings for the last two arguments.
                VRGlobals.setReader(new VRReader("127.0.0.1", 2020, "", ""));
                registerReaderEventHandlers();
            }

            if (getReader() != null) {
                // start init reader task
                InitTask initTask = new InitTask();
                initTask.execute();
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Each callback field holds a single handler, so registering here replaces any handlers set by
     * another activity. Only the last registering activity receives reader callbacks, and they go
     * to its overridden process* methods.
     */
    public void registerReaderEventHandlers() {
        if (getReader() != null) {
            getReader().ConnectionStateChanged = new VRReader.OnConnectionStateChangedHandler() {
                @Override
                public void ConnectionState(Connection e) {
                    processConnectionStateChanged(e);
                }
            };
            getReader().ResponseReceived = new VRReader.OnResponseReceivedHandler() {
                @Override
                public void ResponseReceived(ReaderResponse e) {
                    processReaderResponse(e);
                }
            };
            getReader().ReaderEventReceived = new VRReader.OnReaderEventReceivedHandler() {
                @Override
                public void EventReceived(ReaderEvent e) {
                    processReaderEvent(e);
                }
            };
            getReader().TagReceived = new VRReader.OnTagReceivedHandler() {
                @Override
                public void TagReceived(TagInfo e) {
                    processTagEvent(e);
                }
            };
        }
    }

    /**
     * Clears all four callbacks; events arriving afterwards are not delivered to any activity
     * until handlers are registered again.
     */
    public void unregisterReaderEventHandlers() {
        if (getReader() != null) {
            getReader().ConnectionStateChanged = null;
            getReader().ResponseReceived = null;
            getReader().ReaderEventReceived = null;
            getReader().TagReceived = null;
        }
    }

    /**
     * A non-empty message dismisses any warning and shows the wait dialog with that text; null or
     * empty dismisses the wait dialog. The work is posted to the UI thread, so it can be called
     * from any thread.
     */
    public void showPleaseWaitDialog(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mWaitDialog != null) {
                    if (message != null && !message.isEmpty()) {
                        if (mWarningDialog != null) {
                            mWarningDialog.dismiss();
                        }
                        mWaitDialog.setMessage(message);
                        mWaitDialog.show();
                    } else {
                        mWaitDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Uses the calling thread's looper, falling back to the main looper. The CIM logout event is
     * posted on a separate thread and the session is reset. After 1000 ms the launch activity is
     * restarted as a new task and the process exits, which ends the logout post if it has not
     * finished by then.
     */
    public void logout(String userName, String sessionBatch) {
        try {
            Looper looper = null;
            if (Looper.myLooper() != null) {
                looper = Looper.myLooper();
            } else if (Looper.getMainLooper() != null) {
                looper = Looper.getMainLooper();
            }
            if (looper != null) {
                // send user logout event to CIM
                (new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CimHelper.postEvent(getApplicationContext(), userName, CimHelper.EventType.USER_LOGOUT, sessionBatch);
                    }
                })).start();

                // set log status
                VRGlobals.getUserSession().setLogin(false);
                VRGlobals.getUserSession().setUsername("");
                VRGlobals.getUserSession().setUserRole("user");

                // restart application
                Handler handler = new Handler(looper);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent restartIntent = Intent.makeRestartActivityTask(getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent());
                        startActivity(restartIntent);
                        Runtime.getRuntime().exit(0);
                    }
                }, 1000);
            } else {
                Log.d(TAG, "logout error: Looper is NULL");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "logout error: " + ex.getMessage());
        }
    }

    /**
     * The flag set here is read by InitTask, which downloads device assets once and clears it.
     * CLEAR_TOP finishes any activities above an existing HomeActivity in the task.
     */
    public void goToState(boolean downloadDeviceAsset) {
        VRGlobals.getUserSession().setDownloadDeviceAsset(downloadDeviceAsset);

        Intent intent = new Intent(VRActivity.this, HomeActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Same session reset and CIM logout event as logout, but without restarting the app. The login
     * check makes repeated calls send the event only once per login.
     */
    public void userLogout(String userName, String sessionBatch) {
        try {
            if (VRGlobals.getUserSession().getLogin() == false) {
                Log.d(TAG, "Already logout");
                return;
            }
            // send user logout event to CIM
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    CimHelper.postEvent(getApplicationContext(), userName, CimHelper.EventType.USER_LOGOUT, sessionBatch);
                }
            })).start();

            // set logout status
            VRGlobals.getUserSession().setLogin(false);
            VRGlobals.getUserSession().setUsername("");
            VRGlobals.getUserSession().setUserRole("user");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showWarning(String message) {
        showWarning(message, "OK");
    }

    /**
     * HAZMAT3_ types show only the mute/unmute button. Other types show no buttons, so the warning
     * can only be closed by code (for example, an empty message or a wait dialog).
     */
    public void showAlarmWarning(String message) {
        if (VRGlobals.getAppType().startsWith("HAZMAT3_") ) {
            showWarning(message, "Mute");
        }
        else {
            showWarning(message, "HideAll");
        }
    }

    /**
     * The dialog and its click handlers are built once and reused. The button layout for buttonSet
     * is applied on every call, and an unrecognized buttonSet keeps whatever layout the previous
     * call left.
     */
    private void showWarning(String message, String buttonSet) {

        if (mWarningDialog == null) {

            // create a new error dialog box and set its title
            mWarningDialog = new ErrorDialog(this,  R.style.VRErrorDialog);
            mWarningDialog.setContentView(R.layout.dialog_exception);
            TextView lblTitle = (TextView) mWarningDialog.findViewById(R.id.lblTitle);
            lblTitle.setText(R.string.dialog_title_warning);

            Button btnOk = (Button) mWarningDialog.findViewById(R.id.btnOK);
            Button btnCancel = (Button) mWarningDialog.findViewById(R.id.btnCancel);
            Button btnBuzzer = (Button) mWarningDialog.findViewById(R.id.btnBuzzer);

            // assign the click handlers
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWarningDialog.dismiss();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWarningDialog.dismiss();
                }
            });
            btnBuzzer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button toggles on its current label. When it reads mute, the reader is
                    // sent the buzzer-off command and the label becomes unmute, and the reverse
                    // for unmute. The commands go out on a new thread and only for HAZMAT3_ types,
                    // though the label toggles for every type.
                    String text = btnBuzzer.getText().toString();
                    if (text.equalsIgnoreCase(getString(R.string.text_button_mute))) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                                    VRGlobals.getReader().sendCommand("C121 SET EXTLED BUZZER1 OFF");
                                }
                            }
                        }).start();
                        btnBuzzer.setText(R.string.text_button_unmute);
                    }
                    else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                                    VRGlobals.getReader().sendCommand("C121 SET EXTLED BUZZER1 ON");
                                }
                            }
                        }).start();
                        btnBuzzer.setText(R.string.text_button_mute);
                    }
                }
            });
            // The initial layout matches the "OK" set; the switch below applies the requested set
            // right after.
            btnOk.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
            btnBuzzer.setVisibility(View.GONE);
            btnOk.setText(R.string.text_button_ok);

            // Disable dialog to dismiss when touched outside
            mWarningDialog.setCanceledOnTouchOutside(false);
        }

        Button btnOk = (Button) mWarningDialog.findViewById(R.id.btnOK);
        Button btnCancel = (Button) mWarningDialog.findViewById(R.id.btnCancel);
        Button btnBuzzer = (Button) mWarningDialog.findViewById(R.id.btnBuzzer);

        // "HideAll" and "NONE" have the same effect: every button is hidden.
        switch (buttonSet) {
            case "HideAll":  // Do not show any buttons (pure informational)
            case "NONE":
                btnOk.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                btnBuzzer.setVisibility(View.GONE);
                break;
            case "OK":  // Show only OK button
                btnOk.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);
                btnBuzzer.setVisibility(View.GONE);
                btnOk.setText(R.string.text_button_ok);
                break;
            case "Mute":  // Show only the buzzer button
                btnOk.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                btnBuzzer.setVisibility(View.VISIBLE);
                break;
            case "Yes":  // Show only Yes
            btnOk.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
            btnBuzzer.setVisibility(View.GONE);
            btnOk.setText(R.string.text_button_yes);
            break;
            case "OKCancel":  // Show OK and Cancel buttons
                btnOk.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
                btnBuzzer.setVisibility(View.GONE);
                btnOk.setText(R.string.text_button_ok);
                btnCancel.setText(R.string.text_button_cancel);
                break;
            case "YesNo":  // Show Yes and No buttons
                btnOk.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
                btnBuzzer.setVisibility(View.GONE);
                btnOk.setText(R.string.text_button_yes);
                btnCancel.setText(R.string.text_button_no);
                break;
        }

        // show the dialog on the UI thread context
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A null or empty message dismisses the warning instead of showing it.
                if (mWarningDialog != null) {
                    if (message != null && !message.isEmpty()) {
                        TextView lblMessage = (TextView) mWarningDialog.findViewById(R.id.lblMessage);
                        lblMessage.setText(message);
                        mWarningDialog.show();
                    } else {
                        mWarningDialog.dismiss();
                    }
                }
            }
        });

    }

    /**
     * Reader start-up runs as an AsyncTask. onPreExecute shows the wait dialog on the UI thread,
     * doInBackground does the blocking steps in order and stops at the first failure with a
     * message, and onPostExecute reports the result through onInitCompleted.
     */
    public class InitTask extends AsyncTask<String, Integer, Boolean> {

        private String mErrorMessage = "";

        @Override
        protected Boolean doInBackground(String... params) {

            // initialize with default response
            boolean result = false;
            try {

                // if the client is already initialized then return true
                boolean initialized = false;
                // A reader that is already initialized is reused without calling init again.
                if (getReader() != null && getReader().getInitialized()) {
                    initialized = true;
                }

                // otherwise init the reader with the specified app information
                else {
                    // The init result is checked only after a fixed 500 ms pause that lets reader
                    // responses arrive.
                    initialized = getReader().init(getApplicationContext());
                }

                // allow some time for the responses to come back
                Thread.sleep(500);

                // if failed to initialize, then stop
                if (initialized == false) {
                    mErrorMessage = "Failed to initialize the reader";
                    return result;
                }

                // set the device serial number
                VRGlobals.setDeviceSerial(VRGlobals.getDeviceSerial());

                // HAZMAT3_ types also require the inventory reply to contain "121,can"; a null
                // reply or one without it fails initialization.
                if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                    String inventory = getReader().sendCommand("GET INVENTORY");
                    if (inventory == null || inventory.contains("121,can") == false) {
                        mErrorMessage = "Failed to find the top board";
                        return result;
                    }
                }

                // set the inputs here
                String inputs = null;
                // Inputs are read from board "C104" for FRIDGE, "C121" for HAZMAT3_ and with no
                // board otherwise. The same prefixes are used for the EXTLED commands below, but
                // the final FRIDGE LED command uses prefix "0".
                if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                    inputs = getReader().getInputs("C104");
                }
                else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                    inputs = getReader().getInputs("C121");
                }
                else {
                    inputs = getReader().getInputs( null);
                }
                VRGlobals.setInputs(inputs);

                // initialize cabinet
                VRGlobals.getCabinet().updateStatusFromInputs(inputs);
                // If the cabinet reports a door open at start-up, one external output is switched
                // on: the red LED (with argument 30) for FRIDGE, AUX1 for HAZMAT3_, and BUZZER2
                // otherwise.
                if (VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_opened))) {
                    if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                        getReader().sendCommand("C104 SET EXTLED RED ON 30");
                    }
                    else
                        if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                        getReader().sendCommand("C121 SET EXTLED AUX1 ON");
                    }
                    else {
                        getReader().sendCommand("0 SET EXTLED BUZZER2 ON");
                    }
                }

                // get the geo location
                String location = getReader().getLocation(null);
                VRGlobals.setLocation(location);

                // initialize the stored certificate path and password
                CimHelper.setCertificateFilePath(getApplicationContext().getFilesDir().getPath() + "/vrdeviceca.p12");
                // The certificate password is the device MAC without colons, lowercased; for
                // example "0A:1B:2C:3D:4E:5F" becomes "0a1b2c3d4e5f".
                CimHelper.setCertificatePassword(VRGlobals.getDeviceMacAddress().replace(":", "").toLowerCase());

                // download the certificate
                mErrorMessage = CimHelper.downloadCa(getApplicationContext());

                // if the certificate download failed, then return false
                if (mErrorMessage != null && mErrorMessage.isEmpty() == false) {
                    // downloadCa and getDeviceInfo report failure as a non-empty message. A null
                    // or empty result lets init continue, so on success mErrorMessage may end as
                    // null.
                    return false;
                }

                // register android device, get cim data, and check device assets
                mErrorMessage = CimHelper.getDeviceInfo(getApplicationContext());

                // if the queries failed, then return false
                if (mErrorMessage != null && mErrorMessage.isEmpty() == false) {
                    return false;
                }

                // Set the LEDs
                if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                    // All three PWM LED channels are set to 0; only the board prefix differs by
                    // type.
                    getReader().sendCommand("0 SET PWMLED 1 0 2 0 3 0");
                }
                else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                    getReader().sendCommand("C121 SET PWMLED 1 0 2 0 3 0");
                }
                else {
                    getReader().sendCommand("0 SET PWMLED 1 0 2 0 3 0");
                }

                // download device asset has not completed yet so download device asset now
                if (VRGlobals.getUserSession().getDownloadDeviceAsset()) {
                    // The download runs only when goToState(true) requested it, and the flag is
                    // cleared so it happens once per request.
                    VRGlobals.getCabinet().downloadDeviceAssets();
                    VRGlobals.getUserSession().setDownloadDeviceAsset(false);
                }

                // finish initialization success
                result = initialized;
            } catch (Exception ex) {
                // Any exception leaves result false and passes the exception message to
                // onInitCompleted.
                ex.printStackTrace();
                mErrorMessage = ex.getMessage();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // onInitCompleted runs before the wait dialog is dismissed.
            onInitCompleted(result, mErrorMessage);
            showPleaseWaitDialog(null);
        }

        @Override
        protected void onPreExecute() {
            showPleaseWaitDialog("Initializing ...");
        }
    }
}
