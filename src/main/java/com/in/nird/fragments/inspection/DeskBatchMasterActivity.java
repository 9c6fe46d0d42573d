/*
 * Shows the completed-batch summary for one training-centre inspection and lets the inspector
 * browse each batch's desk-inspection answers. On create it reads the inspection identifiers from
 * the launching intent and asks the server whether the inspection is still pending. When online,
 * it then fetches total, completed and pending batch counts. Any non-zero count leads to fetching
 * the batch list into a spinner, and each spinner selection fetches that batch's answers and
 * rebuilds the row list. A zero count or an empty batch list sends the user straight on to the
 * training-centre screen, while preference flags checked in onResume either close this screen or
 * force the counts to reload.
 */
package com.in.nird.fragments.inspection;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.in.nird.adapter.DeskBatchesSpinnerAdapter;
import com.in.nird.model.inspection.BatchesMainResponse;
import com.in.nird.model.inspection.CountData;
import com.in.nird.model.inspection.DeskBatchesMainList;
import com.in.nird.model.inspection.InspectionCandidatesCount;
import com.in.nird.model.inspection.InspectionMasterDataBasicMainResponse;
import com.in.nird.model.inspection.MasterData;
import com.in.nird.model.inspection.MasterInspectionDetails;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each request goes through Retrofit's enqueue, and the callbacks touch the views directly, so the
 * widget fields are bound in onCreate before any request is started.
 */
public class DeskBatchMasterActivity extends AppCompatActivity {

    /**
     * Identifiers copied from the launching intent's extras. They stay null when no extras arrive
     * and are forwarded unchanged to the API calls and to the next screens.
     */
    private String inspectionId, tcID, tcName, inspectionPlanID, SUB_HEAD, inspectionDate;
    private TextView noDataFoundTVID;
    private ProgressBar basicPB;
    private LinearLayout masterDataListLLID, sectionLLID;
    private FloatingActionButton addFormFABID;
    private AppCompatButton nextBtn;
    /**
     * Holds the answers of the batch loaded most recently; each successful load replaces it with
     * the list from the response.
     */
    private ArrayList<MasterInspectionDetails> masterDataMainInspectionList = new ArrayList<>();
    private TextView labelValue1TVID, labelValue2TVID, labelValue3TVID;
    private String userID, imageBaseUrl;
    private Spinner batchesDropDown;
    /**
     * Batch list behind the spinner. Spinner positions are used directly as indexes into it, so
     * the list and the spinner's adapter have to describe the same batches.
     */
    ArrayList<DeskBatchesMainList> batchesMainLists = new ArrayList<>();
    AppCompatButton batchesResponseBtn;
    private String rf_id = "";


