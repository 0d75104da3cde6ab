/*
 * Shows whether a CA file named vrdeviceca.p12 exists in the app's private files directory, with
 * its path and size, and lets the user download, delete or export it. onResume refreshes the
 * labels through updateCa, and each action that changes the file refreshes them again on the UI
 * thread when it finishes. Downloading runs on a worker thread and reports progress through
 * showPleaseWaitDialog, which posts every dialog change back to the UI thread.
 */
package com.pelberio.tagaware.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.databinding.ActivityNetworkBinding;
import com.pelberio.tagaware.shared.rest.CimHelper;
import com.pelberio.tagaware.ui.dialog.PleaseWaitDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class NetworkActivity extends ActivityBaseFullScreen {
    private final String TAG = getClass().getSimpleName();

    private ActivityNetworkBinding binding;
    /**
     * Self-reference used by the anonymous listeners and runnables; it is set in onCreate before
     * any listener is attached.
     */
    private NetworkActivity myActivity;
    private PleaseWaitDialog mWaitDialog = null;

    private TextView lblCaFile;
    private TextView lblCaFileSize;
    private Button btnCaDownload;
    private Button btnCaDelete;
    private Button btnCaImport;
    private Button btnCaExport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNetworkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        myActivity = this;

        mToolbar = binding.layoutToolBar.toolbar;
        mToolbar.setTitle(R.string.title_activity_log);
        mToolbar.setNavigationIcon(R.drawable.toolbar_icon_arrow_left);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWaitDialog = new PleaseWaitDialog(this);

        lblCaFile = binding.lblCaFile;
        lblCaFileSize = binding.lblCaFileSize;
        btnCaDownload = binding.btnCaDownload;
        btnCaDelete = binding.btnCaDelete;
        btnCaImport = binding.btnCaImport;
        btnCaExport = binding.btnCaExport;

        btnCaDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadCa(myActivity);
            }
        });

        btnCaDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCa(myActivity);
            }
        });

        btnCaImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                importCa(myActivity);
            }
        });

        btnCaExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportCa(myActivity);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here, not only at creation, picks up a file that changed while the activity
        // was in the background.
        updateCa(myActivity);
    }

    /**
     * Reads the file state and never changes it; it touches views, so callers off the UI thread
     * reach it through runOnUiThread. A present file shows its absolute path in blue and its
     * length, so a 2048-byte file shows "size: 2048 bytes"; a missing one shows the not-available
     * text in red and a size of zero.
     */
    private void updateCa(Context context) {
        try {
            File caFilesDir = context.getFilesDir();
            // updateCa, deleteCa and exportCa each build this same file name, so a new name must
            // be set in all three.
            File caFile = new File(caFilesDir, "vrdeviceca.p12");
            if (caFile.exists()) {
                lblCaFile.setText(caFile.getAbsolutePath());
                lblCaFile.setTextColor(getResources().getColor(R.color.Blue, myActivity.getTheme()));
                lblCaFileSize.setText(String.format(Locale.US, "size: %d bytes", caFile.length()));
            } else {
                lblCaFile.setText(R.string.message_not_available);
                lblCaFile.setTextColor(getResources().getColor(R.color.Red, myActivity.getTheme()));
                lblCaFileSize.setText("size: 0 bytes");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs the network call on a new thread so the UI thread is not blocked. CimHelper.downloadCa
     * returns an error text, where null or empty means success; success refreshes the labels and
     * failure shows the text as a warning, both on the UI thread.
     */
    private void downloadCa(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Allowed from this worker thread because showPleaseWaitDialog posts to the UI
                    // thread.
                    myActivity.showPleaseWaitDialog("Please wait. Downloading file ...");
                    String errorMsg = CimHelper.downloadCa(myActivity);
                    // Dismissed before either outcome so the dialog does not stay over the warning
                    // or the refreshed labels.
                    myActivity.showPleaseWaitDialog(null);
                    if (errorMsg != null && !errorMsg.isEmpty()) {
                        myActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ShowExceptionActivity.showWarning(myActivity, errorMsg);
                            }
                        });
                    } else {
                        myActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateCa(myActivity);
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * An absent file is not deleted, and the labels are refreshed either way. From a click on the
     * UI thread, runOnUiThread runs the refresh at once rather than queueing it.
     */
    private void deleteCa(Context context) {
        try {
            File caFilesDir = context.getFilesDir();
            File caFile = new File(caFilesDir, "vrdeviceca.p12");
            if (caFile.exists()) {
                // The result of delete is not checked; the refresh that follows shows whether the
                // file is still there.
                caFile.delete();
            }
            myActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateCa(myActivity);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void importCa(Context context) {
    }

    /**
     * Copies the CA file into the shared storage folder under the same name. FileOutputStream
     * replaces any file already there. A missing source gives a warning instead of an empty copy,
     * and so does a copy that fails.
     */
    private void exportCa(Context context) {
        try {
            File caFilesDir = context.getFilesDir();
            File caFile = new File(caFilesDir, "vrdeviceca.p12");
            if (caFile.exists()) {
                final String destFilePath = VRGlobals.getStorageFolder() + "/vrdeviceca.p12";
                // Both streams are closed at the end of the copy, and when it fails partway.
                try (InputStream is = new FileInputStream(caFile.getAbsoluteFile());
                     OutputStream os = new FileOutputStream(destFilePath)) {
                    byte[] buf = new byte[1024];
                    // Copies in 1024-byte chunks until read returns -1 at end of file; a 2500-byte
                    // file takes reads of 1024, 1024 and 452 bytes.
                    for (int numRead=0; (numRead = is.read(buf)) > 0; ) {
                        os.write(buf, 0, numRead);
                    }

                    os.flush();
                }

                // The success message is shown only after the try-with-resources block has closed
                // both streams.
                myActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowExceptionActivity.showInfo(myActivity, "Export the file to " + destFilePath);
                    }
                });

            } else {
                myActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowExceptionActivity.showWarning(myActivity, "No file to export");
                    }
                });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            ShowExceptionActivity.showWarning(myActivity, ex.getMessage());
        }
    }

    /**
     * Any thread may call this, since every dialog change is posted to the UI thread. A null or
     * empty message dismisses the dialog; other text replaces its message and shows it.
     */
    private void showPleaseWaitDialog(final String message) {
        myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWaitDialog != null) {
                    if (message == null || message.isEmpty()) {
                        mWaitDialog.dismiss();
                    } else {
                        mWaitDialog.setMessage(message);
                        mWaitDialog.show();
                    }
                }
            }
        });
    }
}
