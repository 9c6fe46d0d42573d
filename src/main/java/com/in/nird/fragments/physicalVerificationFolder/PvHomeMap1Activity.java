/*
 * Shows a map centred on the device and asks a server for the nearest candidate to verify. Then,
 * every 10 seconds, it re-reads the position, asks the server again and, once a candidate position
 * is known, looks up the locality of both points to decide whether to show the Next button.
 * onCreate wires the views, a wait dialog and the map, and onMapReady makes the first position
 * read and request. onResume starts the repeating loop, and onPause and onStop cancel it. Server
 * replies are written into shared fields (lat, lng, candidateID, sample_id, distance_in_km,
 * noCandidate), which the loop and the Next button read later.
 */
package com.in.nird.fragments.physicalVerificationFolder;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.in.nird.R;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.GPSTracker;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.model.CandidateLocationResponse;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PvHomeMap1Activity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Candidate position and distance from the latest reply that carried them. The loop reads lat
     * and lng both equal to 0.0 as "no candidate position yet".
     */
    private double lat=0.0,lng=0.0,distance_in_km=0.0;
    /**
     * Set by every reply that names no candidate, and by failures. Cleared only when a reply names
     * a nearest candidate.
     */
    private boolean noCandidate = false;
    private TextView errorMessage;
    private FloatingActionButton btnNext;
    private ProgressDialog progressDialog;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Created on the main thread during construction, so the polling task runs on the main thread.
     * onResume, onPause and onStop share this handler.
     */
    Handler handler = new Handler()    ;
    /**
     * Used both as the wait before the loop's first run after onResume and as the gap between
     * later runs.
     */
    int delay = 10*1000; //Delay for 10 seconds.  One second = 1000 milliseconds.
    /**
     * Holds the current polling task so removeCallbacks can find it. onResume replaces it each
     * time.
     */
    Runnable runnable;
    /**
     * Localities found by the geocoder. Each keeps its last value when a lookup returns no
     * address.
     */
    private String currentCityName,destCityName,candidateID,sample_id;
    private double myLatitude,myLongitude;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pv_home_map1);
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);

        btnNext=findViewById(R.id.btnNext);
        // Stays hidden until a loop run finds a candidate locality.
        btnNext.setVisibility(View.GONE);

        errorMessage = findViewById(R.id.errorMsg);
        errorMessage.setVisibility(View.GONE);

        TextView headerTittleTVID = (TextView) findViewById(R.id.headerTittleTVID);
        headerTittleTVID.setText("User Location");

        RelativeLayout headerBackRL = findViewById(R.id.headerBackRL);
        headerBackRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressedAnimation();
            }
        });

        // Not cancelable and not tied to the network call; the timer below is what closes it, or
        // the screen's end.
        progressDialog = ProgressDialog.show(PvHomeMap1Activity.this, null, "Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Handler handlerProg = new Handler();
        Runnable runnableProg = new Runnable() {
            public void run() {
                if(progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        };
        // Fires after 8000 ms whether or not any reply has come back.
        handlerProg.postDelayed(runnableProg, 8000);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment != null) {
            // onMapReady runs once the map has loaded. Without the fragment, the first request
            // here never happens and only the loop asks the server.
            mapFragment.getMapAsync(this);
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras carry whatever the fields hold at the moment of the tap. lat and lng
                // go as doubles, and the two IDs may still be null if no reply filled them.
                Intent intent = new Intent(PvHomeMap1Activity.this,CandidatePresenceMain3Activity.class);
                intent.putExtra("CANDIDATE_ID",candidateID);
                intent.putExtra("SAMPLE_ID",sample_id);
                intent.putExtra("LATITUDE",lat);
                intent.putExtra("LONGITUDE",lng);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Requests only fine location, while the check below accepts coarse location as enough for
        // the my-location layer.
        checkLocationPermission();
        // The permission request above is answered later; the layer needs the permission now.
        if (ActivityCompat.checkSelfPermission(PvHomeMap1Activity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(PvHomeMap1Activity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
        googleMap.getUiSettings().setZoomControlsEnabled(true);

        GPSTracker gpsTracker = new GPSTracker(PvHomeMap1Activity.this);

        // A null position skips the first request and the camera move. The server is then first
        // asked by the loop started in onResume.
        if (gpsTracker.getLocation() != null) {
            LatLng currentLatLng = new LatLng(gpsTracker.getLocation().getLatitude(), gpsTracker.getLocation().getLongitude());
            getPersonDetails(currentLatLng);
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(currentLatLng));
            // The move is instant and the zoom to level 14 is animated, so the camera centres
            // first and then zooms.
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(14));
            // With neither permission granted, the return leaves the layer off. Otherwise the
            // layer is enabled.
            if (ActivityCompat.checkSelfPermission(PvHomeMap1Activity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(PvHomeMap1Activity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                return;
            }
            googleMap.setMyLocationEnabled(true);
        }

    }

    /**
     * Sends user_id, role_id and the device position as strings. A successful reply fills the
     * candidate fields. Every other outcome, including a network failure, sets noCandidate and shows
     * the same toast.
     */
    private void getPersonDetails(LatLng currentLatLng) {
        ApiInterface apiService =
                ApiClient.getClient(PvHomeMap1Activity.this.getApplicationContext()).create(ApiInterface.class);
        // Values stored earlier under these keys, passed to the server as they are.
        String user_id = SharedPreference.getPreferences(PvHomeMap1Activity.this,"user_id");
        String role_id = SharedPreference.getPreferences(PvHomeMap1Activity.this,"role_id");

        String latitude = String.valueOf(currentLatLng.latitude);
        String longitude = String.valueOf(currentLatLng.longitude);

        // The arguments go in the order user, latitude, longitude, role, which differs from the
        // order in which the strings were read.
        Call<CandidateLocationResponse> call = apiService.checkCandidateLocation(user_id,latitude,longitude,role_id);
        call.enqueue(new Callback<CandidateLocationResponse>() {
            @Override
            public void onResponse(Call<CandidateLocationResponse> call, Response<CandidateLocationResponse> response) {
                Log.d("response-->", "response " + response.body() + " "+ response.code());
                // Only code 200 with a body is handled as an answer. Any other code, including
                // other 2xx codes, goes to the no-samples branch.
                if (response.body() != null && response.code() == 200) {
                    CandidateLocationResponse jsonResponse = response.body();
                    // The comparison is case-sensitive, so "Success" goes to the no-samples
                    // branch.
                    if (jsonResponse.getStatus().equals("success")) {
                        if (jsonResponse.getData().getNearest_candidate() != null) {
                            noCandidate = false;
                            // Each field overwrites its earlier value only when present and
                            // non-empty, so a missing field keeps the value from an earlier reply.
                            // Example: a reply with latitude "17.4" and an empty longitude sets
                            // lat to 17.4 and leaves lng unchanged.
                            if(jsonResponse.getData().getNearest_candidate().getSample_id() != null && !jsonResponse.getData().getNearest_candidate().getSample_id().isEmpty()) {
                                sample_id = jsonResponse.getData().getNearest_candidate().getSample_id();
                            }
                            if(jsonResponse.getData().getNearest_candidate().getCandidate_id() != null && !jsonResponse.getData().getNearest_candidate().getCandidate_id().isEmpty()) {
                                candidateID = jsonResponse.getData().getNearest_candidate().getCandidate_id();
                            }
                            if(jsonResponse.getData().getNearest_candidate().getLatitude() != null && !jsonResponse.getData().getNearest_candidate().getLatitude().isEmpty()) {
                                // Text such as "17.385" becomes 17.385. Non-numeric text makes
                                // parseDouble throw NumberFormatException.
                                lat = Double.parseDouble(jsonResponse.getData().getNearest_candidate().getLatitude());
                            }
                            if(jsonResponse.getData().getNearest_candidate().getLongitude() != null && !jsonResponse.getData().getNearest_candidate().getLongitude().isEmpty()) {
                                lng = Double.parseDouble(jsonResponse.getData().getNearest_candidate().getLongitude());
                            }
                            if(jsonResponse.getData().getNearest_candidate().getDistance_in_km() != null && !jsonResponse.getData().getNearest_candidate().getDistance_in_km().isEmpty()) {
                                distance_in_km = Double.parseDouble(jsonResponse.getData().getNearest_candidate().getDistance_in_km());
                            }
                        }else{
                            // Only the flag changes here. lat and lng keep their earlier values,
                            // but the loop checks noCandidate first.
                            noCandidate = true;
                            errorMessage.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(),"No samples are available", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        noCandidate = true;
                        errorMessage.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(),"No samples are available", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    noCandidate = true;
                    errorMessage.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(),"No samples are available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CandidateLocationResponse> call, Throwable t) {
                noCandidate = true;
                errorMessage.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"No samples are available", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does nothing when fine location is already granted. Otherwise it asks, showing the rationale
     * dialog first when the system says one is due. The answer arrives later through the
     * activity's permission-result callback with request code 99.
     */
    public void checkLocationPermission() {
        // Here, thisActivity is the current activity
        if (ContextCompat.checkSelfPermission(PvHomeMap1Activity.this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(PvHomeMap1Activity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Show an explanation asynchronously
                new AlertDialog.Builder(PvHomeMap1Activity.this)
                        .setTitle(R.string.title_location_permission)
                        .setMessage(R.string.text_location_permission)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(PvHomeMap1Activity.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .create()
                        .show();
            } else {
                // No rationale is due, so the system prompt is shown directly.
                ActivityCompat.requestPermissions(PvHomeMap1Activity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // One Geocoder is built per onResume and shared by every loop run and worker thread that
        // start from it.
        final Geocoder geocoder = new Geocoder(PvHomeMap1Activity.this, Locale.getDefault());
        // Assigning runnable inside the call lets the task re-post itself by reference. The first
        // run comes after delay, not at once.
        handler.postDelayed(runnable = new Runnable() {
            public void run() {
                // A new tracker is made on each run. A null position skips the rest of the run,
                // but the task still re-posts.
                GPSTracker gpsTracker = new GPSTracker(PvHomeMap1Activity.this);
                if (gpsTracker.getLocation() != null) {
                    myLatitude= gpsTracker.getLocation().getLatitude();
                    myLongitude = gpsTracker.getLocation().getLongitude();
                    LatLng currentLatLng = new LatLng(myLatitude, myLongitude);
                    // The reply arrives later on its callback, so the checks below read fields
                    // left by earlier replies, not by this call. On the first run after a fresh
                    // start they still hold false and 0.0.
                    getPersonDetails(currentLatLng);

                    // The checks run in order: first no candidate, then no candidate position,
                    // then the locality lookup. Only the first matching branch runs.
                    if(noCandidate){
                        errorMessage.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(),"No samples are available", Toast.LENGTH_SHORT).show();
                        btnNext.setVisibility(View.GONE);

                    }else if(lat == 0.0 && lng == 0.0){
                        errorMessage.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(),"Candidate Latitude and Longitude not found.", Toast.LENGTH_SHORT).show();
                        btnNext.setVisibility(View.GONE);
                    }else{
                        // The lookups may go to the network, so they run off the screen's thread and
                        // their answer is shown back on it.
                        final double currentLatitude = myLatitude, currentLongitude = myLongitude, destLatitude = lat, destLongitude = lng;
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    // With maxResults 1, only the first address is used. A lookup
                                    // can return an empty or null list.
                                    final List<Address> currentCityList = geocoder.getFromLocation(currentLatitude, currentLongitude, 1);
                                    final List<Address> destCityList = geocoder.getFromLocation(destLatitude, destLongitude, 1);
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            // A name is overwritten only when its lookup found an
                                            // address, so an empty result keeps the previous name,
                                            // which may be from an earlier run.
                                            if (destCityList != null && destCityList.size() > 0) {
                                                destCityName = destCityList.get(0).getLocality();
                                            }
                                            if (currentCityList != null && currentCityList.size() > 0) {
                                                currentCityName = currentCityList.get(0).getLocality();
                                           }

                                            // The literal text "null" is also treated as no name.
                                            // Both branches show Next and the start toast. The
                                            // other-city branch also writes the distance text
                                            // while leaving it hidden, and shows a second toast.
                                            // Example: localities A and B with distance 2.5 give
                                            // "(A) Please go to alloted city (B) 2.5 km.".
                                            if (destCityName != null && !destCityName.equalsIgnoreCase("null") && !destCityName.isEmpty()) {
                                                if (currentCityName != null && currentCityName.equalsIgnoreCase(destCityName)) {
                                                    btnNext.setVisibility(View.VISIBLE);
                                                    errorMessage.setVisibility(View.GONE);
                                                    Toast.makeText(getApplicationContext(),"Please Start Physical Verification", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    btnNext.setVisibility(View.VISIBLE);
                                                    Toast.makeText(getApplicationContext(),"Please Start Physical Verification", Toast.LENGTH_SHORT).show();
                                                    errorMessage.setVisibility(View.GONE);
                                                    errorMessage.setText("("+currentCityName +") Please go to alloted city ("+destCityName+") \n"+distance_in_km + " km.");
                                                    Toast.makeText(getApplicationContext(),"("+currentCityName +") Please go to alloted city ("+destCityName+") "+distance_in_km + " km.", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                // With no destination locality, Next keeps whatever
                                                // visibility it had, and the wait text is shown
                                                // instead.
                                                errorMessage.setVisibility(View.VISIBLE);
                                                errorMessage.setText("Please wait...");
                                            }
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
                // The task re-posts whether or not a position was found, so it repeats every 10 s
                // until onPause or onStop removes it.
                handler.postDelayed(runnable, delay);
            }
        }, delay);
    }


    protected void onPause() {
        super.onPause();
        // removeCallbacksAndMessages(null) clears every pending task on this handler, including a
        // re-post. onResume later starts a fresh loop.
        handler.removeCallbacks(runnable);
        handler.removeCallbacksAndMessages( null );
    }

    protected void onStop() {
        super.onStop();
        // Repeats the onPause removal. When nothing is pending, the calls have no effect.
        handler.removeCallbacks(runnable);
        handler.removeCallbacksAndMessages( null );
    }

    @Override
    protected void onDestroy() {
        // A wait dialog still showing goes with the screen (e.g. the device turned within 8 s),
        // so no window is leaked and the timer finds nothing left to close.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default Back handling so this exit also uses the reverse slide.
        backPressedAnimation();
    }

    private void backPressedAnimation() {
        // Calling overridePendingTransition right after finish sets the closing animation. The
        // pair mirrors onCreate's pull-in-right and push-out-left.
        finish();
        overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
    }
}
