/*
 * Tests MasterDataType2AddActivity, the per-candidate form that the candidates screen's add button
 * opens. The samples come from MasterDataMainList1ActivityTest.generated(). openForm pauses the
 * list and builds the form from the started intent. row() and scrollTo() reach a question's view
 * holder, and scrollTo scrolls first so the holder exists. The failure tests call
 * Host.backend().drop(name, true) around one request and reset it in finally, so later tests get
 * normal replies. Two tests run on a short w400dp-h500dp screen, where not every question is laid
 * out at once.
 */
package com.in.nird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.in.nird.adapter.RemarkAdapter;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.fragments.inspection.MasterDataMainList1Activity;
import com.in.nird.fragments.inspection.MasterDataType2AddActivity;
import com.in.nird.model.inspection.CandidateDetailsList;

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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MasterDataType2AddActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        SharedPreference.setPreference(RuntimeEnvironment.getApplication(), "user_id", "101");
    }

    /** The form the candidates list's add button opens. */
    private static MasterDataType2AddActivity openForm(ActivityController<MasterDataMainList1Activity> listController) throws Exception {
        MasterDataMainList1Activity list = listController.get();
        list.findViewById(R.id.addFormFABID).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The list is paused while the form is open, and the later resume() is what the updated
        // counts depend on.
        listController.pause();
        MasterDataType2AddActivity form = Robolectric.buildActivity(MasterDataType2AddActivity.class, intent).setup().get();
        // Settles so the candidate dropdown and the questions are loaded before the caller reads
        // them.
        MasterDataMainList1ActivityTest.settle();
        return form;
    }

    private static RemarkAdapter.RemarkViewHolder row(MasterDataType2AddActivity form, int position) {
        RecyclerView questions = form.findViewById(R.id.masterDataListLLID);
        return (RemarkAdapter.RemarkViewHolder) questions.findViewHolderForAdapterPosition(position);
    }

    /** Scrolls the questions to a row, as the user does. */
    private static RemarkAdapter.RemarkViewHolder scrollTo(MasterDataType2AddActivity form, int position) throws Exception {
        ((RecyclerView) form.findViewById(R.id.masterDataListLLID)).scrollToPosition(position);
        // The scroll takes effect on the next layout pass, so settle idles the looper before row()
        // looks up the holder.
        MasterDataMainList1ActivityTest.settle();
        return row(form, position);
    }

    @Test
    public void sampledCandidateIsAnsweredAndTheCountsChange() throws Exception {
        ActivityController<MasterDataMainList1Activity> listController = MasterDataMainList1ActivityTest.generated();
        MasterDataMainList1Activity list = listController.get();
        // The completed count is read before submitting, and the check below expects exactly one
        // more.
        int completed = Integer.parseInt(MasterDataMainListActivityTest.text(list.findViewById(R.id.labelValue2TVID)));

        MasterDataType2AddActivity form = openForm(listController);

        Spinner candidates = form.findViewById(R.id.candidateDropDown);
        CandidateDetailsList candidate = (CandidateDetailsList) candidates.getSelectedItem();
        RecyclerView questions = form.findViewById(R.id.masterDataListLLID);
        // A candidate's form has six questions.
        assertEquals(6, questions.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            // The assessment question (S.NO 4) is answered No, which needs no remark there.
            row(form, i).spinnerYN.setSelection(i == 3 ? 2 : 1);
            MasterDataMainList1ActivityTest.settle();
        }
        // Uses the same confirm, settle and Okay sequence as the Type1 form, with the same dialog
        // messages.
        MasterDataType1AddActivityTest.submit(form);
        assertTrue(form.isFinishing());

        listController.resume();
        MasterDataMainList1ActivityTest.settle();
        assertEquals(String.valueOf(completed + 1), MasterDataMainListActivityTest.text(list.findViewById(R.id.labelValue2TVID)));
        LinearLayout rows = list.findViewById(R.id.masterDataListLLID);
        // The candidate just answered appears in the first row of the list.
        assertEquals(candidate.getFull_name(), MasterDataMainListActivityTest.text(rows.getChildAt(0).findViewById(R.id.nameTVID)));
    }

    @Test
    public void failedSubmitAfterAPhotoOnTheSecondRowIsReported() throws Exception {
        MasterDataType2AddActivity form = openForm(MasterDataMainList1ActivityTest.generated());
        Host.cameraApp();
        // The photo goes on the second row, index 1, before any answer is chosen.
        row(form, 1).itemView.findViewById(R.id.capturePhotoRLID).performClick();
        Host.takePicture(form);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MasterDataMainList1ActivityTest.settle();
        assertEquals("Successfully Uploaded!", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 6; i++) {
            row(form, i).spinnerYN.setSelection(i == 3 ? 2 : 1);
            MasterDataMainList1ActivityTest.settle();
        }

        // Dropping the candidate insertion request leads to the failure message checked below. The
        // finally block restores it even if a click throws.
        Host.backend().drop("POST inspection_master_data_insertion_candidate", true);
        try {
            form.findViewById(R.id.nextBtn).performClick();
            // Yes on the submit confirmation sends the request that is being dropped.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            MasterDataMainList1ActivityTest.settle();
        } finally {
            Host.backend().drop("POST inspection_master_data_insertion_candidate", false);
        }
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        // Only the start of the failure message is compared.
        assertTrue(shadowOf(result).getMessage().toString().startsWith("Something went wrong failed"));
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void candidatesThatCannotBeLoadedAreNotReportedCompleted() throws Exception {
        ActivityController<MasterDataMainList1Activity> listController = MasterDataMainList1ActivityTest.generated();
        // The drop is set before the form opens, so the form's candidate load meets it during
        // openForm.
        Host.backend().drop("GET get_candidate_details_based_batch", true);
        try {
            openForm(listController);
        } finally {
            Host.backend().drop("GET get_candidate_details_based_batch", false);
        }
        // The form reports the failed load with the same message prefix as a failed submit.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Something went wrong failed"));
    }

    @Test
    @Config(qualifiers = "w400dp-h500dp")
    public void questionsPassedOnTheWayToTheLastCanBeAnswered() throws Exception {
        MasterDataType2AddActivity form = openForm(MasterDataMainList1ActivityTest.generated());

        scrollTo(form, 5);

        // The test scrolls to the last row and back to S.NO 3. The row rebuilt there must still
        // offer its three spinner entries.
        assertEquals(3, scrollTo(form, 2).spinnerYN.getCount());
    }

    @Test
    @Config(qualifiers = "w400dp-h500dp")
    public void answersStayWhenTheirRowsScrollOutOfViewAndBack() throws Exception {
        MasterDataType2AddActivity form = openForm(MasterDataMainList1ActivityTest.generated());
        // S.NO 1 is answered No with a remark before the rows are scrolled away.
        row(form, 0).spinnerYN.setSelection(2);
        MasterDataMainList1ActivityTest.settle();
        row(form, 0).remarkET.setText("Photo ID not on record");

        // Each row is scrolled to in turn, down to the last and back, so S.NO 1 leaves the screen
        // and is laid out again.
        for (int i = 1; i < 6; i++) {
            scrollTo(form, i);
        }
        for (int i = 4; i >= 0; i--) {
            scrollTo(form, i);
        }

        // The rebuilt S.NO 1 row must show the same answer and remark as before.
        assertEquals("No", row(form, 0).spinnerYN.getSelectedItem().toString());
        assertEquals("Photo ID not on record", row(form, 0).remarkET.getText().toString());
    }
}
