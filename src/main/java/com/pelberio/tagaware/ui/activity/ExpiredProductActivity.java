/*
 * Lists the cabinet's expired assets and, once the door is closed again, runs an inventory scan
 * and reports the result. onResume binds the shared cabinet to this activity, prepares the reader,
 * toggles the lock for a closed door and rebuilds the asset table. Reader IO events while the
 * cabinet is closed start a 1-second timer whose runnable opens a new batch and launches
 * RemoveProductTask. That task posts inventory events, runs a timed RFID scan, sends the asset
 * list and, on success, leaves through goToState(true), as the back button does.
 */
package com.pelberio.tagaware.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelberio.shared.tools.UIHelper;
import com.pelberio.shared.vrreaderapi.entity.ReaderEvent;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.databinding.ActivityExpiredProductBinding;
import com.pelberio.tagaware.shared.rest.CimHelper;
import com.pelberio.tagaware.shared.rest.JSONAsset;
import com.pelberio.tagaware.ui.dialog.PleaseWaitDialog;

import java.util.ArrayList;
import java.util.List;

public class ExpiredProductActivity extends VRActivity {
    private final String TAG = this.getClass().getSimpleName();
    private ExpiredProductActivity myActivity;
    private ActivityExpiredProductBinding binding;
    private TableLayout tableAsset;
    private Button btnDelete;
    private Button btnBack;
    protected Runnable mDoorStatusRun = null;
    protected Runnable mLockStatusRun = null;
    /**
     * The no-argument constructor runs at construction, so this handler is bound to the main
     * thread's looper; the door-status runnable therefore runs on the UI thread and can start the
     * AsyncTask there.
     */
    private Handler mDoorStatusHandler = new Handler();
    private Handler mLockStatusHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding
        binding = ActivityExpiredProductBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Set the global context from main view here
        myActivity = this;

        mToolbar = binding.layoutToolBar.toolbar;
        mToolbar.setTitle(R.string.title_activity_expired_product);
        mToolbar.setNavigationIcon(R.drawable.toolbar_icon_remove_product);

        // Inventory progress dialog
        mWaitDialog = new PleaseWaitDialog(this);

