/*
 * Shows a training center's basic details before an inspection and controls when the inspection
 * may start, using server state and the inspector's distance from the center. onCreate reads the
 * center and inspection ids from the intent, sends asynchronous requests for inspection status,
 * extension status, start-time validity, center details and completion state, and wires up the
 * buttons. Each callback writes into shared string fields. A repeating runnable set up in onResume
 * reads those fields every delay milliseconds to decide whether Next, Start or Extend Time is
 * shown. Starting posts an initiation request with date, IP and GPS coordinates and then opens the
 * infrastructure checklist; onPause and onStop stop the polling.
 */
package com.in.nird.fragments.inspection;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.in.nird.R;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.GPSTracker;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.Utils.Util;
import com.in.nird.model.inspection.InspectionInitiation;
import com.in.nird.model.inspection.InspectionTCResponse;
import com.in.nird.model.inspection.InspectionTcDetails;
import com.in.nird.model.inspection.ResidentialFacilityList;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit on Android delivers these callbacks on the main thread, and the polling handler is
 * created on it too, so the status fields are read and written only from the UI thread.
 */
public class SelectInspectionTcActivity extends AppCompatActivity {
    /**
     * Request code handed to startResolutionForResult in enableLoc, so the result of the
     * location-settings dialog comes back tagged with 199.
     */
    private static final int REQUEST_LOCATION = 199;
    /**
     * Detail labels are filled from the first entry of the training center response. The ones
     * guarded by null checks keep their layout text when the server omits the value.
     */
    private TextView trainingCenterTVID, inChargeMobileTVID, inChargeEmailTVID, mobileTVID, phoneTVID, emailTVID, sanctionTVID, schemeTVID, piaNameTVID, inChargeNameTVID, inspectionDateTVID, houseNoTVID, streetTVID, localityTVID, landmarkTVID, stateTVID, districtTV, tcTypeTVID;

    /**
     * inspectionID, tcID and tcName come from the launching intent. inspectionPlaneID and
     * inspectionPlaneDate stay null until getInspectionTrainingCenter succeeds, so
     * extendInspection and startInspection send null before then.
     */
    String inspectionID, tcID, tcName, inspectionPlaneID, inspectionPlaneDate;

    AppCompatButton proDetailsBtn, nextBtn, extendTimeBtn;
    /**
     * Center coordinates as raw intent strings. checkLocation parses them on every poll and hides
     * Next if either one is missing or not a number.
     */
    private String tcLatitude, tcLongitude;
    /**
     * Inspector's latest location reading. These stay 0.0 until GPSTracker returns a location and
     * are refreshed on every poll tick.
     */
    private double myLatitude, myLongitude;
    /**
     * Starts empty and is replaced by the server's list. Entry 0 is the only one ever read.
     */
    private ArrayList<InspectionTcDetails> tcDetailsList = new ArrayList<>();
    /**
     * dataListLLID receives one inflated row per residential facility; resLinearLLID is the
     * section shown or hidden around it.
     */
    private LinearLayout dataListLLID, resLinearLLID;

    ProgressBar trainingCenterPB;
    /**
     * Blocking wait dialog from onCreate. It is set to null once dismissed, so the timed dismissal
     * acts at most once.
     */
    private ProgressDialog progressDialog;
    /**
     * lat and lon are captured once in onCreate and ip in initInspection. All three go into the
     * initiation request, and lat and lon stay null when onCreate read no location.
     */
    private String lat, lon, ip;
    /**
     * Built lazily on the first enableLoc call and kept afterward.
     */
    private GoogleApiClient googleApiClient;
    TextView headerTittleTVID;
    ScrollView loadScrollSVID;
    /**
     * Main-thread handler that drives the polling runnable; onPause and onStop clear every message
     * on it.
     */
    Handler handler = new Handler();
    /**
     * Used twice: as the auto-dismiss timeout of the wait dialog and as the polling period, 7
     * seconds each.
     */
    int delay = 7000; //milliseconds

    /**
     * Created anew in each onResume when the inspection is not completed. It reposts itself, so
     * polling continues until the handler is cleared.
     */
    Runnable runnable;

