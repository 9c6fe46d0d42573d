/*
 * Runs a candidate-level inspection form: it loads the incomplete batches for the training centre
 * and keeps only the first one, then loads that batch's candidates, and for the chosen candidate
 * loads six groups of checklist items that it merges into one list shown through RemarkAdapter.
 * Spinner selections chain the requests: setting the batch adapter selects a batch, whose listener
 * fetches candidates, and the candidate adapter's selection fetches the checklist. Row callbacks
 * write answers, remarks and uploaded photo paths back into subMasterInspectionTempList through
 * updateData, which swaps in a new row object. The next button checks answers and required
 * remarks, asks for confirmation and posts the whole list. The resulting alert either advances to
 * another batch or finishes with the REFRESH_FORM preference set, and photos are stamped with date
 * and time before upload.
 */
package com.in.nird.fragments.inspection;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.in.nird.adapter.RemarkAdapter;
import com.in.nird.adapter.SimpleSectionRecyclerviewAdapter;
import com.in.nird.model.inspection.BatchesMainList;
import com.in.nird.model.inspection.BatchesMainResponse;
import com.in.nird.model.inspection.CandidateDetailsList;
import com.in.nird.model.inspection.CandidateMainResponse;
import com.in.nird.model.inspection.ImageUploadResponse;
import com.in.nird.model.inspection.InspectionMasterDataBasicMainResponse;
import com.in.nird.model.inspection.MasterData;
import com.in.nird.model.inspection.MasterInspectionDetails;
import com.in.nird.model.inspection.TrainersResponseDataList;
import com.in.nird.model.inspection.save.InspectionSubmitPostMainResponse;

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
 * Screen state lives in instance fields that the Retrofit callbacks, spinner listeners and adapter
 * callbacks all read and replace, so a change to one list or id affects every later request and
 * check.
 */
public class MasterDataType2AddActivity extends AppCompatActivity {
    AppCompatButton nextBtn;
    RecyclerView masterDataListLLID;
    private ProgressDialog mPDialog;
    private ImageView capturedIV;
    /**
     * Row whose camera icon was tapped last; the upload result and an edited image picked up in
     * onResume are both written to this row.
     */
    private int currentPos;
    /**
     * Folder name passed to Util.createGetDirectoryPath; captured photos are written under the
     * directory it returns.
     */
    public static final String FOLDER_NAME_OMR = "DDUGKY";
    /**
     * Request code for the camera intent; onActivityResult ignores results with any other code.
     */
    private static final int IMAGE_REQUEST_CODE = 1207;
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Request code for the CALL_PHONE permission prompt raised from the mobile number row.
     */
    private static final int REQUEST_PHONE_CALL = 1;
    /**
     * Rows the adapter shows and the submit posts. updateData and the submit loop put new objects
     * into it, so a reference taken from it earlier can go stale after an edit.
     */
    ArrayList<MasterInspectionDetails> subMasterInspectionTempList = new ArrayList<>();
    /**
     * Checklist as parsed from the last masterAddList response, in section order. The display list
     * starts with the same object references; the document viewer callback and the confirm scans
     * read from here.
     */
    ArrayList<MasterInspectionDetails> subMasterInspectionTempList1 = new ArrayList<>();
    /**
     * Candidates of the selected batch, replaced whole on each candidate response and indexed by
     * the candidate spinner position.
     */
    ArrayList<CandidateDetailsList> candidateDetailsLists = new ArrayList<>();
    /**
     * Batches from the server, cut to the first entry on a non-empty success; showAlertMsg
     * compares batch positions against its size.
     */
    ArrayList<BatchesMainList> batchesMainLists = new ArrayList<>();


    /**
     * Last parsed array of each section, a staging step before it is appended to
     * subMasterInspectionTempList1; a section absent from a response keeps its earlier value here
     * but is not appended.
     */
    ArrayList<MasterInspectionDetails> basicMasterList;
    ArrayList<MasterInspectionDetails> candidateList;
    ArrayList<MasterInspectionDetails> distributionList;
    ArrayList<MasterInspectionDetails> assesmentsList;
    ArrayList<MasterInspectionDetails> entitlementsList;
    ArrayList<MasterInspectionDetails> residentialList;
    Spinner candidateDropDown;
    Spinner batchesDropDown;
    /**
     * batch_id goes into the candidate query and the submit body; candidate_id is written onto
     * every row by updateData and inspSubmitMainResponse.
     */
    private String batch_id = "";
    private String candidate_id = "";
    LinearLayout spinner2LLID;

    ProgressBar basicPB;

    private int[] ids;
    private int BATCH_ID;
    private String tcID;
    private String userID;
    private String INSPECTION_PLAN_ID;
    /**
     * Prefix joined to relative server paths of photos and documents before they are viewed; read
     * once from preferences in onCreate.
     */
    private String imageBaseUrl;
    private CandidateSpinnerAdapter candidateSpinnerAdapter;
    /**
     * Path of the photo being captured: set before the camera starts, reset to null on cancel or
     * failure, and read when the user confirms the upload.
     */
    private Uri fileUri = null;
    RemarkAdapter remarksAdapter;
    private LinearLayout mblNoLL;
    private TextView candidateMblNo;
    /**
     * Number of the selected candidate, dialled with a +91 prefix.
     */
    private String mobileNo;
    private ArrayList<TrainersResponseDataList> trainersMainLists = new ArrayList<>();
    private String BATCH_CODE;
    private TextView noDataFoundTVID;
    private TextView labelForDropTVID;

