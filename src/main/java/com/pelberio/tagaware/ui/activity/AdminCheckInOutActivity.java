/*
 * Check-in/out screen that unlocks a closed cabinet on each resume and relocks it after
 * mLockTimeout if the door is still closed. It sets up the reader the same way as the admin menu.
 * On each IO reader event, with the cabinet closed and inventorySummary set, it opens the
 * inventory summary after a one-second re-check. The Logout button and a closed-cabinet idle
 * timeout only finish this screen, while an open-cabinet timeout raises the same alarm as the
 * admin menu.
 */
package com.pelberio.tagaware.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.pelberio.shared.vrreaderapi.entity.ReaderEvent;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.databinding.ActivityAdminCheckInOutBinding;
import com.pelberio.tagaware.shared.rest.CimHelper;
import com.pelberio.tagaware.ui.dialog.PleaseWaitDialog;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class AdminCheckInOutActivity extends VRActivity {
    private final String TAG = this.getClass().getSimpleName();
    private AdminCheckInOutActivity myActivity;

    private ActivityAdminCheckInOutBinding binding;
    private Button btnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAdminCheckInOutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        myActivity = this;

        mToolbar = binding.layoutToolBar.toolbar;
        mToolbar.setTitle(R.string.title_activity_admin_check_in_out);
        mToolbar.setNavigationIcon(R.drawable.app);

        mWaitDialog = new PleaseWaitDialog(this);

        btnLogout = binding.btnLogout;

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only this screen, unlike the admin menu's Logout, which calls
                // goToState(true).
                myActivity.finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        VRGlobals.getCabinet().setParent(this);

        if ((getReader() != null) && getReader().getInitialized()) {
            registerReaderEventHandlers();
            showPleaseWaitDialog(null);
        } else {
            initReader();
        }

        // Compares the door status text with the localized closed string, so this check depends on
        // getDoorStatus returning that same text.
        if (VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_closed))) {
            // Unlocks for the lock timeout; if the door has been opened by the time the delayed
            // check below runs, this code does not relock it.
            VRGlobals.getCabinet().controlLockOn(false, 0);

            /* Check Door status after Lock Timeout */
            Handler myHandler = new Handler(Looper.myLooper());
            // Runs once, mLockTimeout ms after the unlock, on this thread's looper.
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    /* Lock again if the door is still closed */
                    if (VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_closed))) {
                        VRGlobals.getCabinet().controlLockOn(true, 0);
                    }
                }
            }, mLockTimeout);
        }

        // When inventorySummary is set, instantLogout is cleared on resume; with inventorySummary
        // unset, it is left as it is.
        if (instantLogout && inventorySummary) {
            instantLogout = false;
        }
    }


    @Override
    public void idleTimeoutExpire() {
        Log.v(TAG, "idleTimeoutExpire");
        stopIdleTimer();

        // Same split as the admin menu's timeout, except that a closed cabinet just finishes this
        // screen.
        if (VRGlobals.getCabinet().isCabinetClosed()) {
            // Auto close the activity if cabinet closed
            myActivity.finish();
        } else {
        /* start a new thread to process job */
            new Thread(new Runnable () {
                public void run () {
                    // turn on LED and buzzer
                    if (VRGlobals.getAppType ().equalsIgnoreCase ("FRIDGE")) {
                        VRGlobals.getReader ().sendCommand ("0 SET PWMLED 1 100 2 0 3 0");
                    } else if (VRGlobals.getAppType ().startsWith ("HAZMAT3_")) {
                        VRGlobals.getReader ().sendCommand ("C121 SET PWMLED 1 100 2 0 3 0");
                        VRGlobals.getReader ().sendCommand ("C121 SET EXTLED BUZZER1 ON");
                    } else {
                        VRGlobals.getReader ().sendCommand ("0 SET PWMLED 1 100 2 0 3 0");
                    }

                    // Make a postDeviceAlert()
                    CimHelper.postDeviceAlert (myActivity, myActivity.getResources ().getString(R.string.warning_door_open), CimHelper.EventType.DEVICE_ALERT_DOOR_OPEN, VRGlobals.getUserSession ().getUsername(), VRGlobals.getUserSession ().getBatch ());
                }
            }).start();

            ShowExceptionActivity.showAlarmWarning(myActivity, myActivity.getResources().getString(R.string.warning_idle_timeout));
            VRGlobals.playSoundCloseDoor();
        }
    }

    @Override
    public void processReaderEvent (ReaderEvent event) {
        // Base handling runs first; only IO-sourced events go on to the closed-cabinet check.
        super.processReaderEvent (event);

        if (event.getSource ().equalsIgnoreCase ("IO")) {
            if (VRGlobals.getCabinet ().isCabinetClosed () && inventorySummary) {
                // Auto close the activity if cabinet closed and inventorySummary flag set
                new Handler (Looper.getMainLooper ()).postDelayed (new Runnable () {
                    @Override
                    public void run () {
                        // Double-check
                        if (VRGlobals.getCabinet ().isCabinetClosed ()) {
                            // Starts the summary, then finishes this screen so Back does not
                            // return to it.
                            Intent myIntent = new Intent (myActivity, InventorySummaryActivity.class);
                            startActivity (myIntent);
                            myActivity.finish ();
                        }
                    }
                }, 1000); // Delay 1 second
            }
        }
    }
}
