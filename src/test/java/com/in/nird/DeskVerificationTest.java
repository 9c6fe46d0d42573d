/*
 * Runs the desk master screens for candidates, batches and the centre, and their checklist forms,
 * under Robolectric. Intents are built the way the previous screens pass them:
 * fromOngoingCandidates, toBatches with the same extras and SUB_HEAD BATCH, and checklist for a
 * form on its own. A form is driven by takePhoto, answer and submit or confirmSubmit, each waiting
 * in Host.idleUntil for the dialog or toast the reply brings. After a successful submit, the tests
 * pause and resume the master screen and wait until its counts and rows change. The tall screen
 * qualifier matters because row looks rows up by adapter position, which needs every checklist row
 * laid out.
 */
package com.in.nird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.in.nird.Utils.SharedPreference;
import com.in.nird.fragments.inspection.DeskBatchAddActivity;
import com.in.nird.fragments.inspection.DeskBatchMasterActivity;
import com.in.nird.fragments.inspection.DeskCandidateAddActivity;
import com.in.nird.fragments.inspection.DeskCandidateMasterActivity;
import com.in.nird.fragments.inspection.DeskTrainingAddActivity;
import com.in.nird.fragments.inspection.DeskTrainingMasterActivity;
import com.in.nird.fragments.inspection.MasterDataMainListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Desk verification of a centre's documents: the candidates', the batches' and the centre's
 * review screens and checklists, from the extras MasterDataMainList1Activity passes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class DeskVerificationTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        // Order in setUp: the backend, then the preferences, then Host.cameraApp, so any test can
        // take a photo without preparing the camera itself.
        Host.backend();
        app = RuntimeEnvironment.getApplication();
        // As after logging in as officer1.
        SharedPreference.setPreference(app, "user_id", "101");
        // Photo links are this URL plus a stored file name; for example the first candidate's
        // photo opens as filesUrl() + "desk-601-aadhaar.jpg".
        SharedPreference.setPreference(app, "image_base_url", Host.backend().filesUrl());
        Host.cameraApp();
    }

    /** What MasterDataMainList1Activity's Next passes on to the candidates' desk review. */
    private Intent fromOngoingCandidates(String planId, String tcId) {
        Intent intent = new Intent(app, DeskCandidateMasterActivity.class);
        // inspection_id and inspection_plan_id both carry the plan id, as the previous screen
        // passes it.
        intent.putExtra("inspection_id", planId);
        intent.putExtra("tc_id", tcId);
        intent.putExtra("SUB_HEAD", "CANDIDATE");
        intent.putExtra("inspection_plan_id", planId);
        intent.putExtra("TC_NAME", "Skill Centre");
        intent.putExtra("INSPECTION_PLANE_DATE", "2024-01-15");
        return intent;
    }

    @Test
    public void candidatesReviewShowsTheCountsTheBatchAndTheSavedDocuments() throws Exception {
        // Plan 301 at centre 201 has six candidates, of which at least one is already verified.
        Activity review = Robolectric.buildActivity(DeskCandidateMasterActivity.class, fromOngoingCandidates("301", "201")).setup().get();
        LinearLayout rows = review.findViewById(R.id.masterDataListLLID);
        Host.idleUntil(() -> rows.getChildCount() > 0);

        assertEquals("6", text(review, R.id.labelValue1TVID));
        // Completed is read back rather than fixed, so the check holds however many have been
        // verified: with 6 in all and 2 completed, pending must read 4.
        int completed = Integer.parseInt(text(review, R.id.labelValue2TVID));
        assertTrue(completed >= 1);
        assertEquals(String.valueOf(6 - completed), text(review, R.id.labelValue3TVID));
        Spinner batches = review.findViewById(R.id.batchesDropDown);
        assertEquals("NGP-ELE-01", ((TextView) batches.getSelectedView().findViewById(R.id.spinnerItems)).getText().toString());
        // Pending candidates: add, not Next.
        assertEquals(View.VISIBLE, review.findViewById(R.id.addFormFABID).getVisibility());
        assertEquals(View.GONE, review.findViewById(R.id.nextBtn).getVisibility());

        // The candidate saved in the seed: the name once, then its three documents.
        View first = rows.getChildAt(0);
        assertEquals("Anil Yadav", text(first, R.id.nameTVID));
        assertEquals("Identity proof (Aadhaar) on file", text(first, R.id.tv1TVID));
        assertEquals("Yes", text(first, R.id.tv3TVID));
        // A Yes with a photo shows cameraIV; the No on the next row has no photo and shows
        // noPicTVID instead.
        assertEquals(View.VISIBLE, first.findViewById(R.id.cameraIV).getVisibility());
        View second = rows.getChildAt(1);
        assertEquals(View.GONE, second.findViewById(R.id.nameLayoutRLID).getVisibility());
        assertEquals("No", text(second, R.id.tv3TVID));
        assertEquals("Remarks: Birth certificate missing", text(second, R.id.tv4TVID));
        assertEquals(View.VISIBLE, second.findViewById(R.id.noPicTVID).getVisibility());
        // Not Applicable shows as N/A.
        assertEquals("N/A", text(rows.getChildAt(2), R.id.tv3TVID));

        // Tapping the photo area of a row with a stored image opens ImageViewActivity with
        // imageUrl set to image_base_url plus the file name.
        first.findViewById(R.id.capturePhotoRLID).performClick();
        Intent viewer = shadowOf(review).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Host.backend().filesUrl() + "desk-601-aadhaar.jpg", viewer.getStringExtra("imageUrl"));
    }

    @Test
    public void aCandidateWithoutANameInTheReviewIsFollowedByTheNextCandidate() throws Exception {
        // Batch 422's second candidate has no name; the third one's row comes after its two.
        Activity review = Robolectric.buildActivity(DeskCandidateMasterActivity.class, fromOngoingCandidates("322", "222")).setup().get();
        LinearLayout rows = review.findViewById(R.id.masterDataListLLID);
        Host.idleUntil(() -> rows.getChildCount() > 0);

        // Four rows in all: the third continues the heading above it, while the fourth starts a
        // new heading for Irfan Shaikh.
        assertEquals(4, rows.getChildCount());
        assertEquals("Gita Pawar", text(rows.getChildAt(0), R.id.nameTVID));
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.nameLayoutRLID).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(3).findViewById(R.id.nameLayoutRLID).getVisibility());
        assertEquals("Irfan Shaikh", text(rows.getChildAt(3), R.id.nameTVID));
    }

    @Test
    public void candidateDocumentsAreDeskVerifiedWithAPhotoAndThenReviewed() throws Exception {
        ActivityController<DeskCandidateMasterActivity> controller =
                Robolectric.buildActivity(DeskCandidateMasterActivity.class, fromOngoingCandidates("301", "201")).setup();
        DeskCandidateMasterActivity review = controller.get();
        // The counts arrive after setup, so the pending count is awaited before it is parsed;
        // parsing an empty string would throw.
        Host.idleUntil(() -> !text(review, R.id.labelValue3TVID).isEmpty());
        int pending = Integer.parseInt(text(review, R.id.labelValue3TVID));

        // With candidates pending the add button is shown, and it opens the checklist form.
        review.findViewById(R.id.addFormFABID).performClick();
        Intent next = shadowOf(review).getNextStartedActivity();
        assertEquals(DeskCandidateAddActivity.class.getName(), next.getComponent().getClassName());
        DeskCandidateAddActivity form = Robolectric.buildActivity(DeskCandidateAddActivity.class, next).setup().get();
        RecyclerView list = form.findViewById(R.id.masterDataListRV);
        // The form is ready once the adapter holds three documents and all three are laid out as
        // children.
        Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        Spinner candidates = form.findViewById(R.id.candidateDropDown);
        // The candidate preselected in the dropdown is the one whose answers are looked for
        // afterwards.
        String candidate = ((TextView) candidates.getSelectedView().findViewById(R.id.spinnerItems)).getText().toString();
        assertEquals("Submit", ((TextView) form.findViewById(R.id.nextBtn)).getText().toString());

        // A photo on row 0, then Yes, No with a remark, and Not Applicable.
        takePhoto(form, list, 0);
        answer(list, 0, 1, null);
        answer(list, 1, 2, "Copy is not attested");
        answer(list, 2, 3, null);
        submit(form);

        // Okay on the success dialog finishes the form.
        assertTrue(form.isFinishing());
        LinearLayout rows = review.findViewById(R.id.masterDataListLLID);
        // Row 0 is kept so the rebuilt list can be told apart from the old one once the resume
        // reloads it.
        View shownBeforeTheSubmit = rows.getChildAt(0);
        controller.pause().resume();
        // Pending drops by one; for example, 5 before the submit becomes 4.
        Host.idleUntil(() -> text(review, R.id.labelValue3TVID).equals(String.valueOf(pending - 1)));
        // At least six rows: the three of the candidate that was already verified, plus the three
        // just submitted.
        Host.idleUntil(() -> rows.getChildAt(0) != shownBeforeTheSubmit && rows.getChildCount() >= 6);
        // Finds the new candidate's heading row by name; if it is absent, the loop runs past the
        // last child and the test fails with an exception.
        int at = 0;
        while (!text(rows.getChildAt(at), R.id.nameTVID).equals(candidate)) {
            at++;
        }
        assertEquals(View.VISIBLE, rows.getChildAt(at).findViewById(R.id.nameLayoutRLID).getVisibility());
        // The submitted rows follow in checklist order: Yes with the photo, No with the remark,
        // then N/A.
        assertEquals("Yes", text(rows.getChildAt(at), R.id.tv3TVID));
        assertEquals(View.VISIBLE, rows.getChildAt(at).findViewById(R.id.cameraIV).getVisibility());
        assertEquals("Remarks: Copy is not attested", text(rows.getChildAt(at + 1), R.id.tv4TVID));
        assertEquals("N/A", text(rows.getChildAt(at + 2), R.id.tv3TVID));
    }

    @Test
    public void aNoWithoutRemarkIsNotSubmitted() throws Exception {
        // The extras the candidates' review passes with its add button.
        Intent intent = new Intent(app, DeskCandidateAddActivity.class);
        intent.putExtra("tc_id", "201");
        intent.putExtra("inspection_plan_id", "301");
        intent.putExtra("SUB_HEAD", "CANDIDATE");
        intent.putExtra("batch_id", 0);
        Activity form = Robolectric.buildActivity(DeskCandidateAddActivity.class, intent).setup().get();
        RecyclerView list = form.findViewById(R.id.masterDataListRV);
        Host.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 3);

        // Submitting with nothing chosen is refused at the first row, S.NO 1.
        form.findViewById(R.id.nextBtn).performClick();
        assertEquals("Please select S.NO 1", ShadowToast.getTextOfLatestToast());

        // Every row is answered, but row 2 is a No with no remark, so the refusal names S.NO 2 and
        // sets an error on that row's remark field.
        answer(list, 0, 1, null);
        answer(list, 1, 2, null);
        answer(list, 2, 3, null);
        form.findViewById(R.id.nextBtn).performClick();
        assertEquals("Please fill remarks at S.NO 2", ShadowToast.getTextOfLatestToast());
        assertEquals("Please enter remark", ((EditText) row(list, 1).findViewById(R.id.remark_et)).getError().toString());
        // No AlertDialog was opened at all: a refused submit stops before asking for confirmation.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** What the candidates' review passes on to the batches' review. */
    private Intent toBatches(String planId, String tcId) {
        // Reuses the candidates' extras and swaps the target class and SUB_HEAD, as the
        // candidates' screen does when it moves on.
        Intent intent = fromOngoingCandidates(planId, tcId);
        intent.setClass(app, DeskBatchMasterActivity.class);
        intent.putExtra("SUB_HEAD", "BATCH");
        return intent;
    }

    @Test
    public void batchesReviewShowsTheCountsAndTheSavedDocumentsOfTheFirstBatch() throws Exception {
        Activity review = Robolectric.buildActivity(DeskBatchMasterActivity.class, toBatches("301", "201")).setup().get();
        LinearLayout rows = review.findViewById(R.id.masterDataListLLID);
        // For plan 301, the batches' screen shows three document rows for the first batch.
        Host.idleUntil(() -> rows.getChildCount() == 3);

        assertEquals("2", text(review, R.id.labelValue1TVID));
        Spinner batches = review.findViewById(R.id.batchesDropDown);
        assertEquals("NGP-ELE-01", ((TextView) batches.getSelectedView().findViewById(R.id.spinnerItems)).getText().toString());
        View first = rows.getChildAt(0);
        assertEquals("Attendance register of the batch", text(first, R.id.tv1TVID));
        assertEquals("Yes", text(first, R.id.tv3TVID));
        assertEquals("No", text(rows.getChildAt(1), R.id.tv3TVID));
        assertEquals("Remarks: Results not signed", text(rows.getChildAt(1), R.id.tv4TVID));
        assertEquals("N/A", text(rows.getChildAt(2), R.id.tv3TVID));

        first.findViewById(R.id.capturePhotoRLID).performClick();
        Intent viewer = shadowOf(review).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Host.backend().filesUrl() + "desk-401-attendance.jpg", viewer.getStringExtra("imageUrl"));
    }

    @Test
    public void batchDocumentsAreDeskVerifiedThenNextGoesToTheCentre() throws Exception {
        ActivityController<DeskBatchMasterActivity> controller =
                Robolectric.buildActivity(DeskBatchMasterActivity.class, toBatches("301", "201")).setup();
        DeskBatchMasterActivity review = controller.get();
        // One batch is pending at the start; the add button opens its checklist, which preselects
        // NGP-RET-01 and not the first batch, NGP-ELE-01.
        Host.idleUntil(() -> text(review, R.id.labelValue3TVID).equals("1"));

        review.findViewById(R.id.addFormFABID).performClick();
        Intent next = shadowOf(review).getNextStartedActivity();
        assertEquals(DeskBatchAddActivity.class.getName(), next.getComponent().getClassName());
        DeskBatchAddActivity form = Robolectric.buildActivity(DeskBatchAddActivity.class, next).setup().get();
        RecyclerView list = form.findViewById(R.id.masterDataListRV);
        Host.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 3);
        Spinner batches = form.findViewById(R.id.batchesDropDown);
        assertEquals("NGP-RET-01", ((TextView) batches.getSelectedView().findViewById(R.id.spinnerItems)).getText().toString());

        takePhoto(form, list, 0);
        answer(list, 0, 1, null);
        answer(list, 1, 2, "Two results missing");
        answer(list, 2, 3, null);
        submit(form);

        Spinner reviewBatches = review.findViewById(R.id.batchesDropDown);
        LinearLayout rows = review.findViewById(R.id.masterDataListLLID);
        // The adapter and the first row are kept so the reloaded batch list and rows can be told
        // apart from the old ones.
        SpinnerAdapter listedBeforeTheSubmit = reviewBatches.getAdapter();
        View shownBeforeTheSubmit = rows.getChildAt(0);
        controller.pause().resume();
        // With 2 completed and 0 pending, the add button hides and Next shows.
        Host.idleUntil(() -> text(review, R.id.labelValue3TVID).equals("0"));
        assertEquals("2", text(review, R.id.labelValue2TVID));
        assertEquals(View.GONE, review.findViewById(R.id.addFormFABID).getVisibility());
        assertEquals(View.VISIBLE, review.findViewById(R.id.nextBtn).getVisibility());
        // The batch list comes again and selects the first batch, whose rows are then rebuilt.
        Host.idleUntil(() -> reviewBatches.getAdapter() != listedBeforeTheSubmit && rows.getChildAt(0) != shownBeforeTheSubmit);
        // Selecting the second batch shows the rows just submitted, with the remark on the No row
        // and the photo on the first.
        reviewBatches.setSelection(1);
        Host.idleUntil(() -> rows.getChildCount() == 3 && text(rows.getChildAt(1), R.id.tv4TVID).equals("Remarks: Two results missing"));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.cameraIV).getVisibility());

        // With nothing pending, Next leads on to the centre's screen with SUB_HEAD
        // TRAINING_CENTRE.
        review.findViewById(R.id.nextBtn).performClick();
        Intent centre = shadowOf(review).getNextStartedActivity();
        assertEquals(DeskTrainingMasterActivity.class.getName(), centre.getComponent().getClassName());
        assertEquals("TRAINING_CENTRE", centre.getStringExtra("SUB_HEAD"));
    }

    @Test
    public void withNothingToDoTheReviewsSkipToTheCentreWhoseNextOpensTrainersAttendance() throws Exception {
        // Centre 202 has no batches; its centre documents are in the seed.
        Activity candidates = Robolectric.buildActivity(DeskCandidateMasterActivity.class, fromOngoingCandidates("302", "202")).setup().get();
        // With no candidates, the screen finishes by itself after a toast and starts the batches'
        // screen in its place.
        Host.idleUntil(candidates::isFinishing);
        assertEquals("No completed candidates are found", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(candidates).getNextStartedActivity();
        assertEquals(DeskBatchMasterActivity.class.getName(), next.getComponent().getClassName());

        // Each screen is built from the intent the last one started, so the extras are passed
        // along the chain unchanged by the test.
        Activity batches = Robolectric.buildActivity(DeskBatchMasterActivity.class, next).setup().get();
        Host.idleUntil(batches::isFinishing);
        assertEquals("No Completed batches are found", ShadowToast.getTextOfLatestToast());
        next = shadowOf(batches).getNextStartedActivity();
        assertEquals(DeskTrainingMasterActivity.class.getName(), next.getComponent().getClassName());

        Activity centre = Robolectric.buildActivity(DeskTrainingMasterActivity.class, next).setup().get();
        LinearLayout rows = centre.findViewById(R.id.masterDataListLLID);
        Host.idleUntil(() -> rows.getChildCount() == 3);
        assertEquals("Centre affiliation certificate", text(rows.getChildAt(0), R.id.tv1TVID));
        assertEquals("Yes", text(rows.getChildAt(0), R.id.tv3TVID));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.cameraIV).getVisibility());
        assertEquals("Remarks: Certificate expired", text(rows.getChildAt(1), R.id.tv4TVID));
        assertEquals("N/A", text(rows.getChildAt(2), R.id.tv3TVID));
        // The centre's documents are already saved, so the add button is hidden.
        assertEquals(View.GONE, centre.findViewById(R.id.addFormFABID).getVisibility());

        // Next goes on to Trainers attendance in MasterDataMainListActivity, still for plan 302.
        centre.findViewById(R.id.nextBtn).performClick();
        Intent trainers = shadowOf(centre).getNextStartedActivity();
        assertEquals(MasterDataMainListActivity.class.getName(), trainers.getComponent().getClassName());
        assertEquals("Trainers attendance", trainers.getStringExtra("SUB_HEAD"));
        assertEquals("302", trainers.getStringExtra("inspection_plan_id"));
    }

    @Test
    public void centreDocumentsAreDeskVerifiedAndThenReviewed() throws Exception {
        // Plan 301 has no saved centre documents: noDataFoundTVID shows, and Next stays hidden
        // until the checklist is submitted.
        Intent intent = fromOngoingCandidates("301", "201");
        intent.setClass(app, DeskTrainingMasterActivity.class);
        intent.putExtra("SUB_HEAD", "TRAINING_CENTRE");
        ActivityController<DeskTrainingMasterActivity> controller =
                Robolectric.buildActivity(DeskTrainingMasterActivity.class, intent).setup();
        DeskTrainingMasterActivity review = controller.get();
        Host.idleUntil(() -> review.findViewById(R.id.noDataFoundTVID).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, review.findViewById(R.id.nextBtn).getVisibility());

        review.findViewById(R.id.addFormFABID).performClick();
        Intent next = shadowOf(review).getNextStartedActivity();
        assertEquals(DeskTrainingAddActivity.class.getName(), next.getComponent().getClassName());
        DeskTrainingAddActivity form = Robolectric.buildActivity(DeskTrainingAddActivity.class, next).setup().get();
        RecyclerView list = form.findViewById(R.id.masterDataListRV);
        Host.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 3);

        // The photo goes on row 1, the No, so a photo on a row other than the first is checked.
        takePhoto(form, list, 1);
        answer(list, 0, 1, null);
        answer(list, 1, 2, "Renewal pending");
        answer(list, 2, 3, null);
        submit(form);

        controller.pause().resume();
        LinearLayout rows = review.findViewById(R.id.masterDataListLLID);
        Host.idleUntil(() -> rows.getChildCount() == 3);
        // After the resume, the three rows show the answers, the photo sits on the No row, and
        // Next appears.
        assertEquals("Yes", text(rows.getChildAt(0), R.id.tv3TVID));
        assertEquals("No", text(rows.getChildAt(1), R.id.tv3TVID));
        assertEquals("Remarks: Renewal pending", text(rows.getChildAt(1), R.id.tv4TVID));
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.cameraIV).getVisibility());
        assertEquals("N/A", text(rows.getChildAt(2), R.id.tv3TVID));
        assertEquals(View.VISIBLE, review.findViewById(R.id.nextBtn).getVisibility());
    }

    /** The extras a review's add button passes on to its checklist. */
    private Intent checklist(Class<? extends Activity> screen, String subHead, String planId, String tcId) {
        Intent intent = new Intent(app, screen);
        // The same extras a master screen's add button passes; batch_id 0 goes in as an int.
        intent.putExtra("tc_id", tcId);
        intent.putExtra("inspection_plan_id", planId);
        intent.putExtra("SUB_HEAD", subHead);
        intent.putExtra("batch_id", 0);
        return intent;
    }

    /**
     * Photo on the second row, the three answers, and Submit while the network drops the request;
     * the failure is shown, and its OK closes the checklist.
     */
    private static void failedSubmitAfterAPhotoOnTheSecondRowClosesTheChecklist(Activity form) throws Exception {
        RecyclerView list = form.findViewById(R.id.masterDataListRV);
        Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        takePhoto(form, list, 1);
        answer(list, 0, 1, null);
        // Row 1 is answered Yes (choice 1), so it needs no remark and the dropped request is the
        // only thing left to fail the submit.
        answer(list, 1, 1, null);
        answer(list, 2, 3, null);
        // The drop is switched off in finally, so it is cleared even when confirmSubmit throws and
        // no later call meets a dropped endpoint.
        Host.backend().drop("POST desk_master_data_insert", true);
        AlertDialog failed;
        try {
            failed = confirmSubmit(form);
        } finally {
            Host.backend().drop("POST desk_master_data_insert", false);
        }
        // The failure message begins with "Something went wrong failed", and only its start is
        // compared.
        assertTrue(shadowOf(failed).getMessage().toString().startsWith("Something went wrong failed"));

        // OK on the failure dialog finishes the form once the main looper has run.
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
    }

    @Test
    public void aFailedCandidateSubmissionAfterAPhotoOnTheSecondRowClosesTheChecklist() throws Exception {
        Activity form = Robolectric.buildActivity(DeskCandidateAddActivity.class, checklist(DeskCandidateAddActivity.class, "CANDIDATE", "322", "222")).setup().get();
        failedSubmitAfterAPhotoOnTheSecondRowClosesTheChecklist(form);
    }

    @Test
    public void aFailedBatchSubmissionAfterAPhotoOnTheSecondRowClosesTheChecklist() throws Exception {
        Activity form = Robolectric.buildActivity(DeskBatchAddActivity.class, checklist(DeskBatchAddActivity.class, "BATCH", "322", "222")).setup().get();
        failedSubmitAfterAPhotoOnTheSecondRowClosesTheChecklist(form);
    }

    /** Answers the three rows and submits; the stand-in fails plan 329, which it doesn't know, with no data. */
    private static AlertDialog submitForAnUnknownPlan(Activity form) throws Exception {
        RecyclerView list = form.findViewById(R.id.masterDataListRV);
        Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        answer(list, 0, 1, null);
        answer(list, 1, 1, null);
        answer(list, 2, 3, null);
        return confirmSubmit(form);
    }

    @Test
    public void aBatchSubmissionFailedWithNoDataSaysSo() throws Exception {
        // Plan 329 makes the batches' form answer with the plain "Submission Failed" dialog.
        Activity form = Robolectric.buildActivity(DeskBatchAddActivity.class, checklist(DeskBatchAddActivity.class, "BATCH", "329", "222")).setup().get();
        assertEquals("Submission Failed", shadowOf(submitForAnUnknownPlan(form)).getMessage().toString());
    }

    @Test
    public void aCentreSubmissionFailedWithNoDataSaysSo() throws Exception {
        // The centre's form gives the same "Submission Failed" dialog for plan 329.
        Activity form = Robolectric.buildActivity(DeskTrainingAddActivity.class, checklist(DeskTrainingAddActivity.class, "TRAINING_CENTRE", "329", "222")).setup().get();
        assertEquals("Submission Failed", shadowOf(submitForAnUnknownPlan(form)).getMessage().toString());
    }

    /** Taps the row's camera, plays the camera app and confirms the upload. */
    private static void takePhoto(Activity form, RecyclerView list, int position) throws Exception {
        // Waits first for the upload toast, then until every adapter row is laid out again, so
        // later lookups by position find their rows.
        row(list, position).findViewById(R.id.capturePhotoRLID).performClick();
        Host.takePicture(form);
        AlertDialog upload = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to upload image?", shadowOf(upload).getMessage().toString());
        upload.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> "Successfully Uploaded!".equals(ShadowToast.getTextOfLatestToast()));
        Host.idleUntil(() -> list.getChildCount() == list.getAdapter().getItemCount());
    }

    /** Picks the row's answer (1 Yes, 2 No, 3 Not Applicable) and types its remark, if any. */
    static void answer(RecyclerView list, int position, int choice, String remark) {
        View row = row(list, position);
        ((Spinner) row.findViewById(R.id.yesNoDropDownSPID)).setSelection(choice);
        // Advances the main looper by 100 ms so the callbacks the selection posted run before the
        // remark is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (remark != null) {
            ((EditText) row.findViewById(R.id.remark_et)).setText(remark);
        }
    }

    /** Submit, Yes to the confirmation, and Okay once the backend has saved it. */
    static void submit(Activity form) throws Exception {
        // After Okay, the form has stored REFRESH_FORM as YES; the tests resume a master screen
        // only after this.
        AlertDialog done = confirmSubmit(form);
        assertEquals("Submitted Successfully", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("YES", SharedPreference.getPreferences(form, "REFRESH_FORM"));
    }

    /** Submit and Yes to the confirmation; returns the dialog the reply brings. */
    private static AlertDialog confirmSubmit(Activity form) throws Exception {
        form.findViewById(R.id.nextBtn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to submit.?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the latest dialog is neither the confirmation nor a ProgressDialog, so the
        // dialog returned is the one the reply brings and not a progress dialog shown while the
        // request runs.
        Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // wait for getChildCount to match the adapter before calling this.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
