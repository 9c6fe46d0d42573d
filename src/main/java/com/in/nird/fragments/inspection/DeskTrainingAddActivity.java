/*
 * Shows a checklist of inspection items fetched from the server for the TRAINING_CENTRE sub head,
 * and lets the user pick a response, type remarks and capture a photo for each row. A photo is
 * written by the camera to a file, stamped with the current date and time, re-compressed, and
 * uploaded; the server's path is then stored back on the row. All row edits go through updateData
 * into subDeskMasterArrayList, which the adapter shows, the checks read and the submit sends.
 * currentPos carries the tapped row's index from the camera tap to the upload callback and
 * onResume. Submit checks every row, asks for confirmation, posts the list, and then always
 * finishes after an alert.
 */
package com.in.nird.fragments.inspection;

import android.annotation.SuppressLint;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.in.nird.adapter.DeskBatchAdapter;
import com.in.nird.model.inspection.DeskMasterList;
import com.in.nird.model.inspection.ImageUploadResponse;
import com.in.nird.model.inspection.InspectionMasterDataBasicMainResponse;
import com.in.nird.model.inspection.MasterData;
import com.in.nird.model.inspection.save.InspectionSubmitPostMainResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DateFormat;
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

public class DeskTrainingAddActivity extends AppCompatActivity {
    /**
     * Folder name given to Util.createGetDirectoryPath when the capture file is created.
     */
    public static final String FOLDER_NAME_OMR = "DDUGKY";
    /**
     * Passed to startActivityForResult and matched in onActivityResult so only camera results are
     * handled there.
     */
    private static final int IMAGE_REQUEST_CODE = 1207;//image capture request code
    /**
     * Passed as the type to getOutputMediaFileUri when a capture starts.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * tcID, SUB_HEAD and INSPECTION_PLAN_ID come from the intent extras and userID from
     * preferences; all four go into the submit payload, and SUB_HEAD also drives the list request
     * and filter.
     */
    private String userID, tcID, SUB_HEAD, INSPECTION_PLAN_ID, imageBaseUrl;
    private RecyclerView masterDataListRV;
    private TextView noDataFoundTVID;
    ProgressBar basicPB;
    private int[] ids;
    AppCompatButton nextBtn;
    /**
     * The full list from the last successful fetch, before filtering; it is replaced by whatever
     * the server returns, including null.
     */
    ArrayList<DeskMasterList> deskMasterLists = new ArrayList<>();
    /**
     * The filtered rows the adapter is built over and that updateData, the checks and the submit
     * all read and write.
     */
    ArrayList<DeskMasterList> subDeskMasterArrayList = new ArrayList<>();
    /**
     * Index of the row whose camera icon was last tapped; the upload callback and onResume write
     * the new image path to this row.
     */
    private int currentPos;
    /**
     * Upload progress dialog; it is dismissed and nulled in both upload callbacks, and before a
     * new one is shown, so at most one is referenced.
     */
    private ProgressDialog mPDialog;
    private ImageView capturedIV;
    /**
     * Plain file URI of the current capture target; it is set when the camera starts and cleared
     * when capture is cancelled or fails.
     */
    private Uri fileUri = null;
    private String IMAGE_NAME = "";
    /**
     * Placed in the image file name between "Inspection_" and the time.
     */
    private String _IDStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desk_training_add);
        // Clearing EDIT_IMAGE first means the onResume that follows creation finds nothing to
        // apply.
        SharedPreference.setPreference(this, "EDIT_IMAGE", "");
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                tcID = extras.getString("tc_id");
                SUB_HEAD = extras.getString("SUB_HEAD");
                INSPECTION_PLAN_ID = extras.getString("inspection_plan_id");
                // user_id is read only inside this block, so it stays null when the intent has no
                // extras.
                userID = SharedPreference.getPreferences(this, "user_id");
            }
        }
        imageBaseUrl = SharedPreference.getPreferences(this, "image_base_url");
        masterDataListRV = findViewById(R.id.masterDataListRV);
        LinearLayout sectionLLID = findViewById(R.id.sectionLLID);
        sectionLLID.setVisibility(View.GONE);
        noDataFoundTVID = findViewById(R.id.noDataFoundTVID);
        basicPB = findViewById(R.id.basicPB);
        basicPB.setVisibility(View.GONE);
        TextView headerTittleTVID = findViewById(R.id.headerTittleTVID);
        headerTittleTVID.setText("Completed Batches - Training Center");
        RelativeLayout headerBackRL = findViewById(R.id.headerBackRL);
      
        headerBackRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressedAnimation();
            }
        });
        // Called before the fetch, while the row list is still empty, so the screen starts with an
        // empty list view.
        refreshViews();
        // The request is asynchronous; its callback fills the rows and calls refreshViews again.
        getMasterDataList();
        nextBtn = findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only focuses and flags the first bad row that is on screen; the loop below
                // repeats the checks on the stored data to decide whether to submit.
                buttonClickResponse();
                //Check whether users responded to all the fields.
                boolean errFlag = false;
                boolean remarksErr = false;
                for (int loop = 0; loop < subDeskMasterArrayList.size(); loop++) {
                    String responded = subDeskMasterArrayList.get(loop).getResponse();
                    String remarks = subDeskMasterArrayList.get(loop).getRemarks();
                    // A row fails if it has no response or still holds the "select" placeholder
                    // text; the first failure stops the loop.
                    if (responded == null || responded.isEmpty() || responded.equalsIgnoreCase(getResources().getString(R.string.selectResponse))) {
                        errFlag = true;
                        break;
                    } else if ((TextUtils.isEmpty(remarks) || remarks.isEmpty()) && responded.equalsIgnoreCase(getResources().getString(R.string.no))) {
                        remarksErr = true;
                        break;
                    }
                }

                // The confirm dialog, and so the submit, appears only when every row passed the
                // checks above and there are rows to send.
                if (!errFlag && !remarksErr && !subDeskMasterArrayList.isEmpty()) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(DeskTrainingAddActivity.this);
                    try {
                        alert.setTitle("Confirm!");
                        alert.setCancelable(false);
                        alert.setMessage("Are you sure you want to submit.?");
                        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The submit runs only after Yes; No just closes the dialog and
                                // leaves all rows unchanged.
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
    }

    /**
     * Builds a new adapter over the given list on every call. This is how changes made through
     * updateData reach the screen, so callers run it again after an upload or after an edited
     * image is applied.
     */
    private void setViewsWith(final List<DeskMasterList> subMasterInspectionTempList,boolean isDynamic) {
        ids = new int[subMasterInspectionTempList.size()];
        noDataFoundTVID.setVisibility(View.GONE);
        masterDataListRV.setVisibility(View.VISIBLE);
        DeskBatchAdapter deskMasterListRVA = new DeskBatchAdapter(getApplicationContext(), subMasterInspectionTempList,
                new DeskBatchAdapter.ImageRL() {
                    @Override
                    public void getRL(int pos, boolean isClick) {
                        if (isClick) {
                            // Stored for the camera result, which runs later and must know which
                            // row to update.
                            currentPos = pos;
                            String upd = subMasterInspectionTempList.get(pos).getUpload_doc();
                            // An upload_doc of 5 characters or fewer after trimming counts as no
                            // photo: "a.jpg" (5) still opens the camera, while "ab.jpg" (6) counts
                            // as captured.
                            if (upd == null || upd.trim().length() <= 5) {
                                gotoCameraScreen(IMAGE_REQUEST_CODE);
                            } else {
                                Toast.makeText(DeskTrainingAddActivity.this, "Already captured!", Toast.LENGTH_SHORT).show();
                                // The viewer opens only when the stored path contains .jpg or
                                // .png; for other paths only the toast is shown.
                                if (upd.contains(".jpg") || upd.contains(".png")) {
                                    Intent intent = new Intent(DeskTrainingAddActivity.this, ImageViewActivity.class);
                                    intent.putExtra("category", "" + subMasterInspectionTempList.get(pos).getSub_head());
                                    intent.putExtra("imageName", "" + subMasterInspectionTempList.get(pos).getDescription());
                                    // The stored value is a server-relative path, so it is joined
                                    // to the image base URL from preferences.
                                    intent.putExtra("imageUrl", imageBaseUrl + upd);
                                    intent.putExtra("from", "edit");
                                    startActivity(intent);
                                }
                            }

                        }
                    }
                }, new DeskBatchAdapter.cameraImgInterface() {
            @Override
            public void getCameraImg(int position, ImageView cameraIV) {
                // Uses the same 5-character rule as the tap handler, so a row shows the green icon
                // exactly when a tap would open the viewer instead of the camera.
                if (subMasterInspectionTempList.get(position).getUpload_doc() == null || subMasterInspectionTempList.get(position).getUpload_doc().trim().length() <= 5) {
                    cameraIV.setBackgroundResource(R.drawable.ic_camera);
                } else {
                    cameraIV.setBackgroundResource(R.drawable.ic_camera_green);
                }
            }

        }, new DeskBatchAdapter.SpinnerClick() {
            @Override
            public void getSpinner(final int position, final String value, final EditText remarkET) {
                remarkET.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // When the answer is "no" and the field is emptied, the row's remarks end
                        // up null, so the submit check sees them as missing.
                        if (value.equalsIgnoreCase("no") && s.length() == 0) {
                            remarkET.setError("Please enter remark");
                            subMasterInspectionTempList.get(position).setRemarks("");
                            subMasterInspectionTempList.get(position).setRemarks(null);
                        } else if (s.length() > 0) {
                            // Non-empty text is saved at once, keeping the row's current photo
                            // path and response.
                            updateData(position, s.toString(), subMasterInspectionTempList.get(position).getUpload_doc(), subMasterInspectionTempList.get(position).getResponse());
                        } else {
                            // Emptying the field under any other answer only clears the error; the
                            // row keeps its last saved remarks.
                            remarkET.setError(null);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // Same rule as the watcher, applied once at selection time to the trimmed text
                // already in the field.
                if (value.equalsIgnoreCase("No") && remarkET.getText().toString().trim().length() == 0) {
                    remarkET.setError("Please enter remark");
                    subMasterInspectionTempList.get(position).setRemarks("");
                    subMasterInspectionTempList.get(position).setRemarks(null);
                } else {
                    remarkET.setError(null);
                }

                // The loop acts only when i equals position, so it is a single updateData call
                // that stores value as the response and keeps the row's current remarks. On the
                // main thread, runOnUiThread runs this at once, so it reads the remarks after the
                // null set above.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        for (int i = 0; i < subMasterInspectionTempList.size(); i++) {
                            if (i == position) {
                                updateData(i, subMasterInspectionTempList.get(i).getRemarks(), subMasterInspectionTempList.get(i).getUpload_doc(), value);
                            }
                        }
                    }
                });
            }
        });
        masterDataListRV.setHasFixedSize(true);
        // A new layout manager is attached together with each new adapter.
        masterDataListRV.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        masterDataListRV.setAdapter(deskMasterListRVA);
    }



    /***
     * Opening device camera with check
     */
    private void gotoCameraScreen(int cameraReqCode) {
        // The capture starts only when more than 30 is reported: 30.0 shows the storage toast,
        // while 30.5 opens the camera.
        float remain_space = Util.megabytesAvailable();
        Log.v("Space -->", remain_space + "");
        if (remain_space > 30) {
            captureImage(cameraReqCode);
        } else {
            Toast.makeText(DeskTrainingAddActivity.this, "Insufficient Storage! Out of Memory...", Toast.LENGTH_SHORT).show();
        }
    }

    //image upload from camera
    private void captureImage(int cameraReqCode) {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no app can handle the capture intent, nothing happens and no message is shown.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Also sets IMAGE_NAME as a side effect, through getOutputMediaFile.
                fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE); //get newly created file path uri

                // the camera writes to the same file that is read back after capture
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(DeskTrainingAddActivity.this, "com.in.nird.provider", new File(fileUri.getPath())));
                // The camera gets a FileProvider content URI for the file, while fileUri keeps the
                // plain file path that onActivityResult reads back.
                startActivityForResult(takePictureIntent, cameraReqCode);
            }
        } catch (Exception e) {
            // Any failure while building the file or either URI ends here and is shown as a toast.
            e.printStackTrace();
            Toast.makeText(DeskTrainingAddActivity.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * returns File Uri
     */
    public Uri getOutputMediaFileUri(int type) {
        // Turns the new capture file into a file URI.
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * returns File object for a new captured image in the app directory
     */
    public File getOutputMediaFile(int type) {
        // The name joins "Inspection_", _IDStr, the time of day as HHmmss and the first half of
        // ANDROID_ID. For example, a 16-character ID at 14:05:09 gives "Inspection_" + _IDStr +
        // "_140509_" + its first 8 characters + ".jpg".
        File file = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("HHmmss", Locale.getDefault());
        String formattedDate = dateFormat.format(new Date());
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String halfDeviceId = deviceId.substring(0, deviceId.length() / 2);
        IMAGE_NAME = "Inspection_" + _IDStr + "_" + formattedDate + "_" + halfDeviceId + ".jpg";
        try {
            // Returns null if the folder lookup throws, because the exception is only logged.
            file = new File(Util.createGetDirectoryPath(DeskTrainingAddActivity.this, FOLDER_NAME_OMR).getPath() + File.separator + IMAGE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only camera results are handled here; every other request code is ignored.
        if (requestCode == IMAGE_REQUEST_CODE) {
            try {
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "Successfully Captured", Toast.LENGTH_SHORT).show();
                    //upload capture image

                    try {
                        // On success the user must confirm before anything is stamped or uploaded;
                        // Cancel leaves the file as the camera wrote it.
                        AlertDialog alertDialog = new AlertDialog.Builder(DeskTrainingAddActivity.this).create();
                        alertDialog.setTitle("Image Upload!");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Are you sure you want to upload image?");
                        alertDialog.setButton("Upload", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // With no capture file recorded, pressing Upload does nothing, not
                                // even close the dialog.
                                if (fileUri != null) {
                                    try {
                                        // Any earlier progress dialog is closed first, so the
                                        // field points only at the one now shown.
                                        if (mPDialog != null) {
                                            mPDialog.dismiss();
                                            mPDialog = null;
                                        }
                                        mPDialog = ProgressDialog.show(new ContextThemeWrapper(DeskTrainingAddActivity.this, R.style.DialogCustom),
                                                "", "Uploading please wait...");
                                        mPDialog.setCancelable(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The confirm dialog closes only after the progress dialog is
                                    // up.
                                    dialog.dismiss();
                                    File file = new File(fileUri.getPath());
                                    if (file.exists()) {
                                        Log.e("file exist", file + ",Bitmap= " + fileUri.getPath());
                                        try {
                                            // The photo must be decoded before the
                                            // FileOutputStream below is opened, because opening
                                            // that stream truncates the same file to zero bytes.
                                            Bitmap photo = BitmapFactory.decodeFile(file.getAbsolutePath());
                                            // The stamp is drawn onto a new mutable ARGB_8888 copy
                                            // of the same size, because BitmapFactory decodes to
                                            // an immutable bitmap by default and a Canvas needs a
                                            // mutable one.
                                            Bitmap b = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
                                            @SuppressLint("SimpleDateFormat") final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            // The stamp has the form yyyy-MM-dd HH:mm:ss, which is
                                            // 19 characters, in the default locale.
                                            final String formattedDate = dateFormat.format(Calendar.getInstance().getTime());
                                            Canvas canvas = new Canvas(b);
                                            Paint paint = new Paint();
                                            paint.setTextSize(35);
                                            paint.setColor(Color.WHITE);
                                            paint.setStyle(Paint.Style.FILL);
                                            canvas.drawBitmap(photo, 0, 0, null);

                                            Rect bounds = new Rect();
                                            // Nothing is clipped yet, so these bounds are the full
                                            // bitmap size; the same Rect is then reused for the
                                            // text bounds.
                                            canvas.getClipBounds(bounds);
                                            int height = bounds.height();
                                            int width = bounds.width();
                                            paint.setTextAlign(Paint.Align.LEFT);
                                            paint.getTextBounds(formattedDate, 0, formattedDate.length(), bounds);
                                            // Places the text near the bottom-right corner. For
                                            // example, on a 1000x800 image with text bounds left
                                            // 2, width 300, height 33 and bottom 7, x = 1000-300-2
                                            // = 698 and the baseline is at 800-33-7 = 760.
                                            canvas.drawText(formattedDate, width - bounds.width() - bounds.left, height - bounds.height() - bounds.bottom, paint);
                                            // The stamped image replaces the camera's file at JPEG
                                            // quality 60, and try-with-resources closes the
                                            // stream.
                                            try (OutputStream fOut = new FileOutputStream(file)) {
                                                b.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
                                                fOut.flush();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        Log.e("file", "" + file);
                                    }
                                    // The file at this path is sent even if stamping threw; a
                                    // throw before the write leaves the camera's photo there.
                                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                                    // A client is built for each upload, using the application
                                    // context.
                                    ApiInterface apiInterface = ApiClient.getClient(DeskTrainingAddActivity.this.getApplicationContext()).create(ApiInterface.class);
                                    Call<ImageUploadResponse> uploadImg = apiInterface.uploadImage(requestFile);
                                    uploadImg.enqueue(new Callback<ImageUploadResponse>() {
                                        @Override
                                        public void onResponse(Call<ImageUploadResponse> call, Response<ImageUploadResponse> response) {
                                            if (mPDialog != null) {
                                                mPDialog.dismiss();
                                                mPDialog = null;
                                            }
                                            // Success needs a body, HTTP 200 and a status of
                                            // "success" in any letter case; every other outcome
                                            // shows the same failure toast and leaves the row
                                            // unchanged.
                                            if (response.body() != null && response.code() == 200) {
                                                ImageUploadResponse uploadStatus = response.body();
                                                if (uploadStatus.getStatus() != null && uploadStatus.getStatus().equalsIgnoreCase("success")) {
                                                    Toast.makeText(DeskTrainingAddActivity.this, "Successfully Uploaded!", Toast.LENGTH_SHORT).show();
                                                    Log.v("IMG_PATH_-->", uploadStatus.getData().getImage_path() + "");
                                                    // Appending "" turns a null path into the text
                                                    // "null", which is 4 characters long, so that row
                                                    // would still show the plain camera icon.
                                                    updateData(currentPos, subDeskMasterArrayList.get(currentPos).getRemarks(), uploadStatus.getData().getImage_path() + "", subDeskMasterArrayList.get(currentPos).getResponse());
                                                    // The adapter is rebuilt so the row's icon turns
                                                    // green.
                                                    setViewsWith(subDeskMasterArrayList,true);
                                                } else {
                                                    Toast.makeText(DeskTrainingAddActivity.this, "Upload failed try again!", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(DeskTrainingAddActivity.this, "Upload failed try again!", Toast.LENGTH_SHORT).show();
                                            }

                                        }

                                        @Override
                                        public void onFailure(Call<ImageUploadResponse> call, Throwable t) {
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
                        alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    // Clearing the URI keeps a later upload from using the path of an abandoned
                    // capture.
                    fileUri = null;
                    Toast.makeText(this, "User cancelled image capture", Toast.LENGTH_SHORT).show();
                } else {
                    // failed to capture image
                    fileUri = null;
                    Toast.makeText(this, "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }


    /**
     * Shows the progress bar, requests the items for SUB_HEAD, and hides the bar on both success
     * and failure.
     */
    private void getMasterDataList() {
        basicPB.setVisibility(View.VISIBLE);
        final ApiInterface apiInterface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<InspectionMasterDataBasicMainResponse> inspectionMasterDataMainResponseCall = apiInterface.deskMasterListAdd1(SUB_HEAD);
        inspectionMasterDataMainResponseCall.enqueue(new Callback<InspectionMasterDataBasicMainResponse>() {
            @Override
            public void onResponse(Call<InspectionMasterDataBasicMainResponse> call, Response<InspectionMasterDataBasicMainResponse> response) {
                basicPB.setVisibility(View.GONE);
                if (response.body() != null && response.code() == 200) {
                    InspectionMasterDataBasicMainResponse masterDataMainResponse = response.body();
                    if (masterDataMainResponse.getStatus() != null && masterDataMainResponse.getStatus().equalsIgnoreCase("success")) {
                        // This replaces the reference with the new server list, which may be
                        // null.
                        deskMasterLists = masterDataMainResponse.getData().getDesk_master_list();
                        // The filtered rows are rebuilt from scratch on every successful fetch.
                        subDeskMasterArrayList.clear();
                        if (deskMasterLists != null && deskMasterLists.size() > 0) {
                            for (int i = 0; i < deskMasterLists.size(); i++) {
                                // A row is kept only when SUB_HEAD equals TRAINING_CENTRE in any
                                // case and the row has a non-empty description; for any other
                                // SUB_HEAD no rows are kept.
                                if (SUB_HEAD != null && SUB_HEAD.equalsIgnoreCase("TRAINING_CENTRE") && deskMasterLists.get(i).getDescription() != null && !deskMasterLists.get(i).getDescription().isEmpty()) {
                                    subDeskMasterArrayList.add(deskMasterLists.get(i));
                                }
                            }
                            // The redraw happens only when the server returned rows; for a null or
                            // empty list no redraw is done here.
                            refreshViews();
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<InspectionMasterDataBasicMainResponse> call, Throwable t) {
                basicPB.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Redraws the list from the current rows.
     */
    private void refreshViews() {
        setViewsWith(subDeskMasterArrayList,true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A path longer than 3 characters in EDIT_IMAGE is applied as the photo for the row at
        // currentPos, then cleared so it is applied only once.
        String imagePath = SharedPreference.getPreferences(DeskTrainingAddActivity.this, "EDIT_IMAGE");
        if (imagePath != null && imagePath.length() > 3) {
            SharedPreference.setPreference(DeskTrainingAddActivity.this, "EDIT_IMAGE", "");
            // Here SUB_HEAD needs only to contain TRAINING_CENTRE, in its exact case, while the
            // fetch filter compares the whole value in any case.
            if (SUB_HEAD != null && SUB_HEAD.contains("TRAINING_CENTRE")) {
                updateData(currentPos, subDeskMasterArrayList.get(currentPos).getRemarks(), "" + imagePath, subDeskMasterArrayList.get(currentPos).getResponse());
            }
            // The list is redrawn whenever a path was found, even if the sub head check skipped
            // the update.
            setViewsWith(subDeskMasterArrayList,true);
        }
    }

    /**
     * Replaces row pos with a new object that copies every field, except that upload_doc, remarks
     * and response take the given values. Callers pass the row's current values for the fields
     * they keep. pos must be a valid index in subDeskMasterArrayList.
     */
    private void updateData(int pos, String remarksTxt, String uploadImg, String spinnerYN) {
        DeskMasterList deskMasterList = new DeskMasterList();
        deskMasterList.setMasterId(subDeskMasterArrayList.get(pos).getMasterId());
        deskMasterList.setCreated_at(subDeskMasterArrayList.get(pos).getCreated_at());
        deskMasterList.setCreated_by(subDeskMasterArrayList.get(pos).getCreated_by());
        deskMasterList.setDescription(subDeskMasterArrayList.get(pos).getDescription());
        deskMasterList.setFileRequired(subDeskMasterArrayList.get(pos).getFileRequired());
        deskMasterList.setSub_head(subDeskMasterArrayList.get(pos).getSub_head());
        deskMasterList.setModified_at(subDeskMasterArrayList.get(pos).getModified_at());
        deskMasterList.setModified_by(subDeskMasterArrayList.get(pos).getModified_by());
        deskMasterList.setTypeOfField(subDeskMasterArrayList.get(pos).getTypeOfField());
        deskMasterList.setStatus(subDeskMasterArrayList.get(pos).getStatus());
        deskMasterList.setTc_id(subDeskMasterArrayList.get(pos).getTc_id());
        deskMasterList.setUpload_doc(subDeskMasterArrayList.get(pos).getUpload_doc());
        // Overwrites the copied path from the line above, so the argument always wins, even when
        // it is null.
        deskMasterList.setUpload_doc(uploadImg);
        deskMasterList.setInspection_date(subDeskMasterArrayList.get(pos).getInspection_date());
        deskMasterList.setNot_applicable(subDeskMasterArrayList.get(pos).getNot_applicable());
        deskMasterList.setRemarks(remarksTxt);
        deskMasterList.setResponse(spinnerYN);
        subDeskMasterArrayList.set(pos, deskMasterList);
    }


    private void inspSubmitMainResponse() {
        // This dialog is closed in both request callbacks.
        final ProgressDialog progressDialog = ProgressDialog.show(DeskTrainingAddActivity.this, null, "Connecting...");
        progressDialog.show();
        InspectionMasterDataBasicMainResponse deskMasterDataMainResponse = new InspectionMasterDataBasicMainResponse();
        MasterData masterData = new MasterData();
        // Each row is replaced in place by one holding only masterId, response, remarks and
        // upload_doc. The shared list therefore loses its other fields, and the screen is closed
        // afterwards on every outcome.
        for (int l = 0; l < subDeskMasterArrayList.size(); l++) {
            DeskMasterList deskSubmit = new DeskMasterList();
            deskSubmit.setMasterId(subDeskMasterArrayList.get(l).getMasterId());
            deskSubmit.setResponse(subDeskMasterArrayList.get(l).getResponse());
            deskSubmit.setRemarks(subDeskMasterArrayList.get(l).getRemarks());
            deskSubmit.setUpload_doc(subDeskMasterArrayList.get(l).getUpload_doc());
            subDeskMasterArrayList.set(l, deskSubmit);
        }
        masterData.setDeskMasterLists(subDeskMasterArrayList);
        masterData.setInspection_id(INSPECTION_PLAN_ID);
        masterData.setTc_id(tcID);
        masterData.setUser_id(userID);
        masterData.setSub_heading(SUB_HEAD);
        // The list and the identifiers are wrapped in the same response type the fetch returns,
        // and that object is posted.
        deskMasterDataMainResponse.setData(masterData);
        String jsonInString = new Gson().toJson(deskMasterDataMainResponse);
        Log.w("GSON", jsonInString + "");

        ApiInterface apiInterface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<InspectionSubmitPostMainResponse> deskSubmit = apiInterface.deskMasterDataInsert(deskMasterDataMainResponse);
        deskSubmit.enqueue(new Callback<InspectionSubmitPostMainResponse>() {
            @Override
            public void onResponse(Call<InspectionSubmitPostMainResponse> call, Response<InspectionSubmitPostMainResponse> inspectionSubmitResponse) {
                progressDialog.dismiss();
                //Response was received from the server
                if (inspectionSubmitResponse.body() != null && inspectionSubmitResponse.code() == 200) {
                    InspectionSubmitPostMainResponse inspectionSubmitMainRes = inspectionSubmitResponse.body();
                    if (inspectionSubmitMainRes != null) {
                        // Unlike the other status checks, this one needs "success" in exactly that
                        // case.
                        if (inspectionSubmitMainRes.getStatus() != null && inspectionSubmitMainRes.getStatus().equals("success")) {
                            inspectionSubmitMainRes.getData().getInspection_masterdata();
                            showAlertMsg("Submitted Successfully", currentPos, true);
                        } else {
                            if (inspectionSubmitMainRes.getData() != null) {
                                inspectionSubmitMainRes.getData().getInspection_masterdata();
                            }
                            showAlertMsg("Submission Failed", currentPos, false);
                        }
                    } else {
                        showAlertMsg("Submission failed\nError Code1: " + inspectionSubmitResponse.code(), currentPos, false);
                    }

                } else {
                    showAlertMsg("Submission failed\nError Code: " + inspectionSubmitResponse.code(), currentPos, false);
                }
            }

            @Override
            public void onFailure(Call<InspectionSubmitPostMainResponse> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("", t.getMessage() + "");
                // Network failures get the same alert as server errors, with the exception message
                // added.
                showAlertMsg("Something went wrong failed\n" + t.getMessage(), currentPos, false);
            }
        });

    }

    /**
     * Whatever the message, Okay sets REFRESH_FORM to YES and finishes, for success and failure
     * alike.
     */
    private void showAlertMsg(String msg, int pos, final boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(DeskTrainingAddActivity.this).create();
        alertDialog.setTitle("Alert!");
        alertDialog.setMessage(msg + "");
        alertDialog.setCancelable(false);
        alertDialog.setButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SharedPreference.setPreference(DeskTrainingAddActivity.this, "REFRESH_FORM", "YES");
                finish();
            }
        });
        alertDialog.show();
    }
    /**
     * Marks the first problem row for the user: a missing response, or a No with an empty remark
     * field. Rows whose view holder is not laid out return null and are skipped, so this covers
     * only rows on screen.
     */
    public void buttonClickResponse() {
        //If the responses field was not selected
        if(masterDataListRV!=null){
            for (int loop = 0; loop <subDeskMasterArrayList.size(); loop++) {
                String responded = subDeskMasterArrayList.get(loop).getResponse();
                final DeskBatchAdapter.DeskBatchViewHolder myView = (DeskBatchAdapter.DeskBatchViewHolder) masterDataListRV.findViewHolderForAdapterPosition(loop);
                if (myView != null) {
                    if (responded == null || responded.isEmpty() || responded.equalsIgnoreCase(getResources().getString(R.string.selectResponse))) {
                        // The remark field is focused first and then the spinner, so the spinner
                        // ends up with focus.
                        myView.remarkET.requestFocus();
                        myView.spinnerYN.requestFocus();
                        masterDataListRV.scrollToPosition(loop);
                        Toast.makeText(getApplicationContext(), "Please select S.NO " + (loop + 1), Toast.LENGTH_SHORT).show();
                        break;
                    } else if (myView.remarkET.getText().length() == 0 && responded.equalsIgnoreCase("no")) {
                        myView.remarkET.requestFocus();
                        myView.remarkET.setError("Please enter remark");
                        Toast.makeText(getApplicationContext(), "Please fill remarks at S.NO " + (loop + 1), Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        }

    }
    //back by animation
    @Override
    public void onBackPressed() {
        // The back key goes through the same confirmation as the header back button.
        backPressedAnimation();
    }

    /**
     * Asks before leaving, because edits not yet submitted are lost. Yes finishes with the slide
     * animation reversed from the one used on entry.
     */
    private void backPressedAnimation() {
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(DeskTrainingAddActivity.this);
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
