/*
 * Collects one user's answers to a server-supplied checklist for a candidate, a placement
 * decision, remarks and an optional video, and posts them with a device location. onCreate reads
 * the candidate and sample ids, fills in the user's details and a one-time GPS fix, then fetches
 * the checklist. The response fills both the full list and the shown list, and sets every slot of
 * selectedAnswers to "Not Attempted". The inner adapter draws the shown rows and writes each radio
 * choice into selectedAnswers. It also reports radio group changes back through
 * AnswerSelectionListner, where YES or NO on the first two rows expands or collapses the rows
 * below. The video goes from the chooser through onActivityResult into byteBuffer, and uploadVideo
 * posts it and stores the returned URL, which the submit path sends with one entry per shown row.
 */
package com.in.nird.fragments.physicalVerificationFolder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.in.nird.PhysicalVerificationMainListActivity;
import com.in.nird.R;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.GPSTracker;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.Utils.Util;
import com.in.nird.model.PhysicalSampleUserData;
import com.in.nird.model.PhysicalVerificationMainResponse;
import com.in.nird.model.PhysicalVerificationSubResponse;
import com.in.nird.model.PvSubmitModels.PVSubmitPostRequest;
import com.in.nird.model.PvSubmitModels.PvSubmitPostData;
import com.in.nird.model.PvSubmitModels.PvSubmitPostMainResponse;
import com.in.nird.model.PvSubmitModels.PvSubmitSubMainRequest;
import com.in.nird.model.VideoUpload;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles only the submit button through onClick. The header back button and system back both go
 * through the same leave-confirmation dialog.
 */
