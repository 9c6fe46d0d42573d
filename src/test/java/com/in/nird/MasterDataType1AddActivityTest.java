/*
 * Tests MasterDataType1AddActivity, the checklist form that a heading list's add button opens, for
 * trainers and for a residential facility. openForm clicks the add button, pauses the list, builds
 * the form from the started intent and settles. After submit() the test resumes the list and
 * checks the new count and the saved row. row() only finds view holders for rows that are laid
 * out, which is why the class runs on a tall w400dp-h1600dp screen where every question stays laid
 * out. submit() is shared with the Type2 form test.
 */
package com.in.nird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.in.nird.Utils.SharedPreference;
import com.in.nird.adapter.RemarkAdapter;
import com.in.nird.fragments.inspection.MasterDataMainListActivity;
import com.in.nird.fragments.inspection.MasterDataType1AddActivity;
import com.in.nird.model.inspection.TrainersResponseDataList;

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
public class MasterDataType1AddActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        // setUp runs before each test, so the residential test's override to 103 does not reach
        // the others.
        SharedPreference.setPreference(RuntimeEnvironment.getApplication(), "user_id", "101");
    }

    private static String text(View view) {
        return MasterDataMainListActivityTest.text(view);
    }

    /**
     * Returns null for a position with no view holder laid out; the cast gives access to the row's
     * spinnerYN and remarkET.
     */
    private static RemarkAdapter.RemarkViewHolder row(MasterDataType1AddActivity form, int position) {
        RecyclerView questions = form.findViewById(R.id.masterDataListLLID);
        return (RemarkAdapter.RemarkViewHolder) questions.findViewHolderForAdapterPosition(position);
    }

    /** A heading's list, and the form its add button opens. */
    private static MasterDataType1AddActivity openForm(ActivityController<MasterDataMainListActivity> listController, String subHead) throws Exception {
        MasterDataMainListActivity list = listController.get();
        // The add button's visibility depends on the list's replies, so settle comes before the
        // check.
        MasterDataMainList1ActivityTest.settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.addFormFABID).getVisibility());
        list.findViewById(R.id.addFormFABID).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(subHead, intent.getStringExtra("SUB_HEAD"));
        // The list is paused while the form is open, and the later resume() is what the updated
        // counts below depend on.
        listController.pause();
        MasterDataType1AddActivity form = Robolectric.buildActivity(MasterDataType1AddActivity.class, intent).setup().get();
        // Settles so the form's dropdown and questions are loaded before row() is used.
        MasterDataMainList1ActivityTest.settle();
        return form;
    }

    @Test
    public void trainerChecklistWithAPhotoIsSubmittedAndListed() throws Exception {
        ActivityController<MasterDataMainListActivity> listController = Robolectric.buildActivity(MasterDataMainListActivity.class,
                MasterDataMainListActivityTest.heading("201", "301", "Trainers attendance")).setup();
        MasterDataType1AddActivity form = openForm(listController, "Trainers attendance");
        MasterDataMainListActivity list = listController.get();
        // The completed count is read before submitting, and the check below expects exactly one
        // more.
        int completed = Integer.parseInt(text(list.findViewById(R.id.labelValue2TVID)));

        Spinner trainers = form.findViewById(R.id.batchesDropDown);
        String trainer = ((TrainersResponseDataList) trainers.getSelectedItem()).getFull_name();
        // The dropdown label shows the trainer form is the one that opened.
        assertEquals("Trainers: ", text(form.findViewById(R.id.labelForDropTVID)));
        assertEquals("Is the trainer present during the inspection?", text(row(form, 0).itemView.findViewById(R.id.nameTVID)));

        // The camera app takes a photo for S.NO 1; it is stamped and uploaded.
        Host.cameraApp();
        // Host.cameraApp() runs before the capture click and Host.takePicture(form) after it,
        // giving the form the photo that leads to the upload confirmation.
        row(form, 0).itemView.findViewById(R.id.capturePhotoRLID).performClick();
        Host.takePicture(form);
        AlertDialog upload = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to upload image?", shadowOf(upload).getMessage().toString());
        // Yes on the confirmation sends the photo; settle waits for the reply before the toast is
        // read.
        upload.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MasterDataMainList1ActivityTest.settle();
        assertEquals("Successfully Uploaded!", ShadowToast.getTextOfLatestToast());

        // Position 1 selects Yes and position 2 selects No, as the saved rows read back later.
        // Each change is settled before the next row is touched.
        row(form, 0).spinnerYN.setSelection(1);
        MasterDataMainList1ActivityTest.settle();
        row(form, 1).spinnerYN.setSelection(2);
        MasterDataMainList1ActivityTest.settle();
        // The No answer on S.NO 2 is given a remark.
        row(form, 1).remarkET.setText("Certificate not framed");
        submit(form);
        assertTrue(form.isFinishing());

        listController.resume();
        MasterDataMainList1ActivityTest.settle();
        assertEquals(String.valueOf(completed + 1), text(list.findViewById(R.id.labelValue2TVID)));
        LinearLayout rows = list.findViewById(R.id.masterDataListLLID);
        View saved = null;
        // The row is found by the trainer's name rather than by position, and the last match wins;
        // a missing match leaves saved null and fails below.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i).findViewById(R.id.nameTVID)).equals(trainer)) {
                saved = rows.getChildAt(i);
            }
        }
        assertEquals("Yes", text(saved.findViewById(R.id.tv3TVID)));
        // The visible camera icon shows the uploaded photo was saved with the answers.
        assertEquals(View.VISIBLE, saved.findViewById(R.id.cameraIV).getVisibility());
    }

    @Test
    public void submitWithNothingAnsweredAsksForTheFirstQuestion() throws Exception {
        MasterDataType1AddActivity form = openForm(Robolectric.buildActivity(MasterDataMainListActivity.class,
                MasterDataMainListActivityTest.heading("201", "301", "Trainers attendance")).setup(), "Trainers attendance");

        // With nothing selected, the form stops at the first question with a toast.
        form.findViewById(R.id.nextBtn).performClick();

        assertEquals("Please select S.NO 1", ShadowToast.getTextOfLatestToast());
        // No alert dialog was shown in this test, so the latest one is null, meaning the submit
        // confirmation never opened.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void residentialChecklistOfAUserWithNoCompletedInspectionIsAddedForItsHostel() throws Exception {
        // User 103 has no completed inspection, which this test needs for the residential list's
        // counts.
        SharedPreference.setPreference(RuntimeEnvironment.getApplication(), "user_id", "103");
        ActivityController<MasterDataMainListActivity> listController = Robolectric.buildActivity(MasterDataMainListActivity.class,
                MasterDataMainListActivityTest.heading("206", "306", "Residential Center Infrastructure")).setup();
        MasterDataType1AddActivity form = openForm(listController, "Residential Center Infrastructure");
        MasterDataMainListActivity list = listController.get();
        // One facility is to be inspected, and the status card is shown.
        assertEquals("1", text(list.findViewById(R.id.labelValue3TVID)));
        assertEquals(View.VISIBLE, list.findViewById(R.id.cardStatusRLID).getVisibility());

        assertEquals("RF Details: ", text(form.findViewById(R.id.labelForDropTVID)));
        assertEquals("Is safe drinking water available?", text(row(form, 0).itemView.findViewById(R.id.nameTVID)));
        assertEquals("Is a lady warden available?", text(row(form, 1).itemView.findViewById(R.id.nameTVID)));
        // The residential checklist has exactly two questions.
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.masterDataListLLID)).getAdapter().getItemCount());
        row(form, 0).spinnerYN.setSelection(1);
        MasterDataMainList1ActivityTest.settle();
        form.findViewById(R.id.nextBtn).performClick();
        // With only S.NO 1 answered, Next names S.NO 2, so validation goes in order and stops at
        // the first unanswered question.
        assertEquals("Please select S.NO 2", ShadowToast.getTextOfLatestToast());

        row(form, 1).spinnerYN.setSelection(2);
        MasterDataMainList1ActivityTest.settle();
        row(form, 1).remarkET.setText("Warden on leave");
        submit(form);
        assertTrue(form.isFinishing());

        listController.resume();
        MasterDataMainList1ActivityTest.settle();
        assertEquals("1", text(list.findViewById(R.id.labelValue2TVID)));
        LinearLayout rows = list.findViewById(R.id.masterDataListLLID);
        // The saved rows are headed by the facility's name, not a trainer's.
        assertEquals("Girls hostel, Tilakwadi", text(rows.getChildAt(0).findViewById(R.id.nameTVID)));
        assertEquals("Yes", text(rows.getChildAt(0).findViewById(R.id.tv3TVID)));
        assertEquals("No", text(rows.getChildAt(1).findViewById(R.id.tv3TVID)));
        // With the facility's checklist saved, the list offers Next.
        assertEquals(View.VISIBLE, list.findViewById(R.id.nextBtn).getVisibility());
    }

    /** Next, Yes to the confirmation, and Okay to the saved message (the Type1 and Type2 forms). */
    static void submit(Activity form) throws Exception {
        // The saved message is read only after settle, because it appears when the submit reply is
        // handled.
        form.findViewById(R.id.nextBtn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to submit.?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MasterDataMainList1ActivityTest.settle();
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Inspection details saved successfully", shadowOf(result).getMessage().toString());
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the Okay click posts, and callers then assert that the form is
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
