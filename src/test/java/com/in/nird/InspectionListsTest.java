/*
 * Robolectric tests that drive the inspection screens against the backend that Host starts, under
 * a user id kept in shared preferences. setUp starts the backend and sets that user before each
 * test builds its activity. Each test then waits on the main looper with Host.idleUntil or
 * Host.tickUntil until the backend's reply has filled a view. It finds a plan's row by centre name
 * through row(), clicks it, and checks the Intent that Robolectric recorded in place of a real
 * launch. The backend's data is shared by every test, so tests look plans up by name and not by
 * position.
 */
package com.in.nird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.fragments.inspection.FragmentCompletedTC;
import com.in.nird.fragments.inspection.SelectInspectionTcActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InspectionListsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built, because it sets the VM name and the base URL
        // property the app reads. It starts the backend only on its first call, so later tests
        // reuse the same backend and its data.
        Host.backend();
        app = RuntimeEnvironment.getApplication();
        // Location access is granted by default; the test that needs it refused revokes it itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Most tests run as user 101; the others overwrite this key before building their
        // activity.
        SharedPreference.setPreference(app, "user_id", "101");
    }

    @Test
    public void drawerOpensTheTabsAndBackReturnsToTheDashboard() {
        DashboardMainActivity dashboard = Robolectric.buildActivity(DashboardMainActivity.class).setup().get();
        ExpandableListView menu = dashboard.findViewById(R.id.navList);
        // Position 0 of the list is its header, so Inspection, the third group, is at 3.
        menu.performItemClick(null, 3, 3);
        // Robolectric only records the started Intent, so the test builds the next activity from
        // it by hand.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(InspectionFormMainActivity.class.getName(), next.getComponent().getClassName());

        InspectionFormMainActivity home = Robolectric.buildActivity(InspectionFormMainActivity.class, next).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals("Pending", tabs.getTabAt(0).getText().toString());
        assertEquals("Completed", tabs.getTabAt(1).getText().toString());

        // Back must both finish this screen and start the dashboard explicitly, as the last
        // assertion checks.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(DashboardMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pendingPlanOpensTheCentreWithGpsOn() throws Exception {
        // The fix is set before the activity is built, so the row's click handler finds GPS
        // enabled.
        Host.location(21.1100, 79.0700);
        InspectionFormMainActivity home = Robolectric.buildActivity(InspectionFormMainActivity.class).setup().get();
        ListView list = home.findViewById(R.id.inspectionPlanLVID);
        // The adapter is set only once the backend's reply has been delivered on the main looper,
        // so a null adapter means the plans have not arrived yet.
        Host.idleUntil(() -> list.getAdapter() != null);
        View row = row(list, "Skill Centre Nagpur");
        assertEquals("Bright Futures Trust", text(row, R.id.piaNameTVID));

        row.findViewById(R.id.mainViewRLID).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectInspectionTcActivity.class.getName(), next.getComponent().getClassName());
        // The click passes the plan's ids and the centre's coordinates to the details screen as
        // string extras.
        assertEquals("301", next.getStringExtra("inspection_id"));
        assertEquals("201", next.getStringExtra("tc_id"));
        assertEquals("21.1100", next.getStringExtra("tcLatitude"));
    }

    @Test
    public void pendingPlanWithGpsOffSaysSo() throws Exception {
        // With the provider off and no last fix, the click must stop at a toast.
        Host.location(null, null);
        InspectionFormMainActivity home = Robolectric.buildActivity(InspectionFormMainActivity.class).setup().get();
        ListView list = home.findViewById(R.id.inspectionPlanLVID);
        Host.idleUntil(() -> list.getAdapter() != null);

        row(list, "Skill Centre Nagpur").findViewById(R.id.mainViewRLID).performClick();

        assertEquals("Gps not enabled", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so Robolectric has no recorded Intent and returns null.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void pendingRowsShowAndOpenTheirCentreWithoutLocationPermission() throws Exception {
        // Overrides the grant from setUp. The rows and the click must still work, with only the
        // inspection id checked.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Host.location(21.1100, 79.0700);
        InspectionFormMainActivity home = Robolectric.buildActivity(InspectionFormMainActivity.class).setup().get();
        ListView list = home.findViewById(R.id.inspectionPlanLVID);
        Host.idleUntil(() -> list.getAdapter() != null);
        View row = row(list, "Skill Centre Nagpur");
        assertEquals("Bright Futures Trust", text(row, R.id.piaNameTVID));

        row.findViewById(R.id.mainViewRLID).performClick();
        assertEquals("301", shadowOf(home).getNextStartedActivity().getStringExtra("inspection_id"));
    }

    @Test
    public void centreWithoutCoordinatesIsListedAndItsDetailsKeepTheStartHidden() throws Exception {
        // User 119's plan list includes a centre the backend gives no coordinates.
        SharedPreference.setPreference(app, "user_id", "119");
        Host.location(21.1100, 79.0700);
        InspectionFormMainActivity home = Robolectric.buildActivity(InspectionFormMainActivity.class).setup().get();
        ListView list = home.findViewById(R.id.inspectionPlanLVID);
        Host.idleUntil(() -> list.getAdapter() != null);
        View row = row(list, "Skill Centre Gondia");
        assertEquals("Vidarbha Skills Trust", text(row, R.id.piaNameTVID));

        row.findViewById(R.id.mainViewRLID).performClick();
        SelectInspectionTcActivity details = Robolectric.buildActivity(SelectInspectionTcActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The details screen loads its centre from the backend, so the test waits until the name
        // is shown.
        Host.idleUntil(() -> "Skill Centre Gondia".equals(text(details.getWindow().getDecorView(), R.id.trainingCenterTVID)));
        // The first poll, when the distance to the centre is checked, cannot measure it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // After 8 seconds of looper time the start button must still be hidden.
        assertEquals(View.GONE, details.findViewById(R.id.nextBtn).getVisibility());
    }

    @Test
    public void userWithoutPlansSeesThePendingText() throws Exception {
        // User 999 has no plans, so the empty-list text is shown instead of rows.
        SharedPreference.setPreference(app, "user_id", "999");
        InspectionFormMainActivity home = Robolectric.buildActivity(InspectionFormMainActivity.class).setup().get();
        TextView none = home.findViewById(R.id.noTrainingTVID);
        Host.idleUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.pending_inspection), none.getText().toString());
    }

    @Test
    public void completedPlanShowsItsDatesAndOpensReadOnly() throws Exception {
        InspectionFormMainActivity home = Robolectric.buildActivity(InspectionFormMainActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        Fragment completed = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentCompletedTC) {
                completed = fragment;
            }
        }
        ListView list = completed.getView().findViewById(R.id.inspectionPlanLVID);
        Host.idleUntil(() -> list.getAdapter() != null);
        View row = row(list, "Skill Centre Pune");
        assertEquals("2023-10-28", text(row, R.id.assignDateTVID));
        assertEquals("2023-11-05", text(row, R.id.endDateTVID));

        row.findViewById(R.id.mainViewRLID).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("302", next.getStringExtra("inspection_id"));
        // Opening a completed plan sets this preference, which marks the details screen as
        // read-only.
        assertEquals("YES", SharedPreference.getPreferences(app, "COMPLETED_VIEW"));

        // The finished plan's details offer only Next, never the start.
        SelectInspectionTcActivity details = Robolectric.buildActivity(SelectInspectionTcActivity.class, next).setup().get();
        TextView nextBtn = details.findViewById(R.id.nextBtn);
        // Next appears only after delayed work, so the looper's clock is advanced a second at a
        // time, within 20 seconds of real time.
        Host.tickUntil(() -> nextBtn.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.next), nextBtn.getText().toString());
    }

    /** The list's row for the centre of that name (other tests may have moved plans on). */
    static View row(ListView list, String centre) {
        // Each row is built fresh with no view to recycle, so this reads the adapter's data rather
        // than what is on screen. If no title matches, the test fails with an AssertionError.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.planTittleTVID).equals(centre)) {
                return row;
            }
        }
        throw new AssertionError("no row for " + centre);
    }

    static String text(View parent, int id) {
        // Throws if the id is missing or the view is not a TextView, which fails the test at once.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