    /**
     * Binds the views, fixes which shared-layout controls are visible and wires the click
     * handlers. It then starts two independent requests: checkPending for the inspection status
     * and loadSavedMasterData for the batch counts. The entry animation set here is mirrored by
     * the reversed pair in backPressedAnimation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desk_batch_master);
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                inspectionId = bundle.getString("inspection_id");
                tcID = bundle.getString("tc_id");
                tcName = bundle.getString("TC_NAME");
                inspectionPlanID = bundle.getString("inspection_plan_id");
                inspectionDate = bundle.getString("INSPECTION_PLANE_DATE");
                SUB_HEAD = bundle.getString("SUB_HEAD");
                // The user id comes from stored preferences, not the intent, but it is read only
                // when extras are present; otherwise it stays null for the count and status calls.
                userID = SharedPreference.getPreferences(this, "user_id");
            }
        }
        // Prefix joined with each row's upload_doc to build the document address used by the row
        // click handler.
        imageBaseUrl = SharedPreference.getPreferences(this, "image_base_url");

        TextView headerTittle = findViewById(R.id.headerTittleTVID);
        headerTittle.setText("Completed Batches");

        RelativeLayout backRL = findViewById(R.id.headerBackRL);
        backRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressedAnimation();
            }
        });

        // Hides controls the shared layout holds but this screen does not use. The results button
        // starts hidden and is shown only once checkPending reports a pending status.
        LinearLayout spinnerLLID = findViewById(R.id.spinner2LLID);
        spinnerLLID.setVisibility(View.GONE);
        noDataFoundTVID = findViewById(R.id.noDataFoundTVID);
        basicPB = findViewById(R.id.basicPB);
        sectionLLID = findViewById(R.id.sectionLLID);
        masterDataListLLID = findViewById(R.id.masterDataListLLID);
        basicPB.setVisibility(View.GONE);
        batchesResponseBtn = findViewById(R.id.batches_response_btn);
        batchesResponseBtn.setVisibility(View.GONE);
        RelativeLayout cardStatusRLID = findViewById(R.id.cardStatusRLID);
        cardStatusRLID.setVisibility(View.VISIBLE);
        AppCompatButton generateSamplesBtn = findViewById(R.id.generateSamplesBtn);
        generateSamplesBtn.setVisibility(View.GONE);
        labelValue1TVID = findViewById(R.id.labelValue1TVID);
        labelValue2TVID = findViewById(R.id.labelValue2TVID);
        labelValue3TVID = findViewById(R.id.labelValue3TVID);

        // Runs alongside the count request started at the end of onCreate; its reply only toggles
        // batchesResponseBtn.
        checkPending();

        batchesResponseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeskBatchMasterActivity.this, BatchesCheckListActivity.class);
                intent.putExtra("tc_id", tcID);
                intent.putExtra("inspection_plan_id", inspectionPlanID);
                startActivity(intent);
            }
        });


        RelativeLayout layoutRLID = findViewById(R.id.layoutRLID);
        layoutRLID.setVisibility(View.VISIBLE);
        nextBtn = findViewById(R.id.nextBtn);
        addFormFABID = findViewById(R.id.addFormFABID);
        batchesDropDown = findViewById(R.id.batchesDropDown);
        batchesDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The guard covers selections that arrive before the list is filled. Setting an
                // adapter makes the spinner select position 0, which fires this listener, so the
                // first batch's details load without a tap.
                if (batchesMainLists != null && batchesMainLists.size() > 0) {
                    String batchId = batchesMainLists.get(i).getId();
                    getBasicMasterInspectionDetails(batchId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Opens the add screen for the current inspection. The extra named batch_id carries the
        // spinner's selected position as an int, not the string id held in batchesMainLists.
        addFormFABID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DeskBatchMasterActivity.this, DeskBatchAddActivity.class);
                intent.putExtra("tc_id", tcID);
                intent.putExtra("inspection_plan_id", inspectionPlanID);
                intent.putExtra("SUB_HEAD", SUB_HEAD);
                int batchPosition = batchesDropDown.getSelectedItemPosition();
                intent.putExtra("batch_id", batchPosition);
                startActivity(intent);
            }
        });

        nextBtn.setText(getResources().getString(R.string.next));
        // Moves on to the training-centre screen with SUB_HEAD fixed to TRAINING_CENTRE. skipPage
        // sends the same extras but also finishes this screen; this button keeps it on the back
        // stack.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DeskBatchMasterActivity.this, DeskTrainingMasterActivity.class);
                intent.putExtra("inspection_id", inspectionId);
                intent.putExtra("tc_id", tcID);
                intent.putExtra("SUB_HEAD", "TRAINING_CENTRE");
                intent.putExtra("inspection_plan_id", inspectionPlanID);
                intent.putExtra("TC_NAME", tcName);
                intent.putExtra("INSPECTION_PLANE_DATE", inspectionDate);
                startActivity(intent);
            }
        });

        loadSavedMasterData();
    }

    /**
     * Checks connectivity before requesting counts. When offline it only shows a dialog, passing 1
     * as pageResume, and leaves the screen as onCreate set it up. onResume calls this again when
     * REFRESH_FORM is set.
     */
    public void loadSavedMasterData() {

        if (Util.isNetworkAvailable(this)) {

            batchesCountData();
        } else {

            String tittle = "No Internet..";
            String message = "Make sure your device is connected to internet";
            int pageResume = 1;
            Util.customAlertDiaolog(this, tittle, message, pageResume, null, "OK");
        }

    }

