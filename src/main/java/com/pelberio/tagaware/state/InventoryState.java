/*
 * Runs one timed RFID inventory scan each time this state is entered, and posts the result.
 * onEnter reads the scan length in seconds from preferences and starts a new user-session batch.
 * It then starts a background thread that shows a wait dialog, posts a start event, optionally
 * downloads device assets, and starts the reader. The thread sleeps for the scan length, stops the
 * reader, posts the cabinet's asset list and an end event, and dismisses the dialog. Reader
 * command prefixes are chosen by app type: FRIDGE, a HAZMAT3_ prefix, or the default. The reader
 * notification callbacks are all empty, so tag reads are not handled in this class.
 */
package com.pelberio.tagaware.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.pelberio.shared.vrreaderapi.notificationmessaging.CommandResponseEvent;
import com.pelberio.shared.vrreaderapi.notificationmessaging.DeviceStatusEvent;
import com.pelberio.shared.vrreaderapi.notificationmessaging.INotificationMessages;
import com.pelberio.shared.vrreaderapi.notificationmessaging.IOEvent;
import com.pelberio.shared.vrreaderapi.notificationmessaging.ReadTagEvent;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.shared.rest.CimHelper;
import com.pelberio.tagaware.ui.StateBase;
import com.pelberio.tagaware.ui.activity.VRActivity;
import com.pelberio.tagaware.ui.dialog.ErrorDialog;
import com.pelberio.tagaware.ui.dialog.PleaseWaitDialog;

import java.util.ArrayList;
import java.util.List;

public class InventoryState extends StateBase implements INotificationMessages {

    private static final String TAG = "InventoryState";

    private Context mContext = null;
    private VRActivity mActivity = null;

    private ErrorDialog mErrorDialog = null;

    private PleaseWaitDialog mInventoryDialog = null;

    private String mInventoryType;

    /**
     * Scan length in seconds. The 5 is used only until onEnter overwrites it from preferences.
     */
    private int mInventoryTimeout = 5;

    public InventoryState() {

    }

    @Override
    public String getName() {
        return "Inventory";
    }

    @Override
    public void onEnter(Context context, VRActivity activity) {
        try {
            mContext = context;
            mActivity = activity;

            Toast.makeText(context, "Enter InventoryState", Toast.LENGTH_SHORT).show();

            SharedPreferences settings = mContext.getSharedPreferences(mContext.getResources().getString(R.string.settings_prefs_name), Context.MODE_PRIVATE);

            // The setting is stored as a string. A non-numeric value makes parseInt throw, the
            // outer catch prints the trace, and no batch or scan thread is started.
            String inventoryTimeString = settings.getString("InventoryTime", "5");
            mInventoryTimeout = Integer.parseInt(inventoryTimeString);

            // Set before the thread starts, so the start event, asset post and end event below all
            // read the batch chosen here.
            VRGlobals.getUserSession().setNewBatch();

            // The work runs off the caller's thread because it blocks for the whole scan length;
            // onEnter returns as soon as the thread is started.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // If any step throws, the remaining steps are skipped, the trace is printed and
                    // the wait dialog is dismissed.
                    try {
                        mActivity.showPleaseWaitDialog("Please wait. Scanning inventory ...");

                        CimHelper.postEvent(mActivity, VRGlobals.getUserSession().getUsername(), CimHelper.EventType.INVENTORY_START, VRGlobals.getUserSession().getBatch());

                        /// only download the asset list when the session asks for it
                        if (VRGlobals.getUserSession().getDownloadDeviceAsset()) {
                            VRGlobals.getCabinet().downloadDeviceAssets();
                            // Clearing the flag means later entries skip the download until
                            // something sets it again.
                            VRGlobals.getUserSession().setDownloadDeviceAsset(false);
                        }

                        VRGlobals.getCabinet().clearAsset(null);

                        // FRIDGE is matched ignoring case, but the HAZMAT3_ prefix is
                        // case-sensitive. For example, "hazmat3_a" falls through to the default
                        // branch and gets the "0" commands.
                        if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                            VRGlobals.getReader().sendCommand("0 SET PWMLED 1 90 2 20 3 0");
                            VRGlobals.getReader().sendCommand("TC");
                            // The scan length goes on the end of the command as plain text, so a
                            // timeout of 5 sends "C107 RFID AUTO 5".
                            VRGlobals.getReader().sendCommand("C107 RFID AUTO " + mInventoryTimeout);
                        } else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                            VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 90 2 20 3 0");
                            VRGlobals.getReader().sendCommand("C121 TC");
                            VRGlobals.getReader().sendCommand("C121 RFID AUTO " + mInventoryTimeout);
                        } else {
                            VRGlobals.getReader().sendCommand("0 SET PWMLED 1 90 2 20 3 0");
                            VRGlobals.getReader().sendCommand("TC");
                            VRGlobals.getReader().sendCommand("0 RFID AUTO " + mInventoryTimeout);
                        }

                        // Waits as long as the reader was asked to scan; 5 gives 5000 ms. The
                        // 1000L makes the multiply run in long arithmetic.
                        Thread.sleep(mInventoryTimeout * 1000L);

                        // The stop command uses the same three-way app-type choice as the start,
                        // so each branch stops the prefix it started.
                        if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                            VRGlobals.getReader().sendCommand("C107 RFID STOP");
                        } else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                            VRGlobals.getReader().sendCommand("C121 RFID STOP");
                        } else {
                            VRGlobals.getReader().sendCommand("0 RFID STOP");
                        }

                        // The map's values are copied into a new list before posting. An empty
                        // list skips the asset post, but the end event is still sent.
                        List newAssets = new ArrayList<>(VRGlobals.getCabinet().getAssetList().values());
                        if (!newAssets.isEmpty()) {
                            CimHelper.postAssets(mActivity, newAssets, VRGlobals.getUserSession().getUsername(), VRGlobals.getUserSession().getBatch());
                        }

                        if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                            VRGlobals.getReader().sendCommand("0 SET PWMLED 1 20 2 90 3 0");
                        } else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                            VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 20 2 90 3 0");
                        } else {
                            VRGlobals.getReader().sendCommand("0 SET PWMLED 1 20 2 90 3 0");
                        }

                        CimHelper.postEvent(mActivity, VRGlobals.getUserSession().getUsername(), CimHelper.EventType.INVENTORY_END, VRGlobals.getUserSession().getBatch());

                        CimHelper.getAssetsFromJsonResponse(CimHelper.getResponseMessage());

                        mActivity.showPleaseWaitDialog(null);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // The dialog is dismissed here too, so an exception partway through never
                        // leaves it showing.
                        if (mActivity != null) {
                            mActivity.showPleaseWaitDialog(null);
                        }
                    }
                }
            };

            // No reference to the thread is kept, so nothing can join or interrupt it. Entering
            // the state again starts another thread.
            Thread readThread = new Thread(runnable);
            readThread.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * All seven notification callbacks are empty, so this state does not react to reader messages
     * itself.
     */
    @Override
    public void RawMessages(String text) { }

    @Override
    public void SystemMessages(String text) { }

    @Override
    public void CommandResponseMessage(CommandResponseEvent commandResponseEvent) { }

    @Override
    public void ReaderTagReadEvent(ReadTagEvent readTagEvent) { }

    @Override
    public void DeviceStatusMessage(DeviceStatusEvent deviceStatusEvent) { }

    @Override
    public void ReaderIOEvent(IOEvent ioEvent) { }

    @Override
    public void RawDeviceMessages(String text) { }
}
