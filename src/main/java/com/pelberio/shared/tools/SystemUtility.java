package com.pelberio.shared.tools;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

/* ============================================
 * Class: SystemUtility
 * ============================================ 
 * - Static class of common routines specific to 
 * Android
 * 
 */

public class SystemUtility {
	
	// Constants
	private static final String TAG = SystemUtility.class.getSimpleName();
	
	// Returns the battery level as a fraction of the full scale
	public static float getBatteryLevel(Activity activity) {
	    // A null receiver registers nothing and just returns the last sticky battery broadcast, so
	    // there is nothing to unregister.
	    Intent batteryIntent = activity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	    int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
	    int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

	    // Level over scale gives a fraction from 0 to 1, e.g. level 45 with scale 100 returns
	    // 0.45.
	    return ((float)level / (float)scale);
	}
	
	// Sets the screen to a reduced brightness
	public static void setScreenDim(Activity activity){
		Log.v(TAG, "setScreenDim");
		// SCREEN_BRIGHTNESS runs 0 to 255, so 100 is about 39% of full; writing it needs the
		// WRITE_SETTINGS permission.
		android.provider.Settings.System.putInt(activity.getContentResolver(),
			    android.provider.Settings.System.SCREEN_BRIGHTNESS,
			    100);
	}
	
	// Sets the screen to full brightness
	public static void setScreenBright(Activity activity){
		Log.v(TAG, "setScreenBright");
		android.provider.Settings.System.putInt(activity.getContentResolver(),
			    android.provider.Settings.System.SCREEN_BRIGHTNESS,
			    255);
	}
	
	// Sets the screen brightness to zero
	public static void setScreenOff(Activity activity){
		Log.v(TAG, "setScreenOff");
		android.provider.Settings.System.putInt(activity.getContentResolver(),
			    android.provider.Settings.System.SCREEN_BRIGHTNESS,
			    0);
	}
	
}
