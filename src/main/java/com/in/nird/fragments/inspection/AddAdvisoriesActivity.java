/*
 * Screen for adding an advisory during an inspection: the user picks a sub-head from a fixed list,
 * types remarks and may attach one camera photo. The photo is written to a local file through
 * FileProvider, stamped with the current date and time, recompressed and uploaded straight away.
 * On success the local path is kept in SharedPreference under "file_path" and the server path
 * under "image_path". Saving reads "file_path" to choose between a multipart request carrying the
 * file and a plain one. On success it clears both keys, sets "Refresh_Form" to "yes" and closes;
 * onDestroy also clears both keys, so a photo belongs to one visit of this screen.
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
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.in.nird.ImageViewActivity;
import com.in.nird.R;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.Utils.Util;
import com.in.nird.model.inspection.ImageUploadResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAdvisoriesActivity extends AppCompatActivity {
    /**
     * Fixed sub-head labels for the spinner; the selected label is sent as sub_head by either save
     * request.
     */
    String[] subHeadNames = { "Annexure II", "Completed Batches", "Completed Candidates", "Completed Batch Training center","On-going Candidates",
            "Residential Center Infrastructure", "Trainers attendance", "Training center Infrastructure", "Training quality" };
    /**
     * The three ids come from intent extras whose keys end in "1" and are parsed as integers only
     * at save time; subhead holds the spinner's current label.
     */
    private String tc_id,user_id,inspection_plan_id,rf_id,subhead;
    String pic;
    private File file;
    int currentPos;
    private EditText remarkET;
    private ArrayList<String> subHeadList;
    private ProgressDialog progressDialog;
    /**
     * Request code for the camera intent; onActivityResult ignores results with any other code.
     */
    private static final int IMAGE_REQUEST_CODE = 1207;
    /**
     * Prefix joined to the stored server path to build the URL handed to ImageViewActivity.
     */
    private String imageBaseUrl;
    private ImageView cameraImg;
    /**
     * IMAGE_NAME is rebuilt by each getOutputMediaFile call, and _IDStr is inserted into that
     * name.
     */
    private String IMAGE_NAME = "", _IDStr = "";
    private Uri fileUri = null;
    private String picture, remarks;
    public final static String FOLDER_NAME_OMR = "DDUGKY";
    /**
     * Progress dialog for the photo upload only; progressDialog is the one used by save and by
     * getSubHeadList.
     */
    private ProgressDialog mPDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_advisories);
        // Entry animation; backPressedAnimation plays the mirrored pair on exit.
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);
        user_id = getIntent().getStringExtra("user_id1");
        tc_id = getIntent().getStringExtra("tc_id1");
        inspection_plan_id = getIntent().getStringExtra("inspection_plan_id1");
        rf_id = getIntent().getStringExtra("rf_id1");
        // The photo's Uri outlives this instance while the camera app is open.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
        }
        imageBaseUrl = SharedPreference.getPreferences(this,"image_base_url");
        Spinner subHeadDropDown = findViewById(R.id.subHeadDropDown);
        remarkET = findViewById(R.id.remark_et);
        RelativeLayout captureLayout = findViewById(R.id.capturePhotoRLID);
        cameraImg = findViewById(R.id.cameraIV);
        AppCompatButton saveBtn = findViewById(R.id.saveAdvisoryBtn);
        remarkET = findViewById(R.id.remark_et);
        subHeadList = new ArrayList<String>();
        RelativeLayout backRL = findViewById(R.id.headerBackRL);
        backRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressedAnimation();
            }
        });

        TextView title = findViewById(R.id.headerTittleTVID);
        title.setText("Advisories");

        AppCompatButton closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressedAnimation();
            }
        });

        // A green camera icon means "image_path" already holds the path of an uploaded photo.
        String imagePath = SharedPreference.getPreferences(this,"image_path");
        if (imagePath!=null && !imagePath.isEmpty() ) {
            cameraImg.setBackgroundResource(R.drawable.ic_camera_green);

        } else {
            cameraImg.setBackgroundResource(R.drawable.ic_camera);
        }

        captureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path = SharedPreference.getPreferences(AddAdvisoriesActivity.this, "image_path");

                // A path of five characters or fewer counts as no photo, so "a.jpg" still opens
                // the camera while "ab.jpg" does not.
                if (path == null || path.isEmpty() || path.trim().length() <= 5) {
                    gotoCameraScreen(IMAGE_REQUEST_CODE);
                } else {
                    Toast.makeText(AddAdvisoriesActivity.this, "Already captured!", Toast.LENGTH_SHORT).show();
                    // Only a stored path containing .jpg or .png opens the viewer, using the full
                    // URL imageBaseUrl + path; any other path shows only the toast.
                    if(path.contains(".jpg")||path.contains(".png")){
                        Intent nextScreen = new Intent(AddAdvisoriesActivity.this, ImageViewActivity.class);
                        nextScreen.putExtra("category", "Advisory");
                        nextScreen.putExtra("imageName", "Advisories");
                        nextScreen.putExtra("imageUrl", imageBaseUrl+path);
                        nextScreen.putExtra("from", "edit");
                        startActivity(nextScreen);
                    }

                }
            }
        });

        //Creating the ArrayAdapter instance having the sub-head names
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,subHeadNames);
        subHeadDropDown.setAdapter(arrayAdapter);
        // Starts on the first label, "Annexure II".
        subHeadDropDown.setSelection(0);
        subHeadDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // subhead always holds the label last reported here; both save requests read it
                // when the button is pressed.
                subhead=(String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
             // With nothing selected, the first label is used.
             subhead=(String) adapterView.getItemAtPosition(0);
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save goes ahead only when remarks are non-empty; text is not trimmed, so a
                // remark of only spaces is accepted.
                remarks=remarkET.getText().toString();
                ApiInterface apiInterface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
                Map<String, String> jsonMap = new HashMap<String, String>();
                Map<String, Integer> integerMap = new HashMap<String, Integer>();

                Call<JsonObject> saveCall;
                if(!remarks.isEmpty()){
                progressDialog = ProgressDialog.show(AddAdvisoriesActivity.this,null, "Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                pic = SharedPreference.getPreferences(AddAdvisoriesActivity.this, "file_path");
                jsonMap.put("sub_head", subhead);
                jsonMap.put("remarks", remarks);

                // Each id extra must be a decimal integer string such as "42"; Integer.parseInt
                // throws on null or on any other text.
                integerMap.put("tc_id", Integer.parseInt(tc_id));
                integerMap.put("inspection_plan_id", Integer.parseInt(inspection_plan_id));
                integerMap.put("user_id", Integer.parseInt(user_id));
                // file_path is set only after a successful photo upload, so a non-empty value
                // picks the multipart request with the file, and an empty one picks advisorySave1
                // with just the two maps.
                if(pic!=null && !pic.isEmpty()) {
                    file = new File(pic);
                    if (file.exists()) {
                        Log.e("file exist", file + ",Bitmap= " + pic);
                        try {
                            Bitmap originalBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            // A photo that cannot be decoded is sent as it is, not truncated.
                            if (originalBitmap == null) {
                                throw new IOException("Cannot decode " + file);
                            }
                            OutputStream out = null;
                            out = new FileOutputStream(file);
                            // Recompresses the already-stamped photo as JPEG quality 60 over the
                            // same file, so every save attempt, including a retry after failure,
                            // shrinks it again.
                            originalBitmap.compress(Bitmap.CompressFormat.JPEG,60, out);// save file to out.
                            out.flush();
                            out.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.e("file", "" + file);
                    }

                    // sub_head and remarks travel as text/plain parts, the ids as a map of
                    // integers, and the photo as the "upload_doc" part named after the local file;
                    // jsonMap is not sent on this path.
                    saveCall = apiInterface.advisorySave(RequestBody.create(MediaType.parse("text/plain"), subhead),
                            RequestBody.create(MediaType.parse("text/plain"), remarks),
                            integerMap,
                            MultipartBody.Part.createFormData("upload_doc", file.getName(), RequestBody.create(MediaType.parse("image/*"), file)));
                }

                else {
                    // Without a photo, sub_head and remarks go in jsonMap next to the integer ids.
                    saveCall = apiInterface.advisorySave1(jsonMap,integerMap);
                }
                saveCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        Log.d("Request",response.isSuccessful()+"-->StatusCode-->"+response.code()+"-->"+response.body());
                        progressDialog.dismiss();
                        // Success needs HTTP 200 with a body and a "status" equal to "success" in
                        // any letter case; every other outcome leaves the screen open, so the user
                        // can retry with the same inputs.
                        if(response.body()!=null&&response.code()==200) {
                            Toast.makeText(getApplicationContext(), "Response Success", Toast.LENGTH_SHORT).show();
                            JsonObject obj = response.body();
                            if (obj.has("status") && obj.get("status").getAsString().equalsIgnoreCase("success")) {
                                Toast.makeText(getApplicationContext(),"Successfully uploaded", Toast.LENGTH_SHORT).show();
                                // Clearing both keys ends this photo's life; Refresh_Form is set
                                // to "yes" as a flag in shared preferences and is not read
                                // anywhere in this class.
                                SharedPreference.setPreference(AddAdvisoriesActivity.this, "file_path", "");
                                SharedPreference.setPreference(AddAdvisoriesActivity.this,"image_path","");
                                SharedPreference.setPreference(AddAdvisoriesActivity.this,"Refresh_Form","yes");
                                backPressedAnimation();
                            } else {
                                Toast.makeText(getApplicationContext(),"not uploaded, try again", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }

                        }
                        else {
                            Toast.makeText(getApplicationContext(),"Failed, please try again", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();

                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "Server Failed \n" + t.getMessage(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();

                    }
                });}
                else{
                    Toast.makeText(getApplicationContext(),"Please enter remarks", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    public void onBackPressed() {
        backPressedAnimation();
    }

    private void backPressedAnimation() {
        // finish is called before overriding the transition so the exit uses the reversed
        // animation pair.
        finish();
        overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
    }

    private void gotoCameraScreen(int requestCode) {
        // The camera opens only when Util.megabytesAvailable reports more than 30; at 30 or less
        // only the toast is shown.
        float availableMegabytes = Util.megabytesAvailable();
        Log.v("Space -->", availableMegabytes + "");
        if (availableMegabytes > 30) {
            captureImage(requestCode);
        } else {
            Toast.makeText(this, "Insufficient Storage! Out of Memory...", Toast.LENGTH_SHORT).show();
        }
    }

    //Capturing Image from Native Camera
    private void captureImage(int requestCode) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no app can handle the capture intent, nothing happens and fileUri is left
            // unchanged.
            if (intent.resolveActivity(getPackageManager()) != null) {
                fileUri = getOutputMediaFileUri(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(AddAdvisoriesActivity.this,
                        "com.in.nird.provider",getOutputMediaFile(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)));
                startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // Creating file uri to store image
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * returning image file
     */
    public File getOutputMediaFile(int type) {
        // Name pattern: Inspection_ + _IDStr + _ + time as HHmmss + _ + first half of the device's
        // ANDROID_ID + .jpg; for example 14:30:05 gives 143005, and a 16-character id contributes
        // its first 8 characters.
        String timeStamp = new SimpleDateFormat("HHmmss", Locale.getDefault()).format(new Date());
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String android_id = id.substring(0, id.length() / 2);
        IMAGE_NAME = "Inspection_" + _IDStr + "_" + timeStamp + "_" + android_id + ".jpg";
        File mediaFile = null;
        // Only the path is built here, no file is created; null is returned when the folder lookup
        // throws.
        try {
            mediaFile = new File(Util.createGetDirectoryPath(AddAdvisoriesActivity.this, FOLDER_NAME_OMR).getPath()
                    + File.separator + IMAGE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only camera results for IMAGE_REQUEST_CODE are handled here.
            if (requestCode == IMAGE_REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(this, "Successfully Captured", Toast.LENGTH_SHORT).show();
                    try {
                        AlertDialog alertDialog;
                        final AlertDialog.Builder alert;
                        alert = new AlertDialog.Builder(this);
                        alertDialog = alert.create();
                        alertDialog.setTitle("Image Upload!");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Are you sure you want to upload image?");
                        // Upload waits for confirmation; Cancel only closes the dialog and keeps
                        // fileUri, so the photo is neither uploaded nor stored.
                        alertDialog.setButton("Upload", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (fileUri != null) {
                                    try {
                                        // An upload dialog that is still showing is closed first,
                                        // so mPDialog refers to one dialog at a time.
                                        if (mPDialog != null) {
                                            mPDialog.dismiss();
                                            mPDialog = null;
                                        }
                                        mPDialog = ProgressDialog.show(new ContextThemeWrapper(AddAdvisoriesActivity.this, R.style.DialogCustom), "", "Uploading please wait...");
                                        mPDialog.setCancelable(false);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    dialog.dismiss();
                                    File file;
                                    file = new File(fileUri.getPath());
                                    if (file.exists()) {
                                        Log.e("file exist", file + ",Bitmap= " + fileUri.getPath());
                                        try {
                                            // Decoding must happen before the output stream is
                                            // opened, because FileOutputStream truncates the file
                                            // it opens.
                                            Bitmap originalBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                            // A photo that cannot be decoded is sent as it is, not
                                            // truncated.
                                            if (originalBitmap == null) {
                                                throw new IOException("Cannot decode " + file);
                                            }
                                            OutputStream out = null;
                                            out = new FileOutputStream(file);

                                            // A new ARGB_8888 bitmap of the same size is drawn
                                            // into, because a bitmap from decodeFile is immutable
                                            // and cannot back a Canvas.
                                            Bitmap resultBitmap = Bitmap.createBitmap(originalBitmap.getWidth(),
                                                    originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                            // The stamp uses the device's time at upload, not the
                                            // capture time, formatted with the default locale.
                                            String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                                            Canvas c = new Canvas(resultBitmap);
                                            Paint p = new Paint();
                                            p.setTextSize(35);
                                            p.setColor(Color.WHITE);
                                            p.setStyle(Paint.Style.FILL);

                                            c.drawBitmap(originalBitmap, 0, 0, null);

                                            Rect bounds = new Rect();
                                            // For a canvas over a bitmap, the clip bounds span the
                                            // whole bitmap and so give its width and height;
                                            // bounds is then reused to hold the text's size.
                                            c.getClipBounds(bounds);
                                            int h = bounds.height();
                                            int w = bounds.width();

                                            p.setTextAlign(Paint.Align.LEFT);
                                            p.getTextBounds(dateString, 0, dateString.length(), bounds); // bounds now holds the text dimensions
                                            // Puts the text at the bottom right: for a 1000x800
                                            // photo and text bounds with left 2, width 300, top
                                            // -26 and bottom 7 (height 33), x = 1000 - 300 - 2 =
                                            // 698 and the baseline y = 800 - 33 - 7 = 760.
                                            float x = w - bounds.width() - bounds.left; // x coordinate of text
                                            float y = h - bounds.height() - bounds.bottom; // y coordinate of text

                                            c.drawText(dateString, x, y, p);
                                            // The stamped image replaces the photo in the same
                                            // file as JPEG quality 60.
                                            resultBitmap.compress(Bitmap.CompressFormat.JPEG,60, out);// save file to out.
                                            out.flush();
                                            out.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Log.e("file", "" + file);
                                    }
                                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                                    ApiInterface imageUpload = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
                                    imageUpload.uploadImage(requestBody).enqueue(new Callback<ImageUploadResponse>() {
                                        @Override
                                        public void onResponse(Call<ImageUploadResponse> call, Response<ImageUploadResponse> response) {
                                            if (mPDialog != null) {
                                                mPDialog.dismiss();
                                                mPDialog = null;
                                            }
                                            // On success both paths are stored: file_path is the
                                            // local file that save attaches later, and image_path
                                            // is the server path that turns the icon green and
                                            // makes the capture area open the viewer instead of
                                            // the camera.
                                            if(response.body()!=null&&response.code()==200) {
                                                ImageUploadResponse imageUploadResponse = response.body();
                                                if(imageUploadResponse.getStatus()!=null&&imageUploadResponse.getStatus()
                                                        .equalsIgnoreCase("success")){
                                                    if(fileUri!=null) {
                                                        picture = fileUri.getPath();
                                                        SharedPreference.setPreference(AddAdvisoriesActivity.this, "file_path", picture);
                                                        SharedPreference.setPreference(AddAdvisoriesActivity.this,"image_path",imageUploadResponse
                                                                .getData().getImage_path());
                                                        cameraImg.setBackgroundResource(R.drawable.ic_camera_green);
                                                        Toast.makeText(AddAdvisoriesActivity.this, "Successfully Uploaded!", Toast.LENGTH_SHORT).show();
                                                    }
                                                    else {
                                                        Toast.makeText(AddAdvisoriesActivity.this, "Upload failed try again!", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                                else {
                                                    Toast.makeText(AddAdvisoriesActivity.this, "Upload failed try again!", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            else {
                                                Toast.makeText(AddAdvisoriesActivity.this, "Upload failed try again!", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ImageUploadResponse> call, Throwable t) {
                                            // A network failure only closes the dialog and logs;
                                            // nothing is stored, so the capture area opens the
                                            // camera again.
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
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // A cancelled or failed capture forgets the target Uri.
                    fileUri = null;
                    Toast.makeText(this, "User cancelled image capture", Toast.LENGTH_SHORT).show();
                } else {
                    fileUri = null;
                    Toast.makeText(this, "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches sub-heads and appends each "sub_head" string to the subHeadList field;
     * "subhead_details" may be an array or a single object, and a single object is wrapped in a
     * one-element array first.
     */
    private void getSubHeadList(){
        progressDialog = ProgressDialog.show(this, null, "Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);

        Call<JsonObject> call = apiInterface.getSubHeadList();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("Request",response.isSuccessful()+"-->StatusCode-->"+response.code());
                if(response.body()!=null&&response.code()==200) {
                    JsonArray subHeadList = new JsonArray();
                    JsonObject obj = response.body();
                    if (obj.has("data") && obj.get("data") instanceof JsonObject) {
                        JsonObject dataObj = obj.getAsJsonObject("data");

                        if (dataObj.has("subhead_details") && dataObj.get("subhead_details") instanceof JsonArray)
                            subHeadList = dataObj.getAsJsonArray("subhead_details");
                        else if (dataObj.has("subhead_details") && dataObj.get("subhead_details") instanceof JsonObject) {
                            subHeadList.add(dataObj.getAsJsonObject("subhead_details"));
                        }

                        for (int i = 0; i < subHeadList.size(); i++) {

                            // Each element must be an object with a string "sub_head"; otherwise
                            // the cast or getAsString throws inside the callback.
                            String subHead = ((JsonObject) subHeadList.get(i)).get("sub_head").getAsString();
                            AddAdvisoriesActivity.this.subHeadList.add(subHead);
                        }
                        progressDialog.dismiss();

                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Subhead list is empty", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Response failed", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing both keys here keeps a photo from one visit from being offered or sent by the
        // next instance of this screen.
        SharedPreference.setPreference(this, "file_path", "");
        SharedPreference.setPreference(this,"image_path","");
        cameraImg.setBackgroundResource(R.drawable.ic_camera);
    }
}
