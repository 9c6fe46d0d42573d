/*
 * Tests MasterDataMainList1Activity, the candidates screen, together with two helpers the other
 * form tests also use. settle() takes OkHttp's dispatcher from the client ApiClient returns and
 * alternates two steps until no call is left running: waiting for running calls to end, and idling
 * the main looper. generated() opens the screen with size1 and size2 of 0. When the generate
 * button is showing, it confirms sample generation through the alert, so samples exist afterwards
 * in every case. The second test depends on that state and opens the screen without size extras.
 */
package com.in.nird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.in.nird.RestApis.ApiClient;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.fragments.inspection.MasterDataMainList1Activity;
import com.in.nird.model.inspection.BatchesMainList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class MasterDataMainList1ActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        // Stores the user id that LoginActivityTest shows a login writes, so these screens run as
        // officer 101 without logging in.
        SharedPreference.setPreference(RuntimeEnvironment.getApplication(), "user_id", "101");
    }

    /** Runs the main looper until the app has no request in flight and every reply is handled. */
    static void settle() throws InterruptedException {
        // The cast requires ApiClient's client to use an OkHttpClient as its call factory; its
        // dispatcher counts the calls still in flight.
        Dispatcher dispatcher = ((OkHttpClient) ApiClient.getClient(RuntimeEnvironment.getApplication()).callFactory()).dispatcher();
        // A reply handled on the main looper can start another call, so one pass is not enough.
        // For example, the first reply's handler starts a second request, the while check then
        // sees 1 running, and the loop waits again.
        do {
            Host.idleUntil(() -> dispatcher.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (dispatcher.runningCallsCount() > 0);
    }

    /**
     * The candidates screen as the Training center Infrastructure list's Next opens it before any
     * samples exist (size1 and size2 0), with samples generated there; once an earlier test has
     * generated them, the screen lists them by itself.
     */
    static ActivityController<MasterDataMainList1Activity> generated() throws InterruptedException {
        // Centre 201 and plan 301 match the heading-list tests, so samples generated here belong
        // to the same inspection those tests read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterDataMainList1Activity.class)
                .putExtra("inspection_id", "1")
                .putExtra("tc_id", "201")
                .putExtra("SUB_HEAD", "CANDIDATE")
                .putExtra("inspection_plan_id", "301")
                .putExtra("TC_NAME", "Skill Centre Rampur")
                .putExtra("INSPECTION_PLANE_DATE", "2024-05-06")
                .putExtra("size1", 0)
                .putExtra("size2", 0);
        ActivityController<MasterDataMainList1Activity> controller = Robolectric.buildActivity(MasterDataMainList1Activity.class, intent).setup();
        settle();
        View generate = controller.get().findViewById(R.id.generateSamplesBtn);
        // The button is hidden once samples exist, so after an earlier generation this whole
        // branch is skipped.
        if (generate.getVisibility() == View.VISIBLE) {
            generate.performClick();
            settle();
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Alert!", shadowOf(alert).getTitle().toString());
            // The sample size in the alert, 3, is the value the tests then expect in
            // labelValue1TVID.
            assertTrue(shadowOf(alert).getMessage().toString().contains("3 candidates"));
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Settles again so the generation reply and the reload it causes are both handled
            // before the caller reads the screen.
            settle();
        }
        return controller;
    }

    @Test
    public void generatedSamplesGiveTheCountsAndTheBatchPicker() throws Exception {
        MasterDataMainList1Activity candidates = generated().get();

        // After generation the generate button is gone and the summary layout is shown in its
        // place.
        assertEquals(View.GONE, candidates.findViewById(R.id.generateSamplesBtn).getVisibility());
        assertEquals(View.VISIBLE, candidates.findViewById(R.id.layoutRLID).getVisibility());
        assertEquals("3", MasterDataMainListActivityTest.text(candidates.findViewById(R.id.labelValue1TVID)));
        Spinner batches = candidates.findViewById(R.id.batchesDropDown);
        // Centre 201 has two batches, and the first has batch id 401.
        assertEquals(2, batches.getAdapter().getCount());
        assertEquals("401", ((BatchesMainList) batches.getAdapter().getItem(0)).getBatch_id());
        assertEquals(View.VISIBLE, candidates.findViewById(R.id.addFormFABID).getVisibility());
    }

    @Test
    public void samplesGeneratedBeforeAreListedWhenTheSizesAreNotGiven() throws Exception {
        // Called only for its effect, which is that samples exist afterwards, whether this call
        // made them or found them.
        generated().get().finish();

        // As the advisories open it when the final submission is refused: no size1 or size2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterDataMainList1Activity.class)
                .putExtra("inspection_id", "1")
                .putExtra("tc_id", "201")
                .putExtra("inspection_plan_id", "301")
                .putExtra("TC_NAME", "Skill Centre Rampur")
                .putExtra("INSPECTION_PLANE_DATE", "2024-05-06")
                .putExtra("SUB_HEAD", "CANDIDATE");
        MasterDataMainList1Activity candidates = Robolectric.buildActivity(MasterDataMainList1Activity.class, intent).setup().get();
        // Without size1 and size2 the screen has to find the existing samples itself, and settle
        // waits for those replies.
        settle();

        assertEquals(View.GONE, candidates.findViewById(R.id.generateSamplesBtn).getVisibility());
        assertEquals(View.VISIBLE, candidates.findViewById(R.id.layoutRLID).getVisibility());
        assertEquals("3", MasterDataMainListActivityTest.text(candidates.findViewById(R.id.labelValue1TVID)));
    }
}
