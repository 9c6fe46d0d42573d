/*
 * Shows one heading of a training-centre inspection, named by the SUB_HEAD extra: it loads that
 * heading's checklist rows and totals from the server, lets the inspector add entries, and moves
 * on to the next heading. onCreate reads the extras, wires the buttons, checks the pending status
 * and calls loadSavedMaterData. That method either loads details straight away for the
 * trainer-style headings, or fills the spinner with batches or RF rows, and the spinner's
 * selection then loads the details for that row. Each details response sets the counts, decides
 * whether Next or the add button is shown, and may skip ahead when every count is zero before
 * setNewViewsWith draws the rows. SUB_HEAD picks the endpoints and branches throughout, while
 * rf_id, onGoingSize and completedSize are filled by callbacks and read later by the Next button.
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
import com.in.nird.InspectionFormMainActivity;
import com.in.nird.R;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.Utils.Util;
import com.in.nird.adapter.BatchesSpinnerAdapter;
import com.in.nird.adapter.RFBatchesSpinnerAdapter;
import com.in.nird.model.inspection.BatchesMainList;
import com.in.nird.model.inspection.BatchesMainResponse;
import com.in.nird.model.inspection.DeskBatchesMainList;
import com.in.nird.model.inspection.InspectionMasterDataBasicMainResponse;
import com.in.nird.model.inspection.InspectionPlaneResponse;
import com.in.nird.model.inspection.MasterData;
import com.in.nird.model.inspection.MasterInspectionDetails;
import com.in.nird.model.inspection.RFDetailsResponse;
import com.in.nird.model.inspection.SamplesGeneration;
import com.in.nird.model.inspection.TrainersResponseDataList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every network call is enqueued, so its callback runs later and updates the views and fields
 * shared here. Any field a button reads keeps its old or default value until the matching response
 * has arrived.
 */
