/*
 * Runs a desk-inspection form for one candidate. It loads batches for the tc id and inspection
 * plan from the intent, then the candidates of the chosen batch, then the checklist rows of the
 * chosen candidate; the candidates and the rows are each loaded from the previous spinner's
 * selection callback. The rows live in subDeskMasterArrayList, and the adapter callbacks, the
 * photo upload in onActivityResult and onResume rewrite them through updateData by row index. A
 * photo goes through the camera app into a file named by getOutputMediaFile, is stamped with the
 * current date and time, and is uploaded; its returned path is stored on the row at currentPos.
 * The next button checks every row for a response, and for a remark on each "no", then confirms,
 * posts the rows with the batch, plan, tc and user ids, and ends in showAlertMsg.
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.in.nird.ImageViewActivity;
import com.in.nird.R;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.Utils.Util;
import com.in.nird.adapter.DeskBatchesSpinnerAdapter;
import com.in.nird.adapter.DeskCandidateAdapter;
import com.in.nird.adapter.DeskCandidateSpinnerAdapter;
import com.in.nird.model.inspection.CandidateMainResponse;
import com.in.nird.model.inspection.DeskBatchesMainList;
import com.in.nird.model.inspection.DeskCandidateMainList;
import com.in.nird.model.inspection.DeskMasterList;
import com.in.nird.model.inspection.ImageUploadResponse;
import com.in.nird.model.inspection.InspectionMasterDataBasicMainResponse;
import com.in.nird.model.inspection.MasterData;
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
 * Keeps all screen state in fields shared by the listeners and the network callbacks. Adapter
 * positions, currentPos and batch spinner positions are plain ints into these lists, so any change
 * that reorders or filters a list must rebuild the matching adapter as well.
 */
public class DeskCandidateAddActivity extends AppCompatActivity {

    /**
     * Read from the intent extras; tcID and INSPECTION_PLAN_ID key the batch request,
     * INSPECTION_PLAN_ID also keys the candidate request, and both go into the submission body.
     */
    private String tcID;
    /**
     * Picks the checklist in getMasterDataList and is sent as sub_heading; response choices,
     * uploaded paths and EDIT_IMAGE paths are stored on rows only when it contains "CANDIDATE",
     * while typed remarks are stored regardless.
     */
    private String SUB_HEAD;
    private String INSPECTION_PLAN_ID;
    private RecyclerView masterDataListRV;
    private DeskCandidateAdapter deskCandidateAdapter;
    private String userID, candidateId;
    /**
     * Raw checklist rows from the latest getMasterDataList reply; each successful reply replaces
     * this reference, so the clear() in the candidate listener only empties the previous reply's
     * list.
     */
    ArrayList<DeskMasterList> deskMasterLists = new ArrayList<>();
    /**
     * Rows with a non-empty description: the list the adapter shows, that updateData edits by
     * index and that the submission sends, so its order must match adapter positions.
     */
    ArrayList<DeskMasterList> subDeskMasterArrayList = new ArrayList<>();
    private Spinner batchesDropDown;
    Spinner candidateDropDown;
    /**
     * Id of the selected batch, set when a batch is picked or when showAlertMsg moves to the next
     * batch; keys the candidate request and goes into the submission.
     */
    private String batch_id = "";
    private String candidate_id = "";
    private ProgressDialog mPDialog;
    /**
     * Lets onActivityResult recognise the camera result; results with any other request code are
     * ignored there.
     */
    private static final int IMAGE_REQUEST_CODE = 1207;
    public static final int MEDIA_TYPE_IMAGE = 1;
    // Directory name to store captured images
    public static final String FOLDER_NAME_OMR = "DDUGKY";
    private Uri fileUri = null;
    private String IMAGE_NAME = "";
    private String _IDStr = "";
    /**
     * Row whose camera icon was tapped; both the upload result and an EDIT_IMAGE path found in
     * onResume are written to this row.
     */
    private int currentPos;
    private String imageBaseUrl;
    ProgressBar basicPB;
    AppCompatButton nextBtn;
    private int BATCH_ID;
    private TextView noDataFoundTVID;

