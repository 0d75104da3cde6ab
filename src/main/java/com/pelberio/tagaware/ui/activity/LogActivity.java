/*
 * Shows one of three stored record sets picked in a spinner (log entries, RFID transactions,
 * upload transactions), with the set's total count and up to 20 of its records, and can delete the
 * whole chosen set. A spinner selection shows one container, hides the other two and calls the
 * matching loader, which queries a DAO from VRGlobals.getDatabase() synchronously inside the UI
 * callback. Log entries go to a RecyclerView adapter. Transactions are drawn by clearing a header
 * table and a body table, then appending one inflated row per record. Tapping a transaction row
 * opens a dialog with that record's fields.
 */
package com.pelberio.tagaware.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberio.shared.tools.UIHelper;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.data.database.LogInfo;
import com.pelberio.tagaware.data.database.LogInfoListAdapter;
import com.pelberio.tagaware.data.database.RFIDTransactions;
import com.pelberio.tagaware.data.database.UploadTransactions;
import com.pelberio.tagaware.databinding.ActivityLogBinding;

import java.util.List;

/**
 * mToolbar, assigned in onCreate, is not declared in this class and so comes from
 * ActivityBaseFullScreen.
 */
public class LogActivity extends ActivityBaseFullScreen {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * View binding for this screen's layout; onCreate reads every view field below from it once,
     * right after inflating it.
     */
    private ActivityLogBinding binding;
    /**
     * Holds this activity so the anonymous listener classes can use it for toasts, the theme and
     * device metrics, since inside them plain this means the listener.
     */
    private LogActivity myActivity;

    private Button btnDelete;
    private Button btnUpload;
    /**
     * Shows the total number of rows in the selected set, not the number listed: with 57 stored
     * RFID transactions it reads 57 while at most 20 rows appear.
     */
    private TextView lblCount;
    /**
     * Its selected text drives both the view switch and the delete button. Entries come from
     * R.array.arrayLog and must read exactly "Log", "RFID Transactions" or "Upload Transactions"
     * for any branch to run.
     */
    private Spinner spinnerLog;
    private RecyclerView rvLog;

    //views for the log list and the tables for displaying RFIDTransactions and UploadTransactions
    private LinearLayout viewLog;
    private HorizontalScrollView viewRfidTransaction;
    private HorizontalScrollView viewUploadTransaction;
    /**
     * Each header table holds only the single header row, while the matching body table holds one
     * row per record; the init methods clear both together.
     */
    private TableLayout tableRfidTransactionHeader;
    private TableLayout tableRfidTransaction;
    private TableLayout tableUploadTransactionHeader;
    private TableLayout tableUploadTransaction;

    /**
     * Backs rvLog; getLogInfo hands it a fresh list on every load of the log set.
     */
    private LogInfoListAdapter adapterLog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The binding must be inflated and set as the content view before any of the view fields
        // below are read from it.
        binding = ActivityLogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        myActivity = this;

        // Configures the inherited toolbar with this screen's title and a back arrow.
        mToolbar = binding.layoutToolBar.toolbar;