public class CandidatePresenceMain3Activity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView physicalVerificationMainRVID;
    /**
     * Rows currently shown, passed by reference to the adapter, so edits here change what is drawn
     * once the adapter is notified. It is always a prefix of tempArrayList: the first row, the
     * first two, or all of them.
     */
    ArrayList<PhysicalVerificationSubResponse> subResponseArrayList = new ArrayList<>();
    /**
     * Full checklist as fetched; rows hidden by a NO answer are copied back from here by their
     * index.
     */
    ArrayList<PhysicalVerificationSubResponse> tempArrayList = new ArrayList<>();
    PhysicalVerificationListAdapter physicalVerificationListAdapter;
    AppCompatButton pvSubmitBtn, pvUploadVideoBtn;
    private LinearLayout section_C_MainLayout, uploadVideoLL;
    private String cand_id, SAMPLE_ID;
    /**
     * One answer per row of tempArrayList, same index. Because the shown list is a prefix, a shown
     * position is also its index here. Stays null until the checklist loads.
     */
    private String[] selectedAnswers;
    private EditText et_sec_c_remarks;

    /**
     * Set once in onCreate; left at 0.0 when the tracker has no location, and sent as is.
     */
    private double myLatitude, myLongitude;
    /**
     * Null until a placement radio button is checked, then "Placed" or "Not Placed"; onClick
     * refuses to submit while it is null.
     */
    private String placedRBValue;

    /**
     * Shared by the three network calls; each callback dismisses it and sets it to null.
     */
    private ProgressDialog progressDialog;
    private String userID;

    /**
     * Request code that ties the video chooser to onActivityResult.
     */
    private final static int SELECT_VIDEO = 3;
    /**
     * Server URL of the uploaded video; stays empty, and is sent empty, until an upload succeeds.
     */
    private String videoPath = "";
    /**
     * Whole bytes of the last picked video, filled in onActivityResult and read by uploadVideo.
     */
    ByteArrayOutputStream byteBuffer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candidate_presence_main3);
        // Slide-in transition on entry; backPressedAnimation plays the reverse one on exit.
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);

        RelativeLayout backBT = findViewById(R.id.headerBackRL);
        backBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressedAnimation();
            }
        });
        // Candidate and sample ids come from the launching intent, the user id from shared
        // preferences; with no extras all three stay null and are sent that way.
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                cand_id = extras.getString("CANDIDATE_ID");
                SAMPLE_ID = extras.getString("SAMPLE_ID");
                userID = SharedPreference.getPreferences(this, "user_id");
            }
        }
        section_C_MainLayout = findViewById(R.id.section_C_MainLayout);
        physicalVerificationMainRVID = findViewById(R.id.physicalVerificationMainRVID);

        physicalVerificationMainRVID.setVisibility(View.VISIBLE);

        physicalVerificationMainRVID.setHasFixedSize(false);
        physicalVerificationMainRVID.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        EditText dateTimeTVID = findViewById(R.id.dateTimeTVID);
        EditText contactTVID = findViewById(R.id.contactTVID);
        EditText designationTVID = findViewById(R.id.designationTVID);
        EditText nameTVID = findViewById(R.id.nameTVID);
        et_sec_c_remarks = findViewById(R.id.et_sec_c_remarks);

        RadioButton rb_sec_c_candidateplacedyes = findViewById(R.id.rb_sec_c_candidateplacedyes);
        RadioButton rb_sec_c_candidateplacedno = findViewById(R.id.rb_sec_c_candidateplacedno);

        // These listeners only record a button becoming checked, so placedRBValue changes only
        // when the other button is picked.
        rb_sec_c_candidateplacedyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    placedRBValue = "Placed";
                }
            }
        });
        rb_sec_c_candidateplacedno.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    placedRBValue = "Not Placed";
                }
            }
        });
        // Location is read once, here; a later submission uses this fix even if the device has
        // moved.
        GPSTracker mGpsTracker = new GPSTracker(this);
        if (mGpsTracker.getLocation() != null) {
            myLatitude = mGpsTracker.getLocation().getLatitude();
            myLongitude = mGpsTracker.getLocation().getLongitude();
        }

        // The shown time is when the screen opened, not when the form is submitted.
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm a");
        dateTimeTVID.setText("" + simpleDateFormat.format(date));

        // Concatenating with "" turns a missing preference into the text "null" instead of
        // throwing.
        nameTVID.setText("" + SharedPreference.getPreferences(this, "user_full_name"));
        designationTVID.setText("" + SharedPreference.getPreferences(this, "designation"));
        contactTVID.setText("" + SharedPreference.getPreferences(this, "mobile"));

        pvSubmitBtn = findViewById(R.id.pvSubmitBtn);
        pvSubmitBtn.setOnClickListener(this);

        pvUploadVideoBtn = findViewById(R.id.pvUploadVideoBtn);

        // Both the upload button and the layout that replaces it after a successful upload open
        // the chooser, so a video can be picked again.
        pvUploadVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVideo();
            }
        });
        // Hidden until an upload succeeds; uploadVideo then shows it and hides pvUploadVideoBtn.
        uploadVideoLL = findViewById(R.id.upload_video_ll);
        uploadVideoLL.setVisibility(View.GONE);
        uploadVideoLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVideo();
            }
        });
        // Without a connection the checklist is not fetched, so the list stays empty and
        // selectedAnswers stays null.
        if (Util.isNetworkAvailable(this)) {
            populatePhysicalVerificationList();
        } else {
            Util.customAlertDiaolog(this, "Internet error..!", "Make sure your device is connected to internet..", 1, null, "OK");
        }
    }

    /**
     * Opens a chooser for any video type, but only when external storage is mounted; the pick
     * returns to onActivityResult under SELECT_VIDEO.
     */
    public void getVideo() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_CHECKING)) {
                Intent target = new Intent();
                target.setType("video/*");
                target.setAction(Intent.ACTION_GET_CONTENT);
                Intent intent = Intent.createChooser(target, "Select a Video ");
                startActivityForResult(intent, SELECT_VIDEO);
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Gallery Found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.gc();
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, is ignored.
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case SELECT_VIDEO:
                    Uri selectedVideoUri = data.getData();
                    // Asks for path, size and duration, though only the path column is read.
                    final String[] all_path = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};
                    Cursor cursor = getContentResolver().query(selectedVideoUri, all_path, null, null, null);
                    int column_index_data = 0;
                    String filePath = null;
                    // A document provider may answer no cursor, or one without the file path;
                    // the path is not needed, as the video is read through the Uri.
                    if (cursor != null) {
                        column_index_data = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                        if (cursor.moveToFirst() && column_index_data != -1) {
                            filePath = cursor.getString(column_index_data);
                        }
                        cursor.close();
                    }
                    // When the content provider cannot open the Uri, a toast is shown and nothing
                    // is buffered.
                    InputStream fileInputStream = null;
                    try {
                        fileInputStream = getContentResolver().openInputStream(selectedVideoUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Uploading video is failed, Please try again", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Reads the whole video into memory, at most 1024 bytes per read; for example,
                    // a 3,000-byte file read in full chunks takes reads of 1024, 1024 and 952
                    // bytes before read returns -1.
                    int bufferSize = 1024;
                    byte[] buffer = new byte[bufferSize];
                    // A new buffer for each pick, so a second pick replaces the first video's
                    // bytes.
                    byteBuffer = new ByteArrayOutputStream();
                    int len = 0;
                    try {
                        while ((len = fileInputStream.read(buffer)) != -1) {
                            byteBuffer.write(buffer, 0, len);
                        }
                    } catch (IOException e) {
                        // A video read only in part is not offered for upload.
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Uploading video is failed, Please try again", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    System.out.println("converted!");

                    // Upload starts only after the user confirms. Both entry points are disabled
                    // first, so the same video cannot be sent again while the request runs.
                    AlertDialog alertDialog = new AlertDialog.Builder(CandidatePresenceMain3Activity.this).create();
                    // Setting Dialog Title
                    alertDialog.setTitle("Video Upload!");
                    // Setting Dialog Message
                    alertDialog.setMessage("Are you sure you want to upload video?");
                    // Setting "Upload" Button
                    alertDialog.setButton("Upload", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            pvUploadVideoBtn.setEnabled(false);
                            uploadVideoLL.setEnabled(false);
                            uploadVideo();
                            dialog.dismiss();
                        }
                    });
                    // Setting "Cancel" Button
                    alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(getApplicationContext(), "Cancelled uploading video", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
                    // Showing Alert Message
                    alertDialog.show();
                    break;
            }
        }
    }

    /**
     * Sends byteBuffer to the server and, on success, keeps the returned URL for the submission;
     * onActivityResult must have filled byteBuffer first.
     */
    public void uploadVideo() {
        progressDialog = ProgressDialog.show(this, null, "Please wait...");
        progressDialog.show();
        // The whole video goes as one Base64 string in the IMAGES field. The text is four thirds
        // of the byte count plus the line breaks Base64.DEFAULT adds; 3,000 bytes become 4,000
        // characters before breaks.
        String base64Video = Base64.encodeToString(byteBuffer.toByteArray(), Base64.DEFAULT);
        VideoUpload videoUpload = new VideoUpload();
        videoUpload.setIMAGES(base64Video);
        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<JsonObject> call = apiService.videoUpload(videoUpload);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // The upload button is enabled again on every response, before the outcome is
                // checked.
                pvUploadVideoBtn.setEnabled(true);
                if (response.body() != null && response.code() == 200) {
                    JsonObject jsonObject = response.body();
                    // Success needs a 200 body holding a data object. Its video_url becomes
                    // videoPath, and the upload button is swapped for the re-pick layout.
                    if (jsonObject.has("data") && (jsonObject.get("data") instanceof JsonObject)) {
                        JsonObject dataObject = jsonObject.getAsJsonObject("data");
                        videoPath = dataObject.get("video_url").getAsString();
                        pvUploadVideoBtn.setVisibility(View.GONE);
                        uploadVideoLL.setEnabled(true);
                        uploadVideoLL.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), "Successfully uploaded", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other body or status puts the upload button back and hides the
                        // re-pick layout, leaving videoPath as it was.
                        Toast.makeText(getApplicationContext(), "Uploading video is failed, Please try again", Toast.LENGTH_SHORT).show();
                        pvUploadVideoBtn.setEnabled(true);
                        uploadVideoLL.setVisibility(View.GONE);
                        pvUploadVideoBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Uploading video is failed, Please try again", Toast.LENGTH_SHORT).show();
                    pvUploadVideoBtn.setEnabled(true);
                    uploadVideoLL.setVisibility(View.GONE);
                    pvUploadVideoBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure resets the controls the same way as a bad response.
                Toast.makeText(CandidatePresenceMain3Activity.this, "Uploading video is failed, Please try again!", Toast.LENGTH_SHORT).show();
                pvUploadVideoBtn.setEnabled(true);
                uploadVideoLL.setVisibility(View.GONE);
                pvUploadVideoBtn.setVisibility(View.VISIBLE);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    /**
     * Fetches the checklist for cand_id. When it has rows, both lists are filled from the same
     * response, so they start identical and share the same row objects.
     */
    private void populatePhysicalVerificationList() {
        progressDialog = ProgressDialog.show(this, null, "Connecting...");
        progressDialog.show();

        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<PhysicalVerificationMainResponse> call = apiService.getMainVerificationMainList(cand_id);
        call.enqueue(new Callback<PhysicalVerificationMainResponse>() {
            @Override
            public void onResponse(Call<PhysicalVerificationMainResponse> call, Response<PhysicalVerificationMainResponse> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (response.body() != null && response.code() == 200) {
                    PhysicalVerificationMainResponse physicalVerificationMainResponse = response.body();
                    // An empty checklist leaves selectedAnswers null and shows no rows.
                    if (physicalVerificationMainResponse.getData().getPhysical_verification().size() > 0) {
                        tempArrayList.addAll(physicalVerificationMainResponse.getData().getPhysical_verification());
                        if (tempArrayList != null && tempArrayList.size() > 0) {
                            // Sized to the full checklist, so answers for rows that are later
                            // hidden keep their slots.
                            selectedAnswers = new String[tempArrayList.size()];
                        }
                        for (int i = 0; i < tempArrayList.size(); i++) {
                            selectedAnswers[i] = "Not Attempted";
                        }
                        // The shown list starts with every row; it only collapses through answers.
                        subResponseArrayList.addAll(physicalVerificationMainResponse.getData().getPhysical_verification());
                        if (subResponseArrayList != null && subResponseArrayList.size() > 0) {
                            setView();
                        }else{
                            Toast.makeText(CandidatePresenceMain3Activity.this, "Something went wrong at server side", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(CandidatePresenceMain3Activity.this, "Something went wrong at server side", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CandidatePresenceMain3Activity.this, "Something went wrong at server side", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<PhysicalVerificationMainResponse> call, Throwable t) {
                // A failed fetch only dismisses the dialog; no message is shown and the list stays
                // empty.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.pvSubmitBtn:
                // Checks only the rows currently shown; hidden rows keep whatever answer they had
                // and are neither checked nor sent. With no checklist loaded the loop does not
                // run.
                boolean answersIsValid = true;
                for (int i = 0; i < subResponseArrayList.size(); i++) {
                    if (selectedAnswers[i] != null && selectedAnswers[i].equalsIgnoreCase("Not Attempted")) {
                        answersIsValid = false;
                        break;
                    }
                }
                if (answersIsValid) {
                    String remarks = et_sec_c_remarks.getText().toString();

                    // A placement must be picked, and "Not Placed" also needs non-empty remarks;
                    // "Placed" may go without remarks.
                    if (placedRBValue == null) {
                        Toast.makeText(getApplicationContext(), "Please select Placed or not", Toast.LENGTH_SHORT).show();
                    } else if (placedRBValue.equalsIgnoreCase("Not Placed") && (remarks.equalsIgnoreCase("") || remarks.isEmpty())) {
                        Toast.makeText(getApplicationContext(), "Please add remarks.", Toast.LENGTH_SHORT).show();
                    } else {
                        pvSubmitMainResponse();
                    }
                } else {
                    // Points the user at the first unanswered row that is on screen.
                    buttonClickResponse();
                }

                // Runs after every branch, whether or not a submission was started. It does
                // nothing unless a row with a bound view is still "Not Attempted".
                buttonClickResponse();
                break;
        }
    }

    /**
     * Builds the whole submission from activity state and posts it. It is called only after
     * onClick's checks, so placedRBValue is set by then.
     */
    private void pvSubmitMainResponse(){

        progressDialog = ProgressDialog.show(this, null, "Connecting...");
        progressDialog.show();

        PVSubmitPostRequest pvSubmitPostRequest = new PVSubmitPostRequest();
        // These status values are fixed and sent with every submission.
        pvSubmitPostRequest.setStatus("success");
        pvSubmitPostRequest.setStatus_code("200");
        // Coordinates go as text; with no GPS fix they read "0.0".
        pvSubmitPostRequest.setLatitude("" + String.valueOf(myLatitude));
        pvSubmitPostRequest.setLongitude("" + String.valueOf(myLongitude));

        PvSubmitPostData pvSubmitPostData = new PvSubmitPostData();
        ArrayList<PvSubmitSubMainRequest> pvSubmitSubMainRequestArrayList = new ArrayList<>();
        // One entry per shown row, in shown order. Index i reads both the row and
        // selectedAnswers[i], which match because the shown rows are a prefix of the full list.
        for (int i = 0; i < subResponseArrayList.size(); i++) {

            PvSubmitSubMainRequest pvSubmitSubMainRequest = new PvSubmitSubMainRequest();
            // Wrapping a value in "" + String.valueOf("" + ...) turns a null value into the text
            // "null".
            pvSubmitSubMainRequest.setId("" + String.valueOf("" + subResponseArrayList.get(i).getId()));
            pvSubmitSubMainRequest.setField_subhead_no("" + String.valueOf("" + subResponseArrayList.get(i).getField_subhead_no()));
            pvSubmitSubMainRequest.setField_number("" + String.valueOf("" + subResponseArrayList.get(i).getField_number()));
            pvSubmitSubMainRequest.setField_name("" + String.valueOf("" + subResponseArrayList.get(i).getField_name()));
            pvSubmitSubMainRequest.setAnswer("" + String.valueOf("" + selectedAnswers[i]));
            // The single remarks text, the placement decision and videoPath are copied into every
            // row's entry; remarks and videoPath are empty when not given.
            if (!et_sec_c_remarks.getText().toString().isEmpty()) {
                pvSubmitSubMainRequest.setRemarks("" + String.valueOf("" + et_sec_c_remarks.getText().toString()));
            } else {
                pvSubmitSubMainRequest.setRemarks("" + String.valueOf("" + ""));
            }
            pvSubmitSubMainRequest.setDecision("" + String.valueOf("" + placedRBValue));
            pvSubmitSubMainRequest.setVideo_upload("" + String.valueOf("" + videoPath));
            pvSubmitSubMainRequestArrayList.add(pvSubmitSubMainRequest);
        }
        pvSubmitPostData.setPhysical_verification(pvSubmitSubMainRequestArrayList);

        // Candidate, sample and user ids from onCreate identify whose checklist this is.
        PhysicalSampleUserData physicalSampleUserData = new PhysicalSampleUserData();
        physicalSampleUserData.setCand_id(cand_id);
        physicalSampleUserData.setSample_id(SAMPLE_ID);
        physicalSampleUserData.setUser_id(userID);

        pvSubmitPostData.setCandidate_sample_data(physicalSampleUserData);
        pvSubmitPostRequest.setData(pvSubmitPostData);

        Gson gson = new Gson();
        // Serialised only for the log; the call below is given the request object, not this
        // string.
        String pvSubmitPostRequestString = gson.toJson(pvSubmitPostRequest);
        Log.w("GSON", "" + pvSubmitPostRequestString);

        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<PvSubmitPostMainResponse> pvSubmitPostMainResponseCall = apiService.getPVSubmitResponse(pvSubmitPostRequest);
        pvSubmitPostMainResponseCall.enqueue(new Callback<PvSubmitPostMainResponse>() {
            @Override
            public void onResponse(Call<PvSubmitPostMainResponse> call, Response<PvSubmitPostMainResponse> response) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // A 200 body whose status is "success" counts as accepted, and its
                // physical_verification text is shown in the dialog.
                if (response.body() != null && response.code() == 200) {

                    PvSubmitPostMainResponse pvSubmitPostMainResponse = response.body();
                    if (pvSubmitPostMainResponse.getStatus() != null && pvSubmitPostMainResponse.getStatus().equals("success")) {
                        String physical_verification = pvSubmitPostMainResponse.getData().getPhysical_verification();

                        AlertDialog.Builder alert = new AlertDialog.Builder(CandidatePresenceMain3Activity.this);
                        try {
                            alert.setTitle("Success!");
                            // The dialog cannot be cancelled, so leaving goes through Okay, which
                            // opens the main list screen and finishes this one.
                            alert.setCancelable(false);
                            alert.setMessage("" + physical_verification);
                            alert.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(CandidatePresenceMain3Activity.this, PhysicalVerificationMainListActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alert.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("Back Press", "Alert " + alert);
                        }

                    } else {
                        // A body with any other status shows "failed".
                        Toast.makeText(CandidatePresenceMain3Activity.this, "failed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CandidatePresenceMain3Activity.this, "Submission failed", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<PvSubmitPostMainResponse> call, Throwable t) {

                // On a network failure the dialog is dismissed and a generic message shown; the
                // form stays filled for another try.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                Log.d("", "" + t.getMessage());
                Toast.makeText(CandidatePresenceMain3Activity.this, "Something went wrong failed", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Finds the first "Not Attempted" answer whose row has a bound view holder, then names it by
     * its 1-based number, scrolls to it and focuses that row's edit text. Answers ["Yes", "Not
     * Attempted", ...] give "Please add field 2". Rows without a holder, off screen or hidden, are
     * skipped.
     */
    public void buttonClickResponse() {
        // selectedAnswers is null while the checklist has not loaded.
        if (physicalVerificationMainRVID != null && selectedAnswers != null) {
            for (int i = 0; i < selectedAnswers.length; i++) {
                PhysicalVerificationListAdapter.PhysicalVerificationViewHolder viewHolder = (PhysicalVerificationListAdapter.PhysicalVerificationViewHolder) physicalVerificationMainRVID.findViewHolderForAdapterPosition(i);
                if (viewHolder != null) {
                    if (selectedAnswers[i].equalsIgnoreCase("Not Attempted")) {
                        Toast.makeText(getApplicationContext(), "Please add field " + (i + 1), Toast.LENGTH_SHORT).show();
                        physicalVerificationMainRVID.scrollToPosition(i);
                        ((PhysicalVerificationListAdapter.PhysicalVerificationViewHolder) physicalVerificationMainRVID.findViewHolderForAdapterPosition(i)).editText.requestFocus();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // System back shares the header button's confirmation dialog.
        backPressedAnimation();
    }

    /**
     * Nothing is saved on leaving. Yes finishes with the reverse slide, and No only closes the
     * dialog.
     */
    private void backPressedAnimation() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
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

    /**
     * Builds the adapter over subResponseArrayList, with the listener that grows or shrinks that
     * list when row 0 or 1 is answered.
     */
    public void setView() {
        physicalVerificationMainRVID.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        physicalVerificationListAdapter = new PhysicalVerificationListAdapter(CandidatePresenceMain3Activity.this
                , subResponseArrayList, new AnswerSelectionListner() {
            // Receives each answer from a row's radio group. Only YES or NO on the first two rows
            // changes the list; NO_RES and answers on other rows do nothing here. With five rows,
            // NO on row 0 removes rows 4 down to 1 and notifies 4 removals at 1; YES on row 0 then
            // re-adds rows 1 to 4 and notifies 4 insertions at 1.
            @Override
            public void onSelected(int position, String answerText) {
                // The adapter is told of as many rows as were added or removed from the shown ones.
                int shown = subResponseArrayList.size();
                // if specific field is selected merge the subhead list
                if (position == 0 && answerText.equalsIgnoreCase("YES")) {
                    // Nothing is inserted when every row already shows. Rows come back only when
                    // exactly one is shown, so with two shown the answer is recorded but the
                    // insert count is 0.
                    if (subResponseArrayList.size() != tempArrayList.size()) {
                        Log.e("response", "0--YES-->" + subResponseArrayList.size() + "--->" + tempArrayList.size());

                        if (subResponseArrayList != null && subResponseArrayList.size() == 1) {
                            for (int i = 1; i < tempArrayList.size(); i++) {
                                subResponseArrayList.add(i, tempArrayList.get(i));
                            }
                        }
                        selectedAnswers[position] = "YES";
                        physicalVerificationListAdapter.notifyItemRangeInserted(1, subResponseArrayList.size() - shown);
                    }

                }
                // else specific field is select remove the sub head list
                else if (position == 0 && answerText.equalsIgnoreCase("NO")) {
                    // Both branches remove from the end down to index 1, stopping at one row left.
                    // More than two shown means the full list, so counting down from the full
                    // length reaches the same rows.
                    if (subResponseArrayList.size() > 2) {
                        for (int i = tempArrayList.size() - 1; i > 0; i--) {
                            if (subResponseArrayList.size() > 1) {
                                subResponseArrayList.remove(i);
                            }
                        }
                        selectedAnswers[position] = "NO";
                    } else {
                        for (int i = (subResponseArrayList.size() - 1); i > 0; i--) {
                            if (subResponseArrayList.size() > 1) {
                                subResponseArrayList.remove(i);
                            }
                        }
                        selectedAnswers[position] = "NO";
                    }
                    // The count is the number of rows dropped, 0 when only one was shown.
                    physicalVerificationListAdapter.notifyItemRangeRemoved(1, shown - subResponseArrayList.size());
                }

                // if specific field is selected merge the subhead list
                else if (position == 1 && answerText.equalsIgnoreCase("YES")) {
                    // Rows 2 onward come back only when exactly two are shown. With five rows,
                    // three are re-added at 2 to 4 and 3 insertions are notified at 2.
                    if (subResponseArrayList.size() != tempArrayList.size()) {
                        if (subResponseArrayList.size() == 2) {
                            for (int i = 2; i < tempArrayList.size(); i++) {
                                subResponseArrayList.add(i, tempArrayList.get(i));
                            }
                            selectedAnswers[position] = "YES";
                        }
                        physicalVerificationListAdapter.notifyItemRangeInserted(2, subResponseArrayList.size() - shown);
                    }

                }
                // else specific field is select remove the sub head list
                else if (position == 1 && answerText.equalsIgnoreCase("NO")) {
                    Log.e("response", "1--NO-->" + subResponseArrayList.size() + "--->" + tempArrayList.size());
                    // Removes from the last index down to 2 while more than two are shown, leaving
                    // rows 0 and 1. Five shown rows drop rows 4, 3 and 2, and 3 removals are
                    // notified at 2; with one row shown nothing changes.
                    for (int i = tempArrayList.size() - 1; 1 < i; i--) {
                        if (subResponseArrayList.size() > 2) {
                            subResponseArrayList.remove(i);
                        }
                    }
                    selectedAnswers[position] = "NO";

                    physicalVerificationListAdapter.notifyItemRangeRemoved(2, shown - subResponseArrayList.size());
                }

            }
        });
        physicalVerificationMainRVID.setAdapter(physicalVerificationListAdapter);
    }

    /**
     * Draws each row of the shared list with a yes/no radio group and an optional "No Response"
     * choice, writing choices straight into the activity's selectedAnswers.
     */
    public class PhysicalVerificationListAdapter extends RecyclerView.Adapter<PhysicalVerificationListAdapter.PhysicalVerificationViewHolder> {
        private ArrayList<PhysicalVerificationSubResponse> physicalVerificationSubResponses;
        private Activity activity;
        private LayoutInflater inflater;
        private AnswerSelectionListner mAnswerSelectionListner;

        /**
         * Keeps the list by reference, so the activity's edits show after a notify.
         */
        private PhysicalVerificationListAdapter(Activity activity, ArrayList<PhysicalVerificationSubResponse> physicalVerificationSubResponses, AnswerSelectionListner answerSelectionListner) {
            this.activity = activity;
            this.physicalVerificationSubResponses = physicalVerificationSubResponses;
            this.mAnswerSelectionListner = answerSelectionListner;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public PhysicalVerificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = null;
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.p_physical_ver_main_list_item, parent, false);
            return new PhysicalVerificationViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PhysicalVerificationViewHolder holder, int position) {

            // The listeners below capture this bind-time position. Rows 0 and 1 never move and
            // later rows are bound fresh when inserted, so the captured index matches the row's
            // answer slot.
            final int pos = position;
            holder.sNo.setText("" + (position + 1) + ".");
            // A non-empty month name is appended in parentheses; a field "Salary" with month
            // "June" shows "Salary (June) ".
            if (physicalVerificationSubResponses.get(position).getMonth_name() != null && !physicalVerificationSubResponses.get(position).getMonth_name().isEmpty()){
                String month = " ("+physicalVerificationSubResponses.get(position).getMonth_name()+") ";
                holder.fieldNameQuestionID.setText(physicalVerificationSubResponses.get(position).getField_name().concat(month));
            }else{
                holder.fieldNameQuestionID.setText(physicalVerificationSubResponses.get(position).getField_name());
            }

            // Group changes go to the activity's listener as YES, NO or NO_RES.
            holder.rg_candidatepresent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    if (checkedId == R.id.rb_candidatecontactedyes) {
                        mAnswerSelectionListner.onSelected(position, "YES");
                    } else if (checkedId == R.id.rb_candidatecontactedno) {
                        mAnswerSelectionListner.onSelected(position, "NO");
                    } else if (checkedId == R.id.rb_noResponse) {
                        mAnswerSelectionListner.onSelected(position, "NO_RES");
                    }
                }
            });
            // The No Response choice and the ERP line appear only for rows with pre-populated
            // data.
            String prePopulated = physicalVerificationSubResponses.get(position).getPre_populaated();
            if (prePopulated != null && !prePopulated.isEmpty()) {
                holder.rb_noResponse.setVisibility(View.VISIBLE);
                holder.prePopulatedTVID.setVisibility(View.VISIBLE);
                holder.prePopulatedTVID.setText("" + "Data as per ERP: " + prePopulated);
            } else {
                holder.rb_noResponse.setVisibility(View.GONE);
                holder.prePopulatedTVID.setVisibility(View.GONE);
            }

            // Copies the stored answer onto the buttons' selected state, comparing without regard
            // to case. "Not Attempted" clears all three; a null or empty value leaves them as they
            // are.
            if (selectedAnswers.length > 0) {
                String val = selectedAnswers[pos];
                if (val != null && !val.isEmpty()) {
                    if (val.equalsIgnoreCase("Yes")) {
                        holder.rb_candidatecontactedyes.setSelected(true);
                        holder.rb_candidatecontactedno.setSelected(false);
                        holder.rb_noResponse.setSelected(false);
                    } else if (val.equalsIgnoreCase("No")) {
                        holder.rb_candidatecontactedyes.setSelected(false);
                        holder.rb_noResponse.setSelected(false);
                        holder.rb_candidatecontactedno.setSelected(true);
                    } else if (val.equalsIgnoreCase("No Response")) {
                        holder.rb_candidatecontactedyes.setSelected(false);
                        holder.rb_candidatecontactedno.setSelected(false);
                        holder.rb_noResponse.setSelected(true);
                    } else {
                        holder.rb_candidatecontactedyes.setSelected(false);
                        holder.rb_candidatecontactedno.setSelected(false);
                        holder.rb_noResponse.setSelected(false);
                    }
                }
            } else {
                holder.rb_candidatecontactedyes.setSelected(false);
                holder.rb_noResponse.setSelected(false);
                holder.rb_candidatecontactedno.setSelected(false);
            }
            // Each button records its own text, "Yes", "No" or "No Response", when checked. Rows 0
            // and 1 may also be written as "YES" or "NO" by the activity's listener, and every
            // reader compares without case.
            holder.rb_candidatecontactedyes.setTag(position);
            holder.rb_candidatecontactedyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedAnswers[pos] = "Yes";
                    }
                }
            });
            holder.rb_candidatecontactedno.setTag(position);
            holder.rb_candidatecontactedno.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedAnswers[pos] = "No";
                    }
                }
            });
            holder.rb_noResponse.setTag(position);
            holder.rb_noResponse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedAnswers[pos] = "No Response";
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return physicalVerificationSubResponses.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Holds one row's views; editText is what buttonClickResponse focuses.
         */
        class PhysicalVerificationViewHolder extends RecyclerView.ViewHolder {
            private RadioButton rb_candidatecontactedyes, rb_candidatecontactedno, rb_noResponse;
            private RadioGroup rg_candidatepresent;
            private LinearLayout listItemMainView;
            private TextView sNo, fieldNameQuestionID, prePopulatedTVID;
            private EditText editText;

            private PhysicalVerificationViewHolder(View itemView) {
                super(itemView);

                rb_candidatecontactedyes = (RadioButton) itemView.findViewById(R.id.rb_candidatecontactedyes);
                rb_candidatecontactedno = itemView.findViewById(R.id.rb_candidatecontactedno);
                rb_noResponse = itemView.findViewById(R.id.rb_noResponse);
                prePopulatedTVID = itemView.findViewById(R.id.prePopulatedTVID);

                rg_candidatepresent = itemView.findViewById(R.id.rg_candidatepresent);

                fieldNameQuestionID = itemView.findViewById(R.id.fieldNameQuestionID);

                listItemMainView = itemView.findViewById(R.id.listItemMainView);
                sNo = itemView.findViewById(R.id.txt_SNo);

                editText = itemView.findViewById(R.id.edit_text);

            }

        }
    }

    /**
     * Callback from a row's radio group to the activity, passing the row position and the answer
     * code.
     */
    public interface AnswerSelectionListner {
        void onSelected(int position, String answerText);
    }
}
