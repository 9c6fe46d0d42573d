/*
 * Lets the user answer a checklist for one completed batch, attach a photo to each row and submit
 * the answers. onCreate reads the ids from the launching intent, and loadBatchesData fetches the
 * batch list. Picking a batch in the spinner loads the checklist rows through getMasterDataList
 * into subDeskMasterArrayList, which setViewsWith hands to a DeskBatchAdapter. The adapter's
 * callbacks write each row's response, remark and photo path back through updateData, and
 * currentPos ties a returned or uploaded photo to the row that was tapped. The next button checks
 * every row, asks for confirmation and posts the rows with inspSubmitMainResponse, whose result is
 * shown in showAlertMsg's dialog.
 */
package com.in.nird.fragments.inspection;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;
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
import com.in.nird.adapter.DeskBatchAdapter;
import com.in.nird.adapter.DeskBatchesSpinnerAdapter;
import com.in.nird.model.inspection.DeskBatchesMainList;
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
 * Network callbacks and dialog buttons run after the code that started them, and they read these
 * fields as they are at that time, not as they were when the call was made.
 */
public class DeskBatchAddActivity extends AppCompatActivity {
    private RecyclerView masterDataListRV;
    private TextView noDataFoundTVID;
    AppCompatButton nextBtn;
    ProgressBar basicPB;
    /**
     * SUB_HEAD, INSPECTION_PLAN_ID and tcID come from the launching intent and stay null if it has
     * no extras. SUB_HEAD decides which rows are kept and whether row updates are applied at all.
     * imageBaseUrl is put in front of a row's stored path to build the viewer URL.
     */
    private String SUB_HEAD, INSPECTION_PLAN_ID, userID, imageBaseUrl;
    /**
     * Rows as returned by the server for SUB_HEAD; the whole list object is replaced on every
     * successful master-list response.
     */
    ArrayList<DeskMasterList> deskMasterLists = new ArrayList<>();
    /**
     * Rows shown and edited on screen. Validation, the adapter and the submit payload all read
     * this list, and updateData replaces its entries by index.
     */
    ArrayList<DeskMasterList> subDeskMasterArrayList = new ArrayList<>();
    private int BATCH_ID;
    private ProgressDialog mPDialog;
    /**
     * Index into subDeskMasterArrayList of the row whose photo area was last tapped. It is read
     * again when an upload succeeds and in onResume, so the photo lands on that row.
     */
    private int currentPos;
    /**
     * Request code matched in onActivityResult; results with other request codes are ignored
     * there.
     */
    private static final int IMAGE_REQUEST_CODE = 1207;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final String FOLDER_NAME_OMR = "DDUGKY";
    /**
     * Set just before the camera starts and read when it returns. It is reset to null when the
     * capture is cancelled or fails.
     */
    private Uri fileUri = null;
    private Spinner batchesDropDown;
    /**
     * Batches parsed from the server, trimmed to at most the first one. The spinner adapter is
     * built on this list, so spinner positions index it.
     */
    ArrayList<DeskBatchesMainList> batchesMainLists = new ArrayList<>();
    /**
     * Id of the batch picked in the spinner. It is empty until a selection arrives and is sent as
     * batch_id with the submission.
     */
    private String batch_id = "";
    private String tcID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desk_batch_add);
        // onResume treats an EDIT_IMAGE value longer than three characters as a new photo path for
        // the row at currentPos. Clearing it here means a value left over from before this screen
        // opened is not applied to it.
        SharedPreference.setPreference(this, "EDIT_IMAGE", "");
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);
        // With no extras, tcID, SUB_HEAD, INSPECTION_PLAN_ID and userID stay null and BATCH_ID
        // stays 0. With SUB_HEAD null, getMasterDataList keeps no rows and row updates are
        // skipped.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                tcID = bundle.getString("tc_id");
                SUB_HEAD = bundle.getString("SUB_HEAD");
                INSPECTION_PLAN_ID = bundle.getString("inspection_plan_id");
                // Bundle.getInt returns 0 when the key is missing.
                BATCH_ID = bundle.getInt("batch_id");
                userID = SharedPreference.getPreferences(DeskBatchAddActivity.this, "user_id");
            }
        }
        imageBaseUrl = SharedPreference.getPreferences(DeskBatchAddActivity.this, "image_base_url");
        masterDataListRV = findViewById(R.id.masterDataListRV);
        batchesDropDown = findViewById(R.id.batchesDropDown);
        noDataFoundTVID = findViewById(R.id.noDataFoundTVID);
        basicPB = findViewById(R.id.basicPB);
        // Hidden until getMasterDataList starts a request; that request's callbacks hide it again
        // on both success and failure.
        basicPB.setVisibility(View.GONE);
        LinearLayout sectionLLID = findViewById(R.id.sectionLLID);
        sectionLLID.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.headerTittleTVID)).setText("Completed Batches");
        RelativeLayout headerBackRL = findViewById(R.id.headerBackRL);
        headerBackRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressedAnimation();
            }
        });
        // getMasterDataList is reached only from this listener, so checklist rows load only after
        // the spinner reports a selected batch. i is a position in batchesMainLists, the list the
        // spinner adapter was built on.
        batchesDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                deskMasterLists.clear();
                batch_id = batchesMainLists.get(i).getId();
                // The request sends only SUB_HEAD, so the batch_id chosen here matters only for
                // the later submission.
                getMasterDataList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        nextBtn = findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs first to focus and flag the first visible problem row. It returns nothing,
                // so the decision to show the confirmation comes from the loop below, which also
                // checks rows scrolled off screen.
                buttonClickResponse();
                boolean isYesResponse = false;
                boolean isYesRemarkT = false;
                boolean isResponsesNull = false;
                boolean isRemarkTNull = false;
                // Stop at the first row with no response, or with a "No" response and no remark
                for (int i = 0; i < subDeskMasterArrayList.size(); i++) {
                    String resp = subDeskMasterArrayList.get(i).getResponse();
                    String remarkT = subDeskMasterArrayList.get(i).getRemarks();
                    // A row counts as unanswered when its response is null, empty, or equal to the
                    // selectResponse string resource, compared ignoring case.
                    if (resp == null || resp.isEmpty() || resp.equalsIgnoreCase(getResources().getString(R.string.selectResponse))) {
                        isResponsesNull = true;
                        break;
                    }
                    // TextUtils.isEmpty already covers both null and empty. A remark that the text
                    // watcher set to null fails here when the response matches the no string
                    // resource.
                    if ((TextUtils.isEmpty(remarkT) || remarkT.isEmpty()) && resp.equalsIgnoreCase(getResources().getString(R.string.no))) {
                        isRemarkTNull = true;
                        break;
                    }
                }
                // The confirmation appears when the rows above all pass and there are rows to send.
                if (!isResponsesNull && !isRemarkTNull && !subDeskMasterArrayList.isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DeskBatchAddActivity.this);
                    try {
                        builder.setTitle("Confirm!");
                        builder.setCancelable(false);
                        builder.setMessage("Are you sure you want to submit.?");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Submission starts only from Yes; No leaves every row as it is.
                                inspSubmitMainResponse();
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Back Press", "Alert " + builder);
                    }
                }
            }
        });
        loadBatchesData();
    }

    /**
     * Called once, from onCreate. Without a network connection it shows a dialog and the batch
     * spinner stays empty, so no checklist rows can load.
     */
    public void loadBatchesData() {
        if (Util.isNetworkAvailable(DeskBatchAddActivity.this))
            batchesDropDownResponse();
        else
            Util.customAlertDiaolog(
                    DeskBatchAddActivity.this,
                    "No Internet..",
                    "Make sure your device is connected to internet",
                    1,
                    null, "OK"
            );
    }

    private void batchesDropDownResponse() {
        masterDataListRV.setVisibility(View.GONE);
        // Builds an adapter over subDeskMasterArrayList, which is still empty on this first call,
        // and makes the list visible again.
        refreshViews();
        Call<JsonObject> call = ApiClient.getClient(this.getApplicationContext()).create(ApiInterface.class)
                .deskBatchesDropDownResponse(tcID, INSPECTION_PLAN_ID);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Success needs both HTTP 200 and a body; anything else shows "Response fail".
                // onFailure does nothing, so a network error leaves the spinner empty with no
                // message.
                if (response.body() != null && response.code() == 200) {
                    JsonArray jArr = new JsonArray();
                    JsonObject jObj = response.body();
                    // A missing data member, or one that is not an object, is treated the same as
                    // an empty batch list.
                    if (jObj.has("data") && jObj.get("data") instanceof JsonObject) {
                        JsonObject objData = jObj.getAsJsonObject("data");
                        // The batch list may come back as a single object or as an array
                        if (objData.has("desk_batch_list") && objData.get("desk_batch_list") instanceof JsonArray) {
                            jArr = objData.getAsJsonArray("desk_batch_list");
                        } else if (objData.has("desk_batch_list") && objData.get("desk_batch_list") instanceof JsonObject) {
                            jArr.add(objData.getAsJsonObject("desk_batch_list"));
                        }
                        // For each entry, batch_id and old_batch_code are read as strings and
                        // appended to batchesMainLists, which is not cleared first.
                        String id, batchCode;
                        for (int i = 0; i < jArr.size(); i++) {
                            JsonObject obj = (JsonObject) jArr.get(i);
                            id = obj.get("batch_id").getAsString();
                            batchCode = obj.get("old_batch_code").getAsString();
                            DeskBatchesMainList deskBatchesMainList = new DeskBatchesMainList();
                            deskBatchesMainList.setId(id);
                            deskBatchesMainList.setOld_batch_code(batchCode);
                            batchesMainLists.add(deskBatchesMainList);
                        }
                        // Example: three batches arrive, only the first is kept, and the spinner
                        // shows one entry at position 0.
                        if (batchesMainLists != null && batchesMainLists.size() > 0) {
                            masterDataListRV.setVisibility(View.VISIBLE);
                            // Only the first batch is offered
                            if (batchesMainLists.size() > 1)
                                batchesMainLists.subList(1, batchesMainLists.size()).clear();
                            // Spinner positions map one to one onto batchesMainLists, which the
                            // selection listener relies on when it reads the id.
                            DeskBatchesSpinnerAdapter adap = new DeskBatchesSpinnerAdapter(DeskBatchAddActivity.this, R.layout.custom_spinner_view, batchesMainLists);
                            batchesDropDown.setAdapter(adap);
                        } else {
                            Toast.makeText(getApplicationContext(), "No batches are found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No batches are found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Response fail", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Rebuilds the row adapter over the editable list. It is used before the batches load and
     * again once the rows arrive.
     */
    private void refreshViews() {
        setViewsWith(subDeskMasterArrayList, true);
    }

    /**
     * Creates a new DeskBatchAdapter over the given list on every call and installs it, wiring
     * three callbacks: photo tap, camera icon colour and response choice. Every caller passes
     * subDeskMasterArrayList, so the callbacks read and update the same list that validation and
     * submission use.
     */
    private void setViewsWith(final List<DeskMasterList> subMasterInspectionTempList, boolean isDynamic) {
        int[] isimgPresent = new int[subMasterInspectionTempList.size()];
        noDataFoundTVID.setVisibility(View.GONE);
        masterDataListRV.setVisibility(View.VISIBLE);
        DeskBatchAdapter deskBatchAdapter = new DeskBatchAdapter(getApplicationContext(), subMasterInspectionTempList, new DeskBatchAdapter.ImageRL() {
            @Override
            public void getRL(int pos, boolean isClick) {
                // Only a click starts viewing or capture. pos is stored first so that a later
                // upload or onResume applies to this row.
                if (isClick) {
                    currentPos = pos;
                    String fileUpload = subMasterInspectionTempList.get(pos).getUpload_doc();
                    // A stored path counts as a photo only when it is longer than five characters
                    // after trimming. Example: "a.jpg" has length 5, so it is treated as empty and
                    // the camera opens; "ab.jpg" has length 6 and is treated as captured.
                    if (fileUpload != null && fileUpload.trim().length() > 5) {
                        Toast.makeText(DeskBatchAddActivity.this, "Already captured!", Toast.LENGTH_SHORT).show();
                        // A captured path with neither .jpg nor .png anywhere in it only shows the
                        // toast, and no viewer opens.
                        if (fileUpload.contains(".jpg") || fileUpload.contains(".png")) {
                            Intent intent = new Intent(DeskBatchAddActivity.this, ImageViewActivity.class);
                            intent.putExtra("category", "" + subMasterInspectionTempList.get(pos).getSub_head());
                            intent.putExtra("imageName", "" + subMasterInspectionTempList.get(pos).getDescription());
                            // The viewer URL is the image_base_url preference with the stored path
                            // appended as is.
                            intent.putExtra("imageUrl", imageBaseUrl + fileUpload);
                            intent.putExtra("from", "edit");
                            startActivity(intent);
                        }
                    } else {
                        gotoCameraScreen(IMAGE_REQUEST_CODE);
                    }
                }
            }
        }, new DeskBatchAdapter.cameraImgInterface() {
            @Override
            public void getCameraImg(int pos, ImageView ivCamera) {
                // Uses the same over-five-characters rule as the tap handler, so the green icon
                // shows exactly when a tap would not open the camera.
                if (subMasterInspectionTempList.get(pos).getUpload_doc() != null && subMasterInspectionTempList.get(pos).getUpload_doc().trim().length() > 5) {
                    ivCamera.setBackgroundResource(R.drawable.ic_camera_green);
                } else {
                    ivCamera.setBackgroundResource(R.drawable.ic_camera);
                }
            }
        }, new DeskBatchAdapter.SpinnerClick() {
            @Override
            public void getSpinner(int pos, String spinnerValue, EditText remarkET) {
                remarkET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // With a response of no and an emptied box, the remark becomes null, and
                        // the submit loop in onCreate then stops on this row.
                        if (spinnerValue.equalsIgnoreCase("no") && s.length() == 0) {
                            remarkET.setError("Please enter remark");
                            subMasterInspectionTempList.get(pos).setRemarks("");
                            // The remark ends up null, not empty.
                            subMasterInspectionTempList.get(pos).setRemarks(null);
                        } else if (s.length() > 0) {
                            // Each non-empty edit rebuilds the row through updateData, keeping its
                            // photo path and its stored response.
                            updateData(pos, s.toString(), subMasterInspectionTempList.get(pos).getUpload_doc(), subMasterInspectionTempList.get(pos).getResponse());
                        } else {
                            // Empty text with any other response only clears the error. The row's
                            // stored remark keeps its last non-empty value.
                            remarkET.setError(null);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // Checks the current text once, when the response is chosen, because the watcher
                // above fires only on later edits.
                if (spinnerValue.equalsIgnoreCase("No")) {
                    if (remarkET.getText().toString().trim().length() == 0) {
                        remarkET.setError("Please enter remark");
                        subMasterInspectionTempList.get(pos).setRemarks("");
                        subMasterInspectionTempList.get(pos).setRemarks(null);
                    } else {
                        remarkET.setError(null);
                    }
                } else {
                    remarkET.setError(null);
                }
                // This is where the chosen response is stored: the row at pos is rebuilt with its
                // current remark and photo and spinnerValue as the response. Nothing is stored
                // when SUB_HEAD lacks the exact uppercase text BATCH, because contains is
                // case-sensitive.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < subMasterInspectionTempList.size(); i++) {
                            if (i == pos) {
                                if (SUB_HEAD !=  null && SUB_HEAD.contains("BATCH")) {
                                    updateData(i, subMasterInspectionTempList.get(i).getRemarks(),
                                            subMasterInspectionTempList.get(i).getUpload_doc(),
                                            spinnerValue);
                                }
                            }
                        }
                    }
                });
            }
        });
        // Each call replaces the previous adapter, so the rows are drawn again from the list's
        // current contents.
        masterDataListRV.setHasFixedSize(true);
        masterDataListRV.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        masterDataListRV.setAdapter(deskBatchAdapter);
    }

    /**
     * Opens the camera only when Util.megabytesAvailable returns more than 30. A value of exactly
     * 30 is refused with a toast.
     */
    private void gotoCameraScreen(int requestCodeCam) {
        float size = Util.megabytesAvailable();
        Log.v("Space -->", size + "");
        if (size > 30) {
            captureImage(requestCodeCam);
        } else {
            Toast.makeText(this, "Insufficient Storage! Out of Memory...", Toast.LENGTH_SHORT).show();
        }
    }

    private void captureImage(int requestCodeCam) {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // When no app handles the capture intent, nothing happens and no message appears.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // The camera writes to the file that onActivityResult reads back through fileUri.
                fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                // The camera gets a content URI from FileProvider for the same file, while fileUri
                // keeps the file URI whose path onActivityResult reads.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                        "com.in.nird.provider", new File(fileUri.getPath())));
                startActivityForResult(takePictureIntent, requestCodeCam);
            }
        } catch (Exception e) {
            // Exceptions while building the file, its URI or the intent are shown as a toast.
            e.printStackTrace();
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public Uri getOutputMediaFileUri(int type) {
        // A file URI is returned, and callers use only its path.
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * The file name is Inspection__, then the current time as HHmmss, then an underscore, then the
     * first half of ANDROID_ID, then .jpg, inside the directory from Util.createGetDirectoryPath.
     * Example: at 14:05:09 with a 16-character id, the name is Inspection__140509_ followed by the
     * id's first 8 characters and .jpg. Returns null if building the path throws.
     */
    @SuppressLint("SimpleDateFormat")
    public File getOutputMediaFile(int type) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HHmmss", Locale.getDefault());
        String date = dateFormat.format(new Date());
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Integer division: a 15-character id keeps its first 7 characters.
        String picName = "Inspection__" + date + "_" + deviceId.substring(0, (deviceId.length() / 2)) + ".jpg";
        File mediaFile = null;
        try {
            File mediaStorageDir = Util.createGetDirectoryPath(DeskBatchAddActivity.this, FOLDER_NAME_OMR);
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + picName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaFile;
    }

    /**
     * Only IMAGE_REQUEST_CODE results are handled. On RESULT_OK it asks before uploading. Upload
     * stamps the time on the photo file, sends the file, and on success stores the returned path
     * on row currentPos and rebuilds the list. Cancel in that dialog uploads nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_REQUEST_CODE) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(DeskBatchAddActivity.this, "Successfully Captured", Toast.LENGTH_SHORT).show();
                    try {
                        AlertDialog alert = new AlertDialog.Builder(DeskBatchAddActivity.this).create();
                        alert.setTitle("Image Upload!");
                        alert.setCancelable(false);
                        alert.setMessage("Are you sure you want to upload image?");
                        alert.setButton("Upload", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // With fileUri null, the button starts no upload.
                                if (fileUri != null) {
                                    try {
                                        // Any older progress dialog is dismissed first, so
                                        // mPDialog refers to only one. Both upload callbacks
                                        // dismiss it and set the field to null.
                                        if (mPDialog != null) {
                                            mPDialog.dismiss();
                                            mPDialog = null;
                                        }
                                        mPDialog = ProgressDialog.show(new ContextThemeWrapper(DeskBatchAddActivity.this, R.style.DialogCustom), "", "Uploading please wait...");
                                        mPDialog.setCancelable(false);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    dialog.dismiss();
                                    File file = new File(fileUri.getPath());
                                    if (file.exists()) {
                                        Log.e("file exist", file + ",Bitmap= " + fileUri.getPath());
                                        // Stamp the capture time at the bottom right of the photo and re-save it as JPEG
                                        try {
                                            // The decoded bitmap is drawn onto a new ARGB_8888
                                            // bitmap of the same size, which the Canvas can draw
                                            // on. If decoding returns null, getWidth throws, the
                                            // catch skips the stamp, and the unstamped file is
                                            // uploaded.
                                            Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
                                            Bitmap mutableBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
                                            String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                                            Canvas canvas = new Canvas(mutableBitmap);
                                            Paint p = new Paint();
                                            p.setTextSize(35);
                                            p.setColor(Color.WHITE);
                                            p.setStyle(Paint.Style.FILL);
                                            canvas.drawBitmap(bm, 0, 0, null);
                                            Rect bounds = new Rect();
                                            canvas.getClipBounds(bounds);
                                            // cHeight and cWidth are read from the clip bounds
                                            // before getTextBounds reuses the same Rect for the
                                            // text's size.
                                            int cHeight = bounds.height();
                                            int cWidth = bounds.width();
                                            p.setTextAlign(Paint.Align.LEFT);
                                            p.getTextBounds(currentDateandTime, 0, currentDateandTime.length(), bounds);
                                            // Puts the text's right edge at the canvas's right
                                            // edge and its bottom one text height above the bottom
                                            // edge. Example: a 1000×800 canvas and text bounds of
                                            // width 300, left 2, height 30 and bottom 7 give x =
                                            // 698 and baseline y = 763.
                                            canvas.drawText(currentDateandTime, cWidth - bounds.width() - bounds.left, cHeight - bounds.height() - bounds.bottom, p);
                                            // The stamped copy replaces the camera file at JPEG
                                            // quality 60, and that file is what gets uploaded
                                            // below. Opening the stream truncates the file, so it
                                            // is opened only once the stamp is drawn.
                                            try (OutputStream fOut = new FileOutputStream(file)) {
                                                mutableBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
                                                fOut.flush();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Log.e("file", "" + file);
                                    }
                                    RequestBody fBody = RequestBody.create(MediaType.parse("image/*"), file);
                                    Call<ImageUploadResponse> call = ApiClient.getClient(DeskBatchAddActivity.this.getApplicationContext()).create(ApiInterface.class).uploadImage(fBody);
                                    call.enqueue(new Callback<ImageUploadResponse>() {
                                        @Override
                                        public void onResponse(Call<ImageUploadResponse> call, Response<ImageUploadResponse> response) {
                                            if (mPDialog != null) {
                                                mPDialog.dismiss();
                                                mPDialog = null;
                                            }
                                            // Success needs HTTP 200, a body and a status of
                                            // "success" ignoring case. Only then is the returned
                                            // image_path stored on row currentPos.
                                            if (response.body() != null && response.code() == 200) {
                                                ImageUploadResponse rBody = response.body();
                                                if (rBody.getStatus() != null && rBody.getStatus().equalsIgnoreCase("success")) {
                                                    Toast.makeText(DeskBatchAddActivity.this, "Successfully Uploaded!", Toast.LENGTH_SHORT).show();
                                                    Log.v("DEVLOG_-->", "" + rBody.getData().getImage_path());
                                                    // Skipped when SUB_HEAD does not contain BATCH, but
                                                    // the list is still redrawn below.
                                                    if (SUB_HEAD != null && SUB_HEAD.contains("BATCH")) {
                                                        updateData(currentPos, subDeskMasterArrayList.get(currentPos).getRemarks(),
                                                                "" + rBody.getData().getImage_path(), subDeskMasterArrayList.get(currentPos).getResponse());
                                                    }
                                                    // A new adapter is built so the row's camera icon
                                                    // turns green under the over-five-characters rule.
                                                    setViewsWith(subDeskMasterArrayList, true);
                                                } else {
                                                    Toast.makeText(DeskBatchAddActivity.this, "Upload failed try again!", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(DeskBatchAddActivity.this, "Upload failed try again!", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ImageUploadResponse> call, Throwable t) {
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
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // fileUri is cleared so no path from this abandoned capture is kept.
                    fileUri = null;
                    Toast.makeText(DeskBatchAddActivity.this, "User cancelled image capture", Toast.LENGTH_SHORT).show();
                } else {
                    fileUri = null;
                    Toast.makeText(DeskBatchAddActivity.this, "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the checklist rows for SUB_HEAD and rebuilds subDeskMasterArrayList from them. The
     * editable list is cleared only on a success status, so on failure its earlier rows stay. When
     * the server returns no rows, the list is cleared but refreshViews is not called.
     */
    private void getMasterDataList() {
        basicPB.setVisibility(View.VISIBLE);
        Call<InspectionMasterDataBasicMainResponse> call = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class).deskMasterListAdd1(SUB_HEAD);
        call.enqueue(new Callback<InspectionMasterDataBasicMainResponse>() {
            @Override
            public void onResponse(@NonNull Call<InspectionMasterDataBasicMainResponse> call, @NonNull Response<InspectionMasterDataBasicMainResponse> response) {
                basicPB.setVisibility(View.GONE);
                if (response.body() != null && response.code() == 200) {
                    InspectionMasterDataBasicMainResponse responseBody = response.body();
                    if (responseBody.getStatus() != null && responseBody.getStatus().equalsIgnoreCase("success")) {
                        // The whole list object is replaced, so the clear in the spinner listener
                        // affects only the earlier list.
                        deskMasterLists = responseBody.getData().getDesk_master_list();
                        subDeskMasterArrayList.clear();
                        if (deskMasterLists != null && deskMasterLists.size() > 0) {
                            for (int i = 0; i < deskMasterLists.size(); i++) {
                                // Rows are kept only when SUB_HEAD equals BATCH ignoring case and
                                // the description is non-empty. Example: with SUB_HEAD "batch",
                                // rows are kept here, yet the update paths test contains("BATCH")
                                // case-sensitively and skip them.
                                if (SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("BATCH") &&
                                        deskMasterLists.get(i).getDescription() != null &&
                                        !deskMasterLists.get(i).getDescription().isEmpty()) {
                                    // Rows added here are the same objects held in
                                    // deskMasterLists. updateData later swaps a row for a fresh
                                    // copy, and after that, edits to that row no longer show up in
                                    // deskMasterLists.
                                    subDeskMasterArrayList.add(deskMasterLists.get(i));
                                }
                            }
                            refreshViews();
                        }
                    } else {
                        Toast.makeText(DeskBatchAddActivity.this, "Status Code: " + responseBody.getStatus_code(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DeskBatchAddActivity.this, "Response code: " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<InspectionMasterDataBasicMainResponse> call, @NonNull Throwable t) {
                basicPB.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Applies a photo path passed through the EDIT_IMAGE preference to the row at currentPos, then
     * clears the preference so the path is applied only once. Paths of three characters or fewer
     * are ignored. The list is redrawn even when SUB_HEAD lacks BATCH.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String image_path = SharedPreference.getPreferences(DeskBatchAddActivity.this, "EDIT_IMAGE");
        if (image_path != null && image_path.length() > 3) {
            SharedPreference.setPreference(DeskBatchAddActivity.this, "EDIT_IMAGE", "");
            if (SUB_HEAD != null && SUB_HEAD.contains("BATCH")) {
                // currentPos must index a row in subDeskMasterArrayList here.
                updateData(currentPos, subDeskMasterArrayList.get(currentPos).getRemarks(),
                        "" + image_path, subDeskMasterArrayList.get(currentPos).getResponse());
            }
            setViewsWith(subDeskMasterArrayList, true);
        }
    }

    /**
     * Builds a new row that copies every field of the old one except remarks, upload_doc and
     * response, which take the arguments, then puts it in the same slot. A null argument stores
     * null, and pos must be a valid index.
     */
    private void updateData(int pos, String remark, String imgPath, String response) {
        DeskMasterList ml = new DeskMasterList();
        ml.setMasterId(subDeskMasterArrayList.get(pos).getMasterId());
        ml.setCreated_at(subDeskMasterArrayList.get(pos).getCreated_at());
        ml.setCreated_by(subDeskMasterArrayList.get(pos).getCreated_by());
        ml.setDescription(subDeskMasterArrayList.get(pos).getDescription());
        ml.setFileRequired(subDeskMasterArrayList.get(pos).getFileRequired());
        ml.setModified_at(subDeskMasterArrayList.get(pos).getModified_at());
        ml.setModified_by(subDeskMasterArrayList.get(pos).getModified_by());
        ml.setSub_head(subDeskMasterArrayList.get(pos).getSub_head());
        ml.setBatch_id(subDeskMasterArrayList.get(pos).getBatch_id());
        ml.setUpload_doc(subDeskMasterArrayList.get(pos).getUpload_doc());
        ml.setTc_id(subDeskMasterArrayList.get(pos).getTc_id());
        // Overwrites the upload_doc copied two lines above, so the imgPath argument always wins.
        ml.setUpload_doc(imgPath);
        ml.setInspection_plan_id(subDeskMasterArrayList.get(pos).getInspection_plan_id());
        ml.setInspection_date(subDeskMasterArrayList.get(pos).getInspection_date());
        ml.setNot_applicable(subDeskMasterArrayList.get(pos).getNot_applicable());
        ml.setRemarks(remark);
        ml.setResponse(response);
        subDeskMasterArrayList.set(pos, ml);
    }

    private void inspSubmitMainResponse() {
        // Blocks interaction until a callback dismisses it; both callbacks do so before showing
        // the result.
        ProgressDialog pd = ProgressDialog.show(DeskBatchAddActivity.this, null, "Connecting...");
        pd.show();
        InspectionMasterDataBasicMainResponse masterDataBasicMainResponse = new InspectionMasterDataBasicMainResponse();
        MasterData masterData = new MasterData();
        // Each row is replaced in place by a copy holding only master id, response, remarks and
        // upload_doc. The payload therefore carries just those four values per row, and after this
        // call the editable list's other fields are gone.
        for (int i = 0; i < subDeskMasterArrayList.size(); i++) {
            DeskMasterList tempListObj = new DeskMasterList();
            tempListObj.setMasterId(subDeskMasterArrayList.get(i).getMasterId());
            tempListObj.setResponse(subDeskMasterArrayList.get(i).getResponse());
            tempListObj.setRemarks(subDeskMasterArrayList.get(i).getRemarks());
            tempListObj.setUpload_doc(subDeskMasterArrayList.get(i).getUpload_doc());
            subDeskMasterArrayList.set(i, tempListObj);
        }
        // The same list object goes into the payload, so the request serializes the trimmed rows.
        masterData.setDeskMasterLists(subDeskMasterArrayList);
        masterData.setBatch_id(batch_id);
        masterData.setInspection_id(INSPECTION_PLAN_ID);
        masterData.setTc_id(tcID);
        masterData.setUser_id(userID);
        masterData.setSub_heading(SUB_HEAD);
        masterDataBasicMainResponse.setData(masterData);
        // Logs the full payload as JSON before it is sent.
        Log.w("GSON", "" + new Gson().toJson(masterDataBasicMainResponse));
        Call<InspectionSubmitPostMainResponse> call = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class).deskMasterDataInsert(masterDataBasicMainResponse);
        call.enqueue(new Callback<InspectionSubmitPostMainResponse>() {
            @Override
            public void onResponse(@NonNull Call<InspectionSubmitPostMainResponse> call, @NonNull Response<InspectionSubmitPostMainResponse> response) {
                pd.dismiss();
                if (response.body() != null && response.code() == 200) {
                    InspectionSubmitPostMainResponse responseBody = response.body();
                    if (responseBody != null) {
                        // This status check is exact and case-sensitive, unlike the other
                        // responses in this class, which ignore case.
                        if (responseBody.getStatus() != null && responseBody.getStatus().equals("success")) {
                            responseBody.getData().getInspection_masterdata();
                            // curPos is the spinner's selected position. Passing true makes the
                            // Okay button set REFRESH_FORM and finish.
                            showAlertMsg("Submitted Successfully", batchesDropDown.getSelectedItemPosition(), true);
                        } else {
                            if (responseBody.getData() != null) {
                                responseBody.getData().getInspection_masterdata();
                            }
                            showAlertMsg("Submission Failed", batchesDropDown.getSelectedItemPosition(), false);
                        }
                    } else {
                        showAlertMsg("Submission failed\nError Code1: " + response.code(), batchesDropDown.getSelectedItemPosition(), false);
                    }
                } else {
                    showAlertMsg("Submission failed\nError Code: " + response.code(), batchesDropDown.getSelectedItemPosition(), false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<InspectionSubmitPostMainResponse> call, @NonNull Throwable t) {
                pd.dismiss();
                Log.d("", "" + t.getMessage());
                // Network failures show the exception message and count as not submitted.
                showAlertMsg("Something went wrong failed\n" + t.getMessage(), batchesDropDown.getSelectedItemPosition(), false);
            }
        });
    }

    /**
     * Shows a result dialog that cannot be cancelled. Its Okay button either closes the screen,
     * after setting REFRESH_FORM to YES in preferences, or moves the spinner and batch_id to the
     * next position.
     */
    private void showAlertMsg(String message, int curPos, boolean isSubmitted) {
        AlertDialog alert = new AlertDialog.Builder(DeskBatchAddActivity.this).create();
        alert.setTitle("Alert!");
        alert.setMessage("" + message);
        alert.setCancelable(false);
        alert.setButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (batchesMainLists.size() > 0) {
                    // After the trim, batchesMainLists holds at most one entry, so size() - 1 is
                    // 0. This branch finishes the screen when curPos is 0 or the submit succeeded.
                    // curPos is the batch selected in the spinner.
                    if (batchesMainLists.size() - 1 == curPos || isSubmitted) {
                        SharedPreference.setPreference(DeskBatchAddActivity.this, "REFRESH_FORM", "YES");
                        finish();
                    } else {
                        int nextPos = curPos + 1;
                        batchesDropDown.setSelection(nextPos);
                        batch_id = batchesMainLists.get(nextPos).getId();
                    }
                } else {
                    // With no batches at all, the screen also closes after setting REFRESH_FORM.
                    SharedPreference.setPreference(DeskBatchAddActivity.this, "REFRESH_FORM", "YES");
                    finish();
                }
            }
        });
        alert.show();
    }

    /**
     * Walks the rows in order and stops at the first one that needs attention: no response chosen,
     * or a response of no with an empty remark box. findViewHolderForAdapterPosition returns null
     * for rows that are not laid out, so rows off screen are skipped without a message.
     */
    public void buttonClickResponse() {
        if (masterDataListRV != null) {
            for (int i = 0; i < subDeskMasterArrayList.size(); i++) {
                String response = subDeskMasterArrayList.get(i).getResponse();
                DeskBatchAdapter.DeskBatchViewHolder holder = (DeskBatchAdapter.DeskBatchViewHolder) masterDataListRV.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    if (response == null || response.isEmpty() || response.equalsIgnoreCase(getResources().getString(R.string.selectResponse))) {
                        // Focus goes to the remark box and then to the spinner, so the spinner
                        // ends up with focus.
                        holder.remarkET.requestFocus();
                        holder.spinnerYN.requestFocus();
                        masterDataListRV.scrollToPosition(i);
                        Toast.makeText(getApplicationContext(), "Please select S.NO " + (i + 1), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Reads the remark box text rather than the stored remark, and compares with
                    // the literal "no" rather than the string resource used in onCreate.
                    if (holder.remarkET.getText().length() == 0 && response.equalsIgnoreCase("no")) {
                        holder.remarkET.requestFocus();
                        holder.remarkET.setError("Please enter remark");
                        Toast.makeText(getApplicationContext(), "Please fill remarks at S.NO " + (i + 1), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Back goes through the same confirmation as the header back button instead of leaving at
     * once.
     */
    @Override
    public void onBackPressed() {
        backPressedAnimation();
    }

    /**
     * Asks before leaving. Yes finishes the activity and No only closes the dialog; nothing is
     * saved either way.
     */
    private void backPressedAnimation() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        try {
            builder.setTitle("Alert!");
            builder.setCancelable(false);
            builder.setMessage("Unsaved information will be deleted");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    // Called right after finish so the closing transition uses the reverse pair of
                    // the animations set in onCreate.
                    overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