    String userId;
    /**
     * Status strings filled by the callbacks. The code treats inspectionStatus "1" as already
     * started, inspectionInitiation "true" as inside the start window, extentionStatus "TRUE" as
     * extension allowed, and inspectionCompleted as "pending" or "completed" from checkPending.
     * All stay null until their first response.
     */
    private String inspectionStatus, inspectionInitiation, extentionStatus, inspectionCompleted;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_inspection_tc);
        // Enter animation, paired with the reverse one in backPressedAnimation.
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);
        // A missing extra leaves its field null, and the requests below are still sent with those
        // nulls.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                inspectionID = bundle.getString("inspection_id");
                tcID = bundle.getString("tc_id");
                tcName = bundle.getString("TC_NAME");
                tcLatitude = bundle.getString("tcLatitude");
                tcLongitude = bundle.getString("tcLongitude");
            }
        }
        // Stored user id, sent with every status request below.
        userId = SharedPreference.getPreferences(getApplicationContext(), "user_id");
        dataListLLID = (LinearLayout) findViewById(R.id.dataListLLID);
        resLinearLLID = (LinearLayout) findViewById(R.id.resLinearLLID);


        trainingCenterTVID = (TextView) findViewById(R.id.trainingCenterTVID);
        inChargeMobileTVID = findViewById(R.id.inChargeMobileTVID);
        inChargeEmailTVID = findViewById(R.id.inChargeEmailTVID);
        mobileTVID = (TextView) findViewById(R.id.mobileTVID);
        phoneTVID = (TextView) findViewById(R.id.phoneTVID);
        emailTVID = (TextView) findViewById(R.id.emailTVID);
        sanctionTVID = (TextView) findViewById(R.id.sanctionTVID);
        schemeTVID = (TextView) findViewById(R.id.schemeTVID);
        piaNameTVID = (TextView) findViewById(R.id.piaNameTVID);
        inChargeNameTVID = findViewById(R.id.inChargeNameTVID);
        inspectionDateTVID = (TextView) findViewById(R.id.inspectionDateTVID);
        houseNoTVID = (TextView) findViewById(R.id.houseNoTVID);
        streetTVID = (TextView) findViewById(R.id.streetTVID);
        localityTVID = (TextView) findViewById(R.id.localityTVID);
        landmarkTVID = (TextView) findViewById(R.id.landmarkTVID);
        stateTVID = (TextView) findViewById(R.id.stateTVID);
        districtTV = findViewById(R.id.districtTVID);
        tcTypeTVID = findViewById(R.id.tcTypeTVID);


        TextView delidenceTV = findViewById(R.id.delidenceTVID);


        headerTittleTVID = findViewById(R.id.headerTittleTVID);
        headerTittleTVID.setText("Basic Details");
        RelativeLayout headerBackRL = findViewById(R.id.headerBackRL);
        headerBackRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressedAnimation();
            }
        });
        loadScrollSVID = findViewById(R.id.loadScrollSVID);
        // Details stay hidden until the training center response has at least one entry.
        loadScrollSVID.setVisibility(View.GONE);
        trainingCenterPB = (ProgressBar) findViewById(R.id.trainingCenterPB);
        // The dialog is not cancelable, so the user cannot close it. Only the timer below closes
        // it, whatever state the requests are in.
        progressDialog = ProgressDialog.show(this, null, "Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // A separate Handler, not the polling one, so onPause does not cancel this. After 7000 ms
        // the dialog closes even if responses are still pending.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog=null;
                }
            }
        }, delay);
        // Only these first requests depend on the connectivity check; the polling started in
        // onResume calls the same endpoints regardless.
        if(Util.isNetworkAvailable(SelectInspectionTcActivity.this)){
            // All five calls are asynchronous and return at once. Their results arrive later in
            // any order and only update fields and views.
            getInspecionStatus();
            getExtentionStatus();
            checkValidationTime();
            getInspectionTrainingCenter();
            checkPending();

        }else{
            Util.customAlertDiaolog(SelectInspectionTcActivity.this,"No Internet....!","Make Sure your device is connected to internet",1,null,"OK");
        }


        // Opens the due-diligence report in a browser, passing tcID as Base64 of its UTF-8 bytes;
        // for example, a tcID of "12" is sent as "MTI=".
        delidenceTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dueDiligenceUrl = new StringBuilder()
                        .append("https://kaushalbharat.gov.in/due-diligince-report?id=")
                        .append(Base64.encodeToString(tcID.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT))
                        .toString();
                Log.d("base64url-->",dueDiligenceUrl);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(dueDiligenceUrl));
                startActivity(i);
            }
        });

        // Next starts hidden; onResume's polling decides when it appears.
        nextBtn=(AppCompatButton) findViewById(R.id.nextBtn);
        nextBtn.setVisibility(View.GONE);

        proDetailsBtn = (AppCompatButton) findViewById(R.id.projectDetailsBtn);
        extendTimeBtn = (AppCompatButton) findViewById(R.id.extendTimeBtn);

        // Forwards the project fields of the first training center entry. It depends on
        // getInspectionTrainingCenter having filled tcDetailsList, and the button is hidden when
        // the response had no entries.
        proDetailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectInspectionTcActivity.this, ProjectDetailsActivity.class);
                intent.putExtra("tc_id", tcID);
                intent.putExtra("order_date", tcDetailsList.get(0).getOrder_date());
                intent.putExtra("total_target", tcDetailsList.get(0).getTotal_target());
                intent.putExtra("project_state_name", tcDetailsList.get(0).getProject_state_name());
                intent.putExtra("sanction_order", tcDetailsList.get(0).getSanction_order());
                intent.putExtra("scheme_name", tcDetailsList.get(0).getScheme_name());
                intent.putExtra("pia_name", tcDetailsList.get(0).getPia_name());
                startActivity(intent);
            }
        });


        // One-time location read, so the initiation request has coordinates even before the first
        // poll tick.
        GPSTracker gps;
        gps = new GPSTracker(SelectInspectionTcActivity.this);
        if (gps.getLocation() != null) {
            myLatitude = gps.getLocation().getLatitude();
            myLongitude = gps.getLocation().getLongitude();
            lat = String.valueOf(gps.getLocation().getLatitude());
            lon = String.valueOf(gps.getLocation().getLongitude());
        }


        // Runs right after the requests were enqueued, so it sees only values already stored in
        // the fields. The polling runnable repeats this test on every tick once responses have
        // come in.
        if (inspectionStatus != null && inspectionStatus.equalsIgnoreCase("1") &&  extentionStatus!=null &&  extentionStatus.equalsIgnoreCase("TRUE") &&  inspectionCompleted.equalsIgnoreCase("pending")) {
            extendTimeBtn.setVisibility(View.VISIBLE);



        } else {
            extendTimeBtn.setVisibility(View.GONE);

        }

        // Extending needs remarks, which customAlertDialog collects before the request is sent.
        extendTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog();
            }
        });


        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // inspectionStatus "1" means the inspection is already under way. Next then goes
                // straight to the checklist, skipping the GPS, start-window and confirmation
                // steps.
                if (inspectionStatus != null && inspectionStatus.equalsIgnoreCase("1")) {
                    startInspection();

                } else {

                    // Starting a new inspection needs a GPS provider on the device, GPS switched
                    // on, and the server reporting that the start time has opened.
                    final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                    if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && hasGPSDevice()) {
                        // inspectionInitiation comes from checkValidationTime. "true" in any
                        // letter case opens the confirmation; anything else, including null, shows
                        // the wait toast.
                        if ("true".equalsIgnoreCase(inspectionInitiation)) {

                            final AlertDialog.Builder alert = new AlertDialog.Builder(SelectInspectionTcActivity.this);
                            try {
                                alert.setTitle("Confirm!");
                                alert.setCancelable(false);
                                alert.setMessage("Are you sure you want to start inspection.?");
                                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // GPS is checked again on Yes because the user may have
                                        // changed location settings while the dialog was open.
                                        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                                        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && hasGPSDevice()) {
                                            initInspection();

                                        } else {
                                            Toast.makeText(getApplicationContext(), "Gps not enabled", Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                            enableLoc();
                                        }
                                    }

                                });
                                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                    }
                                });
                                alert.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("Back Press", "Alert " + alert);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Please start inspection after initiate time", Toast.LENGTH_SHORT).show();


                        }

                    }
                    // These two checks run after the branch above and apart from it. With no GPS
                    // hardware the user sees the not-supported toast; with hardware that is
                    // switched off, a toast plus the settings prompt.
                    if (!hasGPSDevice()) {
                        Toast.makeText(getApplicationContext(), "Gps not Supported", Toast.LENGTH_SHORT).show();
                    }

                    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && hasGPSDevice()) {
                        Toast.makeText(getApplicationContext(), "Gps not enabled", Toast.LENGTH_SHORT).show();
                        enableLoc();
                    }


                }

            }
        });

    }

    // Dialog asking for remarks before extending the inspection time
    private void customAlertDialog() {
        // If the inflater comes back null, no dialog is shown at all.
        LayoutInflater li = Util.from_Context(SelectInspectionTcActivity.this);
        if (li != null) {
            View promptsView = li.inflate(R.layout.extend_insp_custom_dialog, (ViewGroup) findViewById(R.id.customAlert));

            final Dialog dialog = new Dialog(SelectInspectionTcActivity.this);
            dialog.setContentView(promptsView);
            dialog.setCancelable(true);
            Button confirmBtn = (Button) promptsView.findViewById(R.id.confirmBtn);
            final EditText
                    remarksETID = (EditText) promptsView.findViewById(R.id.remarksETID);

            // Blank remarks keep the dialog open with a toast. Any non-empty text, even only
            // spaces, is sent, and the dialog closes without waiting for the response.
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String remarks = remarksETID.getText().toString();
                    if(!remarks.isEmpty()) {
                        extendInspection(remarks);
                        dialog.dismiss();
                    }else{
                        Toast.makeText(SelectInspectionTcActivity.this, "Please enter remarks", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            dialog.show();
            // The transparent background is applied after show, and only when the dialog has a
            // window.
            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void extendInspection(String remarks) {
        Call<JsonObject> callExtend;
        // inspectionPlaneID comes from the training center response, so an extension requested
        // before that response arrives carries a null plan id.
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        callExtend =apiService.extendTime(userId,inspectionPlaneID,remarks);
        callExtend.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                Log.d("extensionResponse",response.body()+"----->"+response.code());
                // A 200 with a body whose status is "success" in any letter case counts as
                // extended. The button is then hidden, but a later poll tick shows it again if
                // extentionStatus still reads "TRUE" and the other conditions hold.
                if(response.body()!=null && response.code()==200){
                    if (response.body().get("status").getAsString().equalsIgnoreCase("success")) {
                        Toast.makeText(getApplicationContext(), "Inspection time Extended Successfully", Toast.LENGTH_SHORT).show();
                        extendTimeBtn.setVisibility(View.GONE);
                    }else{
                        Toast.makeText(getApplicationContext(), "Extension Failed", Toast.LENGTH_SHORT).show();

                    }}else{
                    Toast.makeText(getApplicationContext(), "Response Failed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Response failed "+t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }


    /**
     * Opens the checklist screen with the intent's inspectionID plus the server's plan id and
     * date. It is reached directly when the inspection already started, or after a successful
     * initiation.
     */
    public void startInspection() {
        Intent intent = new Intent(SelectInspectionTcActivity.this, InfrastructureMainListActivity.class);
        intent.putExtra("inspection_id", inspectionID);
        intent.putExtra("tc_id", tcID);
        intent.putExtra("TC_NAME", tcName);
        intent.putExtra("inspection_plan_id", inspectionPlaneID);
        intent.putExtra("INSPECTION_PLANE_DATE", inspectionPlaneDate);
        startActivity(intent);
    }


    public void initInspection() {
        /************* Getting ip for add in API ***************/

        try {
            // The Wi-Fi IP is read as an int and Formatter turns it into dotted text. Any
            // exception leaves ip at its previous value, which is null on the first call.
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                ip = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The start date is the device's current local date as year-month-day text.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date myDate = new Date();

        InspectionInitiation  initInspectionReq = new InspectionInitiation();

        initInspectionReq.setUser_id(SharedPreference.getPreferences(getApplicationContext(), "user_id"));
        // The request's plan id field is filled from inspectionID, the same intent value that
        // getInspectionTrainingCenter sends as its plan id.
        initInspectionReq.setInspection_plan_id(inspectionID);
        initInspectionReq.setInspection_start_date(String.valueOf(timeStampFormat.format(myDate)));
        initInspectionReq.setIp_address(ip);
        initInspectionReq.setTc_id(tcID);
        // lat and lon are the strings read once in onCreate, not the per-tick reading held in
        // myLatitude.
        initInspectionReq.setLatitude(lat);
        initInspectionReq.setLongitude(lon);
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<InspectionInitiation> req = apiService.inspectionInitRequest(initInspectionReq);
        // Logs the serialized request body and its content type before sending.
        Log.d("RequestSend",""+req.request().body().toString()+"-->"+req.request().body().contentType());
        req.enqueue(new Callback<InspectionInitiation>() {
            @Override
            public void onResponse(Call<InspectionInitiation> call, Response<InspectionInitiation> response) {
                Log.d("Request", "" + response.isSuccessful() + "-->StatusCode-->" + response.code());
                // Any 200 with a parsed body counts as started; the body's fields are not examined
                // before the checklist opens.
                if (response.body() != null && response.code() == 200) {
                    startInspection();
                    Toast.makeText(getApplicationContext(), "Inspection Started", Toast.LENGTH_LONG).show();
                } else {
                    Log.d("Request", "NotExecuted");
                    Toast.makeText(getApplicationContext(), "Not executed, Please try again.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<InspectionInitiation> call, Throwable t) {
                Log.d("Request", "SererError");
                Toast.makeText(getApplicationContext(), "Server is Not Responding, Please try again.", Toast.LENGTH_LONG).show();

            }
        });


    }



/************** Check whether the device has a gps provider *************/


    private boolean hasGPSDevice() {
        // Looks for the gps provider among all providers, enabled or not. So this tells whether
        // the hardware exists, not whether it is switched on.
        final LocationManager mgr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (mgr == null)
            return false;
        final List<String> providers = mgr.getAllProviders();
        if (providers == null)
            return false;
        return providers.contains(LocationManager.GPS_PROVIDER);
    }


    private void enableLoc() {

        // Only the first call builds the client and checks settings; later calls find
        // googleApiClient set and do nothing.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                        @Override
                        public void onConnected(Bundle bundle) {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // Reconnects after a suspension so the client stays usable.
                            googleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            Log.d("Location error", "Location error " + connectionResult.getErrorCode());
                        }
                    }).build();
            googleApiClient.connect();

            // High accuracy with a 30 second interval and a 5 second fastest interval is the
            // location use the settings check is made against.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);

            // setAlwaysShow asks Play services to show the enable-location dialog without an
            // option to suppress it in future.
            builder.setAlwaysShow(true);

            LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build()).setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    // Only RESOLUTION_REQUIRED is acted on: it shows the system dialog to turn
                    // location on, with REQUEST_LOCATION as the request code. Other status codes
                    // pass with no action, and a failed send is ignored.
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                            try {

                                status.startResolutionForResult(SelectInspectionTcActivity.this, REQUEST_LOCATION);
                            } catch (IntentSender.SendIntentException e) {
                            }
                            break;
                    }
                }
            });
        }
    }


    /**
     * Sends tc id, user id and plan id. It then fills the labels from the first tc_details entry
     * and adds the residential facility rows.
     */
    private void getInspectionTrainingCenter() {
        // The progress bar is hidden again in both callbacks.
        trainingCenterPB.setVisibility(View.VISIBLE);

        final InspectionTCResponse tcRequest = new InspectionTCResponse();
        tcRequest.setTc_id(tcID);
        tcRequest.setUser_id(SharedPreference.getPreferences(SelectInspectionTcActivity.this, "user_id"));
        tcRequest.setInspection_plan_id(inspectionID);

        Call<InspectionTCResponse> call;
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        // Logs the outgoing request as JSON.
        Log.w("GSON", "" + new Gson().toJson(tcRequest));
        call = apiService.trainingCenterDetails(tcRequest);
        call.enqueue(new Callback<InspectionTCResponse>() {
            @Override
            public void onResponse(Call<InspectionTCResponse> call, Response<InspectionTCResponse> response) {
                trainingCenterPB.setVisibility(View.GONE);
                // A non-200 reply, an empty body or any status other than exactly "success"
                // (case-sensitive here) leaves the details hidden with no message.
                if (response.body() != null && response.code() == 200) {
                    InspectionTCResponse responseResult = response.body();
                    if (responseResult.getStatus().equals("success")) {
                        tcDetailsList = responseResult.getData().getTc_details();
                        final List<ResidentialFacilityList> residentialFacilityLists = responseResult.getData().getResidential_facility();
                        if (tcDetailsList != null && tcDetailsList.size() > 0) {
                            loadScrollSVID.setVisibility(View.VISIBLE);

                            // Plan id and date are kept in fields for extendInspection and
                            // startInspection and also stored in shared preferences. The "" +
                            // prefix turns a null into the text "null".
                            inspectionPlaneID = tcDetailsList.get(0).getInspection_plan_id();
                            inspectionPlaneDate = tcDetailsList.get(0).getInspection_date();
                            SharedPreference.setPreference(SelectInspectionTcActivity.this, "PLAN_ID", "" + inspectionPlaneID);
                            SharedPreference.setPreference(SelectInspectionTcActivity.this, "PLAN_DATE", "" + inspectionPlaneDate);
                            // String.valueOf turns a missing value into the text "null", which
                            // these labels then display. The four fields below are null-checked
                            // and keep their layout text instead.
                            trainingCenterTVID.setText(String.valueOf(tcDetailsList.get(0).getTc_name()));
                            mobileTVID.setText(String.valueOf(tcDetailsList.get(0).getMobile()));
                            phoneTVID.setText(String.valueOf(tcDetailsList.get(0).getPhone_no()));
                            emailTVID.setText(String.valueOf(tcDetailsList.get(0).getEmail()));
                            sanctionTVID.setText(String.valueOf(tcDetailsList.get(0).getSanction_order()));
                            schemeTVID.setText(String.valueOf(tcDetailsList.get(0).getScheme_name()));
                            piaNameTVID.setText(String.valueOf(tcDetailsList.get(0).getPia_name()));
                            inChargeNameTVID.setText(String.valueOf((tcDetailsList.get(0).getIncharge_name())));
                            inspectionDateTVID.setText(String.valueOf((tcDetailsList.get(0).getInspection_date()
                            )));
                            houseNoTVID.setText(String.valueOf(tcDetailsList.get(0).getHouse_no()));
                            streetTVID.setText(String.valueOf(tcDetailsList.get(0).getStreet()));
                            localityTVID.setText(String.valueOf(tcDetailsList.get(0).getLocality()));
                            landmarkTVID.setText(String.valueOf(tcDetailsList.get(0).getLandmark()));
                            if(tcDetailsList.get(0).getTc_type()!=null){
                                tcTypeTVID.setText(String.valueOf(tcDetailsList.get(0).getTc_type()));

                            }

                            if(tcDetailsList.get(0).getDistrict_name()!=null) {
                                districtTV.setText(String.valueOf(tcDetailsList.get(0).getDistrict_name()));
                            }
                            if(tcDetailsList.get(0).getIncharge_email()!=null){
                                inChargeEmailTVID.setText(String.valueOf(tcDetailsList.get(0).getIncharge_email()));
                            }

                            if(tcDetailsList.get(0).getIncharge_mobile()!=null){
                                inChargeMobileTVID.setText(String.valueOf(tcDetailsList.get(0).getIncharge_mobile()));
                            }

                            stateTVID.setText(String.valueOf(tcDetailsList.get(0).getState_name()));

                        } else {
                            // With no entries the details stay hidden, and Project Details is
                            // hidden too, since its handler reads entry 0.
                            Toast.makeText(getApplicationContext(), "Training details not found", Toast.LENGTH_SHORT).show();
                            proDetailsBtn.setVisibility(View.GONE);

                        }


                        // Facility rows are handled separately from the details list: with at
                        // least one entry the section is shown and filled, otherwise it is hidden.
                        if (residentialFacilityLists != null && residentialFacilityLists.size() > 0) {
                            resLinearLLID.setVisibility(View.VISIBLE);

                            setNewViewsWith(residentialFacilityLists);

                        } else {
                            resLinearLLID.setVisibility(View.GONE);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<InspectionTCResponse> call, Throwable t) {
                // Failure only logs and hides the progress bar; the details stay hidden.
                Log.w("JORDAN-->", "" + t.getMessage());
                trainingCenterPB.setVisibility(View.GONE);
            }
        });


    }

    @Override
    public void onBackPressed() {
        // The hardware back key and the header arrow both use the same finish with the reverse
        // slide animation.
        backPressedAnimation();
    }


    private void backPressedAnimation() {
        finish();
        // Called after finish, so it sets the exit animation for this close.
        overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
    }



    /**
     * Adds one row per facility to dataListLLID. Rows are appended without clearing earlier ones.
     */
    private void setNewViewsWith(List<ResidentialFacilityList> residentialList) {
        LayoutInflater inflater;
        for (int k = 0; k < residentialList.size(); k++) {
            inflater = LayoutInflater.from(SelectInspectionTcActivity.this);
            // attachToRoot false gives the row dataListLLID's layout params without attaching it;
            // addView at the end of the loop attaches it.
            View subView = inflater.inflate(R.layout.in_residential_facility_list_item, dataListLLID, false);
            TextView text2TV = (TextView) subView.findViewById(R.id.text2TVID);
            TextView text1TV = (TextView) subView.findViewById(R.id.text1TVID);

            // Type and name are rendered as HTML, so markup from the server is formatted. A null
            // or empty value hides its line rather than leaving blank space; a facility with only
            // a name shows a single line.
            if (residentialList.get(k).getResidential_type() != null && !residentialList.get(k).getResidential_type().isEmpty()) {
                text2TV.setText(Html.fromHtml("" + residentialList.get(k).getResidential_type()));
                text2TV.setVisibility(View.VISIBLE);
            } else {
                text2TV.setVisibility(View.GONE);
            }

            if (residentialList.get(k).getResidential_name() != null && !residentialList.get(k).getResidential_name().isEmpty()) {
                text1TV.setText(Html.fromHtml("" + residentialList.get(k).getResidential_name()));
                text1TV.setVisibility(View.VISIBLE);
            } else {
                text1TV.setVisibility(View.GONE);
            }
            dataListLLID.addView(subView);


        }
    }

    /**
     * Asks the server whether the start window is open and stores the answer in
     * inspectionInitiation for the Next handler.
     */
    public void checkValidationTime() {
        Call<JsonObject> timeReq;
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        timeReq = apiService.inspectionStartTime(tcID, inspectionID, userId);
        timeReq.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                Log.d("Request", "" + response.isSuccessful() + "-->StatusCode-->" + response.code());
                if (response.body() != null && response.code() == 200) {
                    JsonObject rootObject=response.body();
                    // The server may send data either as an object holding inspection_initiation
                    // or as a bare value. {"data":{"inspection_initiation":"true"}} and
                    // {"data":"true"} both yield "true". An object without the key leaves the
                    // field unchanged.
                    if(rootObject.has("data")  && rootObject.get("data") instanceof JsonObject){
                        JsonObject data=rootObject.getAsJsonObject("data");
                        if(data.has("inspection_initiation")){
                            inspectionInitiation = data.get("inspection_initiation").getAsString();
                        }

                    }else{
                        inspectionInitiation = rootObject.get("data").getAsString();
                    }


                }


            }

            // A failure leaves inspectionInitiation at its last value, and the next poll tick asks
            // again.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Same data parsing as checkValidationTime, here for extention_status. "TRUE" in any letter
     * case is what allows Extend Time to show.
     */
    private void getExtentionStatus() {
        Call<JsonObject> extendTimeReq;
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        extendTimeReq = apiService.extensionStatus(userId,inspectionID);
        extendTimeReq.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.body() != null && response.code() == 200) {
                    JsonObject rootObject=response.body();
                    if(rootObject.has("data") && rootObject.get("data") instanceof JsonObject){
                        JsonObject data=rootObject.getAsJsonObject("data");
                        if(data.has("extention_status")){
                            extentionStatus = data.get("extention_status").getAsString();

                        }
                    }else{
                        extentionStatus = rootObject.get("data").getAsString();
                    }

                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Failure keeps the previous extentionStatus and shows a toast, which can repeat
                // every 7 seconds while polling.
                Toast.makeText(getApplicationContext(), "Extention Status failed", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Same parsing, for inspection_status. "1" makes Next skip initiation and go straight to the
     * checklist.
     */
    private void getInspecionStatus() {
        Call<JsonObject> statusRequest;
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        statusRequest = apiService.inspectionStatus(tcID, inspectionID,userId);
        statusRequest.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                Log.d("Request", "" + response.isSuccessful() + "-->StatusCode-->" + response.code());
                if (response.body() != null && response.code() == 200) {
                    JsonObject rootObject=response.body();
                    if(rootObject.has("data") && rootObject.get("data") instanceof JsonObject){
                        JsonObject data=rootObject.getAsJsonObject("data");
                        if(data.has("inspection_status")){
                            inspectionStatus = data.get("inspection_status").getAsString();

                        }
                    }else{
                        inspectionStatus = rootObject.get("data").getAsString();
                    }


                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Inspection Status server not responding", Toast.LENGTH_SHORT).show();

            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();

        // Clears the file and image paths kept in preferences each time the screen comes back to
        // the front.
        SharedPreference.setPreference(SelectInspectionTcActivity.this, "file_path", "");
        SharedPreference.setPreference(SelectInspectionTcActivity.this, "image_path", "");
        // checkPending is asynchronous, so the test below reads a value from an earlier response.
        // If none has arrived yet, inspectionCompleted is null and polling starts.
        checkPending();
        // A completed inspection shows Next at once and starts no polling.
        if (inspectionCompleted != null && inspectionCompleted.equalsIgnoreCase("completed")) {

            nextBtn.setText(getApplicationContext().getResources().getString(R.string.next));
            nextBtn.setVisibility(View.VISIBLE);
            nextBtn.setEnabled(true);
            nextBtn.setAlpha(1.0f);

        } else {

            // Each tick re-requests all four statuses and refreshes the location, then updates the
            // buttons from values already stored. So each decision reflects responses from earlier
            // ticks.
            runnable = new Runnable() {
                @Override
                public void run() {

                    checkValidationTime();

                    getInspecionStatus();

                    getExtentionStatus();

                    checkPending();


                    GPSTracker gps;
                    gps = new GPSTracker(SelectInspectionTcActivity.this);
                    if (gps.getLocation() != null) {
                        myLatitude = gps.getLocation().getLatitude();
                        myLongitude = gps.getLocation().getLongitude();

                    }

                    // Extend Time shows only when the inspection is started ("1"), an extension is
                    // allowed ("TRUE") and checkPending still reports "pending".
                    if (inspectionStatus != null && inspectionStatus.equalsIgnoreCase("1") && extentionStatus!=null && extentionStatus.equalsIgnoreCase("TRUE") && inspectionCompleted != null && inspectionCompleted.equalsIgnoreCase("pending")) {
                        extendTimeBtn.setVisibility(View.VISIBLE);
                    } else {
                        extendTimeBtn.setVisibility(View.GONE);
                    }
                    // Order of checks for Next: completed shows it. Failing that, a started
                    // inspection shows it. Otherwise the label switches to start, and
                    // checkLocation decides visibility by distance.
                    if (inspectionCompleted != null && inspectionCompleted.equalsIgnoreCase("completed")) {
                        nextBtn.setText(getApplicationContext().getResources().getString(R.string.next));
                        nextBtn.setVisibility(View.VISIBLE);
                        nextBtn.setEnabled(true);
                        nextBtn.setAlpha(1.0f);
                    } else {

                        if (inspectionStatus != null && inspectionStatus.equalsIgnoreCase("1")) {
                            nextBtn.setText(getApplicationContext().getResources().getString(R.string.next));
                            nextBtn.setVisibility(View.VISIBLE);
                            nextBtn.setEnabled(true);
                            nextBtn.setAlpha(1.0f);
                        } else {
                            nextBtn.setText(getApplicationContext().getResources().getString(R.string.start_insp));
                            checkLocation();
                        }

                    }

                    // poll again after every delay interval
                    handler.postDelayed(runnable, delay);
                }
            };


            // The first tick runs after 7000 ms, not immediately.
            handler.postDelayed(runnable, delay);

        }


    }



    public void checkLocation() {
        // The training center coordinates come from the intent extras as strings and are parsed on
        // every poll tick. Without them the range cannot be checked, and the start stays hidden.
        double latitude, longitude;
        try {
            latitude = Double.parseDouble(tcLatitude);
            longitude = Double.parseDouble(tcLongitude);
        } catch (NumberFormatException | NullPointerException e) {
            nextBtn.setVisibility(View.GONE);
            return;
        }
        // distanceBetween writes the distance in meters into results[0]. It measures from
        // myLatitude and myLongitude, which are 0.0 if no location was read.
        final float[] results = new float[1];
        Location.distanceBetween(myLatitude, myLongitude,
                latitude, longitude,
                results);


        // The limit is 100 meters: a result of 150.4 hides and disables Next with a distance
        // toast, while 80.2 shows and enables it. Exactly 100 still counts as in range. The toast
        // repeats on each 7 second tick.
        if (results[0] > 100) {
            Toast.makeText(getApplicationContext(), "Your Destination is in  " + results[0] + " meters\nPlease maintain 100 m range", Toast.LENGTH_SHORT).show();
            nextBtn.setEnabled(false);
            nextBtn.setAlpha(0.5f);
            nextBtn.setVisibility(View.GONE);

        } else {
            Toast.makeText(getApplicationContext(), "Please start inspection  " + results[0] + " meters", Toast.LENGTH_SHORT).show();

            nextBtn.setEnabled(true);
            nextBtn.setAlpha(1.0f);
            nextBtn.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fetches completion state from data.inspection_status of a separate endpoint into
     * inspectionCompleted. getInspecionStatus reads the same key name into inspectionStatus, but
     * here the values compared are "pending" and "completed".
     */
    public void checkPending() {
        Call<JsonObject> pendingCheck;
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        pendingCheck = apiService.checkInspectionStatus(tcID, inspectionID, userId);
        pendingCheck.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200 && response.body() != null) {
                    // Data that is missing or not an object shows a toast and leaves
                    // inspectionCompleted unchanged; while polling, this toast can repeat every
                    // tick.
                    if (response.body().has("data") && response.body().get("data") instanceof JsonObject) {
                        JsonObject asJsonObject = response.body().get("data").getAsJsonObject();
                        if (asJsonObject.has("inspection_status")) {
                            inspectionCompleted = asJsonObject.get("inspection_status").getAsString();
                        }

                    }else {
                        Toast.makeText(getApplicationContext(), "No data found", Toast.LENGTH_SHORT).show();
                    }

                }


            }

            // Failures are silent; the next tick asks again.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable); //stop handler when activity not visible
        // Passing null also drops anything else queued on this handler. Together these calls stop
        // polling until onResume creates a new runnable.
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop repeats the removal; clearing an already empty handler has no effect.
        handler.removeCallbacks(runnable); //stop handler when activity not visible
        handler.removeCallbacksAndMessages(null);
    }
}
