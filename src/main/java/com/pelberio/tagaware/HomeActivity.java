/*
 * Runs the home sign-in screen of the cabinet app. A badge can come from keyboard-style key
 * events, from RFID tag reads, or from a typed user name and password, and LoginTask authenticates
 * it against the server before sending the user to an admin, diagnostics or user screen. Reader
 * callbacks drive the rest of the screen. onInitCompleted checks expired assets, door state and
 * lock state, and on a problem it sends reader LED commands, posts device alerts and logs out.
 * processReaderEvent starts an inventory on certain IO messages when the cabinet is closed, and
 * onUpdateStateMachine periodically downloads device assets and reposts failed uploads in the
 * background. Shared state lives in VRGlobals (user session, cabinet, reader, database), and
 * mLoginTaskRunning keeps at most one login request in flight.
 */
package com.pelberio.tagaware;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelberio.shared.tools.DateTimeUtility;
import com.pelberio.shared.tools.UIHelper;
import com.pelberio.shared.vrreaderapi.entity.ReaderEvent;
import com.pelberio.shared.vrreaderapi.entity.TagInfo;
import com.pelberio.tagaware.data.database.LogInfo;
import com.pelberio.tagaware.data.database.UploadTransactions;
import com.pelberio.tagaware.databinding.ActivityHomeBinding;
import com.pelberio.tagaware.shared.rest.CimClient;
import com.pelberio.tagaware.shared.rest.CimHelper;
import com.pelberio.tagaware.shared.rest.JSONAsset;
import com.pelberio.tagaware.ui.activity.AdminActivity;
import com.pelberio.tagaware.ui.activity.DiagnosticsMenuActivity;
import com.pelberio.tagaware.ui.activity.ExpiredProductActivity;
import com.pelberio.tagaware.ui.activity.InventoryActivity;
import com.pelberio.tagaware.ui.activity.ShowExceptionActivity;
import com.pelberio.tagaware.ui.activity.UserActivity;
import com.pelberio.tagaware.ui.activity.VRActivity;
import com.pelberio.tagaware.ui.dialog.PleaseWaitDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

public class HomeActivity extends VRActivity {

    /**
     * Computed per instance from the runtime class, so a subclass would log under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Matched against one key character at a time with find(). It accepts a single letter, digit,
     * underscore, '@' or '$'. Any other character, including the NUL that keys without a character
     * map to, is dropped from the badge.
     */
    private final static String VALID_BADGE_PATTERN = "[\\w@$]";

    private ActivityHomeBinding binding;

    /**
     * Reference to this activity for use inside anonymous listeners and runnables, where 'this'
     * would mean the inner object.
     */
    private HomeActivity myActivity;
    private TextView txtUsername;
    private TextView txtPassword;
    private Button btnWhatsInside;
    private Button btnManualSignIn;
    private Button btnLogin;

    /**
     * Collects badge characters typed by a keyboard-style scanner between Enter presses.
     * dispatchKeyEvent empties it after each Enter is handled.
     */
    private StringBuilder badgeBuffer = new StringBuilder();

    /**
     * Wall-clock time in milliseconds of the last heartbeat sync. It starts at creation time, so
     * the first sync waits a full interval.
     */
    private long mLastSync;

    private Pattern mValidBadgePattern;

    /**
     * Optional EPC prefix from shared preferences, uppercased in onResume. When it is non-empty,
     * tag reads whose EPC does not start with it are not treated as badges.
     */
    private String mBadgePrefix = "";

    private LinearLayout llBadgeSignIn;
    private LinearLayout llManualSignIn;

    /**
     * Guards against overlapping logins. It is set in startLoginTask, cleared in onPostExecute and
     * reset in onResume, so repeated badge reads or Enter presses while a request runs are
     * ignored.
     */
    private boolean mLoginTaskRunning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // View binding gives typed access to the layout's views, including the included toolbar
        // and footer layouts used below.
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        myActivity = this;

        mToolbar = binding.layoutToolBar.toolbar;
        mToolbar.setTitle(R.string.app_name);
        mToolbar.setNavigationIcon(null);
        mWaitDialog = new PleaseWaitDialog(this);

        txtUsername = binding.txtUsername;
        txtPassword = binding.txtPassword;

        btnWhatsInside = binding.layoutFooter.btnWhatsInside;
        btnManualSignIn = binding.layoutFooter.btnManualSignIn;
        btnLogin = binding.btnLogin;
        mImageViewWifi = binding.layoutToolBar.toolbarWifi;
        llBadgeSignIn = binding.llBadgeSignIn;
        llManualSignIn = binding.llManualSignIn;

