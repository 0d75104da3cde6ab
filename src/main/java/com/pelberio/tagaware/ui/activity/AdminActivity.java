/*
 * Admin menu screen whose buttons open the inventory, restock, remove and check-in/out screens,
 * call logout with the session's user and batch, or call goToState(true). On resume it makes this
 * screen the cabinet's parent. It then either registers reader event handlers, when the reader is
 * already initialized, or initializes the reader. When the idle timer expires with the cabinet
 * closed it calls goToState(true); with the cabinet open it raises an alarm instead.
 */
package com.pelberio.tagaware.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.databinding.ActivityAdminBinding;
import com.pelberio.tagaware.shared.rest.CimHelper;
import com.pelberio.tagaware.ui.dialog.PleaseWaitDialog;

@SuppressWarnings({"deprecation", "unused", "RedundantSuppression"})
public class AdminActivity extends VRActivity {

    private final String TAG = this.getClass().getSimpleName();
    private AdminActivity myActivity;

    private ActivityAdminBinding binding;

    private Button btnWhatsInside;
    private Button btnRestock;
    private Button btnRemove;
    private Button btnCheckInOut;
    private Button btnRestart;
    private Button btnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAdminBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        myActivity = this;  // Make instance available to override methods

        mToolbar = binding.layoutToolBar.toolbar;
        mToolbar.setTitle(R.string.title_activity_admin);
        mToolbar.setNavigationIcon(R.drawable.app);

        mWaitDialog = new PleaseWaitDialog(this);

        btnWhatsInside = binding.btnWhatsInside;
        btnRestock = binding.btnRestock;
        btnRemove = binding.btnRemove;
        btnCheckInOut = binding.btnCheckInOut;
        btnRestart = binding.btnRestart;
        btnLogout = binding.btnLogout;

        btnWhatsInside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(myActivity, InventoryActivity.class);
                startActivity(myIntent);
            }
        });

        btnRestock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(myActivity, RestockProductActivity.class);
                startActivity(myIntent);
            }
        });

        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(myActivity, RemoveProductActivity.class);
                startActivity(myIntent);
            }
        });

        btnCheckInOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(myActivity, AdminCheckInOutActivity.class);
                startActivity(myIntent);
            }
        });

        // Unlike Logout below, this passes the session's username and batch to logout.
        btnRestart.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view)
            {
                logout (VRGlobals.getUserSession().getUsername(), VRGlobals.getUserSession().getBatch());
            }
        });

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToState (true);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();

        // Repeated on every resume, since other screens, such as the check-in/out screen, set
        // themselves as the cabinet's parent in their own onResume.
        VRGlobals.getCabinet().setParent(myActivity);

        // A reader that is null or not yet initialized goes through initReader instead of handler
        // registration and the wait dialog.
        if ((getReader() != null) && getReader().getInitialized()) {
            registerReaderEventHandlers();
            showPleaseWaitDialog(null);
        } else {
            initReader();
        }
    }

    @Override
    public void idleTimeoutExpire() {
        Log.v(TAG, "idleTimeoutExpire");
        stopIdleTimer();

        // A closed cabinet gets the same goToState(true) as the Logout button; an open cabinet
        // takes the alarm path below.
        if (VRGlobals.getCabinet().isCabinetClosed()) {
            // Auto logout if cabinet closed
            goToState (true);
        } else {
        /* start a new thread to process job */
            new Thread(new Runnable () {
                // FRIDGE is matched ignoring case, but the HAZMAT3_ prefix is case-sensitive. The
                // FRIDGE and fallback branches send the same command, and only HAZMAT3_ types also
                // get the buzzer command.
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

            // Started right after the thread, without waiting for the reader commands or the alert
            // post to finish.
            ShowExceptionActivity.showAlarmWarning(myActivity, myActivity.getResources().getString(R.string.warning_idle_timeout));
            VRGlobals.playSoundCloseDoor();
        }
    }
}
