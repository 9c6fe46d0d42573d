/*
 * Shows the advisories recorded for one training-centre inspection plan and lets the user add
 * more, close, or submit the inspection. onCreate reads the ids from the launching Intent and
 * wires the buttons. getAdvisoryList, run from onCreate and again on every onResume, fills the two
 * lists and switches the submit button between close and submit modes from the server's
 * inspection_status. Submitting works in one of two ways: users with role "PIA QTEAM" first pick
 * Active/InActive in a dialog, and updateStatus sends that choice before calling
 * finalSubmitReqAPI; every other role confirms and calls finalSubmitReqAPI directly. The callbacks
 * share the id fields, statusStr set by the radio buttons, and the single progressDialog.
 */
package com.in.nird.fragments.inspection;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.in.nird.InspectionFormMainActivity;
import com.in.nird.R;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.Utils.Util;
import com.in.nird.adapter.AdvisoryChildAdapter;
import com.in.nird.adapter.AdvisoryListAdapter;
import com.in.nird.model.inspection.AdvisoryList;
import com.in.nird.model.inspection.InspectionStatusReq;
import com.in.nird.model.inspection.InspectionStatusResponse;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in fields because the Retrofit callbacks and dialog listeners run after
 * onCreate returns and must reach the same views, ids and lists.
 */
public class AdvisoriesListActivity extends AppCompatActivity {

