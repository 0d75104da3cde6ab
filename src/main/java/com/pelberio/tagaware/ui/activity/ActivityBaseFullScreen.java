package com.pelberio.tagaware.ui.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelberio.shared.tools.FileUtility;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;

/**
 * Full-screen base activity. It hides the system bars and, while resumed, refreshes the toolbar's
 * network icon and device name every mIntervalTime ms, then calls onUpdateStateMachine.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public class ActivityBaseFullScreen extends AppCompatActivity
{
    /**
     * Some older devices need a small delay between UI widget updates
     * and a change of the status and navigation bar.
     */
    private static final int UI_ANIMATION_DELAY = 300;
    private final String TAG = this.getClass().getSimpleName();

    // Bound to the creating thread's looper, so the hide runnable runs on that thread.
    private final Handler mHideHandler = new Handler (Looper.myLooper ());
    private final Runnable mHideUIRunnable = new Runnable ()
    {
        @Override
        public void run ()
        {
            hideSystemUI (getWindow ());
        }
    };

    private final Runnable mShowUIRunnable = new Runnable ()
    {
        @Override
        public void run ()
        {
            // Delayed display of UI elements
            ActionBar actionBar = getSupportActionBar ();
            if (actionBar != null)
            {
                actionBar.show ();
            }
        }
    };

    /**
     * Touch listener to use for in-layout UI controls to delay hiding the
     * navigation and status bars.
     */
    private final View.OnTouchListener mDelayHideTouchListener = new View.OnTouchListener ()
    {
        @Override
        public boolean onTouch (View v, MotionEvent event)
        {
            switch (event.getAction ())
            {
                case MotionEvent.ACTION_DOWN:
                    // Every touch-down restarts the 3000 ms countdown before the bars are hidden
                    // again.
                    delayedHide (AUTO_HIDE_DELAY_MILLIS);
                    break;
                case MotionEvent.ACTION_UP:
                    // performClick keeps accessibility click handling working. Returning false
                    // leaves the event to the view's own handlers.
                    v.performClick ();
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Whether or not the system UI should be auto-hidden after
     * {@link #AUTO_HIDE_DELAY_MILLIS} milliseconds.
     */
    private static final boolean AUTO_HIDE = true;

    /**
     * If {@link #AUTO_HIDE} is set, the number of milliseconds to wait after
     * user interaction before hiding the system UI.
     */
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

    protected Toolbar mToolbar;
    protected ImageView mImageViewWifi;
    protected TextView mTextViewDevice;

    private Handler mHandler;
    // Period between status refreshes in milliseconds.
    private int mIntervalTime = 5000;

    // Handler, will post ("repeat") this task every mIntervalTime ms
    private Runnable statusChecker = new Runnable ()
    {
        @Override
        public void run ()
        {
            try
            {
                repeatTask (); // this function will be repeated after every "mIntervalTime" ms.
            }
            finally
            {
                // Always reschedule, even if the update method throws an exception
                mHandler.postDelayed (statusChecker, mIntervalTime);
            }
        }
    };

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);

        // TODO: Hide status bar should be activity specific
        hideSystemUI (getWindow ());
    }

    @Override
    protected void onPostCreate (Bundle savedInstanceState)
    {
        super.onPostCreate (savedInstanceState);
    }

    @Override
    public void onResume ()
    {
        super.onResume ();

        startRepeatingTask ();
    }

    @Override
    public void onPause ()
    {
        super.onPause ();

        stopRepeatingTask ();
    }

    @Override
    public void onDestroy ()
    {
        // Callbacks are removed before super teardown so no refresh runs against a destroyed
        // activity.
        stopRepeatingTask ();
        super.onDestroy ();
    }

    private void hideSystemUI(Window window)
    {
        // API 30 and later use WindowInsetsController. Older levels fall back to the system UI
        // visibility flags. The decor view's controller is used because onCreate calls this
        // before setContentView, when the window has no decor yet for getInsetsController.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            window.getDecorView ().getWindowInsetsController ().hide (WindowInsets.Type.statusBars () | WindowInsets.Type.navigationBars ());
        }
        else
        {
            View decorView = window.getDecorView ();

            // Immersive sticky full screen; the flags are re-applied whenever the bars become visible again
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // ORs onto the current flags so unrelated visibility bits stay set.
            int visibilityFlag = decorView.getSystemUiVisibility () | uiOptions;
            decorView.setSystemUiVisibility (visibilityFlag);

            // Virtual buttons at the bottom of the screen (navigation bar)
            decorView.setOnSystemUiVisibilityChangeListener (new View.OnSystemUiVisibilityChangeListener ()
            {
                @Override
                public void onSystemUiVisibilityChange (int visibility)
                {
                    // Note that system bars will only be "visible" if none of the
                    // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.
                    if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0)
                    {
                        // Set the system ui back to hidden again
                        decorView.setSystemUiVisibility (visibilityFlag);
                    }
                }
            });
        }
    }

    private void showSystemUI(Window window)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            window.getInsetsController ().show (WindowInsets.Type.statusBars () | WindowInsets.Type.navigationBars ());
        }
        else
        {
            // Shows the system bars by removing all the flags
            // except for the ones that make the content appear under the system bars.
            window.getDecorView ().setSystemUiVisibility (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    /**
     * Schedules a call to hide() in delay milliseconds, canceling any
     * previously scheduled calls.
     */
    private void delayedHide(int delayMillis)
    {
        mHideHandler.removeCallbacks(mHideUIRunnable);
        mHideHandler.postDelayed(mHideUIRunnable, delayMillis);
    }

    protected void startRepeatingTask ()
    {
        // Created lazily on the first resume, on that thread's looper, and reused afterwards.
        if (mHandler == null) {
            mHandler = new Handler (Looper.myLooper());
        }
        // Runs one refresh at once, which also schedules the next. Pairing this with
        // stopRepeatingTask in onPause keeps a single chain running.
        statusChecker.run ();
    }

    protected void stopRepeatingTask ()
    {
        if (mHandler != null) {
            mHandler.removeCallbacks (statusChecker);
        }
    }

    private void repeatTask ()
    {
        try
        {
            // Check network status
            boolean ethernetUp = false;
            boolean wifiOn = false;

            WifiManager wifiManager = (WifiManager) getSystemService (Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled())
            {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // A network id of -1 means no configured network is associated, so only a
                // non-negative id counts as Wi-Fi up.
                if (wifiInfo.getNetworkId() >= 0)
                {
                    wifiOn = true;
                }
            }

            // The empty default makes a failed carrier read show Ethernet as down.
            String ethCarrier = "";
            try
            {
                ethCarrier = FileUtility.loadFileAsString ("/sys/class/net/eth0/carrier").trim ();
            }
            catch (Exception e)
            {
                e.printStackTrace ();
            }

            // The carrier file reads "1" while the link has carrier.
            if (ethCarrier.equalsIgnoreCase ("1"))
            {
                ethernetUp = true;
            }

            if (mToolbar != null) {
                // Views are looked up again on every tick, so a toolbar assigned after onCreate is
                // still picked up.
                mTextViewDevice = mToolbar.findViewById (R.id.toolbar_device);
                mImageViewWifi = mToolbar.findViewById (R.id.toolbar_wifi);
            }

            if (mTextViewDevice != null) {
                mTextViewDevice.setText (VRGlobals.getCabinet ().getDeviceName ());
            }

            if (mImageViewWifi != null)
            {
                // Wi-Fi takes precedence over Ethernet when both are up.
                if (wifiOn) {
                    mImageViewWifi.setImageResource(R.drawable.toolbar_icon_wifi_on);
                }
                else if (ethernetUp) {
                    mImageViewWifi.setImageResource(R.drawable.toolbar_icon_ethernet_on);
                } else {
                    mImageViewWifi.setImageResource(R.drawable.toolbar_icon_wifi_off);
                }
            }

            // Subclass hook called on every tick after the toolbar refresh. The catch below keeps
            // a throwing hook from escaping, and statusChecker reschedules anyway.
            onUpdateStateMachine();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public Toolbar getToolbar ()
    {
        return mToolbar;
    }

    /* State machine to be defined in derived class to handle logic while toolbar is showing */
    public void onUpdateStateMachine() { }

}
