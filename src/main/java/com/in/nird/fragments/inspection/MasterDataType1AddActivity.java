/*
 * Runs one inspection checklist screen. It loads the questions for the sub-heading passed in the
 * launch extras, lets the inspector answer each row with a response, a remark and an optional
 * photo, and posts the answers. The sub-heading decides who the answers belong to: a trainer or an
 * RF entry picked in the first spinner, a candidate picked in the second spinner under the single
 * kept batch, or no spinner choice at all for the two headings that hide both spinners. Spinner
 * selections set the owner id fields. Row callbacks from RemarkAdapter rewrite entries of
 * subMasterInspectionTempList through updateData. The Next button validates that list before
 * inspSubmitMainResponse sends it, and the RF flow requests its questions only after an RF entry
 * is selected.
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
import android.text.InputType;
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
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.in.nird.ImageViewActivity;
import com.in.nird.R;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.Utils.Util;
import com.in.nird.adapter.BatchesSpinnerAdapter;
import com.in.nird.adapter.CandidateSpinnerAdapter;
import com.in.nird.adapter.MasterdataType2SpinnerAdapter;
import com.in.nird.adapter.RFDetailsSpinnerAdapter;
import com.in.nird.adapter.RemarkAdapter;
import com.in.nird.model.inspection.BatchesMainList;
import com.in.nird.model.inspection.BatchesMainResponse;
import com.in.nird.model.inspection.CandidateDetailsList;
import com.in.nird.model.inspection.CandidateMainResponse;
import com.in.nird.model.inspection.ImageUploadResponse;
import com.in.nird.model.inspection.InspectionMasterDataBasicMainResponse;
import com.in.nird.model.inspection.MasterData;
import com.in.nird.model.inspection.MasterInspectionDetails;
import com.in.nird.model.inspection.RFDetailsResponse;
import com.in.nird.model.inspection.TrainersResponse;
import com.in.nird.model.inspection.TrainersResponseData;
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
 * Shared state lives in fields. The owner ids trainer_id, rf_id, batch_id and candidate_id are
 * written by the spinner listeners and read whenever a row is saved or submitted. currentPos ties
 * the photo flow back to the row that asked for it. Later selections simply overwrite earlier
 * values.
 */
public class MasterDataType1AddActivity extends AppCompatActivity {

    /**
     * SUB_HEAD selects the flow throughout the class. Most checks compare it, ignoring case, with
     * whole names such as "Trainers attendance", "Training quality" or "Assessments". The RF flow
     * is detected with a case-sensitive contains on "Residential Center Infrastructure", so any
     * heading that contains that phrase takes the RF branches. tcID, INSPECTION_PLAN_ID and userID
     * are passed unchanged to the server calls, and imageBaseUrl is put in front of stored image
     * and document paths before viewing.
     */
    private String tcID, SUB_HEAD, INSPECTION_PLAN_ID, userID, imageBaseUrl;
    private TextView noDataFoundTVID;
    ProgressBar basicPB;
    /**
     * Read with Bundle.getInt, so it is 0 when the extra is missing. It is used only as the
     * initial spinner position for the batch list, which is trimmed to one entry.
     */
    private int BATCH_ID;
    RemarkAdapter remarksAdapter;
    RecyclerView masterDataListLLID;
    AppCompatButton nextBtn;
    LinearLayout spinner2LLID;
    /**
     * batchesDropDown serves all three spinner flows: it holds trainers, RF entries or batches
     * depending on SUB_HEAD. Its listener indexes the list of the same flow, so the adapter
     * attached and the list read in the listener must always belong to the same flow.
     */
    Spinner candidateDropDown, batchesDropDown, rfDropDown;
    private TextView labelForDropTVID;

    /**
     * Holds every item from the last master-data response, across all sub-headings, as the objects
     * were loaded. The Next handler scans it for unselected items without remarks. Edits do not
     * reach it, because updateData stores new objects only in subMasterInspectionTempList.
     */
    ArrayList<MasterInspectionDetails> masterDataMainInspectionList = new ArrayList<>();
    /**
     * These are the rows on screen: the items of masterDataMainInspectionList whose sub_head
     * equals SUB_HEAD ignoring case and whose description is non-empty. Because of that filter
     * every description here is non-null, which the many equalsIgnoreCase calls on getDescription
     * rely on. RemarkAdapter is given this list, updateData replaces entries in it, and
     * inspSubmitMainResponse rebuilds and sends it.
     */
    ArrayList<MasterInspectionDetails> subMasterInspectionTempList = new ArrayList<>();
    ArrayList<CandidateDetailsList> candidateDetailsLists = new ArrayList<>();
    ArrayList<RFDetailsResponse> rfDetailsResponsesList = new ArrayList<>();
    ArrayList<BatchesMainList> batchesMainLists = new ArrayList<>();
    /**
     * Owner ids written by the spinner listeners. batch_id and candidate_id serve the batch flow,
     * trainer_id serves the two trainer headings, and rf_id with genderType serves the RF flow.
     * Each row is saved or submitted with the value current at that moment.
     */
    private String batch_id = "", genderType;
    private String candidate_id = "";
    private String trainer_id = "";
    private String rf_id = "";
    /**
     * Kept so the batch listener can notify it after clearing the previous batch's candidates. It
     * is null until the first successful candidate response.
     */
    private CandidateSpinnerAdapter candidateSpinnerAdapter;

    /**
     * Index of the row whose camera button was pressed last. The photo upload callback and
     * onResume write the new image path into this row, so it must still point at that row when
     * they run. Several methods take a parameter also named currentPos; inside them it hides this
     * field and means a spinner or batch position instead.
     */
    private int currentPos;
    private ImageView capturedIV;
    /**
     * Passed to startActivityForResult through gotoCameraScreen and matched in onActivityResult,
     * which ignores every other request code.
     */
    private static final int IMAGE_REQUEST_CODE = 1207;
    /**
     * file: URI of the target file for the next capture, set just before the camera starts.
     * onActivityResult reads its path to stamp and upload the photo, and clears it when the
     * capture is cancelled or fails.
     */
    private Uri fileUri = null;
    /**
     * Progress dialog for the photo upload. Each path that shows a new one or ends the upload
     * dismisses and nulls the current one first, so at most one is on screen.
     */
    private ProgressDialog mPDialog;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final String FOLDER_NAME_OMR = "DDUGKY";
    private String IMAGE_NAME = "";
    private String _IDStr = "";
    private int[] ids;
    /**
     * Trainer list for the two trainer headings. Each trainers response replaces it, and it is
     * indexed by the first spinner's position.
     */
    private ArrayList<TrainersResponseDataList> trainersMainLists = new ArrayList<>();

