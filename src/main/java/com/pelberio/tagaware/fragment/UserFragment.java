/*
 * Shows a user table. onCreateView inflates the layout through view binding, keeps its header and
 * body tables, and fills a header row with seven column titles. initTableContent empties both
 * tables and then adds one styled header row. insertTableContent appends a body row with an index
 * and a name. Both methods rely on the table fields that onCreateView assigns, so they must run
 * after it. Every row comes from layout_table_row_user, which has a checkbox, seven text views and
 * two buttons, and each method hides the parts it does not use with GONE.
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

import androidx.fragment.app.Fragment;

import com.pelberio.tagaware.MainActivity;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.databinding.FragmentUserBinding;

public class UserFragment extends Fragment {

    // region - Private Constants -
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Holds the inflated layout. Its two tables are copied into the fields below.
     */
    private FragmentUserBinding binding;

    private MainActivity myActivity;
    private TableLayout tableContentHeader;
    private TableLayout tableContent;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentUserBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // Cast to MainActivity and kept so that initTableContent can resolve the header colour
        // against the activity's theme.
        myActivity = (MainActivity)getActivity();
        tableContentHeader = binding.tableContentHeader;
        tableContent = binding.tableContent;

        // init Table
        // Init Header Content
        initTableContent(
                "Index",
                "First Name",
                "Last Name",
                "Username",
                "Email",
                "Role",
                "Action"
        );

        return root;
    }

    /**
     * Both tables are emptied first, so a second call replaces the header instead of adding
     * another one, and it also drops every body row.
     */
    private void initTableContent(String colName1,
                                  String colName2,
                                  String colName3,
                                  String colName4,
                                  String colName5,
                                  String colName6,
                                  String colName7) {
        tableContentHeader.removeAllViews();
        tableContent.removeAllViews();

        // Checkbox
        TableRow tableRow = (TableRow)getLayoutInflater().inflate(R.layout.layout_table_row_user, null);
        // VRDarkGray is resolved against the activity's theme to give the header row its
        // background.
        tableRow.setBackgroundColor(getResources().getColor(R.color.VRDarkGray, myActivity.getTheme()));
        CheckBox cb1 = (CheckBox)tableRow.findViewById(R.id.checkbox1);
        // The header row shows only the seven white titles: the checkbox here and both buttons
        // below are hidden.
        cb1.setVisibility(View.GONE);
        // text area
        TextView tv1 = (TextView)tableRow.findViewById(R.id.textview1);
        tv1.setText(colName1);
        tv1.setTextColor(Color.WHITE);
        TextView tv2 = (TextView)tableRow.findViewById(R.id.textview2);
        tv2.setText(colName2);
        tv2.setTextColor(Color.WHITE);
        TextView tv3 = (TextView)tableRow.findViewById(R.id.textview3);
        tv3.setText(colName3);
        tv3.setTextColor(Color.WHITE);
        TextView tv4 = (TextView)tableRow.findViewById(R.id.textview4);
        tv4.setText(colName4);
        tv4.setTextColor(Color.WHITE);
        TextView tv5 = (TextView)tableRow.findViewById(R.id.textview5);
        tv5.setText(colName5);
        tv5.setTextColor(Color.WHITE);
        TextView tv6 = (TextView)tableRow.findViewById(R.id.textview6);
        tv6.setText(colName6);
        tv6.setTextColor(Color.WHITE);
        TextView tv7 = (TextView)tableRow.findViewById(R.id.textview7);
        tv7.setText(colName7);
        tv7.setTextColor(Color.WHITE);
        // action area
        Button btn1 = (Button)tableRow.findViewById(R.id.button1);
        btn1.setVisibility(View.GONE);
        Button btn2 = (Button)tableRow.findViewById(R.id.button2);
        btn2.setVisibility(View.GONE);
        // The tag marks the header row. Body rows are tagged with their name instead.
        tableRow.setTag("Header");
        tableContentHeader.addView(tableRow);
    }

    /**
     * Builds one body row. For example, index 4 and name "admin" give "4" in the first column and
     * "admin" in the second. Columns three to six are blank, the seventh text view is hidden, and
     * the first button shows "Details". The row is appended after any existing body rows.
     */
    private void insertTableContent(int index, String name)
    {
        // Checkbox
        TableRow tableRow = (TableRow)getLayoutInflater().inflate(R.layout.layout_table_row_user, null);
        CheckBox cb1 = (CheckBox)tableRow.findViewById(R.id.checkbox1);
        cb1.setVisibility(View.GONE);
        // text area
        TextView tv1 = (TextView)tableRow.findViewById(R.id.textview1);
        tv1.setText(String.valueOf(index));
        TextView tv2 = (TextView)tableRow.findViewById(R.id.textview2);
        tv2.setText(name);
        TextView tv3 = (TextView)tableRow.findViewById(R.id.textview3);
        tv3.setText("");
        TextView tv4 = (TextView)tableRow.findViewById(R.id.textview4);
        tv4.setText("");
        TextView tv5 = (TextView)tableRow.findViewById(R.id.textview5);
        tv5.setText("");
        TextView tv6 = (TextView)tableRow.findViewById(R.id.textview6);
        tv6.setText("");
        TextView tv7 = (TextView)tableRow.findViewById(R.id.textview7);
        // In the body, the seventh text view is hidden, while the header shows "Action" in that
        // position. Only the first button, labelled "Details", is shown in the action area.
        tv7.setVisibility(View.GONE);
        // action area
        Button btn1 = (Button)tableRow.findViewById(R.id.button1);
        btn1.setText("Details");
        Button btn2 = (Button)tableRow.findViewById(R.id.button2);
        btn2.setVisibility(View.GONE);
        // The tag is the name alone, so two rows with the same name carry the same tag.
        tableRow.setTag(name);
        tableContent.addView(tableRow);

    }
}