    /**
     * Fetches the batch counts and uses them to decide both what loads next and which of nextBtn
     * and addFormFABID is shown. The progress bar is hidden on every reply. A failed, non-200 or
     * non-success reply shows a toast and leaves only nextBtn visible, so the user can still move
     * on.
     */
    private void batchesCountData() {
        basicPB.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<InspectionCandidatesCount> inspectionCandidatesCount = apiInterface.getCompletedBatchesCount(tcID, inspectionPlanID, userID);
        inspectionCandidatesCount.enqueue(new Callback<InspectionCandidatesCount>() {
            @Override
            public void onResponse(Call<InspectionCandidatesCount> call, Response<InspectionCandidatesCount> response) {
                basicPB.setVisibility(View.GONE);
                if (response.body() != null && response.code() == 200) {
                    InspectionCandidatesCount inspectionCandidates = response.body();

                    if (inspectionCandidates.getStatus() != null && inspectionCandidates.getStatus().equalsIgnoreCase("success")) {
                        CountData countData = inspectionCandidates.getData();
                        if (countData != null) {

                            // All three counts must be present. If data is null or any count is
                            // missing, the labels and buttons are left untouched and no batch list
                            // is requested.
                            if (countData.getCompleted() != null && countData.getPending() != null && countData.getTotal() != null) {

                                labelValue1TVID.setText(String.valueOf(countData.getTotal()));
                                labelValue2TVID.setText(String.valueOf(countData.getCompleted()));
                                labelValue3TVID.setText(String.valueOf(countData.getPending()));
                                // The counts arrive as strings and are parsed with
                                // Integer.parseInt, so each must be a plain decimal integer.
                                int pendingCount = Integer.parseInt(countData.getPending());
                                int completedCount = Integer.parseInt(countData.getCompleted());
                                int total = Integer.parseInt(countData.getTotal());
                                // Any non-zero count loads the batch list. All three at zero skips
                                // straight to the next screen.
                                if (pendingCount > 0 || completedCount > 0 || total > 0) {
                                    batchesDropDownResponse();
                                } else {
                                    skipPage();
                                }

                                // Button choice traced: pending 2 shows only the add button.
                                // Pending 0 with completed 3 shows only Next. Pending 0 with
                                // completed 0 (for example with total 5) reaches the inner check
                                // and again shows only the add button.
                                if (pendingCount > 0) {
                                    nextBtn.setVisibility(View.GONE);
                                    addFormFABID.setVisibility(View.VISIBLE);
                                } else {

                                    nextBtn.setVisibility(View.VISIBLE);
                                    addFormFABID.setVisibility(View.GONE);
                                    if (completedCount == 0) {

                                        nextBtn.setVisibility(View.GONE);
                                        addFormFABID.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Candidates count not working", Toast.LENGTH_SHORT).show();
                        nextBtn.setVisibility(View.VISIBLE);
                        addFormFABID.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Candidates count not working", Toast.LENGTH_SHORT).show();
                    nextBtn.setVisibility(View.VISIBLE);
                    addFormFABID.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<InspectionCandidatesCount> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "response fail", Toast.LENGTH_SHORT).show();
                basicPB.setVisibility(View.GONE);
                nextBtn.setVisibility(View.VISIBLE);
                addFormFABID.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Loads the batches of this inspection plan into the spinner. A successful reply with a null
     * or empty batch_list counts as no completed batches and calls skipPage. A failure only logs
     * and shows a toast, leaving the spinner empty.
     */
    private void batchesDropDownResponse() {

        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<BatchesMainResponse> call = apiService.masterDeskBatches(inspectionPlanID);
        call.enqueue(new Callback<BatchesMainResponse>() {
                                        @Override
                                        public void onResponse(Call<BatchesMainResponse> call, Response<BatchesMainResponse> response) {

                                            if (response.body() != null && response.code() == 200) {
                                                BatchesMainResponse batchesMainResponse = response.body();
                                                if (batchesMainResponse.getStatus().equals("success")) {
                                                    // The field is replaced before the emptiness check,
                                                    // so an empty reply also replaces the list that the
                                                    // spinner listener reads.
                                                    batchesMainLists = batchesMainResponse.getData().getBatch_list();
                                                    if (batchesMainLists != null && batchesMainLists.size() > 0) {

                                                        DeskBatchesSpinnerAdapter customArrayAdapter = new DeskBatchesSpinnerAdapter(DeskBatchMasterActivity.this, R.layout.custom_spinner_view, batchesMainLists);
                                                        batchesDropDown.setAdapter(customArrayAdapter);
                                                    } else {
                                                        skipPage();
                                                    }

                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<BatchesMainResponse> call, Throwable t) {
                                            Log.d("", t.getMessage() + "");
                                            Toast.makeText(DeskBatchMasterActivity.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
                                        }

                                    }
        );
    }

    /**
     * onResume also runs right after onCreate, so both preference flags are checked on first
     * display as well as on return from a child screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String successfullyDone = SharedPreference.getPreferences(this, "SUCCESSFULLY_DONE");
        // A YES under SUCCESSFULLY_DONE, compared ignoring case, opens InspectionFormMainActivity
        // and finishes this screen without checking REFRESH_FORM.
        if (successfullyDone != null && successfullyDone.equalsIgnoreCase("YES")) {
            Intent intent = new Intent(DeskBatchMasterActivity.this, InspectionFormMainActivity.class);
            startActivity(intent);
            finish();
        } else {

            String refresh = SharedPreference.getPreferences(this, "REFRESH_FORM");
            // REFRESH_FORM is reset to an empty string right after the reload starts, so one YES
            // triggers a single reload.
            if (refresh != null && refresh.equalsIgnoreCase("YES")) {
                loadSavedMasterData();
                SharedPreference.setPreference(this, "REFRESH_FORM", "");
            }
        }
    }

    /**
     * Used when there is nothing to browse. Finishing here removes this screen from the back
     * stack, so back from the training-centre screen does not return here.
     */
    private void skipPage() {
        Toast.makeText(this, "No Completed batches are found", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(DeskBatchMasterActivity.this, DeskTrainingMasterActivity.class);
        intent.putExtra("inspection_id", inspectionId);
        intent.putExtra("tc_id", tcID);
        intent.putExtra("SUB_HEAD", "TRAINING_CENTRE");
        intent.putExtra("inspection_plan_id", inspectionPlanID);
        intent.putExtra("TC_NAME", tcName);
        intent.putExtra("INSPECTION_PLANE_DATE", inspectionDate);
        startActivity(intent);
        finish();
    }


    /**
     * Fetches one batch's desk answers for the current plan and SUB_HEAD. Before the request it
     * hides the list, the section header and the empty message, and shows the progress bar.
     * Afterwards it shows either the rows or the empty message; a success with null data shows
     * neither.
     */
    private void getBasicMasterInspectionDetails(String batchID) {
        basicPB.setVisibility(View.VISIBLE);
        noDataFoundTVID.setVisibility(View.GONE);
        masterDataListLLID.setVisibility(View.GONE);
        sectionLLID.setVisibility(View.GONE);

        ApiInterface apiInterface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<InspectionMasterDataBasicMainResponse> call = apiInterface.deskMasterListView1(batchID, inspectionPlanID, SUB_HEAD);
        call.enqueue(new Callback<InspectionMasterDataBasicMainResponse>() {
            @Override
            public void onResponse(Call<InspectionMasterDataBasicMainResponse> call, Response<InspectionMasterDataBasicMainResponse> response) {

                basicPB.setVisibility(View.GONE);
                if (response.body() != null && response.code() == 200) {

                    InspectionMasterDataBasicMainResponse masterDataBasicMainResponse = response.body();
                    if (masterDataBasicMainResponse.getStatus() != null && masterDataBasicMainResponse.getStatus().equalsIgnoreCase("success")) {
                        MasterData masterData = masterDataBasicMainResponse.getData();

                        if (masterData != null) {

                            masterDataMainInspectionList = new ArrayList<>();
                            masterDataMainInspectionList.clear();
                            // The response's desk_inspection_data replaces the list. A null or
                            // empty list shows the empty message instead of rows.
                            masterDataMainInspectionList = masterData.getDesk_inspection_data();
                            if (masterDataMainInspectionList != null && masterDataMainInspectionList.size() > 0) {

                                sectionLLID.setVisibility(View.VISIBLE);
                                masterDataListLLID.setVisibility(View.VISIBLE);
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
                basicPB.setVisibility(View.GONE);
                noDataFoundTVID.setVisibility(View.VISIBLE);
                Toast.makeText(DeskBatchMasterActivity.this, "" + "Error:" + "\n" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds the row container from scratch for the given answers. It first copies each entry
     * into a fresh MasterInspectionDetails, reading the answer through getResponce and storing it
     * with setResponse. It then inflates one row per copy.
     */
    private void setNewViewsWith(final List<MasterInspectionDetails> masterInspectionDetailsArrayList) {

        // Clearing first stops rows from a previously selected batch from piling up under the new
        // ones.
        masterDataListLLID.removeAllViews();
        ArrayList<MasterInspectionDetails> masterInspectionDetails = new ArrayList<>();
        for (int i = 0; i < masterInspectionDetailsArrayList.size(); i++) {

            MasterInspectionDetails model = new MasterInspectionDetails();

            model.setId(masterInspectionDetailsArrayList.get(i).getId());
            model.setDescription(masterInspectionDetailsArrayList.get(i).getDescription());
            model.setResponse(masterInspectionDetailsArrayList.get(i).getResponce());
            model.setRemarks(masterInspectionDetailsArrayList.get(i).getRemarks());
            model.setUpload_doc(masterInspectionDetailsArrayList.get(i).getUpload_doc());
            model.setDesc_inspection_for(masterInspectionDetailsArrayList.get(i).getDesc_inspection_for());
            model.setFirst_name(masterInspectionDetailsArrayList.get(i).getFirst_name());
            model.setSub_head(masterInspectionDetailsArrayList.get(i).getSub_head());

            masterInspectionDetails.add(model);

        }


        for (int i = 0; i < masterInspectionDetails.size(); i++) {

            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated with attachToRoot false so the row can be filled in before addView attaches
            // it at the end of the loop.
            View addItem = inflater.inflate(R.layout.inspection_row_added_item_2, masterDataListLLID, false);

            RelativeLayout nameLayoutRLID = addItem.findViewById(R.id.nameLayoutRLID);
            RelativeLayout capturePhotoRLID = addItem.findViewById(R.id.capturePhotoRLID);
            ImageView cameraIV = addItem.findViewById(R.id.cameraIV);
            TextView noPicTVID = addItem.findViewById(R.id.noPicTVID);
            View line1Top = addItem.findViewById(R.id.line1Top);

            TextView nameTVID = addItem.findViewById(R.id.nameTVID);
            TextView inspectionDateTVID = addItem.findViewById(R.id.inspectionDateTVID);
            inspectionDateTVID.setVisibility(View.GONE);
            TextView tv1TVID = addItem.findViewById(R.id.tv1TVID);
            TextView tv3TVID = addItem.findViewById(R.id.tv3TVID);
            TextView tv4TVID = addItem.findViewById(R.id.tv4TVID);
            TextView viewDocumentTVID = addItem.findViewById(R.id.viewDocumentTVID);
            viewDocumentTVID.setVisibility(View.GONE);
            tv1TVID.setText("" + masterInspectionDetails.get(i).getDescription());

            // The divider above a row is hidden only for the first row, so dividers appear only
            // between rows.
            if (i == 0) {
                line1Top.setVisibility(View.GONE);
            } else {
                line1Top.setVisibility(View.VISIBLE);
            }

            // Remarks, non-empty answers and names go through Html.fromHtml, so any markup in them
            // is rendered rather than shown as text.
            if (masterInspectionDetails.get(i).getRemarks() != null && !masterInspectionDetails.get(i).getRemarks().isEmpty()) {
                tv4TVID.setText(Html.fromHtml("Remarks: " + masterInspectionDetails.get(i).getRemarks()));
                tv4TVID.setVisibility(View.VISIBLE);
            } else {
                tv4TVID.setVisibility(View.GONE);
            }

            // A non-empty upload_doc shows the eye icon. Otherwise the no-picture label takes its
            // place.
            if (masterInspectionDetails.get(i).getUpload_doc() != null && !masterInspectionDetails.get(i).getUpload_doc().isEmpty()) {

                cameraIV.setVisibility(View.VISIBLE);
                noPicTVID.setVisibility(View.GONE);
                cameraIV.setBackgroundResource(R.drawable.eye);
            } else {
                noPicTVID.setVisibility(View.VISIBLE);
                cameraIV.setVisibility(View.GONE);
            }

            // Answer mapping: a value equal to the NotA string resource, ignoring case, shows N/A.
            // Any other non-empty value shows as given, and null or empty shows NO.
            if (masterInspectionDetails.get(i).getResponse() != null && !masterInspectionDetails.get(i).getResponse().isEmpty()) {
                if (masterInspectionDetails.get(i).getResponse().equalsIgnoreCase(getResources().getString(R.string.NotA))) {
                    tv3TVID.setText(Html.fromHtml("N/A"));
                } else {
                    tv3TVID.setText(Html.fromHtml("" + masterInspectionDetails.get(i).getResponse()));
                }
            } else {
                tv3TVID.setText("NO");
            }

            if (masterInspectionDetails.get(i).getFirst_name() != null && !masterInspectionDetails.get(i).getFirst_name().isEmpty()) {
                nameLayoutRLID.setVisibility(View.VISIBLE);
                nameTVID.setText(Html.fromHtml("" + masterInspectionDetails.get(i).getFirst_name()));
            } else {
                nameLayoutRLID.setVisibility(View.GONE);
            }

            // The row's model is stored as the view tag so the listener reads the clicked row's
            // own data. A click opens the image viewer only when upload_doc is non-empty. It
            // passes sub_head as the category, description as the image name, and imageBaseUrl
            // followed by upload_doc; a base of uploads/ and a doc of a.jpg give uploads/a.jpg.
            capturePhotoRLID.setTag(masterInspectionDetails.get(i));
            capturePhotoRLID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    MasterInspectionDetails masterPDetails = (MasterInspectionDetails) view.getTag();

                    if (masterPDetails.getUpload_doc() != null && !masterPDetails.getUpload_doc().isEmpty()) {

                        Intent intent = new Intent(DeskBatchMasterActivity.this, ImageViewActivity.class);
                        intent.putExtra("category", "" + masterPDetails.getSub_head());
                        intent.putExtra("imageName", "" + masterPDetails.getDescription());
                        intent.putExtra("imageUrl", imageBaseUrl + masterPDetails.getUpload_doc());
                        startActivity(intent);
                    }
                }
            });

            masterDataListLLID.addView(addItem);

        }
    }


    /**
     * Asks the server for the inspection's status and toggles the batch-results button from it. A
     * completed status hides the button and a pending status shows it. Any other or null status
     * leaves it as it was, hidden since onCreate. A reply without a data object shows a toast, and
     * a non-200 reply or a failure changes nothing.
     */
    public void checkPending() {

        ApiInterface apiInterface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<JsonObject> jsonObjectCall = apiInterface.checkInspectionStatus(tcID, inspectionPlanID, userID);
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.code() == 200 && response.body() != null) {

                    if (response.body().has("data") && response.body().get("data").isJsonObject()) {

                        JsonObject jsonObject = response.body().get("data").getAsJsonObject();

                        if (jsonObject.has("inspection_status") && !jsonObject.get("inspection_status").isJsonNull() && jsonObject.get("inspection_status").getAsString().equalsIgnoreCase("completed")) {

                            batchesResponseBtn.setVisibility(View.GONE);

                        } else if (jsonObject.has("inspection_status") && !jsonObject.get("inspection_status").isJsonNull() && jsonObject.get("inspection_status").getAsString().equalsIgnoreCase("pending")) {

                            batchesResponseBtn.setVisibility(View.VISIBLE);
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "" + "No data found", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * System back takes the same path as the header back button, so both play the exit animation.
     */
    @Override
    public void onBackPressed() {
        backPressedAnimation();
    }

    /**
     * finish comes first and the reversed transition is applied straight after, mirroring the pair
     * set in onCreate.
     */
    private void backPressedAnimation() {

        finish();
        overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
    }
}
