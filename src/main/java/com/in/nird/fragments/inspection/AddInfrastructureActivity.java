/*
 * Records one physical-infrastructure inspection entry: sub head, item number, two dropdown
 * answers, two remark fields and an optional photo. For the photo, a tap on the capture area goes
 * to gotoCameraScreen, then captureImage, which points the camera app at a file from
 * getOutputMediaFile. onActivityResult then asks for confirmation, stamps the current date-time
 * onto the image, recompresses it and uploads it, storing the server's path under the
 * shared-preference key "image_path". The Add button checks the network, then inputValidation,
 * then addInfrastructureResponse, which posts the form with that stored path and on success clears
 * the photo keys and closes. The steps share state through fields such as fileUri and the form
 * strings, and through the "image_path" and "file_path" preferences, which outlive the screen
 * until onDestroy or a successful submit clears them.
 */
package com.in.nird.fragments.inspection;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.in.nird.ImageViewActivity;
import com.in.nird.R;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.Utils.Util;
import com.in.nird.adapter.CustomStringSpinnerAdapter;
import com.in.nird.model.inspection.AddInfrastuctureMainResponse;
import com.in.nird.model.inspection.ImageUploadResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Works as a single-screen form whose only server traffic is the photo upload and the final
 * submission, both sent asynchronously with Retrofit callbacks on this activity.
 */
public class AddInfrastructureActivity extends AppCompatActivity {

