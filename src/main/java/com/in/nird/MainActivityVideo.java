/*
 * Lets the user pick a video from any content provider, reads it fully into memory, asks for
 * confirmation and uploads it Base64-encoded with the id and candidate_id from the launching
 * intent. Control runs in a fixed order: the button starts a pick, onActivityResult reads the
 * stream into the byteBuffer field, and the dialog's Upload button calls the no-argument
 * uploadVideo, which encodes that buffer and sends it. Every server reply or network failure
 * re-enables the button and hides the progress bar. A successful upload stores REFRESH_FORM as YES
 * and closes the screen.
 */
package com.in.nird;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.in.nird.RestApis.ApiClient;
import com.in.nird.RestApis.ApiInterface;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.model.VideoUpload;
import com.in.nird.model.inspection.InspectionMasterDataBasicMainResponse;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivityVideo extends AppCompatActivity {
    Button btnUpload;
    ImageView imageView;
    /**
     * Copied from the intent extras and sent with the video; each stays null if its extra is
     * absent.
     */
    private String mID,mCandidateId;
    TextView errorMsg;
    /**
     * Request code that links the chooser launch to the branch in onActivityResult.
     */
    private static final int SELECT_VIDEO = 3;
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_video_upload);
        imageView = findViewById(R.id.imageView);
        progressBar = findViewById(R.id.progressBar);
        errorMsg = findViewById(R.id.errorMsg);
        btnUpload = findViewById(R.id.button);
        progressBar.setVisibility(View.GONE);

        if (getIntent()!= null){
            Bundle extras = getIntent().getExtras();
            if (extras != null)  {
                mID = extras.getString("id");
                mCandidateId = extras.getString("candidate_id");

            }
        }

        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadVideo(view);


            }
        });
    }
    public void uploadVideo(View view){
        // The gallery is offered only when external storage reports mounted; otherwise a message
        // replaces the picker.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.getExternalStorageState().equals(Environment.MEDIA_CHECKING)){

            Intent intent = new Intent();
            intent.setType("video/*");

            intent.setAction(Intent.ACTION_GET_CONTENT);
            // The chooser's result comes back to onActivityResult under SELECT_VIDEO.
            startActivityForResult(Intent.createChooser(intent,"Select a Video "), SELECT_VIDEO);


        }else{
            errorMsg.setText("No Gallery Found!");
        }
    }
    /**
     * Holds the whole selected video between onActivityResult and uploadVideo(); each new pick
     * replaces it.
     */
    ByteArrayOutputStream byteBuffer = null;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.gc();
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data for SELECT_VIDEO goes further; any other result leaves the
        // screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {

                if (requestCode == SELECT_VIDEO)  {

                    final Uri selectedVideoUri = data.getData();
                    InputStream fileInputStreamReader = null;
                    final String[] filePathColumn = { MediaStore.MediaColumns.DATA,
                            MediaStore.MediaColumns.SIZE, MediaStore.Video.VideoColumns.DURATION };

                    Cursor cursor = getContentResolver().query(selectedVideoUri, filePathColumn, null,
                            null, null);

                    // A document provider may answer no cursor, or one without the DATA column;
                    // the path is not needed, as the video is read through the Uri.
                    String filePath = null;
                    if (cursor != null) {
                        if (cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.MediaColumns.DATA) != -1) {
                            filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                        }
                        cursor.close();
                    }

                    String fileName = selectedVideoUri.toString();
                    errorMsg.setText("File name : "+fileName);



                    // The thumbnail is built from the Uri's path, and the ImageView is hidden, so
                    // it is not displayed.
                    final Bitmap bitMap = ThumbnailUtils.createVideoThumbnail(selectedVideoUri.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
                imageView.setVisibility(View.GONE);
                    imageView.setImageBitmap(bitMap);

                try {
                    // Reading through the content resolver works for any provider's Uri, without
                    // needing a file path.
                    fileInputStreamReader = getContentResolver().openInputStream(selectedVideoUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivityVideo.this, "Upload failed, Please try again!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The copy reads 1024-byte chunks until read returns -1; a 10,000-byte video takes
                // nine full chunks and one of 784 bytes, and the whole file ends up in memory.
                final byte[] buffer = new byte[1024];

                byteBuffer = new ByteArrayOutputStream();
                int len = 0;
                    try {
                        while ((len = fileInputStreamReader.read(buffer)) != -1) {
                            byteBuffer.write(buffer, 0, len);
                        }
                    } catch (IOException e) {
                        // A video read only in part is not offered for upload.
                        e.printStackTrace();
                        Toast.makeText(MainActivityVideo.this, "Upload failed, Please try again!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    System.out.println("converted!");

                    // Cancel only updates the message; pressing the button again starts a fresh
                    // pick rather than reusing this buffer.
                    final AlertDialog dialog = new AlertDialog.Builder(this)
                            .create();
                    dialog.setTitle("Video Upload!");
                    dialog.setMessage("Are you sure you want to upload video?");
                    dialog.setButton("Upload", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Disabled so a second upload cannot start while this request is in
                            // flight; every callback path enables it again.
                            btnUpload.setEnabled(false);
                            uploadVideo();
                      dialog.dismiss();
                        }
                    });
                    dialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            errorMsg.setText("Cancelled uploading video");
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                }
            }
        }
    }
    /**
     * Needs byteBuffer to hold a fully read video; it is called only from the Upload button, shown
     * after the read loop finished.
     */
    public void uploadVideo(){
        errorMsg.setText("Uploading Please Wait...");
        progressBar.setVisibility(View.VISIBLE);

        // Base64 turns every 3 bytes into 4 characters, and DEFAULT adds a line break every 76
        // characters, so a 3,000,000-byte video becomes a string of about 4,050,000 characters
        // held in memory alongside the bytes.
        String videoString = Base64.encodeToString(byteBuffer.toByteArray(), Base64.DEFAULT);
        VideoUpload videoUpload = new VideoUpload();
        videoUpload.setId(mID);
        videoUpload.setCandidate_id(mCandidateId);
        videoUpload.setIMAGES(videoString);

        ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        Call<InspectionMasterDataBasicMainResponse> call = apiService.videoUploadUpdate(videoUpload);
        call.enqueue(new Callback<InspectionMasterDataBasicMainResponse>() {
            @Override
            public void onResponse(Call<InspectionMasterDataBasicMainResponse> call, Response<InspectionMasterDataBasicMainResponse> response) {

                progressBar.setVisibility(View.GONE);
                errorMsg.setVisibility(View.GONE);
                btnUpload.setEnabled(true);

                // Success needs a non-null body, HTTP 200 and a status equal to "success" in any
                // letter case; anything else shows a failure toast.
                if (response.body()!= null && response.code() == 200) {

                    if (response.body().getStatus().equalsIgnoreCase("success")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivityVideo.this);
                        builder.setTitle("Info!");
                        builder.setMessage("Video uploaded successfully");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The REFRESH_FORM preference is set to YES just before this
                                // screen closes.
                                SharedPreference.setPreference(MainActivityVideo.this,"REFRESH_FORM","YES");

                                finish();
                                dialog.dismiss();
                            }
                        });


                        AlertDialog alert = builder.create();
                        alert.show();
                    }else{
                        Toast.makeText(getApplicationContext(), "Upload Failed, Please try again.", Toast.LENGTH_SHORT).show();
                        btnUpload.setEnabled(true);
                        errorMsg.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Upload failed", Toast.LENGTH_SHORT).show();
                    btnUpload.setEnabled(true);
                    errorMsg.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<InspectionMasterDataBasicMainResponse> call, Throwable t) {
                // Network or parsing failures land here; the progress bar is hidden and the button
                // is re-enabled, and pressing it starts a new pick.
                progressBar.setVisibility(View.GONE);
                errorMsg.setVisibility(View.GONE);
                Toast.makeText(MainActivityVideo.this, "Upload failed, Please try again!", Toast.LENGTH_SHORT).show();
                btnUpload.setEnabled(true);
            }
        });
    }
}
