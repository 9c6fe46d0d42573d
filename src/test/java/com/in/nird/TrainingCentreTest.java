/*
 * Drives the training-centre inspection screens end to end under Robolectric. Each test sets a GPS
 * position and decides by it whether Start, Next or Extend shows as the details screen polls. The
 * helpers chain screens by building each activity from the intent its predecessor started:
 * openPlan gives the plan details, openInfrastructure the infrastructure list and openAdd the add
 * form. Photos go through Host.takePicture and the upload confirmation, and a change in the stored
 * image_path preference tells upload() the upload finished. Text and row lookups reuse
 * InspectionListsTest's static helpers.
 */
package com.in.nird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.fragments.inspection.AddInfrastructureActivity;
import com.in.nird.fragments.inspection.BatchesCheckListActivity;
import com.in.nird.fragments.inspection.DeskTrainingAddActivity;
import com.in.nird.fragments.inspection.DeskTrainingMasterActivity;
import com.in.nird.fragments.inspection.InfrastructureMainListActivity;
import com.in.nird.fragments.inspection.MasterDataMainListActivity;
import com.in.nird.fragments.inspection.ProjectDetailsActivity;
import com.in.nird.fragments.inspection.SelectInspectionTcActivity;
import com.in.nird.fragments.inspection.ShowImageActivity;

import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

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

@RunWith(RobolectricTestRunner.class)
public class TrainingCentreTest {

