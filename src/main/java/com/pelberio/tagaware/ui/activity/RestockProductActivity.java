/*
 * Runs a restock pass on the cabinet. When an IO event from the reader reports the cabinet closed,
 * and it is still closed one second later, a new session batch is started and RestockProductTask
 * runs with the session's username and batch. The task posts inventory start and restock events,
 * downloads the device assets when the session flag asks for it, clears the cabinet's assets, has
 * the reader read tags for inventoryTime milliseconds, then posts the assets found and an end
 * event. On success the screen sets the session's download and run-inventory flags and finishes;
 * on failure it shows the error as a warning. onResume and idleTimeoutExpire handle the lock and a
 * door left open, and reader commands and server calls in the alarm path go out on a worker
 * thread.
 */
package com.pelberio.tagaware.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.pelberio.shared.tools.UIHelper;
import com.pelberio.shared.vrreaderapi.entity.ReaderEvent;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.databinding.ActivityRestockProductBinding;
import com.pelberio.tagaware.shared.rest.CimHelper;
import com.pelberio.tagaware.ui.dialog.PleaseWaitDialog;

import java.util.ArrayList;
import java.util.List;

public class RestockProductActivity extends VRActivity {
    private final String TAG = this.getClass().getSimpleName();
    private ActivityRestockProductBinding binding;

    /**
     * Holds this activity for the anonymous listeners, handlers and the inner task, whose own this
     * is not the activity; it is set in onCreate before any listener exists.
     */
    private RestockProductActivity myActivity;

    // UI Views
    private Button btnAdd;
    private Button btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityRestockProductBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        myActivity = this;

        mToolbar = binding.layoutToolBar.toolbar;
        mToolbar.setTitle(R.string.title_activity_restock_product);
        mToolbar.setNavigationIcon(R.drawable.toolbar_icon_restock_product);
        mWaitDialog = new PleaseWaitDialog(this);

        btnAdd = binding.btnAdd;
        btnBack = binding.btnBack;

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Add button only shows a toast. The screen closes through Back, through a
                // closed cabinet at idle timeout, or through a successful restock.
                UIHelper.toastMessage(myActivity, "Add product");
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myActivity.finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Makes this screen the cabinet's parent each time it comes to the front.
        VRGlobals.getCabinet().setParent(myActivity);

        // An absent or uninitialized reader is set up again; otherwise only the event handlers are
        // registered again, and the wait dialog is called with null text.
        if (getReader() == null || !getReader().getInitialized()) {
            initReader();
        } else {
            registerReaderEventHandlers();
            showPleaseWaitDialog(null);
        }

