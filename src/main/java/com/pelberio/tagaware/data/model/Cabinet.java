/*
 * Holds the live state of one RFID cabinet: door and lock statuses parsed from reader input lines,
 * a map of tags scanned in the current inventory, and the device's asset list loaded from the
 * server through CimHelper. startInventory runs a scan on a background thread: it posts events,
 * optionally refreshes the device assets, resets them with clearAsset(null), drives the reader
 * through VRGlobals.getReader() and posts the scanned map. The query methods build their results
 * from those two collections, and controlLockOn drives the lock output on its own thread, reading
 * the lock and door statuses. setParent must come before any status, lock or inventory call,
 * because they read resource strings or the context from the parent activity. Almost every
 * hardware step branches on VRGlobals.getAppType(): FRIDGE, the HAZMAT3_ types, and a default.
 */
package com.pelberio.tagaware.data.model;

import android.app.Activity;
import android.util.Log;

import com.pelberio.shared.tools.DateTimeUtility;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.shared.rest.CimHelper;
import com.pelberio.tagaware.shared.rest.JSONAsset;
import com.pelberio.tagaware.ui.activity.VRActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Cabinet {
    /**
     * Pattern for the expiration date a new CabinetAsset gets at creation: ISO 8601 style with
     * milliseconds and a zone offset (XXX).
     */
    private static final String DEFAULT_DATETIME_FORMAT_1 = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    private static final String DEFAULT_DATETIME_FORMAT_2 = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    private static final String TAG = "Cabinet";

    /**
     * Supplies every localized status string and the application context. It stays null until
     * setParent is called, so the status, lock and inventory methods throw NullPointerException
     * before then; isCabinetClosed and updateStatusFromInputs catch and print that exception.
     */
    private Activity mParent = null;
    private String mDeviceName = "";
    /**
     * The four statuses start as the literal "UNKNOWN". updateStatusFromInputs later replaces them
     * with the localized opened, closed, locked, unlocked or unknown strings, and all comparisons
     * against those strings ignore case.
     */
    private String mReaderStatus = "UNKNOWN";
    private String mLeftDoorStatus = "UNKNOWN";
    private String mRightDoorStatus = "UNKNOWN";
    private String mLockStatus = "UNKNOWN";
    /**
     * Guard that stops a second inventory from starting. startInventory sets it, the latest
     * inventory thread clears it at the end of its run, and stopInventory and setInventoryStarting
     * can clear it at any time.
     */
    private boolean mInventoryStarting = false;
    /**
     * Newest inventory thread. Each new run joins the thread stored here before it does anything,
     * and a finishing run compares itself against this field to decide whether it may clear
     * mInventoryStarting.
     */
    private volatile Thread mInventoryThread = null;
    /**
     * Tags read during the current inventory, keyed by the raw tag id. addAsset fills it, and
     * clear() and clearAsset(null) empty it.
     */
    private HashMap<String, CabinetAsset> mAssetList = new HashMap<>();
    /**
     * Assets the server lists for this device. downloadDeviceAssets and setDeviceAssetList replace
     * it, and clearAsset(null) removes and resets entries in place.
     */
    private List<JSONAsset> mDeviceAssetList = new ArrayList<>();

    /**
     * Set parent activity
     * @param value parent activity
     */
    public void setParent(Activity value) { this.mParent = value; }

    /**
     * Set device name
     * @param value device name
     */
    public void setDeviceName(String value) {
        this.mDeviceName = value;
    }

    /**
     * Get device name
     * @return device name
     */
    public String getDeviceName() {return this.mDeviceName; }

    /**
     * Set reader status
     * @param value reader status
     */
    public void setReaderStatus(String value) { this.mReaderStatus = value; }

    /**
     * Get reader status
     * @return reader status
     */
    public String getReaderStatus() { return this.mReaderStatus; }

    /**
     * Get door status
     * @return door status
     */
    public String getDoorStatus() {
        // Combines the per-door statuses into one localized value, starting from unknown. FRIDGE
        // and the two small HAZMAT3 types read only the right door, because their input parsing
        // sets only that door. LG_BL_16 and the default type report opened if either door is
        // opened, and closed only if both are closed. For example, left closed with right unknown
        // gives unknown.
        String doorStatus = this.mParent.getString(R.string.message_unknown);

        if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
            if (this.mRightDoorStatus.equalsIgnoreCase(this.mParent.getString(R.string.message_opened)))
                doorStatus = this.mParent.getString(R.string.message_opened);
            else if (this.mRightDoorStatus.equalsIgnoreCase(this.mParent.getString(R.string.message_closed)))
                doorStatus = this.mParent.getString(R.string.message_closed);
        }
        else if (VRGlobals.getAppType().equalsIgnoreCase("HAZMAT3_SM_BR_2") ||
                VRGlobals.getAppType().equalsIgnoreCase("HAZMAT3_SM_BL_8")) {
            if (this.mRightDoorStatus.equalsIgnoreCase(this.mParent.getString(R.string.message_opened)))
                doorStatus = this.mParent.getString(R.string.message_opened);
            else if (this.mRightDoorStatus.equalsIgnoreCase(this.mParent.getString(R.string.message_closed)))
                doorStatus = this.mParent.getString(R.string.message_closed);
        }
        else if (VRGlobals.getAppType().equalsIgnoreCase("HAZMAT3_LG_BL_16")) {
            // Opened wins over closed: left opened with right closed still reports opened.
            if (this.mLeftDoorStatus.equalsIgnoreCase(this.mParent.getString(R.string.message_opened)) ||
                    this.mRightDoorStatus.equalsIgnoreCase(this.mParent.getString(R.string.message_opened)))
                doorStatus = this.mParent.getString(R.string.message_opened);
            else if (this.mLeftDoorStatus.equalsIgnoreCase(this.mParent.getString(R.string.message_closed)) &&
                    this.mRightDoorStatus.equalsIgnoreCase(this.mParent.getString(R.string.message_closed)))
                doorStatus = this.mParent.getString(R.string.message_closed);
            else
                doorStatus = this.mParent.getString(R.string.message_unknown);
        }
        else {
            // Other HAZMAT3_ types fall into this branch and use the same two-door rule as
            // LG_BL_16.
            if (this.mLeftDoorStatus.equalsIgnoreCase(this.mParent.getString(R.string.message_opened)) ||
                    this.mRightDoorStatus.equalsIgnoreCase(this.mParent.getString(R.string.message_opened)))
                doorStatus = this.mParent.getString(R.string.message_opened);
            else if (this.mLeftDoorStatus.equalsIgnoreCase(this.mParent.getString(R.string.message_closed)) &&
                    this.mRightDoorStatus.equalsIgnoreCase(this.mParent.getString(R.string.message_closed)))
                doorStatus = this.mParent.getString(R.string.message_closed);
            else
                doorStatus = this.mParent.getString(R.string.message_unknown);
        }

        return doorStatus;
    }

    /**
     * Set left door status
     * @param value left door status
     */
    public void setLeftDoorStatus(String value) { this.mLeftDoorStatus = value; }

    /**
     * Get left door status
     * @return left door status
     */
    public String getLeftDoorStatus() { return this.mLeftDoorStatus; }

    /**
     * Set right door status
     * @param value right door status
     */
    public void setRightDoorStatus(String value) { this.mRightDoorStatus = value; }

    /**
     * Get right door status
     * @return right door status
     */
    public String getRightDoorStatus() { return this.mRightDoorStatus; }

    /**
     * Set lock status
     * @param value lock status
     */
    public void setLockStatus(String value) { this.mLockStatus = value; }

    /**
     * Get lock status
     * @return lock status
     */
    public String getLockStatus() { return this.mLockStatus; }

    /**
     * Check if cabinet is closed
     * @return true if door is closed and locked, otherwise false
     */
    public boolean isCabinetClosed() {
        // Closed means the combined door status reads closed and the lock reads locked, so door
        // closed with lock unlocked gives false. Any exception, such as a null parent, also leaves
        // the result false.
        boolean bIsClosed = false;
        try {
            if (this.getDoorStatus().equalsIgnoreCase(this.mParent.getString(R.string.message_closed)) &&
                    this.getLockStatus().equalsIgnoreCase(this.mParent.getString(R.string.message_locked))) {
                bIsClosed = true;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return bIsClosed;
    }

    /**
     * Set status for starting an inventory. Use true value to set flag to indicate that an inventory is running,
     * prevents other inventories from running, need to set it back to false after finishing inventory process
     * @param value status flag
     */
    public void setInventoryStarting(boolean value) {
        // The same flag is set and cleared by startInventory and stopInventory, so setting it to
        // true here makes startInventory return early until something clears it.
        this.mInventoryStarting = value;
    }

    /**
     * Get status for starting an inventory
     * @return status flag
     */
    public boolean getInventoryStarting() {
        return this.mInventoryStarting;
    }

    /**
     * Get asset list
     * @return asset list
     */
    public HashMap<String, CabinetAsset> getAssetList() { return this.mAssetList; }

    /**
     * Get asset list in stock
     * @return asset list in stock
     */
    public HashMap<String, CabinetAsset> getStockAssetList() {
        // Built from the downloaded device assets, not from the scanned tag map. Each entry is a
        // new CabinetAsset made by toCabinetAsset, so editing it does not change the device list.
        // When two device assets share a serial, the later one replaces the earlier one.
        HashMap<String, CabinetAsset> assets = new HashMap<String, CabinetAsset>();

        // In stock as getAssetGroupList counts it, keyed by serial
        for (JSONAsset asset : this.mDeviceAssetList) {
            if (asset.asset_status == JSONAsset.AssetStatus.CHECKED_IN ||
                    asset.asset_status == JSONAsset.AssetStatus.ALERT_WRONG_DEVICE ||
                    asset.asset_status == JSONAsset.AssetStatus.EXPIRED_IN) {
                assets.put(asset.getSerial(), toCabinetAsset(asset));
            }
        }
        return assets;
    }

    /**
     * Get device asset list
     * @return device asset list
     */
    public List<JSONAsset> getDeviceAssetList() {
        // Returns the live list, not a copy, so a caller that changes it changes the cabinet's
        // state, and clearAsset(null) changes what the caller holds.
        return this.mDeviceAssetList;
    }

    /**
     * Get device assets whose serials are in the given list
     * @return device asset list
     */
    public List<JSONAsset> getDeviceAssetList(List<String> assets) {
        // Keeps the device list's order. The serial match uses List.contains, so it is exact and
        // case-sensitive, unlike findDeviceAsset, which ignores case. A null argument only throws
        // when the device list is not empty.
        List<JSONAsset> deviceAssetList = new ArrayList<JSONAsset>();

        if (this.mDeviceAssetList != null && !this.mDeviceAssetList.isEmpty()) {
            for (JSONAsset asset : this.mDeviceAssetList) {
                if (assets.contains(asset.getSerial())) {
                    deviceAssetList.add(asset);
                }
            }
        }

        return deviceAssetList;
    }

    /**
     * Get asset group list
     * @return asset group list
     */
    public List<AssetGroup> getAssetGroupList() {
        // Groups the device assets by category and name, ignoring case, and keeps the spelling of
        // the first asset in each group. Assets checked out by another device are skipped.
        // Example: three matching assets with counts 1, 1 and 2 and statuses CHECKED_IN,
        // CHECKED_OUT by this device and EXPIRED_IN give count 4, in-stock count 3 and three
        // serials.
        List<AssetGroup> assetGroupList = new ArrayList<>();

        if (this.mDeviceAssetList != null && !this.mDeviceAssetList.isEmpty()) {
            for (int i = 0; i < this.mDeviceAssetList.size(); i++) {
                JSONAsset asset = this.mDeviceAssetList.get(i);
                // Do not display the asset that is checked out by other device
                if ((asset.asset_status != JSONAsset.AssetStatus.CHECKED_OUT) ||
                    (asset.isOwnedByDevice(VRGlobals.getDeviceSerial()))) {
                    // Check if the asset group has existed or not to add to the list or count
                    int nIndex = -1;
                    // Linear search over the groups found so far, so the whole pass costs assets
                    // times groups comparisons.
                    for (int j = 0; j < assetGroupList.size(); j++) {
                        if (assetGroupList.get(j).getCategory().equalsIgnoreCase(asset.getCategory()) &&
                                assetGroupList.get(j).getName().equalsIgnoreCase(asset.getName())) {
                            nIndex = j;
                            break;
                        }
                    }

                    // Add asset group or increase the asset group item count to the list
                    if (nIndex >= 0) {
                        // Every listed asset adds to the total. Only CHECKED_IN,
                        // ALERT_WRONG_DEVICE and EXPIRED_IN add to the in-stock count, the same
                        // set getStockAssetList uses.
                        assetGroupList.get(nIndex).setCount(assetGroupList.get(nIndex).getCount() + asset.getCount());
                        if (asset.asset_status == JSONAsset.AssetStatus.CHECKED_IN ||
                                asset.asset_status == JSONAsset.AssetStatus.ALERT_WRONG_DEVICE ||
                                asset.asset_status == JSONAsset.AssetStatus.EXPIRED_IN) {
                            assetGroupList.get(nIndex).setCountInstock(assetGroupList.get(nIndex).getCountInstock() + asset.getCount());
                        }
                        // Serials are appended as found, so a serial that appears twice in the
                        // device list is listed twice.
                        assetGroupList.get(nIndex).getAssetNames().add(asset.getSerial());
                    }
                    else {
                        // The first asset of a new category and name starts the group, with its
                        // own count as the starting total.
                        AssetGroup assetGroup = new AssetGroup(asset.getCategory(), asset.getName());
                        assetGroup.setCount(asset.getCount());
                        if (asset.asset_status == JSONAsset.AssetStatus.CHECKED_IN ||
                                asset.asset_status == JSONAsset.AssetStatus.ALERT_WRONG_DEVICE ||
                                asset.asset_status == JSONAsset.AssetStatus.EXPIRED_IN) {
                            assetGroup.setCountInstock(asset.getCount());
                        }
                        assetGroup.getAssetNames().add(asset.getSerial());
                        assetGroupList.add(assetGroup);
                    }
                }
            }
        }

        return assetGroupList;
    }

    /**
     * Set device asset list
     */
    public void setDeviceAssetList(List<JSONAsset> value) {
        // Stores the caller's list itself. clearAsset(null) later removes and rewrites entries in
        // it, so the list must be modifiable.
        this.mDeviceAssetList = value;
    }

    /**
     * Clear scanned asset list
     */
    public void clear() {
        // Empties only the scanned tag map. The device list and its statuses stay as they are,
        // unlike clearAsset(null).
        if (this.mAssetList != null)
            this.mAssetList.clear();
    }

    /**
     * Get current asset list
     * @return asset list
     */
    public HashMap<String, CabinetAsset> getCurrentAssetList() {
        // Each scanned tag is looked up with findDeviceAsset, ignoring case, and the map key is
        // the resulting asset's name. A scanned "abc" that matches device serial "ABC" is
        // therefore keyed "ABC". The read count and status always come from the scan, so a known
        // asset's device status is replaced by the scan status, which addAsset sets to "CHECK_IN".
        HashMap<String, CabinetAsset> assets = new HashMap<String, CabinetAsset>();

        // Copies of the scanned tags, so a caller's snapshot does not change with later reads. A tag
        // of a device asset takes that asset's category, description and expiration date.
        for (CabinetAsset scanned : new ArrayList<>(this.mAssetList.values())) {
            JSONAsset known = findDeviceAsset(scanned.getName());
            // A tag with no device asset keeps category "UNKNOWN" and an empty description from
            // the CabinetAsset constructor.
            CabinetAsset asset = (known != null) ? toCabinetAsset(known) : new CabinetAsset(scanned.getName());
            if (known == null) {
                // The unknown tag keeps the expiration date its scan entry got at creation, which
                // is the creation time in the first format.
                asset.setExpirationDate(scanned.getExpirationDate());
            }
            asset.setReadCount(scanned.getReadCount());
            asset.setStatus(scanned.getStatus());
            assets.put(asset.getName(), asset);
        }
        return assets;
    }

    /**
     * The device asset with this serial, otherwise the scanned tag with this id, otherwise null.
     */
    public CabinetAsset getAsset(String id) {
        // A device asset takes precedence and is returned as a new object with read count 1 and
        // the device status. Otherwise the whole current list is rebuilt and looked up by the
        // exact id, so an unknown tag is only found with the same casing it was scanned with. Null
        // means neither matched.
        CabinetAsset asset = null;

        JSONAsset known = findDeviceAsset(id);
        if (known != null) {
            asset = toCabinetAsset(known);
        } else {
            asset = getCurrentAssetList().get(id);
        }
        return asset;
    }

    /**
     * Returns the first device asset whose serial equals the given one, ignoring case, or null. A
     * null serial throws once the list has an entry.
     */
    private JSONAsset findDeviceAsset(String serial) {
        for (JSONAsset asset : this.mDeviceAssetList) {
            if (serial.equalsIgnoreCase(asset.getSerial())) {
                return asset;
            }
        }
        return null;
    }

    /**
     * Copies the server fields into a new CabinetAsset. The read count stays at the constructor's
     * 1, and the status becomes the text String.valueOf gives for the enum value, which is "null"
     * when the status is missing.
     */
    private CabinetAsset toCabinetAsset(JSONAsset asset) {
        CabinetAsset cabinetAsset = new CabinetAsset(asset.getSerial());
        cabinetAsset.setCategory(asset.getCategory());
        cabinetAsset.setDescription(asset.getDescription());
        cabinetAsset.setExpirationDate(asset.expiration_date);
        cabinetAsset.setStatus(String.valueOf(asset.asset_status));
        return cabinetAsset;
    }

    /**
     * The first sighting of an id creates an entry with read count 1. Each repeat raises the
     * stored entry's count by one, so an id read three times ends with count 3. Every call sets
     * the status to "CHECK_IN", which replaces the constructor's "FOREIGN".
     */
    public void addAsset(String id) {
        CabinetAsset asset = new CabinetAsset(id);

        if (this.mAssetList.containsKey(id)) {
            asset = this.mAssetList.get(id);
            asset.setReadCount(asset.getReadCount() + 1);
        }

        // Put back even when the entry already existed; in that case it is the same object, so
        // this only matters for a new id.
        asset.setStatus("CHECK_IN");

        this.mAssetList.put(id, asset);
    }

    /**
     * Only a null or empty id does anything: it empties the scanned map and resets the device
     * list. Any other id leaves both collections unchanged.
     */
    public void clearAsset(String id) {
        if (id == null || id.isEmpty()) {
            if (this.mAssetList != null)
                this.mAssetList.clear();

            // Drop assets with UNKNOWN status and reset all remaining assets to OK status
            if (this.mDeviceAssetList != null && !this.mDeviceAssetList.isEmpty()) {
                // removeIf needs a modifiable list; an unmodifiable list passed to
                // setDeviceAssetList would throw here.
                this.mDeviceAssetList.removeIf(con -> con.asset_status == JSONAsset.AssetStatus.UNKNOWN);

                if (!this.mDeviceAssetList.isEmpty()) {
                    // After this loop every remaining asset has status OK, and its last status
                    // holds what it was before. getDiscrepantAssets compares these two fields
                    // later.
                    for (int i = 0; i < this.mDeviceAssetList.size(); i++) {
                        // Remember the previous status before resetting it
                        this.mDeviceAssetList.get(i).last_asset_status = this.mDeviceAssetList.get(i).asset_status;
                        this.mDeviceAssetList.get(i).asset_status = JSONAsset.AssetStatus.OK;
                    }
                }
            }
        }
    }

    /**
     * Matches by enum identity and returns the device list's own objects, so changes to them show
     * in the cabinet. Gives the same result as the EXPIRED_IN filter in getExpiredAssets when
     * called with EXPIRED_IN.
     */
    public List<JSONAsset> getAssetsByStatus(JSONAsset.AssetStatus status) {
        List<JSONAsset> assets = new ArrayList<>();

        if (this.mDeviceAssetList != null && !this.mDeviceAssetList.isEmpty()) {
            for (int i = 0; i < this.mDeviceAssetList.size(); i++) {
                if (this.mDeviceAssetList.get(i).asset_status == status)
                    assets.add(this.mDeviceAssetList.get(i));
            }
        }

        return assets;
    }

    /**
     * Returns the stored objects themselves, in device-list order.
     */
    public List<JSONAsset> getExpiredAssets() {
        List<JSONAsset> assets = new ArrayList<>();

        if (this.mDeviceAssetList != null && !this.mDeviceAssetList.isEmpty()) {
            for (JSONAsset asset : this.mDeviceAssetList) {
                if (asset.asset_status == JSONAsset.AssetStatus.EXPIRED_IN) {
                    assets.add(asset);
                }
            }
        }

        return assets;
    }

    /**
     * Lists assets whose status differs from the one saved by the last clearAsset(null), leaving
     * out UNKNOWN. Right after a reset every status is OK, so an asset that was CHECKED_IN before
     * is listed until its status is set back to CHECKED_IN, while one that was already OK is not
     * listed.
     */
    public List<JSONAsset> getDiscrepantAssets() {
        List<JSONAsset> assets = new ArrayList<JSONAsset>();

        if (this.mDeviceAssetList != null && !this.mDeviceAssetList.isEmpty()) {
            for (JSONAsset asset : this.mDeviceAssetList) {
                if (asset.asset_status != asset.last_asset_status
                        && asset.asset_status != JSONAsset.AssetStatus.UNKNOWN) {
                    assets.add(asset);
                }
            }
        }

        return assets;
    }

    /**
     * Sets the fill status of the first asset whose serial matches, ignoring case. When no serial
     * matches, or the list is null or empty, nothing changes.
     */
    public void updateAssetStatusBySerial(String serial, JSONAsset.AssetFillStatus status) {

        if (this.mDeviceAssetList == null || this.mDeviceAssetList.isEmpty())
            return;

        for (int i = 0; i < this.mDeviceAssetList.size(); i++) {
            if (this.mDeviceAssetList.get(i).getSerial().equalsIgnoreCase(serial)) {
                this.mDeviceAssetList.get(i).fill_status = status;
                break;
            }
        }
    }

    /**
     * Runs on the calling thread; startInventory calls it from its worker thread. Any exception,
     * including a null result, is printed and the previous list is kept. An empty result clears
     * the current list in place.
     */
    public void downloadDeviceAssets() {
        try {
                    Log.d(Cabinet.TAG, "Download device's assets data");
                    // Load asset list of this device
                    List<JSONAsset> jsonAssets = CimHelper.getAssetByDevice(mParent.getApplicationContext(), VRGlobals.getDeviceSerial());
                    if (jsonAssets.isEmpty()) {
                        // If there is no asset for the device, clear old data
                        mDeviceAssetList.clear();
                    }
                    else {
                        // The old list object is emptied before it is replaced, so a caller still
                        // holding it, or a list given to setDeviceAssetList, ends up empty.
                        mDeviceAssetList.clear();
                        // Later clearAsset(null) resets act on this new copy, not on the list
                        // CimHelper returned.
                        mDeviceAssetList = new ArrayList<JSONAsset>(jsonAssets);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
    }

    public void startInventory(int delayTime, final CimHelper.EventType orgEventType,
                               final String userName, final String session, final boolean downloadData) {
        // Only one inventory runs at a time while the flag is set. The flag is set before the
        // thread starts and cleared at the end of the latest one's run, also after an exception,
        // because the catch comes first.
        if (this.mInventoryStarting) {
            // A call made while the flag is set is dropped, not queued; the caller gets no signal
            // beyond this log line.
            Log.d(Cabinet.TAG, "Another inventory scanning is running.");
            return;
        }
        // delayTime is in milliseconds and is both the reader's auto-scan period and how long the
        // thread waits before stopping the reader, so zero or a negative value disables scanning.
        if (delayTime <= 0) {
            Log.d(Cabinet.TAG, "Inventory scanning is disabled.");
            return;
        }
        // Make sure user name is not empty before starting an inventory, unless this is the startup inventory
        if (userName.isEmpty() && VRGlobals.getUserSession().getStartup() == false) {
            // Skipped unless this is the startup inventory. A null user name throws
            // NullPointerException here, on the caller's thread, before the flag is set.
            Log.d(Cabinet.TAG, "User name is empty, skip starting an inventory.");
            return;
        }

        // Set on the caller's thread before the worker starts, so a second call right after this
        // one sees the flag and returns.
        mInventoryStarting = true;
        // Run the inventory on a background thread, after the one before it has ended
        final Thread previousInventory = mInventoryThread;
        // Every reader and network step runs on this thread, so the caller never blocks. The
        // thread is stored before start() so that its own check at the end sees itself as the
        // latest run.
        mInventoryThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // The wait dialog is only used when the parent is a VRActivity, and the same
                // method is called again with null once the run is done.
                if (mParent instanceof VRActivity) {
                    ((VRActivity) mParent).showPleaseWaitDialog("Please wait. Scanning inventory ...");
                }

                try {
                    // One that stopInventory stopped may still be running; two must not share the
                    // reader and the lists.
                    if (previousInventory != null) {
                        previousInventory.join();
                    }
                    // Events are posted in a fixed order: INVENTORY_START, then INVENTORY_STARTUP
                    // once for the startup session, then the optional extra event.
                    CimHelper.postEvent(mParent, userName, CimHelper.EventType.INVENTORY_START, session);

                    if (VRGlobals.getUserSession().getStartup()) {
                        CimHelper.postEvent(mParent, userName, CimHelper.EventType.INVENTORY_STARTUP, session);
                        // The startup marker is cleared after its event, so later inventories need
                        // a user name and do not post INVENTORY_STARTUP again.
                        VRGlobals.getUserSession().setStartup(false);
                    }

                    // Post the extra event if specified
                    if (orgEventType != null) {
                        CimHelper.postEvent(mParent, userName, orgEventType, session);
                    }

                    // The download comes before clearAsset(null), so the status reset and the
                    // discrepancy baseline apply to the fresh list.
                    if (downloadData) {
                        // Download updated assets data of device when starting inventory scanning
                        downloadDeviceAssets();
                    }

                    // Empties the scanned map before the reader starts, so the map holds only tags
                    // added during this run, and resets device statuses to OK.
                    clearAsset(null);

                    // Each app type uses its own command prefix; the same three prefixes are used
                    // for the stop and light commands below and in stopInventory. The period is
                    // sent in whole seconds by integer division: 2500 ms sends 2 and 999 ms sends
                    // 0.
                    if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                        VRGlobals.getReader().sendCommand("0 SET PWMLED 1 90 2 20 3 0");
                        VRGlobals.getReader().sendCommand("TC");
                        // Convert millisecond to second
                        VRGlobals.getReader().sendCommand("C107 RFID AUTO " + (delayTime / 1000));
                    }
                    else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                        VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 90 2 20 3 0");
                        VRGlobals.getReader().sendCommand("C121 TC");
                        VRGlobals.getReader().sendCommand("C121 RFID AUTO " + (delayTime / 1000));
                    }
                    else {
                        VRGlobals.getReader().sendCommand("0 SET PWMLED 1 90 2 20 3 0");
                        VRGlobals.getReader().sendCommand("TC");
                        VRGlobals.getReader().sendCommand("0 RFID AUTO " + (delayTime / 1000));
                    }

                    // Give the reader time to fill its tag list
                    Thread.sleep(delayTime);

                    // The reader is stopped only after the full delay; the same command is sent by
                    // stopInventory without waiting.
                    if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                        VRGlobals.getReader().sendCommand("C107 RFID STOP");
                    }
                    else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                        VRGlobals.getReader().sendCommand("C121 RFID STOP");
                    }
                    else {
                        VRGlobals.getReader().sendCommand("0 RFID STOP");
                    }

                    // Nothing is posted when no tag was read. Otherwise a copy of the entries is
                    // posted, so later changes to the map do not affect the posted list.
                    if (mAssetList.size() > 0) {
                        CimHelper.postAssets(mParent, new ArrayList<>(mAssetList.values()), userName, session);
                    }

                    // Sends the same light command as the scan start, with its values in a
                    // different order, once the scan has ended.
                    if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                        VRGlobals.getReader().sendCommand("0 SET PWMLED 1 20 2 90 3 0");
                    }
                    else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                        VRGlobals.getReader().sendCommand("C121 SET PWMLED 1 20 2 90 3 0");
                    }
                    else {
                        VRGlobals.getReader().sendCommand("0 SET PWMLED 1 20 2 90 3 0");
                    }

                    // Report the end of the inventory
                    CimHelper.postEvent(mParent, userName, CimHelper.EventType.INVENTORY_END, session);

                    // Parses CimHelper's last response message; the return value is not kept here.
                    CimHelper.getAssetsFromJsonResponse(CimHelper.getResponseMessage());
                }
                catch (Exception ex) {
                    // Any exception, including an interrupted join or sleep, skips every remaining
                    // step, such as the stop command, the asset post and INVENTORY_END. The dialog
                    // call and the flag check below still run.
                    ex.printStackTrace();
                }

                if (mParent instanceof VRActivity) {
                    ((VRActivity) mParent).showPleaseWaitDialog(null);
                }

                // Only the latest inventory clears the flag; one started after this keeps it set.
                if (mInventoryThread == Thread.currentThread()) {
                    // Example: stopInventory clears the flag while run A is still going, and run B
                    // starts and replaces mInventoryThread. When A finishes it leaves the flag set
                    // for B.
                    mInventoryStarting = false;
                }
            }
        });
        // Returns at once; the work above runs on the new thread.
        mInventoryThread.start();
    }

    public void stopInventory() {
        // The flag is cleared at once. A running inventory thread is not interrupted: it runs to
        // its end, and the next inventory starts after it.
        mInventoryStarting = false;

        // The stop command is sent on a separate short-lived thread, so the caller does not wait
        // on the reader. Failures are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                        VRGlobals.getReader().sendCommand("C107 RFID STOP");
                    }
                    else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                        VRGlobals.getReader().sendCommand("C121 RFID STOP");
                    }
                    else {
                        VRGlobals.getReader().sendCommand("0 RFID STOP");
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Lock on, unlock the cabinet
     * @param bOn on/off the lock status
     * @param nMsecondDelay delay time in millisecond if needed
     */
    public void controlLockOn(boolean bOn, int nMsecondDelay) {
        // A timeout of 0 means the output is never turned off automatically after unlocking.
        this.controlLockOn(bOn, nMsecondDelay, 0);
    }

    /**
     * Lock on, unlock the cabinet with timeout for turning off the lock output after opening for a period time
     * @param bOn on/off the lock status
     * @param nMsecondDelay delay time in millisecond if needed
     * @param nMsecondTimeout timeout in millisecond after unlocking, if needed
     */
    public void controlLockOn(boolean bOn, int nMsecondDelay, int nMsecondTimeout) {
        // Runs on a new thread each call, so the caller returns at once and two calls can overlap.
        // It does nothing when the reader is missing or not initialized. Requests that already
        // match the lock status are skipped, and the optional delay always comes before the
        // command is sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (VRGlobals.getReader() == null || !VRGlobals.getReader().getInitialized()) {
                        return;
                    }

                    if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                        // FRIDGE: a lock request is sent only when the status does not read
                        // locked, and an unlock request only when it does not read unlocked, so an
                        // unknown status lets both through.
                        if (bOn && !mLockStatus.equalsIgnoreCase(mParent.getString(R.string.message_locked))) {
                            if (nMsecondDelay > 0)
                                Thread.sleep(nMsecondDelay);
                            VRGlobals.getReader().sendCommand("C104 SET EXTLED RED OFF");
                        }
                        else if (!bOn && !mLockStatus.equalsIgnoreCase(mParent.getString(R.string.message_unlocked))) {
                            if (nMsecondDelay > 0)
                                Thread.sleep(nMsecondDelay);
                            // Example: delay 500 and timeout 10000 send this command after 0.5 s
                            // and check the door about 10 s later. If the door then reads opened,
                            // the output stays on and nothing checks again.
                            VRGlobals.getReader().sendCommand("C104 SET EXTLED RED ON 30");

                            // Timeout is in millisecond
                            if (nMsecondTimeout > 0) {
                                // After the timeout, the output is turned off only if the door
                                // reads closed. Otherwise the output stays on.
                                Thread.sleep(nMsecondTimeout);

                                // After opening for a period of time, check if door is already close to turn off the lock
                                if (getDoorStatus().equalsIgnoreCase(mParent.getString(R.string.message_closed))) {
                                    VRGlobals.getReader().sendCommand("C104 SET EXTLED RED OFF");
                                }
                            }
                        }
                    }
                    else if (VRGlobals.getAppType().startsWith("HAZMAT3_")) {
                        // HAZMAT3_ lock request: skipped only when the status already reads
                        // locked; otherwise the output is switched off after the optional delay.
                        if (bOn) {
                            // Do not lock door again if it is already locked
                            if (mLockStatus.equalsIgnoreCase(mParent.getString(R.string.message_locked))) {
                                Log.d(Cabinet.TAG, "Door is already locked, do not lock it again");
                            }
                            else {
                                Log.d(Cabinet.TAG, "Locking the door ...");
                                if (nMsecondDelay > 0)
                                    Thread.sleep(nMsecondDelay);
                                VRGlobals.getReader().sendCommand("C121 SET EXTLED AUX1 OFF");
                            }
                        }
                        else {
                            // Give the lock status a moment to update before checking again
                            if (mLockStatus.equalsIgnoreCase(mParent.getString(R.string.message_unlocked))) {
                                // Only when the status already reads unlocked does it wait one
                                // second and test again, so a status that changes to locked within
                                // that second still gets the unlock command.
                                Thread.sleep(1000);
                            }
                            // Do not unlock door again if it is already unlocked
                            if (mLockStatus.equalsIgnoreCase(mParent.getString(R.string.message_unlocked))) {
                                // Still unlocked after the wait: no command is sent and the
                                // timeout is not started.
                                Log.d(Cabinet.TAG, "Door is already unlocked, do not unlock it again");
                            }
                            else {
                                Log.d(Cabinet.TAG, "Unlocking the door ...");
                                if (nMsecondDelay > 0)
                                    Thread.sleep(nMsecondDelay);
                                // Unlock switches the output on; a positive timeout below switches
                                // it off again only if the door reads closed by then.
                                VRGlobals.getReader().sendCommand("C121 SET EXTLED AUX1 ON");

                                // Timeout is in millisecond
                                if (nMsecondTimeout > 0) {
                                    // Sleeps the whole timeout on this thread; the door is checked
                                    // once, at the end of the wait.
                                    Thread.sleep(nMsecondTimeout);

                                    // After opening for a period of time, check if door is already close to turn off the lock
                                    if (getDoorStatus().equalsIgnoreCase(mParent.getString(R.string.message_closed))) {
                                        VRGlobals.getReader().sendCommand("C121 SET EXTLED AUX1 OFF");
                                    }
                                }
                            }
                        }
                    }
                    else {
                        // Default type: after the lock command the thread waits a fixed 3 s, then
                        // checks the lock and door once.
                        if (bOn && !mLockStatus.equalsIgnoreCase(mParent.getString(R.string.message_locked))) {
                            if (nMsecondDelay > 0)
                                Thread.sleep(nMsecondDelay);
                            VRGlobals.getReader().sendCommand("0 SET EXTLED BUZZER2 OFF");

                            // Turn the output back on if the lock reports locked while the door is still open
                            Thread.sleep(3000);
                            // Example: 3 s after the output is switched off, the lock reads locked
                            // but the door reads opened, so the output is switched on again. Any
                            // other combination leaves it off.
                            if (getLockStatus().equalsIgnoreCase(mParent.getString(R.string.message_locked)) &&
                                    getDoorStatus().equalsIgnoreCase(mParent.getString(R.string.message_opened))) {
                                VRGlobals.getReader().sendCommand("0 SET EXTLED BUZZER2 ON");
                            }
                        }
                        else if (!bOn && !mLockStatus.equalsIgnoreCase(mParent.getString(R.string.message_unlocked))) {
                            if (nMsecondDelay > 0)
                                Thread.sleep(nMsecondDelay);
                            // Unlock in the default type switches the same output on; a positive
                            // timeout switches it off only if the door reads closed by then.
                            VRGlobals.getReader().sendCommand("0 SET EXTLED BUZZER2 ON");

                            // Timeout is in millisecond
                            if (nMsecondTimeout > 0) {
                                Thread.sleep(nMsecondTimeout);

                                // After opening for a period of time, check if door is already close to turn off buzzer
                                if (getDoorStatus().equalsIgnoreCase(mParent.getString(R.string.message_closed))) {
                                    VRGlobals.getReader().sendCommand("0 SET EXTLED BUZZER2 OFF");
                                }
                            }
                        }
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Turn the buzzer on or off
     * @param bOn on/off the buzzer
     */
    public void controlBuzzerOn(boolean bOn) {
        // Uses the C121 prefix for every app type and runs on its own thread; failures are only
        // printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bOn) {
                        VRGlobals.getReader().sendCommand("C121 SET EXTLED BUZZER1 ON");
                    }
                    else {
                        VRGlobals.getReader().sendCommand("C121 SET EXTLED BUZZER1 OFF");
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Parses one input line into door and lock statuses. Newlines are removed, and text before a
     * colon is dropped. A two-field line sets one channel by number, and a four-field line sets
     * every status by position. Example: "IN: 1,0,1,0\r\n" becomes "1,0,1,0". In LG_BL_16 that
     * means right opened, left closed, lock unlocked.
     */
    public void updateStatusFromInputs(String inputData) {

        try{
            if (inputData == null || inputData.isEmpty())
                return;

            // Both \n and \r are removed anywhere in the line, so a line split across reads joins
            // into one.
            inputData = inputData.replace("\n", "").replace("\r", "");

            // Only the text between the first and second colon is kept, and it is trimmed:
            // "A:1,0:x" becomes "1,0".
            if (inputData.contains(":")) {
                String[] inputs = inputData.split(":");
                if (inputs.length > 1) {
                    inputData = inputs[1].trim();
                }
            }

            // String.split drops trailing empty fields, so "1," gives one field and is ignored, as
            // are lines with one or three fields. Fields are not trimmed: "1, 0" gives " 0", which
            // matches neither 0 nor 1.
            String[] inputs = inputData.split(",");

            if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE")) {
                // FRIDGE two-field form: channel 1 is the right door (1 opened, 0 closed) and
                // channel 2 is the lock (1 unlocked, 0 locked). For example, "2,1" sets the lock
                // to unlocked, and any other channel number is ignored.
                if (inputs.length == 2) {
                    // Update door status
                    if (inputs[0].equalsIgnoreCase("1")) {
                        if (inputs[1].equalsIgnoreCase("1"))
                            mRightDoorStatus = mParent.getString(R.string.message_opened);
                        else if (inputs[1].equalsIgnoreCase("0"))
                            mRightDoorStatus = mParent.getString(R.string.message_closed);
                        else
                            mRightDoorStatus = mParent.getString(R.string.message_unknown);
                    }
                    else if (inputs[0].equalsIgnoreCase("2")) {
                        if (inputs[1].equalsIgnoreCase("1"))
                            mLockStatus = mParent.getString(R.string.message_unlocked);
                        else if (inputs[1].equalsIgnoreCase("0"))
                            mLockStatus = mParent.getString(R.string.message_locked);
                        else
                            mLockStatus = mParent.getString(R.string.message_unknown);
                    }
                }
                else if (inputs.length >= 4) {
                    // Update door status
                    if (inputs[0].equalsIgnoreCase("1"))
                        mRightDoorStatus = mParent.getString(R.string.message_opened);
                    else if (inputs[0].equalsIgnoreCase("0"))
                        mRightDoorStatus = mParent.getString(R.string.message_closed);
                    else
                        mRightDoorStatus = mParent.getString(R.string.message_unknown);
                    // Update lock status
                    if (inputs[1].equalsIgnoreCase("1"))
                        mLockStatus = mParent.getString(R.string.message_unlocked);
                    else if (inputs[1].equalsIgnoreCase("0"))
                        mLockStatus = mParent.getString(R.string.message_locked);
                    else
                        mLockStatus = mParent.getString(R.string.message_unknown);
                }
            }
            else if (VRGlobals.getAppType().equalsIgnoreCase("HAZMAT3_SM_BR_2") ||
                    VRGlobals.getAppType().equalsIgnoreCase("HAZMAT3_SM_BL_8")) {
                // Small HAZMAT3 types use channel 3 for the lock, so "3,0" sets locked; channel 2
                // is ignored.
                if (inputs.length == 2) {
                    // Update door status
                    if (inputs[0].equalsIgnoreCase("1")) {
                        if (inputs[1].equalsIgnoreCase("1"))
                            mRightDoorStatus = mParent.getString(R.string.message_opened);
                        else if (inputs[1].equalsIgnoreCase("0"))
                            mRightDoorStatus = mParent.getString(R.string.message_closed);
                        else
                            mRightDoorStatus = mParent.getString(R.string.message_unknown);
                    }
                    else if (inputs[0].equalsIgnoreCase("3")) {
                        if (inputs[1].equalsIgnoreCase("1"))
                            mLockStatus = mParent.getString(R.string.message_unlocked);
                        else if (inputs[1].equalsIgnoreCase("0"))
                            mLockStatus = mParent.getString(R.string.message_locked);
                        else
                            mLockStatus = mParent.getString(R.string.message_unknown);
                    }
                }
                else if (inputs.length >= 4) {
                    // Update door status
                    if (inputs[0].equalsIgnoreCase("1"))
                        mRightDoorStatus = mParent.getString(R.string.message_opened);
                    else if (inputs[0].equalsIgnoreCase("0"))
                        mRightDoorStatus = mParent.getString(R.string.message_closed);
                    else
                        mRightDoorStatus = mParent.getString(R.string.message_unknown);
                    // Update lock status
                    if (inputs[2].equalsIgnoreCase("1"))
                        mLockStatus = mParent.getString(R.string.message_unlocked);
                    else if (inputs[2].equalsIgnoreCase("0"))
                        mLockStatus = mParent.getString(R.string.message_locked);
                    else
                        mLockStatus = mParent.getString(R.string.message_unknown);
                }
            }
            else if (VRGlobals.getAppType().equalsIgnoreCase("HAZMAT3_LG_BL_16")) {
                // LG_BL_16 channels: 1 is the right door, 2 the left door and 3 the lock. For the
                // lock, 1 means unlocked and 0 means locked.
                if (inputs.length == 2) {
                    // Update right door status
                    if (inputs[0].equalsIgnoreCase("1")) {
                        if (inputs[1].equalsIgnoreCase("1"))
                            mRightDoorStatus = mParent.getString(R.string.message_opened);
                        else if (inputs[1].equalsIgnoreCase("0"))
                            mRightDoorStatus = mParent.getString(R.string.message_closed);
                        else
                            mRightDoorStatus = mParent.getString(R.string.message_unknown);
                    }
                    else if (inputs[0].equalsIgnoreCase("2")) {
                        if (inputs[1].equalsIgnoreCase("1"))
                            mLeftDoorStatus = mParent.getString(R.string.message_opened);
                        else if (inputs[1].equalsIgnoreCase("0"))
                            mLeftDoorStatus = mParent.getString(R.string.message_closed);
                        else
                            mLeftDoorStatus = mParent.getString(R.string.message_unknown);
                    }
                    else if (inputs[0].equalsIgnoreCase("3")) {
                        if (inputs[1].equalsIgnoreCase("1"))
                            mLockStatus = mParent.getString(R.string.message_unlocked);
                        else if (inputs[1].equalsIgnoreCase("0"))
                            mLockStatus = mParent.getString(R.string.message_locked);
                        else
                            mLockStatus = mParent.getString(R.string.message_unknown);
                    }
                }
                else if (inputs.length >= 4) {
                    // Update right door status
                    if (inputs[0].equalsIgnoreCase("1"))
                        mRightDoorStatus = mParent.getString(R.string.message_opened);
                    else if (inputs[0].equalsIgnoreCase("0"))
                        mRightDoorStatus = mParent.getString(R.string.message_closed);
                    else
                        mRightDoorStatus = mParent.getString(R.string.message_unknown);
                    // Update left door status
                    if (inputs[1].equalsIgnoreCase("1"))
                        mLeftDoorStatus = mParent.getString(R.string.message_opened);
                    else if (inputs[1].equalsIgnoreCase("0"))
                        mLeftDoorStatus = mParent.getString(R.string.message_closed);
                    else
                        mLeftDoorStatus = mParent.getString(R.string.message_unknown);
                    // Update lock status
                    if (inputs[2].equalsIgnoreCase("1"))
                        mLockStatus = mParent.getString(R.string.message_unlocked);
                    else if (inputs[2].equalsIgnoreCase("0"))
                        mLockStatus = mParent.getString(R.string.message_locked);
                    else
                        mLockStatus = mParent.getString(R.string.message_unknown);
                }
            }
            else {
                // Default channels 1 and 2 set the right and left doors. The lock has two
                // channels, each acting only on value 0: "3,0" sets locked and "4,0" sets
                // unlocked. "3,1" and "4,1" change nothing.
                if (inputs.length == 2) {
                    // Update right door status
                    if (inputs[0].equalsIgnoreCase("1")) {
                        if (inputs[1].equalsIgnoreCase("1"))
                            mRightDoorStatus = mParent.getString(R.string.message_opened);
                        else if (inputs[1].equalsIgnoreCase("0"))
                            mRightDoorStatus = mParent.getString(R.string.message_closed);
                        else
                            mRightDoorStatus = mParent.getString(R.string.message_unknown);
                    }
                    else if (inputs[0].equalsIgnoreCase("2")) {
                        if (inputs[1].equalsIgnoreCase("1"))
                            mLeftDoorStatus = mParent.getString(R.string.message_opened);
                        else if (inputs[1].equalsIgnoreCase("0"))
                            mLeftDoorStatus = mParent.getString(R.string.message_closed);
                        else
                            mLeftDoorStatus = mParent.getString(R.string.message_unknown);
                    }
                    else if (inputs[0].equalsIgnoreCase("3")) {
                        if (inputs[1].equalsIgnoreCase("0"))
                            mLockStatus = mParent.getString(R.string.message_locked);
                    }
                    else if (inputs[0].equalsIgnoreCase("4")) {
                        if (inputs[1].equalsIgnoreCase("0"))
                            mLockStatus = mParent.getString(R.string.message_unlocked);
                    }
                }
                else if (inputs.length == 4) {
                    // Update right door status
                    if (inputs[0].equalsIgnoreCase("1"))
                        mRightDoorStatus = mParent.getString(R.string.message_opened);
                    else if (inputs[0].equalsIgnoreCase("0"))
                        mRightDoorStatus = mParent.getString(R.string.message_closed);
                    else
                        mRightDoorStatus = mParent.getString(R.string.message_unknown);
                    // Update left door status
                    if (inputs[1].equalsIgnoreCase("1"))
                        mLeftDoorStatus = mParent.getString(R.string.message_opened);
                    else if (inputs[1].equalsIgnoreCase("0"))
                        mLeftDoorStatus = mParent.getString(R.string.message_closed);
                    else
                        mLeftDoorStatus = mParent.getString(R.string.message_unknown);
                    // Update lock status
                    if (inputs[2].equalsIgnoreCase("0") && inputs[3].equalsIgnoreCase("1"))
                        mLockStatus = mParent.getString(R.string.message_locked);
                    else if (inputs[2].equalsIgnoreCase("1") && inputs[3].equalsIgnoreCase("0"))
                        mLockStatus = mParent.getString(R.string.message_unlocked);
                    else
                        mLockStatus = mParent.getString(R.string.message_unknown);
                }
            }
        }
        catch(Exception ex) {
            // Any exception, such as a null parent, is printed and leaves the statuses that were
            // already set.
            ex.printStackTrace();
        }
    }

    /**
     * Inner class: an instance needs an enclosing Cabinet, and outside code can only create one
     * through that Cabinet instance. Cabinet creates these in addAsset, toCabinetAsset and
     * getCurrentAssetList.
     */
    public class CabinetAsset {
        private String mCategory;
        private String mName;
        private int mReadCount;
        private String mStatus;
        private String mDescription;
        private String mExpirationDate;

        /**
         * Defaults describe a tag not found in the device list: category "UNKNOWN", one read,
         * status "FOREIGN", empty description, and expiration set to the creation time in the
         * first format.
         */
        public CabinetAsset(String name) {
            this.mCategory = "UNKNOWN";
            this.mName = name;
            this.mReadCount = 1;
            this.mStatus = "FOREIGN";
            this.mDescription = "";

            this.mExpirationDate = DateTimeUtility.dateToString(new Date(), false, Cabinet.DEFAULT_DATETIME_FORMAT_1);
        }

        @Override
        public String toString() {
            // Locale.US keeps the read count in ASCII digits whatever the device locale is.
            return String.format(Locale.US, "Category: %s, Name: %s, Read Count: %d, Status: %s",
                    this.mCategory, this.mName, this.mReadCount, this.mStatus);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!(obj instanceof CabinetAsset))
                return false;

            if (!this.mCategory.equals(((CabinetAsset)obj).getCategory()))
                return false;
            if (!this.mName.equals(((CabinetAsset)obj).getName()))
                return false;
            if (this.mReadCount != ((CabinetAsset)obj).getReadCount())
                return false;
            if (!this.mStatus.equals(((CabinetAsset)obj).getStatus()))
                return false;

            return true;
        }

        public String getCategory() { return this.mCategory; }

        public void setCategory(String value) { this.mCategory = value; }

        public String getName() { return this.mName; }

        public void setName(String value) { this.mName = value; }

        public int getReadCount() { return this.mReadCount; }

        public void setReadCount(int value) { this.mReadCount = value; }

        public String getStatus() { return this.mStatus; }

        public void setStatus(String value) { this.mStatus = value; }

        public String getDescription() { return this.mDescription; }

        public void setDescription(String value) { this.mDescription = value; }

        public String getExpirationDate() { return this.mExpirationDate; }

        public void setExpirationDate(String value) { this.mExpirationDate = value; }
    }

    /**
     * Holds one category and name pair from getAssetGroupList: the total count, the in-stock
     * count, and the serials of its members in mAssetNames.
     */
    public class AssetGroup {
        private String mCategory;
        private String mName;
        private int mCount;
        private int mCountInStock;
        private List<String> mAssetNames;

        /**
         * Both counts start at 0; getAssetGroupList sets them from the first member right after
         * construction.
         */
        public AssetGroup(String category, String name) {
            this.mCategory = category;
            this.mName = name;
            this.mCount = 0;
            this.mCountInStock = 0;
            this.mAssetNames = new ArrayList<>();
        }

        public String getCategory() { return this.mCategory; }

        public void setCategory(String value) { this.mCategory = value; }

        public String getName() { return this.mName; }

        public void setName(String value) { this.mName = value; }

        public int getCount() { return this.mCount; }

        public void setCount(int value) { this.mCount = value; }

        public int getCountInstock() { return this.mCountInStock; }

        public void setCountInstock(int value) { this.mCountInStock = value; }

        /**
         * Returns the live list; getAssetGroupList appends serials to it directly.
         */
        public List<String> getAssetNames() { return this.mAssetNames; }
    }
}
