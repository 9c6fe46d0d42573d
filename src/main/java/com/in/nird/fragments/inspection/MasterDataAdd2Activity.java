/*
 * Runs an inspection checklist screen: it loads a training centre's batches (keeping only the
 * first), then that batch's candidates, then the chosen candidate's checklist records in six
 * sections, each drawn as rows with a Yes/No or Yes/No/N/A spinner, a remark box and a camera
 * button. Requests chain through spinner callbacks: onCreate asks for batches, a batch selection
 * asks for candidates, and a candidate selection calls masterDataList. Row edits go through the
 * updateData methods, which swap a rebuilt record into the section's sub list at the row index. A
 * camera tap records the row, captureImage writes the photo to a file, and onActivityResult
 * stamps, uploads and links it.
 */
package com.in.nird.fragments.inspection;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.in.nird.ImageViewActivity;
import com.in.nird.R;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.Utils.Util;
import com.in.nird.adapter.BatchesSpinnerAdapter;
import com.in.nird.adapter.CandidateSpinnerAdapter;
import com.in.nird.model.inspection.BatchesMainList;
import com.in.nird.model.inspection.BatchesMainResponse;
import com.in.nird.model.inspection.CandidateDetailsList;
import com.in.nird.model.inspection.CandidateMainResponse;
import com.in.nird.model.inspection.ImageUploadResponse;
import com.in.nird.model.inspection.MasterAddData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The six sections share one pattern: a list parsed from the response, a sub list that rows are
 * built from and edits are written to, a container layout, a setXView method that draws the rows
 * and an updateDataX method that replaces one record. Only the assessments section differs, in
 * which answer demands a remark. A change to one section's pattern usually has to be repeated in
 * the other five, since nothing shares the code.
 */
public class MasterDataAdd2Activity extends AppCompatActivity {

    /**
     * The *MainLL layouts wrap a whole section and are shown or hidden by masterDataList according
     * to whether that section's array had records; rows are never added to them directly.
     */
    private LinearLayout basicMainLL, candattenMainLL, distributionMainLL, assesmentsMainLL, entitlementsMainLL, residentialMainLL, spinner1LLID, spinner2LLID;
    /**
     * Row containers; each setXView empties its container and inflates one row per record, so they
     * only ever hold the rows of the latest build.
     */
    private LinearLayout basicListLLID, candiatteListLLID, distributionListLLID, assesmentsListLLID, entitlementsListLLID, residentialListLLID;
    /**
     * batchesDropDown drives the candidate request and candidateDropDown drives the checklist
     * request, both through the selection listeners set in onCreate.
     */
    private Spinner batchesDropDown, candidateDropDown;
    private AppCompatButton nextBtn;
    /**
     * Values taken from the launching intent in onCreate; tcID and inspectionPlanID go into the
     * batch request, and tcID also goes into the checklist request. They stay null when the intent
     * carries no extras.
     */
    private String inspectionId, tcID, inspectionPlanID,inspectionDate,tcName;
    private boolean isFirstTime;
    /**
     * Lists parsed by Gson from the latest checklist response, one per JSON key. Each is
     * reassigned on every load rather than cleared, and keeps the records exactly as parsed; the
     * rows are built from the sub lists below instead.
     */
    ArrayList<MasterAddData> basicMasterList;
    ArrayList<MasterAddData> candidateList;
    ArrayList<MasterAddData> distributionList;
    ArrayList<MasterAddData> assesmentsList;
    ArrayList<MasterAddData> entitlementsList;
    ArrayList<MasterAddData> residentialList;
    /**
     * The sub lists are what the rows show and what the updateData methods write to, so a row's
     * index in its container is also its index here. They are allocated once and only cleared and
     * refilled, which keeps the same list objects alive; currentSection and the setXView closures
     * compare or hold these exact instances.
     */
    ArrayList<MasterAddData> subBasicMasterList = new ArrayList<>();
    ArrayList<MasterAddData> subCandidateMasterList = new ArrayList<>();
    ArrayList<MasterAddData> subDistributionMasterList = new ArrayList<>();
    ArrayList<MasterAddData> subAssesmentsMasterList = new ArrayList<>();
    ArrayList<MasterAddData> subEntitlementMasterList = new ArrayList<>();
    ArrayList<MasterAddData> subResidentialMasterList = new ArrayList<>();
    /**
     * Every record of all six sections in response order, including basic records that have no
     * description. It holds the parsed objects, and since the updateData methods put new objects
     * into the sub lists, later edits are not seen here.
     */
    ArrayList<MasterAddData> masterDataMainInspectionList = new ArrayList<>();

    /**
     * A copy of masterDataMainInspectionList taken at the end of each load that has a data object.
     */
    ArrayList<MasterAddData> subMasterInspectionTempList = new ArrayList<>();
    /**
     * Spinner choices: yesNoDrop holds the placeholder, Yes and No; yesNoAndNADrop adds Not
     * Applicable as a fourth entry. Rows wrap these lists in their adapters, so the lists must be
     * filled before any row is built.
     */
    private ArrayList<String> yesNoDrop = new ArrayList<>();
    private ArrayList<String> yesNoAndNADrop = new ArrayList<>();
    /**
     * Batches returned by the batch request, trimmed to the first; spinner positions index into
     * this list, and showAlertMsg uses its size to decide whether another batch is left.
     */
    ArrayList<BatchesMainList> batchesMainLists = new ArrayList<>();
    /**
     * Candidates of the selected batch, reassigned by each candidate response; the candidate
     * spinner's position indexes into it.
     */
    ArrayList<CandidateDetailsList> candidateDetailsLists = new ArrayList<>();
    /**
     * The row index of the last camera button tapped, and the sub list of its section, read when
     * the capture result returns.
     */
    private int currentPos;
    /**
     * Holds one of the six sub list objects, not a copy. The upload callback finds the section
     * with ==, which works because every setXView call in this class is handed the sub list field
     * itself.
     */
    private List<MasterAddData> currentSection;
    /**
     * Request code for the camera intent; onActivityResult ignores any other code.
     */
    private static final int IMAGE_REQUEST_CODE = 1207;
    /**
     * batch_id must be set before candidateDropDownResponse runs, because that request reads this
     * field rather than an index. candidate_id is written into every record the updateData methods
     * rebuild.
     */
    private String batch_id = "";
    private String candidate_id = "";
    private String trainer_id = "";
    private String rf_id = "";
    private Uri fileUri = null;
    /**
     * Upload progress dialog; every path that ends an upload dismisses it and sets the field to
     * null, so a non-null value means an upload dialog may still be showing.
     */
    private ProgressDialog mPDialog;
    /**
     * Kept so a new batch selection can notify it after the candidate list is cleared; it is null
     * until the first candidate response with at least one candidate.
     */
    private CandidateSpinnerAdapter candidateSpinnerAdapter;
    /**
     * SUB_HEAD comes from the intent, is sent with the candidate request and gates the assessment
     * rule; userID is read from preferences in onCreate; imageBaseUrl is put in front of a stored
     * image path to open it in ImageViewActivity.
     */
    private String SUB_HEAD,userID,imageBaseUrl;
    /**
     * Shown while a checklist request is running and hidden in both of its callbacks.
     */
    ProgressBar basicPB;
    private int[] ids;

    /**
     * File name of the most recent capture file, set each time getOutputMediaFile builds a path.
     */
    private String IMAGE_NAME = "";
    private String _IDStr ="";
    /*Directory for captured images*/
    public static final String FOLDER_NAME_OMR = "DDUGKY";

