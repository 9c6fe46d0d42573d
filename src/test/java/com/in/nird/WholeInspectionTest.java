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
 * The whole inspection of plan 304 (Skill Centre Amravati: no trainers, no residential facility,
 * no batches), walked screen by screen from the Pending tab as far as the app goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class WholeInspectionTest {

    private Activity current;

    @Test
    public void pendingPlanIsWalkedToTheOngoingCandidates() throws Exception {
        Host.backend();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SharedPreference.setPreference(app, "user_id", "101");
        SharedPreference.setPreference(app, "username", "officer1");
        SharedPreference.setPreference(app, "user_role", "Field Officer");
        SharedPreference.setPreference(app, "image_base_url", Host.backend().filesUrl());
        Host.location(20.9300, 77.7500);

        // The Pending tab, as the dashboard's drawer opens it.
        current = Robolectric.buildActivity(InspectionFormMainActivity.class, new Intent(app, InspectionFormMainActivity.class)).setup().get();
        ListView plans = current.findViewById(R.id.inspectionPlanLVID);
        Host.idleUntil(() -> plans.getAdapter() != null);
        InspectionListsTest.row(plans, "Skill Centre Amravati").findViewById(R.id.mainViewRLID).performClick();

        // The centre's details: start within 100 m, confirmed.
        next();
        TextView start = current.findViewById(R.id.nextBtn);
        Host.tickUntil(() -> start.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.start_insp), start.getText().toString());
        start.performClick();
        yes();
        Activity details = current;
        Host.idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals("Inspection Started", ShadowToast.getTextOfLatestToast());

        // The infrastructure: no modifications made.
        next();
        View add = current.findViewById(R.id.addInfraBtn);
        Host.idleUntil(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Training center Infrastructure: answered through its form.
        ActivityController<?> checklist = nextController();
        answer(checklist, "Training center Infrastructure");
        current.findViewById(R.id.nextBtn).performClick();

        // Ongoing-batch candidates: none.
        next();
        MasterDataMainList1ActivityTest.settle();
        current.findViewById(R.id.generateSamplesBtn).performClick();
        MasterDataMainList1ActivityTest.settle();
        assertEquals("No candidates found in the ongoing batches", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        yes();
        MasterDataMainList1ActivityTest.settle();
        // Here the walk stops: with no batches at all, neither samples nor completed batches ever
        // exist, so the screen offers Generate samples again and never Next or its skip onwards.
        assertEquals(View.VISIBLE, current.findViewById(R.id.generateSamplesBtn).getVisibility());
        assertEquals(View.GONE, current.findViewById(R.id.nextBtn).getVisibility());
        assertEquals(null, shadowOf(current).getNextStartedActivity());
    }

    /** Opens the screen the current one has just started. */
    private void next() throws Exception {
        nextController();
    }

    private ActivityController<?> nextController() throws Exception {
        Intent intent = shadowOf(current).getNextStartedActivity();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        current = controller.get();
        return controller;
    }

    /** The heading's list: its add button opens the checklist, answered Yes throughout and submitted; the list reloads with Next. */
    private void answer(ActivityController<?> listController, String subHead) throws Exception {
        Activity list = current;
        MasterDataMainList1ActivityTest.settle();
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
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Inspection details saved successfully", shadowOf(result).getMessage().toString());
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        current = list;
        listController.resume();
        MasterDataMainList1ActivityTest.settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.nextBtn).getVisibility());
    }

    private static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
