/*
 * Exercises the diagnostics menu and each screen it opens, under Robolectric, with ReaderStandIn
 * and ServerStandIn behind the app. Before each test the setup builds a fresh database and device
 * and grants prerequisites. It then follows InitSetupActivity to Home, waits for Home's
 * initialization toast and shows badge DIAG01, which makes Home start DiagnosticsMenuActivity.
 * Every screen is built by start, which pauses the current front controller first and appends the
 * new one to a list, so the last entry is always the screen in front. Tests reach a screen through
 * open, which clicks a menu button and builds whatever intent the app fired, and tearDown destroys
 * every controller still listed.
 */
package com.pelberio.tagaware.ui.activity;

import static com.pelberio.tagaware.CabinetDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelberio.tagaware.CabinetDevice;
import com.pelberio.tagaware.HomeActivity;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.ReaderStandIn;
import com.pelberio.tagaware.ServerStandIn;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.data.database.RFIDTransactions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The diagnostics menu's screens, reached by a diagnostics badge on Home, against both stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsMenuActivityTest {
    /**
     * Controllers in the order they were started, newest last; a test that goes back removes the
     * last entry itself and resumes the one before it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private Application app;
    /**
     * The menu started by the DIAG01 badge; open clicks its buttons, and the settings test reads
     * its inventoryTime after resuming it.
     */
    private DiagnosticsMenuActivity menu;

    @Before
    public void signInWithADiagnosticsBadge() throws Exception {
        CabinetDevice.newDatabase();
        CabinetDevice.freshStart("hazmat3");
        app = RuntimeEnvironment.getApplication();
        CabinetDevice.grantPrerequisites();
        // No Continue click is made here: the intent taken next must already name HomeActivity,
        // which start asserts.
        InitSetupActivity setup = Robolectric.setupActivity(InitSetupActivity.class);
        start(shadowOf(setup).getNextStartedActivity(), HomeActivity.class);
        // The badge is shown only after Home's completion toast, waiting up to 30000 ms for it.
        assertTrue(waitUntil(() -> "Initialization is completed".equals(ShadowToast.getTextOfLatestToast()), 30000));
        ReaderStandIn.control("badge DIAG01");
        menu = start(next(), DiagnosticsMenuActivity.class);
    }

    @After
    public void tearDown() {
        // Only controllers still in the list are destroyed, so one a test already removed and
        // destroyed is not destroyed twice.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void settingsSavesTheInventoryTimeThatTheNextResumeReads() {
        SettingsActivity settings = open(R.id.btnSettings, SettingsActivity.class);
        ListView list = settings.findViewById(android.R.id.list);
        // Finds the preference row by its key rather than its position and clicks it, which opens
        // the choice dialog.
        for (int i = 0; i < list.getCount(); i++) {
            if ("InventoryTime".equals(((android.preference.Preference) list.getItemAtPosition(i)).getKey())) {
                list.performItemClick(null, i, i);
            }
        }
        // Runs the queued main-looper work so the dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // "10 seconds"
        shadowOf(Looper.getMainLooper()).idle();
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        // Robolectric does not pop a finished screen, so the test destroys the settings controller
        // and resumes the menu below it, as going back would.
        screens.remove(screens.size() - 1).pause().stop().destroy();
        screens.get(screens.size() - 1).resume();

        assertEquals("10", prefs().getString("InventoryTime", null));
        // The stored value is in seconds and the menu holds it times 1000: "10" becomes 10000.
        assertEquals(10000, menu.inventoryTime);
    }

    @Test
    public void hardwareDiagnosisLockToggleFlipsTheLockAndTheLogShowsItsEventAndTags() {
        HardwareDiagnosisActivity screen = open(R.id.btnHardwareDiagnosis, HardwareDiagnosisActivity.class);
        TextView lock = screen.findViewById(R.id.tvLock);
        // The lock label starts as "Locked"; after the toggle both the label and the reader's
        // status must report the change within 10 seconds.
        assertEquals("Locked", lock.getText().toString());

        screen.findViewById(R.id.tbLock).performClick();
        assertTrue(waitUntil(() -> "Unlocked".equals(lock.getText().toString()), 10000));
        assertTrue(ReaderStandIn.control("status").contains("out.C121.AUX1=ON"));
        // The message list must also hold an entry containing "IO," once the lock has changed.
        assertTrue(logShows(screen, "IO,"));

        screen.findViewById(R.id.tbRadiateInternal).performClick();
        // The list must show this EPC within 10 seconds of the click.
        assertTrue(waitUntil(() -> logShows(screen, "E28011606000020000000100"), 10000));

        ((SeekBar) screen.findViewById(R.id.seekBarGreen)).setProgress(40);
        // The slider's progress of 40 must reach the reader, whose status then reports it in its
        // pwm entry.
        assertTrue(waitUntil(() -> ReaderStandIn.control("status").contains("pwm.C0=[0,40,0]"), 5000));

        screen.findViewById(R.id.btnSpeaker).performClick();
        // CabinetDevice.SOUNDS_PLAYED records the sounds the app played, so the speaker button is
        // checked through it.
        assertTrue(waitUntil(() -> CabinetDevice.SOUNDS_PLAYED.contains("close_door.wav"), 5000));
    }

    @Test
    public void logShowsCountNewestRowsAndDetailsOfEachKindAndDeletesThem() {
        // Inserts 25 RFID rows, EPC1 to EPC25, which is more than the 20 rows a table shows, so
        // both the cap and the order are tested.
        for (int i = 1; i <= 25; i++) {
            RFIDTransactions row = new RFIDTransactions();
            row.setEpc("EPC" + i);
            VRGlobals.getDatabase().rfidTransactionsDao().insertAll(row);
        }
        LogActivity screen = open(R.id.btnLog, LogActivity.class);
        Spinner kind = screen.findViewById(R.id.spinnerLog);
        TextView count = screen.findViewById(R.id.lblCount);
        RecyclerView log = screen.findViewById(R.id.rvLog);
        TableLayout rfid = screen.findViewById(R.id.tableRfidTransaction);
        TableLayout upload = screen.findViewById(R.id.tableUploadTransaction);

        // Log and upload rows come from the start-up in setup, so only their presence is required
        // and the expected numbers are read back from the DAOs.
        int logs = VRGlobals.getDatabase().logInfoDao().countRecords();
        assertTrue(logs > 0);
        assertEquals(String.valueOf(logs), count.getText().toString());
        // The count label shows every row, while the list holds at most 20: with 25 rows it would
        // show 20.
        assertEquals(Math.min(logs, 20), log.getAdapter().getItemCount());
        assertEquals("Log Details", details(log.getChildAt(0)));

        select(kind, 1);
        assertEquals("25", count.getText().toString());
        assertEquals(20, rfid.getChildCount());
        // The first table row holds EPC25, the last one inserted, so the newest rows come first.
        assertEquals("EPC25", ((TextView) rfid.getChildAt(0).findViewById(R.id.textview6)).getText().toString());
        assertEquals("RFID Transaction Details", details(rfid.getChildAt(0)));

        select(kind, 2);
        int uploads = VRGlobals.getDatabase().uploadTransactionsDao().countRecords();
        assertTrue(uploads > 0);
        assertEquals(String.valueOf(uploads), count.getText().toString());
        assertEquals(Math.min(uploads, 20), upload.getChildCount());
        assertEquals("Upload Transaction Details", details(upload.getChildAt(0)));

        // Spinner positions 2, 1 and 0 are upload, RFID and log; each Delete empties only the
        // selected kind, and the count must drop to "0" each time.
        for (int i = 2; i >= 0; i--) {
            select(kind, i);
            screen.findViewById(R.id.btnDelete).performClick();
            assertEquals("0", count.getText().toString());
        }
        assertEquals(0, log.getAdapter().getItemCount());
        assertEquals(0, rfid.getChildCount());
        assertEquals(0, upload.getChildCount());
    }

    @Test
    public void networkShowsTheCertificateAndDownloadsItAgainAfterADelete() {
        NetworkActivity screen = open(R.id.btnNetwork, NetworkActivity.class);
        TextView path = screen.findViewById(R.id.lblCaFile);
        TextView size = screen.findViewById(R.id.lblCaFileSize);
        File ca = new File(app.getFilesDir(), "vrdeviceca.p12");
        // The certificate file is vrdeviceca.p12 in the app's files directory, and the label shows
        // its absolute path.
        assertEquals(ca.getAbsolutePath(), path.getText().toString());

        screen.findViewById(R.id.btnCaDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ca.exists());
        // After a delete the path label shows the message_not_available string in place of a path.
        assertEquals(screen.getString(R.string.message_not_available), path.getText().toString());

        screen.findViewById(R.id.btnCaDownload).performClick();
        // The download runs in the background, so the test polls up to 10 seconds for the path to
        // come back.
        assertTrue(waitUntil(() -> ca.getAbsolutePath().equals(path.getText().toString()), 10000));
        assertTrue(ca.length() > 0);
        // The size label reads "size: N bytes", with N equal to the file's length on disk.
        assertEquals("size: " + ca.length() + " bytes", size.getText().toString());

        screen.findViewById(R.id.btnCaExport).performClick();
        // Export copies the file into VRGlobals.getStorageFolder(), so a copy of equal length must
        // exist there.
        assertEquals(ca.length(), new File(VRGlobals.getStorageFolder(), "vrdeviceca.p12").length());
    }

    @Test
    public void aboutShowsTheReaderAndRefusesAnUpdateNotSignedLikeTheApp() {
        AboutActivity screen = open(R.id.btnAbout, AboutActivity.class);
        TextView serial = screen.findViewById(R.id.lblSerialNo);
        // The serial label fills in only after the reader answers, so the test waits for any text
        // before comparing it.
        assertTrue(waitUntil(() -> serial.getText().length() > 0, 10000));
        assertEquals(CabinetDevice.SERIAL, serial.getText().toString());
        assertEquals("STANDIN-MAIN", ((TextView) screen.findViewById(R.id.lblHardwareVersion)).getText().toString());

        // An update that the server does not have: the download fails, and its spinner goes.
        String missing = ServerStandIn.appUri().replace("app.apk", "missing.apk");
        // commit writes the preference before the click, so the update reads the changed AppUri.
        prefs().edit().putString("AppUri", missing).commit();
        screen.findViewById(R.id.btnUpdate).performClick();
        // The update is confirmed through the positive button of the dialog the click opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> CabinetDevice.dialogShows(R.id.lblMessage, missing), 10000));
        // After the failed download the message dialog names the missing URI, and no
        // ProgressDialog may still be showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));

        prefs().edit().putString("AppUri", ServerStandIn.appUri()).commit();
        screen.findViewById(R.id.btnUpdate).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The real apk downloads but is refused because its signature does not match the app's
        // certificate.
        assertTrue(waitUntil(() -> CabinetDevice.dialogShows(R.id.lblMessage, "Downloaded update is not signed with the app's certificate"), 10000));
        // The server's output is joined as the failure message; the request for /files/app.apk
        // shows that the download reached the server.
        assertTrue(String.join("\n", ServerStandIn.output()), ServerStandIn.output().stream().anyMatch(l -> l.contains("/files/app.apk")));
    }

    @Test
    public void exitPostsTheLogoutAndEndsTheApp() throws Exception {
        menu.findViewById(R.id.btnExit).performClick();
        // Polls the server's events for a USER_LOGOUT; events() throws checked exceptions, which
        // the lambda wraps in IllegalStateException.
        assertTrue(waitUntil(() -> {
            try {
                for (JsonObject event : ServerStandIn.events()) {
                    if ("USER_LOGOUT".equals(event.get("EVENT_TYPE").getAsString())) {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 10000));

        // System.exit would end the test JVM: it is refused here and its status kept.
        int[] status = {-1};
        // The current manager is saved so the finally block can restore it.
        SecurityManager before = System.getSecurityManager();
        // The empty checkPermission overrides let every other operation through; only checkExit
        // refuses, recording the code and throwing.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            // Idling one second of main-looper time runs the app's delayed work, including its
            // System.exit; the SecurityException from checkExit leaves through idleFor.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // fail throws an AssertionError, not a SecurityException, so the catch below does not
            // swallow it.
            fail("the app did not exit");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        // The app must exit with status 0 and have finished the menu.
        assertEquals(0, status[0]);
        assertTrue(menu.isFinishing());
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the file name comes from the settings_prefs_name string, the
        // same preferences the app reads.
        return app.getSharedPreferences(app.getString(R.string.settings_prefs_name), 0);
    }

    /** The next screen the app started. */
    private Intent next() {
        // The one-element array carries the value out of the lambda, which can only capture
        // effectively final variables.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields the next new
        // start; the test polls up to 10 seconds.
        assertTrue(waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 10000));
        return next[0];
    }

    /** Starts the screen the intent names in front of the current one, as the app would. */
    private <T extends Activity> T start(Intent intent, Class<T> type) {
        // Fails at once if the app started a different screen than the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        if (!screens.isEmpty()) {
            screens.get(screens.size() - 1).pause();
        }
        // setup runs the controller through create, start and resume, so the returned activity is
        // in front and its views exist.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private <T extends Activity> T open(int button, Class<T> type) {
        // The button must exist on the menu; clicking it only queues the intent that next then
        // collects.
        menu.findViewById(button).performClick();
        return start(next(), type);
    }

    private static boolean logShows(HardwareDiagnosisActivity screen, String text) {
        // Checks each item's toString, so any entry type in the message list can match.
        ListView list = screen.findViewById(R.id.listViewMessage);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Idling lets the spinner's selection listener run before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row; the title of the details dialog it opens. */
    private static String details(View row) {
        // The row's click opens a dialog; it is closed after its title is read, so the next call
        // finds its own dialog as the latest one.
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String title = ((TextView) dialog.findViewById(R.id.lblTitle)).getText().toString();
        dialog.dismiss();
        return title;
    }
}
