/*
 * Shows an about screen with app, build, reader-module and device details, and lets the user
 * download and install an app update. Each resume starts a worker thread that reads the package
 * info, the build time, the reader's values, an enclosure ID file and the serial, then posts every
 * label to the UI thread in one go. The update button asks for confirmation, then runs
 * UpdateAppTask. That task shows a spinner and downloads the package to the public Downloads
 * folder. It accepts the package only if its signer set matches the installed app's, then hands it
 * to the system installer through the FileProvider.
 */
package com.pelberio.tagaware.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.core.content.FileProvider;

import com.pelberio.shared.tools.FileUtility;
import com.pelberio.tagaware.BuildConfig;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.databinding.ActivityAboutBinding;
import com.pelberio.tagaware.ui.dialog.PleaseWaitDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class AboutActivity extends VRActivity {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Set in onCreate; the anonymous listeners, the worker thread and the dialog callbacks use it
     * to reach this activity.
     */
    private AboutActivity myActivity;
    private ActivityAboutBinding binding;
    private Button btnUpdate;

    private String mDownloadFilePath;
    private int mDownloadFileSize;

    /**
     * Stops the idle timer, then closes this screen with no cabinet or door check, unlike the
     * admin screens.
     */
    @Override
    public void idleTimeoutExpire() {
        stopIdleTimer();

        myActivity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        myActivity = this;

        mToolbar = binding.layoutToolBar.toolbar;
        mToolbar.setTitle(R.string.title_activity_about);
        mToolbar.setNavigationIcon(R.drawable.toolbar_icon_arrow_left);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mWaitDialog = new PleaseWaitDialog(this);

        btnUpdate = binding.btnUpdate;
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "Click to update app");
                appUpdate();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The reader and file reads run off the UI thread, and views are touched only inside the
        // runOnUiThread block below.
        Thread myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String description = VRGlobals.CustomerInfo.getDescription();

                    PackageInfo pInfo;
                    // API 33 and later take the flags wrapped in PackageInfoFlags; older levels
                    // take the plain int flag 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        pInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.PackageInfoFlags.of(0));
                    } else {
                        pInfo = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
                    }
                    // Version name and code are joined by a dot: name 2.1 with code 57 gives
                    // 2.1.57. API 28 and later read the long version code.
                    final String appVersion = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? pInfo.versionName + '.' + pInfo.getLongVersionCode() : pInfo.versionName + '.' + pInfo.versionCode;
                    // Fixed in BuildConfig, so the shown build date never changes at run time.
                    final Date buildDate = new Date(BuildConfig.BUILD_TIME);
                    // Any of these reader queries may throw; a failure jumps to the catch, and
                    // then none of the labels is set.
                    final String hardwareVersion = getReader().getBoardHardwareVersion(null);
                    final String firmwareVersion = getReader().getBoardFirmwareVersion(null);
                    final String moduleVersion = getReader().getVersion(null);
                    final String moduleId = getReader().getId(null);
                    final String moduleTemperature = getReader().getTemperature(null);
                    final String region = getReader().getRegion(null);
                    final String apiVersion = String.valueOf(Build.VERSION.SDK_INT);
                    // trim removes surrounding whitespace, such as a trailing newline in the file. A
                    // device without the file shows no enclosure ID, and the other labels still show.
                    final String deviceId = new File("/system/etc/enclosureid").exists()
                            ? FileUtility.loadFileAsString("/system/etc/enclosureid").trim() : "";  // get enclosure ID
                    // The reader serial must parse as an int, or a NumberFormatException ends the
                    // whole update. It is zero-padded to nine digits after the prefix, so 1234
                    // becomes VRSN000001234.
                    final String deviceSerial = String.format(Locale.US, "VRSN%09d", Integer.parseInt(getReader().getSerial(null)));
                    // Every label is set together on the UI thread from values captured as finals
                    // in the worker.
                    myActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.lblCustom.setText(description);
                            binding.lblAppVersion.setText(appVersion);
                            binding.lblAppBuildDate.setText(buildDate.toString());
                            binding.lblHardwareVersion.setText(hardwareVersion);
                            binding.lblFirmwareVersion.setText(firmwareVersion);
                            binding.lblModuleVersion.setText(moduleVersion);
                            binding.lblModuleID.setText(moduleId);
                            binding.lblModuleTemp.setText(moduleTemperature);
                            binding.lblRegion.setText(region);
                            binding.lblAPIVersion.setText(apiVersion);
                            binding.lblDeviceID.setText(deviceId);
                            binding.lblSerialNo.setText(deviceSerial);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // the labels stay empty, so the user is told why
                    ShowExceptionActivity.showWarning(myActivity, e.getMessage());
                }
            }
        });
        myThread.start();
    }

    private void appUpdate() {
        // The settings file is read again on each click, so a changed AppUri takes effect without
        // reopening the screen.
        sharedPreferences = getSharedPreferences(getResources().getString(R.string.settings_prefs_name), Context.MODE_PRIVATE);
        // The AppUri setting names the package to fetch; when it is absent, the built-in default
        // is used.
        final String appUri = sharedPreferences.getString("AppUri",
                "https://downloads.example/Android/VRTagAware/release/VR/VRTagAware_Hazmat.apk");

        // Only an OK button is set, so dismissing the dialog any other way starts nothing.
        AlertDialog myDialog = new AlertDialog.Builder(myActivity).create();
        myDialog.setTitle("Update App");
        myDialog.setMessage("Do you want to update the app?");
        myDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A new task is made per confirmation, since an AsyncTask instance can run only
                // once. setContext must come before execute, because onPreExecute builds the
                // progress dialog from that context.
                UpdateAppTask myTask = new UpdateAppTask();
                myTask.setContext(myActivity);
                myTask.execute(appUri);
            }
        });
        myDialog.show();
    }

    private class UpdateAppTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog myDialog;
        private Context mContext;

        public void setContext(Context theContext) {
            mContext = theContext;
        }

        @Override
        protected Void doInBackground(String... arg0) {
            try {
                // arg0[0] is the single URI passed to execute; a malformed URI throws here and is
                // reported by the catch below.
                URL url = new URL(arg0[0]);
                URLConnection connection = url.openConnection();
                // Connect and read each wait up to 60 seconds before failing with a timeout
                // exception.
                connection.setConnectTimeout(60000);
                connection.setReadTimeout(60000);
                connection.connect();
                // download the file
                String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/app.apk";
                // both streams are closed at the end of the copy, and when it fails partway
                try (InputStream input = new BufferedInputStream(connection.getInputStream());
                     OutputStream output = new FileOutputStream(filePath)) {
                    // Copies in 1 KiB chunks: read returns -1 at the end of the stream, and write
                    // takes only the count bytes actually read.
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    output.flush();
                }
                // close the progress dialog
                myDialog.cancel();

                File mDestFile = new File(filePath);

                // The downloaded file is deleted and the install is abandoned unless its
                // signatures match the installed package's.
                if (!isSignedLikeInstalledApp(filePath)) {
                    mDestFile.delete();
                    throw new SecurityException("Downloaded update is not signed with the app's certificate");
                }

                // Get the file as a content URI
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.pelberio.tagaware.provider", mDestFile);

                // The installer gets a content URI with a read grant rather than a file path.
                // NEW_TASK is needed for startActivity when mContext is not an Activity.
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(install);
            } catch (Exception e) {
                // an exception can carry no message, which Log.e refuses
                Log.e(TAG, String.valueOf(e.getMessage()));
                // close the progress dialog, which a failure before the download's end left open
                myDialog.cancel();
                // The warning needs an Activity, so a context that is null or not an Activity
                // skips it and the failure is only logged.
                if (mContext != null) {
                    if (mContext instanceof Activity) {
                        ShowExceptionActivity.showWarning((Activity) mContext, e.getMessage() != null ? e.getMessage() : e.toString());
                    }
                }
            }

            return null;
        }

        /**
         * Returns true only when the archive parses, carries at least one signature, and its
         * signature set equals the installed app's. Comparing HashSets ignores order and repeats.
         * An unreadable file, an unsigned archive, or this package not being found all give false.
         */
        private boolean isSignedLikeInstalledApp(String apkPath) {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
                return false;
            }
            try {
                PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                return installedInfo.signatures != null
                        && new HashSet<>(Arrays.asList(installedInfo.signatures)).equals(new HashSet<>(Arrays.asList(archiveInfo.signatures)));
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Runs on the UI thread before doInBackground and assigns myDialog, which doInBackground
         * cancels after the download and again in its catch.
         */
        @Override
        protected void onPreExecute() {
            // Create ProgressDialog
            myDialog = new ProgressDialog(mContext);
            myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            myDialog.setMessage("Downloading ...");
            myDialog.show();
        }
    }
}
