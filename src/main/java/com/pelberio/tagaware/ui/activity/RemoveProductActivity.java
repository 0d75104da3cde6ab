/*
 * Drives a product-removal session on a cabinet: on resume it prepares the reader and the lock,
 * and once the door is reported closed it runs a timed RFID scan and posts the cabinet's asset
 * list to the server. Reader events with source "IO" arm a one-second door check; if the cabinet
 * is still closed when it fires, the session gets a new batch and RemoveProductTask runs in the
 * background. The task sends start, remove and end events around the scan and, on success, closes
 * the activity. An idle timeout with the door open raises an alarm instead of closing.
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
import com.pelberio.tagaware.databinding.ActivityRemoveProductBinding;
import com.pelberio.tagaware.shared.rest.CimHelper;
import com.pelberio.tagaware.ui.dialog.PleaseWaitDialog;

import java.util.ArrayList;
import java.util.List;

public class RemoveProductActivity extends VRActivity {
    private final String TAG = getClass().getSimpleName();

    private ActivityRemoveProductBinding binding;
    private RemoveProductActivity myActivity;
    private Button btnDelete;
    private Button btnBack;

    /**
     * Door status timer
     */
    private Handler mDoorStatusHandler  = new Handler();
    private Handler mLockStatusHandler  = new Handler();
    /**
     * Built on the first onResume and reused afterwards, so removeCallbacks in the timer methods
     * matches the runnable that was posted.
     */
    protected Runnable mDoorStatusRun   = null;
    protected Runnable mLockStatusRun = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRemoveProductBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        myActivity = this;

        mToolbar = binding.layoutToolBar.toolbar;
        mToolbar.setTitle(R.string.title_activity_remove_product);
        mToolbar.setNavigationIcon(R.drawable.toolbar_icon_remove_product);
        mWaitDialog = new PleaseWaitDialog(this);

        btnDelete = binding.btnDelete;
        btnBack = binding.btnBack;

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.toastMessage(myActivity, "Delete product");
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
        VRGlobals.getCabinet().setParent(myActivity);

        // A reader already initialized only needs this activity's event handlers; otherwise
        // initReader sets it up.
        if (this.getReader() != null && this.getReader().getInitialized()) {
            registerReaderEventHandlers();
            showPleaseWaitDialog(null);
        } else {
            initReader();
        }

        // The door state is compared as text, ignoring case, against the localized closed message.
        if (VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_closed))) {
            // Calls controlLockOn with false at once, then after mLockTimeout milliseconds calls
            // it with true only if the door still reads closed; if the door is open by then, the
            // delayed call does nothing.
            VRGlobals.getCabinet().controlLockOn(false, 0);

            Handler lockHandler = new Handler(Looper.myLooper());
            lockHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_closed))) {
                        VRGlobals.getCabinet().controlLockOn(true, 0);
                    }
                }
            }, mLockTimeout);
        }

        // Create the door status check, run once the cabinet is closed
        if (mDoorStatusRun == null) {
            // Re-checks the cabinet when it fires, since the door may have opened during the
            // delay. The batch is read right after setNewBatch, so the task gets the new batch
            // with the current username.
            mDoorStatusRun = new Runnable() {
                @Override
                public void run() {
                    if (VRGlobals.getCabinet().isCabinetClosed()) {
                        VRGlobals.getUserSession().setDownloadDeviceAsset(true);
                        VRGlobals.getUserSession().setNewBatch();
                        String username = VRGlobals.getUserSession().getUsername();
                        String batch = VRGlobals.getUserSession().getBatch();
                        RemoveProductTask task = new RemoveProductTask();
                        task.execute(new String[]{username, batch});
                    }
                }
            };
        }

        instantLogout = false;
    }

    @Override
    public void onDestroy() {
        // Removes a pending door check so it cannot start a removal task after the activity is
        // destroyed.
        stopDoorStatusTimer();
        super.onDestroy();
    }

    /**
     * A closed cabinet simply ends the screen. With the door open, reader commands and the device
     * alert go to a worker thread, while the alarm warning and door sound start on the calling
     * thread. "FRIDGE" is matched ignoring case and "HAZMAT3_" as a case-sensitive prefix; any
     * other type gets the same command as "FRIDGE".
     */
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
                            CimHelper.EventType.DEVICE_ALERT_DOOR_OPEN, VRGlobals.getUserSession().getUsername(), VRGlobals.getUserSession().getBatch());
                }
            }).start();

            ShowExceptionActivity.showAlarmWarning(myActivity, myActivity.getResources().getString(R.string.warning_idle_timeout));

            VRGlobals.playSoundCloseDoor();
        }
    }

    @Override
    public void processReaderEvent(ReaderEvent event) {
        super.processReaderEvent(event);
        // Only "IO" events while the cabinet reports closed arm the check; the check itself runs a
        // second later.
        if (event.getSource().equalsIgnoreCase("IO")) {
            if (VRGlobals.getCabinet().isCabinetClosed()) {
                startDoorStatusTimer();
            }
        }
    }

    /*************************************************************************
     * Door Status Timer
     ************************************************************************/
    private void startDoorStatusTimer() {
        try {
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

    /*************************************************************************
     * Class for inventory asset
     *************************************************************************/
    public class RemoveProductTask extends AsyncTask<String, Integer, Boolean> {
        private String mUsername = "";
        private String mSessionBatch = "";
        private String mErrorMessage = "";

        @Override
        protected Boolean doInBackground(String... params) {
            boolean result = false;

            try {
                // result stays true only if no exception occurs and the asset post returns no
                // error text.
                result = true;
                mUsername = params[0];
                mSessionBatch = params[1];

                // A zero or negative inventoryTime stops before any event is posted or command
                // sent.
                if (inventoryTime <= 0) {
                    mErrorMessage = "Inventory scanning is disabled.";
                    return false;
                }

                CimHelper.postEvent(myActivity, mUsername, CimHelper.EventType.INVENTORY_START, mSessionBatch);
                CimHelper.postEvent(myActivity, mUsername, CimHelper.EventType.INVENTORY_REMOVE, mSessionBatch);

                // The device assets are downloaded only when the session flag asks for it, and the
                // flag is then cleared; the door check sets it just before starting the task.
                if (VRGlobals.getUserSession().getDownloadDeviceAsset()) {
                    VRGlobals.getCabinet().downloadDeviceAssets();
                    VRGlobals.getUserSession().setDownloadDeviceAsset(false);
                }

                // Cleared before the scan, so the list read after the sleep holds no entries from
                // before it.
                VRGlobals.getCabinet().clearAsset(null);

                if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                    VRGlobals.getReader().sendCommand("0 SET PWMLED 1 90 2 20 3 0");
                    VRGlobals.getReader().sendCommand("TC");
                    // inventoryTime is in milliseconds and the reader gets whole seconds by
                    // integer division: 5000 ms gives "AUTO 5" and 2500 ms gives "AUTO 2".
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

                Thread.sleep(inventoryTime);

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

                // Copies the asset map's values into a list; an empty list skips the post and
                // leaves result unchanged.
                List assetList = new ArrayList<>(VRGlobals.getCabinet().getAssetList().values());
                if (assetList.size() > 0) {
                    mErrorMessage = CimHelper.postAssets(myActivity, assetList, mUsername, mSessionBatch);
                    if (mErrorMessage != null && !mErrorMessage.isEmpty()) {
                        result = false;
                    }
                }

                CimHelper.postEvent(myActivity, mUsername, CimHelper.EventType.INVENTORY_END, mSessionBatch);
                CimHelper.getAssetsFromJsonResponse(CimHelper.getResponseMessage());
            } catch (Exception ex) {
                result = false;
                ex.printStackTrace();
                mErrorMessage = ex.getMessage();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            myActivity.showPleaseWaitDialog(null);

            // On success both session flags cleared by doInBackground are set back to true and the
            // screen closes; on failure it stays open and mErrorMessage is shown as a warning.
            if (result) {
                VRGlobals.getUserSession().setDownloadDeviceAsset(true);
                VRGlobals.getUserSession().setRunInventory(true);
                myActivity.finish();
            } else {
                ShowExceptionActivity.showWarning(myActivity, mErrorMessage);
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground starts.
            myActivity.showPleaseWaitDialog("Remove products ...");
        }
    }
}