    /**
     * Application, whose shadow grants permissions and whose preferences the screens share.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before the preferences are written and any screen is built.
        Host.backend();
        app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted so the details screen can poll the position
        // without asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SharedPreference.setPreference(app, "user_id", "101");
        // Stored directly, as no dashboard runs here, so photo addresses are built on the
        // backend's files address.
        SharedPreference.setPreference(app, "image_base_url", Host.backend().filesUrl());
        // Prepares the camera app that upload() later plays through Host.takePicture.
        Host.cameraApp();
    }

    @Test
    public void startShowsOnlyWithin100mAndOpensTheInfrastructure() throws Exception {
        // About 1.1 km north of the position used below (0.01° of latitude), outside the 100 m
        // range, so the screen only toasts the distance and keeps Next hidden.
        Host.location(21.1200, 79.0700);
        SelectInspectionTcActivity details = openPlan("Skill Centre Nagpur");
        // The residential entry of the plan appears in the data list.
        TextView residential = ((View) details.findViewById(R.id.dataListLLID)).findViewById(R.id.text1TVID);
        assertEquals("Boys hostel, Somalwada", residential.getText().toString());
        TextView next = details.findViewById(R.id.nextBtn);
        // The distance toast means a poll has run at this position, so the hidden button is not
        // just a poll that has not happened yet.
        Host.tickUntil(() -> toastStarts("Your Destination is in"));
        assertEquals(View.GONE, next.getVisibility());

        // Moved within 100 m of the centre; the next poll shows the button as Start.
        Host.location(21.1100, 79.0700);
        Host.tickUntil(() -> next.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.start_insp), next.getText().toString());
        next.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to start inspection.?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Starting the inspection is a request, so the next screen starts only after the server
        // answers.
        Host.idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals("Inspection Started", ShadowToast.getTextOfLatestToast());
        Intent list = shadowOf(details).getNextStartedActivity();
        assertEquals(InfrastructureMainListActivity.class.getName(), list.getComponent().getClassName());
        // The plan id and plan date travel to the infrastructure list as extras.
        assertEquals("301", list.getStringExtra("inspection_plan_id"));
        assertEquals("2024-01-15", list.getStringExtra("INSPECTION_PLANE_DATE"));
    }

    @Test
    public void extendingNeedsRemarksAndIsRecorded() throws Exception {
        Host.location(20.7400, 78.6000);
        SelectInspectionTcActivity details = openPlan("Skill Centre Wardha");
        View extend = details.findViewById(R.id.extendTimeBtn);
        // Extend shows once a poll finds the plan's time can be extended.
        Host.tickUntil(() -> extend.getVisibility() == View.VISIBLE);

        extend.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with empty remarks is refused and sends nothing.
        dialog.findViewById(R.id.confirmBtn).performClick();
        assertEquals("Please enter remarks", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.remarksETID)).setText("Power cut at the centre");
        dialog.findViewById(R.id.confirmBtn).performClick();
        Host.idleUntil(() -> "Inspection time Extended Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The plan's one extension is used: the next polls keep the button hidden.
        for (int tick = 0; tick < 3; tick++) {
            // Each round moves the looper clock 7 s so a poll fires, then sleeps 300 ms of real
            // time for its background answer to arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            Thread.sleep(300);
        }
        // Runs whatever the last answer posted before the button is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, extend.getVisibility());
    }

    @Test
    public void projectDetailsShowTradeAndDistrictTargets() throws Exception {
        Host.location(21.1100, 79.0700);
        SelectInspectionTcActivity details = openPlan("Skill Centre Nagpur");
        // The project details button opens its own screen with the plan's details.
        details.findViewById(R.id.projectDetailsBtn).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), intent.getComponent().getClassName());

        ProjectDetailsActivity project = Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup().get();
        // The sanction order and total target are read from the details screen.
        assertEquals("SO/2023/118", InspectionListsTest.text(project.getWindow().getDecorView(), R.id.sanctionTVID));
        assertEquals("300", InspectionListsTest.text(project.getWindow().getDecorView(), R.id.totalTarget));
        RecyclerView trades = project.findViewById(R.id.tradeRV);
        LinearLayout districts = project.findViewById(R.id.districtwiseLL);
        // Trades go into a RecyclerView and districts into child views, each filled once its
        // request answers, so both are awaited.
        Host.idleUntil(() -> trades.getAdapter() != null && districts.getChildCount() == 2);
        assertEquals(2, trades.getAdapter().getItemCount());
        assertEquals("Nagpur", InspectionListsTest.text(districts.getChildAt(0), R.id.districtName));
        // The first district's target is 200 of the total 300.
        assertEquals("200", InspectionListsTest.text(districts.getChildAt(0), R.id.target));
    }

    @Test
    public void infrastructureEntryWithPhotoIsSavedAndListed() throws Exception {
        ActivityController<InfrastructureMainListActivity> controller = openInfrastructure();
        InfrastructureMainListActivity list = controller.get();
        ListView rows = list.findViewById(R.id.infraStractureLVID);
        // The existing entry's stamp shows the format, yyyy-MM-dd HH:mm:ss, whose hour is cut out
        // below.
        assertEquals("2024-02-05 10:05:00", InspectionListsTest.text(rows.getAdapter().getView(0, null, rows), R.id.modifiedAtTVID));
        AddInfrastructureActivity add = openAdd(list).get();

        add.findViewById(R.id.addBtn).performClick();
        // Saving with an empty sub head puts an error on its input layout instead of saving.
        assertEquals("Please enter sub head", ((TextInputLayout) add.findViewById(R.id.sub_head_input_layout)).getError().toString());

        ((EditText) add.findViewById(R.id.subHeadETID)).setText("Electrical wiring");
        ((EditText) add.findViewById(R.id.itemNoETID)).setText("4");
        ((Spinner) add.findViewById(R.id.dropDownSpinner1SPID)).setSelection(2);
        ((Spinner) add.findViewById(R.id.dropDownSpinner2SPID)).setSelection(1);
        // Idling lets the spinners' selection listeners run before the text fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.remarksETID)).setText("Workshop rewired");
        ((EditText) add.findViewById(R.id.inspectionETID)).setText("Checked the new wiring");
        String photo = takePhoto(add, add.findViewById(R.id.capturePhotoRLID));
        // Kept so the real default zone is put back whatever happens during the save.
        TimeZone zone = TimeZone.getDefault();
        // Saved in the afternoon: the device is in the zone where it is now 14:00 to 14:59.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(14 - LocalTime.now(ZoneOffset.UTC).getHour())));
        // The zone is chosen from the current UTC hour: at 09:xx UTC the offset is +5, so local
        // time reads 14:xx; at 20:xx UTC it is -6.
        try {
            add.findViewById(R.id.addBtn).performClick();
        } finally {
            // Restored at once, so later code and tests use the real zone.
            TimeZone.setDefault(zone);
        }
        // The form finishes only after the save request answers.
        Host.idleUntil(add::isFinishing);
        assertEquals("Infrastructure details saved", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the list makes it fetch its entries again.
        controller.pause().resume();
        Host.idleUntil(() -> rows.getAdapter().getCount() == 2);
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("Electrical wiring", InspectionListsTest.text(row, R.id.subHeadTVID));
        assertEquals("Minor", InspectionListsTest.text(row, R.id.modificationTypeTVID));
        // Characters 11 to 13 are the hour of the stamp, which must be at least 14, in line with
        // the afternoon local time set for the save.
        assertTrue(Integer.parseInt(InspectionListsTest.text(row, R.id.modifiedAtTVID).substring(11, 13)) >= 14);
        assertEquals(View.VISIBLE, row.findViewById(R.id.proofll).getVisibility());

        // The saved photo opens from its row, loaded from the stored image base URL.
        row.findViewById(R.id.viewDocumentTVID).performClick();
        Intent show = shadowOf(list).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), show.getComponent().getClassName());
        // The viewer gets the stored relative path joined to the image base URL stored in setUp.
        assertEquals(Host.backend().filesUrl() + photo, show.getStringExtra("ImageDoc"));
        ShowImageActivity viewer = Robolectric.buildActivity(ShowImageActivity.class, show).setup().get();
        ImageView image = viewer.findViewById(R.id.view_IVID);
        // The image is loaded in the background, so the drawable appears only later.
        Host.tickUntil(() -> image.getDrawable() != null);

        // Next leaves the list for the infrastructure checklist, naming its sub head.
        list.findViewById(R.id.nextBtn).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MasterDataMainListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Training center Infrastructure", next.getStringExtra("SUB_HEAD"));
    }

    @Test
    public void capturedPhotoIsViewedRetakenAndUploadedAgainAndNotAppliedOnTheCentresDeskChecklist() throws Exception {
        AddInfrastructureActivity add = openAdd(openInfrastructure().get()).get();
        String first = takePhoto(add, add.findViewById(R.id.capturePhotoRLID));

        // A second tap after a photo exists does not open the camera again; it toasts and opens
        // the viewer with the photo's full address.
        add.findViewById(R.id.capturePhotoRLID).performClick();
        assertEquals("Already captured!", ShadowToast.getTextOfLatestToast());
        Intent view = shadowOf(add).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(Host.backend().filesUrl() + first, view.getStringExtra("imageUrl"));

        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, view).setup().get();
        View retake = viewer.findViewById(R.id.reTakePicBtnID);
        // Retake is offered because the viewer was opened on an existing photo.
        assertEquals(View.VISIBLE, retake.getVisibility());
        retake.performClick();
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to update the photo?", shadowOf(edit).getMessage().toString());
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The retaken photo is uploaded under a new path, which the viewer also stores as
        // EDIT_IMAGE.
        String second = upload(viewer);
        assertNotEquals(first, second);
        assertEquals(second, SharedPreference.getPreferences(app, "EDIT_IMAGE"));

        // The form is left; later the centre's desk checklist opens with its own questions.
        add.finish();
        // A desk checklist of another centre and plan, under the TRAINING_CENTRE sub head, opened
        // after the form is gone.
        Intent centre = new Intent(app, DeskTrainingMasterActivity.class);
        centre.putExtra("tc_id", "203");
        centre.putExtra("inspection_plan_id", "303");
        centre.putExtra("SUB_HEAD", "TRAINING_CENTRE");
        DeskTrainingMasterActivity review = Robolectric.buildActivity(DeskTrainingMasterActivity.class, centre).setup().get();
        // The add button shows once the checklist has loaded.
        Host.idleUntil(() -> review.findViewById(R.id.addFormFABID).getVisibility() == View.VISIBLE);
        review.findViewById(R.id.addFormFABID).performClick();
        DeskTrainingAddActivity form = Robolectric.buildActivity(DeskTrainingAddActivity.class,
                shadowOf(review).getNextStartedActivity()).setup().get();
        RecyclerView questions = form.findViewById(R.id.masterDataListRV);
        Host.idleUntil(() -> questions.getAdapter() != null && questions.getChildCount() > 0);
        // The centre's own three questions are listed.
        assertEquals(3, questions.getAdapter().getItemCount());
        assertEquals("Centre affiliation certificate", InspectionListsTest.text(questions.getChildAt(0), R.id.nameTVID));
        // EDIT_IMAGE is empty here, so the photo retaken on the infrastructure form is not carried
        // into this checklist.
        assertEquals("", SharedPreference.getPreferences(app, "EDIT_IMAGE"));
    }

    @Test
    public void infrastructurePhotoOutlivesTheFormRecreatedBehindTheCameraAndBeforeTheSave() throws Exception {
        // Officer 121 owns plan 321, whose infrastructure list starts empty.
        SharedPreference.setPreference(app, "user_id", "121");
        Intent intent = new Intent(app, InfrastructureMainListActivity.class);
        intent.putExtra("inspection_id", "321");
        intent.putExtra("tc_id", "203");
        intent.putExtra("TC_NAME", "Skill Centre Wardha");
        intent.putExtra("inspection_plan_id", "321");
        intent.putExtra("INSPECTION_PLANE_DATE", "2024-04-16");
        ActivityController<InfrastructureMainListActivity> list = Robolectric.buildActivity(InfrastructureMainListActivity.class, intent).setup();
        View fab = list.get().findViewById(R.id.addInfraBtn);
        // The add button shows only once the list has loaded.
        Host.idleUntil(() -> fab.getVisibility() == View.VISIBLE);
        ActivityController<AddInfrastructureActivity> form = openAdd(list.get());

        // The system recreates the form while the camera app is in front, and again when the device turns.
        form.get().findViewById(R.id.capturePhotoRLID).performClick();
        // The form is rebuilt while the camera is in front, so the camera result arrives at the
        // new instance.
        form.recreate();
        String photo = upload(form.get());
        // A second rebuild, as on a rotation, before the entry is saved; the uploaded photo must
        // survive it.
        form.recreate();
        // The controller now holds the newest instance, so the form is filled on that one.
        AddInfrastructureActivity add = form.get();
        ((EditText) add.findViewById(R.id.subHeadETID)).setText("Fire extinguishers");
        ((EditText) add.findViewById(R.id.itemNoETID)).setText("6");
        ((Spinner) add.findViewById(R.id.dropDownSpinner1SPID)).setSelection(2);
        ((Spinner) add.findViewById(R.id.dropDownSpinner2SPID)).setSelection(1);
        // Idling lets the spinner listeners run before the text fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.remarksETID)).setText("Two added");
        ((EditText) add.findViewById(R.id.inspectionETID)).setText("Both charged");
        add.findViewById(R.id.addBtn).performClick();
        Host.idleUntil(add::isFinishing);

        // The resumed list fetches its entries again, now with the one saved entry.
        list.pause().resume();
        ListView rows = list.get().findViewById(R.id.infraStractureLVID);
        Host.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.viewDocumentTVID).performClick();
        // The saved entry points at the photo uploaded between the two rebuilds.
        assertEquals(Host.backend().filesUrl() + photo, shadowOf(list.get()).getNextStartedActivity().getStringExtra("ImageDoc"));
    }

    @Test
    public void retakenPhotoIsUploadedWhenTheViewerIsRecreatedBehindTheCamera() throws Exception {
        Intent intent = new Intent(app, ImageViewActivity.class);
        intent.putExtra("category", "Advisory");
        intent.putExtra("imageName", "Advisories");
        intent.putExtra("imageUrl", Host.backend().filesUrl());
        intent.putExtra("from", "edit");
        // The viewer is opened for editing an existing image, which makes retake available.
        ActivityController<ImageViewActivity> viewer = Robolectric.buildActivity(ImageViewActivity.class, intent).setup();
        viewer.get().findViewById(R.id.reTakePicBtnID).performClick();
        // Confirming the retake opens the camera.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The viewer is rebuilt while the camera is in front; the new instance must still upload
        // the photo it returns.
        viewer.recreate();
        String photo = upload(viewer.get());
        // The uploaded path is stored as EDIT_IMAGE by the rebuilt viewer.
        assertEquals(photo, SharedPreference.getPreferences(app, "EDIT_IMAGE"));
    }

    @Test
    public void startTappedWithoutTheStartTimeAnswerSaysToWait() throws Exception {
        // Officer 120 owns the Bhandara plan.
        SharedPreference.setPreference(app, "user_id", "120");
        Host.location(21.1700, 79.6500);
        // The backend drops the start-time check, so the details screen never gets that answer;
        // the finally block turns it back for other tests.
        Host.backend().drop("GET inspection_start_validation_button", true);
        try {
            SelectInspectionTcActivity details = openPlan("Skill Centre Bhandara");
            TextView next = details.findViewById(R.id.nextBtn);
            // The button still shows as Start, from the position alone.
            Host.tickUntil(() -> next.getVisibility() == View.VISIBLE);
            assertEquals(app.getString(R.string.start_insp), next.getText().toString());
            next.performClick();
            // Without the start-time answer, a tap only asks the officer to wait.
            assertEquals("Please start inspection after initiate time", ShadowToast.getTextOfLatestToast());
        } finally {
            Host.backend().drop("GET inspection_start_validation_button", false);
        }
    }

    @Test
    public void batchCountsShowPendingCandidates() throws Exception {
        Intent intent = new Intent(app, MasterDataMainListActivity.class);
        intent.putExtra("inspection_id", "301");
        intent.putExtra("tc_id", "201");
        intent.putExtra("SUB_HEAD", "Training center Infrastructure");
        intent.putExtra("inspection_plan_id", "301");
        MasterDataMainListActivity checklist = Robolectric.buildActivity(MasterDataMainListActivity.class, intent).setup().get();
        // The batches button opens the per-batch counts.
        checklist.findViewById(R.id.batches_response_btn).performClick();
        Intent batches = shadowOf(checklist).getNextStartedActivity();
        assertEquals(BatchesCheckListActivity.class.getName(), batches.getComponent().getClassName());

        BatchesCheckListActivity counts = Robolectric.buildActivity(BatchesCheckListActivity.class, batches).setup().get();
        RecyclerView rows = counts.findViewById(R.id.batches_list_rv);
        // Two batches come back from the server.
        Host.idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        // Position 0 is bound into a fresh holder directly, independent of what the list has laid
        // out.
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(holder, 0);
        assertEquals("NGP-ELE-01", InspectionListsTest.text(holder.itemView, R.id.sub_head));
        assertEquals("30", InspectionListsTest.text(holder.itemView, R.id.total));
        assertEquals("12", InspectionListsTest.text(holder.itemView, R.id.completed));
        // Pending is the total minus completed: 30 - 12 = 18.
        assertEquals("18", InspectionListsTest.text(holder.itemView, R.id.pending));
    }

    /** The pending list's row for the centre, tapped with GPS on, and the details it opens, filled in. */
    private SelectInspectionTcActivity openPlan(String centre) throws Exception {
        // The pending plans list is the first screen of the inspection flow.
        InspectionFormMainActivity home = Robolectric.buildActivity(InspectionFormMainActivity.class).setup().get();
        ListView plans = home.findViewById(R.id.inspectionPlanLVID);
        Host.idleUntil(() -> plans.getAdapter() != null);
        // The row is found by centre name, and its main view opens the details.
        InspectionListsTest.row(plans, centre).findViewById(R.id.mainViewRLID).performClick();
        SelectInspectionTcActivity details = Robolectric.buildActivity(SelectInspectionTcActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TextView name = details.findViewById(R.id.trainingCenterTVID);
        // The name appears only once the details load, so the details are ready when this returns.
        Host.idleUntil(() -> centre.equals(name.getText().toString()));
        return details;
    }

    /** The started inspection of the Wardha centre: its details show Next, which opens the infrastructure list. */
    private ActivityController<InfrastructureMainListActivity> openInfrastructure() throws Exception {
        // Wardha's centre position, where its inspection already started, so Next shows instead of
        // Start.
        Host.location(20.7400, 78.6000);
        SelectInspectionTcActivity details = openPlan("Skill Centre Wardha");
        TextView next = details.findViewById(R.id.nextBtn);
        Host.tickUntil(() -> next.getVisibility() == View.VISIBLE);
        // Next, not Start, confirms the inspection counts as started.
        assertEquals(app.getString(R.string.next), next.getText().toString());
        next.performClick();
        ActivityController<InfrastructureMainListActivity> controller = Robolectric.buildActivity(
                InfrastructureMainListActivity.class, shadowOf(details).getNextStartedActivity()).setup();
        ListView rows = controller.get().findViewById(R.id.infraStractureLVID);
        View add = controller.get().findViewById(R.id.addInfraBtn);
        // Both the rows and the add button appear only after the list loads.
        Host.idleUntil(() -> rows.getAdapter() != null && add.getVisibility() == View.VISIBLE);
        // The first existing entry is the classroom.
        assertEquals("Classroom", InspectionListsTest.text(rows.getAdapter().getView(0, null, rows), R.id.subHeadTVID));
        return controller;
    }

    private ActivityController<AddInfrastructureActivity> openAdd(InfrastructureMainListActivity list) {
        // Add asks for confirmation first, and only yes starts the form.
        list.findViewById(R.id.addInfraBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(AddInfrastructureActivity.class, shadowOf(list).getNextStartedActivity()).setup();
    }

    /** Taps the camera, plays the camera app and confirms the upload; returns the stored image path. */
    private String takePhoto(Activity activity, View camera) throws Exception {
        camera.performClick();
        return upload(activity);
    }

    private String upload(Activity activity) throws Exception {
        // Kept so a new upload can be told apart from a path stored earlier.
        String before = SharedPreference.getPreferences(app, "image_path");
        // Returns the camera's picture to the activity, which then asks to upload it.
        Host.takePicture(activity);
        AlertDialog upload = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to upload image?", shadowOf(upload).getMessage().toString());
        upload.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An empty or unchanged path means the upload has not answered yet; waiting for a change
        // also works on a second upload in the same test.
        Host.idleUntil(() -> !SharedPreference.getPreferences(app, "image_path").isEmpty()
                && !SharedPreference.getPreferences(app, "image_path").equals(before));
        assertEquals("Successfully Uploaded!", ShadowToast.getTextOfLatestToast());
        // The stored path is relative; callers join it to the files address themselves.
        return SharedPreference.getPreferences(app, "image_path");
    }

    private static boolean toastStarts(String text) {
        String latest = ShadowToast.getTextOfLatestToast();
        // Null when no toast has shown, so polling callers keep waiting.
        return latest != null && latest.startsWith(text);
    }
}
