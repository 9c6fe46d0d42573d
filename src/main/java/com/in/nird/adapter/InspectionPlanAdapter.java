/*
 * Lists pending inspection plans, one row per training centre with its PIA name and centre name,
 * and starts an inspection when a row is tapped. Each bind also asks the fused location client for
 * the last known location, which arrives asynchronously into shared fields, and copies the row's
 * user, centre and inspection ids into fields, so these hold values from the most recently bound
 * row rather than the tapped one. A tap checks that the device has a GPS provider and that it is
 * enabled; if so, SelectInspectionTcActivity is opened with that row's ids and coordinates, and if
 * GPS is off a Play services dialog asks the user to turn location on. initInspection posts an
 * InspectionInitiation built from the shared location and IP fields and opens the inspection on
 * success, while getInspecionStatus reads a status into a field.
 */
package com.in.nird.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.JsonObject;
import com.in.nird.R;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.fragments.inspection.SelectInspectionTcActivity;
import com.in.nird.model.inspection.InspectionInitiation;
import com.in.nird.model.inspection.TcDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*Inspection Plan listing Adapter*/
public class InspectionPlanAdapter extends BaseAdapter {

    /**
     * The constructor swaps this for the caller's list object, not a copy.
     */
    private ArrayList<TcDetails> tcDetails = new ArrayList<>();
    private LayoutInflater inflater = null;
    private Activity activity;


    private ProgressDialog progressDialog;
    /**
     * lat, lon, tcId, inspectionId and userId are overwritten on every getView call and by the
     * location callback, so they are shared across all rows and hold the last written values.
     */
    private String lat, lon, tcId,inspectionId, userId, inspectionStatus, ip;
    private double myLatitude,myLongitude,tcLatitude,tcLongitude;
    private GoogleApiClient googleApiClient;
    /**
     * Request code handed to the location settings dialog; its result comes back to the hosting
     * activity's onActivityResult under this code, not to this adapter.
     */
    private final static int REQUEST_LOCATION = 199;
    protected static final String TAG = "LocationOnOff";


