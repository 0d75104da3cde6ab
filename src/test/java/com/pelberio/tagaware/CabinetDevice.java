package com.pelberio.tagaware;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import com.pelberio.tagaware.data.database.VRDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Makes the Robolectric device look like a cabinet's: the MAC and the serial that its board gives,
 * settings that point the app at the stand-ins on this machine, and the prerequisites that
 * InitSetupActivity checks granted.
 */
public final class CabinetDevice {
    public static final String SERIAL = "VRSN000001234";
    public static final String MAC = "AA:BB:CC:DD:EE:FF";
    /** The names of the sounds that have started playing, in order. */
    public static final List<String> SOUNDS_PLAYED = new CopyOnWriteArrayList<>();
    private static final Set<MediaPlayer> PLAYERS = Collections.newSetFromMap(new WeakHashMap<>());

    private CabinetDevice() {}

    /**
     * The board's MAC and serial, the settings that point at the server stand-in (started), and
     * the app's sounds made known to the host.
     */
    public static void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Global.putString(app.getContentResolver(), "WiFiMac", MAC);
        VRGlobals.setDeviceSerial(SERIAL);
        app.getSharedPreferences(app.getString(R.string.settings_prefs_name), Context.MODE_PRIVATE).edit()
                .putString("ServerUri", ServerStandIn.serverUri())
                .putString("CaUri", ServerStandIn.caUri())
                .putString("AppUri", ServerStandIn.appUri())
                .commit();
        registerSounds();
    }

    /**
     * The host's part of the app's sounds: Robolectric's MediaPlayer plays only the media it has
     * been told of. Each sound in the app's assets is told with its length; the descriptor that
     * AssetManager.openFd gives is known by its offset in the app's package, where the asset lies.
     * A sound that starts playing is printed and kept in SOUNDS_PLAYED.
     */
    private static void registerSounds() {
        Application app = RuntimeEnvironment.getApplication();
        SOUNDS_PLAYED.clear();
        DataSource.setFileDescriptorTransform((fd, offset) -> "app package at " + offset);
        try {
            for (String name : app.getAssets().list("")) {
                if (!name.endsWith(".wav")) {
                    continue;
                }
                try (AssetFileDescriptor asset = app.getAssets().openFd(name);
                     AudioInputStream audio = AudioSystem.getAudioInputStream(new BufferedInputStream(app.getAssets().open(name)))) {
                    ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(
                            (int) (audio.getFrameLength() * 1000 / audio.getFormat().getFrameRate()), 0);
                    // Events run once playback passes their offset: 1 ms in, the sound is playing.
                    // Robolectric posts them again after the prepared callback: once a player.
                    info.scheduleEventAtOffset(1, (player, shadow) -> {
                        if (PLAYERS.add(player)) {
                            SOUNDS_PLAYED.add(name);
                            System.out.println("(sound: " + name + " plays, " + info.duration + " ms)");
                        }
                    });
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength()), info);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new start of the app on the cabinet: the server stand-in from its seed, the reader
     * stand-in in the given profile with no connection to it yet, then setUp().
     */
    public static void freshStart(String readerProfile) {
        ServerStandIn.reset();
        ReaderStandIn.start();
        ReaderStandIn.control("reset " + readerProfile);
        if (VRGlobals.getReader() != null) {
            VRGlobals.getReader().disconnect();
            VRGlobals.setReader(null);
        }
        setUp();
    }

    /** Drops the process-wide database, as a new process would; the next open makes a new one. */
    public static void newDatabase() throws Exception {
        Field database = VRDatabase.class.getDeclaredField("myDatabase");
        database.setAccessible(true);
        if (database.get(null) != null) {
            ((VRDatabase) database.get(null)).close();
        }
        database.set(null, null);
    }

    /** Grants the six prerequisites that InitSetupActivity checks. */
    public static void grantPrerequisites() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UsageStatsManager usage = app.getSystemService(UsageStatsManager.class);
        long now = System.currentTimeMillis();
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_YEARLY, ShadowUsageStatsManager.UsageStatsBuilder
                .newBuilder().setPackageName(app.getPackageName()).setFirstTimeStamp(now - 1000).setLastTimeStamp(now).build());
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + app.getPackageName() + ".shared.NotificationService");
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    }

    /**
     * Runs the main looper until the condition holds; false if it does not within the time. The
     * looper's clock moves on with real time, so delayed tasks (timers, the 5 s refresh) run too.
     */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.nanoTime() / 1000000 + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() / 1000000 > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** True while a shown dialog's view with this id shows the text. */
    public static boolean dialogShows(int id, String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(id);
            if (dialog.isShowing() && view != null && text.equals(view.getText().toString())) {
                return true;
            }
        }
        return false;
    }
}
