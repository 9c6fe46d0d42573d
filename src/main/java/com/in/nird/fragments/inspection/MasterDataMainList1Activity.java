/*
 * Drives the ongoing-batch candidate inspection screen for the tcID and inspectionPlanID passed in
 * the intent, and fetches all its data through asynchronous Retrofit calls built from ApiClient.
 * loadSavedMaterData chooses between a generate-samples button and the candidate list. The list
 * path runs as a chain: getCandidatesCount fills the total, completed and pending labels and then
 * calls batchesDropDownResponse, whose batches fill the spinner, and each spinner selection
 * fetches that batch's rows for setNewViewsWith to draw. The callbacks share the activity's
 * fields, including the batch lists, the two sizes, batchCode and one progress bar, so what is
 * shown depends on which replies have arrived. When no ongoing candidates or batches are found,
 * skipPage moves on to DeskCandidateMasterActivity and closes the screen.
 */
package com.in.nird.fragments.inspection;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;
import com.in.nird.ImageViewActivity;
import com.in.nird.R;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.Utils.Util;
import com.in.nird.adapter.BatchesSpinnerAdapter;
import com.in.nird.model.inspection.BatchesMainList;
import com.in.nird.model.inspection.BatchesMainResponse;
import com.in.nird.model.inspection.CountData;
import com.in.nird.model.inspection.DeskBatchesMainList;
import com.in.nird.model.inspection.InspectionCandidatesCount;
import com.in.nird.model.inspection.InspectionMasterDataBasicMainResponse;
import com.in.nird.model.inspection.MasterData;
import com.in.nird.model.inspection.MasterInspectionDetails;
import com.in.nird.model.inspection.SamplesGeneration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MasterDataMainList1Activity extends AppCompatActivity {

    private LinearLayout sectionLLID, masterDataListLLID;
    private String tcID;
    private String userID;
    private TextView noDataFoundTVID;
    /**
     * inspectionId is only forwarded to DeskCandidateMasterActivity. batchCode holds the code of
     * the last spinner selection and stays null until one happens.
     */
    private String inspectionId, batchCode;
    private ProgressBar basicPB;
    /**
     * Prefix joined with the server paths from upload_doc and view_document to build the URLs that
     * the row click handlers open.
     */
    private String imageBaseUrl;
    private TextView labelValue1TVID, labelValue2TVID, labelValue3TVID;
    private RelativeLayout layoutRLID;
    private AppCompatButton generateSamplesBtn;
    /**
     * Sent with tcID in every API call here, and forwarded to each screen started from this one.
     */
    private String inspectionPlanID;
    private String tcName, inspectionDate;
    private AppCompatButton nextBtn;
    /**
     * Shown only when checkPending reads an inspection_status of pending.
     */
    AppCompatButton batchesResponseBtn;
    private FloatingActionButton addFormFABID;
    private Spinner batchesDropDown;
    /**
     * Rows of the selected batch. Each successful detail reply replaces the list rather than
     * adding to it.
     */
    private ArrayList<MasterInspectionDetails> masterDataMainInspectionList = new ArrayList<>();
    /**
     * Source of the spinner adapter. Spinner positions index straight into it, so it must stay the
     * list the adapter was built from.
     */
    private ArrayList<BatchesMainList> batchesMainLists = new ArrayList<>();
    /**
     * Sample batches used only to count onGoingSize; they are never shown in the spinner.
     */
    private ArrayList<BatchesMainList> batchesMainLists1 = new ArrayList<>();

    /**
     * Desk batch list used only for its size, which becomes completedSize.
     */
    private ArrayList<DeskBatchesMainList> batchesMainLists2 = new ArrayList<>();
    /**
     * Counts that loadSavedMaterData uses to choose between the list and the generate button. They
     * are seeded from the intent and overwritten by the batch replies.
     */
    int onGoingSize, completedSize;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_data_main_list1);
        // Slides this screen in from the right; backPressedAnimation plays the reverse pair on
        // exit.
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);

        // Without extras every id stays null, and the null values are still sent in the API calls
        // below.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                inspectionId = bundle.getString("inspection_id");
                tcID = bundle.getString("tc_id");
                tcName = bundle.getString("TC_NAME");
                inspectionPlanID = bundle.getString("inspection_plan_id");
                inspectionDate = bundle.getString("INSPECTION_PLANE_DATE");
                // Sizes default to 0 when the extras are missing, and that leads to the generate
                // samples path below until the batches reply finds samples.
                onGoingSize = bundle.getInt("size1", 0);
                completedSize = bundle.getInt("size2", 0);
                // userID is read only inside this branch, so it is null when the intent has no
                // extras.
                userID = SharedPreference.getPreferences(this, "user_id");
            }
        }
        imageBaseUrl = SharedPreference.getPreferences(this, "image_base_url");
        layoutRLID = (RelativeLayout) findViewById(R.id.layoutRLID);
        // Shown by default; loadSavedMaterData hides it when both sizes are zero.
        layoutRLID.setVisibility(View.VISIBLE);

        generateSamplesBtn = (AppCompatButton) findViewById(R.id.generateSamplesBtn);
        // Hidden until loadSavedMaterData finds no ongoing or completed batches.
        generateSamplesBtn.setVisibility(View.GONE);
        generateSamplesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server to create samples; the reply reloads the screen.
                getGenerateSamples();
            }
        });
        ((TextView) findViewById(R.id.headerTittleTVID)).setText("Ongoing Batches - Candidates");
        ((RelativeLayout) findViewById(R.id.cardStatusRLID)).setVisibility(View.VISIBLE);

        addFormFABID = (FloatingActionButton) findViewById(R.id.addFormFABID);
        addFormFABID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MasterDataMainList1Activity.this, MasterDataType2AddActivity.class);
                i.putExtra("tc_id", tcID);
                i.putExtra("inspection_plan_id", inspectionPlanID);
                // This extra is the spinner position as an int, not a batch_id string from
                // batchesMainLists. Batch_Code is whatever the last selection stored, which may be
                // null.
                i.putExtra("batch_id", batchesDropDown.getSelectedItemPosition());
                i.putExtra("Batch_Code", batchCode);
                startActivity(i);
            }
        });
        batchesResponseBtn = (AppCompatButton) findViewById(R.id.batches_response_btn);
        batchesResponseBtn.setVisibility(View.GONE);
        // Runs asynchronously. The button stays hidden unless the reply reports a pending
        // inspection.
        checkPending();
        batchesResponseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MasterDataMainList1Activity.this, BatchesCheckListActivity.class);
                i.putExtra("tc_id", tcID);
                i.putExtra("inspection_plan_id", inspectionPlanID);
                startActivity(i);
            }
        });
        ((LinearLayout) findViewById(R.id.spinner2LLID)).setVisibility(View.GONE);
        ((RelativeLayout) findViewById(R.id.headerBackRL)).setOnClickListener(view -> backPressedAnimation());

        labelValue1TVID = (TextView) findViewById(R.id.labelValue1TVID);
        labelValue2TVID = (TextView) findViewById(R.id.labelValue2TVID);
        labelValue3TVID = (TextView) findViewById(R.id.labelValue3TVID);
        noDataFoundTVID = (TextView) findViewById(R.id.noDataFoundTVID);
        basicPB = (ProgressBar) findViewById(R.id.basicPB);
        sectionLLID = (LinearLayout) findViewById(R.id.sectionLLID);
        basicPB.setVisibility(View.GONE);
        masterDataListLLID = (LinearLayout) findViewById(R.id.masterDataListLLID);
        batchesDropDown = (Spinner) findViewById(R.id.batchesDropDown);
        batchesDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long rowId) {
                // The spinner can report a selection before the list holds rows; with an empty
                // list nothing is fetched.
                if (batchesMainLists != null && batchesMainLists.size() > 0) {
                    String batchId = batchesMainLists.get(position).getBatch_id();
                    batchCode=batchesMainLists.get(position).getBatch_code();
                    // Each selection fetches that batch's rows. batchCode is updated first, so the
                    // add form gets the code that matches the chosen batch.
                    getBasicMasterInspectionDetails(batchId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        nextBtn = findViewById(R.id.nextBtn);
        // Hidden until getCandidatesCount has counts to decide from.
        nextBtn.setVisibility(View.GONE);
        nextBtn.setText(getResources().getString(R.string.next));
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same destination and extras as skipPage, but this screen is not finished, so
                // back returns here.
                Intent i = new Intent(MasterDataMainList1Activity.this, DeskCandidateMasterActivity.class);
                i.putExtra("inspection_id", inspectionId);
                i.putExtra("tc_id", tcID);
                i.putExtra("SUB_HEAD", "CANDIDATE");
                i.putExtra("inspection_plan_id", inspectionPlanID);
                i.putExtra("TC_NAME", tcName);
                i.putExtra("INSPECTION_PLANE_DATE", inspectionDate);
                i.putExtra("TC_NAME", tcName);
                startActivity(i);
            }
        });
        loadSavedMaterData();
    }

    /**
     * Entry point for every load. It is called by onCreate, by onResume on refresh, by both
     * generate outcomes, by the alert's Okay button and by batchesDropDownResponse1. It starts the
     * two batch-size requests, then decides from the sizes already held, not from those replies.
     */
    private void loadSavedMaterData() {
        // With no connection nothing is requested and only the alert is shown; the screen keeps
        // whatever it last displayed.
        if (Util.isNetworkAvailable(this)) {

            // Both requests are queued without waiting. Their replies may arrive in either order,
            // after the size checks below have already run.
            batchesDropDownResponse2();
            batchesDropDownResponse1();
            // The sizes start from the "size1" and "size2" extras, or stay at 0 when those are
            // absent. With both at zero, the generate button is shown and the list layout is
            // hidden, until the reply of batchesDropDownResponse1 finds sampled batches.
            if (onGoingSize > 0) {
                // Either size above zero takes the list path; the two branches do the same thing.
                generateSamplesBtn.setVisibility(View.GONE);
                layoutRLID.setVisibility(View.VISIBLE);
                // Continues the chain: counts, then batches into the spinner, then rows for the
                // selected batch.
                getCandidatesCount();
            } else if (completedSize > 0) {
                generateSamplesBtn.setVisibility(View.GONE);
                layoutRLID.setVisibility(View.VISIBLE);
                getCandidatesCount();
            } else {
                // Example: extras size1=0 and size2=0 on first open land here, showing only the
                // generate button.
                generateSamplesBtn.setVisibility(View.VISIBLE);
                layoutRLID.setVisibility(View.GONE);
            }
        } else {
            // No request is retried when the connection comes back; a later reload must be
            // triggered again.
            Util.customAlertDiaolog(MasterDataMainList1Activity.this, "No Internet..", "Make sure your device is connected to internet", 1, null, "OK");
        }
    }

    /**
     * Reloads only when REFRESH_FORM reads YES, compared ignoring case.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String refresh = SharedPreference.getPreferences(this, "REFRESH_FORM");
        if (refresh != null && refresh.equalsIgnoreCase("YES")) {
            loadSavedMaterData();
            // Clearing the flag to an empty string makes the reload happen once per request, not
            // on every resume.
            SharedPreference.setPreference(this, "REFRESH_FORM", "");
        }
    }
    /**
     * Counts ongoing sample batches with the same endpoint that batchesDropDownResponse uses to
     * fill the spinner, and can restart loadSavedMaterData.
     */
    private void batchesDropDownResponse1() {
        basicPB.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<BatchesMainResponse> call = apiService.getBatchesDownResponse(tcID, userID, inspectionPlanID);
        call.enqueue(new Callback<BatchesMainResponse>() {
            @Override
            public void onResponse(Call<BatchesMainResponse> call, Response<BatchesMainResponse> response) {
                // basicPB is shared by all requests, so whichever reply arrives first hides it
                // even if others are still running.
                basicPB.setVisibility(View.GONE);
                if (response.body() != null && response.code() == 200) {
                    BatchesMainResponse batchesMainResponse = response.body();
                    if (batchesMainResponse.getStatus().equals("success")) {
                        batchesMainLists1 = batchesMainResponse.getData().getInspection_sample_data();
                        // A failed or non-success reply leaves the earlier onGoingSize in place.
                        onGoingSize=batchesMainLists1.size();
                        // The sizes were checked before this reply; sampled batches found only now
                        // replace the generate button with their list.
                        if (onGoingSize > 0 && generateSamplesBtn.getVisibility() == View.VISIBLE) loadSavedMaterData();
                    }
                }
            }
            @Override
            public void onFailure(Call<BatchesMainResponse> call, Throwable t) {
                // A network failure only logs the message; the sizes stay as they were.
                Log.d("", "" + t.getMessage());
                basicPB.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Fetches the desk batch list for the plan, only to update completedSize.
     */
    private void batchesDropDownResponse2() {
        basicPB.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<BatchesMainResponse> call = apiService.masterDeskBatches(inspectionPlanID);
        call.enqueue(new Callback<BatchesMainResponse>() {
            @Override
            public void onResponse(Call<BatchesMainResponse> call, Response<BatchesMainResponse> response) {
                basicPB.setVisibility(View.GONE);
                if (response.body() != null && response.code() == 200) {
                    BatchesMainResponse batchesMainResponse = response.body();
                    if (batchesMainResponse.getStatus().equals("success")) {
                        batchesMainLists2 = batchesMainResponse.getData().getBatch_list();
                        // Nothing is reloaded here, so the new completedSize is seen only by a
                        // later call to loadSavedMaterData.
                        completedSize=batchesMainLists2.size();
                    }
                }
            }
            @Override
            public void onFailure(Call<BatchesMainResponse> call, Throwable t) {
                Log.d("", "" + t.getMessage());
                basicPB.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the batch spinner from the sample batches, or leaves the screen through skipPage when
     * there are none.
     */
    private void batchesDropDownResponse() {
        basicPB.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<BatchesMainResponse> call = apiService.getBatchesDownResponse(tcID, userID, inspectionPlanID);
        call.enqueue(new Callback<BatchesMainResponse>() {
            @Override
            public void onResponse(Call<BatchesMainResponse> call, Response<BatchesMainResponse> response) {
                basicPB.setVisibility(View.GONE);
                if (response.body() != null && response.code() == 200) {
                    BatchesMainResponse batchesMainResponse = response.body();
                    if (batchesMainResponse.getStatus().equals("success")) {
                        batchesMainLists = batchesMainResponse.getData().getInspection_sample_data();
                        if(batchesMainLists!=null && batchesMainLists.size()>0){
                            // Setting the adapter gives the spinner a selected item, and its
                            // listener then fetches that batch's rows.
                            BatchesSpinnerAdapter spinnerArrayAdapter = new BatchesSpinnerAdapter(MasterDataMainList1Activity.this, R.layout.custom_spinner_view, batchesMainLists);
                            batchesDropDown.setAdapter(spinnerArrayAdapter);
                        }else{
                            // An empty sample list, a non-success status and a non-200 or empty
                            // reply all end in skipPage.
                            skipPage();
                        }
                    } else {
                        skipPage();
                    }
                } else {
                    skipPage();
                }
            }

            @Override
            public void onFailure(Call<BatchesMainResponse> call, Throwable t) {
                // Unlike the other failure paths, a network failure does not skip; the spinner
                // keeps its old adapter, if any.
                Log.d("response", "" + t.getMessage());
                basicPB.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Requests sample generation for tcID and the plan. Every reply and every failure is followed
     * by a reload.
     */
    private void getGenerateSamples() {
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<SamplesGeneration> call = apiService.getGenerateSample(tcID, userID, inspectionPlanID);
        call.enqueue(new Callback<SamplesGeneration>() {
            @Override
            public void onResponse(Call<SamplesGeneration> call, Response<SamplesGeneration> response) {
                if (response.body() != null && response.code() == 200) {
                    SamplesGeneration samplesGeneration = response.body();
                    // All three status branches show the server's data text, so the status code
                    // does not change what the user sees.
                    if (samplesGeneration.getStatus_code().equalsIgnoreCase("200")) {
                        messageAlert(samplesGeneration.getData());
                    } else if (samplesGeneration.getStatus_code().equals("300")) {
                        messageAlert(samplesGeneration.getData());
                    } else {
                        messageAlert(samplesGeneration.getData());
                    }
                } else {
                    layoutRLID.setVisibility(View.GONE);
                    generateSamplesBtn.setVisibility(View.VISIBLE);
                }
                // After any HTTP reply, the KEY_INSPECTION_GENERATED preference becomes YES, the
                // list layout is shown and the generate button is hidden before reloading.
                // messageAlert's Okay button reloads once more.
                SharedPreference.setPreference(MasterDataMainList1Activity.this, "KEY_INSPECTION_GENERATED", "YES");
                layoutRLID.setVisibility(View.VISIBLE);
                generateSamplesBtn.setVisibility(View.GONE);
                loadSavedMaterData();
            }

            @Override
            public void onFailure(Call<SamplesGeneration> call, Throwable t) {
                Log.d("", "" + t.getMessage());
                // A failed request still stores YES, but puts the generate button back so the user
                // can try again.
                SharedPreference.setPreference(MasterDataMainList1Activity.this, "KEY_INSPECTION_GENERATED", "YES");
                layoutRLID.setVisibility(View.GONE);
                generateSamplesBtn.setVisibility(View.VISIBLE);
                loadSavedMaterData();
            }
        });
    }

    /**
     * Used when there is nothing ongoing to show: after an empty or failed batch reply, or after
     * counts that are all zero.
     */
    public void skipPage() {
        Toast.makeText(getApplicationContext(), "No On-Going candidates are available", Toast.LENGTH_SHORT).show();
        Intent i = new Intent(MasterDataMainList1Activity.this, DeskCandidateMasterActivity.class);
        i.putExtra("inspection_id", inspectionId);
        i.putExtra("tc_id", tcID);
        i.putExtra("SUB_HEAD", "CANDIDATE");
        i.putExtra("inspection_plan_id", inspectionPlanID);
        i.putExtra("TC_NAME", tcName);
        i.putExtra("INSPECTION_PLANE_DATE", inspectionDate);
        i.putExtra("TC_NAME", tcName);
        startActivity(i);
        // Finishing removes this screen from the back stack, so back from the next screen does not
        // return here.
        finish();
    }

    /**
     * Shows a server message in a dialog that cannot be cancelled, so only Okay closes it, and
     * Okay reloads the screen.
     */
    private void messageAlert(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        try {
            alertDialogBuilder.setTitle("Alert!");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton("Okay!", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    loadSavedMaterData();
                    dialog.dismiss();
                }
            });
            alertDialogBuilder.show();
        } catch (Exception ex) {
            // Any exception while building or showing the dialog is only logged, and then no
            // reload happens.
            ex.printStackTrace();
            Log.e("Back Press", "Alert " + alertDialogBuilder);
        }
    }

    /**
     * Reads the total, completed and pending candidate counts into the three labels. It then
     * either loads the batches or skips the screen, and sets which of nextBtn and the add button
     * is visible.
     */
    private void getCandidatesCount() {
        basicPB.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<InspectionCandidatesCount> call = apiService.getOngoingCandidatesCount(tcID, inspectionPlanID, userID);
        call.enqueue(new Callback<InspectionCandidatesCount>() {
            @Override
            public void onResponse(Call<InspectionCandidatesCount> call, Response<InspectionCandidatesCount> response) {
                basicPB.setVisibility(View.GONE);
                if (response.body() != null && response.code() == 200) {
                    InspectionCandidatesCount countInspectionMain = response.body();
                    if (countInspectionMain.getStatus() != null && countInspectionMain.getStatus().equalsIgnoreCase("success")) {
                        CountData countData = countInspectionMain.getData();
                        // If data or any of the three counts is null, nothing on screen changes:
                        // no labels, no batch load and no button update.
                        if (countData != null && countData.getCompleted() != null && countData.getPending() != null && countData.getTotal() != null) {
                            labelValue1TVID.setText(String.valueOf(countData.getTotal()));
                            labelValue2TVID.setText(String.valueOf(countData.getCompleted()));
                            labelValue3TVID.setText(String.valueOf(countData.getPending()));

                            // The counts arrive as strings. parseInt throws NumberFormatException
                            // on text that is not a whole number, and nothing here catches it.
                            int pendingCount = Integer.parseInt(countData.getPending());
                            int completedCount = Integer.parseInt(countData.getCompleted());
                            int totalCount = Integer.parseInt(countData.getTotal());
                            // Example: total 0, completed 0, pending 0 leaves through skipPage,
                            // while total 4, completed 1, pending 3 loads the batches.
                            if (pendingCount <= 0 && completedCount <= 0 && totalCount <= 0) {
                                skipPage();
                            } else {
                                batchesDropDownResponse();
                            }
                            // Example: pending 0 with completed 5 shows nextBtn and hides the add
                            // button. Pending 0 with completed 0 keeps the add button instead, and
                            // any pending count above 0 also keeps the add button.
                            if (pendingCount <= 0) {
                                nextBtn.setVisibility(View.VISIBLE);
                                addFormFABID.setVisibility(View.GONE);
                                if (Integer.parseInt(countData.getCompleted()) == 0) {
                                    nextBtn.setVisibility(View.GONE);
                                    addFormFABID.setVisibility(View.VISIBLE);
                                }
                            } else {
                                nextBtn.setVisibility(View.GONE);
                                addFormFABID.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A non-success status or an error reply shows nextBtn, so the user can
                        // still move on.
                        nextBtn.setVisibility(View.VISIBLE);
                        addFormFABID.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Candidates count not working", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    nextBtn.setVisibility(View.VISIBLE);
                    addFormFABID.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Candidates count not working", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InspectionCandidatesCount> call, Throwable t) {
                // A network failure shows the message but leaves both buttons as they were.
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                basicPB.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the inspection rows of one batch with the fixed candidate_all_data type and draws
     * them. A finished reply or failure ends with either the list or the no-data text visible.
     */
    private void getBasicMasterInspectionDetails(String batchId) {
        basicPB.setVisibility(View.VISIBLE);
        // Hides the previous batch's list and message while the request runs.
        noDataFoundTVID.setVisibility(View.GONE);
        masterDataListLLID.setVisibility(View.GONE);
        sectionLLID.setVisibility(View.GONE);
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<InspectionMasterDataBasicMainResponse> call = apiService.getMasterDetails1(tcID, inspectionPlanID, batchId, "candidate_all_data", userID);
        call.enqueue(new Callback<InspectionMasterDataBasicMainResponse>() {
            @Override
            public void onResponse(Call<InspectionMasterDataBasicMainResponse> call, Response<InspectionMasterDataBasicMainResponse> response) {
                basicPB.setVisibility(View.GONE);
                if (response.body() != null && response.code() == 200) {
                    InspectionMasterDataBasicMainResponse inspectionMasterDataMainResponse = response.body();
                    if (inspectionMasterDataMainResponse.getStatus() != null && inspectionMasterDataMainResponse.getStatus().equalsIgnoreCase("success")) {
                        MasterData masterData = inspectionMasterDataMainResponse.getData();
                        if (masterData != null) {
                            // Replaced with the reply's list, which may be null; the size check
                            // below covers that.
                            masterDataMainInspectionList = new ArrayList<>();
                            masterDataMainInspectionList.clear();
                            masterDataMainInspectionList = masterData.getInspection_data();
                            if (masterDataMainInspectionList != null && masterDataMainInspectionList.size() > 0) {
                                sectionLLID.setVisibility(View.VISIBLE);
                                masterDataListLLID.setVisibility(View.VISIBLE);
                                // The list passed on is non-empty here, which setNewViewsWith
                                // needs.
                                setNewViewsWith(masterDataMainInspectionList);
                            } else {
                                noDataFoundTVID.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        noDataFoundTVID.setVisibility(View.VISIBLE);
                    }
                } else {
                    noDataFoundTVID.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<InspectionMasterDataBasicMainResponse> call, Throwable t) {
                // Re-enables nextBtn on failure; nothing in this code disables it.
                nextBtn.setEnabled(true);
                basicPB.setVisibility(View.GONE);
                noDataFoundTVID.setVisibility(View.VISIBLE);
                Toast.makeText(MasterDataMainList1Activity.this, "Error:\n" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Turns the flat rows into one view per row, showing a candidate's name only on the first of
     * their consecutive rows. Rows are grouped first, then drawn.
     */
    private void setNewViewsWith(List<MasterInspectionDetails> masterDataMainInspectionList) {
        masterDataListLLID.removeAllViews();
        // Precondition: the list is non-empty, since get(0) is read unguarded; the caller only
        // passes a list whose size is above zero. firstName stays fixed at the first row's name,
        // while lastKeptName tracks the name of the most recent row that was kept with its name.
        String firstName = masterDataMainInspectionList.get(0).getFirst_name();
        String lastKeptName = masterDataMainInspectionList.get(0).getFirst_name();
        boolean skip = false;
        ArrayList<MasterInspectionDetails> masterInspectionDetailsList = new ArrayList<>();
        // Only the first row of each candidate keeps the name; following rows get a copy without it
        for (int i = 0; i < masterDataMainInspectionList.size(); i++) {
            // Example: names A, A, B, B display as A, blank, B, blank. Row 0 matches here, row 1
            // falls to the copy, row 2 differs from lastKeptName, and row 3 matches it and is
            // copied.
            if (firstName != null && firstName.equalsIgnoreCase(masterDataMainInspectionList.get(i).getFirst_name()) && skip == false) {
                masterInspectionDetailsList.add(masterDataMainInspectionList.get(i));
                skip = true;
            } else if (firstName != null && !(TextUtils.equals(lastKeptName, masterDataMainInspectionList.get(i).getFirst_name()))) {
                // A name different from the last kept one starts a new group: the row is kept as
                // is, lastKeptName moves to it and skip resets.
                System.out.print(" " + lastKeptName);
                lastKeptName = masterDataMainInspectionList.get(i).getFirst_name();
                masterInspectionDetailsList.add(masterDataMainInspectionList.get(i));
                skip = false;
            } else {
                // The copy leaves the reply's row untouched and carries the fields set below with
                // first_name null, which hides the name block when drawn. When the first row's
                // name is null, both branches above are skipped, so every row takes this path.
                MasterInspectionDetails masterData = new MasterInspectionDetails();
                masterData.setId(masterDataMainInspectionList.get(i).getId());
                masterData.setUser_type(masterDataMainInspectionList.get(i).getUser_type());
                masterData.setSub_head(masterDataMainInspectionList.get(i).getSub_head());
                masterData.setDescription(masterDataMainInspectionList.get(i).getDescription());
                masterData.setType_of_field(masterDataMainInspectionList.get(i).getType_of_field());
                masterData.setFile_required(masterDataMainInspectionList.get(i).getFile_required());
                masterData.setStatus(masterDataMainInspectionList.get(i).getStatus());
                masterData.setCreated_by(masterDataMainInspectionList.get(i).getCreated_by());
                masterData.setCreated_at(masterDataMainInspectionList.get(i).getCreated_at());
                masterData.setModified_at(masterDataMainInspectionList.get(i).getModified_at());
                masterData.setModified_by(masterDataMainInspectionList.get(i).getModified_by());
                masterData.setCandidate_id(masterDataMainInspectionList.get(i).getCandidate_id());
                masterData.setResponse(masterDataMainInspectionList.get(i).getResponse());
                masterData.setRemarks(masterDataMainInspectionList.get(i).getRemarks());
                masterData.setUpload_image(masterDataMainInspectionList.get(i).getUpload_image());
                masterData.setSanction_order_id(masterDataMainInspectionList.get(i).getSanction_order_id());
                masterData.setTc_id(masterDataMainInspectionList.get(i).getTc_id());
                masterData.setInspection_onsite_master_id(masterDataMainInspectionList.get(i).getInspection_onsite_master_id());
                masterData.setInspection_plan_id(masterDataMainInspectionList.get(i).getInspection_plan_id());
                masterData.setInspection_date(masterDataMainInspectionList.get(i).getInspection_date());
                masterData.setBatch_id(masterDataMainInspectionList.get(i).getBatch_id());
                masterData.setResponce(masterDataMainInspectionList.get(i).getResponce());
                masterData.setUpload_doc(masterDataMainInspectionList.get(i).getUpload_doc());
                masterData.setFirst_name(null);
                masterData.setView_document(masterDataMainInspectionList.get(i).getView_document());
                masterInspectionDetailsList.add(masterData);
            }
        }

        // Draws each grouped row in order, so the screen order matches the reply.
        for (int i = 0; i < masterInspectionDetailsList.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated against the container for its layout params but not attached; addView at
            // the end of the loop attaches it.
            View view = inflater.inflate(R.layout.inspection_row_added_item_2, masterDataListLLID, false);
            RelativeLayout nameRL = (RelativeLayout) view.findViewById(R.id.nameLayoutRLID);
            RelativeLayout captureRL = (RelativeLayout) view.findViewById(R.id.capturePhotoRLID);
            ImageView capureIV = (ImageView) view.findViewById(R.id.cameraIV);
            TextView noPicTVID = (TextView) view.findViewById(R.id.noPicTVID);
            View border1 = view.findViewById(R.id.line1Top);
            TextView nameTV = (TextView) view.findViewById(R.id.nameTVID);
            TextView dateTV = (TextView) view.findViewById(R.id.inspectionDateTVID);
            dateTV.setVisibility(View.GONE);
            TextView tv1TV = (TextView) view.findViewById(R.id.tv1TVID);
            TextView tv3TV = (TextView) view.findViewById(R.id.tv3TVID);
            TextView remarkTV = (TextView) view.findViewById(R.id.tv4TVID);
            TextView viewDocument = (TextView) view.findViewById(R.id.viewDocumentTVID);

            TextView snoTV = (TextView) view.findViewById(R.id.snoTVID);
            if (i == 0) {
                // The first row has no top divider; each later row has a line above it.
                border1.setVisibility(View.GONE);
            } else {
                border1.setVisibility(View.VISIBLE);
            }
            snoTV.setVisibility(View.GONE);

            if (masterInspectionDetailsList.get(i).getRemarks() != null && !(masterInspectionDetailsList.get(i).getRemarks().isEmpty())) {
                // Remarks are parsed as HTML, so markup in the text is rendered rather than shown.
                remarkTV.setText(Html.fromHtml("Remarks: " + masterInspectionDetailsList.get(i).getRemarks()));
                remarkTV.setVisibility(View.VISIBLE);
            } else {
                remarkTV.setVisibility(View.GONE);
            }


            if (masterInspectionDetailsList.get(i).getUpload_doc() != null && !(masterInspectionDetailsList.get(i).getUpload_doc().isEmpty())) {
                // A row with an upload_doc shows the eye icon, which captureRL's click opens.
                // Without one the row shows the no-picture text, and the click does nothing.
                capureIV.setVisibility(View.VISIBLE);
                noPicTVID.setVisibility(View.GONE);
                capureIV.setBackgroundResource(R.drawable.eye);
            } else {
                noPicTVID.setVisibility(View.VISIBLE);
                capureIV.setVisibility(View.GONE);
            }
            if (masterInspectionDetailsList.get(i).getInspection_date() != null && !(masterInspectionDetailsList.get(i).getInspection_date().isEmpty())) {
                // The date is written into dateTV, but dateTV stays hidden because it was set GONE
                // above.
                dateTV.setText(Html.fromHtml("" + masterInspectionDetailsList.get(i).getInspection_date()));
            }
            // Concatenating with an empty string shows a null description as the text null.
            tv1TV.setText(String.valueOf("" + masterInspectionDetailsList.get(i).getDescription()));

            if (masterInspectionDetailsList.get(i).getFirst_name() != null && !(masterInspectionDetailsList.get(i).getFirst_name().isEmpty())) {
                // Only rows that the grouping kept with a name show the name block.
                nameRL.setVisibility(View.VISIBLE);
                nameTV.setText(Html.fromHtml("" + masterInspectionDetailsList.get(i).getFirst_name()));
            } else {
                nameRL.setVisibility(View.GONE);
            }
            if (masterInspectionDetailsList.get(i).getResponce() != null && !(masterInspectionDetailsList.get(i).getResponce().isEmpty())) {
                // A response matching the NotA string resource, ignoring case, is displayed as
                // N/A.
                if (masterInspectionDetailsList.get(i).getResponce().equalsIgnoreCase(getResources().getString(R.string.NotA))) {
                    tv3TV.setText(Html.fromHtml("N/A"));
                } else {
                    tv3TV.setText(Html.fromHtml("" + masterInspectionDetailsList.get(i).getResponce()));
                }
            } else {
                // A missing or empty response is displayed as NO.
                tv3TV.setText("NO");
            }
            if (masterInspectionDetailsList.get(i).getView_document() != null && !(masterInspectionDetailsList.get(i).getView_document().isEmpty())) {
                viewDocument.setVisibility(View.VISIBLE);
            } else {
                viewDocument.setVisibility(View.GONE);
            }
            // The row object rides in the view's tag, so the click listener reads the row it
            // belongs to.
            viewDocument.setTag(masterInspectionDetailsList.get(i));
            viewDocument.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MasterInspectionDetails masterData = (MasterInspectionDetails) v.getTag();
                    if (masterData.getView_document() != null && !masterData.getView_document().isEmpty()) {
                        // Paths containing .jpg or .png open in ImageViewActivity; any other
                        // document goes to a system viewer through ACTION_VIEW.
                        if (masterData.getView_document().contains(".jpg") || masterData.getView_document().contains(".png")) {
                            Intent i = new Intent(MasterDataMainList1Activity.this, ImageViewActivity.class);
                            i.putExtra("category", "" + masterData.getSub_head());
                            i.putExtra("imageName", "" + masterData.getDescription());
                            i.putExtra("imageUrl", imageBaseUrl + masterData.getView_document());
                            startActivity(i);
                        } else {
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(imageBaseUrl + masterData.getView_document()));
                                startActivity(i);
                            } catch (Exception e) {
                                // When no installed app can open the URL, the exception is only
                                // printed and nothing opens.
                                e.printStackTrace();
                            }
                        }

                    }
                }
            });
            captureRL.setTag(masterInspectionDetailsList.get(i));
            captureRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MasterInspectionDetails masterData = (MasterInspectionDetails) v.getTag();
                    if (masterData.getUpload_doc() != null && !masterData.getUpload_doc().isEmpty()) {
                        Intent i = new Intent(MasterDataMainList1Activity.this, ImageViewActivity.class);
                        i.putExtra("category", "" + masterData.getSub_head());
                        i.putExtra("imageName", "" + masterData.getDescription());
                        i.putExtra("imageUrl", imageBaseUrl + masterData.getUpload_doc());
                        startActivity(i);
                    }
                }
            });
            // Rows are appended after removeAllViews at the top has cleared the previous batch.
            masterDataListLLID.addView(view);
        }
    }

    /**
     * Asks for the plan's inspection status and shows batchesResponseBtn only when it is pending.
     */
    public void checkPending() {
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<JsonObject> call = apiService.checkInspectionStatus(tcID, inspectionPlanID, userID);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200 && response.body() != null) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject.has("data")) {
                        JsonObject dataJson = jsonObject.get("data").getAsJsonObject();
                        // Completed hides the button, pending shows it, and any other status
                        // leaves it as it was.
                        if (dataJson.has("inspection_status") && dataJson.get("inspection_status").getAsString().equalsIgnoreCase("completed")) {
                            batchesResponseBtn.setVisibility(View.GONE);

                        } else if (dataJson.has("inspection_status") && dataJson.get("inspection_status").getAsString().equalsIgnoreCase("pending")) {
                            batchesResponseBtn.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A reply without a data object shows a toast; non-200 replies are
                        // ignored.
                        Toast.makeText(getApplicationContext(), "No data found", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Network failures are ignored, leaving the button hidden.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Back goes through backPressedAnimation, so the exit animation matches the header arrow.
     */
    @Override
    public void onBackPressed() {
        backPressedAnimation();
    }

    /**
     * Finishes and then sets the reverse slide, mirroring the enter transition set in onCreate.
     */
    private void backPressedAnimation(){
        finish();
        overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
    }
}
