/*
 * Drives AdvisoriesList1Activity and AddAdvisoriesActivity under Robolectric. Each test builds the
 * list from advisories and then waits in loaded for the submit button, so the screen has been
 * filled before anything is read. Adding an advisory goes through adding: the add button, Yes on
 * its dialog, then an activity built from the intent the list started. Photo tests call
 * Host.cameraApp before the capture tap and Host.takePicture after it, confirm the upload dialog,
 * and treat a non-empty image_path preference as the sign that the upload has ended. The tc and
 * plan ids each test passes pick different data from the backend served by Host.
 */
package com.in.nird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.in.nird.Utils.SharedPreference;
import com.in.nird.fragments.inspection.AddAdvisoriesActivity;
import com.in.nird.fragments.inspection.AdvisoriesList1Activity;
import com.in.nird.fragments.inspection.FragmentCompletedTC;
import com.in.nird.fragments.inspection.MasterDataMainList1Activity;
import com.in.nird.fragments.inspection.MasterDataMainListActivity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The advisories at the end of an inspection: the earlier sections' answers and the extra
 * advisories, adding one, and the final submission, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvisoriesTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        // Preferences the screens read when they start: image_base_url points photo links at the
        // backend's file URL, and user_id 101 with role Field Officer stands for a logged-in
        // officer; the PIA QTEAM test overwrites the role before it builds its screen.
        app = RuntimeEnvironment.getApplication();
        SharedPreference.setPreference(app, "image_base_url", Host.backend().filesUrl());
        SharedPreference.setPreference(app, "user_id", "101");
        SharedPreference.setPreference(app, "user_role", "Field Officer");
    }

    /** The extras MasterDataMainListActivity's Next passes at "Residential Center Infrastructure". */
    static Intent advisories(String tcId, String planId) {
        // The plan id goes into both inspection_plan_id1 and inspection_id1, and rf_id1 is empty;
        // the verify test checks that this plan id comes back out as inspection_plan_id.
        return new Intent(RuntimeEnvironment.getApplication(), AdvisoriesList1Activity.class)
                .putExtra("rf_id1", "")
                .putExtra("tc_id1", tcId)
                .putExtra("user_id1", "101")
                .putExtra("inspection_plan_id1", planId)
                .putExtra("inspection_id1", planId)
                .putExtra("inspection_date1", "2024-05-06")
                .putExtra("tc_name1", "Skill Centre");
    }

    static AdvisoriesList1Activity loaded(ActivityController<AdvisoriesList1Activity> controller) throws InterruptedException {
        // Waits on the submit button and not on the rows, because the tests then read masterLL and
        // advisoryLL directly; the button becoming visible is taken as the sign that the screen
        // has loaded.
        AdvisoriesList1Activity list = controller.get();
        Host.idleUntil(() -> list.findViewById(R.id.submitBtn).getVisibility() == View.VISIBLE);
        return list;
    }

    private static String text(View view) {
        // The cast means the view passed must be a TextView, or the test fails with a
        // ClassCastException.
        return ((TextView) view).getText().toString();
    }

    @Test
    public void reviewGroupsTheEarlierAnswersBySubHeadingAndVerifyGoesBackToTheFirst() throws Exception {
        // Centre 201 with plan 301 is the data set that spreads its answers over several
        // sub-headings.
        AdvisoriesList1Activity list = loaded(Robolectric.buildActivity(AdvisoriesList1Activity.class, advisories("201", "301")).setup());

        LinearLayout master = list.findViewById(R.id.masterLL);
        // At least five rows must be present before the checks on rows 0 to 2 and the search for a
        // later heading.
        assertTrue(master.getChildCount() >= 5);
        View first = master.getChildAt(0);
        assertEquals("Training center Infrastructure", text(first.findViewById(R.id.nameTVID)));
        assertEquals("Is the centre branded as per the SOP?", text(first.findViewById(R.id.tv1TVID)));
        assertEquals("Remarks: Board at the gate", text(first.findViewById(R.id.tv4TVID)));
        // Only the first row of a sub-heading carries its name; "Not Applicable" shows as N/A.
        assertEquals(View.GONE, master.getChildAt(1).findViewById(R.id.nameLayoutRLID).getVisibility());
        assertEquals("N/A", text(master.getChildAt(2).findViewById(R.id.tv3TVID)));
        // Collects the name of each row whose heading layout is visible, which is the first row of
        // each sub-heading.
        java.util.List<String> headings = new java.util.ArrayList<>();
        for (int i = 0; i < master.getChildCount(); i++) {
            if (master.getChildAt(i).findViewById(R.id.nameLayoutRLID).getVisibility() == View.VISIBLE) {
                headings.add(text(master.getChildAt(i).findViewById(R.id.nameTVID)));
            }
        }
        // Training quality has to come after the first heading, not merely exist: indexOf gives -1
        // when it is absent and 0 when it is first, and both fail; the list is printed in the
        // failure message.
        assertTrue(headings.toString(), headings.indexOf("Training quality") > 0);
        assertEquals(getString(R.string.submit), text(list.findViewById(R.id.submitBtn)));

        // Verify opens MasterDataMainListActivity at the first sub-heading, Training center
        // Infrastructure, and carries plan 301 on, so the answers can be gone through again from
        // the start.
        list.findViewById(R.id.verifyBtnID).performClick();
        Intent first_heading = shadowOf(list).getNextStartedActivity();
        assertEquals(MasterDataMainListActivity.class.getName(), first_heading.getComponent().getClassName());
        assertEquals("Training center Infrastructure", first_heading.getStringExtra("SUB_HEAD"));
        assertEquals("301", first_heading.getStringExtra("inspection_plan_id"));
    }

    @Test
    public void reviewShowsAnAnswerWithoutASubHeadingAndTheHeadingsAfterIt() throws Exception {
        // Plan 307 at centre 207 has an answer with no sub-heading: its row shows no heading, and
        // the next section's heading follows it.
        AdvisoriesList1Activity list = loaded(Robolectric.buildActivity(AdvisoriesList1Activity.class, advisories("207", "307")).setup());

        LinearLayout master = list.findViewById(R.id.masterLL);
        // Waits for exactly three rows as well, since loaded waits for the submit button and not
        // for the rows.
        Host.idleUntil(() -> master.getChildCount() == 3);
        assertEquals(View.GONE, master.getChildAt(1).findViewById(R.id.nameLayoutRLID).getVisibility());
        assertEquals("Is the fire exit marked?", text(master.getChildAt(1).findViewById(R.id.tv1TVID)));
        assertEquals("Completed Batches", text(master.getChildAt(2).findViewById(R.id.nameTVID)));
    }

    @Test
    public void extraAdvisoryWithAPhotoIsSavedAndListed() throws Exception {
        // The controller is kept so the list can be paused and resumed after the save.
        ActivityController<AdvisoriesList1Activity> controller = Robolectric.buildActivity(AdvisoriesList1Activity.class, advisories("201", "301")).setup();
        AdvisoriesList1Activity list = loaded(controller);
        AddAdvisoriesActivity add = openAdd(list);

        // Host.cameraApp is called before the capture tap and Host.takePicture after it; the
        // upload runs only once Yes is pressed on the confirmation dialog.
        Host.cameraApp();
        add.findViewById(R.id.capturePhotoRLID).performClick();
        Host.takePicture(add);
        AlertDialog upload = ShadowAlertDialog.getLatestAlertDialog();
        upload.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // image_path turning non-empty is the signal that the upload finished and its path was
        // stored.
        Host.idleUntil(() -> !SharedPreference.getPreferences(app, "image_path").isEmpty());

        ((EditText) add.findViewById(R.id.remark_et)).setText("Fire extinguisher expired");
        add.findViewById(R.id.saveAdvisoryBtn).performClick();
        Host.idleUntil(add::isFinishing);
        // A save finishes the add screen with "Successfully uploaded", which differs from the
        // photo upload's own toast, "Successfully Uploaded!".
        assertEquals("Successfully uploaded", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming makes the list load again; the test then waits until the last row
        // carries the new remark, because that load completes later than the call.
        controller.pause().resume();
        LinearLayout extra = list.findViewById(R.id.advisoryLL);
        Host.idleUntil(() -> extra.getChildCount() > 0 && text(extra.getChildAt(extra.getChildCount() - 1).findViewById(R.id.remark)).equals("Fire extinguisher expired"));
        View row = extra.getChildAt(extra.getChildCount() - 1);
        // The added row carries the sub-heading Annexure II, and with a photo it shows docIMG.
        assertEquals("Annexure II", text(row.findViewById(R.id.subhead)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.docIMG).getVisibility());
    }

    @Test
    public void photoTakenWhileTheScreenWasDestroyedIsStillUploaded() throws Exception {
        AdvisoriesList1Activity list = loaded(Robolectric.buildActivity(AdvisoriesList1Activity.class, advisories("201", "301")).setup());
        ActivityController<AddAdvisoriesActivity> add = adding(list);

        Host.cameraApp();
        add.get().findViewById(R.id.capturePhotoRLID).performClick();
        // The system destroys the screen while the camera app is open and makes it anew for the result.
        add.recreate();
        // add.get() is read again after recreate, because recreate replaces the instance the
        // controller holds and the result has to reach the new one.
        Host.takePicture(add.get());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> !SharedPreference.getPreferences(app, "image_path").isEmpty());
        // The upload toast shows that the recreated screen still knew which photo to send.
        assertEquals("Successfully Uploaded!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoUploadedBeforeAProcessRestartIsSavedWithTheAdvisory() throws Exception {
        AdvisoriesList1Activity list = loaded(Robolectric.buildActivity(AdvisoriesList1Activity.class, advisories("201", "301")).setup());
        AddAdvisoriesActivity add = openAdd(list);
        Host.cameraApp();
        add.findViewById(R.id.capturePhotoRLID).performClick();
        Host.takePicture(add);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> !SharedPreference.getPreferences(app, "image_path").isEmpty());

        // The process dies with the screen on top (no onDestroy), and the screen starts again from its intent.
        AddAdvisoriesActivity restarted = Robolectric.buildActivity(AddAdvisoriesActivity.class, add.getIntent()).setup().get();
        ((EditText) restarted.findViewById(R.id.remark_et)).setText("Exit sign missing");
        // The restarted screen has only its intent and the stored preferences, such as image_path,
        // to go on, yet the save has to succeed with the uploaded photo.
        restarted.findViewById(R.id.saveAdvisoryBtn).performClick();
        Host.idleUntil(restarted::isFinishing);
        assertEquals("Successfully uploaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void extraAdvisoryNeedsRemarksAndGoesAsAFormWithoutAPhoto() throws Exception {
        ActivityController<AdvisoriesList1Activity> controller = Robolectric.buildActivity(AdvisoriesList1Activity.class, advisories("201", "301")).setup();
        AdvisoriesList1Activity list = loaded(controller);
        AddAdvisoriesActivity add = openAdd(list);

        // A save with an empty remark is refused with a toast, and the screen stays open.
        add.findViewById(R.id.saveAdvisoryBtn).performClick();
        assertEquals("Please enter remarks", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.remark_et)).setText("Register not signed");
        add.findViewById(R.id.saveAdvisoryBtn).performClick();
        Host.idleUntil(add::isFinishing);

        controller.pause().resume();
        LinearLayout extra = list.findViewById(R.id.advisoryLL);
        Host.idleUntil(() -> extra.getChildCount() > 0 && text(extra.getChildAt(extra.getChildCount() - 1).findViewById(R.id.remark)).equals("Register not signed"));
        // Without a photo the row shows noPic instead of an image.
        assertEquals(View.VISIBLE, extra.getChildAt(extra.getChildCount() - 1).findViewById(R.id.noPic).getVisibility());
    }

    @Test
    public void piaQteamSetsTheCentreStatusThenTheSubmittedInspectionMovesToCompleted() throws Exception {
        // The role is set before the screen is built, so submit opens the active/inactive dialog
        // with confirmBtn instead of the AlertDialog the Field Officer gets.
        SharedPreference.setPreference(app, "user_role", "PIA QTEAM");
        AdvisoriesList1Activity list = loaded(Robolectric.buildActivity(AdvisoriesList1Activity.class, advisories("205", "305")).setup());

        list.findViewById(R.id.submitBtn).performClick();
        Dialog status = ShadowDialog.getLatestDialog();
        status.findViewById(R.id.confirmBtn).performClick();
        // Confirm without a choice is refused, and the dialog stays up for the next tap.
        assertEquals("Please select active/inactive", ShadowToast.getTextOfLatestToast());

        status.findViewById(R.id.activeRB).performClick();
        status.findViewById(R.id.confirmBtn).performClick();
        Host.idleUntil(list::isFinishing);
        assertEquals("Inspection submitted successfully", ShadowToast.getTextOfLatestToast());
        // A successful submission finishes the list and starts InspectionFormMainActivity.
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(InspectionFormMainActivity.class.getName(), home.getComponent().getClassName());

        // Built from the started intent; the second page of the ViewPager is selected before the
        // fragments are walked.
        InspectionFormMainActivity lists = Robolectric.buildActivity(InspectionFormMainActivity.class, home).setup().get();
        ((ViewPager) lists.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Each fragment's list has to load; only FragmentCompletedTC may list Skill Centre Akola,
        // so the centre must have left the other tab.
        for (Fragment fragment : lists.getSupportFragmentManager().getFragments()) {
            ListView rows = fragment.getView().findViewById(R.id.inspectionPlanLVID);
            Host.idleUntil(() -> rows.getAdapter() != null);
            boolean completedTab = fragment instanceof FragmentCompletedTC;
            assertEquals(completedTab, contains(rows, "Skill Centre Akola"));
        }
    }

    @Test
    public void finalSubmissionIsRefusedWhileSectionsArePending() throws Exception {
        AdvisoriesList1Activity list = loaded(Robolectric.buildActivity(AdvisoriesList1Activity.class, advisories("201", "301")).setup());

        // With the Field Officer role, submit asks for confirmation in an AlertDialog.
        list.findViewById(R.id.submitBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the started activity rather than for the toast, because the refusal both shows
        // a toast that mentions "pending" and opens the pending section.
        Host.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("pending"));
        // The refusal sends the officer to MasterDataMainList1Activity at CANDIDATE, still for
        // plan 301.
        Intent candidates = shadowOf(list).getNextStartedActivity();
        assertEquals(MasterDataMainList1Activity.class.getName(), candidates.getComponent().getClassName());
        assertEquals("CANDIDATE", candidates.getStringExtra("SUB_HEAD"));
        assertEquals("301", candidates.getStringExtra("inspection_plan_id"));
    }

    private static boolean contains(ListView rows, String centre) {
        // Builds every adapter row through getView with no recycled view and compares
        // planTittleTVID exactly; an empty adapter gives false.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (((TextView) row.findViewById(R.id.planTittleTVID)).getText().toString().equals(centre)) {
                return true;
            }
        }
        return false;
    }

    private AddAdvisoriesActivity openAdd(AdvisoriesList1Activity list) {
        // Returns only the activity; a test that has to recreate the screen calls adding to keep
        // the controller.
        return adding(list).get();
    }

    private ActivityController<AddAdvisoriesActivity> adding(AdvisoriesList1Activity list) {
        // Taps add and answers Yes; idling the main looper lets the dialog's click start the
        // activity before the intent is read, and asserting its class makes a wrong target fail
        // here rather than in setup.
        list.findViewById(R.id.addInfraBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(AddAdvisoriesActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddAdvisoriesActivity.class, intent).setup();
    }

    private String getString(int id) {
        return app.getString(id);
    }
}