    /**
     * Backs the batch spinner, so its positions are spinner positions; onItemSelected and
     * showAlertMsg index it with them.
     */
    ArrayList<DeskBatchesMainList> batchesMainLists = new ArrayList<>();
    /**
     * Backs the candidate spinner; each non-empty candidate reply replaces it.
     */
    ArrayList<DeskCandidateMainList> candidateMainLists = new ArrayList<>();
    private int[] ids;
    private ImageView capturedIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desk_candidate_add);
        // Clears EDIT_IMAGE before onResume runs, because onResume writes any value longer than 3
        // characters onto the row at currentPos; only a value set while this screen is open is
        // then applied.
        SharedPreference.setPreference(this, "EDIT_IMAGE", "");
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);
        // Without extras, tcID, SUB_HEAD, INSPECTION_PLAN_ID and userID stay null and BATCH_ID
        // stays 0; userID is read only when extras are present.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                tcID = bundle.getString("tc_id");
                SUB_HEAD = bundle.getString("SUB_HEAD");
                INSPECTION_PLAN_ID = bundle.getString("inspection_plan_id");
                BATCH_ID = bundle.getInt("batch_id");
                // get from shared preference
                userID = SharedPreference.getPreferences(DeskCandidateAddActivity.this, "user_id");
            }
        }
        // Prefix joined to a row's stored upload_doc to build the URL handed to ImageViewActivity.
        imageBaseUrl = SharedPreference.getPreferences(DeskCandidateAddActivity.this, "image_base_url");
        masterDataListRV = findViewById(R.id.masterDataListRV);
        batchesDropDown = findViewById(R.id.batchesDropDown);
        candidateDropDown = findViewById(R.id.candidateDropDown);
        noDataFoundTVID = findViewById(R.id.noDataFoundTVID);
        basicPB = findViewById(R.id.basicPB);
        // The bar is shown only while getMasterDataList waits for its reply.
        basicPB.setVisibility(View.GONE);
        LinearLayout sectionLLID = findViewById(R.id.sectionLLID);
        sectionLLID.setVisibility(View.GONE);

        TextView headerTittleTVID = findViewById(R.id.headerTittleTVID);
        headerTittleTVID.setText("Completed Batches - Candidate");
        RelativeLayout headerBackRL = findViewById(R.id.headerBackRL);
        headerBackRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressedAnimation();
            }
        });

        // Picking a batch records its id, empties the candidate list and requests that batch's
        // candidates; i indexes batchesMainLists because that list backs this spinner.
        batchesDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                batch_id = batchesMainLists.get(i).getId();
                candidateMainLists.clear();
                if (deskCandidateAdapter != null) {
                    deskCandidateAdapter.notifyDataSetChanged();
                }
                candidateDropdownResponse(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Picking a candidate records its id, drops the previous reply's rows and loads this
        // candidate's checklist, which rebuilds the list through refreshViews.
        candidateDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                candidateId = candidateMainLists.get(i).getCandidateId();
                if (deskMasterLists != null) {
                    deskMasterLists.clear();
                }
                getMasterDataList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        nextBtn = findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // buttonClickResponse only points the user at the first visible row with a
                // problem; the loop below checks every row in data and alone decides whether to
                // offer submission.
                buttonClickResponse();
                boolean isResponseMissing = false,
                        isRemarkMissing = false;

                /* check for missing responses and missing remarks on "no" responses */
                for (int i = 0; i < subDeskMasterArrayList.size(); i++) {
                    String responseYNValue = subDeskMasterArrayList.get(i).getResponse(),
                            responseRemarks = subDeskMasterArrayList.get(i).getRemarks();
                    // A response counts as missing when it is null, empty or still equal to the
                    // selectResponse placeholder text; the first such row ends the scan.
                    if (responseYNValue == null ||
                            responseYNValue.isEmpty() ||
                            responseYNValue.equalsIgnoreCase(getResources().getString(R.string.selectResponse))) {
                        isResponseMissing = true;
                        break;
                    }
                    // TextUtils.isEmpty already covers both null and empty, so a blank remark is
                    // an error only when the response equals the no string resource; a row with
                    // that response and a null remark sets isRemarkMissing.
                    if (TextUtils.isEmpty(responseRemarks) || responseRemarks.isEmpty()) {
                        if (responseYNValue.equalsIgnoreCase(getResources().getString(R.string.no))) {
                            isRemarkMissing = true;
                            break;
                        }
                    }
                }
                // The confirmation appears when the rows above all pass and there are rows to send.
                if (!isResponseMissing && !isRemarkMissing && !subDeskMasterArrayList.isEmpty()) {
                    /* alert msg */
                    AlertDialog.Builder alert = new AlertDialog.Builder(DeskCandidateAddActivity.this);
                    try {
                        alert.setTitle("Confirm!");
                        alert.setCancelable(false);
                        alert.setMessage("Are you sure you want to submit.?");
                        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                inspSubmitMainResponse();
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
                }
            }
        });
        // Starts the chain: batches load here, the batch listener then loads candidates, and the
        // candidate listener loads the rows.
        loadBatchesData();
    }

    /**
     * Offline, only an alert is shown and nothing is requested, so both spinners and the list stay
     * empty.
     */
    public void loadBatchesData() {
        if (Util.isNetworkAvailable(DeskCandidateAddActivity.this)) {
            batchesDropDownResponse();
        } else {
            Util.customAlertDiaolog(DeskCandidateAddActivity.this, "No Internet..",
                    "Make sure your device is connected to internet", 1, null, "OK");
        }
    }

    /**
     * Reads the raw JSON by hand: data must be an object, and desk_batch_list may be an array or a
     * single object; each element is read as an object with batch_id and old_batch_code as
     * strings.
     */
    private void batchesDropDownResponse() {
        ApiClient.getClient(getApplicationContext()).create(ApiInterface.class).deskBatchesDownResponse(
                tcID, INSPECTION_PLAN_ID).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null && response.code() == 200) {
                    JsonArray jsonArray = new JsonArray();
                    JsonObject resObj = response.body();
                    if (resObj.has("data")) {
                        if (resObj.get("data") instanceof JsonObject) {
                            JsonObject jsonObject = resObj.getAsJsonObject("data");
                            if (jsonObject.has("desk_batch_list")) {
                                if (jsonObject.get("desk_batch_list") instanceof JsonArray) {
                                    jsonArray = jsonObject.getAsJsonArray("desk_batch_list");
                                } else if (jsonObject.get("desk_batch_list") instanceof JsonObject) {
                                    jsonArray.add(jsonObject.getAsJsonObject("desk_batch_list"));
                                }
                            }
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject itemObj = (JsonObject) jsonArray.get(i);
                                String batch_id = itemObj.get("batch_id").getAsString();
                                String old_batch_code = itemObj.get("old_batch_code").getAsString();
                                DeskBatchesMainList mainBean = new DeskBatchesMainList();
                                mainBean.setId(batch_id);
                                mainBean.setOld_batch_code(old_batch_code);
                                // Entries are appended without clearing, so a second reply adds to
                                // the earlier entries before the trimming below.
                                batchesMainLists.add(mainBean);
                            }
                            if (batchesMainLists != null && batchesMainLists.size() > 0) {
                                // Only the first batch is kept: with three batches, subList(1,
                                // 3).clear() removes positions 1 and 2, so the spinner offers one
                                // entry at position 0.
                                if (batchesMainLists.size() > 1) {
                                    batchesMainLists.subList(1, batchesMainLists.size()).clear();
                                }
                                DeskBatchesSpinnerAdapter adapter = new DeskBatchesSpinnerAdapter(
                                        DeskCandidateAddActivity.this, R.layout.custom_spinner_view, batchesMainLists);
                                batchesDropDown.setAdapter(adapter);
                            } else {
                                // Any other reply shape ends with this toast and an empty batch
                                // spinner, and no candidates are requested.
                                Toast.makeText(DeskCandidateAddActivity.this.getApplicationContext(),
                                        "No batches are found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DeskCandidateAddActivity.this.getApplicationContext(),
                                    "No batches are found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(DeskCandidateAddActivity.this.getApplicationContext(),
                                "No batches are found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-200 code or an empty body only shows a toast; no retry is made.
                    Toast.makeText(DeskCandidateAddActivity.this.getApplicationContext(),
                            "Response fail", Toast.LENGTH_SHORT).show();
                }
            }

            // A network failure is dropped silently, leaving the spinners empty.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Rebuilds the list from the current filtered rows; used when a batch changes and when a
     * candidate's rows arrive.
     */
    private void refreshViews() {
        setViewsWith(subDeskMasterArrayList, true);
    }

    /**
     * Creates a new adapter on each call, wired with three callbacks: camera taps start a capture
     * or open the viewer, a bind hook tints the camera icon, and a response choice checks and
     * stores remarks. The callbacks index subMasterInspectionTempList while updateData writes
     * subDeskMasterArrayList; each caller passes that same list, so the indices agree.
     */
    private void setViewsWith(List<DeskMasterList> subMasterInspectionTempList, boolean isDynamic) {
        ids = new int[subMasterInspectionTempList.size()];
        noDataFoundTVID.setVisibility(View.GONE);
        masterDataListRV.setVisibility(View.VISIBLE);
        deskCandidateAdapter = new DeskCandidateAdapter(DeskCandidateAddActivity.this.getApplicationContext(),
                subMasterInspectionTempList, new DeskCandidateAdapter.ImageRL() {
            @Override
            public void getRL(int pos, boolean cameraCLick) {
                // Acts only when cameraCLick is true; currentPos is saved before the camera starts
                // so the later upload result can find its row.
                if (cameraCLick) {
                    currentPos = pos;
                    String upload_doc = subMasterInspectionTempList.get(pos).getUpload_doc();
                    // A trimmed upload_doc longer than 5 characters counts as already captured:
                    // "ab.jpg" (6) opens the viewer, "a.jpg" (5) starts a new capture. Paths
                    // without .jpg or .png get only the toast.
                    if (upload_doc != null && upload_doc.trim().length() > 5) {
                        Toast.makeText(DeskCandidateAddActivity.this, "Already captured!", Toast.LENGTH_SHORT).show();
                        if (upload_doc.contains(".jpg") || upload_doc.contains(".png")) {
                            Intent intent = new Intent(DeskCandidateAddActivity.this, ImageViewActivity.class);
                            intent.putExtra("category", "" + subMasterInspectionTempList.get(pos).getSub_head());
                            intent.putExtra("imageName", "" + subMasterInspectionTempList.get(pos).getDescription());
                            intent.putExtra("imageUrl", imageBaseUrl + upload_doc);
                            intent.putExtra("from", "edit");
                            startActivity(intent);
                        }
                    } else {
                        gotoCameraScreen(IMAGE_REQUEST_CODE);
                    }
                }
            }
        }, new DeskCandidateAdapter.cameraImgInterface() {
            // Called by the adapter for each row it binds; it applies the same
            // more-than-5-characters test as the tap handler, so a green icon and the "Already
            // captured" path agree.
            @Override
            public void getCameraImg(int pos, ImageView cameraIV) {
                if (subMasterInspectionTempList.get(pos).getUpload_doc() != null &&
                        subMasterInspectionTempList.get(pos).getUpload_doc().trim().length() > 5) {
                    cameraIV.setBackgroundResource(R.drawable.ic_camera_green);
                } else {
                    cameraIV.setBackgroundResource(R.drawable.ic_camera);
                }
            }
        }, new DeskCandidateAdapter.SpinnerClick() {
            // Runs when a response is chosen for row pos, with the chosen text as value.
            @Override
            public void getSpinner(int pos, String value, EditText remarkET) {
                // A new watcher is added to remarkET on each choice, and each watcher keeps the
                // value it was created with.
                remarkET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // With a "no" response an emptied box shows an error and nulls the remark,
                        // which the submit check treats as missing; any non-empty text is stored
                        // through updateData with the row's current response and photo.
                        if (value.equalsIgnoreCase("no") && charSequence.length() == 0) {
                            remarkET.setError("Please enter remark");
                            // The remark ends up null, since the second call overrides the first.
                            subMasterInspectionTempList.get(pos).setRemarks("");
                            subMasterInspectionTempList.get(pos).setRemarks(null);
                        } else if (charSequence.length() > 0) {
                            updateData(pos, charSequence.toString(),
                                    subMasterInspectionTempList.get(pos).getUpload_doc(),
                                    candidate_id, subMasterInspectionTempList.get(pos).getResponse());
                        } else {
                            remarkET.setError(null);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // Checks the box's current text at once, since the watcher fires only on later
                // edits; a "No" with an empty box nulls the remark.
                if (value.equalsIgnoreCase("No")) {
                    String remarkStr = remarkET.getText().toString().trim();
                    if (remarkStr.length() == 0) {
                        remarkET.setError("Please enter remark");
                        subMasterInspectionTempList.get(pos).setRemarks("");
                        subMasterInspectionTempList.get(pos).setRemarks(null);
                    } else {
                        remarkET.setError(null);
                    }

                } else {
                    remarkET.setError(null);
                }

                // Stores value as the row's response while keeping its remark and photo, and only
                // when SUB_HEAD contains "CANDIDATE"; the loop acts on index pos alone.
                DeskCandidateAddActivity.this.runOnUiThread(new Runnable() {

                    public void run() {
                        for (int index = 0; index < subMasterInspectionTempList.size(); index++) {
                            if (index == pos) {
                                if (SUB_HEAD != null && SUB_HEAD.contains("CANDIDATE")) {
                                    updateData(index, subMasterInspectionTempList.get(index).getRemarks(),
                                            subMasterInspectionTempList.get(index).getUpload_doc(),
                                            candidate_id, value);
                                }
                            }
                        }
                    }
                });
            }
        });

        masterDataListRV.setHasFixedSize(true);
        masterDataListRV.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Each rebuild sets a new adapter on the same view; adding the divider only when none
        // exists keeps the dividers from stacking on every call.
        if (masterDataListRV.getItemDecorationCount() == 0) {
            masterDataListRV.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }
        masterDataListRV.setAdapter(deskCandidateAdapter);
    }

    /**
     * Captures only when Util.megabytesAvailable reports more than 30; otherwise a toast is shown
     * and currentPos stays set for the tapped row.
     */
    private void gotoCameraScreen(int requestCameraApp) {
        float space = Util.megabytesAvailable();
        Log.v("Space -->", "" + space);
        if (space > 30) {
            captureImage(requestCameraApp);
        } else {
            Toast.makeText(DeskCandidateAddActivity.this, "Insufficient Storage! Out of Memory...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs an app that resolves the capture intent, otherwise nothing happens; fileUri must be
     * set before startActivityForResult because onActivityResult reads that file back.
     */
    private void captureImage(int requestCameraApp) {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

                // The camera app receives a content Uri from the FileProvider for the same file,
                // while fileUri keeps the plain path for reading the photo afterwards.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.in.nird.provider",
                        new File(fileUri.getPath()));
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, requestCameraApp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(DeskCandidateAddActivity.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Names the target file and records the name in IMAGE_NAME; new File only names it, and the
     * camera app writes the photo there.
     */
    public File getOutputMediaFile(int type) {
        String timeStamp = new SimpleDateFormat("HHmmss", Locale.getDefault()).format(new Date());
        String deviceID = android.provider.Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Keeps the first half of ANDROID_ID, rounding down: a 16-character id gives its first 8
        // characters, a 15-character id its first 7.
        String halfDeviceId = deviceID.substring(0, deviceID.length() / 2);
        // With _IDStr empty and the clock at 14:05:09 the name is "Inspection__140509_" plus the
        // half id plus ".jpg"; the time part carries no date, so it repeats each day.
        IMAGE_NAME = "Inspection_" + _IDStr + "_" + timeStamp + "_" + halfDeviceId + ".jpg";
        File mediaFile = null;
        try {
            // If the folder cannot be obtained, the exception is printed and null is returned.
            File mediaStorageDir = Util.createGetDirectoryPath(DeskCandidateAddActivity.this, FOLDER_NAME_OMR);
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + IMAGE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera has already written the photo to the EXTRA_OUTPUT file, so data is not read;
        // only the pending fileUri matters.
        if (requestCode == IMAGE_REQUEST_CODE) {
            try {
                switch (resultCode) {
                    // On success the user must confirm before anything is uploaded; Cancel leaves
                    // the file on disk and the row unchanged.
                    case RESULT_OK:
                        Toast.makeText(DeskCandidateAddActivity.this, "Successfully Captured", Toast.LENGTH_SHORT).show();
                        try {

                            AlertDialog alert = new AlertDialog.Builder(DeskCandidateAddActivity.this).create();
                            try {
                                alert.setTitle("Image Upload!");
                                alert.setCancelable(false);
                                alert.setMessage("Are you sure you want to upload image?");
                                alert.setButton("Upload", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // With no pending file the Upload click does nothing more.
                                        if (fileUri != null) {
                                            try {
                                                // Any earlier progress dialog is dismissed first so
                                                // only one shows; both upload callbacks dismiss and
                                                // null this same field.
                                                if (mPDialog != null) {
                                                    mPDialog.dismiss();
                                                    mPDialog = null;
                                                }
                                                mPDialog = ProgressDialog.show(new ContextThemeWrapper(
                                                        DeskCandidateAddActivity.this, R.style.DialogCustom), "", "Uploading please wait...");
                                                mPDialog.setCancelable(false);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            dialog.dismiss();

                                            File file = new File(fileUri.getPath());
                                            // Stamping runs only when the camera actually wrote
                                            // the file, while the upload below runs in both cases.
                                            if (file.exists()) {
                                                Log.e("file exist", file + ",Bitmap= " + fileUri.getPath());

                                                // Stamp the capture date and time onto the image before upload
                                                try {
                                                    // A decode failure and any later drawing or writing
                                                    // error are caught together, leaving the unstamped
                                                    // file to be uploaded.
                                                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

                                                    // A mutable copy is needed because a decoded bitmap
                                                    // cannot back a Canvas; at ARGB_8888 a 4000 by 3000
                                                    // photo takes 48,000,000 bytes on top of the decoded
                                                    // original.
                                                    Bitmap watermarkBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                                                            bitmap.getHeight(),
                                                            Bitmap.Config.ARGB_8888);


                                                    String str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());

                                                    Canvas canvas = new Canvas(watermarkBitmap);
                                                    Paint paint = new Paint();

                                                    paint.setTextSize(35);
                                                    paint.setColor(Color.WHITE);
                                                    paint.setStyle(Paint.Style.FILL);

                                                    canvas.drawBitmap(bitmap, 0, 0, null);

                                                    Rect textBounds = new Rect();
                                                    // The clip bounds of a fresh canvas span the whole
                                                    // bitmap, giving its width and height; textBounds is
                                                    // then reused for the text's own bounds.
                                                    canvas.getClipBounds(textBounds);
                                                    int cHeight = textBounds.height();
                                                    int cWidth = textBounds.width();
                                                    paint.setTextAlign(Paint.Align.LEFT);
                                                    paint.getTextBounds(str, 0, str.length(), textBounds);
                                                    // Places the stamp at the bottom right: on a 1000 by
                                                    // 800 canvas, text 300 wide with left 2 and 30 high
                                                    // with bottom 8 gives x = 1000 - 300 - 2 = 698 and
                                                    // baseline y = 800 - 30 - 8 = 762.
                                                    canvas.drawText(str, cWidth - textBounds.width() - textBounds.left, cHeight - textBounds.height() - textBounds.bottom, paint);


                                                    // Overwrites the captured file with the stamped
                                                    // image as JPEG at quality 60, so the upload sends
                                                    // the stamped version; try-with-resources closes the
                                                    // stream.
                                                    try (OutputStream os = new FileOutputStream(file)) {
                                                        watermarkBitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
                                                        os.flush();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                Log.e("file", "" + file);
                                            }
                                            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

                                            ApiClient.getClient(getApplicationContext()).create(ApiInterface.class).uploadImage(requestFile).enqueue(new Callback<ImageUploadResponse>() {
                                                @Override
                                                public void onResponse(Call<ImageUploadResponse> call, Response<ImageUploadResponse> response) {
                                                    if (mPDialog != null) {
                                                        mPDialog.dismiss();
                                                        mPDialog = null;
                                                    }

                                                    if (response.body() != null && response.code() == 200) {
                                                        ImageUploadResponse imageUploadResponse = response.body();
                                                        // Only a success status counts: the returned path
                                                        // replaces the photo of the row at currentPos,
                                                        // keeping its remark and response, and the rebuilt
                                                        // list shows the green icon.
                                                        if (imageUploadResponse.getStatus() != null && imageUploadResponse.getStatus().equalsIgnoreCase("success")) {

                                                            Toast.makeText(DeskCandidateAddActivity.this, "Successfully Uploaded!", Toast.LENGTH_SHORT).show();
                                                            Log.v("HARISH_-->", "" + imageUploadResponse.getData().getImage_path());

                                                            if (SUB_HEAD != null && SUB_HEAD.contains("CANDIDATE")) {
                                                                updateData(currentPos, subDeskMasterArrayList.get(currentPos).getRemarks(),
                                                                        "" + imageUploadResponse.getData().getImage_path(),
                                                                        candidate_id, subDeskMasterArrayList.get(currentPos).getResponse());
                                                            }

                                                            setViewsWith(subDeskMasterArrayList, true);

                                                        } else {
                                                            Toast.makeText(DeskCandidateAddActivity.this, "Upload failed try again!", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(DeskCandidateAddActivity.this, "Upload failed try again!", Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<ImageUploadResponse> call, Throwable t) {
                                                    // A network failure only closes the progress dialog
                                                    // and logs the message; the row keeps its earlier
                                                    // photo value.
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
                                alert.setButton2("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                alert.show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case RESULT_CANCELED:
                        // Clearing fileUri drops the pending path, so no later upload can use it.
                        fileUri = null;
                        Toast.makeText(DeskCandidateAddActivity.this, "User cancelled image capture", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        fileUri = null;
                        Toast.makeText(DeskCandidateAddActivity.this, "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the candidates of batch_id under INSPECTION_PLAN_ID; pos is the batch's spinner
     * position, used for the batch code in messages and by showAlertMsg to pick the next batch or
     * finish.
     */
    private void candidateDropdownResponse(int pos) {

        masterDataListRV.setVisibility(View.GONE);
        // Rebuilds the list over the current rows at once, before the reply arrives.
        refreshViews();

        ApiClient.getClient(getApplicationContext()).create(ApiInterface.class).deskCandidateDropdown(
                batch_id,
                INSPECTION_PLAN_ID
        ).enqueue(new Callback<CandidateMainResponse>() {
            @Override
            public void onResponse(Call<CandidateMainResponse> call, Response<CandidateMainResponse> response) {

                if (response.body() != null && response.code() == 200) {
                    CandidateMainResponse mainResponse = response.body();
                    // A non-empty list replaces the candidate spinner's adapter; an empty list,
                    // another status, a bad response or a network failure all end in the same
                    // all-completed alert for this batch.
                    if (mainResponse.getStatus().equalsIgnoreCase("success")) {
                        candidateMainLists = mainResponse.getData().getCandidates_list();
                        if (candidateMainLists != null && candidateMainLists.size() > 0) {
                            noDataFoundTVID.setVisibility(View.GONE);
                            masterDataListRV.setVisibility(View.VISIBLE);
                            DeskCandidateSpinnerAdapter adapter = new DeskCandidateSpinnerAdapter(
                                    DeskCandidateAddActivity.this, R.layout.custom_spinner_view, candidateMainLists);
                            candidateDropDown.setAdapter(adapter);
                        } else {
                            showAlertMsg("All Candidates are completed under this batch <" +
                                    batchesMainLists.get(pos).getOld_batch_code() + ">", pos, false);
                        }
                    } else {
                        showAlertMsg("All Candidates are completed under this batch <" +
                                batchesMainLists.get(pos).getOld_batch_code() + ">", pos, false);
                    }
                } else {
                    showAlertMsg("All Candidates are completed under this batch <" +
                            batchesMainLists.get(pos).getOld_batch_code() + ">", pos, false);
                }
            }

            @Override
            public void onFailure(Call<CandidateMainResponse> call, Throwable t) {
                showAlertMsg("All Candidates are completed under this batch <" +
                        batchesMainLists.get(pos).getOld_batch_code() + ">", pos, false);
            }
        });
    }

    /**
     * Loads the checklist for SUB_HEAD and candidateId; when the reply has no rows,
     * subDeskMasterArrayList is left empty and refreshViews is not called.
     */
    private void getMasterDataList() {
        basicPB.setVisibility(View.VISIBLE);
        ApiClient.getClient(getApplicationContext()).create(ApiInterface.class).deskMasterListAdd(
                SUB_HEAD, candidateId).enqueue(new Callback<InspectionMasterDataBasicMainResponse>() {
            @Override
            public void onResponse(Call<InspectionMasterDataBasicMainResponse> call, Response<InspectionMasterDataBasicMainResponse> response) {
                basicPB.setVisibility(View.GONE);
                if (response.body() != null && response.code() == 200) {
                    InspectionMasterDataBasicMainResponse mainResponse = response.body();
                    if (mainResponse.getStatus() != null && mainResponse.getStatus().equalsIgnoreCase("success")) {
                        // The reply's list replaces deskMasterLists, while subDeskMasterArrayList
                        // is cleared in place because the adapter and updateData use that same
                        // object.
                        deskMasterLists = mainResponse.getData().getDesk_master_list();
                        subDeskMasterArrayList.clear();
                        if (deskMasterLists != null && deskMasterLists.size() > 0) {
                            for (int index = 0; index < deskMasterLists.size(); index++) {
                                // Rows without a description are dropped, so adapter positions
                                // count only described rows: for replies A, blank, C the list
                                // shows A at 0 and C at 1.
                                if (deskMasterLists.get(index).getDescription() != null &&
                                        !deskMasterLists.get(index).getDescription().isEmpty()) {
                                    subDeskMasterArrayList.add(deskMasterLists.get(index));
                                }
                            }
                            refreshViews();
                        }
                    } else {
                        // Any other status shows the server's status code and leaves the previous
                        // rows in place.
                        Toast.makeText(DeskCandidateAddActivity.this,
                                "Status Code: " + mainResponse.getStatus_code(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DeskCandidateAddActivity.this,
                            "Response code: " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InspectionMasterDataBasicMainResponse> call, Throwable t) {
                basicPB.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows a blocking alert whose Okay either finishes the screen or moves on to the next batch.
     * The screen finishes, after REFRESH_FORM is set to YES, after a submission, when pos is the
     * last batch, or when there are no batches.
     */
    private void showAlertMsg(String message, int pos, boolean isSubmission) {
        AlertDialog alert = new AlertDialog.Builder(DeskCandidateAddActivity.this).create();
        alert.setTitle("Alert!");
        alert.setMessage("" + message);
        alert.setCancelable(false);
        alert.setButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (batchesMainLists.size() > 0) {
                    // With 3 batches, pos 2 finishes and pos 0 selects position 1 and reloads its
                    // candidates; since batchesDropDownResponse keeps one batch, position 0 is
                    // also the last.
                    if ((batchesMainLists.size() - 1 == pos) || isSubmission) {
                        SharedPreference.setPreference(DeskCandidateAddActivity.this, "REFRESH_FORM", "YES");
                        finish();
                    } else {
                        int nextPos = pos + 1;
                        // batch_id is set and the candidate request made here directly, besides
                        // whatever the spinner's listener does for the new selection.
                        batchesDropDown.setSelection(nextPos);
                        batch_id = batchesMainLists.get(nextPos).getId();
                        candidateDropdownResponse(nextPos);
                    }
                } else {
                    SharedPreference.setPreference(DeskCandidateAddActivity.this, "REFRESH_FORM", "YES");
                    finish();
                }
            }
        });
        alert.show();
    }

    /**
     * Replaces the row at position with a new object that copies its metadata and takes remarks,
     * image, candidate_id and response from the arguments; only the fields set here survive, so
     * callers pass the row's current values for anything they do not change.
     */
    private void updateData(int position, String remarks, String image, String candidate_id,
                            String response) {
        DeskMasterList masterBean = new DeskMasterList();
        masterBean.setMasterId(subDeskMasterArrayList.get(position).getMasterId());
        masterBean.setCreated_at(subDeskMasterArrayList.get(position).getCreated_at());
        masterBean.setCreated_by(subDeskMasterArrayList.get(position).getCreated_by());
        masterBean.setDescription(subDeskMasterArrayList.get(position).getDescription());
        masterBean.setFileRequired(subDeskMasterArrayList.get(position).getFileRequired());
        masterBean.setSub_head(subDeskMasterArrayList.get(position).getSub_head());
        masterBean.setTypeOfField(subDeskMasterArrayList.get(position).getTypeOfField());
        masterBean.setStatus(subDeskMasterArrayList.get(position).getStatus());
        masterBean.setBatch_id(subDeskMasterArrayList.get(position).getBatch_id());
        masterBean.setUpload_doc(image);
        masterBean.setTc_id(subDeskMasterArrayList.get(position).getTc_id());
        masterBean.setInspection_plan_id(subDeskMasterArrayList.get(position).getInspection_plan_id());
        masterBean.setInspection_date(subDeskMasterArrayList.get(position).getInspection_date());
        masterBean.setNot_applicable(subDeskMasterArrayList.get(position).getNot_applicable());
        masterBean.setCandidate_id(candidate_id);
        masterBean.setRemarks(remarks);
        masterBean.setResponse(response);
        // set() keeps the list's size and order, so adapter positions still match; the views show
        // the change only after the adapter is rebuilt.
        subDeskMasterArrayList.set(position, masterBean);
    }

    /**
     * Builds the request from the current rows and posts it; each outcome is reported through
     * showAlertMsg with the selected batch position.
     */
    private void inspSubmitMainResponse() {
        final ProgressDialog progressDialog = ProgressDialog.show(DeskCandidateAddActivity.this, null, "Connecting...");
        progressDialog.show();

        InspectionMasterDataBasicMainResponse responseBean = new InspectionMasterDataBasicMainResponse();
        MasterData dataBean = new MasterData();

        // Each row is replaced in place by a trimmed copy holding only master id, candidateId,
        // response, remarks and upload_doc, so afterwards the list no longer holds the other
        // fields, and a later send uses the trimmed rows.
        for (int i = 0; i < subDeskMasterArrayList.size(); i++) {
            DeskMasterList masterBean = new DeskMasterList();
            masterBean.setMasterId(subDeskMasterArrayList.get(i).getMasterId());
            masterBean.setCandidate_id(candidateId);
            masterBean.setResponse(subDeskMasterArrayList.get(i).getResponse());
            masterBean.setRemarks(subDeskMasterArrayList.get(i).getRemarks());
            masterBean.setUpload_doc(subDeskMasterArrayList.get(i).getUpload_doc());
            subDeskMasterArrayList.set(i, masterBean);
        }

        // The same list object goes into the body, so the trimmed rows are what is sent.
        dataBean.setDeskMasterLists(subDeskMasterArrayList);
        dataBean.setBatch_id(batch_id);
        dataBean.setInspection_id(INSPECTION_PLAN_ID);
        dataBean.setTc_id(tcID);
        dataBean.setUser_id(userID);
        dataBean.setSub_heading(SUB_HEAD);
        responseBean.setData(dataBean);

        // Serialises the body only for the log line; the call below passes the object itself.
        String json = new Gson().toJson(responseBean);
        Log.w("GSON", "" + json);
        ApiClient.getClient(getApplicationContext()).create(ApiInterface.class).deskMasterDataInsert(responseBean).enqueue(new Callback<InspectionSubmitPostMainResponse>() {
            @Override
            public void onResponse(Call<InspectionSubmitPostMainResponse> call, Response<InspectionSubmitPostMainResponse> response) {

                progressDialog.dismiss();
                Log.e("responseData", response.body() + "------->" + response.code());

                if (response.body() != null && response.code() == 200) {
                    InspectionSubmitPostMainResponse responseBean = response.body();
                    if (responseBean != null) {
                        // Only an exact, case-sensitive "success" counts here, unlike the other
                        // replies, which ignore case; success passes isSubmission true, so Okay
                        // finishes the screen.
                        if (responseBean.getStatus() != null && responseBean.getStatus().equals("success")) {
                            responseBean.getData().getInspection_masterdata();

                            showAlertMsg("Submitted Successfully", batchesDropDown.getSelectedItemPosition(), true);
                        } else {
                            if (responseBean.getData() != null) {
                                responseBean.getData().getInspection_masterdata();
                            }
                            // Failures pass false, so Okay moves on as if the batch were done: to
                            // the next batch, or out of the screen when this is the last one.
                            showAlertMsg("Submission Failed", batchesDropDown.getSelectedItemPosition(), false);
                        }
                    } else {
                        showAlertMsg("Submission failed\nError Code: " + response.code(), batchesDropDown.getSelectedItemPosition(), false);
                    }
                } else {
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

    @Override
    protected void onResume() {
        super.onResume();
        String imagePath = SharedPreference.getPreferences(DeskCandidateAddActivity.this, "EDIT_IMAGE");
        // Anything over 3 characters in EDIT_IMAGE is consumed once: it is cleared, applied to the
        // row at currentPos when SUB_HEAD contains "CANDIDATE", and the list is rebuilt.
        if (imagePath != null && imagePath.length() > 3) {
            SharedPreference.setPreference(this, "EDIT_IMAGE", "");
            if (SUB_HEAD != null && SUB_HEAD.contains("CANDIDATE")) {
                updateData(currentPos, subDeskMasterArrayList.get(currentPos).getRemarks(),
                        "" + imagePath, candidate_id, subDeskMasterArrayList.get(currentPos).getResponse());
            }
            setViewsWith(subDeskMasterArrayList, true);
        }
    }

    /* before submit -- first time empty check */
    public void buttonClickResponse() {
        // Validation
        if (masterDataListRV != null) {
            for (int i = 0; i < subDeskMasterArrayList.size(); i++) {
                String value = subDeskMasterArrayList.get(i).getResponse();
                // findViewHolderForAdapterPosition returns null for rows not laid out, so only
                // on-screen rows are checked; the first problem found stops the loop.
                DeskCandidateAdapter.DeskCandidateViewHolder holder = (DeskCandidateAdapter.DeskCandidateViewHolder) masterDataListRV.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    if (value == null || value.isEmpty() || value.equalsIgnoreCase(getResources().getString(R.string.selectResponse))) {
                        // Focus goes to the remark box and then to the spinner, so the spinner
                        // ends up focused; the toast numbers rows from 1.
                        holder.remarkET.requestFocus();
                        holder.spinnerYN.requestFocus();
                        masterDataListRV.scrollToPosition(i);
                        Toast.makeText(getApplicationContext(), "Please select S.NO " + (i + 1), Toast.LENGTH_SHORT).show();
                        break;
                    } else if (holder.remarkET.getText().length() == 0 && value.equalsIgnoreCase("no")) {
                        holder.remarkET.requestFocus();
                        holder.remarkET.setError("Please enter remark");
                        Toast.makeText(getApplicationContext(), "Please fill remarks at S.NO " + (i + 1), Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        backPressedAnimation();
    }

    /**
     * Asks before leaving because the rows exist only in memory; Yes finishes with the reverse
     * slide and No keeps the screen.
     */
    private void backPressedAnimation() {
        AlertDialog.Builder alert = new AlertDialog.Builder(DeskCandidateAddActivity.this);
        try {
            alert.setTitle("Alert!");
            alert.setCancelable(false);
            alert.setMessage("Unsaved information will be deleted");
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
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
        }
    }
}
