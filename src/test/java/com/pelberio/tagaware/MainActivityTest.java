package com.pelberio.tagaware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.pelberio.tagaware.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The cabinet screen reached from the second launcher, against the reader and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String OK_ASSET = "E28011606000020000000100";
    private static final String EXPIRED_ASSET = "E28011606000020000000101";
    private static final String OTHER_PRODUCT_ASSET = "E28011606000020000000102";

    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        VRGlobals.getUserSession().clear();
        CabinetDevice.freshStart("default");
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.settings_prefs_name), 0).edit()
                .putString("AppType", "HAZMAT_LG_BL_21x50")
                .putString("InventoryTime", "1")
                .putBoolean("InstantLogout", false)
                .commit();
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void dashboardFollowsTheDoorAndTheLockAndClosingRunsAnInventory() throws Exception {
        MainActivity activity = openCabinet();
        // the cabinet unlocks on entry
        assertTrue(CabinetDevice.waitUntil(() -> shows(activity, R.id.lblLockStatus, "Unlocked")
                && shows(activity, R.id.lblReaderStatus, "Connected"), 10000));

        ReaderStandIn.control("door 1 open");
        assertTrue(CabinetDevice.waitUntil(() -> shows(activity, R.id.lblDoorStatus, "Opened"), 10000));
        assertEquals("Lock", ((TextView) activity.findViewById(R.id.btnLock)).getText().toString());

        // closed and locked again: the inventory of a new batch runs and is posted
        ReaderStandIn.control("door 1 close");
        assertTrue(CabinetDevice.waitUntil(() -> shows(activity, R.id.lblLockStatus, "Locked"), 10000));
        String batch = VRGlobals.getUserSession().getBatch();
        assertTrue(CabinetDevice.waitUntil(() -> ServerStandIn.eventTypes(batch).contains("INVENTORY_END"), 15000));
        assertTrue(ServerStandIn.eventTypes(batch).contains("INVENTORY"));
        assertTrue(CabinetDevice.waitUntil(() -> shows(activity, R.id.lblAssetCount, "3"), 5000));
    }

    @Test
    public void doorReopenedDuringAnInventoryRunsTheNextInventoryAfterIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.settings_prefs_name), 0).edit().putString("InventoryTime", "5").commit();
        MainActivity activity = openCabinet();
        assertTrue(CabinetDevice.waitUntil(() -> shows(activity, R.id.lblLockStatus, "Unlocked"), 10000));
        ReaderStandIn.control("door 1 open");
        assertTrue(CabinetDevice.waitUntil(() -> shows(activity, R.id.lblDoorStatus, "Opened"), 10000));
        ReaderStandIn.control("door 1 close");
        assertTrue(CabinetDevice.waitUntil(() -> shows(activity, R.id.lblLockStatus, "Locked"), 10000));
        String first = VRGlobals.getUserSession().getBatch();
        assertTrue(CabinetDevice.waitUntil(() -> ServerStandIn.eventTypes(first).contains("INVENTORY_START"), 10000));

        // opened (the scan stops) and closed again within the first inventory's 5 s
        ReaderStandIn.control("door 1 open");
        assertTrue(CabinetDevice.waitUntil(() -> shows(activity, R.id.lblDoorStatus, "Opened"), 10000));
        ReaderStandIn.control("door 1 close");
        assertTrue(CabinetDevice.waitUntil(() -> !first.equals(VRGlobals.getUserSession().getBatch()), 10000));
        String second = VRGlobals.getUserSession().getBatch();
        assertTrue(CabinetDevice.waitUntil(() -> ServerStandIn.eventTypes(second).contains("INVENTORY_END"), 30000));
        List<String> events = new ArrayList<>();
        for (JsonObject event : ServerStandIn.events()) {
            events.add(event.get("BATCH").getAsString() + " " + event.get("EVENT_TYPE").getAsString());
        }
        assertTrue(events.toString(), events.indexOf(first + " INVENTORY_END") < events.indexOf(second + " INVENTORY_START"));
        assertTrue(ServerStandIn.eventTypes(second).contains("INVENTORY"));
    }

    @Test
    public void assetTableFillsFromTheTagsReadAfterStart() throws Exception {
        MainActivity activity = openCabinet();
        ReaderStandIn.control("door 1 open");
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_asset, 0);
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btnStart).performClick();
        TableLayout table = activity.findViewById(R.id.tableContent);
        assertTrue(CabinetDevice.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return table.getChildCount() == 3;
        }, 15000));
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.textview2)).getText() + " " + ((TextView) row.findViewById(R.id.textview3)).getText());
        }
        assertEquals(Set.of(OK_ASSET + " Acetone, 1 litre bottle", EXPIRED_ASSET + " Acetone, 1 litre bottle",
                OTHER_PRODUCT_ASSET + " Isopropyl alcohol, 500 ml bottle"), rows);

        table.getChildAt(0).findViewById(R.id.button1).performClick();
        TextView detailName = ShadowDialog.getLatestDialog().findViewById(R.id.textview2);
        assertTrue(rows.contains(detailName.getText() + " " + ((TextView) table.getChildAt(0).findViewById(R.id.textview3)).getText()));
        activity.findViewById(R.id.btnStart).performClick();
    }

    @Test
    public void assetPollStopsWhileTheScreenIsLeftAndRunsOnceOnReturn() {
        MainActivity activity = openCabinet();
        ReaderStandIn.control("door 1 open");
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_asset, 0);
        assertTrue(CabinetDevice.waitUntil(() -> shows(activity, R.id.lblDoorStatus, "Opened"), 10000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Fragment assets = activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        Runnable poll = ReflectionHelpers.getField(assets, "mAssetStatusChecker");
        assertEquals(1, queued(poll));

        // left (e.g. for Settings) and come back, twice
        for (int i = 0; i < 2; i++) {
            main.pause().stop();
            assertEquals(0, queued(poll));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            main.restart().resume();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, queued(poll));
    }

    /** How many times the main looper's queue holds the given runnable. */
    private static int queued(Runnable runnable) {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        int count = 0;
        synchronized (queue) {
            Message message = ReflectionHelpers.getField(queue, "mMessages");
            for (; message != null; message = ReflectionHelpers.getField(message, "next")) {
                if (message.getCallback() == runnable) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Signs in as an admin on the second launcher; the main menu opens the cabinet once the reader is ready. */
    private MainActivity openCabinet() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.txtUsername)).setText("ADMIN01");
        ((EditText) login.findViewById(R.id.txtUserRole)).setText("user");
        ((EditText) login.findViewById(R.id.txtPassword)).setText("secret");
        Intent[] next = new Intent[1];
        assertTrue(CabinetDevice.waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null, 15000));
        ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class, next[0]).setup();
        assertTrue(CabinetDevice.waitUntil(() -> (next[0] = shadowOf(menu.get()).getNextStartedActivity()) != null, 30000));
        menu.pause();
        main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        return main.get();
    }

    private static boolean shows(MainActivity activity, int id, String text) {
        return text.equals(((TextView) activity.findViewById(id)).getText().toString());
    }
}
