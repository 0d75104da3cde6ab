/*
 * Shows the cabinet's current assets in a table and keeps it redrawn, drives the RFID reader and
 * the lock, and displays door and lock status. A one-second poll on mRepeatingHandler compares the
 * cabinet's current asset map with mLastAssetList. When they differ, it redraws the table through
 * setAdapterBySort using the spinner's sort choice, and picking a sort in the spinner redraws at
 * once. The Start/Stop and Lock buttons use their own label text as their state. LiveData from
 * DashboardViewModel updates the door label, the lock label and the lock button text.
 */
package com.pelberio.tagaware.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelberio.tagaware.MainActivity;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.data.CabinetAssetAdapter;
import com.pelberio.tagaware.data.model.Cabinet;
import com.pelberio.tagaware.data.model.DashboardViewModel;
import com.pelberio.tagaware.data.model.UserSession;
import com.pelberio.tagaware.databinding.FragmentAssetBinding;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AssetFragment extends Fragment {

    private final String TAG = this.getClass().getSimpleName();
    private DashboardViewModel mDashboardViewModel;

    // UI elements
    private FragmentAssetBinding binding;
    private MainActivity myActivity;
    private SearchView searchViewAssets;
    private Button btnClear,btnStart,btnRestock,btnFilter,btnLock;
    private TextView lblDoorStatus,lblLockStatus;
    private Spinner spinnerSort;
    private ListView listViewAssets;

    private TableLayout tableContentHeader;
    private TableLayout tableContent;
    private LinearLayout llFilter;

    private Handler mRepeatingHandler;

    private boolean mSortHidden = true;
    /**
     * Tracks whether the search view and filter layout are shown. It starts true to match the
     * hideFilter() call at the end of onCreateView.
     */
    private boolean mFilterHidden = true;

    /**
     * Starts empty, so the first poll redraws only if the cabinet already has assets. Two assets
     * give sizes 2 against 0, which are unequal, so the table is drawn. An empty cabinet gives 0
     * against 0, so nothing is drawn.
     */
    private HashMap<String, Cabinet.CabinetAsset> mLastAssetList = new HashMap<>();

    Runnable mAssetStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                // Only change the list when the active items change
                // (the list compared is the one kept, so tags read while the table is drawn are
                // drawn by the next poll)
                HashMap<String, Cabinet.CabinetAsset> currentAssetList = myActivity.getCabinet().getCurrentAssetList();
                if (!assetListEqual(currentAssetList, mLastAssetList)) {

                    // The spinner selection is read on every change, so a redraw from the poll
                    // keeps the order the user picked.
                    String sortBy = spinnerSort.getSelectedItem().toString();
                    setAdapterBySort(sortBy);
                    mLastAssetList = currentAssetList;
                }
            } catch (Exception e) {
                // Any failure, such as no spinner selection, is only logged. The finally block
                // still reposts, so one bad tick does not end the poll.
                Log.e(TAG,e.toString());
            } finally {
                // Posting from finally is what makes the poll repeat; startRepeatingTask only
                // makes the first call.
                mRepeatingHandler.postDelayed(mAssetStatusChecker, 1000);
            }
        }
    };

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentAssetBinding
                .inflate(inflater, container, false);
        LinearLayout root = binding.getRoot();

        myActivity = (MainActivity) getActivity();

        btnClear = binding.btnClear;
        btnStart = binding.btnStart;
        btnLock = binding.btnLock;
        btnRestock = binding.btnRestock;

        tableContentHeader = binding.tableContentHeader;
        tableContent = binding.tableContent;

        spinnerSort = binding.spinnerSort;
        searchViewAssets = binding.searchViewAssets;
        llFilter = binding.llFilter; // The layout that holds the filter items
        listViewAssets = binding.listViewAssets;
        btnFilter = binding.btnFilter;

        binding.lblLocation.setText(VRGlobals.getLocation());

        lblDoorStatus = binding.lblDoorStatus;
        lblLockStatus = binding.lblLockStatus;

        initTableContent("Index", "Name", "Description", "Expiration Date", "Status", "Action");

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myActivity.getCabinet().clear();
                tableContent.removeAllViews();

                if (!myActivity.getCabinet().getStockAssetList().isEmpty()) {
                    // The loop walks a copy of the stock map's entries. Since the table was just
                    // emptied, each row number is one more than the count VRGlobals reports for
                    // tableContent, which numbers rows upward as they are added.
                    for (Map.Entry<String, Cabinet.CabinetAsset> entry : (new ArrayList<>(myActivity.getCabinet().getStockAssetList().entrySet()))) {
                        insertTableContent(VRGlobals.getTableRowCount(tableContent) + 1, entry.getValue());
                    }
                }
            }
        });


        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reader commands run on a new thread. The button's current label decides whether
                // this tap starts or stops, and label changes are posted back to the button so
                // they run on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (btnStart.getText().toString().equalsIgnoreCase(getString(R.string.text_button_start))) {
                                // The app type picks the commands. It first checks for "FRIDGE"
                                // ignoring case, then for a case-sensitive "HAZMAT3_" prefix, and
                                // otherwise uses the default pair. Start sends one command to
                                // VRGlobals.getReader() and one to myActivity.getReader(); stop
                                // sends a single command to myActivity's reader.
                                if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                                    VRGlobals.getReader().sendCommand("TC");
                                    myActivity.getReader().sendCommand("C107 RFID AUTO");
                                }else if(VRGlobals.getAppType().startsWith("HAZMAT3_")){
                                    VRGlobals.getReader().sendCommand("C121 TC");
                                    myActivity.getReader().sendCommand("C121 RFID AUTO");
                                }else {
                                    VRGlobals.getReader().sendCommand("TC");
                                    myActivity.getReader().sendCommand("0 RFID AUTO");
                                }
                                // Views may only be changed on the UI thread
                                String stopText = getString(R.string.text_button_stop);
                                btnStart.post(() -> btnStart.setText(stopText));
                            } else {
                                if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                                    myActivity.getReader().sendCommand("C107 RFID STOP");
                                } else if(VRGlobals.getAppType().startsWith("HAZMAT3_")){
                                    myActivity.getReader().sendCommand("C121 RFID STOP");
                                } else {
                                    myActivity.getReader().sendCommand("0 RFID STOP");
                                }
                                String startText = getString(R.string.text_button_start);
                                btnStart.post(() -> btnStart.setText(startText));
                            }
                        } catch (Exception e){
                            // If sending throws, the label is not changed, so the next tap tries
                            // the same action again.
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });

        btnLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A lock label locks the cabinet and switches the label to unlock; any other label
                // unlocks and switches it back. The observer below also rewrites this label from
                // the cabinet's lock status, so the latest LiveData value wins.
                if(btnLock.getText().toString().equals(getString(R.string.text_button_lock)))
                {
                    myActivity.getCabinet().controlLockOn(true, 0);
                    btnLock.setText(getString(R.string.text_button_unlock));
                }
                else {
                    myActivity.getCabinet().controlLockOn(false, 0);
                    btnLock.setText(getString(R.string.text_button_lock));
                }
            }
        });

        mDashboardViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        mDashboardViewModel.getValue().observe(getViewLifecycleOwner(), cabinet -> {

            lblDoorStatus.setText(cabinet.getDoorStatus());
            lblLockStatus.setText(cabinet.getLockStatus());

            // Only an empty asset list clears the table here. Other changes reach the table
            // through the poll.
            if (cabinet.getAssetList().size() == 0) {
                tableContent.removeAllViews();
            }

            // The lock status is compared with the message_locked string ignoring case. Any other
            // status, including an unknown one, shows the lock label.
            if (cabinet.getLockStatus().equalsIgnoreCase(getString(R.string.message_locked))) {
                btnLock.setText(getString(R.string.text_button_unlock));
            } else {
                btnLock.setText(getString(R.string.text_button_lock));
            }

        });

        // Set method to sort depending on spinner selection.
        spinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The item text goes straight to setAdapterBySort, so spinner entries must match
                // its case labels exactly or they fall back to the default order.
                String selectedItem = adapterView.getItemAtPosition(position).toString();
                setAdapterBySort(selectedItem);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Do nothing
            }
        });

        if (VRGlobals.getUserSession().getUserRole() != UserSession.UserRoles.ADMIN) {
            // Every role except ADMIN loses the restock button; no click handler is attached to it
            // here.
            btnRestock.setVisibility(View.GONE);
        }

        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterTapped(view);
            }
        });
        hideFilter();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRepeatingHandler == null) {
            // The handler is bound to the looper of the thread running onResume, the main thread,
            // so the poll may touch views. It is created once and reused on later resumes.
            mRepeatingHandler = new Handler(Looper.myLooper());
        }
        // run() is called directly, so the first compare happens at once and then every 1000 ms.
        startRepeatingTask();
    }

    @Override
    public void onPause() {
        // The poll stops while the screen is away; onResume starts it again.
        stopRepeatingTask();
        super.onPause();
    }

    //for programmatically add table rows and columns
    private void initTableContent(String col1, String col2, String col3, String col4, String col5, String col6) {
        // Both tables are emptied first, so a second call redraws rather than adding another
        // header.
        tableContentHeader.removeAllViews();
        tableContent.removeAllViews();

        // The header reuses the asset row layout with the checkbox and button hidden. The tag
        // "Header" distinguishes it from asset rows, which are tagged with the asset name.
        TableRow tableRowStub = (TableRow) getLayoutInflater().inflate(R.layout.layout_table_row_asset, null);
        tableRowStub.setBackgroundColor(getResources().getColor(R.color.VRDarkGray, myActivity.getTheme()));

        CheckBox checkBox1 = (CheckBox) tableRowStub.findViewById(R.id.checkbox1);
        checkBox1.setVisibility(View.GONE);

        TextView textView1 = (TextView) tableRowStub.findViewById(R.id.textview1);
        textView1.setText(col1);
        textView1.setTextAppearance(R.style.VRTableLayoutText_Header);

        TextView textView2 = (TextView) tableRowStub.findViewById(R.id.textview2);
        textView2.setText(col2);
        textView2.setTextAppearance(R.style.VRTableLayoutText_Header);

        TextView textView3 = (TextView) tableRowStub.findViewById(R.id.textview3);
        textView3.setText(col3);
        textView3.setTextAppearance(R.style.VRTableLayoutText_Header);

        TextView textView4 = (TextView) tableRowStub.findViewById(R.id.textview4);
        textView4.setText(col4);
        textView4.setTextAppearance(R.style.VRTableLayoutText_Header);

        TextView textView5 = (TextView) tableRowStub.findViewById(R.id.textview5);
        textView5.setText(col5);
        textView5.setTextAppearance(R.style.VRTableLayoutText_Header);

        TextView textView6 = (TextView) tableRowStub.findViewById(R.id.textview6);
        textView6.setText(col6);
        textView6.setTextAppearance(R.style.VRTableLayoutText_Header);

        Button button1 = (Button) tableRowStub.findViewById(R.id.button1);
        button1.setVisibility(View.GONE);

        tableRowStub.setTag("Header");

        tableContentHeader.addView(tableRowStub);
    }

    private void insertTableContent(int rowIndex, Cabinet.CabinetAsset asset) {

        TableRow tableRowStub = (TableRow) getLayoutInflater().inflate(R.layout.layout_table_row_asset, null);

        CheckBox checkBox1 = (CheckBox) tableRowStub.findViewById(R.id.checkbox1);
        checkBox1.setVisibility(View.GONE);

        TextView textView1 = (TextView) tableRowStub.findViewById(R.id.textview1);
        textView1.setText(String.valueOf(rowIndex));

        TextView textView2 = (TextView) tableRowStub.findViewById(R.id.textview2);
        textView2.setText(asset.getName());

        TextView textView3 = (TextView) tableRowStub.findViewById(R.id.textview3);
        textView3.setText(asset.getDescription());

        TextView textView4 = (TextView) tableRowStub.findViewById(R.id.textview4);
        textView4.setText(asset.getExpirationDate());

        TextView textView5 = (TextView) tableRowStub.findViewById(R.id.textview5);
        textView5.setText(asset.getStatus());

        TextView textView6 = (TextView) tableRowStub.findViewById(R.id.textview6);
        textView6.setVisibility(View.GONE);

        Button button1 = (Button) tableRowStub.findViewById(R.id.button1);
        button1.setText("Details");
        // The asset name is stored on the button and looked up again on click, so the dialog shows
        // the cabinet's values at that moment.
        button1.setTag(asset.getName());
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Cabinet.CabinetAsset targetAsset = myActivity.getCabinet().getAsset(view.getTag().toString());

                Dialog dialog = new Dialog(view.getContext());

                dialog.setContentView(R.layout.layout_asset_display_detail);
                dialog.setTitle("Asset Details");

                TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
                lblTitle.setText("Asset Details");

                TextView label1 = (TextView) dialog.findViewById(R.id.label1);
                label1.setText("Reference ID");
                TextView textview1 = dialog.findViewById(R.id.textview1);
                textview1.setText(new UUID(0, 0).toString());

                TextView label2 = (TextView) dialog.findViewById(R.id.label2);
                label2.setText("Name");
                TextView textview2 = (TextView) dialog.findViewById(R.id.textview2);
                textview2.setText(targetAsset.getName());

                TextView label3 = (TextView) dialog.findViewById(R.id.label3);
                label3.setText("Description");
                TextView textview3 = dialog.findViewById(R.id.textview3);
                textview3.setText(targetAsset.getDescription());

                TextView label4 = (TextView) dialog.findViewById(R.id.label4);
                label4.setText("Client");
                TextView textview4 = (TextView) dialog.findViewById(R.id.textview4);
                textview4.setText("");

                TextView label5 = (TextView) dialog.findViewById(R.id.label5);
                label5.setText("Expiration Date");
                TextView textview5 = (TextView) dialog.findViewById(R.id.textview5);
                textview5.setText(targetAsset.getExpirationDate());

                TextView label6 = (TextView) dialog.findViewById(R.id.label6);
                label6.setText("Status");
                TextView textview6 = (TextView) dialog.findViewById(R.id.textview6);
                textview6.setText(targetAsset.getStatus());


                // The dialog is 80% of the device metrics in each direction, truncated: 1280 x 800
                // pixels gives 1024 x 640. The size is set on the window attributes before show().
                int screenWidth = (int) (VRGlobals.getDeviceMetrics(myActivity).widthPixels * 0.8);
                int screenHeight = (int) (VRGlobals.getDeviceMetrics(myActivity).heightPixels * 0.8);
                dialog.getWindow().getAttributes().width = screenWidth;
                dialog.getWindow().getAttributes().height = screenHeight;

                dialog.show();
            }
        });

        // Row colour follows the status, ignoring case: CHECK_IN is green, CHECK_OUT is brown, and
        // any other status keeps the layout's own background.
        if (asset.getStatus().equalsIgnoreCase("CHECK_IN")) {
            tableRowStub.setBackgroundColor(getResources().getColor(R.color.Green, myActivity.getTheme()));
        } else if (asset.getStatus().equalsIgnoreCase("CHECK_OUT")) {
            tableRowStub.setBackgroundColor(getResources().getColor(R.color.Brown, myActivity.getTheme()));
        }

        tableRowStub.setTag(asset.getName());
        tableContent.addView(tableRowStub);
    }

    void startRepeatingTask() {
        mAssetStatusChecker.run();
    }

    void stopRepeatingTask() {
        // mRepeatingHandler is null until the first onResume.
        if (mRepeatingHandler != null) {
            mRepeatingHandler.removeCallbacks(mAssetStatusChecker);
        }
    }

    @Override
    public void onDestroyView() {
        binding = null;
        stopRepeatingTask();
        super.onDestroyView();
    }

    public void showFilterTapped(View view) {
        // Each tap flips mFilterHidden and shows or hides the search view and filter layout
        // together, keeping the flag and the views in step.
        if (mFilterHidden) {
            mFilterHidden = false;
            showFilter();
        } else {
            mFilterHidden = true;
            hideFilter();
        }
    }

    private void showFilter() {
        searchViewAssets.setVisibility(View.VISIBLE);
        llFilter.setVisibility(View.VISIBLE);
    }

    private void hideFilter() {
        searchViewAssets.setVisibility(View.GONE);
        llFilter.setVisibility(View.GONE);
    }

    private void setAdapterBySort(String popupMenuSortBy) {
        // A null or empty label picks the default order. The switch is case-sensitive, so "name"
        // or any other unknown label also ends in sortByDefault.
        if (popupMenuSortBy == null || popupMenuSortBy.isEmpty()){
            sortByDefault();
        }
        else {
            switch (popupMenuSortBy) {
                case "Expiration Date":
                    sortByExpirationDate();
                    break;
                case "Name":
                    sortByName();
                    break;
                case "Status":
                    sortByStatus();
                    break;
                default:
                    sortByDefault();
                    break;
            }
        }
    }

    private void sortByDefault() {
        // Default order is the value iteration order of the map returned by getCurrentAssetList,
        // which a HashMap does not define.
        showAssets(new ArrayList<>(myActivity.getCabinet().getCurrentAssetList().values()));
    }

    private void sortByExpirationDate() {
        // Each sort works on a new list of the map's values, so sorting never touches the
        // cabinet's map.
        List<Cabinet.CabinetAsset> assets = new ArrayList<>(myActivity.getCabinet().getCurrentAssetList().values());
        // Null expiration dates come first and the rest follow their natural order. List.sort is
        // stable, so equal dates keep their relative map order.
        assets.sort(Comparator.comparing(Cabinet.CabinetAsset::getExpirationDate, Comparator.nullsFirst(Comparator.naturalOrder())));
        showAssets(assets);
    }

    private void sortByName() {
        List<Cabinet.CabinetAsset> assets = new ArrayList<>(myActivity.getCabinet().getCurrentAssetList().values());
        // List.sort is stable, so assets with equal names keep their relative map order.
        assets.sort(Comparator.comparing(Cabinet.CabinetAsset::getName));
        showAssets(assets);
    }

    private void sortByStatus() {
        List<Cabinet.CabinetAsset> assets = new ArrayList<>(myActivity.getCabinet().getCurrentAssetList().values());
        // Equal statuses keep their relative map order, since List.sort is stable.
        assets.sort(Comparator.comparing(Cabinet.CabinetAsset::getStatus));
        showAssets(assets);
    }

    // the table rows, numbered from 1 in the given order
    private void showAssets(List<Cabinet.CabinetAsset> assets) {
        // Each call is a full redraw: every old row is removed and each asset is inflated again,
        // numbered from 1 in the list's order.
        tableContent.removeAllViews();
        for (int i = 0; i < assets.size(); i++) {
            insertTableContent(i + 1, assets.get(i));
        }
    }

    private void setAdapter(List<Cabinet.AssetGroup> assetList) {
        CabinetAssetAdapter adapter = new CabinetAssetAdapter(myActivity, 0, assetList);
        listViewAssets.setAdapter(adapter);
    }

    /**
     * The sizes are checked first, then every key of list1 must map in list2 to an equal value. A
     * key missing from list2 makes get() return null, which fails the match. For example, {A:x,
     * B:y} against {A:x, C:y} has sizes 2 and 2, but B is missing, so the result is false. Equal
     * sizes plus every key found means both maps have the same key set.
     */
    private boolean assetListEqual(HashMap<String, Cabinet.CabinetAsset> list1, HashMap<String, Cabinet.CabinetAsset> list2) {

        // Check for same size.
        if (list1.size() != list2.size())
            return false;

        // Check each element.
        return list1.entrySet().stream()
                .allMatch(e -> e.getValue().equals(list2.get(e.getKey())));
    }

}
