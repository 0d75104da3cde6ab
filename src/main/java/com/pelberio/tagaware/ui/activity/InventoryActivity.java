/*
 * Shows the cabinet's asset groups in a list that can be re-sorted, with buttons to clear the
 * cabinet, start and stop the reader's RFID scan, toggle the lock and leave. onCreate wires the
 * views and listeners. onResume binds the cabinet to this activity, checks the reader, picks the
 * button set by user role, and downloads assets on a worker thread before drawing the list. Every
 * redraw goes through setAdapterBySort, which reads the spinner's label and builds a new adapter
 * from the cabinet's asset group list. onUpdateStateMachine redraws only when the groups differ
 * from the last ones drawn, and idleTimeoutExpire either leaves or, when the cabinet is not
 * closed, raises an alarm.
 */
package com.pelberio.tagaware.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.data.CabinetAssetAdapter;
import com.pelberio.tagaware.data.model.Cabinet.AssetGroup;
import com.pelberio.tagaware.data.model.Cabinet.CabinetAsset;
import com.pelberio.tagaware.data.model.UserSession.UserRoles;
import com.pelberio.tagaware.databinding.ActivityInventoryBinding;
import com.pelberio.tagaware.shared.rest.CimHelper;
import com.pelberio.tagaware.ui.dialog.PleaseWaitDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class InventoryActivity extends VRActivity {
    /**
     * Taken from the runtime class, so a subclass would log under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();

    private ActivityInventoryBinding binding;

    /**
     * Lets the anonymous listeners and runnables below reach this activity; it is set in onCreate
     * and is null before then.
     */
    private InventoryActivity myActivity;

    private LinearLayout llActionUser;
    private LinearLayout llActionAdmin;
    private Button btnClear;
    private Button btnStart;
    private Button btnLock;
    private Button btnBack;
    private Button btnLogout;
    private Spinner spinnerSort;
    private ListView listViewAssets;

    /**
     * Holds the groups seen at the last state-machine update. It starts empty, so a first update
     * with any groups redraws, while an empty cabinet list matches it and leaves the list as
     * onResume drew it.
     */
    private List<AssetGroup> mLastAssetList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be inflated and its root set as content before any binding field is
        // read, since every view below comes from it.
        binding = ActivityInventoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        myActivity = this;

        // mToolbar, mWaitDialog and the two status labels are inherited fields that this class
        // does not declare, filled here from the binding.
        mToolbar = binding.layoutToolBar.toolbar;
        mToolbar.setTitle(R.string.title_activity_inventory);
        mToolbar.setNavigationIcon(R.drawable.toolbar_icon_inventory);
        mWaitDialog = new PleaseWaitDialog(this);

        lblDoorStatus = binding.lblDoorStatus;
        lblLockStatus = binding.lblLockStatus;
        btnClear = binding.btnClear;
        btnStart = binding.btnStart;
        btnLock = binding.btnLock;
        btnBack = binding.btnBack;
        btnLogout = binding.btnLogout;
        spinnerSort = binding.spinnerSort;
        listViewAssets = binding.listViewAssets;
        llActionUser = binding.llActionUser;
        llActionAdmin = binding.llActionAdmin;


        // Calls the cabinet's clear directly on the UI thread, unlike the reader commands below.
        btnClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VRGlobals.getCabinet().clear();
            }
        });



        // The button's own label is the toggle state: the start label sends the start commands and
        // switches the label to stop, and any other label sends the stop commands. Each click
        // starts a new thread. The command prefix depends on the app type: FRIDGE matches whole
        // and ignoring case, HAZMAT3_ matches only as a case-sensitive prefix, and anything else
        // takes the default form.
        btnStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new Thread(new Runnable() {
                    public void run() {
                        // If a command throws, the exception is printed and the label is not
                        // changed, so the next click repeats the same branch.
                        try {
                            if (btnStart.getText().toString().equalsIgnoreCase(getString(R.string.text_button_start))) {

                                if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                                    VRGlobals.getReader().sendCommand("TC");
                                    VRGlobals.getReader().sendCommand("C107 RFID AUTO");
                                }
                                else {
                                    if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                                        VRGlobals.getReader().sendCommand("C121 TC");
                                        VRGlobals.getReader().sendCommand("C121 RFID AUTO");
                                    }
                                    else {
                                        VRGlobals.getReader().sendCommand("TC");
                                        VRGlobals.getReader().sendCommand("0 RFID AUTO");
                                    }
                                }
                                // views may only be changed on the UI thread
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        btnStart.setText(getString(R.string.text_button_stop));
                                    }
                                });
                            }
                            else {
                                if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                                    VRGlobals.getReader().sendCommand("C107 RFID STOP");
                                }
                                else {
                                    if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                                        VRGlobals.getReader().sendCommand("C121 RFID STOP");
                                    }
                                    else {
                                        VRGlobals.getReader().sendCommand("0 RFID STOP");
                                    }
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        btnStart.setText(getString(R.string.text_button_start));
                                    }
                                });
                            }
                        } catch (Exception e) { e.printStackTrace(); }
                    }
                }).start();
            }
        });

        btnLock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // As with Start, the label is the state: controlLockOn gets true when the label
                // reads lock, and the label then flips. onResume resets this label from the
                // cabinet's reported lock status.
                if (btnLock.getText().toString().equals(getString(R.string.text_button_lock))) {
                    VRGlobals.getCabinet().controlLockOn(true, 0);
                    btnLock.setText(getString(R.string.text_button_unlock));
                }
                else {
                    VRGlobals.getCabinet().controlLockOn(false, 0);
                    btnLock.setText(getString(R.string.text_button_lock));
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myActivity.finish();
            }
        });

        // Logout does the same as Back here: it only finishes this activity.
        btnLogout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myActivity.finish();
            }
        });

        spinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected entry's text is matched against the labels in setAdapterBySort, so
                // spinner entries must use exactly those strings.
                setAdapterBySort(parent.getItemAtPosition(position).toString());
            }

            // Leaving this empty keeps whatever order was last drawn.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cabinet is given this activity first, before the reader check and the status reads
        // below.
        VRGlobals.getCabinet().setParent(myActivity);

        //check connection to reader
        if (getReader() == null || !getReader().getInitialized()) {
            // This branch runs when no reader exists or the reader reports it is not initialized;
            // otherwise the existing reader's handlers are registered and the wait dialog is
            // shown.
            initReader();
        }
        else {
            //show please wait dialog
            registerReaderEventHandlers();
            showPleaseWaitDialog(null);
        }

        lblDoorStatus.setText(VRGlobals.getCabinet().getDoorStatus());
        lblLockStatus.setText(VRGlobals.getCabinet().getLockStatus());
        // The lock label shows the opposite action: a status equal to the locked message, ignoring
        // case, gives the unlock label, and any other status gives lock.
        if (VRGlobals.getCabinet().getLockStatus().equalsIgnoreCase(getString(R.string.message_locked)))
            btnLock.setText(getString(R.string.text_button_unlock));
        else
            btnLock.setText(getString(R.string.text_button_lock));

        //show correct action buttons to this user
        if (VRGlobals.getUserSession().getUserRole() == UserRoles.ADMIN) {
            // Only ADMIN sees the admin actions; every other role sees the user actions.
            llActionUser.setVisibility(View.GONE);
            llActionAdmin.setVisibility(View.VISIBLE);
        }
        else {
            llActionUser.setVisibility(View.VISIBLE);
            llActionAdmin.setVisibility(View.GONE);
        }

        // Assets are downloaded off the UI thread, and the list is rebuilt on the UI thread
        // because the adapter is set on the ListView, in the sort that the spinner shows.
        new Thread(new Runnable() {
            @Override
            public void run() {
                 VRGlobals.getCabinet().downloadDeviceAssets();
                 myActivity.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         setAdapterBySort(spinnerSort.getSelectedItem().toString());
                     }
                 });
            }
        }).start();
    }

    @Override
    public void idleTimeoutExpire() {
        //stop the idle period timer
        stopIdleTimer();

        // With the cabinet closed, an admin only leaves this activity, while other roles go
        // through goToState(true). With it open, the idle timer stays stopped and a warning is
        // raised instead.
        if (VRGlobals.getCabinet().isCabinetClosed()) {
            // send user to the idle state
            if (VRGlobals.getUserSession().getUserRole() == UserRoles.ADMIN) {
                // exit this activity
                myActivity.finish();
            } else {
                goToState(true);
            }
        }
        else {
            //issue warning to user that cabinet is being left open
            new Thread(new Runnable() {
                // The reader commands and the alert post run on their own thread. FRIDGE and the
                // default type send the same LED command, while HAZMAT3_ types send theirs with
                // the C121 prefix and add the buzzer command.
                public void run() {
                    if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                        VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                    }
                    else {
                        if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                            VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 100 2 0 3 0");
                            VRGlobals.getReader().sendCommand("C121 SET EXTLED BUZZER1 ON");
                        }
                        else {
                            VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                        }
                    }

                    //post event to CIM indicating that the device is alerting user
                    CimHelper.postDeviceAlert(myActivity, myActivity.getResources().getString(R.string.warning_door_open),
                            CimHelper.EventType.DEVICE_ALERT_DOOR_OPEN, VRGlobals.getUserSession().getUsername(), VRGlobals.getUserSession().getBatch());
                }
            }).start();

            // display warning message
            ShowExceptionActivity.showAlarmWarning(myActivity, myActivity.getResources().getString(R.string.warning_idle_timeout));
            // The alarm screen and sound start on the calling thread without waiting for the
            // background commands or the alert post.
            VRGlobals.playSoundCloseDoor();
        }
    }

    @Override
    public void onUpdateStateMachine() {
        super.onUpdateStateMachine();
        Log.d(TAG, "onUpdateStateMachine: update asset list");
        // The list is rebuilt only when assetGroupListEqual reports a change, and the current
        // spinner sort is kept. The stored value is the list the cabinet returned, not a copy made
        // here.
        // The list compared is the one stored, so tags read while the list is drawn are drawn by
        // the next update.
        List<AssetGroup> currentAssetList = VRGlobals.getCabinet().getAssetGroupList();
        // For example, if one group's in-stock count drops from 4 to 3, the comparison fails, the
        // list is redrawn and the new list is remembered.
        if(!assetGroupListEqual(currentAssetList, mLastAssetList)) {
            setAdapterBySort(spinnerSort.getSelectedItem().toString());
            mLastAssetList = currentAssetList;
        }
    }

    private void setAdapter(List<AssetGroup> assetList) {
        // A new adapter is made on every redraw rather than updating the old one, and the list
        // object itself is handed to it.
        CabinetAssetAdapter adapter = new CabinetAssetAdapter(myActivity, 0, assetList);
        listViewAssets.setAdapter(adapter);
    }

    /**
     * Null or empty labels, and any label not in the switch, fall back to the cabinet's own order.
     * The match is exact and case-sensitive, so "name" would take the default branch.
     */
    private void setAdapterBySort(String sort) {
        if (sort == null || sort.isEmpty()) {
            sortByDefault();
            return;
        }

        switch (sort) {
            case "Category":
                sortByCategory();
                break;
            case "Name":
                sortByName();
                break;
            case "Count Ascending":
                sortByCount(true);
                break;
            case "Count Descending":
                sortByCount(false);
                break;
            default:
                sortByDefault();
        }
    }

    /**
     * Draws the groups in whatever order getAssetGroupList returns them, without sorting.
     */
    private void sortByDefault() {
        List<AssetGroup> assetList = VRGlobals.getCabinet().getAssetGroupList();
        setAdapter(assetList);
    }

    private void sortByCategory() {
        List<AssetGroup> assetList = VRGlobals.getCabinet().getAssetGroupList();
        // Collections.sort reorders the returned list itself, not a copy. It is stable, so groups
        // with the same category keep their earlier relative order. String.compareTo is
        // case-sensitive: "Zinc" sorts before "acid" because uppercase letters come first.
        Collections.sort(assetList, new Comparator<AssetGroup>() {
            @Override
            public int compare(AssetGroup o1, AssetGroup o2) {
                return o1.getCategory().compareTo(o2.getCategory());
            }
        });

        setAdapter(assetList);
    }

    private void sortByName() {
        List<AssetGroup> assetList = VRGlobals.getCabinet().getAssetGroupList();
        // Uses the same in-place, stable, case-sensitive ordering as sortByCategory, keyed on the
        // group name.
        Collections.sort(assetList, new Comparator<AssetGroup>() {
            @Override
            public int compare(AssetGroup o1, AssetGroup o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });

        setAdapter(assetList);
    }

    private void sortByCount(boolean ascending) {
        List<AssetGroup> assetList = VRGlobals.getCabinet().getAssetGroupList();
        // The comparators subtract counts. For counts 3 and 7, ascending gives 3 - 7 = -4, so 3
        // comes first; descending gives 7 - 3 = 4, so 7 comes first.
        if(ascending) {
            Collections.sort(assetList, new Comparator<AssetGroup>() {
                @Override
                public int compare(AssetGroup o1, AssetGroup o2) {
                    return o1.getCount() - o2.getCount();
                }
            });
        } else {
            Collections.sort(assetList, new Comparator<AssetGroup>() {
                @Override
                public int compare(AssetGroup o1, AssetGroup o2) {
                    return o2.getCount() - o1.getCount();
                }
            });
        }

        setAdapter(assetList);
    }

    /**
     * Compares position by position, so the same groups in a different order count as a change.
     * Sizes are checked first, and two empty lists are equal. Each index must match on category,
     * name, count and in-stock count, and the first mismatch returns false.
     */
    private boolean assetGroupListEqual(List<AssetGroup> a, List<AssetGroup> b) {
        if(a.size() != b.size()) {
            return false;
        }

        // Both lists come in the cabinet's order; a group counts as changed when what its row
        // shows changed.
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).getCategory().equals(b.get(i).getCategory()) || !a.get(i).getName().equals(b.get(i).getName())
                    || a.get(i).getCount() != b.get(i).getCount() || a.get(i).getCountInstock() != b.get(i).getCountInstock()) {
                return false;
            }
        }

        return true;
    }

    /**
     * True when both maps have the same size and every key in a maps, in b, to a value equal by
     * CabinetAsset.equals. A key of a that b lacks gives null from b.get, so under the usual
     * equals contract the match fails; for example, {x: A} and {y: A} are the same size but not
     * equal.
     */
    private boolean assetListEqual(HashMap<String, CabinetAsset> a, HashMap<String, CabinetAsset> b) {
        if(a.size() != b.size()) {
            return false;
        }

        return a.entrySet().stream().allMatch(e -> e.getValue().equals(b.get(e.getKey())));
    }
}
