/*
 * Shows a single image loaded from the "ImageDoc" extra, with pinch-to-zoom, under a header title
 * taken from the "SUB_HEAD" extra. The header back button, the close button and the system back
 * button all finish the screen with the reverse slide animation.
 */
package com.in.nird.fragments.inspection;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.in.nird.R;
import com.squareup.picasso.Picasso;

public class ShowImageActivity extends AppCompatActivity {

    ImageView imageView;
    AppCompatButton closeBtn;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);

        closeBtn = (AppCompatButton)findViewById(R.id.closeBtnId);
        imageView = (ImageView)findViewById(R.id.view_IVID);
        // The pinch-to-zoom library's touch handler changes the image matrix, which lets the user
        // zoom and pan the picture.
        imageView.setOnTouchListener(new ImageMatrixTouchHandler(this));

        String image = getIntent().getStringExtra("ImageDoc");
        String title = getIntent().getStringExtra("SUB_HEAD");

        ((RelativeLayout) findViewById(R.id.headerBackRL)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressedAnimation();
            }
        });

        TextView headerTittle = (TextView)findViewById(R.id.headerTittleTVID);
        headerTittle.setText(title);

        // Picasso decodes the image at 700 by 300 pixels, but onlyScaleDown skips that resize when
        // the source is already smaller, and noFade shows the image without a fade-in.
        Picasso.with(this).load(image)
                .resize(700, 300)
                .noFade()
                .onlyScaleDown()
                .into(imageView);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressedAnimation();
            }
        });

    }

    @Override
    public void onBackPressed() {
        backPressedAnimation();
    }

    private void backPressedAnimation() {
        finish();
        overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
    }
}
