/*
 * Tests MasterDataMainListActivity, the heading list, which each test builds from the intent
 * heading() makes for a training centre, a plan and a sub-heading. Tests wait on the row count of
 * masterDataListLLID or on the activity finishing. They then read the answer rows, the three count
 * labels, and the intents started by the batches, Next and add buttons. A heading with nothing to
 * show finishes on its own and starts the next heading. That lets one test walk a chain of
 * headings by building each screen from the intent the previous one started. text() is shared with
 * the form tests.
 */
package com.in.nird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.in.nird.Utils.SharedPreference;
import com.in.nird.fragments.inspection.AdvisoriesList1Activity;
import com.in.nird.fragments.inspection.BatchesCheckListActivity;
import com.in.nird.fragments.inspection.MasterDataMainList1Activity;
import com.in.nird.fragments.inspection.MasterDataMainListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MasterDataMainListActivityTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        Host.backend();
        app = RuntimeEnvironment.getApplication();
        // user_id 101 is the officer the seeded data belongs to; other files override it only for
        // their own test.
        SharedPreference.setPreference(app, "user_id", "101");
    }

    /** The extras InfrastructureMainListActivity's Next passes; DeskTrainingMasterActivity passes the same with "Trainers attendance". */
    static Intent heading(String tcId, String planId, String subHead) {
        // inspection_id, centre name and date are fixed, and the advisories test reads them back
        // as inspection_id1, tc_name1 and inspection_date1.
        return new Intent(RuntimeEnvironment.getApplication(), MasterDataMainListActivity.class)
                .putExtra("inspection_id", "1")
                .putExtra("tc_id", tcId)
                .putExtra("SUB_HEAD", subHead)
                .putExtra("inspection_plan_id", planId)
                .putExtra("TC_NAME", "Skill Centre Rampur")
                .putExtra("INSPECTION_PLANE_DATE", "2024-05-06");
    }

    static String text(View view) {
        // A view that is not a TextView throws ClassCastException, and a missing view throws
        // NullPointerException, either of which fails the test on the spot.
        return ((TextView) view).getText().toString();
    }

    @Test
    public void savedHeadingShowsItsAnswersAndNextGoesOnToTheCandidates() throws Exception {
        MasterDataMainListActivity list = Robolectric.buildActivity(MasterDataMainListActivity.class,
                heading("201", "301", "Training center Infrastructure")).setup().get();
        LinearLayout rows = list.findViewById(R.id.masterDataListLLID);
        // The rows and the batches button can become ready at different times, so the wait covers
        // both before anything is read.
        Host.idleUntil(() -> rows.getChildCount() == 3 && list.findViewById(R.id.batches_response_btn).getVisibility() == View.VISIBLE);

        View first = rows.getChildAt(0);
        // The serial number is "1. " with a trailing space, and remarks carry the "Remarks: "
        // prefix.
        assertEquals("1. ", text(first.findViewById(R.id.snoTVID)));
        assertEquals("Is the centre branded as per the SOP?", text(first.findViewById(R.id.tv1TVID)));
        assertEquals("Yes", text(first.findViewById(R.id.tv3TVID)));
        assertEquals("Remarks: Board at the gate", text(first.findViewById(R.id.tv4TVID)));
        // The third row's answer reads N/A.
        assertEquals("N/A", text(rows.getChildAt(2).findViewById(R.id.tv3TVID)));
        // On this heading the list offers the batches button and Next, but no add button.
        assertEquals(View.GONE, list.findViewById(R.id.addFormFABID).getVisibility());

        list.findViewById(R.id.batches_response_btn).performClick();
        // getNextStartedActivity removes the intent it returns, so the Next click below is checked
        // against its own intent.
        Intent batches = shadowOf(list).getNextStartedActivity();
        assertEquals(BatchesCheckListActivity.class.getName(), batches.getComponent().getClassName());
        assertEquals("301", batches.getStringExtra("inspection_plan_id"));

        list.findViewById(R.id.nextBtn).performClick();
        Intent candidates = shadowOf(list).getNextStartedActivity();
        assertEquals(MasterDataMainList1Activity.class.getName(), candidates.getComponent().getClassName());
        assertEquals("201", candidates.getStringExtra("tc_id"));
        // Next hands the same centre on to the candidates screen with the CANDIDATE sub-heading.
        assertEquals("CANDIDATE", candidates.getStringExtra("SUB_HEAD"));
    }

    @Test
    public void trainerHeadingCountsTrainersAndGroupsTheirAnswers() throws Exception {
        MasterDataMainListActivity list = Robolectric.buildActivity(MasterDataMainListActivity.class,
                heading("201", "301", "Training quality")).setup().get();
        LinearLayout rows = list.findViewById(R.id.masterDataListLLID);
        Host.idleUntil(() -> rows.getChildCount() == 2);

        // For centre 201 under Training quality, the three labels read 2, 1 and 1.
        assertEquals("2", text(list.findViewById(R.id.labelValue1TVID)));
        assertEquals("1", text(list.findViewById(R.id.labelValue2TVID)));
        assertEquals("1", text(list.findViewById(R.id.labelValue3TVID)));
        assertEquals("Ravi Kumar", text(rows.getChildAt(0).findViewById(R.id.nameTVID)));
        // The second row hides its name layout, so its answer is grouped under the trainer named
        // in the row above.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.nameLayoutRLID).getVisibility());
        assertEquals("No", text(rows.getChildAt(1).findViewById(R.id.tv3TVID)));
        assertEquals(View.VISIBLE, list.findViewById(R.id.addFormFABID).getVisibility());
        // This heading shows the add button instead of Next.
        assertEquals(View.GONE, list.findViewById(R.id.nextBtn).getVisibility());
    }

    @Test
    public void trainerWithoutANameAmongNamedOnesIsListed() throws Exception {
        // Training centre 203's second trainer has no name; each of its three trainers has answers.
        MasterDataMainListActivity list = Robolectric.buildActivity(MasterDataMainListActivity.class,
                heading("203", "303", "Training quality")).setup().get();
        LinearLayout rows = list.findViewById(R.id.masterDataListLLID);
        // Three rows for three trainers: the unnamed trainer still gets its own row, placed
        // between the two named ones.
        Host.idleUntil(() -> rows.getChildCount() == 3);

        assertEquals("Asha Verma", text(rows.getChildAt(0).findViewById(R.id.nameTVID)));
        // The unnamed trainer's row hides its name layout and still shows its answer.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.nameLayoutRLID).getVisibility());
        assertEquals("No", text(rows.getChildAt(1).findViewById(R.id.tv3TVID)));
        assertEquals("Imran Khan", text(rows.getChildAt(2).findViewById(R.id.nameTVID)));
    }

    @Test
    public void headingsWalkedToTheAdvisoriesKeepTheInspection() throws Exception {
        // Training centre 205 has no trainers and no residential facility; its Annexure II is answered.
        MasterDataMainListActivity attendance = Robolectric.buildActivity(MasterDataMainListActivity.class,
                heading("205", "305", "Trainers attendance")).setup().get();
        // Centre 205 has no trainers, so this heading finishes by itself; the intent it started
        // opens the next heading.
        Host.idleUntil(attendance::isFinishing);
        MasterDataMainListActivity quality = Robolectric.buildActivity(MasterDataMainListActivity.class,
                shadowOf(attendance).getNextStartedActivity()).setup().get();
        Host.idleUntil(quality::isFinishing);
        MasterDataMainListActivity annexure = Robolectric.buildActivity(MasterDataMainListActivity.class,
                shadowOf(quality).getNextStartedActivity()).setup().get();
        // Annexure II is answered, so it stays open and the test leaves it with Next, unlike the
        // headings before and after it.
        assertEquals("Annexure II", text(annexure.findViewById(R.id.headerTittleTVID)));
        Host.idleUntil(() -> annexure.findViewById(R.id.nextBtn).getVisibility() == View.VISIBLE);
        annexure.findViewById(R.id.nextBtn).performClick();
        MasterDataMainListActivity residential = Robolectric.buildActivity(MasterDataMainListActivity.class,
                shadowOf(annexure).getNextStartedActivity()).setup().get();
        // Centre 205 has no residential facility, so this last heading finishes by itself too, and
        // hands over to the advisories.
        Host.idleUntil(residential::isFinishing);

        Intent advisories = shadowOf(residential).getNextStartedActivity();
        assertEquals(AdvisoriesList1Activity.class.getName(), advisories.getComponent().getClassName());
        // Extras for the advisories use keys ending in 1 and carry the values heading() set at the
        // start of the chain.
        assertEquals("1", advisories.getStringExtra("inspection_id1"));
        assertEquals("Skill Centre Rampur", advisories.getStringExtra("tc_name1"));
        assertEquals("2024-05-06", advisories.getStringExtra("inspection_date1"));
    }

    @Test
    public void headingWithNothingInItIsSkipped() throws Exception {
        // Training centre 202 has no trainers.
        MasterDataMainListActivity list = Robolectric.buildActivity(MasterDataMainListActivity.class,
                heading("202", "302", "Trainers attendance")).setup().get();
        // Centre 202 has no trainers, so Trainers attendance finishes at once and starts Training
        // quality for the same centre.
        Host.idleUntil(list::isFinishing);

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MasterDataMainListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Training quality", next.getStringExtra("SUB_HEAD"));
        assertEquals("202", next.getStringExtra("tc_id"));
        assertTrue(list.isFinishing());
    }
}
