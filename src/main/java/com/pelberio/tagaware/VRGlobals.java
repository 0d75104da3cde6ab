/*
 * Holds process-wide static state shared across activities: the application context, reader,
 * database, cabinet, user session and the customer being built, together with device
 * identification, storage-path, table-row and sound helpers. setAppContext has to be called before
 * initDatabase, before getDeviceMacAddress on Android 10 and above, and before the sound methods,
 * since each of them reads mContext. The cabinet and user session are created on first access, and
 * the device serial is read from a system file once and then cached. Nothing here is synchronized,
 * so callers share the same mutable objects.
 */
package com.pelberio.tagaware;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.pelberio.shared.tools.FileUtility;
import com.pelberio.shared.vrreaderapi.VRReader;
import com.pelberio.tagaware.data.database.VRDatabase;
import com.pelberio.tagaware.data.model.Cabinet;
import com.pelberio.tagaware.data.model.UserSession;
import com.pelberio.tagaware.shared.Customers;
import com.pelberio.tagaware.shared.DeviceInfo;
import com.pelberio.tagaware.shared.VRCustomer;
import com.pelberio.tagaware.ui.StateManager;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class VRGlobals {
    /**
     * Selects which customers.json entry MainMenuActivity copies into CustomerInfo.
     */
    public static Customers CustomerToBuild = Customers.BREEZE;
    public static VRCustomer CustomerInfo = new VRCustomer();

    /**
     * Stays null until setAppContext is called.
     */
    private static Context mContext = null;

    private static final String TAG = "VRGlobals";

    private static StateManager mStateManager = new StateManager();

    /**
     * Table of known devices keyed by upper-case device name; getDevice fills it on first use.
     */
    private static HashMap<String, DeviceInfo> _devices = new HashMap<String, DeviceInfo>();

    private static VRReader mReader;
    private static VRDatabase mDatabase;

    /**
     * An empty value means the serial has not been loaded yet, so getDeviceSerial retries the file
     * read.
     */
    private static String mSerial = "";
    private static String mInputs = "";
    private static String mLocation = "";
    private static String mAppType = "HAZMAT3_SM_BL_8";

    /**
     * Seconds since the epoch as set by initSessionId; 0 until it is called.
     */
    private static int mSessionId;

    private static Cabinet mCabinet;
    private static UserSession mUserSession;

    public static Context getAppContext() {
        return mContext;
    }

    public static void setAppContext(Context value) {
        mContext = value;
    }

    public static StateManager getStateManager() {
        return mStateManager;
    }

    public static VRReader getReader() {
        return mReader;
    }

    public static void setReader(VRReader value) {
        mReader = value;
    }

    /**
     * Requires setAppContext to have run first, since mContext is passed to getDatabase.
     */
    public static void initDatabase() {
        mDatabase = VRDatabase.getDatabase(mContext);
    }

    public static VRDatabase getDatabase() {
        return mDatabase;
    }

    public static DeviceInfo getDevice() {
        if (_devices == null) {
            _devices = new HashMap<String, DeviceInfo>();
        }
        // Seeds the known devices only while the map is empty, so entries changed later are not
        // overwritten.
        if (_devices.size() == 0) {
            _devices.put("C72E", new DeviceInfo("C72E", "CHAINWAY", "8.1.0", "", ""));
            _devices.put("ALR-H460", new DeviceInfo("ALR-H460", "ALIEN", "6.0", "", ""));
            _devices.put("ALR-H450", new DeviceInfo("ALR-H450", "ALIEN", "4.4.2", "", ""));
            _devices.put("VAR_MX6", new DeviceInfo("VAR_MX6", "FREESCALE", "8.0.0", "", ""));
        }

        String manufacturer = Build.MANUFACTURER.toUpperCase();
        String device = Build.DEVICE.toUpperCase();
        String model = Build.MODEL.toUpperCase();
        String os = Build.VERSION.RELEASE.toUpperCase();
        String serial = getDeviceSerial();
        String mac = getDeviceMacAddress();

        // Build.DEVICE is upper-cased to match the keys, so "c72e" finds "C72E"; the shared entry
        // is updated with the current serial and MAC and then returned, so its fixed manufacturer
        // and OS values are reported rather than Build's.
        if (_devices.containsKey(device) == true) {
            _devices.get(device).setSerial(serial);
            _devices.get(device).setMacAddr(mac);
            return _devices.get(device);
        }

        // An unknown device gets a fresh object built from the live Build values.
        return new DeviceInfo(device, manufacturer, os, serial, mac);
    }

    public static String getDeviceSerial() {
        if (mSerial == null || mSerial.isEmpty()) {
            try {
                String serial = FileUtility.loadFileAsString("/system/etc/vrserial");
                // For example, a file containing "1234\n" is trimmed to 1234 and gives
                // "VRSN000001234", padded to nine digits; non-numeric content throws, is logged,
                // and leaves mSerial empty so the next call tries again.
                mSerial = String.format(Locale.US, "VRSN%09d", Integer.parseInt(serial.trim()));
            } catch (Exception ex) {
                Log.e(TAG, ex.getMessage());
            }
        }

        return mSerial;
    }

    public static void setDeviceSerial(String value) {
        mSerial = value;
    }

    public static String getInputs() {
        return mInputs;
    }

    public static void setInputs(String value) {
        mInputs = value;
    }

    public static String getLocation() {
        return mLocation;
    }

    public static void setLocation(String value) {
        mLocation = value;
    }

    public static String getAppType() {
        return mAppType;
    }

    public static void setAppType(String value) {
        mAppType = value;
    }

    public static Cabinet getCabinet() {
        if (mCabinet == null) {
            mCabinet = new Cabinet();
        }

        return mCabinet;
    }

    public static String getDeviceMacAddress() {
        // This default is returned unchanged when no wlan interface is found below Q or when a
        // lookup throws.
        String mac = "02:00:00:00:00:00";

        try {
            // The interface scan runs only on API levels below Q, that is up to 28.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { //Android 9.0 (API 28)
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

                for (NetworkInterface iface : interfaces) {
                    // Only the first interface whose name starts with "wlan" is used; if it has no
                    // hardware address, an empty string is returned rather than the default.
                    if (iface.getName().trim().toLowerCase().startsWith("wlan") == false) {
                        continue;
                    }
                    byte[] tempMac = iface.getHardwareAddress();
                    if (tempMac == null) {
                        return "";
                    }
                    StringBuilder buf = new StringBuilder();
                    // Each byte becomes two upper-case hex digits followed by a colon, and the
                    // trailing colon is then removed: the bytes 0x0A and 0xFF give "0A:FF".
                    for (byte aMac : tempMac) buf.append(String.format("%02X:", aMac));
                    if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                    return buf.toString();
                }
            }else {
                // Returns whatever this global setting holds, which is null when the key is
                // absent.
                mac = android.provider.Settings.Global.getString(mContext.getContentResolver(), "WiFiMac");
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        return mac;
    }

    public static String getDeviceIP() {
        String ip = "";
        try {
            // Returns the first non-loopback IPv4 address in enumeration order, or an empty string
            // if there is none or the lookup throws.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // IPv6 textual forms always contain ':', so the absence of a colon is used
                        // as the IPv4 test.
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (isIPv4)
                            return sAddr;
                    }
                }
            }

        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        return ip;
    }

    public static int getTableRowCount(TableLayout view) {
        if (view == null) {
            return 0;
        }

        int cnt = 0;
        try {
            for (int i = 0; i < view.getChildCount(); i++) {
                // Compares exact classes, so subclasses of TableRow are not counted.
                if (view.getChildAt(i).getClass() == TableRow.class) {
                    cnt++;
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        return cnt;
    }

    public static boolean isTableRowExisted(TableLayout layout, String tag) {
        if (layout == null) {
            return false;
        }

        boolean ret = false;

        try {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                // Rows without a tag are skipped; tags are compared case-insensitively through
                // toString().
                if (child.getClass() == TableRow.class && child.getTag() != null && child.getTag().toString().equalsIgnoreCase(tag)) {
                    ret = true;
                    break;
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        return ret;
    }

    public static String getStorageFolder() {
        // Resolves the public Documents directory, then a VR folder inside it, creating each if
        // missing; the path is returned whether or not mkdir succeeds.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);

        if (folder.exists() == false) {
            folder.mkdir();
        }

        String path = "VR";
        folder = new File(folder, path);
        if (folder.exists() == false) {
            folder.mkdir();
        }

        return folder.getAbsolutePath();
    }

    public static String getDatabaseFolder() {
        // Builds on getStorageFolder, so the folder chain becomes Documents/VR/database.
        String db = getStorageFolder();
        File file = new File(db, "database");
        if (file.exists() == false) {
            file.mkdir();
        }

        return file.getAbsolutePath();
    }

    public static String getDatabaseFilePath() {
        String dbPath = getDatabaseFolder();
        // Only the folders are created; the vr.sqlite file itself is not.
        File dbFile = new File(dbPath, "vr.sqlite");

        return dbFile.getAbsolutePath();
    }

    public static void initSessionId() {
        // Milliseconds are divided down to whole seconds before the cast to int.
        mSessionId = (int) (System.currentTimeMillis() / 1000);
    }

    public static int getSessionId() {
        return mSessionId;
    }

    public static UserSession getUserSession() {
        // Created lazily, so callers always get a non-null session object.
        if (mUserSession == null) {
            mUserSession = new UserSession();
        }

        return mUserSession;
    }

    public static DisplayMetrics getDeviceMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) (context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getMetrics(metrics);

        return metrics;
    }

    public static void playSound() {
        try {
            // Failures, including a null ringtone, are printed and swallowed.
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(mContext, soundUri);
            r.play();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A new MediaPlayer is created on each call and prepared synchronously; it is released once
     * the sound completes, or when a step fails. The descriptor can be closed once setDataSource
     * has returned or thrown. openFd requires the asset to be stored uncompressed.
     */
    public static void playSoundCloseDoor(){
        // Declared outside the try so the catch block can release a player that was created before
        // a later step failed.
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor afd = mContext.getAssets().openFd("close_door.wav");
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
    }
}