public class MasterDataMainListActivity extends AppCompatActivity {
    private LinearLayout masterDataListLLID,sectionLLID;
    /**
     * Replaced with the row list of each successful details response; it is the list
     * setNewViewsWith draws.
     */
    private ArrayList<MasterInspectionDetails> masterDataMainInspectionList = new ArrayList<>();
    private TextView labelValue1TVID,labelValue2TVID,labelValue3TVID,noDataFoundTVID;
    private ProgressBar basicPB;
    private AppCompatButton nextBtn;
    /**
     * These are filled from the launching Intent's extras, except imageBaseUrl and userID, which
     * come from SharedPreference. SUB_HEAD is compared against fixed heading strings to pick
     * endpoints, screens and visibility, so a heading spelled another way falls into the default
     * branches.
     */
    private String SUB_HEAD,tcID,tcName,imageBaseUrl,inspectionId,inspectionPlanID,inspectionDate,userID;
    private FloatingActionButton addFormFABID;
    private Spinner batchesDropDown;
    /**
     * Set by batchesDropDownResponse and indexed by spinner position in onItemSelected, so its
     * order must match the adapter built from it.
     */
    private ArrayList<BatchesMainList> batchesMainLists = new ArrayList<>();
    private RelativeLayout cardStatusRLID;
    /**
     * The RF rows behind the spinner for the Residential Center Infrastructure heading; the
     * selected position indexes into this list to pick rf_id.
     */
    private ArrayList<RFDetailsResponse> rfDetailsResponses = new ArrayList<>();
    /**
     * Only the sizes of these two lists are used, copied into onGoingSize and completedSize for
     * the Training center Infrastructure screen.
     */
    private ArrayList<BatchesMainList> batchesMainLists1 = new ArrayList<>();
    private ArrayList<DeskBatchesMainList> batchesMainLists2 = new ArrayList<>();
    private AppCompatButton generateSamplesBtn;
    AppCompatButton batchesResponseBtn;
    /**
     * Starts empty and changes only when an RF row is selected. Both the Next button and
     * directToAdvisories pass its current value, so they send "" if no RF row was ever chosen.
     */
    private String rf_id = "";
    private RelativeLayout layoutRLID;
    /**
     * Indexed by spinner position for the trainer headings; this class never assigns it, so it
     * stays empty unless filled elsewhere.
     */
    private ArrayList<TrainersResponseDataList> trainersMainLists = new ArrayList<>();
    /**
     * These stay 0 until batchesDropDownResponse1 and batchesDropDownResponse2 succeed, and they
     * are sent as size1 and size2 when Next is tapped.
     */
    int onGoingSize,completedSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inspection_master_data_main);
        // Plays the slide-in animation on entry; backPressedAnimation plays the reverse pair when
        // the screen closes.
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);

        // userID is read only when extras are present, so a launch without extras leaves it null
        // for every API call below.
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                inspectionId =  extras.getString("inspection_id");
                tcID = extras.getString("tc_id");
                tcName = extras.getString("TC_NAME");
                inspectionPlanID = extras.getString("inspection_plan_id");
                inspectionDate = extras.getString("INSPECTION_PLANE_DATE");
                SUB_HEAD = extras.getString("SUB_HEAD");
                userID = SharedPreference.getPreferences(MasterDataMainListActivity.this, "user_id");
            }
        }
        // Prefixed to the relative document and image paths of the rows to build the URLs that are
        // opened from the list.
        imageBaseUrl = SharedPreference.getPreferences(MasterDataMainListActivity.this, "image_base_url");

        layoutRLID = findViewById(R.id.layoutRLID);
        // The main layout starts visible. A batches response with no samples hides it and shows
        // the generate-samples button in its place.
        layoutRLID.setVisibility(View.VISIBLE);
        generateSamplesBtn = findViewById(R.id.generateSamplesBtn);
        generateSamplesBtn.setVisibility(View.GONE);
        generateSamplesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getGenerateSamples();
            }
        });
        TextView headerTittleTVID = findViewById(R.id.headerTittleTVID);
        // String.valueOf turns a missing SUB_HEAD into the text "null" rather than throwing.
        headerTittleTVID.setText(String.valueOf(SUB_HEAD));
        cardStatusRLID = findViewById(R.id.cardStatusRLID);
        cardStatusRLID.setVisibility(View.VISIBLE);
        addFormFABID = findViewById(R.id.addFormFABID);
        addFormFABID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For five headings, matched exactly while ignoring case, the Type1 add screen
                // opens and receives SUB_HEAD. Every other heading gets the Type2 screen without
                // it.
                if (SUB_HEAD!=null && SUB_HEAD.equalsIgnoreCase("Trainers attendance") || SUB_HEAD!=null && SUB_HEAD.equalsIgnoreCase("Training quality") ||
                        SUB_HEAD!=null && SUB_HEAD.equalsIgnoreCase("Residential Center Infrastructure") || SUB_HEAD!=null && SUB_HEAD.equalsIgnoreCase("Annexure II") ||
                        SUB_HEAD!=null && SUB_HEAD.equalsIgnoreCase("Training center Infrastructure")) {

                    Intent intent = new Intent(MasterDataMainListActivity.this, MasterDataType1AddActivity.class);
                    intent.putExtra("tc_id", tcID);
                    intent.putExtra("inspection_plan_id", inspectionPlanID);
                    intent.putExtra("SUB_HEAD", SUB_HEAD);
                    // The spinner's selected position, not a batch id string, is sent under the
                    // batch_id key; with no adapter set this is the spinner's invalid position.
                    intent.putExtra("batch_id", batchesDropDown.getSelectedItemPosition());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(MasterDataMainListActivity.this, MasterDataType2AddActivity.class);
                    intent.putExtra("tc_id", tcID);
                    intent.putExtra("inspection_plan_id", inspectionPlanID);
                    intent.putExtra("batch_id", batchesDropDown.getSelectedItemPosition());
                    startActivity(intent);
                }
            }
        });
        batchesResponseBtn = findViewById(R.id.batches_response_btn);
        batchesResponseBtn.setVisibility(View.GONE);
        // Starts the status check before the click listener is attached. This is fine because the
        // callback only changes visibility, and it can only run after onCreate returns.
        checkPending();
        batchesResponseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MasterDataMainListActivity.this, BatchesCheckListActivity.class);
                intent.putExtra("tc_id",tcID);
                intent.putExtra("inspection_plan_id",inspectionPlanID);
                startActivity(intent);
            }
        });
        LinearLayout spinnerLLID = findViewById(R.id.spinner2LLID);
        // The second spinner row is hidden for every heading here; loadSavedMaterData may also
        // hide the first one.
        spinnerLLID.setVisibility(View.GONE);
        RelativeLayout headerBackRL = findViewById(R.id.headerBackRL);
        headerBackRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressedAnimation();
            }
        });
        labelValue1TVID = (TextView) findViewById(R.id.labelValue1TVID);
        labelValue2TVID = (TextView) findViewById(R.id.labelValue2TVID);
        labelValue3TVID = (TextView) findViewById(R.id.labelValue3TVID);
        noDataFoundTVID = (TextView) findViewById(R.id.noDataFoundTVID);
        basicPB = (ProgressBar) findViewById(R.id.basicPB);
        sectionLLID = (LinearLayout) findViewById(R.id.sectionLLID);
        masterDataListLLID = (LinearLayout) findViewById(R.id.masterDataListLLID);
        // The progress bar stays hidden until a request starts. Every callback hides it again, and
        // batchesDropDownResponse1 and batchesDropDownResponse2 share it with the details request.
        basicPB.setVisibility(View.GONE);
        batchesDropDown = findViewById(R.id.batchesDropDown);
        batchesDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position i picks the row in whichever list built the current
                // adapter. Trainer headings read trainersMainLists, Residential reads
                // rfDetailsResponses and stores rf_id, and the rest read batchesMainLists. The
                // boolean argument chooses the trainers endpoint only for the first group.
                if (SUB_HEAD!=null && SUB_HEAD.contains("Trainers attendance") || SUB_HEAD!=null && SUB_HEAD.contains("Training quality")) {
                    String trainerId = trainersMainLists.get(i).getTrainer_id();
                    getBasicMasterInspectionDetails(trainerId,true);
                }else if (SUB_HEAD!=null && SUB_HEAD.contains("Residential Center Infrastructure")) {
                    // The id is stored as well as passed, because Next and directToAdvisories
                    // later forward the last selected RF id.
                    rf_id = rfDetailsResponses.get(i).getRf_id();
                    getBasicMasterInspectionDetails(rf_id,true);
                }else{
                    // The size check keeps an empty or null batch list from being indexed when a
                    // selection event arrives.
                    if (batchesMainLists != null && batchesMainLists.size() > 0) {
                        String batchId = batchesMainLists.get(i).getBatch_id();
                        getBasicMasterInspectionDetails(batchId, false);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        nextBtn = findViewById(R.id.nextBtn);
        nextBtn.setVisibility(View.GONE);
        nextBtn.setText(getResources().getString(R.string.next));
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next leads to the advisories for Residential and to the candidate list for
                // Training center Infrastructure. Other headings reopen this screen for the
                // following heading.
                if (SUB_HEAD!=null && SUB_HEAD.contains("Residential Center Infrastructure")) {
                    Intent intent = new Intent(MasterDataMainListActivity.this, AdvisoriesList1Activity.class);
                    intent.putExtra("rf_id1", rf_id);
                    intent.putExtra("tc_id1", tcID);
                    intent.putExtra("user_id1", userID);
                    intent.putExtra("inspection_plan_id1", inspectionPlanID);
                    intent.putExtra("inspection_id1", inspectionId);
                    intent.putExtra("inspection_date1", inspectionDate);
                    intent.putExtra("tc_name1", tcName);
                    startActivity(intent);
                } else if (SUB_HEAD!=null && SUB_HEAD.contains("Training center Infrastructure")) {
                    Intent intent = new Intent(MasterDataMainListActivity.this, MasterDataMainList1Activity.class);
                    intent.putExtra("inspection_id", inspectionId);
                    intent.putExtra("tc_id", tcID);
                    // The next screen receives the fixed heading "CANDIDATE" instead of the
                    // current SUB_HEAD.
                    intent.putExtra("SUB_HEAD", "CANDIDATE");
                    intent.putExtra("inspection_plan_id", inspectionPlanID);
                    intent.putExtra("TC_NAME", tcName);
                    intent.putExtra("INSPECTION_PLANE_DATE", inspectionDate);
                    intent.putExtra("TC_NAME", tcName);
                    // Both counts come from callbacks started in loadSavedMaterData, so they are 0
                    // if Next is tapped before those responses arrive.
                    intent.putExtra("size1", onGoingSize);
                    intent.putExtra("size2", completedSize);
                    startActivity(intent);
                }else{
                    // Reopens this same screen for the next heading, passing the inspection on
                    // with the new SUB_HEAD.
                    Intent intent = new Intent(MasterDataMainListActivity.this, MasterDataMainListActivity.class);
                    intent.putExtra("inspection_id", inspectionId);
                    intent.putExtra("tc_id", tcID);
                    intent.putExtra("inspection_plan_id", inspectionPlanID);
                    intent.putExtra("TC_NAME", tcName);
                    intent.putExtra("INSPECTION_PLANE_DATE", inspectionDate);
                    // Chain: Trainers attendance goes to Training quality, then Annexure II, then
                    // Residential Center Infrastructure. Any other heading adds no SUB_HEAD extra,
                    // so the reopened screen gets a null heading.
                    if (SUB_HEAD!=null && SUB_HEAD.contains("Trainers attendance"))
                        intent.putExtra("SUB_HEAD", "Training quality");
                    else if (SUB_HEAD!=null && SUB_HEAD.contains("Training quality"))
                        intent.putExtra("SUB_HEAD", "Annexure II");
                    else if (SUB_HEAD!=null && SUB_HEAD.contains("Annexure II"))
                        intent.putExtra("SUB_HEAD", "Residential Center Infrastructure");
                    startActivity(intent);
                }
            }
        });
        loadSavedMaterData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other screens ask for an action through preferences. SUCCESSFULLY_DONE set to "YES"
        // returns to the main inspection form and closes this screen, and that check wins over a
        // refresh.
        String successfullyDone = SharedPreference.getPreferences(this,"SUCCESSFULLY_DONE");
        if (successfullyDone!=null && successfullyDone.equalsIgnoreCase("YES")){
            startActivity(new Intent(MasterDataMainListActivity.this,InspectionFormMainActivity.class));
            finish();
        }else {
            // REFRESH_FORM asks for a reload after an entry has been added. It is cleared to ""
            // right after the reload starts, so later resumes do not reload again.
            String refresh = SharedPreference.getPreferences(this,"REFRESH_FORM");
            if (refresh!=null && refresh.equalsIgnoreCase("YES")){
                loadSavedMaterData();
                SharedPreference.setPreference(this,"REFRESH_FORM","");
            }
        }
    }

    private void loadSavedMaterData() {
        // Nothing is requested offline. A one-button alert is shown and the screen keeps whatever
        // it last displayed.
        if (Util.isNetworkAvailable(this)){
            // The four trainer-style headings skip the spinner completely and fetch details
            // directly. Residential and any other heading go through batchesDropDownResponse,
            // whose spinner selection triggers the details load.
            if (SUB_HEAD!=null && SUB_HEAD.contains("Trainers attendance") || SUB_HEAD!=null && SUB_HEAD.contains("Training quality") ||
                    SUB_HEAD!=null && SUB_HEAD.contains("Annexure II") || SUB_HEAD!=null && SUB_HEAD.contains("Training center Infrastructure")) {
                TextView labelForDropTVID = findViewById(R.id.labelForDropTVID);
                labelForDropTVID.setVisibility(View.GONE);
                batchesDropDown.setVisibility(View.GONE);
                LinearLayout spinner1LLID = findViewById(R.id.spinner1LLID);
                LinearLayout spinner2LLID = findViewById(R.id.spinner2LLID);
                spinner1LLID.setVisibility(View.GONE);
                spinner2LLID.setVisibility(View.GONE);
                // Only this heading needs the ongoing and completed batch counts, which its Next
                // button forwards.
                if (SUB_HEAD != null && SUB_HEAD.contains("Training center Infrastructure")){
                    batchesDropDownResponse1();
                    batchesDropDownResponse2();
                }
                // With byTrainers true the trainers endpoint is used, which ignores the empty id.
                // That happens for all four headings here, Annexure II and Training center
                // Infrastructure included.
                getBasicMasterInspectionDetails("",true);
                // SUB_HEAD is known to be non-null inside this branch. These headings hide the
                // status card, and Training center Infrastructure also hides the add button.
                if (SUB_HEAD.equalsIgnoreCase("Annexure II")) {
                    cardStatusRLID.setVisibility(View.GONE);
                    nextBtn.setText(getResources().getString(R.string.next));
                }else if (SUB_HEAD.contains("Training center Infrastructure")){
                    cardStatusRLID.setVisibility(View.GONE);
                    nextBtn.setText(getResources().getString(R.string.next));
                    addFormFABID.setVisibility(View.GONE);
                }
            }else{
                // Once the adapter is set in the response, the spinner reports a selection, and
                // onItemSelected then loads the details for the first row.
                batchesDropDownResponse();
            }

        }else{
            Util.customAlertDiaolog(this, "No Internet..", "Make sure your device is connected to internet", 1, null, "OK");
        }
    }

    private void batchesDropDownResponse() {
        // Residential asks the RF endpoint for the "list" form and relabels the dropdown. Every
        // other heading asks for the batches of this centre, user and plan.
        basicPB.setVisibility(View.VISIBLE);
        ApiInterface api_interface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<BatchesMainResponse> responseCall;
        if (SUB_HEAD!=null && SUB_HEAD.contains("Residential Center Infrastructure")) {
            TextView labelForDropTVID = findViewById(R.id.labelForDropTVID);
            labelForDropTVID.setVisibility(View.VISIBLE);
            labelForDropTVID.setText("RF Details:");
            responseCall = api_interface.getRFDetailsDownResponse(tcID, inspectionPlanID,"list");
        }else
            responseCall = api_interface.getBatchesDownResponse(tcID, userID, inspectionPlanID);

        responseCall.enqueue(new Callback<BatchesMainResponse>() {
            @Override
            public void onResponse(Call<BatchesMainResponse> call, Response<BatchesMainResponse> response) {
                basicPB.setVisibility(View.GONE);
                // A body is needed along with HTTP 200 before the status string is read; the
                // status must be exactly "success".
                if (response.body() != null && response.code() == 200) {
                    BatchesMainResponse batchesMainResponse = response.body();
                    if (batchesMainResponse.getStatus().equals("success")) {
                        if (SUB_HEAD!=null && SUB_HEAD.contains("Residential Center Infrastructure")) {
                            // An empty RF list means this heading has nothing to inspect, so
                            // directToAdvisories toasts, moves on and closes this screen.
                            rfDetailsResponses = batchesMainResponse.getData().getRf_details();
                            if (rfDetailsResponses != null && rfDetailsResponses.size() > 0) {
                                RFBatchesSpinnerAdapter rfSpinnerAdapter = new RFBatchesSpinnerAdapter(MasterDataMainListActivity.this, R.layout.custom_spinner_view, rfDetailsResponses);
                                batchesDropDown.setAdapter(rfSpinnerAdapter);
                            }else {
                                directToAdvisories();
                            }
                        } else {
                            // An empty batch list means no samples exist yet. The main layout is
                            // swapped for the generate-samples button, and
                            // KEY_INSPECTION_GENERATED is cleared to null.
                            batchesMainLists = batchesMainResponse.getData().getInspection_sample_data();
                            if (batchesMainLists != null && batchesMainLists.size() > 0) {
                                BatchesSpinnerAdapter batchesSpinnerAdapter = new BatchesSpinnerAdapter(MasterDataMainListActivity.this, R.layout.custom_spinner_view, batchesMainLists);
                                batchesDropDown.setAdapter(batchesSpinnerAdapter);
                            }else {
                                layoutRLID.setVisibility(View.GONE);
                                generateSamplesBtn.setVisibility(View.VISIBLE);
                                SharedPreference.setPreference(MasterDataMainListActivity.this,"KEY_INSPECTION_GENERATED",null);
                            }
                        }
                    }else {
                        // A non-success Residential response leaves the list empty but shows the
                        // add button and the status card, so an RF entry can still be added.
                        if (SUB_HEAD!=null && SUB_HEAD.contains("Residential Center Infrastructure")) {
                            nextBtn.setText(getResources().getString(R.string.next));
                            nextBtn.setVisibility(View.GONE);
                            addFormFABID.setVisibility(View.VISIBLE);
                            cardStatusRLID.setVisibility(View.VISIBLE);
                        }else {
                            layoutRLID.setVisibility(View.GONE);
                            generateSamplesBtn.setVisibility(View.VISIBLE);
                            SharedPreference.setPreference(MasterDataMainListActivity.this,"KEY_INSPECTION_GENERATED",null);
                        }
                    }
                }else{
                    // For a non-200 or empty reply the Residential branch differs from the one
                    // above only in hiding the status card.
                    if (SUB_HEAD!=null && SUB_HEAD.contains("Residential Center Infrastructure")) {
                        nextBtn.setText(getResources().getString(R.string.next));
                        nextBtn.setVisibility(View.GONE);
                        addFormFABID.setVisibility(View.VISIBLE);
                        cardStatusRLID.setVisibility(View.GONE);
                    }else {
                        layoutRLID.setVisibility(View.GONE);
                        generateSamplesBtn.setVisibility(View.VISIBLE);
                        SharedPreference.setPreference(MasterDataMainListActivity.this,"KEY_INSPECTION_GENERATED",null);
                    }
                }
            }

            @Override
            public void onFailure(Call<BatchesMainResponse> call, Throwable error) {
                Log.d("", "" + error.getMessage());
                basicPB.setVisibility(View.GONE);
                // On a network failure for Residential, details are requested here directly with
                // an empty id, because no spinner adapter will be set to trigger them.
                if (SUB_HEAD!=null && SUB_HEAD.contains("Residential Center Infrastructure")) {
                    nextBtn.setText(getResources().getString(R.string.next));
                    nextBtn.setVisibility(View.GONE);
                    addFormFABID.setVisibility(View.VISIBLE);
                    cardStatusRLID.setVisibility(View.VISIBLE);
                    getBasicMasterInspectionDetails("",true);
                }else {
                    // Any other heading offers sample generation after a failure, the same as when
                    // the batch list comes back empty.
                    SharedPreference.setPreference(MasterDataMainListActivity.this,"KEY_INSPECTION_GENERATED",null);
                    layoutRLID.setVisibility(View.GONE);
                    generateSamplesBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fetches the same batch list as batchesDropDownResponse, but only to count the ongoing
     * batches for Training center Infrastructure; the spinner is left alone.
     */
    private void batchesDropDownResponse1() {
        basicPB.setVisibility(View.VISIBLE);
        ApiInterface api_interface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<BatchesMainResponse> responseCall = api_interface.getBatchesDownResponse(tcID, userID, inspectionPlanID);

        responseCall.enqueue(new Callback<BatchesMainResponse>() {
            @Override
            public void onResponse(Call<BatchesMainResponse> call, Response<BatchesMainResponse> response) {
                basicPB.setVisibility(View.GONE);
                if (response.body() != null && response.code() == 200) {
                    BatchesMainResponse batchesMainResponse = response.body();
                    if (batchesMainResponse.getStatus().equals("success")) {
                        batchesMainLists1 = batchesMainResponse.getData().getInspection_sample_data();
                        // The count changes only on a "success" status; other replies and failures
                        // keep the previous value, 0 at first.
                        onGoingSize = batchesMainLists1.size();
                    }
                }
            }

            @Override
            public void onFailure(Call<BatchesMainResponse> call, Throwable error) {
                basicPB.setVisibility(View.GONE);
                Log.d("", "" + error.getMessage());
            }
        });
    }
    /**
     * Fetches the desk batch list for the plan only to record its size as completedSize. The
     * request runs alongside batchesDropDownResponse1, and either may finish first.
     */
    private void batchesDropDownResponse2() {
        basicPB.setVisibility(View.VISIBLE);
        ApiInterface api_interface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<BatchesMainResponse> responseCall = api_interface.masterDeskBatches(inspectionPlanID);

        responseCall.enqueue(new Callback<BatchesMainResponse>() {
            @Override
            public void onResponse(Call<BatchesMainResponse> call, Response<BatchesMainResponse> response) {
                basicPB.setVisibility(View.GONE);
                if (response.body() != null && response.code() == 200) {
                    BatchesMainResponse batchesMainResponse = response.body();
                    if (batchesMainResponse.getStatus().equals("success")) {
                        batchesMainLists2 = batchesMainResponse.getData().getBatch_list();
                        completedSize = batchesMainLists2.size();
                    }
                }
            }

            @Override
            public void onFailure(Call<BatchesMainResponse> call, Throwable error) {
                Log.d("", "" + error.getMessage());
                basicPB.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks the server to create samples for this centre, user and plan, then reloads the screen so
     * the new batches fill the spinner.
     */
    private void getGenerateSamples() {
        ApiInterface api_interface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<SamplesGeneration> responseCall = api_interface.getGenerateSample(tcID, userID, inspectionPlanID);

        responseCall.enqueue(new Callback<SamplesGeneration>() {
            @Override
            public void onResponse(Call<SamplesGeneration> call, Response<SamplesGeneration> response) {
                if (response.body() != null && response.code() == 200) {
                    SamplesGeneration samplesGeneration = response.body();
                    // Both branches show the server's data text, so the user sees its message
                    // whatever the status code.
                    if (samplesGeneration.getStatus_code().equals("200")){
                         messageAlert(samplesGeneration.getData());
                    }else{
                        messageAlert(samplesGeneration.getData());
                    }
                }else{
                    layoutRLID.setVisibility(View.GONE);
                    generateSamplesBtn.setVisibility(View.VISIBLE);
                }
                // These lines run after the branch above for every response, so the layout ends
                // visible and the button hidden even after a non-200 reply.
                // KEY_INSPECTION_GENERATED is set to "YES" in every case.
                SharedPreference.setPreference(MasterDataMainListActivity.this,"KEY_INSPECTION_GENERATED","YES");
                layoutRLID.setVisibility(View.VISIBLE);
                generateSamplesBtn.setVisibility(View.GONE);
                loadSavedMaterData();
            }

            @Override
            public void onFailure(Call<SamplesGeneration> call, Throwable error) {
                Log.d("", "" + error.getMessage());
                // On failure the flag is still set, but the generate button stays offered. The
                // reload then shows the spinner again only if batches now exist.
                SharedPreference.setPreference(MasterDataMainListActivity.this,"KEY_INSPECTION_GENERATED","YES");
                layoutRLID.setVisibility(View.GONE);
                generateSamplesBtn.setVisibility(View.VISIBLE);
                loadSavedMaterData();
            }
        });
    }

    /**
     * Shows a server message in a dialog that can only be closed with its button, because it
     * cannot be cancelled.
     */
    private void messageAlert(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(MasterDataMainListActivity.this);
        // Exceptions thrown while building or showing the dialog are logged and swallowed, so a
        // failed dialog does not crash the screen.
        try {
            builder.setTitle("Alert!");
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton("Okay!", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.show();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Back Press", "Alert " + builder);
        }
    }
    /**
     * Chooses the endpoint from SUB_HEAD. Residential Center Infrastructure queries by RF id.
     * Otherwise, byTrainers true uses the trainers endpoint, which is not sent the id, and false
     * queries by batch id. The list and the no-data label are hidden until the response decides
     * which one to show.
     */
    private void getBasicMasterInspectionDetails(String id,boolean byTrainers) {
        // The progress bar is shown during the request. The list, section and no-data views are
        // hidden so that stale rows do not show while it is in flight.
        basicPB.setVisibility(View.VISIBLE);
        noDataFoundTVID.setVisibility(View.GONE);
        masterDataListLLID.setVisibility(View.GONE);
        sectionLLID.setVisibility(View.GONE);
        ApiInterface api_interface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<InspectionMasterDataBasicMainResponse> responseCall;
        if (SUB_HEAD!=null && SUB_HEAD.equalsIgnoreCase("Residential Center Infrastructure")){
            responseCall = api_interface.getMasterDetailsByRF(tcID,inspectionPlanID,id,SUB_HEAD, userID);
        }else if (byTrainers){
            responseCall = api_interface.getMasterDetailsByTrainers(tcID,inspectionPlanID,SUB_HEAD,userID);
        }else {
            responseCall = api_interface.getMasterDetails(tcID, inspectionPlanID, id, SUB_HEAD, userID);
        }
        responseCall.enqueue(new Callback<InspectionMasterDataBasicMainResponse>() {
            @Override
            public void onResponse(Call<InspectionMasterDataBasicMainResponse> call, Response<InspectionMasterDataBasicMainResponse> response) {
                basicPB.setVisibility(View.GONE);
                // Three outcomes follow: a success status draws the rows, a non-success status
                // with data still applies the counts and shows no data, and anything else only
                // shows no data.
                if (response.body() != null && response.code() == 200) {
                    InspectionMasterDataBasicMainResponse masterData = response.body();
                    if (masterData.getStatus()!=null && masterData.getStatus().equalsIgnoreCase("success")) {
                        MasterData data = masterData.getData();
                        if (data != null) {
                            // The list is replaced with the response's rows and may become null,
                            // which the size check further down handles.
                            masterDataMainInspectionList = new ArrayList<>();
                            masterDataMainInspectionList.clear();
                            masterDataMainInspectionList = data.getInspection_data();
                            // Counts are used only when all three are present. total, completed
                            // and pending fill the three labels in that order.
                            if (data.getCompleted()!=null && data.getPending()!=null && data.getTotal()!=null) {
                                labelValue1TVID.setText(String.valueOf(data.getTotal()));
                                labelValue2TVID.setText(String.valueOf(data.getCompleted()));
                                labelValue3TVID.setText(String.valueOf(data.getPending()));
                                // If total, completed and pending are all zero or below, the flow
                                // skips ahead and this screen is closed. Residential goes to the
                                // advisories, Trainers attendance goes to Training quality, and
                                // Training quality goes to Annexure II. Those launches pass the
                                // inspection on with the new SUB_HEAD.
                                if (data.getPending()<=0 && data.getCompleted()<=0 && data.getTotal()<=0){
                                    if(SUB_HEAD!=null && SUB_HEAD.equalsIgnoreCase("Residential Center Infrastructure")){
                                        directToAdvisories();
                                    }else if(SUB_HEAD!=null && SUB_HEAD.equalsIgnoreCase("Trainers attendance")){
                                        startActivity(new Intent(MasterDataMainListActivity.this, MasterDataMainListActivity.class)
                                                .putExtra("inspection_id", inspectionId)
                                                .putExtra("tc_id", tcID)
                                                .putExtra("inspection_plan_id", inspectionPlanID)
                                                .putExtra("TC_NAME", tcName)
                                                .putExtra("INSPECTION_PLANE_DATE", inspectionDate)
                                                .putExtra("SUB_HEAD", "Training quality"));
                                        finish();
                                    }else if(SUB_HEAD!=null && SUB_HEAD.equalsIgnoreCase("Training quality")){
                                        startActivity(new Intent(MasterDataMainListActivity.this, MasterDataMainListActivity.class)
                                                .putExtra("inspection_id", inspectionId)
                                                .putExtra("tc_id", tcID)
                                                .putExtra("inspection_plan_id", inspectionPlanID)
                                                .putExtra("TC_NAME", tcName)
                                                .putExtra("INSPECTION_PLANE_DATE", inspectionDate)
                                                .putExtra("SUB_HEAD", "Annexure II"));
                                        finish();
                                    }
                                }
                                // Button rule, traced: pending 0 and completed 3 shows Next and
                                // hides add; pending 0 and completed 0 shows add; pending 2 shows
                                // add. Next therefore appears only once nothing is pending and
                                // something is completed.
                                if (data.getPending() <= 0) {
                                    nextBtn.setVisibility(View.VISIBLE);
                                    addFormFABID.setVisibility(View.GONE);
                                    if (data.getCompleted() == 0) {
                                        nextBtn.setVisibility(View.GONE);
                                        addFormFABID.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    nextBtn.setVisibility(View.GONE);
                                    addFormFABID.setVisibility(View.VISIBLE);
                                }
                            }
                            // Rows are drawn only for a non-empty list; an empty or null list
                            // shows the no-data label instead.
                            if (masterDataMainInspectionList != null && masterDataMainInspectionList.size() > 0) {
                                sectionLLID.setVisibility(View.VISIBLE);
                                masterDataListLLID.setVisibility(View.VISIBLE);
                                setNewViewsWith(masterDataMainInspectionList);
                                // Annexure II and Training center Infrastructure always show Next
                                // once rows exist, overriding the count-based rule above.
                                if (SUB_HEAD!=null && SUB_HEAD.equalsIgnoreCase("Annexure II")) {
                                    nextBtn.setText(getResources().getString(R.string.next));
                                    nextBtn.setVisibility(View.VISIBLE);
                                    addFormFABID.setVisibility(View.GONE);
                                }else if (SUB_HEAD!=null && SUB_HEAD.equalsIgnoreCase("Training center Infrastructure")) {
                                    nextBtn.setText(getResources().getString(R.string.next));
                                    nextBtn.setVisibility(View.VISIBLE);
                                    addFormFABID.setVisibility(View.GONE);
                                }
                            } else {
                                noDataFoundTVID.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // When the status is not success, the counts are still applied, and the
                        // same all-zero skip runs with a toast for the trainer headings. The
                        // no-data label is shown in every case, because no rows are drawn.
                        MasterData data = masterData.getData();
                        if (data != null) {
                            masterDataMainInspectionList = new ArrayList<>();
                            masterDataMainInspectionList.clear();
                            if (data.getCompleted()!=null && data.getPending()!=null && data.getTotal()!=null) {
                                labelValue1TVID.setText(String.valueOf(data.getTotal()));
                                labelValue2TVID.setText(String.valueOf(data.getCompleted()));
                                labelValue3TVID.setText(String.valueOf(data.getPending()));
                                if (data.getPending()<=0 && data.getCompleted()<=0 && data.getTotal()<=0){
                                    if(SUB_HEAD!=null && SUB_HEAD.equalsIgnoreCase("Residential Center Infrastructure")){
                                        directToAdvisories();
                                    }else if(SUB_HEAD!=null && SUB_HEAD.equalsIgnoreCase("Trainers attendance")){
                                        Toast.makeText(MasterDataMainListActivity.this, "No Trainers are available", Toast.LENGTH_SHORT).show();
                                        startActivity(new Intent(MasterDataMainListActivity.this, MasterDataMainListActivity.class)
                                                .putExtra("inspection_id", inspectionId)
                                                .putExtra("tc_id", tcID)
                                                .putExtra("inspection_plan_id", inspectionPlanID)
                                                .putExtra("TC_NAME", tcName)
                                                .putExtra("INSPECTION_PLANE_DATE", inspectionDate)
                                                .putExtra("SUB_HEAD", "Training quality"));
                                        finish();
                                    }else if(SUB_HEAD!=null && SUB_HEAD.equalsIgnoreCase("Training quality")){
                                        Toast.makeText(MasterDataMainListActivity.this, "No Trainers are available", Toast.LENGTH_SHORT).show();
                                        startActivity(new Intent(MasterDataMainListActivity.this, MasterDataMainListActivity.class)
                                                .putExtra("inspection_id", inspectionId)
                                                .putExtra("tc_id", tcID)
                                                .putExtra("inspection_plan_id", inspectionPlanID)
                                                .putExtra("TC_NAME", tcName)
                                                .putExtra("INSPECTION_PLANE_DATE", inspectionDate)
                                                .putExtra("SUB_HEAD", "Annexure II"));
                                        finish();
                                    }
                                }
                                if (data.getPending()<=0){
                                    nextBtn.setVisibility(View.VISIBLE);
                                    addFormFABID.setVisibility(View.GONE);
                                    if (data.getCompleted()==0) {
                                        nextBtn.setVisibility(View.GONE);
                                        addFormFABID.setVisibility(View.VISIBLE);
                                    }
                                }else {
                                    nextBtn.setVisibility(View.GONE);
                                    addFormFABID.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        noDataFoundTVID.setVisibility(View.VISIBLE);
                    }
                } else {
                    noDataFoundTVID.setVisibility(View.VISIBLE);
                }
                // Residential checks for completed inspections after any HTTP response, whatever
                // the status. That check can then show Next and hide the add button and the status
                // card.
                if (SUB_HEAD!=null && SUB_HEAD.equalsIgnoreCase("Residential Center Infrastructure")){
                    getInspectionPlaneDetails();
                }
            }

            @Override
            public void onFailure(Call<InspectionMasterDataBasicMainResponse> call, Throwable error) {
                // On a network failure no counts or rows change, and Next is only re-enabled; its
                // visibility is left as it was.
                nextBtn.setEnabled(true);
                basicPB.setVisibility(View.GONE);
                noDataFoundTVID.setVisibility(View.VISIBLE);
                Toast.makeText(MasterDataMainListActivity.this,"Error:\n" + error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed(){
        backPressedAnimation();
    }

    /**
     * finish comes before overridePendingTransition, so the reverse slide animation applies to the
     * closing of this screen; the header back button and system Back both use it.
     */
    private void backPressedAnimation(){
        finish();
        overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
    }

    /**
     * Used when the Residential heading has no RF rows or all its counts are zero. It opens the
     * advisories with the current rf_id, possibly "", and closes this screen.
     */
    private void directToAdvisories() {
        Toast.makeText(getApplicationContext(),"No Residentials are found",Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(MasterDataMainListActivity.this, AdvisoriesList1Activity.class);
        intent.putExtra("rf_id1", rf_id);
        intent.putExtra("tc_id1", tcID);
        intent.putExtra("user_id1", userID);
        intent.putExtra("inspection_plan_id1", inspectionPlanID);
        intent.putExtra("inspection_id1", inspectionId);
        intent.putExtra("inspection_date1", inspectionDate);
        intent.putExtra("tc_name1", tcName);
        startActivity(intent);
        finish();
    }

    /**
     * First builds listResponse, where only the row that starts each name group keeps first_name,
     * then inflates one row view for each entry into masterDataListLLID. The caller guarantees a
     * non-empty list, which get(0) needs.
     */
    private void setNewViewsWith(List<MasterInspectionDetails> detailsList) {
        masterDataListLLID.removeAllViews();
        // firstName stays fixed as the first row's name. lastKeptName follows the most recent name
        // that was kept, and the two together decide whether a row keeps its name.
        String firstName = detailsList.get(0).getFirst_name();
        String lastKeptName = detailsList.get(0).getFirst_name();
        ArrayList<MasterInspectionDetails> listResponse = new ArrayList<>();
        // Only the first row of each name group keeps the name; later rows are copied without it
        boolean isContain = false;
        // Trace for names A, A, B, B: row 0 matches firstName and is kept with its name. Row 1
        // matches lastKeptName and becomes nameless. Row 2 differs from lastKeptName and is kept
        // with its name, moving lastKeptName to B. Row 3 becomes nameless. If the first row has no
        // name, every row is copied without one.
        for (int i = 0; i < detailsList.size(); i++) {
            if (firstName != null && firstName.equalsIgnoreCase(detailsList.get(i).getFirst_name()) && !isContain){
                isContain = true;
                listResponse.add(detailsList.get(i));
            } else if (firstName != null && !TextUtils.equals(lastKeptName, detailsList.get(i).getFirst_name())) {
                isContain = false;
                System.out.print(" " + lastKeptName);
                lastKeptName = detailsList.get(i).getFirst_name();
                listResponse.add(detailsList.get(i));
            } else {
                // Kept rows are the response's own objects, while grouped rows are fresh copies
                // with first_name set to null. Any field not copied here is missing on those
                // copies.
                MasterInspectionDetails namelessCopy = new MasterInspectionDetails();
                namelessCopy.setId(detailsList.get(i).getId());
                namelessCopy.setUser_type(detailsList.get(i).getUser_type());
                namelessCopy.setSub_head(detailsList.get(i).getSub_head());
                namelessCopy.setDescription(detailsList.get(i).getDescription());
                namelessCopy.setType_of_field(detailsList.get(i).getType_of_field());
                namelessCopy.setFile_required(detailsList.get(i).getFile_required());
                namelessCopy.setStatus(detailsList.get(i).getStatus());
                namelessCopy.setCreated_by(detailsList.get(i).getCreated_by());
                namelessCopy.setCreated_at(detailsList.get(i).getCreated_at());
                namelessCopy.setModified_at(detailsList.get(i).getModified_at());
                namelessCopy.setModified_by(detailsList.get(i).getModified_by());
                namelessCopy.setCandidate_id(detailsList.get(i).getCandidate_id());
                namelessCopy.setResponse(detailsList.get(i).getResponse());
                namelessCopy.setRemarks(detailsList.get(i).getRemarks());
                namelessCopy.setUpload_image(detailsList.get(i).getUpload_image());
                namelessCopy.setSanction_order_id(detailsList.get(i).getSanction_order_id());
                namelessCopy.setTc_id(detailsList.get(i).getTc_id());
                namelessCopy.setInspection_onsite_master_id(detailsList.get(i).getInspection_onsite_master_id());
                namelessCopy.setInspection_plan_id(detailsList.get(i).getInspection_plan_id());
                namelessCopy.setInspection_date(detailsList.get(i).getInspection_date());
                namelessCopy.setBatch_id(detailsList.get(i).getBatch_id());
                namelessCopy.setResponce(detailsList.get(i).getResponce());
                namelessCopy.setUpload_doc(detailsList.get(i).getUpload_doc());
                namelessCopy.setFirst_name(null);
                namelessCopy.setView_document(detailsList.get(i).getView_document());
                listResponse.add(namelessCopy);
            }
        }

        for (int j = 0; j < listResponse.size(); j++) {
            // Rows are inflated into masterDataListLLID without attaching, so that its layout
            // params apply; they are added one by one at the end of the loop, after removeAllViews
            // cleared the old ones.
            View viewNew = LayoutInflater.from(MasterDataMainListActivity.this).inflate(R.layout.inspection_row_added_item_2, masterDataListLLID,false);
            RelativeLayout nameLayoutRLID = viewNew.findViewById(R.id.nameLayoutRLID);
            RelativeLayout capturePhotoRLID = viewNew.findViewById(R.id.capturePhotoRLID);
            ImageView cameraIV = viewNew.findViewById(R.id.cameraIV);
            TextView noPicTVID = viewNew.findViewById(R.id.noPicTVID);
            View line1Top = viewNew.findViewById(R.id.line1Top);
            TextView nameTVID = viewNew.findViewById(R.id.nameTVID);
            TextView inspectionDateTVID = viewNew.findViewById(R.id.inspectionDateTVID);
            inspectionDateTVID.setVisibility(View.GONE);
            TextView tv1TVID = viewNew.findViewById(R.id.tv1TVID);
            TextView tv3TVID = viewNew.findViewById(R.id.tv3TVID);
            TextView tv4TVID = viewNew.findViewById(R.id.tv4TVID);
            TextView viewDocumentTVID = viewNew.findViewById(R.id.viewDocumentTVID);
            TextView snoTVID = viewNew.findViewById(R.id.snoTVID);
            // The top divider is hidden on the first row only, so the dividers sit between rows.
            if (j==0) {
                line1Top.setVisibility(View.GONE);
            }else{
                line1Top.setVisibility(View.VISIBLE);
            }
            // Serial numbers start at 1, as in "1. ", and are shown only for the three
            // infrastructure-style headings.
            if (SUB_HEAD!=null && SUB_HEAD.equalsIgnoreCase("Training center Infrastructure") || SUB_HEAD!=null && SUB_HEAD.equalsIgnoreCase("Annexure II")
                    || SUB_HEAD!=null && SUB_HEAD.equalsIgnoreCase("Residential Center Infrastructure")) {
                snoTVID.setVisibility(View.VISIBLE);
                snoTVID.setText(j+1+". ");
            } else {
                snoTVID.setVisibility(View.GONE);
            }

            // Remarks are passed through Html.fromHtml, so markup in the remark text is rendered
            // rather than shown as it is.
            if (listResponse.get(j).getRemarks()!=null && !listResponse.get(j).getRemarks().isEmpty()) {
                tv4TVID.setText(Html.fromHtml("Remarks: " + listResponse.get(j).getRemarks()));
                tv4TVID.setVisibility(View.VISIBLE);
            } else {
                tv4TVID.setVisibility(View.GONE);
            }

            // A row with an uploaded document shows the eye icon as a tappable preview; without
            // one the no-picture text is shown instead.
            if ((listResponse.get(j)).getUpload_doc()!=null && !listResponse.get(j).getUpload_doc().isEmpty()) {
                cameraIV.setVisibility(View.VISIBLE);
                noPicTVID.setVisibility(View.GONE);
                cameraIV.setBackgroundResource(R.drawable.eye);
            } else {
                noPicTVID.setVisibility(View.VISIBLE);
                cameraIV.setVisibility(View.GONE);
            }

            // The date text is set, but its view stays hidden from the earlier setVisibility call.
            if ((listResponse.get(j)).getInspection_date()!=null && !listResponse.get(j).getInspection_date().isEmpty()) {
                inspectionDateTVID.setText(Html.fromHtml("" + listResponse.get(j).getInspection_date()));
            }
            tv1TVID.setText(String.valueOf("" + listResponse.get(j).getDescription()));

            if ((listResponse.get(j)).getFirst_name()!=null && !listResponse.get(j).getFirst_name().isEmpty()) {
                nameLayoutRLID.setVisibility(View.VISIBLE);
                nameTVID.setText(Html.fromHtml("" + listResponse.get(j).getFirst_name()));
            } else {
                nameLayoutRLID.setVisibility(View.GONE);
            }

            // A response equal to the NotA string resource, ignoring case, is shown as "N/A". An
            // empty or missing response is shown as "NO", and any other value is shown through
            // Html.fromHtml.
            if ((listResponse.get(j)).getResponce()!=null && !listResponse.get(j).getResponce().isEmpty()) {
                if (listResponse.get(j).getResponce().equalsIgnoreCase(getResources().getString(R.string.NotA))){
                    tv3TVID.setText(Html.fromHtml("N/A"));
                }else {
                    tv3TVID.setText(Html.fromHtml("" + listResponse.get(j).getResponce()));
                }
            } else {
                tv3TVID.setText("NO");
            }

            if ((listResponse.get(j)).getView_document()!=null && !listResponse.get(j).getView_document().isEmpty()) {
                viewDocumentTVID.setVisibility(View.VISIBLE);
            } else {
                viewDocumentTVID.setVisibility(View.GONE);
            }

            // The row object is stored as the view's tag, so the shared listener reads the right
            // row at click time instead of capturing the loop index.
            viewDocumentTVID.setTag(listResponse.get(j));
            viewDocumentTVID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MasterInspectionDetails masterInspectionDetails = (MasterInspectionDetails) view.getTag();
                    if ((masterInspectionDetails.getView_document()!=null && !masterInspectionDetails.getView_document().isEmpty())) {
                        // Paths containing .jpg or .png open in the in-app image viewer. Any other
                        // document goes to an ACTION_VIEW intent on the full URL, and an exception
                        // from starting it is only logged.
                        if (masterInspectionDetails.getView_document().contains(".jpg") || masterInspectionDetails.getView_document().contains(".png")) {
                            Intent intent = new Intent(MasterDataMainListActivity.this, ImageViewActivity.class);
                            intent.putExtra("category", "" + masterInspectionDetails.getSub_head());
                            intent.putExtra("imageName", "" + masterInspectionDetails.getDescription());
                            intent.putExtra("imageUrl", imageBaseUrl + masterInspectionDetails.getView_document());
                            startActivity(intent);
                        } else {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(imageBaseUrl + masterInspectionDetails.getView_document()));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

            // Tapping the photo area opens the uploaded document in the image viewer only when
            // upload_doc is set; otherwise the tap does nothing.
            capturePhotoRLID.setTag(listResponse.get(j));
            capturePhotoRLID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MasterInspectionDetails masterInspectionDetails = (MasterInspectionDetails) view.getTag();
                    // The URL is imageBaseUrl followed by the stored relative path, so both must
                    // be set for the image to load.
                    if (masterInspectionDetails.getUpload_doc()!=null && !masterInspectionDetails.getUpload_doc().isEmpty()) {
                        Intent intent = new Intent(MasterDataMainListActivity.this, ImageViewActivity.class);
                        intent.putExtra("category", "" + masterInspectionDetails.getSub_head());
                        intent.putExtra("imageName", "" + masterInspectionDetails.getDescription());
                        intent.putExtra("imageUrl", imageBaseUrl + masterInspectionDetails.getUpload_doc());
                        startActivity(intent);
                    }
                }
            });
            masterDataListLLID.addView(viewNew);
        }
    }

    /**
     * Used only for Residential after a details response. A "success" status for the stored user's
     * completed inspections reveals Next and hides the add button and the status card, while
     * failures change nothing.
     */
    private void getInspectionPlaneDetails() {
        String userId = SharedPreference.getPreferences(getApplicationContext(),"user_id");
        ApiInterface api_interface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<InspectionPlaneResponse> responseCall = api_interface.getCompletedInsception(userId);
        // Logs the prepared request body and its content type before sending; this reads
        // request().body() on the prepared call.
        Log.d("RequestSend", responseCall.request().body().toString()+"-->"+responseCall.request().body().contentType());
        responseCall.enqueue(new Callback<InspectionPlaneResponse>() {
            @Override
            public void onResponse(Call<InspectionPlaneResponse> call, Response<InspectionPlaneResponse> response) {
                Log.d("Request", response.isSuccessful()+"-->StatusCode-->"+response.code());
                // A body is needed along with HTTP 200 before getStatus is read, and the status
                // must be exactly "success".
                if (response.body() != null && response.code() == 200 && response.body().getStatus().equals("success")) {
                    nextBtn.setText(getResources().getString(R.string.next));
                    nextBtn.setVisibility(View.VISIBLE);
                    addFormFABID.setVisibility(View.GONE);
                    cardStatusRLID.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<InspectionPlaneResponse> call, Throwable error) {

            }
        });
    }

    /**
     * Asks the server for this inspection's status and toggles the batches checklist button.
     * "pending" shows it, "completed" hides it, and any other value leaves it as it is, hidden
     * from onCreate.
     */
    public void checkPending() {
        Call<JsonObject> checkInspectionCall = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class).checkInspectionStatus(tcID,inspectionPlanID,userID);
        checkInspectionCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().has("data")) {
                        JsonObject dataObject = response.body().get("data").getAsJsonObject();
                        // Status values are compared ignoring case; a data object without
                        // inspection_status changes nothing.
                        if (dataObject.has("inspection_status") && dataObject.get("inspection_status").getAsString().equalsIgnoreCase("completed")) {
                            batchesResponseBtn.setVisibility(View.GONE);
                        } else if (dataObject.has("inspection_status") && dataObject.get("inspection_status").getAsString().equalsIgnoreCase("pending")) {
                            batchesResponseBtn.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // Only a 200 reply without a data key produces this toast; other codes and
                        // failures are ignored silently.
                        Toast.makeText(getApplicationContext(),"No data found",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable error) {

            }
        });
    }
}
