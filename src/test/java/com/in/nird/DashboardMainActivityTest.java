/*
 * Checks DashboardMainActivity's drawer, logout and back handling under Robolectric. setUp starts
 * Host's backend and stores user_id, username and designation as after a login, then builds the
 * activity, so each test begins with those preferences in place and the screen as it stands after
 * setup. The logout and exit tests press Yes on the AlertDialog and idle the main looper before
 * checking what the press did.
 */
package com.in.nird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.in.nird.Utils.SharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardMainActivityTest {

    private Context app;
    private DashboardMainActivity dashboard;

    @Before
    public void setUp() throws Exception {
        Host.backend();
        app = RuntimeEnvironment.getApplication();
        // The drawer header shows username in usernameTVID and designation in empCodeTVID, both
        // read from these preferences.
        SharedPreference.setPreference(app, "user_id", "101");
        SharedPreference.setPreference(app, "username", "officer1");
        SharedPreference.setPreference(app, "designation", "Field Officer");
        dashboard = Robolectric.buildActivity(DashboardMainActivity.class).setup().get();
    }

    @Test
    public void drawerOpensOnTheUserAndItsMenu() {
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        // Right after setup the drawer is already open at the start edge.
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals("officer1", ((TextView) dashboard.findViewById(R.id.usernameTVID)).getText().toString());
        assertEquals("Field Officer", ((TextView) dashboard.findViewById(R.id.empCodeTVID)).getText().toString());
        ExpandableListView menu = dashboard.findViewById(R.id.navList);
        // Four groups, with Logout the last one, at group index 3.
        assertEquals(4, menu.getExpandableListAdapter().getGroupCount());
        assertEquals("Logout", menu.getExpandableListAdapter().getGroup(3));
    }

    @Test
    public void logoutYesClearsTheUserAndReturnsToLogin() {
        ExpandableListView menu = dashboard.findViewById(R.id.navList);
        // Position 0 of the list is its header, so Logout, the fourth group, is at 4.
        menu.performItemClick(null, 4, 4);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to logout.", shadowOf(alert).getMessage().toString());

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the positive click posted to the main looper before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Logout leaves user_id stored as an empty string, finishes the dashboard and starts
        // LoginActivity.
        assertEquals("", SharedPreference.getPreferences(app, "user_id"));
        assertTrue(dashboard.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeExiting() {
        // Back does not finish the dashboard at once; it only asks, and Yes on the exit dialog
        // finishes it.
        dashboard.onBackPressed();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(alert).getMessage().toString());

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dashboard.isFinishing());
    }
}
