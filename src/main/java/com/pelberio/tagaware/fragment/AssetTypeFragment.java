/*
 * Builds an asset-type table screen from two TableLayouts in its binding: one holds a single
 * header row and the other holds data rows. onCreateView inflates the binding and then calls
 * initTableContent, which empties both tables and adds the header. insertTableContent appends one
 * data row per call to the second table. Header and data rows are inflated from the same row
 * layout, and each kind shows or hides different cells of it.
 */
package com.pelberio.tagaware.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.pelberio.tagaware.MainActivity;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.databinding.FragmentAssetTypeBinding;

public class AssetTypeFragment extends Fragment {

    private final String TAG = this.getClass().getSimpleName();
    private FragmentAssetTypeBinding binding;

    /* Variable declaration */
    private MainActivity myActivity;
    /**
     * tableContentHeader receives only the row built by initTableContent; tableContent receives
     * every row from insertTableContent.
     */
    private TableLayout tableContentHeader, tableContent;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAssetTypeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // The host must be MainActivity or this cast throws; its theme is later used to resolve
        // the header background color.
        myActivity = (MainActivity) getActivity();
        tableContentHeader = binding.tableContentHeader;
        tableContent = binding.tableContent;
        // The seven labels fill textview1 to textview7 in order, so this call must come after both
        // table fields are assigned.
        initTableContent("Index","Name","Description",
                "SKU","Price","Image","Action");

        return root;
    }


    private void initTableContent(String colName1, String colName2, String colName3,
                                  String colName4, String colName5, String colName6, String colName7) {
        // Rebuilding the header also empties the data table, so rows inserted before a second call
        // are lost.
        tableContentHeader.removeAllViews();
        tableContent.removeAllViews();

        TableRow row = (TableRow)getLayoutInflater().inflate(R.layout.layout_table_row_asset_type, null);
        // Only the header row gets this background; data rows keep whatever the row layout
        // defines.
        row.setBackgroundColor(getResources().getColor(R.color.VRDarkGray, myActivity.getTheme()));
        CheckBox checkbox = (CheckBox)row.findViewById(R.id.checkbox1);
        checkbox.setVisibility(View.GONE);

        TextView text = (TextView)row.findViewById(R.id.textview1);
        text.setText(colName1);
        text.setTextColor(Color.WHITE);

        text = (TextView)row.findViewById(R.id.textview2);
        text.setText(colName2);
        text.setTextColor(Color.WHITE);

        text = (TextView)row.findViewById(R.id.textview3);
        text.setText(colName3);
        text.setTextColor(Color.WHITE);

        text = (TextView)row.findViewById(R.id.textview4);
        text.setText(colName4);
        text.setTextColor(Color.WHITE);

        text = (TextView)row.findViewById(R.id.textview5);
        text.setText(colName5);
        text.setTextColor(Color.WHITE);

        text = (TextView)row.findViewById(R.id.textview6);
        text.setText(colName6);
        text.setTextColor(Color.WHITE);

        text = (TextView)row.findViewById(R.id.textview7);
        text.setText(colName7);
        text.setTextColor(Color.WHITE);

        // The header shows text in all seven cells and hides both buttons, while data rows do the
        // reverse for the last two cells, hiding them and showing the buttons.
        Button button = (Button)row.findViewById(R.id.button1);
        button.setVisibility(View.GONE);
        button = (Button)row.findViewById(R.id.button2);
        button.setVisibility(View.GONE);

        // The "Header" tag sets this row apart from data rows, which are tagged with their name.
        row.setTag("Header");
        tableContentHeader.addView(row);
    }


    /**
     * The index goes in the first cell as its decimal text, so index 3 shows "3", and the name
     * goes in the second. The Description, SKU and Price cells are left blank. Rows are appended
     * in call order and nothing rejects a repeated name, so two rows can carry the same tag.
     */
    private void insertTableContent(int index, String name) {
        TableRow row = (TableRow)getLayoutInflater().inflate(R.layout.layout_table_row_asset_type, null);

        CheckBox checkbox = (CheckBox)row.findViewById(R.id.checkbox1);
        checkbox.setVisibility(View.GONE);

        TextView text = (TextView)row.findViewById(R.id.textview1);
        text.setText(String.valueOf(index));

        text = (TextView)row.findViewById(R.id.textview2);
        text.setText(name);

        text = (TextView)row.findViewById(R.id.textview3);
        text.setText("");

        text = (TextView)row.findViewById(R.id.textview4);
        text.setText("");

        text = (TextView)row.findViewById(R.id.textview5);
        text.setText("");

        text = (TextView)row.findViewById(R.id.textview6);
        text.setVisibility(View.GONE);
        text = (TextView)row.findViewById(R.id.textview7);
        text.setVisibility(View.GONE);

        // The two buttons only get their labels here; no click listener is attached.
        Button button = (Button)row.findViewById(R.id.button1);
        button.setText("View");
        button = (Button)row.findViewById(R.id.button2);
        button.setText("Details");

        row.setTag(name);         // Tag to identify the row
        tableContent.addView(row);
    }

}
