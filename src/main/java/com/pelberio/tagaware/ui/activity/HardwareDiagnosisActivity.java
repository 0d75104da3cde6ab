/*
 * Drives a cabinet diagnostic screen where the operator toggles the lock, starts and stops RFID
 * scanning, tests the speaker and sets red, green and blue LED levels, while lock and door status
 * and a rolling log of reader traffic are shown. Reader responses, events and tag reads arrive
 * through the overridden callbacks and are posted to the UI thread into addMessage. IO events also
 * update the shared cabinet state and redraw the status labels through initUI. Reader commands are
 * sent off the UI thread, and the command prefix is picked from the app type: FRIDGE, names
 * starting with HAZMAT3_, or anything else.
 */
package com.pelberio.tagaware.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelberio.shared.vrreaderapi.entity.ReaderEvent;
import com.pelberio.shared.vrreaderapi.entity.ReaderResponse;
import com.pelberio.shared.vrreaderapi.entity.TagInfo;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.databinding.ActivityHardwareDiagnosisBinding;
import com.pelberio.tagaware.shared.rest.CimHelper;
import com.pelberio.tagaware.ui.dialog.PleaseWaitDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Inherits mToolbar, mWaitDialog, the idle timer, the instantLogout and inventorySummary flags and
 * the reader callback methods it overrides below from VRActivity.
 */
public class HardwareDiagnosisActivity extends VRActivity {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Cap on the number of rows in the message log; addMessage trims the oldest row once the count
     * goes past it.
     */
    private static final int MAX_MESSAGES = 20;

    private ActivityHardwareDiagnosisBinding binding;

    /**
     * Holds this activity so the anonymous listeners and runnables can pass it to warnings and
     * CimHelper, where a bare this would mean the listener.
     */
    private HardwareDiagnosisActivity myActivity;

    private TextView lblRed, lblGreen, lblBlue, tvLock, tvDoor;

    private ToggleButton tbLock, tbRadiateExternal, tbRadiateInternal;

    private Button btnSpeaker;

    private SeekBar seekBarRed, seekBarGreen, seekBarBlue;

    private ArrayAdapter<String> mMessageAdapter;

    private ListView mMessageListView;

    /**
     * Backing list of mMessageAdapter; the adapter works on this same list, so clearing it and
     * then calling notifyDataSetChanged empties the log view.
     */
    private ArrayList<String> mMessageList = new ArrayList<>();

    /**
     * Sends the LED levels one after another, in the order the sliders moved, so that the last
     * level sent is the one the label shows.
     */
    private final ExecutorService mLedSender = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The widget fields below are all read from this binding, so it must be inflated before
        // any of them are assigned.
        binding = ActivityHardwareDiagnosisBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        myActivity = this;

        mToolbar = binding.layoutToolBar.toolbar;
        mToolbar.setTitle(R.string.title_activity_hardware_diagnosis);
        mToolbar.setNavigationIcon(R.drawable.toolbar_icon_arrow_left);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWaitDialog = new PleaseWaitDialog(this);

        lblRed = binding.lblRed;
        lblGreen = binding.lblGreen;
        lblBlue = binding.lblBlue;
        tvLock = binding.tvLock;
        tvDoor = binding.tvDoor;
        tbLock = binding.tbLock;
        tbRadiateExternal = binding.tbRadiateExternal;
        tbRadiateInternal = binding.tbRadiateInternal;
        btnSpeaker = binding.btnSpeaker;
        seekBarRed = binding.seekBarRed;
        seekBarGreen = binding.seekBarGreen;
        seekBarBlue = binding.seekBarBlue;

