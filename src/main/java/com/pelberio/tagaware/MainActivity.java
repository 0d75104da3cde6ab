/*
 * Runs the cabinet screen from reader events. onCreate builds the drawer navigation and hides the
 * admin-only items. onResume either initializes the reader or registers its handlers again, loads
 * preferences, and syncs the Cabinet from global inputs. IO messages update door and lock state,
 * drive the lock, and start or stop a timed inventory, while each tag read adds its EPC and stores
 * a transaction row. Handlers push mCabinet to DashboardViewModel after changing it. When the
 * state machine callback finds the cabinet closed and instant logout is on, the user is logged out
 * and the app restarts.
 */
package com.pelberio.tagaware;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.pelberio.shared.vrreaderapi.entity.Connection;
import com.pelberio.shared.vrreaderapi.entity.ReaderEvent;
import com.pelberio.shared.vrreaderapi.entity.ReaderResponse;
import com.pelberio.shared.vrreaderapi.entity.TagInfo;
import com.pelberio.tagaware.data.database.RFIDTransactions;
import com.pelberio.tagaware.data.model.Cabinet;
import com.pelberio.tagaware.data.model.DashboardViewModel;
import com.pelberio.tagaware.data.model.UserSession;
import com.pelberio.tagaware.databinding.ActivityMainBinding;
import com.pelberio.tagaware.ui.activity.SettingsActivity;
import com.pelberio.tagaware.ui.activity.VRActivity;
import com.pelberio.tagaware.ui.dialog.PleaseWaitDialog;

import java.util.Locale;

public class MainActivity extends VRActivity {
    private final String TAG = this.getClass().getSimpleName();

    private ActivityMainBinding binding;
    private AppBarConfiguration mAppBarConfiguration;

    private MainActivity myActivity;

    /**
     * The one Cabinet this activity mutates and republishes; onCreate gives it this activity as
     * parent before onResume or any reader handler uses it.
     */
    private Cabinet mCabinet = new Cabinet();

    private DashboardViewModel dashboardViewModel;

    /**
     * Inventory duration in milliseconds, read in onResume from the InventoryTime preference,
     * which is given in seconds.
     */
    private int inventoryTime;
    /**
     * Read in onResume; when true, onUpdateStateMachine logs out and restarts the app once the
     * cabinet is closed.
     */
    private boolean instantLogout;