    RecyclerView masterRV,advisorRV;
    private AppCompatButton submitBtn;
    private TextView advisoriesCount;
    TextView emptyAdvisoryListTV,emptymasterListTV;
    private AdvisoryListAdapter advisoryListAdapter;
    private AdvisoryChildAdapter advisoryChildAdapter;
    FloatingActionButton addInfraBtn;
    /**
     * Both lists stay null until a response carries the matching JSON array, and they keep their
     * last values if a later response omits that key.
     */
    List<AdvisoryList> masterAdvisoryLists;
    List<AdvisoryList> childAdvisoryLists;
    /**
     * Ids come from Intent extras and are null when an extra is missing; they are passed unchanged
     * into every request and forwarded Intent.
     */
    String userId,rf_id,tc_id,inspectionPlanId,inspectionId,inspectionPlaneDate,tcName,imageBaseUrl;
    /**
     * At most one progress dialog is tracked; every path that ends a request dismisses it and sets
     * it to null.
     */
    private ProgressDialog progressDialog;
    /**
     * Null until a radio button is clicked; it is never reset, so reopening the status dialog
     * keeps the earlier choice.
     */
    private String statusStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisories_list);
        // Enter animation slides in from the right; backPressedAnimation plays the mirror pair on
        // exit.
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);

        RelativeLayout headerBackRL= findViewById(R.id.headerBackRL);
        headerBackRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressedAnimation();
            }
        });
        TextView headerTV = findViewById(R.id.headerTittleTVID);
        headerTV.setText("Advisories");

        submitBtn = findViewById(R.id.submitBtn);
        masterRV = findViewById(R.id.masterRV);
        advisorRV = findViewById(R.id.advisoryRV);
        advisoriesCount = findViewById(R.id.advisories_count);
        emptyAdvisoryListTV = findViewById(R.id.emptyAdvisoryListTV);
        emptymasterListTV = findViewById(R.id.emptyMasterListTV);

         // Extras use keys ending in "1"; the same keys are forwarded to AddAdvisoriesActivity.
         userId = getIntent().getStringExtra("user_id1");
         tc_id = getIntent().getStringExtra("tc_id1");
         inspectionPlanId = getIntent().getStringExtra("inspection_plan_id1");
         rf_id = getIntent().getStringExtra("rf_id1");
         inspectionId = getIntent().getStringExtra("inspection_id1");
         inspectionPlaneDate = getIntent().getStringExtra("inspection_date1");
         tcName = getIntent().getStringExtra("tc_name1");
         imageBaseUrl = SharedPreference.getPreferences(this,"image_base_url");
        addInfraBtn = findViewById(R.id.addInfraBtn);
        addInfraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Yes starts AddAdvisoriesActivity without finishing this screen, so coming back
                // triggers onResume and a fresh fetch that shows the added advisories.
                android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(AdvisoriesListActivity.this);
                try {
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Do you want to add extra advisories?");
                    alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent= new Intent(AdvisoriesListActivity.this,AddAdvisoriesActivity.class);
                            intent.putExtra("rf_id1", rf_id);
                            intent.putExtra("tc_id1",tc_id);
                            intent.putExtra("user_id1",userId);
                            intent.putExtra("inspection_plan_id1",inspectionPlanId);
                            intent.putExtra("imageBaseUrl",imageBaseUrl);
                            startActivity(intent);

                        }
                    });
                    alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialogBuilder.show();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

        // Both buttons stay hidden until getAdvisoryList sees an inspection_status of completed or
        // pending; on a failed fetch or any other status they remain hidden.
        submitBtn.setVisibility(View.GONE);
        addInfraBtn.setVisibility(View.GONE);

       getAdvisoryList();

       submitBtn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The role is read on each click rather than cached, so a preference change takes
               // effect on the next press.
               String userRole = SharedPreference.getPreferences(AdvisoriesListActivity.this,"user_role");

               // The button's own label acts as the mode flag: getAdvisoryList sets it to the
               // close string for completed inspections, and then the press just returns to
               // InspectionFormMainActivity.
               if (submitBtn.getText().toString().equalsIgnoreCase(getResources().getString(R.string.close))) {
                   Intent intent = new Intent(AdvisoriesListActivity.this, InspectionFormMainActivity.class);
                   startActivity(intent);
                   finish();
               }
               else if(userRole!=null) {

                  // This role must record Active/InActive for the training centre before the final
                  // submit runs.
                  if(userRole.equalsIgnoreCase("PIA QTEAM")) {
                   customAlertDiaolog();
               }else {
                      // Other roles skip the status step; a non-cancelable confirmation guards
                      // finalSubmitReqAPI.
                      android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(AdvisoriesListActivity.this);
                      try {
                alertDialogBuilder.setTitle("Confirm!");
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setMessage("Are you sure you want to submit.?");
                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                          public void onClick(DialogInterface dialog, int which) {
                              finalSubmitReqAPI();
                        }
                });
                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                          public void onClick(DialogInterface dialog, int which) {
                              dialog.dismiss();
                          }
                    });

                    alertDialogBuilder.show();
                } catch (Exception e) {
                        e.printStackTrace();
         }
       }
               }else {
                   Toast.makeText(getApplicationContext(), "User Role not found", Toast.LENGTH_SHORT).show();
               }
           }
       });

    }

    @Override
    public void onBackPressed() {
        backPressedAnimation();
    }

    /**
     * finish comes first, then overridePendingTransition swaps in the reverse slide so the exit
     * mirrors the enter animation.
     */
    private void backPressedAnimation() {
        finish();
        overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
    }

    /**
     * Fetches by tc_id, inspection plan id and user id; Retrofit runs the callback on the main
     * thread, so views are updated directly inside it.
     */
    public void getAdvisoryList() {
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<JsonObject> call4Response = apiService.getAdvisoryList1(tc_id,inspectionPlanId,userId);
        call4Response.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Only HTTP 200 with a body is parsed; any other code shows a generic retry toast
                // and leaves the lists as they were.
                if (response.code() == 200 && response.body()!=null) {
                        if(response.body().has("data")) {
                            JsonObject jsonObject = response.body().get("data").getAsJsonObject();

                            // The status match ignores case; a status other than completed or
                            // pending leaves the buttons unchanged.
                            if (jsonObject.has("inspection_status") && jsonObject.get("inspection_status").getAsString().equalsIgnoreCase("completed")) {
                                submitBtn.setVisibility(View.VISIBLE);
                                submitBtn.setText(getResources().getString(R.string.close));
                                addInfraBtn.setVisibility(View.GONE);
                            } else if (jsonObject.has("inspection_status") && jsonObject.get("inspection_status").getAsString().equalsIgnoreCase("pending")) {
                                submitBtn.setVisibility(View.VISIBLE);
                                submitBtn.setText(getResources().getString(R.string.submit));
                                addInfraBtn.setVisibility(View.VISIBLE);
                            }
                            // The instanceof check skips a missing, null or non-array
                            // "master_data" value instead of letting getAsJsonArray throw.
                            if (jsonObject.has("master_data") && jsonObject.get("master_data") instanceof JsonArray) {
                                Gson gson = new Gson();

                                // Each fetch builds a new adapter around the freshly parsed list
                                // rather than updating the old one.
                                masterAdvisoryLists = gson.fromJson(jsonObject.getAsJsonObject().get("master_data").getAsJsonArray(), new TypeToken<List<AdvisoryList>>() {
                                }.getType());
                                advisoryListAdapter = new AdvisoryListAdapter(AdvisoriesListActivity.this, masterAdvisoryLists);
                                masterRV.setHasFixedSize(true);
                                masterRV.setLayoutManager(new LinearLayoutManager(AdvisoriesListActivity.this));
                                masterRV.setAdapter(advisoryListAdapter);
                                advisoryListAdapter.notifyDataSetChanged();

                                // An empty array shows the empty-list text in place of the
                                // RecyclerView.
                                if (masterAdvisoryLists.size() > 0) {
                                    emptymasterListTV.setVisibility(View.GONE);
                                    masterRV.setVisibility(View.VISIBLE);

                                } else {
                                    emptymasterListTV.setVisibility(View.VISIBLE);
                                    masterRV.setVisibility(View.GONE);
                                }
                            }

                            // Same handling as master_data, applied to "advisory_details" with the
                            // child adapter and its own empty-list view.
                            if (jsonObject.has("advisory_details")
                                    && jsonObject.get("advisory_details") instanceof JsonArray) {
                                Gson gson = new Gson();

                                childAdvisoryLists = gson.fromJson(jsonObject.getAsJsonObject().get("advisory_details").getAsJsonArray(), new TypeToken<List<AdvisoryList>>() {
                                }.getType());
                                advisoryChildAdapter = new AdvisoryChildAdapter(AdvisoriesListActivity.this, childAdvisoryLists);
                                advisorRV.setHasFixedSize(true);
                                advisorRV.setLayoutManager(new LinearLayoutManager(AdvisoriesListActivity.this));
                                advisorRV.setAdapter(advisoryChildAdapter);
                                advisoryChildAdapter.notifyDataSetChanged();

                                if (childAdvisoryLists.size() > 0) {
                                    emptyAdvisoryListTV.setVisibility(View.GONE);
                                    advisorRV.setVisibility(View.VISIBLE);

                                } else {
                                    emptyAdvisoryListTV.setVisibility(View.VISIBLE);
                                    advisorRV.setVisibility(View.GONE);
                                }
                            }
                        }else {
                            Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                }else {
                    Toast.makeText(getApplicationContext(), "Something went wrong, Please try again", Toast.LENGTH_SHORT).show();
                }
                // Lists stay null when the response carried no data for them
                int masterCount = masterAdvisoryLists != null ? masterAdvisoryLists.size() : 0;
                int childCount = childAdvisoryLists != null ? childAdvisoryLists.size() : 0;
                // The count is the sum of both lists, e.g. 3 master plus 2 child advisories shows
                // "5"; it is recomputed even after an error response, using whatever the lists
                // last held.
                advisoriesCount.setText(String.valueOf(masterCount+childCount));
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure only a toast appears; the views keep their previous
                // contents.
                Toast.makeText(getApplicationContext(), "Server not responding", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refetch here also picks up advisories added in AddAdvisoriesActivity after returning
        // to this screen.
        getAdvisoryList();

        // Clears the stored image and file paths to empty strings each time the screen returns to
        // the foreground.
        SharedPreference.setPreference(AdvisoriesListActivity.this,
                "image_path", "");
        SharedPreference.setPreference(AdvisoriesListActivity.this,
                "file_path", "");
    }

    private void customAlertDiaolog() {
        // When no inflater is returned, nothing happens and no dialog appears.
        LayoutInflater inflater = Util.from_Context(AdvisoriesListActivity.this);

        if (inflater != null) {
           final View view = inflater.inflate(R.layout.training_center_status_custom_alert,
                    (ViewGroup) findViewById(R.id.customAlert));
           final Dialog dialog = new Dialog(AdvisoriesListActivity.this);
            dialog.setContentView(view);
            // Dismissing by back or an outside touch closes the dialog without sending anything,
            // but any statusStr already chosen is kept.
            dialog.setCancelable(true);
            RadioGroup tcStatusRG = (RadioGroup) view.findViewById(R.id.tcStatusRG);
            final RadioButton activeRB = (RadioButton) view.findViewById(R.id.activeRB);
            final RadioButton inActiveRB = (RadioButton) view.findViewById(R.id.inActiveRB);

            // Both radio listeners share the same switch on the clicked view's id, so each one
            // sets statusStr only to its own label.
            activeRB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = ((RadioButton) v).isChecked();
                    switch (v.getId()) {
                        case R.id.activeRB:
                            if (checked) {
                                statusStr = "Active";
                            }
                            break;
                        case R.id.inActiveRB:
                            if (checked) {
                                statusStr = "InActive";
                            }
                            break;
                    }
                }
            });

            inActiveRB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = ((RadioButton) v).isChecked();
                    switch (v.getId()) {
                        case R.id.activeRB:
                            if (checked) {
                                statusStr = "Active";
                            }
                            break;
                        case R.id.inActiveRB:
                            if (checked) {
                                statusStr = "InActive";
                            }
                            break;
                    }
                }
            });

            Button confirmBtn = view.findViewById(R.id.confirmBtn);
           final EditText remarksETID = view.findViewById(R.id.remarksETID);
            // Confirm requires a status choice, while the remarks may be empty; a valid confirm
            // sends the update and then closes the dialog.
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String remarksStr = remarksETID.getText().toString();
                    if(statusStr!=null && !statusStr.isEmpty()) {
                        updateStatus(statusStr, remarksStr);
                        dialog.dismiss();
                    }else {
                        Toast.makeText(AdvisoriesListActivity.this, "Please select active/inactive", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialog.show();
            // The window background is made transparent after show so the custom layout's own
            // shape is what is visible.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }
    /**
     * Builds the status request from the screen's ids plus the chosen status and remarks, then
     * continues to the final submit when the server accepts it.
     */
    private void updateStatus(String status,String reason) {

        InspectionStatusReq inspectionStatusReq = new InspectionStatusReq();
        inspectionStatusReq.setReason(reason);
        inspectionStatusReq.setTc_id(tc_id);
        inspectionStatusReq.setUser_id(userId);
        inspectionStatusReq.setInspection_plan_id(inspectionPlanId);
        // Only "Active" (any case) maps to "1"; "InActive", null or anything else maps to "0".
        if(status!=null && status.equalsIgnoreCase("Active")) {
            inspectionStatusReq.setTc_status("1");
        }else {
            inspectionStatusReq.setTc_status("0");
        }
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);

        Call<InspectionStatusResponse> call = apiService.getTCStatusUpdateAPI(inspectionStatusReq);
        // Logs the serialized request body and its content type before the call is enqueued.
        RequestBody reqBody = call.request().body();
        Log.d("RequestSend", reqBody.toString() + "---->" + reqBody.contentType());
        call.enqueue(new Callback<InspectionStatusResponse>() {
            @Override
            public void onResponse(Call<InspectionStatusResponse> call, Response<InspectionStatusResponse> response) {
                Log.d("Request", response.isSuccessful() + "-->StatusCode-->" + response.code());
                // A "success" status continues to finalSubmitReqAPI. A data message matching the
                // exact spaced text also continues, treating a status already recorded as
                // accepted; the match ignores case but not whitespace.
                if (response.body() != null && response.code() == 200) {
                    InspectionStatusResponse jsonResponse = response.body();
                    if (jsonResponse.getStatus().equalsIgnoreCase("success")) {
                        Toast.makeText(getApplicationContext(), "ts_status submitted succssfully", Toast.LENGTH_SHORT).show();
                        finalSubmitReqAPI();
                    }else if (jsonResponse.getData().equalsIgnoreCase(" tc_status already updated. ")){
                        finalSubmitReqAPI();
                    }
                    else {
                        Toast.makeText(AdvisoriesListActivity.this, "Failed, Please try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AdvisoriesListActivity.this, "Failed, Please try again", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<InspectionStatusResponse> call, Throwable t) {
                // Log error here since request failed
                Log.d("", t.getMessage() + "");
                Toast.makeText(AdvisoriesListActivity.this, t.getMessage() + "", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Closes the inspection on the server, then chooses the next screen from the reply.
     */
    private void finalSubmitReqAPI() {

        // Any leftover dialog is dismissed before a new one is created, so only one is ever
        // tracked.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Non-cancelable, so the user cannot interact until the response or failure callback
        // dismisses it.
        progressDialog = ProgressDialog.show(this, null, "Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();


        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);

        Call<InspectionStatusResponse> call = apiService.finalSubmitAPI(tc_id,inspectionPlanId,userId);

        call.enqueue(new Callback<InspectionStatusResponse>() {
            @Override
            public void onResponse(Call<InspectionStatusResponse> call, Response<InspectionStatusResponse> response) {

                // Dismissed first, so every outcome below starts with the progress dialog gone.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (response.body() != null && response.code() == 200) {
                    Log.d("finalresponse", response.isSuccessful() + "-->" + response.code());
                    InspectionStatusResponse jsonResponse = response.body();
                    Log.d("finalstatus",jsonResponse.getStatus());
                    // On success the main inspection screen opens, this screen finishes, and a
                    // confirmation toast appears.
                    if (jsonResponse.getStatus().equalsIgnoreCase("success")) {
                        Intent intent = new Intent(AdvisoriesListActivity.this,InspectionFormMainActivity.class);
                        startActivity(intent);
                        finish();
                        Toast.makeText(AdvisoriesListActivity.this, "Inspection submitted successfully", Toast.LENGTH_SHORT).show();
                    }  else if(jsonResponse.getData().equalsIgnoreCase("inspection status table has data already exist same data  in .")){
                        Intent intent = new Intent(AdvisoriesListActivity.this,InspectionFormMainActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        Toast.makeText(getApplicationContext(), jsonResponse.getData() + "", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(AdvisoriesListActivity.this, MasterDataMainListActivity.class);
                        intent.putExtra("inspection_id", inspectionId);
                        intent.putExtra("tc_id", tc_id);
                        intent.putExtra("inspection_plan_id", inspectionPlanId);
                        intent.putExtra("TC_NAME", tcName);
                        intent.putExtra("INSPECTION_PLANE_DATE", inspectionPlaneDate);
                        intent.putExtra("SUB_HEAD", "Training center Infrastructure");
                        startActivity(intent);
                    }
                } else {
                    // Non-200 or empty body: dialog cleared and a retry toast shown, with the user
                    // left on this screen.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    Toast.makeText(getApplicationContext(), "Response failed, Please try again", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<InspectionStatusResponse> call, Throwable t) {
                // Log error here since request failed
                Log.d("", t.getMessage() + "");
                // On a network failure the dialog is cleared and the exception message is shown;
                // the user stays here and can submit again.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                Toast.makeText(getApplicationContext(), t.getMessage() + "", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