        // Find your control instances
        btnDelete = binding.btnDelete;
        btnBack = binding.btnBack;
        tableAsset = binding.tableAsset;

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.toastMessage(myActivity, "Delete product");
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves through goToState(true), the same call the task makes after a successful
                // run.
                myActivity.goToState(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        VRGlobals.getCabinet().setParent(myActivity);

        // If the reader is missing or not initialized, initReader is called. Otherwise the
        // handlers are registered again and showPleaseWaitDialog(null) is called, the same null
        // call the task uses to stop the progress dialog.
        if(getReader() == null || !getReader().getInitialized()) {
            initReader();
        } else {
            registerReaderEventHandlers();
            showPleaseWaitDialog(null);
        }

        // Compares the door status text with the localized closed message, ignoring case. On a
        // match it calls controlLockOn(false, 0) now, and a check after mIdleTimeout ms calls
        // controlLockOn(true, 0) only if the door still reads closed.
        if(VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_closed))) {
            VRGlobals.getCabinet().controlLockOn(false, 0);

            // Re-lock after the idle timeout if the door is still closed
            Handler lockHandler = new Handler(Looper.myLooper());
            lockHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_closed))) {
                        VRGlobals.getCabinet().controlLockOn(true, 0);
                    }
                }
            }, mIdleTimeout);
        }

        // Built only once per activity instance, so removeCallbacks in the timer methods always
        // refers to the same runnable after the first resume.
        if(mDoorStatusRun == null) {
            mDoorStatusRun = new Runnable() {
                @Override
                public void run() {
                    // Checks again when it runs, one second after the IO event, so a door reopened
                    // within that second starts no task.
                    if(VRGlobals.getCabinet().isCabinetClosed()) {
                        VRGlobals.getUserSession().setDownloadDeviceAsset(true);
                        // setNewBatch runs before getBatch below, so the task and every event it
                        // posts use the new batch.
                        VRGlobals.getUserSession().setNewBatch();

                        String[] param = new String[2];
                        param[0] = VRGlobals.getUserSession().getUsername();
                        param[1] = VRGlobals.getUserSession().getBatch();
                        (new RemoveProductTask()).execute(param);
                    }
                }
            };
        }

        // Show the expired assets
        List<JSONAsset> expiredAssets = VRGlobals.getCabinet().getExpiredAssets();
        // Both branches clear the table, so a null or empty list leaves it empty, and a full list
        // replaces the rows from the previous resume instead of adding to them.
        if (expiredAssets != null && !expiredAssets.isEmpty()) {
            tableAsset.removeAllViews();
            for (JSONAsset asset : expiredAssets) {
                updateTableAsset(tableAsset, asset);
            }
        } else {
            tableAsset.removeAllViews();
        }

        // Reset the cancel flag
        instantLogout = false;
    }

    @Override
    public void onDestroy() {
        // Removes any pending door-status run so no task is launched from this activity after it
        // is destroyed.
        stopDoorStatusTimer();

        super.onDestroy();
    }

    @Override
    public void idleTimeoutExpire() {
        stopIdleTimer();

        if (VRGlobals.getCabinet().isCabinetClosed()) {
            goToState(true);
        } else {
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    // Set the alert LED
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
            })).start();

            // Show the idle timeout warning
            ShowExceptionActivity.showAlarmWarning(myActivity, myActivity.getResources().getString(R.string.warning_idle_timeout));

            // Use the close door sound as a warning
            VRGlobals.playSoundCloseDoor();
        }
    }

    @Override
    public void processReaderEvent(ReaderEvent event) {
        super.processReaderEvent(event);

        // Start the timer to run inventory when the door is closed
        if(event.getSource().equalsIgnoreCase("IO")) {
            // Within IO events, only a cabinet that reads closed starts the timer; every event
            // first gets the base handling from super.
            if(VRGlobals.getCabinet().isCabinetClosed()) {
                startDoorStatusTimer();
            }
        }
    }

    private void startDoorStatusTimer() {
        try {
            // Removing before posting restarts the 1000 ms delay on each call, so IO events at 0
            // ms and 600 ms give one run at 1600 ms, not two.
            mDoorStatusHandler.removeCallbacks(mDoorStatusRun);
            mDoorStatusHandler.postDelayed(mDoorStatusRun, 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void stopDoorStatusTimer() {
        try {
            mDoorStatusHandler.removeCallbacks(mDoorStatusRun);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateTableAsset(TableLayout table, JSONAsset data) {
        // Inflated with a null parent, so the layout parameters on the row's XML root are not
        // applied before addView.
        final TableRow rowView = (TableRow) getLayoutInflater().inflate(R.layout.layout_one_row_three_textview, null);
        rowView.setClickable(false);

        // Capture our View elements
        CheckBox checkbox = rowView.findViewById(R.id.checkbox1);
        TextView serialView = rowView.findViewById(R.id.textview1);
        TextView statusView = rowView.findViewById(R.id.textview2);
        TextView expireView = rowView.findViewById(R.id.textview3);
        checkbox.setVisibility(View.GONE);
        serialView.setText(String.valueOf(data.getSerial()));
        // Shows the enum constant name of the asset status and the expiration date text as stored
        // on the asset.
        statusView.setText(data.asset_status.name());
        expireView.setText(data.expiration_date);

        table.addView(rowView);
    }

    /**
     * Runs one inventory scan for a closed cabinet. It is executed with two strings, username then
     * batch, and returns true only when every step completes and the asset post, if one is made,
     * reports no error.
     */
    public class RemoveProductTask extends AsyncTask<String, Integer, Boolean> {
        private String mUsername = "";
        private String mSessionBatch = "";
        private String mErrorMessage = "";

        @Override
        protected void onPreExecute() {
            myActivity.showPleaseWaitDialog("Remove expired products ...");
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean ret = false;

            try {
                // With fewer than two params this throws, and the catch below turns that into a
                // false result carrying the exception message.
                mUsername = params[0];
                mSessionBatch = params[1];

                // inventoryTime is used below as a sleep in milliseconds and, divided by 1000, as
                // the seconds in the RFID AUTO command; zero or less returns false before any
                // event is posted.
                if (inventoryTime <= 0) {
                    mErrorMessage = "Inventory scanning is disabled.";
                    return ret;
                }

                // POST "Inventory Event" START event
                CimHelper.postEvent(myActivity, mUsername, CimHelper.EventType.INVENTORY_START,
                        mSessionBatch);

                // POST "Inventory Event" REMOVE event
                CimHelper.postEvent(myActivity, mUsername, CimHelper.EventType.INVENTORY_REMOVE,
                        mSessionBatch);

                // The door-status runnable sets this flag before launching the task, so a task
                // started from there downloads device assets first and then clears the flag.
                if (VRGlobals.getUserSession().getDownloadDeviceAsset()) {
                    VRGlobals.getCabinet().downloadDeviceAssets();

                    // Update flag
                    VRGlobals.getUserSession().setDownloadDeviceAsset(false);
                }

                VRGlobals.getCabinet().clearAsset(null);
                if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                    VRGlobals.getReader().sendCommand("0 SET PWMLED 1 90 2 20 3 0");
                    VRGlobals.getReader().sendCommand("TC");
                    // Integer division truncates: an inventoryTime of 2500 sends 2, while the
                    // sleep below still waits 2500 ms.
                    VRGlobals.getReader().sendCommand("C107 RFID AUTO " + inventoryTime / 1000);
                } else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                    VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 90 2 20 3 0");
                    VRGlobals.getReader().sendCommand("C121 TC");
                    VRGlobals.getReader().sendCommand("C121 RFID AUTO " + inventoryTime / 1000);
                } else {
                    VRGlobals.getReader().sendCommand("0 SET PWMLED 1 90 2 20 3 0");
                    VRGlobals.getReader().sendCommand("TC");
                    VRGlobals.getReader().sendCommand("0 RFID AUTO " + inventoryTime / 1000);
                }

                // Wait for the inventory scan to finish
                Thread.sleep(inventoryTime);

                // Each stop branch matches the start branch for the same app type; FRIDGE stops
                // with the C107 prefix it started with.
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

                // Cleared after the scan and set back to true in onPostExecute only when the task
                // succeeds.
                VRGlobals.getUserSession().setRunInventory(false);

                boolean isSuccess = true;
                // Copies the asset map's values into a new list; when the list is empty nothing is
                // posted and isSuccess stays true.
                List assetList = new ArrayList<>(VRGlobals.getCabinet().getAssetList().values());
                if (!assetList.isEmpty()) {
                    // Send assetList to CIM
                    mErrorMessage = CimHelper.postAssets(myActivity, assetList, mUsername,
                            mSessionBatch);
                    // A null or empty message from postAssets counts as success; any other text is
                    // kept as the error to show.
                    isSuccess = (mErrorMessage == null || mErrorMessage.isEmpty());
                }

                // POST "Inventory Event" END event
                CimHelper.postEvent(myActivity, mUsername, CimHelper.EventType.INVENTORY_END,
                        mSessionBatch);

                // Update assetList from CIM response message
                CimHelper.getAssetsFromJsonResponse(CimHelper.getResponseMessage());

                ret = isSuccess;
            } catch (Exception ex) {
                ex.printStackTrace();
                mErrorMessage = ex.getMessage();
                ret = false;
            }

            return ret;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // Stop the progress dialog
            myActivity.showPleaseWaitDialog(null);

            // On success, runInventory goes back to true and the screen leaves through
            // goToState(true). On failure, the stored message, which may be null after an
            // exception, goes to ShowExceptionActivity.showWarning, and goToState is not called.
            if (result) {
                VRGlobals.getUserSession().setRunInventory(true);

                myActivity.goToState(true);
            } else {
                // Show error if not success
                ShowExceptionActivity.showWarning(myActivity, mErrorMessage);
            }
        }
    }
}