    //    constructor
    public InspectionPlanAdapter(Activity activity, ArrayList<TcDetails> tcDetails) {
        this.activity = activity;
        this.tcDetails = tcDetails;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return tcDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return tcDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.in_plan_list_item, null);
        }

        // The lookup runs on every bind, so scrolling a long list issues one last-location request
        // per bound row.
        FusedLocationProviderClient fusedLocationProviderClient =  LocationServices.getFusedLocationProviderClient(activity);
        // Without fine or coarse location permission, only the location lookup is skipped; the
        // row is still bound below.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationProviderClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // getLastLocation can succeed with a null location when none is cached; the
                    // fields then keep their earlier values, null for lat and lon on first use.
                    if (location != null) {
                        lat = String.valueOf(location.getLatitude());
                        lon = String.valueOf(location.getLongitude());
                        Log.d("----------->", lat+lon);
                        myLatitude=location.getLatitude();
                        myLongitude=location.getLongitude();
                    }

                }
            });
        }
        LinearLayout completedLinearLayout = vi.findViewById(R.id.completedLinearLLID);
        // The layout is shared with InspectionPlanCompletedAdapter, which shows this section; here
        // it is hidden on every bind.
        completedLinearLayout.setVisibility(View.GONE);
        TextView piaNameTV = vi.findViewById(R.id.piaNameTVID);
        TextView planTitleTV = vi.findViewById(R.id.planTittleTVID);

        piaNameTV.setText(tcDetails.get(position).getPia_name());
        planTitleTV.setText(tcDetails.get(position).getTc_name());

        RelativeLayout mainViewRL = vi.findViewById(R.id.mainViewRLID);
        // Makes the host activity finish when the user touches outside its window; this applies
        // when the activity is shown as a dialog-like window, and is reapplied on each bind.
        activity.setFinishOnTouchOutside(true);

        userId = SharedPreference.getPreferences(activity,"user_id");
        // These ids come from the row being bound, so after a scroll they belong to the last bound
        // row and not to whichever row is later tapped.
        tcId=tcDetails.get(position).getTc_id();
        inspectionId=tcDetails.get(position).getInspection_id();

        // Double.parseDouble throws on a null or non-numeric coordinate; the row is bound all the
        // same, as the parsed values are not used here.
        try {
            tcLatitude=Double.parseDouble(tcDetails.get(position).getTcLatitude());
            tcLongitude=Double.parseDouble(tcDetails.get(position).getTcLongitude());
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }

        mainViewRL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View viewx) {
                Log.e("Status",""+tcDetails.get(position).getSubmit_status());

                Log.e("",""+String.valueOf(tcDetails));


                //Starting the view of inspection details
                LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

                // The branches are checked in order: with GPS hardware and the provider on, the
                // inspection starts; with no GPS provider at all, only a toast is shown; with
                // hardware present but the provider off, the toast is followed by the settings
                // dialog. After the dialog the user must tap the row again, as nothing here
                // restarts the inspection.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && hasGPSDevice(activity)) {
                   //Starting intent
                    startInspection(position);
                }
                else if(!hasGPSDevice(activity))                {
                    Toast.makeText(activity, "Gps not Supported", Toast.LENGTH_SHORT).show();

                }else if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                {
                    if (hasGPSDevice(activity)) {
                        Toast.makeText(activity, "Gps not enabled", Toast.LENGTH_SHORT).show();
                        enableLoc();
                    }
                }


            }
        });

        return vi;
    }

    //To check whether device has GPS device or not
    private boolean hasGPSDevice(Activity context)
    {
        final LocationManager mgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if ( mgr == null )
            return false;
        final List<String> providers = mgr.getAllProviders();
        if ( providers == null )
            return false;
        return providers.contains( LocationManager.GPS_PROVIDER );
    }

    //enable gps if not enable
    private void enableLoc()
    {

        // The client is built once; the settings check and its dialog run on every call, so a
        // user who dismissed the dialog is asked again.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(activity)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                        @Override
                        public void onConnected(Bundle bundle) {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // A suspended connection is reconnected straight away so later
                            // settings checks have a client to use.
                            googleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            Log.d("Location error","Location error " + connectionResult.getErrorCode());
                        }
                    }).build();
            googleApiClient.connect();
        }

        // This request is used only to describe what the settings check needs; no location updates
        // are requested with it. The intervals are 30000 ms and 5000 ms.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Marks location as required, which changes how the settings dialog is presented to the
        // user.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();

                // Only RESOLUTION_REQUIRED is handled; success and settings that cannot be changed
                // fall through with no action or message.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                        try {

                            // Shows the dialog from the host activity, which receives the user's
                            // choice under REQUEST_LOCATION.
                            status.startResolutionForResult(activity, REQUEST_LOCATION);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                }
            }
        });

    }

    /**
     * Opens SelectInspectionTcActivity for the given row, passing its inspection id, centre id,
     * centre name and coordinates as extras; the coordinates are passed as the strings the model
     * returns, unparsed.
     */
    private void startInspection(int position)
    {
        Intent intent=new Intent(activity,SelectInspectionTcActivity.class);
        intent.putExtra("inspection_id",tcDetails.get(position).getInspection_id());
        intent.putExtra("tc_id",tcDetails.get(position).getTc_id());
        intent.putExtra("TC_NAME",tcDetails.get(position).getTc_name());
        intent.putExtra("tcLatitude",tcDetails.get(position).getTcLatitude());
        intent.putExtra("tcLongitude",tcDetails.get(position).getTcLongitude());
        activity.startActivity(intent);

        Log.e("id",""+tcDetails);

    }

    /**
     * Registers the start of an inspection on the server for the row at pos and opens the
     * inspection screen only when the server accepts it.
     */
    private void initInspection(int pos)
    {
        // Clears the flag that InspectionPlanCompletedAdapter sets to "YES" before it opens the
        // same inspection activity for a completed plan.
        SharedPreference.setPreference(activity,"COMPLETED_VIEW","");
        //getting IP Address
        try {
            WifiManager wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // If there is no Wi-Fi manager or the lookup throws, ip keeps its previous value,
            // which is null on first use.
            if (wm != null) {
                ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final Date date = new Date();

        InspectionInitiation inspectionInitiation=new InspectionInitiation();

        inspectionInitiation.setUser_id(SharedPreference.getPreferences(activity,"user_id"));
        inspectionInitiation.setInspection_plan_id(tcDetails.get(pos).getInspection_id());
        inspectionInitiation.setInspection_start_date(String.valueOf(sdf.format(date)));
        // Location comes from the shared lat and lon fields, so it is whatever the last location
        // callback wrote, or null if none has arrived.
        inspectionInitiation.setIp_address(ip);
        inspectionInitiation.setTc_id(tcDetails.get(pos).getTc_id());
        inspectionInitiation.setLatitude(lat);
        inspectionInitiation.setLongitude(lon);

        ApiInterface apiInterface = ApiClient.getClient(activity).create(ApiInterface.class);
        Call<InspectionInitiation> call = apiInterface.inspectionInitRequest(inspectionInitiation);
        Log.d("RequestSend",call.request().body().toString()+"-->"+call.request().body().contentType());
        call.enqueue(new Callback<InspectionInitiation>() {
            @Override
            public void onResponse(Call<InspectionInitiation> call, Response<InspectionInitiation> response) {
                Log.d("Request",response.isSuccessful()+"-->StatusCode-->"+response.code());
                // Only a 200 status with a parsed body starts the inspection; any other status,
                // for example 201 or 500, shows "not executed" instead.
                if (response.body()!=null&&response.code()==200){
                    startInspection(pos);
                    Toast.makeText(activity, "Inspection Started", Toast.LENGTH_LONG).show();
                }else {
                    Log.d("Request", "NotExecuted");
                    Toast.makeText(activity, "not executed", Toast.LENGTH_LONG).show();

                }
            }
            @Override
            public void onFailure(Call<InspectionInitiation> call, Throwable t) {
                Log.d("Request", "SererError");
                Toast.makeText(activity, "Server is Not Responding", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Fetches the inspection status for the tcId, inspectionId and userId fields, which hold the
     * last bound row's ids, and stores the "inspection_status" string from the response's "data"
     * object in inspectionStatus.
     */
    private void getInspecionStatus()
    {
        ApiInterface apiInterface = ApiClient.getClient(activity).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.inspectionStatus(tcId,inspectionId,userId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("Request", response.isSuccessful()+"-->StatusCode-->"+response.code());

                JsonObject jsonObject = response.body().getAsJsonObject("data");

                // The field is left unchanged when the data object has no "inspection_status" key.
                if (jsonObject.has("inspection_status"))
                    inspectionStatus = jsonObject.get("inspection_status").getAsString();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(activity, "Inspection Status server not responding", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