    /**
     * Sets up the layout, toolbar, wait dialog, drawer navigation and view model; reader setup is
     * left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        myActivity = this;

        mCabinet.setParent(this);

        // mToolbar and mWaitDialog are not declared here, so they are inherited fields filled in
        // for the base class.
        mToolbar = binding.appBarMain.layoutToolBar.toolbar;
        setSupportActionBar(mToolbar);

        mWaitDialog = new PleaseWaitDialog(this);

        DrawerLayout drawer = binding.drawerLayout;
        NavigationView navigationView = binding.navView;

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_dashboard, R.id.nav_asset, R.id.nav_asset_expired, R.id.nav_asset_add)
                .setOpenableLayout(drawer)
                .build();
        // With these four destinations as top level, the toolbar shows the drawer toggle on them
        // instead of an up arrow.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);

        // Any role other than ADMIN loses the expired-asset and add-asset menu entries.
        if (VRGlobals.getUserSession().getUserRole() != UserSession.UserRoles.ADMIN) {
            Menu menu = navigationView.getMenu();
            menu.findItem(R.id.nav_asset_expired).setVisible(false);
            menu.findItem(R.id.nav_asset_add).setVisible(false);
        }

        // Scoped to this activity, so fragments of this activity can obtain the same
        // DashboardViewModel.
        dashboardViewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
    }

    /**
     * Runs on every return to the foreground, so preferences are read again and the cabinet is
     * synced again each time.
     */
    @Override
    public void onResume() {
        super.onResume();

        //  Prepare the Reader for receipt of data
        if (getReader() == null || !getReader().getInitialized()) {
            // A missing or uninitialized reader is initialized here; an existing, initialized one
            // only has its event handlers registered.
            initReader();
        } else {
            registerReaderEventHandlers();

            // Update the cabinet status
            if (getReader().getInitialized()) {
                mCabinet.setReaderStatus(getString(R.string.message_connected));
            } else {
                mCabinet.setReaderStatus(getString(R.string.message_disconnected));
            }
            showPleaseWaitDialog(null);
        }

        // The preference stores seconds as a string with default "5", so 5 becomes 5000 ms; a
        // non-numeric value makes parseInt throw NumberFormatException.
        inventoryTime = Integer.parseInt(sharedPreferences.getString("InventoryTime", "5")) * 1000;
        instantLogout = sharedPreferences.getBoolean("InstantLogout", true);

        // Door and lock fields start from the last global input state, so the screen shows the
        // known inputs before any new IO event arrives.
        mCabinet.updateStatusFromInputs(VRGlobals.getInputs());
        // The device's assets are those the reader init downloaded into the global cabinet.
        mCabinet.setDeviceAssetList(VRGlobals.getCabinet().getDeviceAssetList());

        dashboardViewModel.setValue(mCabinet);

        // When the session's open-door flag is already set, the cabinet state decides the
        // inventory step. When it is not set, it is set now and the lock is released, so the next
        // resume takes the inventory branch.
        if (VRGlobals.getUserSession().getOpenDoor()) {
            // Inventory starts only with the doors closed, the lock locked and no inventory
            // running. Otherwise a running inventory is stopped; for example, closed doors with
            // the lock unlocked and an inventory running lead to stopInventory.
            if (mCabinet.getDoorStatus().equalsIgnoreCase(getString(R.string.message_closed)) &&
                    mCabinet.getLockStatus().equalsIgnoreCase(getString(R.string.message_locked)) &&
                    !mCabinet.getInventoryStarting()) {
                Log.d(TAG, String.format("Start inventory for %d milliseconds ...", inventoryTime));
                // The new batch is opened first, so startInventory receives its value from
                // getBatch().
                VRGlobals.getUserSession().setNewBatch();
                mCabinet.startInventory(inventoryTime,
                        null,
                        VRGlobals.getUserSession().getUsername(),
                        VRGlobals.getUserSession().getBatch(),
                        VRGlobals.getUserSession().getDownloadDeviceAsset());
            } else if (mCabinet.getInventoryStarting()) {
                Log.d(TAG, "Stop inventory ...");
                mCabinet.stopInventory();
            }
        } else {
            VRGlobals.getUserSession().setOpenDoor(true);
            if (mCabinet.getDoorStatus().equalsIgnoreCase(getString(R.string.message_closed))) {
                // The lock is driven only while the doors read closed: unlock now, lock again after
                // mLockTimeout if they still read closed.
                mCabinet.controlLockOn(false, 0, mLockTimeout);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Settings opens SettingsActivity with the preference XML, store name and title as extras, and
     * close finishes this activity; any other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.putExtra("PreferencesResId", R.xml.settings);
            intent.putExtra("PreferencesName", getString(R.string.settings_prefs_name));
            intent.putExtra("PreferencesTitleResId", R.string.title_activity_settings);
            this.startActivity(intent);
            return true;
        } else if (id == R.id.action_close) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Lets the drawer configuration choose between opening the drawer and navigating up,
        // falling back to the default when it does not handle the action.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    @Override
    public boolean onKeyDown(int nKeyCode, KeyEvent event) {
        // Swallow the scanner key codes 189..192
        int KEYCODE_SCANBARCODE = 189;
        // Example: 192 (189 + 3) passes the check and returns true, while 193 fails it and reaches
        // super.onKeyDown.
        if(nKeyCode >= KEYCODE_SCANBARCODE && nKeyCode <= KEYCODE_SCANBARCODE + 3){
            return true;
        }else {
            return super.onKeyDown(nKeyCode, event);
        }
    }

    /**
     * Left empty, so an idle timeout does nothing on this screen.
     */
    @Override
    public void idleTimeoutExpire() {
    }


    @Override
    public void processConnectionStateChanged(Connection event) {
        Log.d(TAG, String.format(Locale.US, "Connection status: %s",
                event.getConnectionState().name()));
        // CONNECTED shows the reader as connected and every other state as disconnected; the
        // cabinet is republished in both cases.
        if (event.getConnectionState() == Connection.States.CONNECTED) {
            mCabinet.setReaderStatus(getString(R.string.message_connected));
            dashboardViewModel.setValue(mCabinet);
        } else {
            mCabinet.setReaderStatus(getString(R.string.message_disconnected));
            dashboardViewModel.setValue(mCabinet);
        }
    }

    @Override
    public void processReaderResponse(ReaderResponse event) {
        // Responses are only logged and do not change the cabinet.
        Log.d(TAG, event.getMessage());
    }

    @Override
    public void processReaderEvent(ReaderEvent event) {
        Log.d(TAG, event.getMessage());

        if (event.getSource().equalsIgnoreCase("IO")) {
            //  Update the cabinet status
            if (event.getMessage().equalsIgnoreCase("1,1")) {
                mCabinet.setRightDoorStatus(getString(R.string.message_opened));
                // The lock is driven only when the combined door status also reads opened after
                // this door's update.
                if (mCabinet.getDoorStatus().equalsIgnoreCase(getString(R.string.message_opened))) {
                    mCabinet.controlLockOn(false,0);
                }
            } else if (event.getMessage().equalsIgnoreCase("1,0")) {
                mCabinet.setRightDoorStatus(getString(R.string.message_closed));
                // Here the lock call, with true and 1000, runs only when the combined door status
                // reads closed after this update.
                if (mCabinet.getDoorStatus().equalsIgnoreCase(getString(R.string.message_closed))) {
                    mCabinet.controlLockOn(true,1000);
                }
            } else if (event.getMessage().equalsIgnoreCase("2,1")) {
                mCabinet.setLeftDoorStatus(getString(R.string.message_opened));
                if (mCabinet.getDoorStatus().equalsIgnoreCase(getString(R.string.message_opened))) {
                    mCabinet.controlLockOn(false,0);
                }
            } else if (event.getMessage().equalsIgnoreCase("2,0")) {
                mCabinet.setLeftDoorStatus(getString(R.string.message_closed));
                if (mCabinet.getDoorStatus().equalsIgnoreCase(getString(R.string.message_closed))) {
                    mCabinet.controlLockOn(true,1000);
                }
            } else if (event.getMessage().equalsIgnoreCase("3,0")) {
                mCabinet.setLockStatus(getString(R.string.message_locked));
            } else if (event.getMessage().equalsIgnoreCase("4,0")) {
                mCabinet.setLockStatus(getString(R.string.message_unlocked));
            }

            // Runs for every IO message, including unmatched ones. Example: the right door is
            // already closed, then 2,0 and 3,0 arrive; the doors now read closed and the lock
            // locked, so with the open-door flag set and no inventory running, a new batch
            // inventory starts for inventoryTime ms.
            if (mCabinet.getDoorStatus().equalsIgnoreCase(getString(R.string.message_closed)) &&
                    mCabinet.getLockStatus().equalsIgnoreCase(getString(R.string.message_locked)) && !mCabinet.getInventoryStarting()) {
                // Starting an inventory also needs the session's open-door flag, but stopping one
                // below does not.
                if (VRGlobals.getUserSession().getOpenDoor()) {
                    Log.d(TAG, String.format("Start inventory for %d milliseconds ...", inventoryTime));
                    VRGlobals.getUserSession().setNewBatch();
                    mCabinet.startInventory(inventoryTime,
                            null,
                            VRGlobals.getUserSession().getUsername(),
                            VRGlobals.getUserSession().getBatch(),
                            VRGlobals.getUserSession().getDownloadDeviceAsset());
                }
            } else if (mCabinet.getInventoryStarting()) {
                Log.d(TAG, "Stop inventory ...");
                mCabinet.stopInventory();
            }
            // Republished once per IO event, after all the changes above.
            dashboardViewModel.setValue(mCabinet);
        }
    }

    /**
     * Each tag event adds its EPC to the cabinet, republishes it and inserts one transaction row,
     * so repeated reads of the same tag produce repeated rows.
     */
    @Override
    public void processTagEvent(TagInfo event) {
        Log.d(TAG, event.getRawReading());
        String epc = event.getEPC();

        mCabinet.addAsset(epc);

        dashboardViewModel.setValue(mCabinet);

        RFIDTransactions rfidTransactions = new RFIDTransactions();
        // The row carries the device serial and session id from VRGlobals, a fixed device type
        // string, and the tag's EPC, RSSI and read count.
        rfidTransactions.setDevice_serialno(VRGlobals.getDeviceSerial());
        rfidTransactions.setDevice_type("HAZMAT_LG_BL_21x50");
        rfidTransactions.setSession_id(VRGlobals.getSessionId());
        rfidTransactions.setEpc(event.getEPC());
        rfidTransactions.setRssi(event.getRSSI());
        rfidTransactions.setRead_count(event.getReadCount());

        VRGlobals.getDatabase().rfidTransactionsDao().insertAll(rfidTransactions);
    }

    /**
     * Acts only when the cabinet is closed and instant logout is enabled: the user and batch are
     * logged out, then the launch activity starts in a cleared task and the process exits.
     */
    @Override
    public void onUpdateStateMachine() {
        Log.d(TAG, "Update cabinet state machine");
        if (mCabinet.isCabinetClosed() && instantLogout) {
            userLogout(VRGlobals.getUserSession().getUsername(), VRGlobals.getUserSession().getBatch());
            // Restart the app from its launch activity
            Intent restartIntent = getPackageManager()
                    .getLaunchIntentForPackage(getPackageName());
            ComponentName componentName = restartIntent.getComponent();
            // makeRestartActivityTask rebuilds the intent so the launch activity becomes the root
            // of a new, cleared task.
            restartIntent = Intent.makeRestartActivityTask(componentName);
            // The restart is requested before exit(0) ends the process; in the reverse order the
            // process would end before the request is made.
            startActivity(restartIntent);
            Runtime.getRuntime().exit(0);
        }
    }

    /**
     * Returns the same Cabinet this activity mutates, not a copy.
     */
    public Cabinet getCabinet() {
        return mCabinet;
    }
}
