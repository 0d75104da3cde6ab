/*
 * Serves as a logged-in user's screen. One button opens InventoryActivity on top of it, and the
 * other passes true to goToState, as the idle timeout also does when the cabinet is closed.
 * onResume attaches the cabinet and reader to this screen and runs the same door-closed lock
 * sequence as the restock screen, waiting mLockTimeout. When the inventory summary is enabled, a
 * close reported by an IO reader event and confirmed a second later replaces this screen with
 * InventorySummaryActivity.
 */
package com.pelberio.tagaware.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.pelberio.shared.vrreaderapi.entity.ReaderEvent;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.databinding.ActivityUserBinding;
import com.pelberio.tagaware.shared.rest.CimHelper;
import com.pelberio.tagaware.ui.dialog.PleaseWaitDialog;

/**
 * The UserActivity lets a logged-in user view the cabinet contents or log out.
 */
public class UserActivity extends VRActivity {
    private final String TAG = this.getClass().getSimpleName();
    private ActivityUserBinding binding;

    /**
     * Holds this activity for the anonymous listeners and handlers, whose own this is not the
     * activity; it is set in onCreate before any listener exists.
     */
    private UserActivity myActivity;

    // UI Views
    private Button btnWhatsInside;
    private Button btnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityUserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        myActivity = this;

        mToolbar = binding.layoutToolBar.toolbar;
        mToolbar.setTitle(R.string.title_activity_user);
        mToolbar.setNavigationIcon(R.drawable.app);
        mWaitDialog = new PleaseWaitDialog(this);

        btnWhatsInside = binding.btnWhatsInside;
        btnLogout = binding.btnLogout;

        btnWhatsInside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The inventory screen is started without finishing this one, so Back returns
                // here.
                Intent intent = new Intent(myActivity, InventoryActivity.class);
                startActivity(intent);
            };
        });

        btnLogout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                goToState(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        VRGlobals.getCabinet().setParent(myActivity);

        // An absent or uninitialized reader is set up again; otherwise only the event handlers are
        // registered again, and the wait dialog is called with null text.
        if (getReader() == null || !getReader().getInitialized()) {
            initReader();
        } else {
            registerReaderEventHandlers();

            showPleaseWaitDialog(null);
        }

        // If the door reads closed, controlLockOn gets false at once. After mLockTimeout ms it
        // gets true, but only if the door still reads closed.
        if (VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_closed))) {
            VRGlobals.getCabinet().controlLockOn(false, 0);

            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_closed)))
                        VRGlobals.getCabinet().controlLockOn(true, 0);
                }
            }, mLockTimeout);
        }

        // instantLogout is cleared only when inventorySummary is also set; otherwise it keeps
        // whatever value it had.
        if (instantLogout && inventorySummary)
            instantLogout = false;
    }

    @Override
    public void idleTimeoutExpire() {
        stopIdleTimer();

        // A closed cabinet logs out through the same goToState(true) call the Logout button makes.
        if (VRGlobals.getCabinet().isCabinetClosed()) {
            // Logout
            goToState(true);
        } else {
            // The reader commands and the door-open alert go out on a new thread, off the UI
            // thread. On HAZMAT3_ apps BUZZER1 ON is sent as well, which the Mute button of the
            // alarm warning can turn off.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE"))
                        VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                    else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                        VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 100 2 0 3 0");
                        VRGlobals.getReader().sendCommand("C121 SET EXTLED BUZZER1 ON");
                    } else
                        VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");

                    // Send a door-open alert to the server
                    CimHelper.postDeviceAlert(myActivity, myActivity.getResources().getString(R.string.warning_door_open),
                            CimHelper.EventType.DEVICE_ALERT_DOOR_OPEN, VRGlobals.getUserSession().getUsername(),
                            VRGlobals.getUserSession().getBatch());
                }
            }).start();

            ShowExceptionActivity.showAlarmWarning(myActivity, myActivity.getResources().getString(R.string.warning_idle_timeout));
            VRGlobals.playSoundCloseDoor();
        }
    }

    @Override
    public void processReaderEvent(final ReaderEvent readerEvent) {
        super.processReaderEvent(readerEvent);

        if (readerEvent.getSource().equalsIgnoreCase("IO")) {
            // Only with the inventory summary enabled does closing the door open the summary. The
            // 1 s delay and the second check skip a door that reopens right away; a screen that
            // is already finishing (summary opened, or the user gone) opens none.
            if (VRGlobals.getCabinet().isCabinetClosed() && inventorySummary) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (VRGlobals.getCabinet().isCabinetClosed() && !myActivity.isFinishing()) {
                            // Finishing right after the start removes this screen, so the summary
                            // replaces it instead of stacking above it. The isFinishing check
                            // above then keeps a later close event from opening a second summary.
                            Intent intent = new Intent(myActivity, InventorySummaryActivity.class);
                            startActivity(intent);
                            myActivity.finish();
                        }
                    }
                }, 1000);
            }
        }
    }
}