    /**
     * Wires views and listeners, then starts the load chain; the extras and the image base URL are
     * read first because every later request and viewer intent uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_data_type2_add);
        // Clears any edited-image name left from an earlier visit, so onResume does not apply it
        // to this screen's rows.
        SharedPreference.setPreference(this, "EDIT_IMAGE", "");
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);

        // Without an extras bundle, tcID, INSPECTION_PLAN_ID and userID all stay null for the
        // batch request.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                tcID = bundle.getString("tc_id");
                INSPECTION_PLAN_ID = bundle.getString("inspection_plan_id");
                BATCH_ID = bundle.getInt("batch_id");
                // userID comes from preferences, not the intent, and is read only when extras
                // exist.
                userID = SharedPreference.getPreferences(this, "user_id");
                BATCH_CODE = bundle.getString("Batch_Code");

            }
        }
        //Image base url
        imageBaseUrl = SharedPreference.getPreferences(this, "image_base_url");


        RelativeLayout layoutRLID = findViewById(R.id.layoutRLID);
        layoutRLID.setVisibility(View.VISIBLE);

        AppCompatButton generateSamplesBtn = findViewById(R.id.generateSamplesBtn);
        generateSamplesBtn.setVisibility(View.GONE);

        TextView headerTittleTVID = findViewById(R.id.headerTittleTVID);
        headerTittleTVID.setText("Ongoing Batches - Candidates");

        RelativeLayout headerBackRL = findViewById(R.id.headerBackRL);
        headerBackRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressedAnimation();
            }
        });

        noDataFoundTVID = findViewById(R.id.noDataFoundTVID);
        basicPB = findViewById(R.id.basicPB);
        masterDataListLLID = findViewById(R.id.masterDataListLLID);
        masterDataListLLID.setHasFixedSize(true);
        masterDataListLLID.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        masterDataListLLID.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        basicPB.setVisibility(View.GONE);


        spinner2LLID = findViewById(R.id.spinner2LLID);
        candidateDropDown = findViewById(R.id.candidateDropDown);
        batchesDropDown = findViewById(R.id.batchesDropDown);


        mblNoLL = findViewById(R.id.mblNoLL);
        mblNoLL.setVisibility(View.GONE);

        candidateMblNo = findViewById(R.id.cand_mbl_no);

        // Choosing a batch empties the old candidate list and notifies its adapter first, so the
        // candidate spinner shows nothing stale while the new request runs.
        batchesDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                batch_id = batchesMainLists.get(pos).getBatch_id();
                candidateDetailsLists.clear();
                if (candidateSpinnerAdapter != null) {
                    candidateSpinnerAdapter.notifyDataSetChanged();
                }
                candidateDropDownResponse(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selecting a candidate records its id and number, shows the number row only for a real
        // value, and loads that candidate's checklist.
        candidateDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                candidate_id = candidateDetailsLists.get(i).getCandidate_id();
                mobileNo = candidateDetailsLists.get(i).getMobileNo();
                // A literal "null" string is treated the same as a missing or blank number.
                if (mobileNo == null || mobileNo.equalsIgnoreCase("") || mobileNo.equalsIgnoreCase("null")) {
                    mblNoLL.setVisibility(View.GONE);
                } else {
                    mblNoLL.setVisibility(View.VISIBLE);
                    candidateMblNo.setText(mobileNo);
                }
                getBasicMasterInspectionDetails(candidate_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Dials at once when CALL_PHONE is granted; otherwise this tap only asks for the
        // permission, and a call is placed on a later tap once it is granted.
        candidateMblNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // For mobileNo 0123456789 the URI becomes tel:+910123456789, so the stored number
                // must not already carry the country code.
                callIntent.setData(Uri.parse("tel:+91" + mobileNo));
                if (ActivityCompat.checkSelfPermission(MasterDataType2AddActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MasterDataType2AddActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
                } else {
                    startActivity(callIntent);
                }
            }
        });
        nextBtn = findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First marks the first visible incomplete row with focus, an error and a toast;
                // the scans below decide separately whether to offer submission.
                buttonClickResponse();
                // isSelectedResponse means some row has no answer; isSelectRemarks means some row
                // lacks a remark it needs. Both loops stop at the first such row.
                boolean isSelectedResponse = false;
                boolean isSelectRemarks = false;

                for (int i = 0; i < subMasterInspectionTempList.size(); i++) {

                    String response = subMasterInspectionTempList.get(i).getResponse();
                    String remark = subMasterInspectionTempList.get(i).getRemarks();

                    // An unanswered row holds null, an empty string or the placeholder text of
                    // R.string.selectResponse.
                    if (response == null || response.isEmpty() || response.equalsIgnoreCase(getResources().getString(R.string.selectResponse))) {
                        isSelectedResponse = true;
                        break;
                    } else if ((TextUtils.isEmpty(remark) || remark.isEmpty()) && response.equalsIgnoreCase(getResources().getString(R.string.no))&&
                            !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("Was there any malpractices noticed during the test") &&
                    !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("Did the actual marks and revaluation marks (using model answer papers) differ by more than 10%")
                    && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("Were the marks obtained in retest less by more than 20%")
                            && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("Did the PIA arrange for exposure visits during training?")) {
                        isSelectRemarks = true;

                        break;
                    }
                    else if ((TextUtils.isEmpty(remark) || remark.isEmpty()) && response.equalsIgnoreCase(getResources().getString(R.string.yes)) &&
                            subMasterInspectionTempList.get(i).getSub_head().equalsIgnoreCase("Assessments") &&
                            (subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("Was there any malpractices noticed during the test")
                                    || subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("Did the actual marks and revaluation marks (using model answer papers) differ by more than 10%")
                                    || subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("Were the marks obtained in retest less by more than 20%"))) {
                        isSelectRemarks = true;

                        break;
                    }else {
                        isSelectRemarks = false;
                    }

                }

                // Both scans walk subMasterInspectionTempList1, the objects as fetched, and stop
                // at the first row whose getSelected() is false and which has no remark;
                // checkResponse tests remarks for null, while checkRemarks also treats an empty
                // string as missing.
                boolean checkResponse = false;
                if (!isSelectedResponse) {
                    for (MasterInspectionDetails insDetails : subMasterInspectionTempList1) {
                        if (insDetails.getSelected() || insDetails.getRemarks() != null) {
                            continue;
                        }
                        checkResponse = true;
                        break;
                    }
                }
                boolean checkRemarks = false;
                if (!isSelectRemarks) {
                    for (MasterInspectionDetails insDetails : subMasterInspectionTempList1) {
                        String remarks = insDetails.getRemarks();
                        if (insDetails.getSelected() || !TextUtils.isEmpty(remarks)) {
                            continue;
                        }
                        checkRemarks = true;
                        break;
                    }
                }
                // The confirmation opens only when both scans found such a row. Example: all rows
                // answered, no required remark missing, and one fetched row unselected with null
                // remarks gives true and true. Otherwise the click does nothing beyond
                // buttonClickResponse's prompts.
                if (checkResponse && checkRemarks) {
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(MasterDataType2AddActivity.this);
                    try {
                        dialog.setTitle("Confirm!");
                        dialog.setCancelable(false);
                        dialog.setMessage("Are you sure you want to submit.?");
                        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                d.dismiss();
                                // Submission starts only from this positive button; No just closes
                                // the dialog with the answers kept.
                                inspSubmitMainResponse();
                            }
                        });
                        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                d.dismiss();
                            }
                        });
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Back Press", "Alert " + dialog);
                    }
                }
            }
        });

        // The whole load chain starts here. With no network only a dialog is shown and nothing is
        // fetched, and this screen offers no retry.
        if (Util.isNetworkAvailable(this))
            batchesDropDownResponse();
        else Util.customAlertDiaolog(this, "No Internet..", "Make sure your device is connected to internet", 1, null, "OK");
        LinearLayout sectionLL=  findViewById(R.id.sectionLLID);
        sectionLL.setVisibility(View.GONE) ;

        View lineMiddle = (View) findViewById(R.id.lineMiddle);
        lineMiddle.setVisibility(View.GONE);
    }

    /**
     * Fetches incomplete batches for tcID, userID and INSPECTION_PLAN_ID and fills the batch
     * spinner. Each failure path shows "No Batches Available" and leaves the no-data text visible.
     */
    private void batchesDropDownResponse() {
        basicPB.setVisibility(View.VISIBLE);
        masterDataListLLID.setVisibility(View.GONE);
        ApiInterface apiInterface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<BatchesMainResponse> call = apiInterface.getIncompleteBatchesDownResponse(tcID, userID, INSPECTION_PLAN_ID);
        call.enqueue(new Callback<BatchesMainResponse>() {
            @Override
            public void onResponse(Call<BatchesMainResponse> call, Response<BatchesMainResponse> response) {
                // Shown first and hidden again only when a non-empty list arrives.
                noDataFoundTVID.setVisibility(View.VISIBLE);
                basicPB.setVisibility(View.GONE);
                int code = response.code();
                if (response.body() != null && code == 200) {
                    BatchesMainResponse batchesMainResponse = response.body();

                    // Compared with equals, so the status must be exactly "success" here, while
                    // the candidate call ignores case.
                    if (batchesMainResponse.getStatus().equals("success")) {

                        batchesMainLists = batchesMainResponse.getData().getInspection_sample_data();

                        if (batchesMainLists != null && batchesMainLists.size() > 0) {
                            noDataFoundTVID.setVisibility(View.GONE);
                            // Only the first batch is kept, so a list of 3 becomes size 1.
                            // showAlertMsg then sees position 0 as the last batch, so a finished
                            // batch ends the screen instead of stepping on.
                            if (batchesMainLists.size() > 1) {
                                batchesMainLists.subList(1, batchesMainLists.size()).clear();
                            }
                            BatchesSpinnerAdapter batchesSpinnerAdapter = new BatchesSpinnerAdapter(MasterDataType2AddActivity.this,
                                    R.layout.custom_spinner_view, batchesMainLists);
                            // Setting the adapter normally makes the spinner select position 0,
                            // which fires the batch listener and starts the candidate request.
                            batchesDropDown.setAdapter(batchesSpinnerAdapter);
                        } else {
                            Toast.makeText(MasterDataType2AddActivity.this, "No Batches Available", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MasterDataType2AddActivity.this, "No Batches Available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MasterDataType2AddActivity.this, "No Batches Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BatchesMainResponse> call, Throwable t) {
                // A network failure is reported the same way as an empty result.
                Log.d("", "" + t.getMessage());
                noDataFoundTVID.setVisibility(View.VISIBLE);
                basicPB.setVisibility(View.GONE);
                Toast.makeText(MasterDataType2AddActivity.this, "No Batches Available", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Loads candidates for the batch at pos using batch_id, which every caller sets first; pos is
     * used to name the batch in messages and to let showAlertMsg decide what follows.
     */
    private void candidateDropDownResponse(int pos) {
        masterDataListLLID.setVisibility(View.GONE);
        basicPB.setVisibility(View.VISIBLE);
        // Redraws the rows still held from the previous candidate while the new request runs.
        refreshViews();
        ApiInterface apiInterface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        // "Basic records" is a fixed argument of the candidate query.
        Call<CandidateMainResponse> call = apiInterface.getCandidatedropDownResponse(batch_id, "Basic records", INSPECTION_PLAN_ID);
        call.enqueue(new Callback<CandidateMainResponse>() {
            @Override
            public void onResponse(Call<CandidateMainResponse> call, Response<CandidateMainResponse> response) {
                basicPB.setVisibility(View.GONE);
                int code = response.code();
                // An empty list or a non-success status is reported as "all candidates completed",
                // an HTTP error or a network failure as such. The dialog then moves on or finishes.
                if (response.body() != null && code == 200) {
                    CandidateMainResponse candidateMainResponse = response.body();
                    if (candidateMainResponse.getStatus().equalsIgnoreCase("success")) {
                        // Replaces the list object, so the previous adapter keeps the list that
                        // was cleared in the batch listener.
                        candidateDetailsLists = candidateMainResponse.getData().getCandidate_detsils();

                        if (candidateDetailsLists != null && candidateDetailsLists.size() > 0) {
                            noDataFoundTVID.setVisibility(View.GONE);
                            masterDataListLLID.setVisibility(View.VISIBLE);
                            candidateSpinnerAdapter = new CandidateSpinnerAdapter(MasterDataType2AddActivity.this,
                                    R.layout.custom_spinner_view, candidateDetailsLists);
                            // A new adapter normally makes the candidate spinner select row 0,
                            // which loads that candidate's checklist.
                            candidateDropDown.setAdapter(candidateSpinnerAdapter);

                        } else {
                            // With the single batch kept, pressing Okay on this alert finishes the
                            // screen.
                            showAlertMsg("All Candidates are completed under this batch <" + batchesMainLists.get(pos).getBatch_code() + ">", pos, false);
                        }
                    } else {
                        showAlertMsg("All Candidates are completed under this batch <" + batchesMainLists.get(pos).getBatch_code() + ">", pos, false);
                    }
                } else {
                    showAlertMsg("Response code: " + code, pos, false);

                }
            }

            @Override
            public void onFailure(Call<CandidateMainResponse> call, Throwable t) {
                Log.d("ERROR--->", "" + t.getMessage());
                basicPB.setVisibility(View.GONE);
                // The failure text also goes through showAlertMsg with this batch position, so it
                // follows the same finish-or-advance rule.
                showAlertMsg("Something went wrong failed\n" + t.getMessage(), pos, false);
            }
        });

    }


    /**
     * Fetches the checklist for a candidate and tcID as raw JSON, merges its six section arrays in
     * a fixed order into subMasterInspectionTempList1, copies that into the display list and
     * rebuilds the adapter.
     */
    private void getBasicMasterInspectionDetails(String candidate_id) {
        basicPB.setVisibility(View.VISIBLE);

        ApiInterface apiInterface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.masterAddList(candidate_id, tcID);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                basicPB.setVisibility(View.GONE);
                // A non-200 code or an empty body only hides the progress bar; the rows of the
                // previous candidate stay on screen with no message.
                if (response.code() == 200 && response.body() != null) {
                    // Cleared only after a usable body arrives, so the earlier checklist survives
                    // error responses.
                    subMasterInspectionTempList1.clear();
                    JsonObject jsonObjectData = response.body();
                    // Without a data object, subMasterInspectionTempList1 stays empty but the
                    // display list is left as it was.
                    if (jsonObjectData.has("data")) {

                        JsonObject jsonObject = jsonObjectData.get("data").getAsJsonObject();
//Basic Records//
                        if (jsonObject.has("basic_records")) {
                            // A section whose value is not a JSON array, such as null or an
                            // object, is skipped and adds no rows.
                            if (jsonObject.get("basic_records") instanceof JsonArray) {
                                Gson gson = new Gson();
                                basicMasterList = gson.fromJson(jsonObject.getAsJsonObject().get("basic_records").getAsJsonArray(),
                                        new TypeToken<List<MasterInspectionDetails>>() {
                                        }.getType());
                                if (basicMasterList.size() > 0) {
                                    // Append order fixes row positions: basic records, then
                                    // attendance, distribution, assessments, entitlements and
                                    // residential; the section offsets in setViewsWith rely on
                                    // this order.
                                    subMasterInspectionTempList1.addAll(basicMasterList);
                                }
                            }
                        }
                        //Candidate Attendance//
                        if (jsonObject.has("candidates_attendance")) {
                            if (jsonObject.get("candidates_attendance") instanceof JsonArray) {
                                Gson gson = new Gson();
                                candidateList = gson.fromJson(jsonObject.getAsJsonObject().get("candidates_attendance").getAsJsonArray(),
                                        new TypeToken<List<MasterInspectionDetails>>() {
                                        }.getType());
                                if (candidateList.size() > 0) {
                                    subMasterInspectionTempList1.addAll(candidateList);
                                }
                            }
                        }
//Distribution//
                        if (jsonObject.has("distributionof_teachingLearning_material")) {
                            if (jsonObject.get("distributionof_teachingLearning_material") instanceof JsonArray) {
                                Gson gson = new Gson();
                                distributionList = gson.fromJson(jsonObject.getAsJsonObject().get("distributionof_teachingLearning_material").getAsJsonArray(),
                                        new TypeToken<List<MasterInspectionDetails>>() {
                                        }.getType());
                                if (distributionList.size() > 0) {
                                    subMasterInspectionTempList1.addAll(distributionList);
                                }
                            }
                        }
                        //Assesments//
                        if (jsonObject.has("assessments")) {
                            if (jsonObject.get("assessments") instanceof JsonArray) {
                                Gson gson = new Gson();
                                assesmentsList = gson.fromJson(jsonObject.getAsJsonObject().get("assessments").getAsJsonArray(),
                                        new TypeToken<List<MasterInspectionDetails>>() {
                                        }.getType());
                                if (assesmentsList.size() > 0) {
                                    subMasterInspectionTempList1.addAll(assesmentsList);
                                }
                            }
                        }
                        //Entitlements//
                        if (jsonObject.has("entitlements_distribution")) {
                            if (jsonObject.get("entitlements_distribution") instanceof JsonArray) {
                                Gson gson = new Gson();
                                entitlementsList = gson.fromJson(jsonObject.getAsJsonObject().get("entitlements_distribution").getAsJsonArray(),
                                        new TypeToken<List<MasterInspectionDetails>>() {
                                        }.getType());
                                if (entitlementsList.size() > 0) {
                                    subMasterInspectionTempList1.addAll(entitlementsList);
                                }
                            }
                        }
                        //Residential//
                        if (jsonObject.has("residential_facilities")) {
                            if (jsonObject.get("residential_facilities") instanceof JsonArray) {
                                Gson gson = new Gson();
                                residentialList = gson.fromJson(jsonObject.getAsJsonObject().get("residential_facilities").getAsJsonArray(),
                                        new TypeToken<List<MasterInspectionDetails>>() {
                                        }.getType());
                                if (residentialList.size() > 0) {
                                    subMasterInspectionTempList1.addAll(residentialList);
                                }
                            }
                        }
                        //UpdateUI//
                        subMasterInspectionTempList.clear();
                        // The display list receives the same object references, not copies, until
                        // updateData replaces them one by one. An empty merge leaves the display
                        // list cleared, does not rebuild the adapter, and shows "Empty records".
                        if (subMasterInspectionTempList1 != null && subMasterInspectionTempList1.size() > 0) {
                            subMasterInspectionTempList.addAll(subMasterInspectionTempList1);
                            refreshViews();
                        } else Toast.makeText(MasterDataType2AddActivity.this, "Empty records", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure only hides the progress bar, with no message.
                basicPB.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds the adapter over the current display list; used after a fresh load and before each
     * candidate request.
     */
    private void refreshViews() {
        setViewsWith(subMasterInspectionTempList, true);
    }

    /**
     * Starts capture only when Util.megabytesAvailable reports more than 30 MB; 30.0 or less shows
     * a storage toast and no camera opens.
     */
    private void gotoCameraScreen(int imgRequestCode) {
        float mb = Util.megabytesAvailable();
        Log.v("Space -->", "" + mb);
        if (mb > 30) {
            captureImage(imgRequestCode);
        } else Toast.makeText(this, "Insufficient Storage! Out of Memory...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Without an app that handles ACTION_IMAGE_CAPTURE nothing happens and no message is shown.
     * fileUri is set before launch so onActivityResult can find the file after the camera returns.
     */
    private void captureImage(int imgRequestCode) {
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                // The camera writes to the content URI built here, while the upload reads the file
                // at fileUri's path; both name the same file.
                Uri photoURI = FileProvider.getUriForFile(
                        MasterDataType2AddActivity.this
                        , "com.in.nird.provider"
                        , new File(fileUri.getPath()));
                // With EXTRA_OUTPUT set, the camera writes the photo into that file, and the
                // upload step reads it back through fileUri's path instead of from the result
                // intent.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(cameraIntent, imgRequestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wraps the file as a file URI; its path is reused both for the FileProvider URI and for the
     * later upload.
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * returns output image file.
     */
    public File getOutputMediaFile(int type) {
        // The name carries the time of day only. At 14:05:09 it is Inspection__140509_, then the
        // first half of ANDROID_ID, then .jpg, so a capture at the same second on another day
        // reuses the same path.
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss", Locale.getDefault());
        String timestamp = sdf.format(new Date());
        String deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Keeps the first half of the id by integer division: 16 characters give 8, and an odd 15
        // gives 7.
        deviceId = deviceId.substring(0, deviceId.length() / 2);
        String mImageName = "Inspection" + "_" + "_" + timestamp + "_" + deviceId + ".jpg";
        File mediaFile = null;
        // If the directory lookup throws, the method returns null and the caller's exception
        // handling takes over.
        try {
            mediaFile = new File(Util.createGetDirectoryPath(this, FOLDER_NAME_OMR).getPath() + File.separator + mImageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaFile;
    }

    @Override
    protected void onActivityResult(int imgRequestCode, int resultCode, Intent data) {
        super.onActivityResult(imgRequestCode, resultCode, data);

        // Only the camera request is handled here. A successful capture still needs a second
        // confirmation before upload, so the user can discard the shot.
        if (imgRequestCode == IMAGE_REQUEST_CODE) {
            try {
                if (resultCode == RESULT_OK) {
                    Toast.makeText(MasterDataType2AddActivity.this, "Successfully Captured", Toast.LENGTH_SHORT).show();
                    try {
                        AlertDialog alertDialog_Upload = new AlertDialog.Builder(this).create();
                        alertDialog_Upload.setTitle("Image Upload!");
                        alertDialog_Upload.setCancelable(false);
                        alertDialog_Upload.setMessage("Are you sure you want to upload image?");
                        alertDialog_Upload.setButton("Upload", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // fileUri is null after a cancelled or failed capture, in which
                                // case Upload starts nothing.
                                if (fileUri != null) {
                                    try {
                                        // A progress dialog left from an earlier upload is closed
                                        // first, so only one stays on screen.
                                        if (mPDialog != null) {
                                            mPDialog.dismiss();
                                            mPDialog = null;
                                        }
                                        mPDialog = ProgressDialog.show(new ContextThemeWrapper(MasterDataType2AddActivity.this, R.style.DialogCustom),
                                                "", "Uploading please wait...");
                                        mPDialog.setCancelable(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    dialog.dismiss();
                                    // Same file the camera wrote, located through fileUri's path.
                                    File file = new File(fileUri.getPath());
                                    //**************For Timestamp**********************
                                    if (file.exists()) {
                                        Bitmap bitmap;
                                        OutputStream outStream = null;
                                        Log.e("file exist", file + ",Bitmap= " + fileUri.getPath());
                                        try {
                                            // Decoding has to come before the FileOutputStream
                                            // opens, because opening the stream empties the file.
                                            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                            outStream = new FileOutputStream(file);
                                            // Drawing onto a fresh ARGB_8888 bitmap gives a
                                            // mutable canvas: the decoded photo is painted first
                                            // and the text on top.
                                            Bitmap alteredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                            Canvas canvas = new Canvas(alteredBitmap);
                                            Paint paint = new Paint();
                                            // Text size 35 is in image pixels, so the stamp looks
                                            // smaller on larger photos.
                                            paint.setTextSize(35);
                                            paint.setColor(Color.WHITE);
                                            paint.setStyle(Paint.Style.FILL);
                                            canvas.drawBitmap(bitmap, 0, 0, null);
                                            /*---------------Time Stamp------------------*/
                                            Date date = Calendar.getInstance().getTime();
                                            // Date and time of this upload step, not of the
                                            // capture, formatted in the default locale.
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            String stringDate = sdf.format(date);
                                            Rect bounds = new Rect();
                                            // bounds first holds the canvas size and is then
                                            // reused to receive the text's bounds.
                                            canvas.getClipBounds(bounds);
                                            int cHeight = bounds.height();
                                            int cWidth = bounds.width();
                                            paint.setTextAlign(Paint.Align.LEFT);
                                            paint.getTextBounds(stringDate, 0, stringDate.length(), bounds);
                                            // Puts the text's right end on the image's right edge.
                                            // For a 4000×3000 image and text bounds with left 2,
                                            // width 300, height 26 and bottom 7: x = 4000 − 300 −
                                            // 2 = 3698, y = 3000 − 26 − 7 = 2967 as the baseline,
                                            // so the text sits one text-height above the bottom
                                            // edge.
                                            int x = cWidth - bounds.width() - bounds.left;
                                            int y = cHeight - bounds.height() - bounds.bottom;
                                            canvas.drawText(stringDate, x, y, paint);
                                            bitmap = alteredBitmap;
                                            // JPEG quality 60 replaces the original file contents,
                                            // and this stamped file is what gets uploaded.
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outStream);
                                            outStream.flush();
                                            outStream.close();
                                        } catch (Exception e) {
                                            // The file can be left truncated, so it is not
                                            // uploaded.
                                            e.printStackTrace();
                                            if (mPDialog != null) {
                                                mPDialog.dismiss();
                                                mPDialog = null;
                                            }
                                            Toast.makeText(MasterDataType2AddActivity.this, "Upload failed try again!", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        Log.e("file", "" + file);
                                    }
                                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                                    ApiInterface apiInterface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
                                    Call<ImageUploadResponse> call = apiInterface.uploadImage(fileBody);
                                    call.enqueue(new Callback<ImageUploadResponse>() {
                                        @Override
                                        public void onResponse(Call<ImageUploadResponse> call, Response<ImageUploadResponse> response) {
                                            if (mPDialog != null) {
                                                mPDialog.dismiss();
                                                mPDialog = null;
                                            }
                                            int code = response.code();
                                            if (response.body() != null && code == 200) {
                                                ImageUploadResponse pojo = response.body();
                                                // A null status counts as a failed upload.
                                                if (pojo.getStatus() != null && pojo.getStatus().equalsIgnoreCase("success")) {
                                                    Toast.makeText(MasterDataType2AddActivity.this, "Successfully Uploaded!", Toast.LENGTH_SHORT).show();
                                                    Log.v("ALEX-->", "" + pojo.getData().getImage_path());
                                                    // Stores the returned server path as the row's image
                                                    // while keeping its remarks and response; currentPos
                                                    // must still point at the row whose camera was
                                                    // tapped.
                                                    updateData(currentPos, subMasterInspectionTempList.get(currentPos).getRemarks(), "" + pojo.getData().getImage_path(), candidate_id, subMasterInspectionTempList.get(currentPos).getResponse());
                                                    // Rebuilding the adapter turns that row's camera
                                                    // icon green through getCameraImg.
                                                    setViewsWith(subMasterInspectionTempList, true);
                                                } else
                                                    Toast.makeText(MasterDataType2AddActivity.this, "Upload failed try again!", Toast.LENGTH_SHORT).show();
                                            } else
                                                Toast.makeText(MasterDataType2AddActivity.this, "Upload failed try again!", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onFailure(Call<ImageUploadResponse> call, Throwable t) {
                                            // A failed upload closes the progress dialog and logs
                                            // the error; no toast is shown and the row gets no
                                            // image.
                                            if (mPDialog != null) {
                                                mPDialog.dismiss();
                                                mPDialog = null;
                                            }
                                            Log.v("", "" + t.getMessage());
                                        }
                                    });
                                }
                            }
                        });
                        alertDialog_Upload.setButton2("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog_Upload.show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    fileUri = null; //Make null when cancelled
                    Toast.makeText(this, "User cancelled image capture", Toast.LENGTH_SHORT).show();
                } else {
                    fileUri = null; //Make null when capture failed
                    Toast.makeText(this, "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new RemarkAdapter over the list with three callbacks: row taps for camera or
     * documents, camera icon colour, and answer changes with the remark rules. It runs after
     * loads, uploads and edited images.
     */
    private void setViewsWith(final List<MasterInspectionDetails> subMasterInspectionTempList, boolean refresh) {
        ids = new int[subMasterInspectionTempList.size()];
        noDataFoundTVID.setVisibility(View.GONE);
        masterDataListLLID.setVisibility(View.VISIBLE);
        remarksAdapter = new RemarkAdapter(getApplicationContext(), subMasterInspectionTempList, new RemarkAdapter.ImageRL() {
            @Override
            public void getRL(int position, boolean camera) {

                // A camera tap records the row first, because both the upload result and an edited
                // image in onResume are written to currentPos.
                if (camera) {
                    currentPos = position;
                    try {
                        String img = subMasterInspectionTempList.get(position).getUpload_image();

                        // A stored image counts only when its trimmed length exceeds 5, so a value
                        // such as "null", 4 characters, means no image and opens the camera.
                        if ((img != null && img.trim().length() > 5)) {
                            Toast.makeText(MasterDataType2AddActivity.this, "Already captured!", Toast.LENGTH_SHORT).show();
                            // Only values containing .jpg or .png open the viewer with from=edit;
                            // any other stored value just shows the toast.
                            if (img.contains(".jpg") || img.contains(".png")) {
                                Intent intent = new Intent(MasterDataType2AddActivity.this, ImageViewActivity.class);
                                intent.putExtra("category", "" + subMasterInspectionTempList.get(position).getSub_head());
                                intent.putExtra("imageName", "" + subMasterInspectionTempList.get(position).getDescription());
                                intent.putExtra("imageUrl", imageBaseUrl + img);
                                intent.putExtra("from", "edit");
                                startActivity(intent);
                            }
                        } else gotoCameraScreen(IMAGE_REQUEST_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MasterDataType2AddActivity.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                // A non-camera tap opens the first non-empty document of the row, checked in the
                // order getView_document, getPhoto_Id_proofi, getAge_proof, getPoor_proof,
                // getParent_consent_form.
                if (!camera) {
                    // Read from subMasterInspectionTempList1, the objects as fetched, which still
                    // carry the document fields that updateData does not copy; its order matches
                    // the displayed rows.
                    MasterInspectionDetails trainingDetails= subMasterInspectionTempList1.get(position);
                    // Paths containing .jpg or .png open in ImageViewActivity; any other path goes
                    // to ACTION_VIEW on imageBaseUrl plus the path, and an exception from a
                    // missing handler is caught and printed.
                    if (trainingDetails.getView_document() != null && !trainingDetails.getView_document().isEmpty()) {
                        if (trainingDetails.getView_document()!=null && (trainingDetails.getView_document().contains(".jpg") || trainingDetails.getView_document().contains(".png"))) {
                            Intent intent = new Intent(MasterDataType2AddActivity.this, ImageViewActivity.class);
                            intent.putExtra("category", "" + trainingDetails.getSub_head());
                            intent.putExtra("imageName", "" + trainingDetails.getDescription());
                            intent.putExtra("imageUrl", imageBaseUrl + trainingDetails.getView_document());
                            startActivity(intent);
                        } else {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(imageBaseUrl + trainingDetails.getView_document()));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (trainingDetails.getPhoto_Id_proofi() != null && !trainingDetails.getPhoto_Id_proofi().isEmpty()) {
                        if (trainingDetails.getPhoto_Id_proofi()!=null && (trainingDetails.getPhoto_Id_proofi().contains(".jpg") || trainingDetails.getPhoto_Id_proofi().contains(".png"))) {
                            Intent intent = new Intent(MasterDataType2AddActivity.this, ImageViewActivity.class);
                            intent.putExtra("category", "" + trainingDetails.getSub_head());
                            intent.putExtra("imageName", "" + trainingDetails.getDescription());
                            intent.putExtra("imageUrl", imageBaseUrl + trainingDetails.getPhoto_Id_proofi());
                            startActivity(intent);
                        } else {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(imageBaseUrl + trainingDetails.getPhoto_Id_proofi()));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (trainingDetails.getAge_proof() != null && !trainingDetails.getAge_proof().isEmpty()) {
                        if (trainingDetails.getAge_proof()!=null && (trainingDetails.getAge_proof().contains(".jpg") || trainingDetails.getAge_proof().contains(".png"))) {
                            Intent intent = new Intent(MasterDataType2AddActivity.this, ImageViewActivity.class);
                            intent.putExtra("category", "" + trainingDetails.getSub_head());
                            intent.putExtra("imageName", "" + trainingDetails.getDescription());
                            intent.putExtra("imageUrl", imageBaseUrl + trainingDetails.getAge_proof());
                            startActivity(intent);
                        } else {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(imageBaseUrl + trainingDetails.getAge_proof()));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else if (trainingDetails.getPoor_proof() != null && !trainingDetails.getPoor_proof().isEmpty()) {
                        if (trainingDetails.getPoor_proof()!=null && (trainingDetails.getPoor_proof().contains(".jpg") || trainingDetails.getPoor_proof().contains(".png"))) {
                            Intent intent = new Intent(MasterDataType2AddActivity.this, ImageViewActivity.class);
                            intent.putExtra("category", "" + trainingDetails.getSub_head());
                            intent.putExtra("imageName", "" + trainingDetails.getDescription());
                            intent.putExtra("imageUrl", imageBaseUrl + trainingDetails.getPoor_proof());
                            startActivity(intent);
                        } else {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(imageBaseUrl + trainingDetails.getPoor_proof()));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else if (trainingDetails.getParent_consent_form() != null && !trainingDetails.getParent_consent_form().isEmpty()) {
                        if (trainingDetails.getParent_consent_form()!=null && (trainingDetails.getParent_consent_form().contains(".jpg") || trainingDetails.getParent_consent_form().contains(".png"))) {
                            Intent intent = new Intent(MasterDataType2AddActivity.this, ImageViewActivity.class);
                            intent.putExtra("category", "" + trainingDetails.getSub_head());
                            intent.putExtra("imageName", "" + trainingDetails.getDescription());
                            intent.putExtra("imageUrl", imageBaseUrl + trainingDetails.getParent_consent_form());
                            startActivity(intent);
                        } else {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(imageBaseUrl + trainingDetails.getParent_consent_form()));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            }


        }, new RemarkAdapter.cameraImgInterface() {
            @Override
            public void getCameraImg(int pos, ImageView cameraImg) {
                // Green icon when the row's trimmed image value is longer than 5 characters, the
                // same test the camera tap uses.
                if (subMasterInspectionTempList.get(pos).getUpload_image() != null && subMasterInspectionTempList.get(pos).getUpload_image().trim().length() > 5)
                    cameraImg.setBackgroundResource(R.drawable.ic_camera_green);
                else cameraImg.setBackgroundResource(R.drawable.ic_camera);
            }
        }, new RemarkAdapter.SpinnerClick() {

            @Override
            public void getSpinner(int pos, String value, EditText remarkET) {
                // Each call adds another watcher to this field and none are removed here; each
                // watcher keeps the pos and value it was created with.
                remarkET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int position, int start, int before) {

                        // An empty required remark sets an error and leaves the stored remark
                        // null, so the submit checks see it as missing. The rules: "no" on any
                        // question but the four listed, or "yes" on the three listed Assessments
                        // questions.
                        if (value.equalsIgnoreCase("no") && s.length() == 0 &&
                               !subMasterInspectionTempList.get(pos).getDescription().equalsIgnoreCase("Was there any malpractices noticed during the test") &&
                               !subMasterInspectionTempList.get(pos).getDescription().equalsIgnoreCase("Did the actual marks and revaluation marks (using model answer papers) differ by more than 10%")
                               && !subMasterInspectionTempList.get(pos).getDescription().equalsIgnoreCase("Were the marks obtained in retest less by more than 20%")&&
                        !subMasterInspectionTempList.get(pos).getDescription().equalsIgnoreCase("Did the PIA arrange for exposure visits during training?")) {
                            remarkET.setError("Please enter remark");
                            subMasterInspectionTempList.get(pos).setRemarks("");
                            subMasterInspectionTempList.get(pos).setRemarks(null);
                        }
                        else if ( value.equalsIgnoreCase("yes") && s.length() == 0 &&  subMasterInspectionTempList.get(pos).getSub_head().equalsIgnoreCase("Assessments") &&
                               (subMasterInspectionTempList.get(pos).getDescription().equalsIgnoreCase("Was there any malpractices noticed during the test")
                                       ||subMasterInspectionTempList.get(pos).getDescription().equalsIgnoreCase("Did the actual marks and revaluation marks (using model answer papers) differ by more than 10%")
                                       ||subMasterInspectionTempList.get(pos).getDescription().equalsIgnoreCase("Were the marks obtained in retest less by more than 20%"))) {
                            remarkET.setError("Please enter remark");
                            subMasterInspectionTempList.get(pos).setRemarks("");
                            subMasterInspectionTempList.get(pos).setRemarks(null);
                        }

                        else if (s.length() > 0) {
                            updateData(pos, s.toString(), subMasterInspectionTempList.get(pos).getUpload_image(), candidate_id, subMasterInspectionTempList.get(pos).getResponse());

                        }
                        else remarkET.setError(null);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                    }
                });

                // The same rules run once now on the field's trimmed text, so changing the answer
                // sets or clears the error at once, without waiting for typing.
                if (value.equalsIgnoreCase("No") && remarkET.getText().toString().trim().length() == 0 &&
                        !subMasterInspectionTempList.get(pos).getDescription().equalsIgnoreCase("Was there any malpractices noticed during the test") &&
                        !subMasterInspectionTempList.get(pos).getDescription().equalsIgnoreCase("Did the actual marks and revaluation marks (using model answer papers) differ by more than 10%")
                        && !subMasterInspectionTempList.get(pos).getDescription().equalsIgnoreCase("Were the marks obtained in retest less by more than 20%")&&
                !subMasterInspectionTempList.get(pos).getDescription().equalsIgnoreCase("Did the PIA arrange for exposure visits during training?")) {
                    remarkET.setError("Please enter remark");
                    subMasterInspectionTempList.get(pos).setRemarks("");
                    subMasterInspectionTempList.get(pos).setRemarks(null);
                }
                else if ( value.equalsIgnoreCase("yes") && remarkET.getText().toString().trim().length() == 0 &&  subMasterInspectionTempList.get(pos).getSub_head().equalsIgnoreCase("Assessments")  &&
                        (subMasterInspectionTempList.get(pos).getDescription().equalsIgnoreCase("Was there any malpractices noticed during the test")
                                ||subMasterInspectionTempList.get(pos).getDescription().equalsIgnoreCase("Did the actual marks and revaluation marks (using model answer papers) differ by more than 10%")
                                ||subMasterInspectionTempList.get(pos).getDescription().equalsIgnoreCase("Were the marks obtained in retest less by more than 20%")) ) {
                    remarkET.setError("Please enter remark");
                    subMasterInspectionTempList.get(pos).setRemarks("");
                    subMasterInspectionTempList.get(pos).setRemarks(null);
                } else {
                    remarkET.setError(null);
                }


                // Stores value as the row's response while keeping its remark and image; the loop
                // acts only at index pos. runOnUiThread runs this at once when already on the main
                // thread, and otherwise posts it there.
                MasterDataType2AddActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < subMasterInspectionTempList.size(); i++) {
                            if (i == pos) {
                                updateData(i, subMasterInspectionTempList.get(i).getRemarks(),
                                        subMasterInspectionTempList.get(i).getUpload_image(), candidate_id, value);
                            }
                        }
                    }
                });
            }

        });


        // Header positions are fixed row offsets: 10 basic records, 3 attendance, 11 distribution,
        // 4 assessments and 7 entitlements before residential at 35, so they line up only when the
        // server returns exactly those counts.
        List<SimpleSectionRecyclerviewAdapter.Section> sections =
                new ArrayList<>();

//Sections
        sections.add(new SimpleSectionRecyclerviewAdapter.Section(0, "Basic Records"));
        sections.add(new SimpleSectionRecyclerviewAdapter.Section(10, "Candidate Attendance"));
        sections.add(new SimpleSectionRecyclerviewAdapter.Section(13, "Distribution"));
        sections.add(new SimpleSectionRecyclerviewAdapter.Section(24, "Assessments"));
        sections.add(new SimpleSectionRecyclerviewAdapter.Section(28, "Entitlement"));
        sections.add(new SimpleSectionRecyclerviewAdapter.Section(35, "Residential"));

// Add your adapter to the sectionAdapter
        SimpleSectionRecyclerviewAdapter.Section[] dummy = new SimpleSectionRecyclerviewAdapter.Section[sections.size()];
        SimpleSectionRecyclerviewAdapter sectionAdapter = new SimpleSectionRecyclerviewAdapter(this, R.layout.section, R.id.section_text, remarksAdapter);
        sectionAdapter.setSections(sections.toArray(dummy));
        masterDataListLLID.setAdapter(remarksAdapter);
    }

    /**
     * Shows a blocking message whose only button decides what follows; pos is read as a batch
     * index, not a row index.
     */
    private void showAlertMsg(String msg, final int pos, boolean isSubmit) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Alert!");
        alertDialog.setMessage("" + msg);
        alertDialog.setCancelable(false);
        alertDialog.setButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // isSubmit is true after a successful submit, and then the screen always finishes.
                // Otherwise pos is treated as a batch index: the last batch finishes the screen,
                // and an earlier one advances to pos + 1 and loads its candidates.
                if (batchesMainLists.size() > 0 && (batchesMainLists.size() - 1 == pos || isSubmit)) {
                    // With the single kept batch, size 1 and pos 0 make the first test true, so a
                    // call with pos 0 ends the screen. REFRESH_FORM is set before every finish in
                    // this method.
                    SharedPreference.setPreference(MasterDataType2AddActivity.this, "REFRESH_FORM", "YES");
                    finish();
                } else if (batchesMainLists.size() > 0 && batchesMainLists.size() - 1 != pos && !isSubmit) {
                    // batch_id is set here so the direct candidate request uses the next batch
                    // without waiting for the spinner listener.
                    int pos1 = pos + 1;
                    batchesDropDown.setSelection(pos1);

                    batch_id = batchesMainLists.get(pos1).getBatch_id();
                    candidateDropDownResponse(pos1);
                } else {
                    SharedPreference.setPreference(MasterDataType2AddActivity.this, "REFRESH_FORM", "YES");
                    finish();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Applies an edited image name left in the EDIT_IMAGE preference, only values longer than 3
     * characters, to the row at currentPos, then clears the preference so the name is applied
     * once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String filename = SharedPreference.getPreferences(this, "EDIT_IMAGE");
        if (filename != null && filename.length() > 3) {
            SharedPreference.setPreference(this, "EDIT_IMAGE", "");
            updateData(currentPos, subMasterInspectionTempList.get(currentPos).getRemarks(), "" + filename, candidate_id, subMasterInspectionTempList.get(currentPos).getResponse());
            setViewsWith(subMasterInspectionTempList, true);
        }

    }

    //Replaces the item at pos with a copy holding the given values
    private void updateData(int pos, String remarks, String imgUrl, String candidate_id, String response) {
        // The new object copies the row's descriptive and linking fields. Fields not copied,
        // including the four proof and consent documents and getSelected, stay at their defaults
        // on the replacement.
        MasterInspectionDetails inspectionMasterDataDetails = new MasterInspectionDetails();

        inspectionMasterDataDetails.setId(subMasterInspectionTempList.get(pos).getId());
        inspectionMasterDataDetails.setCreated_at(subMasterInspectionTempList.get(pos).getCreated_at());
        inspectionMasterDataDetails.setCreated_by(subMasterInspectionTempList.get(pos).getCreated_by());
        inspectionMasterDataDetails.setDescription(subMasterInspectionTempList.get(pos).getDescription());
        inspectionMasterDataDetails.setFile_required(subMasterInspectionTempList.get(pos).getFile_required());
        inspectionMasterDataDetails.setModified_at(subMasterInspectionTempList.get(pos).getModified_at());
        inspectionMasterDataDetails.setModified_by(subMasterInspectionTempList.get(pos).getModified_by());
        inspectionMasterDataDetails.setSub_head(subMasterInspectionTempList.get(pos).getSub_head());
        inspectionMasterDataDetails.setType_of_field(subMasterInspectionTempList.get(pos).getType_of_field());
        inspectionMasterDataDetails.setUser_type(subMasterInspectionTempList.get(pos).getUser_type());
        inspectionMasterDataDetails.setStatus(subMasterInspectionTempList.get(pos).getStatus());
        inspectionMasterDataDetails.setAs_per_sop(subMasterInspectionTempList.get(pos).getAs_per_sop());
        inspectionMasterDataDetails.setBatch_id(subMasterInspectionTempList.get(pos).getBatch_id());
        inspectionMasterDataDetails.setFirst_name(subMasterInspectionTempList.get(pos).getFirst_name());
        inspectionMasterDataDetails.setInspection_date(subMasterInspectionTempList.get(pos).getInspection_date());
        inspectionMasterDataDetails.setInspection_onsite_master_id(subMasterInspectionTempList.get(pos).getInspection_onsite_master_id());
        inspectionMasterDataDetails.setInspection_plan_id(subMasterInspectionTempList.get(pos).getInspection_plan_id());
        inspectionMasterDataDetails.setMaster_sub_table(subMasterInspectionTempList.get(pos).getMaster_sub_table());
        inspectionMasterDataDetails.setMaster_table(subMasterInspectionTempList.get(pos).getMaster_table());
        inspectionMasterDataDetails.setMeans_of_verification(subMasterInspectionTempList.get(pos).getMeans_of_verification());
        inspectionMasterDataDetails.setNot_applicable(subMasterInspectionTempList.get(pos).getNot_applicable());
        inspectionMasterDataDetails.setProof(subMasterInspectionTempList.get(pos).getProof());
        inspectionMasterDataDetails.setSanction_order_id(subMasterInspectionTempList.get(pos).getSanction_order_id());
        inspectionMasterDataDetails.setTableids(subMasterInspectionTempList.get(pos).getTableids());
        inspectionMasterDataDetails.setTc_id(subMasterInspectionTempList.get(pos).getTc_id());
        inspectionMasterDataDetails.setUpload_doc(subMasterInspectionTempList.get(pos).getUpload_doc());
        inspectionMasterDataDetails.setView_document(subMasterInspectionTempList.get(pos).getView_document());

        // The given values override the copy; response is written through both setResponse and
        // setResponce.
        inspectionMasterDataDetails.setCandidate_id(candidate_id);
        inspectionMasterDataDetails.setUpload_image(imgUrl);
        inspectionMasterDataDetails.setRemarks(remarks);
        inspectionMasterDataDetails.setResponse(response);
        inspectionMasterDataDetails.setResponce(response);

        // Replacing instead of changing the object means the matching entry in
        // subMasterInspectionTempList1 keeps its old values.
        subMasterInspectionTempList.set(pos, inspectionMasterDataDetails);
    }

    /**
     * Posts every display row together with batch, plan, centre and user ids. The reply's message
     * is shown through showAlertMsg, flagged as a submit only when the status is "success".
     */
    private void inspSubmitMainResponse() {
        final ProgressDialog progressDialog = ProgressDialog.show(this, null, "Connecting...");
        progressDialog.show();
        InspectionMasterDataBasicMainResponse inspMainResponse = new InspectionMasterDataBasicMainResponse();
        // The request envelope carries status "success" and code "200" as set here, before any
        // server reply.
        inspMainResponse.setStatus("success");
        inspMainResponse.setStatus_code("200");

        MasterData masterData = new MasterData();
        // Each row is replaced in the display list by a slimmer copy with only the fields below.
        // The list is changed this way even if the request later fails, and afterwards its rows
        // lack the batch, table and proof fields that updateData had kept.
        for (int i = 0; i < subMasterInspectionTempList.size(); i++) {

            MasterInspectionDetails inspectionDetails = new MasterInspectionDetails();
            inspectionDetails.setId(subMasterInspectionTempList.get(i).getId());
            inspectionDetails.setCreated_at(subMasterInspectionTempList.get(i).getCreated_at());
            inspectionDetails.setCreated_by(subMasterInspectionTempList.get(i).getCreated_by());
            inspectionDetails.setDescription(subMasterInspectionTempList.get(i).getDescription());
            inspectionDetails.setFile_required(subMasterInspectionTempList.get(i).getFile_required());
            inspectionDetails.setModified_at(subMasterInspectionTempList.get(i).getModified_at());
            inspectionDetails.setModified_by(subMasterInspectionTempList.get(i).getModified_by());
            inspectionDetails.setSub_head(subMasterInspectionTempList.get(i).getSub_head());
            inspectionDetails.setType_of_field(subMasterInspectionTempList.get(i).getType_of_field());
            inspectionDetails.setUser_type(subMasterInspectionTempList.get(i).getUser_type());

            inspectionDetails.setInspection_date(subMasterInspectionTempList.get(i).getInspection_date());
            inspectionDetails.setStatus(subMasterInspectionTempList.get(i).getStatus());

            inspectionDetails.setCandidate_id(candidate_id);
            inspectionDetails.setUpload_image(subMasterInspectionTempList.get(i).getUpload_image());
            inspectionDetails.setRemarks(subMasterInspectionTempList.get(i).getRemarks());
            inspectionDetails.setResponse(subMasterInspectionTempList.get(i).getResponse());
            subMasterInspectionTempList.set(i, inspectionDetails);
        }
        // The display list itself is sent, now holding the slim copies.
        masterData.setInspection_details(subMasterInspectionTempList);
        masterData.setBatch_id(batch_id);
        masterData.setInspection_plan_id(INSPECTION_PLAN_ID);
        masterData.setTc_id(tcID);
        masterData.setUser_id(userID);
        inspMainResponse.setData(masterData);
        Log.e("Plan", INSPECTION_PLAN_ID);
        Log.w("GSON", "" + new Gson().toJson(inspMainResponse));

        ApiInterface apiInterface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<InspectionSubmitPostMainResponse> call = apiInterface.getInspSubmitResponse1(inspMainResponse);
        call.enqueue(new Callback<InspectionSubmitPostMainResponse>() {

            @Override
            public void onResponse(Call<InspectionSubmitPostMainResponse> call, Response<InspectionSubmitPostMainResponse> response) {
                progressDialog.dismiss();
                Log.e("responseCode-->", response.code() + "--===>" + response.body());
                if (response.body() != null && response.code() == 200) {
                    InspectionSubmitPostMainResponse inspectionSubmitPostMainResponse = response.body();
                    if (inspectionSubmitPostMainResponse != null) {
                        // The server's text is shown as it is; isSubmit true makes the alert
                        // finish the screen whatever batch is selected.
                        if (inspectionSubmitPostMainResponse.getStatus() != null && inspectionSubmitPostMainResponse.getStatus().equals("success")) {
                            String msg = inspectionSubmitPostMainResponse.getData().getInspection_masterdata();
                            // showAlertMsg gets the selected batch's position, which its batch
                            // logic expects, not currentPos, the row last used for a photo.
                            showAlertMsg("" + msg, batchesDropDown.getSelectedItemPosition(), true);
                        } else {
                            // Any other status shows the server text with isSubmit false, so the
                            // batch rule in showAlertMsg decides whether to finish or advance.
                            String msg = inspectionSubmitPostMainResponse.getData().getInspection_masterdata();
                            showAlertMsg("" + msg, batchesDropDown.getSelectedItemPosition(), false);
                        }
                    } else
                        showAlertMsg("Submission failed\nError Code: " + response.code(), batchesDropDown.getSelectedItemPosition(), false);
                } else
                    showAlertMsg("Submission failed\nError Code: " + response.code(), batchesDropDown.getSelectedItemPosition(), false);
            }

            @Override
            public void onFailure(Call<InspectionSubmitPostMainResponse> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("", "" + t.getMessage());
                // A network failure also goes through showAlertMsg; with the one kept batch at
                // position 0, Okay closes the screen and the entered answers are discarded.
                showAlertMsg("Something went wrong failed\n" + t.getMessage(), batchesDropDown.getSelectedItemPosition(), false);
            }

        });

    }


    // on click spinner response

    public void buttonClickResponse() {

        // Checks only rows that have a bound view holder; findViewHolderForAdapterPosition returns
        // null for rows not laid out, and those rows are skipped.
        if (masterDataListLLID != null) {
            for (int i = 0; i < subMasterInspectionTempList.size(); i++) {
                String response = subMasterInspectionTempList.get(i).getResponse();

                RemarkAdapter.RemarkViewHolder remarkViewHolder = (RemarkAdapter.RemarkViewHolder) masterDataListLLID.findViewHolderForAdapterPosition(i);
                if (remarkViewHolder == null) {
                    continue;
                }
                // Stops at the first problem. The spinner is focused last so it keeps focus, and
                // the toast numbers rows from 1: index 4 shows S.NO 5.
                if (response == null || response.isEmpty() || response.equalsIgnoreCase(getResources().getString(R.string.selectResponse))) {
                    remarkViewHolder.remarkET.requestFocus();
                    remarkViewHolder.spinnerYN.requestFocus();
                    masterDataListLLID.scrollToPosition(i);
                    Toast.makeText(getApplicationContext(), "Please select S.NO " + (i + 1), Toast.LENGTH_SHORT).show();
                    break;
                }
                else if (remarkViewHolder.remarkET.getText().length() == 0 && response.equalsIgnoreCase("no") &&
                        !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("Was there any malpractices noticed during the test") &&
                        !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("Did the actual marks and revaluation marks (using model answer papers) differ by more than 10%")
                        && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("Were the marks obtained in retest less by more than 20%")&&
                !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("Did the PIA arrange for exposure visits during training?")) {
                    remarkViewHolder.remarkET.requestFocus();
                    remarkViewHolder.remarkET.setError("Please enter remark");
                    Toast.makeText(getApplicationContext(), "Please fill remarks at S.NO " + (i + 1), Toast.LENGTH_SHORT).show();
                    break;
                }
                else if (remarkViewHolder.remarkET.getText().length() == 0 && response.equalsIgnoreCase("yes") &&
                        (subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("Was there any malpractices noticed during the test")|| subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("Did the actual marks and revaluation marks (using model answer papers) differ by more than 10%")
                                || subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("Were the marks obtained in retest less by more than 20%"))) {
                    remarkViewHolder.remarkET.requestFocus();
                    remarkViewHolder.remarkET.setError("Please enter remark");
                    Toast.makeText(getApplicationContext(), "Please fill remarks at S.NO " + (i + 1), Toast.LENGTH_SHORT).show();
                    break;
                }

            }
        }


    }

    /**
     * The hardware back key and the header arrow both lead to the same confirmation.
     */
    @Override
    public void onBackPressed() {
        backPressedAnimation();
    }

    /**
     * Asks before leaving: Yes finishes the screen with the reverse slide, No keeps it and
     * everything entered so far.
     */
    private void backPressedAnimation() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(MasterDataType2AddActivity.this);
        try {
            dialog.setTitle("Alert!");
            dialog.setCancelable(false);
            dialog.setMessage("Unsaved information will be deleted");
            dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    finish();
                    // Called right after finish() so the exit uses the left-to-right slide instead
                    // of the default transition.
                    overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
                }
            });
            dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    d.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
