/*
 * Shows the signed-in user's list of physical verification candidates and is the entry point for
 * starting a new verification. onCreate reads the stored user id, wires the header and the "new"
 * button, and fetches the candidate list through Retrofit when the device is online; the list is
 * bound to the ListView via PVMainScreenAdapter, and each failure path shows the same "No samples"
 * alert. The button opens PvHomeMap1Activity only when the device has a GPS provider and it is
 * enabled; otherwise it shows a toast and, if GPS is merely off, runs a Play services
 * location-settings check that can prompt the user. onResume refetches when another screen has set
 * the "REFRESH_FORM" preference to "YES". Back, from the header or the system, goes to
 * DashboardMainActivity and finishes this screen.
 */
package com.in.nird;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.Utils.Util;
import com.in.nird.adapter.PVMainScreenAdapter;
import com.in.nird.fragments.physicalVerificationFolder.PvHomeMap1Activity;
import com.in.nird.model.PVMainScreenCandidateDetails;
import com.in.nird.model.PVMainScreenResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhysicalVerificationMainListActivity extends AppCompatActivity {
    /**
     * Request code handed to startResolutionForResult, so the settings dialog's result reaches
     * this activity tagged with this value.
     */
    private static final int REQUEST_LOCATION = 199;
    /**
     * Stays null until the first enableLoc call builds and connects it; later calls reuse the same
     * client.
     */
    private GoogleApiClient googleApiClient;
    Button newPvDetailsBtn;
    PVMainScreenAdapter mainScreenAdapter;
    ListView pvMainLVID;
    ProgressBar pvPB;
    String userID;
    /**
     * Starts empty and is replaced wholesale by the server's list on a successful response.
     */
    ArrayList<PVMainScreenCandidateDetails> pvMainScreenCandidateDetails = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pv_main_screen);
        // Read before loadData because pvMainScreenList sends this id as the request parameter.
        userID = SharedPreference.getPreferences(this, "user_id");
        setupNavigation();
        // Must run before loadData: pvMainScreenList uses pvPB and pvMainLVID, which are only
        // looked up here.
        menuSetupInit();
        loadData();
    }

    private void loadData() {
        // When offline, no request is made and the list view keeps whatever it already shows.
        if (Util.isNetworkAvailable(this)) {
            pvMainScreenList();
        } else {
            Util.customAlertDiaolog(this,
                    "No Internet...!", "Make Sure your device is connected to internet",
                    1, null, "OK");


        }

    }

    public void setupNavigation() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Plays the slide-in transition for this screen's entry.
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);
        TextView headerTittleTVID = findViewById(R.id.headerTittleTVID);
        headerTittleTVID.setText(this.getResources().getString(R.string.Physical_Verification));


        RelativeLayout headerBackRL = findViewById(R.id.headerBackRL);
        headerBackRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The header back control takes the same route as the system back button.
                backPressedAnimation();

            }
        });

    }

    private void menuSetupInit() {

        pvMainLVID = findViewById(R.id.pvMainLVID);
        pvPB = findViewById(R.id.pvPB);
        newPvDetailsBtn = findViewById(R.id.newPvDetailsBtn);
        newPvDetailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LocationManager manager = (LocationManager)
                        getSystemService(Context.LOCATION_SERVICE);
                // The three checks are separate ifs, but their conditions exclude one another, so
                // each click takes exactly one branch: open the map, report no GPS hardware, or
                // report GPS off.
                if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        && hasGPSDevice()) {
                    startActivity(new Intent(PhysicalVerificationMainListActivity.this, PvHomeMap1Activity.class));
                }
                if (!hasGPSDevice()) {
                    Toast.makeText(getApplicationContext(), "Gps not Supported",
                            Toast.LENGTH_SHORT).show();
                }
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        && hasGPSDevice()) {
                    Toast.makeText(getApplicationContext(), "Gps not enabled",
                            Toast.LENGTH_SHORT).show();
                    // Enabling location here does not open the map; the user has to tap the button
                    // again afterwards.
                    enableLoc();
                }
            }
        });
    }

    private void pvMainScreenList() {

        // Shown while the request is in flight and hidden first thing in both callbacks.
        pvPB.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<PVMainScreenResponse> call = apiService.getPVMainScreenListDetails(userID);
        // The call runs asynchronously; by default, Retrofit on Android delivers these callbacks
        // on the main thread, so views can be touched directly.
        call.enqueue(new Callback<PVMainScreenResponse>() {
            @Override
            public void onResponse(Call<PVMainScreenResponse> call, Response<PVMainScreenResponse> response) {
                pvPB.setVisibility(View.GONE);
                // A null body or any code other than 200 falls through to the alert.
                if (response.body() != null && response.code() == 200) {
                    PVMainScreenResponse responseBody = response.body();
                    String status = responseBody.getStatus();
                    // The status must equal "success" exactly, case included.
                    if (status.equals("success")) {
                        pvMainScreenCandidateDetails = responseBody.getData().getCandidate_details();
                        // A null or empty list shows the same alert as a failure, and any adapter
                        // set earlier stays on the list view.
                        if (pvMainScreenCandidateDetails != null && pvMainScreenCandidateDetails.size() > 0) {
                            for (int i = 0; i < pvMainScreenCandidateDetails.size(); i++) {
                                // Each pass binds a new adapter over the whole list, so the list
                                // view ends up showing the full list once.
                                mainScreenAdapter = new PVMainScreenAdapter(PhysicalVerificationMainListActivity.this,
                                        pvMainScreenCandidateDetails);
                                pvMainLVID.setAdapter(mainScreenAdapter);
                            }
                        } else {
                            Util.customAlertDiaolog(PhysicalVerificationMainListActivity.this,
                                    "Oops...!", "No samples are available",
                                    1, null, "OK");
                        }


                    } else {
                        Util.customAlertDiaolog(PhysicalVerificationMainListActivity.this,
                                "Oops...!", "No samples are available",
                                1, null, "OK");

                    }
                } else {
                    Util.customAlertDiaolog(PhysicalVerificationMainListActivity.this,
                            "Oops...!", "No samples are available",
                            1, null, "OK");


                }
            }

            @Override
            public void onFailure(Call<PVMainScreenResponse> call, Throwable t) {
                pvPB.setVisibility(View.GONE);
                // A network failure shows the same message as an empty result, so the user cannot
                // tell them apart.
                Util.customAlertDiaolog(PhysicalVerificationMainListActivity.this,
                        "Oops...!", "No samples are available",
                        1, null, "OK");


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is compared case-insensitively with "YES".
        String formRefresh = SharedPreference.getPreferences(this, "REFRESH_FORM");
        if (formRefresh.equalsIgnoreCase("YES")) {
            loadData();
            // Cleared right after the reload so later resumes do not fetch again until the flag is
            // set anew.
            SharedPreference.setPreference(this, "REFRESH_FORM", "");
        }
    }

    /**
     * True only when the location service exists and lists a GPS provider; it says nothing about
     * whether that provider is switched on.
     */
    private boolean hasGPSDevice() {
        final LocationManager mgr = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (mgr == null)
            return false;
        final List<String> providers = mgr.getAllProviders();
        if (providers == null)
            return false;
        return providers.contains(LocationManager.GPS_PROVIDER);
    }

    private void enableLoc() {

        // The client is built once; the settings check and its dialog run on every call, so a
        // user who dismissed the dialog is asked again.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // A suspended connection is reconnected at once.
                            googleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {

                            // Only the error code is logged; nothing here retries the connection.
                            Log.d("Location error", "Location error " + connectionResult.getErrorCode());
                        }
                    }).build();
            googleApiClient.connect();
        }

        // This request, asking for high accuracy, a 30 s interval and a 5 s fastest interval, only
        // tells the settings check what is needed; no location updates are requested here.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        // Asks Play services to show the enable-location dialog when settings are not met.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                // Only RESOLUTION_REQUIRED is acted on; every other status code leaves the screen
                // unchanged.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Shows the system dialog over this activity; its outcome is delivered
                            // to the activity under REQUEST_LOCATION.
                            status.startResolutionForResult(PhysicalVerificationMainListActivity.this, REQUEST_LOCATION);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // System back never pops to the previous screen; it always goes to the dashboard.
        backPressedAnimation();
    }
    private void backPressedAnimation(){

        // Starts a new DashboardMainActivity and finishes this one, so this screen leaves the back
        // stack.
        Intent intent=new Intent(PhysicalVerificationMainListActivity.this,DashboardMainActivity.class);
        startActivity(intent);
        finish();

    }





}