    /**
     * Sets up the views, reads the intent extras and preferences, fills the spinner choice lists
     * and starts the batch request; the rest of the screen is driven by the two spinner listeners
     * registered at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_data_add2);

        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);

        TextView tittleTV = findViewById(R.id.headerTittleTVID);
        tittleTV.setText("Batches List");
        RelativeLayout headerBackRL = findViewById(R.id.headerBackRL);
        isFirstTime = true;
        headerBackRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressedAnimation();
            }
        });

        basicMainLL = findViewById(R.id.basicMainLL);
        basicListLLID = findViewById(R.id.basicListLLID);
        candattenMainLL = findViewById(R.id.candattenMainLL);
        candiatteListLLID = findViewById(R.id.candiatteListLLID);
        distributionMainLL = findViewById(R.id.distributionMainLL);
        distributionListLLID = findViewById(R.id.distributionListLLID);
        assesmentsMainLL = findViewById(R.id.assesmentsMainLL);
        assesmentsListLLID = findViewById(R.id.assesmentsListLLID);
        entitlementsMainLL = findViewById(R.id.entitlementsMainLL);
        entitlementsListLLID = findViewById(R.id.entitlementsListLLID);
        residentialMainLL = findViewById(R.id.residentialMainLL);
        residentialListLLID = findViewById(R.id.residentialListLLID);
        spinner1LLID = findViewById(R.id.spinner1LLID);
        spinner2LLID = findViewById(R.id.spinner2LLID);

        batchesDropDown = findViewById(R.id.batchesDropDown);
        candidateDropDown = findViewById(R.id.candidateDropDown);
        nextBtn = findViewById(R.id.nextBtn);
        basicPB = findViewById(R.id.basicPB);

        // userID is read only inside this block, so it stays null when the intent has no extras,
        // like the other values taken here.
        if (getIntent() != null) {
            Bundle mBundle = getIntent().getExtras();
            if (mBundle != null) {
                inspectionId = mBundle.getString("inspection_id");
                tcID = mBundle.getString("tc_id");
                tcName = mBundle.getString("TC_NAME");
                inspectionPlanID = mBundle.getString("inspection_plan_id");
                inspectionDate = mBundle.getString("INSPECTION_PLANE_DATE");
                SUB_HEAD = mBundle.getString("SUB_HEAD");
                userID = SharedPreference.getPreferences(MasterDataAdd2Activity.this, "user_id");
            }
        }
        // Read once here; a row's viewer URL is this prefix followed by the image path stored on
        // the record.
        imageBaseUrl=SharedPreference.getPreferences(MasterDataAdd2Activity.this,"image_base_url");
        // These two calls must run before any row is built, since each row's adapter wraps one of
        // these lists.
        getOnlyYesNoDropItems();
        getYesNoAndNADropItems();
        // Starts the chain: the batch response sets the batch adapter, the spinner then reports
        // its initial selection, and that selection starts the candidate request.
        loadSavedMasterData();

        // Android reports a selection as soon as an adapter is set, so this runs once for position
        // 0 after each batch response as well as on each user choice.
        batchesDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Clearing the list and notifying the old adapter empties the candidate spinner
                // while the new request is in flight.
                batch_id = batchesMainLists.get(pos).getBatch_id();
                candidateDetailsLists.clear();
                if (candidateSpinnerAdapter != null) {
                    candidateSpinnerAdapter.notifyDataSetChanged();
                }
                // pos is the batch's index; the response handlers use it to name the batch in
                // alerts and to pick the next batch.
                candidateDropDownResponse(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Like the batch spinner, this fires for position 0 when a new candidate adapter is set,
        // so the first candidate's checklist loads without a tap. Each selection replaces all six
        // sections with that candidate's records.
        candidateDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                // candidate_id is kept in the field because every row update writes it into the
                // rebuilt record.
                candidate_id = candidateDetailsLists.get(pos).getCandidate_id();
                masterDataList(candidate_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Fetches the checklist for the given candidate and the training centre, then refills the sub
     * lists and section visibility. Each of the six JSON keys is handled alone: a missing key or a
     * non-array value leaves the section untouched, an empty array hides it, and a non-empty array
     * shows it and draws its rows. Example: a response whose "assessments" is [] hides the
     * assessments section, while one without "assessments" leaves it as it was.
     */
    private void masterDataList(String candidate_id) {
        basicPB.setVisibility(View.VISIBLE);
        ApiInterface service = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<JsonObject> call = service.masterAddList(candidate_id, tcID);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                basicPB.setVisibility(View.GONE);
                // Any other code, or a null body, only hides the progress bar; the lists and rows
                // from the previous candidate stay on screen.
                if (response.code() == 200 && response.body() != null) {

                    JsonObject mainObj = response.body();
                    // Without a "data" key nothing is cleared, so the previous candidate's rows
                    // remain.
                    if (mainObj.has("data")) {
                        JsonObject mainDataObj = mainObj.get("data").getAsJsonObject();
                        // The lists hold one candidate's records, so an earlier candidate's go first.
                        subBasicMasterList.clear();
                        subCandidateMasterList.clear();
                        subDistributionMasterList.clear();
                        subAssesmentsMasterList.clear();
                        subEntitlementMasterList.clear();
                        subResidentialMasterList.clear();
                        masterDataMainInspectionList.clear();
                        subMasterInspectionTempList.clear();

                        // The instanceof check skips a key whose value is JSON null or an object.
                        // In that case the section keeps whatever visibility it already had, with
                        // no rows.
                        if (mainDataObj.has("basic_records") && mainDataObj.get("basic_records") instanceof JsonArray) {
                            // The TypeToken gives Gson the generic List<MasterAddData> type, which
                            // a plain class literal cannot express.
                            Gson gson = new Gson();
                            basicMasterList = gson.fromJson(mainDataObj.getAsJsonObject().get("basic_records").getAsJsonArray(), new TypeToken<List<MasterAddData>>() {
                            }.getType());
                            // Only the basic section is filtered: every record goes into the
                            // combined list, but only records with a non-empty description become
                            // rows. Example: five records of which two have a null or empty
                            // description give three rows numbered 1 to 3, and row index 2 refers
                            // to the third kept record, not the fifth parsed one.
                            if (basicMasterList.size() > 0) {
                                masterDataMainInspectionList.addAll(basicMasterList);
                                for (int i = 0; i < basicMasterList.size(); i++) {
                                    if (basicMasterList.get(i).getDescription() != null && !basicMasterList.get(i).getDescription().isEmpty()) {
                                        subBasicMasterList.add(basicMasterList.get(i));
                                    }
                                }

                                // The section is shown when the parsed array was non-empty, even
                                // if the filter left no rows.
                                basicMainLL.setVisibility(View.VISIBLE);
                                setBasicView(subBasicMasterList);

                            } else {
                                basicMainLL.setVisibility(View.GONE);
                            }
                        }
                        // The remaining sections take every record unfiltered, so the row index
                        // equals the index in the parsed array.
                        if (mainDataObj.has("candidates_attendance") && mainDataObj.get("candidates_attendance") instanceof JsonArray) {
                            Gson gson = new Gson();
                            candidateList = gson.fromJson(mainDataObj.getAsJsonObject().get("candidates_attendance").getAsJsonArray(), new TypeToken<List<MasterAddData>>() {
                            }.getType());
                            if (candidateList.size() > 0) {
                                subCandidateMasterList.addAll(candidateList);
                                masterDataMainInspectionList.addAll(candidateList);
                                candattenMainLL.setVisibility(View.VISIBLE);
                                setCandidateView(subCandidateMasterList);
                            } else {
                                candattenMainLL.setVisibility(View.GONE);
                            }
                        }
                        if (mainDataObj.has("distributionof_teachingLearning_material") && mainDataObj.get("distributionof_teachingLearning_material") instanceof JsonArray) {
                            Gson gson = new Gson();
                            distributionList = gson.fromJson(mainDataObj.getAsJsonObject().get("distributionof_teachingLearning_material").getAsJsonArray(), new TypeToken<List<MasterAddData>>() {
                            }.getType());
                            if (distributionList.size() > 0) {
                                subDistributionMasterList.addAll(distributionList);
                                masterDataMainInspectionList.addAll(distributionList);
                                distributionMainLL.setVisibility(View.VISIBLE);
                                setDistriView(subDistributionMasterList);
                            } else {
                                distributionMainLL.setVisibility(View.GONE);
                            }
                        }
                        if (mainDataObj.has("assessments") && mainDataObj.get("assessments") instanceof JsonArray) {
                            Gson gson = new Gson();
                            assesmentsList = gson.fromJson(mainDataObj.getAsJsonObject().get("assessments").getAsJsonArray(), new TypeToken<List<MasterAddData>>() {
                            }.getType());
                            if (assesmentsList.size() > 0) {
                                subAssesmentsMasterList.addAll(assesmentsList);
                                masterDataMainInspectionList.addAll(assesmentsList);
                                assesmentsMainLL.setVisibility(View.VISIBLE);
                                setAssesmentView(subAssesmentsMasterList);
                            } else {
                                assesmentsMainLL.setVisibility(View.GONE);
                            }
                        }
                        if (mainDataObj.has("entitlements_distribution") && mainDataObj.get("entitlements_distribution") instanceof JsonArray) {
                            Gson gson = new Gson();
                            entitlementsList = gson.fromJson(mainDataObj.getAsJsonObject().get("entitlements_distribution").getAsJsonArray(), new TypeToken<List<MasterAddData>>() {
                            }.getType());
                            if (entitlementsList.size() > 0) {
                                subEntitlementMasterList.addAll(entitlementsList);
                                masterDataMainInspectionList.addAll(entitlementsList);
                                entitlementsMainLL.setVisibility(View.VISIBLE);
                                setEntitlementView(subEntitlementMasterList);
                            } else {
                                entitlementsMainLL.setVisibility(View.GONE);
                            }
                        }
                        if (mainDataObj.has("residential_facilities") && mainDataObj.get("residential_facilities") instanceof JsonArray) {
                            Gson gson = new Gson();
                            residentialList = gson.fromJson(mainDataObj.getAsJsonObject().get("residential_facilities").getAsJsonArray(), new TypeToken<List<MasterAddData>>() {
                            }.getType());
                            if (residentialList.size() > 0) {
                                subResidentialMasterList.addAll(residentialList);
                                masterDataMainInspectionList.addAll(residentialList);
                                residentialMainLL.setVisibility(View.VISIBLE);
                                setResidentialView(subResidentialMasterList);
                            } else {
                                residentialMainLL.setVisibility(View.GONE);
                            }
                        }
                        // Rebuilds all six sections from the sub lists. A section whose key was
                        // missing from this response had its sub list cleared above, so its old
                        // rows are removed here even though its container keeps its previous
                        // visibility.
                        refreshViews();
                        // Skipped when no section had records, leaving the temp list empty after
                        // the clear above.
                        if (masterDataMainInspectionList.size() > 0) {
                            subMasterInspectionTempList.addAll(masterDataMainInspectionList);
                        }
                    }
                }
            }

            // A network failure only hides the progress bar; no message is shown and the current
            // rows stay.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                basicPB.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Starts the screen's data loading; with no network it shows an alert and requests nothing, so
     * the spinners stay empty.
     */
    public void loadSavedMasterData() {
        if (Util.isNetworkAvailable(MasterDataAdd2Activity.this)) {
            batchesDropDownResponse();

        } else {
            Util.customAlertDiaolog(MasterDataAdd2Activity.this, "No Internet..", "Make sure your device is connected to internet", 1, null, "OK");
        }
    }