        // The toggle has already changed its checked state when onClick runs, so a checked toggle
        // sends controlLockOn(true, 0) and an unchecked one sends false, with the same second
        // argument. A thrown exception is shown as a warning dialog.
        tbLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               try {
                   if (tbLock.isChecked())
                       VRGlobals.getCabinet().controlLockOn(true, 0);
                   else
                       VRGlobals.getCabinet().controlLockOn(false, 0);
               } catch (Exception e) {
                   ShowExceptionActivity.showWarning(myActivity, e.getMessage());
               }
            }
        });

        // Only the internal radiate toggle is wired; the external one is hidden and gets no
        // listener.
        tbRadiateExternal.setVisibility(View.GONE);
        tbRadiateInternal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Switching on clears the log first, so only traffic from this scan is listed.
                    // The TC command is always sent before the RFID AUTO command.
                    if (tbRadiateInternal.isChecked()) {
                        mMessageList.clear();
                        mMessageAdapter.notifyDataSetChanged();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The FRIDGE test ignores case but the HAZMAT3_ test does not, so
                                // "fridge" uses C107 while "hazmat3_a" falls to the bare "0"
                                // branch.
                                if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                                    VRGlobals.getReader().sendCommand("TC");
                                    VRGlobals.getReader().sendCommand("C107 RFID AUTO");
                                } else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                                    VRGlobals.getReader().sendCommand("C121 TC");
                                    VRGlobals.getReader().sendCommand("C121 RFID AUTO");
                                } else {
                                    VRGlobals.getReader().sendCommand("TC");
                                    VRGlobals.getReader().sendCommand("0 RFID AUTO");
                                }
                            }
                        }).start();
                    } else {
                        // Switching off sends only the stop command, with the same prefix that the
                        // start branch used for this app type.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                                    VRGlobals.getReader().sendCommand("C107 RFID STOP");
                                } else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                                    VRGlobals.getReader().sendCommand("C121 RFID STOP");
                                } else {
                                    VRGlobals.getReader().sendCommand("0 RFID STOP");
                                }
                            }
                        }).start();
                    }
                } catch (Exception e) {
                    // This catch covers clearing the list and starting the thread; the reader
                    // commands run on the new thread, outside this try.
                    ShowExceptionActivity.showWarning(myActivity, e.getMessage());
                }
            }
        });

        btnSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the door-close sound as the speaker test.
                VRGlobals.playSoundCloseDoor();
            }
        });

        seekBarRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The fromUser flag b is not checked, so progress set from code also sends an LED
                // level.
                Log.v(TAG, "progress changed " + i);
                lblRed.setText(String.format("Red %d", i));

                // Every progress step is queued on the LED sender, because setPwmLed is not called
                // on the UI thread here. The argument is channel then level: red is channel 1, so
                // progress 40 sends "1 40".
                mLedSender.execute(new Runnable() {
                    @Override
                    public void run() {
                        VRGlobals.getReader().setPwmLed(null, "1 " + i);
                    }
                });

            }

            // Tracking callbacks are empty; levels are sent on every progress step, not only when
            // the thumb is released.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBarGreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                Log.v(TAG, "progress changed " + i);
                // Green is channel 2, so progress 75 queues "2 75" on the same sender as red.
                lblGreen.setText(String.format("Green %d", i));

                mLedSender.execute(new Runnable() {
                    @Override
                    public void run() {
                        VRGlobals.getReader().setPwmLed(null, "2 " + i);
                    }
                });
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBarBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                Log.v(TAG, "progress changed " + i);
                // Blue is channel 3, so progress 10 queues "3 10".
                lblBlue.setText(String.format("Blue %d", i));

                mLedSender.execute(new Runnable() {
                    @Override
                    public void run() {
                        VRGlobals.getReader().setPwmLed(null, "3 " + i);
                    }
                });
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Created after the listeners are set up; the radiate toggle listener uses this adapter
        // but only runs on a click after onCreate returns.
        mMessageAdapter = new ArrayAdapter<String>(myActivity, R.layout.listview_message, mMessageList);
        mMessageListView = binding.listViewMessage;
        mMessageListView.setAdapter(mMessageAdapter);
        mMessageListView.setTextFilterEnabled(true);
        mMessageListView.setClickable(false);

    } // onCreate

    @Override
    public void onResume() {
        super.onResume();

        VRGlobals.getCabinet().setParent(myActivity);

        // An uninitialized or missing reader is initialized again; otherwise the event handlers
        // are registered again and the wait dialog is shown with a null argument.
        if (getReader() == null || !getReader().getInitialized())
            initReader();
        else {
            registerReaderEventHandlers();
            showPleaseWaitDialog(null);
        }

        // The idle timer is stopped and the two inherited flags are cleared on every resume.
        stopIdleTimer();
        instantLogout = false;
        inventorySummary = false;

        // Redraws the lock and door labels from the cabinet's current status.
        initUI();

    } // onResume

    @Override
    public void onDestroy() {
        // shutdown lets LED levels already queued finish but accepts no new tasks.
        mLedSender.shutdown();
        super.onDestroy();
    }

    @Override
    public void idleTimeoutExpire() {
        stopIdleTimer();
        if (VRGlobals.getCabinet().isCabinetClosed()) {
            myActivity.finish();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                        VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                    } else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                        VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 100 2 0 3 0");
                        VRGlobals.getReader().sendCommand("C121 SET EXTLED BUZZER1 ON");
                    } else {
                        VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                    }

                    CimHelper.postDeviceAlert(myActivity, myActivity.getResources().getString(R.string.warning_door_open),
                            CimHelper.EventType.DEVICE_ALERT_DOOR_OPEN, VRGlobals.getUserSession().getUsername(),
                            VRGlobals.getUserSession().getBatch());
                }
            }).start();

            ShowExceptionActivity.showAlarmWarning(myActivity, myActivity.getResources().getString(R.string.warning_idle_timeout));
            VRGlobals.playSoundCloseDoor();
        }
    } // idleTimeoutExpire

    @Override
    public void processReaderResponse(final ReaderResponse event) {
        // Responses are logged as their message text alone.
        Log.d(TAG, "processReaderResponse: " + event.getMessage());

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addMessage(event.getMessage());
            }
        });
    }

    @Override
    public void processReaderEvent(final ReaderEvent event) {
        Log.d(TAG, "processReaderEvent: " + event.getMessage());
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Event rows read "source,message", so an IO event shows up as "IO," followed
                    // by its message.
                    addMessage(event.getSource() + "," + event.getMessage());
                }
            });

            // The cabinet is updated on the calling thread before the redraw is posted, so initUI
            // reads the new lock and door status.
            if (event.getSource().equalsIgnoreCase("IO")) { // A change in the cabinet state
                VRGlobals.getCabinet().updateStatusFromInputs(event.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initUI();
                    }
                });
            }
        } catch (Exception e) {
            // Failures here are only logged and never shown to the operator.
            Log.e(TAG, "processReaderEvent: " + e.getMessage());
        }
    }

    @Override
    public void processTagEvent(final TagInfo event) {
        Log.d(TAG, "processTagEvent: " + event.getRawReading());

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Tag rows show the raw reading unchanged.
                addMessage(event.getRawReading());
            }
        });
    }

    /**
     * Every caller here reaches it through runOnUiThread, because it changes the adapter behind
     * the ListView. Each row gets a "yyyy-MM-dd HH:mm:ss " prefix and a trailing newline, and
     * Locale.ROOT keeps the digits in the time stamp independent of the device language.
     */
    private void addMessage(String message) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
            String now = sdf.format(new Date()) + " ";
            message = now + message + "\n";

            // Inserting at index 0 puts the newest row at the top of the list.
            mMessageAdapter.insert(message, 0);
            if (mMessageAdapter.getCount() > MAX_MESSAGES) {
                // Newest entries go on top. Once a 21st row arrives, index MAX_MESSAGES (20) is
                // the oldest row, so dropping it keeps at most 20 rows.
                mMessageAdapter.remove(mMessageAdapter.getItem(MAX_MESSAGES));
            }
            mMessageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // A failure only prints a stack trace; the row is dropped.
            e.printStackTrace();
        }
    }

    /**
     * Compares the cabinet's status strings with the localized resource strings. Any other value,
     * including null (equals returns false for it), shows the unknown text on amber.
     */
    private void initUI() {
        // The lock toggle follows the lock, so that a tap always flips it.
        tbLock.setChecked(getString(R.string.message_locked).equals(VRGlobals.getCabinet().getLockStatus()));
        // Locked is green, unlocked is red.
        if (getString(R.string.message_locked).equals(VRGlobals.getCabinet().getLockStatus())) {
            tvLock.setText(getString(R.string.message_locked));
            tvLock.setBackground(getDrawable(R.drawable.rectangle_green));
        } else if (getString(R.string.message_unlocked).equals(VRGlobals.getCabinet().getLockStatus())) {
            tvLock.setText(getString(R.string.message_unlocked));
            tvLock.setBackground(getDrawable(R.drawable.rectangle_red));
        } else {
            tvLock.setText(getString(R.string.message_unknown));
            tvLock.setBackground(getDrawable(R.drawable.rectangle_amber));
        }

        // The door follows the same pattern: closed is green, opened is red, and anything else is
        // amber.
        if (getString(R.string.message_closed).equals(VRGlobals.getCabinet().getDoorStatus())) {
            tvDoor.setText(getString(R.string.message_closed));
            tvDoor.setBackground(getDrawable(R.drawable.rectangle_green));
        } else if (getString(R.string.message_opened).equals(VRGlobals.getCabinet().getDoorStatus())) {
            tvDoor.setText(getString(R.string.message_opened));
            tvDoor.setBackground(getDrawable(R.drawable.rectangle_red));
        } else {
            tvDoor.setText(getString(R.string.message_unknown));
            tvDoor.setBackground(getDrawable(R.drawable.rectangle_amber));
        }

    } // initUI

}// HardwareDiagnosisActivity
