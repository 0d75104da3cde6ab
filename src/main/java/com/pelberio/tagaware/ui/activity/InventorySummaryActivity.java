/*
 * Runs an RFID inventory of the cabinet once the door is closed, shows the result as a table and
 * posts the checked-in items when the user logs out. On each resume with the door closed,
 * ScanProductTask drives the reader for inventoryTime milliseconds, posts the found assets and
 * start/end events through CimHelper, then rebuilds the table from the JSON response. Each table
 * row is tagged with its serial, and myAssets maps that serial back to its JSONAsset, so the row
 * spinners and getAssetRows both go through that map. The Logout button starts PostProductTask
 * with the checked-in rows and then leaves the screen. An idle timeout with the door still open
 * turns into reader LED commands, a door-open alert and an alarm warning.
 */
package com.pelberio.tagaware.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.data.model.Cabinet;
import com.pelberio.tagaware.data.model.UserSession;
import com.pelberio.tagaware.databinding.ActivityInventorySummaryBinding;
import com.pelberio.tagaware.shared.rest.CimHelper;
import com.pelberio.tagaware.shared.rest.JSONAsset;
import com.pelberio.tagaware.ui.dialog.PleaseWaitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class InventorySummaryActivity extends VRActivity {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Holds this activity so the anonymous listeners and the inner task classes can call its
     * methods without qualified this.
     */
    private InventorySummaryActivity myActivity;
    /**
     * Keyed by serial, the same value stored as each row's tag; it is cleared and refilled
     * together with the table on every successful scan, and the spinner listeners write
     * fill_status into these objects.
     */
    private HashMap<String, JSONAsset> myAssets = new HashMap<>();

    private ActivityInventorySummaryBinding binding;
    private Button btnLogout;
    private TableLayout tableAsset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityInventorySummaryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        myActivity = this;
        mToolbar = binding.layoutToolBar.toolbar;
        mToolbar.setTitle(R.string.title_activity_inventory_summary);
        mToolbar.setNavigationIcon(R.drawable.app);
        mWaitDialog = new PleaseWaitDialog(this);
        btnLogout = binding.btnLogout;
        tableAsset = binding.tableAsset;

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get the current rows of checked in items
                List<JSONAsset> list = getAssetRows();
                // An empty list means no row is CHECKED_IN, or getAssetRows hit an exception and
                // cleared it, so there is nothing to post and the screen is left at once.
                if (list.isEmpty()) {
                    // when all items checked out, just go back to ....
                    if (VRGlobals.getUserSession().getUserRole() == UserSession.UserRoles.ADMIN) {
                        myActivity.finish();
                    } else {
                        myActivity.goToState(true);
                    }
                } else {
                    // disable Logout button to avoid repeat submission
                    btnLogout.setEnabled(false);
                    // A fresh batch groups this posting; the array order (username, batch) must
                    // match params[0] and params[1] in PostProductTask.doInBackground.
                    VRGlobals.getUserSession().setNewBatch();
                    String[] params = { VRGlobals.getUserSession().getUsername(), VRGlobals.getUserSession().getBatch() };
                    new PostProductTask().execute(params);
                }
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();

        // Re-pointed on every resume so the cabinet reports back to this activity instance.
        VRGlobals.getCabinet().setParent(myActivity);
        // set the idle timeout to 30 seconds
        mIdleTimeout = 30*1000;
        // Stopping first restarts the countdown with the 30 second value instead of leaving an
        // older timer running.
        stopIdleTimer();
        startIdleTimer();

        // When the reader is already initialized only its event handlers are re-registered; the
        // wait dialog is called with null, the same call the tasks make when they finish.
        if (getReader() != null && getReader().getInitialized()) {
            registerReaderEventHandlers();
            showPleaseWaitDialog(null);
        } else {
            // Do anything with data you need to before the Reader initializes and
            // NEVER re-init or overwrite your data here.
            initReader();
        }

        // The scan only runs with the door closed; clearing the download flag first makes
        // ScanProductTask skip downloadDeviceAssets on this pass.
        if(VRGlobals.getCabinet().isCabinetClosed()){
            btnLogout.setEnabled(false);
            VRGlobals.getUserSession().setDownloadDeviceAsset(false);
            VRGlobals.getUserSession().setNewBatch();
            String[] params = { VRGlobals.getUserSession().getUsername(), VRGlobals.getUserSession().getBatch() };
            new ScanProductTask().execute(params);
        } else {
            // With the door open no scan starts and the table keeps whatever it last showed.
            ShowExceptionActivity.showWarning(myActivity, "Please Close and Lock the Door");
        }
    }

    @Override
    public void idleTimeoutExpire() {
        Log.v(TAG, "idleTimeoutExpire");
        stopIdleTimer();
        // With the door closed the timeout simply leaves the screen; otherwise the door-open
        // handling below runs.
        if (VRGlobals.getCabinet().isCabinetClosed()) {
            goToState(true);
        } else {
            // Reader commands and the alert post run on a separate thread so they stay off the UI
            // thread, while the warning and sound are triggered right away.
            Thread thrd = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The command prefix follows the app type: "FRIDGE" and other types use "0",
                    // types starting with "HAZMAT3_" use "C121" and also switch on the buzzer.
                    if(VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")){
                        VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                    } else {
                        if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                            VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 100 2 0 3 0");
                            VRGlobals.getReader().sendCommand("C121 SET EXTLED BUZZER1 ON");
                        } else {
                            VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                        }
                    }

                    // create a "Warning - Door Open" event
                    CimHelper.postDeviceAlert(myActivity, myActivity.getResources().getString(R.string.warning_door_open), CimHelper.EventType.DEVICE_ALERT_DOOR_OPEN, VRGlobals.getUserSession().getUsername(), VRGlobals.getUserSession().getBatch());
                }
            });
            thrd.start();
            ShowExceptionActivity.showAlarmWarning(myActivity, myActivity.getResources().getString(R.string.warning_idle_timeout));

            VRGlobals.playSoundCloseDoor();
        }
    }

    /**
     * Builds one row per asset from layout_table_row_asset2 and appends it to the table; the
     * serial set as the row tag is the link back to myAssets.
     */
    private void updateTableAsset(Activity activity, TableLayout table, JSONAsset data) {
        TableRow row = (TableRow)activity.getLayoutInflater().inflate(R.layout.layout_table_row_asset2, null);
        row.setClickable(false);

        // select check box is hidden for summary
        CheckBox checkbox = (CheckBox) row.findViewById(R.id.checkbox1);
        checkbox.setVisibility(View.GONE);

        TextView textview1 = (TextView) row.findViewById(R.id.textview1);
        textview1.setText(String.valueOf(data.getName()));

        TextView textview2 = (TextView) row.findViewById(R.id.textview2);
        textview2.setText(String.valueOf(data.getSerial()));

        TextView textview3 = (TextView) row.findViewById(R.id.textview3);
        // A null asset_status shows as an empty cell rather than throwing on name().
        textview3.setText((data.asset_status == null) ? "" : data.asset_status.name());

        // select the fill status with the Spinner
        Spinner sp1 = (Spinner) row.findViewById(R.id.spinner1);
        // The listener only changes an asset that is already in myAssets under this serial; the
        // scan loop puts each asset into the map right after building its row.
        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String status = sp1.getItemAtPosition(position).toString();
                Log.d(TAG, "Select the asset status: " + status);
                // Matching ignores case and falls back to NONE, so "Half Full" gives HALF_FULL
                // while any other entry text gives NONE.
                JSONAsset.AssetFillStatus fillStatus = JSONAsset.AssetFillStatus.NONE;
                if(status.equalsIgnoreCase("EMPTY")) {
                    fillStatus = JSONAsset.AssetFillStatus.EMPTY;
                } else if(status.equalsIgnoreCase("HALF FULL")) {
                    fillStatus = JSONAsset.AssetFillStatus.HALF_FULL;
                } else if(status.equalsIgnoreCase("DAMAGED")) {
                    fillStatus = JSONAsset.AssetFillStatus.DAMAGED;
                }
                if(myAssets.containsKey(data.getSerial())) {
                    JSONAsset jsonAsset = myAssets.get(data.getSerial());
                    jsonAsset.fill_status = fillStatus;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // INVISIBLE keeps the spinner's space in the row; only CHECKED_IN assets can get a fill
        // status, the same ones getAssetRows returns for posting.
        if(data.asset_status != JSONAsset.AssetStatus.CHECKED_IN) {
            sp1.setVisibility(View.INVISIBLE);  // hide the Spinner
        }

        row.setTag(data.getSerial());
        table.addView(row);
    }

    /**
     * Goes through runOnUiThread so the tasks and other callers can toggle the Logout button from
     * any thread.
     */
    private void enableButtons(final boolean flag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnLogout.setEnabled(flag);
            }
        });
    }

    /**
     * Walks the table rows in display order, looks each tag up in myAssets and keeps only
     * CHECKED_IN assets. It runs from the Logout click on the UI thread and again from
     * PostProductTask.doInBackground on a worker thread.
     */
    private List<JSONAsset> getAssetRows() {
        List<JSONAsset> list = new ArrayList<JSONAsset>();
        try {
            if(tableAsset!= null && tableAsset.getChildCount()>0){
                // loop through the rows and do some processing
                for (int i = 0; i < tableAsset.getChildCount(); i++) {
                    View view = tableAsset.getChildAt(i);
                    // Exact class comparison skips any child that is not a plain TableRow.
                    if (view.getClass() == TableRow.class) {
                        String serial = (String)view.getTag();
                        JSONAsset myAsset = myAssets.get(serial);
                        if (myAsset != null) {
                            if (myAsset.asset_status == JSONAsset.AssetStatus.CHECKED_IN) {
                                list.add(myAsset);
                            }
                        }
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            // Any failure yields an empty list, which both callers treat as nothing to post.
            list.clear();
        }
        return list;
    }

    /**
     * Runs one timed RFID scan and posts its result; its constructor values stay in place until
     * doInBackground fills them from params.
     */
    public class ScanProductTask extends AsyncTask<String, Integer,  Boolean> {
        private String mUsername;
        private String mSessionBatch;
        private String mErrorMessage;
        private List<JSONAsset> mAssets;

        public ScanProductTask() {
            mUsername = "";
            mSessionBatch = "";
            mErrorMessage = "";
            mAssets = new ArrayList<JSONAsset>();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            String errorMessage = "";
            boolean flag = false;
            try {
                mUsername = params[0];
                mSessionBatch = params[1];
                // A non-positive inventoryTime skips the reader and CIM entirely and ends in a
                // warning with this message.
                if(inventoryTime <= 0) {
                    errorMessage = "Inventory scanning is disabled.";
                    flag = false;
                } else {
                    // create a "Opening Inventory" event
                    CimHelper.postEvent(myActivity, mUsername, CimHelper.EventType.INVENTORY_START, mSessionBatch);

                    if(VRGlobals.getUserSession().getDownloadDeviceAsset()) {
                        VRGlobals.getCabinet().downloadDeviceAssets();
                        // The flag is cleared after the first download, so later scans in the same
                        // session reuse the cabinet's device assets.
                        VRGlobals.getUserSession().setDownloadDeviceAsset(false);   // download once only
                    }
                    VRGlobals.getCabinet().clearAsset(null);
                    if(VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")){
                        VRGlobals.getReader().sendCommand("0 SET PWMLED 1 90 2 20 3 0");
                        VRGlobals.getReader().sendCommand("TC");
                        // The reader takes whole seconds, so the millisecond value is divided with
                        // integer division: inventoryTime 5500 sends "RFID AUTO 5" while the
                        // thread below sleeps the full 5500 ms.
                        VRGlobals.getReader().sendCommand("C107 RFID AUTO " + inventoryTime/1000);
                    } else {
                        if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                            VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 90 2 20 3 0");
                            VRGlobals.getReader().sendCommand("C121 TC");
                            VRGlobals.getReader().sendCommand("C121 RFID AUTO " + inventoryTime/1000);
                        } else {
                            VRGlobals.getReader().sendCommand("0 SET PWMLED 1 90 2 20 3 0");
                            VRGlobals.getReader().sendCommand("TC");
                            VRGlobals.getReader().sendCommand("0 RFID AUTO " + inventoryTime/1000);
                        }
                    }
                    // Blocks this worker thread for the scan window; the stop and LED commands
                    // must follow it so the reader stops only after the window ends.
                    Thread.sleep(inventoryTime);
                    if(VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")){
                        VRGlobals.getReader().sendCommand("C107 RFID STOP");
                        VRGlobals.getReader().sendCommand("0 SET PWMLED 1 0 2 0 3 0");
                    } else {
                        if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                            VRGlobals.getReader().sendCommand("C121 RFID STOP");
                            VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 0 2 0 3 0");
                        } else {
                            VRGlobals.getReader().sendCommand("0 RFID STOP");
                            VRGlobals.getReader().sendCommand("0 SET PWMLED 1 0 2 0 3 0");
                        }
                    }

                    VRGlobals.getUserSession().setRunInventory(false);
                    List<Cabinet.CabinetAsset> assets = new ArrayList<Cabinet.CabinetAsset>(VRGlobals.getCabinet().getAssetList().values());
                    flag = true;
                    // With no assets found nothing is posted and flag stays true; otherwise a null
                    // or empty error message from postAssets counts as success.
                    if (assets.size() > 0) {
                        errorMessage = CimHelper.postAssets(myActivity, assets, mUsername, mSessionBatch);
                        flag = errorMessage == null || errorMessage.isEmpty();
                    }
                    // create a "Inventory Closed" event
                    CimHelper.postEvent(myActivity, mUsername, CimHelper.EventType.INVENTORY_END, mSessionBatch);

                    // get the response from CIM
                    mAssets = CimHelper.getAssetsFromJsonResponse(CimHelper.getResponseMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The exception's message becomes the warning text shown in onPostExecute.
                errorMessage = e.getMessage();
                flag = false;
            }
            mErrorMessage = errorMessage;
            return flag;
        }

        /**
         * This runs on the UI thread, so the runOnUiThread calls below run their code immediately.
         */
        protected void onPostExecute(final Boolean flag) {
            super.onPostExecute(flag);
            myActivity.showPleaseWaitDialog(null);
            myActivity.enableButtons(true);
            if(flag) {
                myActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        // No assets in the response means there is nothing to review, so an admin
                        // returns to the previous screen and other users go to goToState(true).
                        if(mAssets == null || mAssets.isEmpty()) {
                            // since there is no items, we can just close this page
                            if (VRGlobals.getUserSession().getUserRole() == UserSession.UserRoles.ADMIN) {
                                myActivity.finish();
                            } else {
                                myActivity.goToState(true);
                            }
                            return;
                        }
                        // Table and map are rebuilt together so every row tag has a matching entry
                        // in myAssets.
                        tableAsset.removeAllViews();
                        myAssets.clear();
                        // count the assets reported in the wrong cabinet
                        int wrong_cabinet_count = 0;
                        for (JSONAsset asset : mAssets) {
                            updateTableAsset(myActivity, tableAsset, asset);
                            if(asset.asset_status == JSONAsset.AssetStatus.ALERT_WRONG_DEVICE) {
                                wrong_cabinet_count++;
                            }
                            myAssets.put(asset.getSerial(), asset);
                        }
                        // let admin know assets in the wrong cabinet
                        if(wrong_cabinet_count>0) {
                            // Prompt a dialog to allow confirmation
                            AlertDialog alertDialog = new AlertDialog.Builder(myActivity).create();
                            alertDialog.setTitle("Asset In Wrong Cabinet");
                            alertDialog.setMessage(String.format(Locale.US, "Find %d assets in the wrong cabinet.\nDo you want to take them out?", wrong_cabinet_count));
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();       // close it
                                    VRGlobals.getCabinet().controlLockOn(false, 0);  // open the door
                                }
                            });
                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();       // close it
                                }
                            });
                            alertDialog.show();
                        }
                    }
                });
            } else {
                myActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        ShowExceptionActivity.showWarning(myActivity, mErrorMessage);
                    }
                });
            }
        }

        @Override
        protected void onPreExecute() {
            // Shows the wait dialog and disables Logout before the worker thread starts, so Logout
            // cannot post while a scan is running.
            myActivity.showPleaseWaitDialog("Please wait. Scanning inventory ...");
            myActivity.enableButtons(false);
        }
    }

    /**
     * Posts the checked-in rows, with their chosen fill statuses, under the username and batch
     * passed in params.
     */
    public class PostProductTask extends AsyncTask<String, Integer,  Boolean> {
        private String mUsername;
        private String mSessionBatch;
        private String mErrorMessage;

        public PostProductTask() {
            mUsername = "";
            mSessionBatch = "";
            mErrorMessage = "";
        }

        @Override
        protected Boolean doInBackground(String... params) {
            String errorMessage = "";
            boolean flag = false;
            try {
                mUsername = params[0];
                mSessionBatch = params[1];
                // Reads the table from the worker thread, so the rows it sees are the ones present
                // at that moment.
                List<JSONAsset> assets = myActivity.getAssetRows();
                // Nothing to post counts as success, which still leaves the screen in
                // onPostExecute.
                if (assets.isEmpty()) {
                    flag = true;
                } else {
                    errorMessage = CimHelper.postAssetsByStatus(myActivity, assets, mUsername, mSessionBatch);
                    // A null or empty error message from postAssetsByStatus means the post
                    // succeeded.
                    flag = errorMessage == null || errorMessage.isEmpty();
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMessage = e.getMessage();
                flag = false;
            }
            mErrorMessage = errorMessage;
            return flag;
        }

        /**
         * Logout is re-enabled in every case, so after a failure the warning is shown and the user
         * can press it again to retry.
         */
        protected void onPostExecute(final Boolean flag) {
            super.onPostExecute(flag);
            myActivity.showPleaseWaitDialog(null);
            myActivity.enableButtons(true);
            if(flag) {
                myActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        // after process, just go back to ....
                        if (VRGlobals.getUserSession().getUserRole() == UserSession.UserRoles.ADMIN) {
                            myActivity.finish();
                        } else {
                            myActivity.goToState(true);
                        }
                    }
                });
            } else {
                myActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        ShowExceptionActivity.showWarning(myActivity, mErrorMessage);
                    }
                });
            }
        }

        @Override
        protected void onPreExecute() {
            // Disables Logout as well, on top of the disable done by the click handler.
            myActivity.showPleaseWaitDialog("Please wait. Posting assets data ...");
            myActivity.enableButtons(false);
        }
    }
}
