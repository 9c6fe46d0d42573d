/*
 * Shows one inspection plan's candidate totals, a spinner of its batches and the desk-inspection
 * rows of the selected batch, then leads on to the batch screen. onCreate reads the ids from the
 * intent, starts checkPending, and calls getCandidatesCount when online. The count reply does one
 * of two things: if every count is zero it jumps to DeskBatchMasterActivity, otherwise it loads
 * the batch list. Choosing a batch in the spinner calls getBasicMasterInspectionDetails, which
 * passes the rows to setNewViewsWith. All the Retrofit callbacks share the activity's view fields
 * and the ids set in onCreate, and onResume reloads the counts when the REFRESH_FORM preference
 * reads YES.
 */
package com.in.nird.fragments.inspection;

import android.content.Intent;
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

public class DeskCandidateMasterActivity extends AppCompatActivity {
    private LinearLayout masterDataListLLID;
    private LinearLayout sectionLLID;
    private ProgressBar basicPB;
    private TextView labelValue1TVID;
    private TextView labelValue2TVID;
    private TextView labelValue3TVID;
    private AppCompatButton nextBtn;
    private TextView noDataFoundTVID;
    /**
     * Holds the rows of the last loaded batch; each load replaces it with the server's list, which
     * can be null.
     */
    private ArrayList<MasterInspectionDetails> masterDataMainInspectionList = new ArrayList<>();
    /**
     * Shown only when checkPending's reply reports a pending inspection status; otherwise it stays
     * GONE as set in onCreate.
     */
    AppCompatButton batchesResponseBtn;
    /**
     * Prefix joined to a row's upload_doc to build the URL passed to ImageViewActivity.
     */
    private String imageBaseUrl;
    private FloatingActionButton addFormFABID;
    private String SUB_HEAD;
    private String inspectionId;
    private String tcID;
    private String userID;
    private String tcName;
    private String inspectionDate;
    private String inspectionPlanID;
    /**
     * Backs the spinner; replaced by the server list on each batch load, so spinner positions
     * index straight into it.
     */
    ArrayList<DeskBatchesMainList> batchesMainLists = new ArrayList<>();
    private Spinner batchesDropDown;
    private String rf_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desk_candidate_master);
        // Entry slide animation; backPressedAnimation plays the mirror pair on exit.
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
                // userID is read only when the intent has extras, so without extras it stays null
                // for the count and status calls.
                userID = SharedPreference.getPreferences(this, "user_id");

            }
        }
        // Read outside the extras check, so the image prefix is loaded even when the intent
        // carries no extras.
        imageBaseUrl = SharedPreference.getPreferences(this, "image_base_url");

        TextView headerTittleTVID = findViewById(R.id.headerTittleTVID);
        headerTittleTVID.setText("Completed Batches - Candidates");
        RelativeLayout headerBackRL = findViewById(R.id.headerBackRL);
        headerBackRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressedAnimation();
            }
        });


        labelValue1TVID = findViewById(R.id.labelValue1TVID);
        labelValue2TVID = findViewById(R.id.labelValue2TVID);
        labelValue3TVID = findViewById(R.id.labelValue3TVID);
        batchesResponseBtn = findViewById(R.id.batches_response_btn);
        // Hidden until checkPending learns the inspection status, so the button never shows before
        // the server answers.
        batchesResponseBtn.setVisibility(View.GONE);

        // Started here because its callback only touches batchesResponseBtn, which is already
        // assigned on the line before.
        checkPending();
        batchesResponseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DeskCandidateMasterActivity.this, BatchesCheckListActivity.class);
                intent.putExtra("tc_id", tcID);
                intent.putExtra("inspection_plan_id", inspectionPlanID);
                startActivity(intent);
            }
        });

        LinearLayout spinnerLLID = findViewById(R.id.spinner2LLID);
        // The second spinner row and the sample button are not used on this screen, so both are
        // hidden up front.
        spinnerLLID.setVisibility(View.GONE);
        noDataFoundTVID = findViewById(R.id.noDataFoundTVID);
        basicPB = findViewById(R.id.basicPB);
        sectionLLID = findViewById(R.id.sectionLLID);
        masterDataListLLID = findViewById(R.id.masterDataListLLID);
        basicPB.setVisibility(View.GONE);
        RelativeLayout layoutRLID = findViewById(R.id.layoutRLID);
        layoutRLID.setVisibility(View.VISIBLE);
        AppCompatButton generateSamplesBtn = findViewById(R.id.generateSamplesBtn);
        generateSamplesBtn.setVisibility(View.GONE);

        RelativeLayout cardStatusRLID = findViewById(R.id.cardStatusRLID);
        cardStatusRLID.setVisibility(View.VISIBLE);
        addFormFABID = findViewById(R.id.addFormFABID);

        // Starts the count request before nextBtn is found. On Android, Retrofit callbacks are
        // posted to the main thread, so they run after onCreate returns, and nextBtn is assigned
        // by then.
        loadSavedMasterData();

        batchesDropDown = findViewById(R.id.batchesDropDown);
        batchesDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports its first selection after batchesDropDownResponse sets the
                // adapter, which triggers the first row load. The size guard covers a list emptied
                // or nulled by a later response.
                if (batchesMainLists != null && batchesMainLists.size() > 0) {
                    String BatchesId = batchesMainLists.get(position).getId();
                    getBasicMasterInspectionDetails(BatchesId);
                } else {
                    Toast.makeText(getApplicationContext(), "Batches list are empty", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        addFormFABID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DeskCandidateMasterActivity.this, DeskCandidateAddActivity.class);
                intent.putExtra("tc_id", tcID);
                intent.putExtra("inspection_plan_id", inspectionPlanID);
                intent.putExtra("SUB_HEAD", SUB_HEAD);
                // batch_id carries the spinner position as an int, not the id string that
                // onItemSelected reads from batchesMainLists.
                intent.putExtra("batch_id", batchesDropDown.getSelectedItemPosition());
                startActivity(intent);

            }
        });

        nextBtn = findViewById(R.id.nextBtn);
        nextBtn.setText(getResources().getString(R.string.next));
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same extras as skipPage, with SUB_HEAD fixed to BATCH so the next screen loads
                // batch-level data instead of this screen's SUB_HEAD.
                Intent intent = new Intent(DeskCandidateMasterActivity.this, DeskBatchMasterActivity.class);
                intent.putExtra("inspection_id", inspectionId);
                intent.putExtra("tc_id", tcID);
                intent.putExtra("SUB_HEAD", "BATCH");
                intent.putExtra("inspection_plan_id", inspectionPlanID);
                intent.putExtra("TC_NAME", tcName);
                intent.putExtra("INSPECTION_PLANE_DATE", inspectionDate);
                startActivity(intent);
            }
        });
    }

    // Loads the candidate counts when a network connection is available
    public void loadSavedMasterData() {
        // Without a network the counts are not requested, so the count labels, the spinner and the
        // Next/add buttons keep their layout defaults.
        if (Util.isNetworkAvailable(this)) {
            getCandidatesCount();
        } else {
            Util.customAlertDiaolog(this, "No Internet..", "Make sure your device is connected to internet", 1,
                    null, "OK");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is compared case-insensitively. Clearing it to an empty string right after the
        // reload makes each YES trigger one refresh only.
        String whatNext = SharedPreference.getPreferences(DeskCandidateMasterActivity.this, "REFRESH_FORM");
        if (whatNext != null && whatNext.equalsIgnoreCase("YES")) {
            loadSavedMasterData();
            SharedPreference.setPreference(DeskCandidateMasterActivity.this, "REFRESH_FORM", "");
        }
    }

    /**
     * Fills the batch spinner for the current inspection plan. It is called only from the count
     * reply when at least one count is non-zero.
     */
    private void batchesDropDownResponse() {
        basicPB.setVisibility(View.VISIBLE);

        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<BatchesMainResponse> call = apiService.masterDeskBatches(inspectionPlanID);
        call.enqueue(new Callback<BatchesMainResponse>() {
            @Override
            public void onResponse(Call<BatchesMainResponse> call, Response<BatchesMainResponse> response) {
                basicPB.setVisibility(View.GONE);
                // A non-200 code or an empty body hides the progress bar and leaves the spinner
                // with whatever adapter it had before.
                if (response.body() != null && response.code() == 200) {
                    BatchesMainResponse batchesMainResponse = response.body();

                    // The status check here is case-sensitive, unlike the other replies in this
                    // class, which use equalsIgnoreCase.
                    if (batchesMainResponse.getStatus().equals("success")) {
                        batchesMainLists = batchesMainResponse.getData().getBatch_list();
                        // An empty or null list sets no adapter, so no selection fires and no rows
                        // are loaded.
                        if (batchesMainLists != null && batchesMainLists.size() > 0) {

                            DeskBatchesSpinnerAdapter batchesSpinnerAdapter = new DeskBatchesSpinnerAdapter(DeskCandidateMasterActivity.this, R.layout.custom_spinner_view,
                                    batchesMainLists);
                            batchesDropDown.setAdapter(batchesSpinnerAdapter);
                        }
                    }
                }

            }


            @Override
            public void onFailure(Call<BatchesMainResponse> call, Throwable t) {
                // Failures only log, hide the progress bar and toast; the spinner is left as it
                // was.
                Log.d("", "" + t.getMessage());
                basicPB.setVisibility(View.GONE);
                Toast.makeText(DeskCandidateMasterActivity.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Fetches the total, completed and pending counts for this centre, plan and user. The reply
     * decides whether to skip the screen, load batches, and which of Next or the add button is
     * shown.
     */
    private void getCandidatesCount() {
        basicPB.setVisibility(View.VISIBLE);

        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<InspectionCandidatesCount> call = apiService.getCompetedCandidatesCount(tcID, inspectionPlanID, userID);
        call.enqueue(new Callback<InspectionCandidatesCount>() {
            @Override
            public void onResponse(Call<InspectionCandidatesCount> call, Response<InspectionCandidatesCount> response) {
                basicPB.setVisibility(View.GONE);
                if (response.body() != null && response.code() == 200) {
                    InspectionCandidatesCount candidatesCount = response.body();
                    if (candidatesCount.getStatus() != null && candidatesCount.getStatus().equalsIgnoreCase("success")) {
                        CountData data = candidatesCount.getData();
                        // All three counts must be present, or nothing on screen changes. They
                        // arrive as strings, and Integer.parseInt below needs each one to be an
                        // integer string.
                        if (data != null && data.getCompleted() != null && data.getPending() != null && data.getTotal() != null) {

                            labelValue1TVID.setText(String.valueOf(data.getTotal()));
                            labelValue2TVID.setText(String.valueOf(data.getCompleted()));
                            labelValue3TVID.setText(String.valueOf(data.getPending()));

                            int pendingCandidates = Integer.parseInt(data.getPending());
                            int totalCandidates = Integer.parseInt(data.getTotal());
                            int completedCandidates = Integer.parseInt(data.getCompleted());
                            // Skipping happens only when all three counts are zero or below. For
                            // example, total 0, completed 0, pending 0 calls skipPage, while total
                            // 3, completed 0, pending 3 loads batches instead.
                            if (pendingCandidates <= 0 && totalCandidates <= 0 && completedCandidates <= 0) {
                                skipPage();
                            }else{
                                batchesDropDownResponse();
                            }

                            // With nothing pending, Next is offered. Example: total 4, completed
                            // 4, pending 0 shows Next and hides the add button.
                            if (pendingCandidates <= 0) {
                                nextBtn.setVisibility(View.VISIBLE);
                                addFormFABID.setVisibility(View.GONE);

                                // Nothing pending but nothing completed either, e.g. total 2,
                                // completed 0, pending 0, falls back to the add button.
                                if (Integer.parseInt(data.getCompleted()) == 0) {
                                    nextBtn.setVisibility(View.GONE);
                                    addFormFABID.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // Any pending candidate, e.g. total 5, completed 2, pending 3,
                                // hides Next so candidates must be added first.
                                nextBtn.setVisibility(View.GONE);
                                addFormFABID.setVisibility(View.VISIBLE);
                            }

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Candidates count not working", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Candidates count not working", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InspectionCandidatesCount> call, Throwable t) {
                // The raw failure message is toasted; the labels keep their previous values and no
                // batches are loaded.
                Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                basicPB.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Loads the inspection rows of one batch, filtered by plan and SUB_HEAD. It first hides the
     * list, section and empty-state views, so stale rows never show while the request runs.
     */
    private void getBasicMasterInspectionDetails(String batchesId) {
        basicPB.setVisibility(View.VISIBLE);
        noDataFoundTVID.setVisibility(View.GONE);
        masterDataListLLID.setVisibility(View.GONE);
        sectionLLID.setVisibility(View.GONE);

        ApiInterface apiService =
                ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<InspectionMasterDataBasicMainResponse> call =
                apiService.deskMasterListView1(batchesId, inspectionPlanID, SUB_HEAD);


        call.enqueue(new Callback<InspectionMasterDataBasicMainResponse>() {
            @Override
            public void onResponse(Call<InspectionMasterDataBasicMainResponse> call,
                                   Response<InspectionMasterDataBasicMainResponse> response) {
                basicPB.setVisibility(View.GONE);
                if (response.body() != null && response.code() == 200) {
                    InspectionMasterDataBasicMainResponse responseBasicList = response.body();
                    if (responseBasicList.getStatus() != null &&
                            responseBasicList.getStatus().equalsIgnoreCase("success")) {

                        MasterData inspMasterdata = responseBasicList.getData();

                        // If the status is success but data is null, all three views stay hidden
                        // and no empty-state text appears.
                        if (inspMasterdata != null) {
                            masterDataMainInspectionList = new ArrayList<>();
                            masterDataMainInspectionList.clear();

                            // The empty list created above is replaced at once, so the field ends
                            // up pointing at the server's list itself.
                            masterDataMainInspectionList = inspMasterdata.getDesk_inspection_data();

                            if (masterDataMainInspectionList != null && masterDataMainInspectionList.size() > 0) {

                                sectionLLID.setVisibility(View.VISIBLE);
                                masterDataListLLID.setVisibility(View.VISIBLE);

                                // Only called with a non-empty list, which setNewViewsWith relies
                                // on when it reads element 0.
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
                // Any failure shows the empty-state text alongside the error toast, so the area
                // never stays blank.
                noDataFoundTVID.setVisibility(View.VISIBLE);
                Toast.makeText(DeskCandidateMasterActivity.this, "Error:\n" +
                        t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Used when every count is zero. It opens the batch screen with the same extras as Next, and
     * finish removes this screen so Back from there skips it.
     */
    private void skipPage() {
        Toast.makeText(this, "No completed candidates are found", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(DeskCandidateMasterActivity.this, DeskBatchMasterActivity.class);
        intent.putExtra("inspection_id", inspectionId);
        intent.putExtra("tc_id", tcID);
        intent.putExtra("SUB_HEAD", "BATCH");
        intent.putExtra("inspection_plan_id", inspectionPlanID);
        intent.putExtra("TC_NAME", tcName);
        intent.putExtra("INSPECTION_PLANE_DATE", inspectionDate);

        startActivity(intent);
        finish();
    }

    /**
     * Rebuilds the row list from scratch, so repeated batch selections never stack old rows. The
     * caller must pass a non-empty list because element 0 seeds both name trackers.
     */
    private void setNewViewsWith(List<MasterInspectionDetails> candidatesMainLists) {
        masterDataListLLID.removeAllViews();
        // candidateName stays fixed to the first row's name. candidateNameNext follows the most
        // recent name change, and status records whether the first candidate's name was already
        // emitted.
        String candidateName = candidatesMainLists.get(0).getCandidate_name();//setting candidate name in string
        String candidateNameNext = candidatesMainLists.get(0).getCandidate_name();//setting candidate name in string
        ArrayList<MasterInspectionDetails> arrayList = new ArrayList<>();

        // Only the first row of each candidate keeps the name, so the name header is shown once per candidate
        boolean status = false;
        // Trace for names A, A, B, B. Row 0 matches A with status false, so it is kept and status
        // becomes true. Row 1 falls to the else branch and loses its name. Row 2 differs from
        // candidateNameNext A, so it is kept, the tracker becomes B and status resets. Row 3
        // equals B and loses its name. If the first name is null, every row goes to the else
        // branch and no names show.
        for (int i = 0; i < candidatesMainLists.size(); i++) {
            if (candidateName != null && candidateName.equalsIgnoreCase(candidatesMainLists.get(i).getCandidate_name()) &&
                    !status) {
                arrayList.add(candidatesMainLists.get(i));
                status = true;
            } else if (candidateName != null && !TextUtils.equals(candidateNameNext, candidatesMainLists.get(i).getCandidate_name())) {
                System.out.print(" " + candidateNameNext);
                candidateNameNext = candidatesMainLists.get(i).getCandidate_name();
                arrayList.add(candidatesMainLists.get(i));
                status = false;
            } else {
                // A copy is made so the caller's list entry keeps its candidate name. Only the
                // listed fields are carried over, and the name is nulled so the row renders
                // without the name header.
                MasterInspectionDetails newCandidatesMainList = new MasterInspectionDetails();
                newCandidatesMainList.setId(candidatesMainLists.get(i).getId());
                newCandidatesMainList.setDescription(candidatesMainLists.get(i).getDescription());
                newCandidatesMainList.setDecision(candidatesMainLists.get(i).getDecision());
                newCandidatesMainList.setRemarks(candidatesMainLists.get(i).getRemarks());
                newCandidatesMainList.setUpload_doc(candidatesMainLists.get(i).getUpload_doc());
                newCandidatesMainList.setDesc_inspection_for(candidatesMainLists.get(i).getDesc_inspection_for());
                newCandidatesMainList.setSub_head(candidatesMainLists.get(i).getSub_head());
                newCandidatesMainList.setCandidate_name(null);
                arrayList.add(newCandidatesMainList);
            }
        }

        // Each entry of arrayList inflates one row view. The view is inflated with the list as
        // parent but not attached, then added explicitly at the end of the loop.
        for (int i = 0; i < arrayList.size(); i++) {

            View addItemView = LayoutInflater.from(this).inflate(R.layout.inspection_row_added_item_2, masterDataListLLID,
                    false);

            RelativeLayout nameLayoutRLID = addItemView.findViewById(R.id.nameLayoutRLID);
            RelativeLayout capturePhotoRLID = addItemView.findViewById(R.id.capturePhotoRLID);
            ImageView cameraIV = addItemView.findViewById(R.id.cameraIV);
            TextView noPicTVID = addItemView.findViewById(R.id.noPicTVID);
            View line1Top = addItemView.findViewById(R.id.line1Top);
            TextView nameTVID = addItemView.findViewById(R.id.nameTVID);
            TextView inspectionDateTVID = addItemView.findViewById(R.id.inspectionDateTVID);
            inspectionDateTVID.setVisibility(View.GONE);
            TextView topicTVID = addItemView.findViewById(R.id.tv1TVID);
            TextView decisionTVID = addItemView.findViewById(R.id.tv3TVID);
            TextView remarksTVID = addItemView.findViewById(R.id.tv4TVID);
            TextView viewDocumentTVID = addItemView.findViewById(R.id.viewDocumentTVID);
            viewDocumentTVID.setVisibility(View.GONE);

            String topic = "" + arrayList.get(i).getDescription();
            topicTVID.setText(topic);

            // The top divider is hidden on the first row only, so dividers appear between rows but
            // never above the list.
            if (i == 0) {
                line1Top.setVisibility(View.GONE);
            } else {
                line1Top.setVisibility(View.VISIBLE);
            }
            if (arrayList.get(i).getRemarks() != null && !arrayList.get(i).getRemarks().isEmpty()) {
                // Remarks go through Html.fromHtml, so any HTML markup in the remark is rendered
                // rather than shown as text.
                remarksTVID.setText(Html.fromHtml("Remarks: " + arrayList.get(i).getRemarks()));
                remarksTVID.setVisibility(View.VISIBLE);
            } else {
                remarksTVID.setVisibility(View.GONE);
            }

            // A non-empty upload_doc shows the eye icon and makes the row's click open the
            // document. Otherwise the no-picture text shows instead.
            if (arrayList.get(i).getUpload_doc() != null && !arrayList.get(i).getUpload_doc().isEmpty()) {
                cameraIV.setVisibility(View.VISIBLE);
                noPicTVID.setVisibility(View.GONE);

                cameraIV.setBackgroundResource(R.drawable.eye);

            } else {
                noPicTVID.setVisibility(View.VISIBLE);
                cameraIV.setVisibility(View.GONE);
            }

            if (arrayList.get(i).getDecision() != null && !arrayList.get(i).getDecision().isEmpty()) {
                // A decision equal to the NotA string resource, ignoring case, is shown as N/A. A
                // missing or empty decision is shown as NO.
                if (arrayList.get(i).getDecision().equalsIgnoreCase(getResources().getString(R.string.NotA))) {
                    decisionTVID.setText(Html.fromHtml("N/A"));
                } else {
                    decisionTVID.setText(Html.fromHtml("" + arrayList.get(i).getDecision()));
                }
            } else {
                decisionTVID.setText("NO");
            }
            // Only rows that kept their candidate name in the grouping pass show the name header.
            if (arrayList.get(i).getCandidate_name() != null && !arrayList.get(i).getCandidate_name().isEmpty()) {
                nameLayoutRLID.setVisibility(View.VISIBLE);
                nameTVID.setText(Html.fromHtml("" + arrayList.get(i).getCandidate_name()));


            } else {
                nameLayoutRLID.setVisibility(View.GONE);

            }

            // The row object is stored as the tag, so the shared listener code reads the right
            // row's document from the clicked view.
            capturePhotoRLID.setTag(arrayList.get(i));
            capturePhotoRLID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MasterInspectionDetails details = (MasterInspectionDetails) v.getTag();
                    // Rows without a document ignore the click, even though the tap area itself is
                    // still clickable.
                    if (details.getUpload_doc() != null && !details.getUpload_doc().isEmpty()) {
                        Intent intent = new Intent(DeskCandidateMasterActivity.this, ImageViewActivity.class);
                        intent.putExtra("category", "" + details.getSub_head());
                        intent.putExtra("imageName", "" + details.getDescription());
                        intent.putExtra("imageUrl", imageBaseUrl + details.getUpload_doc());
                        startActivity(intent);
                    }
                }
            });
            masterDataListLLID.addView(addItemView);

        }


    }

    /**
     * Asks the server for this inspection's status and sets the batches-response button from it. A
     * value of completed hides the button, pending shows it, and any other or missing value leaves
     * it unchanged.
     */
    public void checkPending() {
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<JsonObject> call = apiService.checkInspectionStatus(tcID, inspectionPlanID, userID);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200 && response.body() != null) {
                    // When data is absent or not an object, a toast says no data was found;
                    // non-200 replies and failures change nothing.
                    if (response.body().has("data") && response.body().get("data").isJsonObject()) {
                        JsonObject dataObj = response.body().get("data").getAsJsonObject();

                        if (dataObj.has("inspection_status") && !dataObj.get("inspection_status").isJsonNull() && dataObj.get("inspection_status")
                                .getAsString().equalsIgnoreCase("completed")) {
                            batchesResponseBtn.setVisibility(View.GONE);
                        } else if (dataObj.has("inspection_status") && !dataObj.get("inspection_status").isJsonNull() && dataObj.get("inspection_status")
                                .getAsString().equalsIgnoreCase("pending")) {
                            batchesResponseBtn.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No data found", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        backPressedAnimation();
    }

    private void backPressedAnimation() {
        // finish comes first and the exit animation is set right after, giving the reverse of the
        // slide played in onCreate.
        finish();
        overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
    }
}