    /**
     * Sets up the screen in a fixed order: read the extras, wire the header, spinners and Next
     * button, choose the flow from SUB_HEAD, then start the first network calls. The flow choice
     * comes after the listeners are attached, because a spinner that gets an adapter with items
     * reports its first selection to the listener, and that listener reads the owner lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inspection_master_data_1);
        // Clears the EDIT_IMAGE handoff before anything else. The onResume that follows onCreate
        // then finds no stale path and does not index the still empty row list with currentPos.
        SharedPreference.setPreference(this, "EDIT_IMAGE", "");
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);
        // userID is read from preferences only inside this branch, so it stays null when the
        // launch intent carries no extras.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                tcID = bundle.getString("tc_id");
                SUB_HEAD = bundle.getString("SUB_HEAD");
                INSPECTION_PLAN_ID = bundle.getString("inspection_plan_id");
                BATCH_ID = bundle.getInt("batch_id");
                userID = SharedPreference.getPreferences(this, "user_id");
            }
        }
        imageBaseUrl = SharedPreference.getPreferences(MasterDataType1AddActivity.this, "image_base_url");
        labelForDropTVID = (TextView) findViewById(R.id.labelForDropTVID);
        AppCompatButton generateSamplesBtn = findViewById(R.id.generateSamplesBtn);
        // The sample generation button belongs to the shared layout and is not offered here. The
        // section header and divider are hidden the same way at the end of onCreate.
        generateSamplesBtn.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.headerTittleTVID)).setText(String.valueOf(SUB_HEAD));
        ((RelativeLayout) findViewById(R.id.headerBackRL)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressedAnimation();
            }
        });
        noDataFoundTVID = (TextView) findViewById(R.id.noDataFoundTVID);
        basicPB = (ProgressBar) findViewById(R.id.basicPB);
        masterDataListLLID = (RecyclerView) findViewById(R.id.masterDataListLLID);
        // A vertical LinearLayoutManager lists one RemarkAdapter row per question. The adapter
        // itself is attached later by setViewsWith.
        masterDataListLLID.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        basicPB.setVisibility(View.GONE);
        spinner2LLID = (LinearLayout) findViewById(R.id.spinner2LLID);
        candidateDropDown = (Spinner) findViewById(R.id.candidateDropDown);
        batchesDropDown = (Spinner) findViewById(R.id.batchesDropDown);
        // Selecting an entry in the first spinner sets the owner for the current flow. Spinner
        // reports position 0 once an adapter with items is attached, so each response that sets an
        // adapter also runs this listener. Here currentPos is the spinner position, not the camera
        // row field.
        batchesDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int currentPos, long arg3) {
                if ((SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("Trainers attendance")) || (SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("Training quality"))) {
                    // Trainer flow: only the trainer id changes. The questions already loaded
                    // stay, with their answers.
                    trainer_id = trainersMainLists.get(currentPos).getTrainer_id();
                } else if (SUB_HEAD != null && SUB_HEAD.contains("Residential Center Infrastructure")) {
                    // RF flow: the RF id and its residential type are both sent with the question
                    // request, so each RF selection reloads the questions. That replaces the
                    // contents of subMasterInspectionTempList and drops any answers entered for
                    // the previous RF entry.
                    rf_id = rfDetailsResponsesList.get(currentPos).getRf_id();
                    genderType = rfDetailsResponsesList.get(currentPos).getResidential_type();
                    getBasicMasterInspectionDetails();
                } else {
                    // Batch flow: the previous batch's candidates are cleared and the adapter
                    // created from that list is notified before the candidates for the new batch
                    // are fetched.
                    batch_id = batchesMainLists.get(currentPos).getBatch_id();
                    candidateDetailsLists.clear();
                    if (candidateSpinnerAdapter != null) {
                        candidateSpinnerAdapter.notifyDataSetChanged();
                    }
                    candidateDropDownResponse(currentPos);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        candidateDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, final int currentPos, long arg3) {
                // Sets the candidate that the batch flow attaches to rows saved from now on. At
                // submit time every row is sent with the candidate current then.
                candidate_id = candidateDetailsLists.get(currentPos).getCandidate_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                //Do nothing
            }
        });

        nextBtn = (AppCompatButton) findViewById(R.id.nextBtn);
        // Next runs two passes. buttonClickResponse first marks the first failing row that is
        // bound on screen, with focus, an error and a toast. The loop below then decides from the
        // row data alone, off-screen rows included, and stops at the first failure. A failure ends
        // the click with no further message from here.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                buttonClickResponse();
                boolean validationFailed = false;

                // Each row is checked against five rules in order, using three fixed description
                // groups. The groups are the three Assessments questions (malpractice, marks
                // differing by more than 10%, retest marks lower by more than 20%), the sixteen
                // count and distance questions, and the trainer biometric attendance question.
                // Descriptions are compared ignoring case but otherwise exactly, so they must
                // match the server's text character for character.
                for (int i = 0; i < subMasterInspectionTempList.size(); i++) {
                    String response = subMasterInspectionTempList.get(i).getResponse();
                    String remark = subMasterInspectionTempList.get(i).getRemarks();
                    // Rule 1: a row with no response, or still on the placeholder text
                    // R.string.selectResponse, fails. This check comes first so that response is
                    // non-null in every later rule.
                    if (response == null || response.isEmpty() || response.equalsIgnoreCase(getResources().getString(R.string.selectResponse))) {
                        validationFailed = true;
                        break;
                    }
                    // Rule 2: a No answer with an empty remark fails unless the row belongs to one
                    // of the three groups, which have their own rules below. TextUtils.isEmpty
                    // already covers null, and short-circuiting keeps remark.isEmpty from running
                    // on null. Example: a row outside the groups answered No with no remark fails,
                    // while "How many Fans are available?" answered No goes on to rule 4.
                    if ((TextUtils.isEmpty(remark) || remark.isEmpty()) && response.equalsIgnoreCase(getResources().getString(R.string.no)) && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("Was there any malpractices noticed during the test") && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("Did the actual marks and revaluation marks (using model answer papers) differ by more than 10%") && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("Were the marks obtained in retest less by more than 20%")
                            && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("What is the Distance from the training centre to the residential facilities for Girls? (In Kms.)")
                            && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("What is the Distance from the training centre to the residential facilities for Boys?")
                            && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many Digital cameras are available?")
                            && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many computers are LAN enabled?")
                            && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many internet connections are available?")
                            && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many printers cum scanners are available?")
                            && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many Lights are available?")
                            && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many Fans are available?")
                            && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many Stools/Chairs are available?")
                            && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many toilets are available for female candiates?")
                            && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many toilets are available for male candiates?")
                            && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many Urinals are available for female candidates?")
                            && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many Urinals are available for male candidates?")
                            && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many wash basins are available for female candidates?")
                            && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many wash basins are available for male candidates")
                            && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("Is the trainer having attendance < 80% (biometric)")
                            && !subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many tablets are available?")) {
                        validationFailed = true;
                        break;
                    }
                    // Rule 3: under the Assessments heading, the three assessment questions need a
                    // remark when answered Yes. Answered No they need none, because rule 2 skips
                    // them.
                    if ((TextUtils.isEmpty(remark) || remark.isEmpty()) && response.equalsIgnoreCase(getResources().getString(R.string.yes)) && SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("Assessments") && (subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("Was there any malpractices noticed during the test") || subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("Did the actual marks and revaluation marks (using model answer papers) differ by more than 10%") || subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("Were the marks obtained in retest less by more than 20%"))) {
                        validationFailed = true;
                        break;
                    }
                    // Rule 4: a count or distance question needs its remark for any response other
                    // than R.string.NotA. The placeholder case never gets here, because rule 1
                    // already failed it. Example: "How many Lights are available?" answered Yes
                    // with no remark fails, while answered with the NotA text it passes.
                    if ((TextUtils.isEmpty(remark) || remark.isEmpty()) && !(response.equalsIgnoreCase(getResources().getString(R.string.selectResponse))) && !response.equalsIgnoreCase(getResources().getString(R.string.NotA)) && (subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("What is the Distance from the training centre to the residential facilities for Girls? (In Kms.)") || subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("What is the Distance from the training centre to the residential facilities for Boys?") || subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many Digital cameras are available?") || subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many computers are LAN enabled?") || subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many internet connections are available?") || subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many printers cum scanners are available?") || subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many Lights are available?") || subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many Fans are available?") || subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many Stools/Chairs are available?") || subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many toilets are available for female candiates?") || subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many toilets are available for male candiates?") || subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many Urinals are available for female candidates?") || subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many Urinals are available for male candidates?") || subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many wash basins are available for female candidates?") || subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many wash basins are available for male candidates") || subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("How many tablets are available?"))) {
                        validationFailed = true;
                        break;
                    }
                    // Rule 5: under Trainers attendance, the biometric attendance question needs a
                    // remark when answered Yes.
                    if ((TextUtils.isEmpty(remark) || remark.isEmpty()) && response.equalsIgnoreCase(getResources().getString(R.string.yes)) && SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("Trainers attendance") && subMasterInspectionTempList.get(i).getDescription().equalsIgnoreCase("Is the trainer having attendance < 80% (biometric)")) {
                        validationFailed = true;
                        break;
                    }
                }

                // Only a list that passes every rule goes on to the scan of
                // masterDataMainInspectionList and the confirmation dialog.
                if (!validationFailed) {
                    // Submission is offered only when an unselected item without remarks exists
                    boolean valid = false;
                    // Scans the whole loaded list, every sub-heading included. Example: if every
                    // loaded item reports selected, or each unselected one carries a remark, valid
                    // stays false and Next shows nothing further.
                    for (int i = 0; i < masterDataMainInspectionList.size(); i++) {
                        if (!(masterDataMainInspectionList.get(i).getSelected()) && masterDataMainInspectionList.get(i).getRemarks() == null) {
                            valid = true;
                            break;
                        }
                    }
                    if (valid) {
                        valid = false;
                        // The second scan also counts an empty string as a missing remark. Any
                        // item found by the first scan also satisfies this one.
                        for (int i = 0; i < masterDataMainInspectionList.size(); i++) {
                            String remark = masterDataMainInspectionList.get(i).getRemarks();
                            if (!(masterDataMainInspectionList.get(i).getSelected()) && TextUtils.isEmpty(remark)) {
                                valid = true;
                                break;
                            }
                        }

                        if (valid) {
                            // The dialog cannot be dismissed by touching outside it. Only Yes
                            // starts the submit; No leaves every answer on screen.
                            final AlertDialog.Builder alertDialogEdit = new AlertDialog.Builder(MasterDataType1AddActivity.this);
                            try {
                                alertDialogEdit.setTitle("Confirm!");
                                alertDialogEdit.setCancelable(false);
                                alertDialogEdit.setMessage("Are you sure you want to submit.?");
                                alertDialogEdit.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        inspSubmitMainResponse();
                                    }
                                });
                                alertDialogEdit.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialogEdit.show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Log.e("Back Press", "Alert " + alertDialogEdit);
                            }
                        }
                    }
                }
            }
        });
        // The flow is chosen here, after the listeners are attached. The two trainer headings load
        // trainers into the first spinner and hide the candidate row, and both then use trainer_id
        // as the owner.
        if (SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("Trainers attendance")) {
            labelForDropTVID.setText("Trainers: ");
            spinner2LLID.setVisibility(View.GONE);
            getTrainersList();
        } else if (SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("Training quality")) {
            labelForDropTVID.setText("Trainers: ");
            spinner2LLID.setVisibility(View.GONE);
            getTrainersList();
        } else if (SUB_HEAD != null && (SUB_HEAD.equalsIgnoreCase("Annexure II") || SUB_HEAD.equalsIgnoreCase("Training center Infrastructure"))) {
            // These two headings hide both spinners and the label, so no selection ever runs and
            // rows are saved with the initial candidate_id value.
            labelForDropTVID.setVisibility(View.GONE);
            batchesDropDown.setVisibility(View.GONE);
            LinearLayout spinner1LLID = findViewById(R.id.spinner1LLID);
            spinner1LLID.setVisibility(View.GONE);
            spinner2LLID.setVisibility(View.GONE);
        } else {
            // Every other heading, the RF heading included, goes through batchesDropDownResponse,
            // which itself tells the RF case apart.
            batchesDropDownResponse();
        }
        // Without a network, only an alert is shown and no questions are requested. The spinner
        // request above was already queued and reports its own failure.
        if (Util.isNetworkAvailable(this)) {
            // For the RF heading the questions depend on the chosen RF entry, so they are
            // requested from the spinner listener instead of here.
            if (SUB_HEAD == null || !SUB_HEAD.contains("Residential Center Infrastructure")) {
                getBasicMasterInspectionDetails();
            }
        } else {
            Util.customAlertDiaolog(this, "No Internet..", "Make sure your device is connected to internet", 1, null, "OK");
        }
        LinearLayout sectionLLID = findViewById(R.id.sectionLLID);
        sectionLLID.setVisibility(View.GONE);
        View lineMiddle = findViewById(R.id.lineMiddle);
        lineMiddle.setVisibility(View.GONE);
    }

    //********************************************* START BATCHES API IMPLEMENTATION *********************************************//
    private void batchesDropDownResponse() {
        // Fills the first spinner for the RF or batch flow. The question list stays hidden until
        // candidates or questions arrive. In the RF flow the label is renamed and the candidate
        // row is hidden.
        masterDataListLLID.setVisibility(View.GONE);
        Call<BatchesMainResponse> batchesMainResponseCall;
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        // The RF call passes the centre and plan ids and the literal "add" as its last argument.
        // The batch call passes the user id instead.
        if (SUB_HEAD.contains("Residential Center Infrastructure")) {
            spinner2LLID.setVisibility(View.GONE);
            labelForDropTVID.setText("RF Details: ");
            batchesMainResponseCall = apiService.getRFDetailsDownResponse(tcID, INSPECTION_PLAN_ID, "add");
        } else {
            batchesMainResponseCall = apiService.getBatchesDownResponse(tcID, userID, INSPECTION_PLAN_ID);
        }
        batchesMainResponseCall.enqueue(new Callback<BatchesMainResponse>() {
            @Override
            public void onResponse(Call<BatchesMainResponse> call, Response<BatchesMainResponse> response) {
                // The no-data text is shown first. It is hidden again only when the batch flow
                // finds batches.
                noDataFoundTVID.setVisibility(View.VISIBLE);
                if (SUB_HEAD.contains("Residential Center Infrastructure")) {
                    if (response.body() != null && response.code() == 200) {
                        BatchesMainResponse batchesMainResponse = response.body();
                        // status is compared case-sensitively with "success" here, unlike the
                        // candidate and master-data checks, which ignore case.
                        if (batchesMainResponse.getStatus().equals("success")) {
                            // In the RF flow, the questions depend on the selected RF entry, so
                            // they are loaded by the spinner's selection of it once the list is set.
                            rfDetailsResponsesList = batchesMainResponse.getData().getRf_details();
                            // Attaching the adapter makes the listener select entry 0, which loads
                            // that entry's questions. An empty or failed RF list leaves the screen
                            // without questions, with only a toast.
                            if (rfDetailsResponsesList != null && rfDetailsResponsesList.size() > 0) {
                                RFDetailsSpinnerAdapter rfDetailsSpinnerAdapter = new RFDetailsSpinnerAdapter(MasterDataType1AddActivity.this, R.layout.custom_spinner_view, rfDetailsResponsesList);
                                batchesDropDown.setAdapter(rfDetailsSpinnerAdapter);
                            } else {
                                Toast.makeText(MasterDataType1AddActivity.this, "No RF details found!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MasterDataType1AddActivity.this, "No RF details found!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MasterDataType1AddActivity.this, "No RF details found!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (response.body() != null && response.code() == 200) {
                        BatchesMainResponse batchesMainResponse = response.body();
                        if (batchesMainResponse.getStatus().equals("success")) {
                            // The batch list comes from the inspection sample data and replaces
                            // batchesMainLists. showAlertMsg later uses that list to choose
                            // between moving to another batch and finishing.
                            batchesMainLists = batchesMainResponse.getData().getInspection_sample_data();
                            if (batchesMainLists != null && batchesMainLists.size() > 0) {
                                noDataFoundTVID.setVisibility(View.GONE);
                                // Only the first batch is kept
                                if (batchesMainLists.size() > 1) {
                                    // subList(...).clear() removes the tail from the list itself.
                                    // Example: three batches arrive, entries 1 and 2 are removed
                                    // and one remains. The spinner then offers only the first
                                    // batch, and showAlertMsg treats index 0 as the last.
                                    batchesMainLists.subList(1, batchesMainLists.size()).clear();
                                }
                                BatchesSpinnerAdapter batchesSpinnerAdapter = new BatchesSpinnerAdapter(MasterDataType1AddActivity.this, R.layout.custom_spinner_view, batchesMainLists);
                                batchesDropDown.setAdapter(batchesSpinnerAdapter);
                                // BATCH_ID is used as the position to select, and with one entry
                                // left only position 0 names an item. The listener then runs for
                                // the selected batch, setting batch_id and loading its candidates.
                                batchesDropDown.setSelection(BATCH_ID);
                            } else {
                                Toast.makeText(MasterDataType1AddActivity.this, "No Batches Available", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MasterDataType1AddActivity.this, "No Batches Available", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MasterDataType1AddActivity.this, "No Batches Available", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BatchesMainResponse> call, Throwable t) {
                // On failure, the RF flow shows the raw error message, while the batch flow logs
                // it and reports that no batches are available.
                if (SUB_HEAD.contains("Residential Center Infrastructure")) {
                    Toast.makeText(MasterDataType1AddActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("", "" + t.getMessage());
                    noDataFoundTVID.setVisibility(View.VISIBLE);
                    Toast.makeText(MasterDataType1AddActivity.this, "No Batches Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads the trainers for the two trainer headings, sending SUB_HEAD along with the centre,
     * user and plan ids, and puts them into the first spinner. Attaching the adapter selects
     * trainer 0 and so sets trainer_id. Every failure path ends in the same "No Trainers
     * Available" toast, with no trainer chosen.
     */
    private void getTrainersList() {
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<TrainersResponse> trainersResponseCall = apiService.getTrainersResponse(tcID, userID, SUB_HEAD, INSPECTION_PLAN_ID);
        trainersResponseCall.enqueue(new Callback<TrainersResponse>() {
            @Override
            public void onResponse(Call<TrainersResponse> call, Response<TrainersResponse> response) {
                if (response.body() != null && response.code() == 200) {
                    TrainersResponse trainersResponse = response.body();
                    if (trainersResponse.getStatus().equals("success")) {
                        TrainersResponseData trainersResponseDataMainLists = trainersResponse.getData();
                        // The field is replaced by the response list. A null or empty list only
                        // produces the toast below, and no adapter is set.
                        trainersMainLists.clear();
                        trainersMainLists = trainersResponseDataMainLists.getTrainers_list();
                        if (trainersMainLists != null && trainersMainLists.size() > 0) {
                            MasterdataType2SpinnerAdapter masterdataType2SpinnerAdapter = new MasterdataType2SpinnerAdapter(MasterDataType1AddActivity.this, R.layout.custom_spinner_view, trainersMainLists);
                            batchesDropDown.setAdapter(masterdataType2SpinnerAdapter);
                        } else {
                            Toast.makeText(MasterDataType1AddActivity.this, "No Trainers Available", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MasterDataType1AddActivity.this, "No Trainers Available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MasterDataType1AddActivity.this, "No Trainers Available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TrainersResponse> call, Throwable t) {
                Log.d("", "" + t.getMessage());
                Toast.makeText(MasterDataType1AddActivity.this, "No Trainers Available", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //*********************************************** END BATCHES API IMPLEMENTATION ***********************************************//

    private void candidateDropDownResponse(final int currentPos) {
        // Loads the candidates of batch_id for the batch at currentPos, which here is the batch
        // position passed by the caller. The list is hidden, then refreshViews builds a new row
        // adapter over the current question list, which also makes the list visible again.
        masterDataListLLID.setVisibility(View.GONE);
        refreshViews();
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        // The request reads the batch_id field, not the position, so callers must set batch_id for
        // that batch first. The batch listener and showAlertMsg both do.
        Call<CandidateMainResponse> candidateMainResponseCall = apiService.getCandidatedropDownResponse(batch_id, SUB_HEAD, INSPECTION_PLAN_ID);
        candidateMainResponseCall.enqueue(new Callback<CandidateMainResponse>() {
            @Override
            public void onResponse(Call<CandidateMainResponse> call, Response<CandidateMainResponse> response) {
                if (response.body() != null && response.code() == 200) {
                    CandidateMainResponse candidateMainResponse = response.body();
                    // On success the candidates replace candidateDetailsLists and a new spinner
                    // adapter is attached, whose first selection sets candidate_id.
                    if (candidateMainResponse.getStatus().equalsIgnoreCase("success")) {
                        candidateDetailsLists = candidateMainResponse.getData().getCandidate_detsils();
                        if (candidateDetailsLists != null && candidateDetailsLists.size() > 0) {
                            noDataFoundTVID.setVisibility(View.GONE);
                            masterDataListLLID.setVisibility(View.VISIBLE);
                            candidateSpinnerAdapter = new CandidateSpinnerAdapter(MasterDataType1AddActivity.this, R.layout.custom_spinner_view, candidateDetailsLists);
                            candidateDropDown.setAdapter(candidateSpinnerAdapter);
                        } else {
                            // An empty or unsuccessful candidate response is reported as all
                            // candidates completed, and Okay then moves to the next batch or
                            // finishes. The batch code is read at currentPos, which must be a
                            // valid index into batchesMainLists.
                            showAlertMsg("All Candidates are completed under this batch <" + batchesMainLists.get(currentPos).getBatch_code() + ">", currentPos, false);
                        }
                    } else {
                        showAlertMsg("All Candidates are completed under this batch <" + batchesMainLists.get(currentPos).getBatch_code() + ">", currentPos, false);
                    }
                } else {
                    // A non-200 code or empty body shows the code in the same alert, so Okay then
                    // follows the same next-batch-or-finish logic.
                    showAlertMsg("Response code: " + response.code(), currentPos, false);
                }
            }

            @Override
            public void onFailure(Call<CandidateMainResponse> call, Throwable t) {
                Log.d("ERROR--->", "" + t.getMessage());
                // A transport failure also goes through showAlertMsg. With the single kept batch,
                // Okay then closes the screen.
                showAlertMsg("Something went wrong failed\n" + t.getMessage(), currentPos, false);
            }
        });
    }
    /**
     * Requests the question list and rebuilds the rows from it. The RF flow asks per RF entry with
     * rf_id, genderType, the plan id and the user id; the others ask by centre, heading and user.
     * On success the temp list is refilled, discarding any answers on screen. A non-success status
     * or failed call only shows a toast, and the progress bar is hidden in both callbacks.
     */
    private void getBasicMasterInspectionDetails() {
        basicPB.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<InspectionMasterDataBasicMainResponse> inspectionMasterDataBasicMainResponseCall;
        if (SUB_HEAD.contains("Residential Center Infrastructure")) {
            inspectionMasterDataBasicMainResponseCall = apiService.getInspectionMasterDetailsByRF(tcID, SUB_HEAD, rf_id, INSPECTION_PLAN_ID, genderType, userID);
        } else {
            inspectionMasterDataBasicMainResponseCall = apiService.getInspectionMasterDetails(tcID, SUB_HEAD, userID);
        }
        inspectionMasterDataBasicMainResponseCall.enqueue(new Callback<InspectionMasterDataBasicMainResponse>() {
            @Override
            public void onResponse(Call<InspectionMasterDataBasicMainResponse> call, Response<InspectionMasterDataBasicMainResponse> response) {
                basicPB.setVisibility(View.GONE);
                if (response.body() != null && response.code() == 200) {
                    InspectionMasterDataBasicMainResponse inspectionMasterDataBasicMainResponse = response.body();
                    if (inspectionMasterDataBasicMainResponse.getStatus() != null && inspectionMasterDataBasicMainResponse.getStatus().equalsIgnoreCase("success")) {
                        MasterData masterData = inspectionMasterDataBasicMainResponse.getData();
                        // masterDataMainInspectionList is replaced by the new response list, which
                        // the Next handler scans later.
                        masterDataMainInspectionList = masterData.getInspection_details();
                        // The temp list is cleared in place rather than replaced, so the same list
                        // object keeps serving setViewsWith, updateData and the submit. With an
                        // empty response it is still cleared here, but the adapter is not rebuilt.
                        subMasterInspectionTempList.clear();
                        if (masterDataMainInspectionList != null && masterDataMainInspectionList.size() > 0) {
                            for (int i = 0; i < masterDataMainInspectionList.size(); i++) {
                                // Keeps a row when its sub_head equals SUB_HEAD ignoring case and
                                // its description is non-empty. Example: with SUB_HEAD
                                // "Assessments", a row with sub_head "ASSESSMENTS" and a
                                // description is kept. A row with that sub_head and an empty
                                // description is dropped, and so is a row with sub_head "Training
                                // quality".
                                if ((SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase(masterDataMainInspectionList.get(i).getSub_head())) &&
                                        (masterDataMainInspectionList.get(i).getDescription() != null && !masterDataMainInspectionList.get(i).getDescription().isEmpty())) {
                                    subMasterInspectionTempList.add(masterDataMainInspectionList.get(i));
                                }
                            }
                            // Rows are rebuilt only after the filter has refilled the temp list.
                            refreshViews();
                        } else {
                            Toast.makeText(MasterDataType1AddActivity.this, "Empty records", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // When the body's status is not success, its status code is shown instead.
                        Toast.makeText(MasterDataType1AddActivity.this, "Status Code: " + inspectionMasterDataBasicMainResponse.getStatus_code(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MasterDataType1AddActivity.this, "Response code: " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InspectionMasterDataBasicMainResponse> call, Throwable t) {
                basicPB.setVisibility(View.GONE);
                Toast.makeText(MasterDataType1AddActivity.this, "Something went wrong at server side \n" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds the rows from the current subMasterInspectionTempList with a new RemarkAdapter.
     */
    private void refreshViews() {
        setViewsWith(subMasterInspectionTempList, true);
    }

    @Override
    public void onBackPressed() {
        backPressedAnimation();
    }

    /**
     * Asks before leaving, because the answers are held only in this activity's fields until
     * submitted. Yes finishes with the reverse slide animation and No dismisses the dialog. The
     * dialog cannot be cancelled by touching outside.
     */
    private void backPressedAnimation() {
        final AlertDialog.Builder alertDialogEdit = new AlertDialog.Builder(MasterDataType1AddActivity.this);
        try {
            alertDialogEdit.setTitle("Alert!");
            alertDialogEdit.setCancelable(false);
            alertDialogEdit.setMessage("Unsaved information will be deleted");
            alertDialogEdit.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The exit animation is applied right after finish, mirroring the slide used
                    // when the screen opened.
                    finish();
                    overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
                }
            });
            alertDialogEdit.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialogEdit.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the camera only when Util.megabytesAvailable reports more than 30; otherwise only a
     * toast is shown. Example: a report of 25.5 gives the out-of-memory toast and no capture.
     */
    private void gotoCameraScreen(int resultCode) {
        float megabytesAvailable = Util.megabytesAvailable();
        Log.v("Space -->", "" + megabytesAvailable);
        if (megabytesAvailable > 30) {
            captureImage(resultCode);
        } else {
            Toast.makeText(MasterDataType1AddActivity.this, "Insufficient Storage! Out of Memory...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the target file, then launches a camera app with a content URI for it. If no app can
     * handle the capture intent, nothing happens. A null file from getOutputMediaFile makes the
     * URI step throw, and the catch reports that in a toast.
     */
    private void captureImage(int resultCode) {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // fileUri keeps the plain file URI so onActivityResult can open the same path
                // later. It is set before the launch because the result arrives in a separate
                // callback.
                fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                // The camera app gets a FileProvider content URI, because newer Android versions
                // refuse to share file: URIs with other apps. The authority string must match the
                // provider declared for the app. new File(fileUri.getPath()) turns the file URI
                // back into a path for it.
                Uri outputUri = FileProvider.getUriForFile(this, "com.in.nird.provider", new File(fileUri.getPath()));
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                // The request code is the one passed in, and the only caller passes
                // IMAGE_REQUEST_CODE.
                startActivityForResult(takePictureIntent, resultCode);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(MasterDataType1AddActivity.this, "Error: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the file uri of a new image file path
     */
    public Uri getOutputMediaFileUri(int type) {
        // Uri.fromFile gives a file: URI for the path built below.
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Returns a new image file path, or null if the directory is not available
     */
    public File getOutputMediaFile(int type) {
        // The time part has one-second resolution. Two captures within the same second on one
        // device therefore get the same name, and the second overwrites the first.
        String timeStamp = new SimpleDateFormat("HHmmss", Locale.getDefault()).format(new Date());
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Keeps the first half of the ANDROID_ID string, rounding down for odd lengths. Example: a
        // 16-character id keeps its first 8 characters, and a 15-character id keeps 7.
        String androidID = androidId.substring(0, androidId.length() / 2);
        IMAGE_NAME = "Inspection_" + _IDStr + "_" + timeStamp + "_" + androidID + ".jpg";
        String PATH = "";
        File mediaFile = null;
        try {
            // Util.createGetDirectoryPath supplies the folder named by FOLDER_NAME_OMR. If it
            // throws, the exception is printed and null is returned.
            PATH = Util.createGetDirectoryPath(this, FOLDER_NAME_OMR).getPath() + File.separator + IMAGE_NAME;
            mediaFile = new File(PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == IMAGE_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "Successfully Captured", Toast.LENGTH_SHORT).show();
                    try {
                        // The dialog is created first and then configured through AlertDialog's
                        // setButton and setButton2, which set its positive and negative buttons.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        AlertDialog alertDialogEdit = builder.create();
                        alertDialogEdit.setTitle("Image Upload!");
                        alertDialogEdit.setCancelable(false);
                        alertDialogEdit.setMessage("Are you sure you want to upload image?");
                        alertDialogEdit.setButton("Upload", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id1) {
                                // Upload does its work only when a capture target exists.
                                if (fileUri != null) {
                                    try {
                                        // Any earlier progress dialog is closed before a new one
                                        // replaces it. A failure to show the new one is only
                                        // printed, so the upload still goes ahead.
                                        if (mPDialog != null) {
                                            mPDialog.dismiss();
                                            mPDialog = null;
                                        }
                                        // The progress dialog is themed with R.style.DialogCustom
                                        // through a ContextThemeWrapper and cannot be cancelled by
                                        // the user.
                                        mPDialog = ProgressDialog.show(new ContextThemeWrapper(MasterDataType1AddActivity.this, R.style.DialogCustom), "", "Uploading please wait...");
                                        mPDialog.setCancelable(false);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    dialog.dismiss();
                                    // The file is read through the path of the file: URI, the same
                                    // path the camera wrote to.
                                    File file = new File(fileUri.getPath());
                                    if (file.exists()) {
                                        Log.e("file exist", file + ",Bitmap= " + fileUri.getPath());
                                        try {
                                            // The photo is decoded before the output stream is
                                            // opened, because opening a FileOutputStream on the
                                            // same file truncates it. Swapping these two steps
                                            // would decode an empty file.
                                            Bitmap originalBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                            OutputStream fOut = new FileOutputStream(file);
                                            // Drawing happens on a new ARGB_8888 bitmap of the
                                            // same size. decodeFile returns an immutable bitmap by
                                            // default, and Canvas needs a mutable one.
                                            Bitmap workingBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                            // The stamp is the device's current time in
                                            // year-month-day hour:minute:second form.
                                            SimpleDateFormat createSdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            String dateTextToPrint = createSdate.format(Calendar.getInstance().getTime());

                                            Canvas canvas = new Canvas(workingBitmap);
                                            Paint paint = new Paint();
                                            // The text is white, filled and 35 pixels high. The
                                            // size is in photo pixels, so the stamp covers a
                                            // smaller share of high-resolution captures.
                                            paint.setTextSize(35);
                                            paint.setColor(Color.WHITE);
                                            paint.setStyle(Paint.Style.FILL);
                                            canvas.drawBitmap(originalBitmap, 0, 0, null);
                                            Rect rect = new Rect();
                                            // getClipBounds gives the full canvas size here. The
                                            // same Rect is reused for the text bounds below, so
                                            // the canvas width and height are saved first.
                                            canvas.getClipBounds(rect);
                                            int cHeight = rect.height();
                                            int cWidth = rect.width();
                                            paint.setTextAlign(Paint.Align.LEFT);
                                            paint.getTextBounds(dateTextToPrint, 0, dateTextToPrint.length(), rect);
                                            // Places the text's bounding box at the bottom-right
                                            // corner. Example: a 4000 by 3000 photo with text
                                            // bounds of left 2, width 330, height 33 and bottom 8
                                            // gives x = 4000 - 330 - 2 = 3668 and y = 3000 - 33 -
                                            // 8 = 2959. That y is the baseline passed to drawText.
                                            int x = cWidth - rect.width() - rect.left;
                                            int y = cHeight - rect.height() - rect.bottom;
                                            canvas.drawText(dateTextToPrint, x, y, paint);

                                            // Overwrites the captured file in place with the
                                            // stamped copy at JPEG quality 60, and the upload
                                            // below sends this same file. If any step in this
                                            // block throws, the file can be left truncated, so
                                            // nothing is uploaded.
                                            workingBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
                                            fOut.flush();
                                            fOut.close();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            if (mPDialog != null) {
                                                mPDialog.dismiss();
                                                mPDialog = null;
                                            }
                                            Toast.makeText(MasterDataType1AddActivity.this, "Upload failed try again!", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        Log.e("file", "" + file);
                                    }
                                    RequestBody imageRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
                                    ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
                                    Call<ImageUploadResponse> imageUploadResponseCall = apiService.uploadImage(imageRequestBody);
                                    imageUploadResponseCall.enqueue(new Callback<ImageUploadResponse>() {
                                        @Override
                                        public void onResponse(Call<ImageUploadResponse> call, Response<ImageUploadResponse> response) {
                                            if (mPDialog != null) {
                                                mPDialog.dismiss();
                                                mPDialog = null;
                                            }
                                            // Success needs a 200 code and a body whose status is
                                            // success, ignoring case. Anything else shows the
                                            // retry toast and leaves the row unchanged.
                                            if (response.body() != null && response.code() == 200) {
                                                ImageUploadResponse imageUploadResponse = response.body();
                                                if (imageUploadResponse.getStatus() != null && imageUploadResponse.getStatus().equalsIgnoreCase("success")) {
                                                    Toast.makeText(MasterDataType1AddActivity.this, "Successfully Uploaded!", Toast.LENGTH_SHORT).show();

                                                    Log.v("JOHN-->", "" + imageUploadResponse.getData().getImage_path());
                                                    // The returned path is written to the row at
                                                    // currentPos, keeping that row's remark and response
                                                    // and attaching the current flow's owner id. The
                                                    // rows are then rebuilt, so the camera icon turns
                                                    // green.
                                                    if ((SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("Trainers attendance")) || (SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("Training quality"))) {
                                                        updateData(currentPos, subMasterInspectionTempList.get(currentPos).getRemarks(), "" + imageUploadResponse.getData().getImage_path(), trainer_id, subMasterInspectionTempList.get(currentPos).getResponse());
                                                    } else if (SUB_HEAD != null && SUB_HEAD.contains("Residential Center Infrastructure")) {
                                                        updateData(currentPos, subMasterInspectionTempList.get(currentPos).getRemarks(), "" + imageUploadResponse.getData().getImage_path(), rf_id, subMasterInspectionTempList.get(currentPos).getResponse());
                                                    } else {
                                                        updateData(currentPos, subMasterInspectionTempList.get(currentPos).getRemarks(), "" + imageUploadResponse.getData().getImage_path(), candidate_id, subMasterInspectionTempList.get(currentPos).getResponse());
                                                    }
                                                    setViewsWith(subMasterInspectionTempList, true);
                                                } else {
                                                    Toast.makeText(MasterDataType1AddActivity.this, "Upload failed try again!", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(MasterDataType1AddActivity.this, "Upload failed try again!", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ImageUploadResponse> call, Throwable t) {
                                            // A transport failure only closes the progress dialog
                                            // and logs the message. No toast is shown and the row
                                            // gets no image.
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
                        alertDialogEdit.setButton2("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id1) {
                                dialog.dismiss();
                            }
                        });
                        alertDialogEdit.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {

                    // Cancelled and failed captures both drop fileUri, so a later Upload cannot
                    // pick up an old file; only the toast text differs.
                    if (resultCode == RESULT_CANCELED) {
                        fileUri = null;
                        Toast.makeText(this, "User cancelled image capture", Toast.LENGTH_SHORT).show();
                    } else {
                        fileUri = null;
                        Toast.makeText(this, "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                    }

                }
            }



        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a new RemarkAdapter over the given list and wires its three callbacks: row taps for
     * the camera or document viewing, camera icon colouring, and response selection with remark
     * checks. The list parameter hides the field of the same name. Every call in this class passes
     * the field itself, so the callbacks and updateData work on one list.
     */
    private void setViewsWith(final List<MasterInspectionDetails> subMasterInspectionTempList, final boolean refresh) {
        ids = new int[subMasterInspectionTempList.size()];
        noDataFoundTVID.setVisibility(View.GONE);
        masterDataListLLID.setVisibility(View.VISIBLE);
        // A new adapter replaces the old one on every call, so the RecyclerView binds every row
        // again from the list's current contents.
        remarksAdapter = new RemarkAdapter(getApplicationContext(), subMasterInspectionTempList, new RemarkAdapter.ImageRL() {
            @Override
            public void getRL(int position, boolean isCameraBtn) {
                if (isCameraBtn) {
                    // Stored before anything else, so the capture result and onResume know which
                    // row to update.
                    currentPos = position;
                    try {
                        String fileName = subMasterInspectionTempList.get(position).getUpload_image();
                        // An upload_image longer than 5 characters after trimming counts as
                        // already captured; anything shorter lets a new capture start. Example:
                        // "a.jpg" is exactly 5 characters and still allows a capture, while
                        // "ab.jpg" opens the viewer instead.
                        if (fileName != null && fileName.trim().length() > 5) {
                            Toast.makeText(MasterDataType1AddActivity.this, "Already captured!", Toast.LENGTH_SHORT).show();
                            // Only .jpg or .png paths are opened; any other stored name gets just
                            // the toast.
                            if (fileName.contains(".jpg") || fileName.contains(".png")) {
                                Intent intent = new Intent(MasterDataType1AddActivity.this, ImageViewActivity.class);
                                intent.putExtra("category", "" + subMasterInspectionTempList.get(position).getSub_head());
                                intent.putExtra("imageName", "" + subMasterInspectionTempList.get(position).getDescription());
                                intent.putExtra("imageUrl", imageBaseUrl + fileName);
                                // The viewer is opened with from set to edit. When this screen
                                // resumes, onResume applies any image path found in the EDIT_IMAGE
                                // preference to the row at currentPos.
                                intent.putExtra("from", "edit");
                                startActivity(intent);
                            }
                        } else {
                            gotoCameraScreen(IMAGE_REQUEST_CODE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(MasterDataType1AddActivity.this, "Error: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                // A non-camera tap opens the row's view_document when it has one: images in the
                // in-app viewer, anything else through ACTION_VIEW on the full URL.
                if (!isCameraBtn) {
                    MasterInspectionDetails inspectionDetails = subMasterInspectionTempList.get(position);
                    if (inspectionDetails.getView_document() != null && !inspectionDetails.getView_document().isEmpty()) {
                        if (inspectionDetails.getView_document().contains(".jpg") || inspectionDetails.getView_document().contains(".png")) {
                            Intent intent = new Intent(MasterDataType1AddActivity.this, ImageViewActivity.class);
                            intent.putExtra("category", "" + inspectionDetails.getSub_head());
                            intent.putExtra("imageName", "" + inspectionDetails.getDescription());
                            intent.putExtra("imageUrl", imageBaseUrl + inspectionDetails.getView_document());
                            startActivity(intent);
                        } else {
                            try {
                                // If no app handles the URL, the exception is caught and printed,
                                // and nothing is shown to the user.
                                Intent launchIntent = new Intent(Intent.ACTION_VIEW);
                                launchIntent.setData(Uri.parse(imageBaseUrl + inspectionDetails.getView_document()));
                                startActivity(launchIntent);
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }, new RemarkAdapter.cameraImgInterface() {
            @Override
            public void getCameraImg(int position, ImageView cameraBtn) {
                if (subMasterInspectionTempList.get(position).getUpload_image() != null && subMasterInspectionTempList.get(position).getUpload_image().trim().length() > 5) {
                    cameraBtn.setBackgroundResource(R.drawable.ic_camera_green);
                } else {
                    cameraBtn.setBackgroundResource(R.drawable.ic_camera);
                }
            }
        }, new RemarkAdapter.SpinnerClick() {
            @Override
            public void getSpinner(final int position, final String value, final EditText remarkET) {
                remarkET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Branch 1 catches No with an emptied remark on any question except the
                        // three assessment questions and the attendance question. Count and
                        // distance questions answered No land here too, with the same effect as
                        // the fourth branch.
                        if (value.equalsIgnoreCase("no") && s.length() == 0 && !subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("Was there any malpractices noticed during the test") && !subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("Did the actual marks and revaluation marks (using model answer papers) differ by more than 10%") && !subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("Were the marks obtained in retest less by more than 20%") && !subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("Is the trainer having attendance < 80% (biometric)")) {
                            remarkET.setError("Please enter remark");
                            remarkET.setInputType(InputType.TYPE_CLASS_TEXT);
                            // Setting an empty string and then null leaves the remark null, which
                            // is what the Next rules test for.
                            subMasterInspectionTempList.get(position).setRemarks("");
                            subMasterInspectionTempList.get(position).setRemarks(null);
                        } else if (value.equalsIgnoreCase("yes") && s.length() == 0 && SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("Assessments") && (subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("Was there any malpractices noticed during the test") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("Did the actual marks and revaluation marks (using model answer papers) differ by more than 10%") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("Were the marks obtained in retest less by more than 20%"))) {
                            remarkET.setError("Please enter remark");
                            remarkET.setInputType(InputType.TYPE_CLASS_TEXT);
                            subMasterInspectionTempList.get(position).setRemarks("");
                            subMasterInspectionTempList.get(position).setRemarks(null);
                        } else if (value.equalsIgnoreCase("yes") && s.length() == 0 && (subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("What is the Distance from the training centre to the residential facilities for Girls? (In Kms.)") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("What is the Distance from the training centre to the residential facilities for Boys?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Digital cameras are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many computers are LAN enabled?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many internet connections are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many printers cum scanners are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Lights are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Fans are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Stools/Chairs are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many toilets are available for female candiates?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many toilets are available for male candiates?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Urinals are available for female candidates?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Urinals are available for male candidates?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many wash basins are available for female candidates?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many wash basins are available for male candidates") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many tablets are available?"))) {
                            remarkET.setError("Please enter remark");
                            // Count and distance questions answered Yes switch the field to
                            // numeric input.
                            remarkET.setInputType(InputType.TYPE_CLASS_NUMBER);
                            subMasterInspectionTempList.get(position).setRemarks("");
                            subMasterInspectionTempList.get(position).setRemarks(null);
                        } else if (value.equalsIgnoreCase("no") && s.length() == 0 && (subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("What is the Distance from the training centre to the residential facilities for Girls? (In Kms.)") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("What is the Distance from the training centre to the residential facilities for Boys?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Digital cameras are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many computers are LAN enabled?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many internet connections are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many printers cum scanners are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Lights are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Fans are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Stools/Chairs are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many toilets are available for female candiates?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many toilets are available for male candiates?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Urinals are available for female candidates?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Urinals are available for male candidates?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many wash basins are available for female candidates?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many wash basins are available for male candidates") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many tablets are available?"))) {
                            remarkET.setError("Please enter remark");
                            remarkET.setInputType(InputType.TYPE_CLASS_TEXT);
                            subMasterInspectionTempList.get(position).setRemarks("");
                            subMasterInspectionTempList.get(position).setRemarks(null);
                        } else if (value.equalsIgnoreCase("yes") && s.length() == 0 && SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("Trainers attendance") && subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("Is the trainer having attendance < 80% (biometric)")) {
                            remarkET.setError("Please enter remark");
                            remarkET.setInputType(InputType.TYPE_CLASS_TEXT);
                            subMasterInspectionTempList.get(position).setRemarks("");
                            subMasterInspectionTempList.get(position).setRemarks(null);
                        } else if (s.length() > 0) {
                            // Any non-empty text is saved at once through updateData, together
                            // with the row's image, its current response and the flow's owner id.
                            // There is no separate save step per row.
                            if ((SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("Trainers attendance")) || (SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("Training quality"))) {
                                updateData(position, s.toString(), subMasterInspectionTempList.get(position).getUpload_image(), trainer_id, subMasterInspectionTempList.get(position).getResponse());
                            } else if (SUB_HEAD != null && SUB_HEAD.contains("Residential Center Infrastructure")) {
                                updateData(position, s.toString(), subMasterInspectionTempList.get(position).getUpload_image(), rf_id, subMasterInspectionTempList.get(position).getResponse());
                            } else {
                                updateData(position, s.toString(), subMasterInspectionTempList.get(position).getUpload_image(), candidate_id, subMasterInspectionTempList.get(position).getResponse());
                            }
                        } else {
                            // Empty text on a row that needs no remark only clears the error.
                            remarkET.setError(null);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                // The same checks run once at selection time on the trimmed current text, so
                // choosing a response that needs a remark flags an empty field before any typing.
                // Unlike the watcher, text made only of spaces counts as empty here.
                if (value.equalsIgnoreCase("No") && remarkET.getText().toString().trim().length() == 0 && !subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("Was there any malpractices noticed during the test") && !subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("Did the actual marks and revaluation marks (using model answer papers) differ by more than 10%")
                        && !subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("Were the marks obtained in retest less by more than 20%")
                        && !subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("Is the trainer having attendance < 80% (biometric)")) {
                    remarkET.setError("Please enter remark");
                    remarkET.setInputType(InputType.TYPE_CLASS_TEXT);
                    subMasterInspectionTempList.get(position).setRemarks("");
                    subMasterInspectionTempList.get(position).setRemarks(null);
                } else if (value.equalsIgnoreCase("yes") && remarkET.getText().toString().trim().length() == 0 && SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("Assessments") && (subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("Was there any malpractices noticed during the test") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("Did the actual marks and revaluation marks (using model answer papers) differ by more than 10%") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("Were the marks obtained in retest less by more than 20%"))) {
                    remarkET.setError("Please enter remark");
                    remarkET.setInputType(InputType.TYPE_CLASS_TEXT);
                    subMasterInspectionTempList.get(position).setRemarks("");
                    subMasterInspectionTempList.get(position).setRemarks(null);
                } else if (value.equalsIgnoreCase(getResources().getString(R.string.yes)) && remarkET.getText().toString().trim().length() == 0 && (subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("What is the Distance from the training centre to the residential facilities for Girls? (In Kms.)") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("What is the Distance from the training centre to the residential facilities for Boys?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Digital cameras are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many computers are LAN enabled?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many internet connections are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many printers cum scanners are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Lights are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Fans are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Stools/Chairs are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many toilets are available for female candiates?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many toilets are available for male candiates?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Urinals are available for female candidates?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Urinals are available for male candidates?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many wash basins are available for female candidates?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many wash basins are available for male candidates") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many tablets are available?"))) {
                    // These two branches compare with the R.string.yes and R.string.no texts
                    // rather than literals, so value must equal those resource strings, ignoring
                    // case, for them to match.
                    remarkET.setError("Please enter remark");
                    remarkET.setInputType(InputType.TYPE_CLASS_NUMBER);
                    subMasterInspectionTempList.get(position).setRemarks("");
                    subMasterInspectionTempList.get(position).setRemarks(null);
                } else if (value.equalsIgnoreCase(getResources().getString(R.string.no)) && remarkET.getText().toString().trim().length() == 0 && (subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("What is the Distance from the training centre to the residential facilities for Girls? (In Kms.)") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("What is the Distance from the training centre to the residential facilities for Boys?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Digital cameras are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many computers are LAN enabled?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many internet connections are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many printers cum scanners are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Lights are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Fans are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Stools/Chairs are available?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many toilets are available for female candiates?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many toilets are available for male candiates?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Urinals are available for female candidates?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many Urinals are available for male candidates?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many wash basins are available for female candidates?") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many wash basins are available for male candidates") || subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("How many tablets are available?"))) {
                    remarkET.setError("Please enter remark");
                    remarkET.setInputType(InputType.TYPE_CLASS_TEXT);
                    subMasterInspectionTempList.get(position).setRemarks("");
                    subMasterInspectionTempList.get(position).setRemarks(null);
                } else if (value.equalsIgnoreCase("yes") && remarkET.getText().toString().trim().length() == 0 && SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("Trainers attendance") && subMasterInspectionTempList.get(position).getDescription().equalsIgnoreCase("Is the trainer having attendance < 80% (biometric)")) {
                    // Under Trainers attendance, the attendance question answered Yes is flagged
                    // without changing the input type.
                    remarkET.setError("Please enter remark");
                    subMasterInspectionTempList.get(position).setRemarks("");
                    subMasterInspectionTempList.get(position).setRemarks(null);
                } else {
                    remarkET.setError(null);
                }
                // runOnUiThread runs the action at once when already on the main thread, so the
                // response is saved right after the checks above. By then a flagged row's remark
                // is null, and updateData copies that null along with the new response.
                runOnUiThread(new Runnable() {
                    public void run() {
                        for (int j = 0; j < subMasterInspectionTempList.size(); j++) {
                            // Only the row at position is rewritten: its stored remark and image
                            // are kept, and value becomes its response.
                            if (j == position) {
                                if ((SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("Trainers attendance")) || (SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("Training quality"))) {
                                    updateData(j, subMasterInspectionTempList.get(j).getRemarks(), subMasterInspectionTempList.get(j).getUpload_image(), trainer_id, value);
                                } else if (SUB_HEAD != null && SUB_HEAD.contains("Residential Center Infrastructure")) {
                                    updateData(j, subMasterInspectionTempList.get(j).getRemarks(), subMasterInspectionTempList.get(j).getUpload_image(), rf_id, value);
                                } else {
                                    updateData(j, subMasterInspectionTempList.get(j).getRemarks(), subMasterInspectionTempList.get(j).getUpload_image(), candidate_id, value);
                                }
                            }
                        }
                    }
                });
            }
        });
        // Attaching the adapter makes the list show the rows. setHasFixedSize tells RecyclerView
        // that item changes do not change its own size.
        masterDataListLLID.setAdapter(remarksAdapter);
        // for improve perfomance
        masterDataListLLID.setHasFixedSize(true);
    }

    /**
     * Replaces the row at position with a new MasterInspectionDetails that copies the row's
     * descriptive and server fields and sets the given image path, remark, response and owner id.
     * ownerId goes to trainer_id, rf_id or candidate_id depending on SUB_HEAD. Fields not copied
     * here, such as the selected flag, are not carried into the new object. position must be a
     * valid index of subMasterInspectionTempList.
     */
    private void updateData(int position, String remarks, String image_path, String ownerId, String response) {
        MasterInspectionDetails mainDetails = new MasterInspectionDetails();
        mainDetails.setId(subMasterInspectionTempList.get(position).getId());
        mainDetails.setCreated_at(subMasterInspectionTempList.get(position).getCreated_at());
        mainDetails.setCreated_by(subMasterInspectionTempList.get(position).getCreated_by());
        mainDetails.setDescription(subMasterInspectionTempList.get(position).getDescription());
        mainDetails.setFile_required(subMasterInspectionTempList.get(position).getFile_required());
        mainDetails.setModified_at(subMasterInspectionTempList.get(position).getModified_at());
        mainDetails.setModified_by(subMasterInspectionTempList.get(position).getModified_by());
        mainDetails.setSub_head(subMasterInspectionTempList.get(position).getSub_head());
        mainDetails.setType_of_field(subMasterInspectionTempList.get(position).getType_of_field());
        mainDetails.setUser_type(subMasterInspectionTempList.get(position).getUser_type());
        mainDetails.setStatus(subMasterInspectionTempList.get(position).getStatus());
        mainDetails.setAs_per_sop(subMasterInspectionTempList.get(position).getAs_per_sop());
        mainDetails.setBatch_id(subMasterInspectionTempList.get(position).getBatch_id());
        mainDetails.setFirst_name(subMasterInspectionTempList.get(position).getFirst_name());
        mainDetails.setInspection_date(subMasterInspectionTempList.get(position).getInspection_date());
        mainDetails.setInspection_onsite_master_id(subMasterInspectionTempList.get(position).getInspection_onsite_master_id());
        mainDetails.setInspection_plan_id(subMasterInspectionTempList.get(position).getInspection_plan_id());
        mainDetails.setMaster_sub_table(subMasterInspectionTempList.get(position).getMaster_sub_table());
        mainDetails.setMaster_table(subMasterInspectionTempList.get(position).getMaster_table());
        mainDetails.setMeans_of_verification(subMasterInspectionTempList.get(position).getMeans_of_verification());
        mainDetails.setNot_applicable(subMasterInspectionTempList.get(position).getNot_applicable());
        mainDetails.setProof(subMasterInspectionTempList.get(position).getProof());
        mainDetails.setSanction_order_id(subMasterInspectionTempList.get(position).getSanction_order_id());
        mainDetails.setTableids(subMasterInspectionTempList.get(position).getTableids());
        mainDetails.setTc_id(subMasterInspectionTempList.get(position).getTc_id());
        mainDetails.setUpload_doc(subMasterInspectionTempList.get(position).getUpload_doc());
        mainDetails.setView_document(subMasterInspectionTempList.get(position).getView_document());
        if ((SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("Trainers attendance")) || (SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("Training quality"))) {
            mainDetails.setTrainer_id(ownerId);
        } else if (SUB_HEAD != null && SUB_HEAD.contains("Residential Center Infrastructure")) {
            mainDetails.setRf_id(ownerId);
        } else {
            mainDetails.setCandidate_id(ownerId);
        }
        mainDetails.setUpload_image(image_path);
        mainDetails.setRemarks(remarks);
        mainDetails.setResponse(response);
        mainDetails.setResponce(response);
        // The old object leaves this list. For a row as loaded, it remains in
        // masterDataMainInspectionList.
        subMasterInspectionTempList.set(position, mainDetails);
    }

    //************************************************* START INSPECTION SUBMIT API IMPLEMENTATION *************************************************//
    private void inspSubmitMainResponse() {
        // The progress dialog cannot be cancelled and stays up until the submit call returns
        // either way.
        final ProgressDialog progressDialog = ProgressDialog.show(this, null, "Connecting...");
        progressDialog.show();
        // The payload reuses the master-data response type as a request envelope, with status and
        // status_code filled in as "success" and "200".
        InspectionMasterDataBasicMainResponse inspectionMasterDataBasicMainResponse = new InspectionMasterDataBasicMainResponse();
        inspectionMasterDataBasicMainResponse.setStatus("success");
        inspectionMasterDataBasicMainResponse.setStatus_code("200");
        MasterData mainDetails = new MasterData();
        // Each row is rebuilt with a smaller set of fields than updateData copies and written back
        // into subMasterInspectionTempList, which holds these reduced rows from then on.
        for (int i = 0; i < subMasterInspectionTempList.size(); i++) {
            MasterInspectionDetails mainDetailsTemp = new MasterInspectionDetails();
            mainDetailsTemp.setId(subMasterInspectionTempList.get(i).getId());
            mainDetailsTemp.setCreated_at(subMasterInspectionTempList.get(i).getCreated_at());
            mainDetailsTemp.setCreated_by(subMasterInspectionTempList.get(i).getCreated_by());
            mainDetailsTemp.setDescription(subMasterInspectionTempList.get(i).getDescription());
            mainDetailsTemp.setFile_required(subMasterInspectionTempList.get(i).getFile_required());
            mainDetailsTemp.setModified_at(subMasterInspectionTempList.get(i).getModified_at());
            mainDetailsTemp.setModified_by(subMasterInspectionTempList.get(i).getModified_by());
            mainDetailsTemp.setSub_head(subMasterInspectionTempList.get(i).getSub_head());
            mainDetailsTemp.setType_of_field(subMasterInspectionTempList.get(i).getType_of_field());
            mainDetailsTemp.setUser_type(subMasterInspectionTempList.get(i).getUser_type());
            mainDetailsTemp.setStatus(subMasterInspectionTempList.get(i).getStatus());
            // The owner id comes from the field current at submit time, so every row is sent with
            // the trainer, RF entry or candidate selected now, whatever id updateData stored
            // earlier.
            if ((SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("Trainers attendance")) || (SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("Training quality"))) {
                mainDetailsTemp.setTrainer_id(trainer_id);
            } else if (SUB_HEAD != null && SUB_HEAD.contains("Residential Center Infrastructure")) {
                mainDetailsTemp.setRf_id(rf_id);
            } else {
                mainDetailsTemp.setCandidate_id(candidate_id);
            }
            mainDetailsTemp.setUpload_image(subMasterInspectionTempList.get(i).getUpload_image());
            mainDetailsTemp.setRemarks(subMasterInspectionTempList.get(i).getRemarks());
            mainDetailsTemp.setResponse(subMasterInspectionTempList.get(i).getResponse());
            subMasterInspectionTempList.set(i, mainDetailsTemp);
        }
        // The list object itself goes into the payload, with batch_id, rf_id, plan, centre, user
        // and heading. batch_id and rf_id are sent in every flow and keep their initial values
        // where the flow does not set them.
        mainDetails.setInspection_details(subMasterInspectionTempList);
        mainDetails.setBatch_id(batch_id);
        mainDetails.setRf_id(rf_id);
        mainDetails.setInspection_plan_id(INSPECTION_PLAN_ID);
        mainDetails.setTc_id(tcID);
        mainDetails.setUser_id(userID);
        mainDetails.setSub_heading(SUB_HEAD);
        inspectionMasterDataBasicMainResponse.setData(mainDetails);
        Log.e("Plan", INSPECTION_PLAN_ID);
        Log.w("GSON", "" + new Gson().toJson(inspectionMasterDataBasicMainResponse));

        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<InspectionSubmitPostMainResponse> inspectionSubmitPostMainResponseCall = apiService.getInspSubmitResponse(inspectionMasterDataBasicMainResponse);
        inspectionSubmitPostMainResponseCall.enqueue(new Callback<InspectionSubmitPostMainResponse>() {
            @Override
            public void onResponse(Call<InspectionSubmitPostMainResponse> call, Response<InspectionSubmitPostMainResponse> response) {
                // Both callbacks close the progress dialog before showing any message.
                progressDialog.dismiss();
                if (response.body() != null && response.code() == 200) {
                    InspectionSubmitPostMainResponse inspectionSubmitPostMainResponse = response.body();
                    if (inspectionSubmitPostMainResponse != null) {
                        if (inspectionSubmitPostMainResponse.getStatus() != null && inspectionSubmitPostMainResponse.getStatus().equals("success")) {
                            String data = inspectionSubmitPostMainResponse.getData().getInspection_masterdata();
                            // On success, the server's inspection_masterdata text is shown and
                            // Okay finishes the screen. Otherwise the same text is shown and the
                            // batch logic in showAlertMsg decides what happens next, from the
                            // selected batch's position (currentPos is a row's).
                            showAlertMsg(data, batchesDropDown.getSelectedItemPosition(), true);
                        } else {
                            String data = inspectionSubmitPostMainResponse.getData().getInspection_masterdata();
                            showAlertMsg(data, batchesDropDown.getSelectedItemPosition(), false);
                        }
                    } else {
                        showAlertMsg("Submission failed\nError Code: " + response.code(), batchesDropDown.getSelectedItemPosition(), false);
                    }
                } else {
                    // Any other code or an empty body reports the HTTP code and takes the
                    // non-submit path of showAlertMsg.
                    showAlertMsg("Submission failed\nError Code: " + response.code(), batchesDropDown.getSelectedItemPosition(), false);
                }
            }

            @Override
            public void onFailure(Call<InspectionSubmitPostMainResponse> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("", "" + t.getMessage());
                showAlertMsg("Something went wrong failed\n" + t.getMessage(), batchesDropDown.getSelectedItemPosition(), false);
            }
        });
    }

    /**
     * Shows status in an alert that cannot be cancelled; its Okay button decides what comes next.
     * If batches exist and currentPos is the last batch index, or isSubmit is true, it sets
     * REFRESH_FORM to YES and finishes. With batches left, it selects the next batch, sets
     * batch_id and loads its candidates. With no batches, as in the trainer, RF and hidden-spinner
     * flows, it also finishes.
     */
    private void showAlertMsg(String status, final int currentPos, final boolean isSubmit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.setTitle("Alert!");
        alertDialog.setMessage("" + status);
        alertDialog.setCancelable(false);
        alertDialog.setButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id1) {
                dialog.dismiss();
                if (batchesMainLists.size() > 0) {
                    // Example: with the single kept batch, size 1 and currentPos 0 give 0 == 0, so
                    // Okay finishes even after a failed submit. Only a list of two or more reaches
                    // the next-batch branch, such as moving from position 0 of [A, B] to B at 1.
                    if (((batchesMainLists.size() - 1) == currentPos) || isSubmit) {
                        SharedPreference.setPreference(MasterDataType1AddActivity.this, "REFRESH_FORM", "YES");
                        finish();
                    } else {
                        // batch_id is set before candidateDropDownResponse because that request
                        // reads the field, not the position.
                        int newPos = currentPos + 1;
                        batchesDropDown.setSelection(newPos);
                        batch_id = batchesMainLists.get(newPos).getBatch_id();
                        candidateDropDownResponse(newPos);
                    }
                } else {
                    SharedPreference.setPreference(MasterDataType1AddActivity.this, "REFRESH_FORM", "YES");
                    finish();
                }
            }
        });
        alertDialog.show();
    }
    //************************************************** END INSPECTION SUBMIT API IMPLEMENTATION **************************************************//

    @Override
    protected void onResume() {
        // Picks up an image path handed over through the EDIT_IMAGE preference. A value longer
        // than 3 characters is cleared first so it is applied only once. It is then stored as the
        // image of the row at currentPos, with that row's remark, response and the current flow's
        // owner id, and the rows are rebuilt. Shorter values, including the one written in
        // onCreate, are ignored.
        super.onResume();
        String editImage = SharedPreference.getPreferences(this, "EDIT_IMAGE");
        if (editImage != null && editImage.length() > 3) {
            SharedPreference.setPreference(this, "EDIT_IMAGE", "");
            if ((SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("Trainers attendance")) || (SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("Training quality"))) {
                updateData(currentPos, subMasterInspectionTempList.get(currentPos).getRemarks(), "" + editImage, trainer_id, subMasterInspectionTempList.get(currentPos).getResponse());
            } else if (SUB_HEAD != null && SUB_HEAD.contains("Residential Center Infrastructure")) {
                updateData(currentPos, subMasterInspectionTempList.get(currentPos).getRemarks(), "" + editImage, rf_id, subMasterInspectionTempList.get(currentPos).getResponse());
            } else {
                updateData(currentPos, subMasterInspectionTempList.get(currentPos).getRemarks(), "" + editImage, candidate_id, subMasterInspectionTempList.get(currentPos).getResponse());
            }
            setViewsWith(subMasterInspectionTempList, true);
        }
    }

    /**
     * Gives on-screen feedback for Next. It walks the rows in order and, for the first that fails,
     * focuses it, marks or scrolls to it, and shows a toast naming its 1-based serial number, then
     * stops. It reads the remark from the bound EditText, not from the row data, and skips rows
     * with no bound view holder, leaving those to the data check in the Next handler.
     */
    public void buttonClickResponse() {
        int adapterPosition;
        if (masterDataListLLID != null) {
            for (int i = 0; i < subMasterInspectionTempList.size(); i++) {
                adapterPosition = i;
                String response = subMasterInspectionTempList.get(adapterPosition).getResponse();
                // findViewHolderForAdapterPosition returns null for rows that are not currently
                // laid out, which is how off-screen rows are skipped.
                RemarkAdapter.RemarkViewHolder remarkViewHolder = (RemarkAdapter.RemarkViewHolder) masterDataListLLID.findViewHolderForAdapterPosition(adapterPosition);
                if (remarkViewHolder != null) {
                    // A missing or placeholder response focuses the remark, then the response
                    // spinner, so focus ends on the spinner. The list scrolls to the row, and the
                    // toast names S.NO i+1. Example: row index 4 gives "Please select S.NO 5".
                    if (response == null || response.isEmpty() || response.equalsIgnoreCase(getResources().getString(R.string.selectResponse))) {
                        ((RemarkAdapter.RemarkViewHolder) masterDataListLLID.findViewHolderForAdapterPosition(adapterPosition)).remarkET.requestFocus();
                        ((RemarkAdapter.RemarkViewHolder) masterDataListLLID.findViewHolderForAdapterPosition(adapterPosition)).spinnerYN.requestFocus();
                        masterDataListLLID.scrollToPosition(adapterPosition);
                        Toast.makeText(getApplicationContext(), "Please select S.NO " + (adapterPosition + 1), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // No with an empty remark field fails, except for the assessment, count,
                    // distance and attendance questions, the same exceptions as rule 2 of the Next
                    // handler.
                    if (((RemarkAdapter.RemarkViewHolder) masterDataListLLID.findViewHolderForAdapterPosition(adapterPosition)).remarkET.getText().length() == 0 && response.equalsIgnoreCase("no") && !subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("Was there any malpractices noticed during the test") && !subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("Did the actual marks and revaluation marks (using model answer papers) differ by more than 10%") && !subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("Were the marks obtained in retest less by more than 20%") && !subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("What is the Distance from the training centre to the residential facilities for Girls? (In Kms.)") && !subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("What is the Distance from the training centre to the residential facilities for Boys?") && !subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many Digital cameras are available?") && !subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many computers are LAN enabled?") && !subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many internet connections are available?") && !subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many printers cum scanners are available?") && !subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many Lights are available?") && !subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many Fans are available?") && !subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many Stools/Chairs are available?") && !subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many toilets are available for female candiates?") && !subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many toilets are available for male candiates?") && !subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many Urinals are available for female candidates?") && !subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many Urinals are available for male candidates?") && !subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many wash basins are available for female candidates?") && !subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many wash basins are available for male candidates") && !subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many tablets are available?") && !subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("Is the trainer having attendance < 80% (biometric)")) {
                        ((RemarkAdapter.RemarkViewHolder) masterDataListLLID.findViewHolderForAdapterPosition(adapterPosition)).remarkET.requestFocus();
                        ((RemarkAdapter.RemarkViewHolder) masterDataListLLID.findViewHolderForAdapterPosition(adapterPosition)).remarkET.setError("Please enter remark");
                        Toast.makeText(getApplicationContext(), "Please fill remarks at S.NO " + (adapterPosition + 1), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Yes with an empty remark on the three assessment questions fails here under
                    // any heading; the data rule in the Next handler applies it only under
                    // Assessments.
                    if (((RemarkAdapter.RemarkViewHolder) masterDataListLLID.findViewHolderForAdapterPosition(adapterPosition)).remarkET.getText().length() == 0 && response.equalsIgnoreCase("yes") && (subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("Was there any malpractices noticed during the test") || subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("Did the actual marks and revaluation marks (using model answer papers) differ by more than 10%") || subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("Were the marks obtained in retest less by more than 20%"))) {
                        ((RemarkAdapter.RemarkViewHolder) masterDataListLLID.findViewHolderForAdapterPosition(adapterPosition)).remarkET.requestFocus();
                        ((RemarkAdapter.RemarkViewHolder) masterDataListLLID.findViewHolderForAdapterPosition(adapterPosition)).remarkET.setError("Please enter remark");
                        Toast.makeText(getApplicationContext(), "Please fill remarks at S.NO " + (adapterPosition + 1), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Count and distance questions need their remark for any response except the
                    // placeholder and R.string.NotA.
                    if (((RemarkAdapter.RemarkViewHolder) masterDataListLLID.findViewHolderForAdapterPosition(adapterPosition)).remarkET.getText().length() == 0 && !(response.equalsIgnoreCase(getResources().getString(R.string.selectResponse))) && !response.equalsIgnoreCase(getResources().getString(R.string.NotA)) && (subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("What is the Distance from the training centre to the residential facilities for Girls? (In Kms.)") || subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("What is the Distance from the training centre to the residential facilities for Boys?") || subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many Digital cameras are available?") || subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many computers are LAN enabled?") || subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many internet connections are available?") || subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many printers cum scanners are available?") || subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many Lights are available?") || subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many Fans are available?") || subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many Stools/Chairs are available?") || subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many toilets are available for female candiates?") || subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many toilets are available for male candiates?") || subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many Urinals are available for female candidates?") || subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many Urinals are available for male candidates?") || subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many wash basins are available for female candidates?") || subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many wash basins are available for male candidates") || subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("How many tablets are available?"))) {
                        ((RemarkAdapter.RemarkViewHolder) masterDataListLLID.findViewHolderForAdapterPosition(adapterPosition)).remarkET.requestFocus();
                        ((RemarkAdapter.RemarkViewHolder) masterDataListLLID.findViewHolderForAdapterPosition(adapterPosition)).remarkET.setError("Please enter remark");
                        Toast.makeText(getApplicationContext(), "Please fill remarks at S.NO " + (adapterPosition + 1), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The attendance question answered Yes needs a remark here under any heading;
                    // the data rule applies this only under Trainers attendance.
                    if (((RemarkAdapter.RemarkViewHolder) masterDataListLLID.findViewHolderForAdapterPosition(adapterPosition)).remarkET.getText().length() == 0 && response.equalsIgnoreCase("yes") && subMasterInspectionTempList.get(adapterPosition).getDescription().equalsIgnoreCase("Is the trainer having attendance < 80% (biometric)")) {
                        ((RemarkAdapter.RemarkViewHolder) masterDataListLLID.findViewHolderForAdapterPosition(adapterPosition)).remarkET.requestFocus();
                        ((RemarkAdapter.RemarkViewHolder) masterDataListLLID.findViewHolderForAdapterPosition(adapterPosition)).remarkET.setError("Please enter remark");
                        Toast.makeText(getApplicationContext(), "Please fill remarks at S.NO " + (adapterPosition + 1), Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        }

    }
}
