/*
 * Drives the physical verification screens end to end under Robolectric. Each test starts the
 * backend and stores a logged-in officer in shared preferences, then opens a screen from an
 * intent. It idles the main looper until a network-backed result shows, then clicks through and
 * asserts on toasts, dialogs, started intents and views. The helpers reach the candidate list
 * through the dashboard drawer and load a candidate's checklist, and pickVideo answers a screen's
 * video picker with a fake content-resolver cursor and stream. TownGeocoder replaces Geocoder for
 * the whole class through @Config, and its static town must be set before a screen asks, since
 * until then every lookup returns no address.
 */
package com.in.nird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.fragments.physicalVerificationFolder.CandidatePresenceMain3Activity;
import com.in.nird.fragments.physicalVerificationFolder.PhysicalVerificationFinalViewActivity;
import com.in.nird.fragments.physicalVerificationFolder.PvHomeMap1Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

/**
 * Physical verification from the dashboard's drawer: the candidate list, the GPS check, the
 * nearest candidate on the map, verifying and submitting, a video uploaded later, and a completed
 * verification, against the stand-in backend's seed-pv.json (candidates in Medak, Shadnagar,
 * Vikarabad and Siddipet).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhysicalVerificationTest.TownGeocoder.class)
public class PhysicalVerificationTest {

    /**
     * Application context, used both for the preferences the screens read and as the context of
     * the intents the tests build.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Started before the preferences are written and any screen is built, so the first request
        // a screen makes has a backend to reach.
        Host.backend();
        app = RuntimeEnvironment.getApplication();
        // These preferences make up the logged-in officer; user_id 101 is the officer whose
        // candidates the list tests expect, and one test switches to 102 for an officer with none.
        SharedPreference.setPreference(app, "user_id", "101");
        SharedPreference.setPreference(app, "role_id", "5");
        SharedPreference.setPreference(app, "username", "officer1");
        SharedPreference.setPreference(app, "user_full_name", "Asha Verma");
        SharedPreference.setPreference(app, "designation", "Field Officer");
        SharedPreference.setPreference(app, "mobile", "9000000001");
        // Granted for every test so the map screen does not stop to ask; the one test about asking
        // denies it again after this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Reports external storage as mounted, for the screens that read or write files under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void listShowsTheVideoIconToVerifyAndTheViewActionWhenVerified() throws Exception {
        ActivityController<PhysicalVerificationMainListActivity> list = openList();

        // row() finds a list row by the first name its pvNameTVID shows; this candidate is still
        // to verify, so its edit icon shows and the no-action text is hidden, and pvAgeTVID
        // carries the organisation text.
        View toVerify = row(list.get(), "Ravi");
        assertEquals(View.VISIBLE, toVerify.findViewById(R.id.editIcon).getVisibility());
        assertEquals(View.GONE, toVerify.findViewById(R.id.pvNoActionTVID).getVisibility());
        assertEquals("Deccan Skills Foundation", text(toVerify, R.id.pvAgeTVID));
        // A candidate already verified shows the reverse: the edit icon is gone and the view
        // action, pvNoActionTVID, takes its place.
        View verified = row(list.get(), "Lakshmi");
        assertEquals(View.GONE, verified.findViewById(R.id.editIcon).getVisibility());
        assertEquals(View.VISIBLE, verified.findViewById(R.id.pvNoActionTVID).getVisibility());
    }

    @Test
    public void officerWithoutCandidatesIsToldNoSamplesAreAvailable() throws Exception {
        // Officer 102 has no candidates in the seed, so the list gets nothing back and reports it
        // in the screen's own dialog, whose title text customAlertText reads.
        SharedPreference.setPreference(app, "user_id", "102");
        Robolectric.buildActivity(PhysicalVerificationMainListActivity.class).setup();

        // The list request answers off the main thread, so the dialog can only be checked after
        // waiting for it rather than straight after setup.
        Host.idleUntil(() -> "No samples are available".equals(customAlertText()));
    }

    @Test
    public void newVerificationWithGpsOnOpensTheMap() throws Exception {
        // A real fix counts as GPS being on, so the button goes straight to the map screen.
        Host.location(17.0689, 78.2101);
        PhysicalVerificationMainListActivity list = openList().get();

        list.findViewById(R.id.newPvDetailsBtn).performClick();

        assertEquals(PvHomeMap1Activity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newVerificationWithGpsOffAsksToTurnItOn() throws Exception {
        // Null coordinates mean the device has no fix, which the list treats as GPS being off.
        Host.location(null, null);
        PhysicalVerificationMainListActivity list = openList().get();

        list.findViewById(R.id.newPvDetailsBtn).performClick();
        // Runs the posted work so the toast and the settings intent have both happened before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Gps not enabled", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(list).getNextStartedActivity().getAction());
    }

    @Test
    public void newVerificationWithGpsStillOffAsksAgain() throws Exception {
        Host.location(null, null);
        PhysicalVerificationMainListActivity list = openList().get();
        list.findViewById(R.id.newPvDetailsBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The user dismisses the settings dialog.
        shadowOf(list).getNextStartedActivity();

        // The intent taken above leaves the queue empty, so the intent checked below can only come
        // from this second press.
        list.findViewById(R.id.newPvDetailsBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(list).getNextStartedActivity().getAction());
    }

    @Test
    public void mapCentresOnTheDeviceAndOffersTheNearestCandidateInItsTown() throws Exception {
        // On the edge of Shadnagar; the nearest candidate to verify lives there.
        Host.location(17.0689, 78.2101);
        // The device point lies about 0.5 km from this town centre (0.0021° of latitude is about
        // 233 m and 0.0041° of longitude at 17° is about 435 m), well inside TownGeocoder's 10 km,
        // so lookups name Shadnagar.
        TownGeocoder.town("Shadnagar", 17.0710, 78.2060);
        PvHomeMap1Activity map = Robolectric.buildActivity(PvHomeMap1Activity.class,
                new Intent(app, PvHomeMap1Activity.class)).setup().get();
        View next = map.findViewById(R.id.btnNext);

        // The screen checks every 10 s whether the candidate's town is known.
        Host.idleUntil(() -> {
            // Advancing the looper clock by 10 s on each try lets one periodic town check run
            // before the Next button is looked at again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return next.getVisibility() == View.VISIBLE;
        });
        // The town lookups may go to the network, so they stay off the screen's thread.
        assertFalse(TownGeocoder.askedOnTheMainThread);
        // This toast arrives together with the Next button once the candidate is found.
        assertEquals("Please Start Physical Verification", ShadowToast.getTextOfLatestToast());
        // A one-element array, because the lambda passed to getMapAsync cannot assign a plain
        // local variable.
        GoogleMap[] googleMap = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> googleMap[0] = m);
        // getMapAsync delivers the map through a posted callback, so the array stays empty until
        // the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // The camera centres on the device position itself, not on the town centre set in the
        // geocoder.
        LatLng centre = googleMap[0].getCameraPosition().target;
        assertEquals(17.0689, centre.latitude, 1e-6);
        assertEquals(78.2101, centre.longitude, 1e-6);

        next.performClick();
        Intent verify = shadowOf(map).getNextStartedActivity();
        assertEquals(CandidatePresenceMain3Activity.class.getName(), verify.getComponent().getClassName());
        // Of the seed's candidates, 5002 with sample S-302 is the nearest one still to verify in
        // Shadnagar, and Next hands both on as extras.
        assertEquals("5002", verify.getStringExtra("CANDIDATE_ID"));
        assertEquals("S-302", verify.getStringExtra("SAMPLE_ID"));
    }

    @Test
    public void mapOpenedBeforeLocationIsAllowedAsksForIt() throws Exception {
        // Undoes the grant from setUp for this test only, so the map starts without location
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        PvHomeMap1Activity map = Robolectric.buildActivity(PvHomeMap1Activity.class,
                new Intent(app, PvHomeMap1Activity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The request must name fine location as its first permission.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(map).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void turningTheDeviceOnTheMapLeavesNoWaitDialogBehind() throws Exception {
        ActivityController<PvHomeMap1Activity> map = Robolectric.buildActivity(PvHomeMap1Activity.class,
                new Intent(app, PvHomeMap1Activity.class)).setup();
        // The wait dialog the map screen shows while it locates the device is taken right after
        // setup, while it still shows.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());

        // recreate destroys this instance and builds a new one, as on a rotation; the old
        // instance's dialog must be dismissed with it.
        map.recreate();

        assertFalse(wait.isShowing());
    }

    @Test
    public void verifiedCandidateIsSubmittedWithItsVideoAndListedAsVerified() throws Exception {
        // A position near Vikarabad, the town of candidate 5003.
        Host.location(17.3390, 77.9050);
        CandidatePresenceMain3Activity form = openChecklist("5003", "S-303");
        RecyclerView rows = form.findViewById(R.id.physicalVerificationMainRVID);
        // The fourth row shows the ERP figure the server holds for the candidate before anything
        // is answered.
        assertEquals("Data as per ERP: 10500", text(rows.getChildAt(3), R.id.prePopulatedTVID));
        // Every row is first answered yes, then the fourth is changed to no response, so the
        // submission carries a mix of answers.
        answerAll(rows);
        rows.getChildAt(3).findViewById(R.id.rb_noResponse).performClick();
        ((EditText) form.findViewById(R.id.et_sec_c_remarks)).setText("Working at the Vikarabad unit");
        // Placed-or-not must be chosen, or submit is refused, as the next test shows.
        form.findViewById(R.id.rb_sec_c_candidateplacedyes).performClick();

        form.findViewById(R.id.pvUploadVideoBtn).performClick();
        pickVideo(form);
        // upload_video_ll becomes visible only once the picked clip has been taken for upload.
        Host.idleUntil(() -> form.findViewById(R.id.upload_video_ll).getVisibility() == View.VISIBLE);
        form.findViewById(R.id.pvSubmitBtn).performClick();
        Host.idleUntil(() -> "Physical verification submitted successfully".equals(alertMessage()));
        // OK on the success alert finishes the form and starts the list again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(form.isFinishing());
        Intent back = shadowOf(form).getNextStartedActivity();
        assertEquals(PhysicalVerificationMainListActivity.class.getName(), back.getComponent().getClassName());
        // The list is rebuilt from the intent the form started, so it loads fresh and shows the
        // submitted candidate as verified.
        PhysicalVerificationMainListActivity list = Robolectric.buildActivity(PhysicalVerificationMainListActivity.class, back).setup().get();
        Host.idleUntil(() -> adapter(list) != null);
        assertEquals(View.VISIBLE, row(list, "Anitha").findViewById(R.id.pvNoActionTVID).getVisibility());
    }

    @Test
    public void submitWithoutPlacedOrNotIsRefused() throws Exception {
        // All checklist rows are answered, but placed-or-not is left unchosen.
        CandidatePresenceMain3Activity form = openChecklist("5002", "S-302");
        answerAll(form.findViewById(R.id.physicalVerificationMainRVID));

        form.findViewById(R.id.pvSubmitBtn).performClick();

        assertEquals("Please select Placed or not", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitWhenTheChecklistDidNotLoadIsRefused() throws Exception {
        // A candidate the server has no checklist for.
        CandidatePresenceMain3Activity form = Robolectric.buildActivity(CandidatePresenceMain3Activity.class,
                new Intent(app, CandidatePresenceMain3Activity.class).putExtra("CANDIDATE_ID", "5099").putExtra("SAMPLE_ID", "S-399")).setup().get();
        // Candidate 5099 has no checklist on the server, so the screen shows the server-error
        // toast; the test waits for it so the load has failed before submit is pressed.
        Host.idleUntil(() -> "Something went wrong at server side".equals(ShadowToast.getTextOfLatestToast()));

        form.findViewById(R.id.pvSubmitBtn).performClick();

        // Even with no rows loaded, submit is refused with the same placed-or-not message.
        assertEquals("Please select Placed or not", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void yesOnTheFirstRowAfterNoOnTheSecondKeepsTwoRows() throws Exception {
        RecyclerView rows = openChecklist("5002", "S-302").findViewById(R.id.physicalVerificationMainRVID);
        // No on the second row leaves only two rows showing.
        answer(rows, 1, R.id.rb_candidatecontactedno);
        Host.tickUntil(() -> rows.getChildCount() == 2);

        // A later yes on the first row must not bring back the hidden rows.
        answer(rows, 0, R.id.rb_candidatecontactedyes);

        // Two seconds on the looper clock let any delayed update run before the rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, rows.getChildCount());
    }

    @Test
    public void videoFromADocumentProviderIsOfferedForUploadOnTheChecklist() throws Exception {
        CandidatePresenceMain3Activity form = openChecklist("5002", "S-302");

        form.findViewById(R.id.pvUploadVideoBtn).performClick();
        // A null path makes the cursor lack the path column, as a document provider does, so the
        // screen has only the clip's stream to work from.
        pickVideo(form, null);

        Host.idleUntil(() -> form.findViewById(R.id.upload_video_ll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void videoFromADocumentProviderIsOfferedForUploadLater() throws Exception {
        // Ids of the screen's own, so the upload changes no candidate of the seed.
        MainActivityVideo video = Robolectric.buildActivity(MainActivityVideo.class, new Intent(app, MainActivityVideo.class)
                .putExtra("id", "99").putExtra("candidate_id", "5099")).setup().get();

        // Ids 99 and 5099 belong to no seed candidate, so the upload reaches the server and is
        // refused there, and the failure toast shows that the picked clip got that far.
        video.findViewById(R.id.button).performClick();
        pickVideo(video, null);

        Host.idleUntil(() -> "Upload Failed, Please try again.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void videoUploadedLaterFromTheListMarksTheCandidate() throws Exception {
        ActivityController<PhysicalVerificationMainListActivity> list = openList();
        // Kept so the wait after resume can tell a reloaded adapter from this one.
        ListAdapter before = adapter(list.get());
        // On a row still to verify, the edit icon opens the video screen with that candidate's id.
        row(list.get(), "Srinivas").findViewById(R.id.editIcon).performClick();
        Intent upload = shadowOf(list.get()).getNextStartedActivity();
        assertEquals("5004", upload.getStringExtra("candidate_id"));
        // Paused as if the video screen covered it; the resume below must reload the rows.
        list.pause();

        MainActivityVideo video = Robolectric.buildActivity(MainActivityVideo.class, upload).setup().get();
        video.findViewById(R.id.button).performClick();
        pickVideo(video);
        Host.idleUntil(() -> "Video uploaded successfully".equals(alertMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isFinishing());

        list.resume();
        // A different adapter instance means the list fetched its rows again on resume.
        Host.idleUntil(() -> adapter(list.get()) != before);
        View row = row(list.get(), "Srinivas");
        assertEquals(View.VISIBLE, row.findViewById(R.id.pvNoActionTVID).getVisibility());
        // The reloaded row shows the candidate as verified, with a video.
        assertEquals("yes", text(row, R.id.pvVideoTVID));
    }

    @Test
    public void completedVerificationShowsItsAnswersAndPlaysItsVideo() throws Exception {
        PhysicalVerificationMainListActivity list = openList().get();
        // On a verified row, pvNoActionTVID opens the completed verification.
        row(list, "Lakshmi").findViewById(R.id.pvNoActionTVID).performClick();
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(PhysicalVerificationFinalViewActivity.class.getName(), view.getComponent().getClassName());

        PhysicalVerificationFinalViewActivity saved = Robolectric.buildActivity(PhysicalVerificationFinalViewActivity.class, view).setup().get();
        LinearLayout answers = saved.findViewById(R.id.masterDataListLLID);
        // The four saved answers are added as child views once the details load.
        Host.idleUntil(() -> answers.getChildCount() == 4);

        assertEquals("Lakshmi", text(saved.getWindow().getDecorView(), R.id.edt_firstNameETID));
        assertEquals("Reddy", text(saved.getWindow().getDecorView(), R.id.edt_lastNameETID));
        assertEquals("Yes", text(saved.getWindow().getDecorView(), R.id.edt_candAvailableETID));
        assertEquals("Placed", text(saved.getWindow().getDecorView(), R.id.edt_decisionETID));
        assertEquals("Met at the employer's workshop in Medak", text(saved.getWindow().getDecorView(), R.id.edt_remarksETID));
        assertEquals("Candidate contacted", text(answers.getChildAt(0), R.id.nameTVID));
        assertEquals("Yes", text(answers.getChildAt(0), R.id.responseTVID));
        // A no-response answer is shown as N/R.
        assertEquals("N/R", text(answers.getChildAt(3), R.id.responseTVID));
        // The video was saved from the web: its address is relative to the server's file address.
        SimpleExoPlayer player = ((SimpleExoPlayerView) saved.findViewById(R.id.simple_exoplayer)).getPlayer();
        String address = player.getMediaSource().getUri().toString();
        // The address is passed as the assertion message so a failure shows it; it is the files
        // address followed by the stored relative file name.
        assertTrue(address, address.startsWith(Host.backend().filesUrl()) && address.endsWith("visit-5001.mp4"));
        assertTrue(player.getPlayWhenReady());
        // Fetching the address proves it resolves on the backend, which serves the file name
        // itself as the body.
        try (InputStream served = new URL(address).openStream()) {
            assertEquals("visit-5001.mp4", new String(served.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void completedVerificationReleasesItsPlayersOnResumeAndClose() throws Exception {
        ActivityController<PhysicalVerificationFinalViewActivity> saved = Robolectric.buildActivity(PhysicalVerificationFinalViewActivity.class,
                new Intent(app, PhysicalVerificationFinalViewActivity.class).putExtra("CANDIDATE_ID", "5001")).setup();
        SimpleExoPlayerView video = saved.get().findViewById(R.id.simple_exoplayer);
        // The player exists only after the details load, so its presence is awaited.
        Host.idleUntil(() -> video.getPlayer() != null);
        SimpleExoPlayer first = video.getPlayer();

        // Pausing then resuming must create a new player and release the first one.
        saved.pause().resume();
        Host.idleUntil(() -> video.getPlayer() != first);
        assertTrue(first.isReleased());

        SimpleExoPlayer second = video.getPlayer();
        // Closing the screen fully releases the player made on resume.
        saved.pause().stop().destroy();
        assertTrue(second.isReleased());
    }

    @Test
    public void videoOfACompletedVerificationKeepsTheAppsHostnameCheck() throws Exception {
        // Taken before the screen exists, so it can be compared with the default once the video is
        // set up.
        HostnameVerifier platform = HttpsURLConnection.getDefaultHostnameVerifier();
        PhysicalVerificationFinalViewActivity saved = Robolectric.buildActivity(PhysicalVerificationFinalViewActivity.class,
                new Intent(app, PhysicalVerificationFinalViewActivity.class).putExtra("CANDIDATE_ID", "5001")).setup().get();
        SimpleExoPlayerView video = saved.findViewById(R.id.simple_exoplayer);
        Host.idleUntil(() -> video.getPlayer() != null);

        // The very same verifier object must remain the process-wide default after the screen sets
        // up its player.
        assertSame(platform, HttpsURLConnection.getDefaultHostnameVerifier());
    }

    /** The dashboard, then drawer position 1 (Physical Verification) and the list it starts. */
    private ActivityController<PhysicalVerificationMainListActivity> openList() throws Exception {
        // The dashboard stores image_base_url once its startup request answers; waiting for it
        // means that request has finished before the drawer is used.
        DashboardMainActivity dashboard = Robolectric.buildActivity(DashboardMainActivity.class).setup().get();
        Host.idleUntil(() -> !SharedPreference.getPreferences(app, "image_base_url").isEmpty());
        // Position 0 of the menu is its header, so Physical Verification, the second group, is at 2.
        ((ListView) dashboard.findViewById(R.id.navList)).performItemClick(null, 2, 2);
        // The drawer click starts the list screen, which is built from this exact intent.
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PhysicalVerificationMainListActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PhysicalVerificationMainListActivity> list =
                Robolectric.buildActivity(PhysicalVerificationMainListActivity.class, intent).setup();
        // The adapter is set only when the candidate rows arrive.
        Host.idleUntil(() -> adapter(list.get()) != null);
        return list;
    }

    /** The checklist as the map's Next opens it, loaded. */
    private CandidatePresenceMain3Activity openChecklist(String candidateId, String sampleId) throws Exception {
        // The same two extras the map's Next puts on its intent.
        Intent intent = new Intent(app, CandidatePresenceMain3Activity.class)
                .putExtra("CANDIDATE_ID", candidateId).putExtra("SAMPLE_ID", sampleId);
        CandidatePresenceMain3Activity form = Robolectric.buildActivity(CandidatePresenceMain3Activity.class, intent).setup().get();
        RecyclerView rows = form.findViewById(R.id.physicalVerificationMainRVID);
        // A loaded checklist has four rows.
        Host.idleUntil(() -> rows.getChildCount() == 4);
        // The officer's full name from the preferences is filled in the name field.
        assertEquals("Asha Verma", ((EditText) form.findViewById(R.id.nameTVID)).getText().toString());
        return form;
    }

    private static void answerAll(RecyclerView rows) {
        // Only the children currently laid out are answered; with four rows these are all of them.
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).findViewById(R.id.rb_candidatecontactedyes).performClick();
        }
    }

    /** A row of the checklist as it shows, by its position. */
    private static View rowAt(RecyclerView rows, int position) {
        // findViewHolderForAdapterPosition returns null for a position not laid out, so callers
        // must use a row that shows.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void answer(RecyclerView rows, int position, int button) {
        rowAt(rows, position).findViewById(button).performClick();
        // Idling lets the click's posted changes, such as hiding rows, take effect before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The gallery's answer to the screen's video picker: a short clip. */
    private static void pickVideo(Activity activity) {
        // A path the provider reports, as a gallery does.
        pickVideo(activity, "/storage/emulated/0/DCIM/visit.mp4");
    }

    /**
     * The picker's answer: a short clip, whose provider tells its file path, or none when null
     * (a document provider, which has no such column).
     */
    private static void pickVideo(Activity activity, String path) {
        Uri clip = Uri.parse("content://gallery/video/7");
        // The cursor reports a row and returns the path from column 0, or says the column is
        // missing when the path is null.
        shadowOf(activity.getContentResolver()).setCursor(clip, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return path == null ? -1 : 0;
            }

            @Override
            public int getColumnIndexOrThrow(String column) {
                if (path == null) {
                    // Throwing matches how a real cursor reacts to a column it does not have.
                    throw new IllegalArgumentException("column '" + column + "' does not exist");
                }
                return 0;
            }

            @Override
            public String getString(int column) {
                return path;
            }

            @Override
            public void close() {
            }
        });
        // The clip's bytes come from this stream, so a screen can read the video even when no path
        // is given.
        shadowOf(activity.getContentResolver()).registerInputStream(clip,
                new ByteArrayInputStream("a short field visit clip".getBytes(StandardCharsets.UTF_8)));
        // The screen must already have started its picker for a result when the caller clicked its
        // button, or this fails.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers the picker with RESULT_OK and the clip's uri, as a gallery would.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(clip));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to upload video?", shadowOf(confirm).getMessage().toString());
        // Yes on the confirmation starts the upload; idling runs the work it posts.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListAdapter adapter(PhysicalVerificationMainListActivity list) {
        // Returns null until the list's rows have loaded.
        return ((ListView) list.findViewById(R.id.pvMainLVID)).getAdapter();
    }

    private static View row(PhysicalVerificationMainListActivity list, String firstName) {
        ListView rows = list.findViewById(R.id.pvMainLVID);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, so any position can be read
            // whatever the list has laid out.
            View row = rows.getAdapter().getView(i, null, rows);
            if (firstName.equals(text(row, R.id.pvNameTVID))) {
                return row;
            }
        }
        throw new AssertionError("no row for " + firstName);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert has shown or the latest one has no message, so polling callers simply
        // keep waiting.
        return alert == null || shadowOf(alert).getMessage() == null ? null : shadowOf(alert).getMessage().toString();
    }

    private static String customAlertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // discTittle is the title view of the screen's own dialog layout; it is null when the
        // latest dialog is of another kind.
        TextView disc = dialog == null ? null : dialog.findViewById(R.id.discTittle);
        return disc == null ? null : disc.getText().toString();
    }

    /** The device's geocoder, knowing one town: points within 10 km of it lie in it. */
    @Implements(Geocoder.class)
    public static class TownGeocoder {

        /**
         * Static, because Robolectric creates the shadows itself; the tests set the town through
         * town() before a screen looks it up.
         */
        private static String town;
        private static double latitude;
        private static double longitude;
        /** Whether the screen asked on its own thread, where a lookup holds up the screen. */
        static boolean askedOnTheMainThread;

        /**
         * Names the one known town and its centre.
         */
        static void town(String name, double townLatitude, double townLongitude) {
            town = name;
            latitude = townLatitude;
            longitude = townLongitude;
        }

        @Implementation
        protected List<Address> getFromLocation(double pointLatitude, double pointLongitude, int maxResults) {
            // The or-assignment keeps the flag set once any lookup ran on the main thread, even if
            // later ones did not.
            askedOnTheMainThread |= Looper.myLooper() == Looper.getMainLooper();
            float[] metres = new float[1];
            // distanceBetween writes the distance in metres into metres[0].
            Location.distanceBetween(pointLatitude, pointLongitude, latitude, longitude, metres);
            // With no town set, or a point farther than 10 km, no address is found; the map test's
            // device about 494 m from the centre gets Shadnagar.
            if (town == null || metres[0] > 10_000) {
                return Collections.emptyList();
            }
            // Only the locality is set, as that is the part read as the town.
            Address address = new Address(Locale.getDefault());
            address.setLocality(town);
            return Collections.singletonList(address);
        }
    }
}