    /*Batches List*/
    private void batchesDropDownResponse() {
        // Sends the training centre, the user from preferences and the inspection plan; the
        // response fills batchesMainLists.
        ApiInterface service = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<BatchesMainResponse> call = service.getBatchesDownResponse(tcID, userID,inspectionPlanID);
        call.enqueue(new Callback<BatchesMainResponse>() {
            @Override
            public void onResponse(Call<BatchesMainResponse> call, Response<BatchesMainResponse> response) {
                if (response.body() != null && response.code() == 200) {
                    BatchesMainResponse mainRes = response.body();
                    // The status match here is case-sensitive, unlike the candidate response,
                    // which uses equalsIgnoreCase.
                    if (mainRes.getStatus().equals("success")) {
                        batchesMainLists = mainRes.getData().getInspection_sample_data();
                        if (batchesMainLists != null && batchesMainLists.size() > 0) {

                            // Keep only the first element in the list
                            if (batchesMainLists.size() > 1) {
                                batchesMainLists.subList(1, batchesMainLists.size()).clear();      // Clear remaining elements
                            }
                            // With a single batch left, batchesMainLists.size() - 1 is 0, so
                            // showAlertMsg called for position 0 finishes the activity instead of
                            // moving on to another batch.
                            BatchesSpinnerAdapter batchesSpinnerAdapter = new BatchesSpinnerAdapter(MasterDataAdd2Activity.this, R.layout.custom_spinner_view, batchesMainLists);
                            batchesDropDown.setAdapter(batchesSpinnerAdapter);
                        } else {
                            // Every failure path shows the same toast and sets no adapter, so no
                            // candidate request follows.
                            Toast.makeText(MasterDataAdd2Activity.this, "No Batches Available" , Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MasterDataAdd2Activity.this, "No Batches Available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MasterDataAdd2Activity.this, "No Batches Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BatchesMainResponse> call, Throwable t) {
                Toast.makeText(MasterDataAdd2Activity.this, "No Batches Available", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /*Candidate List*/
    private void candidateDropDownResponse(final int currentPos) {
        ApiInterface service = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<CandidateMainResponse> call = service.getCandidatedropDownResponse(batch_id, SUB_HEAD,inspectionPlanID);
        call.enqueue(new Callback<CandidateMainResponse>() {
            @Override
            public void onResponse(Call<CandidateMainResponse> call, Response<CandidateMainResponse> response) {
                if (response.body() != null && response.code() == 200) {
                    CandidateMainResponse mainRes = response.body();
                    // Only a success status, in any case, with a non-empty candidate list fills
                    // the candidate spinner.
                    if (mainRes.getStatus().equalsIgnoreCase("success")) {
                        candidateDetailsLists = mainRes.getData().getCandidate_detsils();
                        if (candidateDetailsLists != null && candidateDetailsLists.size() > 0) {
                            // A new adapter is made for each response and kept in the field so the
                            // next batch change can notify it.
                            candidateSpinnerAdapter = new CandidateSpinnerAdapter(MasterDataAdd2Activity.this, R.layout.custom_spinner_view, candidateDetailsLists);
                            candidateDropDown.setAdapter(candidateSpinnerAdapter);
                        } else {
                            // An empty list and a non-success status show the same "completed"
                            // alert; an HTTP error and a network failure are reported as such.
                            showAlertMsg("All Candidates are completed under this batch " + "<" + batchesMainLists.get(currentPos).getBatch_code() + ">", currentPos, false);
                        }
                    } else {
                        showAlertMsg("All Candidates are completed under this batch " + "<" + batchesMainLists.get(currentPos).getBatch_code() + ">", currentPos, false);
                    }
                } else {
                    // Both this and the failure below go through showAlertMsg, so dismissing them
                    // also advances to the next batch or finishes.
                    showAlertMsg("Response code: " + response.code(), currentPos, false);
                }
            }

            @Override
            public void onFailure(Call<CandidateMainResponse> call, Throwable t) {
                Log.d("ERROR--->", "" + t.getMessage());
                showAlertMsg("Something went wrong failed\n" + t.getMessage(), currentPos, false);
            }
        });
    }

    /**
     * Shows a modal, non-cancelable alert whose only button decides what happens next. If isSubmit
     * is false and a batch after currentPos exists, it selects that batch, sets batch_id and
     * requests its candidates; otherwise it sets REFRESH_FORM to YES in preferences and finishes.
     * Example: with three batches and currentPos 0 it moves to batch 1; with currentPos 2 it
     * finishes. Every caller in this class passes false for isSubmit.
     */
    private void showAlertMsg(String msg, final int currentPos, boolean isSubmit) {
        AlertDialog alertDialog = new AlertDialog.Builder(MasterDataAdd2Activity.this).create();
        alertDialog.setTitle("Alert!");
        alertDialog.setMessage("" + msg);
        alertDialog.setCancelable(false);
        alertDialog.setButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // An empty batch list also falls to the finishing branch.
                if (batchesMainLists.size() > 0 && batchesMainLists.size() - 1 != currentPos && isSubmit == false) {
                    batchesDropDown.setSelection(currentPos + 1);
                    // batch_id is set before the request because candidateDropDownResponse reads
                    // it from the field.
                    batch_id = batchesMainLists.get(currentPos + 1).getBatch_id();
                    candidateDropDownResponse(currentPos + 1);
                } else {
                    SharedPreference.setPreference(MasterDataAdd2Activity.this, "REFRESH_FORM", "YES");
                    MasterDataAdd2Activity.this.finish();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Redraws every section from its sub list; it does not change which section containers are
     * visible.
     */
    private void refreshViews() {
        setBasicView(subBasicMasterList);
        setCandidateView(subCandidateMasterList);
        setDistriView(subDistributionMasterList);
        setAssesmentView(subAssesmentsMasterList);
        setEntitlementView(subEntitlementMasterList);
        setResidentialView(subResidentialMasterList);
    }

    /**
     * Draws one row per record of basicRecords and wires the row's spinner, remark field and
     * camera button. The listeners write through updateDataBasicRecords, which indexes
     * subBasicMasterList, so this method must be given that list; the row index is kept in view
     * tags and used as the list index. Every call rebuilds the section from scratch, dropping the
     * old rows and their listeners.
     */
    private void setBasicView(final List<MasterAddData> basicRecords) {

        basicListLLID.removeAllViews();
        ids = new int[basicRecords.size()];
        for (int index = 0; index < basicRecords.size(); index++) {

            LayoutInflater inflater = LayoutInflater.from(MasterDataAdd2Activity.this);
            View customView = inflater.inflate(R.layout.remark_structure, basicListLLID, false);
            TextView sNoTV = customView.findViewById(R.id.sNoTVID);
            TextView nameTV = customView.findViewById(R.id.nameTVID);
            final Spinner yesNoDropDownSPID = customView.findViewById(R.id.yesNoDropDownSPID);
            final RelativeLayout capturePhotoRLID = customView.findViewById(R.id.capturePhotoRLID);
            final ImageView cameraIV = customView.findViewById(R.id.cameraIV);
            TextView viewDocumentTV = customView.findViewById(R.id.viewDocumentTVID);

            final EditText remarksET = customView.findViewById(R.id.remark_et);

            View bottomLineID = customView.findViewById(R.id.bottomLineID);

            // Row numbers start at 1 while tags and list indexes start at 0.
            sNoTV.setText((index + 1) + ".");

            // The divider is hidden on the last row only; a single-record section shows none.
            if (index == basicRecords.size() - 1) {
                bottomLineID.setVisibility(View.GONE);
            } else {
                bottomLineID.setVisibility(View.VISIBLE);
            }

            if (basicRecords.get(index).getDescription() != null && !basicRecords.get(index).getDescription().isEmpty()) {
                nameTV.setText(basicRecords.get(index).getDescription());
            }

            // Records whose not_applicable is "Yes" in any case get the four-choice list with Not
            // Applicable; all others get the three-choice list.
            ArrayAdapter<String> dataAdapter = null;
            if (basicRecords.get(index).getNot_applicable() != null && basicRecords.get(index).getNot_applicable().equalsIgnoreCase("Yes")) {
                dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yesNoAndNADrop);
            } else {
                dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yesNoDrop);
            }
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            yesNoDropDownSPID.setAdapter(dataAdapter);
            yesNoDropDownSPID.setTag(index);

            // Maps the stored response back to a spinner index by the order of the choice lists:
            // Yes to 1, No to 2, Not Applicable to 3, and anything else, null included, to the
            // placeholder at 0. Example: a stored response equal to the no string ignoring case
            // selects index 2.
            if(basicRecords.get(index).getResponse()!=null){
                if(basicRecords.get(index).getResponse().equalsIgnoreCase(getResources().getString(R.string.yes))){
                    yesNoDropDownSPID.setSelection(1);
                }else if(basicRecords.get(index).getResponse().equalsIgnoreCase(getResources().getString(R.string.no))){
                    yesNoDropDownSPID.setSelection(2);
                }else if(basicRecords.get(index).getResponse().equalsIgnoreCase(getResources().getString(R.string.NotA))){
                    yesNoDropDownSPID.setSelection(3);
                }else
                    yesNoDropDownSPID.setSelection(0);
            }else{
                yesNoDropDownSPID.setSelection(0);
            }

            // A row whose loaded response is No and whose remark field is empty starts with the
            // remark error shown.
            if (yesNoDropDownSPID != null && yesNoDropDownSPID.getSelectedItem() != null && yesNoDropDownSPID.getSelectedItem().toString().equalsIgnoreCase("No") && remarksET != null && remarksET.getText().toString().trim().length() == 0) {
                remarksET.setError("Please enter remark");
            } else if (remarksET != null) {
                remarksET.setError(null);
            }

            // Selection is settled before the listener below is attached, so none of the
            // setSelection calls above run its save path.
            yesNoDropDownSPID.setSelection(yesNoDropDownSPID.getSelectedItemPosition(), false);

            // On each choice the handler re-checks the remark rule and then saves the row with the
            // field's current text, its current image path, candidate_id and the chosen label. The
            // label itself is stored as the response, so choosing the placeholder stores the
            // placeholder text, which the mapping above turns back into index 0.
            yesNoDropDownSPID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int selectedPos, long id) {
                    remarksET.requestFocus();
                    // The remark rule applies only to a label equal to "No" ignoring case.
                    String text = (String) parent.getItemAtPosition(selectedPos);
                    if (remarksET != null) {
                        if (text.equalsIgnoreCase("No") && remarksET.getText().toString().trim().length() == 0) {
                            remarksET.setError("Please enter remark");
                        }else{
                            remarksET.setError(null);
                        }
                    } else {
                        Toast.makeText(MasterDataAdd2Activity.this, "Edittext null", Toast.LENGTH_SHORT).show();
                    }

                    // The listener already runs on the UI thread, so runOnUiThread runs this block
                    // at once. The loop finds the entry whose index equals the spinner's tag,
                    // which is the row's own index.
                    MasterDataAdd2Activity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            if (parent != null) {
                                final int currentPos = (int) parent.getTag();
                                for (int xx = 0; xx < basicRecords.size(); xx++) {
                                    if (xx == currentPos) {
                                        // The image path is read from the record already in the
                                        // list, so answering does not drop an uploaded image.
                                        updateDataBasicRecords(xx, remarksET.getText().toString(), basicRecords.get(xx).getUpload_img(),candidate_id, yesNoDropDownSPID.getSelectedItem().toString());
                                    }
                                }
                            } else {
                                Log.w("PAT--> ", "null");
                            }
                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // The tag lets the second text watcher find its row's index.
            if (remarksET != null) {
                remarksET.setTag(index);
            }
            // Shows the error whenever the field becomes empty, whatever the spinner says, and
            // clears it as soon as any text is present.
            remarksET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (remarksET.length() == 0) {
                        remarksET.setError("Please enter remark ");
                    }else{
                        remarksET.setError(null);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            if (remarksET != null) {
                // Saves each non-empty text change together with the row's stored response, so
                // editing a remark keeps the chosen answer. An empty field is not saved: deleting
                // the whole text leaves the last non-empty remark in the record.
                remarksET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        Log.i("PT-->", charSequence + "");

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // User changed the text
                        if (charSequence.length() > 0) {
                            // basicRecords is the sub list that updateDataBasicRecords writes
                            // into, so getResponse here reads the answer saved by the spinner
                            // listener.
                            for (int kk = 0; kk < basicRecords.size(); kk++) {
                                if (kk == (int) remarksET.getTag()) {
                                    updateDataBasicRecords(kk, charSequence.toString(), basicRecords.get(kk).getUpload_img(), candidate_id,basicRecords.get(kk).getResponse());
                                }
                            }

                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        Log.i("PT-->", "");
                        // Clears the error once any text is present, including whitespace-only
                        // text, which the spinner rule counts as empty because it trims.
                        if (remarksET.getText().toString().length() > 0) {
                            remarksET.setError(null);
                        }
                    }
                });
            }

            // A path longer than five characters after trimming counts as an uploaded image and
            // turns the icon green; a path of "null" or an empty string keeps the plain icon.
            if (basicRecords.get(index).getUpload_img() != null && basicRecords.get(index).getUpload_img().trim().length() > 5) {
                cameraIV.setBackgroundResource(R.drawable.ic_camera_green);
            } else {
                cameraIV.setBackgroundResource(R.drawable.ic_camera);
            }

            capturePhotoRLID.setTag(index);
            // A tap on a row that already has an image path never opens the camera: it shows a
            // toast and opens ImageViewActivity when the path contains .jpg or .png. Example:
            // "uploads/a.jpg" opens imageBaseUrl + "uploads/a.jpg". A row without a path goes to
            // the camera.
            capturePhotoRLID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // currentPos is a single field shared by all six sections. It ends up
                        // holding the row index of whichever camera button was tapped last, and
                        // onActivityResult reads it after the camera returns, with the section
                        // kept in currentSection.
                        currentPos = (int) view.getTag();
                        currentSection = basicRecords;
                        // basicRecords is the live sub list, so an image path saved after an
                        // earlier upload is seen here.
                        String image = basicRecords.get(currentPos).getUpload_img();
                        if (image != null && image.trim().length() > 5) {
                            Toast.makeText(MasterDataAdd2Activity.this, "Already captured!", Toast.LENGTH_SHORT).show();
                            // A path without .jpg or .png gets only the toast, and since the path
                            // is long enough to count as captured, the camera is not offered
                            // either.
                            if (image.contains(".jpg") || image.contains(".png")) {
                                Intent intent = new Intent(MasterDataAdd2Activity.this, ImageViewActivity.class);
                                intent.putExtra("category", "" + basicRecords.get(currentPos).getSub_head());
                                intent.putExtra("imageName", "" + basicRecords.get(currentPos).getDescription());
                                intent.putExtra("imageUrl", imageBaseUrl+image);
                                intent.putExtra("from", "edit");
                                startActivity(intent);
                            }
                        } else {
                            gotoCameraScreen(IMAGE_REQUEST_CODE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MasterDataAdd2Activity.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            basicListLLID.addView(customView);
        }
    }

    /**
     * Same row building as setBasicView, writing through updateDataCandidate into
     * subCandidateMasterList; the rows come from the unfiltered candidate attendance array.
     */
    private void setCandidateView(List<MasterAddData> candidateList) {

        candiatteListLLID.removeAllViews();
        ids = new int[candidateList.size()];
        for (int index = 0; index < candidateList.size(); index++) {
            LayoutInflater inflater = LayoutInflater.from(MasterDataAdd2Activity.this);
            View customView = inflater.inflate(R.layout.remark_structure, candiatteListLLID, false);
            TextView sNoTV = customView.findViewById(R.id.sNoTVID);
            TextView nameTV = customView.findViewById(R.id.nameTVID);
            final Spinner yesNoDropDownSPID = customView.findViewById(R.id.yesNoDropDownSPID);
            final RelativeLayout capturePhotoRLID = customView.findViewById(R.id.capturePhotoRLID);
            final ImageView cameraIV = customView.findViewById(R.id.cameraIV);
            TextView viewDocumentTV = customView.findViewById(R.id.viewDocumentTVID);

            final EditText remarksET = customView.findViewById(R.id.remark_et);

            View bottomLineID = customView.findViewById(R.id.bottomLineID);

            sNoTV.setText((index + 1) + ".");

            if (index == candidateList.size() - 1) {
                bottomLineID.setVisibility(View.GONE);
            } else {
                bottomLineID.setVisibility(View.VISIBLE);
            }

            if (candidateList.get(index).getDescription() != null && !candidateList.get(index).getDescription().isEmpty()) {
                nameTV.setText(candidateList.get(index).getDescription());
            }

            ArrayAdapter<String> dataAdapter = null;
            if (candidateList.get(index).getNot_applicable() != null && candidateList.get(index).getNot_applicable().equalsIgnoreCase("Yes")) {
                dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yesNoAndNADrop);
            } else {
                dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yesNoDrop);
            }
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            yesNoDropDownSPID.setAdapter(dataAdapter);
            yesNoDropDownSPID.setTag(index);
            if(candidateList.get(index).getResponse()!=null){
                if(candidateList.get(index).getResponse().equalsIgnoreCase(getResources().getString(R.string.yes))){
                    yesNoDropDownSPID.setSelection(1);
                }else if(candidateList.get(index).getResponse().equalsIgnoreCase(getResources().getString(R.string.no))){
                    yesNoDropDownSPID.setSelection(2);
                }else if(candidateList.get(index).getResponse().equalsIgnoreCase(getResources().getString(R.string.NotA))){
                    yesNoDropDownSPID.setSelection(3);
                }else
                    yesNoDropDownSPID.setSelection(0);
            }else{
                yesNoDropDownSPID.setSelection(0);
            }


            if (yesNoDropDownSPID != null && yesNoDropDownSPID.getSelectedItem() != null && yesNoDropDownSPID.getSelectedItem().toString().equalsIgnoreCase("No") && remarksET != null && remarksET.getText().toString().trim().length() == 0) {
                remarksET.setError("Please enter remark");
            } else if (remarksET != null) {
                remarksET.setError(null);
            }

            yesNoDropDownSPID.setSelection(yesNoDropDownSPID.getSelectedItemPosition(), false);

            // Same flow as the basic rows: check the No rule, then save the whole row through
            // updateDataCandidate.
            yesNoDropDownSPID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int selectedPos, long id) {

                    remarksET.requestFocus();
                    String text = (String) parent.getItemAtPosition(selectedPos);
                    if (remarksET != null) {

                        if (text.equalsIgnoreCase("No") && remarksET.getText().toString().trim().length() == 0) {
                            remarksET.setError("Please enter remark");
                        } else {
                            remarksET.setError(null);
                        }
                    } else {
                        Toast.makeText(MasterDataAdd2Activity.this, "Edittext null", Toast.LENGTH_SHORT).show();
                    }

                    MasterDataAdd2Activity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            if (parent != null) {
                                final int currentPos = (int) parent.getTag();
                                for (int xx = 0; xx < candidateList.size(); xx++) {
                                    if (xx == currentPos) {
                                        updateDataCandidate(xx, remarksET.getText().toString(), candidateList.get(xx).getUpload_img(), candidate_id,yesNoDropDownSPID.getSelectedItem().toString());
                                    }
                                }
                            } else
                                Log.w("PAT--> ", "null");
                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            if (remarksET != null) {
                remarksET.setTag(index);
            }
            remarksET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (remarksET.length() == 0) {
                        remarksET.setError("Please enter remark ");
                    }else{
                        remarksET.setError(null);

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            if (remarksET != null) {
                // Saves non-empty remark text with the stored response; an emptied field is not
                // saved.
                remarksET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        Log.i("PT-->", charSequence + "");


                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // User changed the text
                        if (charSequence.length() > 0) {
                            for (int kk = 0; kk < candidateList.size(); kk++) {
                                if (kk == (int) remarksET.getTag()) {
                                    updateDataCandidate(kk, charSequence.toString(), candidateList.get(kk).getUpload_img(),candidate_id, candidateList.get(kk).getResponse());
                                }
                            }

                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        Log.i("PT-->", "");
                        if (remarksET.getText().toString().length() > 0) {
                            remarksET.setError(null);
                        }
                    }
                });
            }

            if (candidateList.get(index).getUpload_img() != null && candidateList.get(index).getUpload_img().trim().length() > 5) {
                cameraIV.setBackgroundResource(R.drawable.ic_camera_green);
            } else {
                cameraIV.setBackgroundResource(R.drawable.ic_camera);
            }

            // Camera tap: an existing path shows the toast and, for .jpg or .png paths, the
            // viewer; otherwise the camera opens with currentSection set to this section's sub
            // list.
            capturePhotoRLID.setTag(index);
            capturePhotoRLID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        currentPos = (int) view.getTag();
                        currentSection = candidateList;
                        String image = candidateList.get(currentPos).getUpload_img();
                        if (image != null && image.trim().length() > 5) {
                            Toast.makeText(MasterDataAdd2Activity.this, "Already captured!", Toast.LENGTH_SHORT).show();
                            if (image.contains(".jpg") || image.contains(".png")) {
                                Intent intent = new Intent(MasterDataAdd2Activity.this, ImageViewActivity.class);
                                intent.putExtra("category", "" + candidateList.get(currentPos).getSub_head());
                                intent.putExtra("imageName", "" + candidateList.get(currentPos).getDescription());
                                intent.putExtra("imageUrl", imageBaseUrl+image);
                                intent.putExtra("from", "edit");
                                startActivity(intent);
                            }
                        } else {
                            gotoCameraScreen(IMAGE_REQUEST_CODE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MasterDataAdd2Activity.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            candiatteListLLID.addView(customView);
        }
    }

    /**
     * Same row building as setBasicView for the distribution section, writing through
     * updateDataDistribution into subDistributionMasterList.
     */
    private void setDistriView(List<MasterAddData> distributionList) {

        distributionListLLID.removeAllViews();
        ids = new int[distributionList.size()];
        for (int index = 0; index < distributionList.size(); index++) {
            LayoutInflater inflater = LayoutInflater.from(MasterDataAdd2Activity.this);
            View customView = inflater.inflate(R.layout.remark_structure, distributionListLLID, false);
            TextView sNoTV = customView.findViewById(R.id.sNoTVID);
            TextView nameTV = customView.findViewById(R.id.nameTVID);
            final Spinner yesNoDropDownSPID = customView.findViewById(R.id.yesNoDropDownSPID);
            final RelativeLayout capturePhotoRLID = customView.findViewById(R.id.capturePhotoRLID);
            final ImageView cameraIV = customView.findViewById(R.id.cameraIV);
            TextView viewDocumentTV = customView.findViewById(R.id.viewDocumentTVID);

            final EditText remarksET = customView.findViewById(R.id.remark_et);

            View bottomLineID = customView.findViewById(R.id.bottomLineID);

            sNoTV.setText((index + 1) + ".");

            if (index == distributionList.size() - 1) {
                bottomLineID.setVisibility(View.GONE);
            } else {
                bottomLineID.setVisibility(View.VISIBLE);
            }


            if (distributionList.get(index).getDescription() != null && !distributionList.get(index).getDescription().isEmpty()) {
                nameTV.setText(distributionList.get(index).getDescription());
            }

            ArrayAdapter<String> dataAdapter = null;
            if (distributionList.get(index).getNot_applicable() != null && distributionList.get(index).getNot_applicable().equalsIgnoreCase("Yes")) {
                dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yesNoAndNADrop);
            } else {
                dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yesNoDrop);
            }
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            yesNoDropDownSPID.setAdapter(dataAdapter);
            yesNoDropDownSPID.setTag(index);

            if(distributionList.get(index).getResponse()!=null){
                if(distributionList.get(index).getResponse().equalsIgnoreCase(getResources().getString(R.string.yes))){
                    yesNoDropDownSPID.setSelection(1);
                }else if(distributionList.get(index).getResponse().equalsIgnoreCase(getResources().getString(R.string.no))){
                    yesNoDropDownSPID.setSelection(2);
                }else if(distributionList.get(index).getResponse().equalsIgnoreCase(getResources().getString(R.string.NotA))){
                    yesNoDropDownSPID.setSelection(3);
                }else
                    yesNoDropDownSPID.setSelection(0);
            }else{
                yesNoDropDownSPID.setSelection(0);
            }


            if (yesNoDropDownSPID != null && yesNoDropDownSPID.getSelectedItem() != null && yesNoDropDownSPID.getSelectedItem().toString().equalsIgnoreCase("No") && remarksET != null && remarksET.getText().toString().trim().length() == 0) {
                remarksET.setError("Please enter remark");
            } else if (remarksET != null) {
                remarksET.setError(null);
            }

            yesNoDropDownSPID.setSelection(yesNoDropDownSPID.getSelectedItemPosition(), false);

            // Checks the No rule and saves the row through updateDataDistribution.
            yesNoDropDownSPID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int selectedPos, long id) {

                    remarksET.requestFocus();
                    String text = (String) parent.getItemAtPosition(selectedPos);
                    if (remarksET != null) {
                        if (text.equalsIgnoreCase("No") && remarksET.getText().toString().trim().length() == 0) {
                            remarksET.setError("Please enter remark");
                        } else {
                            remarksET.setError(null);
                        }
                    } else {
                        Toast.makeText(MasterDataAdd2Activity.this, "Edittext null", Toast.LENGTH_SHORT).show();
                    }

                    MasterDataAdd2Activity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            if (parent != null) {
                                final int currentPos = (int) parent.getTag();
                                for (int xx = 0; xx < distributionList.size(); xx++) {
                                    if (xx == currentPos) {
                                        updateDataDistribution(xx, remarksET.getText().toString(), distributionList.get(xx).getUpload_img(),candidate_id, yesNoDropDownSPID.getSelectedItem().toString());
                                    }
                                }
                            } else
                                Log.w("PAT--> ", "null");
                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            if (remarksET != null) {
                remarksET.setTag(index);
            }
            remarksET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (remarksET.length() == 0) {
                        remarksET.setError("Please enter remark ");
                    } else {
                        remarksET.setError(null);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            if (remarksET != null) {
                remarksET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        Log.i("PT-->", charSequence + "");


                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // User changed the text
                        if (charSequence.length() > 0) {
                            for (int kk = 0; kk < distributionList.size(); kk++) {
                                if (kk == (int) remarksET.getTag()) {
                                    updateDataDistribution(kk, charSequence.toString(), distributionList.get(kk).getUpload_img(),candidate_id, distributionList.get(kk).getResponse());
                                }
                            }

                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        Log.i("PT-->", "");
                        if (remarksET.getText().toString().length() > 0) {
                            remarksET.setError(null);
                        }
                    }
                });
            }

            if (distributionList.get(index).getUpload_img() != null && distributionList.get(index).getUpload_img().trim().length() > 5) {
                cameraIV.setBackgroundResource(R.drawable.ic_camera_green);
            } else {
                cameraIV.setBackgroundResource(R.drawable.ic_camera);
            }

            // Same camera and viewer branch as the other sections, with currentSection set to the
            // distribution sub list.
            capturePhotoRLID.setTag(index);
            capturePhotoRLID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        currentPos = (int) view.getTag();
                        currentSection = distributionList;
                        String image = distributionList.get(currentPos).getUpload_img();
                        if (image != null && image.trim().length() > 5) {
                            Toast.makeText(MasterDataAdd2Activity.this, "Already captured!", Toast.LENGTH_SHORT).show();
                            if (image.contains(".jpg") || image.contains(".png")) {
                                Intent intent = new Intent(MasterDataAdd2Activity.this, ImageViewActivity.class);
                                intent.putExtra("category", "" + distributionList.get(currentPos).getSub_head());
                                intent.putExtra("imageName", "" + distributionList.get(currentPos).getDescription());
                                intent.putExtra("imageUrl", imageBaseUrl+image);
                                intent.putExtra("from", "edit");
                                startActivity(intent);
                            }
                        } else {
                            gotoCameraScreen(IMAGE_REQUEST_CODE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MasterDataAdd2Activity.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            distributionListLLID.addView(customView);
        }
    }

    /**
     * Same row building as the other sections, except that the spinner listener applies a
     * different remark rule for three fixed questions and clears the stored remark when it shows
     * the error. Rows write through updateDataAssesments into subAssesmentsMasterList.
     */
    private void setAssesmentView(List<MasterAddData> assesmentsList) {

        assesmentsListLLID.removeAllViews();
        ids = new int[assesmentsList.size()];
        for (int index = 0; index < assesmentsList.size(); index++) {
            LayoutInflater inflater = LayoutInflater.from(MasterDataAdd2Activity.this);
            View customView = inflater.inflate(R.layout.remark_structure, assesmentsListLLID, false);
            TextView sNoTV = customView.findViewById(R.id.sNoTVID);
            TextView nameTV = customView.findViewById(R.id.nameTVID);
            final Spinner yesNoDropDownSPID = customView.findViewById(R.id.yesNoDropDownSPID);
            final RelativeLayout capturePhotoRLID = customView.findViewById(R.id.capturePhotoRLID);
            final ImageView cameraIV = customView.findViewById(R.id.cameraIV);
            TextView viewDocumentTV = customView.findViewById(R.id.viewDocumentTVID);
            final EditText remarksET = customView.findViewById(R.id.remark_et);

            View bottomLineID = customView.findViewById(R.id.bottomLineID);

            sNoTV.setText((index + 1) + ".");

            if (index == assesmentsList.size() - 1) {
                bottomLineID.setVisibility(View.GONE);
            } else {
                bottomLineID.setVisibility(View.VISIBLE);
            }

            if (assesmentsList.get(index).getDescription() != null && !assesmentsList.get(index).getDescription().isEmpty()) {
                nameTV.setText(assesmentsList.get(index).getDescription());
            }

            ArrayAdapter<String> dataAdapter = null;
            if (assesmentsList.get(index).getNot_applicable() != null && assesmentsList.get(index).getNot_applicable().equalsIgnoreCase("Yes")) {
                dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yesNoAndNADrop);
            } else {
                dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yesNoDrop);
            }
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            yesNoDropDownSPID.setAdapter(dataAdapter);
            yesNoDropDownSPID.setTag(index);

            if(assesmentsList.get(index).getResponse()!=null){
                if(assesmentsList.get(index).getResponse().equalsIgnoreCase(getResources().getString(R.string.yes))){
                    yesNoDropDownSPID.setSelection(1);
                }else if(assesmentsList.get(index).getResponse().equalsIgnoreCase(getResources().getString(R.string.no))){
                    yesNoDropDownSPID.setSelection(2);
                }else if(assesmentsList.get(index).getResponse().equalsIgnoreCase(getResources().getString(R.string.NotA))){
                    yesNoDropDownSPID.setSelection(3);
                }else
                    yesNoDropDownSPID.setSelection(0);
            }else{
                yesNoDropDownSPID.setSelection(0);
            }



            // This initial check uses the plain rule, remark needed on No, for every row,
            // including the three questions that the listener treats the other way.
            if (yesNoDropDownSPID != null && yesNoDropDownSPID.getSelectedItem() != null && yesNoDropDownSPID.getSelectedItem().toString().equalsIgnoreCase("No") && remarksET != null && remarksET.getText().toString().trim().length() == 0) {
                remarksET.setError("Please enter remark");
            } else if (remarksET != null) {
                remarksET.setError(null);
            }

            yesNoDropDownSPID.setSelection(yesNoDropDownSPID.getSelectedItemPosition(), false);

            // A final copy of the loop index so the anonymous listener can read it.
            final int finalIndex = index;
            yesNoDropDownSPID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int selectedPos, long id) {
                    remarksET.requestFocus();
                    String text = (String) parent.getItemAtPosition(selectedPos);
                    if (remarksET != null) {
                        // For every question except the three listed, No with an empty remark
                        // shows the error. For those three, No needs no remark, but Yes with an
                        // empty remark shows the error when SUB_HEAD is "Assessments". Example:
                        // Yes on the malpractice question under SUB_HEAD "Assessments" with an
                        // empty field shows the error; No on it clears the error. Descriptions are
                        // matched whole, ignoring case.
                        if (text.equalsIgnoreCase("No") && remarksET.getText().toString().trim().length() == 0 && ( !assesmentsList.get(finalIndex).getDescription().equalsIgnoreCase("Was there any malpractices noticed during the test") && !assesmentsList.get(finalIndex).getDescription().equalsIgnoreCase("Did the actual marks and revaluation marks (using model answer papers) differ by more than 10%") && !assesmentsList.get(finalIndex).getDescription().equalsIgnoreCase("Were the marks obtained in retest less by more than 20%"))) {
                            remarksET.setError("Please enter remark");
                            // The stored remark is cleared on the current record; the runnable
                            // below then replaces that record with one holding the field's text,
                            // which is empty on this path.
                            assesmentsList.get(finalIndex).setRemarks("");
                            assesmentsList.get(finalIndex).setRemarks(null);
                        }
                        else if(text.equalsIgnoreCase("yes") && remarksET.getText().toString().trim().length() == 0 && (SUB_HEAD != null && (SUB_HEAD.equalsIgnoreCase("Assessments")) && (assesmentsList.get(finalIndex).getDescription().equalsIgnoreCase("Was there any malpractices noticed during the test") || assesmentsList.get(finalIndex).getDescription().equalsIgnoreCase("Did the actual marks and revaluation marks (using model answer papers) differ by more than 10%") || assesmentsList.get(finalIndex).getDescription().equalsIgnoreCase("Were the marks obtained in retest less by more than 20%")))){
                            remarksET.setError("Please enter remark");
                            assesmentsList.get(finalIndex).setRemarks("");
                            assesmentsList.get(finalIndex).setRemarks(null);
                        }
                        else {
                            remarksET.setError(null);
                        }
                    } else {
                        Toast.makeText(MasterDataAdd2Activity.this, "Edittext null", Toast.LENGTH_SHORT).show();
                    }

                    // Saves the row with the field's text and the chosen label, as in the other
                    // sections.
                    MasterDataAdd2Activity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            if (parent != null) {
                                final int currentPos = (int) parent.getTag();
                                for (int xx = 0; xx < assesmentsList.size(); xx++) {
                                    if (xx == currentPos) {
                                        updateDataAssesments(xx, remarksET.getText().toString(), assesmentsList.get(xx).getUpload_img(),candidate_id, yesNoDropDownSPID.getSelectedItem().toString());
                                    }
                                }
                            } else
                                Log.w("PAT--> ", "null");
                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            if (remarksET != null) {
                remarksET.setTag(index);
            }
            remarksET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (remarksET.length() == 0) {
                        remarksET.setError("Please enter remark ");
                    } else {
                        remarksET.setError(null);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            if (remarksET != null) {
                remarksET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        Log.i("PT-->", charSequence + "");

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // User changed the text
                        if (charSequence.length() > 0) {
                            for (int kk = 0; kk < assesmentsList.size(); kk++) {
                                if (kk == (int) remarksET.getTag()) {
                                    updateDataAssesments(kk, charSequence.toString(), assesmentsList.get(kk).getUpload_img(),candidate_id, assesmentsList.get(kk).getResponse());
                                }
                            }

                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        Log.i("PT-->", "");
                        if (remarksET.getText().toString().length() > 0) {
                            remarksET.setError(null);
                        }
                    }
                });
            }

            if (assesmentsList.get(index).getUpload_img() != null && assesmentsList.get(index).getUpload_img().trim().length() > 5) {
                cameraIV.setBackgroundResource(R.drawable.ic_camera_green);
            } else {
                cameraIV.setBackgroundResource(R.drawable.ic_camera);
            }

            capturePhotoRLID.setTag(index);
            // Camera tap for the assessments section; the same branch on an existing path applies.
            capturePhotoRLID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        currentPos = (int) view.getTag();
                        currentSection = assesmentsList;
                        String image = assesmentsList.get(currentPos).getUpload_img();
                        if (image != null && image.trim().length() > 5) {
                            Toast.makeText(MasterDataAdd2Activity.this, "Already captured!", Toast.LENGTH_SHORT).show();
                            if (image.contains(".jpg") || image.contains(".png")) {
                                Intent intent = new Intent(MasterDataAdd2Activity.this, ImageViewActivity.class);
                                intent.putExtra("category", "" + assesmentsList.get(currentPos).getSub_head());
                                intent.putExtra("imageName", "" + assesmentsList.get(currentPos).getDescription());
                                intent.putExtra("imageUrl", imageBaseUrl+image);
                                intent.putExtra("from", "edit");
                                startActivity(intent);
                            }
                        } else {
                            gotoCameraScreen(IMAGE_REQUEST_CODE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MasterDataAdd2Activity.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            assesmentsListLLID.addView(customView);
        }
    }

    /**
     * Same row building as setBasicView for the entitlements section, writing through
     * updateDataEntitlement into subEntitlementMasterList.
     */
    private void setEntitlementView(List<MasterAddData> entitlementsList) {
        entitlementsListLLID.removeAllViews();
        ids = new int[entitlementsList.size()];
        for (int index = 0; index < entitlementsList.size(); index++) {
            LayoutInflater inflater = LayoutInflater.from(MasterDataAdd2Activity.this);
            View customView = inflater.inflate(R.layout.remark_structure, entitlementsListLLID, false);
            TextView sNoTV = customView.findViewById(R.id.sNoTVID);
            TextView nameTV = customView.findViewById(R.id.nameTVID);
            final Spinner yesNoDropDownSPID = customView.findViewById(R.id.yesNoDropDownSPID);
            final RelativeLayout capturePhotoRLID = customView.findViewById(R.id.capturePhotoRLID);
            final ImageView cameraIV = customView.findViewById(R.id.cameraIV);
            TextView viewDocumentTV = customView.findViewById(R.id.viewDocumentTVID);

            final EditText remarksET = customView.findViewById(R.id.remark_et);

            View bottomLineID = customView.findViewById(R.id.bottomLineID);

            sNoTV.setText((index + 1) + ".");

            if (index == entitlementsList.size() - 1) {
                bottomLineID.setVisibility(View.GONE);
            } else {
                bottomLineID.setVisibility(View.VISIBLE);
            }


            if (entitlementsList.get(index).getDescription() != null && !entitlementsList.get(index).getDescription().isEmpty()) {
                nameTV.setText(entitlementsList.get(index).getDescription());
            }

            ArrayAdapter<String> dataAdapter = null;
            if (entitlementsList.get(index).getNot_applicable() != null && entitlementsList.get(index).getNot_applicable().equalsIgnoreCase("Yes")) {
                dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yesNoAndNADrop);
            } else {
                dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yesNoDrop);
            }
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            yesNoDropDownSPID.setAdapter(dataAdapter);
            yesNoDropDownSPID.setTag(index);
            if(entitlementsList.get(index).getResponse()!=null){
                if(entitlementsList.get(index).getResponse().equalsIgnoreCase(getResources().getString(R.string.yes))){
                    yesNoDropDownSPID.setSelection(1);
                }else if(entitlementsList.get(index).getResponse().equalsIgnoreCase(getResources().getString(R.string.no))){
                    yesNoDropDownSPID.setSelection(2);
                }else if(entitlementsList.get(index).getResponse().equalsIgnoreCase(getResources().getString(R.string.NotA))){
                    yesNoDropDownSPID.setSelection(3);
                }else
                    yesNoDropDownSPID.setSelection(0);
            }else{
                yesNoDropDownSPID.setSelection(0);
            }


            if (yesNoDropDownSPID != null && yesNoDropDownSPID.getSelectedItem() != null && yesNoDropDownSPID.getSelectedItem().toString().equalsIgnoreCase("No") && remarksET != null && remarksET.getText().toString().trim().length() == 0) {
                remarksET.setError("Please enter remark");
            } else if (remarksET != null) {
                remarksET.setError(null);
            }

            yesNoDropDownSPID.setSelection(yesNoDropDownSPID.getSelectedItemPosition(), false);
            // Checks the No rule and saves the row through updateDataEntitlement.
            yesNoDropDownSPID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int selectedPos, long id) {
                    remarksET.requestFocus();
                    String text = (String) parent.getItemAtPosition(selectedPos);
                    if (remarksET != null) {

                        if (text.equalsIgnoreCase("No") && remarksET.getText().toString().trim().length() == 0) {
                            remarksET.setError("Please enter remark");
                        } else {
                            remarksET.setError(null);
                        }
                    } else {
                        Toast.makeText(MasterDataAdd2Activity.this, "Edittext null", Toast.LENGTH_SHORT).show();
                    }

                    MasterDataAdd2Activity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            if (parent != null) {
                                final int currentPos = (int) parent.getTag();
                                for (int xx = 0; xx < entitlementsList.size(); xx++) {
                                    if (xx == currentPos) {
                                        updateDataEntitlement(xx, remarksET.getText().toString(), entitlementsList.get(xx).getUpload_img(),candidate_id, yesNoDropDownSPID.getSelectedItem().toString());
                                    }
                                }
                            } else
                                Log.w("PAT--> ", "null");
                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            if (remarksET != null) {
                remarksET.setTag(index);
            }
            remarksET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (remarksET.length() == 0) {
                        remarksET.setError("Please enter remark ");
                    } else {
                        remarksET.setError(null);
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            if (remarksET != null) {
                remarksET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        Log.i("PT-->", charSequence + "");

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // User changed the text
                        if (charSequence.length() > 0) {
                            for (int kk = 0; kk < entitlementsList.size(); kk++) {
                                if (kk == (int) remarksET.getTag()) {
                                    updateDataEntitlement(kk, charSequence.toString(), entitlementsList.get(kk).getUpload_img(),candidate_id, entitlementsList.get(kk).getResponse());
                                }
                            }

                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        Log.i("PT-->", "");
                        if (remarksET.getText().toString().length() > 0) {
                            remarksET.setError(null);
                        }
                    }
                });
            }

            if (entitlementsList.get(index).getUpload_img() != null && entitlementsList.get(index).getUpload_img().trim().length() > 5) {
                cameraIV.setBackgroundResource(R.drawable.ic_camera_green);
            } else {
                cameraIV.setBackgroundResource(R.drawable.ic_camera);
            }

            capturePhotoRLID.setTag(index);
            // Camera tap for the entitlements section, with currentSection set to its sub list.
            capturePhotoRLID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        currentPos = (int) view.getTag();
                        currentSection = entitlementsList;
                        String image = entitlementsList.get(currentPos).getUpload_img();
                        if (image != null && image.trim().length() > 5) {
                            Toast.makeText(MasterDataAdd2Activity.this, "Already captured!", Toast.LENGTH_SHORT).show();
                            if (image.contains(".jpg") || image.contains(".png")) {
                                Intent intent = new Intent(MasterDataAdd2Activity.this, ImageViewActivity.class);
                                intent.putExtra("category", "" + entitlementsList.get(currentPos).getSub_head());
                                intent.putExtra("imageName", "" + entitlementsList.get(currentPos).getDescription());
                                intent.putExtra("imageUrl", imageBaseUrl+image);
                                intent.putExtra("from", "edit");
                                startActivity(intent);
                            }
                        } else {
                            gotoCameraScreen(IMAGE_REQUEST_CODE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MasterDataAdd2Activity.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            entitlementsListLLID.addView(customView);
        }
    }

    /**
     * Same row building as setBasicView for the residential section, writing through
     * updateDataResidential into subResidentialMasterList.
     */
    private void setResidentialView(List<MasterAddData> residentialList) {
        residentialListLLID.removeAllViews();
        ids = new int[residentialList.size()];
        for (int index = 0; index < residentialList.size(); index++) {
            LayoutInflater inflater = LayoutInflater.from(MasterDataAdd2Activity.this);
            View customView = inflater.inflate(R.layout.remark_structure, residentialListLLID, false);
            TextView sNoTV = customView.findViewById(R.id.sNoTVID);
            TextView nameTV = customView.findViewById(R.id.nameTVID);
            final Spinner yesNoDropDownSPID = customView.findViewById(R.id.yesNoDropDownSPID);
            final RelativeLayout capturePhotoRLID = customView.findViewById(R.id.capturePhotoRLID);
            final ImageView cameraIV = customView.findViewById(R.id.cameraIV);
            TextView viewDocumentTV = customView.findViewById(R.id.viewDocumentTVID);

            final EditText remarksET = customView.findViewById(R.id.remark_et);

            View bottomLineID = customView.findViewById(R.id.bottomLineID);

            sNoTV.setText((index + 1) + ".");

            if (index == residentialList.size() - 1) {
                bottomLineID.setVisibility(View.GONE);
            } else {
                bottomLineID.setVisibility(View.VISIBLE);
            }


            if (residentialList.get(index).getDescription() != null && !residentialList.get(index).getDescription().isEmpty()) {
                nameTV.setText(residentialList.get(index).getDescription());
            }

            ArrayAdapter<String> dataAdapter = null;
            if (residentialList.get(index).getNot_applicable() != null && residentialList.get(index).getNot_applicable().equalsIgnoreCase("Yes")) {
                dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yesNoAndNADrop);
            } else {
                dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yesNoDrop);
            }
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            yesNoDropDownSPID.setAdapter(dataAdapter);
            yesNoDropDownSPID.setTag(index);
            if(residentialList.get(index).getResponse()!=null){
                if(residentialList.get(index).getResponse().equalsIgnoreCase(getResources().getString(R.string.yes))){
                    yesNoDropDownSPID.setSelection(1);
                }else if(residentialList.get(index).getResponse().equalsIgnoreCase(getResources().getString(R.string.no))){
                    yesNoDropDownSPID.setSelection(2);
                }else if(residentialList.get(index).getResponse().equalsIgnoreCase(getResources().getString(R.string.NotA))){
                    yesNoDropDownSPID.setSelection(3);
                }else
                    yesNoDropDownSPID.setSelection(0);
            }else {
                yesNoDropDownSPID.setSelection(0);
            }


            if (yesNoDropDownSPID != null && yesNoDropDownSPID.getSelectedItem() != null && yesNoDropDownSPID.getSelectedItem().toString().equalsIgnoreCase("No") && remarksET != null && remarksET.getText().toString().trim().length() == 0) {
                remarksET.setError("Please enter remark");
            } else if (remarksET != null) {
                remarksET.setError(null);
            }

            yesNoDropDownSPID.setSelection(yesNoDropDownSPID.getSelectedItemPosition(), false);
            // Checks the No rule and saves the row through updateDataResidential.
            yesNoDropDownSPID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int selectedPos, long id) {

                    remarksET.requestFocus();
                    String text = (String) parent.getItemAtPosition(selectedPos);
                    if (remarksET != null) {
                        if (text.equalsIgnoreCase("No") && remarksET.getText().toString().trim().length() == 0) {
                            remarksET.setError("Please enter remark");
                        } else {
                            remarksET.setError(null);
                        }
                    } else {
                        Toast.makeText(MasterDataAdd2Activity.this, "Edittext null", Toast.LENGTH_SHORT).show();
                    }

                    MasterDataAdd2Activity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            if (parent != null) {
                                final int currentPos = (int) parent.getTag();
                                for (int xx = 0; xx < residentialList.size(); xx++) {
                                    if (xx == currentPos) {
                                        updateDataResidential(xx, remarksET.getText().toString(), residentialList.get(xx).getUpload_img(),candidate_id, yesNoDropDownSPID.getSelectedItem().toString());
                                    }
                                }
                            } else
                                Log.w("PAT--> ", "null");
                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            if (remarksET != null) {
                remarksET.setTag(index);
            }
            remarksET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (remarksET.length() == 0) {
                        remarksET.setError("Please enter remark ");
                    } else {
                        remarksET.setError(null);
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            if (remarksET != null) {
                remarksET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        Log.i("PT-->", charSequence + "");

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // User changed the text
                        if (charSequence.length() > 0) {
                            for (int kk = 0; kk < residentialList.size(); kk++) {
                                if (kk == (int) remarksET.getTag()) {
                                    updateDataResidential(kk, charSequence.toString(), residentialList.get(kk).getUpload_img(),candidate_id, residentialList.get(kk).getResponse());
                                }
                            }

                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        Log.i("PT-->", "");
                        if (remarksET.getText().toString().length() > 0) {
                            remarksET.setError(null);
                        }
                    }
                });
            }

            if (residentialList.get(index).getUpload_img() != null && residentialList.get(index).getUpload_img().trim().length() > 5) {
                cameraIV.setBackgroundResource(R.drawable.ic_camera_green);
            } else {
                cameraIV.setBackgroundResource(R.drawable.ic_camera);
            }

            capturePhotoRLID.setTag(index);
            // Camera tap for the residential section, with currentSection set to its sub list.
            capturePhotoRLID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        currentPos = (int) view.getTag();
                        currentSection = residentialList;
                        String image = residentialList.get(currentPos).getUpload_img();
                        if (image != null && image.trim().length() > 5) {
                            Toast.makeText(MasterDataAdd2Activity.this, "Already captured!", Toast.LENGTH_SHORT).show();
                            if (image.contains(".jpg") || image.contains(".png")) {
                                Intent intent = new Intent(MasterDataAdd2Activity.this, ImageViewActivity.class);
                                intent.putExtra("category", "" + residentialList.get(currentPos).getSub_head());
                                intent.putExtra("imageName", "" + residentialList.get(currentPos).getDescription());
                                intent.putExtra("imageUrl", imageBaseUrl+image);
                                intent.putExtra("from", "edit");
                                startActivity(intent);
                            }
                        } else {
                            gotoCameraScreen(IMAGE_REQUEST_CODE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MasterDataAdd2Activity.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            residentialListLLID.addView(customView);
        }
    }

    /**
     * Opens the camera only when Util.megabytesAvailable() reports more than 30; a value of
     * exactly 30 or less shows the storage toast, and currentPos and currentSection keep the
     * values the tap just set.
     */
    private void gotoCameraScreen(int requestCode) {
        float megabytePerSpaceAvailable = Util.megabytesAvailable();
        Log.v("Space -->", megabytePerSpaceAvailable + "");
        if (megabytePerSpaceAvailable > 30) {
            captureImage(requestCode);
        } else {
            Toast.makeText(MasterDataAdd2Activity.this, "Insufficient Storage!" + " Out of Memory...", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Launches the camera app with an output file, so the full-size photo is written to disk
     * rather than returned in the result intent. If no app can handle the capture intent, nothing
     * happens and no message is shown.
     */
    private void captureImage(int code) {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no installed app handles the capture intent.
            if (takePictureIntent.resolveActivity(MasterDataAdd2Activity.this.getPackageManager()) != null) {
                // The file URI is kept in the field because onActivityResult reads the photo back
                // from this path.
                fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                // Other apps are handed a content URI from FileProvider rather than the file URI;
                // the authority must match a provider declared for this app, or getUriForFile
                // throws, which the catch below turns into a toast.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(MasterDataAdd2Activity.this, "com.in.nird.provider", new File(fileUri.getPath())));
                MasterDataAdd2Activity.this.startActivityForResult(takePictureIntent, code);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MasterDataAdd2Activity.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    //creating new image file here
    public static final int MEDIA_TYPE_IMAGE = 1;

    public Uri getOutputMediaFileUri(int IMAGE_TYPE) {
        return Uri.fromFile(getOutputMediaFile(IMAGE_TYPE));
    }

    /**
     * Builds the path of a new capture file in the image folder; no file is created here, the
     * camera app writes it.
     */
    public File getOutputMediaFile(int type) {
        // Only the time of day goes into the name, for example "140509" at 14:05:09, so two
        // captures in the same second, or at the same time on different days, get the same name.
        String timeStamp = new SimpleDateFormat("HHmmss", Locale.getDefault()).format(new Date());

        String android_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        int length = android_id.length();

        // Takes the first half of ANDROID_ID; for a 16-character id this is the first 8
        // characters, and for an odd length the shorter half.
        String substring = android_id.substring(0, (length / 2));

        // Example result: "Inspection_" + _IDStr + "_140509_" + the id half + ".jpg".
        IMAGE_NAME = "Inspection_" + _IDStr + "_" + timeStamp + "_" + substring + ".jpg";

        File mFile = null;
        try {
            // If the folder path cannot be built the exception is only printed and the method
            // returns null.
            mFile = new File(Util.createGetDirectoryPath(MasterDataAdd2Activity.this, FOLDER_NAME_OMR).getPath() + File.separator + IMAGE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mFile;
    }




    /**
     * Handles only the camera request. On success it asks for confirmation, then stamps the
     * current time on the photo, recompresses it in place and uploads it; on a successful upload
     * the returned path is stored in the row chosen by currentSection and currentPos and all
     * sections are redrawn. Cancel and failure clear fileUri and show a toast.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_REQUEST_CODE) {
            try {
                if (resultCode == RESULT_OK) {
                    Toast.makeText(MasterDataAdd2Activity.this, "Successfully Captured", Toast.LENGTH_SHORT).show();
                    try {
                        // A non-cancelable dialog, so the user must choose Upload or Cancel.
                        AlertDialog alertDialog = new AlertDialog.Builder(MasterDataAdd2Activity.this).create();
                        alertDialog.setTitle("Image Upload!");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Are you sure you want to upload image?");
                        alertDialog.setButton("Upload", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (fileUri != null) {
                                    try {
                                        // Any dialog left from an earlier upload is closed before
                                        // a new one opens, so only one progress dialog is tracked.
                                        if (mPDialog != null) {
                                            mPDialog.dismiss();
                                            mPDialog = null;
                                        }
                                        mPDialog = ProgressDialog.show(new ContextThemeWrapper(MasterDataAdd2Activity.this, R.style.DialogCustom), "", "Uploading please wait...");
                                        mPDialog.setCancelable(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    dialog.dismiss();
                                    // The file is read back from the same path the camera wrote
                                    // to.
                                    File file = new File(fileUri.getPath());
                                    // A missing file skips the stamping and still goes on to the
                                    // upload call below.
                                    if (file.exists()) {
                                        Log.e("file exist", file + ",Bitmap= " + fileUri.getPath());
                                        try {
                                            // Stamp the capture time and recompress the image

                                            Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                                            OutputStream fOut = null;
                                            // Opening the stream truncates the file, which is why
                                            // the photo is decoded first.
                                            fOut = new FileOutputStream(file);
                                            // A new mutable bitmap is needed because the decoded
                                            // one cannot be drawn on; the photo is drawn into it
                                            // before the text.
                                            Bitmap bitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
                                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            String formattedDate = df.format(Calendar.getInstance().getTime());
                                            Canvas canvas = new Canvas(bitmap);
                                            Paint paint = new Paint();
                                            paint.setTextSize(35);
                                            paint.setColor(Color.WHITE);
                                            paint.setStyle(Paint.Style.FILL);
                                            canvas.drawBitmap(bmp, 0, 0, null);
                                            Rect rect = new Rect();
                                            // The clip bounds of a canvas on a fresh bitmap are
                                            // its full size, so cWidth and cHeight are the image
                                            // width and height; rect is then reused for the text
                                            // bounds.
                                            canvas.getClipBounds(rect);
                                            int cHeight = rect.height();
                                            int cWidth = rect.width();
                                            paint.setTextAlign(Paint.Align.LEFT);
                                            paint.getTextBounds(formattedDate, 0, formattedDate.length(), rect);
                                            // Places the text in the bottom-right corner. Example:
                                            // a 4000×3000 image and text bounds left 2, right 302,
                                            // top -26, bottom 8 give width 300 and height 34, so x
                                            // = 4000 - 300 - 2 = 3698 and the baseline y = 3000 -
                                            // 34 - 8 = 2958; the text ends at the right edge and
                                            // its lowest pixel sits 34 pixels above the bottom.
                                            int x = cWidth - rect.width() - rect.left;
                                            int y = cHeight - rect.height() - rect.bottom;
                                            canvas.drawText(formattedDate, x, y, paint);
                                            // JPEG at quality 60 overwrites the original file, so
                                            // the upload sends the stamped, smaller image.
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
                                            fOut.flush();
                                            fOut.close();

                                        } catch (Exception e) {
                                            // A stamping error can leave the file truncated, so it
                                            // is not uploaded.
                                            e.printStackTrace();
                                            // No upload callback will run on this path, so the
                                            // progress dialog is closed here.
                                            if (mPDialog != null) {
                                                mPDialog.dismiss();
                                                mPDialog = null;
                                            }
                                            Toast.makeText(MasterDataAdd2Activity.this, "Upload failed try again!", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        Log.e("file", file + "");
                                    }
                                    //creating request body for file
                                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                                    //creating our api
                                    ApiInterface apiInterface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
                                    //creating a call and calling the upload image method
                                    retrofit2.Call<ImageUploadResponse> call = apiInterface.uploadImage(requestBody);
                                    //finally performing the call
                                    call.enqueue(new Callback<ImageUploadResponse>() {
                                        @Override
                                        public void onResponse(retrofit2.Call<ImageUploadResponse> call, Response<ImageUploadResponse> response) {
                                            if (mPDialog != null) {
                                                mPDialog.dismiss();
                                                mPDialog = null;
                                            }
                                            // A non-200 code, a null body or a status other than
                                            // success all end in the same failure toast, with the
                                            // row unchanged.
                                            if (response.body() != null && response.code() == 200) {
                                                ImageUploadResponse uploadImgRes = response.body();
                                                // A null status counts as failure.
                                                if (uploadImgRes.getStatus() != null && uploadImgRes.getStatus().equalsIgnoreCase("success")) {
                                                    Toast.makeText(MasterDataAdd2Activity.this, "Successfully Uploaded!", Toast.LENGTH_SHORT).show();
                                                    // Only one of these tests can match, since
                                                    // currentSection holds one of the sub list objects.
                                                    // The row keeps its remark and response and gets the
                                                    // returned path; the "" + turns a null path into the
                                                    // text "null", which the five-character test treats
                                                    // as no image.
                                                    if (currentSection == subBasicMasterList) updateDataBasicRecords(currentPos, subBasicMasterList.get(currentPos).getRemarks(), "" + uploadImgRes.getData().getImage_path(), candidate_id, subBasicMasterList.get(currentPos).getResponse());
                                                    if (currentSection == subCandidateMasterList) updateDataCandidate(currentPos, subCandidateMasterList.get(currentPos).getRemarks(), "" + uploadImgRes.getData().getImage_path(), candidate_id, subCandidateMasterList.get(currentPos).getResponse());
                                                    if (currentSection == subEntitlementMasterList) updateDataEntitlement(currentPos, subEntitlementMasterList.get(currentPos).getRemarks(), "" + uploadImgRes.getData().getImage_path(), candidate_id, subEntitlementMasterList.get(currentPos).getResponse());
                                                    if (currentSection == subAssesmentsMasterList) updateDataAssesments(currentPos, subAssesmentsMasterList.get(currentPos).getRemarks(), "" + uploadImgRes.getData().getImage_path(),candidate_id, subAssesmentsMasterList.get(currentPos).getResponse());
                                                    if (currentSection == subDistributionMasterList) updateDataDistribution(currentPos, subDistributionMasterList.get(currentPos).getRemarks(), "" + uploadImgRes.getData().getImage_path(), candidate_id, subDistributionMasterList.get(currentPos).getResponse());
                                                    if (currentSection == subResidentialMasterList) updateDataResidential(currentPos, subResidentialMasterList.get(currentPos).getRemarks(), "" + uploadImgRes.getData().getImage_path(),candidate_id, subResidentialMasterList.get(currentPos).getResponse());
                                                    // All six sections are redrawn so the row's camera
                                                    // icon turns green and its next tap opens the
                                                    // viewer.
                                                    setBasicView(subBasicMasterList);
                                                    setCandidateView(subCandidateMasterList);
                                                    setDistriView(subDistributionMasterList);
                                                    setEntitlementView(subEntitlementMasterList);
                                                    setAssesmentView(subAssesmentsMasterList);
                                                    setResidentialView(subResidentialMasterList);
                                                }else{
                                                    Toast.makeText(MasterDataAdd2Activity.this, "Upload failed try again!", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(MasterDataAdd2Activity.this, "Upload failed try again!", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        // A failed upload only closes the dialog and logs; no
                                        // message is shown and the row gets no path.
                                        @Override
                                        public void onFailure(retrofit2.Call<ImageUploadResponse> call, Throwable t) {
                                            if (mPDialog != null) {
                                                mPDialog.dismiss();
                                                mPDialog = null;
                                            }
                                            Log.v("", t.getMessage() + "");
                                        }
                                    });
                                }
                            }
                        });
                        // Cancel leaves the captured file on disk and fileUri set, and the row
                        // gets no path.
                        alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // The camera path is forgotten on cancel or failure; the next tap builds a new
                    // file name.
                    fileUri = null;
                    // user cancelled Image capture
                    Toast.makeText(MasterDataAdd2Activity.this, "User cancelled image capture", Toast.LENGTH_SHORT).show();
                } else {
                    fileUri = null;
                    // failed to capture image
                    Toast.makeText(MasterDataAdd2Activity.this, "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Rebuilds the record at position in subBasicMasterList: a new MasterAddData gets the old
     * record's fields copied one by one, then candidateID, uploadImgName, remark and response
     * replace the copied values, and the new object takes the old one's place. Fields of
     * MasterAddData not copied here keep their defaults in the new object. position must be a
     * valid index of the sub list, or get throws IndexOutOfBoundsException.
     */
    private void updateDataBasicRecords(int position, String remark, String uploadImgName,String candidateID,String response) {
        MasterAddData rootData = new MasterAddData();
        rootData.setId(subBasicMasterList.get(position).getId());
        rootData.setCreated_at(subBasicMasterList.get(position).getCreated_at());
        rootData.setCreated_by(subBasicMasterList.get(position).getCreated_by());
        rootData.setDescription(subBasicMasterList.get(position).getDescription());
        rootData.setFile_required(subBasicMasterList.get(position).getFile_required());
        rootData.setModified_at(subBasicMasterList.get(position).getModified_at());
        rootData.setModified_by(subBasicMasterList.get(position).getModified_by());
        rootData.setSub_head(subBasicMasterList.get(position).getSub_head());
        rootData.setType_of_field(subBasicMasterList.get(position).getType_of_field());
        rootData.setUser_type(subBasicMasterList.get(position).getUser_type());
        rootData.setStatus(subBasicMasterList.get(position).getStatus());

        rootData.setBatch_id(subBasicMasterList.get(position).getBatch_id());
        rootData.setMaster_sub_table(subBasicMasterList.get(position).getMaster_sub_table());
        rootData.setMaster_table(subBasicMasterList.get(position).getMaster_table());
        rootData.setMeans_of_verification(subBasicMasterList.get(position).getMeans_of_verification());
        rootData.setNot_applicable(subBasicMasterList.get(position).getNot_applicable());
        rootData.setProof(subBasicMasterList.get(position).getProof());
        rootData.setTableids(subBasicMasterList.get(position).getTableids());
        // This copied path is overwritten a few lines below, so callers must pass the current path
        // to keep it, as the spinner and text listeners do.
        rootData.setUpload_img(subBasicMasterList.get(position).getUpload_img());


        rootData.setCandidate_id(candidateID);
        rootData.setUpload_img(uploadImgName);
        rootData.setRemarks(remark);
        rootData.setResponse(response);
        // Replacing rather than editing means earlier references to the old record, such as those
        // in masterDataMainInspectionList, keep the old values.
        subBasicMasterList.set(position, rootData);
    }

    /**
     * Same rebuild as updateDataBasicRecords, applied to subCandidateMasterList.
     */
    private void updateDataCandidate(int position, String remark, String uploadImgName, String candidateID,String response) {
        MasterAddData rootData = new MasterAddData();
        rootData.setId(subCandidateMasterList.get(position).getId());
        rootData.setCreated_at(subCandidateMasterList.get(position).getCreated_at());
        rootData.setCreated_by(subCandidateMasterList.get(position).getCreated_by());
        rootData.setDescription(subCandidateMasterList.get(position).getDescription());
        rootData.setFile_required(subCandidateMasterList.get(position).getFile_required());
        rootData.setModified_at(subCandidateMasterList.get(position).getModified_at());
        rootData.setModified_by(subCandidateMasterList.get(position).getModified_by());
        rootData.setSub_head(subCandidateMasterList.get(position).getSub_head());
        rootData.setType_of_field(subCandidateMasterList.get(position).getType_of_field());
        rootData.setUser_type(subCandidateMasterList.get(position).getUser_type());
        rootData.setStatus(subCandidateMasterList.get(position).getStatus());

        rootData.setBatch_id(subCandidateMasterList.get(position).getBatch_id());
        rootData.setMaster_sub_table(subCandidateMasterList.get(position).getMaster_sub_table());
        rootData.setMaster_table(subCandidateMasterList.get(position).getMaster_table());
        rootData.setMeans_of_verification(subCandidateMasterList.get(position).getMeans_of_verification());
        rootData.setNot_applicable(subCandidateMasterList.get(position).getNot_applicable());
        rootData.setProof(subCandidateMasterList.get(position).getProof());
        rootData.setTableids(subCandidateMasterList.get(position).getTableids());
        rootData.setUpload_img(subCandidateMasterList.get(position).getUpload_img());


        rootData.setCandidate_id(candidateID);
        rootData.setUpload_img(uploadImgName);
        rootData.setRemarks(remark);
        rootData.setResponse(response);
        subCandidateMasterList.set(position, rootData);
    }

    /**
     * Same rebuild for subDistributionMasterList.
     */
    private void updateDataDistribution(int position, String remark, String uploadImgName, String candidateID,String response) {
        MasterAddData rootData = new MasterAddData();
        rootData.setId(subDistributionMasterList.get(position).getId());
        rootData.setCreated_at(subDistributionMasterList.get(position).getCreated_at());
        rootData.setCreated_by(subDistributionMasterList.get(position).getCreated_by());
        rootData.setDescription(subDistributionMasterList.get(position).getDescription());
        rootData.setFile_required(subDistributionMasterList.get(position).getFile_required());
        rootData.setModified_at(subDistributionMasterList.get(position).getModified_at());
        rootData.setModified_by(subDistributionMasterList.get(position).getModified_by());
        rootData.setSub_head(subDistributionMasterList.get(position).getSub_head());
        rootData.setType_of_field(subDistributionMasterList.get(position).getType_of_field());
        rootData.setUser_type(subDistributionMasterList.get(position).getUser_type());
        rootData.setStatus(subDistributionMasterList.get(position).getStatus());
        rootData.setBatch_id(subDistributionMasterList.get(position).getBatch_id());
        rootData.setMaster_sub_table(subDistributionMasterList.get(position).getMaster_sub_table());
        rootData.setMaster_table(subDistributionMasterList.get(position).getMaster_table());
        rootData.setMeans_of_verification(subDistributionMasterList.get(position).getMeans_of_verification());
        rootData.setNot_applicable(subDistributionMasterList.get(position).getNot_applicable());
        rootData.setProof(subDistributionMasterList.get(position).getProof());
        rootData.setTableids(subDistributionMasterList.get(position).getTableids());
        rootData.setUpload_img(subDistributionMasterList.get(position).getUpload_img());


        rootData.setCandidate_id(candidateID);
        rootData.setUpload_img(uploadImgName);
        rootData.setRemarks(remark);
        rootData.setResponse(response);
        subDistributionMasterList.set(position, rootData);
    }

    /**
     * Same rebuild for subAssesmentsMasterList; the remark passed in replaces any remark the
     * assessment listener cleared on the old record.
     */
    private void updateDataAssesments(int position, String remark, String uploadImgName,String candidateID,String response) {
        MasterAddData rootData = new MasterAddData();
        rootData.setId(subAssesmentsMasterList.get(position).getId());
        rootData.setCreated_at(subAssesmentsMasterList.get(position).getCreated_at());
        rootData.setCreated_by(subAssesmentsMasterList.get(position).getCreated_by());
        rootData.setDescription(subAssesmentsMasterList.get(position).getDescription());
        rootData.setFile_required(subAssesmentsMasterList.get(position).getFile_required());
        rootData.setModified_at(subAssesmentsMasterList.get(position).getModified_at());
        rootData.setModified_by(subAssesmentsMasterList.get(position).getModified_by());
        rootData.setSub_head(subAssesmentsMasterList.get(position).getSub_head());
        rootData.setType_of_field(subAssesmentsMasterList.get(position).getType_of_field());
        rootData.setUser_type(subAssesmentsMasterList.get(position).getUser_type());
        rootData.setStatus(subAssesmentsMasterList.get(position).getStatus());

        rootData.setBatch_id(subAssesmentsMasterList.get(position).getBatch_id());
        rootData.setMaster_sub_table(subAssesmentsMasterList.get(position).getMaster_sub_table());
        rootData.setMaster_table(subAssesmentsMasterList.get(position).getMaster_table());
        rootData.setMeans_of_verification(subAssesmentsMasterList.get(position).getMeans_of_verification());
        rootData.setNot_applicable(subAssesmentsMasterList.get(position).getNot_applicable());
        rootData.setProof(subAssesmentsMasterList.get(position).getProof());
        rootData.setTableids(subAssesmentsMasterList.get(position).getTableids());
        rootData.setUpload_img(subAssesmentsMasterList.get(position).getUpload_img());


        rootData.setCandidate_id(candidateID);
        rootData.setUpload_img(uploadImgName);
        rootData.setRemarks(remark);
        rootData.setResponse(response);
        subAssesmentsMasterList.set(position, rootData);
    }

    /**
     * Same rebuild for subEntitlementMasterList.
     */
    private void updateDataEntitlement(int position, String remark, String uploadImgName,String candidateID,String response) {
        MasterAddData rootData = new MasterAddData();
        rootData.setId(subEntitlementMasterList.get(position).getId());
        rootData.setCreated_at(subEntitlementMasterList.get(position).getCreated_at());
        rootData.setCreated_by(subEntitlementMasterList.get(position).getCreated_by());
        rootData.setDescription(subEntitlementMasterList.get(position).getDescription());
        rootData.setFile_required(subEntitlementMasterList.get(position).getFile_required());
        rootData.setModified_at(subEntitlementMasterList.get(position).getModified_at());
        rootData.setModified_by(subEntitlementMasterList.get(position).getModified_by());
        rootData.setSub_head(subEntitlementMasterList.get(position).getSub_head());
        rootData.setType_of_field(subEntitlementMasterList.get(position).getType_of_field());
        rootData.setUser_type(subEntitlementMasterList.get(position).getUser_type());
        rootData.setStatus(subEntitlementMasterList.get(position).getStatus());

        rootData.setBatch_id(subEntitlementMasterList.get(position).getBatch_id());
        rootData.setMaster_sub_table(subEntitlementMasterList.get(position).getMaster_sub_table());
        rootData.setMaster_table(subEntitlementMasterList.get(position).getMaster_table());
        rootData.setMeans_of_verification(subEntitlementMasterList.get(position).getMeans_of_verification());
        rootData.setNot_applicable(subEntitlementMasterList.get(position).getNot_applicable());
        rootData.setProof(subEntitlementMasterList.get(position).getProof());
        rootData.setTableids(subEntitlementMasterList.get(position).getTableids());
        rootData.setUpload_img(subEntitlementMasterList.get(position).getUpload_img());


        rootData.setCandidate_id(candidateID);
        rootData.setUpload_img(uploadImgName);
        rootData.setRemarks(remark);
        rootData.setResponse(response);
        subEntitlementMasterList.set(position, rootData);
    }

    /**
     * Same rebuild for subResidentialMasterList.
     */
    private void updateDataResidential(int position, String remark, String uploadImgName,String candidateID,String response) {
        MasterAddData rootData = new MasterAddData();
        rootData.setId(subResidentialMasterList.get(position).getId());
        rootData.setCreated_at(subResidentialMasterList.get(position).getCreated_at());
        rootData.setCreated_by(subResidentialMasterList.get(position).getCreated_by());
        rootData.setDescription(subResidentialMasterList.get(position).getDescription());
        rootData.setFile_required(subResidentialMasterList.get(position).getFile_required());
        rootData.setModified_at(subResidentialMasterList.get(position).getModified_at());
        rootData.setModified_by(subResidentialMasterList.get(position).getModified_by());
        rootData.setSub_head(subResidentialMasterList.get(position).getSub_head());
        rootData.setType_of_field(subResidentialMasterList.get(position).getType_of_field());
        rootData.setUser_type(subResidentialMasterList.get(position).getUser_type());
        rootData.setStatus(subResidentialMasterList.get(position).getStatus());

        rootData.setBatch_id(subResidentialMasterList.get(position).getBatch_id());
        rootData.setMaster_sub_table(subResidentialMasterList.get(position).getMaster_sub_table());
        rootData.setMaster_table(subResidentialMasterList.get(position).getMaster_table());
        rootData.setMeans_of_verification(subResidentialMasterList.get(position).getMeans_of_verification());
        rootData.setNot_applicable(subResidentialMasterList.get(position).getNot_applicable());
        rootData.setProof(subResidentialMasterList.get(position).getProof());
        rootData.setTableids(subResidentialMasterList.get(position).getTableids());
        rootData.setUpload_img(subResidentialMasterList.get(position).getUpload_img());


        rootData.setCandidate_id(candidateID);
        rootData.setUpload_img(uploadImgName);
        rootData.setRemarks(remark);
        rootData.setResponse(response);
        subResidentialMasterList.set(position, rootData);
    }

    /**
     * The order here fixes the indexes the setXView methods select: 0 placeholder, 1 Yes, 2 No.
     * Clearing first keeps a repeat call from adding duplicates.
     */
    private void getOnlyYesNoDropItems() {
        yesNoDrop.clear();
        yesNoDrop.add(getResources().getString(R.string.selectResponse));
        yesNoDrop.add(getResources().getString(R.string.yes));
        yesNoDrop.add(getResources().getString(R.string.no));
    }

    /**
     * Same order with Not Applicable at index 3, used for records whose not_applicable is Yes.
     */
    private void getYesNoAndNADropItems() {
        yesNoAndNADrop.clear();
        yesNoAndNADrop.add(getResources().getString(R.string.selectResponse));
        yesNoAndNADrop.add(getResources().getString(R.string.yes));
        yesNoAndNADrop.add(getResources().getString(R.string.no));
        yesNoAndNADrop.add(getResources().getString(R.string.NotA));
    }

    /**
     * Back goes through the same confirmation as the header back button.
     */
    @Override
    public void onBackPressed() {
        backPressedAnimation();
    }

    /**
     * Asks before leaving; Yes finishes with the reverse slide, No only closes the dialog. Unlike
     * the finish in showAlertMsg, leaving this way does not set REFRESH_FORM.
     */
    private void backPressedAnimation() {
        AlertDialog.Builder alertDialogBuilder = null;

        alertDialogBuilder = new AlertDialog.Builder(MasterDataAdd2Activity.this);
        try {
            alertDialogBuilder.setTitle("Alert!");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage("Unsaved information will be deleted");
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {


                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // overridePendingTransition right after finish sets the slide used for
                            // closing this screen.
                            MasterDataAdd2Activity.this.finish();
                            MasterDataAdd2Activity.this.overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);

                        }
                    });

            alertDialogBuilder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
            alertDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
