/*
 * Drives one inspection end to end through Robolectric-built activities, checking the app's toasts
 * and dialogs at each screen. The field current always holds the screen being driven. next() and
 * nextController() replace it with the activity the current screen last started, so each screen
 * must have started its successor before they are called. answer() and deskCheck() open a child
 * form from a list and pause that list's controller while the form is driven. They then restore
 * current to the list and resume its controller. The test ends by checking that the plan appears
 * only in the completed fragment's list.
 */
package com.in.nird;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.in.nird.adapter.RemarkAdapter;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.fragments.inspection.FragmentCompletedTC;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * One whole inspection of plan 304 (Skill Centre Amravati: no trainers, no residential facility,
 * one batch without candidates), walked screen by screen from the Pending tab to the final submission.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class WholeInspectionTest {

    /**
     * Set by next() to each newly built screen, and set back to the list by answer() and
     * deskCheck() once their child form is done.
     */
    private Activity current;

    @Test
    public void pendingPlanIsInspectedAndSubmitted() throws Exception {
        Host.backend();
        Context app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted on the application's shadow so the app's
        // permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SharedPreference.setPreference(app, "user_id", "101");
        SharedPreference.setPreference(app, "username", "officer1");
        SharedPreference.setPreference(app, "user_role", "Field Officer");
        SharedPreference.setPreference(app, "image_base_url", Host.backend().filesUrl());
        // The device position is set before the first screen is built, because the start step
        // depends on the officer's distance from the centre.
        Host.location(20.9300, 77.7500);

        // The Pending tab, as the dashboard's drawer opens it.
        current = Robolectric.buildActivity(InspectionFormMainActivity.class, new Intent(app, InspectionFormMainActivity.class)).setup().get();
        ListView plans = current.findViewById(R.id.inspectionPlanLVID);
        // The plan list is filled asynchronously, so the row lookup must wait until an adapter is
        // attached.
        Host.idleUntil(() -> plans.getAdapter() != null);
        InspectionListsTest.row(plans, "Skill Centre Amravati").findViewById(R.id.mainViewRLID).performClick();

        // The centre's details: start within 100 m, confirmed.
        next();
        TextView start = current.findViewById(R.id.nextBtn);
        // Start stays hidden until the screen has judged the position, so the button text is
        // checked only after it appears.
        Host.tickUntil(() -> start.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.start_insp), start.getText().toString());
        start.performClick();
        yes();
        // The screen is pinned in a local so the wait keeps watching it; peek, not get, leaves the
        // started intent for next() to take.
        Activity details = current;
        Host.idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals("Inspection Started", ShadowToast.getTextOfLatestToast());

        // The infrastructure: no modifications made.
        next();
        View add = current.findViewById(R.id.addInfraBtn);
        Host.idleUntil(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        // The negative button answers the dialog as "no modifications made".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Training center Infrastructure: answered through its form.
        ActivityController<?> checklist = nextController();
        answer(checklist, "Training center Infrastructure");
        current.findViewById(R.id.nextBtn).performClick();

        // Ongoing-batch candidates: none sampled; the desk reviews: the batch has no candidates,
        // the batch's and the centre's documents are answered.
        next();
        Activity candidates = current;
        // This screen finishes itself when there is nothing to sample, so the test waits for that
        // before opening what it started.
        Host.idleUntil(candidates::isFinishing);
        assertEquals("No On-Going candidates are available", ShadowToast.getTextOfLatestToast());
        next();
        Activity deskCandidates = current;
        Host.idleUntil(deskCandidates::isFinishing);
        assertEquals("No completed candidates are found", ShadowToast.getTextOfLatestToast());
        // Two desk reviews follow in turn: first the batch's documents, then the centre's.
        deskCheck(nextController());
        deskCheck(nextController());

        // Trainers attendance and Training quality: no trainers, skipped.
        next();
        Activity attendance = current;
        Host.idleUntil(attendance::isFinishing);
        next();
        Activity quality = current;
        Host.idleUntil(quality::isFinishing);
        // The variable is reused for the Annexure II list, which answer() again pauses and
        // resumes.
        checklist = nextController();
        answer(checklist, "Annexure II");
        current.findViewById(R.id.nextBtn).performClick();
        next();
        Activity residential = current;
        Host.idleUntil(residential::isFinishing);
        assertEquals("No Residentials are found", ShadowToast.getTextOfLatestToast());

        // The advisories, and the final submission.
        next();
        Activity advisories = current;
        Host.idleUntil(() -> advisories.findViewById(R.id.submitBtn).getVisibility() == View.VISIBLE);
        advisories.findViewById(R.id.submitBtn).performClick();
        yes();
        Host.idleUntil(advisories::isFinishing);
        assertEquals("Inspection submitted successfully", ShadowToast.getTextOfLatestToast());
        // The submitting screen started the main activity, whose second tab is shown next.
        next();
        ((ViewPager) current.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Each pager fragment is checked in turn: for example, the Pending list must lack the
        // centre's title while FragmentCompletedTC's list must contain it.
        for (Fragment fragment : ((InspectionFormMainActivity) current).getSupportFragmentManager().getFragments()) {
            ListView rows = fragment.getView().findViewById(R.id.inspectionPlanLVID);
            Host.idleUntil(() -> rows.getAdapter() != null);
            boolean listed = false;
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                // Every row is built fresh with a null convert view; |= keeps listed true once any
                // row carries the title.
                listed |= InspectionListsTest.text(rows.getAdapter().getView(i, null, rows), R.id.planTittleTVID).equals("Skill Centre Amravati");
            }
            assertEquals(fragment instanceof FragmentCompletedTC, listed);
        }
    }

    /** A desk review: its add button opens the documents' checklist, answered Yes and submitted; then Next. */
    private void deskCheck(ActivityController<?> review) throws Exception {
        MasterDataMainList1ActivityTest.settle();
        Activity desk = current;
        desk.findViewById(R.id.addFormFABID).performClick();
        // Pausing the review now and resuming it after the submission replays onPause and onResume
        // on it, as when a form closes over a screen.
        review.pause();
        next();
        RecyclerView documents = current.findViewById(R.id.masterDataListRV);
        // All items must have a laid-out child before they are answered, so the wait also compares
        // the child count with the item count.
        Host.idleUntil(() -> documents.getAdapter() != null && documents.getAdapter().getItemCount() > 0
                && documents.getChildCount() == documents.getAdapter().getItemCount());
        for (int i = 0; i < documents.getAdapter().getItemCount(); i++) {
            DeskVerificationTest.answer(documents, i, 1, null);
        }
        DeskVerificationTest.submit(current);
        // The submitted form is left behind; the desk screen becomes current again before its Next
        // button is awaited.
        current = desk;
        review.resume();
        Host.idleUntil(() -> desk.findViewById(R.id.nextBtn).getVisibility() == View.VISIBLE);
        desk.findViewById(R.id.nextBtn).performClick();
    }

    /** Opens the screen the current one has just started. */
    private void next() throws Exception {
        nextController();
    }

    private ActivityController<?> nextController() throws Exception {
        // This call takes the intent off the shadow's record, so each started screen is opened
        // once; if nothing was started, the intent is null and the step fails.
        Intent intent = shadowOf(current).getNextStartedActivity();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        current = controller.get();
        return controller;
    }

    /** The heading's list: its add button opens the checklist, answered Yes throughout and submitted; the list reloads. */
    private void answer(ActivityController<?> listController, String subHead) throws Exception {
        Activity list = current;
        MasterDataMainList1ActivityTest.settle();
        // The header confirms the list belongs to the expected sub-heading before its form is
        // opened.
        assertEquals(subHead, ((TextView) list.findViewById(R.id.headerTittleTVID)).getText().toString());
        list.findViewById(R.id.addFormFABID).performClick();
        listController.pause();
        next();
        MasterDataMainList1ActivityTest.settle();
        RecyclerView questions = current.findViewById(R.id.masterDataListLLID);
        for (int i = 0; i < questions.getAdapter().getItemCount(); i++) {
            ((RemarkAdapter.RemarkViewHolder) questions.findViewHolderForAdapterPosition(i)).spinnerYN.setSelection(1);
            MasterDataMainList1ActivityTest.settle();
        }
        current.findViewById(R.id.nextBtn).performClick();
        yes();
        MasterDataMainList1ActivityTest.settle();
        // After the confirmation, the latest dialog is the save result, which must be acknowledged
        // before returning to the list.
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Inspection details saved successfully", shadowOf(result).getMessage().toString());
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        current = list;
        listController.resume();
        MasterDataMainList1ActivityTest.settle();
    }

    private static void yes() {
        // The main looper is idled so work posted by the click runs before the test goes on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