    /**
     * Folder name handed to Util.createGetDirectoryPath, so every captured photo is written under
     * that directory before it is stamped and uploaded.
     */
    public static final String FOLDER_NAME_OMR = "DDUGKY";
    /**
     * Request code for the camera launch; onActivityResult acts only on results carrying this code
     * and ignores all others.
     */
    private static final int IMAGE_REQUEST_CODE = 1207;
    TextInputLayout sub_head_input_layout, item_no_input_layout, remarks_input_layout, inspection_input_layout;
    TextInputEditText subHeadETID, itemNoETID, remarksETID, inspectionETID;
    Spinner dropDownSpinner1SPID, dropDownSpinner2SPID;
    AppCompatButton addBtn;
    RelativeLayout capturePhotoRLID;
    ImageView cameraIV;
    /**
     * Kept in a field, not a local, so that the upload callbacks and a repeated upload can dismiss
     * it; it is set back to null after each dismissal so later null checks skip it.
     */
    private ProgressDialog mPDialog;
    /**
     * Form values; modificationStr and aspStr come from the spinner listeners, the text values are
     * copied by inputValidation, and addInfrastructureResponse reads all of them when building the
     * request.
     */
    String inspectionID, tcID, inspectionPlanID, tcName, inspectionPlaneDate, userID, modificationStr, aspStr,
            subHeadStr, itemNoStr, remarksStr, inspectionStr, pic, pic1;
    /**
     * Backs the first spinner; index 0 holds a prompt that inputValidation rejects by comparing
     * text, so the prompt string must stay identical in both places.
     */
    ArrayList<String> modificationsMadeList = new ArrayList<>();
    ArrayList<String> standardsSOPList = new ArrayList<>();
    /**
     * Set by getOutputMediaFile each time a capture file is created; holds only the file name, not
     * the directory.
     */
    private String IMAGE_NAME = "";
    /**
     * Placed in the generated file name between "Inspection_" and the time stamp.
     */
    private String _IDStr = "";
    /**
     * Local path of the photo after a successful upload, written to the "file_path" preference.
     */
    private String picture;
    private Uri fileUri = null;
    /**
     * Prefix joined as is with the server-relative "image_path" to build the URL opened in
     * ImageViewActivity.
     */
    private String imageBaseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_infrastructure);
        // The camera's file, when this screen was recreated while the camera app was in front.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("fileUri");
        }

        if (getIntent() != null) {
            Bundle mBundle = getIntent().getExtras();
            if (mBundle != null) {
                // The user id is read only when the intent carries extras, so without extras it
                // stays null and is sent as null on submission.
                userID = SharedPreference.getPreferences(this, "user_id");
                inspectionID = mBundle.getString("inspection_id");
                tcID = mBundle.getString("tc_id");
                tcName = mBundle.getString("TC_NAME");
                inspectionPlanID = mBundle.getString("inspection_plan_id");
                inspectionPlaneDate = mBundle.getString("INSPECTION_PLANE_DATE");
            }
        }

        imageBaseUrl = SharedPreference.getPreferences(this, "image_base_url");
        //Initialization
        sub_head_input_layout = (TextInputLayout) findViewById(R.id.sub_head_input_layout);
        item_no_input_layout = (TextInputLayout) findViewById(R.id.item_no_input_layout);
        remarks_input_layout = (TextInputLayout) findViewById(R.id.remarks_input_layout);
        inspection_input_layout = (TextInputLayout) findViewById(R.id.inspection_input_layout);
        subHeadETID = (TextInputEditText) findViewById(R.id.subHeadETID);
        itemNoETID = (TextInputEditText) findViewById(R.id.itemNoETID);
        dropDownSpinner1SPID = (Spinner) findViewById(R.id.dropDownSpinner1SPID);
        dropDownSpinner2SPID = (Spinner) findViewById(R.id.dropDownSpinner2SPID);
        remarksETID = (TextInputEditText) findViewById(R.id.remarksETID);
        inspectionETID = (TextInputEditText) findViewById(R.id.inspectionETID);
        cameraIV = (ImageView) findViewById(R.id.cameraIV);
        capturePhotoRLID = (RelativeLayout) findViewById(R.id.capturePhotoRLID);

        // Reflects a photo already uploaded in an earlier session of this screen: a non-empty
        // stored path shows the green camera icon.
        String photoPath = SharedPreference.getPreferences(this, "image_path");
        if (photoPath != null && !photoPath.isEmpty()) {
            cameraIV.setBackgroundResource(R.drawable.ic_camera_green);
        } else {
            cameraIV.setBackgroundResource(R.drawable.ic_camera);
        }
        capturePhotoRLID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String photoPath = SharedPreference.getPreferences(AddInfrastructureActivity.this, "image_path");
                // A stored path longer than five characters after trimming counts as an existing
                // photo and blocks a new capture; for example a stored value of "   " opens the
                // camera instead.
                if (photoPath != null && !photoPath.isEmpty() && photoPath.trim().length() > 5) {
                    Toast.makeText(AddInfrastructureActivity.this,
                            "Already captured!", Toast.LENGTH_SHORT).show();
                    // The viewer opens only when the stored path names a .jpg or .png file; any
                    // other stored path shows just the toast and neither views nor retakes.
                    if (photoPath.contains(".jpg") || photoPath.contains(".png")) {
                        Intent intent = new Intent(AddInfrastructureActivity.this, ImageViewActivity.class);
                        intent.putExtra("category", "Advisory");
                        intent.putExtra("imageName", "Advisories");
                        // No separator is inserted between the base URL and the stored path, so
                        // one of them has to carry the slash.
                        intent.putExtra("imageUrl", imageBaseUrl + photoPath);
                        intent.putExtra("from", "edit");
                        startActivity(intent);
                    }
                } else {
                    gotoCameraScreen(IMAGE_REQUEST_CODE);
                }
            }
        });

        //set listeners
        subHeadETID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Gives live feedback as soon as the field is emptied; inputValidation repeats the
                // same emptiness check at submit time, so this listener alone never blocks
                // submission.
                if (charSequence.length() == 0) {
                    sub_head_input_layout.setError("Please enter sub head");
                } else {
                    sub_head_input_layout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //for modificationsMadeList Spinner
        modificationsMadeList.add("--- Select the type of modification made ---");
        modificationsMadeList.add("Major");
        modificationsMadeList.add("Minor");

        // Creating adapter for spinner
        CustomStringSpinnerAdapter modificationsMadeApt = new CustomStringSpinnerAdapter(this,
                R.layout.custom_spinner_view, modificationsMadeList);

        dropDownSpinner1SPID.setAdapter(modificationsMadeApt);
        dropDownSpinner1SPID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the chosen text, not its position, and that text is what gets sent as
                // modification_type.
                modificationStr = modificationsMadeList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //for standardsSOPList Spinner
        standardsSOPList.add("--- Is the modification as per SOP? ---");
        standardsSOPList.add("YES");
        standardsSOPList.add("NO");

        // Creating adapter for spinner
        CustomStringSpinnerAdapter standardsSOPApt = new CustomStringSpinnerAdapter(this,
                R.layout.custom_spinner_view, standardsSOPList);

        dropDownSpinner2SPID.setAdapter(standardsSOPApt);
        dropDownSpinner2SPID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen text ("YES", "NO" or the prompt) becomes sop_standards in the
                // request.
                aspStr = standardsSOPList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        addBtn = (AppCompatButton) findViewById(R.id.addBtn);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before any validation, so when offline the dialog
                // appears and no field errors are set.
                if (Util.isNetworkAvailable(AddInfrastructureActivity.this)) {
                    inputValidation();
                } else {
                    Util.customAlertDiaolog(AddInfrastructureActivity.this, "No Internet...",
                            "Make Sure your device is connected to internet", 1, null, "OK");
                }
            }
        });


        //Screen Header-backPressedAnimation()
        TextView title_tv = (TextView) findViewById(R.id.headerTittleTVID);
        title_tv.setText("Add Physical Infrastructure");
        RelativeLayout backRL = (RelativeLayout) findViewById(R.id.headerBackRL);
        backRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressedAnimation();
            }
        });
    }
    //******************************capture image***************************************************

    private void gotoCameraScreen(int captureCode) {
        // Capture proceeds only with more than 30 megabytes free as reported by
        // Util.megabytesAvailable; for example 30.0 is refused with a toast, while 30.5 continues
        // to captureImage.
        float memory = Util.megabytesAvailable();
        Log.v("Space -->", "" + memory);
        if (memory > 30) {
            captureImage(captureCode);
        } else {
            Toast.makeText(this, "Insufficient Storage! Out of Memory...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the target file, hands the camera app a content Uri for it, and starts the camera
     * for a result; any exception along the way is reported to the user instead of launching.
     */
    private void captureImage(int requestCode) {
        try {
            Intent captureImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // When no app can handle the capture intent, the method returns silently and fileUri
            // keeps its earlier value.
            if (!(captureImageIntent.resolveActivity(getPackageManager()) != null)) {
                return;
            }

            // fileUri is assigned before launch so that onSaveInstanceState and onActivityResult
            // can locate the file once the camera returns.
            fileUri = getOutputMediaFileUri(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            // the camera writes to the same file that fileUri points to
            Uri photoUri = FileProvider.getUriForFile(
                    this,
                    "com.in.nird.provider",
                    new File(fileUri.getPath()));
            // FileProvider.getUriForFile throws IllegalArgumentException for a file outside its
            // configured paths; that lands in the catch below and nothing is launched.
            captureImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(captureImageIntent, requestCode);

        } catch (Exception e) {
            e.printStackTrace();
            // Errors appear twice, once as a toast and once as a dialog with the exception
            // message.
            Toast.makeText(AddInfrastructureActivity.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            Util.customAlertDiaolog(AddInfrastructureActivity.this, null, e.getMessage(),
                    1, null, "Ok");

        }
    }

    // getting the captured Image
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Builds the target file as "Inspection_" + _IDStr + "_" + HHmmss + "_" + half the ANDROID_ID
     * + ".jpg" inside the DDUGKY folder.
     */
    public File getOutputMediaFile(int type) {
        File mediaFile = null;
        String timeStamp = new SimpleDateFormat("HHmmss",
                Locale.getDefault()).format(new Date());
        // getting the android id and Creating media file using system
        String android_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Takes the first half by integer division: a 16-character id gives 8 characters, a
        // 15-character id gives 7.
        String uid = android_id.substring(0, android_id.length() / 2);
        // For example at 14:05:09 with an id beginning "abcd" of length 8, the name ends
        // "_140509_abcd.jpg".
        IMAGE_NAME = "Inspection_" + _IDStr + "_" + timeStamp + "_" + uid + ".jpg";
        // If the directory lookup throws, the exception is only logged and the method returns
        // null.
        try {
            mediaFile = new File(Util.createGetDirectoryPath(this, FOLDER_NAME_OMR).getPath()
                    + File.separator + IMAGE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaFile;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    Intent data) {
        // Only IMAGE_REQUEST_CODE is handled; all other request codes fall through untouched, and
        // the outer catch logs anything thrown while showing dialogs or toasts.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == IMAGE_REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(AddInfrastructureActivity.this, "Successfully Captured",
                            Toast.LENGTH_SHORT).show();
                    try {
                        // The confirmation dialog cannot be dismissed by tapping outside, so the
                        // user must choose Upload or Cancel; Cancel leaves the captured file on
                        // disk and fileUri set, and nothing is uploaded.
                        AlertDialog alert = new AlertDialog.Builder(
                                AddInfrastructureActivity.this).create();
                        alert.setTitle("Image Upload!");
                        alert.setCancelable(false);
                        alert.setMessage("Are you sure you want to upload image?");
                        alert.setButton("Upload", new
                                DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The upload runs only while fileUri is still set; a
                                        // cancelled or failed capture cleared it below.
                                        if (fileUri != null) {
                                            try {
                                                // Any progress dialog left from an earlier upload is
                                                // closed first so only one is ever on screen.
                                                if (mPDialog != null) {
                                                    mPDialog.dismiss();
                                                    mPDialog = null;
                                                }
                                                mPDialog = ProgressDialog.show(new ContextThemeWrapper
                                                        (AddInfrastructureActivity.this, R.style.DialogCustom), "", "Uploading please " + "wait...");
                                                mPDialog.setCancelable(false);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            dialog.dismiss();
                                            File file = new File(fileUri.getPath());
                                            // Stamping happens only if the camera actually wrote
                                            // the file, but the upload below is built from the
                                            // same File either way.
                                            if (file.exists()) {
                                                Log.e("file exist", file + ",Bitmap= " + fileUri.getPath());
                                                try {
                                                    // The bitmap must be decoded and stamped before
                                                    // the FileOutputStream is opened, because opening
                                                    // the stream truncates the same file.
                                                    Bitmap bm =
                                                            BitmapFactory.decodeFile(file.getAbsolutePath());

                                                    // A fresh ARGB_8888 bitmap is needed because
                                                    // BitmapFactory.decodeFile returns an immutable
                                                    // bitmap and a Canvas can draw only into a mutable
                                                    // one.
                                                    Bitmap bmpWithBorder = Bitmap.createBitmap(bm.getWidth(),
                                                            bm.getHeight(), Bitmap.Config.ARGB_8888);

                                                    // The stamp uses 24-hour HH, as getDateTime does.
                                                    SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                    // The stamp uses the device's current local time at
                                                    // the moment Upload is tapped, not the moment of
                                                    // capture.
                                                    String format = s.format(Calendar.getInstance().getTime());

                                                    Canvas canvas = new Canvas(bmpWithBorder);
                                                    Paint paint = new Paint();
                                                    // White filled text at 35 pixels, independent of
                                                    // screen density, so it looks smaller on larger
                                                    // photos.
                                                    paint.setTextSize(35);
                                                    paint.setColor(Color.WHITE);
                                                    paint.setStyle(Paint.Style.FILL);
                                                    canvas.drawBitmap(bm, 0, 0, null);

                                                    // Clip bounds of a fresh canvas equal the whole
                                                    // bitmap, giving the image width and height.
                                                    Rect bounds = new Rect();
                                                    canvas.getClipBounds(bounds);
                                                    int cHeight = bounds.height();
                                                    int cWidth = bounds.width();
                                                    paint.setTextAlign(Paint.Align.LEFT);
                                                    // getTextBounds overwrites bounds with the text's
                                                    // own box, which is why the canvas size was copied
                                                    // into cWidth and cHeight first.
                                                    paint.getTextBounds(format, 0, format.length(), bounds);
                                                    // Places the text flush right and one text height
                                                    // above the bottom edge; for a 1000x800 image with
                                                    // text bounds width 300, left 2, height 26 and
                                                    // bottom 8, x is 698 and the baseline y is 766.
                                                    canvas.drawText(format, cWidth - bounds.width() - bounds.left,
                                                            cHeight - bounds.height() - bounds.bottom, paint);

                                                    OutputStream fOut = new FileOutputStream(file);
                                                    // Rewrites the original file in place as JPEG at
                                                    // quality 60, so the uploaded file is the stamped,
                                                    // recompressed version.
                                                    bmpWithBorder.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
                                                    fOut.flush();
                                                    fOut.close();
                                                } catch (Exception | OutOfMemoryError e) {
                                                    e.printStackTrace();
                                                }
                                                Log.e("file", "" + file);
                                            }
                                            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

                                            ApiInterface apiService =
                                                    ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
                                            Call<ImageUploadResponse> call = apiService.uploadImage(requestFile);
                                            call.enqueue(new Callback<ImageUploadResponse>() {
                                                @Override
                                                public void onResponse(Call<ImageUploadResponse> call, Response<ImageUploadResponse> response) {
                                                    if (mPDialog != null) {
                                                        mPDialog.dismiss();
                                                        mPDialog = null;
                                                    }

                                                    // An upload counts as successful only with a
                                                    // non-null body, HTTP 200 and a status equal to
                                                    // "success" ignoring case; every other outcome shows
                                                    // the same failure toast.
                                                    if (response.body() != null && response.code() == 200) {
                                                        ImageUploadResponse imageResponse = response.body();
                                                        if (imageResponse.getStatus() != null && imageResponse.getStatus().equalsIgnoreCase("success")) {
                                                            Toast.makeText(AddInfrastructureActivity.this, "Successfully Uploaded!", Toast.LENGTH_SHORT).show();
                                                            if (fileUri != null) {
                                                                // Two paths are kept: the server-side path under
                                                                // "image_path", used by the viewer and the
                                                                // submission, and the local file path under
                                                                // "file_path".
                                                                picture = fileUri.getPath();
                                                                SharedPreference.setPreference
                                                                        (AddInfrastructureActivity.this, "image_path", imageResponse.getData().getImage_path());
                                                                SharedPreference.setPreference
                                                                        (AddInfrastructureActivity.this, "file_path", picture);
                                                                cameraIV.setBackgroundResource(R.drawable.ic_camera_green);
                                                            } else {
                                                                Toast.makeText(AddInfrastructureActivity.this,
                                                                        "Upload failed try again!", Toast.LENGTH_SHORT).show();
                                                            }
                                                        } else {
                                                            Toast.makeText(AddInfrastructureActivity.this,
                                                                    "Upload failed try again!", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(AddInfrastructureActivity.this,
                                                                "Upload failed try again!", Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                // A network failure only closes the progress dialog
                                                // and logs the message; the user sees no toast and
                                                // the icon keeps its earlier state.
                                                @Override
                                                public void onFailure(Call<ImageUploadResponse> call, Throwable t) {
                                                    // Log error here since request failed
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
                        alert.setButton2("Cancel", new
                                DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Clearing fileUri stops a later Upload tap from sending a file the camera
                    // never completed.
                    fileUri = null;
                    Toast.makeText(AddInfrastructureActivity.this,
                            "User cancelled image capture", Toast.LENGTH_SHORT).show();
                } else {
                    fileUri = null;
                    Toast.makeText(AddInfrastructureActivity.this,
                            "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks fields in a fixed order (sub head, item number, modification type, SOP answer, centre
     * remarks, inspection remarks) and returns at the first failure, so only one problem is
     * reported per tap.
     */
    private void inputValidation() {
        sub_head_input_layout.setError(null);
        subHeadStr = subHeadETID.getText().toString();
        itemNoStr = itemNoETID.getText().toString();
        remarksStr = remarksETID.getText().toString();
        inspectionStr = inspectionETID.getText().toString();
        // Snapshot of the stored upload path at validation time; the photo is not required for the
        // form to pass.
        pic = SharedPreference.getPreferences(AddInfrastructureActivity.this, "image_path");

        if (TextUtils.isEmpty(subHeadStr)) {
            sub_head_input_layout.setError("Please enter sub head");
            return;
        } else {
            sub_head_input_layout.setError(null);
        }

        if (TextUtils.isEmpty(itemNoStr)) {
            item_no_input_layout.setError("please enter item number");
            return;
        } else {
            item_no_input_layout.setError(null);
        }

        // A null value (no selection reported yet) and the prompt text are both rejected, so the
        // prompt can never reach the server.
        if (TextUtils.isEmpty(modificationStr) || modificationStr.equalsIgnoreCase("--- Select the type of modification made ---")) {
            Toast.makeText(AddInfrastructureActivity.this, "Please Select the type of modification made!",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(aspStr) || aspStr.equalsIgnoreCase("--- Is the modification as per SOP? ---")) {
            Toast.makeText(AddInfrastructureActivity.this, "Please select does it confirms to SOP Standard!",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(remarksStr)) {
            remarks_input_layout.setError("please enter remarks if any of center in-charge");
            return;
        } else {
            remarks_input_layout.setError(null);
        }

        if (TextUtils.isEmpty(inspectionStr)) {
            inspection_input_layout.setError("please enter inspection officials remarks");
            return;
        } else {
            inspection_input_layout.setError(null);
        }
        // Reached only when every check above has passed.
        addInfrastructureResponse();
    }

    /**
     * Fills one AddInfrastuctureMainResponse object with the form values and posts it; the same
     * class is used for both the request and the parsed reply.
     */
    private void addInfrastructureResponse() {
        final ProgressDialog progressDialog = ProgressDialog.show(
                this,
                null,
                "Connecting...");
        progressDialog.show();
        AddInfrastuctureMainResponse request = new AddInfrastuctureMainResponse();
        // The stored path is re-read here rather than taken from pic; only null is skipped, so an
        // empty string left by an earlier clear is still sent as file_upload.
        pic1 = SharedPreference.getPreferences(AddInfrastructureActivity.this, "image_path");
        request.setTc_id(tcID);
        request.setInspection_plan_id(inspectionPlanID);
        request.setInspection_date(inspectionPlaneDate);
        request.setSub_head(subHeadStr);
        request.setItem_nos(itemNoStr);
        request.setModification_type(modificationStr);
        request.setSop_standards(aspStr);
        request.setCentre_incharge_remarks(remarksStr);
        request.setInspection_officer_remarks(inspectionStr);
        request.setUser_id(userID);
        if (pic1 != null) {
            request.setFile_upload(pic1);
        }

        // getDateTime uses the 24-hour HH field, so 14:05:09 and 02:05:09 stay apart.
        request.setCreated_at(getDateTime());

        ApiInterface apiService =
                ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        // Sent asynchronously; the progress dialog stays up until one of the callbacks dismisses
        // it.
        Call<AddInfrastuctureMainResponse> call = apiService.addInfraResponse(request);
        call.enqueue(new Callback<AddInfrastuctureMainResponse>() {
            @Override
            public void onResponse(Call<AddInfrastuctureMainResponse> call, Response<AddInfrastuctureMainResponse> response) {
                progressDialog.dismiss();
                if (response.body() != null && response.code() == 200) {
                    AddInfrastuctureMainResponse addInfraBean = response.body();
                    if (addInfraBean != null) {
                        // Uses equals, so unlike the image upload only the exact lowercase
                        // "success" counts, and any other status text is shown to the user as the
                        // error code.
                        if (addInfraBean.getStatus().equals("success")) {
                            // Clears the photo keys so the next entry starts without the old
                            // photo, and records INFRA_ADDED as YES in shared preferences.
                            SharedPreference.setPreference(AddInfrastructureActivity.this, "image_path", "");
                            SharedPreference.setPreference(AddInfrastructureActivity.this, "file_path", "");
                            SharedPreference.setPreference(AddInfrastructureActivity.this, "INFRA_ADDED", "YES");
                            String infraDetails = addInfraBean.getData().getInspection_infrastructure();
                            // The toast shows the text the server returned in data, not a fixed
                            // message.
                            Toast.makeText(AddInfrastructureActivity.this, infraDetails, Toast.LENGTH_SHORT).show();
                            // Closes the screen only on success; every failure branch leaves the
                            // form filled so the user can retry.
                            finish();
                        } else {
                            Toast.makeText(AddInfrastructureActivity.this,
                                    "Submission failed \nError Code: " + addInfraBean.getStatus(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(AddInfrastructureActivity.this,
                                "Submission failed \nError Code: " + response.code(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddInfrastructureActivity.this,
                            "Submission failed \nError Code: " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddInfrastuctureMainResponse> call, Throwable t) {
                // Transport failures show the exception message; the form stays open and can be
                // resubmitted.
                progressDialog.dismiss();
                Toast.makeText(AddInfrastructureActivity.this,
                        "Submission failed\n Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

//***************************************ends********************************************

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving fileUri lets onCreate restore it when the activity is recreated while the camera
        // app is in front, so onActivityResult still finds the captured file.
        outState.putParcelable("fileUri", fileUri);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the screen discards any uploaded but unsubmitted photo path. The next visit
        // therefore starts with the plain camera icon. A screen only recreated (the device
        // turned) keeps it.
        if (isFinishing()) {
            SharedPreference.setPreference(this, "file_path", "");
            SharedPreference.setPreference(this, "image_path", "");
            cameraIV.setBackgroundResource(R.drawable.ic_camera);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key and the header back area share one exit path, so both play the same
        // slide animation.
        backPressedAnimation();
    }

    private void backPressedAnimation() {
        finish();
        // Called right after finish so the exit uses these slide animations instead of the default
        // transition.
        overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
    }

    private String getDateTime() {
        // Formats the current time in the device's default time zone and locale; the result goes
        // into created_at.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }
}
