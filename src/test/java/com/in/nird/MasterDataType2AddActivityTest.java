package com.in.nird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MasterDataType2AddActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        SharedPreference.setPreference(RuntimeEnvironment.getApplication(), "user_id", "101");
    }

    @Test
    public void sampledCandidateIsAnsweredAndTheCountsChange() throws Exception {
        ActivityController<MasterDataMainList1Activity> listController = MasterDataMainList1ActivityTest.generated();
        MasterDataMainList1Activity list = listController.get();
        int completed = Integer.parseInt(MasterDataMainListActivityTest.text(list.findViewById(R.id.labelValue2TVID)));

        list.findViewById(R.id.addFormFABID).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        listController.pause();
        MasterDataType2AddActivity form = Robolectric.buildActivity(MasterDataType2AddActivity.class, intent).setup().get();
        MasterDataMainList1ActivityTest.settle();

        Spinner candidates = form.findViewById(R.id.candidateDropDown);
        CandidateDetailsList candidate = (CandidateDetailsList) candidates.getSelectedItem();
        RecyclerView questions = form.findViewById(R.id.masterDataListLLID);
        assertEquals(6, questions.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            RemarkAdapter.RemarkViewHolder row = (RemarkAdapter.RemarkViewHolder) questions.findViewHolderForAdapterPosition(i);
            // The assessment question (S.NO 4) is answered No, which needs no remark there.
            row.spinnerYN.setSelection(i == 3 ? 2 : 1);
            MasterDataMainList1ActivityTest.settle();
        }
        MasterDataType1AddActivityTest.submit(form);
        assertTrue(form.isFinishing());

        listController.resume();
        MasterDataMainList1ActivityTest.settle();
        assertEquals(String.valueOf(completed + 1), MasterDataMainListActivityTest.text(list.findViewById(R.id.labelValue2TVID)));
        LinearLayout rows = list.findViewById(R.id.masterDataListLLID);
        assertEquals(candidate.getFull_name(), MasterDataMainListActivityTest.text(rows.getChildAt(0).findViewById(R.id.nameTVID)));
    }
}