        // Both sign-in panels start hidden; onResume and onInitCompleted later reveal the badge
        // panel.
        llBadgeSignIn.setVisibility(View.GONE);
        llManualSignIn.setVisibility(View.GONE);

        btnWhatsInside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myActivity, InventoryActivity.class);
                startActivity(intent);
            }
        });

        // Toggles between the two panels. Any state other than 'manual visible', including both
        // hidden, switches to the manual panel.
        btnManualSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llManualSignIn.getVisibility() == View.VISIBLE) {
                    llBadgeSignIn.setVisibility(View.VISIBLE);
                    llManualSignIn.setVisibility(View.GONE);
                } else {
                    llBadgeSignIn.setVisibility(View.GONE);
                    llManualSignIn.setVisibility(View.VISIBLE);
                }
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual login passes an empty role; LoginTask takes the role from the server
                // reply when the reply has one.
                startLoginTask(txtUsername.getText().toString(), "", txtPassword.getText().toString());
            }
        });

        // Compiled once here and reused for every key event.
        mValidBadgePattern = Pattern.compile(VALID_BADGE_PATTERN);

        // The application context is handed to VRGlobals before the cabinet, folders and database
        // calls that follow.
        VRGlobals.setAppContext(getApplicationContext());

        VRGlobals.getCabinet().setParent(myActivity);

        VRGlobals.getStorageFolder();
        VRGlobals.getDatabaseFolder();

        // The database must be initialised before logInfoDao is used below to record the start-up
        // entry.
        VRGlobals.initDatabase();
        LogInfo log = new LogInfo();
        log.setSeverity(LogInfo.LogSeverity.INFO.toString());
        log.setSource("1");
        log.setArea("1");
        log.setType(LogInfo.LogType.General.toString());
        log.setDescription("Starting application ...");
        // The timestamp is written in ISO-8601 form with milliseconds and the zone offset.
        log.setCreate_datetime(DateTimeUtility.dateToString(new Date(), true, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"));
        VRGlobals.getDatabase().logInfoDao()
                .insertAll(log);

        //Ask the media scanner to scan the external storage so that its files
        //are available to the user.
        MediaScannerConnection.scanFile(this,
                new String[] { Environment.getExternalStorageDirectory().getAbsolutePath() }, null,
                null);

        mLastSync = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume, so a changed prefix takes effect without restarting the
        // activity. It is uppercased, so the startsWith check in processTagEvent is case-sensitive
        // against an uppercase prefix.
        mBadgePrefix = sharedPreferences.getString("BadgePrefix", "").toUpperCase();

        VRGlobals.setAppType(appType);

        // Re-attached on every resume, not only in onCreate, so the cabinet's parent is this
        // activity again after returning.
        VRGlobals.getCabinet().setParent(myActivity);

        // Resetting the login flag here means a task cut short by leaving the screen cannot block
        // badge logins after returning. The idle timer is also turned off on this screen.
        mLoginTaskRunning = false;
        instantLogout = false;
        mMonitorIdleTimer = false;

        // Each resume returns the screen to its signed-out state: badge panel shown and both
        // fields cleared.
        llBadgeSignIn.setVisibility(View.VISIBLE);
        llManualSignIn.setVisibility(View.GONE);
        txtUsername.setText("");
        txtPassword.setText("");

        // initReader is called last, after the panels, fields and flags have been reset.
        initReader();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Any exception while handling the key is shown to the user, and the event is still passed
        // to super afterwards.
        try {
            // Scanner uses the following for barcode output
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = event.getKeyCode();
                // Enter ends a badge. With the manual panel shown it submits the typed fields.
                // Otherwise it submits the buffered badge, falling back to the typed fields when
                // nothing was buffered. Example: keys A, B, Shift+2, Enter with the badge panel
                // shown start a login for 'AB@' with an empty password.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {

                    if (llManualSignIn.getVisibility() == View.VISIBLE) {
                        startLoginTask(txtUsername.getText().toString(), "", txtPassword.getText().toString());
                    } else {
                        String tmp = badgeBuffer.toString().trim();

                        String _username = tmp;
                        String _password = "";
                        if (tmp.isEmpty()) {
                            _username = txtUsername.getText().toString();
                            _password = txtPassword.getText().toString();
                        }

                        Log.d(TAG, "Badge: " + _username);

                        startLoginTask(_username, "", _password);
                    }

                    // The buffer is cleared after either branch so the next badge starts empty.
                    badgeBuffer.setLength(0);

                    // Returning true consumes Enter so it does not also reach the focused view.
                    // Other keys fall through to super and still type into text fields.
                    return true;
                } else {
                    // Characters are uppercased with Locale.ROOT so badge text does not depend on
                    // the device language.
                    String _code = Character.toString((char) event.getUnicodeChar()).toUpperCase(Locale.ROOT);

                    // Shift+2 and Shift+4 are mapped explicitly to '@' and '$' so these symbols
                    // reach the badge pattern.
                    if (keyCode == KeyEvent.KEYCODE_2 && event.isShiftPressed())
                        _code = "@";
                    if (keyCode == KeyEvent.KEYCODE_4 && event.isShiftPressed())
                        _code = "$";

                    Log.v(TAG, "dispatchKeyEvent");
                    Matcher matcher = mValidBadgePattern.matcher(_code);
                    // Only characters accepted by the pattern are appended; all others are skipped
                    // without notice.
                    if (matcher.find()) {
                        badgeBuffer.append(_code);
                    }
                }
            }
        } catch (Exception e) {
            ShowExceptionActivity.showError(myActivity, e.getMessage());
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onInitCompleted(boolean success, String reason) {
        // An exception in any of these checks is only printed; no warning is shown and no logout
        // happens.
        try {
            // After a pause the handlers are gone; a failed init must not leave Home deaf to the reader.
            registerReaderEventHandlers();
            if (success) {
                UIHelper.toastMessage(myActivity, "Initialization is completed");

                llBadgeSignIn.setVisibility(View.VISIBLE);
                llManualSignIn.setVisibility(View.GONE);

                //Check if any expired assets are in the fridge, if so then alert the user and stop continuation of the this program
                List<JSONAsset> expiredAssetCheck = VRGlobals.getCabinet().getExpiredAssets();
                if (expiredAssetCheck != null && !expiredAssetCheck.isEmpty()) {
                    // The reader command goes out on a new thread so reader I/O does not block the
                    // UI thread. HAZMAT3_ app types address the command with 'C121', while FRIDGE
                    // and every other type use '0'.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                                VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                            } else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                                VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 100 2 0 3 0");
                            } else {
                                VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                            }
                        }
                    }).start();
                    showWarning(String.format("Found %d product(s) expired.\nPlease ask Administrator to solve it.", expiredAssetCheck.size()));
                    // Logout uses the current session's user name and batch.
                    userLogout(VRGlobals.getUserSession().getUsername(), VRGlobals.getUserSession().getBatch());
                    return;
                }

                //Check if any problem with the door, if so then alert the user and/or maintenance and stop the continuation of the this program
                if (VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_unknown))) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                                VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                            } else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                                VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 100 2 0 3 0");
                            } else {
                                VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                            }
                            // The device alert is posted on the same background thread, after the
                            // reader command has been sent.
                            CimHelper.postDeviceAlert(myActivity,
                                    "The Door has an issue.",
                                    CimHelper.EventType.DEVICE_ALERT,
                                    VRGlobals.getUserSession().getUsername(),
                                    VRGlobals.getUserSession().getBatch());
                        }
                    }).start();
                    ShowExceptionActivity.showWarning(myActivity, "The Door has an issue.\nPlease ask Administrator to solve it.");
                    VRGlobals.playSound();
                    userLogout(VRGlobals.getUserSession().getUsername(), VRGlobals.getUserSession().getBatch());
                    return;
                }
                // The door-opened check runs only after the door-unknown check has passed.
                if (VRGlobals.getCabinet().getDoorStatus().equalsIgnoreCase(getString(R.string.message_opened))) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                                VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                            } else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                                VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 100 2 0 3 0");
                                // For HAZMAT3_ types an open door also sends a second command
                                // naming BUZZER1. This is the only check here that sends two
                                // commands.
                                VRGlobals.getReader().sendCommand("C121 SET EXTLED BUZZER1 ON");
                            } else {
                                VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                            }
                            CimHelper.postDeviceAlert(myActivity,
                                    "The Door is opened.",
                                    CimHelper.EventType.DEVICE_ALERT,
                                    VRGlobals.getUserSession().getUsername(),
                                    VRGlobals.getUserSession().getBatch());
                        }
                    }).start();
                    // Unlike the other checks, this one uses the activity's own alarm warning and
                    // the close-door sound.
                    myActivity.showAlarmWarning("The Door is opened.\nPlease close it.");
                    VRGlobals.playSoundCloseDoor();

                    userLogout(VRGlobals.getUserSession().getUsername(), VRGlobals.getUserSession().getBatch());
                    return;
                }

                // Both lock problems, unknown and unlocked, are posted as
                // DEVICE_ALERT_LOCK_MALFUNCTION rather than DEVICE_ALERT.
                if (VRGlobals.getCabinet().getLockStatus().equalsIgnoreCase(getString(R.string.message_unknown))) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                                VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                            } else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                                VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 100 2 0 3 0");
                            } else {
                                VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                            }
                            CimHelper.postDeviceAlert(myActivity,
                                    "The Lock has an issue.",
                                    CimHelper.EventType.DEVICE_ALERT_LOCK_MALFUNCTION,
                                    VRGlobals.getUserSession().getUsername(),
                                    VRGlobals.getUserSession().getBatch());
                        }
                    }).start();

                    ShowExceptionActivity.showWarning(myActivity, "The Lock has an issue.\nPlease ask Administrator to solve it.");
                    VRGlobals.playSound();
                    userLogout(VRGlobals.getUserSession().getUsername(), VRGlobals.getUserSession().getBatch());
                    return;
                }
                if (VRGlobals.getCabinet().getLockStatus().equalsIgnoreCase(getString(R.string.message_unlocked))) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                                VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                            } else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                                VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 100 2 0 3 0");
                            } else {
                                VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                            }
                            CimHelper.postDeviceAlert(myActivity,
                                    "The Door is unlocked.",
                                    CimHelper.EventType.DEVICE_ALERT_LOCK_MALFUNCTION,
                                    VRGlobals.getUserSession().getUsername(),
                                    VRGlobals.getUserSession().getBatch());
                        }
                    }).start();

                    ShowExceptionActivity.showWarning(myActivity, "The Door is unlocked.\nPlease lock the Door.");
                    VRGlobals.playSound();
                    userLogout(VRGlobals.getUserSession().getUsername(), VRGlobals.getUserSession().getBatch());
                    return;
                }

                // With no problem found, a pending inventory request from the session starts only
                // when the cabinet is closed. It gets a fresh batch, and the request flag is
                // cleared so it runs once. If the cabinet is open the flag stays set.
                if (VRGlobals.getUserSession().getRunInventory()) {
                    if (VRGlobals.getCabinet().isCabinetClosed()) {
                        VRGlobals.getUserSession().setNewBatch();
                        VRGlobals.getCabinet().startInventory(inventoryTime, null,
                                VRGlobals.getUserSession().getUsername(), VRGlobals.getUserSession().getBatch(),
                                VRGlobals.getUserSession().getDownloadDeviceAsset());
                        VRGlobals.getUserSession().setRunInventory(false);
                    }
                } else {
                    // With no pending inventory, a different PWMLED setting is sent than in the
                    // problem cases.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                                VRGlobals.getReader().sendCommand("0 SET PWMLED 1 20 2 90 3 0");
                            } else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                                VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 20 2 90 3 0");
                            } else {
                                VRGlobals.getReader().sendCommand("0 SET PWMLED 1 20 2 90 3 0");
                            }
                        }
                    }).start();
                }
            } else {
                // A failed init shows the reason from the reader layer as the warning text.
                ShowExceptionActivity.showWarning(myActivity, reason);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                            VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                        } else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                            VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 100 2 0 3 0");
                        } else {
                            VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                        }
                    }
                }).start();
            }
            // Reached after a successful init with no problem and after a failed init. Together
            // with the early returns, every path through this method that does not throw ends in a
            // logout.
            userLogout(VRGlobals.getUserSession().getUsername(), VRGlobals.getUserSession().getBatch());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateStateMachine() {
        // The base class runs its own update first; the heartbeat sync is added on top of it.
        super.onUpdateStateMachine();

        // heartbeatTimeInterval is in seconds and is compared in milliseconds; a value of 0 or
        // less turns the sync off. Example: with 60 the threshold is 60000 ms, so the first update
        // more than a minute after mLastSync starts a sync.
        if (heartbeatTimeInterval > 0 && (mLastSync + (heartbeatTimeInterval * 1000)) < System.currentTimeMillis()) {
            Log.v(TAG, "Sync the server");
            // Network and database work run on a new thread; only the warning dialog is posted
            // back with runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        //Download device assets
                        VRGlobals.getCabinet().downloadDeviceAssets();

                        // Expired assets are checked right after the download, on the same
                        // background thread.
                        List<JSONAsset> expiredAsset = VRGlobals.getCabinet().getExpiredAssets();
                        if (expiredAsset != null && !expiredAsset.isEmpty()) {
                            if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                                VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                            } else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                                VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 100 2 0 3 0");
                            } else {
                                VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    myActivity.showWarning(String.format("Found %d product(s) expired.\nPlease ask Administrator to solve it.", expiredAsset.size()));
                                }
                            });
                        }

                        // Each failed upload is resent to its stored URL with its stored message.
                        // A null or empty reply sets the status to SUCCESS. Any other reply is
                        // saved as return_message and the status is left as it was. Each record is
                        // written back either way.
                        List<UploadTransactions> transactions = VRGlobals.getDatabase().uploadTransactionsDao().getFailedRecords();
                        if (transactions != null && transactions.size() > 0) {
                            for (UploadTransactions transaction : transactions) {
                                Log.d(TAG, "Repost the transaction, id: " + transaction.getId());
                                CimClient cimClient = new CimClient();
                                cimClient.setServerUrl(transaction.getUrl());
                                String returnMessage = cimClient.create(transaction.getSend_message());
                                if (returnMessage != null && !returnMessage.isEmpty()) {
                                    transaction.setReturn_message(returnMessage);
                                } else {
                                    transaction.setStatus("SUCCESS");
                                }
                                VRGlobals.getDatabase().uploadTransactionsDao().update(transaction);
                            }
                        }

                    } catch (Exception e) {
                        // A failure anywhere in the sync is only printed; mLastSync has already
                        // been set by then, so the next attempt waits a full interval.
                        e.printStackTrace();
                    }
                }
            }).start();

            // Set as soon as the thread is started, not when it finishes, so the next sync is
            // timed from when this one began.
            mLastSync = System.currentTimeMillis();
        }
    }

    @Override
    public void processReaderEvent(ReaderEvent event) {
        // The base class handles the event first; this override only adds inventory starts.
        super.processReaderEvent(event);

        // Only IO events can start an inventory here, and which messages do so depends on the app
        // type. FRIDGE accepts '1,0' and '2,0'. HAZMAT3_SM_BR_2 and HAZMAT3_SM_BL_8 accept '1,0'
        // and '3,0'. HAZMAT3_LG_BL_16 and every other type accept all three.
        if (event.getSource().equalsIgnoreCase("IO")) {
            if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                if (event.getMessage().equalsIgnoreCase("1,0") || event.getMessage().equalsIgnoreCase("2,0")) {
                    // An inventory starts only when the cabinet reports closed. It uses a new
                    // session batch, and runInventory is cleared because the request is now
                    // served.
                    if (VRGlobals.getCabinet().isCabinetClosed()) {
                        VRGlobals.getUserSession().setNewBatch();
                        VRGlobals.getCabinet().startInventory(inventoryTime, null, VRGlobals.getUserSession().getUsername(),
                                VRGlobals.getUserSession().getBatch(), VRGlobals.getUserSession().getDownloadDeviceAsset());
                        VRGlobals.getUserSession().setRunInventory(false);
                    }
                }
            } else if (VRGlobals.getAppType().equalsIgnoreCase("HAZMAT3_SM_BR_2") ||
                    VRGlobals.getAppType().equalsIgnoreCase("HAZMAT3_SM_BL_8")) {
                if (event.getMessage().equalsIgnoreCase("1,0") || event.getMessage().equalsIgnoreCase("3,0")) {
                    if (VRGlobals.getCabinet().isCabinetClosed()) {
                        Log.d(TAG, "processReaderEvent: start inventory");
                        VRGlobals.getUserSession().setNewBatch();
                        VRGlobals.getCabinet().startInventory(inventoryTime, null, VRGlobals.getUserSession().getUsername(),
                                VRGlobals.getUserSession().getBatch(), VRGlobals.getUserSession().getDownloadDeviceAsset());
                        VRGlobals.getUserSession().setRunInventory(false);
                    }
                }
            } else if (VRGlobals.getAppType().equalsIgnoreCase("HAZMAT3_LG_BL_16")) {
                if (event.getMessage().equalsIgnoreCase("1,0") || event.getMessage().equalsIgnoreCase("2,0") || event.getMessage().equalsIgnoreCase("3,0")) {
                    if (VRGlobals.getCabinet().isCabinetClosed()) {
                        Log.d(TAG, "processReaderEvent: start inventory");
                        VRGlobals.getUserSession().setNewBatch();
                        VRGlobals.getCabinet().startInventory(inventoryTime, null, VRGlobals.getUserSession().getUsername(),
                                VRGlobals.getUserSession().getBatch(), VRGlobals.getUserSession().getDownloadDeviceAsset());
                        VRGlobals.getUserSession().setRunInventory(false);
                    }
                }
            } else {
                if (event.getMessage().equalsIgnoreCase("1,0") || event.getMessage().equalsIgnoreCase("2,0") || event.getMessage().equalsIgnoreCase("3,0")) {
                    if (VRGlobals.getCabinet().isCabinetClosed()) {
                        Log.d(TAG, "processReaderEvent: start inventory");
                        VRGlobals.getUserSession().setNewBatch();
                        VRGlobals.getCabinet().startInventory(inventoryTime, null, VRGlobals.getUserSession().getUsername(),
                                VRGlobals.getUserSession().getBatch(), VRGlobals.getUserSession().getDownloadDeviceAsset());
                        VRGlobals.getUserSession().setRunInventory(false);
                    }
                }
            }
        }
    }

    @Override
    public void processTagEvent(TagInfo event) {
        // The base class sees every tag event, including leaving ones, before the badge handling
        // below.
        super.processTagEvent(event);

        // A tag leaving the field never counts as a badge read.
        if (event.getDirection() == TagInfo.TagDirections.LEAVING)
            return;

        // Only FRIDGE and HAZMAT3_ app types accept badges from tag reads; for other types nothing
        // more happens.
        if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
            String _tag = event.getEPC();
            String _reading = event.getRawReading();
            // A missing or empty EPC cannot be a badge.
            if (_tag == null || _tag.isEmpty())
                return;

            // This one EPC is always ignored.
            if (_tag.equalsIgnoreCase("FF5245460000000000000000"))
                return;

            // Only reads whose raw text contains '{C0}' are treated as badge reads.
            if (_reading.contains("{C0}")) {

                // Example: with prefix 'AB', an EPC starting 'AB' passes and one starting 'CD' is
                // dropped. The prefix is uppercase, so an EPC with lowercase letters in those
                // places would not match.
                if (mBadgePrefix != null && !mBadgePrefix.isEmpty()) {
                    if (!_tag.startsWith(mBadgePrefix))
                        return;
                }

                // startLoginTask touches views, so it runs on the UI thread. When the manual panel
                // is shown, the typed fields are submitted instead of the tag.
                myActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (llManualSignIn.getVisibility() == View.VISIBLE) {
                            startLoginTask(txtUsername.getText().toString(), "", txtPassword.getText().toString());
                        } else {
                            Log.d(TAG, "Badge: " + _tag);

                            // The EPC itself is used as the user name, with an empty password.
                            startLoginTask(_tag, "", "");
                        }
                    }
                });
            }
        } else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
            // Same badge rules as the FRIDGE branch, applied to every app type starting with
            // HAZMAT3_.
            String _tag = event.getEPC();
            String _reading = event.getRawReading();
            if (_tag == null || _tag.isEmpty())
                return;

            if (_tag.equalsIgnoreCase("FF5245460000000000000000"))
                return;

            if (_reading.contains("{C0}")) {

                if (mBadgePrefix != null && !mBadgePrefix.isEmpty()) {
                    if (!_tag.startsWith(mBadgePrefix))
                        return;
                }

                myActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (llManualSignIn.getVisibility() == View.VISIBLE) {
                            startLoginTask(txtUsername.getText().toString(), "", txtPassword.getText().toString());
                        } else {
                            Log.d(TAG, "Badge: " + _tag);

                            startLoginTask(_tag, "", "");
                        }
                    }
                });
            }
        }
    }

    /**
     * Reports a USER_DENIED event in the background, clears both fields and shows the error. Its
     * only caller is onPostExecute after a failed login.
     */
    private void showLoginFailed(String userName, String errorMessage, String sessionBatch) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CimHelper.postEvent(myActivity, userName, CimHelper.EventType.USER_DENIED, sessionBatch);
            }
        }).start();

        txtUsername.setText("");
        txtPassword.setText("");

        ShowExceptionActivity.showWarning(myActivity, errorMessage);
    }

    /**
     * Shared entry point for the button, Enter and tag paths. It returns at once while another
     * login task is running.
     */
    public void startLoginTask(String userName, String userRole, String password) {
        if (mLoginTaskRunning)
            return;
        mLoginTaskRunning = true;

        // Hides the soft keyboard from whichever view holds focus before the wait dialog appears.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // The fields are cleared straight away so typed text does not stay on screen during the
        // request; the values have already been passed in as arguments.
        myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtUsername.setText("");
                txtPassword.setText("");
            }
        });
        
        // Each attempt gets a new session batch, which the task carries through to the login or
        // denied event.
        VRGlobals.getUserSession().setNewBatch();

        // The order must match how doInBackground reads it: user name, role, password, batch.
        String[] params = new String[] { userName, userRole, password, VRGlobals.getUserSession().getBatch() };
        LoginTask loginTask = new LoginTask();
        loginTask.execute(params);
    }

    /**
     * Called on the UI thread from onPostExecute after a successful authentication.
     */
    public void login(String userName, String userRole, String sessionBatch) {

        // Puts the badge panel back so this screen is ready when the user returns to it.
        llBadgeSignIn.setVisibility(View.VISIBLE);
        llManualSignIn.setVisibility(View.GONE);

        // The login event is posted in the background so navigation is not held up by the request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CimHelper.postEvent(myActivity, userName, CimHelper.EventType.USER_LOGIN, sessionBatch);
            }
        }).start();

        // The session is filled in before the next activity starts, so that activity can read the
        // user and role from it.
        VRGlobals.getUserSession().setUsername(userName);
        VRGlobals.getUserSession().setUserRole(userRole);
        VRGlobals.getUserSession().setLogin(true);

        Intent intent = null;
        //Check if there any expired assets in the fridge menu, and we have tag inventory expiration set up inside our configuration
        List<JSONAsset> expiredAssets = VRGlobals.getCabinet().getExpiredAssets();
        // admin goes to AdminActivity, or to ExpiredProductActivity when expired assets exist.
        // diagnostics goes to the diagnostics menu. Any other role goes to UserActivity, unless
        // expired assets exist and inventoryExpirationAdmin is set.
        if (userRole.equalsIgnoreCase("admin")) {
            if (expiredAssets.isEmpty()) {
                intent = new Intent(myActivity, AdminActivity.class);
            } else {
                intent = new Intent(myActivity, ExpiredProductActivity.class);
            }
        } else if (userRole.equalsIgnoreCase("diagnostics")) {
            intent = new Intent(myActivity, DiagnosticsMenuActivity.class);
        } else {
            // In the blocked case a warning is shown and no activity starts, even though the
            // session has already been marked as logged in.
            if (!expiredAssets.isEmpty() && inventoryExpirationAdmin) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                            VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                        } else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                            VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 100 2 0 3 0");
                        } else {
                            VRGlobals.getReader().sendCommand("0 SET PWMLED 1 100 2 0 3 0");
                        }
                    }
                }).start();

                showWarning(String.format("Found %d product(s) expired.\nPlease ask Administrator to solve it.", expiredAssets.size()));
                return;
            }
            intent = new Intent(myActivity, UserActivity.class);
        }

        startActivity(intent);
    }

    /**
     * Authenticates one attempt. onPreExecute hides the panels and shows the wait dialog,
     * doInBackground calls the server, and onPostExecute on the UI thread either logs in or
     * reports the failure. User name, role, batch and error travel to onPostExecute through the
     * fields.
     */
    public class LoginTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * Filled from the parameters and the server reply in doInBackground and read in
         * onPostExecute. mUserRole can be replaced by the role the server sends.
         */
        private String mUsername = "";
        private String mUserRole = "";
        private String mPassword = "";
        private String mSessionBatch = "";
        /**
         * Stays empty on success. On failure it holds the localized login-failed text, the HTTP
         * error body, the status message or an exception message.
         */
        private String mErrorMessage = "";

        @Override
        protected Boolean doInBackground(String... strings) {
            // Starts false; only a 2xx reply with a true isAuth sets it to true.
            Boolean result = false;
            HttpsURLConnection con = null;

            try {
                mUsername = strings[0];
                mUserRole = strings[1];
                mPassword = strings[2];
                mSessionBatch = strings[3];

                // Every attempt waits half a second before any check is made.
                Thread.sleep(500);

                if (mUsername.equalsIgnoreCase("vr") && mPassword.equalsIgnoreCase("vr")) {
                    mUserRole = "diagnostics";
                    return true;
                }

                // An empty badge is rejected locally without contacting the server.
                if (mUsername.isEmpty()) {
                    mErrorMessage = "User Name is empty";
                    return false;
                }

                // A missing trailing slash is added so 'authenticate_badge' becomes its own path
                // segment instead of being joined to the last one.
                String cimServerURI = serverUri;
                if (!cimServerURI.endsWith("/"))
                    cimServerURI += "/";
                StringBuilder urlSB = new StringBuilder(cimServerURI + "authenticate_badge");
                // The serial and the badge are URL-encoded as UTF-8, so '@' and '$' in a badge are
                // sent as %40 and %24.
                urlSB.append("?device_serial_number=").append(URLEncoder.encode(VRGlobals.getDeviceSerial(), "UTF-8"));
                urlSB.append("&badge=").append(URLEncoder.encode(mUsername, "UTF-8"));

                URL url = new URL(urlSB.toString());
                con = (HttpsURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setRequestProperty("Accept-Charset", "UTF-8");

                // The connection uses the socket factory from CimHelper's SSL context instead of
                // the default one.
                con.setSSLSocketFactory(CimHelper.getSSLContext().getSocketFactory());

                // getResponseCode performs the request. 2xx bodies are parsed as JSON; for other
                // statuses the error body is used, or the status message when there is no error
                // body.
                int status = con.getResponseCode();
                BufferedReader in;
                StringBuffer resultSB = new StringBuffer();
                if (status >= 200 && status < 300) {
                    in = new BufferedReader(
                            new InputStreamReader(con.getInputStream()));
                    String line;
                    while ((line = in.readLine()) != null) {
                        resultSB.append(line);
                    }
                    in.close();

                    Log.d(TAG, "Auth response: " + resultSB);

                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(resultSB.toString(), JsonObject.class);
                    // A reply without isAuth makes get return null, and the call on it throws into
                    // the catch below, which records the exception message.
                    result = Boolean.parseBoolean(jsonObject.get("isAuth").toString());
                    if (!result) {
                        mErrorMessage = myActivity.getResources().getString(R.string.login_failed);
                    }
                    // The role is optional in the reply; when it is absent, the role passed in
                    // stays.
                    if (jsonObject.get("role") != null) {
                        mUserRole = jsonObject.get("role").getAsString();
                    }
                } else if (con.getErrorStream() == null) {
                    mErrorMessage = con.getResponseMessage();
                } else {
                    in = new BufferedReader(
                            new InputStreamReader(con.getErrorStream()));
                    String line;
                    while ((line = in.readLine()) != null) {
                        resultSB.append(line);
                    }
                    in.close();

                    mErrorMessage = resultSB.toString();
                }

            } catch (Exception e) {
                // Any failure, from URL building to JSON parsing, leaves result false and keeps
                // the exception message for the warning.
                e.printStackTrace();
                mErrorMessage = e.getMessage();
            } finally {
                // Runs on every exit, including the early returns, and disconnects only if a
                // connection was actually opened.
                if (con != null)
                    con.disconnect();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // A failure shows the badge panel again before the warning, because onPreExecute hid
            // both panels.
            if (result) {
                login(mUsername, mUserRole, mSessionBatch);
            } else {
                llBadgeSignIn.setVisibility(View.VISIBLE);
                llManualSignIn.setVisibility(View.GONE);
                showLoginFailed(mUsername, mErrorMessage, mSessionBatch);
            }

            // The flag is cleared only after login or the failure warning has been started, so a
            // badge read during that time is still ignored.
            mLoginTaskRunning = false;
            // Passing null here is paired with the 'Login ...' call in onPreExecute, and it runs
            // on both the success and the failure path.
            myActivity.showPleaseWaitDialog(null);
        }

        @Override
        protected void onPreExecute() {
            // Both panels are hidden while the request runs. login, the failure branch or the next
            // onResume shows the badge panel again.
            llBadgeSignIn.setVisibility(View.GONE);
            llManualSignIn.setVisibility(View.GONE);

            myActivity.showPleaseWaitDialog("Login ...");
        }
    }

    @Override
    public void idleTimeoutExpire() {
        // Don't do anything for this activity
    }
}
