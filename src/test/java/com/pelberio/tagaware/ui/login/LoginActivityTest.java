/*
 * Robolectric tests that sign in through LoginActivity and then poll with CabinetDevice.waitUntil
 * until the activity either starts the next screen or shows a dialog. Before each test, setUp
 * resets ServerStandIn, clears the global user session and calls CabinetDevice.setUp, so neither
 * test depends on the other. The first test follows an accepted user into the main menu, then
 * diagnostics, then the log screen, and then checks that a refused user sees the error. The second
 * test checks that an extra tap on Login produces only one sign-in.
 */
package com.pelberio.tagaware.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelberio.tagaware.CabinetDevice;
import com.pelberio.tagaware.MainMenuActivity;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.ServerStandIn;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.ui.activity.DiagnosticsActivity;
import com.pelberio.tagaware.ui.activity.LogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The second launcher: sign-in against the server stand-in, then the main menu. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        ServerStandIn.reset();
        VRGlobals.getUserSession().clear();
        CabinetDevice.setUp();
    }

    @Test
    public void adminSignsInToTheMainMenuAndARefusedBadgeShowsTheError() throws Exception {
        LoginActivity login = signIn("ADMIN01");
        Intent[] next = new Intent[1];
        // Robolectric's getNextStartedActivity removes the intent it returns, so the lambda keeps
        // the intent that ended the wait in a one-element array rather than asking for it again.
        assertTrue(CabinetDevice.waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null, 15000));
        assertEquals(MainMenuActivity.class.getName(), next[0].getComponent().getClassName());
        // the request carried the device's client certificate
        assertTrue(ServerStandIn.output().stream().anyMatch(l -> l.contains("authenticate_badge") && l.contains("client=CN")));

        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, next[0]).create().get();
        LinearLayout rows = menu.findViewById(R.id.llMain);
        assertEquals("Breeze Labs - demo cabinet customer", VRGlobals.CustomerInfo.getDescription());
        // The button of the first menu row is expected to start DiagnosticsActivity; the next line
        // builds that activity from the intent the menu started.
        rows.getChildAt(0).findViewById(R.id.button2).performClick();
        DiagnosticsActivity diagnostics = Robolectric.buildActivity(DiagnosticsActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        diagnostics.findViewById(R.id.btnLog).performClick();
        assertEquals(LogActivity.class.getName(), shadowOf(diagnostics).getNextStartedActivity().getComponent().getClassName());

        LoginActivity refused = signIn("BLOCKED");
        assertTrue(CabinetDevice.waitUntil(() -> CabinetDevice.dialogShows(R.id.lblMessage, refused.getString(R.string.login_failed)), 15000));
        // Null means the refused sign-in started no activity at all.
        assertEquals(null, shadowOf(refused).getNextStartedActivity());
    }

    @Test
    public void tappingLoginWhileTheFormLogsInSignsInOnce() throws Exception {
        LoginActivity login = signIn("ADMIN01");
        // This tap comes while the sign-in that filling the form already began is still running.
        login.findViewById(R.id.btnLogin).performClick();

        assertTrue(CabinetDevice.waitUntil(() -> shadowOf(login).getNextStartedActivity() != null, 15000));
        // The second wait must run its full 6 seconds without a new activity, which shows that the
        // extra tap did not start a second sign-in.
        assertFalse(CabinetDevice.waitUntil(() -> shadowOf(login).getNextStartedActivity() != null, 6000));
        // The server must have recorded exactly one USER_LOGIN event.
        assertEquals(Arrays.asList("USER_LOGIN"), ServerStandIn.eventTypes(null));
    }

    /** Types the user name, role and password; the form logs in once it is valid. */
    private static LoginActivity signIn(String user) {
        // The helper returns without clicking Login, so the caller can wait for the outcome or tap
        // again.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.txtUsername)).setText(user);
        ((EditText) login.findViewById(R.id.txtUserRole)).setText("user");
        ((EditText) login.findViewById(R.id.txtPassword)).setText("secret");
        return login;
    }
}
