/*
 * Drives LoginActivity under Robolectric. Each test builds the activity, fills both fields and
 * clicks through logIn, then checks one of four results: the screen that opened next, the
 * SharedPreference values, the captured log, or the text of the latest dialog read by alertText.
 * Host.backend() runs in setUp before any activity exists. Tests that need a server reply wait
 * with Host.idleUntil on a condition rather than asserting right after the click. A user_id
 * already stored makes the activity finish and start DashboardMainActivity with no input at all.
 */
package com.in.nird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.in.nird.Utils.SharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Application context shared by every SharedPreference read and write in a test, so a value
     * the activity stores is read back here.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Its return value is not kept; tests call Host.backend() again when they need filesUrl()
        // or drop().
        Host.backend();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void storedUserGoesStraightToTheDashboard() {
        // Written before the activity is built, because the redirect asserted below happens during
        // setup(), with no click.
        SharedPreference.setPreference(app, "user_id", "101");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // isFinishing together with the next started intent shows that login was skipped, not just
        // covered by another screen.
        assertTrue(login.isFinishing());
        assertEquals(DashboardMainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void seededUserLogsInAndHomeShowsTheProfile() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        logIn(login, "officer1", "Field@123");
        // The reply is handled asynchronously, so the test waits for the activity to finish
        // instead of asserting straight after the click.
        Host.idleUntil(login::isFinishing);

        // The seeded account officer1 maps to user id 101 and full name Asha Verma, which the
        // login stores.
        assertEquals("101", SharedPreference.getPreferences(app, "user_id"));
        assertEquals("Asha Verma", SharedPreference.getPreferences(app, "user_full_name"));
        Intent next = shadowOf(login).getNextStartedActivity();
        // The dashboard is built from the exact intent the login started, so it sees the same
        // extras it would see in the app.
        DashboardMainActivity dashboard = Robolectric.buildActivity(DashboardMainActivity.class, next).setup().get();
        assertEquals("officer1", text(dashboard.findViewById(R.id.userNameTVID)));
        assertEquals("Field Officer", text(dashboard.findViewById(R.id.designationTVID)));
        assertEquals("Rural Skills Agency", text(dashboard.findViewById(R.id.orgNameTVID)));
        assertEquals("officer1@example.org", text(dashboard.findViewById(R.id.emailTVID)));

        // The dashboard stores the server's file address for the screens that load files.
        Host.idleUntil(() -> !SharedPreference.getPreferences(app, "image_base_url").isEmpty());
        // idleUntil above waits for a non-empty value because this key is filled later than the
        // login itself, after the dashboard is already showing.
        assertEquals(Host.backend().filesUrl(), SharedPreference.getPreferences(app, "image_base_url"));
    }

    @Test
    public void loginWritesNoCredentialsToTheLog() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        logIn(login, "officer1", "Field@123");
        Host.idleUntil(login::isFinishing);

        // Every captured log item is checked, and its message is passed as the assertion text, so
        // a failure prints the offending line.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("Field@123"));
        }
    }

    @Test
    public void emptyFieldsAreReportedBeforeAnyCall() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // A username of spaces only is refused like an empty one, and it is refused before any
        // request, so no idling is needed.
        logIn(login, "  ", "Field@123");
        assertEquals("Please enter username", alertText());

        logIn(login, "officer1", "");
        assertEquals("Please enter password", alertText());
        // Both refusals leave the activity open, unlike a successful login.
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        logIn(login, "officer1", "wrong");
        // alertText can be null until the dialog appears; calling equals on the literal keeps the
        // condition from throwing meanwhile.
        Host.idleUntil(() -> "Invalid Username or Password..".equals(alertText()));

        assertFalse(login.isFinishing());
        // Nothing was stored for the refused login, so getPreferences returns the empty string for
        // user_id.
        assertEquals("", SharedPreference.getPreferences(app, "user_id"));
    }

    @Test
    public void offlineLoginAsksForAConnection() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network before the activity is built makes its connectivity check
        // fail at the click, with no request sent.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        logIn(login, "officer1", "Field@123");

        assertEquals("Make sure your device is connected to internet", alertText());
    }

    /**
     * Sets both fields and clicks, but does not wait; callers that expect a server reply idle
     * afterwards.
     */
    private static void logIn(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.userNameETID)).setText(username);
        ((EditText) login.findViewById(R.id.passwordETID)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Returns null when no dialog was shown or the latest one has no discTittle view, so callers
     * compare it against an expected string.
     */
    private static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView disc = dialog == null ? null : dialog.findViewById(R.id.discTittle);
        return disc == null ? null : text(disc);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
