/*
 * Opens the video-capture layout with a slide in from the right, and closes it with the reverse
 * slide whether the user taps the header's back area or presses the system Back key. Both exits go
 * through one method, so they finish and animate the same way. onCreate sets up only the layout,
 * the enter animation and the header listener.
 */
package com.in.nird.fragments.physicalVerificationFolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.in.nird.R;
import com.in.nird.Utils.CameraPreview;

import java.util.Random;

public class VideoCAptureMainActivity extends AppCompatActivity  {
    public static final int RequestPermissionCode = 1;
    Button buttonStart, buttonStop,  buttonStopPlayingRecording ;
    private Button capture;
    private Button switchCamera;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private Camera mCamera;
    private CameraPreview mPreview;
    private MediaRecorder mediaRecorder;
    MediaPlayer mediaPlayer;
    private Context myContext;
    private LinearLayout cameraPreview;
    public static View video_container;
    public static CardView video_container_cardview;
    public static View audio_container;
    public static CardView audio_container_cardview;
    private boolean cameraFront = false;

    RadioGroup rg_audio;
    RadioButton rb_audioyes;
    RadioButton rb_audiono;
    String str_rg_audio;
    String AudioSavePathInDevice = null;
    Random random;
    String RandomAudioFileName = "ABCDEFGHIJKLMNOP";
    SharedPreferences sharedpreferences;
    SharedPreferences prefs;

    String shrd_username,shrd_roleid,shrd_role1,shrd_role2,shrd_role3,shrd_profilename;
    LinearLayout lin_audio_enable;
    Button buttonPlayLastRecordAudio;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_capture_main);
        // The new screen enters from the right and the previous one leaves to the left.
        // backPressedAnimation plays the mirror of this pair.
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);

        RelativeLayout  headerBackRL = findViewById(R.id.headerBackRL);

        // Tapping the header's back area closes the screen the same way as the system Back key.
        headerBackRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressedAnimation();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default Back handling so the exit plays the reverse slide instead of the
        // default transition.
        backPressedAnimation();
    }

    private void backPressedAnimation() {
        // overridePendingTransition follows finish, so it sets the closing animation: pull-in-left
        // and push-out-right, the mirror of onCreate's pair.
        finish();
        overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
    }

}
