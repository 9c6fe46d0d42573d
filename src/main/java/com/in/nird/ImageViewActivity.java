/*
 * Shows one image from a URL passed in the launching intent, with pinch zoom, and in edit mode
 * lets the user replace it with a new camera photo. The retake button asks for confirmation and
 * checks free storage, then captureImage builds a local JPEG path, stores it in fileUri and hands
 * the camera a FileProvider URI for that same file. When the camera returns, onActivityResult asks
 * whether to upload, stamps the current date and time onto the photo, rewrites the file and posts
 * it. A successful reply swaps the shown image for the server copy and records its paths in shared
 * preferences. fileUri links these steps and is kept across recreation through
 * onSaveInstanceState.
 */
package com.in.nird;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.Utils.Util;
import com.in.nird.model.inspection.ImageUploadResponse;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageViewActivity extends AppCompatActivity {

    /**
     * Request code that ties the camera launch in the retake flow to its branch in
     * onActivityResult; results with any other code are ignored there.
     */
    private static final int IMAGE_REQUEST_CODE = 1207;
    private ImageView viewIVID;
    public static final String FOLDER_NAME_OMR = "DDUGKY";
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Local file URI of the photo being captured. It is set just before the camera starts, cleared
     * when capture is cancelled or fails, and read again by the upload and by the success handler.
     */
    private Uri fileUri = null;
    /**
     * Last generated file name; rebuilt on every call to getOutputMediaFile.
     */
    private String IMAGE_NAME = "";
    /**
     * At most one progress dialog is held here: the upload dismisses any earlier one before
     * showing a new one, and both upload callbacks dismiss it and set this back to null.
     */
    private ProgressDialog mPDialog;
    /**
     * Stays empty in this class, so generated file names begin with "Inspection__".
     */
    private String _IDStr = "";
    private String imageBaseUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_image);
        // The camera's file, when this screen was recreated while the camera app was in front.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("fileUri");
        }
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);
        if(getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        // Prefix joined to the relative image path the server returns after an upload; read once
        // here.
        imageBaseUrl = SharedPreference.getPreferences(ImageViewActivity.this,"image_base_url");
        AppCompatButton retakePhotoBtnId = findViewById(R.id.reTakePicBtnID);
        TextView titleTV = findViewById(R.id.headerTittleTVID);
        titleTV.setText("Image");
        RelativeLayout backRLId = findViewById(R.id.headerBackRL);
        backRLId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressedAnimation();
            }
        });
        AppCompatButton closeBtnId = findViewById(R.id.closeBtnId);
        closeBtnId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressedAnimation();
            }
        });

        viewIVID = findViewById(R.id.view_IVID);
        // Pinch and drag gestures on the image are handled by the library's matrix touch handler.
        viewIVID.setOnTouchListener(new ImageMatrixTouchHandler(this));

        /**
         * getting image url from related screen
         */

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String categoryStr = bundle.getString("category", "");
            String image_name = bundle.getString("imageName", "");
            String imgUrl = bundle.getString("imageUrl", "");
            String from = bundle.getString("from", "");
            // Picasso loads asynchronously; resize with onlyScaleDown shrinks large images to fit
            // 700 by 300 but leaves smaller ones at their own size.
            Picasso.with(ImageViewActivity.this)
                    .load(imgUrl)
                    .resize(700,300)
                    .noFade()
                    .onlyScaleDown()
                    .into(viewIVID);

            titleTV.setText(image_name);
            // Only a "from" value of "edit", in any letter case, shows the retake button. When no
            // extras arrive, the button keeps the layout's own visibility.
            if (from != null && from.equalsIgnoreCase("edit")){
                retakePhotoBtnId.setVisibility(View.VISIBLE);
            }else {
                retakePhotoBtnId.setVisibility(View.GONE);
            }
        }

        retakePhotoBtnId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera starts only after YES; the dialog cannot be dismissed by tapping
                // outside it or pressing back.
                AlertDialog.Builder alert = new AlertDialog.Builder(ImageViewActivity.this);
                alert.setTitle("Edit!");
                alert.setCancelable(false);
                alert.setMessage("Are you sure you want to update the photo?");

                alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        gotoCameraScreen(IMAGE_REQUEST_CODE);

                    }
                });
                alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the path survives if the system destroys this screen while the camera app is in
        // front; onCreate reads it back under the same key.
        outState.putParcelable("fileUri", fileUri);
    }

    @Override
    public void onBackPressed() {
        backPressedAnimation();
    }

    /**
     * back Pressed Animation
     */
    private void backPressedAnimation() {
        // overridePendingTransition is called after finish so these animations apply to this
        // screen closing. Back press, the header and the close button all take this path.
        finish();
        overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
    }
    /**
     * Launching camera app to open camera screen to capture image
     */
    private void gotoCameraScreen(int requestCode) {
        float megaAvailable = Util.megabytesAvailable();
        Log.v("Space -->",""+megaAvailable);
        // Capture starts only when Util.megabytesAvailable() reports more than 30; a value of
        // exactly 30 already shows the storage toast.
        if(megaAvailable > 30) {
            captureImage(requestCode);
        }else
            Toast.makeText(ImageViewActivity.this, "Insufficient Storage! Out of Memory...", Toast.LENGTH_SHORT).show();

    }

    private void captureImage(int customRequestCode) {
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no installed app handles the capture intent, nothing happens and fileUri keeps
            // its previous value.
            if (captureIntent.resolveActivity(getPackageManager()) != null) {

                // Assigned before the camera starts so the path is saved with the instance state.
                // If getOutputMediaFile returns null, Uri.fromFile throws here and the catch below
                // shows the error as a toast.
                fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

                // same file as fileUri, so the upload reads what the camera wrote
                Uri photoUri = FileProvider.getUriForFile( ImageViewActivity.this, "com.in.nird.provider",
                        new File(fileUri.getPath()));

                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // The result arrives in onActivityResult under this request code.
                startActivityForResult(captureIntent, customRequestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ImageViewActivity.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creating file uri to store image/video
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    public  File getOutputMediaFile(int type) {
        // Only hours, minutes and seconds are used; a capture at 14:30:05 gives "143005".
        String timeStampStr = new SimpleDateFormat("HHmmss", Locale.getDefault()).format(new Date());
        String androidId = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Keeps the first half of the device's Android ID. For a 16 character ID, length/2 is 8,
        // so a 14:30:05 capture yields Inspection__143005_ followed by those 8 characters and
        // .jpg.
        String andId = androidId.substring(0,androidId.length()/2);
        IMAGE_NAME = "Inspection_"+_IDStr+"_"+timeStampStr + "_"+andId+".jpg";
        File imgFile = null;
        try {
            // Only the path is built here; the camera app writes the file. If the folder lookup
            // for FOLDER_NAME_OMR throws, the method returns null.
            imgFile = new File(Util.createGetDirectoryPath(ImageViewActivity.this, FOLDER_NAME_OMR).getPath()
                        + File.separator + IMAGE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgFile;
    }
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_REQUEST_CODE) {
            try {
                // Only a successful capture leads to the upload prompt. The other two branches
                // clear fileUri, so a later instance-state save carries no stale path.
                if (resultCode == RESULT_OK) {
                    Toast.makeText(ImageViewActivity.this, "Successfully Captured", Toast.LENGTH_SHORT).show();

                    try {
                        AlertDialog alert = new AlertDialog.Builder(ImageViewActivity.this).create();
                        alert.setTitle("Image Upload!");
                        alert.setCancelable(false);
                        alert.setMessage("Are you sure you want to upload image?");
                        alert.setButton("Upload", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Your code to execute when Positive (Yes) button is clicked
                                if (null != fileUri) {
                                    try {
                                        if (null != mPDialog) {
                                            mPDialog.dismiss();
                                            mPDialog = null;
                                        }
                                        // Themed through ContextThemeWrapper with DialogCustom and
                                        // made non-cancelable, so it stays up until an upload
                                        // callback dismisses it.
                                        mPDialog = ProgressDialog.show(new ContextThemeWrapper(ImageViewActivity.this,
                                                R.style.DialogCustom), "", "Connecting...");
                                        mPDialog.setCancelable(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    dialog.dismiss();
                                    File imgFile = new File(fileUri.getPath());
                                    if (imgFile.exists()) {
                                        Log.e("file exist", imgFile + ",Bitmap= " + fileUri.getPath());
                                        //add water mark to image
                                        try{
                                            // Decoding and drawing must happen before the
                                            // FileOutputStream is opened. Opening the stream
                                            // truncates the same file being read.
                                            Bitmap originalBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                                            // Drawing the original onto this ARGB_8888 bitmap of
                                            // the same size gives a canvas that text can be drawn
                                            // on, because decodeFile returns an immutable bitmap
                                            // by default.
                                            Bitmap bitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);

                                            // The stamp is 19 characters in the form
                                            // year-month-day hour:minute:second.
                                            String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                                            Canvas canvas = new Canvas(bitmap);
                                            Paint paint = new Paint();
                                            paint.setTextSize(35);
                                            paint.setColor(Color.WHITE);
                                            paint.setStyle(Paint.Style.FILL);

                                            canvas.drawBitmap(originalBitmap, 0f, 0f, null);
                                            Rect rect = new Rect();
                                            // rect is reused: it first holds the canvas bounds,
                                            // whose height and width are copied out before
                                            // getTextBounds overwrites it with the text's bounds.
                                            canvas.getClipBounds(rect);
                                            int cHeight = rect.height();
                                            int cWidth = rect.width();
                                            paint.setTextAlign(Paint.Align.LEFT);
                                            paint.getTextBounds(currentDateandTime, 0, currentDateandTime.length(), rect);
                                            // Places the text at the bottom right. Example: a 1000
                                            // by 800 canvas and text bounds with left 2, width
                                            // 300, height 33 and bottom 7 give x = 1000 - 300 - 2
                                            // = 698 and a baseline y = 800 - 33 - 7 = 760.
                                            float xPos = cWidth - rect.width() - rect.left;
                                            float yPos = cHeight - rect.height() - rect.bottom;
                                            canvas.drawText(currentDateandTime, xPos, yPos, paint);
                                            // Overwrites the camera's file with the stamped image,
                                            // saved as JPEG at quality 60.
                                            OutputStream os = new FileOutputStream(imgFile);
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
                                            os.flush();
                                            os.close();
                                        }catch (Exception | OutOfMemoryError e){
                                            e.printStackTrace();
                                        }

                                        Log.e("file", "" + imgFile);
                                    }
                                    // The file is sent whether or not watermarking succeeded. A
                                    // failure before the write leaves the camera's photo unstamped.
                                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), imgFile);
                                    // Retrofit on Android delivers these callbacks on the main
                                    // thread, so they can update views and dialogs directly.
                                    ApiClient.getClient(ImageViewActivity.this.getApplicationContext())
                                            .create(ApiInterface.class)
                                            .uploadImage(fileBody)
                                            .enqueue(new Callback<ImageUploadResponse>() {
                                                @Override
                                                public void onResponse(@NonNull final Call<ImageUploadResponse> call,
                                                                       @NonNull Response<ImageUploadResponse> response) {

                                                    if (null != mPDialog) {
                                                        mPDialog.dismiss();
                                                        mPDialog = null;
                                                    }
                                                    // Success needs a body, HTTP 200 and a status of
                                                    // "success" in any letter case; every other outcome
                                                    // gives the same retry toast.
                                                    if (response.body() != null && response.code() == 200) {
                                                       ImageUploadResponse uploadResponse = response.body();
                                                       if (uploadResponse.getStatus() != null && uploadResponse.getStatus().equalsIgnoreCase("success")){
                                                           // Both keys are cleared first and written again
                                                           // below from this reply, after the server image
                                                           // starts loading.
                                                           SharedPreference.setPreference(ImageViewActivity.this,"file_path","");
                                                           SharedPreference.setPreference(ImageViewActivity.this,"image_path","");
                                                           Toast.makeText(ImageViewActivity.this,"Successfully Uploaded!", Toast.LENGTH_SHORT).show();
                                                           Log.v("ALEX-->",""+uploadResponse.getData().getImage_path());
                                                           // The view now shows the server copy, loaded from
                                                           // imageBaseUrl joined with the returned relative
                                                           // path, under the same size limits as in onCreate.
                                                           Picasso.with(ImageViewActivity.this)
                                                                   .load(imageBaseUrl+uploadResponse.getData().getImage_path())
                                                                   .resize(700,300)
                                                                   .noFade()
                                                                   .onlyScaleDown()
                                                                   .into(viewIVID);
                                                           SharedPreference.setPreference(ImageViewActivity.this,"EDIT_IMAGE", ""+uploadResponse.getData().getImage_path());
                                                           // file_path records the local stamped file and
                                                           // image_path the server's relative path.
                                                           String filePath = fileUri.getPath();
                                                           SharedPreference.setPreference(ImageViewActivity.this,"file_path",filePath);
                                                           SharedPreference.setPreference(ImageViewActivity.this,"image_path", uploadResponse.getData().getImage_path());
                                                       }else {
                                                           Toast.makeText(ImageViewActivity.this,"Upload failed try again!", Toast.LENGTH_SHORT).show();
                                                       }

                                                    } else {
                                                        Toast.makeText(ImageViewActivity.this,"Upload failed try again!", Toast.LENGTH_SHORT).show();
                                                    }

                                                }
                                                @Override
                                                public void onFailure(@NonNull Call<ImageUploadResponse> call, @NonNull Throwable t) {
                                                    // On failure the dialog closes and the message is
                                                    // only logged; the user sees no toast.
                                                    if (null != mPDialog) {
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
                                // Your code to execute when Negative (No) button is clicked
                                dialog.dismiss();
                            }
                        });

                        alert.show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    fileUri = null;
                    Toast.makeText(ImageViewActivity.this, "User cancelled image capture", Toast.LENGTH_SHORT).show();
                } else {
                    fileUri = null;
                    Toast.makeText(ImageViewActivity.this, "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



}
