/*
 * Runs the app from its launcher against ServerStandIn and ReaderStandIn, both reset before every
 * test with the reader in profile hazmat3. Tests drive doors, badges and tags through
 * ReaderStandIn.control and then check the events ServerStandIn recorded, the dialogs and views
 * the activity shows, and the reader's status. CabinetDevice.waitUntil advances the main looper
 * while it waits, because the activity's work is posted there. VRGlobals and the database live for
 * the whole process, so setUp clears the cabinet fields the tests read, and tests that look at
 * uploads empty that table first.
 */
package com.pelberio.tagaware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelberio.tagaware.data.database.UploadTransactionsDao;
import com.pelberio.tagaware.data.database.VRDatabase;
import com.pelberio.tagaware.ui.activity.AdminActivity;
import com.pelberio.tagaware.ui.activity.InitSetupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Home from the launcher, against the reader and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * OK_ASSET stays in date. EXPIRED_ASSET is the seed's expired product, unless
     * serverWithoutExpiredAssets has moved every expiry forward.
     */
    private static final String OK_ASSET = "E28011606000020000000100";
    private static final String EXPIRED_ASSET = "E28011606000020000000101";

    /**
     * Kept so tearDown can finish the lifecycle. It stays null if a test never reached startHome.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        // The cabinet in VRGlobals outlives each test. Emptying the name and clearing the
        // inventory flag stop the toolbar check and the flag waits from seeing an earlier test's
        // values.
        VRGlobals.getCabinet().setDeviceName("");
        VRGlobals.getCabinet().setInventoryStarting(false);
        // Also drops any reader connection left in VRGlobals by an earlier test before setUp
        // writes the server settings.
        CabinetDevice.freshStart("hazmat3");
        Application app = RuntimeEnvironment.getApplication();
        // Written after freshStart, which fills the same preferences file with the server
        // addresses.
        app.getSharedPreferences(app.getString(R.string.settings_prefs_name), 0).edit()
                .putString("InventoryTime", "1")
                .commit();
    }

    @After
    public void tearDown() {
        if (home != null) {
            // Finishing the lifecycle here keeps the activity from running on into the next test.
            home.pause().stop().destroy();
        }
    }

    @Test
    public void startUpReachesTheServerAndTheReaderAndPostsTheStartUpInventory() throws Exception {
        serverWithoutExpiredAssets();
        HomeActivity activity = startHome();

        // Waits for INVENTORY_END, the last event, and then checks the whole list in order.
        assertTrue(CabinetDevice.waitUntil(() -> ServerStandIn.eventTypes(null).contains("INVENTORY_END"), 20000));
        assertEquals(Arrays.asList("INVENTORY_START", "INVENTORY_STARTUP", "INVENTORY", "INVENTORY", "INVENTORY", "INVENTORY_END"), ServerStandIn.eventTypes(null));
        String reader = ReaderStandIn.control("status");
        // After start-up the reader's PWM setting for C121 must read 20,90,0. The full status is
        // the failure message.
        assertTrue(reader, reader.contains("pwm.C121=[20,90,0]"));
        // Five seconds of looper time let the 5 s refresh run. Because setUp emptied the name,
        // "Cabinet A" must have been set during this run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Cabinet A", ((TextView) activity.findViewById(R.id.toolbar_device)).getText().toString());
    }

    @Test
    public void adminBadgeOpensTheAdminMenuAndARefusedBadgeShowsLoginFailed() throws Exception {
        serverWithoutExpiredAssets();
        HomeActivity activity = startHome();
        assertTrue(CabinetDevice.waitUntil(() -> ServerStandIn.eventTypes(null).contains("INVENTORY_END"), 20000));

        ReaderStandIn.control("badge ADMIN01");
        // A one-element array lets the lambda hand out what it found. getNextStartedActivity
        // removes each intent it returns, so the first non-null one has to be kept.
        Intent[] next = new Intent[1];
        assertTrue(CabinetDevice.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 10000));
        assertEquals(AdminActivity.class.getName(), next[0].getComponent().getClassName());

        // A refused badge must both show login_failed in a dialog and post USER_DENIED to the
        // server.
        ReaderStandIn.control("badge BLOCKED");
        assertTrue(CabinetDevice.waitUntil(() -> CabinetDevice.dialogShows(R.id.lblMessage, activity.getString(R.string.login_failed)), 10000));
        assertTrue(CabinetDevice.waitUntil(() -> ServerStandIn.eventTypes(null).contains("USER_DENIED"), 5000));
    }

    @Test
    public void closingTheDoorOnHomeRunsAnInventoryThatTheServerRecords() throws Exception {
        // The seed's expired product holds back the start-up inventory until it is taken out.
        HomeActivity activity = startHome();
        assertTrue(CabinetDevice.dialogShows(R.id.lblMessage, "Found 1 product(s) expired.\nPlease ask Administrator to solve it."));
        // Taking the expired tag out of the field lets the next inventory find it gone.
        ReaderStandIn.control("tag remove 121 " + EXPIRED_ASSET);

        ReaderStandIn.control("door 1 open");
        // The close is sent only once the cabinet reports unlocked, so it follows an open that the
        // app has seen.
        assertTrue(CabinetDevice.waitUntil(() -> activity.getString(R.string.message_unlocked).equals(VRGlobals.getCabinet().getLockStatus()), 5000));
        ReaderStandIn.control("door 1 close");

        assertTrue(CabinetDevice.waitUntil(() -> ServerStandIn.eventTypes(null).contains("INVENTORY_END"), 20000));
        assertEquals(Arrays.asList("INVENTORY_START", "INVENTORY_STARTUP", "INVENTORY", "INVENTORY", "INVENTORY_END"), ServerStandIn.eventTypes(null));
        // The expired asset, no longer read, ends as EXPIRED_OUT, while the one still in the field
        // stays CHECKED_IN.
        assertTrue(CabinetDevice.waitUntil(() -> "EXPIRED_OUT".equals(ServerStandIn.asset(EXPIRED_ASSET).get("asset_status").getAsString()), 5000));
        assertEquals("CHECKED_IN", ServerStandIn.asset(OK_ASSET).get("asset_status").getAsString());
    }

    @Test
    public void aDoorOpenAtStartUpPlaysTheCloseDoorSoundAndReleasesItsPlayer() throws Exception {
        serverWithoutExpiredAssets();
        // Every MediaPlayer created is collected, so the test can count them and check their state
        // afterwards.
        List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Opened before startHome, so the door is already open when start-up checks it.
        ReaderStandIn.control("door 1 open");
        startHome();

        assertTrue(CabinetDevice.waitUntil(() -> CabinetDevice.SOUNDS_PLAYED.contains("close_door.wav"), 5000));
        assertTrue(CabinetDevice.dialogShows(R.id.lblMessage, "The Door is opened.\nPlease close it."));
        // One second of looper time lets the sound finish and its player be released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Exactly one player, in END, the state that release() leaves in Robolectric's
        // MediaPlayer.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void theDoorCloseInventoryEndsWhenTheServerDoesNotAnswer() throws Exception {
        HomeActivity activity = startHome();
        // The upload table is shared across tests, so it is emptied here; only this test's
        // failures are then looked for.
        UploadTransactionsDao uploads = VRDatabase.getDatabase(activity).uploadTransactionsDao();
        uploads.deleteAll();
        ReaderStandIn.control("tag remove 121 " + EXPIRED_ASSET);
        ReaderStandIn.control("door 1 open");
        assertTrue(CabinetDevice.waitUntil(() -> activity.getString(R.string.message_unlocked).equals(VRGlobals.getCabinet().getLockStatus()), 5000));

        // The server's process is stopped: it takes connections and answers none.
        signalServer("STOP");
        try {
            // The close starts an inventory whose post goes to a server that takes the connection
            // and never replies.
            ReaderStandIn.control("door 1 close");
            // Up to 30 s, because the record only appears once the post to the silent server has
            // failed.
            assertTrue(CabinetDevice.waitUntil(() -> uploads.getFailedRecords().stream()
                    .anyMatch(upload -> upload.getSend_message().contains("INVENTORY_END")), 30000));
            // The upload record is written inside the post; the flag clears after it returns.
            assertTrue(CabinetDevice.waitUntil(() -> !VRGlobals.getCabinet().getInventoryStarting(), 5000));
        } finally {
            // In finally, so later tests get a running server even when an assertion above fails.
            signalServer("CONT");
        }
    }

    @Test
    public void heartbeatPostsAgainWhatFailedWhileTheServerWasDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Written before startHome, so Home reads this value as it starts.
        app.getSharedPreferences(app.getString(R.string.settings_prefs_name), 0).edit()
                .putString("ServerHeartbeat", "1").commit();
        // The database is process-wide: earlier tests' upload records would be posted again too.
        UploadTransactionsDao uploads = VRDatabase.getDatabase(app).uploadTransactionsDao();
        uploads.deleteAll();
        startHome();

        // The badge's refusal (the server does not answer) is posted and fails.
        ServerStandIn.stop();
        ReaderStandIn.control("badge ADMIN01");
        assertTrue(CabinetDevice.waitUntil(() -> uploads.getFailedRecords().stream()
                .anyMatch(upload -> upload.getSend_message().contains("USER_DENIED")), 10000));

        // Once the server runs again, the heartbeat reposts the failed record and the table
        // empties. The event list then holds USER_DENIED once, so the record reached the server a
        // single time.
        ServerStandIn.start();
        assertTrue(CabinetDevice.waitUntil(() -> uploads.getFailedRecords().isEmpty(), 15000));
        assertEquals(Arrays.asList("USER_DENIED"), ServerStandIn.eventTypes(null));
    }

    @Test
    public void afterAFailedStartUpHomeStillHandlesTheDoor() {
        // A first start-up succeeds. Then, while paused, ServerUri is pointed at loopback port 1,
        // where nothing listens, and resume must end in a WARNING dialog.
        HomeActivity activity = startHome();
        home.pause();
        activity.getSharedPreferences(activity.getString(R.string.settings_prefs_name), 0).edit()
                .putString("ServerUri", "https://127.0.0.1:1/api/").commit();
        home.resume();
        assertTrue(CabinetDevice.waitUntil(() -> CabinetDevice.dialogShows(R.id.lblTitle, "WARNING"), 20000));

        ReaderStandIn.control("door 1 open");
        // Even after that failure the door still works: the reader's status must show output AUX1
        // of C121 ON.
        assertTrue(CabinetDevice.waitUntil(() -> ReaderStandIn.control("status").contains("out.C121.AUX1=ON"), 5000));
    }

    /** Starts the app from its launcher with every prerequisite granted; returns once Home's start-up has run. */
    private HomeActivity startHome() {
        // Granted first, so InitSetupActivity finds every prerequisite in place and starts Home.
        CabinetDevice.grantPrerequisites();
        InitSetupActivity setup = Robolectric.setupActivity(InitSetupActivity.class);
        // Home is built from the intent InitSetupActivity started, so it receives what a real
        // launch would pass it.
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(setup).getNextStartedActivity()).setup();
        // This toast marks the end of Home's start-up. Up to 30 s are allowed for the server and
        // reader exchanges.
        assertTrue("start-up failed", CabinetDevice.waitUntil(
                () -> "Initialization is completed".equals(ShadowToast.getTextOfLatestToast()), 30000));
        return home.get();
    }

    private static void signalServer(String signal) throws Exception {
        // Finds this JVM's child process whose command line contains ServerStub and signals it
        // with the kill command; get() throws if there is no such process. STOP freezes it and
        // CONT resumes it.
        long pid = ProcessHandle.current().children()
                .filter(p -> p.info().commandLine().orElse("").contains("ServerStub")).findFirst().get().pid();
        new ProcessBuilder("kill", "-" + signal, String.valueOf(pid)).start().waitFor();
    }

    /** The seed's expired product still in date, so that nothing has expired. */
    private static void serverWithoutExpiredAssets() throws Exception {
        // The state is read while the server runs, and the server is stopped before state.json is
        // rewritten, so it starts again on the edited file.
        JsonObject state = ServerStandIn.state();
        ServerStandIn.stop();
        for (JsonElement asset : state.getAsJsonArray("assets")) {
            // Every asset gets the same far future expiry, not only the expired one.
            asset.getAsJsonObject().addProperty("expiration_date", "2099-01-01");
        }
        Files.write(ServerStandIn.DATA.resolve("state.json"), state.toString().getBytes(StandardCharsets.UTF_8));
        ServerStandIn.start();
    }
}
