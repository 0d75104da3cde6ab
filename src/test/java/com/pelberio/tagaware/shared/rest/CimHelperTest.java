package com.pelberio.tagaware.shared.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.pelberio.shared.vrreaderapi.VRReader;
import com.pelberio.tagaware.HomeActivity;
import com.pelberio.tagaware.CabinetDevice;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.ServerStandIn;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.data.database.UploadTransactions;
import com.pelberio.tagaware.data.database.UploadTransactionsDao;
import com.pelberio.tagaware.data.model.Cabinet;
import com.pelberio.tagaware.ui.activity.VRActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app's server calls against the running server stand-in (ServerStandIn), with the settings,
 * MAC and serial a cabinet would give: the certificate comes from the stand-in's download, and
 * every call goes through the app's own client-certificate TLS.
 */
@RunWith(RobolectricTestRunner.class)
public class CimHelperTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        ServerStandIn.reset();
        app = RuntimeEnvironment.getApplication();
        VRGlobals.setAppContext(app);
        CabinetDevice.setUp();

        // The database is a process-wide singleton; each test gets its own application.
        CabinetDevice.newDatabase();
        VRGlobals.initDatabase();

        // What VRActivity.onResume and its InitTask do with these settings, in a fresh process
        Field sslContext = CimHelper.class.getDeclaredField("mSSLContext");
        sslContext.setAccessible(true);
        sslContext.set(null, null);
        CimHelper.setServerUri(ServerStandIn.serverUri());
        CimHelper.setCertificateFilePath(app.getFilesDir().getPath() + "/vrdeviceca.p12");
        CimHelper.setCertificatePassword(VRGlobals.getDeviceMacAddress().replace(":", "").toLowerCase());
        assertEquals("", CimHelper.downloadCa(app));
    }

    @Test
    public void deviceNameComesFromGetDeviceInfoOverTheClientCertificate() throws Exception {
        assertEquals("", CimHelper.getDeviceInfo(app));

        assertEquals("Cabinet A", VRGlobals.getCabinet().getDeviceName());
        // The stand-in logs the request with the subject of the client certificate it was given.
        String expected = "GET /api/get_device_info?device_serial_number=" + CabinetDevice.SERIAL + " 200 client=CN=" + CabinetDevice.SERIAL + "-aabbccddeeff";
        boolean logged = false;
        for (int i = 0; i < 50 && !logged; i++, Thread.sleep(100)) {
            for (String line : ServerStandIn.output()) {
                logged |= line.startsWith(expected);
            }
        }
        assertTrue(String.join("\n", ServerStandIn.output()), logged);
    }

    @Test
    public void badgeAuthenticatesAsAdminAndABlockedOneIsRefused() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        set(VRActivity.class, home, "serverUri", ServerStandIn.serverUri());
        set(HomeActivity.class, home, "myActivity", home);

        HomeActivity.LoginTask admin = home.new LoginTask();
        assertTrue(login(admin, "admin01"));
        assertEquals("admin", get(admin, "mUserRole"));

        HomeActivity.LoginTask blocked = home.new LoginTask();
        assertFalse(login(blocked, "BLOCKED"));
        assertEquals(app.getString(R.string.login_failed), get(blocked, "mErrorMessage"));
    }

    @Test
    public void assetListHasTheCabinetsAssetsWithTheExpiredOneExpiredIn() {
        List<JSONAsset> assets = CimHelper.getAssetByDevice(app, CabinetDevice.SERIAL);

        Map<String, JSONAsset> bySerial = new HashMap<>();
        for (JSONAsset asset : assets) {
            bySerial.put(asset.getSerial(), asset);
        }
        assertEquals(2, assets.size());
        assertEquals(JSONAsset.AssetStatus.CHECKED_IN, bySerial.get("E28011606000020000000100").asset_status);
        assertEquals(JSONAsset.AssetStatus.EXPIRED_IN, bySerial.get("E28011606000020000000101").asset_status);
        assertEquals("Acetone 1L", bySerial.get("E28011606000020000000100").getName());
        assertEquals("Solvents", bySerial.get("E28011606000020000000100").getCategory());
        assertTrue(bySerial.get("E28011606000020000000100").isOwnedByDevice(CabinetDevice.SERIAL));
    }

    @Test
    public void inventoryBatchAnswersTheAssetsWithTheirStatuses() {
        String batch = UUID.randomUUID().toString();
        Cabinet cabinet = new Cabinet();
        List<Cabinet.CabinetAsset> scanned = new ArrayList<>();
        scanned.add(cabinet.new CabinetAsset("E28011606000020000000100"));
        scanned.add(cabinet.new CabinetAsset("E28011606000020000000200"));

        // The posts Cabinet.startInventory makes around its scan
        CimHelper.postLoginEvent(app, "ADMIN01", CimHelper.EventType.INVENTORY_START, batch);
        assertEquals("", CimHelper.postAssets(app, scanned, "ADMIN01", batch));
        CimHelper.postLoginEvent(app, "ADMIN01", CimHelper.EventType.INVENTORY_END, batch);
        List<JSONAsset> answer = CimHelper.getAssetsFromJsonResponse(CimHelper.getResponseMessage());

        Map<String, JSONAsset.AssetStatus> statuses = new HashMap<>();
        for (JSONAsset asset : answer) {
            statuses.put(asset.getSerial(), asset.asset_status);
        }
        assertEquals(3, answer.size());
        assertEquals(JSONAsset.AssetStatus.CHECKED_IN, statuses.get("E28011606000020000000100"));
        assertEquals(JSONAsset.AssetStatus.EXPIRED_OUT, statuses.get("E28011606000020000000101"));
        assertEquals(JSONAsset.AssetStatus.ALERT_WRONG_DEVICE, statuses.get("E28011606000020000000200"));
        assertEquals(3, VRGlobals.getDatabase().uploadTransactionsDao().getAll().size());
    }

    @Test
    public void failedPostLeavesAFailRowThatTheHeartbeatRetryTurnsSuccess() throws Exception {
        UploadTransactionsDao dao = VRGlobals.getDatabase().uploadTransactionsDao();
        ServerStandIn.stop();
        CimHelper.postLoginEvent(app, "ADMIN01", CimHelper.EventType.USER_LOGOUT, "logout-batch");

        List<UploadTransactions> failed = dao.getFailedRecords();
        assertEquals(1, failed.size());
        assertTrue(failed.get(0).getSend_message().contains("USER_LOGOUT"));

        // The server answers again; the next heartbeat re-posts the row.
        ServerStandIn.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        set(VRActivity.class, home, "heartbeatTimeInterval", 1);
        set(HomeActivity.class, home, "myActivity", home);
        VRGlobals.setReader(new VRReader());
        VRGlobals.getCabinet().setParent(home);
        home.onUpdateStateMachine();
        for (int i = 0; i < 150 && !dao.getFailedRecords().isEmpty(); i++) {
            Thread.sleep(100);
        }

        List<UploadTransactions> rows = dao.getAll();
        assertEquals(1, rows.size());
        assertEquals("SUCCESS", rows.get(0).getStatus());
        JsonObject event = ServerStandIn.events().get(0);
        assertEquals("USER_LOGOUT", event.get("EVENT_TYPE").getAsString());
        assertEquals("logout-batch", event.get("BATCH").getAsString());
    }

    private static boolean login(HomeActivity.LoginTask task, String badge) throws Exception {
        Method doInBackground = HomeActivity.LoginTask.class.getDeclaredMethod("doInBackground", String[].class);
        doInBackground.setAccessible(true);
        return (Boolean) doInBackground.invoke(task, (Object) new String[] { badge, "user", "", "login-batch" });
    }

    private static void set(Class<?> owner, Object target, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static Object get(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