        // The door status is compared, ignoring case, with the localized message_closed text. If
        // the door reads closed, controlLockOn is called with false at once. After mIdleTimeout ms
        // on this thread's looper it is called with true, but only if the door still reads closed;
        // a door opened in the meantime skips that call.
        if (VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_closed))) {
            VRGlobals.getCabinet().controlLockOn(false, 0);

            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_closed)))
                        VRGlobals.getCabinet().controlLockOn(true, 0);
                }
            }, mIdleTimeout);
        }

        instantLogout = false;
    }

    @Override
    public void idleTimeoutExpire() {
        // The idle timer is stopped before either branch runs, and a closed cabinet simply ends
        // the screen.
        stopIdleTimer();

        if (VRGlobals.getCabinet().isCabinetClosed()) {
            myActivity.finish();
        } else {
            // With the door open, the reader commands and the door-open alert go out on a new
            // thread, off the UI thread. HAZMAT3_ apps address C121 and also send BUZZER1 ON,
            // which the Mute button of the alarm warning below can turn off.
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

            // showAlarmWarning checks the current looper itself, so it works whichever thread this
            // timeout callback arrives on.
            ShowExceptionActivity.showAlarmWarning(myActivity, myActivity.getResources().getString(R.string.warning_idle_timeout));
            VRGlobals.playSoundCloseDoor();
        }
    }

    @Override
    public void processReaderEvent(final ReaderEvent readerEvent) {
        super.processReaderEvent(readerEvent);

        // Only events whose source is IO (case ignored) are acted on, and only while the cabinet
        // reports closed.
        if (readerEvent.getSource().equalsIgnoreCase("IO")) {
            if (VRGlobals.getCabinet().isCabinetClosed()) {
                // The one-second delay and the second isCabinetClosed check skip a door that
                // reopens within that second. Each close that passes both checks starts a new
                // batch and a new task.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (VRGlobals.getCabinet().isCabinetClosed()) {
                            // Force asset download, each time the cabinet is closed after door is open
                            VRGlobals.getUserSession().setDownloadDeviceAsset(true);
                            VRGlobals.getUserSession().setNewBatch();

                            String[] parameters = { VRGlobals.getUserSession().getUsername(), VRGlobals.getUserSession().getBatch() };
                            new RestockProductTask().execute(parameters);
                        }
                    }
                }, 1000);
            }
        }
    }

    /**
     * Background task that runs a restock inventory scan and posts the found assets.
     */
    public class RestockProductTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * The task copies the username and batch from params in doInBackground. mErrorMessage
         * stays empty unless a step fails, and it is the text onPostExecute shows.
         */
        private String mUsername = "";
        private String mSessionBatch = "";
        private String mErrorMessage = "";

        @Override
        protected void onPreExecute() {
            myActivity.showPleaseWaitDialog("Restock products ...");
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // bSuccessful becomes true only at the very end, so an exception or an early return
            // leaves the result false.
            boolean bSuccessful = false;
            try {
                this.mUsername = params[0];
                boolean bPostSuccessful = true;
                this.mSessionBatch = params[1];

                // A zero or negative inventoryTime stops the task before any event is posted or
                // any reader command is sent.
                if (inventoryTime <= 0) {
                    this.mErrorMessage = "Inventory scanning is disabled.";
                    return false;
                }

                CimHelper.postEvent(myActivity, this.mUsername, CimHelper.EventType.INVENTORY_START, this.mSessionBatch);
                CimHelper.postEvent(myActivity, this.mUsername, CimHelper.EventType.INVENTORY_RESTOCK, this.mSessionBatch);

                // Force device asset download?
                if (VRGlobals.getUserSession().getDownloadDeviceAsset()) {
                    VRGlobals.getCabinet().downloadDeviceAssets();
                    VRGlobals.getUserSession().setDownloadDeviceAsset(false);
                }

                // clearAsset runs before the reader is started, and getAssetList is read only
                // after the scan has stopped.
                VRGlobals.getCabinet().clearAsset(null);

                // The RFID AUTO seconds come from inventoryTime by integer division: 5000 ms gives
                // 5, 2500 ms gives 2 and 999 ms gives 0. The command prefix is C107 for FRIDGE,
                // C121 for any HAZMAT3_ type and 0 otherwise.
                if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                    VRGlobals.getReader().sendCommand("0 SET PWMLED 1 90 2 20 3 0");

                    // Tag control
                    VRGlobals.getReader().sendCommand("TC");

                    // Start automatic reading for the inventory time (in seconds)
                    VRGlobals.getReader().sendCommand("C107 RFID AUTO " + (inventoryTime / 1000));
                } else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                    VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 90 2 20 3 0");

                    // Tag control
                    VRGlobals.getReader().sendCommand("C121 TC");

                    // Start automatic reading for the inventory time (in seconds)
                    VRGlobals.getReader().sendCommand("C121 RFID AUTO " + (inventoryTime / 1000));
                } else {
                    VRGlobals.getReader().sendCommand("0 SET PWMLED 1 90 2 20 3 0");

                    // Tag control
                    VRGlobals.getReader().sendCommand("TC");

                    // Start automatic reading for the inventory time (in seconds)
                    VRGlobals.getReader().sendCommand("0 RFID AUTO " + (inventoryTime / 1000));
                }

                // The task waits the full inventoryTime in milliseconds, not the rounded seconds
                // sent to the reader, before it stops the reader.
                Thread.sleep(inventoryTime);

                // Disable reader
                if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                    VRGlobals.getReader().sendCommand("C107 RFID STOP");
                    VRGlobals.getReader().sendCommand("0 SET PWMLED 1 0 2 0 3 0");
                } else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                    VRGlobals.getReader().sendCommand("C121 RFID STOP");
                    VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 0 2 0 3 0");
                } else {
                    VRGlobals.getReader().sendCommand("0 RFID STOP");
                    VRGlobals.getReader().sendCommand("0 SET PWMLED 1 0 2 0 3 0");
                }

                VRGlobals.getUserSession().setRunInventory(false);

                // An empty list posts nothing and keeps bPostSuccessful true. Otherwise any
                // non-empty message from postAssets marks the post as failed, but the end event
                // below is still posted.
                List listAsset = new ArrayList<>(VRGlobals.getCabinet().getAssetList().values());
                if (listAsset.size() > 0) {
                    this.mErrorMessage = CimHelper.postAssets(myActivity, listAsset, this.mUsername, this.mSessionBatch);

                    if (this.mErrorMessage != null && !this.mErrorMessage.isEmpty()) {
                        bPostSuccessful = false;
                    }
                }

                CimHelper.postEvent(myActivity, mUsername, CimHelper.EventType.INVENTORY_END, this.mSessionBatch);

                // Parse the assets returned in the last server response
                CimHelper.getAssetsFromJsonResponse(CimHelper.getResponseMessage());

                // This line is reached only without an exception, so the result depends on the
                // asset post alone.
                bSuccessful = bPostSuccessful;
            } catch (Exception e) {
                // On any exception the reader commands after the failing step are not sent, and
                // the result stays false.
                e.printStackTrace();
                // An exception without a message is named by its type, so that the warning is
                // never blank.
                this.mErrorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
            }

            return bSuccessful;
        }

        @Override
        protected void onPostExecute(final Boolean bResult) {
            super.onPostExecute(bResult);

            // The wait dialog opened in onPreExecute is called again with null text before the
            // result is acted on.
            myActivity.showPleaseWaitDialog(null);

            // On success the session flags are set to true and the screen closes. On failure the
            // screen stays open and mErrorMessage is shown with an OK button.
            if (bResult) {
                VRGlobals.getUserSession().setDownloadDeviceAsset(true);
                VRGlobals.getUserSession().setRunInventory(true);
                myActivity.finish();
            } else {
                ShowExceptionActivity.showWarning(myActivity, this.mErrorMessage);
            }
        }
    }
}