        mToolbar.setTitle(R.string.title_activity_log);
        mToolbar.setNavigationIcon(R.drawable.toolbar_icon_arrow_left);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LogActivity.this is needed because inside the listener this refers to the
                // listener; finishing closes the screen.
                LogActivity.this.finish();
            }
        });

        lblCount = binding.lblCount;

        btnDelete = binding.btnDelete;
        btnUpload = binding.btnUpload;
        spinnerLog = binding.spinnerLog;

        viewLog = binding.viewLog;
        viewRfidTransaction = binding.viewRfidTransaction;
        viewUploadTransaction = binding.viewUploadTransaction;
        tableRfidTransactionHeader = binding.tableRfidTransactionHeader;
        tableRfidTransaction = binding.tableRfidTransaction;
        tableUploadTransactionHeader = binding.tableUploadTransactionHeader;
        tableUploadTransaction = binding.tableUploadTransaction;

        rvLog = binding.rvLog;

        // Called for each selection change, including the initial selection the spinner reports
        // once it has an adapter, which is how the first set gets loaded without a direct call in
        // onCreate.
        spinnerLog.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Branches on the displayed text, not the position, so reordering the array
                // resource is harmless, but renaming an entry makes it match no case and leaves
                // the current view and data unchanged.
                switch (parent.getItemAtPosition(position).toString()) {
                    case "Log":
                        // Each case makes exactly one container visible before loading, so only
                        // the set being loaded is ever shown.
                        viewLog.setVisibility(View.VISIBLE);
                        viewRfidTransaction.setVisibility(View.GONE);
                        viewUploadTransaction.setVisibility(View.GONE);

                        // Reloading on every pick means switching back to a set shows rows added
                        // or deleted since it was last viewed.
                        getLogInfo();
                        break;
                    case "RFID Transactions":
                        viewLog.setVisibility(View.GONE);
                        viewRfidTransaction.setVisibility(View.VISIBLE);
                        viewUploadTransaction.setVisibility(View.GONE);

                        getRfidTransaction();
                        break;
                    case "Upload Transactions":
                        viewLog.setVisibility(View.GONE);
                        viewRfidTransaction.setVisibility(View.GONE);
                        viewUploadTransaction.setVisibility(View.VISIBLE);

                        getUploadTransaction();
                        break;
                }
            }

            // Nothing to do here; the previously shown set stays on screen.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.arrayLog,
                android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinnerLog.setAdapter(adapter);

        // getLogInfo uses this adapter, so it must exist before the spinner's first selection
        // callback arrives; the spinner reports its initial selection after layout, once onCreate
        // has returned.
        adapterLog = new LogInfoListAdapter(this);
        rvLog.setAdapter(adapterLog);
        // LinearLayoutManager defaults to a vertical, one-column list.
        rvLog.setLayoutManager(new LinearLayoutManager(this));

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same displayed text as the selection listener, so delete always acts on
                // the set currently visible; the spinner must have a selected item, which it does
                // once its adapter holds at least one entry.
                switch (spinnerLog.getSelectedItem().toString()) {
                    case "Log":
                        // The toast appears before the deletion, and there is no confirmation
                        // step, so one tap removes every record of the set.
                        UIHelper.toastMessage(myActivity, "Delete Log");

                        // After deleteAll the loader runs again so the count drops to 0 and the
                        // list empties.
                        VRGlobals.getDatabase().logInfoDao().deleteAll();

                        getLogInfo();
                        break;
                    case "RFID Transactions":
                        UIHelper.toastMessage(myActivity, "Delete RFID Transactions");

                        // Same pattern for RFID transactions: clear the table, then rebuild the
                        // view so only the header row remains.
                        VRGlobals.getDatabase().rfidTransactionsDao().deleteAll();

                        getRfidTransaction();
                        break;
                    case "Upload Transactions":
                        UIHelper.toastMessage(myActivity, "Delete Upload Transactions");

                        // Same pattern for upload transactions, ending with an empty body table
                        // under the header.
                        VRGlobals.getDatabase().uploadTransactionsDao().deleteAll();

                        getUploadTransaction();
                        break;
                }

            }
        });
    }

    private void subscribeViewModel() {
    }

    /**
     * Count and records come from two separate queries, so the label shows the full total while
     * the list holds at most 20 entries; which 20 depends on the DAO's query.
     */
    private void getLogInfo() {
        // The count is converted to text first; passing an int straight to setText would be read
        // as a string resource id.
        lblCount.setText(String.valueOf(VRGlobals.getDatabase().logInfoDao().countRecords()));

        List<LogInfo> records = VRGlobals.getDatabase().logInfoDao().getRecords(20);  //get up to 20 records of Log

        // Hands the new list to the adapter that fills rvLog.
        adapterLog.setLogs(records);
    }

    /**
     * Sets the count, then rebuilds the RFID table. initTableRfidTransaction must run before the
     * loop because updateTableRfidTransaction only appends, so without it every reload would stack
     * another copy of the rows.
     */
    private void getRfidTransaction() {
        lblCount.setText(String.valueOf(VRGlobals.getDatabase().rfidTransactionsDao().countRecords()));

        List<RFIDTransactions> records = VRGlobals.getDatabase().rfidTransactionsDao().getRecords(20);  //get up to 20 records of RFIDTransactions

        initTableRfidTransaction();

        // An empty result leaves just the header row and an empty body table.
        if (records.size() > 0) {
            // Rows are appended in the order the DAO returns them.
            for (RFIDTransactions one : records) {
                updateTableRfidTransaction(one);
            }
        }
    }

    /**
     * Same flow as getRfidTransaction for upload transactions: total count, up to 20 records,
     * clear the tables, then append one row per record.
     */
    private void getUploadTransaction() {
        lblCount.setText(String.valueOf(VRGlobals.getDatabase().uploadTransactionsDao().countRecords()));

        List<UploadTransactions> records = VRGlobals.getDatabase().uploadTransactionsDao().getRecords(20);  //get up to 20 records of UploadTransactions

        // Must precede the loop for the same reason as in getRfidTransaction: the row builder only
        // appends.
        initTableUploadTransaction();

        if (records.size() > 0) {
            for (UploadTransactions one : records) {
                updateTableUploadTransaction(one);
            }
        }
    }

    /**
     * Empties both RFID tables, then builds the header from the same sixteen-cell row layout the
     * data rows use, so header and body have matching cells.
     */
    private void initTableRfidTransaction() {

        tableRfidTransactionHeader.removeAllViews();
        tableRfidTransaction.removeAllViews();

        // Header of Table
        final TableRow tableRowHeader = (TableRow) getLayoutInflater().inflate(R.layout.layout_one_row_sixteen_textview, null);
        // The dark gray background and the white text set on each cell mark this row as the
        // header.
        tableRowHeader.setBackgroundColor(getResources().getColor(R.color.VRDarkGray, myActivity.getTheme()));

        CheckBox checkbox1 = (CheckBox) tableRowHeader.findViewById(R.id.checkbox1);
        // The shared row layout includes a checkbox; it is hidden here and in every data row so
        // the cells stay in step.
        checkbox1.setVisibility(View.GONE);

        TextView textview1 = (TextView) tableRowHeader.findViewById(R.id.textview1);
        textview1.setText("ID");
        textview1.setTextColor(Color.WHITE);
        textview1.setTextColor(Color.WHITE);
        // Only ID, EPC, RSSI, Read Count, Status and Description get fixed widths, short or long,
        // and updateTableRfidTransaction sets the same dimensions on the same cells. Since header
        // and body are separate TableLayouts, these widths are what keep their columns aligned, so
        // change both places together. getDimension returns pixels as a float and the cast
        // truncates, so 80.5 becomes 80.
        textview1.setWidth((int) getResources().getDimension(R.dimen.table_column_width_short));

        TextView textview2 = (TextView) tableRowHeader.findViewById(R.id.textview2);
        textview2.setText("Device SerialNo");
        textview2.setTextColor(Color.WHITE);

        TextView textview3 = (TextView) tableRowHeader.findViewById(R.id.textview3);
        textview3.setText("Device Type");
        textview3.setTextColor(Color.WHITE);

        TextView textview4 = (TextView) tableRowHeader.findViewById(R.id.textview4);
        textview4.setText("Source");
        textview4.setTextColor(Color.WHITE);

        TextView textview5 = (TextView) tableRowHeader.findViewById(R.id.textview5);
        textview5.setText("Session ID");
        textview5.setTextColor(Color.WHITE);

        TextView textview6 = (TextView) tableRowHeader.findViewById(R.id.textview6);
        textview6.setText("EPC");
        textview6.setTextColor(Color.WHITE);
        // EPC uses the long width in both the header and the data rows.
        textview6.setWidth((int) getResources().getDimension(R.dimen.table_column_width_long));

        TextView textview7 = (TextView) tableRowHeader.findViewById(R.id.textview7);
        textview7.setText("RSSI");
        textview7.setTextColor(Color.WHITE);
        textview7.setWidth((int) getResources().getDimension(R.dimen.table_column_width_short));

        TextView textview8 = (TextView) tableRowHeader.findViewById(R.id.textview8);
        textview8.setText("Read Count");
        textview8.setTextColor(Color.WHITE);
        textview8.setWidth((int) getResources().getDimension(R.dimen.table_column_width_short));

        TextView textview9 = (TextView) tableRowHeader.findViewById(R.id.textview9);
        textview9.setText("TID");
        textview9.setTextColor(Color.WHITE);

        TextView textview10 = (TextView) tableRowHeader.findViewById(R.id.textview10);
        textview10.setText("Status");
        textview10.setTextColor(Color.WHITE);
        textview10.setWidth((int) getResources().getDimension(R.dimen.table_column_width_short));

        TextView textview11 = (TextView) tableRowHeader.findViewById(R.id.textview11);
        textview11.setText("Asset");
        textview11.setTextColor(Color.WHITE);

        TextView textview12 = (TextView) tableRowHeader.findViewById(R.id.textview12);
        textview12.setText("Description");
        textview12.setTextColor(Color.WHITE);
        textview12.setWidth((int) getResources().getDimension(R.dimen.table_column_width_long));

        TextView textview13 = (TextView) tableRowHeader.findViewById(R.id.textview13);
        textview13.setText("Location GLN");
        textview13.setTextColor(Color.WHITE);

        TextView textview14 = (TextView) tableRowHeader.findViewById(R.id.textview14);
        textview14.setText("Location Name");
        textview14.setTextColor(Color.WHITE);

        TextView textview15 = (TextView) tableRowHeader.findViewById(R.id.textview15);
        textview15.setText("Create DateTime");
        textview15.setTextColor(Color.WHITE);

        TextView textview16 = (TextView) tableRowHeader.findViewById(R.id.textview16);
        textview16.setText("Modify DateTime");
        textview16.setTextColor(Color.WHITE);

        // The header is tagged "Header", while data rows carry their record id as their tag.
        tableRowHeader.setTag("Header");
        tableRfidTransactionHeader.addView(tableRowHeader);

    }

    /**
     * Same as initTableRfidTransaction but with the nine-cell row layout and the upload
     * transaction columns.
     */
    private void initTableUploadTransaction() {

        tableUploadTransactionHeader.removeAllViews();
        tableUploadTransaction.removeAllViews();

        // Header of Table
        final TableRow tableRowHeader = (TableRow) getLayoutInflater().inflate(R.layout.layout_one_row_nine_textview, null);
        tableRowHeader.setBackgroundColor(getResources().getColor(R.color.VRDarkGray, myActivity.getTheme()));

        CheckBox checkbox1 = (CheckBox) tableRowHeader.findViewById(R.id.checkbox1);
        checkbox1.setVisibility(View.GONE);

        TextView textview1 = (TextView) tableRowHeader.findViewById(R.id.textview1);
        textview1.setText("ID");
        textview1.setTextColor(Color.WHITE);
        textview1.setTextColor(Color.WHITE);
        textview1.setWidth((int) getResources().getDimension(R.dimen.table_column_width_short));

        TextView textview2 = (TextView) tableRowHeader.findViewById(R.id.textview2);
        textview2.setText("Source");
        textview2.setTextColor(Color.WHITE);
        // Source is short-width here, matching the data rows; the RFID table leaves its Source
        // column without a fixed width.
        textview2.setWidth((int) getResources().getDimension(R.dimen.table_column_width_short));

        TextView textview3 = (TextView) tableRowHeader.findViewById(R.id.textview3);
        textview3.setText("Session ID");
        textview3.setTextColor(Color.WHITE);

        TextView textview4 = (TextView) tableRowHeader.findViewById(R.id.textview4);
        textview4.setText("EPC");
        textview4.setTextColor(Color.WHITE);
        textview4.setWidth((int) getResources().getDimension(R.dimen.table_column_width_long));

        TextView textview5 = (TextView) tableRowHeader.findViewById(R.id.textview5);
        textview5.setText("Status");
        textview5.setTextColor(Color.WHITE);
        textview5.setWidth((int) getResources().getDimension(R.dimen.table_column_width_short));

        TextView textview6 = (TextView) tableRowHeader.findViewById(R.id.textview6);
        textview6.setText("Send Message");
        textview6.setTextColor(Color.WHITE);
        // Send Message and Return Message both get the long width, as they do in
        // updateTableUploadTransaction.
        textview6.setWidth((int) getResources().getDimension(R.dimen.table_column_width_long));

        TextView textview7 = (TextView) tableRowHeader.findViewById(R.id.textview7);
        textview7.setText("Return Message");
        textview7.setTextColor(Color.WHITE);
        textview7.setWidth((int) getResources().getDimension(R.dimen.table_column_width_long));

        TextView textview8 = (TextView) tableRowHeader.findViewById(R.id.textview8);
        textview8.setText("Create DateTime");
        textview8.setTextColor(Color.WHITE);

        TextView textview9 = (TextView) tableRowHeader.findViewById(R.id.textview9);
        textview9.setText("Modify DateTime");
        textview9.setTextColor(Color.WHITE);

        tableRowHeader.setTag("Header");
        // The header goes into its own table, separate from the body table that
        // updateTableUploadTransaction fills.
        tableUploadTransactionHeader.addView(tableRowHeader);

    }

    /**
     * Builds one RFID data row: inflates the sixteen-cell layout, attaches a click listener that
     * opens a detail dialog, fills the cells and appends the row to the body table. It never
     * clears anything, so callers rely on initTableRfidTransaction for that.
     */
    private void updateTableRfidTransaction(RFIDTransactions data) {

        // Inflated without a parent because the row is attached to the table afterwards by
        // addView.
        final TableRow tableRow = (TableRow) getLayoutInflater().inflate(R.layout.layout_one_row_sixteen_textview, null);
        tableRow.setClickable(true);  //make TableRow clickable
        tableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on each tap from the data object captured when the row was
                // made, so it shows the record as loaded, not re-read from the database.
                final Dialog dialog = new Dialog(v.getContext());

                // The content view must be set before the findViewById calls below, or they would
                // find nothing.
                dialog.setContentView(R.layout.layout_log_display_rfid);
                dialog.setTitle("RFID Transaction Details");

                TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
                lblTitle.setText("RFID Transaction Details");

                TextView label1 = (TextView) dialog.findViewById(R.id.label1);
                label1.setText("ID");
                TextView textview1 = (TextView) dialog.findViewById(R.id.textview1);
                // Numeric getters such as id, session id, RSSI and read count go through
                // String.valueOf so setText does not read the number as a resource id.
                textview1.setText(String.valueOf(data.getId()));

                TextView label2 = (TextView) dialog.findViewById(R.id.label2);
                label2.setText("Device SerialNo");
                TextView textview2 = (TextView) dialog.findViewById(R.id.textview2);
                textview2.setText(data.getDevice_serialno());

                TextView label3 = (TextView) dialog.findViewById(R.id.label3);
                label3.setText("Device Type");
                TextView textview3 = (TextView) dialog.findViewById(R.id.textview3);
                textview3.setText(data.getDevice_type());

                TextView label4 = (TextView) dialog.findViewById(R.id.label4);
                label4.setText("Source");
                TextView textview4 = (TextView) dialog.findViewById(R.id.textview4);
                textview4.setText(data.getSource());

                TextView label5 = (TextView) dialog.findViewById(R.id.label5);
                label5.setText("Session ID");
                TextView textview5 = (TextView) dialog.findViewById(R.id.textview5);
                textview5.setText(String.valueOf(data.getSession_id()));

                TextView label6 = (TextView) dialog.findViewById(R.id.label6);
                label6.setText("EPC");
                TextView textview6 = (TextView) dialog.findViewById(R.id.textview6);
                textview6.setText(data.getEpc());

                TextView label7 = (TextView) dialog.findViewById(R.id.label7);
                label7.setText("RSSI");
                TextView textview7 = (TextView) dialog.findViewById(R.id.textview7);
                textview7.setText(String.valueOf(data.getRssi()));

                TextView label8 = (TextView) dialog.findViewById(R.id.label8);
                label8.setText("Read Count");
                TextView textview8 = (TextView) dialog.findViewById(R.id.textview8);
                textview8.setText(String.valueOf(data.getRead_count()));

                TextView label9 = (TextView) dialog.findViewById(R.id.label9);
                label9.setText("TID");
                TextView textview9 = (TextView) dialog.findViewById(R.id.textview9);
                textview9.setText(data.getTid());

                TextView label10 = (TextView) dialog.findViewById(R.id.label10);
                label10.setText("Status");
                TextView textview10 = (TextView) dialog.findViewById(R.id.textview10);
                textview10.setText(data.getStatus());

                TextView label11 = (TextView) dialog.findViewById(R.id.label11);
                label11.setText("Asset");
                TextView textview11 = (TextView) dialog.findViewById(R.id.textview11);
                textview11.setText(data.getAsset());

                TextView label12 = (TextView) dialog.findViewById(R.id.label12);
                label12.setText("Description");
                TextView textview12 = (TextView) dialog.findViewById(R.id.textview12);
                textview12.setText(data.getDescription());

                TextView label13 = (TextView) dialog.findViewById(R.id.label13);
                label13.setText("Location GLN");
                TextView textview13 = (TextView) dialog.findViewById(R.id.textview13);
                textview13.setText(data.getLocation_gln());

                TextView label14 = (TextView) dialog.findViewById(R.id.label14);
                label14.setText("Location Name");
                TextView textview14 = (TextView) dialog.findViewById(R.id.textview14);
                textview14.setText(data.getLocation_name());

                TextView label15 = (TextView) dialog.findViewById(R.id.label15);
                label15.setText("Create DateTime");
                TextView textview15 = (TextView) dialog.findViewById(R.id.textview15);
                textview15.setText(data.getCreate_datetime());

                TextView label16 = (TextView) dialog.findViewById(R.id.label16);
                label16.setText("Modify DateTime");
                TextView textview16 = (TextView) dialog.findViewById(R.id.textview16);
                textview16.setText(data.getModify_datetime());

                Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // The dialog takes 80% of each screen dimension from VRGlobals.getDeviceMetrics,
                // truncated by the int cast: a 1080 by 2340 screen gives 864 by 1872, and a width
                // of 1366 gives 1092.8, stored as 1092.
                int dialogWidth = (int) (VRGlobals.getDeviceMetrics(myActivity).widthPixels * 0.8);
                int dialogHeight = (int) (VRGlobals.getDeviceMetrics(myActivity).heightPixels * 0.8);

                //set custom width and height
                dialog.getWindow().getAttributes().width = dialogWidth;
                // Both sizes are written into the window's attributes before show(), so the window
                // opens at that size.
                dialog.getWindow().getAttributes().height = dialogHeight;

                // The dialog stays open until its close button dismisses it.
                dialog.show();
            }
        });

        CheckBox checkbox1 = (CheckBox) tableRow.findViewById(R.id.checkbox1);
        // Hidden to match the header row, which also hides this checkbox.
        checkbox1.setVisibility(View.GONE);

        TextView textview1 = (TextView) tableRow.findViewById(R.id.textview1);
        textview1.setText(String.valueOf(data.getId()));
        // Uses the same short width as the header's ID cell; each fixed width below mirrors its
        // header cell.
        textview1.setWidth((int) getResources().getDimension(R.dimen.table_column_width_short));

        TextView textview2 = (TextView) tableRow.findViewById(R.id.textview2);
        textview2.setText(data.getDevice_serialno());

        TextView textview3 = (TextView) tableRow.findViewById(R.id.textview3);
        textview3.setText(data.getDevice_type());

        TextView textview4 = (TextView) tableRow.findViewById(R.id.textview4);
        textview4.setText(data.getSource());

        TextView textview5 = (TextView) tableRow.findViewById(R.id.textview5);
        textview5.setText(String.valueOf(data.getSession_id()));

        TextView textview6 = (TextView) tableRow.findViewById(R.id.textview6);
        textview6.setText(data.getEpc());
        // Long width for EPC, as in the header.
        textview6.setWidth((int) getResources().getDimension(R.dimen.table_column_width_long));

        TextView textview7 = (TextView) tableRow.findViewById(R.id.textview7);
        textview7.setText(String.valueOf(data.getRssi()));
        textview7.setWidth((int) getResources().getDimension(R.dimen.table_column_width_short));

        TextView textview8 = (TextView) tableRow.findViewById(R.id.textview8);
        textview8.setText(String.valueOf(data.getRead_count()));
        textview8.setWidth((int) getResources().getDimension(R.dimen.table_column_width_short));

        TextView textview9 = (TextView) tableRow.findViewById(R.id.textview9);
        textview9.setText(data.getTid());

        TextView textview10 = (TextView) tableRow.findViewById(R.id.textview10);
        textview10.setText(data.getStatus());
        // Status uses the short width, as in the header.
        textview10.setWidth((int) getResources().getDimension(R.dimen.table_column_width_short));

        TextView textview11 = (TextView) tableRow.findViewById(R.id.textview11);
        textview11.setText(data.getAsset());

        TextView textview12 = (TextView) tableRow.findViewById(R.id.textview12);
        textview12.setText(data.getDescription());
        // Description uses the long width, as in the header.
        textview12.setWidth((int) getResources().getDimension(R.dimen.table_column_width_long));

        TextView textview13 = (TextView) tableRow.findViewById(R.id.textview13);
        textview13.setText(data.getLocation_gln());

        TextView textview14 = (TextView) tableRow.findViewById(R.id.textview14);
        textview14.setText(data.getLocation_name());

        TextView textview15 = (TextView) tableRow.findViewById(R.id.textview15);
        textview15.setText(data.getCreate_datetime());

        TextView textview16 = (TextView) tableRow.findViewById(R.id.textview16);
        textview16.setText(data.getModify_datetime());

        // The record id is stored as the row's tag, and addView places the row after those already
        // in the table, keeping the DAO's order.
        tableRow.setTag(String.valueOf(data.getId()));
        tableRfidTransaction.addView(tableRow);

    }

    /**
     * Same pattern as updateTableRfidTransaction for upload transactions: nine cells, a click
     * listener opening the upload detail dialog, then the row appended to the body table.
     */
    private void updateTableUploadTransaction(UploadTransactions data) {

        final TableRow tableRow = (TableRow) getLayoutInflater().inflate(R.layout.layout_one_row_nine_textview, null);
        tableRow.setClickable(true);  //make TableRow clickable
        tableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // As with RFID rows, the dialog shows the data object captured when the row was
                // built.
                final Dialog dialog = new Dialog(v.getContext());

                // The content view is set first so the lookups below can find the labels and
                // values.
                dialog.setContentView(R.layout.layout_log_display_upload);
                dialog.setTitle("Upload Transaction Details");

                TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
                lblTitle.setText("Upload Transaction Details");

                TextView label1 = (TextView) dialog.findViewById(R.id.label1);
                label1.setText("ID");
                TextView textview1 = (TextView) dialog.findViewById(R.id.textview1);
                textview1.setText(String.valueOf(data.getId()));

                TextView label2 = (TextView) dialog.findViewById(R.id.label2);
                label2.setText("Source");
                TextView textview2 = (TextView) dialog.findViewById(R.id.textview2);
                textview2.setText(data.getSource());

                TextView label3 = (TextView) dialog.findViewById(R.id.label3);
                label3.setText("Session ID");
                TextView textview3 = (TextView) dialog.findViewById(R.id.textview3);
                // Session id is numeric and needs String.valueOf for the same resource-id reason.
                textview3.setText(String.valueOf(data.getSession_id()));

                TextView label4 = (TextView) dialog.findViewById(R.id.label4);
                label4.setText("EPC");
                TextView textview4 = (TextView) dialog.findViewById(R.id.textview4);
                textview4.setText(data.getEpc());

                TextView label5 = (TextView) dialog.findViewById(R.id.label5);
                label5.setText("Status");
                TextView textview5 = (TextView) dialog.findViewById(R.id.textview5);
                textview5.setText(data.getStatus());

                TextView label6 = (TextView) dialog.findViewById(R.id.label6);
                label6.setText("Send Message");
                TextView textview6 = (TextView) dialog.findViewById(R.id.textview6);
                // The dialog shows the formatted send message, while the table row shows the raw
                // value from getSend_message.
                textview6.setText(data.getSend_messageFormatted());

                TextView label7 = (TextView) dialog.findViewById(R.id.label7);
                label7.setText("Return Message");
                TextView textview7 = (TextView) dialog.findViewById(R.id.textview7);
                textview7.setText(data.getReturn_message());

                TextView label8 = (TextView) dialog.findViewById(R.id.label8);
                label8.setText("Create DateTime");
                TextView textview8 = (TextView) dialog.findViewById(R.id.textview8);
                textview8.setText(data.getCreate_datetime());

                TextView label9 = (TextView) dialog.findViewById(R.id.label9);
                label9.setText("Modify DateTime");
                TextView textview9 = (TextView) dialog.findViewById(R.id.textview9);
                textview9.setText(data.getModify_datetime());

                Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Same 80% sizing as the RFID dialog, truncated the same way.
                int dialogWidth = (int) (VRGlobals.getDeviceMetrics(myActivity).widthPixels * 0.8);
                int dialogHeight = (int) (VRGlobals.getDeviceMetrics(myActivity).heightPixels * 0.8);

                //set custom width and height
                dialog.getWindow().getAttributes().width = dialogWidth;
                // Set before show() so the window uses these dimensions when it appears.
                dialog.getWindow().getAttributes().height = dialogHeight;

                dialog.show();

            }
        });

        CheckBox checkbox1 = (CheckBox) tableRow.findViewById(R.id.checkbox1);
        // Hidden to match the header row of this table.
        checkbox1.setVisibility(View.GONE);

        TextView textview1 = (TextView) tableRow.findViewById(R.id.textview1);
        textview1.setText(String.valueOf(data.getId()));
        // ID and Source use the short width, matching the upload header.
        textview1.setWidth((int) getResources().getDimension(R.dimen.table_column_width_short));

        TextView textview2 = (TextView) tableRow.findViewById(R.id.textview2);
        textview2.setText(data.getSource());
        textview2.setWidth((int) getResources().getDimension(R.dimen.table_column_width_short));

        TextView textview3 = (TextView) tableRow.findViewById(R.id.textview3);
        textview3.setText(String.valueOf(data.getSession_id()));

        TextView textview4 = (TextView) tableRow.findViewById(R.id.textview4);
        textview4.setText(data.getEpc());
        textview4.setWidth((int) getResources().getDimension(R.dimen.table_column_width_long));

        TextView textview5 = (TextView) tableRow.findViewById(R.id.textview5);
        textview5.setText(data.getStatus());
        textview5.setWidth((int) getResources().getDimension(R.dimen.table_column_width_short));

        TextView textview6 = (TextView) tableRow.findViewById(R.id.textview6);
        // The raw send message goes in the row's long-width cell; only the detail dialog uses the
        // formatted form.
        textview6.setText(data.getSend_message());
        textview6.setWidth((int) getResources().getDimension(R.dimen.table_column_width_long));

        TextView textview7 = (TextView) tableRow.findViewById(R.id.textview7);
        textview7.setText(data.getReturn_message());
        // Return Message uses the long width, the same as its header cell.
        textview7.setWidth((int) getResources().getDimension(R.dimen.table_column_width_long));

        TextView textview8 = (TextView) tableRow.findViewById(R.id.textview8);
        textview8.setText(data.getCreate_datetime());

        TextView textview9 = (TextView) tableRow.findViewById(R.id.textview9);
        textview9.setText(data.getModify_datetime());

        // The row is tagged with its record id and appended after the rows already in the table.
        tableRow.setTag(String.valueOf(data.getId()));
        tableUploadTransaction.addView(tableRow);

    }

}
