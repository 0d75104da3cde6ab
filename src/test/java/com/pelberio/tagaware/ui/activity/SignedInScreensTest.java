/*
 * Signs in by badge at Home and drives the screen each badge leads to, against ReaderStandIn for
 * reader status, doors and tags, and ServerStandIn for asset state and events. setUp starts a
 * fresh "hazmat3" device, grants prerequisites and stores InventoryTime "1". signIn can first
 * rewrite the server's saved state so no asset is expired, then starts from InitSetupActivity,
 * waits for Home and badges. next and back keep a stack of controllers in start order, pausing and
 * resuming them as Android would. Intents are consumed one at a time, so assertOpens and next must
 * be called in the order the app starts screens.
 */
package com.pelberio.tagaware.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelberio.tagaware.CabinetDevice;
import com.pelberio.tagaware.HomeActivity;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.ReaderStandIn;
import com.pelberio.tagaware.ServerStandIn;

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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The screens a badge opens at Home (jobs 5-12), against the reader and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SignedInScreensTest {
    /**
     * The three asset EPCs serve both as keys to ServerStandIn.asset and as view tags on rows of
     * the summary tables.
     */
    private static final String OK_ASSET = "E28011606000020000000100";
    private static final String EXPIRED_ASSET = "E28011606000020000000101";
    private static final String CABINET_B_ASSET = "E28011606000020000000200";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers in start order; the last is the screen in front. next appends, and back removes
     * the last one and resumes the one before it.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Before
    public void setUp() {
        CabinetDevice.freshStart("hazmat3");
        CabinetDevice.grantPrerequisites();
        // commit writes the value before any screen is built in the test.
        app.getSharedPreferences(app.getString(R.string.settings_prefs_name), 0).edit()
                .putString("InventoryTime", "1")
                .commit();
    }

    @Test
    public void adminMenuOpensItsScreensAndWhatsInsideListsTheServersAssetsAndDrivesTheReader() throws Exception {
        AdminActivity admin = signIn("ADMIN01", AdminActivity.class, true);
        // assertOpens only checks the started intent and builds nothing, so the admin screen stays
        // in front for the next button.
        assertOpens(admin, R.id.btnRestock, RestockProductActivity.class);
        assertOpens(admin, R.id.btnRemove, RemoveProductActivity.class);
        assertOpens(admin, R.id.btnCheckInOut, AdminCheckInOutActivity.class);
        assertOpens(admin, R.id.btnLogout, HomeActivity.class);

        admin.findViewById(R.id.btnWhatsInside).performClick();
        InventoryActivity inside = next(InventoryActivity.class);
        ListView list = inside.findViewById(R.id.listViewAssets);
        // The inventory list loads from the server in the background; the test waits for its two
        // rows.
        assertTrue(CabinetDevice.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000));
        Spinner sort = inside.findViewById(R.id.spinnerSort);
        assertEquals("Count Descending", sort.getItemAtPosition(3).toString());
        sort.setSelection(3);
        // texts joins the row's visible labels, each followed by a space, so this row must read
        // those five labels in that order.
        assertTrue(CabinetDevice.waitUntil(() -> texts(list.getAdapter().getView(0, null, list)).equals("Solvents Acetone 1L 2 2 "), 5000));
        sort.setSelection(2);
        assertTrue(CabinetDevice.waitUntil(() -> texts(list.getAdapter().getView(0, null, list)).equals("Solvents Isopropanol 500ml 1 1 "), 5000));

        TextView start = inside.findViewById(R.id.btnStart);
        start.performClick();
        // Start begins an inventory, which the reader status reports as inventories=[121], and the
        // button turns to Stop; a second click empties the list and restores Start.
        assertTrue(CabinetDevice.waitUntil(() -> reader().contains("inventories=[121]") && start.getText().toString().equals("Stop"), 5000));
        start.performClick();
        assertTrue(CabinetDevice.waitUntil(() -> reader().contains("inventories=[]") && start.getText().toString().equals("Start"), 5000));

        inside.findViewById(R.id.btnLock).performClick();
        TextView lock = inside.findViewById(R.id.lblLockStatus);
        assertTrue(CabinetDevice.waitUntil(() -> lock.getText().toString().equals("Unlocked"), 5000));
    }

    @Test
    public void removeThenRestockPostTheirRunsAndTheServerMovesTheAsset() throws Exception {
        AdminActivity admin = signIn("ADMIN01", AdminActivity.class, true);
        admin.findViewById(R.id.btnRemove).performClick();
        Activity remove = next(RemoveProductActivity.class);
        // The tag is taken from the reader before the door cycle, so the run after it finds the
        // asset missing.
        ReaderStandIn.control("tag remove 121 " + OK_ASSET);
        openAndCloseTheDoor();
        // The remove screen must close itself within 20 seconds; back then resumes the admin
        // screen for the restock.
        back(remove);
        assertEquals("REMOVED", ServerStandIn.asset(OK_ASSET).get("asset_status").getAsString());
        assertTrue(ServerStandIn.eventTypes(null).contains("INVENTORY_REMOVE"));

        admin.findViewById(R.id.btnRestock).performClick();
        Activity restock = next(RestockProductActivity.class);
        ReaderStandIn.control("tag add 121 " + OK_ASSET);
        openAndCloseTheDoor();
        back(restock);
        assertEquals("CHECKED_IN", ServerStandIn.asset(OK_ASSET).get("asset_status").getAsString());
        // Restocking must also attach the asset to this device's serial on the server.
        assertEquals(CabinetDevice.SERIAL, ServerStandIn.asset(OK_ASSET).get("parent_device_vrserial").getAsString());
    }

    @Test
    public void checkInOutShowsTheServersSummaryAndLogoutPostsTheFillStatus() throws Exception {
        signIn("ADMIN01", AdminActivity.class, true).findViewById(R.id.btnCheckInOut).performClick();
        next(AdminCheckInOutActivity.class);
        ReaderStandIn.control("tag add 121 " + CABINET_B_ASSET);
        openAndCloseTheDoor();
        InventorySummaryActivity summary = next(InventorySummaryActivity.class);
        TableLayout table = summary.findViewById(R.id.tableAsset);
        // The summary fills from the server; four rows are expected, one of them the asset from
        // the other cabinet.
        assertTrue(CabinetDevice.waitUntil(() -> table.getChildCount() == 4, 20000));
        assertEquals("Isopropanol 500ml " + CABINET_B_ASSET + " ALERT_WRONG_DEVICE ", texts(table.findViewWithTag(CABINET_B_ASSET)));
        AlertDialog wrongCabinet = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(wrongCabinet.isShowing());
        // The wrong-cabinet alert is dismissed with its negative button.
        wrongCabinet.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        ((Spinner) table.findViewWithTag(OK_ASSET).findViewById(R.id.spinner1)).setSelection(2);
        // The condition is never true, so this is a fixed 500 ms pause after the fill-level
        // choice; its result is ignored.
        CabinetDevice.waitUntil(() -> false, 500);
        summary.findViewById(R.id.btnLogout).performClick();
        assertTrue(CabinetDevice.waitUntil(summary::isFinishing, 10000));
        // Logout must send the chosen fill level, HALF_FULL, to the server.
        assertEquals("HALF_FULL", ServerStandIn.asset(OK_ASSET).get("fill_status").getAsString());
    }

    @Test
    public void userCheckInOutOpensTheSummaryAndLogoutGoesHome() throws Exception {
        UserActivity user = signIn("USER01", UserActivity.class, false);
        // The What's Inside intent is consumed here and its screen is never built; the door cycle
        // then runs from the user screen.
        assertOpens(user, R.id.btnWhatsInside, InventoryActivity.class);
        openAndCloseTheDoor();
        InventorySummaryActivity summary = next(InventorySummaryActivity.class);
        // Opening the summary finishes the user screen.
        assertTrue(user.isFinishing());
        TableLayout table = summary.findViewById(R.id.tableAsset);
        assertTrue(CabinetDevice.waitUntil(() -> table.getChildCount() == 3, 20000));
        // Without the date rewrite in signIn, the expired asset appears in the user's summary
        // marked EXPIRED_IN.
        assertEquals("Acetone 1L " + EXPIRED_ASSET + " EXPIRED_IN ", texts(table.findViewWithTag(EXPIRED_ASSET)));
        assertOpens(summary, R.id.btnLogout, HomeActivity.class);
    }

    @Test
    public void expiredProductsAreListedAndTheRemoveRunTakesThemOut() throws Exception {
        // With nothingExpired false the server still holds an expired asset, and the admin badge
        // then leads to the expired-products screen.
        ExpiredProductActivity expired = signIn("ADMIN01", ExpiredProductActivity.class, false);
        TableLayout table = expired.findViewById(R.id.tableAsset);
        assertEquals(1, table.getChildCount());
        // The single row shows the expired asset, its status and its expiration date.
        assertEquals(EXPIRED_ASSET + " EXPIRED_IN 2020-01-01 ", texts(table.getChildAt(0)));

        ReaderStandIn.control("tag remove 121 " + EXPIRED_ASSET);
        openAndCloseTheDoor();
        // After the removal run the app goes back to Home.
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("REMOVED", ServerStandIn.asset(EXPIRED_ASSET).get("asset_status").getAsString());
    }

    @Test
    public void doorLeftOpenRaisesTheAlarm() throws Exception {
        // IdleTimeout "1" is stored before sign-in, so the door left open passes the timeout soon.
        app.getSharedPreferences(app.getString(R.string.settings_prefs_name), 0).edit().putString("IdleTimeout", "1").commit();
        signIn("USER01", UserActivity.class, false);
        ReaderStandIn.control("door 1 open");

        assertTrue(CabinetDevice.waitUntil(() -> ServerStandIn.eventTypes(null).contains("DEVICE_ALERT_DOOR_OPEN"), 10000));
        // The alarm must switch the buzzer on and set the pwm entry to [100,0,0].
        assertTrue(reader().contains("out.C121.BUZZER1=ON") && reader().contains("pwm.C121=[100,0,0]"));
        assertTrue(CabinetDevice.waitUntil(() -> CabinetDevice.SOUNDS_PLAYED.contains("close_door.wav"), 5000));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.warning_idle_timeout), ((TextView) warning.findViewById(R.id.lblMessage)).getText().toString());
        // The warning's buzzer button must switch the buzzer off on the reader.
        warning.findViewById(R.id.btnBuzzer).performClick();
        assertTrue(CabinetDevice.waitUntil(() -> reader().contains("out.C121.BUZZER1=OFF"), 5000));
    }

    /** Starts the app from its launcher, waits for Home's start-up, shows the badge and opens the screen it leads to. */
    private <T extends Activity> T signIn(String badge, Class<T> screen, boolean nothingExpired) throws Exception {
        if (nothingExpired) {
            // The state is read before the server stops; every asset's expiration date is then
            // moved to 2099-01-01.
            JsonObject state = ServerStandIn.state();
            ServerStandIn.stop();
            for (JsonElement asset : state.getAsJsonArray("assets")) {
                asset.getAsJsonObject().addProperty("expiration_date", "2099-01-01");
            }
            // The file is replaced while the server is stopped, and the server is started again
            // only after the write.
            Files.write(ServerStandIn.DATA.resolve("state.json"), state.toString().getBytes(StandardCharsets.UTF_8));
            ServerStandIn.start();
        }
        // The InitSetupActivity controller is the bottom of the stack, so next always has a screen
        // to pause.
        stack.add(Robolectric.buildActivity(InitSetupActivity.class).setup());
        next(HomeActivity.class);
        assertTrue(CabinetDevice.waitUntil(() -> "Initialization is completed".equals(ShadowToast.getTextOfLatestToast()), 30000));
        // With nothing expired, Home runs its start-up inventory; the user comes when it is done.
        assertTrue(!nothingExpired || CabinetDevice.waitUntil(() -> ServerStandIn.eventTypes(null).contains("INVENTORY_END"), 20000));
        ReaderStandIn.control("badge " + badge);
        return next(screen);
    }

    /** Opens the screen the app starts next in front of the current one, as Android does. */
    private <T extends Activity> T next(Class<T> screen) {
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Pausing the front screen first keeps only one screen resumed, as on a device.
        stack.get(stack.size() - 1).pause();
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        stack.add(controller);
        return controller.get();
    }

    /** Waits until the front screen closes and brings back the one below it. */
    private void back(Activity screen) {
        // The screen has to finish by itself within 20 seconds; only then is its controller popped
        // and destroyed.
        assertTrue(CabinetDevice.waitUntil(screen::isFinishing, 20000));
        stack.remove(stack.size() - 1).pause().stop().destroy();
        stack.get(stack.size() - 1).resume();
    }

    private Intent started() {
        Intent[] intent = new Intent[1];
        // Polls up to 20 seconds; each intent returned is removed from the queue, so every call
        // sees a new start.
        assertTrue(CabinetDevice.waitUntil(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null, 20000));
        return intent[0];
    }

    private void assertOpens(Activity screen, int button, Class<? extends Activity> opened) {
        screen.findViewById(button).performClick();
        assertEquals(opened.getName(), started().getComponent().getClassName());
    }

    /** The screen unlocks the door on entry; the user opens it, takes or puts back products, and closes it. */
    private void openAndCloseTheDoor() {
        // Opening the door is only simulated after the status shows out.C121.AUX1=ON.
        assertTrue(CabinetDevice.waitUntil(() -> reader().contains("out.C121.AUX1=ON"), 10000));
        ReaderStandIn.control("door 1 open");
        // A fixed 1500 ms pause with the door open; the result of waitUntil is ignored.
        CabinetDevice.waitUntil(() -> false, 1500);
        ReaderStandIn.control("door 1 close");
    }

    private static String texts(View view) {
        // Views that are not visible add nothing, and neither do their children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Any TextView, including a Button, adds its text and one space; for example, labels
            // "Acetone 1L" and "X" give "Acetone 1L X ".
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        // Walks the children depth-first in layout order; a view that is neither text nor group
        // adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private static String reader() {
        return ReaderStandIn.control("status");
    }
}
