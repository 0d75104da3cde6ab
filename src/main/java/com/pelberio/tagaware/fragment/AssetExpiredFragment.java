/*
 * Lists the cabinet's expired assets in two TableLayouts: a header row built once by
 * initTableContent and one row per asset added by insertTableContent, each with a Details button
 * that opens a dialog. The rows are built only in onCreateView, from the cabinet held by
 * MainActivity. The delete button removes those assets from the device asset list and empties the
 * content table while the header stays. mRepeatingHandler is created on the first onResume and
 * reused after that. onPause and onDestroyView remove any pending tick.
 */
package com.pelberio.tagaware.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelberio.tagaware.MainActivity;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.data.model.Cabinet;
import com.pelberio.tagaware.data.model.DashboardViewModel;
import com.pelberio.tagaware.databinding.FragmentAssetExpiredBinding;
import com.pelberio.tagaware.shared.rest.JSONAsset;

import java.util.List;
import java.util.UUID;

/**
 * Shows expired assets as a header table plus a content table, with a one-second tick on
 * mRepeatingHandler while the screen is resumed.
 */
public class AssetExpiredFragment extends Fragment {
    private final String TAG = this.getClass().getSimpleName();
    private DashboardViewModel mDashboardViewModel;
    private FragmentAssetExpiredBinding binding;
    private MainActivity myActivity;
    private Button btnDelete;
    private TableLayout tableContentHeader;
    private TableLayout tableContent;
    private Handler mRepeatingHandler;
    /**
     * The runnable's only work is to post itself again 1000 ms later. One call to run() keeps it
     * ticking until removeCallbacks drops the pending post.
     */
    Runnable mAssetStatusChecker = new Runnable() {
        @Override
        public void run() {
            mRepeatingHandler.postDelayed(mAssetStatusChecker, 1000);
        }
    };

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentAssetExpiredBinding.inflate(inflater, container, false);
        LinearLayout root = binding.getRoot();
        // The cast expects the host to be MainActivity. myActivity supplies the cabinet, theme and
        // device metrics used by every row and dialog here.
        myActivity = (MainActivity) getActivity();

        btnDelete = binding.btnDelete;
        tableContentHeader = binding.tableContentHeader;
        tableContent = binding.tableContent;

