/*
 * Presents the diagnostics menu, where each button opens another screen except exit, which posts a
 * logout event and ends the process. Settings are opened with extras naming the preference XML,
 * the preferences name and the title. On resume it clears the inherited instantLogout flag. When
 * the inherited idle timer expires, it closes this screen if the cabinet is closed; otherwise it
 * sends alert commands to the reader, posts a door-open alert through CimHelper, shows a warning
 * and plays a sound.
 */
package com.pelberio.tagaware.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.databinding.ActivityDiagnosticsMenuBinding;
import com.pelberio.tagaware.shared.rest.CimHelper;

public class DiagnosticsMenuActivity extends VRActivity {
    private final String TAG = this.getClass().getSimpleName();
    private DiagnosticsMenuActivity myActivity;
    private Button btnSettings;
    private Button btnHardwareDiagnosis;
    private Button btnLog;
    private Button btnNetwork;
    private Button btnExit;
    private Button btnAbout;
    private ActivityDiagnosticsMenuBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding
        binding = ActivityDiagnosticsMenuBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Set the global context from main view here
        myActivity = this;

        mToolbar = binding.layoutToolBar.toolbar;
        mToolbar.setTitle(R.string.title_activity_diagnostics_menu);
        mToolbar.setNavigationIcon(R.drawable.toolbar_icon_diagnostics);

        // Get view controls
        btnSettings = binding.btnSettings;
        btnHardwareDiagnosis = binding.btnHardwareDiagnosis;
        btnLog = binding.btnLog;
        btnNetwork = binding.btnNetwork;
        btnExit = binding.btnExit;
        btnAbout = binding.btnAbout;

        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(myActivity, SettingsActivity.class);
                // Passes the preference XML resource ID, the preferences name and the title
                // resource ID under these three keys, so these keys and value types are what the
                // receiving screen has to look up.
                myIntent.putExtra("PreferencesResId", R.xml.settings);
                myIntent.putExtra("PreferencesName", getString(R.string.settings_prefs_name));
                myIntent.putExtra("PreferencesTitleResId", R.string.title_activity_settings);
                startActivity(myIntent);
            }
        });
        btnHardwareDiagnosis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(myActivity, HardwareDiagnosisActivity.class);
                startActivity(myIntent);
            }
        });
        btnLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(myActivity, LogActivity.class);
                startActivity(myIntent);
            }
        });
        btnNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(myActivity, NetworkActivity.class);
                startActivity(myIntent);
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on its own thread so the logout post stays off the click thread;
                        // nothing waits for it, so the 1000 ms delay below is all the time it gets
                        // before System.exit ends the process.
                        CimHelper.postEvent(getApplicationContext(), VRGlobals.getUserSession().getUsername(),
                                CimHelper.EventType.USER_LOGOUT, VRGlobals.getUserSession().getBatch());
                    }
                })).start();

                // Delay 1sec before logging out and exiting the app
                Handler exitHandler = new Handler(Looper.myLooper());
                // Looper.myLooper() inside a click handler is the main looper, so this runs on the
                // UI thread: finishAffinity closes this activity and those below it in the task
                // with the same affinity, then System.exit(0) ends the process.
                exitHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishAffinity();
                        System.exit(0);
                    }
                }, 1000);
            }
        });
        btnAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(myActivity, AboutActivity.class);
                startActivity(myIntent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reset the cancel flag
        instantLogout = false;
    }

    @Override
    public void idleTimeoutExpire() {
        // Stops the idle timer first; no branch below restarts it, so it stays off until other
        // code starts it again.
        stopIdleTimer();

        // A closed cabinet just finishes this screen; an open one keeps the screen up and raises
        // the alert instead.
        if(VRGlobals.getCabinet().isCabinetClosed()) {
            myActivity.finish();
        } else {
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    // Set the alert LED
                    if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                        // The app type picks the commands: FRIDGE, compared in any case, and
                        // unmatched types send the same single command, while a type starting with
                        // the case-sensitive prefix HAZMAT3_ gets a C121-addressed command plus a
                        // second EXTLED command.
                        VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                    } else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                        VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 100 2 0 3 0");
                        VRGlobals.getReader().sendCommand("C121 SET EXTLED BUZZER1 ON");
                    } else {
                        VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                    }

                    // Posted after the reader commands on the same thread, with the door-open
                    // warning text and the current user and batch.
                    CimHelper.postDeviceAlert(myActivity, myActivity.getResources().getString(R.string.warning_door_open),
                            CimHelper.EventType.DEVICE_ALERT_DOOR_OPEN, VRGlobals.getUserSession().getUsername(),
                            VRGlobals.getUserSession().getBatch());
                }
            })).start();

            // Show the idle timeout warning
            ShowExceptionActivity.showAlarmWarning(myActivity, myActivity.getResources().getString(R.string.warning_idle_timeout));

            // Use the close door sound as a warning
            VRGlobals.playSoundCloseDoor();
        }
    }
}
