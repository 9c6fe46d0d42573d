/*
 * Shows one candidate's saved physical verification record: the decision fields, a recorded video
 * and a numbered list of field responses. onCreate reads the candidate id from the launching
 * intent and binds the views. onResume then checks connectivity and calls getPhysicalSavedData, so
 * the data reloads each time the screen comes back. The response callback fills the text views
 * from the first decision entry, builds an ExoPlayer for its video and hands the saved field list
 * to setView. The player is shared state: it is paused and rewound in onStop and on back or close,
 * and released in onDestroy or before the next load replaces it.
 */
package com.in.nird.fragments.physicalVerificationFolder;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.in.nird.R;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.Utils.Util;
import com.in.nird.model.PhysicalVerificationSavedData;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhysicalVerificationFinalViewActivity extends AppCompatActivity {

    /**
     * Player view that each newly built exoPlayer is attached to; it keeps showing the last player
     * set on it.
     */
    private SimpleExoPlayerView exoPlayerView;
    /**
     * Player for the decision video. It is null until a video loads and again after onDestroy.
     * onStop and backPressedAnimation only stop and rewind it, keeping the instance, so the next
     * load or onDestroy is what releases it.
     */
    private SimpleExoPlayer exoPlayer;
    /**
     * Dialog of the request in flight. Both callbacks set it to null after dismissing, so a late
     * second dismiss is skipped.
     */
    private ProgressDialog progressDialog;
    /**
     * Field rows for setView. The Gson result replaces it only when the response carries the
     * array; otherwise the list from the previous load stays.
     */
    ArrayList<PhysicalVerificationSavedData> physicalVerificationSavedDataList = new ArrayList<>();
    /**
     * Decision entries of the candidate. Only index 0 is read, for names, decision, remarks,
     * availability, device type and video.
     */
    ArrayList<PhysicalVerificationSavedData> physicalVerificationDecisionDataList = new ArrayList<>();
    private LinearLayout masterDataListLLID;
    private static OkHttpClient.Builder httpClientBuilder;
    /**
     * candidateID stays null when the activity was started without extras. image_baseurl is glued
     * directly in front of video paths that did not come from a mobile device.
     */
    private String candidateID, image_baseurl;
    private TextView firstNameETID, candAvaiETID, remarksETID, decisionETID, lastNameETID;
    /**
     * Container of the player; hidden when the decision entry has no video.
     */
    LinearLayout videoViewLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physical_verification_final_view);
        // Slide-in transition, mirrored by the reverse pair in backPressedAnimation.
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // The request in getPhysicalSavedData is sent with this id, whatever it holds.
                candidateID = bundle.getString("CANDIDATE_ID");
            }
        }

        TextView headerTV = (TextView) findViewById(R.id.headerTittleTVID);
        headerTV.setText("Physical Verification List");
        RelativeLayout headerRl = (RelativeLayout) findViewById(R.id.headerBackRL);
        headerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressedAnimation();
            }
        });

        final AppCompatButton closeBtn = (AppCompatButton) findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressedAnimation();
            }
        });

        firstNameETID = (TextView) findViewById(R.id.edt_firstNameETID);
        lastNameETID = (TextView) findViewById(R.id.edt_lastNameETID);
        candAvaiETID = (TextView) findViewById(R.id.edt_candAvailableETID);
        remarksETID = (TextView) findViewById(R.id.edt_remarksETID);
        decisionETID = (TextView) findViewById(R.id.edt_decisionETID);
        masterDataListLLID = (LinearLayout) findViewById(R.id.masterDataListLLID);
        videoViewLL = (LinearLayout) findViewById(R.id.video_view_ll);
        exoPlayerView = (SimpleExoPlayerView) findViewById(R.id.simple_exoplayer);
        // Read once here, so a base URL changed in preferences later is only seen by a new
        // instance of the screen.
        image_baseurl = SharedPreference.getPreferences(PhysicalVerificationFinalViewActivity.this, "image_base_url");

    }

    private void getPhysicalSavedData() {
        progressDialog = ProgressDialog.show(PhysicalVerificationFinalViewActivity.this, null, "Please wait...");
        progressDialog.show();
        ApiInterface apiService =
                ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they may touch views directly.
        Call<JsonObject> call = apiService.physicalVerificationSavedList(candidateID);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The dialog is closed before any checks, so it goes away on every outcome,
                // including an ignored response.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // A null body or any code other than 200 leaves the screen as it was, with no
                // alert.
                if (response.body() != null && response.code() == 200) {
                    JsonObject responsebody = response.body();
                    // The instanceof checks guard the getAs calls, which throw when the element
                    // has another JSON type.
                    if (responsebody.has("data") && responsebody.get("data") instanceof JsonObject) {
                        JsonObject jsonObject = responsebody.get("data").getAsJsonObject();
                        if (jsonObject.has("physical_verification_saved_list") && jsonObject.get("physical_verification_saved_list") instanceof JsonArray) {
                            Gson gson = new Gson();
                            // The TypeToken keeps the generic element type, so Gson builds
                            // PhysicalVerificationSavedData objects rather than maps.
                            physicalVerificationSavedDataList = gson.fromJson(jsonObject.getAsJsonObject().get("physical_verification_saved_list").getAsJsonArray(), new TypeToken<List<PhysicalVerificationSavedData>>() {
                            }.getType());
                        }
                        if (jsonObject.has("physical_verification_decision_data") && jsonObject.get("physical_verification_decision_data") instanceof JsonArray) {
                            Gson gson = new Gson();
                            physicalVerificationDecisionDataList = gson.fromJson(jsonObject.getAsJsonObject().get("physical_verification_decision_data").getAsJsonArray(), new TypeToken<List<PhysicalVerificationSavedData>>() {
                            }.getType());
                        }

                        // An empty or missing decision array leaves the name, decision and video
                        // views untouched.
                        if (physicalVerificationDecisionDataList != null && physicalVerificationDecisionDataList.size() > 0) {

                            // Each text field shows "--" when the value is null or empty.
                            if (physicalVerificationDecisionDataList.get(0).getFirst_name() != null && !physicalVerificationDecisionDataList.get(0).getFirst_name().isEmpty()) {
                                firstNameETID.setText(physicalVerificationDecisionDataList.get(0).getFirst_name());
                            } else {
                                firstNameETID.setText("--");
                            }
                            if (physicalVerificationDecisionDataList.get(0).getLast_name() != null && !physicalVerificationDecisionDataList.get(0).getLast_name().isEmpty()) {
                                lastNameETID.setText(physicalVerificationDecisionDataList.get(0).getLast_name());
                            } else {
                                lastNameETID.setText("--");
                            }
                            if (physicalVerificationDecisionDataList.get(0).getDecision() != null && !physicalVerificationDecisionDataList.get(0).getDecision().isEmpty()) {
                                decisionETID.setText(physicalVerificationDecisionDataList.get(0).getDecision());
                            } else {
                                decisionETID.setText("--");
                            }
                            if (physicalVerificationDecisionDataList.get(0).getRemarks() != null && !physicalVerificationDecisionDataList.get(0).getRemarks().isEmpty()) {
                                remarksETID.setText(physicalVerificationDecisionDataList.get(0).getRemarks());
                            } else {
                                remarksETID.setText("--");
                            }
                            if (physicalVerificationDecisionDataList.get(0).getCandidate_available() != null && !physicalVerificationDecisionDataList.get(0).getCandidate_available().isEmpty()) {
                                candAvaiETID.setText(physicalVerificationDecisionDataList.get(0).getCandidate_available());
                            } else {
                                candAvaiETID.setText("--");
                            }
                            if (physicalVerificationDecisionDataList.get(0).getVideo_upload() != null && !physicalVerificationDecisionDataList.get(0).getVideo_upload().isEmpty()) {
                                String videoUrl = physicalVerificationDecisionDataList.get(0).getVideo_upload();
                                // Installed before the player exists, so the video connection uses
                                // the bundled certificate.
                                trustBundledCertificate();
                                // The player of an earlier load (the screen resumed) is released
                                // before its replacement is made.
                                if (exoPlayer != null) {
                                    exoPlayer.release();
                                }
                                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                                AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
                                DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
                                // The string is the User-Agent sent with each video request.
                                DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
                                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                                // The device type picks the URL. "Mobile", in any letter case,
                                // means the stored value is already a full URL. Any other type, or
                                // no type, means it is a path appended to image_baseurl with no
                                // separator added. For example, the type "MOBILE" plays the value
                                // as is, while "Web" plays image_baseurl + value.
                                if (physicalVerificationDecisionDataList.get(0).getDevice_type() != null && !physicalVerificationDecisionDataList.get(0).getDevice_type().isEmpty()) {
                                    if (physicalVerificationDecisionDataList.get(0).getDevice_type().equalsIgnoreCase("Mobile")) {

                                        Uri uri = Uri.parse(videoUrl);
                                        exoPlayer = ExoPlayerFactory.newSimpleInstance(PhysicalVerificationFinalViewActivity.this, trackSelector);
                                        // The null handler and listener mean no load events are
                                        // reported back to this screen.
                                        ExtractorMediaSource mediaSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
                                        exoPlayerView.setPlayer(exoPlayer);
                                        exoPlayer.prepare(mediaSource);
                                        // Playback starts as soon as enough is buffered, with no
                                        // user tap.
                                        exoPlayer.setPlayWhenReady(true);

                                    } else {
                                        Uri uri = Uri.parse(image_baseurl + videoUrl);
                                        exoPlayer = ExoPlayerFactory.newSimpleInstance(PhysicalVerificationFinalViewActivity.this, trackSelector);
                                        ExtractorMediaSource mediaSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
                                        exoPlayerView.setPlayer(exoPlayer);
                                        exoPlayer.prepare(mediaSource);
                                        exoPlayer.setPlayWhenReady(true);
                                    }

                                } else {
                                    Uri uri = Uri.parse(image_baseurl + videoUrl);
                                    exoPlayer = ExoPlayerFactory.newSimpleInstance(PhysicalVerificationFinalViewActivity.this, trackSelector);
                                    ExtractorMediaSource mediaSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
                                    exoPlayerView.setPlayer(exoPlayer);
                                    exoPlayer.prepare(mediaSource);
                                    exoPlayer.setPlayWhenReady(true);
                                }
                            } else {
                                // No video means the player area collapses rather than showing an
                                // empty frame.
                                videoViewLL.setVisibility(View.GONE);
                            }
                        }

                        // This runs whenever data is a JSON object, so a missing saved list ends
                        // in the empty alert.
                        if (physicalVerificationSavedDataList != null && physicalVerificationSavedDataList.size() > 0) {
                            setView(physicalVerificationSavedDataList);
                        } else {
                            Util.customAlertDiaolog(PhysicalVerificationFinalViewActivity.this, "Oops...!", "Physical verification list is empty", 1, null, "OK");
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The alert appears only if the dialog was still showing when the failure arrived.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                    Util.customAlertDiaolog(PhysicalVerificationFinalViewActivity.this, "Oops...!", "Something went wrong, Please try again", 1, null, "OK");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume; when offline, the alert shows and the views from the last load
        // stay as they were.
        if (Util.isNetworkAvailable(PhysicalVerificationFinalViewActivity.this)) {
            getPhysicalSavedData();
        } else {
            Util.customAlertDiaolog(PhysicalVerificationFinalViewActivity.this, "Internet error..!", "Make sure your device is connected to internet..", 1, null, "OK");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback stops when the screen is hidden; the next onResume load releases this instance
        // and builds a fresh one.
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.stop();
            exoPlayer.seekTo(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release frees the decoders; nulling the field makes later checks skip the dead player.
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * Builds one inflated row per entry in list order. The rows are placed in masterDataListLLID,
     * not in a recycling list.
     */
    protected void setView(List<PhysicalVerificationSavedData> physicalVerificationSavedDataList) {
        // Clears the rows of the previous load, because onResume reloads and would otherwise
        // append duplicates.
        masterDataListLLID.removeAllViews();
        for (int i = 0; i < physicalVerificationSavedDataList.size(); i++) {
            // attachToRoot is false so the row gets the container's layout params but is added
            // only by addView below.
            View listItemView = LayoutInflater.from(PhysicalVerificationFinalViewActivity.this).inflate(R.layout.physialverification_final_list, masterDataListLLID, false);
            TextView nameTV = (TextView) listItemView.findViewById(R.id.nameTVID);
            TextView responseTV = (TextView) listItemView.findViewById(R.id.responseTVID);
            TextView serialNoTV = (TextView) listItemView.findViewById(R.id.sno);

            // Serial numbers start at one: index 0 shows "1.", index 4 shows "5.".
            serialNoTV.setText((i + 1) + ".");
            if (physicalVerificationSavedDataList.get(i).getField_name() != null && !physicalVerificationSavedDataList.get(i).getField_name().isEmpty()) {
                nameTV.setText(physicalVerificationSavedDataList.get(i).getField_name());
            } else {
                nameTV.setText("--");
            }
            if (physicalVerificationSavedDataList.get(i).getResponse() != null && !physicalVerificationSavedDataList.get(i).getResponse().isEmpty()) {
                // "No Response", in any letter case, is shortened to "N/R"; a null or empty
                // response shows "--".
                if (physicalVerificationSavedDataList.get(i).getResponse().equalsIgnoreCase("No Response")) {
                    responseTV.setText("N/R");
                } else {
                    responseTV.setText(physicalVerificationSavedDataList.get(i).getResponse());
                }

            } else {
                responseTV.setText("--");
            }

            masterDataListLLID.addView(listItemView);
        }
    }



    /**
     * Videos come from the API's server, so its connections trust the certificate the app bundles
     * for it, as ApiClient does, and keep the platform's hostname check.
     */
    private void trustBundledCertificate() {
        try {
            // createCertificate builds an SSLContext from the raw resource stream. On any of the
            // caught exceptions the trace is printed and the default factory stays as it was, so
            // the video still loads with the platform's trust.
            SSLContext sc = ApiClient.createCertificate(getResources().openRawResource(R.raw.kaushalbharat_gov_in));
            // This default is process-wide. It affects every HttpsURLConnection opened afterwards
            // in the app, including the HttpURLConnection-based connections that
            // DefaultHttpDataSourceFactory opens for the player.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (CertificateException | IOException | KeyStoreException | KeyManagementException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back uses the same stop-and-animate path as the header and close button.
        backPressedAnimation();
    }

    private void backPressedAnimation() {
        if (exoPlayer != null) {
            // Stopping before finish silences the video at once instead of waiting for onStop;
            // release still happens in onDestroy.
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.stop();
            exoPlayer.seekTo(0);
        }
        finish();
        // Called after finish so the exit uses the reverse of the entry slide.
        overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);

    }
}
