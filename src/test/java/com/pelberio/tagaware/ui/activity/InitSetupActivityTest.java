/*
 * Walks InitSetupActivity's prerequisite screen in one test, under Robolectric. After Start the
 * screen lists six rows, the first with the alert icon, and Continue is disabled. Tapping a row's
 * title sends the application-details settings intent. After CabinetDevice.grantPrerequisites and
 * a pause-and-resume cycle, as on coming back from the settings, the row shows the check icon.
 * Continue then starts Home, finishes the setup screen and sets the session's startup flag.
 */
package com.pelberio.tagaware.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelberio.tagaware.CabinetDevice;
import com.pelberio.tagaware.HomeActivity;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InitSetupActivityTest {

    @Test
    public void rowOpensItsSettingAndContinueOpensHomeOnceAllAreGranted() {
        ActivityController<InitSetupActivity> controller = Robolectric.buildActivity(InitSetupActivity.class).setup();
        InitSetupActivity activity = controller.get();
        activity.findViewById(R.id.btnStart).performClick();
        LinearLayout rows = activity.findViewById(R.id.llSetupOptions);
        assertEquals(6, rows.getChildCount());
        ImageView alert = rows.getChildAt(0).findViewById(R.id.imageViewAlert);
        // getCreatedFromResId tells which drawable resource the icon was built from, so the check
        // distinguishes the alert icon from the check icon.
        assertEquals(R.drawable.alert, shadowOf(alert.getDrawable()).getCreatedFromResId());
        assertFalse(activity.findViewById(R.id.btnContinue).isEnabled());

        rows.getChildAt(0).findViewById(R.id.llTitle).performClick();
        // Only the action of the started intent is checked; no settings screen is built.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Back from the settings with everything granted: the rows are checked, Continue goes on.
        CabinetDevice.grantPrerequisites();
        // The pause and resume stand for leaving to the settings and coming back, giving the
        // screen a resume in which to check the prerequisites again.
        controller.pause().resume();
        // The row is looked up again from the layout, so the check reads the rows as they are
        // after resume.
        alert = ((LinearLayout) activity.findViewById(R.id.llSetupOptions)).getChildAt(0).findViewById(R.id.imageViewAlert);
        assertEquals(R.drawable.check, shadowOf(alert.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.btnContinue).performClick();

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Continue must also mark the session's startup before Home runs.
        assertTrue(VRGlobals.getUserSession().getStartup());
    }
}