        //for programmatically add table rows and columns
        initTableContent("Index", "Name", "Description", "Expiration Date", "Status", "Action");
        // Each expired entry is mapped back to the cabinet's asset by its serial. Rows are
        // numbered from i + 1, so three expired assets give rows 1, 2 and 3 in the list's order.
        List<JSONAsset> expiredAssets = myActivity.getCabinet().getExpiredAssets();
        for (int i = 0; i < expiredAssets.size(); i++) {
            insertTableContent(i + 1, myActivity.getCabinet().getAsset(expiredAssets.get(i).getSerial()));
        }

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drop the expired assets from the cabinet's asset list and the table
                myActivity.getCabinet().getDeviceAssetList().removeAll(myActivity.getCabinet().getExpiredAssets());
                // Only the content table is emptied. The header row sits in tableContentHeader and
                // stays. removeAll drops every device-list element equal to an element of the
                // expired list.
                tableContent.removeAllViews();
            }
        });

        mDashboardViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        mDashboardViewModel.getValue().observe(getViewLifecycleOwner(), cabinet -> {
        });
        return root;

    }

    @Override
    public void onResume(){
        super.onResume();
        if ( mRepeatingHandler == null ) {
            // Looper.myLooper() here is the looper of the thread running onResume, the main thread
            // for fragment callbacks, so the tick runs where views may be touched.
            mRepeatingHandler = new Handler(Looper.myLooper());
        }
        // startRepeatingTask calls run() directly, so the first tick happens at once and the
        // following ones every 1000 ms.
        startRepeatingTask();
    }

    @Override
    public void onPause() {
        // The tick stops while the screen is away; onResume starts it again.
        stopRepeatingTask();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        // Removing callbacks here as well covers a view torn down while a tick is still queued.
        stopRepeatingTask();
        super.onDestroyView();
    }

    //for programmatically add table rows and columns
    private void initTableContent(String colName1, String colName2, String colName3, String colName4, String colName5, String colName6){
        // Both tables are emptied first. A second call therefore redraws from scratch instead of
        // stacking a second header above old rows.
        tableContentHeader.removeAllViews();
        tableContent.removeAllViews();

        // The header reuses the asset row layout. Its checkbox and button are hidden, all six text
        // cells get the header style, and the tag "Header" sets it apart from asset rows, which
        // are tagged with the asset name.
        TableRow tableRowStub = (TableRow) getLayoutInflater().inflate(R.layout.layout_table_row_asset, null);
        tableRowStub.setBackgroundColor(getResources().getColor(R.color.VRDarkGray, myActivity.getTheme()));

        CheckBox checkBox1 = (CheckBox) tableRowStub.findViewById(R.id.checkbox1);
        checkBox1.setVisibility(View.GONE);

        TextView textView1 = (TextView) tableRowStub.findViewById(R.id.textview1);
        textView1.setText(colName1);
        textView1.setTextAppearance(R.style.VRTableLayoutText_Header);

        TextView textView2 = (TextView) tableRowStub.findViewById(R.id.textview2);
        textView2.setText(colName2);
        textView2.setTextAppearance(R.style.VRTableLayoutText_Header);

        TextView textView3 = (TextView) tableRowStub.findViewById(R.id.textview3);
        textView3.setText(colName3);
        textView3.setTextAppearance(R.style.VRTableLayoutText_Header);

        TextView textView4 = (TextView) tableRowStub.findViewById(R.id.textview4);
        textView4.setText(colName4);
        textView4.setTextAppearance(R.style.VRTableLayoutText_Header);

        TextView textView5 = (TextView) tableRowStub.findViewById(R.id.textview5);
        textView5.setText(colName5);
        textView5.setTextAppearance(R.style.VRTableLayoutText_Header);

        TextView textView6 = (TextView) tableRowStub.findViewById(R.id.textview6);
        textView6.setText(colName6);
        textView6.setTextAppearance(R.style.VRTableLayoutText_Header);

        Button button1 = (Button) tableRowStub.findViewById(R.id.button1);
        button1.setVisibility(View.GONE);

        tableRowStub.setTag("Header");

        tableContentHeader.addView(tableRowStub);
    }

    private void insertTableContent(int rowIndex, Cabinet.CabinetAsset asset){

        // rowIndex is shown as given in the first cell. The sixth text cell is hidden, so the
        // Details button fills the Action column.
        TableRow tableRowStub = (TableRow)getLayoutInflater().inflate(R.layout.layout_table_row_asset, null);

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
        // The button keeps the asset name as its tag. At click time the asset is fetched again by
        // that name, so the dialog shows the cabinet's values at that moment, not those the row
        // was drawn with.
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
                // pixels gives 1024 x 640. The size is written into the window attributes before
                // show().
                int screenWidth = (int)(VRGlobals.getDeviceMetrics(myActivity).widthPixels * 0.8);
                int screenHeight = (int)(VRGlobals.getDeviceMetrics(myActivity).heightPixels * 0.8);
                dialog.getWindow().getAttributes().width = screenWidth;
                dialog.getWindow().getAttributes().height = screenHeight;

                dialog.show();
            }
        });

        tableRowStub.setTag(asset.getName());

        tableContent.addView(tableRowStub);
    }

    void startRepeatingTask(){
        mAssetStatusChecker.run();
    }

    void stopRepeatingTask(){
        // mRepeatingHandler is null until the first onResume.
        if (mRepeatingHandler != null) {
            // Only the one pending post is removed; run() is not interrupted if it is already
            // executing on the looper.
            mRepeatingHandler.removeCallbacks(mAssetStatusChecker);
        }
    }
}
